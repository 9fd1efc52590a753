/*
 * Shows the waiting-grab notice through the activity extension and reads its text from the
 * fragment found by tag. It then advances the main looper's clock past the auto-close delay, and
 * the notice must have closed.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.showWaitingGrabResultDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Back while a grab is pending shows "wait for the result", which closes itself after 1.5 s. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaitingGrabResultDialogTest {

    @Test
    fun waitNoticeShowsAndClosesItself() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.showWaitingGrabResultDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val notice = activity.supportFragmentManager.findFragmentByTag("WaitingGrabResultDialog") as DialogFragment
        assertEquals("请等待抢单结果", notice.requireView().findViewById<TextView>(R.id.tv_toast).text.toString())

        // 1600 ms is 100 ms past the 1.5 s delay, so the posted close has run; idleFor moves the
        // paused looper's clock rather than sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        // A null dialog also counts as not showing.
        assertFalse(notice.dialog?.isShowing ?: false)
    }
}
