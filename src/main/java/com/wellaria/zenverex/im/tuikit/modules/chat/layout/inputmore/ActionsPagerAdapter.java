/*
 * Splits a list of input actions into pages of eight and shows each page as a GridView inside a
 * ViewPager. The constructor copies the actions and fixes the page count, so later changes to the
 * caller's list do not change the pages. instantiateItem builds one page's grid from a slice of
 * the copy, and a click maps the grid position back to the full list through the page number
 * stored in the grid's tag. Each page also posts a reset of the pager's height to the value read
 * at construction.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.InputMoreActionUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class ActionsPagerAdapter extends PagerAdapter {

    private final Context context;

    private final List<InputMoreActionUnit> items;

    /**
     * Kept so the posted runnables can write the height back after layout.
     */
    private final ViewPager pager;

    /**
     * Read from the pager's layout params in the constructor, so the pager must already have
     * layout params when the adapter is built.
     */
    private int gridHeight;

    /**
     * 每个GridView展示的数量
     */
    private final int pageSize = 8;

    /**
     * viewPager页数
     */
    private final int pageCount;

    /**
     * grid view 显示的列数
     */
    private final int columnCount = 4;

    public ActionsPagerAdapter(ViewPager pager, List<InputMoreActionUnit> items) {
        MethodTracer.start(4806737, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter.<init>");
        context = pager.getContext();
        // The copy fixes the list being paged; pageCount below is taken from the argument, which
        // has the same size at this moment.
        this.items = new ArrayList<InputMoreActionUnit>(items);
        this.pager = pager;
        // The pages are shown at the height the pager's layout gives it.
        gridHeight = pager.getLayoutParams().height;
        // Ceiling division: 9 actions give (9 + 7) / 8 = 2 pages, 8 give 1, and an empty list
        // gives 0 pages.
        pageCount = (items.size() + pageSize - 1) / pageSize;
        MethodTracer.end(4806737, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter.<init> (Landroidx.viewpager.widget.ViewPager;Ljava.util.List;)V");
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * The page object returned by instantiateItem is the GridView itself, so identity is enough
     * here and destroyItem can remove it directly.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MethodTracer.start(4462174, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter.instantiateItem");
        // The page end is clipped to the list size: with 9 actions, page 0 takes subList(0, 8) and
        // page 1 takes subList(8, 9), its end cut down from 16.
        int last = ((position + 1) * pageSize);
        if (last > items.size()) {
            last = items.size();
        }

        // A view of the copied list, which is never changed after construction, so the slice stays
        // valid while the grid uses it.
        List<InputMoreActionUnit> items = this.items.subList(position * pageSize, last);

        GridView gridView = new GridView(context);
        gridView.setAdapter(new ActionsGridViewAdapter(context, items));

        // The column count depends on the total number of actions, not on this page: four or more
        // give four columns, while fewer give one column per action, e.g. 3 actions in 3 columns.
        if (this.items.size() >= columnCount) {
            gridView.setNumColumns(columnCount);
            // Posted so it runs after the current layout pass; it writes gridHeight back into the
            // pager's layout params, and setLayoutParams requests a new layout with it.
            container.post(new Runnable() {
                @Override
                public void run() {
                    MethodTracer.start(1652522375, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter$1.run");
                    ViewGroup.LayoutParams params = pager.getLayoutParams();
                    params.height = gridHeight;
                    pager.setLayoutParams(params);
                    MethodTracer.end(1652522375, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter$1.run ()V");
                }
            });
        } else {
            gridView.setNumColumns(this.items.size());
            container.post(new Runnable() {
                @Override
                public void run() {
                    MethodTracer.start(4497685, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter$2.run");
                    ViewGroup.LayoutParams params = pager.getLayoutParams();
                    params.height = gridHeight;
                    pager.setLayoutParams(params);
                    MethodTracer.end(4497685, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter$2.run ()V");
                }
            });
        }
        gridView.setSelector(R.color.transparent);
        // Spacing values are in pixels, so the gaps do not scale with screen density.
        gridView.setHorizontalSpacing(80);
        gridView.setVerticalSpacing(60);
        gridView.setGravity(Gravity.CENTER);
        // The page number in the tag lets the click handler find the action in the full list.
        gridView.setTag(position);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int idx, long id) {
                MethodTracer.start(4460835, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter$3.onItemClick");
                // Maps back to the full list: on page 1, the first cell (idx 0) is action 1 * 8 +
                // 0 = 8. That unit's own click listener then runs.
                int page = (int) parent.getTag();
                int index = page * pageSize + idx;
                InputMoreActionUnit unit = ActionsPagerAdapter.this.items.get(index);
                unit.getClickListener().onClick();
                MethodTracer.end(4460835, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter$3.onItemClick (Landroid.widget.AdapterView;Landroid.view.View;IJ)V");
                SensorsDataAutoTrackHelper.trackListView(parent, view, idx);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackListView(parent, view, idx);
            }
        });
        container.addView(gridView);
        MethodTracer.end(4462174, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsPagerAdapter.instantiateItem (Landroid.view.ViewGroup;I)Ljava.lang.Object;");
        return gridView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged is
     * called.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
