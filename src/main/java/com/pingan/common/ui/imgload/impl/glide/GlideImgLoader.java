/*
 * Turns image load calls into Glide requests that show their result in the wrapped ImageView. The
 * public families are plain, gif, circle, rounded and custom transformation. Each fills in default
 * placeholder, error and shape arguments, then reaches a private into method. That method builds a
 * request with getRequestBuilder or getGifRequestBuilder and adds a scaling transform chosen by
 * the constructor's ScaleMode ahead of any shape transform. It then hands the request to
 * intoNormalTarget or intoGifTarget, which add placeholder, error image, size override and
 * callbacks and start the request. The size from override applies to loads through both target
 * methods, but the listener from addListner only to those through intoNormalTarget, so both must
 * be set before the load call.
 */
package com.pingan.common.ui.imgload.impl.glide;

import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pingan.common.ui.imgload.base.BaseImgLoader;
import com.pingan.common.ui.imgload.listener.LoadListener;
import com.pingan.common.ui.imgload.listener.LoadResultListener;
import com.pingan.common.ui.imgload.impl.glide.transformation.GlideCircleTransform;
import com.pingan.common.ui.imgload.impl.glide.transformation.GlideRoundTransform;

public class GlideImgLoader extends BaseImgLoader {

    /**
     * Scheme prefixes that isStorageResource checks for; FILE is also put in front of bare storage
     * paths.
     */
    private static final String FILE = "file://";
    private static final String CONTENT = "content://";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    /**
     * Fixed at construction; decides which scaling transform, if any, the into methods add ahead
     * of the shape transform.
     */
    private ScaleMode mScaleType;
    /**
     * Kept until replaced. Only an instance of LoadResultListener gets callbacks, and only on
     * loads that pass through intoNormalTarget.
     */
    private LoadListener imgLoadListener;
    /**
     * Zero by default, so no size override is applied until override is called with two positive
     * values.
     */
    private int mWidth, mHeight;

    public GlideImgLoader (ImageView imageView, ScaleMode scaleType) {
        super(imageView);
        mScaleType = scaleType;
    }


    /**
     * Same preparation as getRequestBuilder, but the request asks Glide for a Bitmap instead of a
     * drawable.
     */
    private BitmapTypeRequest<Object> getBitmapRequestBuilder(Object entry) {
        if(null == entry) {
            return null;
        }
        if(isStorageResource(entry)){
            entry = FILE + entry;
        }
        return Glide.with(getContext())
                .load(entry)
                .asBitmap();
    }

    /**
     * Gif counterpart of getRequestBuilder: a null entry gives null, bare paths get the file
     * prefix, and the request is set to gif decoding.
     */
    private GifTypeRequest<Object> getGifRequestBuilder(Object entry) {
        if(null == entry) {
            return null;
        }
        if(isStorageResource(entry)){
            entry = FILE + entry;
        }
        return Glide.with(getContext())
                .load(entry)
                .asGif();
    }

    /**
     * Shared first step of the non-gif into methods; returning null for a null entry lets callers
     * stop without starting any request.
     */
    private DrawableRequestBuilder<Object> getRequestBuilder(Object entry) {
        if(null == entry) {
            return null;
        }
        if(isStorageResource(entry)){
            entry = FILE + entry;
        }
        return Glide.with(getContext())
                .load(entry);
    }

    /**
     * 将图片转换成圆的
     * @param entry  　需要展示的内容　可以为　图片资源绝对路径、网络链接和资源ID
     * @param placeHolder    占位符id
     * @param error  　加载图片失败占位符id
     */
    private void intoCircle(Object entry,int placeHolder, int error) {
        DrawableRequestBuilder<Object> builder = getRequestBuilder(entry);
        if(null == builder) {
            return;
        }
        // Scaling is listed before the circle, so the circle is cut from the already cropped or
        // fitted bitmap; with any other mode only the circle transform is applied.
        if (ScaleMode.CENTER_CROP == mScaleType) {
            builder.transform(new CenterCrop(getContext()), new GlideCircleTransform(getContext()));
        }else if (ScaleMode.FIT_CENTER == mScaleType) {
            builder.transform(new FitCenter(getContext()), new GlideCircleTransform(getContext()));
        }else {
            builder.transform(new GlideCircleTransform(getContext()));
        }
        intoNormalTarget(builder, placeHolder, error);
    }

    /**
     *  添加滤镜到图片上
     * @param entry  需要添加滤镜的图片 可以为　图片资源绝对路径、网络链接和资源ID
     * @param placeholderId  占位符id
     * @param errorholderId  加载图片失败占位符id
     * @param transformation 需要添加的滤镜对象
     */
    private void intoCustom(Object entry,int placeholderId, int errorholderId, BitmapTransformation transformation) {
        DrawableRequestBuilder<Object> builder = getRequestBuilder(entry);
        if(null == builder) {
            return;
        }
        // The caller's transformation is placed after the scaling transform in the same way as in
        // intoCircle.
        if (ScaleMode.CENTER_CROP == mScaleType) {
            builder.transform(new CenterCrop(getContext()), transformation);
        }else if (ScaleMode.FIT_CENTER == mScaleType) {
            builder.transform(new FitCenter(getContext()), transformation);
        }else {
            builder.transform(transformation);
        }
        intoNormalTarget(builder, placeholderId, errorholderId);
    }

