/*
 * Carries the parameters for loading a product list across Android components. It holds either a
 * list, category, search or brand lookup, or a web deep link, together with a sort, filters and
 * the current search. The first constructor fills the lookup fields and leaves the deep link null;
 * the second does the reverse. The current search and the description filter query can change
 * after construction, and both are parceled with the rest.
 */
package com.pellenia.pellenia.products.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.products.network.models.CurrentSearch;
import com.pellenia.pellenia.products.network.models.Filter;

import java.util.ArrayList;

@SuppressWarnings({"PMD.BeanMembersShouldSerialize", "PMD.UncommentedEmptyConstructor"})
public class ProductListParams implements Parcelable {
	private final String productListId;
	private final String categoryId;
	private final String searchString;
	private final String brand;
	private final ArrayList<Filter> filters;
	private final String appliedSort;
	// Mutable so a later search result can replace it through setCurrentSearch.
	private CurrentSearch currentSearch;
	// Set by neither constructor; it stays null until setDescriptionFilterQuery is called.
	private String descriptionFilterQuery;
	private final String webDeeplink;

	public ProductListParams(String productListId,
							 String categoryId,
							 String searchString,
							 String brand,
							 String appliedSort,
							 ArrayList<Filter> filters,
							 CurrentSearch currentSearch) {
		this.productListId = productListId;
		this.categoryId = categoryId;
		this.searchString = searchString;
		this.brand = brand;
		this.appliedSort = appliedSort;
		this.filters = filters;
		this.currentSearch = currentSearch;
		this.webDeeplink = null;
	}

	// Deep-link form: the product list id, category, search string and brand are all null, and
	// only the deep link, sort, filters and current search are set.
	public ProductListParams(String deeplink, String appliedSort,
			ArrayList<Filter> filters, CurrentSearch currentSearch) {
		this.productListId = null;
		this.categoryId = null;
		this.searchString = null;
		this.brand = null;
		this.appliedSort = appliedSort;
		this.filters = filters;
		this.currentSearch = currentSearch;
		this.webDeeplink = deeplink;
	}

	public void setDescriptionFilterQuery(String descriptionFilterQuery) {
		this.descriptionFilterQuery = descriptionFilterQuery;
	}

	public String getDescriptionFilterQuery() {
		return this.descriptionFilterQuery;
	}

	public String getProductListId() {
		return productListId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getSearchString() {
		return searchString;
	}

	public String getBrand() {
		return brand;
	}

	public String getAppliedSort() {
		return appliedSort;
	}

	public ArrayList<Filter> getFilters() {
		return filters;
	}

	public CurrentSearch getCurrentSearch() {
		return currentSearch;
	}

	public String getWebDeeplink() {
		return webDeeplink;
	}

	public void setCurrentSearch(final CurrentSearch searchResult) {
		this.currentSearch = searchResult;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.productListId);
		dest.writeString(this.categoryId);
		dest.writeString(this.searchString);
		dest.writeString(this.brand);
		dest.writeString(this.appliedSort);
		// Written as a typed list and read back with Filter.CREATOR in the Parcel constructor.
		dest.writeTypedList(this.filters);
		dest.writeValue(this.currentSearch);
		dest.writeString(this.descriptionFilterQuery);
		dest.writeString(this.webDeeplink);
	}

	// Must read in the same order writeToParcel writes: five strings, the filters, the current
	// search, the query and then the deep link.
	ProductListParams(Parcel in) {
		this.productListId = in.readString();
		this.categoryId = in.readString();
		this.searchString = in.readString();
		this.brand = in.readString();
		this.appliedSort = in.readString();
		this.filters = in.createTypedArrayList(Filter.CREATOR);
		this.currentSearch = (CurrentSearch) in.readValue(CurrentSearch.class.getClassLoader());
		this.descriptionFilterQuery = in.readString();
		this.webDeeplink = in.readString();
	}

	public static final Parcelable.Creator<ProductListParams> CREATOR = new Parcelable.Creator<ProductListParams>() {
		public ProductListParams createFromParcel(Parcel source) {
			return new ProductListParams(source);
		}

		public ProductListParams[] newArray(int size) {
			return new ProductListParams[size];
		}
	};
}
