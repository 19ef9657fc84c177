package com.draledor.lildurkwallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.draledor.lildurkwallpaper.R;
import com.draledor.lildurkwallpaper.util.SharedPref;

/**
 * SETTING tab: the dark mode switch, kept in SharedPref and applied at once.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        SharedPref sharedPref = new SharedPref(requireContext());
        SwitchCompat darkMode = view.findViewById(R.id.switch_dark_mode);
        darkMode.setChecked(sharedPref.isNightMode());
        darkMode.setOnCheckedChangeListener((button, isChecked) -> {
            sharedPref.setDarkMode(isChecked);
            AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });
        return view;
    }
}