    /**
     * 加载显示　gif 图
     * @param entry   需要展示的内容　可以为　图片资源绝对路径、网络链接和资源ID
     * @param holderId   占位符id
     * @param errorholderId  加载图片失败占位符id
     */
    private void intoGif(Object entry,int holderId, int errorholderId) {
        // Gif loads get no scale or shape transform and no result listener, since intoGifTarget
        // attaches none.
        GifTypeRequest<Object> builder = getGifRequestBuilder(entry);
        if(null == builder) {
            return;
        }
        intoGifTarget(builder, holderId, errorholderId);
    }

    private void intoGifTarget(GifRequestBuilder<Object> builder, int placeholderId, int errorholderId){
        if(null == builder) {
            return;
        }
        // Zero or below, such as the -1 the load overloads pass by default, leaves the placeholder
        // unset; the error id follows the same rule.
        if (placeholderId > 0) {
            builder.placeholder(placeholderId);
        }

        if (errorholderId > 0) {
            builder.error(errorholderId);
        }
        // Both sizes must be positive; override(100, 0), for example, leaves the request
        // unchanged.
        if (mWidth > 0 && mHeight > 0) {
            builder.override(mWidth, mHeight);
        }
        builder.into(getImageView());
    }

    /**
     * 加载显示　普通图片
     * @param entry  需要展示的内容　可以为　图片资源绝对路径、网络链接和资源ID
     * @param placeholderId  占位符id
     * @param errorholderId    加载图片失败占位符id
     */
    private void intoNormal(Object entry,int placeholderId, int errorholderId) {
        DrawableRequestBuilder<Object> builder = getRequestBuilder(entry);
        if(null == builder) {
            return;
        }
        // Unlike the shape loaders, any other mode adds no transform at all here.
        if (ScaleMode.CENTER_CROP == mScaleType) {
            builder.transform(new CenterCrop(getContext()));
        }else if (ScaleMode.FIT_CENTER == mScaleType) {
            builder.transform(new FitCenter(getContext()));
        }
        intoNormalTarget(builder, placeholderId, errorholderId);
    }

