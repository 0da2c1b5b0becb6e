package com.pellenia.pellenia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.offers.models.LinkType;
import com.pellenia.pellenia.utils.StringUtils;

/**
 * What a tap opens: a target id (category, list, product xid, landing or web path) and its type,
 * read from the backend's "type" value (unknown types give NO_ACTION).
 */
public class Link implements Parcelable {

    private final String id;
    private final LinkType type;

    public Link(String id, String type) {
        this.id = id;
        this.type = LinkType.from(type);
    }

    protected Link(Parcel in) {
        id = in.readString();
        type = LinkType.from(in.readString());
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    public String getId() {
        return id;
    }

    public LinkType getType() {
        return type;
    }

    /**
     * A link that opens something needs an id; a NO_ACTION link opens nothing and is always valid.
     */
    public boolean isValid() {
        return type == LinkType.NO_ACTION || StringUtils.isNotEmpty(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Link link = (Link) o;
        return (id != null ? id.equals(link.id) : link.id == null) && type == link.type;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type.getValue());
    }
}
