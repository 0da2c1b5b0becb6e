/*
 * Shows one product resource full screen. newInstance stores the resource and a window width in
 * the argument bundle, and onCreate reads them back. onCreateView inflates the layout and draws
 * the resource at the smaller of the window width and the resource's own maximum width. For video
 * resources, an action button passes clicks to the host activity. onAttach requires the host to
 * implement the listener interface, and onDetach clears that reference, so clicks that arrive
 * after detaching are dropped.
 */
package com.pellenia.pellenia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.ProductResource;
import com.pellenia.pellenia.views.GalleryResourceViewDrawer;

/**
 * A fragment showing a single gallery resource in full screen.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnVideoSelectedFragmentInteractionListener} interface.
 */
public class GalleryFullScreenElementFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read by onCreate, so both sides must use the same
     * constants.
     */
    private static final String ARG_RESOURCE = "ARG_RESOURCE";
    private static final String ARG_WIDTH = "ARG_WIDTH";
    /**
     * Used only when the bundle has no ARG_WIDTH entry. If getArguments() is null, mWindowWidth
     * keeps its field default of 0.
     */
    private static final int ARG_WIDTH_DEFAULT = 150;
    private ProductResource mResource;
    private int mWindowWidth;
    /**
     * Set in onAttach and nulled in onDetach, so every use must check for null.
     */
    private OnVideoSelectedFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @param resource {@link ProductResource} to show.
     * @return A new instance of fragment GalleryFullScreenElementFragment.
     */
    public static GalleryFullScreenElementFragment newInstance(ProductResource resource, int windowWidth) {
        GalleryFullScreenElementFragment fragment = new GalleryFullScreenElementFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RESOURCE, resource);
        args.putInt(ARG_WIDTH, windowWidth);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GalleryFullScreenElementFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResource = getArguments().getParcelable(ARG_RESOURCE);
            mWindowWidth = getArguments().getInt(ARG_WIDTH, ARG_WIDTH_DEFAULT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.product_full_screen_gallery_element, container, false);
        showResource(getContext(), mResource, view);
        return view;
    }

    /**
     * The effective width is capped by the resource's optional maxWidth. For example, a window of
     * 1080 with maxWidth 600 draws at 600, while a null maxWidth draws at the full 1080.
     */
    private void showResource(Context context, final ProductResource resource, View view) {
        int effectiveWidth;
        if (resource.getMaxWidth() == null) {
            effectiveWidth = mWindowWidth;
        } else {
            effectiveWidth = Math.min(mWindowWidth, resource.getMaxWidth());
        }
        GalleryResourceViewDrawer.drawResource(context, resource, view, effectiveWidth);
        // The button is looked up and null-checked, so a layout without bGalleryAction still
        // renders the resource.
        Button actionButton = (Button) view.findViewById(R.id.bGalleryAction);
        if (actionButton != null) {
            if (resource.isVideo()) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVideoSelected(resource);
                    }
                });
                actionButton.setVisibility(View.VISIBLE);
            } else {
                // Non-video resources hide the button and never get a click handler.
                actionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the resource is null or when no listener is attached, for example after
     * onDetach.
     */
    private void onVideoSelected(ProductResource resource) {
        if (resource != null) {
            if (mListener != null) {
                mListener.onVideoSelected(resource);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // host, instead of failing later at click time.
            mListener = (OnVideoSelectedFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + OnVideoSelectedFragmentInteractionListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnVideoSelectedFragmentInteractionListener {
        void onVideoSelected(ProductResource resource);
    }
}
