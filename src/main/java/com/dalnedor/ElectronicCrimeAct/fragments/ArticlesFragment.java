/*
 * Lists every row of the articles table under a banner ad and opens Article_Content for a tapped
 * row. onCreateView reads all titles and descriptions in one query and fills three parallel lists,
 * splitting each title at its first dot into a prefix in heading and the rest in titles.
 * ArticleAdapter draws each row from the same index in the three lists, and the click listener
 * joins prefix and rest with a dot again before passing them on.
 */
package com.dalnedor.ElectronicCrimeAct.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.dalnedor.ElectronicCrimeAct.Article_Content;
import com.dalnedor.ElectronicCrimeAct.R;
import com.dalnedor.ElectronicCrimeAct.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticlesFragment extends Fragment {

    /**
     * Index i in heading, titles and content always belongs to the same article row.
     */
    List<String> heading = new ArrayList<String>();
    List<String> content = new ArrayList<String>();
    List<String> titles = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_articles, null);

        AdUtils.addBannerAd((FrameLayout) rootView.findViewById(R.id.adView), getActivity(), getString(R.string.banner_ad_unit_id_article));

        final Context context = getActivity().getApplicationContext();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // No ORDER BY, so rows come in whatever order SQLite returns them.
        Cursor c = db.rawQuery("SELECT article_title, article_description FROM articles",null);
        // Rows are added in the order SQLite returns them, and the list position becomes the index
        // the click handler reads. A rebuilt view starts from empty lists.
        heading.clear();
        content.clear();
        titles.clear();
        // The do-while reads the row moveToFirst lands on before it asks moveToNext for the next
        // one.
        c.moveToFirst();
        do{
            // Descriptions pass through AdUtils.decode before they are stored, so the list and the
            // opened page get the decoded text.
            content.add(AdUtils.decode(c.getString(1)));
            String title = c.getString(0);
            // Split the title at its first dot; without a dot the whole title goes to the second part
            int dotIndex = title != null ? title.indexOf(".") : -1;
            String headingPart;
            if(dotIndex == -1){
                // A title without a dot gets an empty prefix and keeps its whole text in titles. A
                // null title stays null.
                headingPart = "";
            }else{
                // Example: "5.Short title" gives headingPart "5" and title "Short title"; with two
                // dots only the first splits, so "5.1.X" gives "5" and "1.X".
                headingPart = title.substring(0,dotIndex);
                title = title.substring(dotIndex+1,title.length());
            }
            heading.add(headingPart);
            titles.add(title);
        }while(c.moveToNext());
        c.close();

        ListView resultsList = (ListView) rootView.findViewById(R.id.list_View);
        ArticleAdapter adapter = new ArticleAdapter(context);
        resultsList.setAdapter(adapter);
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String articleContent = content.get(position);
                // Example: "5" and "Short title" become "5.Short title" again; a title stored
                // without a dot, such as "Intro", comes back as ".Intro".
                String articleHeading = heading.get(position)+"."+titles.get(position);
                // Rows whose joined heading contains "----" do nothing when tapped.
                if(!articleHeading.contains("----")){
                    Intent startContent = new Intent(getActivity(), Article_Content.class);
                    startContent.putExtra("heading", articleHeading);
                    startContent.putExtra("content", articleContent);
                    // A fixed keyword value is sent here, where SearchFragment sends the typed
                    // query instead.
                    startContent.putExtra("keyword", "comingFromFragmentsChapters");
                    startActivity(startContent);
                }
            }
        });
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        String showads = pref.getString("showads","yes");

        return rootView;
    }

    /**
     * Count follows heading, so heading, titles and content must all have the same length.
     */
    class ArticleAdapter extends BaseAdapter {
        /**
         * The application context from onCreateView, used only to get the layout inflater.
         */
        private Context context;
        public ArticleAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return heading.size();
        }

        @Override
        public Object getItem(int position) {
            return heading.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the list position, the same index the click listener uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when there is no recycled one; all three texts are
            // set on every call, so a recycled row never shows an old article.
            if(convertView==null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_articles, parent, false);

            }

            TextView art1 = (TextView) convertView.findViewById(R.id.art1);
            TextView art2 = (TextView) convertView.findViewById(R.id.art2);
            TextView art3 = (TextView) convertView.findViewById(R.id.art3);

            art1.setText(heading.get(position));
            art2.setText(titles.get(position));
            art3.setText(content.get(position));

            return convertView;
        }
    }

}
