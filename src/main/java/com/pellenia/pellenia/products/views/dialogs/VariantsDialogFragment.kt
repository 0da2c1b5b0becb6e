/*
 * Shows the values of a product's first feature variant in a centred dialog and reports the
 * matching product xid as soon as a value is tapped. newInstance stores the VariantsContainer in
 * the arguments. onCreateDialog sizes the window relative to the screen, and setupDialog fills the
 * list and wires the tap callback. A tap updates availability for feature 0, looks up the matching
 * product variant, notifies the listener when one is found, and then dismisses. There is no
 * separate apply step.
 */
package com.pellenia.pellenia.products.views.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pellenia.pellenia.R
import com.pellenia.pellenia.products.models.VariantsContainer
import com.pellenia.pellenia.products.views.ProductDetailActivity
import com.pellenia.pellenia.products.views.adapters.VariantsDialogAdapter

class VariantsDialogFragment : DialogFragment() {

    /**
     * Reuses the bottom sheet's callback type; it is set only when hosted by a
     * ProductDetailActivity and cleared on detach.
     */
    private var listener: VariantsBottomSheetDialog.ProductVariantsListener? = null

    companion object {
        private val EXTRA_VARIANTS_CONTAINER = "variants_container"

        @JvmStatic
        fun newInstance(variantsContainer: VariantsContainer) = VariantsDialogFragment().apply {
            val bundle = Bundle()

            bundle.putParcelable(EXTRA_VARIANTS_CONTAINER, variantsContainer)
            arguments = bundle
        }
    }

    /**
     * Reads the container fresh from the arguments on each access and throws if the fragment was
     * built without newInstance.
     */
    private val variantsContainer: VariantsContainer?
        get() = arguments!!.getParcelable(EXTRA_VARIANTS_CONTAINER)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ProductDetailActivity
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.variants_dialog, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setupDialog(v)
    }

    /**
     * The window is sized to 88% of the screen width and 82% of its height, truncated. For
     * example, a 1080×1920 screen gives 950×1574.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = RelativeLayout(activity)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        layout.layoutParams = params

        val dialog = Dialog(activity)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)


        val displayMetrics = activity?.resources?.displayMetrics

        if (displayMetrics != null) {
            // Size the dialog relative to the screen
            val heightVariant: Int = (displayMetrics.heightPixels * 0.82).toInt()
            val widthVariant: Int = (displayMetrics.widthPixels * 0.88).toInt()


            dialog.window?.setLayout(widthVariant, heightVariant)

            return dialog
        } else {
            // When there is no activity to take display metrics from, the default dialog is
            // returned unsized.
            return super.onCreateDialog(savedInstanceState)
        }
    }

    private fun setupDialog(v: View) {
        val closeBtn = v.findViewById<ImageView>(R.id.closeBtn)
        variantsContainer?.let {
            // Only the first feature variant is used. With no container or feature list, nothing
            // is filled in and the close button gets no click handler.
            it.featureVariants?.let { it[0] }?.let { variant ->
                val title = v.findViewById<TextView>(R.id.title)
                val rvVariants = v.findViewById<RecyclerView>(R.id.rvVariants)

                closeBtn.setOnClickListener { dismiss() }
                title.text = variant.name
                val adapter = VariantsDialogAdapter(object : VariantsDialogAdapter.Listener {

                    override fun onVariantSelected(featureVarValPos: Int) {
                        variantsContainer?.let { container ->
                            container.updateAvailability(0, featureVarValPos)

                            // When no product variant matches the chosen value, nothing is
                            // reported, but the dialog still dismisses.
                            container.getProductVariantIndex()?.let { position ->
                                listener?.onProductVariantsSelected(container.productVariants[position].xid)
                            }

                            dismiss()
                        }
                    }
                })


                rvVariants.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                rvVariants.adapter = adapter
                adapter.loadVariants(variant.values)

                // Brings the feature's currently selected value into view by its position in the
                // values list.
                rvVariants.scrollToPosition(variant.values.indexOf(variant.selectedValue))
            }
        }
    }
}
