/*
 * Drives the chapters, articles and search lists from the main menu against the bundled sample
 * data. It checks row text, which screen a tap starts, and the extras it passes. Each list is read
 * after recreateView detaches and reattaches its fragment, so the view is built again the way it
 * is when returning from the back stack.
 */
package com.dalnedor.ElectronicCrimeAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class ListsTest extends ScreenTestBase {

    /**
     * Reads a row TextView's text by id. Rows come from the adapter's getView with no recycled
     * view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chaptersOpenTheirArticles() {
        MainActivity main = startApp();
        // The sample data holds three chapters.
        ListView chapters = (ListView) recreateView(main, openFromMenu(main, R.id.action_chapters)).findViewById(R.id.list_View);
        assertEquals(3, chapters.getAdapter().getCount());
        View row = chapters.getAdapter().getView(1, null, chapters);
        assertEquals("Part II: null", text(row, R.id.name1));
        assertEquals("Chapter 2", text(row, R.id.name2));
        assertEquals("Offences", text(row, R.id.name3));

        Intent intent = tap(main, chapters, 1);
        assertEquals(Chapter_Content.class.getName(), intent.getComponent().getClassName());
        // Position 1 sends the chapter number as the string "2".
        assertEquals("2", intent.getStringExtra("chapter"));

        Chapter_Content chapter = start(Chapter_Content.class, intent);
        // The chapter screen shows the app name from AdUtils as its action-bar title.
        assertEquals(AdUtils.appName, chapter.getSupportActionBar().getTitle());
        ListView articles = (ListView) chapter.findViewById(R.id.listView2);
        assertEquals(3, articles.getAdapter().getCount());
        row = articles.getAdapter().getView(0, null, articles);
        assertEquals("3. Unauthorised access", text(row, R.id.heading1));
        assertTrue(text(row, R.id.content1).startsWith("Whoever enters a system"));

        // The Up item, android.R.id.home, is expected to finish the chapter screen.
        chapter.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void articlesSplitTheirTitlesAndSkipSeparators() {
        MainActivity main = startApp();
        ListView articles = (ListView) recreateView(main, openFromMenu(main, R.id.action_articles)).findViewById(R.id.list_View);
        // Eight rows in all, including separator rows that start nothing when tapped.
        assertEquals(8, articles.getAdapter().getCount());
        View row = articles.getAdapter().getView(3, null, articles);
        // The title "3. Unauthorised access" is split around its dot. "3" goes in one view and the
        // rest, with its leading space, in the other.
        assertEquals("3", text(row, R.id.art1));
        assertEquals(" Unauthorised access", text(row, R.id.art2));

        Intent intent = tap(main, articles, 3);
        assertEquals(Article_Content.class.getName(), intent.getComponent().getClassName());
        // The heading extra holds the whole title again, not the two split parts.
        assertEquals("3. Unauthorised access", intent.getStringExtra("heading"));
        assertTrue(intent.getStringExtra("content").startsWith("Whoever enters a system"));
        // The lists send the marker keyword, which makes the article screen show plain text
        // without highlighting.
        assertEquals("comingFromFragmentsChapters", intent.getStringExtra("keyword"));

        // Position 2 is a separator, so the tap starts no activity and tap returns null.
        assertNull(tap(main, articles, 2));
    }

    @Test
    public void searchFiltersAndOpensTheMatch() {
        MainActivity main = startApp();
        View search = recreateView(main, openFromMenu(main, R.id.action_search));
        EditText box = (EditText) search.findViewById(R.id.etSearch);
        TextView heading = (TextView) search.findViewById(R.id.tvHeading);
        ListView results = (ListView) search.findViewById(R.id.list_View_search);

        // Matching ignores case, so upper-case input still finds the two matches.
        box.setText("UNAUTHORISED");
        assertEquals("Search (2 results found)", heading.getText().toString());
        box.setText("opening provisions");
        assertEquals("Search (3 results found)", heading.getText().toString());
        box.setText("inquiries");
        assertEquals("Search (2 results found)", heading.getText().toString());
        box.setText("nothing like this");
        assertEquals("Search (0 results found)", heading.getText().toString());
        assertEquals(0, results.getAdapter().getCount());

        // Typing a query and then clearing the box shows that empty input keeps the previous
        // result. The heading still reports the 1 match for "copies data".
        box.setText("copies data");
        box.setText("");
        assertEquals("Search (1 results found)", heading.getText().toString());
        box.setText("copies data");
        // The only "copies data" match sits at position 0.
        Intent intent = tap(main, results, 0);
        assertEquals(Article_Content.class.getName(), intent.getComponent().getClassName());
        // Search results send the chapter as the heading and the article text as the content. The
        // typed query goes as the keyword, which the article screen highlights.
        assertEquals("Chapter 2: Offences", intent.getStringExtra("heading"));
        assertTrue(intent.getStringExtra("content").startsWith("4. Unauthorised copying\n\nWhoever copies"));
        assertEquals("copies data", intent.getStringExtra("keyword"));
    }
}
