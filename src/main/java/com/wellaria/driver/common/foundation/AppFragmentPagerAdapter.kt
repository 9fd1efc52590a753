package com.wellaria.driver.common.foundation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of a ViewPager as a growing list of fragments; only the current page is resumed.
 */
class AppFragmentPagerAdapter<F : Fragment>(activity: FragmentActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()

    fun add(fragment: Fragment) {
        fragments.add(fragment)
    }

    /**
     * The page at [index], or null while it hasn't been added.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFragment(index: Int): F? = fragments.getOrNull(index) as F?

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
