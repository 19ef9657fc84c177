/*
 * Callback that receives the view and its position when the navigation selection changes.
 */
package com.draledor.lildurkwallpaper.navigation;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
