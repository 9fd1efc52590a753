/*
 * Routes every image-loading call, from both the IM kit's interface and the picture selector's
 * inherited one, to a single delegate held on a process-wide instance. The instance is created
 * lazily by getInstance, and init stores the delegate on it, so init must run before any load has
 * an effect. Each forwarding method checks the delegate for null and otherwise passes its
 * arguments through unchanged; with no delegate, views are left untouched, listeners and callbacks
 * are never called, and loadBitmap returns null. Most methods wrap the forward in MethodTracer
 * enter and exit calls carrying one id and a signature string.
 */
package com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.ImageEngine;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.ExecutionException;

/**
 * Delegates all image loading to the engine set through {@link #init(ImageEngine)}.
 */
public class GlideEngine implements ImageEngine {


    /**
     * Shared instance, null until the first getInstance or init call creates it; all static entry
     * points go through it.
     */
    private static GlideEngine instance;
    /**
     * Delegate that receives every forwarded call; null until init sets it, and replaced by each
     * later init, so the last call wins.
     */
    private ImageEngine engine;


    /**
     * Creates the instance on first use and returns that same object afterwards; the value is read
     * into a local so the exit trace can be recorded before returning.
     */
    public static GlideEngine getInstance() {
        MethodTracer.methodEnter(4581435, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.getInstance");
        if (null == instance) {
            instance = new GlideEngine();
        }
        GlideEngine glideEngine = instance;
        MethodTracer.methodExit(4581435, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.getInstance ()Lcom.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;");
        return glideEngine;
    }

    /**
     * Stores the delegate on the shared instance, creating the instance if needed; passing null
     * switches every forward back to doing nothing.
     */
    public static void init(ImageEngine engine) {
        MethodTracer.methodEnter(4493602, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.init");
        GlideEngine.getInstance().engine = engine;
        MethodTracer.methodExit(4493602, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.init (Lcom.wellaria.zenverex.im.tuikit.component.picture.imageEngine.ImageEngine;)V");
    }

    @Override
    public void loadCornerImage(ImageView loadImage, String imageUrl, float radius) {
        MethodTracer.methodEnter(4483275, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadCornerImage");
        // Without a delegate the call is dropped silently, so the view keeps whatever it showed
        // before; the same guard appears in every forward below.
        if (null != engine) {
            engine.loadCornerImage(loadImage, imageUrl, radius);
        }
        MethodTracer.methodExit(4483275, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadCornerImage (Landroid.widget.ImageView;Ljava.lang.String;F)V");
    }

    @Override
    public void loadImage(ImageView loadImage, String imageUrl, int facePlaceHolder, int placeholder, int error) {
        MethodTracer.methodEnter(4439102, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage");
        if (null != engine) {
            // The three resource ids are passed through unchanged; this class never applies them
            // itself, so without a delegate no placeholder or error image is shown.
            engine.loadImage(loadImage, imageUrl, facePlaceHolder, placeholder, error);
        }
        MethodTracer.methodExit(4439102, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage (Landroid.widget.ImageView;Ljava.lang.String;III)V");
    }

    @Override
    public void loadFace(ImageView loadImage, Object faceUrl, int facePlaceHolder) {
        MethodTracer.methodEnter(4866434, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadFace");
        if (null != engine) {
            engine.loadFace(loadImage, faceUrl, facePlaceHolder);
        }
        MethodTracer.methodExit(4866434, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadFace (Landroid.widget.ImageView;Ljava.lang.Object;I)V");
    }

    @Override
    public void loadImage(ImageView loadImage, String imageUrl) {
        MethodTracer.methodEnter(4443860, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage");
        if (null != engine) {
            engine.loadImage(loadImage, imageUrl);
        }
        MethodTracer.methodExit(4443860, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage (Landroid.widget.ImageView;Ljava.lang.String;)V");
    }

    @Override
    public void clear(ImageView imageIv) {
        MethodTracer.methodEnter(4346002, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.clear");
        if (null != engine) {
            // Clearing is also delegated, so a view cannot be reset through this class before
            // init.
            engine.clear(imageIv);
        }
        MethodTracer.methodExit(4346002, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.clear (Landroid.widget.ImageView;)V");
    }

    @Override
    public void loadImage(ImageView loadImage, Uri imageUrl) {
        MethodTracer.methodEnter(1263684020, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage");
        if (null != engine) {
            engine.loadImage(loadImage, imageUrl);
        }
        MethodTracer.methodExit(1263684020, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage (Landroid.widget.ImageView;Landroid.net.Uri;)V");
    }

    @Override
    public void loadImage(ImageView loadImage, Uri imageUrl, ImageLoadListener loadListener) {
        MethodTracer.methodEnter(4771375, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage");
        if (null != engine) {
            // The listener is handed to the delegate as is; when no delegate is set neither
            // onLoadSuccess nor onLoadFailed is called, so a caller waiting on it gets no signal.
            engine.loadImage(loadImage, imageUrl, loadListener);
        }
        MethodTracer.methodExit(4771375, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage (Landroid.widget.ImageView;Landroid.net.Uri;Lcom.wellaria.zenverex.im.tuikit.component.picture.imageEngine.ImageEngine$ImageLoadListener;)V");
    }

    @Override
    public void loadImage(ImageView loadImage, Object imageUrl) {
        MethodTracer.methodEnter(1675345901, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage");
        if (null != engine) {
            // Java picks overloads by static type, so a Uri or String held in a variable typed as
            // Object arrives here rather than at the typed overloads, and the delegate must sort
            // it out.
            engine.loadImage(loadImage, imageUrl);
        }
        MethodTracer.methodExit(1675345901, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage (Landroid.widget.ImageView;Ljava.lang.Object;)V");
    }

    @Override
    public Bitmap loadBitmap(Object modeUrl, int over) throws InterruptedException, ExecutionException {
        MethodTracer.methodEnter(1323420834, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadBitmap");
        // The exit trace is recorded on both return paths before returning.
        if (null != engine) {
            Bitmap bitmap = engine.loadBitmap(modeUrl, over);
            MethodTracer.methodExit(1323420834, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadBitmap (Ljava.lang.Object;I)Landroid.graphics.Bitmap;");
            return bitmap;
        }
        MethodTracer.methodExit(1323420834, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadBitmap (Ljava.lang.Object;I)Landroid.graphics.Bitmap;");
        // Null here means no delegate was set, not that loading failed; callers must check for it
        // either way.
        return null;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // This overload, like the folder, grid and long-image ones, is not declared in the kit's
        // interface and so comes from the inherited picture selector engine; it is forwarded the
        // same way.
        MethodTracer.methodEnter(4574404, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage");
        if (null != engine) {
            engine.loadImage(context, url, imageView);
        }
        MethodTracer.methodExit(4574404, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage (Landroid.content.Context;Ljava.lang.String;Landroid.widget.ImageView;)V");
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // This forward records no trace; with no delegate the completion callback is never
        // invoked, so the caller gets no completion signal.
        if (null != engine) {
            engine.loadImage(context, url, imageView, longImageView, callback);
        }
    }

    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView) {
        MethodTracer.methodEnter(302643111, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage");
        if (null != engine) {
            engine.loadImage(fragment, url, imageView);
        }
        MethodTracer.methodExit(302643111, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadImage (Landroidx.fragment.app.Fragment;Ljava.lang.String;Landroid.widget.ImageView;)V");
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        MethodTracer.methodEnter(4860539, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadFolderImage");
        if (null != engine) {
            engine.loadFolderImage(context, url, imageView);
        }
        MethodTracer.methodExit(4860539, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadFolderImage (Landroid.content.Context;Ljava.lang.String;Landroid.widget.ImageView;)V");
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        MethodTracer.methodEnter(4610464, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadAsGifImage");
        if (null != engine) {
            // GIF, folder and grid requests are forwarded as separate calls, so the delegate alone
            // decides how each differs; this class treats them all the same.
            engine.loadAsGifImage(context, url, imageView);
        }
        MethodTracer.methodExit(4610464, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadAsGifImage (Landroid.content.Context;Ljava.lang.String;Landroid.widget.ImageView;)V");
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        MethodTracer.methodEnter(4328511, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadGridImage");
        if (null != engine) {
            engine.loadGridImage(context, url, imageView);
        }
        MethodTracer.methodExit(4328511, "com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine.loadGridImage (Landroid.content.Context;Ljava.lang.String;Landroid.widget.ImageView;)V");
    }

    /**
     * Exposes the raw delegate, null before init; callers using it directly bypass the null guard
     * and the tracing.
     */
    public ImageEngine getEngine() {
        return engine;
    }
}
