/*
 * Shows the signed-in user's account home. The header holds the name, email, an initial-letter
 * avatar and an optional Facebook picture. Below it is a staggered grid of sections, each carrying
 * a Runnable that opens its screen. onCreate builds the ViewHolder, drawer, section list and
 * adapter in that order. onResume then checks sign-in: it fills the header, starts SignInActivity
 * for a result when the screen was opened by deep link or shortcut, or leaves. Every exit goes
 * through startHomeIfNeeded, so the app home is opened when this screen is the task root.
 */
package com.pellenia.pellenia.myaccount.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.AbstractHomeActivity;
import com.pellenia.pellenia.adapters.ProductHomeAdapter;
import com.pellenia.pellenia.models.ProductHomeItem;
import com.pellenia.pellenia.products.views.StaggeredProductListItemDecoration;
import com.pellenia.pellenia.utils.FacebookUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.wishlist.views.WishlistActivity;

import java.util.ArrayList;
import java.util.List;

@DeepLink("app://store.example/myaccount")
public class HomeActivity extends AbstractHomeActivity {

    private static final String LOG_TAG = HomeActivity.class.getSimpleName();
    /**
     * Used to recognise the sign-in result in onActivityResult, and results with any other request
     * code are ignored there.
     */
    private static final int REQUEST_CODE_SIGN_IN = 8824;
    /**
     * Shared by the adapter and the click listener, so an item's position in this list is what a
     * click uses to pick its Runnable.
     */
    List<ProductHomeItem> mItems = new ArrayList<>();
    /**
     * Read only in addSections during onCreate, so changing either flag later does not alter the
     * grid.
     */
    boolean hasPreferences = true;
    boolean hasMySessions = true;
    private HomeActivity.ViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_home);
        onCreateWithContentView();

        // Setup toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The ViewHolder's field initializers call findViewById, so it must be created after
        // setContentView or every view reference would be null.
        mViewHolder = new HomeActivity.ViewHolder();
        setupDrawer();
        // Sections are added before setupViews so that the adapter is created over the already
        // filled list.
        addSections();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a cancelled sign-in has already closed this
        // screen; starting sign-in again would keep the user from leaving.
        if (isFinishing()) {
            return;
        }
        if (!myAccountRepository.isUserSignedIn()) {
            // Only a deep link or shortcut launch prompts for sign-in, while a signed-out user
            // arriving any other way is sent back.
            boolean deeplink = getIntent().getBooleanExtra("is_deep_link_flag", false);
            boolean shortcut = getIntent().getBooleanExtra(getResources().getString(R.string.shortcut_extra_my_account), false);
            if (deeplink || shortcut) {
                startActivityForResult(new Intent(this, SignInActivity.class), REQUEST_CODE_SIGN_IN);
            } else {
                safeGoBack();
            }
        } else {
            updateUserViews();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so that the app home is started while this activity is
        // still the task root.
        startHomeIfNeeded();
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                updateUserViews();
            } else {
                // Any non-OK result, including a cancelled sign-in, closes this screen. Because
                // isFinishing is then true, the onResume that follows does not prompt for sign-in
                // again.
                safeGoBack();
            }
        }
    }

    /**
     * Joins first and last name with one space only when both are non-empty. For example, first
     * "A" and last "B" gives "A B", first "A" alone gives "A", and a null repository gives "".
     */
    private String getUserName() {
        final StringBuilder userName = new StringBuilder();
        if (myAccountRepository != null) {
            final boolean hasFirstName = StringUtils.isNotEmpty(myAccountRepository.getFirstName());
            final boolean hasLastName = StringUtils.isNotEmpty(myAccountRepository.getLastName());
            if (hasFirstName) {
                userName.append(myAccountRepository.getFirstName());
            }
            if (hasFirstName && hasLastName) {
                userName.append(" ");
            }
            if (hasLastName) {
                userName.append(myAccountRepository.getLastName());
            }
        }
        return userName.toString();
    }

    /**
     * Takes the capitalised first letter of the first name, falling back to the last name. It
     * returns null when both are empty, which leaves the avatar text blank. Unlike getUserName, it
     * does not check the repository for null.
     */
    private CharSequence getTextAvatar() {
        if (StringUtils.isNotEmpty(myAccountRepository.getFirstName())) {
            return StringUtils.getFirstLetterCapitalized(myAccountRepository.getFirstName());
        }
        if (StringUtils.isNotEmpty(myAccountRepository.getLastName())) {
            return StringUtils.getFirstLetterCapitalized(myAccountRepository.getLastName());
        }
        return null;
    }

    /**
     * Insertion order sets the grid order: purchases, wishlist, then preferences and sessions when
     * their flags are set.
     */
    private void addSections() {
        mItems.add(new ProductHomeItem(new Runnable() {
            @Override
            public void run() {
                openIntent(new Intent(HomeActivity.this, PurchasesActivity.class));
            }
        }, R.drawable.ic_purchases, 0, R.string.my_account_home_purchases_title, R.string.my_account_home_purchases_description));

        mItems.add(new ProductHomeItem(new Runnable() {
            @Override
            public void run() {
                openIntent(new Intent(HomeActivity.this, WishlistActivity.class));
            }
        }, R.drawable.ic_favorite_24px, 0, R.string.my_account_home_wishlist_title, R.string.my_account_home_wishlist_description));

        if (hasPreferences) {
            mItems.add(new ProductHomeItem(new Runnable() {
                @Override
                public void run() {
                    openIntent(PreferencesActivity.newIntent(HomeActivity.this));
                }
            }, R.drawable.ic_offline_pin_black_24dp, R.color.grey100, R.string.my_account_home_preferences_title, R.string.my_account_home_preferences_description));
        }

        if(hasMySessions) {
            mItems.add(new ProductHomeItem(new Runnable() {
                @Override
                public void run() {
                    openIntent(MySessionsActivity.newIntent(HomeActivity.this));
                }
            }, R.drawable.ic_people_black_24dp, R.color.grey100, R.string.my_account_home_my_sessions_title, R.string.my_account_home_my_sessions_description));
        }
    }

    @Override
    protected boolean shouldCloseDrawerOnNavegationItemSelected(MenuItem item) {
        // Only the profile menu item closes the drawer when it is selected.
        return  R.id.menu_section_my_account_profile == item.getItemId();
    }

    @Override
    public void onSignOutSuccess() {
        super.onSignOutSuccess();
        safeGoBack();
    }

    protected void safeGoBack() {
        // Hides the keyboard and possibly starts the home screen before finishing, so leaving
        // never ends the task on an empty screen.
        hideSoftKeyboard();
        startHomeIfNeeded();
        ActivityCompat.finishAfterTransition(this);
    }

    private void startHomeIfNeeded() {
        // Home is started only when this activity is the task root and no fragments are on the
        // back stack.
        if (isTaskRoot() && !hasFragmentsInBackStack()) {
            final Intent intent = new Intent(this, com.pellenia.pellenia.activities.HomeActivity.class);
            ActivityCompat.startActivity(this, intent, null);
        }
    }

    private boolean hasFragmentsInBackStack() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0;
    }

    private void updateUserViews() {
        // Does nothing until onCreate has created the ViewHolder.
        if (mViewHolder != null) {
            mViewHolder.name.setText(getUserName());
            mViewHolder.email.setText(myAccountRepository.getUserEmail());
            mViewHolder.textAvatar.setText(getTextAvatar());
            if(myAccountRepository.isUserSignedInWithFacebook()) {
                FacebookUtils.loadProfilePicture(HomeActivity.this, mViewHolder.imageAvatar);
            } else {
                // Setting a transparent image clears any picture loaded earlier when the user is
                // not signed in with Facebook.
                mViewHolder.imageAvatar.setImageResource(android.R.color.transparent);
            }
        }
    }

    private void setupViews() {
        if (mViewHolder != null) {
            mViewHolder.productHomeAdapter = new ProductHomeAdapter(this, mItems);
            mViewHolder.sections.setAdapter(mViewHolder.productHomeAdapter);
            mViewHolder.sections.setLayoutManager(new StaggeredGridLayoutManager(mViewHolder.gridColumns, StaggeredGridLayoutManager.VERTICAL));
            mViewHolder.sections.addItemDecoration(mViewHolder.spacesItemDecoration);
            mViewHolder.productHomeAdapter.setOnItemClickListener(new ProductHomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The clicked position indexes into mItems, and that item's Runnable opens the
                    // matching screen.
                    mItems.get(position).getRunnable().run();
                }
            });

            mViewHolder.myAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIntent(new Intent(HomeActivity.this, MyAccountActivity.class));
                }
            });

            mViewHolder.buttonHelpCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIntent(com.pellenia.pellenia.help.views.HomeActivity.newIntent(HomeActivity.this));
                }
            });

            // The help area becomes visible only after its button listener is attached.
            mViewHolder.helpContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View.OnClickListener getHeaderClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        };
    }

    @Override
    protected ViewGroup getContentContainer() {
        return (ViewGroup) findViewById(R.id.rootContainer);
    }

    /**
     * The network-error, loading and error containers are all null, and only the content container
     * is supplied to the base class.
     */
    @Override
    protected View getNetworkErrorContainer() {
        return null;
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected View getErrorContainer() {
        return null;
    }

    @Override
    public void onUserDataRequested() {
        super.onUserDataRequested();
        // Refreshes the header after the base class has handled the user-data request.
        updateUserViews();
    }

    @Override
    public String getTrackingScreenName() {
        return "ProfileHome";
    }

    /**
     * Holds the activity's views, which are looked up when it is constructed, plus the grid
     * settings and adapter built from them.
     */
    private class ViewHolder {
        private final TextView name = (TextView) findViewById(R.id.tvUserName);
        private final TextView email = (TextView) findViewById(R.id.tvUserEmail);
        private final TextView textAvatar = (TextView) findViewById(R.id.tvAvatar);
        private final ImageView imageAvatar = (ImageView) findViewById(R.id.ivAvatar);
        private View myAccount = findViewById(R.id.myAccount);
        private RecyclerView sections = (RecyclerView) findViewById(R.id.rvSections);
        private final View helpContent = findViewById(R.id.helpContent);
        private View buttonHelpCenter = findViewById(R.id.btnHelpCenter);

        private int gridColumns;
        private ProductHomeAdapter productHomeAdapter;
        private StaggeredProductListItemDecoration spacesItemDecoration;

        //region Constructor
        private ViewHolder() {
            // The column count comes from resources and is used by both the layout manager and the
            // item decoration, which keeps spacing consistent with the number of columns.
            this.gridColumns = getResources().getInteger(R.integer.grid_columns);
            this.spacesItemDecoration = new StaggeredProductListItemDecoration(getResources().getDimensionPixelSize(R.dimen.grid_item_margin), gridColumns);
        }
        //endregion
    }

}
