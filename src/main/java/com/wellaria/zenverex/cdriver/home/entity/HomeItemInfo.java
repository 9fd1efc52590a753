/*
 * Holds one item's position, total count, label and selected flag, all set by the constructor;
 * only the selected flag can change afterwards, through its setter, while the other three stay
 * fixed.
 */
package com.wellaria.zenverex.cdriver.home.entity;

public class HomeItemInfo {
    private int position;
    private int total;
    private String label;
    private boolean selected;

    public HomeItemInfo(int position, int total, String label, boolean selected) {
        this.position = position;
        this.total = total;
        this.label = label;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public int getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
