package com.wellaria.driver.common.foundation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The titled pages of a ViewPager inside a fragment; only the current page is resumed.
 */
class FragmentTabAdapter<F : Fragment>(host: Fragment) :
    FragmentPagerAdapter(host.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<F>()
    private val titles = ArrayList<CharSequence>()

    fun addFragment(fragment: F, title: CharSequence) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * The page at [index], or null while it hasn't been added.
     */
    fun getFragment(index: Int): F? = fragments.getOrNull(index)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
