package com.xiao.teacher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xiao.teacher.R;

/**
 * ImageLoaderUtils
 *
 */
public class ImageLoaderUtils {
    /**
     * Created once by newInstance and reused after that.
     */
    private static ImageLoaderUtils imageLoaderUtils;
    /**
     * Shared by every display call. Each load method overwrites it just before displaying, so the
     * options from the latest call apply.
     */
    private static DisplayImageOptions options;
    private static ImageLoader imageLoader;
    /**
     * Corner radius passed to RoundedBitmapDisplayer in configHx.
     */
    private static int cornerRadius = 8;

    /**
     * Must run before initImageLoader, which calls init on the loader this sets. Later calls
     * return the same wrapper without rebuilding anything.
     */
    public static ImageLoaderUtils newInstance() {
        if (imageLoaderUtils == null) {
            imageLoaderUtils = new ImageLoaderUtils();
            imageLoader = ImageLoader.getInstance();
            config();
        }
        return imageLoaderUtils;
    }

    /**
     * Default options: the cell_hold drawable is shown while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk and decoded as RGB_565.
     */
    public static void config() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.cell_hold)        //设置图片下载期间显示的默认图片
                .showImageForEmptyUri(R.drawable.cell_hold) //在URI为空的时候显示图片
                .showImageOnFail(R.drawable.cell_hold)      //图片加载或解码过程中出错显示的图片
                .cacheInMemory(true)                        //是否加载到内存中
                .considerExifParams(true)
                .cacheOnDisc(true)                          //是否加载到磁盘上
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .build();
    }

    /**
     * The boolean only selects this overload; its value is not read. These options set no
     * placeholder images.
     */
    public static void config(boolean noDefaultImg) {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)                        //是否加载到内存中
                .considerExifParams(true)
                .cacheOnDisc(true)                          //是否加载到磁盘上
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .build();
    }

    /**
     * Same caching and decoding as the defaults, but the caller's drawable is used for loading,
     * empty and failed states.
     */
    public static void config(int imageId) {
        options = new DisplayImageOptions.Builder()
                .showStubImage(imageId)            // 设置图片下载期间显示的默认图片
                .showImageForEmptyUri(imageId)    // 在URI为空的时候显示图片
                .showImageOnFail(imageId)        // 图片加载或解码过程中出错显示的图片
                .cacheInMemory(true)            // 是否加载到内存中
                .cacheOnDisc(true)                // 是否加载到磁盘上
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)    // 设置图片的解码类型
                .build();
    }

    /**
     * Adds rounded corners and EXACTLY scaling to the caller's placeholder options; displayRound
     * and displayRound0 use it.
     */
    public static void configHx(int imageId) {
        options = new DisplayImageOptions.Builder()
                .showStubImage(imageId)
                .showImageForEmptyUri(imageId)
                .showImageOnFail(imageId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }

    /**
     * 初始化imageloader
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // 创建ImageLoader配置参数
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置图片下载和显示的工作队列排序
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())//可以通过自己的内存缓存实现
                .memoryCacheSize(1 * 1024 * 1024)//缓存区大小
                .diskCacheSize(20 * 1024 * 1024)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())//用URI的hashCode作为保存的文件名
                .imageDownloader(new BaseImageDownloader(context))//下载器
                .imageDecoder(new BaseImageDecoder(false))
                .build();
        // Initialize ImageLoader with configuration.
        imageLoader.init(configuration);
    }

    /**
     * 加载图片 不带默认图片
     *
     * @param imageUrl
     * @param imageView
     */
    public void loadImage(String imageUrl, ImageView imageView) {
        // 加上图片所在服务器路径
        String absoult = Config.IMAGE_BASEURL + imageUrl;
        // No placeholder, so the view keeps whatever it showed until the image arrives.
        config(true);
        // The relative path is appended to Config.IMAGE_BASEURL, so "/a.jpg" becomes the image
        // host URL followed by "/a.jpg".
        imageLoader.displayImage(absoult, imageView, options);
    }

    /**
     * 加载图片 带默认图片
     *
     * @param imageUrl
     * @param imageView
     * @param defaultId
     */
    public void loadImage(String imageUrl, ImageView imageView, int defaultId) {
        // 加上图片所在服务器路径
        String absoult = Config.IMAGE_BASEURL + imageUrl;
        // The caller's drawable covers the loading, empty and failed states.
        config(defaultId);
        imageLoader.displayImage(absoult, imageView, options);
    }

    /**
     * Takes a full URL: nothing is prepended, unlike loadImage.
     */
    public void loadImage2(String imageUrl, ImageView imageView, int defaultId) {
        config(defaultId);
        imageLoader.displayImage(imageUrl, imageView, options);
    }

    /**
     * @param url       图片的不完整链接（服务器路径）
     * @param imageview 所要填充图片的ImageView
     * @param imageId   默认填充的资源id（要求圆角处理的图片）
     */
    public void displayRound(String url, ImageView imageview, int imageId) {
        // A relative path is turned into a server URL before the rounded display.
        configHx(imageId);
        imageLoader.displayImage(Config.IMAGE_BASEURL + url, imageview, options);
    }

    /**
     * @param url       图片的完整链接
     * @param imageview 所要填充图片的ImageView
     * @param imageId   默认填充的资源id（要求圆角处理的图片）
     */
    public void displayRound0(String url, ImageView imageview, int imageId) {
        // The URL is used as given, with rounded display.
        configHx(imageId);
        imageLoader.displayImage(url, imageview, options);
    }

    /**
     * 加载本地图片
     *
     * @param imageUrl
     * @param imageView
     * @param defaultId
     */
    public void loadFile(String imageUrl, ImageView imageView, int defaultId) {
        String absoult = "file://" + imageUrl;
        config(defaultId);
        imageLoader.displayImage(absoult, imageView, options);
    }

    /**
     * 加载本地图片
     *
     * @param imageUrl
     * @param imageView
     */
    public void loadFile(String imageUrl, ImageView imageView) {
        String absoult = "file://" + imageUrl;
        config(true);
        imageLoader.displayImage(absoult, imageView, options);
    }

    /**
     * 加载资源文件
     *
     * @param imageUrl
     * @param imageView
     * @param defaultId
     */
    public void loadDrawable(String imageUrl, ImageView imageView, int defaultId) {
        // Passed through unchanged, so the caller must supply the full URI with its scheme.
        String absoult = imageUrl;
        config(defaultId);
        imageLoader.displayImage(absoult, imageView, options);
    }

    /**
     * Creates the wrapper on first use, so the returned loader is set even if newInstance was
     * never called.
     */
    public static ImageLoader getImageLoader() {
        if (imageLoaderUtils == null) {
            newInstance();
        }
        return imageLoader;
    }

    /**
     * Replaces the loader that every display method in this class uses.
     */
    public static void setImageLoader(ImageLoader imageLoader) {
        ImageLoaderUtils.imageLoader = imageLoader;
    }

}
