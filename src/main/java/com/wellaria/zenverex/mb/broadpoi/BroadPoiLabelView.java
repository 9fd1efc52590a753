/*
 * Shows a point of interest's labels in an inline label strip, with a "more" button either below
 * it or to its right, and sends clicks and dialog events to one listener. setLabels keeps the
 * caller's full list for the dialog and copies it into a LinkedList that feeds the strip.
 * setSelected reorders that copy so a chosen label past the visible ones is pinned at the front.
 * setDisplayStyle should run before setLabels, because the strip's maximum count and the style
 * decide which "more" button shows; setTitle should run before showMoreDialog, which passes the
 * name and address to the dialog.
 */
package com.wellaria.zenverex.mb.broadpoi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.broadpoi.module.LabelInfo;
import com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog;
import com.wellaria.zenverex.mb.broadpoi.view.PoiLabelView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BroadPoiLabelView extends LinearLayout {
    /**
     * Style values compared against mDisplayStyle; any other value leaves the maximum count and
     * both "more" buttons unchanged.
     */
    public static final int STYLE_BOTTOM_MORE = 2;
    public static final int STYLE_RIGHT_MORE = 1;
    public static final String TAG = "BroadPoiLabelView";
    public String mPoiName;
    public String mPoiAddress;
    //默认样式为展示在下边时候
    public int mDisplayStyle = STYLE_BOTTOM_MORE;
    /**
     * Labels shown in the strip: a copy of the list given to setLabels, holding the same LabelInfo
     * objects, so selection flags set through either list are seen in both.
     */
    public final LinkedList<LabelInfo> mLabelInfoList = new LinkedList<>();

    public OnLabelClickListener mLabelClickListener;
    public PoiLabelView mLabelView;
    public TextView mBottomMoreTextView;
    public TextView mRightMoreTextView;
    public MoreLabelDialog mMoreLabelDialog;

    /**
     * The caller's own list from setLabels, not a copy; it is what the "more" callbacks and the
     * dialog close callback receive.
     */
    public List<LabelInfo> mDialogList = new ArrayList<>(8);

    public BroadPoiLabelView(Context context) {
        this(context, null);
    }

    public BroadPoiLabelView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so every constructor ends in initView.
        this(context, attrs, -1);

    }

    public BroadPoiLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Marks as selected each entry equal to labelInfo and clears all others, so at most one value
     * stays selected; labelInfo itself is flagged only when an equal entry exists.
     */
    private void changeSelectStatus(List<LabelInfo> mLabelInfoList, LabelInfo labelInfo) {
        for (int i = 0; i < mLabelInfoList.size(); i++) {
            LabelInfo info = mLabelInfoList.get(i);
            if (labelInfo.equals(info)) {
                info.setSelected(true);
                labelInfo.setSelected(true);
            } else {
                info.setSelected(false);
            }
        }
    }

    /**
     * Returns the index of the first equal entry, or -1 when none matches.
     */
    private int getSelectedPosition(List<LabelInfo> mLabelInfoList, LabelInfo labelInfo) {
        for (int i = 0; i < mLabelInfoList.size(); i++) {
            if (mLabelInfoList.get(i).equals(labelInfo)) {
                return i;
            }
        }
        return -1;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.broad_poi_labels, this);

        mLabelView = view.findViewById(R.id.poi_label);
        mLabelView.setOnLabelClickListener(new PoiLabelView.OnLabelClickListener() {
            @Override
            public void onItemClick(int position, View view, LabelInfo labelInfo) {
                // Updates the flags first, then pushes the whole list back so the strip redraws
                // the new selection before the listener is told.
                changeSelectStatus(mLabelInfoList, labelInfo);
                mLabelView.setLabels(mLabelInfoList);
                if (mLabelClickListener != null) {
                    mLabelClickListener.onMainLabelItemClicked(mDisplayStyle, position, view, labelInfo);
                }
            }
        });

        mBottomMoreTextView = view.findViewById(R.id.poi_label_more_bottom);
        mBottomMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLabelClickListener != null) {
                    // Hands over the full label list rather than the shown copy, so the receiver
                    // can open the dialog with every label.
                    mLabelClickListener.onMoreClicked(BroadPoiLabelView.this, mDisplayStyle, mDialogList);
                }
            }
        });


        mRightMoreTextView = view.findViewById(R.id.poi_label_more_right);
        mRightMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLabelClickListener != null) {
                    mLabelClickListener.onMoreClicked(BroadPoiLabelView.this, mDisplayStyle, mDialogList);
                }
            }
        });


    }

    public void dismissMoreDialog() {
        if (mMoreLabelDialog != null) {
            mMoreLabelDialog.dismiss();
        }
    }

    public void setChildSpacing(int spacing) {
        // spacing is in dp and is converted to pixels here.
        mLabelView.setChildSpacing(DisplayUtils.dp2px(getContext(), spacing));
    }

    public void setDisplayStyle(int displayStyle) {
        mDisplayStyle = displayStyle;
        if (mDisplayStyle == STYLE_BOTTOM_MORE) {
            //当在下边展示更多时候，一行6个
            mLabelView.setMaxDisplayElements(6);
        } else if (mDisplayStyle == STYLE_RIGHT_MORE) {
            //当在右边展示更多时候，一行3个
            mLabelView.setMaxDisplayElements(3);
        }
    }

    public void setLabelViewListener(OnLabelClickListener labelClickListener) {
        this.mLabelClickListener = labelClickListener;
    }

    /**
     * 设置标签
     *
     * @param labels 标签
     */
    public void setLabels(List<LabelInfo> labels) {
        // A null or empty list is ignored, leaving the previous labels and button visibility in
        // place.
        if (labels != null && labels.size() > 0) {
            LogUtils.debug(TAG, "setLabels labels = " + labels.size());
            mDialogList = labels;

            mLabelInfoList.clear();
            mLabelInfoList.addAll(labels);

            int maxSize = mLabelView.getMaxShowElement();

            // The "more" button matching the style appears only when there are more labels than
            // the strip can show; for example, 5 labels with a maximum of 3 in right style shows
            // only the right button.
            if (mLabelInfoList.size() > maxSize) {
                if (mDisplayStyle == STYLE_BOTTOM_MORE) {
                    mRightMoreTextView.setVisibility(View.GONE);
                    mBottomMoreTextView.setVisibility(View.VISIBLE);
                } else if (mDisplayStyle == STYLE_RIGHT_MORE) {
                    mBottomMoreTextView.setVisibility(View.GONE);
                    mRightMoreTextView.setVisibility(View.VISIBLE);
                }
            } else {
                mBottomMoreTextView.setVisibility(View.GONE);
                mRightMoreTextView.setVisibility(View.GONE);
            }

            mLabelView.setLabels(mLabelInfoList);
        }
    }

    /**
     * 设置选中的标签
     *
     * @param labelInfo 标签
     */
    public void setSelected(LabelInfo labelInfo) {
        LogUtils.debug(TAG, "setSelected label = " + labelInfo);

        // Selection reordering only applies in right style; in bottom style this method only logs.
        if (mDisplayStyle == STYLE_RIGHT_MORE) {

            //如果之前已经有选中的标签，那么就需要把选中的标签替换成新的
            changeSelectStatus(mDialogList, labelInfo);
            // A value not found gives -1, which falls through to the last branch of whichever case
            // applies below.
            int position = getSelectedPosition(mLabelInfoList, labelInfo);

            if (mLabelView.isHaveSelected()) {
                // With a label already pinned at index 0, indexes 1 to 3 are the three visible
                // ones; past them the pinned label is swapped for the new one, e.g. [P,A,B,C,D]
                // selecting D gives [D,A,B,C,D].
                if (position > 3) {
                    mLabelInfoList.removeFirst();
                    mLabelInfoList.addFirst(labelInfo);
                    mLabelView.setHaveSelected(true);
                } else if (position == 0) {
                    mLabelInfoList.removeFirst();
                    mLabelView.setHaveSelected(false);
                } else {
                    //选中的是下标为1、2、3的元素，需要把原来的标签取消选中，否则会显示两个
                    mLabelInfoList.removeFirst();
                    changeSelectStatus(mLabelInfoList, labelInfo);
                    mLabelView.setHaveSelected(false);
                }
            } else {
                // With nothing pinned, indexes 0 to 2 are visible; a label further on is pushed to
                // the front, e.g. [A,B,C,D] selecting D gives [D,A,B,C,D].
                if (position > 2) {
                    //新选中的标签在前三个之外，把它插到最前面
                    mLabelInfoList.addFirst(labelInfo);
                    mLabelView.setHaveSelected(true);
                } else {
                    //如果小于三，需要把前面元素的选中状态取消
                    changeSelectStatus(mLabelInfoList, labelInfo);
                    mLabelView.setHaveSelected(false);
                }
            }
            mLabelView.setLabels(mLabelInfoList);
        }
    }


    public void setTitle(String poiName, String poiAddress) {
        this.mPoiName = poiName;
        this.mPoiAddress = poiAddress;
    }

    /**
     * 显示更多标签dialog
     */
    public void showMoreDialog(FragmentManager fragmentManager, List<LabelInfo> labels) {
        // Dismisses any earlier dialog so only the newest one is kept in the field and can be
        // dismissed later.
        if (mMoreLabelDialog != null) {
            mMoreLabelDialog.dismiss();
        }
        // Uses the name and address from the latest setTitle call.
        mMoreLabelDialog = new MoreLabelDialog(labels, mPoiName, mPoiAddress);
        mMoreLabelDialog.setItemClickListener(new MoreLabelDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, LabelInfo labelInfo) {
                if (mLabelClickListener != null) {
                    mLabelClickListener.onMoreLabelItemClicked(mDisplayStyle, position, view, labelInfo);
                }
            }

            @Override
            public void onClose() {
               if (mLabelClickListener != null){
                   // Reports the full label list and the name, not the list that was shown in the
                   // dialog.
                   mLabelClickListener.onMoreLabelDialogClosed(mDisplayStyle,mDialogList,mPoiName);
               }
            }
        });
        mMoreLabelDialog.show(fragmentManager, "");
    }

    /**
     * Every callback gets the current display style so one receiver can handle both layouts.
     */
    public interface OnLabelClickListener {

        /**
         * 主页面标签item点击事件
         */
        void onMainLabelItemClicked(int displayStyle, int position, View view, LabelInfo labelInfo);

        /**
         * 主页面点击更多按钮
         */
        void onMoreClicked(BroadPoiLabelView view, int displayStyle, List<LabelInfo> remainCards);

        /**
         * 更多标签页面关闭按钮点击事件
         */
        void onMoreLabelDialogClosed(int displayStyle, List<LabelInfo> remainCards,String poiName);

        /**
         * 更多标签item点击事件
         */
        void onMoreLabelItemClicked(int displayStyle, int position, View view, LabelInfo labelInfo);
    }
}
