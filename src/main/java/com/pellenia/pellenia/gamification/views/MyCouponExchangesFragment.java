/*
 * Shows one tab's list of exchanged coupons, configured entirely by a parcelable Model passed in
 * its arguments. newInstance stores the Model, onCreate copies its fields into member fields, and
 * onViewCreated shows either a RecyclerView backed by MyCouponExchangesAdapter or an empty view.
 * The host context must implement OnFragmentInteractionListener; it is captured in onAttach,
 * passed to the adapter as its click listener, and cleared in onDetach.
 */
package com.pellenia.pellenia.gamification.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.views.adapters.MyCouponExchangesAdapter;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class MyCouponExchangesFragment extends Fragment {

    /**
     * Argument key for the Model. Because the Model is stored as a Parcelable, the configuration
     * is restored along with the fragment.
     */
    private static final String ARG_MODEL = "ARG_MODEL";

    private OnFragmentInteractionListener mListener;
    private List<CouponExchanged> mCoupons;
    private String mLegalsUrl;
    private String mLegalsTrackingName;
    private int mFooterStringRes;
    private int mCouponBackgroundColorRes;
    private int mCouponCodeDescriptionColorRes;

    public static MyCouponExchangesFragment newInstance(Model model) {
        MyCouponExchangesFragment fragment = new MyCouponExchangesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    public MyCouponExchangesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails immediately, before
        // any views exist. MyCouponExchangesActivity meets this requirement.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments or no Model, every field keeps its default and the list comes
        // out empty.
        if (getArguments() != null) {
            Model model = getArguments().getParcelable(ARG_MODEL);
            if (model != null) {
                mCoupons = model.couponExchangedList;
                mLegalsUrl = model.legalsUrl;
                mLegalsTrackingName = model.legalsTrackingName;
                mFooterStringRes = model.footerStringRes;
                mCouponBackgroundColorRes = model.couponBackgroundColorRes;
                mCouponCodeDescriptionColorRes = model.couponCodeDescriptionColorRes;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coupon_exchanges, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView couponList = (RecyclerView) view.findViewById(R.id.couponList);
        View emptyCouponList = view.findViewById(R.id.emptyCouponList);

        // Any tab with no coupons shows emptyCouponList instead of the RecyclerView.
        if (CollectionUtils.isNotEmpty(mCoupons)) {
            showCouponListView(couponList, emptyCouponList);
        } else {
            showEmptyView(couponList, emptyCouponList);
        }
    }

    private void showEmptyView(RecyclerView couponList, View emptyCouponList) {
        couponList.setVisibility(View.GONE);
        emptyCouponList.setVisibility(View.VISIBLE);
    }

    private void showCouponListView(RecyclerView couponList, View emptyCouponList) {
        couponList.setVisibility(View.VISIBLE);
        emptyCouponList.setVisibility(View.GONE);
        couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        couponList.setAdapter(new MyCouponExchangesAdapter(mListener, mCoupons, mLegalsUrl, mLegalsTrackingName,
                mFooterStringRes, mCouponBackgroundColorRes, mCouponCodeDescriptionColorRes));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference taken in onAttach is cleared here and set again on the next attach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener extends MyCouponExchangesAdapter.Listener {
    }

    /**
     * Carries everything one tab needs: the coupons, the legal-terms URL and its tracking name, a
     * footer string, the title string, and two color resources. The fragment itself uses every
     * field except titleStringRes, which is exposed only through getTitle.
     */
    public static class Model implements Parcelable {
        final List<CouponExchanged> couponExchangedList;
        final String legalsUrl;
        final String legalsTrackingName;
        final int footerStringRes;
        final int titleStringRes;
        final int couponBackgroundColorRes;
        final int couponCodeDescriptionColorRes;

        public Model(List<CouponExchanged> couponExchangedList, String legalsUrl, String legalsTrackingName, int footerStringRes, int titleStringRes, int couponBackgroundColorRes, int couponCodeDescriptionColorRes) {
            this.couponExchangedList = couponExchangedList;
            this.legalsUrl = legalsUrl;
            this.legalsTrackingName = legalsTrackingName;
            this.footerStringRes = footerStringRes;
            this.titleStringRes = titleStringRes;
            this.couponBackgroundColorRes = couponBackgroundColorRes;
            this.couponCodeDescriptionColorRes = couponCodeDescriptionColorRes;
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them: the list, two
         * strings, then four ints. Any mismatch would shift every value that follows.
         */
        protected Model(Parcel in) {
            // Each coupon is rebuilt through CouponExchanged.CREATOR, the counterpart of
            // writeTypedList.
            couponExchangedList = in.createTypedArrayList(CouponExchanged.CREATOR);
            legalsUrl = in.readString();
            legalsTrackingName = in.readString();
            footerStringRes = in.readInt();
            titleStringRes = in.readInt();
            couponBackgroundColorRes = in.readInt();
            couponCodeDescriptionColorRes = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(couponExchangedList);
            dest.writeString(legalsUrl);
            dest.writeString(legalsTrackingName);
            dest.writeInt(footerStringRes);
            dest.writeInt(titleStringRes);
            dest.writeInt(couponBackgroundColorRes);
            dest.writeInt(couponCodeDescriptionColorRes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Model> CREATOR = new Parcelable.Creator<Model>() {
            @Override
            public Model createFromParcel(Parcel in) {
                return new Model(in);
            }

            @Override
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };

        public int getTitle() {
            return titleStringRes;
        }
    }
}
