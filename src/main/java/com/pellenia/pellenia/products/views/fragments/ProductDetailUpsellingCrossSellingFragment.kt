/*
 * Shows a product together with its cross-selling items, lets the user tick or untick each item,
 * and hands the matching option to the host activity when Buy is tapped. newInstance packs the
 * product into the arguments, and onCreate reads it back. onViewCreated then fills the header and
 * inflates one checkbox row per item. optionSet holds the ids of the ticked items and is the
 * shared state. Each checkbox change edits it, asks crossSelling.findOption for the option
 * matching the set, and redraws the totals through updateView. The host must implement Listener,
 * or onAttach throws.
 */
package com.pellenia.pellenia.products.views.fragments

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pellenia.pellenia.R
import com.pellenia.pellenia.network.ImageRequest
import com.pellenia.pellenia.products.models.ProductDetailCrossSelling
import com.pellenia.pellenia.products.network.models.ItemCrossSelling
import com.pellenia.pellenia.products.network.models.OptionCrossSelling

class ProductDetailUpsellingCrossSellingFragment : Fragment() {

    /**
     * Receives the option chosen on Buy; onAttach stores the attaching context as the only
     * receiver.
     */
    interface Listener {
        fun onOptionSelect(option: OptionCrossSelling)
    }

    /**
     * Null until onCreate reads the arguments, and stays null when the fragment was built without
     * newInstance. In that case no rows are built and Buy does nothing.
     */
    var mProductDetail: ProductDetailCrossSelling? = null
    /**
     * Ids of the ticked items; being a set, ticking an item again adds no duplicate. It starts
     * empty and fills as rows are added, because every row starts ticked.
     */
    var optionSet = mutableSetOf<String>()

    /**
     * Interface for activities that want to receive interaction
     * from this fragment.
     */
    lateinit var mCallback: Listener

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Failing here at attach time keeps the lateinit mCallback from being read uninitialised
        // on the first Buy tap.
        if (context !is Listener) {
            throw RuntimeException(context.toString() + " must implement " + Listener::class.java.name)
        }

        mCallback = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mProductDetail = arguments?.getParcelable(ARGS_PRODUCT_DETAIL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_upselling_cross_selling, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mProductDetail?.let {
            setStartView(it)
        }
        // Set even when mProductDetail is null; the click then finds no option and does nothing.
        setListener()
    }

    private fun setListener() {
        view!!.findViewById<Button>(R.id.btnBuy).setOnClickListener {
            // The callback fires only when findOption returns an option for the current set, so a
            // tap with no match is ignored.
            val selectedOption = mProductDetail?.crossSelling?.findOption(optionSet)
            if (selectedOption != null) {
                mCallback.onOptionSelect(selectedOption)
            }
        }

    }

