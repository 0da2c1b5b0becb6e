/*
 * Static helpers for landing screens. setupPairs groups a flat item list into consecutive pairs.
 * addParagraphs inflates a text block for one Paragraph, adds one clickable row per link through
 * addLink, and appends the block to a given container; each link tap goes to the LandingListener's
 * onClickLink.
 */
package com.pellenia.pellenia.landing.helpers;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.landing.models.Link;
import com.pellenia.pellenia.landing.models.Paragraph;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LandingHelper {

    /**
     * Walks the list two at a time, pairing indexes i and i+1; for example, five items give pairs
     * (0,1) and (2,3). The result is a new list, empty for fewer than two items. With more than
     * two items, a null element at an odd index also drops its pair.
     */
    public static List<Pair<ItemLanding, ItemLanding>> setupPairs(List<ItemLanding> items) {
        List<Pair<ItemLanding, ItemLanding>> list = new ArrayList<>();

        if(items.size() > 2) {
            // A trailing odd item is left out
            for (int i = 0; i < items.size(); i+=2) {
                ItemLanding item1 = items.get(i);
                ItemLanding item2 = null;
                if((i + 1) < items.size()) {
                    item2 = items.get(i + 1);
                }
                if (item2 != null) {
                    list.add(Pair.create(item1, item2));
                }
            }
        } else if (items.size() == 2) {
            // With exactly two items, they are paired directly; fewer make no pair.
            list.add(Pair.create(items.get(0), items.get(1)));
        }
        return list;
    }

    /**
     * Title and description share the same parsed text color. The view is inflated against the
     * container for its layout params, but it is only attached at the end, after its links are
     * added.
     */
    public static void addParagraphs(Paragraph paragraphs, LinearLayout container, String colorText, Context context, final LandingListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.landing_component_simple_component_item, container, false);
        TextView title_simple_component = view.findViewById(R.id.title_simple_component);
        title_simple_component.setTextColor(StringUtils.parseColor(colorText));
        TextView description_simple_component = view.findViewById(R.id.description_simple_component);
        description_simple_component.setTextColor(StringUtils.parseColor(colorText));
        title_simple_component.setText(paragraphs.getTitle());
        description_simple_component.setText(paragraphs.getText());

        LinearLayout linksLayout = view.findViewById(R.id.links);

        // Links are added in list order, one row each.
        for (final Link link : CollectionUtils.safeIterable(paragraphs.getLinkList())) {
            addLink(link, linksLayout, context, listener);
        }
        container.addView(view);
    }

    private static void addLink(final Link link, LinearLayout linksLayout, Context context, final LandingListener listener) {
        // Each row shows the Link key as its text; on tap the whole Link, value included, is
        // passed to the listener.
        View viewLink = LayoutInflater.from(context).inflate(R.layout.landing_component_link_item, linksLayout, false);

        TextView mLink = viewLink.findViewById(R.id.link);
        mLink.setText(link.getKey());
        mLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickLink(link);
            }
        });

        linksLayout.addView(viewLink);
    }
}
