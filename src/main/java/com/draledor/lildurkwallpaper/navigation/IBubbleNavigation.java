/*
 * Navigation bar contract: read or set the active item by position and register a change listener.
 */
package com.draledor.lildurkwallpaper.navigation;

public interface IBubbleNavigation {

    int getCurrentActiveItemPosition();

    void setCurrentActiveItem(int position);

    void setNavigationChangeListener(
            BubbleNavigationChangeListener navigationChangeListener
    );
}
