/*
 * Checks that the app opens on Home and that MainActivity's creation loads both interstitials. It
 * also checks that each menu item puts its own fragment type in the container.
 */
package com.dalnedor.ElectronicCrimeAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalnedor.ElectronicCrimeAct.fragments.ArticlesFragment;
import com.dalnedor.ElectronicCrimeAct.fragments.ChaptersFragment;
import com.dalnedor.ElectronicCrimeAct.fragments.HomeFragment;
import com.dalnedor.ElectronicCrimeAct.fragments.SearchFragment;

import org.junit.Test;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void startsOnHomeAndTheMenuShowsEachScreen() {
        MainActivity activity = startApp();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertTrue(((TextView) activity.findViewById(R.id.tv_email)).getText().toString().startsWith("Welcome"));
        // Both fields are already set after onCreate, because InterstitialAd.load calls its
        // callback at once.
        assertNotNull(AdUtils.primaryInterstitialAd);
        assertNotNull(AdUtils.secondaryInterstitialAd);

        // openFromMenu idles the main looper, so the committed replace has run before the
        // container is read.
        assertEquals(ChaptersFragment.class, openFromMenu(activity, R.id.action_chapters).getClass());
        assertEquals(ArticlesFragment.class, openFromMenu(activity, R.id.action_articles).getClass());
        assertEquals(SearchFragment.class, openFromMenu(activity, R.id.action_search).getClass());
        // Home comes last to show it can be reached again after the other screens.
        assertEquals(HomeFragment.class, openFromMenu(activity, R.id.action_home).getClass());
    }
}
