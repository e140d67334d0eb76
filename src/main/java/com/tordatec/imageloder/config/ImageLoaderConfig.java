/*
 * Holds process-wide static image settings and the single ImageLoader, a GlideImageLoader that
 * getLoader creates on first use. init records the context and disk cache size, measures the
 * default display, then passes the cache size, memory category and encoder flag to the loader's
 * initialize. ImageRequest reads appContext and diskCacheEnabled from here, so init should run
 * before requests are built.
 */
package com.tordatec.imageloder.config;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.bumptech.glide.MemoryCategory;
import com.tordatec.imageloder.manager.GlideImageLoader;
import com.tordatec.imageloder.manager.ImageLoader;

public class ImageLoaderConfig {

    public static int cacheSize; //磁盘缓存大小
    public static String tag;
    public static Context appContext;
    public static boolean diskCacheEnabled ; //是否开启磁盘缓存
    public static String baseUrl;

    /**
     * 屏幕宽度
     */
    private static int screenWidth ;
    /**
     * 屏幕高度
     */
    private static int screenHeight ;

    private static  ImageLoader loader;



    public static void init(Context context, int diskCacheSize, MemoryCategory memoryCategory, boolean
            encoder){
        appContext = context;
        ImageLoaderConfig.cacheSize = diskCacheSize;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

       getLoader().initialize(context,diskCacheSize,memoryCategory,encoder);
    }


    public static ImageLoader getLoader(){
        if (null== loader){
            loader = new GlideImageLoader();
        }
        return loader;
    }


}
