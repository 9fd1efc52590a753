/*
 * Hooks a long-press handler onto a list view that asks the listener first and, if it agrees,
 * builds a PopupMenu anchored to the pressed row with one entry per text; choosing an entry passes
 * the row view, the row's position and the entry's index back to the listener.
 */
package com.wellaria.zenverex.mapbusiness.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import java.util.List;

/**
 * A menu of texts over the long-pressed row of a list; the listener decides whether it shows and
 * gets the row and the text's position when one is chosen.
 */
public class PopupList {

    public final Context context;

    public PopupList(Context context) {
        this.context = context;
    }

    public void bind(final AdapterView<?> listView, final List<String> texts, final PopupListListener listener) {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int contextPosition, long id) {
                // Returning false leaves the long press unconsumed, and no menu is built.
                if (!listener.showPopupList(parent, view, contextPosition)) {
                    return false;
                }
                PopupMenu menu = new PopupMenu(context, view);
                for (int i = 0; i < texts.size(); i++) {
                    // Each text's index serves as both its item id and its order, and is the
                    // position onPopupListClick receives; the texts are read again at each long
                    // press.
                    menu.getMenu().add(0, i, i, texts.get(i));
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        listener.onPopupListClick(view, contextPosition, item.getItemId());
                        return true;
                    }
                });
                menu.show();
                return true;
            }
        });
    }

    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
