/*
 * Shows a one-item popup menu over a list row. When the item is chosen, it deletes that row both
 * from the stored recent points and from the adapter's items, then refreshes the list.
 */
package com.wellaria.zenverex.mb.uselectpoi.search;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.wellaria.zenverex.businesss.order.PoiHistoryStore;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;

/**
 * The menu over a long-pressed history row (list type 2): deleting it removes the point from
 * the recent points of its side and from the list.
 */
public class PickLocationPopup {

    public final Activity activity;

    public PickLocationPopup(Activity activity) {
        this.activity = activity;
    }

    public void showPopupWindow(final AdapterView<?> adapterView, View itemView, final int type, final int position, final int fromIndex) {
        // Only type-2 rows whose list is backed by a PoiSearchAdapter get the menu. Any other type
        // or adapter returns without showing anything.
        if (type != 2 || !(adapterView.getAdapter() instanceof PoiSearchAdapter)) {
            return;
        }
        final PoiSearchAdapter adapter = (PoiSearchAdapter) adapterView.getAdapter();
        PopupMenu menu = new PopupMenu(activity, itemView);
        menu.getMenu().add("删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The row is looked up by the position captured when the menu was built, at the
                // moment the item is clicked.
                SearchItem row = adapter.getItems().get(position);
                // fromIndex 0 maps to store side 1 and every other value to side 2; for example,
                // fromIndex 1 deletes the point from side 2.
                PoiHistoryStore.getInstance().deletePoint(fromIndex == 0 ? 1 : 2, row.getPoid());
                adapter.getItems().remove(position);
                // Redraws the whole list, so the removed row disappears and each later row moves
                // up one place.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        menu.show();
    }
}
