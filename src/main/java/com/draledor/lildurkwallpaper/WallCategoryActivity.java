/*
 * Main screen that swaps four fragments in one container through a bubble navigation bar, updating
 * the title and showing the search bar only on the first tab. Search text entered from the
 * keyboard or the search button opens WallGridActivity with the query. Back either exits directly,
 * once the user has rated, or opens a bottom-sheet exit dialog offering rating, more apps or
 * leaving. It also holds methods that request user-consent status and show the consent form when
 * one is required.
 */
package com.draledor.lildurkwallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.lildurkwallpaper.fragment.CategoryFragment;
import com.draledor.lildurkwallpaper.fragment.FavoriteFragment;
import com.draledor.lildurkwallpaper.fragment.HomeFragment;
import com.draledor.lildurkwallpaper.fragment.SettingFragment;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.draledor.lildurkwallpaper.gdprads.GDPR;
import com.draledor.lildurkwallpaper.navigation.BubbleNavigationLinearView;
import com.draledor.lildurkwallpaper.util.SharedPref;
import com.draledor.lildurkwallpaper.util.TextViewMedium;
import com.draledor.lildurkwallpaper.util.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class WallCategoryActivity extends AppCompatActivity {
    /**
     * Stores the NOT_RATE_APP flag, which the exit dialog writes and onBackPressed reads.
     */
    private SharedPref sharedPref;
    private CardView search_bar;
    private TextViewMedium mtitle;
    /**
     * Last consent form loaded by loadForm.
     */
    ConsentForm consentForm;
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wall);
        // Ad setup and the consent update run before the layout's views are wired.
        AdManager.setupInterstitial(WallCategoryActivity.this);
        sharedPref = new SharedPref(this);
        GDPR.updateConsentStatus(WallCategoryActivity.this);
        AdManager.admobBannerCall(this,findViewById(R.id.admob_banner_view_container));

        findViewById(R.id.settBtn).setOnClickListener(view -> {
            Tools.animateHeartButton(view);
            shareMessage();
        });

        search_bar = findViewById(R.id.search_bar);
        searchBar();

        mtitle = findViewById(R.id.mtitle);

        // Initial state mirrors navigation position 0: Home fragment, "LATEST" title, search bar
        // visible.
        mtitle.setText("LATEST");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentView, new HomeFragment());
        transaction.commit();
        search_bar.setVisibility(View.VISIBLE);

        BubbleNavigationLinearView linearView = findViewById(R.id.equal_navigation_bar);

        // Each selection replaces the container with a new fragment instance. Positions outside 0
        // to 3 commit an empty transaction and leave the title unchanged.
        linearView.setNavigationChangeListener((view, position) -> {
            FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();

            if (position == 0) {
                transaction1.replace(R.id.fragmentView, new HomeFragment());
                mtitle.setText("LATEST");
                search_bar.setVisibility(View.VISIBLE);

            } else if (position == 1) {
                transaction1.replace(R.id.fragmentView, new CategoryFragment());
                mtitle.setText("GALLERY");
                // Only the Home tab (position 0) keeps the search bar visible.
                search_bar.setVisibility(View.GONE);
            } else if (position == 2) {
                transaction1.replace(R.id.fragmentView, new FavoriteFragment());
                mtitle.setText("FAVORITE");
                search_bar.setVisibility(View.GONE);
            } else if (position == 3) {
                transaction1.replace(R.id.fragmentView, new SettingFragment());
                mtitle.setText("SETTING");
                search_bar.setVisibility(View.GONE);
            }
            transaction1.commit();

        });
    }

    /**
     * Requests consent information with default parameters and loads the form only when one is
     * available; errors are ignored.
     */
    public void updateConsentStatus() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this,params,()->{
            if(consentInformation.isConsentFormAvailable()) {
                loadForm();
            }
        },e->{
        });
    }
    public void loadForm() {
        // Keeps the loaded form and shows it only while status is REQUIRED. Closing it calls
        // loadForm again, which shows a fresh form only if consent is still required.
        UserMessagingPlatform.loadConsentForm(this, consentForm -> {
            this.consentForm = consentForm;
            if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                consentForm.show(this,e->{
                    loadForm();
                });
            }
        },e->{
        });
    }

    private void searchBar() {
        final AppCompatEditText et_search = findViewById(R.id.et_search);
        // Starts with an empty field each time the bar is set up.
        et_search.setText("");
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the Search or Done IME actions, or on a hardware Enter key-down. The event
            // can be null for IME actions, so it is null-checked, and the && terms bind before the
            // ||.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                String titlesearch = et_search.getText().toString().trim();
                // Whitespace-only input such as "   " trims to empty, so it shows the toast and
                // launches nothing.
                if (titlesearch.length() <= 0) {
                    showShortToast(getResources().getString(R.string.no_write));
                    hideKeyBoard();
                } else {
                    hideKeyBoard();
                    Intent intent = new Intent(WallCategoryActivity.this, WallGridActivity.class);
                    // The query is passed under the "titlecat" extra, the same key used by the
                    // button path below.
                    intent.putExtra("titlecat", titlesearch);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Cleared after launching so the field is empty on return.
                    et_search.getText().clear();
                }
            }
            // Returning false lets the editor's default action handling still run.
            return false;
        });

        // The button repeats the same empty check, keyboard hiding and launch as the editor
        // action.
        findViewById(R.id.btnSearch).setOnClickListener(view -> {
            String titlesearch = et_search.getText().toString().trim();
            if (titlesearch.length() <= 0) {
                showShortToast(getResources().getString(R.string.no_write));
                hideKeyBoard();
            } else {
                hideKeyBoard();
                Intent intent = new Intent(WallCategoryActivity.this, WallGridActivity.class);
                intent.putExtra("titlecat", titlesearch);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                et_search.getText().clear();
            }
        });
    }

    private void showShortToast(String message) {
        final Toast toast = Toast.makeText(WallCategoryActivity.this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Cancels the toast after 500 ms, shorter than the normal short duration.
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, 500);
    }

    private void hideKeyBoard() {
        // Does nothing when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Once the rating flag is "TRUE", back exits normally; otherwise every back press opens
        // the exit dialog.
        if (sharedPref.getString("NOT_RATE_APP").equals("TRUE")) {
            super.onBackPressed();
        } else {
            exitDialog();
        }
    }

    private void shareMessage() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");

        // Shares the app name followed by a store link built from this package name.
        i.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(i, "Share To .."));
    }

    private void exitDialog() {
        // Bottom-sheet exit dialog; its buttons finish the activity, and its rating bar can record
        // that the user rated.
        final BottomSheetDialog bottomdialog = new BottomSheetDialog(WallCategoryActivity.this);
        View dialogview = getLayoutInflater().inflate(R.layout.exitdialog, null);
        bottomdialog.setContentView(dialogview);

        final AppCompatRatingBar ratingBar = dialogview.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        final LinearLayout layoutrate = dialogview.findViewById(R.id.linear_layout_rate);
        final Button btncancel = dialogview.findViewById(R.id.later);
        // "Later" closes the dialog and finishes the activity.
        btncancel.setOnClickListener(view -> {
            bottomdialog.dismiss();
            finish();
        });
        final Button btnmorapp = dialogview.findViewById(R.id.more);
        btnmorapp.setOnClickListener(view -> {
            // Opens the more-apps URL from resources, then finishes.
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps)));
            startActivity(in);
            finish();
        });
        // Reacts only to user changes. Any rating above 1 (for example 1.5 or 2) opens the store
        // page and sets NOT_RATE_APP so later back presses skip this dialog. A rating of 1 or
        // lower hides the rating layout. The dialog is dismissed in both cases.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            if (fromUser) {
                if (rating > 1) {
                    String app_package_name = getApplication().getPackageName();
                    try {
                        // Tries the market: scheme first and falls back to the web store URL when
                        // no app handles it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package_name));
                        startActivity(intent2);
                    }
                    sharedPref.setString("NOT_RATE_APP", "TRUE");
                } else {
                    layoutrate.setVisibility(View.GONE);
                }
                bottomdialog.dismiss();
            }
        });
        // Consumes every key by returning true. Back only dismisses the dialog, leaving the
        // activity open.
        bottomdialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                bottomdialog.dismiss();
            }
            return true;
        });
        bottomdialog.show();
    }
}
