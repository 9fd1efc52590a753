/*
 * Builds the parts of an HTTP request from a subclass's own fields by reflection. Each getter
 * lazily runs a single annotation pass that walks the class and its superclasses and files every
 * non-null field into the url, header, query, field, path or body maps. The constructor creates
 * the maps empty and sets a JSON media type as the default. The pass fills the maps in place, so
 * field values changed after the first getter call are never picked up. The annotation a field
 * carries decides its map, checked in a fixed priority order.
 */
package com.wellaria.driver.io.net.request;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldAlias;
import com.wellaria.driver.io.net.annotation.FieldDefault;
import com.wellaria.driver.io.net.annotation.FieldIgnore;
import com.wellaria.driver.io.net.annotation.FieldName;
import com.wellaria.driver.io.net.annotation.FieldOption;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Base Request
 */
public class BaseRequest {

    /**
     * These are sent as headers under the alias names. Because an int boxes to a non-null value,
     * an unset timeout still goes out as "0".
     */
    @FieldAlias(name = "CONNECT_TIMEOUT")
    private int connectTimeout;
    @FieldAlias(name = "WRITE_TIMEOUT")
    private int writeTimeout;
    @FieldAlias(name = "READ_TIMEOUT")
    private int readTimeout;
    /**
     * Filled from ClassInfo.version during the pass; FieldIgnore keeps it out of every map.
     */
    @FieldIgnore
    private int skipType;
    /**
     * Set from a non-empty ClassInfo.name. It stays null when no class in the hierarchy supplies
     * one.
     */
    @FieldIgnore
    private String url;
    @FieldIgnore
    protected String mediaType;
    @FieldIgnore
    private Map<String, Object> bodyParams;
    @FieldIgnore
    protected Map<String, Object> headers;
    @FieldIgnore
    protected Map<String, Object> queryParams;
    @FieldIgnore
    protected Map<String, Object> fileIdParams;
    @FieldIgnore
    protected Map<String, String> pathParams;
    /**
     * Set on the first pass and never cleared, so parsing happens at most once per instance.
     */
    @FieldIgnore
    private boolean isParsing;

    /**
     * Create BaseRequest with default configuration
     */
    public BaseRequest() {
        // Body and header maps are ArrayMaps and the rest are HashMaps; all start empty and are
        // only ever added to.
        MethodTracer.begin(121858550, "com.wellaria.driver.io.net.request.BaseRequest.<init>");
        bodyParams = new ArrayMap<>();
        headers = new ArrayMap<>();
        queryParams = new HashMap<>();
        fileIdParams = new HashMap<>();
        pathParams = new HashMap<>();
        mediaType = "application/json";
        MethodTracer.end(121858550, "com.wellaria.driver.io.net.request.BaseRequest.<init> ()V");
    }

    /**
     * set connect timeout for this request
     *
     * @param timeout timeout
     */
    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    /**
     * set write timeout for this request
     *
     * @param timeout time out
     */
    public void setWriteTimeout(int timeout) {
        writeTimeout = timeout;
    }

    /**
     * set read timeout for this request
     *
     * @param readTimeout timeout
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Each getter first triggers the one-time pass and then returns the live map, so a caller's
     * changes alter the request itself.
     */
    public Map<String, Object> getBodyParams() {
        MethodTracer.begin(1338790002, "com.wellaria.driver.io.net.request.BaseRequest.getBodyParams");
        parseAnnotation();
        Map<String, Object> map = bodyParams;
        MethodTracer.end(1338790002, "com.wellaria.driver.io.net.request.BaseRequest.getBodyParams ()Ljava.util.Map;");
        return map;
    }

    public Map<String, Object> getHeaderMap() {
        MethodTracer.begin(1748550429, "com.wellaria.driver.io.net.request.BaseRequest.getHeaderMap");
        parseAnnotation();
        Map<String, Object> map = headers;
        MethodTracer.end(1748550429, "com.wellaria.driver.io.net.request.BaseRequest.getHeaderMap ()Ljava.util.Map;");
        return map;
    }

    public Map<String, Object> getUrlQueryParams() {
        MethodTracer.begin(4477170, "com.wellaria.driver.io.net.request.BaseRequest.getUrlQueryParams");
        parseAnnotation();
        Map<String, Object> map = queryParams;
        MethodTracer.end(4477170, "com.wellaria.driver.io.net.request.BaseRequest.getUrlQueryParams ()Ljava.util.Map;");
        return map;
    }