    private void intoNormalTarget(DrawableRequestBuilder<Object> builder, int placeholderId, int errorholderId) {
        if(null == builder) {
            return;
        }
        // Same above-zero rules as intoGifTarget for placeholder, error image and size.
        if (placeholderId > 0) {
            builder.placeholder(placeholderId);
        }
        if (errorholderId > 0) {
            builder.error(errorholderId);
        }
        if (mWidth > 0 && mHeight > 0) {
            builder.override(mWidth, mHeight);
        }
        // A listener that is not a LoadResultListener is still attached, but its callbacks do
        // nothing.
        if (imgLoadListener != null) {
            builder.listener(new RequestListener<Object, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (imgLoadListener != null && imgLoadListener instanceof LoadResultListener) {
                        ((LoadResultListener) imgLoadListener).onFailure();
                    }
                    // Returning false lets Glide go on to handle the failure itself, including
                    // showing the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (imgLoadListener != null && imgLoadListener instanceof LoadResultListener) {
                        ((LoadResultListener) imgLoadListener).onSuccess();
                    }
                    // Returning false lets Glide still put the loaded image into the view.
                    return false;
                }
            });

        }
        builder.into(getImageView());
    }

    /**
     * 将图片转换成圆角
     * @param entry  　需要展示的内容　可以为　图片资源绝对路径、网络链接和资源ID
     * @param borderRadius  　圆角半径
     * @param placeholderId    占位符id
     * @param errorholderId    加载图片失败占位符id
     * @param borderColor   图片描边颜色
     */
    private void intoRound(Object entry,int borderRadius, int placeholderId, int errorholderId,int borderColor) {
        DrawableRequestBuilder<Object> builder = getRequestBuilder(entry);
        if(null == builder) {
            return;
        }
        // GlideRoundTransform gets the radius and border color exactly as passed; any scaling
        // transform is listed first.
        if (ScaleMode.CENTER_CROP == mScaleType) {
            builder.transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), borderRadius, borderColor));
        }else if (ScaleMode.FIT_CENTER == mScaleType) {
            builder.transform(new FitCenter(getContext()), new GlideRoundTransform(getContext(), borderRadius, borderColor));
        }else {
            builder.transform(new GlideRoundTransform(getContext(), borderRadius, borderColor));
        }
        intoNormalTarget(builder, placeholderId, errorholderId);
    }


    private boolean isStorageResource(Object resource) {
        if (resource instanceof String) {
            String url = (String) resource;
            if (!(url.contains(HTTP) || url.contains(HTTPS) || url.startsWith(FILE) || url.startsWith(CONTENT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public GlideImgLoader addListner(LoadListener loadImgListener) {
        // Returns this so the call can be chained before a load, e.g. addListner(l).load(url).
        this.imgLoadListener = loadImgListener;
        return this;
    }

    /**
     * Width and height in px of the images the loads that follow show, in place of the view's size.
     */
    public GlideImgLoader override(int width, int height) {
        // Stays in effect for later load, loadGif, circle, round and custom calls on this instance
        // until changed; zero or negative values turn it off.
        mWidth = width;
        mHeight = height;
        return this;
    }

    @Override
    public void load(Object entry) {
        // -1 means no placeholder, and in the next overload no error image, because the target
        // methods only set ids above zero.
        load(entry, -1);
    }

    @Override
    public void load(Object entry, int placeholderId) {
        load(entry, placeholderId, -1);

    }

    @Override
    public void load(Object entry, int placeholderId, int errorholderId) {
        intoNormal(entry, placeholderId, errorholderId);
    }

    @Override
    public void loadGif(Object entry) {
        loadGif(entry, -1);
    }

    @Override
    public void loadGif(Object entry, int placeholderId) {
        loadGif(entry, placeholderId, -1);
    }

    @Override
    public void loadGif(Object entry, int placeholderId, int errorholderId) {
        intoGif(entry, placeholderId, errorholderId);
    }


    /**
     * 加载显示缩略图
     * @param imgUrl 原图地址
     * @param thumbnailUrl 缩略图地址
     */
    @Override
    public void loadThumbnail(String imgUrl, String thumbnailUrl) {
        // The full image and the thumbnail both bypass memory and disk caches, so each call
        // fetches them again. Glide shows the thumbnail until the full image is ready. Neither url
        // gets the file prefix, size override or listener.
        Glide.with(getContext()).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .thumbnail(
                        Glide.with(getContext()).load(thumbnailUrl)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                ).into(getImageView());
    }

    /**
     * 加载显示网络图片
     * 默认是中心不裁剪
     * @param imgUrl 图片地址
     */
    @Override
    public void loadBitmap(String imgUrl) {
        // Unlike load, the url goes to Glide unchanged, with no file prefix, size override,
        // placeholder or listener; dontAnimate turns off the fade-in.
        Glide.with(getContext())
                .load(imgUrl)
                .transform(new CenterCrop(getContext()))
                .dontAnimate()
                .dontTransform()
                .into(getImageView());
    }

    /**
     * 加载显示网络图片，并设置占位图
     * @param imgUrl 图片地址
     * @param placeholderId 占位符id
     */
    @Override
    public void loadBitmap(String imgUrl, int placeholderId) {
        // placeholderId goes straight to Glide, without the above-zero check the other loaders
        // apply.
        Glide.with(getContext())
                .load(imgUrl)
                .transform(new CenterCrop(getContext()))
                .dontAnimate()
                .dontTransform()
                .placeholder(placeholderId)
                .into(getImageView());
    }

    @Override
    public void loadCircleImg(Object entry) {
        loadCircleImg(entry, -1);
    }

    @Override
    public void loadCircleImg(Object entry, int placeholderId) {
        loadCircleImg(entry, placeholderId, -1);
    }

    @Override
    public void loadCircleImg(Object entry, int placeholderId, int errorholderId) {
        intoCircle(entry, placeholderId, errorholderId);

    }

    @Override
    public void loadCustomImg(Object entry, BitmapTransformation transformation) {
        loadCustomImg(entry, -1,transformation);
    }

    @Override
    public void loadCustomImg(Object entry, int placeholderId, BitmapTransformation transformation) {
        loadCustomImg(entry, placeholderId, -1,transformation);

    }

    @Override
    public void loadCustomImg(Object entry, int placeholderId, int errorholderId, BitmapTransformation transformation) {
        intoCustom(entry, placeholderId, errorholderId, transformation);
    }
    @Override
    public void loadRoundImg(Object entry) {
        // Uses radius 6 when none is given.
        loadRoundImg(entry,6);
    }
    @Override
    public void loadRoundImg(Object entry, int borderRadius) {
        loadRoundImg(entry,borderRadius, -1);
    }
    @Override
    public void loadRoundImg(Object entry, int borderRadius, int placeholderId) {
        loadRoundImg(entry, borderRadius, placeholderId, -1);
    }
    @Override
    public void loadRoundImg(Object entry, int borderRadius, int placeholderId, int errorholderId) {
        // When no border color is given, 15 is passed as the color.
        loadRoundImg(entry, borderRadius, placeholderId, errorholderId, 15);
    }
    @Override
    public void loadRoundImg(Object entry, int borderRadius, int placeholderId, int errorholderId, int borderColor) {
        intoRound(entry, borderRadius, placeholderId, errorholderId, borderColor);
    }
}
