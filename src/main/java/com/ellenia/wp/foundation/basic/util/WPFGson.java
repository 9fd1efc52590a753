/*
 * Wraps one shared Gson configured to be lenient: bad input turns into defaults instead of
 * exceptions. While reading, a list field that is not a JSON array becomes an empty list, a String
 * field that cannot be read as text becomes "", and an Integer field that fails to parse becomes
 * 0, with the failure logged. While writing, null fields are kept and a null or empty collection
 * is written as null instead of []. The public toJson and fromJson methods catch any exception,
 * log it through InnerLogger, and return "" or null.
 */
package com.ellenia.wp.foundation.basic.util;

import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * WPFGson
 * 注册了类型适配器的Gson
 */
public class WPFGson {
    /**
     * Built once in the constructor and shared by all callers, which Gson permits because a Gson
     * object is thread-safe.
     */
    private final Gson gson;

    /**
     * Holder idiom: the JVM builds INSTANCE, under its class-initialization lock, the first time
     * getInstance touches this class.
     */
    private static final class WPFGsonHolder {
        static final WPFGson INSTANCE;

        static {
            MethodTrace.enter(4369614, "com.ellenia.wp.foundation.basic.util.WPFGson$WPFGsonHolder.<clinit>");
            INSTANCE = new WPFGson();
            MethodTrace.exit(4369614, "com.ellenia.wp.foundation.basic.util.WPFGson$WPFGsonHolder.<clinit> ()V");
        }
    }

    public static WPFGson getInstance() {
        return WPFGsonHolder.INSTANCE;
    }

