package com.pellenia.pellenia.qr.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/**
 * One page of the QR scanner onboarding: an animated picture, a title and a description.
 */
public class OnboardingQrFragment extends Fragment {

    private static final String ARGS_IMAGE = "ARGS_IMAGE";
    private static final String ARGS_TITLE = "ARGS_TITLE";
    private static final String ARGS_DESCRIPTION = "ARGS_DESCRIPTION";

    private ImageView mImage;

    public static OnboardingQrFragment newInstance(int imageResId, int titleResId, int descriptionResId) {
        Bundle args = new Bundle();
        args.putInt(ARGS_IMAGE, imageResId);
        args.putInt(ARGS_TITLE, titleResId);
        args.putInt(ARGS_DESCRIPTION, descriptionResId);
        OnboardingQrFragment fragment = new OnboardingQrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_qr, container, false);
        mImage = view.findViewById(R.id.onboardingImage);
        mImage.setImageResource(getArguments().getInt(ARGS_IMAGE));
        ((TextView) view.findViewById(R.id.onboardingTitle)).setText(getArguments().getInt(ARGS_TITLE));
        ((TextView) view.findViewById(R.id.onboardingDescription)).setText(getArguments().getInt(ARGS_DESCRIPTION));
        resumeAnimation();
        return view;
    }

    @Override
    public void onDestroyView() {
        mImage = null;
        super.onDestroyView();
    }

    /**
     * Starts the picture's animation unless it is already running.
     */
    public void resumeAnimation() {
        if (mImage != null && (mImage.getAnimation() == null || mImage.getAnimation().hasEnded())) {
            Animation animation = AnimationUtils.loadAnimation(mImage.getContext(), R.anim.qr_onboarding_pulse);
            mImage.startAnimation(animation);
        }
    }
}
