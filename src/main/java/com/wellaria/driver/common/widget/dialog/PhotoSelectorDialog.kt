/*
 * Shows a bottom sheet offering camera, album or cancel, and hands the user's choice back to the
 * caller as an Observable<String>. show() builds and shows the fragment, then returns a stream
 * made by the companion's resultHelper. The camera and album buttons push a fixed string through
 * that helper and dismiss, while cancel only dismisses. Destroying the view calls notifyClose on
 * the same helper, so a choice is always emitted before the close signal. Most lifecycle callbacks
 * also report to the Argus hook, and method bodies are wrapped in matched MethodTracer start/end
 * pairs.
 */
package com.wellaria.driver.common.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wellaria.driver.common.R
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wp.apm.evilMethod.trace.MethodTracer
import io.reactivex.Observable

class PhotoSelectorDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Lives in the companion, so every PhotoSelectorDialog instance pushes values into, and
         * closes, this one helper rather than a helper of its own.
         */
        internal val resultHelper: ResultSubjectHelper<String>

        init {
            MethodTracer.start(4793217, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.<clinit>")
            resultHelper = ResultSubjectHelper()
            MethodTracer.end(4793217, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.<clinit> ()V")
        }

        @JvmStatic
        fun show(activity: FragmentActivity): Observable<String> {
            MethodTracer.start(4809874, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog\$Companion.show")
            val dialog = PhotoSelectorDialog()
            val bundle = Bundle()
            dialog.arguments = bundle
            // DialogFragment.show only commits a fragment transaction, which runs after this call
            // returns, so the subject created on the next line exists before any button can be
            // tapped.
            dialog.show(activity.supportFragmentManager, null)
            val observable = resultHelper.createSubject()
            MethodTracer.end(4809874, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog\$Companion.show (Landroidx.fragment.app.FragmentActivity;)Lio.reactivex.Observable;")
            return observable
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ArgusHookContractOwner.onFragmentLifecycle(this, "onCreateView")
        MethodTracer.start(4820193, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onCreateView")
        // attachToRoot is false because the dialog fragment places the returned view into its own
        // container itself.
        val onCreateView = inflater.inflate(R.layout.hll_common_photo_selector_dialog, container, false)
        MethodTracer.end(4820193, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;")
        return onCreateView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ArgusHookContractOwner.onFragmentLifecycle(this, "onViewCreated")
        MethodTracer.start(4781049, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // setupView finds the buttons through the fragment's view property, which is only set once
        // onCreateView has returned, so the wiring has to happen here and not in onCreateView.
        setupView()
        MethodTracer.end(4781049, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V")
    }

    override fun onResume() {
        ArgusHookContractOwner.onFragmentLifecycle(this, "onResume")
        MethodTracer.start(4793137, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onResume")
        super.onResume()
        // The parent is the sheet container hosting this view; clearing its background lets the
        // inflated layout's own background show instead of the container's fill, and the as? cast
        // skips this when the parent is not a ViewGroup.
        view?.parent?.let { it as? ViewGroup }?.setBackgroundColor(Color.TRANSPARENT)
        MethodTracer.end(4793137, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onResume ()V")
    }

    override fun onDestroyView() {
        ArgusHookContractOwner.onFragmentLifecycle(this, "onDestroyView")
        MethodTracer.start(4781109, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onDestroyView")
        super.onDestroyView()
        // Runs however the sheet goes away (button, back press or outside tap), and after a
        // click's notifyNext, so subscribers see the choice first and the close last.
        resultHelper.notifyClose()
        MethodTracer.end(4781109, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onDestroyView ()V")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        MethodTracer.start(276943207, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        // By this point the dialog window exists, so its default background is replaced with a
        // transparent one; together with onResume this leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        MethodTracer.end(276943207, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.onActivityCreated (Landroid.os.Bundle;)V")
    }

    private fun setupView() {
        MethodTracer.start(4622184, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView")
        val arguments = arguments

        (view?.findViewById<View>(R.id.btn_take_photo) as TextView).setOnClickListener {
            MethodTracer.start(4806963, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView\$lambda-1")
            // Subscribers receive exactly this string, so it must match whatever the caller
            // compares against.
            resultHelper.notifyNext("photo_selector_camera")
            // dismiss comes after notifyNext to keep the order: value first, then the notifyClose
            // from onDestroyView.
            dismiss()
            // The tracer pair is closed before the click-tracking calls, so the time spent
            // tracking is not counted in this lambda's trace.
            MethodTracer.end(4806963, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView\$lambda-1 (Lcom.wellaria.driver.common.widget.dialog.PhotoSelectorDialog;Landroid.view.View;)V")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        (view?.findViewById<View>(R.id.btn_album_choose) as TextView).setOnClickListener {
            MethodTracer.start(4823452, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView\$lambda-2")
            resultHelper.notifyNext("photo_selector_album")
            dismiss()
            MethodTracer.end(4823452, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView\$lambda-2 (Lcom.wellaria.driver.common.widget.dialog.PhotoSelectorDialog;Landroid.view.View;)V")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        (view?.findViewById<View>(R.id.btn_cancel) as TextView).setOnClickListener {
            MethodTracer.start(1224572865, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView\$lambda-3")
            // Cancel emits no value; the caller only learns of it through the notifyClose in
            // onDestroyView.
            dismiss()
            MethodTracer.end(1224572865, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView\$lambda-3 (Lcom.wellaria.driver.common.widget.dialog.PhotoSelectorDialog;Landroid.view.View;)V")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        MethodTracer.end(4622184, "com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog.setupView ()V")
    }

    // Lifecycle callbacks reported to the Argus hook
    override fun onCreate(savedInstanceState: Bundle?) {
        // Unlike the callbacks above, these report to the hook after super has run.
        super.onCreate(savedInstanceState)
        ArgusHookContractOwner.onFragmentLifecycle(this, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        ArgusHookContractOwner.onFragmentLifecycle(this, "onDestroy")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        ArgusHookContractOwner.onFragmentLifecycle(this, "onHiddenChanged")
    }

    override fun onPause() {
        super.onPause()
        ArgusHookContractOwner.onFragmentLifecycle(this, "onPause")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ArgusHookContractOwner.onFragmentLifecycle(this, "onSaveInstanceState")
    }

    override fun onStart() {
        super.onStart()
        ArgusHookContractOwner.onFragmentLifecycle(this, "onStart")
    }

    override fun onStop() {
        super.onStop()
        ArgusHookContractOwner.onFragmentLifecycle(this, "onStop")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        ArgusHookContractOwner.onFragmentLifecycle(this, "onViewStateRestored")
    }
}
