/*
 * Lets the user pick several products from a list handed over in the static listedProducts field,
 * then opens the comparator with the chosen xids. onCreate wraps each listed product in a
 * ProductSelection and preselects the one passed as an extra. Only after that does it build the
 * RecyclerView holder, because the adapter reads those selections. Taps flow from the adapter's
 * click listener into onProductSelection, which enforces the selection limit, refreshes the count
 * in the title and redraws the tapped row. The comparator is started for a result, and the xids it
 * returns can only narrow the current selection.
 */
package com.pellenia.pellenia.comparator.selection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.comparator.comparison.ProductsComparatorActivity;
import com.pellenia.pellenia.products.network.models.ProductListItem;
import com.pellenia.pellenia.products.views.StaggeredProductListItemDecoration;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.ArrayList;
import java.util.List;

public class ProductsSelectionActivity extends ChildActivity {

    private static final String LOG_TAG = ProductsSelectionActivity.class.getSimpleName();

    /**
     * The list to be compared.
     */
    public static List<ProductListItem> listedProducts;

    /**
     * Parcelable ProductListItem whose xid, compared ignoring case, marks the matching listed
     * product as selected on entry.
     */
    public static final String EXTRA_FIRST_SELECTED_PRODUCT = "EXTRA_FIRST_SELECTED_PRODUCT";
    /**
     * Adapter position the list scrolls to on first layout; it defaults to 0.
     */
    public static final String EXTRA_LAYOUT_MANAGER_FIRST_VISIBLE_ITEM = "EXTRA_LAYOUT_MANAGER_FIRST_VISIBLE_ITEM";
    public static final String EXTRA_SHOW_AS_GRID = "EXTRA_SHOW_AS_GRID";

    /**
     * Label attached to the open-comparator tracking event; nothing is tracked when this extra is
     * missing or empty.
     */
    public static final String EXTRA_LIST_NAME = "EXTRA_LIST_NAME";

    /**
     * Request code that onActivityResult matches to recognise the comparator's reply.
     */
    private static final int COMPARE_REQUEST = 3348;
    private static final int MAX_SELECTION = 8;


    private ViewHolder mViewHolder;
    private List<ProductSelection> products;
    /**
     * Cached count of selected products, where null means stale. getSelectedProductsSize recounts
     * on the next read, so every toggle only needs to null this out.
     */
    private Integer selectedProductsSize;
    private int currentMaxSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // listedProducts is handed over through a static field and cleared in onDestroy once the
        // screen finishes, so it can be null here. finishAfterTransition does not return, so the
        // setup below still runs.
        if (listedProducts == null) {
            Logger.exception(LOG_TAG, new RuntimeException(getClass().toString() + " created without "
                    + getClass().getSimpleName() + "#listedProducts."));
            ActivityCompat.finishAfterTransition(this);
        }

        // initProducts must come before updateTitle, which needs currentMaxSelection, and before
        // the ViewHolder, whose adapter is given getProducts().
        setContentView(R.layout.activity_products_selection);

