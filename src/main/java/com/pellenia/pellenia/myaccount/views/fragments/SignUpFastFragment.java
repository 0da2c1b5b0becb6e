/*
 * Shows a known user's email, a short description and an initial, and offers two routes to the
 * sign-up form. The user is passed to newInstance as a parcelable argument and read back in
 * onCreate. onCreateView creates the view holder, and onActivityCreated draws the user and wires
 * the buttons, so drawing happens only once both exist. The fast button hands the stored user to
 * the host's signUpForm, and the other button hands a new empty SignUpUser. onAttach requires the
 * host to implement OnSignUpFastListener.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class SignUpFastFragment extends Fragment {

    private static final String EXTRA_SIGN_UP_USER = "EXTRA_SIGN_UP_USER";

    /**
     * May stay null when no arguments were set; then nothing is drawn, and the fast button passes
     * null.
     */
    private SignUpUser mSignUpUser;

    private ViewHolder mViewHolder;

    private OnSignUpFastListener mListener;

    public SignUpFastFragment() {
    }

    /**
     * Arguments are used rather than a constructor parameter because the framework restores a
     * fragment's arguments when it recreates the fragment.
     */
    public static SignUpFastFragment newInstance(final SignUpUser user) {
        SignUpFastFragment fragment = new SignUpFastFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SIGN_UP_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSignUpUser = getArguments().getParcelable(EXTRA_SIGN_UP_USER);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signup_fast, container, false);
        mViewHolder = new ViewHolder(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        if (mViewHolder != null) {
            if (mSignUpUser != null) {
                drawUser(mViewHolder, mSignUpUser);
            }
            // Passes the same stored user object on, so the form starts filled with its data.
            mViewHolder.btFastSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mListener != null) {
                        mListener.signUpForm(mSignUpUser);
                    }
                }
            });
            // A new empty SignUpUser lets the form start blank.
            mViewHolder.btSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mListener != null) {
                        mListener.signUpForm(new SignUpUser());
                    }
                }
            });
        }
    }

    private void drawUser(final ViewHolder holder, final SignUpUser user) {
        holder.userEmail.setText(user.getEmail());
        drawDescriptionUser(holder, user);
        drawAvatarUser(holder, user);
    }

    /**
     * Joins the first name, last name, age text and sex text, adding a separator only between
     * parts that are present. For example, with a first name and a sex but no last name or birth
     * date, the text is the first name, then ", ", then the sex string. With nothing present the
     * text is empty.
     */
    private void drawDescriptionUser(final ViewHolder holder, final SignUpUser user) {
        StringBuilder description = new StringBuilder();
        boolean hasFirstName = StringUtils.isNotEmpty(user.getFirstName());
        boolean hasLastName = StringUtils.isNotEmpty(user.getLastName());
        boolean hasBirthDate = user.getBirthDate() != null;
        // If both isMale and isFemale were true, the female string wins below because it is
        // checked first.
        boolean hasSex = user.isMale() || user.isFemale();
        if (hasFirstName) {
            description.append(user.getFirstName());
        }
        if (hasFirstName && hasLastName) {
            description.append(" ");
        }
        if (hasLastName) {
            description.append(user.getLastName());
        }
        if (hasFirstName || hasLastName) {
            if (hasBirthDate || hasSex) {
                description.append(", ");
            }
        }
        if (hasBirthDate) {
            // The age is computed from the birth date by DateUtils and formatted into a string
            // resource.
            description.append(getString(R.string.my_account_fast_signup_age, DateUtils.getAge(user.getBirthDate())));
        }
        if (hasBirthDate && hasSex) {
            description.append(", ");
        }
        if (hasSex) {
            if (user.isFemale()) {
                description.append(getString(R.string.my_account_female));
            } else if (user.isMale()) {
                description.append(getString(R.string.my_account_male));
            }
        }
        holder.userName.setText(description);
    }

    /**
     * The initial comes from the first name, falls back to the last name, and is cleared when both
     * are empty.
     */
    private void drawAvatarUser(final ViewHolder holder, final SignUpUser user) {
        if (StringUtils.isNotEmpty(user.getFirstName())) {
            holder.userAvatar.setText(StringUtils.getFirstLetterCapitalized(user.getFirstName()));
        } else if (StringUtils.isNotEmpty(user.getLastName())) {
            holder.userAvatar.setText(StringUtils.getFirstLetterCapitalized(user.getLastName()));
        } else {
            holder.userAvatar.setText(null);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnSignUpFastListener) {
            mListener = (OnSignUpFastListener) context;
        } else {
            // Fails at attach time with a RuntimeException when the host does not implement the
            // listener.
            throw new RuntimeException(context.toString()
                    + " must implement " + OnSignUpFastListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private class ViewHolder {

        private final TextView userEmail;
        private final TextView userName;
        private final TextView userAvatar;
        private final View btSignUp;
        private final View btFastSignUp;

        private ViewHolder(View view) {
            btSignUp = view.findViewById(R.id.rlSignUpForm);
            btFastSignUp = view.findViewById(R.id.rlFastSignUpForm);
            userEmail = (TextView) view.findViewById(R.id.tvUserEmail);
            userName = (TextView) view.findViewById(R.id.tvUserName);
            userAvatar = (TextView) view.findViewById(R.id.userAvatar);
        }
    }

    public interface OnSignUpFastListener {

        void signUpForm(SignUpUser signUpUser);
    }

    /**
     * Fixed screen name, static so it can be read without an instance.
     */
    public static String getTrackingScreenName() {
        return "RegisterWithPreviousUser";
    }
}
