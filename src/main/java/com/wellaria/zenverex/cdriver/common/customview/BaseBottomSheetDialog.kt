/*
 * Base bottom sheet that inflates a shared shell layout, makes the shell's parent transparent,
 * then inflates the subclass's layout into the shell's fl_content_container. It calls
 * onContentReady once that content is attached.
 */
package com.wellaria.zenverex.cdriver.common.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wellaria.zenverex.cdriver.common.R

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Subclass layout resource, inflated and added to fl_content_container on each onViewCreated.
     */
    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, for the transparent style to apply.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.hll_app_common_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )

        LayoutInflater.from(requireContext())
            .inflate(layoutId, this.view?.findViewById(R.id.fl_content_container), false)
            .let {
                // The container is passed only so the inflated view gets its layout params (attach
                // is false), and then it is added here. The !! throws if the shell layout lacks
                // fl_content_container.
                this.view?.findViewById<FrameLayout>(R.id.fl_content_container)!!.addView(it)
            }

        // Runs after the content is attached, so overrides can look up views inside layoutId.
        onContentReady()
    }

    open fun onContentReady(){

    }

}
