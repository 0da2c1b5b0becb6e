/*
 * Shows pickup stores as map markers alongside a pager of store cards and keeps the two in step.
 * Paging redraws the markers with the current store highlighted and animates the camera to it.
 * Tapping a marker highlights it and scrolls the pager to that store. The map arrives
 * asynchronously through onMapReady, so mGoogleMap can be null and every map call checks it. The
 * markers mapper is cleared and refilled on each redraw and links each marker back to its Pickup.
 */
package com.pellenia.pellenia.checkout.pickup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.adapters.checkout.MapPickupStoreAdapter;
import com.pellenia.pellenia.models.MarkersMapper;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MapPickupFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private ViewPager pickupPager;
    private Listener mListener;

    private MapPickupStoreAdapter mapPickupStoreAdapter;
    GoogleMap mGoogleMap;

    private List<Pickup> pickups;

    private MarkersMapper<Pickup> markers = new MarkersMapper<>();
    /**
     * Camera zoom used both for the first camera move and for later animations.
     */
    private final int ZOOM = 12;

    public MapPickupFragment() {
    }

    public static MapPickupFragment newInstance() {
        return new MapPickupFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Listener fails here with a message naming the missing
            // interface.
            mListener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pickup_map, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lists are read before the map is requested so pickups is set when onMapReady or a page
        // change uses it.
        pickups = mListener.getPickupList();
        List<Pickup> recentPickups = mListener.getRecentPickupList();
        initViews();

        SupportMapFragment supportMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        supportMapFragment.getMapAsync(this);

        mapPickupStoreAdapter = new MapPickupStoreAdapter(getChildFragmentManager());
        mapPickupStoreAdapter.setStores(pickups, recentPickups);

        pickupPager.setAdapter(mapPickupStoreAdapter);
        pickupPager.addOnPageChangeListener(createPageChangeListener());
        pickupPager.setPageMargin(ScreenUtils.getPixels(getContext(), 5));
        // Keeps up to three pages on each side of the current one alive.
        pickupPager.setOffscreenPageLimit(3);
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is used as an index into pickups, so the pager's page order must
                // match that list.
                updateMapMarkers(markers, pickups.get(position), pickups);

                if (mGoogleMap != null && pickups.get(position).getStorePosition() != null) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pickups.get(position).getStorePosition(), ZOOM));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    /**
     * The pager is found in the host activity's layout, not in this fragment's view.
     */
    private void initViews() {
        if (getActivity() != null) {
            pickupPager = (ViewPager) getActivity().findViewById(R.id.vpStoresPager);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mGoogleMap != null) {
            mGoogleMap.setOnMarkerClickListener(this);
            // The map may become ready after the user has already paged, so it starts from the
            // current page instead of always the first.
            int currentPage = getCurrentPageOrZero();

            if (CollectionUtils.isNotEmpty(pickups)) {
                Pickup pickup = pickups.get(currentPage);
                updateMapMarkers(markers, pickup, pickups);
                if (pickup.getStorePosition() != null) {
                    // moveCamera jumps without animation for the first view; page changes use
                    // animateCamera instead.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickup.getStorePosition(), ZOOM));
                }
            }
        }
    }

    private int getCurrentPageOrZero() {
        int currentPage = pickupPager.getCurrentItem();
        // Clamps a negative index to 0 before it is used as an index into pickups.
        return currentPage < 0 ? 0 : currentPage;
    }

    /**
     * Clears the mapper even when the map is not ready, then redraws a marker for each pickup that
     * has a position; pickups without one get no marker and cannot be tapped. The store whose id
     * matches the selection ignoring case gets ic_marker; a null selection or empty id leaves
     * every marker with the default icon.
     */
    public void updateMapMarkers(MarkersMapper<Pickup> markers, Pickup selectedPickup, List<Pickup> pickups) {
        markers.clear();
        if (mGoogleMap != null) {
            mGoogleMap.clear();
            for (Pickup pickup : pickups) {
                if (pickup.getStorePosition() != null) {
                    int indexImage = R.drawable.ic_marker_market;

                    if (selectedPickup != null
                            && StringUtils.isNotEmpty(selectedPickup.getStoreId())
                            && selectedPickup.getStoreId().equalsIgnoreCase(pickup.getStoreId())) {
                        indexImage = R.drawable.ic_marker;
                    }
                    Marker marker = mGoogleMap.addMarker(
                            new MarkerOptions()
                                    .position(pickup.getStorePosition())
                                    .icon(BitmapDescriptorFactory.fromResource(indexImage))
                    );
                    markers.add(marker, pickup);
                }
            }
        }
    }

    /**
     * Matches on the selection's store id against each listed pickup's store id, ignoring case. If
     * nothing matches, the pager stays where it is; a page change then triggers onPageSelected,
     * which redraws the markers and moves the camera.
     */
    public void showSelectedStoreInMapSelector(final Pickup selectedPickup, boolean smoothScroll) {
        List<Pickup> pickups = mapPickupStoreAdapter.getPickupList();
        Pickup pickupToShow = CollectionUtils.findFirstThatMatches(pickups, new CollectionUtils.Finder<Pickup>() {
            @Override
            public boolean find(@NonNull Pickup pickup) {
                return pickup.getStore() != null && selectedPickup.getStoreId() != null && selectedPickup.getStoreId().equalsIgnoreCase(pickup.getStore().getId());
            }
        });
        if (pickupToShow != null) {
            pickupPager.setCurrentItem(pickups.indexOf(pickupToShow), smoothScroll);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean consumed = false;

        // Returning true consumes the tap so the map's default marker handling does not run; a
        // tapped marker that is not in the mapper is still consumed. With no markers, false lets
        // the default behavior happen.
        if (markers.hasMarkers()) {
            Pickup pickup = markers.getModel(marker);
            if (pickup != null) {
                updateMapMarkers(markers, pickup, mapPickupStoreAdapter.getPickupList());
                showSelectedStoreInMapSelector(pickup, true);
                mapPickupStoreAdapter.notifyDataSetChanged();
            }
            consumed = true;
        }

        return consumed;
    }

    public interface Listener {
        List<Pickup> getPickupList();

        List<Pickup> getRecentPickupList();
    }
}
