/*
 * One entry of a search section, holding an id, a description and a raw type string that is parsed
 * into SearchItemType on every read. The parsed type picks the labels used for tracking. equals
 * and hashCode both use all three raw fields, nulls included.
 */
package com.pellenia.pellenia.search.network.models;

public class SearchItem {
	private String id;
	private String type;
	private String description;

	/**
	 * Note the parameter order: description comes before type.
	 */
	public SearchItem(String id, String description, String type) {
		this.id = id;
		this.type = type;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public SearchItemType getType() {
		return SearchItemType.fromString(type);
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Types with no case, which here is only UNKNOWN, fall through to "Unknown".
	 */
	public String getTrackingName() {
		switch (getType()) {
			case CATEGORY:
				return "Category";
			case PRODUCT_LIST:
				return "List";
			case PRODUCT:
				return "Product";
			case BRAND:
				return "Brand";
			case USER_TEXT:
				return "Text";
			case SUGGESTION:
				return "Suggestion";
		}
		return "Unknown";
	}

	/**
	 * A BRAND item gives "BrandTap".
	 */
	public String getTrackingItemClickName() {
		return getTrackingName() + "Tap";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SearchItem that = (SearchItem) o;

		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (type != null ? !type.equals(that.type) : that.type != null) return false;
		return description != null ? description.equals(that.description) : that.description == null;

	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (description != null ? description.hashCode() : 0);
		return result;
	}

	public enum SearchItemType {
		CATEGORY        ("CATEGORY"),
		PRODUCT_LIST    ("PRODUCT_LIST"),
		PRODUCT         ("PRODUCT"),
		BRAND           ("BRAND"),
		USER_TEXT       ("USER_TEXT"),
		SUGGESTION      ("SUGGESTION"),
		UNKNOWN         ("UNKNOWN");

		private final String text;

		SearchItemType(String text) {
			this.text = text;
		}

		/**
		 * Matches case-insensitively, so "brand" gives BRAND; null or unmatched text gives
		 * UNKNOWN, never null.
		 */
		public static SearchItemType fromString(String text) {
			if (text != null) {
				for (SearchItemType b : SearchItemType.values()) {
					if (text.equalsIgnoreCase(b.text)) {
						return b;
					}
				}
			}
			return UNKNOWN;
		}

		@Override
		public String toString() {
			return this.text;
		}
	}
}
