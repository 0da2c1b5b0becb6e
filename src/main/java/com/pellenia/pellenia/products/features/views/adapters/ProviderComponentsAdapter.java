/*
 * Builds the display groups for a product's provider components. Each component's type string is
 * looked up case-insensitively in a table of small handlers, and the matching handler calls
 * addGroup with a group built for that type, passing the listener to the kinds that take one.
 * Groups are added in the order the components arrive, and a component with a null or unknown type
 * adds nothing. One constructor starts with a header group built from the whole ItemFeatures; the
 * other takes a bare component list and adds no header.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.products.features.models.ProviderComponent;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProviderComponentsAdapter extends GroupsRecyclerViewAdapter {

    /**
     * View type numbers handed to the groups; each group kind gets its own distinct value, with
     * the header at 0.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int FULL_WIDTH_IMAGE = 1;
    private static final int ACCORDION = 2;
    private static final int THREE_COLUMNS = 3;
    private static final int VIDEO = 4;
    private static final int FURNITURE_ASSEMBLY = 5;

    public ProviderComponentsAdapter(ItemFeatures itemFeatures, ProviderComponentListener listener) {
        if (CollectionUtils.isNotEmpty(itemFeatures.getProviderComponents())) {
            // Add header
            addGroup(new ProviderComponentHeaderGroup(HEADER_VIEW_TYPE, itemFeatures));
            Map<String, Executable> map = buildMap();
            for(ProviderComponent component : itemFeatures.getProviderComponents()) {
                // The null check matters: the map orders keys with String.CASE_INSENSITIVE_ORDER,
                // which throws on a null key, so a component without a type is skipped instead of
                // failing the constructor.
                Executable executable = component.getType() == null ? null : map.get(component.getType());
                if(executable != null) {
                    executable.execute(component, listener);
                }
            }
        }
    }

    @NonNull
    private Map<String, Executable> buildMap() {
        // A fresh table is built per constructor call, so each handler's addGroup targets this
        // adapter; keys match regardless of case, so "Video" and "VIDEO" both reach the video
        // handler.
        Map<String, Executable> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        map.put("full_width_image", new Executable() {
            @Override public void execute(ProviderComponent component, ProviderComponentListener listener) {
                addGroup(new ProviderComponentFullWidthImageGroup(FULL_WIDTH_IMAGE, component));
            }
        });
        map.put("accordion", new Executable() {
            @Override public void execute(ProviderComponent component, ProviderComponentListener listener) {
                // Accordion and three-column groups are added only when the component has items,
                // while full-width image and furniture groups are added unconditionally.
                if(CollectionUtils.isNotEmpty(component.getItems())) {
                    addGroup(new ProviderComponentAccordionGroup(ACCORDION, component));
                }
            }
        });
        map.put("three_columns", new Executable() {
            @Override public void execute(ProviderComponent component, ProviderComponentListener listener) {
                if(CollectionUtils.isNotEmpty(component.getItems())) {
                    addGroup(new ProviderComponentThreeColumnsGroup(THREE_COLUMNS, component));
                }
            }
        });
        map.put("video", new Executable() {
            @Override public void execute(ProviderComponent component, ProviderComponentListener listener) {
                // A video group needs a non-empty video string and also receives the listener.
                if(StringUtils.isNotEmpty(component.getVideo())) {
                    addGroup(new ProviderComponentVideoGroup(VIDEO, component, listener));
                }
            }
        });
        map.put("furnitures", new Executable() {
            @Override public void execute(ProviderComponent component, ProviderComponentListener listener) {
                addGroup(new ProviderComponentFurnitureAssembly(FURNITURE_ASSEMBLY, component, listener));
            }
        });
        return map;
    }

    /**
     * One handler per component type; execute decides whether to add a group for the given
     * component.
     */
    private interface Executable {

        void execute(ProviderComponent component, ProviderComponentListener listener);

    }

    public ProviderComponentsAdapter(List<ProviderComponent> components, ProviderComponentListener listener) {
        if (CollectionUtils.isNotEmpty(components)) {
            Map<String, Executable> map = buildMap();
            for(ProviderComponent component : components) {
                Executable executable = component.getType() == null ? null : map.get(component.getType());
                if(executable != null) {
                    executable.execute(component, listener);
                }
            }
        }
    }
}
