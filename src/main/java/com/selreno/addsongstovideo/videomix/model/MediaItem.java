/*
 * Holds one video's path, duration, subtitle and title as public string fields. The duration text
 * is parsed as milliseconds when the list adapter shows it.
 */
package com.selreno.addsongstovideo.videomix.model;

public class MediaItem {


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String path;

    public String getDuration() {
        return duration;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String duration;
    public String subtitle;
    public String title;
}
