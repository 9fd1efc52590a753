/*
 * Inflates the ViewBinding named by the fragment's second type argument and exposes it through
 * binding while the view exists. onCreateView creates the binding through the host activity's
 * resolveClass and the binding class's static inflate(LayoutInflater, ViewGroup, Boolean). It then
 * stores the root as rootView, resets loaded and calls initView. onDestroyView clears the binding
 * again.
 */
package com.wellaria.driver.common.foundation.binding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.wellaria.driver.common.foundation.BaseFragment
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<A : BaseBindingActivity<*>, VB : ViewBinding> : BaseFragment<A>() {
    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView succeeds or after onDestroyView.
     */
    val binding: VB
        get() = _binding!!

    override val layoutId = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        // Returns no view, and skips initView, when the binding cannot be created.
        _binding = createBinding(inflater, container) ?: return null
        loaded = false
        rootView = binding.root
        Log.i("BaseBindingFragment", "执行initView")
        initView()
        return rootView
    }

    /**
     * 获取子类中 泛型参数
     */
    protected open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB? {
        try {
            val genericSuperclass = javaClass.genericSuperclass
            if (genericSuperclass != null) {
                val type = (genericSuperclass as ParameterizedType).actualTypeArguments[1]
                // The host activity must be a BaseBindingActivity, because resolveClass is
                // borrowed from it.
                val activity = getHostActivity() as BaseBindingActivity<*>?
                val cls = activity!!.resolveClass(type)
                val vbClass: Class<*> = cls!!
                val method = vbClass.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // attachToParent is false, so inflate does not add the root to container; the
                // fragment's returned view is attached elsewhere.
                return HllPrivacyManager.invoke(method, null, inflater, container, false) as VB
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

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
