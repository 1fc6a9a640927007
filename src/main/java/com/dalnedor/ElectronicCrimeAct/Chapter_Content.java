/*
 * Lists every article of one chapter. It reads titles and descriptions from the SQLite articles
 * table for the chapter id passed in the "chapter" extra, then shows them through an inner adapter
 * on a ListView. Titles and decoded descriptions go into two parallel lists that the adapter reads
 * by position. The ad, share and permission flow mirrors Article_Content, but it uses the chapter
 * banner unit and the secondary interstitial.
 */
package com.dalnedor.ElectronicCrimeAct;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalnedor.ElectronicCrimeAct.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class Chapter_Content extends AppCompatActivity {
    /**
     * Parallel lists: index i in both belongs to the same database row. They are filled once in
     * onCreate before the adapter is attached.
     */
    List<String> chapterTitles = new ArrayList<String>();
    List<String> chapterDescriptions = new ArrayList<String>();

    private void loadBannerAd() {
        AdUtils.addBannerAd((FrameLayout) findViewById(R.id.adView), this, getString(R.string.banner_ad_unit_id_chapter));
    }

    /**
     * Advances the static counter shared with Article_Content but shows secondaryInterstitialAd. A
     * screen counts toward the next ad no matter which activity opened it.
     */
    private void showInterstitialAd() {
        AdUtils.screenCount++;
        if (AdUtils.screenCount % AdUtils.adCount == 0) {
            if (AdUtils.secondaryInterstitialAd != null) {
                AdUtils.secondaryInterstitialAd.show(Chapter_Content.this);
            } else {
                // No ad ready: undo the count so the next screen tries again
                AdUtils.screenCount--;
            }
        }
    }

    public Boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    11);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter__content);
        try {
            // The action bar shows the app name instead of the activity label.
            getSupportActionBar().setTitle(AdUtils.appName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }
        loadBannerAd();
        showInterstitialAd();
        final Bundle data = getIntent().getExtras();
        String chapter_id = data.getString("chapter");
        // The chapter id is bound to the ? placeholder as a query argument, not spliced into the
        // SQL text.
        String query = "SELECT article_title, article_description FROM articles where chapter_id = ?";
        DatabaseHelper helper = DatabaseHelper.getInstance(Chapter_Content.this);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(chapter_id)});
        // The do-while reads the current row before advancing. Column 0 is the title and column 1
        // the description, following the SELECT order.
        cursor.moveToFirst();
        do {
            String heading = cursor.getString(0);
            // Descriptions are stored encoded and pass through AdUtils.decode before display,
            // while titles are used as stored.
            String content = AdUtils.decode(cursor.getString(1));
            chapterTitles.add(heading);
            chapterDescriptions.add(content);
        } while (cursor.moveToNext());
        // Closing the cursor frees its rows, which are already copied into the lists. The database
        // object itself is left open.
        cursor.close();

        ListView listView = (ListView) findViewById(R.id.listView2);
        // The adapter is set after both lists are complete, so its first getCount sees every row.
        listView.setAdapter(new ArticleListAdapter(this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chapter_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {

            if (checkStoragePermission())
                ScreenshotSharer.captureScreenshot(this);

        } else if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        ScreenshotSharer.captureScreenshot(this);
                    } catch (Exception e) {
                        Log.e("err", e.toString());
                    }

                } else {
                    AdUtils.showAlertDialog(Chapter_Content.this, "Oops :(", "You need to provide this permission so that you can share the screenshot.");
                }
                break;
            }
        }
    }

    /**
     * As an inner class, it reads the activity's two lists directly and does not copy them.
     */
    class ArticleListAdapter extends BaseAdapter {
        private Context context;

        public ArticleListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return chapterTitles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns only the title, not the description.
            return chapterTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the lists hold no database keys.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get UI elements
            View view;
            // The ListView passes back an old row as convertView, and a new row is inflated only
            // when none is offered. attachToRoot is false because the ListView adds the row
            // itself.
            if (convertView == null) {
                // Create view
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_chapter_content, parent, false);
            } else {
                view = convertView;
            }
            // The child views are looked up on every call, because no holder is cached on the row.
            TextView tvHeading = (TextView) view.findViewById(R.id.heading1);
            TextView tvContent = (TextView) view.findViewById(R.id.content1);

            tvHeading.setText(chapterTitles.get(position));
            tvContent.setText(chapterDescriptions.get(position));
            return view;
        }


    }

}
