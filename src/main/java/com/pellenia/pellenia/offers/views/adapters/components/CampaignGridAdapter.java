/*
 * Lays out a campaign grid in a RecyclerView, with a main area as the first cell and elements in
 * the rest. Position 0 uses the main layout at twice the configured cell height. Each later
 * position maps to element position minus one at the single cell height. After each element is
 * bound, its image view is sized from the image's aspect ratio to fit the height left after
 * margins and title. That size is capped at half the screen width less margins and shrunk further
 * for landscape images when a saving view is visible. The caller sets the model, cell size,
 * listener and saving color. None of these setters notify.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.components.CampaignGrid;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class CampaignGridAdapter extends RecyclerView.Adapter<ComponentViewHolder> {

    /**
     * getItemViewType returns MAIN only for position 0 and ITEM for every other position, so
     * onCreateViewHolder always inflates one of the two layouts.
     */
    private static final int MAIN = 1;
    private static final int ITEM = 2;
    private final int horizontalImageMargin;
    private final int bottomDescriptionMargin;
    private final int topDescriptionMargin;
    private final int screenWidth;
    private final float screenDensity;
    /**
     * Half the screen width less twice the right image margin. For example, a 1080 px screen with
     * a 16 px margin gives 540 - 32 = 508 px.
     */
    private final int maxImageWidth;
    private OnOpenOfferListener actionListener;
    private CampaignGrid model;
    private int savingColor;
    /**
     * Height of one element cell in pixels, while the main cell uses twice this value. It stays 0
     * until setElementsDimension is called.
     */
    private int elementsDimension;

    public CampaignGridAdapter(Context context) {
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        horizontalImageMargin = context.getResources().getDimensionPixelSize(R.dimen.offer_component_campaign_grid_item_image_margin_horizontal);
        bottomDescriptionMargin = context.getResources().getDimensionPixelSize(R.dimen.offer_component_campaign_grid_item_description_margin_bottom);
        topDescriptionMargin = context.getResources().getDimensionPixelSize(R.dimen.offer_component_campaign_grid_item_image_margin_top);
        maxImageWidth = (int) (screenWidth / 2.0 - 2 * context.getResources().getDimensionPixelSize(R.dimen.offer_component_campaign_grid_item_image_margin_right));
        // The display density converts the 24 dp saving reserve into pixels in getMaxImageHeight.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
        // Saving text uses white until setSavingColor is called.
        savingColor = Color.WHITE;
    }

    public void setModel(CampaignGrid model) {
        this.model = model;
    }

    public void setElementsDimension(int elementsDimension) {
        this.elementsDimension = elementsDimension;
    }

    public void setListener(OnOpenOfferListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case MAIN:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_campaign_grid_main_item, parent, false);
                break;
            case ITEM:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_campaign_grid_item, parent, false);
                break;
        }
        return new ComponentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ComponentViewHolder holder, int position) {
        // Binding is skipped while no model is set.
        if (model != null) {
            if (position == 0) {
                bindMainViewHolder(model, holder);
            } else {
                bindElementViewHolder(model, holder, position);
            }
        }
    }

    private void bindElementViewHolder(CampaignGrid model, ComponentViewHolder holder, int position) {
        // Cell height is applied first. updateImageViewHeight runs after bindElement because it
        // measures holder.description and checks holder.saving visibility as binding left them.
        updateHeight(holder.itemView, elementsDimension);
        // Position 0 is the main area, so the element index is position - 1. For example, position
        // 1 reads element 0.
        final BaseElement element = model.getElement(position - 1);
        ComponentAdapterUtils.bindElement(holder, element, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    trackOnOpenOffer(actionListener, "TapCampaignGridItem", element.getTrackingDescription());
                    actionListener.onOpenOfferElement(element);
                }
            }
        }, savingColor);
        updateImageViewHeight(holder, element);
    }

    private void trackOnOpenOffer(OnOpenOfferListener listener, String action, String label) {
        // Events with an empty label are not sent, but the element still opens.
        if (StringUtils.isNotEmpty(label)) {
            listener.trackEvent(action, label);
        }
    }

    private void updateImageViewHeight(ComponentViewHolder holder, BaseElement element) {
        // For example, a 2.0 ratio with a 300 px height gives a 600 px width. Against a 450 px
        // cap, both are scaled by 0.75 to 450 x 225. Each compound assignment truncates back to
        // int.
        double elementRatio = element.getImageWidth() / (double) element.getImageHeight();
        // The first height leaves no saving reserve. The reserve applies only in the second step,
        // and only for landscape images.
        int imageHeight = getMaxImageHeight(false, holder.description);
        int imageWidth = (int) (elementRatio * imageHeight);

        // Shrink the image so it fits within the maximum image width
        if (imageWidth > maxImageWidth) {
            double sRatio = maxImageWidth / (double) imageWidth;
            imageWidth *= sRatio;
            imageHeight *= sRatio;
        }

        // Shrink further for landscape images when the saving view is visible
        if (isSavingVisible(holder) && element.getImageWidth() > element.getImageHeight()) {
            // savingHeight is the first height less the 24 dp reserve. Only images taller than
            // that are reduced, and both sides are scaled by the same ratio, so the aspect ratio
            // holds.
            int savingHeight = getMaxImageHeight(true, holder.description);
            if (imageHeight > savingHeight) {
                double ratio = savingHeight / (double) imageHeight;
                imageHeight *= ratio;
                imageWidth *= ratio;
            }
        }

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.height = imageHeight;
        params.width = imageWidth;
        holder.image.setLayoutParams(params);
    }

    private int getMaxImageHeight(boolean isShowingSaving, TextView titleView) {
        // The title height counts as 0 when the holder has no description view.
        int titleHeight = 0;

        if (titleView != null) {
            // The width spec is exact at half the screen width less both horizontal margins. A raw
            // 0 height spec means UNSPECIFIED, so the text takes the height it needs.
            titleView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth / 2 - horizontalImageMargin * 2, View.MeasureSpec.EXACTLY), 0);
            titleHeight = titleView.getMeasuredHeight();
        }

        // The cell height less twice the top margin, the bottom margin, the title height, and 24
        // dp when the saving view is shown. The product is truncated after multiplying, so at
        // 2.625 the reserve is 2.625 * 24 = 63 px.
        return elementsDimension - topDescriptionMargin * 2 - bottomDescriptionMargin - titleHeight - (int) (screenDensity * (isShowingSaving ? 24 : 0));
    }

    private boolean isSavingVisible(ComponentViewHolder holder) {
        // Saving counts as shown only when the view exists and is VISIBLE. INVISIBLE and GONE
        // count as hidden.
        return holder.saving != null && holder.saving.getVisibility() == View.VISIBLE;
    }

    private void bindMainViewHolder(CampaignGrid model, ComponentViewHolder holder) {
        final BaseElement element = model.getMainArea();
        ComponentAdapterUtils.bindElement(holder, element, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    trackOnOpenOffer(actionListener, "TapCampaignGridMainItem", element.getTrackingDescription());
                    actionListener.onOpenOfferElement(element);
                }
            }
        }, savingColor, true, true, false);
        // The main cell spans two element cells. For example, a 300 px element dimension makes it
        // 600 px tall.
        updateHeight(holder.itemView, elementsDimension * 2);
    }

    private void updateHeight(View view, int height) {
        ViewGroup.LayoutParams mainParams = view.getLayoutParams();
        mainParams.height = height;
        view.setLayoutParams(mainParams);
    }

    public void setSavingColor(int savingColor) {
        this.savingColor = savingColor;
    }

    @Override
    public int getItemCount() {
        // Count is 0 until a model is set.
        return model != null ? model.getComponentsSize() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? MAIN : ITEM;
    }
}