    private WPFGson() {
        MethodTrace.enter(4483158, "com.ellenia.wp.foundation.basic.util.WPFGson.<init>");
        GsonBuilder builder = new Gson().newBuilder();
        // Date fields are written and parsed as year-month-day followed by 24-hour time with
        // seconds.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Without this, null fields would be left out of the output; with it they appear as JSON
        // null.
        builder.serializeNulls();
        // The hierarchy adapter covers List and every List type, such as ArrayList.
        builder.registerTypeHierarchyAdapter(List.class, new ListAdapter());
        builder.registerTypeHierarchyAdapter(Integer.class, new IntegerAdapter());
        builder.registerTypeHierarchyAdapter(String.class, new StringAdapter());
        // Covers serialization of every Collection type, including the lists handled on the read
        // side above.
        builder.registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter());
        gson = builder.create();
        MethodTrace.exit(4483158, "com.ellenia.wp.foundation.basic.util.WPFGson.<init> ()V");
    }


    public String toJson(Object object) {
        MethodTrace.enter(4534443, "com.ellenia.wp.foundation.basic.util.WPFGson.toJson");
        try {
            String returnString = this.gson.toJson(object);
            MethodTrace.exit(4534443,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.toJson (Ljava.lang.Object;)Ljava.lang.String;");
            return returnString;
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke toJson(Object obj) method has exception" : e.getMessage());
            MethodTrace.exit(4534443,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.toJson (Ljava.lang.Object;)Ljava.lang.String;");
            return "";
        }
    }


    /**
     * Same as toJson(Object) but uses the given type, which keeps generic element types that the
     * runtime class of object loses.
     */
    public String toJson(Object object, Type cls) {
        MethodTrace.enter(4467450, "com.ellenia.wp.foundation.basic.util.WPFGson.toJson");
        try {
            String returnString = this.gson.toJson(object, cls);
            MethodTrace.exit(4467450,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.toJson (Ljava.lang.Object;Ljava.lang.reflect.Type;)Ljava.lang.String;");
            return returnString;
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke toJson( Object obj,  Type typeOfT) method has exception" : e.getMessage());
            MethodTrace.exit(4467450,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.toJson (Ljava.lang.Object;Ljava.lang.reflect.Type;)Ljava.lang.String;");
            return "";
        }
    }


    /**
     * A null json string gives null without an exception, and so does any parse failure caught
     * below; callers must check for null.
     */
    public <T> T fromJson(String json, Class<T> cls) {
        MethodTrace.enter(4755064, "com.ellenia.wp.foundation.basic.util.WPFGson.fromJson");
        try {
            T t = this.gson.fromJson(json, cls);
            MethodTrace.exit(4755064,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.fromJson (Ljava.lang.String;Ljava.lang.Class;)Ljava.lang.Object;");
            return t;
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke fromJson( String json,Class<T> clazz) method has exception" : e.getMessage());
            MethodTrace.exit(4755064,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.fromJson (Ljava.lang.String;Ljava.lang.Class;)Ljava.lang.Object;");
            return null;
        }
    }


    /**
     * Parses a JSON array into an ArrayList of cls. For input such as {"a":1}, ListAdapter returns
     * an immutable empty list, the ArrayList cast throws, and the catch returns null.
     */
    public <T> ArrayList<T> fromJsonToArrayList(String json, Class<T> cls) {
        MethodTrace.enter(597519456, "com.ellenia.wp.foundation.basic.util.WPFGson.fromJsonToArrayList");
        try {
            // The ArrayList raw type makes Gson build an ArrayList, so the cast below holds for
            // array input.
            Type listOfJson = new ListOfJson(cls);
            ArrayList<T> returnList = (ArrayList) this.gson.fromJson(json, listOfJson);
            MethodTrace.exit(597519456,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.fromJsonToArrayList (Ljava.lang.String;Ljava.lang.Class;)Ljava.util.ArrayList;");
            return returnList;
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke fromJsonToArrayList(String json,Class<T> cls) method has exception" : e.getMessage());
            MethodTrace.exit(597519456,
                    "com.ellenia.wp.foundation.basic.util.WPFGson.fromJsonToArrayList (Ljava.lang.String;Ljava.lang.Class;)Ljava.util.ArrayList;");
            return null;
        }
    }


    /**
     * Describes List<clazz> with no owner type; unlike ListOfJson it does not fix the concrete
     * list class.
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;

        public ParameterizedTypeImpl(Class clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }


    }

    /**
     * Makes list reads tolerant of a value that is not a JSON array, returning an empty list in
     * its place.
     */
    public static class ListAdapter implements JsonDeserializer<List<?>> {

        @Override
        public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MethodTrace.enter(4510651, "com.ellenia.wp.foundation.basic.util.WPFGson$ListAdapter.deserialize");
            List<?> returnList = deserializeList(json, typeOfT, context);
            MethodTrace.exit(4510651,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$ListAdapter.deserialize (Lcom.google.gson.JsonElement;Ljava.lang.reflect.Type;Lcom.google.gson.JsonDeserializationContext;)Ljava.lang.Object;");
            return returnList;
        }

        public List<?> deserializeList(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MethodTrace.enter(4361154, "com.ellenia.wp.foundation.basic.util.WPFGson$ListAdapter.deserialize");
            List<?> list;
            try {
                if (json.isJsonArray()) {
                    // Uses a plain Gson rather than context. Handing typeOfT back to context would
                    // select this adapter again and recurse. As a result, list elements are parsed
                    // without the String and Integer leniency.
                    list = new Gson().fromJson(json, typeOfT);
                } else {
                    // For a scalar such as "x", the value is logged and an empty list is returned.
                    // For a JSON object, getAsString throws and the catch below handles it.
                    InnerLogger.error(String.format("JsonDeserialize json: %s  error", json.isJsonNull()
                            ? "null" : json.getAsString()));

                    list = Collections.emptyList();
                }
            } catch (Exception e) {

                // Logs toString here because getAsString is what may have failed above.
                InnerLogger.error(String.format("JsonDeserialize json: %s  error", json.isJsonNull()
                        ? "null" : json.toString()));
                // Collections.emptyList is immutable, so code that adds to a list read this way
                // gets an exception.
                list = Collections.emptyList();
            }
            MethodTrace.exit(4361154,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$ListAdapter.deserialize (Lcom.google.gson.JsonElement;Ljava.lang.reflect.Type;Lcom.google.gson.JsonDeserializationContext;)Ljava.util.List;");
            return list;
        }

    }


    /**
     * Turns any value into text where possible instead of failing on a type mismatch.
     */
    public static class StringAdapter implements JsonDeserializer<String> {

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MethodTrace.enter(4789766, "com.ellenia.wp.foundation.basic.util.WPFGson$StringAdapter.deserialize");
            String value = deserializeString(json, typeOfT, context);
            MethodTrace.exit(4789766,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$StringAdapter.deserialize (Lcom.google.gson.JsonElement;Ljava.lang.reflect.Type;Lcom.google.gson.JsonDeserializationContext;)Ljava.lang.Object;");
            return value;
        }

        public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MethodTrace.enter(4789752, "com.ellenia.wp.foundation.basic.util.WPFGson$StringAdapter.deserialize");
            String value;
            try {
                // A number such as 12 becomes "12" and true becomes "true". A one-element array
                // like ["a"] gives "a" because JsonArray.getAsString reads its single element.
                value = json.getAsString();
            } catch (Exception e) {
                // Objects and arrays that are empty or have several elements cannot be read as a
                // string, so they become "" without logging.
                value = "";
            }
            MethodTrace.exit(4789752,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$StringAdapter.deserialize (Lcom.google.gson.JsonElement;Ljava.lang.reflect.Type;Lcom.google.gson.JsonDeserializationContext;)Ljava.lang.String;");
            return value;
        }

    }


    /**
     * Registered for Integer and its subtypes, so it covers boxed Integer fields.
     */
    public static class IntegerAdapter implements JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MethodTrace.enter(781576366, "com.ellenia.wp.foundation.basic.util.WPFGson$IntegerAdapter.deserialize");
            Integer integer = deserializeInteger(json, typeOfT, context);
            MethodTrace.exit(781576366,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$IntegerAdapter.deserialize (Lcom.google.gson.JsonElement;Ljava.lang.reflect.Type;Lcom.google.gson.JsonDeserializationContext;)Ljava.lang.Object;");
            return integer;
        }

        public Integer deserializeInteger(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MethodTrace.enter(4515410, "com.ellenia.wp.foundation.basic.util.WPFGson$IntegerAdapter.deserialize");
            Integer returnInt;
            try {
                // getAsInt also parses numeric strings, so "12" gives 12.
                returnInt = json.getAsInt();

            } catch (Exception e) {
                InnerLogger.error(String.format("JsonDeserialize json: %s  error", json.isJsonNull() ? "null" : json.toString()));
                // A value such as "abc" or an object is logged and read as 0, which looks the same
                // as a real 0.
                returnInt = 0;

            }
            MethodTrace.exit(4515410,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$IntegerAdapter.deserialize (Lcom.google.gson.JsonElement;Ljava.lang.reflect.Type;Lcom.google.gson.JsonDeserializationContext;)Ljava.lang.Integer;");
            return returnInt;
        }
    }

    /**
     * Writes collections element by element so that each element goes through the same configured
     * Gson.
     */
    public static class CollectionAdapter implements JsonSerializer<Collection<?>> {

        @Override
        public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {
            MethodTrace.enter(4773189, "com.ellenia.wp.foundation.basic.util.WPFGson$CollectionAdapter.serialize");
            JsonElement jsonElement = serializeCollection(src, typeOfSrc, context);
            MethodTrace.exit(4773189,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$CollectionAdapter.serialize (Ljava.lang.Object;Ljava.lang.reflect.Type;Lcom.google.gson.JsonSerializationContext;)Lcom.google.gson.JsonElement;");
            return jsonElement;
        }

        public JsonElement serializeCollection(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {
            MethodTrace.enter(4529654, "com.ellenia.wp.foundation.basic.util.WPFGson$CollectionAdapter.serialize");
            // Returning null instead of an empty array means [] and a missing list both come out
            // as JSON null.
            if (src == null ||src.isEmpty()) {
                MethodTrace.exit(4529654,
                        "com.ellenia.wp.foundation.basic.util.WPFGson$CollectionAdapter.serialize (Ljava.util.Collection;Ljava.lang.reflect.Type;Lcom.google.gson.JsonSerializationContext;)Lcom.google.gson.JsonElement;");
                return null;
            }

            JsonArray array = new JsonArray();

            for (Object child : src) {
                // Elements are serialized by their runtime class, because no element type is
                // passed to the context.
                JsonElement element = context.serialize(child);
                array.add(element);
            }
            MethodTrace.exit(4529654,
                    "com.ellenia.wp.foundation.basic.util.WPFGson$CollectionAdapter.serialize (Ljava.util.Collection;Ljava.lang.reflect.Type;Lcom.google.gson.JsonSerializationContext;)Lcom.google.gson.JsonElement;");
            return array;
        }
    }

    /**
     * Describes ArrayList<T>, so that fromJsonToArrayList gets a concrete ArrayList it can cast.
     */
    private static class ListOfJson<T> implements ParameterizedType {
        private final Class<?> mWrappedType;

        public ListOfJson(Class<T> wrapped) {
            this.mWrappedType = wrapped;
        }

        public Type[] getActualTypeArguments() {
            return new Type[] { mWrappedType };
        }

        public Type getRawType() {
            return ArrayList.class;
        }

        public Type getOwnerType() {
            return null;
        }
    }


}
