/*
 * Binds one ImageView to a GlideImgLoader and forwards each ImgLoader call to it. The static
 * target methods are the only way to create an instance, and they use ScaleMode.DEFAULT when no
 * mode is given. Overloads with width and height call override on the wrapped loader first and
 * make the load on what it returns. Overloads with an error resource call a longer method of the
 * wrapped loader with -1 in the argument just before errorResId.
 */
package com.pingan.common.ui.imgload;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.ui.imgload.base.BaseImgLoader;
import com.pingan.common.ui.imgload.impl.glide.GlideImgLoader;
import com.pingan.common.ui.imgload.listener.LoadListener;

public class ZnImageLoader  implements ImgLoader {

	/**
	 * Set once in the constructor and used for every call, so each ZnImageLoader serves only the
	 * ImageView it was created for.
	 */
	private GlideImgLoader mImgLoader;
	private ZnImageLoader(ImageView imageView, BaseImgLoader.ScaleMode scaleMode) {

		mImgLoader = new GlideImgLoader(imageView, scaleMode);
	}

	/**
	 * Shortcut for target(imageView, ScaleMode.DEFAULT).
	 */
	public static ZnImageLoader target(ImageView imageView){
		return new ZnImageLoader(imageView, BaseImgLoader.ScaleMode.DEFAULT);
	}

	public static ZnImageLoader target(ImageView imageView,BaseImgLoader.ScaleMode scaleMode){
		return new ZnImageLoader(imageView, scaleMode);
	}


	@Override
	public ImgLoader addListner(LoadListener listener) {
		// The listener is registered on the wrapped loader, and this instance is returned so a
		// load can follow in the same chain.
		mImgLoader.addListner(listener);
		return this;
	}

	@Override
	public void loadGif(Object url) {
		mImgLoader.loadGif(url);
	}

	@Override
	public void loadGif(Object url, int errorResId) {
		mImgLoader.loadGif(url, -1, errorResId);
	}

	@Override
	public void loadGif(Object url, int width, int height) {

		// The size is applied through override before the GIF load is made on the result.
		mImgLoader.override(width, height).loadGif(url);
	}

	@Override
	public void loadRoundImg(Object url) {

		mImgLoader.loadRoundImg(url);
	}

	@Override
	public void loadRoundImg(Object url, int radiusDp) {
		mImgLoader.loadRoundImg(url, radiusDp);

	}
	@Override
	public void loadRoundImg(Object url, int radiusDp, int errorResId) {
		mImgLoader.loadRoundImg(url, radiusDp, -1, errorResId);
	}

	@Override
	public void loadRoundImg(Object url, int radiusDp, int width, int height) {
		mImgLoader.override(width, height).loadRoundImg(url, radiusDp);
	}

	@Override
	public void loadRoundImg(Object url, int radiusDp, int width, int height, int errorResId) {
		// Combines both patterns: override for the size, then the long form with -1 before
		// errorResId.
		mImgLoader.override(width, height).loadRoundImg(url, radiusDp, -1, errorResId);
	}

	@Override
	public void loadCustomImg(Object url, BitmapTransformation customTransformation) {
		mImgLoader.loadCustomImg(url, customTransformation);


	}

	@Override
	public void loadCustomImg(Object url, int errorResId, BitmapTransformation customTransformation) {
		mImgLoader.loadCustomImg(url, -1, errorResId, customTransformation);
	}

	@Override
	public void loadCustomImg(Object url, int width, int height, BitmapTransformation customTransformation) {
		mImgLoader.override(width, height).loadCustomImg(url, customTransformation);
	}

	@Override
	public void loadCircleImg(Object url) {

		mImgLoader.loadCircleImg(url);
	}

	@Override
	public void loadCircleImg(Object url, int errorResId) {
        mImgLoader.loadCircleImg(url, -1, errorResId);
	}

	@Override
	public void loadCircleImg(Object url, int width, int height) {
		mImgLoader.override(width, height).loadCircleImg(url);
	}

	@Override
	public void loadThumbnail(String realUrl, String thumbnailUrl) {
		// Both URLs are passed unchanged; their handling is left to GlideImgLoader.
		mImgLoader.loadThumbnail(realUrl, thumbnailUrl);
	}

    @Override
    public void load(Object url) {
        mImgLoader.load(url);
    }

    @Override
    public void load(Object url, int errorResId) {
        mImgLoader.load(url, -1, errorResId);
    }

    @Override
    public void load(Object url, int width, int height) {
        mImgLoader.override(width, height).load(url);
    }

    @Override
	public void loadBitmap(String url) {

		mImgLoader.loadBitmap(url);
	}

	@Override
	public void loadBitmap(String url, int signature) {

		// signature is forwarded as given, with no checks here.
		mImgLoader.loadBitmap(url, signature);
	}
}
