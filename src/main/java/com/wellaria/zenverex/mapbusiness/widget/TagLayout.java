/*
 * Lays out clickable text tags in wrapping rows and tracks which ones are selected. Callers pass a
 * list of Tag objects to setLables or cleanLables. Each Tag becomes a TextView from createLable,
 * whose click handler updates lableSelected, the text colour and the TagClick callback. onMeasure
 * sets lab_width (a fixed column width when LINE_NUM is set, else 0 for natural widths) and counts
 * rows for the height. onLayout then reads lab_width to place children left to right, starting a
 * new row when the next one would overflow.
 */
package com.wellaria.zenverex.mapbusiness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、标签是否自适应，否就自适应宽度
 * 2、标签是是否单选
 */
public class TagLayout extends ViewGroup {
    /**
     * Tags backing the current views; setLables stores the caller's list itself, not a copy.
     */
    public List<Tag> lables;
    public TagClick tagClick;
    /**
     * Vertical gap between rows and horizontal gap between tags, in pixels; the attribute defaults
     * of 10 and 5 are raw pixels, not scaled by density.
     */
    public int ROW_SPACE;
    public int LEFT_RIGHT_SPACE;
    /**
     * 0 means tags keep their own width; any other value makes calculateLabWidth split the width
     * into that many equal columns.
     */
    public int LINE_NUM = 0;    //每行个数
    public static final String TAG = "TagLayout";
    /**
     * Set by each onMeasure pass and read by onLayout; 0 selects natural widths.
     */
    public int lab_width;
    /**
     * Selected tags, matched by reference because Tag does not override equals.
     */
    public List<Tag> lableSelected = new ArrayList<>();
    /**
     * 每个条目的宽高
     */
    public int ROW_BG = 0xffcccccc;
    /**
     * The row height of 30 and padding of 8 are dp values, scaled by density in the constructor
     * when the attributes are absent.
     */
    public int ROW_HEIGHT = 60 / 2;
    public int ROW_PADDING = 8;
    public int ROW_Text_SELECTED = 0xfff16622, ROW_Text_UN_SELECTED = 0xff666666;

    public boolean IS_SINGLE_CHOOSE = false;   //当前的标签是否为单选的
    public DisplayMetrics dm;//获取当前屏幕的密度

    /**
     * Pairs an id with the text shown on the tag; the text is parsed as HTML when the view is
     * built.
     */
    public static class Tag {
        public String id;
        public String tag;

        public Tag(String id, String tag) {
            this.tag = tag;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public boolean isNotEnableSelect;

        public boolean isNotEnableSelect() {
            return isNotEnableSelect;
        }

        public void setNotEnableSelect(boolean notEnableSelect) {
            isNotEnableSelect = notEnableSelect;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "Tag{" +
                    "id='" + id + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }

        public Tag(String id, String tag, boolean isNotEnableSelect) {
            this.tag = tag;
            this.id = id;
            this.isNotEnableSelect = isNotEnableSelect;

        }
    }

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dm = getResources().getDisplayMetrics();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);
        // When an attribute is absent, the spacing defaults stay raw pixel counts, while row
        // height and padding are their dp defaults times density, for example 30 × 2.0 = 60 px on
        // a density-2 screen.
        LEFT_RIGHT_SPACE = typedArray.getDimensionPixelSize(R.styleable.TagLayout_leftAndRightSpace, 5);
        ROW_SPACE = typedArray.getDimensionPixelSize(R.styleable.TagLayout_rowSpace, 10);
        ROW_HEIGHT = typedArray.getDimensionPixelSize(R.styleable.TagLayout_row_h, (int) (ROW_HEIGHT * dm.density));
        ROW_PADDING = typedArray.getDimensionPixelSize(R.styleable.TagLayout_row_padding, (int) (ROW_PADDING * dm.density));
        LINE_NUM = typedArray.getInteger(R.styleable.TagLayout_lineNum, 0);

        ROW_Text_SELECTED = typedArray.getInteger(R.styleable.TagLayout_rowSelectColor, ROW_Text_SELECTED);
        ROW_Text_UN_SELECTED = typedArray.getInteger(R.styleable.TagLayout_rowUnSelectColor, ROW_Text_UN_SELECTED);
        // Replaces the colour initializer with a drawable resource id, or 0 when absent, which
        // createLable turns into a flat grey background.
        ROW_BG = typedArray.getResourceId(R.styleable.TagLayout_rowBg, 0);
        IS_SINGLE_CHOOSE = typedArray.getBoolean(R.styleable.TagLayout_is_single_choose, IS_SINGLE_CHOOSE);

