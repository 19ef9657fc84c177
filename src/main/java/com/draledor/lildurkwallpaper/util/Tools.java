package com.draledor.lildurkwallpaper.util;

import android.view.View;

public class Tools {

    /**
     * A short press: the view shrinks a little and springs back.
     */
    public static void animateHeartButton(final View view) {
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100));
    }
}
