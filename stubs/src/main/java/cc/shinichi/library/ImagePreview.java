/*
 * Shows the images full screen in a Dialog holding a ViewPager, where the library opens its own
 * preview activity instead. The shared instance keeps its context, index and list between calls.
 * start() copies the list and clamps the index, so an index of 5 with three images opens page 2.
 */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the image-preview library: start() shows the image list full screen in a
 * dialog, one image per page of a ViewPager, opened at the given index. A tap on an image closes it.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private int mIndex;
    private List<String> mImageList = new ArrayList<>();
    private boolean mShowDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList == null ? new ArrayList<>() : imageList;
        return this;
    }

    /** Kept for the callers; this stand-in never shows a download button. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        mShowDownButton = showDownButton;
        return this;
    }

    public void start() {
        if (mContext == null || mImageList.isEmpty()) {
            return;
        }
        final List<String> images = new ArrayList<>(mImageList);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(mContext);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(container.getContext()).load(images.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(mIndex, images.size() - 1)), false);
        dialog.setContentView(pager);
        dialog.show();
    }
}