        typedArray.recycle();
        LogUtils.verbose(TAG, "ROW_SPACE=" + ROW_SPACE + "   LEFT_RIGHT_SPACE=" + LEFT_RIGHT_SPACE);
    }


    public TextView currentTag;
    /**
     * 创建 TextView
     */
    public TextView createLable(final Tag lable) {
        // Builds one tag view whose selected state and colour come from lableSelected at creation,
        // so views rebuilt later keep the current highlight.
        final TextView tv = new TextView(getContext());
        if (ROW_BG == 0) {
            tv.setBackgroundColor(Color.parseColor("#d9d9d9"));
        }else {
            tv.setBackgroundResource(ROW_BG);
        }
        tv.setText(Html.fromHtml(lable.getTag()));
        tv.setTextSize(12);
        // The Tag is attached to the view so code holding only the view, such as the TagClick
        // callback, can read it back with getTag.
        tv.setTag(lable);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Gravity is re-applied before and during every draw of this view while it is attached.
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv.setGravity(Gravity.CENTER);
                return true;
            }
        };
        final ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                tv.setGravity(Gravity.CENTER);
            }
        };
        tv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                v.getViewTreeObserver().addOnDrawListener(drawListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                v.getViewTreeObserver().removeOnDrawListener(drawListener);
            }
        });

        if (lableSelected.contains(lable)) {
            tv.setSelected(true);
            tv.setTextColor(ROW_Text_SELECTED);
        } else {
            tv.setSelected(false);
            tv.setTextColor(ROW_Text_UN_SELECTED);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-choice mode: clicking the selected tag clears it, and clicking another
                // replaces the whole selection with this tag.
                if (IS_SINGLE_CHOOSE) {
                    if (lableSelected.contains(lable)) {
                        tv.setSelected(false);
                        tv.setTextColor(ROW_Text_UN_SELECTED);
                        lableSelected.remove(lable);
                    } else {
                        // Only the last clicked view is unhighlighted here; lableSelected is
                        // emptied in full on the next lines.
                        if (currentTag != null){
                            currentTag.setSelected(false);
                            currentTag.setTextColor(ROW_Text_UN_SELECTED);
                        }
                        lableSelected.clear();
                        tv.setSelected(true);
                        tv.setTextColor(ROW_Text_SELECTED);
                        lableSelected.add(lable);
                    }
                } else {
                    // Multi-choice mode toggles this tag alone; the view's selected flag, not the
                    // list, decides whether to add or remove.
                    tv.setSelected(!tv.isSelected());
                    if (tv.isSelected()) {
                        tv.setTextColor(ROW_Text_SELECTED);
                        lableSelected.add(lable);
                    } else {
                        tv.setTextColor(ROW_Text_UN_SELECTED);
                        lableSelected.remove(lable);
                    }
                }
                // Recorded after either branch, so it may hold a view that was just deselected.
                currentTag = tv;
                if (tagClick != null) {
                    // The callback receives the new state after the list has been updated.
                    tagClick.click(tv,tv.isSelected());
                }
            }
        });
        LogUtils.debug(TAG, "添加VIEW");
        return tv;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // angle is the zero-based row index; each row's bottom is angle × (childHeight +
        // ROW_SPACE) + childHeight.
        int angle = 0;
        int row_left = 0, row_right = 0, row_bottom = 0, row_top = 0;
        final int len = getChildCount();
        for (int i = 0; i < len; i++) {
            final View child = getChildAt(i);
            final int childWidth = lab_width == 0 ? child.getMeasuredWidth() : lab_width;
            final int childHeight = child.getMeasuredHeight();
            row_right = row_left + childWidth;
            row_bottom = angle * (childHeight + ROW_SPACE) + childHeight;

            // In free-width mode a tag wraps once its right edge would pass the view's width minus
            // LEFT_RIGHT_SPACE. In fixed-column mode it may run right up to the width.
            if (row_right > ((r - l) - (lab_width == 0 ? LEFT_RIGHT_SPACE : 0))) {
                // On wrap the tag starts at x = 0 of the next row. Example: width 300, gap 5,
                // widths of 120 give tags at 0–120 and 125–245. The third would end at 370 > 295,
                // so it moves to 0–120 on row 1, whose top with height 60 and ROW_SPACE 10 is 70.
                row_right = childWidth;
                angle++;
                row_bottom = angle * (childHeight + ROW_SPACE) + childHeight;
            }
            row_left = row_right - childWidth;
            row_top = row_bottom - childHeight;

            LogUtils.debug(TAG, "left = " + row_left + " top = " + row_top + " right = " + row_right + " botom = " + row_bottom);
            child.layout(row_left, row_top, row_right, row_bottom);
            // Re-measures the child at exactly the size it was laid out with, so in fixed-column
            // mode its measured width matches lab_width.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            row_left = row_right + LEFT_RIGHT_SPACE;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their natural widths are available for the row count
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mTotalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300, LINE_NUM 3, gap 5 gives (300 − 10) / 3 = 96, then 95 after
        // calculateLabWidth subtracts a half and truncates.
        lab_width = calculateLabWidth(mTotalWidth, LINE_NUM);
        // With an exact height the spec size is kept and resetView is not called, so row height
        // and padding are applied only in the other modes, where every child must be a TextView
        // for the cast below.
        if (mode != MeasureSpec.EXACTLY) {
            int angle = 1;
            final int len = this.getChildCount();
            if (len <= 0) {
                heightSize = 0;
            } else {
                int remaining = mTotalWidth;
                for (int i = 0; i < len; i++) {
                    View child = this.getChildAt(i);
                    TextView tag = (TextView) child;
                    // Sets padding and ROW_HEIGHT layout params; since measureChildren already
                    // ran, they take effect from the next measure pass.
                    resetView(tag);

                    final int childW = lab_width > 0 ? lab_width : child.getMeasuredWidth();
                    // remaining counts the free width in the current row; a tag that does not fit
                    // opens a new row and uses its width there, and every tag then also uses one
                    // gap.
                    if (remaining >= childW) {
                        remaining -= childW;
                    } else {
                        angle++;
                        remaining = mTotalWidth - childW;
                    }
                    remaining = remaining - LEFT_RIGHT_SPACE;
                }
                // Every row is taken to be as tall as the first child.
                int height = this.getChildAt(0).getMeasuredHeight();
                // Fixed columns: rows = ceil(len / LINE_NUM), so 7 tags in 3 columns give 3 rows
                // and a height of 3h + 2 × ROW_SPACE.
                if (LINE_NUM != 0) {
                    int i = len % LINE_NUM;
                    int line = len / LINE_NUM;
                    if (i != 0) {
                        line = line + 1;
                    }
                    heightSize = line * height + (line - 1) * ROW_SPACE;
                } else {
                    heightSize = angle * height + (angle - 1) * ROW_SPACE;
                }
            }
        }
        // Width is always the spec size, whatever its mode.
        setMeasuredDimension(mTotalWidth, heightSize);
    }

    /**
     * 计算item 宽度
     */
    public int calculateLabWidth(int total, int num) {
        if (num == 0) {
            return 0;
        }
        // Splits the width left after num − 1 gaps; ww is whole, so subtracting 0.5 and truncating
        // yields ww − 1 whenever ww is positive.
        int ww = (total - LEFT_RIGHT_SPACE * (num - 1)) / num;
        return (int) (ww - 0.5);
    }

    /**
     * 重置TextView属性
     */
    public void resetView(TextView tag) {
        // LinearLayout params are used for their gravity field; the MATCH_PARENT height is
        // overwritten by ROW_HEIGHT below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        tag.setPadding(ROW_PADDING, 0, ROW_PADDING, 0);
        layoutParams.height = ROW_HEIGHT;
        tag.setLayoutParams(layoutParams);
    }

    public List<Tag> getSelectedLables() {
        // Returns the live list that the click handlers modify, not a copy.
        return lableSelected;
    }

    public TagClick getTagClick() {
        return tagClick;
    }


    /**
     * 清除所选中的标签
     */
    public void cleanLables() {
        // Rebuilds every view from lables with an empty selection, so all tags show unselected.
        lableSelected.clear();
        removeAllViews();
        if (null != lables && lables.size() > 0) {
            for (final Tag lable : lables) {
                addView(createLable(lable));
            }
        }
    }

    public void setTagClick(TagClick tagClick) {
        this.tagClick = tagClick;
    }

    public interface TagClick {
        void click(View v, boolean isSelect);
    }

    public void setLables(final List<Tag> lables, boolean isAdd) {
        if (this.lables == null) {
            this.lables = new ArrayList<>();
        }
        if (isAdd) {
            // Appending mutates the stored list, which may be one a caller passed earlier; lables
            // must be non-null here.
            this.lables.addAll(lables);
        } else {
            // Clears the previous list in place before swapping references, so a caller still
            // holding that list sees it emptied; passing the same list skips the clear.
            if (this.lables != lables) {
                this.lables.clear();
            }
            this.lables = lables;
            lableSelected.clear();
            removeAllViews();
        }
        // Iterates the argument, so in append mode only the new tags get views, and existing views
        // and selection stay.
        if (null != lables && lables.size() > 0) {
            for (final Tag lable : lables) {
                addView(createLable(lable));
            }
        }
        invalidate();
    }
}
