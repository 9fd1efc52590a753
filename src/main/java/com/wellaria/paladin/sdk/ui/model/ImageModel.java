/*
 * Image node that reads several image sources on top of the base values: a URL, a name, Base64
 * data and a path. It also reads a content mode, loading and error placeholders in name and Base64
 * form, and two flags. Every string key missing from the JSON becomes an empty string, so callers
 * test for emptiness rather than null.
 */
package com.wellaria.paladin.sdk.ui.model;

import org.json.JSONObject;

public class ImageModel extends BaseModel2 {

    private String imageUrl;
    private String image;
    private String imageBase64;
    private String contentMode;
    /**
     * Boxed, so both flags are null until fillData runs; afterwards they hold the optBoolean
     * result, with false for a missing key.
     */
    private Boolean needPlaceholder;
    private Boolean failedRetry;
    private String imagePath;

    private String placeholderLoading;
    private String placeholderError;

    private String placeholderLoadingBase64;
    private String placeholderErrorBase64;

    public String getPlaceholderLoadingBase64() {
        return placeholderLoadingBase64;
    }

    public String getPlaceholderErrorBase64() {
        return placeholderErrorBase64;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage() {
        return image;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getContentMode() {
        return contentMode;
    }

    public Boolean getNeedPlaceholder() {
        return needPlaceholder;
    }

    public Boolean getFailedRetry() {
        return failedRetry;
    }

    public String getPlaceholderLoading() {
        return placeholderLoading;
    }

    public String getPlaceholderError() {
        return placeholderError;
    }

    @Override
    public void fillData(JSONObject jsonObject) {
        super.fillData(jsonObject);

        imageUrl = jsonObject.optString("imageUrl");
        image = jsonObject.optString("image");
        imageBase64 = jsonObject.optString("imageBase64");
        contentMode = jsonObject.optString("contentMode");
        needPlaceholder = jsonObject.optBoolean("needPlaceholder");
        failedRetry = jsonObject.optBoolean("failedRetry");
        placeholderLoading = jsonObject.optString("placeholderLoading");
        placeholderError = jsonObject.optString("placeholderError");
        placeholderLoadingBase64 = jsonObject.optString("placeholderLoadingBase64");
        placeholderErrorBase64 = jsonObject.optString("placeholderErrorBase64");
        imagePath = jsonObject.optString("imagePath");
    }
}
