package com.draledor.lildurkwallpaper.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar over its BubbleToggleView children: a tap activates that cell, deactivates the
 * others and tells the listener; position 0 is active at first.
 */
public class BubbleNavigationLinearView extends LinearLayout implements IBubbleNavigation {

    private final List<BubbleToggleView> items = new ArrayList<>();
    private BubbleNavigationChangeListener navigationChangeListener;
    private int currentActiveItemPosition = 0;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BubbleToggleView) {
                final BubbleToggleView item = (BubbleToggleView) getChildAt(i);
                final int position = items.size();
                items.add(item);
                item.setOnClickListener(v -> {
                    setCurrentActiveItem(position);
                    if (navigationChangeListener != null) {
                        navigationChangeListener.onNavigationChanged(v, position);
                    }
                });
            }
        }
        setCurrentActiveItem(currentActiveItemPosition);
    }

    @Override
    public int getCurrentActiveItemPosition() {
        return currentActiveItemPosition;
    }

    @Override
    public void setCurrentActiveItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).activate();
            } else {
                items.get(i).deactivate();
            }
        }
        currentActiveItemPosition = position;
    }

    @Override
    public void setNavigationChangeListener(BubbleNavigationChangeListener navigationChangeListener) {
        this.navigationChangeListener = navigationChangeListener;
    }
}
