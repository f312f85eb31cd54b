/*
 * Shows one full-screen welcome page per string in the list, loading each string as an image with
 * Glide and center-cropping it. The start button appears only on the last page. ViewPager calls
 * instantiateItem to build and attach a page and destroyItem to detach it. The page view itself is
 * the key object, which isViewFromObject matches by identity. A click on the start button is
 * passed to the StartUseClick listener held in a field.
 */
package com.telbetia.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.utils.GlideApp;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
    /**
     * Held as passed in, not copied, so getCount and the last-page check read the list's current
     * size.
     */
    private List<String> data;
    private StartUseClick startUseClick;

    /**
     * The list must not be null, since getCount calls size() on it directly; an empty list gives
     * zero pages.
     */
    public WelcomePagerAdapter(List<String> stringList) {
        data = stringList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(
                R.layout.item_welcome, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        // Glide is bound to the container view, and the page's image view receives the loaded
        // picture.
        GlideApp.with(container)
                .load(data.get(position))
                .centerCrop()
                .into(imageView);
        // Only index size-1 gets the button; with three strings, only position 2 shows it.
        if (position == data.size() - 1) {
            View startUse = view.findViewById(R.id.startUse);
            startUse.setVisibility(View.VISIBLE);
            startUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after pages exist; when
                    // none is set, the click does nothing.
                    if (startUseClick != null) {
                        startUseClick.onClick();
                    }
                }
            });

        }
        // The page must be added to the container before it is returned; destroyItem later removes
        // this same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setStartUseClick(StartUseClick startUseClick) {
        this.startUseClick = startUseClick;
    }

    public interface StartUseClick {
        void onClick();
    }
}
