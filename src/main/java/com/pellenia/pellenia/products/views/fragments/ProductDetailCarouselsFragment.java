/*
 * Lists a product's carousels in a vertical RecyclerView backed by CarouselsAdapter and forwards
 * taps to the host activity, which must implement OnProductDetailCarouselListener. The view
 * holder, adapter and click listener are all built in onCreateView, so showCarousels takes effect
 * only after the view has been created. A product tap asks the host to show that product, then to
 * track the selection under the "ProductDetail" screen name with the carousel title. A list tap
 * passes the carousel's link to the host.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.products.network.models.SimpleProduct;
import com.pellenia.pellenia.products.views.adapters.CarouselsAdapter;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.List;

public class ProductDetailCarouselsFragment extends Fragment {

    private ViewHolder mViewHolder;
    private OnProductDetailCarouselListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_carousels, container, false);
        // getActivity supplies the context for the layout manager and for the 8 dp spacing. The
        // listener is created here but reads mListener only when a tap happens.
        mViewHolder = new ViewHolder(view, getActivity(), createOnProductClickListener());
        return view;
    }

    private CarouselsAdapter.OnProductSelectedListener createOnProductClickListener() {
        return new CarouselsAdapter.OnProductSelectedListener() {
            @Override
            public void onProductSelected(SimpleProduct product, int position, String carouselTitle) {
                // Taps after detach are ignored, since mListener is then null.
                if (mListener != null) {
                    mListener.showCarouselProductDetail(product);
                    // Tracking runs after the host is asked to show the product, using the
                    // product's description as its label.
                    mListener.trackCarouselProductDetailSelected("ProductDetail", carouselTitle, product.getDescription());
                }
            }

            @Override
            public void onListSelected(Link link) {
                if (mListener != null) {
                    mListener.showCarouselProductList(link);
                }
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProductDetailCarouselListener) {
            mListener = (OnProductDetailCarouselListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnProductDetailCarouselListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Hands the whole list to the adapter; calls made before the view exists are dropped, not
     * queued.
     */
    public void showCarousels(List<ProductDetail.Carousel> carousels) {
        if (mViewHolder != null) {
            mViewHolder.adapter.setCarousels(carousels);
        }
    }

    private static class ViewHolder {
        final RecyclerView carousel;
        final CarouselsAdapter adapter;

        public ViewHolder(View view, Context context, CarouselsAdapter.OnProductSelectedListener onProductSelectedListener) {
            // The inflated layout root must itself be the RecyclerView, or this cast fails.
            carousel = (RecyclerView) view;

            // Scrolling is turned off in both directions, so the list lays out every carousel and
            // moves with the enclosing screen instead of scrolling on its own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            carousel.setLayoutManager(linearLayoutManager);
            adapter = new CarouselsAdapter(onProductSelectedListener);
            carousel.setAdapter(adapter);
            // The spacing is 8 dp converted to pixels, applied along the vertical axis.
            carousel.addItemDecoration(new LinearItemDecorator(ScreenUtils.getPixels(context, 8), LinearLayoutManager.VERTICAL));
        }
    }

    public interface OnProductDetailCarouselListener {
        void showCarouselProductDetail(SimpleProduct product);

        void showCarouselProductList(Link link);

        void trackCarouselProductDetailSelected(String screenName, String carouselTitle, String productDescription);
    }
}
