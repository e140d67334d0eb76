/*
 * Carries the options for one image load from a fluent Builder to the shared ImageLoader. Callers
 * chain Builder setters such as load, setFilePath, setSize, placeholder and error, then call into
 * with a view. into fills in a default URL when no source is set, builds the request through the
 * private constructor and dispatches it to ImageLoaderConfig.getLoader(). The request exposes its
 * options only through getters, which the loader reads.
 */
package com.tordatec.imageloder.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.tordatec.imageloder.utils.ImageUtils;

import java.io.File;

public class ImageRequest {

    /*公共*/
    private Context context; //上下文
    private String url;  //地址
    private String tag;    //标识
    private String cacheKey; //标识
    private String cacheDir; //路径
    private RequestOptions requestOptions; // glide解析选项
    private File file; // 文件
    private String filePath; //文件路径
    /**
     * Hold the values returned by dpToPx in Builder.setSize; both stay 0 when setSize is never
     * called.
     */
    private int width;
    private int height;
    private int priority;
    private int fadeDuration;
    private com.bumptech.glide.load.engine.DiskCacheStrategy diskStrategy; //缓存策略
    private Listener listener; //加载回调

    /*布尔*/
    private boolean skipMemoryCache; //是否跳过内存缓存
    private boolean diskCache; //是否磁盘缓存
    private boolean onlyDiskCache; //是否只是 原始 数据
    private boolean onlyFromCache; //仅仅加载缓存
    private boolean crossFade;//是否支持加载动画
    private boolean dontAnimate;//是否支持关闭默认加载动画
    private boolean roundedCorners;//是否支持圆角
    private boolean fitCenter;//是否完整裁剪
    private boolean centerCrop;//是否固定宽高
    private boolean skipDiskCache;//是否跳过磁盘缓存
    private boolean circleCrop;//是否完整圆角
    /**
     * Set by the Builder when the URL or file path contains the text gif; the loader reads it
     * through isGif.
     */
    private boolean gif;
    private boolean preload; //是否支持预览
    private boolean blur; //是否支持模糊
    private boolean logEnabled;

    /*资源*/
    private int errorResId;
    private int placeholder;
    private int animatorId;

    /*需要调整显示的尺寸*/
    private int transformWidth;
    private int transformHeight;
    private int resizeMode;
    private int resizeValue;
    private int rotation;

    /*概率*/
    private float scale; //中心
    private float borderWidth; // 圆形边框
    private float sizeMultiplier; //粗略浏览比 0.0~1.0
    private float thumbnailRatio;// 终图缩略图的百分比

    /*连载机制-备用*/
    private int retryCount;

    /**
     * Set only by Builder.into, never by a setter; typed as View, so any view can be passed as the
     * target.
     */
    private View target;


    /**
     * Only Builder.into calls this, so every request comes from a Builder; each Builder field is
     * copied one to one, except resizeValue below.
     */
    private ImageRequest(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.scale = builder.scale;
        this.filePath = builder.filePath;
        this.file = builder.file;
        this.placeholder = builder.placeholder;
        this.tag = builder.tag;
        this.cacheKey = builder.cacheKey;
        this.cacheDir = builder.cacheDir;
        this.diskCache = builder.diskCache;
        this.target = builder.target;
        this.transformWidth = builder.transformWidth;
        this.transformHeight = builder.transformHeight;
        this.width = builder.width;
        this.height = builder.height;
        this.requestOptions = builder.requestOptions;
        this.resizeMode = builder.resizeMode;
        // resizeValue is kept only when resizeMode is 1. For example, mode 1 with value 300 keeps
        // 300, while mode 0 with the same value makes getResizeValue() return 0.
        if (this.resizeMode == 1){
            this.resizeValue = builder.resizeValue;
        }
        this.rotation = builder.rotation;
        this.diskStrategy = builder.diskStrategy;
        this.errorResId = builder.errorResId;
        this.onlyDiskCache = builder.onlyDiskCache;
        this.onlyFromCache = builder.onlyFromCache;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.crossFade = builder.crossFade;
        this.dontAnimate = builder.dontAnimate;
        this.thumbnailRatio = builder.thumbnailRatio;
        this.roundedCorners = builder.roundedCorners;
        this.fitCenter = builder.fitCenter;
        this.centerCrop = builder.centerCrop;
        this.skipDiskCache = builder.skipDiskCache;
        this.preload = builder.preload;
        this.blur = builder.blur;
        this.borderWidth = builder.borderWidth;
        this.animatorId = builder.animatorId;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.circleCrop = builder.circleCrop;
        this.fadeDuration = builder.fadeDuration;
        this.logEnabled = builder.logEnabled;
        this.listener = builder.listener;
        this.gif = builder.gif;
        this.retryCount = builder.retryCount;
        this.priority = builder.priority;
    }

    public Context getContext() {
        // When the builder supplied no context, the first call takes
        // ImageLoaderConfig.appContext, and it is null if init has not run yet.
        if (context == null) {
            context = ImageLoaderConfig.appContext;
        }
        return context;
    }

    public com.bumptech.glide.load.engine.DiskCacheStrategy getDiskStrategy(){
        return this.diskStrategy;
    }

    public int getPriority() {
        return this.priority;
    }
    public String getCacheDir() {
        return this.cacheDir;
    }

    public String getFilePath() {
        return filePath;
    }

    public File getFile() {
        return file;
    }

    public boolean isSkipMemoryCache() {
        return this.skipMemoryCache;
    }

    public int getFadeDuration() {
        return this.fadeDuration;
    }

    public int getResizeValue() {
        return resizeValue;
    }

    public int getPlaceholder() {
        return this.placeholder;
    }

