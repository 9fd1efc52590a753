/*
 * Calls the binding adapter bindingFlowLayout directly on new FlowLayouts, given one goods
 * category with two pictures. The goods row must show those pictures, and a row of another
 * category must hide.
 */
package com.wellaria.zenverex.cdriver.order.page.bindingadapter

import android.app.Application
import android.view.View
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory
import com.wellaria.zenverex.cdriver.order.page.widget.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A point's photo row shows the thumbnails of its own category only, and hides when the point has none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageFlowAdapterTest {

    @Test
    fun photoRowShowsOnlyItsCategory() {
        val categories = listOf(FileCategory().apply {
            fileType = FileCategory.TYPE_GOODS
            fileList = listOf(FileCategory.PicFile("http://127.0.0.1/1.jpg"), FileCategory.PicFile("http://127.0.0.1/2.jpg"))
        })
        val goods = FlowLayout(RuntimeEnvironment.getApplication())
        ImageFlowAdapter.bindingFlowLayout(goods, categories, FileCategory.TYPE_GOODS, null)
        // After a second bind there must still be two children, so a rebind replaces the
        // thumbnails rather than adding to them.
        ImageFlowAdapter.bindingFlowLayout(goods, categories, FileCategory.TYPE_GOODS, null)
        assertEquals(View.VISIBLE, goods.visibility)
        assertEquals(2, goods.childCount)

        val receipts = FlowLayout(RuntimeEnvironment.getApplication())
        // There is no receipt category in the list, so the receipt row must be hidden.
        ImageFlowAdapter.bindingFlowLayout(receipts, categories, FileCategory.TYPE_RECEIPT, null)
        assertEquals(View.GONE, receipts.visibility)
    }
}
