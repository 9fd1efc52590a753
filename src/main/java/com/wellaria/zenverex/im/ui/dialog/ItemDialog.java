/*
 * Shows a bottom dialog that lists DialogItem entries in a vertical RecyclerView with divider
 * lines and a cancel button, and reports choices through one ItemSelectListener. Tapping a child
 * view of a row passes that row's position and item to onItemClick. Closing the dialog passes the
 * shared resultCode to onDismissed. The constructor fills the list right after the base
 * constructor returns, so initView must already have looked up the RecyclerView by then.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.ui.adapter.DialogItemAdapter;

import java.util.List;

public class ItemDialog extends BaseBottomDialog {

    private final Context context;
    private RecyclerView recyclerView;
    private ItemSelectListener listener;
    /**
     * Static, so every ItemDialog shares one value. The cancel button sets it to 1, and dismiss()
     * sets it back to 0 after reporting it.
     */
    public static int resultCode = 0;


    public ItemDialog(Context context, List<DialogItem> data) {
        super(context);
        setCanceledOnTouchOutside(true);
        this.context = context;
        initData(data);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.cancel).setOnClickListener(v -> onCancel(v));
    }

    private void onCancel(View v) {
        resultCode = 1;
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_item_dialog;
    }

    /**
     * Reads recyclerView, which only initView assigns, so running this before the layout is bound
     * throws a NullPointerException.
     */
    private void initData(List<DialogItem> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.im_item_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        DialogItemAdapter adapter = new DialogItemAdapter(data);
        recyclerView.setAdapter(adapter);
        // The item is looked up from the adapter's current data at click time; a null entry or a
        // missing listener makes the click do nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            DialogItem itemBean = (DialogItem) adapter1.getData().get(position);
            if (itemBean != null) {
                if (listener != null) {
                    listener.onItemClick(position, itemBean);
                }
            }

        });
    }

    @Override
    public void dismiss() {
        // Reports first and then resets: a cancel-button tap gives onDismissed(1), and any other
        // dismiss() gives 0. Because the listener is cleared, a second dismiss() reports nothing.
        if (listener != null) {
            listener.onDismissed(resultCode);
        }
        resultCode = 0;
        listener = null;
        super.dismiss();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemClick(int position, DialogItem item);

        void onDismissed(int resultCode);
    }


    public static class DialogItem {

        private String text;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
