/*
 * Shows a list of provider components in a RecyclerView and hands each row's events to the hosting
 * activity. newInstance packs the list into the fragment's arguments. onAttach requires the host
 * context to implement ProviderComponentListener, and onViewCreated reads the list back and binds
 * an adapter built with that listener. The listener is cleared in onDetach, so the adapter is only
 * bound while the fragment is attached.
 */
package com.pellenia.pellenia.qr.fragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pellenia.pellenia.R
import com.pellenia.pellenia.products.features.models.ProviderComponent
import com.pellenia.pellenia.products.features.views.adapters.ProviderComponentListener
import com.pellenia.pellenia.products.features.views.adapters.ProviderComponentsAdapter

class ProductProviderComponentFragment : Fragment() {

    /**
     * Set in onAttach from the host context and cleared in onDetach. While it is null,
     * showProviderComponents binds nothing.
     */
    private var listener: ProviderComponentListener? = null
    /**
     * Starts empty, so a fragment created without arguments still gets an adapter, over an empty
     * list.
     */
    private var providerComponentList: List<ProviderComponent> = ArrayList()

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that does not implement the interface fails at attach time instead of later
        // showing no list.
        listener = if (context is ProviderComponentListener) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement " + ProviderComponentListener::class.java.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_provider_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            providerComponentList = it.getParcelableArrayList(ARGS_QR_PRODUCT_PROVIDER_COMPONENT)
        }
        showProviderComponents(providerComponentList)
    }

    private fun showProviderComponents(providerComponentList: List<ProviderComponent>) {
        listener?.let {
            val adapter = ProviderComponentsAdapter(providerComponentList, it)
            // The view is non-null here because this runs from onViewCreated, after onCreateView
            // has returned the inflated layout.
            view!!.findViewById<RecyclerView>(R.id.providerComponents).layoutManager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.providerComponents).adapter = adapter
        }
    }

    companion object {
        private const val ARGS_QR_PRODUCT_PROVIDER_COMPONENT = "ARGS_QR_PRODUCT_PROVIDER_COMPONENT"

        @JvmStatic
        fun newInstance(list: List<ProviderComponent>): ProductProviderComponentFragment {
            val bundle = Bundle()
            // The list is copied into an ArrayList because Bundle.putParcelableArrayList only
            // accepts that type.
            bundle.putParcelableArrayList(ARGS_QR_PRODUCT_PROVIDER_COMPONENT, ArrayList(list))
            return ProductProviderComponentFragment().apply {
                arguments = bundle
            }
        }
    }
}
