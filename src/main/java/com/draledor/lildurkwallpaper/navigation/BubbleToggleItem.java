/*
 * Holds the drawing settings of one toggle: the drawables for its active and inactive states, the
 * icon size in pixels and the inner padding. BubbleToggleView fills it once in init and reads it
 * back when it builds its icon and switches state.
 */
package com.draledor.lildurkwallpaper.navigation;

import android.graphics.drawable.Drawable;

public class BubbleToggleItem{

    private Drawable iconActive;

    private Drawable iconInactive;

    /**
     * Stored as a float because the value comes from Resources.getDimension; BubbleToggleView
     * truncates it to an int for the layout params.
     */
    private float iconWidth;

    private float iconHeight;

    private int internalPadding;

    float getIconWidth() {
        return iconWidth;
    }

    void setIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }

    float getIconHeight() {
        return iconHeight;
    }

    void setIconHeight(float iconHeight) {
        this.iconHeight = iconHeight;
    }

    int getInternalPadding() {
        return internalPadding;
    }

    void setInternalPadding(int internalPadding) {
        this.internalPadding = internalPadding;
    }

    public void setIconActive(Drawable drawable) { this.iconActive = drawable; }

    public Drawable getIconActive() { return iconActive; }

    public void setIconInactive(Drawable drawable) { this.iconInactive = drawable; }

    public Drawable getIconInactive() { return iconInactive; }
}
