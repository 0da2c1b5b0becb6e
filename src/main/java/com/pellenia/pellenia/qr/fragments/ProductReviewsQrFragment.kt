/*
 * Shows one Reviews object as a list in a RecyclerView. newInstance stores the Reviews as a
 * parcelable argument, and onViewCreated reads it back and binds a ProductReviewsAdapter with a
 * LinearLayoutManager. The layout must contain a RecyclerView with id rvReviews.
 */
package com.pellenia.pellenia.qr.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pellenia.pellenia.R
import com.pellenia.pellenia.products.network.models.Reviews
import com.pellenia.pellenia.products.views.adapters.ProductReviewsAdapter

class ProductReviewsQrFragment : Fragment() {

    /**
     * Read again from the arguments each time the view is created, so it follows the Bundle rather
     * than any earlier state.
     */
    private var reviews: Reviews? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reviews_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reviews = arguments?.getParcelable(ARGS_QR_PRODUCT_REVIEWS)
        val context = context
        // If there is no context or no reviews argument, the RecyclerView is left with no adapter
        // and shows nothing.
        if (context != null && reviews != null) {
            val adapter = ProductReviewsAdapter(context, reviews!!, true, false)
            this.view!!.findViewById<RecyclerView>(R.id.rvReviews).layoutManager = LinearLayoutManager(context)
            this.view!!.findViewById<RecyclerView>(R.id.rvReviews).adapter = adapter
        }
    }

    companion object {
        private const val ARGS_QR_PRODUCT_REVIEWS = "ARGS_QR_PRODUCT_REVIEWS"

        @JvmStatic
        fun newInstance(review: Reviews): ProductReviewsQrFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARGS_QR_PRODUCT_REVIEWS, review)
            return ProductReviewsQrFragment().apply {
                arguments = bundle
            }
        }
    }
}
