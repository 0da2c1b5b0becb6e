/*
 * Collects scanned products and hands their xids to the products comparator screen. The first
 * product comes from the fragment arguments in onCreate, before any view exists. Later products
 * arrive through updateComparator, which also refreshes the views. mProducts is the one shared
 * list behind the horizontal product list, the count hint and the compare button. Cancel clicks go
 * straight to the attached host.
 */
package com.pellenia.pellenia.qr.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.comparator.comparison.ProductsComparatorActivity;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.qr.model.QrComparatorProduct;
import com.pellenia.pellenia.qr.network.models.QrData;

import java.util.ArrayList;
import java.util.List;

/**
 * QR comparator mode: starts with the product on screen, adds every further scanned product and
 * opens the products comparator with all of them. The host must implement {@link Listener}.
 */
public class ComparatorQrFragment extends Fragment {

    private static final String ARGS_QR_DATA = "ARGS_QR_DATA";
    /**
     * Fewest products that enable the compare button and that startComparator will send to the
     * comparator.
     */
    private static final int MIN_COMPARABLE_PRODUCTS_QTY = 2;

    private final List<QrComparatorProduct> mProducts = new ArrayList<>();
    private Listener mListener;
    private ProductsAdapter mAdapter;
    private Button mCompareButton;
    private TextView mHint;

    public static ComparatorQrFragment newInstance(QrData qrData) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_QR_DATA, qrData);
        ComparatorQrFragment fragment = new ComparatorQrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here means mListener is set for as long as the fragment is attached;
        // onDetach clears it, so the click handler still checks for null.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + Listener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give null, which addProduct ignores, so the list can start empty.
        QrData qrData = getArguments() != null ? (QrData) getArguments().getParcelable(ARGS_QR_DATA) : null;
        addProduct(qrData);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comparator_qr, container, false);
        mHint = view.findViewById(R.id.tvComparatorHint);
        mAdapter = new ProductsAdapter();
        RecyclerView list = view.findViewById(R.id.rvComparatorProducts);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        mCompareButton = view.findViewById(R.id.btnCompare);
        mCompareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComparator();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelClick();
                }
            }
        });
        // The product added in onCreate is only shown once this runs, because the adapter and
        // views did not exist then.
        refreshViews();
        return view;
    }

    /**
     * Adds a newly scanned product. A product already in the comparator is not added twice.
     */
    public void updateComparator(QrData qrData) {
        addProduct(qrData);
        refreshViews();
    }

    private void addProduct(QrData qrData) {
        // Products without an xid are skipped, since the comparator is opened by xid alone.
        if (qrData != null && qrData.getXid() != null) {
            QrComparatorProduct product = new QrComparatorProduct(qrData.getXid(), qrData.getImage());
            // The duplicate check uses QrComparatorProduct's equals, so what counts as the same
            // product is decided there.
            if (!mProducts.contains(product)) {
                mProducts.add(product);
            }
        }
    }

    private void refreshViews() {
        // mAdapter, mCompareButton and mHint are all set in onCreateView, so this one check covers
        // them all; calls made before the views exist only change mProducts.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            // For example, with one product 1 < 2 and the button stays disabled; a second distinct
            // scan makes it 2 and enables it.
            mCompareButton.setEnabled(mProducts.size() >= MIN_COMPARABLE_PRODUCTS_QTY);
            // The size picks the plural form and is also the number formatted into the text.
            mHint.setText(getResources().getQuantityString(R.plurals.qr_comparator_products_count, mProducts.size(),
                    mProducts.size()));
        }
    }

    private void startComparator() {
        ArrayList<String> xids = new ArrayList<>();
        for (QrComparatorProduct product : mProducts) {
            xids.add(product.getXid());
        }
        // The count is checked again here so the comparator is never opened with fewer than two
        // xids, and getActivity() is null once the fragment is detached.
        if (xids.size() >= MIN_COMPARABLE_PRODUCTS_QTY && getActivity() != null) {
            Intent intent = new Intent(getActivity(), ProductsComparatorActivity.class);
            intent.putStringArrayListExtra(ProductsComparatorActivity.EXTRA_PRODUCT_XIDS, xids);
            startActivity(intent);
        }
    }

    public interface Listener {
        void onCancelClick();
    }

    private class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qr_comparator_product_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The image is requested on every bind, because a recycled row may still hold the
            // image of another product.
            new ImageRequest(holder.image.getContext(), mProducts.get(position).getImage(), holder.image).execute();
        }

        @Override
        public int getItemCount() {
            return mProducts.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;

            ViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.ivProduct);
            }
        }
    }
}
