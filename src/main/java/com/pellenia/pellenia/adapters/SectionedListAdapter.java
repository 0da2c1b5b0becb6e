/*
 * Joins several list adapters into one ListView list, with each non-empty section shown as a
 * header row followed by its own rows. Sections keep insertion order through a LinkedHashMap, and
 * the header titles sit in an ArrayAdapter in that same order, so section index i maps to header
 * row i. Every positional method walks the sections the same way: skip empty sections, treat
 * offset 0 as the header, offsets 1..size as child rows, and otherwise subtract size + 1. View
 * types are renumbered so headers use 0 and each section's child types follow in sequence.
 */
package com.pellenia.pellenia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedListAdapter extends BaseAdapter {

    /**
     * Headers use view type 0, so child view types are shifted to start at 1.
     */
    private final static int TYPE_SECTION_HEADER = 0;

    private final Map<String, Adapter> mSectionAdapters;

    private final ArrayAdapter<String> mHeaderAdapter;

    public SectionedListAdapter(Context context, int layout) {
        mHeaderAdapter = new ArrayAdapter<>(context, layout);
        mSectionAdapters = new LinkedHashMap<>();
    }

    /**
     * The title goes to the header adapter and the map in the same call, which keeps their orders
     * aligned.
     */
    public void addSection(String section, Adapter adapter) {
        mHeaderAdapter.add(section);
        mSectionAdapters.put(section, adapter);
    }

    /**
     * For example, with sections A (2 rows), B (empty) and C (3 rows), position 4 goes past A's 3
     * slots, skips B and lands on C. Positions past the end return null.
     */
    public String getSection(int position) {
        for (String section : mSectionAdapters.keySet()) {
            Adapter adapter = mSectionAdapters.get(section);
            int size = adapter.getCount();
            if (size > 0) {
                int items = size + 1;
                if (position < items) {
                    return section;
                }
                position -= items;
            }
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        for (String section : mSectionAdapters.keySet()) {
            Adapter adapter = mSectionAdapters.get(section);
            int size = adapter.getCount();
            if (size > 0) {
                int items = size + 1;
                // Offset 0 within a section is its header, so the section title itself is returned
                // as the item.
                if (position == 0) {
                    return section;
                }
                if (position < items) {
                    // Minus one removes the header slot, giving the child adapter's own index.
                    return adapter.getItem(position - 1);
                }
                position -= items;
            }
        }
        return null;
    }

    /**
     * Indexes the named section's own rows directly, with no header offset.
     */
    public Object getItem(String section, int position) {
        Adapter adapter = mSectionAdapters.get(section);
        return adapter.getItem(position);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter adapter : mSectionAdapters.values()) {
            int size = adapter.getCount();
            if (size > 0) {
                count += size + 1;
            }
        }
        return count;
    }

    /**
     * Retorna la cantidad de items sin tener en cuenta las Cabeceras.
     *
     * @return La cantidad de items.
     */
    public int getItemsCount() {
        int count = 0;
        for (Adapter adapter : mSectionAdapters.values()) {
            int size = adapter.getCount();
            if (size > 0) {
                count += size;
            }
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // One type for headers plus every section's types. Empty sections are counted too, which
        // matches the offsets used in getItemViewType.
        int total = 1;
        for (Adapter adapter : mSectionAdapters.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (String section : mSectionAdapters.keySet()) {
            Adapter adapter = mSectionAdapters.get(section);
            int size = adapter.getCount();
            int items = size + 1;
            if (size > 0) {
                if (position == 0) {
                    return TYPE_SECTION_HEADER;
                }
                if (position < items) {
                    return type + adapter.getItemViewType(position - 1);
                }
                position -= items;
            }
            // The type offset advances for every section, empty or not, so each section always
            // gets the same range of type numbers.
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be selected or clicked.
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = 0;
        for (String key : mSectionAdapters.keySet()) {
            Adapter adapter = mSectionAdapters.get(key);
            int size = adapter.getCount();
            int items = size + 1;
            if (size > 0) {
                if (position == 0) {
                    // The header index counts every section, including empty ones, because the
                    // header adapter holds a title for every added section.
                    return mHeaderAdapter.getView(section, convertView, parent);
                }
                if (position < items) {
                    return adapter.getView(position - 1, convertView, parent);
                }
                position -= items;
            }
            section++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the flat position, so IDs are not stable when sections change.
        return position;
    }
}
