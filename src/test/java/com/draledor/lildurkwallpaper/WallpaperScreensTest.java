/*
 * Drives three screens through their views: the detail screen's favourite and set buttons, the
 * favorite tab in WallCategoryActivity, and ActivityCropWallpaper's crop-and-apply flow. Images
 * come from the local ZedgeServer, so w05 is a real PNG served over HTTP. The favourite test
 * relies on favourites being stored where a separately built WallCategoryActivity can see them.
 * The crop test relies on the CropImageView stub's fixed tenth-of-width inset and on the
 * interstitial stub logging under the Ads tag.
 */
package com.draledor.lildurkwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.lildurkwallpaper.navigation.BubbleNavigationLinearView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {
    private String imageUrl;

    @Before
    public void setUp() {
        TestSupport.useZedgeStandIn();
        // Reads the property by its literal name, which must match the one TestSupport sets or
        // this gives null. Swapping the graphql path for images/w05.png gives w05's image address
        // on the same port.
        imageUrl = System.getProperty("zedge.api.url").replace("graphql", "images/w05.png");
    }

    private WallDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallDetailActivity.class)
                .putExtra("imageid", "w05").putExtra("image", imageUrl).putExtra("title", "Midnight Mic");
        return Robolectric.buildActivity(WallDetailActivity.class, intent).setup().get();
    }

    @Test
    public void favouriteToggleAddsToAndRemovesFromTheFavoriteTab() {
        WallDetailActivity detail = openDetail();
        assertEquals("Midnight Mic", ((TextView) detail.findViewById(R.id.title_toolbar)).getText().toString());
        // The first click marks w05 as a favourite; a second click further down removes it.
        detail.findViewById(R.id.btn_favorite).performClick();

        ActivityController<WallCategoryActivity> main = Robolectric.buildActivity(WallCategoryActivity.class).setup();
        ((BubbleNavigationLinearView) main.get().findViewById(R.id.equal_navigation_bar)).getChildAt(2).performClick();
        shadowOf(main.get().getMainLooper()).idle();
        RecyclerView favorites = main.get().findViewById(R.id.wallpaperList);
        // Measure and layout make the RecyclerView create its children, so getChildAt(0) is not
        // null.
        favorites.measure(0, 0);
        favorites.layout(0, 0, 480, 800);
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("Midnight Mic", ((TextView) favorites.getChildAt(0).findViewById(R.id.wallpaper_name)).getText().toString());
        favorites.getChildAt(0).findViewById(R.id.wallpaper_image).performClick();
        // The favourite row must reopen the detail screen with the same id and image address it
        // was saved with.
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("w05", opened.getStringExtra("imageid"));
        assertEquals(imageUrl, opened.getStringExtra("image"));

        detail.findViewById(R.id.btn_favorite).performClick();
        // The count is read only after the tab has been paused and resumed, which is when it
        // reloads its list here.
        main.pause().resume();
        assertEquals(0, favorites.getAdapter().getItemCount());
    }

    @Test
    public void setButtonOpensTheCropScreenWithTheImage() {
        WallDetailActivity detail = openDetail();
        detail.findViewById(R.id.btn_set_wallpaper).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityCropWallpaper.class.getName(), intent.getComponent().getClassName());
        assertEquals(imageUrl, intent.getStringExtra("image_url"));
    }

    @Test
    public void cropScreenSetsTheCropAsTheChosenWallpaperThenCloses() throws Exception {
        // Each row choice in the dialog maps to wallpaper flags: 0 to the home screen only, 1 to
        // the lock screen only, 2 to both.
        int[][] flags = {{WallpaperManager.FLAG_SYSTEM}, {WallpaperManager.FLAG_LOCK}, {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}};
        for (int choice = 0; choice < 3; choice++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCropWallpaper.class).putExtra("image_url", imageUrl);
            ActivityCropWallpaper crop = Robolectric.buildActivity(ActivityCropWallpaper.class, intent).setup().get();
            View loading = crop.findViewById(R.id.layLoading);
            // The loading panel goes GONE once the image has loaded, and crop.bitmap then holds
            // the full image.
            TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
            int fullWidth = crop.bitmap.getWidth();
            // Clearing the log makes sure the first Ads entry read at the end of the round comes
            // from this round.
            ShadowLog.clear();

            crop.findViewById(R.id.btn_set_wallpaper).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Selects row choice in the dialog's single list before the positive button confirms
            // it.
            dialog.getListView().performItemClick(null, choice, choice);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(crop.getMainLooper()).idle();
            // The stub's crop window is inset by width / 10 on each side, so a 360 px image gives
            // 360 - 2 * 36 = 288.
            assertEquals(fullWidth - 2 * (fullWidth / 10), crop.bitmap.getWidth());
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(crop);
            for (int flag : flags[choice]) {
                // assertSame checks identity: the very bitmap the activity keeps must be the one
                // set for each chosen flag.
                assertSame("choice " + choice + " flag " + flag, crop.bitmap, shadowOf(wallpaperManager).getBitmap(flag));
            }

            // Ten seconds of simulated time let any delayed finish run before isFinishing is
            // checked.
            shadowOf(crop.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(crop.isFinishing());
            assertEquals("interstitial shown", ShadowLog.getLogsForTag("Ads").get(0).msg);
        }
    }

    @Test
    public void cropScreenHidesTheLoadingPanelWhenTheImageFailsToLoad() throws Exception {
        // An id missing from the catalogue gets a 404 from ZedgeServer, and the panel must still
        // hide.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCropWallpaper.class).putExtra("image_url", imageUrl.replace("w05", "none"));
        View loading = Robolectric.buildActivity(ActivityCropWallpaper.class, intent).setup().get().findViewById(R.id.layLoading);
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
    }
}
