package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), called members only: an item
 * that says which of a multi-type adapter's layouts shows it.
 */
public interface MultiItemEntity {

    int getItemType();
}
