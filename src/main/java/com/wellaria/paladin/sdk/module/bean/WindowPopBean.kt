/*
 * Carries a popup's title, subtitle styling and list of action entries across Android Parcel
 * boundaries. WindowPopBean writes its scalar fields, then the item count, then hands each
 * ActionItem to its own writeToParcel. Its creator reads the same fields in the same order and
 * uses the count to rebuild the list through ActionItem.CREATOR. Any change to the fields must
 * keep the write and read sequences identical.
 */
package com.wellaria.paladin.sdk.module.bean

import android.os.Parcel
import android.os.Parcelable

data class WindowPopBean(
    var title: String? = null,
    var subTitle: String? = null,
    var subTitleFontSize: Int = 14,
    var subTitleColor: String? = null,
    var actionItems: MutableList<ActionItem> = mutableListOf()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeInt(subTitleFontSize)
        parcel.writeString(subTitleColor)
        // The size goes in before the items so the reader knows how many to read; an empty list
        // writes 0 and no items.
        parcel.writeInt(actionItems.size)
        actionItems.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        private class WindowPopBeanCreator : Parcelable.Creator<WindowPopBean> {
            override fun createFromParcel(source: Parcel): WindowPopBean {
                val title = source.readString()
                val subTitle = source.readString()
                val subTitleFontSize = source.readInt()
                // Fourth value read, so it lands in subTitleColor through the constructor's
                // positional order.
                val subtitleFontColor = source.readString()
                val size = source.readInt()
                // Capacity comes from the stored count; with 0, repeat runs no iterations and an
                // empty list results.
                val actionItems = ArrayList<ActionItem>(size)
                repeat(size) {
                    actionItems.add(ActionItem.CREATOR.createFromParcel(source))
                }
                return WindowPopBean(title, subTitle, subTitleFontSize, subtitleFontColor, actionItems)
            }

            override fun newArray(size: Int): Array<WindowPopBean?> {
                return arrayOfNulls(size)
            }

        }

        @JvmField
        val CREATOR: Parcelable.Creator<WindowPopBean> = WindowPopBeanCreator()
    }

    data class ActionItem(
        var title: String? = null,
        var isHighlight: Boolean = false
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // Boolean is stored as 1 or 0; the reader treats any nonzero int as true.
            parcel.writeInt(if (isHighlight) 1 else 0)
        }

        companion object {
            private class ActionItemCreator : Parcelable.Creator<WindowPopBean.ActionItem> {
                override fun createFromParcel(source: Parcel): WindowPopBean.ActionItem {
                    val title = source.readString()
                    val isHighlight = source.readInt() != 0
                    return WindowPopBean.ActionItem(title, isHighlight)
                }

                override fun newArray(size: Int): Array<WindowPopBean.ActionItem?> {
                    return arrayOfNulls(size)
                }

            }

            @JvmField
            val CREATOR: Parcelable.Creator<WindowPopBean.ActionItem> = ActionItemCreator()
        }
    }
}
