/*
 * Shows one screen at a time in the container view. onCreate loads both interstitials into the
 * static fields of AdUtils and places Home on a first start. Each options-menu choice then swaps
 * in a new fragment of the chosen type.
 */
package com.dalnedor.ElectronicCrimeAct;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalnedor.ElectronicCrimeAct.fragments.ArticlesFragment;
import com.dalnedor.ElectronicCrimeAct.fragments.ChaptersFragment;
import com.dalnedor.ElectronicCrimeAct.fragments.HomeFragment;
import com.dalnedor.ElectronicCrimeAct.fragments.SearchFragment;

/**
 * Hosts Home, Chapters, Articles and Search, one at a time, chosen from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation, including re-creation, so the shared interstitial fields are
        // filled again each time.
        AdUtils.loadInterstitialAds(this);
        // On re-creation the fragment manager restores the fragment it held, so adding Home here
        // would replace the restored screen.
        if (savedInstanceState == null)
            showFragment(new HomeFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.action_chapters) {
            showFragment(new ChaptersFragment());
        } else if (id == R.id.action_articles) {
            showFragment(new ArticlesFragment());
        } else if (id == R.id.action_search) {
            showFragment(new SearchFragment());
        } else {
            // Any other item falls through to the default handling and returns its result.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * replace removes whatever fragment is in the container, and nothing is added to the back
     * stack, so no earlier screen is kept to return to.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
