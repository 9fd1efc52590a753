/*
 * Shows a blurred, tinted, round-cornered bitmap as the view's image. refresh first builds a
 * source bitmap on the calling thread, either by cropping another view's drawing cache to this
 * view's screen area or by filling the view's size with bgColor. On RxJava's single scheduler it
 * then scales that bitmap down by scaleFactor, blurs it with RenderScript's intrinsic blur and
 * rounds its corners, and it sets the result on the main thread. mSubscribe lets only one refresh
 * run at a time; a size change starts a plain fill refresh and detaching disposes the pending one.
 */
package com.wellaria.zenverex.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.wellaria.zenverex.im.utilcode.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BlurBgImageView extends ImageView {

    /**
     * Holds the latest blurred result; it is written on the single scheduler thread.
     */
    private Bitmap overlay;
    /**
     * Width and height are divided by this with integer division before blurring; for example
     * 400x120 with factor 2 becomes 200x60.
     */
    private int scaleFactor = 2;
    /**
     * Passed to ScriptIntrinsicBlur, which accepts radii up to 25.
     */
    private int radius = 20;
    /**
     * ARGB colour with alpha 0xA6 (166 of 255, about 65% opaque) over grey 0x60, drawn over the
     * source before blurring.
     */
    private int bgColor = 0xA6606060;
    /**
     * While this is non-null and not disposed, a refresh is in flight and new refresh calls are
     * ignored.
     */
    private Disposable mSubscribe;

    public BlurBgImageView(Context context) {
        super(context);
    }

    public BlurBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlurBgImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setRadius(int radius) {
        // Only the upper end is capped: 40 becomes 25, while 10 stays 10.
        this.radius = Math.min(25, radius);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Blurs into a new ARGB_8888 bitmap of the same size using a U8_4 element. It recycles the
     * input bitmap, so callers must not use it afterwards, and it creates and destroys its own
     * RenderScript context on every call.
     */
    private Bitmap blurConvert(Bitmap bitmap,float blurRadius) {
        RenderScript renderScript = RenderScript.create(getContext());
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setRadius(blurRadius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(blurredBitmap);
        bitmap.recycle();
        renderScript.destroy();
        return blurredBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A null source view means the blur is made from a plain bgColor fill.
        refresh(null);
    }

    public void refresh(final View sourceView) {
        // Calls made while a refresh is still running are dropped rather than queued, so a newer
        // sourceView can be lost until the running refresh finishes.
        if (null != mSubscribe && !mSubscribe.isDisposed()) {
            return;
        }
        //getDrawingCache
        mSubscribe = Observable.just(1)
                        .flatMap(new Function<Integer, ObservableSource<Bitmap>>() {
                            @Override
                            public ObservableSource<Bitmap> apply(Integer integer) throws Exception {
                                // This step has no subscribeOn, so it runs on the thread that
                                // called refresh.
                                Bitmap source = null;
                                if (sourceView != null) {
                                    sourceView.setDrawingCacheEnabled(true);
                                    sourceView.buildDrawingCache();
                                    source = sourceView.getDrawingCache();
                                    if (source != null) {
                                        int measuredWidth = getWidth();
                                        int measuredHeight = getHeight();
                                        int[] locationInScreen = new int[2];
                                        getLocationOnScreen(locationInScreen);

                                        int[] locationInAncestor = new int[2];
                                        sourceView.getLocationOnScreen(locationInAncestor);

                                        // Offset of this view inside the source view. For example,
                                        // with this view at (100,500) and the source at (0,300) on
                                        // screen, the crop starts at (100,200) and has this view's
                                        // width and height.
                                        int left = locationInScreen[0] - locationInAncestor[0];
                                        int top = locationInScreen[1] - locationInAncestor[1];

                                        source = Bitmap.createBitmap(source, left, top, measuredWidth, measuredHeight);

                                        final Canvas canvas = new Canvas(source);
                                        canvas.drawColor(bgColor);
                                    }
                                    // The drawing cache is switched off again after the crop so
                                    // the source view does not keep building it.
                                    sourceView.setDrawingCacheEnabled(false);
                                } else {
                                    // The solid fill is already rounded here with radius height/2.
                                    // On a view wider than it is tall this gives fully rounded
                                    // ends.
                                    source = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                                    final Canvas canvas = new Canvas(source);
                                    canvas.drawColor(bgColor);
                                    source = ImageUtils.toRoundCorner(source, getHeight() / 2F, true);
                                }

                                // If the drawing cache was null, source is null here and RxJava
                                // 2's just(null) throws, which ends in the error consumer below.
                                return Observable.just(source);
                            }
                        }).observeOn(Schedulers.single())
                        .flatMap(new Function<Bitmap, ObservableSource<Bitmap>>() {
                            @Override
                            public ObservableSource<Bitmap> apply(Bitmap bitmap) throws Exception {

                                // The false argument turns off filtering when scaling, and integer
                                // division drops any remainder pixels.
                                overlay = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleFactor, bitmap
                                        .getHeight() / scaleFactor, false);

                                // blurConvert recycles the scaled bitmap it receives, so only the
                                // returned bitmap is kept in overlay.
                                overlay = blurConvert(overlay, radius);

                                overlay = ImageUtils.toRoundCorner(overlay, getHeight() / 2F, true);

                                return Observable.just(overlay);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                if (bitmap != null) {
                                    setImageBitmap(bitmap);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed refresh leaves the current image in place.
                            }
                        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops a pending result from reaching a detached view; afterwards isDisposed is
        // true, so a later refresh can start again.
        if (null != mSubscribe) {
            mSubscribe.dispose();
        }
    }
}
