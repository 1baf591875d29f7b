/*
 * Declares the image loading operations implemented by BaseImgLoader and ZnImageLoader: plain,
 * GIF, rounded, circular, custom-transformed, thumbnail and bitmap loads. Most come in overloads
 * that add an error resource, a target width and height, or both. Sources are typed Object, so the
 * accepted kinds depend on the implementation.
 */
package com.pingan.common.ui.imgload;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.ui.imgload.listener.LoadListener;

public interface ImgLoader {

    /**
     * Returns an ImgLoader so a listener can be chained ahead of a load call.
     */
    ImgLoader addListner(LoadListener loadListener);

    void load(Object url);

    void load(Object url, int errorResId);

    void load(Object url, int width, int height);

    void loadGif(Object url);

    void loadGif(Object url, int errorResId);

    void loadGif(Object url, int width, int height);

    void loadRoundImg(Object url);

    void loadRoundImg(Object imageUrlOrResId, int radiusDp);

    void loadRoundImg(Object imageUrlOrResId, int radiusDp, int errorResId);

    void loadRoundImg(Object imageUrlOrResId, int radiusDp, int width, int height);

    void loadRoundImg(Object imageUrlOrResId, int radiusDp, int width, int height, int errorResId);

    /**
     * Custom loads take a Glide BitmapTransformation, which the implementation receives with the
     * source.
     */
    void loadCustomImg(Object imageUrlOrResId, BitmapTransformation customTransformation);

    void loadCustomImg(Object imageUrlOrResId, int errorResId, BitmapTransformation customTransformation);

    void loadCustomImg(Object imageUrlOrResId, int width, int height, BitmapTransformation customTransformation);


    void loadCircleImg(Object url);
    void loadCircleImg(Object url, int errorResId);

    void loadCircleImg(Object url, int width, int height);

    void loadThumbnail(String realUrl, String thumbnailUrl);

    void loadBitmap(String url);

    void loadBitmap(String url, int signature);
}
