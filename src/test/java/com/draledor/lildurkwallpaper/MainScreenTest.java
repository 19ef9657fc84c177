package com.draledor.lildurkwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.lildurkwallpaper.fragment.CategoryFragment;
import com.draledor.lildurkwallpaper.fragment.FavoriteFragment;
import com.draledor.lildurkwallpaper.fragment.HomeFragment;
import com.draledor.lildurkwallpaper.fragment.SettingFragment;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.draledor.lildurkwallpaper.navigation.BubbleNavigationLinearView;
import com.draledor.lildurkwallpaper.navigation.BubbleToggleView;
import com.draledor.lildurkwallpaper.util.SharedPref;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private WallCategoryActivity activity;

    @Before
    public void setUp() {
        TestSupport.useZedgeStandIn();
        activity = Robolectric.buildActivity(WallCategoryActivity.class).setup().get();
    }

    private void tapTab(int position) {
        BubbleNavigationLinearView bar = activity.findViewById(R.id.equal_navigation_bar);
        bar.getChildAt(position).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.wallpaperList);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsLatestWithBannerAfterConsentCheck() {
        assertEquals("LATEST", ((android.widget.TextView) activity.findViewById(R.id.mtitle)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentView) instanceof HomeFragment);
        FrameLayout banner = activity.findViewById(R.id.admob_banner_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED,
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
    }

    @Test
    public void latestTabFillsWithUnlicensedWallpapersForTheAppKeyword() throws Exception {
        TestSupport.waitFor(() -> list().getAdapter().getItemCount() > 1);
        // page 1 of "hip hop" holds 24 items, 3 of them licensed; the footer follows
        assertEquals(21 + 1, list().getAdapter().getItemCount());
    }

    @Test
    public void searchBoxOpensTheGridForTrimmedTextAndRefusesBlankText() {
        android.widget.EditText search = activity.findViewById(R.id.et_search);
        search.setText("   ");
        activity.findViewById(R.id.btnSearch).performClick();
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.no_write), ShadowToast.getTextOfLatestToast());

        search.setText("  neon ");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent intent = nextStarted();
        assertEquals(WallGridActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("neon", intent.getStringExtra("titlecat"));
    }

    @Test
    public void bottomBarShowsEachTabWithItsTitleAndIcon() {
        String[] titles = {"GALLERY", "FAVORITE", "SETTING", "LATEST"};
        Class<?>[] fragments = {CategoryFragment.class, FavoriteFragment.class, SettingFragment.class, HomeFragment.class};
        BubbleNavigationLinearView bar = activity.findViewById(R.id.equal_navigation_bar);
        for (int i = 0; i < 4; i++) {
            int position = (i + 1) % 4;
            tapTab(position);
            assertEquals(titles[i], ((android.widget.TextView) activity.findViewById(R.id.mtitle)).getText().toString());
            assertEquals(fragments[i], activity.getSupportFragmentManager().findFragmentById(R.id.fragmentView).getClass());
            assertEquals(position == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.search_bar).getVisibility());
            assertEquals(position, bar.getCurrentActiveItemPosition());
            for (int j = 0; j < 4; j++) {
                assertEquals(j == position, ((BubbleToggleView) bar.getChildAt(j)).isActive());
            }
        }
    }

    @Test
    public void galleryTileOpensTheGridAndEveryFifthTapShowsTheInterstitial() {
        tapTab(1);
        ReflectionHelpers.setStaticField(AdManager.class, "adCount", 0);
        ShadowLog.clear();
        RecyclerView tiles = list();
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 800);
        for (int tap = 1; tap <= 6; tap++) {
            tiles.getChildAt(0).findViewById(R.id.wallpaper_image).performClick();
            Intent intent = nextStarted();
            assertEquals(WallGridActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Concert", intent.getStringExtra("titlecat"));
            assertEquals("tap " + tap, tap >= 5, logged("interstitial shown"));
        }
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void darkModeSwitchIsKeptAndAppliedNowAndAtTheNextStart() {
        tapTab(3);
        SwitchCompat darkMode = activity.findViewById(R.id.switch_dark_mode);
        assertTrue(darkMode.isChecked());
        darkMode.performClick();
        assertFalse(new SharedPref(activity).isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void shareSendsTheAppNameAndStoreLink() {
        activity.findViewById(R.id.settBtn).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=com.draledor.lildurkwallpaper",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private RatingBar openExitSheet() {
        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
    }

    private void rate(RatingBar ratingBar, int stars) {
        // a key press counts as the user's own change, as a touch does
        ratingBar.setKeyProgressIncrement(stars);
        ratingBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void exitSheetRatingAboveOneStarOpensTheStoreThenBackExits() {
        rate(openExitSheet(), 4);
        assertEquals("market://details?id=com.draledor.lildurkwallpaper", nextStarted().getDataString());
        assertEquals("TRUE", new SharedPref(activity).getString("NOT_RATE_APP"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitSheetOneStarHidesTheRatingAndLaterOrMoreCloseTheApp() {
        rate(openExitSheet(), 1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_layout_rate).getVisibility());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        openExitSheet();
        ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        assertEquals(activity.getString(R.string.play_more_apps), nextStarted().getDataString());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(WallCategoryActivity.class).setup().get();
        openExitSheet();
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackToTheForeground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        ShadowLog.clear();
        // the first foreground loads the ad, the next one shows it
        for (int time = 0; time < 2; time++) {
            assertFalse(logged("app open ad shown"));
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertTrue(logged("app open ad shown"));
    }
}
