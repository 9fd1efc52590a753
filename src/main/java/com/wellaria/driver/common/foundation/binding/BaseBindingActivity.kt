/*
 * Builds the activity's content from the ViewBinding named by its type argument, so subclasses
 * only declare the binding type and implement initView. initLayout inflates the binding by
 * reflecting the binding class's static inflate(LayoutInflater) and sets its root as the content
 * view. It then runs initView, onViewInflated, initData and initListeners in that order.
 * resolveClass turns a reflected Type into a Class, and BaseBindingFragment also uses it.
 */
package com.wellaria.driver.common.foundation.binding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.wellaria.driver.common.foundation.BaseActivity
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import java.lang.reflect.Array
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

abstract class BaseBindingActivity<VB: ViewBinding> : BaseActivity() {
    protected lateinit var binding: VB

    /**
     * Zero because the content view comes from the binding.
     */
    override val layoutId = 0

    protected abstract fun initView()

    override fun initListeners() {}

    override fun initLayout() {
        // If inflation fails, the binding stays uninitialized and no content view is set, but the
        // init steps still run; isBindingReady tells the two cases apart.
        inflateBinding()?.let {
            binding = it
            setContentView(binding.root)
        }
        initView()
        onViewInflated()
        initData()
        initListeners()
    }

    protected val isBindingReady: Boolean
        get() = this::binding.isInitialized

    fun resolveClass(type: Type?): Class<*>? {
        return when (type) {
            is Class<*> -> type //Processing a non-generic class
            is ParameterizedType -> type.rawType as Class<*> //Processing a generic class
            is GenericArrayType -> {
                //Processing a generic class array
                val typeClass = resolveClass(
                    type.genericComponentType
                )
                // A zero-length array of the component class yields the array class, so
                // List<String>[] resolves to the class of List[].
                val array = Array.newInstance(typeClass!!, 0) as Any
                array.javaClass
            }
            is TypeVariable<*> -> Any::class.java
            is WildcardType -> resolveClass(type.upperBounds[0])
            else -> throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type " + if (type == null) "null" else type.javaClass.name
            )
        }
    }

    protected open fun inflateBinding(): VB? {
        try {
            val genericSuperclass = javaClass.genericSuperclass
            if (genericSuperclass != null) {
                var vbClass: Class<*>? = null
                // Only the first type argument of the direct superclass is read, so the subclass
                // must extend this class directly with a concrete binding type.
                val types = (genericSuperclass as ParameterizedType).actualTypeArguments
                val cls = resolveClass(types[0])
                if (cls != null) {
                    vbClass = cls
                }
                val method = vbClass!!.getMethod("inflate", LayoutInflater::class.java)
                return HllPrivacyManager.invoke(method, null, layoutInflater) as VB

            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return null
    }
}
