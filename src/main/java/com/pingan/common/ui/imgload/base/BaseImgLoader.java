/*
 * Holds the target ImageView behind a WeakReference and offers getContext and getImageView to
 * subclasses. Every ImgLoader method here consists only of throw null, which raises a
 * NullPointerException when called. A subclass has to override each load method it wants to
 * support. ScaleMode lists the scaling choices that callers such as ZnImageLoader pass along with
 * the view.
 */
package com.pingan.common.ui.imgload.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.ui.imgload.ImgLoader;
import com.pingan.common.ui.imgload.listener.LoadListener;

import java.lang.ref.WeakReference;

public class BaseImgLoader implements ImgLoader {

    /**
     * Weak, so the loader does not keep the view and its Context alive; get returns null once the
     * view has been collected.
     */
    private WeakReference<ImageView> mImgView;


    /**
     * DEFAULT is the mode ZnImageLoader.target picks when the caller gives none.
     */
    public enum ScaleMode {
        DEFAULT,
        FIT_CENTER,
        CENTER_CROP;

        private ScaleMode() {
        }
    }

    public BaseImgLoader(ImageView imageView) {
        this.mImgView = new WeakReference(imageView);
    }

    /**
     * Has a side effect: each call sets the view's scale type to CENTER_CROP, replacing any
     * earlier type. It returns null once the view is gone, so callers must handle a null Context.
     */
    protected Context getContext() {
        if (this.getImageView() != null) {
            getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            return this.getImageView().getContext();
        } else {
            return null;
        }
    }

    protected ImageView getImageView() {
        // Returns null both when the reference is absent and when the view has been collected.
        return this.mImgView != null ? this.mImgView.get() : null;
    }

    @Override
    public ImgLoader addListner(LoadListener loadListener) {
        // throw null throws a NullPointerException at runtime. Every method below does the same
        // unless a subclass overrides it.
        throw null;
    }

    @Override
    public void load(Object imageUrl) {
        throw null;
    }

    @Override
    public void load(Object imageUrl, int errorResId) {
        throw null;
    }

    @Override
    public void load(Object imageUrl, int width, int height) {
        throw null;
    }

    @Override
    public void loadGif(Object imageUrl) {
        throw null;
    }

    @Override
    public void loadGif(Object imageUrl, int errorResId) {
        throw null;
    }

    @Override
    public void loadGif(Object imageUrl, int width, int height) {
        throw null;
    }

    @Override
    public void loadRoundImg(Object imgUrl) {
        throw null;
    }

    @Override
    public void loadRoundImg(Object imgUrl, int radiusDp) {
        throw null;
    }


    @Override
    public void loadRoundImg(Object imgUrl, int radiusDp, int errorResId) {
        throw null;
    }

    @Override
    public void loadRoundImg(Object imgUrl, int radiusDp, int width, int height) {
        throw null;
    }

    @Override
    public void loadRoundImg(Object imageUrlOrResId, int radiusDp, int width, int height, int errorResId) {
        throw null;
    }

    @Override
    public void loadCustomImg(Object imageUrlOrResId, BitmapTransformation customTransformation) {
        throw null;
    }

    @Override
    public void loadCustomImg(Object imageUrlOrResId, int errorResId, BitmapTransformation customTransformation) {
        throw null;
    }

    @Override
    public void loadCustomImg(Object imageUrlOrResId, int width, int height, BitmapTransformation customTransformation) {
        throw null;
    }

    @Override
    public void loadCircleImg(Object imageUrlOrResId) {
        throw null;
    }

    @Override
    public void loadCircleImg(Object imageUrlOrResId, int errorResId) {
        throw null;
    }

    @Override
    public void loadCircleImg(Object imageUrlOrResId, int width, int height) {
        throw null;
    }

    @Override
    public void loadThumbnail(String realUrl, String thumbnailUrl) {
        // Like every method here, this throws a NullPointerException unless overridden.
        throw null;
    }

    @Override
    public void loadBitmap(String url) {
        throw null;
    }

    @Override
    public void loadBitmap(String url, int signature) {
        // Same as the other methods: only a subclass override gives this a working body.
        throw null;
    }
}
