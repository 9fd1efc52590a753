/*
 * Shows a popup with a title, a subtitle and a list of action buttons, all read from a JSON string
 * that getInstance stores in the arguments under "data". onViewCreated parses that JSON into a
 * WindowPopBean, fills in the texts and picks a two-column grid or a vertical list before
 * attaching GeneralDialogAdapter. A tap is sent back as a fragment result keyed by the dialog's
 * tag, and the dialog then dismisses itself. The isShowing flag stops show from adding the
 * fragment twice and is cleared on dismissal or a failed commit. onStart widens the window to full
 * width with side padding and a transparent background.
 */
package com.wellaria.paladin.sdk.ui.component.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.wellaria.paladin.sdk.jsruntime.R
import com.wellaria.paladin.sdk.module.bean.WindowPopBean
import com.wellaria.paladin.sdk.utils.JSONUtils
import com.wellaria.paladin.sdk.utils.PaladinLog
import com.wellaria.paladin.sdk.utils.StringUtils2

class PaladinGeneralDialog : DialogFragment() {

    private var popBean: WindowPopBean? = null
    /**
     * Set in show before the commit and cleared in onDismiss or when the commit fails, so a second
     * show while open does nothing.
     */
    private var isShowing: Boolean = false

    companion object {
        fun getInstance(data: String): PaladinGeneralDialog {
            val fragment = PaladinGeneralDialog()
            val args = Bundle().apply { putString("data", data) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature has to be requested before the dialog gets its content, so it is
        // done here rather than in onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val padding =
                resources.getDimensionPixelSize(R.dimen.paladin_general_dialog_horizontal_margin)
            // With full width, the decor view padding below is what leaves the margin on each
            // side.
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(padding, 0, padding, 0)
            // Assigning the attributes back is what applies the changed width to the window.
            window.attributes = window.attributes
            // Bundle.getInt gives 0 for an absent key, so setWindowAnimations(0) runs when
            // arguments exist. Skipping happens only when arguments is null.
            window.setWindowAnimations(arguments?.getInt("window_animations") ?: return@let)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.paladin_general_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When this yields null, the let block below is skipped, recyclerMessage stays null, and
        // the dialog dismisses itself.
        val data = JSONUtils.optFromJsonString(
            arguments?.getString("data"),
            WindowPopBean::class.java
        )
        this.popBean = data
        val recyclerMessage: RecyclerView? = data?.let {
            val titleTextView = view.findViewById<MaterialTextView>(R.id.dialog_title)!!
            if (StringUtils2.isBlank(it.title)) {
                titleTextView.visibility = View.GONE
            } else {
                titleTextView.visibility = View.VISIBLE
                titleTextView.text = it.title
            }

            val subTitleTextView = view.findViewById<MaterialTextView>(R.id.dialog_sub_title)!!
            if (StringUtils2.isBlank(it.subTitle)) {
                subTitleTextView.visibility = View.GONE
            } else {
                subTitleTextView.visibility = View.VISIBLE
                subTitleTextView.text = it.subTitle
                // TextView.setTextSize(float) uses sp, so a value of 14 means 14sp.
                subTitleTextView.textSize = it.subTitleFontSize.toFloat()
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for strings it does not recognise.
                subTitleTextView.setTextColor(Color.parseColor(it.subTitleColor))
            }

            view.findViewById<RecyclerView>(R.id.dialog_message)!!.apply {
                // Exactly two actions sit side by side in two columns. Any other count, for
                // example three, gives three stacked rows with line-coloured dividers.
                if (it.actionItems.size == 2) {
                    setLayoutManager(GridLayoutManager(context, 2))
                    val decoration = CustomDecoration(context, 0, false)
                    decoration.setDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.dialog_divider_item, null
                        )
                    )
                    addItemDecoration(decoration)
                } else {
                    val layoutManager = LinearLayoutManager(context)
                    setLayoutManager(layoutManager)
                    val dividerItemDecoration = DividerItemDecoration(context,
                        layoutManager.orientation)
                    dividerItemDecoration.setDrawable(
                        ColorDrawable(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.paladin_base_line,
                                null
                            )
                        )
                    )
                    addItemDecoration(dividerItemDecoration)
                }
                // The click callback is attached right after the adapter, before any row can be
                // tapped.
                setAdapter(GeneralDialogAdapter(it.actionItems))
                (adapter as GeneralDialogAdapter).setItemClickListener { position ->
                    onClickItemAction(position)
                }
            }
        }
        // This is null only when parsing produced no bean, so there is nothing to show.
        if (recyclerMessage == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If commit runs after the host's state is saved, it throws IllegalStateException. The
        // catch resets the flag so a later show can try again.
        try {
            if (!isShowing) {
                isShowing = true
                val beginTransaction = manager.beginTransaction()
                beginTransaction.add(this, tag)
                beginTransaction.commit()
            }
        } catch (e: IllegalStateException) {
            PaladinLog.error("Can not perform this action after onSaveInstanceState")
            isShowing = false

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the flag lets the same instance be shown again later.
        isShowing = false
    }

    // Reports the chosen item index as a fragment result under this dialog's tag, then closes.
    private fun onClickItemAction(value: Int) {
        // The index is stored under "item_action_value". It reaches a listener registered on the
        // parent fragment manager under the same key, which is the tag or "common_dialog_fragment"
        // when there is no tag.
        parentFragmentManager.setFragmentResult(tag ?: "common_dialog_fragment", Bundle().apply { putInt("item_action_value", value) })
        dismiss()
    }
}
