/*
 * Pages through images, one page per URL taken from the TitleUrlItem list. Each page inflates the
 * question_detail_image layout and starts an ImageRequest that loads its URL scaled to fit inside
 * the ImageView. The page view itself is the key returned to the pager. isViewFromObject matches
 * that key by identity, and destroyItem removes it again.
 */
package com.pellenia.pellenia.help.views.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.network.models.TitleUrlItem;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class QuestionDetailImagesAdapter extends PagerAdapter {

    private final List<String> mImageUrls;

    public QuestionDetailImagesAdapter(List<TitleUrlItem> imageItems) {
        // The mapping turns a null item into a null URL instead of throwing.
        mImageUrls = CollectionUtils.mapToList(imageItems, false, new CollectionUtils.Function<TitleUrlItem, String>() {
            @Override
            public String apply(TitleUrlItem input) {
                return input != null ? input.getUrl() : null;
            }
        });
    }

    @Override
    public int getCount() {
        // The page count is fixed when the adapter is built.
        return mImageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.question_detail_image, container, false);
        String imgUrl = mImageUrls.get(position);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView);
        new ImageRequest(iv.getContext(), imgUrl, iv)
                .fitCenterInside()
                .execute();
        // The page must be added to the container here, because the pager does not add the
        // returned object itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int p, Object object) {
        // The cast needs the layout's root view to be a LinearLayout; a different root type would
        // throw ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the test because instantiateItem returns the page view itself as its
        // key.
        return (view == object);
    }

}
