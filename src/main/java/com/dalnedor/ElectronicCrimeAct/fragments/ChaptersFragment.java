/*
 * Lists every chapter with its part under a banner ad and opens Chapter_Content with the chapter
 * id when a row is tapped. onCreateView runs one query joining parts to chapters, ordered by
 * chapter_id, and fills five parallel lists from it. ChapterAdapter draws each row from the same
 * index in those lists, and the click listener reads chapter_ids at the tapped position.
 */
package com.dalnedor.ElectronicCrimeAct.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnedor.ElectronicCrimeAct.AdUtils;
import com.dalnedor.ElectronicCrimeAct.Chapter_Content;
import com.dalnedor.ElectronicCrimeAct.R;
import com.dalnedor.ElectronicCrimeAct.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ChaptersFragment extends Fragment {

    /**
     * The five lists hold one entry per joined row, index i in each list belonging to the same
     * chapter.
     */
    List<String> parts = new ArrayList<String>();
    List<String> part_descriptions = new ArrayList<String>();
    List<String> chapters_title = new ArrayList<String>();
    List<String> chapter_ids = new ArrayList<String>();
    List<String> chapters_sub_title = new ArrayList<String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_chapters, null);
        AdUtils.addBannerAd((FrameLayout) rootView.findViewById(R.id.adView), getActivity(), getString(R.string.banner_ad_unit_id_chapter));

        TextView tvHeading = (TextView) rootView.findViewById(R.id.tvHeading);
        tvHeading.setText("Chapters");

        final Context context = getActivity().getApplicationContext();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // In SQLite, CROSS JOIN with an ON clause works as an inner join in the written table
        // order, so a chapter with no matching part is left out.
        Cursor c = db.rawQuery("SELECT part_title, part_description, chapter_id, chapter_title, chapter_description FROM parts " +
                "CROSS JOIN chapters ON chapters.part_id = parts.part_id " +
                "ORDER BY chapter_id ASC",null);

        // A rebuilt view starts from empty lists.
        parts.clear();
        part_descriptions.clear();
        chapter_ids.clear();
        chapters_title.clear();
        chapters_sub_title.clear();
        c.moveToFirst();
        do{
            // The getString indexes follow the SELECT order: 0 part_title, 1 part_description, 2
            // chapter_id, 3 chapter_title, 4 chapter_description.
            parts.add(c.getString(0));
            part_descriptions.add(c.getString(1));
            chapter_ids.add(c.getString(2));
            chapters_title.add(c.getString(3));
            chapters_sub_title.add(c.getString(4));
        }while(c.moveToNext());
        c.close();

        ListView resultsList = (ListView) rootView.findViewById(R.id.list_View);
        ChapterAdapter adapter = new ChapterAdapter(context);
        resultsList.setAdapter(adapter);
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen chapter id and title are written to the log at error level on every
                // tap.
                Log.e("err", "Chapter is : " + chapter_ids.get(position) + "and sub is " + chapters_title.get(position));

                Intent startChapterContent = new Intent(getActivity(), Chapter_Content.class);
                // Only the chapter id, as a string under the key "chapter", goes to the next
                // screen.
                startChapterContent.putExtra("chapter", chapter_ids.get(position));
                startActivity(startChapterContent);
            }
        });

        try {
            // The preference read is inside a try block, so any exception it throws is only
            // printed.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String showads = pref.getString("showads", "yes");
        }catch(Exception e){
            e.printStackTrace();
        }

        return rootView;

    }


    /**
     * Rows are counted and returned from chapters_sub_title, which holds chapter_description, so
     * all five lists must keep the same length.
     */
    class ChapterAdapter extends BaseAdapter {
        /**
         * The application context from onCreateView, used only to get the layout inflater.
         */
        private Context context;
        public ChapterAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return chapters_sub_title.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters_sub_title.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is given; all three texts are reset on each
            // call.
            if(convertView==null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_chapters, parent, false);

            }

            TextView part = (TextView) convertView.findViewById(R.id.name1);
            TextView chapter_title = (TextView) convertView.findViewById(R.id.name2);
            TextView subtitle = (TextView) convertView.findViewById(R.id.name3);

            // Example: part "Part I" with description "Preliminary" shows "Part I: Preliminary"; a
            // NULL description is shown as "Part I: null" because Java string joining turns null
            // into "null".
            part.setText(parts.get(position)+": "+part_descriptions.get(position));
            chapter_title.setText(chapters_title.get(position));
            subtitle.setText(chapters_sub_title.get(position));

            return convertView;
        }
    }

}
