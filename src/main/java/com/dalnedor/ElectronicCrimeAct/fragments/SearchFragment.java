/*
 * Searches the text of every article together with its part and chapter. onCreateView wires the
 * views, the adapter and two listeners, then loads every article row joined with its chapter and
 * part into four parallel source lists. performSearch runs on each text change and on Enter,
 * filters those lists case-insensitively into four parallel matched lists that SearchAdapter
 * shows, and attaches a click listener that opens Article_Content for a match.
 */
package com.dalnedor.ElectronicCrimeAct.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalnedor.ElectronicCrimeAct.AdUtils;
import com.dalnedor.ElectronicCrimeAct.Article_Content;
import com.dalnedor.ElectronicCrimeAct.R;
import com.dalnedor.ElectronicCrimeAct.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {
    EditText searchBox;
    ListView resultsList;
    TextView headingView;

    /**
     * Source lists, one entry per article row from the joined query, index i in each belonging to
     * the same article.
     */
    List<String> partInfos = new ArrayList<String>();
    List<String> chapterInfos = new ArrayList<String>();
    List<String> articleTitles = new ArrayList<String>();
    List<String> articleDescriptions = new ArrayList<String>();

    /**
     * Matched lists, a subset of the source lists kept in source order; SearchAdapter and the
     * click listener read only these.
     */
    List<String> matchedTitles = new ArrayList<String>();
    List<String> matchedDescriptions = new ArrayList<String>();
    List<String> matchedPartInfos = new ArrayList<String>();
    List<String> matchedChapterInfos = new ArrayList<String>();

    SearchAdapter adapter;

    /**
     * Runs only for non-empty text, so clearing the box leaves the last results and heading on
     * screen; otherwise the matched lists are rebuilt from scratch.
     */
    public void performSearch(){
        String keyword = searchBox.getText().toString();
        if(!keyword.equals("")&&!keyword.isEmpty()&&!keyword.equals(null)){
            Boolean matchFound = false;
            matchedDescriptions.clear();
            matchedTitles.clear();
            matchedPartInfos.clear();
            matchedChapterInfos.clear();
            for(int i=0; i<articleDescriptions.size(); i++){
                // A row matches when any of its four fields contains the keyword, both sides
                // lowercased, so "Data" finds "access to data"; null fields are skipped.
                if((articleDescriptions.get(i)!=null && articleDescriptions.get(i).toLowerCase().contains(keyword.toLowerCase())) ||
                        (articleTitles.get(i)!=null&&articleTitles.get(i).toLowerCase().contains(keyword.toLowerCase())) ||
                        (partInfos.get(i)!=null && partInfos.get(i).toLowerCase().contains(keyword.toLowerCase())) ||
                        (chapterInfos.get(i)!=null&&chapterInfos.get(i).toLowerCase().contains(keyword.toLowerCase())))
                {
                    matchedTitles.add(articleTitles.get(i));
                    matchedDescriptions.add(articleDescriptions.get(i));
                    matchedPartInfos.add(partInfos.get(i));
                    matchedChapterInfos.add(chapterInfos.get(i));
                    matchFound = true;
                }
            }
            if(matchFound){
                // Example: three matching rows give the heading "Search (3 results found)".
                headingView.setText("Search (" + matchedDescriptions.size() + " results found)");
                adapter.notifyDataSetChanged();
                // The listener is replaced on every search that finds matches and reads the
                // matched lists at tap time, so a tap always follows the rows on screen.
                resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The page gets the title, a blank line and the description as
                            // content, and the chapter label, such as "Chapter 2: Offences", as
                            // heading.
                            String content = matchedTitles.get(position) + "\n\n" + matchedDescriptions.get(position);
                            String heading = matchedChapterInfos.get(position);
                            Intent startContent = new Intent(getActivity(), Article_Content.class);
                            startContent.putExtra("heading", heading);
                            startContent.putExtra("content", content);
                            // The keyword is read from the box again at tap time rather than taken
                            // from this search.
                            String keyword = searchBox.getText().toString();
                            startContent.putExtra("keyword", keyword);
                            startActivity(startContent);
                        }catch(Exception e){
                            // Any exception while opening the article is logged and shown as a
                            // short toast.
                            Log.e("err", e.toString());
                            Toast.makeText(getActivity().getApplicationContext(), "Whoops :/ Something's not right", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else{
                headingView.setText("Search (0 results found)");
                // The matched lists were cleared above, so this empties the shown list.
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search, null);
        AdUtils.addBannerAd((FrameLayout) rootView.findViewById(R.id.adView), getActivity(), getString(R.string.banner_ad_unit_id_article));
        resultsList = (ListView) rootView.findViewById(R.id.list_View_search);
        headingView = (TextView) rootView.findViewById(R.id.tvHeading);
        searchBox = (EditText) rootView.findViewById(R.id.etSearch);

        headingView.setText("Search");
        // This adapter reads the matched lists, which stay empty until the first search finds
        // something.
        adapter = new SearchAdapter(getActivity());
        resultsList.setAdapter(adapter);
        searchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event of Enter runs a search and is consumed; every other key
                // goes to the EditText as usual.
                if(event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER){
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches on every edit, so typing a word runs one search per character.
                performSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchBox.requestFocus();
        DatabaseHelper helper = DatabaseHelper.getInstance(getActivity().getApplicationContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        // The chained CROSS JOIN ... ON clauses work as inner joins, so an article whose chapter
        // or part is missing from the tables is not loaded; there is no ORDER BY.
        Cursor c = db.rawQuery("SELECT " +
                "p.part_title, p.part_description, c.chapter_title, c.chapter_description, " +
                "a.article_title, a.article_description " +
                "FROM articles a " +
                "CROSS JOIN chapters c ON c.chapter_id = a.chapter_id " +
                "CROSS JOIN parts p ON p.part_id  = c.part_id",null);
        // A rebuilt view starts from empty lists.
        partInfos.clear();
        chapterInfos.clear();
        articleTitles.clear();
        articleDescriptions.clear();
        c.moveToFirst();
        do{
            String partDescription = c.getString(1);
            // A description counts as missing when it is SQL NULL or the text "null"; example:
            // part "Part II" with no description gives "Part II: ".
            if (partDescription == null || partDescription.equals("null"))
                partDescription = "";
            String chapterDescription = c.getString(3);
            if (chapterDescription == null || chapterDescription.equals("null"))
                chapterDescription = "";
            // Built by joining strings, so partInfos and chapterInfos are never null, though a
            // NULL title shows as "null".
            partInfos.add(c.getString(0)+": "+partDescription);
            chapterInfos.add(c.getString(2)+": "+chapterDescription);
            articleTitles.add(c.getString(4));
            // Descriptions are decoded before they are stored, so searches match against the
            // decoded text.
            articleDescriptions.add(AdUtils.decode(c.getString(5)));
        }while(c.moveToNext());
        c.close();

        return rootView;
    }

    /**
     * Rows come from the matched lists; the count follows matchedDescriptions, so all four matched
     * lists must stay the same length.
     */
    class SearchAdapter extends BaseAdapter {

        /**
         * The Activity context from onCreateView, used only to get the layout inflater.
         */
        private Context context;
        public SearchAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return matchedDescriptions.size();
        }

        @Override
        public Object getItem(int position) {
            return matchedDescriptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when there is no recycled one to reuse.
            if(convertView==null){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_search, parent, false);
            }
            TextView tvPartInfo = (TextView) convertView.findViewById(R.id.art2_search);
            TextView tvChapterInfo = (TextView) convertView.findViewById(R.id.art3_search);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.art4_search);
            TextView tvDescription = (TextView) convertView.findViewById(R.id.art5_search);

            String partInfo = matchedPartInfos.get(position);
            String chapterInfo = matchedChapterInfos.get(position);
            String description = matchedDescriptions.get(position);
            String title = matchedTitles.get(position);
            // A null or empty field hides its view instead of showing blank text; a recycled row shows
            // it again for a field with text.
            if (partInfo != null && !partInfo.isEmpty()) {
                tvPartInfo.setText(partInfo);
                tvPartInfo.setVisibility(View.VISIBLE);
            } else
                tvPartInfo.setVisibility(View.GONE);

            if (chapterInfo != null && !chapterInfo.isEmpty()) {
                tvChapterInfo.setText(chapterInfo);
                tvChapterInfo.setVisibility(View.VISIBLE);
            } else
                tvChapterInfo.setVisibility(View.GONE);

            if (title != null && !title.isEmpty()) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else
                tvTitle.setVisibility(View.GONE);

            if (description != null && !description.isEmpty()) {
                tvDescription.setText(description);
                tvDescription.setVisibility(View.VISIBLE);
            } else
                tvDescription.setVisibility(View.GONE);

            return convertView;
        }
    }
}
