/*
 * Single no-argument callback for reporting an item click.
 */
package com.draledor.lildurkwallpaper;

public interface RvOnClickListener {
    public void onItemClick();
}
