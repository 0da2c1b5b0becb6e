package com.pellenia.pellenia.landing;

import com.pellenia.pellenia.landing.adapters.LandingAdapter;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.landing.models.Link;

/**
 * Clase que se encarga de escuchar todos los tipos de click y hacer modificaciones si fuese necesario
 */
public class LandingListener  {

    /**
     * The listener.
     */
    private LandingAdapter.Listener listener;

    public LandingListener(LandingAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * Se encarga de escuchar el click de acuerdo a su tipo
     * 
     * @param didClick the clicked item
     * @param section  the section
     * @param position the position
     */
    public void onClick(ItemLanding didClick, String section, int position) {
        // The type is matched case-insensitively, with the constant on the left. A null type
        // therefore does not throw; it falls through to onClickList, as does any unknown type.
        if ("product".equalsIgnoreCase(didClick.getType())) {
            listener.onClickProduct(didClick, section, position);
        } else if ("category".equalsIgnoreCase(didClick.getType())) {
            listener.onClickCategory(didClick, section, position);
        } else if ("landing".equalsIgnoreCase(didClick.getType())) {
            // Landing clicks pass on only the xid, not the whole item.
            listener.onClickLanding(didClick.getXid(), section, position);
        }else {
            listener.onClickList(didClick, section, position);
        }
    }

    /**
     * Se encarga de escuchar el click de un link
     * 
     * @param didClick the clicked link
     */
    public void onClickLink(Link didClick) {
        // Passed through unchanged.
        listener.onClickLink(didClick);
    }
}
