/*
 * Backs a list of search results in which each row shows a city's getNameCn text, with the part
 * that matches the search key drawn in a highlight color. The caller pushes results through
 * refresh and the typed text through setSearchKey. Both call notifyDataSetChanged, so getView runs
 * again and recolors every visible row from the current list and key. Rows are reused through a
 * ViewHolder that remembers the text view's original colors, and partial highlighting is handed to
 * mutiColorText.
 */
package com.wellaria.zenverex.cdriver.map.cityselector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.cdriver.common.map.entity.HllCity;
import com.wellaria.zenverex.cdriver.map.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class CitysearchAdapter extends BaseAdapter{
    /**
     * Never null, because the constructor starts it empty and refresh swaps null for an empty
     * list. The list given to refresh is held by reference, not copied.
     */
    private List<HllCity> cities;
    private final Context context;
    /**
     * Null until setSearchKey is called; mutiColorText treats a null or empty key as no match.
     */
    private String searchKey;

    public CitysearchAdapter(Context context) {
        MethodTracer.begin(121499764, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.<init>");
        this.context = context;
        cities = new ArrayList<>();
        MethodTracer.end(121499764, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.<init> (Landroid.content.Context;)V");
    }

    /**
     * Replaces the whole result list and redraws. Passing null shows an empty list instead of
     * making getCount fail.
     */
    public void refresh(List<HllCity> cities){
        MethodTracer.begin(722434938, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.refresh");
        this.cities = cities == null ? new ArrayList<>() : cities;
        notifyDataSetChanged();
        MethodTracer.end(722434938, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.refresh (Ljava.util.List;)V");
    }

    /**
     * Only changes the key and redraws; the list is not filtered here, so which cities appear
     * depends only on refresh.
     */
    public void setSearchKey(String searchKey){
        MethodTracer.begin(4845657, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.setSearchKey");
        this.searchKey = searchKey;
        notifyDataSetChanged();
        MethodTracer.end(4845657, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.setSearchKey (Ljava.lang.String;)V");
    }

    @Override
    public int getCount() {
        MethodTracer.begin(4840860, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getCount");
        int size = cities.size();
        MethodTracer.end(4840860, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getCount ()I");
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodTracer.begin(4572313, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getItem");
        HllCity city = getCity(position);
        MethodTracer.end(4572313, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getItem (I)Ljava.lang.Object;");
        return city;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public HllCity getCity(int position) {
        MethodTracer.begin(1056729031, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getItem");
        HllCity city = cities.get(position);
        MethodTracer.end(1056729031, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getItem (I)Lcom.wellaria.zenverex.cdriver.common.map.entity.HllCity;");
        return city;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different city after refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodTracer.begin(4823299, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getView");
        // A row is inflated only when the ListView has none to recycle. The holder caches the text
        // view so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_selector_search, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.area);
            // Taken before any color change, so a recycled row that was an exact match can get the
            // layout's own colors back.
            viewHolder.defaultTextColors = viewHolder.textView.getTextColors();

            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        String str = cities.get(position).getNameCn();
        // An exact match draws the whole name in the highlight color. Otherwise the default colors
        // are restored, which is needed because the view may come from an exact-match row, and
        // only the matched part is colored. For key "ab", the name "ab" is fully highlighted and
        // "xaby" has only "ab" highlighted.
        if(TextUtils.equals(searchKey, str)){
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.hll_common_3377FF));
            holder.textView.setText(str);
        }else {
            holder.textView.setTextColor(holder.defaultTextColors);
            holder.textView.setText(mutiColorText(context, str, searchKey, R.color.hll_common_3377FF));
        }
        MethodTracer.end(4823299, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.getView (ILandroid.view.View;Landroid.view.ViewGroup;)Landroid.view.View;");
        return convertView;
    }

    /**
     * Returns a spannable copy of fullText with the first occurrence of matchText colored. It
     * returns empty text for a null fullText, and plain text when context is null, matchText is
     * null or empty, or there is no match.
     */
    private static SpannableStringBuilder mutiColorText(Context context, String fullText, String matchText, int colorId) {
        MethodTracer.begin(4615000, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.mutiColorText");
        if(fullText == null){
            SpannableStringBuilder emptyText = new SpannableStringBuilder("");
            MethodTracer.end(4615000, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.mutiColorText (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;I)Landroid.text.SpannableStringBuilder;");
            return emptyText;
        }
        if(context == null || TextUtils.isEmpty(matchText)){
            SpannableStringBuilder plainText = new SpannableStringBuilder(fullText);
            MethodTracer.end(4615000, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.mutiColorText (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;I)Landroid.text.SpannableStringBuilder;");
            return plainText;
        }

        // indexOf is case-sensitive and finds only the first occurrence, so later repeats stay
        // uncolored.
        int start = fullText.indexOf(matchText);
        if(start < 0){
            SpannableStringBuilder plainText = new SpannableStringBuilder(fullText);
            MethodTracer.end(4615000, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.mutiColorText (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;I)Landroid.text.SpannableStringBuilder;");
            return plainText;
        }

        // end is the exclusive end of the match, as setSpan expects.
        int end = matchText.length() + start;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
        // For fullText "xaby" and matchText "ab", start is 1 and end is 3, which colors characters
        // 1 and 2. SPAN_EXCLUSIVE_INCLUSIVE would only matter if text were inserted after the
        // match, and this builder is never edited.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        MethodTracer.end(4615000, "com.wellaria.zenverex.cdriver.map.cityselector.CitysearchAdapter.mutiColorText (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;I)Landroid.text.SpannableStringBuilder;");
        return spannableStringBuilder;
    }

    /**
     * Stored as the row view's tag. defaultTextColors holds the inflated text view's color state
     * list.
     */
    private static class ViewHolder {
        private TextView textView;
        private ColorStateList defaultTextColors;
    }
}
