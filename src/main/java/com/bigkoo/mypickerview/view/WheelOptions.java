/*
 * setPicker stores the three item lists and fills the wheels. After that, each user move runs
 * onWheelChanged, which refills the wheels that depend on the moved one and then passes all three
 * positions to both listeners. The nested lists are indexed by positions: items2 by wheel 0's
 * value, and items3 by wheel 0's and then wheel 1's. Labels, separator and begin text only affect
 * wheels filled after they are set.
 */
package com.bigkoo.mypickerview.view;

import android.os.Build;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.mypickerview.R;
import com.bigkoo.mypickerview.d.OnOptionsSelectChangeListener;

import java.util.List;

/**
 * Up to three linked wheels (framework NumberPickers). With linkage, the second wheel shows the
 * items of the first wheel's choice and the third those of the second's.
 */
public class WheelOptions<T> {
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * When true, a refilled dependent wheel keeps its current position (clamped to the new list)
     * instead of going back to 0.
     */
    private final boolean restoreItem;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private OnOptionsSelectChangeListener selectChangeListener;
    private OnOptionsSelectChangeListener wheelListener;
    private final String[] labels = {"", "", ""};
    private String separator = "";
    private String itemBeginText = "";
    private boolean linkage = true;
    private int itemsVisible = 3;
    private float lineSpacingMultiplier = 1.6f;

    public WheelOptions(LinearLayout view, boolean restoreItem) {
        this.restoreItem = restoreItem;
        wheels[0] = view.findViewById(R.id.options1);
        wheels[1] = view.findViewById(R.id.options2);
        wheels[2] = view.findViewById(R.id.options3);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Only user moves arrive here; NumberPicker does not call this listener for setValue,
            // so the fills below never trigger it.
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index));
        }
    }

    private void onWheelChanged(int index) {
        // Example: wheel 0 moves to 2 without restoreItem, so wheel 1 gets items2[2] at position
        // 0, then wheel 2 gets items3[2][0] at position 0.
        if (linkage && index == 0) {
            fill(1, items2 == null ? null : item(items2, wheels[0].getValue()), restoreItem ? wheels[1].getValue() : 0);
        }
        // This runs after the wheel 1 refill above, so it reads wheel 1's new value; a move of
        // wheel 2 refills nothing.
        if (linkage && index <= 1) {
            List<List<T>> cities = items3 == null ? null : item(items3, wheels[0].getValue());
            fill(2, cities == null ? null : item(cities, wheels[1].getValue()), restoreItem ? wheels[2].getValue() : 0);
        }
        int[] items = getCurrentItems();
        if (selectChangeListener != null) {
            selectChangeListener.onOptionsSelectChanged(items[0], items[1], items[2]);
        }
        if (wheelListener != null) {
            wheelListener.onOptionsSelectChanged(items[0], items[1], items[2]);
        }
    }

    private static <E> E item(List<E> list, int index) {
        // An index outside the list gives null, which fill takes as no items and hides the wheel.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void fill(int wheel, List<T> items, int selected) {
        NumberPicker picker = wheels[wheel];
        // Clearing the labels first keeps the picker from pairing a new min/max range with the
        // old, possibly shorter, labels array.
        picker.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            // Null hides the wheel; an empty list keeps it visible with one blank entry.
            picker.setVisibility(items == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Each label is begin text, then the item's toString, then the separator, then this
            // wheel's label: item "5" with separator " " and label "km" shows "5 km".
            texts[i] = itemBeginText + items.get(i) + separator + labels[wheel];
        }
        picker.setVisibility(NumberPicker.VISIBLE);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // Clamps the wanted position: 7 on a 3-item wheel gives 2, and -1 gives 0.
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(0, items1, 0);
        // Refills all three wheels, so wheels 1 and 2 show the lists for wheel 0's first item.
        setCurrentItems(0, 0, 0);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        if (items1 == null) {
            return;
        }
        fill(0, items1, option1);
        // Fill order matters: wheel 1 is chosen by wheel 0's already clamped value, and wheel 2 by
        // both.
        fill(1, items2 == null ? null : item(items2, wheels[0].getValue()), option2);
        List<List<T>> cities = items3 == null ? null : item(items3, wheels[0].getValue());
        fill(2, cities == null ? null : item(cities, wheels[1].getValue()), option3);
    }

    /** The three wheels' positions. */
    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    public void setWheelListener(OnOptionsSelectChangeListener listener) {
        wheelListener = listener;
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1 == null ? "" : label1;
        labels[1] = label2 == null ? "" : label2;
        labels[2] = label3 == null ? "" : label3;
    }

    public void setSeparator(String separator) {
        this.separator = separator == null ? "" : separator;
    }

    public void setItemBeginText(String text) {
        this.itemBeginText = text == null ? "" : text;
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            // Wrapping lets a wheel step from its last item back to its first.
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setTextContentSize(int sizeSp) {
        setTextSize(sizeSp, sizeSp, sizeSp);
    }

    /** Sizes in sp; 0 keeps the wheel's own. */
    public void setTextSize(int size1, int size2, int size3) {
        int[] sizes = {size1, size2, size3};
        // NumberPicker.setTextSize exists only from API 29, so older devices keep the default
        // size; sp times scaledDensity gives pixels, e.g. 18 sp at 3.0 gives 54 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (int i = 0; i < 3; i++) {
                if (sizes[i] > 0) {
                    wheels[i].setTextSize(sizes[i] * wheels[i].getResources().getDisplayMetrics().scaledDensity);
                }
            }
        }
    }

    public void setTextColor(int color1, int color2, int color3) {
        int[] colors = {color1, color2, color3};
        // Same API 29 limit as setTextSize; below it the colours are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (int i = 0; i < 3; i++) {
                wheels[i].setTextColor(colors[i]);
            }
        }
    }

    /** How many items each wheel shows; the framework wheel keeps its own three, so this is only kept. */
    public void setItemsVisible(int count) {
        itemsVisible = count;
    }

    /** Fades the wheels' edges. */
    public void setAlphaGradient(boolean gradient) {
        for (NumberPicker wheel : wheels) {
            wheel.setVerticalFadingEdgeEnabled(gradient);
        }
    }

    /** Gravity of the wheels in their row. */
    public void setSpan(int gravity) {
        ((LinearLayout) wheels[0].getParent()).setGravity(gravity);
    }

    /** Spacing between items, as a multiple of the text size; kept, as the framework wheel spaces its own. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }
}