    public String getTag() {
        return this.tag;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getResizeMode() {
        return this.resizeMode;
    }

    public View getTarget() {
        return this.target;
    }

    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public RequestOptions getRequestOptions() {
        return this.requestOptions;
    }

    public int getErrorResId() {
        return this.errorResId;
    }

    public int getAnimatorId() {
        return this.animatorId;
    }

    public float getThumbnailRatio() {
        return this.thumbnailRatio;
    }

    public boolean isCircleCrop() {
        return this.circleCrop;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean isBlur() {
        return blur;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The only path to the loader: Builder.into calls it right after construction, handing the
     * whole request to the shared loader from ImageLoaderConfig.
     */
    private void dispatch() {
        ImageLoaderConfig.getLoader().load(this);
    }

    public boolean isGif() {
        return gif;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isSkipDiskCache() {
        return skipDiskCache;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public boolean isOnlyFromCache() {
        return onlyFromCache;
    }

    public boolean isOnlyDiskCache() {
        return onlyDiskCache;
    }

    /**
     * 链式调用使用
     * 类描述：Build类
     */
    public static class Builder {

        /*公共*/
        private Context context;
        private String url;
        private String tag;
        private String cacheKey;
        private String cacheDir; //路径
        private String filePath;
        private File file;
        private RequestOptions requestOptions;
        private int width;
        private int height;
        private int priority;
        private int fadeDuration;
        private com.bumptech.glide.load.engine.DiskCacheStrategy diskStrategy;
        private Listener listener;

        /*布尔*/
        private boolean diskCache = ImageLoaderConfig.diskCacheEnabled;
        private boolean onlyDiskCache;
        private boolean onlyFromCache;
        private boolean crossFade;
        private boolean dontAnimate;
        private boolean skipMemoryCache;
        private boolean roundedCorners;
        /**
         * All of these boolean options default to false; gif can become true only through setUrl,
         * load or setFilePath.
         */
        private boolean gif  =  false;
        private boolean fitCenter =  false;
        private boolean centerCrop = false;
        private boolean skipDiskCache = false;
        private boolean preload =  false;
        private boolean circleCrop = false;
        private boolean logEnabled;
        private boolean blur = false;

        private View target; /*目标ImageView*/

        private int placeholder;
        private int errorResId;
        private int animatorId;

        private int transformWidth;
        private int transformHeight;
        private int resizeMode;
        private int resizeValue;
        private int rotation;

        private float scale;
        private float sizeMultiplier;
        private float thumbnailRatio;
        private float borderWidth;

        private int retryCount;

        /**
         * The given context is kept as is and copied into the request; every other option starts
         * at its field default.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置url
         */
        public Builder setUrl(String url) {
            // Any URL containing gif anywhere, e.g. one ending in .gif, sets the gif flag. A null
            // or empty URL leaves the flag alone, and a later URL without gif does not clear it.
            this.url = url;
            if (!TextUtils.isEmpty(url) && url.contains("gif")) {
                this.gif = true;
            }
            return this;
        }


        /**
         * 设置filePath
         */
        public Builder setFilePath(String filePath) {

            // filePath must not be null, since startsWith is called on it first. A path starting
            // with file: is stored without the existence check or the gif detection below.
            if (filePath.startsWith("file:")) {
                this.filePath = filePath;
                return this;
            }

            // A plain path that does not exist is logged and dropped, leaving any earlier filePath
            // in place; into may then fall back to the default URL.
            if (new File(filePath).exists() == false) {
                Log.e("imageloader", "文件不存在");
                return this;
            }
            this.filePath = filePath;

            // Only existing plain paths reach this point; as in setUrl, a gif substring anywhere
            // in the path sets the gif flag.
            if (filePath.contains("gif")) {
                gif = true;
            }

            return this;
        }

        /**
         * Terminal call: it returns nothing, so the chain ends here and the load starts at once
         * through dispatch.
         */
        public void into(View targetView) {
            target =targetView;



            // With neither a URL nor a file path set, a fixed default URL is used instead, so the
            // loader is always given a source to load.
            if (TextUtils.isEmpty(url) &&TextUtils.isEmpty(filePath) ) {
                url = "http://www.default-image.example/";
            }
            ImageRequest helper = new ImageRequest(this);
            helper.dispatch();

        }

        /**
         * Both arguments pass through ImageUtils.instance.dpToPx before being stored, so callers
         * pass dp values and the request carries the returned sizes.
         */
        public Builder setSize(int width, int height) {
            this.width = ImageUtils.instance.dpToPx(width);
            this.height = ImageUtils.instance.dpToPx(height);
            return this;
        }

        /**
         * 淡入动画的持续时间。
         *
         * @param fadeDuration The transition animation duration.
         * @return This Builder object.
         */

        public Builder setFadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        /**
         * 加载优先级，决定顺序
         *
         * @param priority 优先级
         * @return This Builder object.
         */
        public Builder setPriority(int priority) {
            // Passed through unchanged and 0 when never set; any ordering it causes is up to the
            // loader.
            this.priority = priority;
            return this;
        }

        /**
         * Alias of setUrl, so it applies the same gif detection.
         */
        public Builder load(String url) {
            return setUrl(url);
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * setPlaceholder, and setError and setErrorImage below, only delegate to the short-named
         * setters, so either spelling stores the same field.
         */
        public Builder setPlaceholder(int placeholder) {
            return placeholder(placeholder);
        }

        public Builder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setError(int errorResId) {
            return error(errorResId);
        }

        public Builder setErrorImage(int errorResId) {
            return error(errorResId);
        }

        /**
         * Stored as given, null included; the request hands it out through getDiskStrategy without
         * checking it.
         */
        public Builder setDiskStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskStrategy) {
            this.diskStrategy = diskStrategy;
            return this;
        }


    }

    /**
     * 类描述：加载回调监听
     */
    public interface Listener {

    }




}