    private fun setStartView(mProductDetail: ProductDetailCrossSelling) {
        view!!.findViewById<TextView>(R.id.nameProductCrossSelling).text = mProductDetail.description
        view!!.findViewById<TextView>(R.id.price).text = mProductDetail.price.priceDescription

        // The struck-through list price and discount are filled only when a discount description
        // exists; otherwise those views keep their layout text.
        if (mProductDetail.price.discountDescription != null) {
            view!!.findViewById<TextView>(R.id.discount).text = mProductDetail.price.discountDescription
            view!!.findViewById<TextView>(R.id.priceStrike).text = mProductDetail.price.listPriceDescription
            view!!.findViewById<TextView>(R.id.priceStrike).paintFlags = view!!.findViewById<TextView>(R.id.priceStrike).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The image is requested only while the fragment has a context.
        context?.let { ctx ->
            ImageRequest(ctx, mProductDetail.webUrl, view!!.findViewById(R.id.imageProductCrossSelling))
                    .doNotShowPlaceholderWhileRequesting()
                    .execute()
        }

        // Rows are added in list order, and each addOptions call ticks its item. After the loop
        // optionSet holds every item id, and updateView has run once per item whose set matched an
        // option.
        mProductDetail.crossSelling.itemCrossSellingList.forEach {
            addOptions(it)
        }
    }

    private fun addOptions(it: ItemCrossSelling) {
        val inflaterOptions = LayoutInflater.from(context)

        // The container is passed only for layout params; attachToRoot is false because the row is
        // added explicitly at the end.
        val viewItem: View = inflaterOptions.inflate(R.layout.fragment_upselling_cross_selling_item, view!!.findViewById(R.id.linearOptions), false)

        val productName = viewItem.findViewById(R.id.productName) as TextView
        val price = viewItem.findViewById(R.id.priceProduct) as TextView
        val priceStrike = viewItem.findViewById(R.id.priceStrike) as TextView
        val discount = viewItem.findViewById(R.id.discount) as TextView
        val productImage = viewItem.findViewById(R.id.imageProductCrossSelling) as ImageView
        val checkCrossSelling = viewItem.findViewById(R.id.checkCrossSelling) as CheckBox

        // A new row starts ticked with the blue background, and its id enters optionSet at once so
        // the totals count it.
        checkCrossSelling.isChecked = true
        productImage.setBackgroundResource(R.drawable.bg_image_cross_selling_blue)
        updateCheckBox(it)

        // The click runs after the toggle, so isChecked is already the new state. Example:
        // unticking one of three ticked items leaves two ids, and the header is redrawn from the
        // option matching those two.
        checkCrossSelling.setOnClickListener { _ ->
            if (checkCrossSelling.isChecked) {
                productImage.setBackgroundResource(R.drawable.bg_image_cross_selling_blue)
                updateCheckBox(it)
            } else {
                productImage.setBackgroundResource(R.drawable.bg_image_cross_selling_grey)
                // The id is removed before the lookup so that findOption sees the reduced set.
                optionSet.remove(it.id)
                val selectedOption = mProductDetail?.crossSelling?.findOption(optionSet)
                if (selectedOption != null) {
                    updateView(selectedOption)
                }
            }
        }

        context?.let { ctx ->
            ImageRequest(ctx, it.url, productImage)
                    .doNotShowPlaceholderWhileRequesting()
                    .execute()
        }

        productName.text = it.description
        price.text = it.price.priceDescription
        if (it.price.discountDescription != null) {
            priceStrike.text = it.price.listPriceDescription
            priceStrike.paintFlags = priceStrike.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            discount.text = it.price.discountDescription

        }
        view!!.findViewById<LinearLayout>(R.id.linearOptions).addView(viewItem)
    }

    private fun updateView(productSelected: OptionCrossSelling) {
        if (productSelected.discount != null) {
            // The title string takes the discount as its argument and is parsed as HTML before
            // being set as spannable text.
            val spanned = Html.fromHtml(getString(R.string.product_detail_cross_selling_title_price, productSelected.discount))
            view!!.findViewById<LinearLayout>(R.id.discountContainer).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.separator).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.totalDiscount).text = productSelected.discount
            view!!.findViewById<TextView>(R.id.titleCrossSelling).setText(spanned, TextView.BufferType.SPANNABLE)
        } else {
            view!!.findViewById<TextView>(R.id.titleCrossSelling).text = Html.fromHtml(getString(R.string.product_detail_cross_selling_title))
            view!!.findViewById<LinearLayout>(R.id.discountContainer).visibility = View.GONE
        }
        // One is added for the main product, which is never in optionSet. Example: two ticked
        // items show 3.
        view!!.findViewById<TextView>(R.id.totalProducts).text = (optionSet.size + 1).toString()

        // With no item ticked the count is 1, giving the singular labels; with two or more, the
        // buy-together labels.
        if (optionSet.size + 1 < 2) {
            view!!.findViewById<Button>(R.id.btnBuy).text = resources.getString(R.string.buy)
            view!!.findViewById<TextView>(R.id.totalProductsTitle).text =
                    resources.getString(R.string.product_detail_product)
        } else {
            view!!.findViewById<Button>(R.id.btnBuy).text = resources.getString(R.string.product_detail_buy_together)
            view!!.findViewById<TextView>(R.id.totalProductsTitle).text =
                    resources.getString(R.string.product_detail_products)
        }

        view!!.findViewById<TextView>(R.id.totalProductsPrice).text = productSelected.subTotal
        view!!.findViewById<TextView>(R.id.totalPrice).text = productSelected.total

    }

    /**
     * Adds the item id and refreshes the header from the matching option; a null item is ignored.
     */
    private fun updateCheckBox(it: ItemCrossSelling?) {
        if (it != null) {
            //Add
            optionSet.add(it.id)

            val selectedOption = mProductDetail?.crossSelling?.findOption(optionSet)
            if (selectedOption != null) {
                updateView(selectedOption)
            }
        }
    }

    companion object {
        /**
         * Key shared by newInstance for writing and onCreate for reading the product.
         */
        @JvmStatic
        private val ARGS_PRODUCT_DETAIL: String = "args_product_detail"

        /**
         * The only place that sets the product argument; creating the fragment any other way
         * leaves mProductDetail null.
         */
        @JvmStatic
        fun newInstance(productDetail: ProductDetailCrossSelling): ProductDetailUpsellingCrossSellingFragment {

            val args = Bundle()
            args.putParcelable(ARGS_PRODUCT_DETAIL, productDetail)
            val fragment = ProductDetailUpsellingCrossSellingFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
