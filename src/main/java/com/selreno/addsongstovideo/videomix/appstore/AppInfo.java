/*
 * Plain holder for one app entry from the app list response: display name, image reference loaded
 * by Glide, and store package name. It has getters and setters and does no validation.
 */
package com.selreno.addsongstovideo.videomix.appstore;

public class AppInfo {
    private String image;
    private String packageName;
    private String name;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