    /**
     * Holds the values of FieldName-annotated fields.
     */
    public Map<String, Object> getUrlFieldParams() {
        MethodTracer.begin(4476644, "com.wellaria.driver.io.net.request.BaseRequest.getUrlFieldParams");
        parseAnnotation();
        Map<String, Object> map = fileIdParams;
        MethodTracer.end(4476644, "com.wellaria.driver.io.net.request.BaseRequest.getUrlFieldParams ()Ljava.util.Map;");
        return map;
    }

    public Map<String, String> getPathParams() {
        MethodTracer.begin(4497310, "com.wellaria.driver.io.net.request.BaseRequest.getPathParams");
        parseAnnotation();
        Map<String, String> map = pathParams;
        MethodTracer.end(4497310, "com.wellaria.driver.io.net.request.BaseRequest.getPathParams ()Ljava.util.Map;");
        return map;
    }

    /**
     * Returns null when no ClassInfo with a non-empty name was found.
     */
    public String getBaseUrl() {
        MethodTracer.begin(4496943, "com.wellaria.driver.io.net.request.BaseRequest.getBaseUrl");
        parseAnnotation();
        MethodTracer.end(4496943, "com.wellaria.driver.io.net.request.BaseRequest.getBaseUrl ()Ljava.lang.String;");
        return url;
    }

    /**
     * Parses the annotations of this request once, filling the url, the headers,
     * the query, field, path and body params from the annotated fields.
     */
    @SuppressWarnings("WeakerAccess")
    protected void parseAnnotation() {
        // The flag is set before parsing, so a getter called from inside the pass returns early
        // instead of recursing. If parse throws, the flag stays set and later getters return the
        // partly filled maps without throwing again.
        MethodTracer.begin(4460589, "com.wellaria.driver.io.net.request.BaseRequest.parseAnnotation");
        if (isParsing) {
            MethodTracer.end(4460589, "com.wellaria.driver.io.net.request.BaseRequest.parseAnnotation ()V");
            return;
        }
        isParsing = true;
        parse(getClass(), null);
        MethodTracer.end(4460589, "com.wellaria.driver.io.net.request.BaseRequest.parseAnnotation ()V");
    }

