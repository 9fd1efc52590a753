/*
 * Supplies the cells of one grid of input actions, each cell showing an icon and a label taken
 * from an InputMoreActionUnit. ActionsPagerAdapter creates one of these per page with that page's
 * slice of the actions, and the grid calls getView for each visible position.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.InputMoreActionUnit;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class ActionsGridViewAdapter extends BaseAdapter {

    private Context context;

    /**
     * The page's actions; grid position i is element i here, and getItemId returns that same
     * position.
     */
    private List<InputMoreActionUnit> items;

    public ActionsGridViewAdapter(Context context, List<InputMoreActionUnit> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        MethodTracer.start(916836745, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsGridViewAdapter.getCount");
        int count = items.size();
        MethodTracer.end(916836745, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsGridViewAdapter.getCount ()I");
        return count;
    }

    @Override
    public Object getItem(int i) {
        MethodTracer.start(4810882, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsGridViewAdapter.getItem");
        Object item = items.get(i);
        MethodTracer.end(4810882, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsGridViewAdapter.getItem (I)Ljava.lang.Object;");
        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MethodTracer.start(4496011, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsGridViewAdapter.getView");
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.im_chat_input_layout_actoin, viewGroup,
                    false);
        }

        InputMoreActionUnit allUnit = items.get(i);

        if (allUnit.getActionType() > 0) {
            ImageView icon = view.findViewById(R.id.imageView);
            icon.setImageResource(allUnit.getActionType());
        }

        if (allUnit.getActionCode() > 0) {
            TextView text = view.findViewById(R.id.textView);
            text.setText(context.getString(allUnit.getActionCode()));
        }

        MethodTracer.end(4496011, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.ActionsGridViewAdapter.getView (ILandroid.view.View;Landroid.view.ViewGroup;)Landroid.view.View;");
        return view;
    }
}