        initProducts();
        updateTitle();
        mViewHolder = new ViewHolder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == COMPARE_REQUEST && resultCode == RESULT_OK) {
            // The count is rebuilt in the loop below rather than nulled, because the loop already
            // visits every product that can stay selected.
            selectedProductsSize = 0;
            List<String> productsXids = data.getStringArrayListExtra("EXTRA_PRODUCT_XIDS");
            // Only products that are already selected are revisited, so the comparator's reply can
            // remove items from the selection but never add any. With A, B and C selected and
            // returned xids [A, C], B becomes unselected and the count drops to 2.
            for (ProductSelection productSelection : getSelectedProducts()) {
                productSelection.setSelected(productsXids.contains(productSelection.getProduct().getXid()));
                if (productSelection.isSelected()) {
                    selectedProductsSize++;
                }
            }
            if (mViewHolder != null) {
                mViewHolder.listAdapter.notifyDataSetChanged();
            }
            updateTitle();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_products_selection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            onStartComparator();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the static list once this screen is really gone. A configuration change
        // recreates the screen, which reads the list again.
        if (isFinishing()) {
            listedProducts = null;
        }
        super.onDestroy();
    }

    /**
     * The selection limit is the smaller of MAX_SELECTION and the list size: 5 listed products
     * give a limit of 5, 20 give 8, and an empty list gives 0.
     */
    private void initProducts() {
        // Init selection with the current selected product.
        final ProductListItem selected = getIntent().getParcelableExtra(EXTRA_FIRST_SELECTED_PRODUCT);

        // Use each listed product to generate the selection models.
        products =
                CollectionUtils.mapToList(
                        CollectionUtils.safeList(listedProducts),
                        false,
                        new CollectionUtils.Function<ProductListItem, ProductSelection>() {

                           @Override
                           public ProductSelection apply(ProductListItem input) {
                               // A null input maps to a null selection. A product is preselected
                               // only when both xids are present and match ignoring case.
                               if (input != null) {
                                   boolean selectProduct =
                                           input.getXid() != null &&
                                                   selected != null &&
                                                   input.getXid().equalsIgnoreCase(selected.getXid());
                                   return new ProductSelection(input, selectProduct);
                               } else {
                                   return null;
                               }
                           } // apply
                       }
                );

        // Allow selecting up to MAX_SELECTION elements.
        currentMaxSelection = Math.min(MAX_SELECTION, products.size());
    }

    /**
     * @return the products to be listed. Never NULL.
     */
    public List<ProductSelection> getProducts() {
        return CollectionUtils.safeList(products);
    }

    private ProductsSelectionAdapter.OnItemClickListener createOnItemClickListener() {
        return new ProductsSelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductSelection productSelection, int position) {
                onProductSelection(productSelection, position);
            }
        };
    }

    private void onProductSelection(ProductSelection productSelection, int position) {
        // Deselecting is always allowed; selecting also needs the count to be below
        // currentMaxSelection.
        boolean changeSelection = shouldToggleSelection(productSelection);

        if (changeSelection) {
            // Reset the size since its new state is unknown.
            selectedProductsSize = null;
            // The toggle happens after the cache is nulled, so updateTitle recounts and sees the
            // new state.
            productSelection.toggleSelection();
            updateTitle();
            // The title changes at once, while the tapped row is redrawn after a short delay.
            updateSelectionViews(position);
        } else if (!productSelection.isSelected()) {
            // We need to show why we do not toggle the selection.
            int selectedSize = getSelectedProductsSize();
            // Reached only for an unselected product that could not be toggled. For example, with
            // a limit of 8 and 8 selected, tapping a ninth product leaves it unselected and shows
            // this message.
            if (selectedSize == currentMaxSelection) {
                // Warn about the selection limit.
                String message = getString(
                        R.string.products_selection_error_message_can_not_select_more_products,
                        currentMaxSelection
                );
                Snackbar.make(getContentContainer(), message, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private boolean shouldToggleSelection(ProductSelection productSelection) {
        // With a limit of 8 and 7 selected, an unselected tap toggles because 7 < 8. At 8 it does
        // not, while tapping a selected product still deselects it.
        return productSelection.isSelected() || getSelectedProductsSize() < currentMaxSelection;
    }

    private void updateTitle() {
        // Fills the title with the selected count and the limit, for example 3 and 8. Reading the
        // count also refills the cache if a toggle invalidated it.
        setTitle(getString(R.string.products_selection_title, getSelectedProductsSize(),
                currentMaxSelection));
    }

    private Integer getSelectedProductsSize() {
        // Walks every product once and caches the total until something sets the cache back to
        // null.
        if (selectedProductsSize == null) {
            int counter = 0;
            for (ProductSelection product : getProducts()) {
                if (product.isSelected()) {
                    counter++;
                }
            }
            selectedProductsSize = Integer.valueOf(counter);
        }

        return selectedProductsSize;
    }

    private void updateSelectionViews(final int observedPosition) {
        // The Handler uses the looper of the calling thread, which is the main thread when called
        // from a click. After 200 ms it redraws only the tapped position.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewHolder != null) {
                    mViewHolder.listAdapter.notifyItemChanged(observedPosition);
                }
            }
        }, 200);
    }

    private void onStartComparator() {
        int selectedProductsSize = getSelectedProductsSize();
        // A comparison needs at least two products, so zero or one selected shows a message
        // instead of opening the comparator.
        if (selectedProductsSize > 1) {
            doStartComparatorActivity();
        } else {
            // Warn about the comparison of multiple products.
            Snackbar.make(getContentContainer(),
                    R.string.products_selection_error_message_can_not_compare_one_product,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    private void doStartComparatorActivity() {
        List<String> productsXids = getSelectedProductXids();

        Intent intent = new Intent(this, ProductsComparatorActivity.class);

        Bundle bundle = new Bundle();
        // onActivityResult reads the returned xids under this same key.
        bundle.putStringArrayList("EXTRA_PRODUCT_XIDS",
                new ArrayList<>(productsXids));
        intent.putExtras(bundle);
        // Tracking runs before the comparator starts, and only when a list name was supplied.
        trackOpenComparatorEvents();

        ActivityCompat.startActivityForResult(this, intent, COMPARE_REQUEST, null);
    }

    private void trackOpenComparatorEvents() {
        String listName = getIntent().getStringExtra(EXTRA_LIST_NAME);
        if (StringUtils.isNotEmpty(listName)) {
            trackEvent(new TrackingEvent("Comparator", "OpenList", listName));
        }
    }

    private List<String> getSelectedProductXids() {
        // The mapping function returns null for unselected entries and the product's xid for
        // selected ones.
        return CollectionUtils.mapToList(
                getProducts(),
                false,
                new CollectionUtils.Function<ProductSelection, String>() {
                    @Override
                    public String apply(ProductSelection input) {
                        if (input != null && input.isSelected()) {
                            return input.getProduct().getXid();
                        } else {
                            return null;
                        }
                    } // apply
                } // Function
        );
    }

    private List<ProductSelection> getSelectedProducts() {
        // Keeps only the entries whose flag is currently set; onActivityResult uses it to decide
        // which selections the reply can keep.
        return CollectionUtils.filter(
                getProducts(),
                new CollectionUtils.Filter<ProductSelection>() {
                    @Override
                    public boolean apply(ProductSelection input) {
                        return input.isSelected();
                    }
                }
        );
    }

    @Override
    public String getTrackingScreenName() {
        return "ComparatorProductsSelection";
    }

    /**
     * Builds and wires the RecyclerView once, from onCreate, choosing grid or linear presentation
     * from EXTRA_SHOW_AS_GRID.
     */
    private class ViewHolder {
        private final RecyclerView list;
        private final RecyclerView.LayoutManager listLayoutManager;
        private final RecyclerView.ItemDecoration listDecorator;
        private final int listViewType;

        private ProductsSelectionAdapter listAdapter;

        private ViewHolder() {
            // Without the extra the list defaults to the linear presentation.
            boolean showAsGrid = getIntent().getBooleanExtra(EXTRA_SHOW_AS_GRID, false);

            list = (RecyclerView) findViewById(R.id.childContentInnerLayout);
            if (showAsGrid) {
                listViewType = ProductsSelectionAdapter.TYPE_GRID;
                // The column count comes from a resource, so it can differ between device
                // configurations. The decoration gets the same count so its spacing matches the
                // columns.
                int itemsSize = getResources().getInteger(R.integer.grid_columns);
                StaggeredGridLayoutManager gridLayoutManager =
                        new StaggeredGridLayoutManager(itemsSize, StaggeredGridLayoutManager.VERTICAL);
                // GAP_HANDLING_NONE keeps items in the spans where they were placed instead of
                // moving them to fill gaps.
                gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                listLayoutManager = gridLayoutManager;
                listDecorator = new StaggeredProductListItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.grid_item_margin),
                        itemsSize);
            } else {
                listViewType = ProductsSelectionAdapter.TYPE_LINEAR;
                listLayoutManager = new LinearLayoutManager(ProductsSelectionActivity.this,
                        LinearLayoutManager.VERTICAL, false);
                listDecorator = new LinearItemDecorator(getResources().getDimensionPixelSize(R.dimen.list_item_separator_size),
                        1);
            }
            // The scroll target is set on the layout manager before it is attached to the list, so
            // it takes effect on the first layout.
            listLayoutManager.scrollToPosition(getIntent().getIntExtra(EXTRA_LAYOUT_MANAGER_FIRST_VISIBLE_ITEM, 0));

            listAdapter = new ProductsSelectionAdapter(
                    ProductsSelectionActivity.this,
                    getProducts(),
                    listViewType
            );
            list.setAdapter(listAdapter);
            list.setLayoutManager(listLayoutManager);
            list.addItemDecoration(listDecorator);

            // Attached last; until then row taps are dropped, because the adapter checks for a
            // null listener.
            listAdapter.setOnItemClickListener(createOnItemClickListener());
        } // ViewHolder constructor
    }
}