    /**
     * Priority per field: FieldDefault goes to query, FieldAlias to headers, FieldName to field
     * params, FieldRequired to path, and anything else to body. Every map except body stores
     * String.valueOf(value); body keeps the raw object. Example: a field "id" with
     * FieldDefault(name="") holding 7 becomes query "id"="7".
     */
    @SuppressWarnings("unchecked")
    protected void parse(Class cl, FieldVisitor visitor) {
        MethodTracer.begin(1987258151, "com.wellaria.driver.io.net.request.BaseRequest.parse");
        ClassInfo classInfo = (ClassInfo) cl.getAnnotation(ClassInfo.class);
        //class info
        if (classInfo != null) {
            // Subclasses are parsed before their parents, so a superclass ClassInfo is applied
            // last and overrides the url and skipType set by a subclass.
            if (!TextUtils.isEmpty(classInfo.name())) {
                url = classInfo.name();
            }
            skipType = classInfo.version();
        }

        // getDeclaredFields covers only this class, including private and static fields; inherited
        // fields come from the recursive call below.
        for (Field field : cl.getDeclaredFields()) {
            // Required so that private fields can be read with get.
            field.setAccessible(true);
            try {
                if (!doFilter(field, this)) {
                    FieldOption option = field.getAnnotation(FieldOption.class);
                    FieldAlias alias = field.getAnnotation(FieldAlias.class);
                    FieldDefault fieldDefault = field.getAnnotation(FieldDefault.class);
                    FieldName fieldName = field.getAnnotation(FieldName.class);
                    // This local shadows the pathParams field, which is why the map is reached
                    // through this.pathParams below.
                    FieldRequired pathParams = field.getAnnotation(FieldRequired.class);
                    if (fieldDefault != null) {
                        if (TextUtils.isEmpty(fieldDefault.name())) {
                            queryParams.put(field.getName(), String.valueOf(field.get(this)));
                        } else {
                            queryParams.put(fieldDefault.name(), String.valueOf(field.get(this)));
                        }
                    } else if (alias != null) {
                        if (TextUtils.isEmpty(alias.name())) {
                            headers.put(field.getName(), String.valueOf(field.get(this)));
                        } else {
                            headers.put(alias.name(), String.valueOf(field.get(this)));
                        }
                    } else if (fieldName != null) {
                        if (TextUtils.isEmpty(fieldName.name())) {
                            fileIdParams.put(field.getName(), String.valueOf(field.get(this)));
                        } else {
                            fileIdParams.put(fieldName.name(), String.valueOf(field.get(this)));
                        }

                    } else if (pathParams != null) {
                        // A FieldRequired with an empty name adds nothing and raises no error.
                        String name = pathParams.name();
                        if (!TextUtils.isEmpty(name)) {
                            if (field.get(this) != null) {
                                String value = String.valueOf(field.get(this));
                                this.pathParams.put(name, value);
                            } else {
                                IllegalArgumentException e = new IllegalArgumentException("PathParams值不能为空");
                                MethodTracer.end(1987258151, "com.wellaria.driver.io.net.request.BaseRequest.parse (Ljava.lang.Class;Lcom.wellaria.driver.io.net.request.FieldVisitor;)V");
                                throw e;
                            }
                        }
                    } else if (option == null) {
                        bodyParams.put(field.getName(), field.get(this));
                    } else if (option.enabled()) {
                        bodyParams.put(option.name(), field.get(this));
                    } else if (checkNotNull(field.get(this))) {
                        // if option is not enabled, skip null values, empty strings and -1
                        bodyParams.put(option.name(), field.get(this));
                    }

                    // The visitor sees each field that passed doFilter, after that field has been
                    // filed.
                    if (visitor != null) {
                        visitor.visit(field);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The recursion stops at Object or at a null superclass. A parent field with the same key
        // overwrites the subclass's entry.
        Class parent = cl.getSuperclass();
        if (parent != null && !parent.equals(Object.class)) {
            parse(parent, visitor);
        }
        MethodTracer.end(1987258151, "com.wellaria.driver.io.net.request.BaseRequest.parse (Ljava.lang.Class;Lcom.wellaria.driver.io.net.request.FieldVisitor;)V");
    }

    /**
     * Rules: null is false, a String must be non-empty, any other non-Number is true, and a Number
     * is true unless intValue() is -1. Narrowing applies, so -1.5 and a long of 4294967295 both
     * map to -1 and are rejected, while 2.5 is accepted.
     */
    private boolean checkNotNull(Object value) {
        MethodTracer.begin(4582788, "com.wellaria.driver.io.net.request.BaseRequest.checkNotNull");
        boolean isSet = false;
        if (value == null) {
            MethodTracer.end(4582788, "com.wellaria.driver.io.net.request.BaseRequest.checkNotNull (Ljava.lang.Object;)Z");
            return false;
        } else if (value instanceof String) {
            boolean notEmpty = !TextUtils.isEmpty((String) value);
            MethodTracer.end(4582788, "com.wellaria.driver.io.net.request.BaseRequest.checkNotNull (Ljava.lang.Object;)Z");
            return notEmpty;
        } else if (!(value instanceof Number)) {
            MethodTracer.end(4582788, "com.wellaria.driver.io.net.request.BaseRequest.checkNotNull (Ljava.lang.Object;)Z");
            return true;
        } else {
            if (((Number) value).intValue() != -1) {
                isSet = true;
            }
            MethodTracer.end(4582788, "com.wellaria.driver.io.net.request.BaseRequest.checkNotNull (Ljava.lang.Object;)Z");
            return isSet;
        }
    }

    /**
     * Returns true to skip a field whose value is null, whose name contains serialVersionUID, or
     * that carries FieldIgnore.
     */
    private static boolean doFilter(Field field, Object object) throws IllegalAccessException {
        MethodTracer.begin(4484426, "com.wellaria.driver.io.net.request.BaseRequest.doFilter");
        if (field.get(object) == null) {
            MethodTracer.end(4484426, "com.wellaria.driver.io.net.request.BaseRequest.doFilter (Ljava.lang.reflect.Field;Ljava.lang.Object;)Z");
            return true;
        } else if (field.getName().contains("serialVersionUID")) {
            MethodTracer.end(4484426, "com.wellaria.driver.io.net.request.BaseRequest.doFilter (Ljava.lang.reflect.Field;Ljava.lang.Object;)Z");
            return true;
        } else if (field.getAnnotation(FieldIgnore.class) != null) {
            MethodTracer.end(4484426, "com.wellaria.driver.io.net.request.BaseRequest.doFilter (Ljava.lang.reflect.Field;Ljava.lang.Object;)Z");
            return true;
        } else {
            MethodTracer.end(4484426, "com.wellaria.driver.io.net.request.BaseRequest.doFilter (Ljava.lang.reflect.Field;Ljava.lang.Object;)Z");
            return false;
        }
    }

    /**
     * Reflects ClassInfo only after a getter has triggered parsing; before that it returns 0.
     */
    public int skipType() {
        return skipType;
    }


    /**
     * Unlike the other getters this does not trigger parsing; it is "application/json" unless
     * changed.
     */
    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
