/*
 * Measures how many bytes a Bundle takes when written to a Parcel, and how much of that each key
 * adds. sizeTreeFromBundle removes keys one at a time, re-measuring after each removal, then
 * restores the Bundle from a copy and returns a one-level SizeTree.
 */
package com.gu.toolargetool

import android.os.Bundle
import android.os.Parcel

fun sizeTreeFromBundle(bundle: Bundle): SizeTree {
    val children = ArrayList<SizeTree>(bundle.size())
    val backup = Bundle(bundle)
    try {
        var priorSize = sizeAsParcel(bundle)
        for (key in backup.keySet()) {
            // Each key's size is the drop in parcel size after removing it. For example, going
            // from 500 to 380 gives that key 120.
            bundle.remove(key)
            val afterRemove = sizeAsParcel(bundle)
            children.add(SizeTree(key, priorSize - afterRemove, emptyList()))
            priorSize = afterRemove
        }
    } finally {
        // Runs even if measuring throws, so the caller's Bundle always gets its entries back.
        bundle.putAll(backup)
    }
    val tree = SizeTree("Bundle${System.identityHashCode(bundle)}", sizeAsParcel(bundle), children)
    return tree
}

fun sizeAsParcel(bundle: Bundle): Int {
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(bundle)
        return parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}
