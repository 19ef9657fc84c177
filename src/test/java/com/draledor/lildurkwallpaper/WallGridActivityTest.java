/*
 * Opens WallGridActivity with a search word in the titlecat extra, runs it against the local
 * ZedgeServer, and pumps the main looper through TestSupport.waitFor until results land. In these
 * checks an adapter count is the number of wallpapers shown plus one footer item, so an empty
 * result still counts 1.
 */
package com.draledor.lildurkwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.draledor.lildurkwallpaper.gdprads.GDPR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallGridActivityTest {

    @Before
    public void setUp() {
        TestSupport.useZedgeStandIn();
    }

    private WallGridActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallGridActivity.class).putExtra("titlecat", title);
        // setup takes the activity through create, start and resume, so its first search is
        // already under way when this returns.
        return Robolectric.buildActivity(WallGridActivity.class, intent).setup().get();
    }

    @Test
    public void gridShowsPagesWithoutLicensedWallpapersAndTheFooterLoadsTheNext() throws Exception {
        WallGridActivity activity = open("hip hop");
        RecyclerView grid = activity.findViewById(R.id.wallpaperList);
        // A count above 1 means the first page has arrived, since the footer alone counts 1.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 1);
        // 24 a page: page 1 has 3 licensed, page 2 has 9 items, 2 of them licensed
        assertEquals(21 + 1, grid.getAdapter().getItemCount());
        // Position 21 is the footer after the 21 wallpapers; measuring and laying out at 480x800
        // after the scroll makes RecyclerView build that view holder so it can be clicked.
        grid.scrollToPosition(21);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(21).itemView.performClick();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 22);
        // Page 2 adds 9 - 2 = 7 wallpapers, so 21 + 7 = 28 plus the footer.
        assertEquals(28 + 1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_wallpaper).getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyPicture() throws Exception {
        WallGridActivity activity = open("zzz");
        View empty = activity.findViewById(R.id.no_wallpaper);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With no matches only the footer is left.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.wallpaperList)).getAdapter().getItemCount());
    }

    @Test
    public void anEarlierGridsLateResultsStayOutOfTheNextGrid() throws Exception {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), WallGridActivity.class).putExtra("titlecat", "hip hop");
        // The first activity is only created, never resumed, yet its search still completes.
        // Waiting for both its results and the second grid's empty picture gives late first-grid
        // results time to reach the second grid before its count of 1 is checked.
        RecyclerView firstGrid = Robolectric.buildActivity(WallGridActivity.class, first).create().get().findViewById(R.id.wallpaperList);
        WallGridActivity second = open("zzz");
        View empty = second.findViewById(R.id.no_wallpaper);
        TestSupport.waitFor(() -> firstGrid.getAdapter().getItemCount() > 1 && empty.getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) second.findViewById(R.id.wallpaperList)).getAdapter().getItemCount());
    }

    @Test
    public void failedSearchToastsTheServiceMessage() throws Exception {
        // ZedgeServer trims the blank keyword and rejects it, and the app shows the returned error
        // message as a toast.
        open(" ");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("keyword must not be blank", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adRequestsCarryTheConsentExtras() {
        WallGridActivity activity = open("neon");
        // Before GDPR.updateConsentStatus the AdMob extras carry npa set to 1; afterwards the
        // bundle is still attached but holds no npa key.
        assertEquals("1", AdManager.getAdRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        GDPR.updateConsentStatus(activity);
        assertNull(AdManager.getAdRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
