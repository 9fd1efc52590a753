/*
 * Renders an image node into an AppCompatImageView by reading an ImageModel and driving Glide.
 * paint first lets the base node apply common view state. It then builds one set of request
 * options for the loading placeholder and another for center-crop plus rounded corners, picks the
 * first non-empty image source, and finally maps the content mode to a scale type. The three Glide
 * loaders share the same failure fallback, which draws an error placeholder from base64 data, a
 * '#' color or a drawable resource name, in that order. bitmapToDrawable decodes data URIs for
 * both the loading and error placeholders.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.ImageModel;
import com.wellaria.paladin.sdk.utils.ColorUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wellaria.paladin.sdk.utils.ResourceUtils;

import java.io.File;

/**
 * <pre>
 * A View node for image.
 *
 * Support src of url, image resource name, base64 data and local file image.
 * </pre>
 */
public class ImageNode extends ViewNode {
    public ImageNode(PLDHost host, BaseModel2 model) {
        super(host, model);
    }

    /**
     * The view made here is what getView returns later; paint casts it to ImageView, so this must
     * stay an ImageView subtype.
     */
    @Override
    protected ImageView createView(BaseModel2 model) {
        return new AppCompatImageView(getHost().getContext());
    }

    @Override
    public void paint(BaseModel2 model) {
        // The base paint runs before the type check, so common view properties are applied even
        // when the model is not an ImageModel. In that case the method logs and stops without
        // loading anything.
        super.paint(model);
        if (!(model instanceof ImageModel)) {
            PaladinLog.errorWithTag("ImageNode", "model is not instance of ImageModel");
            return;
        }


        ImageView imageView = (ImageView) getView();
        ImageModel imageModel = (ImageModel) model;
        String url = imageModel.getImageUrl();
        String localImage = imageModel.getImage();
        String base64Image = imageModel.getImageBase64();
        String imagePath = imageModel.getImagePath();


        final boolean needPlaceholder = imageModel.getNeedPlaceholder();
        final boolean failedRetry = imageModel.getFailedRetry();


        final String placeholderLoading = imageModel.getPlaceholderLoading();
        final String placeholderError = imageModel.getPlaceholderError();
        final String placeholderLoadingBase64 = imageModel.getPlaceholderLoadingBase64();
        final String placeholderErrorBase64 = imageModel.getPlaceholderErrorBase64();


        // Corner radius and corner flags are read from the base model, and they only affect the
        // image when the radius is positive.
        float cornerRadius = model.getCornerRadius();
        RequestOptions placeholderOptions = new RequestOptions();
        // Loading placeholder precedence: base64 data wins over the string field; the string is a
        // color when it starts with '#', otherwise it is treated as a drawable resource name
        // resolved through ResourceUtils. The base64 text is taken after the first comma, so
        // 'data:image/png;base64,AAAA' yields 'AAAA'; the value must contain a comma.
        if (placeholderLoadingBase64 != null && !placeholderLoadingBase64.isEmpty()) {
            String base64Code = placeholderLoadingBase64.split(",")[1];
            byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
            Bitmap placeHolderBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            Resources resources = getHost().getContext().getResources();
            placeholderOptions.placeholder(new BitmapDrawable(resources, placeHolderBitmap));
        } else if (placeholderLoading != null && placeholderLoading.startsWith("#")) {
            placeholderOptions.placeholder(new ColorDrawable(ColorUtils.parseColor(placeholderLoading)));
        } else {
            placeholderOptions.placeholder(ResourceUtils.getDrawableId(getHost().getContext(), placeholderLoading));
        }
        RequestOptions transformOptions = new RequestOptions();
        // With radius 8 and only top-left and top-right flagged, the corners become (8, 8, 0, 0)
        // in Glide's top-left, top-right, bottom-right, bottom-left order. When all four flags are
        // set, or none is, every corner gets the full radius. CenterCrop is listed before the
        // rounding so the corners are cut from the cropped bitmap.
        if (cornerRadius > 0) {
            if (model.isCornerTopLeft() && model.isCornerTopRight() && model.isCornerBottomLeft() && model.isCornerBottomRight()) {
                transformOptions.transform(new CenterCrop(), new GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius));
            } else {
                if (!model.isCornerTopLeft() && !model.isCornerTopRight() && !model.isCornerBottomLeft() && !model.isCornerBottomRight()) {
                    transformOptions.transform(new CenterCrop(), new GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius));
                } else {
                    float topLeft = model.isCornerTopLeft() ? cornerRadius : 0;
                    float topRight = model.isCornerTopRight() ? cornerRadius : 0;
                    float bottomRight = model.isCornerBottomRight() ? cornerRadius : 0;
                    float bottomLeft = model.isCornerBottomLeft() ? cornerRadius : 0;
                    transformOptions.transform(new CenterCrop(), new GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft));
                }
            }
        }

        // Only one source is loaded, chosen in this order: resource name, file path, base64 data,
        // URL. For example, a model with both a URL and a resource name shows the resource. When
        // all are empty, the base64 loading placeholder, if present, is loaded directly with no
        // options or listener.
        if (!TextUtils.isEmpty(localImage)) {
            setGlideImageResource(localImage, imageView, placeholderOptions, transformOptions, placeholderError, placeholderErrorBase64);
        } else if (!TextUtils.isEmpty(imagePath)) {
            setGlideImagePath(imagePath, imageView, placeholderOptions, transformOptions, placeholderError, placeholderErrorBase64);
        } else if (!TextUtils.isEmpty(base64Image)) {
            // Glide loads base64 only as a data URI, so bare base64 gets a JPEG data URI prefix;
            // input already starting with 'data:image/' is passed unchanged.
            if (base64Image.startsWith("data:image/")) {
                setGlideImage(base64Image, imageView, placeholderOptions, transformOptions, placeholderError, placeholderErrorBase64);
            } else {
                setGlideImage("data:image/jpeg;base64," + base64Image, imageView, placeholderOptions, transformOptions, placeholderError, placeholderErrorBase64);
            }
        } else if (!TextUtils.isEmpty(url)) {
            setGlideImage(url, imageView, placeholderOptions, transformOptions, placeholderError, placeholderErrorBase64);
        } else if (placeholderLoadingBase64 != null && !placeholderLoadingBase64.isEmpty()) {
            Glide.with(getHost().getContext())
                    .load(bitmapToDrawable(placeholderLoadingBase64))
                    .into(imageView);
        }

        // Scale type is set after the load request is issued; unknown modes leave the current
        // scale type as it is. The value is switched on directly, so it must not be null.
        String contentMode = imageModel.getContentMode();
        switch (contentMode) {
            case "TopLeft":
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case "center":
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case "aspectFit":
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case "aspectFill":
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case "scaleToFill":
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            default:
                break;
        }
    }

    /**
     * Answers false to the base node's event-binding check.
     */
    @Override
    protected boolean shouldBindEvents() {
        return false;
    }

    /**
     * Decodes a data URI into a drawable built with the host context's resources. Like the
     * placeholder code in paint, it keeps only the text after the first comma, so the input must
     * contain one.
     */
    private Drawable bitmapToDrawable(String icon) {
        String base64Code = icon.split(",")[1];
        byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return new BitmapDrawable(getHost().getContext().getResources(), bitmap);
    }

    /**
     * Loads a string model, either a URL or a data URI, through Glide with both option sets
     * applied. Returning true from onLoadFailed tells Glide the failure is handled, so Glide does
     * not apply an error drawable itself; the listener sets the error placeholder on the view
     * instead. Returning false from onResourceReady lets Glide put the loaded image into the view
     * as usual.
     */
    private void setGlideImage(String imagePath, ImageView imageView, RequestOptions placeholderOptions,
                               RequestOptions transformOptions, String placeholderError, String placeholderErrorBase64) {
        Glide.with(getHost().getContext())
                .load(imagePath)
                .apply(placeholderOptions)
                .apply(transformOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Error placeholder precedence mirrors the loading one: base64 first, then
                        // a '#' color, otherwise a drawable resource name.
                        if(placeholderErrorBase64 != null && !placeholderErrorBase64.isEmpty()){
                            imageView.setImageDrawable(bitmapToDrawable(placeholderErrorBase64));
                        }else{
                            if(placeholderError != null && placeholderError.startsWith("#")){
                                imageView.setImageDrawable(new ColorDrawable(ColorUtils.parseColor(placeholderError)));
                            }else {
                                imageView.setImageResource(ResourceUtils.getDrawableId(getHost().getContext(), placeholderError));
                            }
                        }

                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    private void setGlideImagePath(String imagePath, ImageView imageView, RequestOptions placeholderOptions,
                                   RequestOptions transformOptions, String placeholderError, String placeholderErrorBase64) {
        Glide.with(getHost().getContext())
                .load(Uri.fromFile(new File(imagePath)))
                .apply(placeholderOptions)
                .apply(transformOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        if(placeholderErrorBase64 != null && !placeholderErrorBase64.isEmpty()){
                            imageView.setImageDrawable(bitmapToDrawable(placeholderErrorBase64));
                        }else{
                            if(placeholderError != null && placeholderError.startsWith("#")){
                                imageView.setImageDrawable(new ColorDrawable(ColorUtils.parseColor(placeholderError)));
                            }else {
                                imageView.setImageResource(ResourceUtils.getDrawableId(getHost().getContext(), placeholderError));
                            }
                        }

                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Resolves the resource name to a drawable id first and boxes it as an Integer, so Glide's
     * Integer load overload treats it as a resource id rather than a string path. Failure handling
     * matches the other two loaders.
     */
    private void setGlideImageResource(String imageResource, ImageView imageView, RequestOptions placeholderOptions,
                                       RequestOptions transformOptions, String placeholderError, String placeholderErrorBase64) {
        Glide.with(getHost().getContext())
                .load(Integer.valueOf(ResourceUtils.getDrawableId(getHost().getContext(), imageResource)))
                .apply(placeholderOptions)
                .apply(transformOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {

                        if(placeholderErrorBase64 != null && !placeholderErrorBase64.isEmpty()){
                            imageView.setImageDrawable(bitmapToDrawable(placeholderErrorBase64));
                        }else{
                            if(placeholderError != null && placeholderError.startsWith("#")){
                                imageView.setImageDrawable(new ColorDrawable(ColorUtils.parseColor(placeholderError)));
                            }else {
                                imageView.setImageResource(ResourceUtils.getDrawableId(getHost().getContext(), placeholderError));
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }
}
