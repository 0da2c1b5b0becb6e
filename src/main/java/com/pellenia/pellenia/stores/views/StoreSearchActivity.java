/*
 * Shows a searchable list of the stores passed in the intent, nearest first when a user location
 * is given, and returns the tapped store to the calling activity. Each text change filters the
 * adapter asynchronously. When a filter completes, an empty-state message is shown or hidden, and
 * searches with no match are tracked. A tap is tracked and then routed by the YearClassTask
 * callback: high and medium end return the store as the activity result, and low end opens the
 * store's coordinates through MapUtils instead.
 */
package com.pellenia.pellenia.stores.views;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.OldChildActivity;
import com.pellenia.pellenia.models.YearClassTask;
import com.pellenia.pellenia.stores.Store;
import com.pellenia.pellenia.stores.StoresAdapter;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.MapUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StoreSearchActivity extends OldChildActivity implements SearchView.OnQueryTextListener, StoresAdapter.OnStoreSelected
{
    /**
     * Intent keys: the first two are read in onCreate, and the third carries the chosen store back
     * in the result intent.
     */
    public static final String EXTRA_USER_LOCATION = "EXTRA_USER_LOCATION";
    public static final String EXTRA_STORES = "EXTRA_STORES";
    public static final String EXTRA_SELECTED_STORE = "EXTRA_SELECTED_STORE";

    private StoresAdapter mStoresAdapter;
    private ViewGroup mRootScene;
    private TextView mEmptyListView;
    private RecyclerView mStoresList;

    private Location mLocation;
    /**
     * Taken from the extras and sorted in place, so the adapter gets the sorted order.
     */
    private ArrayList<Store> mStores;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        setTitle(null);
        setContentView(R.layout.activity_store_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        setupSearchView();

        mStoresList = (RecyclerView) findViewById(R.id.stores);
        mStoresList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mStoresList.addItemDecoration(new LinearItemDecorator(getResources().getDimensionPixelSize(R.dimen.list_item_separator_size), LinearLayoutManager.VERTICAL));

        mEmptyListView = (TextView)findViewById(R.id.tvEmptyAutocomplete);

        mRootScene = (ViewGroup) findViewById(R.id.sceneRoot);

        Bundle extras = getIntent().getExtras();
        // Without extras no adapter is created, so mStoresAdapter stays null and onQueryTextChange
        // ignores every input.
        if (extras != null)
        {
            // getParcelableArrayList returns null when the key is absent, so the adapter can be
            // built with a null list.
            mStores = extras.getParcelableArrayList(EXTRA_STORES);
            mLocation = extras.getParcelable(EXTRA_USER_LOCATION);

            // Sorting needs both a location and at least one store; otherwise the list keeps the
            // order it arrived in.
            if(mLocation != null && CollectionUtils.isNotEmpty(mStores))
            {
                Collections.sort(mStores, new Comparator<Store>()
                {
                    @Override
                    public int compare( Store leftStore, Store rightStore )
                    {
                        // A store without a valid location gets Float.MAX_VALUE, which puts it
                        // after every located store; distanceTo measures in metres.
                        float distanceLeftStore = leftStore.hasValidLocation() ? mLocation.distanceTo(leftStore.getLocation()) : Float.MAX_VALUE;
                        float distanceRightStore = rightStore.hasValidLocation() ? mLocation.distanceTo(rightStore.getLocation()) : Float.MAX_VALUE;

                        if(distanceLeftStore < distanceRightStore)
                        {
                            return -1;
                        }
                        else if(distanceLeftStore > distanceRightStore)
                        {
                            return 1;
                        }
                        else
                        {
                            // Equal distances, including any two stores without a location, fall
                            // back to case-insensitive name order. Example: stores at 120 m and 80
                            // m sort the 80 m one first, and two unlocated stores named "b" and
                            // "A" sort "A" first.
                            return StringUtils.safeString(leftStore.getName()).compareToIgnoreCase(StringUtils.safeString(rightStore.getName()));
                        }
                    }
                });
            }

            loadStores();
        }
    }

    private void setupSearchView()
    {
        SearchView searchView = (SearchView) findViewById(R.id.svSearchStores);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search_stores));
        searchView.setFocusable(true);
        searchView.setIconifiedByDefault(false);
        // requestFocusFromTouch can take focus even in touch mode, where a plain requestFocus may
        // be refused.
        searchView.requestFocusFromTouch();
        searchView.requestFocus();
    }

    private void loadStores()
    {
        mStoresAdapter = new StoresAdapter(mStores, this, mLocation);
        mStoresList.setAdapter(mStoresAdapter);
    }

    @Override
    public boolean onQueryTextSubmit( String query )
    {
        // Returning false leaves submit handling to the SearchView; filtering is driven only by
        // text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange( final String newText )
    {
        if(mStoresAdapter == null)
        {
            return false;
        }

        // Filter runs the filtering off the calling thread, and the listener fires after the
        // results are published, with count being the number of matches.
        mStoresAdapter.getFilter().filter(newText, new Filter.FilterListener()
        {
            @Override
            public void onFilterComplete( int count )
            {
                // Every change that ends with no match is tracked, so typing a missing name one
                // letter at a time can send several events for one search.
                if(count == 0)
                {
                    trackEvent(new TrackingEvent("Stores", "AutocompleteNotFound", newText));
                }

                // Tracking happens even without the empty view; only the visibility update is
                // skipped.
                if(mEmptyListView != null)
                {
                    if ( count == 0 )
                    {
                        mEmptyListView.setText(getString(R.string.autocomplete_empty, newText));
                        ViewUtils.makeViewVisibleAnimated(mRootScene, mEmptyListView, null);
                    }
                    else
                    {
                        ViewUtils.makeViewGoneAnimated(mRootScene, mEmptyListView, null);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void onStoreSelected( final Store store )
    {
        // The tap is tracked before the year-class computation, so it is recorded whichever branch
        // follows.
        trackEvent(new TrackingEvent("Stores", "AutocompleteTap", store.getName()));

        YearClassTask task = new YearClassTask(StoreSearchActivity.this);
        task.compute(new YearClassTask.OnYearClassComputedListener()
        {
            @Override
            public void onHighEndComputed()
            {
                selectStore(store);
            }

            @Override
            public void onMediumEndComputed()
            {
                selectStore(store);
            }

            @Override
            public void onLowEndComputed()
            {
                onOpenStoreSelected(store);
            }
        });
    }

    private void onOpenStoreSelected( Store store )
    {
        MapUtils.openGeoLocationIfAvailable(this, store.getLatitude(), store.getLongitude(), getContentContainer());
    }

    private void selectStore( Store store )
    {
        // A store without a valid location cannot be returned; a Snackbar is shown and the
        // activity stays open for another choice.
        if(store.hasValidLocation())
        {
            // Build the intent
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putParcelable(EXTRA_SELECTED_STORE, store);
            intent.putExtras(extras);

            // Activity finished ok, return the data
            setResult(RESULT_OK, intent);
            // finishAfterTransition plays any exit transition before finishing, and just finishes
            // where transitions are not supported.
            ActivityCompat.finishAfterTransition(this);
        }
        else
        {
            Snackbar.make(findViewById(R.id.sceneRoot), getString(R.string.error_store_location), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public String getTrackingScreenName()
    {
        // Constant screen name, independent of the search text or the selection.
        return "SearchStore";
    }
}
