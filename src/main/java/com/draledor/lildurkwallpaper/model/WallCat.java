/*
 * Holds two strings, imagecat and titlecat, through plain setters and getters with no checks or
 * defaults, so unset fields read as null.
 */
package com.draledor.lildurkwallpaper.model;

public class WallCat {
    private String imagecat;
    private String titlecat;

    public void setImagecat(String imagecat) { this.imagecat = imagecat;
    }
    public String getImagecat() {
        return imagecat;
    }
    public void setTitlecat(String titlecat) { this.titlecat = titlecat;
}
    public String getTitlecat() {
        return titlecat;
    }
}
