/*
 * RelativeLayout that shows a single centered icon and switches it between an active and an
 * inactive drawable. Every constructor routes to init. Init takes the icons from XML attributes or
 * falls back to defaults, and stores them with the size and padding in a BubbleToggleItem. It then
 * adds the ImageView and starts in the inactive state. After that, toggle, activate and deactivate
 * swap the drawable and the isActive flag together.
 */
package com.draledor.lildurkwallpaper.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.draledor.lildurkwallpaper.R;

public class BubbleToggleView extends RelativeLayout {

    private BubbleToggleItem bubbleToggleItem;
    /**
     * Starts false, so every new view first shows the inactive icon; each state-changing method
     * keeps this flag in step with the drawable.
     */
    private boolean isActive = false;

    private ImageView iconView;


    public BubbleToggleView(Context context) { super(context); init(context, null); }
    public BubbleToggleView(Context context, AttributeSet attrs) { super(context, attrs); init(context, attrs); }
    public BubbleToggleView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context, attrs); }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BubbleToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes); init(context, attrs);
    }



    private void init(Context context, AttributeSet attrs){
        // getDimension returns pixels for the current density; width and height both use this one
        // size, and no attribute overrides it.
        float iconSize = context.getResources().getDimension(R.dimen.default_icon_size);
        float iconWidth = iconSize;
        float iconHeight = iconSize;
        int internalPadding = (int) context.getResources().getDimension(R.dimen.default_nav_item_padding);
        Drawable iconActive;
        Drawable iconInactive;

        // Views created in code pass null attrs and get the default icons below.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleToggleView, 0, 0);
            try {
                iconActive = typedArray.getDrawable(R.styleable.BubbleToggleView_bt_icon);
                iconInactive = typedArray.getDrawable(R.styleable.BubbleToggleView_bt_iconInactive);
            } finally { typedArray.recycle(); }
        } else {
            iconActive = null;
            iconInactive = null;
        }

        // Fall back to the default icons when no active icon was given
        if (iconActive == null) {
            // The inactive icon is replaced here too, even when XML supplied one. If an active
            // icon is given without an inactive one, iconInactive stays null and the inactive
            // state shows no image.
            iconActive = ContextCompat.getDrawable(context, R.drawable.icon_beranda_on);
            iconInactive = ContextCompat.getDrawable(context, R.drawable.icon_beranda_off);
        }

        bubbleToggleItem = new BubbleToggleItem();

        bubbleToggleItem.setIconActive(iconActive);
        bubbleToggleItem.setIconInactive(iconInactive);
        bubbleToggleItem.setIconWidth(iconWidth);
        bubbleToggleItem.setIconHeight(iconHeight);
        bubbleToggleItem.setInternalPadding(internalPadding);

        this.setGravity(Gravity.CENTER);
        this.setPadding(bubbleToggleItem.getInternalPadding(), bubbleToggleItem.getInternalPadding(), bubbleToggleItem.getInternalPadding(), bubbleToggleItem.getInternalPadding());

        // Re-applies the same padding on a later pass of the UI message queue, overwriting any
        // padding change made after construction but before that pass.
        post(() -> setPadding(bubbleToggleItem.getInternalPadding(), bubbleToggleItem.getInternalPadding(),
                bubbleToggleItem.getInternalPadding(), bubbleToggleItem.getInternalPadding()));

        createBubbleItemView(context);
        // Repeats the call made at the end of createBubbleItemView; because isActive is false,
        // both calls show the inactive icon.
        setInitialState(isActive);
    }



    private void createBubbleItemView(Context context) {
        iconView = new ImageView(context);
        iconView.setId(ViewCompat.generateViewId());
        // The float sizes are truncated to whole pixels for the icon's layout params.
        LayoutParams params = new LayoutParams(
            (int) bubbleToggleItem.getIconWidth(),
            (int) bubbleToggleItem.getIconHeight()
        );
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconView.setLayoutParams(params);
        iconView.setImageDrawable(bubbleToggleItem.getIconActive());
        addView(iconView);

        // Replaces the active drawable set just above with the inactive one, since isActive is
        // still false.
        setInitialState(isActive);
    }



    /**
     * Sets the drawable and the flag together, just as activate or deactivate do; iconView must
     * already exist, so this works only after init.
     */
    public void setInitialState(boolean pIsActive) {
        if (pIsActive) {
            iconView.setImageDrawable(bubbleToggleItem.getIconActive());
            isActive = true;
        } else {
            iconView.setImageDrawable(bubbleToggleItem.getIconInactive());
            isActive = false;
        }
    }

    /**
     * Chooses the direction from the stored flag, not from the drawable currently shown.
     */
    public void toggle() {
            if (!isActive) {
                activate();
            } else {
                deactivate();
            }
    }

    public void activate() {
        iconView.setImageDrawable(bubbleToggleItem.getIconActive());
        isActive = true;
    }

    public void deactivate() {
        iconView.setImageDrawable(bubbleToggleItem.getIconInactive());
        isActive = false;
    }

    public boolean isActive(){ return isActive; }
}
