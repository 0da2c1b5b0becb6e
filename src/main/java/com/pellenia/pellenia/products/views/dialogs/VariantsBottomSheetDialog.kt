/*
 * Shows a product's variant choices in a bottom sheet and reports the chosen product xid back to
 * the host activity. newInstance stores the VariantsContainer and the starting xid in the fragment
 * arguments. setupBottomSheet reads them back, aligns the container to that xid and builds the
 * adapter from it. Each pick in the adapter comes back through onVariantSelected, which updates
 * the container through the adapter and recomputes selectedXid. Only the Apply button passes
 * selectedXid to the listener; the close button just dismisses. The listener is set in onAttach
 * and cleared in onDetach.
 */
package com.pellenia.pellenia.products.views.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.pellenia.pellenia.R
import com.pellenia.pellenia.products.models.VariantsContainer
import com.pellenia.pellenia.products.views.ProductDetailActivity
import com.pellenia.pellenia.products.views.adapters.BottomSheetProductVariantsAdapter
import com.pellenia.pellenia.products.views.adapters.ProductVariantsAdapter

class VariantsBottomSheetDialog : BottomSheetDialogFragment(), ProductVariantsAdapter.Listener {

    companion object {
        /**
         * Argument keys read by the getters below; those getters use !! on arguments, so the
         * fragment must be built with newInstance or they throw.
         */
        private val EXTRA_VARIATION_CONTAINER = "variation_container"
        private val EXTRA_PRODUCT_XID = "extra_product_xid"

        @JvmStatic
        fun newInstance(variantsContainer: VariantsContainer, xid: String) = VariantsBottomSheetDialog().apply {
            val bundle = Bundle()

            bundle.putParcelable(EXTRA_VARIATION_CONTAINER, variantsContainer)
            bundle.putString(EXTRA_PRODUCT_XID, xid)
            arguments = bundle
        }
    }

    interface ProductVariantsListener {
        fun onProductVariantsSelected(xid: String?)
    }

    /**
     * Non-null only when the host context is a ProductDetailActivity, so in any other host Apply
     * dismisses without reporting.
     */
    private var listener: ProductVariantsListener? = null
    private lateinit var adapter: BottomSheetProductVariantsAdapter
    /**
     * Xid reported on Apply; it starts as the passed-in xid and is replaced only when a selection
     * resolves to a product variant index.
     */
    private var selectedXid: String? = null


    /**
     * Re-reads the parcelable from the arguments on every access and yields null when the key is
     * absent.
     */
    private val variantsContainer: VariantsContainer?
        get() = arguments!!.getParcelable(EXTRA_VARIATION_CONTAINER)

    private val xid: String?
        get() = arguments!!.getString(EXTRA_PRODUCT_XID)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = context as? ProductDetailActivity
    }

    fun <A, B, R> ifNotNull(a: A?, b: B?, code: (A, B) -> R) {
        if (a != null && b != null) {
            code(a, b)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.variants_bottom_sheet_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Open the sheet fully expanded, skipping the collapsed state
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(android.support.design.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)
            // Expanded plus skip-collapsed means a downward swipe goes straight to hidden, which
            // dismisses the sheet.
            BottomSheetBehavior.from(bottomSheet).setHideable(true)
        }

        return dialog
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setupBottomSheet(v)
    }

    private fun setupBottomSheet(v: View) {
        val closeBtn = v.findViewById<ImageView>(R.id.closeBtn)
        val rvVariants = v.findViewById<RecyclerView>(R.id.rvVariants)

        closeBtn.setOnClickListener { dismiss() }

        // Apply dismisses first, then hands over selectedXid, which is still null when the
        // arguments lacked a container or xid.
        view!!.findViewById<LinearLayout>(R.id.btApply).setOnClickListener {
            dismiss()
            listener?.onProductVariantsSelected(selectedXid)
        }

        val variantsContainer = variantsContainer
        val xid = xid

        // When either argument is missing, the list gets no adapter and selectedXid stays null.
        if (variantsContainer != null && xid != null) {
            selectedXid = xid
            // The container state is synced to the starting xid before the adapter is built from
            // it, so the initial highlights match that product.
            variantsContainer.updateVariationsByXid(xid)
            adapter = BottomSheetProductVariantsAdapter(variantsContainer, this)
            adapter.updateXid(xid)

            rvVariants.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvVariants.adapter = adapter

            // The scroll is posted 100 ms later on the main thread's looper, after the list has
            // received its layout manager and adapter.
            Handler().postDelayed({
                adapter.scrollToPosition()
            }, 100)
        }
    }

    /**
     * ftVarPos picks the feature and ftVarValpos the value within it. If productVariantSelectIndex
     * is null afterwards, selectedXid keeps its previous value.
     */
    override fun onVariantSelected(ftVarPos: Int, ftVarValpos: Int) {
        adapter.updateVariationContainer(ftVarPos, ftVarValpos)

        adapter.productVariantSelectIndex?.let { pvSelected ->
            selectedXid = variantsContainer?.productVariants?.get(pvSelected)?.xid
        }

        Handler().postDelayed({
            adapter.scrollToPosition()
        }, 100)
    }
}
