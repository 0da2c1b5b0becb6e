/*
 * Shows a product's manuals entry and opens the chosen manual through the host. onViewCreated
 * binds the views; the host then calls show, which hides the container for an empty list.
 * Otherwise it picks singular or plural texts and wires a tap that either opens the only manual or
 * pops a chooser dialog. Opening is delegated to the Listener, which onAttach requires and
 * onDetach clears. The last dialog is kept so onDestroyView can dismiss it.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.Manual;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class ProductDetailManualsFragment extends Fragment {

    public interface Listener {

        void onOpenManual(String url);
    }

    /**
     * Held between onAttach and onDetach; both click paths check it for null before calling.
     */
    private Listener mListener;

    private View mContainer;
    private View mActionable;
    private TextView mManualsMessage;
    /**
     * The chooser most recently shown, kept only so onDestroyView can dismiss it together with the
     * views.
     */
    private AlertDialog mDialog;
    private TextView mActionableTitle;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_product_detail_manuals, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContainer = view.findViewById(R.id.container);
        mActionable = view.findViewById(R.id.actionable);
        mManualsMessage = (TextView) view.findViewById(R.id.manualsMessage);
        mActionableTitle = (TextView) view.findViewById(R.id.actionableTitle);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + Listener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super.onDestroyView so the chooser does not stay on screen after the
        // fragment's views are gone.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        super.onDestroyView();
    }

    /**
     * Expects onViewCreated to have run, since it uses mContainer and the text views directly. A
     * non-empty list also re-wires the click listener to the new list.
     */
    public void show(final List<Manual> manuals) {

        if (CollectionUtils.isNotEmpty(manuals)) {
            setupTexts(manuals);
            setupActionableListener(manuals);

            mContainer.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
    }

    private void setupTexts(final List<Manual> manuals) {
        // Exactly one manual selects the single strings; two or more select the multiple strings.
        final boolean oneManual = manuals.size() == 1;

        final Context context = mManualsMessage.getContext();
        final String manualsMessage = context.getString(oneManual ? R.string.product_detail_manuals_message_single : R.string.product_detail_manuals_message_multiple);
        final String actionTitleMessage = context.getString(oneManual ? R.string.product_detail_manuals_action_single : R.string.product_detail_manuals_action_multiple);
        mManualsMessage.setText(manualsMessage);
        mActionableTitle.setText(actionTitleMessage);
    }

    private void setupActionableListener(final List<Manual> manuals) {
        mActionable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The size is checked at click time against the list captured from show. One
                // manual opens directly; more than one opens the chooser.
                if (manuals.size() == 1) {
                    final String manualUrl = manuals.get(0).getUrl();

                    // A manual without a URL is skipped silently.
                    if (mListener != null && manualUrl != null) {
                        mListener.onOpenManual(manualUrl);
                    }
                } else {
                    showManualsChooser(manuals);
                }
            }
        });
    }

    private void showManualsChooser(final List<Manual> manuals) {
        final CharSequence[] manualNames = Manual.getManualNames(manuals);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.product_detail_manual_chooser_title))
                .setItems(manualNames, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // which is the tapped row's position and indexes the same list, so the
                        // names from getManualNames are expected in list order.
                        final String manualUrl = manuals.get(which).getUrl();

                        if (mListener != null && manualUrl != null) {
                            mListener.onOpenManual(manualUrl);
                        }
                    }
                });

        mDialog = builder.create();
        mDialog.show();
    }
}
