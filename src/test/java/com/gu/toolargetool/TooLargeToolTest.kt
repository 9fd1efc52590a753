/*
 * Checks that the size tree built from a bundle totals the bundle's parcelled size and has one
 * subtree per key, each sized to fit its payload.
 */
package com.gu.toolargetool

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TooLargeToolTest {

    @Test
    fun sizeTreeMeasuresEachKeyAndKeepsTheBundle() {
        val bundle = Bundle()
        bundle.putString("small", "x")
        bundle.putByteArray("large", ByteArray(4000))

        val tree = sizeTreeFromBundle(bundle)

        assertEquals(sizeAsParcel(bundle), tree.totalSize)
        val sizes = tree.subTrees.associate { it.key to it.totalSize }
        assertEquals(setOf("small", "large"), sizes.keys)
        // A 4000-byte array must cost at least its own length once parcelled, while a
        // one-character string stays well under 100 bytes.
        assertTrue(sizes.getValue("large") >= 4000)
        assertTrue(sizes.getValue("small") < 100)
        // The key set is unchanged after measuring.
        assertEquals(setOf("small", "large"), bundle.keySet())
    }
}
