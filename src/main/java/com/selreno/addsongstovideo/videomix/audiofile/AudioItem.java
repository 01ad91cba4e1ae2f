/*
 * Holds one audio entry's display data: name and file path, with duration and size already
 * formatted as text. It also carries a selection flag and the album id used to build the thumbnail
 * URI. The fields are public and mutable, and each getter simply returns its field.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

public class AudioItem {
    public String duration;
    public String name;
    public String path;
    public boolean selected = false;
    public String size;
    public int kind;
    public Long albumId;

    public AudioItem(String name, String path, String duration, String size, int kind, boolean selected, Long albumId) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.kind = kind;
        this.selected = selected;
        this.albumId = albumId;
    }

    public Long getAlbumId() {
        return this.albumId;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getSize() {
        return this.size;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
