/*
 * Shows the home screen, greets the user with the email stored in the default preferences when one
 * is set, and loads the banner ad in the layout's AdView.
 */
package com.dalnedor.ElectronicCrimeAct.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.dalnedor.ElectronicCrimeAct.AdUtils;
import com.dalnedor.ElectronicCrimeAct.R;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home_new, null);
        // Any exception during the lookup is only logged, so the screen is still returned and its
        // ad still loads.
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The text "null" is both the default and the "not set" marker, so a stored email of
            // exactly "null" also gets no greeting.
            String email = prefs.getString("email", "null");
            if (!email.equals("null")) {
                TextView tvEmail = (TextView) rootView.findViewById(R.id.tv_email);
                tvEmail.setText("Welcome\n" + email);
            }
        }catch(Exception e){
            Log.e("err", e.toString());
        }

        AdUtils.loadBannerAd((AdView) rootView.findViewById(R.id.adView));

        return rootView;
    }
}
