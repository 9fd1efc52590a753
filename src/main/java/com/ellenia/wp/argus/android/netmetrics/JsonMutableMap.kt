/*
 * Exposes a JSONObject as a Kotlin mutable map, so callers can fill and read JSON fields with map
 * syntax while the object itself stays the only storage. Reads and writes go straight to the
 * wrapped object, and keys, values and entries are built fresh from its current keys on each
 * access. Each JsonEntry keeps only its key and the owning map, so its value is read from and
 * written to the JSONObject on demand. Each method body is bracketed by MethodTracer enter and
 * exit calls around the real work.
 */
package com.ellenia.wp.argus.android.netmetrics

import com.wp.apm.evilMethod.trace.MethodTracer
import org.json.JSONObject

// MutableMap view that reads and writes straight through to the wrapped JSONObject.
internal class JsonMutableMap private constructor(private val proxy: JSONObject) :
    MutableMap<String, Any?> {

    companion object {
        /**
         * Returns the wrapper typed as a read-only Map, so callers outside this class only get the
         * map returned by withDefault.
         */
        fun create(): Map<String, Any?> {
            MethodTracer.enter(4825325,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$Companion.create")
            // The default lambda makes getValue on an absent key yield null instead of throwing
            // NoSuchElementException; plain get already returns null through opt.
            var result=JsonMutableMap(JSONObject()).withDefault {
                MethodTracer.enter(4577449,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$Companion\$create\$1.invoke")
                MethodTracer.exit(4577449,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$Companion\$create\$1.invoke (Ljava.lang.String;)Ljava.lang.Object;")
                null
            }
            MethodTracer.exit(4825325,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$Companion.create ()Ljava.util.Map;")
            return result
        }
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() {
            MethodTracer.enter(4827288,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getEntries")
            // The entry set is a snapshot of the keys present now, but each entry reads and writes
            // its value through this map, so values stay live while added or removed keys are not
            // seen.
            var result=keys.map { JsonEntry(it,this) }.toMutableSet<MutableMap.MutableEntry<String, Any?>>()
            MethodTracer.exit(4827288,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getEntries ()Ljava.util.Set;")
            return result
        }

    override val keys: MutableSet<String>
        get() {
            MethodTracer.enter(1250180499,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getKeys")
            // Copies the JSONObject key iterator into a new set, so removing from the returned set
            // does not change the JSON.
            var result=proxy.keys().asSequence().toMutableSet()
            MethodTracer.exit(1250180499,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getKeys ()Ljava.util.Set;")
            return result
        }
    override val size: Int
        get() {
            MethodTracer.enter(136501352,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getSize")
            // Counts the mappings held by the JSONObject at this moment.
            var result=proxy.length()
            MethodTracer.exit(136501352,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getSize ()I")
            return result
        }

    override val values: MutableCollection<Any?>
        get() {
            MethodTracer.enter(4849938,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getValues")
            // Builds a new list in key order from get, so the list is a copy and changing it
            // leaves the JSON unchanged.
            var result=proxy.keys().asSequence().map {
                MethodTracer.enter(4831433,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$values\$1.invoke")
                val value: Any? = proxy.get(it)
                MethodTracer.exit(4831433,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$values\$1.invoke (Ljava.lang.String;)Ljava.lang.Object;")
                value
            }.toMutableList()
            MethodTracer.exit(4849938,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.getValues ()Ljava.util.Collection;")
            return result
        }

    override fun containsKey(key: String): Boolean {
        MethodTracer.enter(4832163,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.containsKey")
        var result=proxy.has(key)
        MethodTracer.exit(4832163,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.containsKey (Ljava.lang.String;)Z")
        return result
    }

    override fun containsValue(value: Any?): Boolean {
        MethodTracer.enter(4481488,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.containsValue")
        // Linear scan over a freshly built values list using equals, so the cost grows with the
        // number of keys.
        var result=values.contains(value)
        MethodTracer.exit(4481488,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.containsValue (Ljava.lang.Object;)Z")
        return result
    }

    override fun get(key: String): Any? {
        MethodTracer.enter(4587291,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.get")
        // opt returns null for a missing key, where JSONObject.get would throw.
        var result=proxy.opt(key)
        MethodTracer.exit(4587291,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.get (Ljava.lang.String;)Ljava.lang.Object;")
        return result
    }

    override fun isEmpty(): Boolean {
        MethodTracer.enter(4785224,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.isEmpty")
        var result=size == 0
        MethodTracer.exit(4785224,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.isEmpty ()Z")
        return result
    }

    override fun clear() {
        MethodTracer.enter(4607872,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.clear")
        // Safe to remove while looping because keys returns a copy rather than a live view; run
        // discards the Unit result.
        keys.forEach(proxy::remove).run { }
        MethodTracer.exit(4607872,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.clear ()V")
    }

    override fun put(key: String, value: Any?): Any? {
        MethodTracer.enter(4539571,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.put")
        // Stays null when the key was absent, which matches the MutableMap contract for a new key.
        var returnedValue: Any? = null

        if (containsKey(key)) {
            // The old value is read before the overwrite; get is used only after containsKey
            // confirms the key, so it cannot throw for a missing name.
            returnedValue = proxy.get(key)
            // With org.json, putting a null value removes the key, so put with null works like
            // remove here.
            proxy.put(key, value)
        } else proxy.put(key, value)

        MethodTracer.exit(4539571,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.put (Ljava.lang.String;Ljava.lang.Object;)Ljava.lang.Object;")
        return  returnedValue

    }

    override fun putAll(from: Map<out String, Any?>) {
        MethodTracer.enter(4785896,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.putAll")
        // Writes each pair straight into the JSONObject, skipping put, so old values are not
        // collected; a later key overwrites an earlier one.
        from.entries.forEach { proxy.put(it.key, it.value) }.run { }
        MethodTracer.exit(4785896,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.putAll (Ljava.util.Map;)V")
    }

    override fun remove(key: String): Any? {
        MethodTracer.enter(4862502,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.remove")

        // Returns the value that was removed, or null if the key was absent.
        var result=proxy.remove(key)
        MethodTracer.exit(4862502,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.remove (Ljava.lang.String;)Ljava.lang.Object;")
        return result
    }

    override fun toString(): String {
        MethodTracer.enter(4597269,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.toString")
        // Gives the compact JSON text of the wrapped object rather than the usual map format.
        var result=proxy.toString()
        MethodTracer.exit(4597269,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap.toString ()Ljava.lang.String;")
        return result
    }

    /**
     * Entry that holds only its key and the owning map, so it shows the current JSON value rather
     * than the value present when the entry was made.
     */
    class JsonEntry(
        private val stringKey: String,
        private val outer: JsonMutableMap
    ) : MutableMap.MutableEntry<String, Any?> {

        override val key: String
            get() {
                MethodTracer.enter(4349455,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$entries\$\$inlined\$map\$lambda\$1.getKey")
                var result=stringKey
                MethodTracer.exit(4349455,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$entries\$\$inlined\$map\$lambda\$1.getKey ()Ljava.lang.Object;")
                return result
            }

        override val value: Any?
            get() {
                MethodTracer.enter(4468905,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$entries\$\$inlined\$map\$lambda\$1.getValue")
                // Reads through the outer map's get, so a key removed after the entry was made
                // yields null.
                var result=outer.get(stringKey)
                MethodTracer.exit(4468905,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$entries\$\$inlined\$map\$lambda\$1.getValue ()Ljava.lang.Object;")
                return result
            }

        override fun setValue(newValue: Any?): Any? {
            MethodTracer.enter(1317570177,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$entries\$\$inlined\$map\$lambda\$1.setValue")
            // Reads the old value with opt before writing, so setValue on a key that has since
            // been removed returns null and adds the key back.
            var result=outer.proxy.opt(stringKey)
            outer.proxy.put(stringKey, newValue)
            MethodTracer.exit(1317570177,"com.ellenia.wp.argus.android.netmetrics.JsonMutableMap\$entries\$\$inlined\$map\$lambda\$1.setValue (Ljava.lang.Object;)Ljava.lang.Object;")
            return result
        }


    }
}
