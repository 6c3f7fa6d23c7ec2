// Stand-in for IndicatorViewPager of the tab indicator library com.shizhefei.view.indicator, which no
// reachable registry serves: a strip of tab views over a ViewPager, with only the members this app calls.
package com.shizhefei.view.indicator

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

class IndicatorViewPager(private val tabStrip: ViewGroup, private val viewPager: ViewPager) {
    /** Fills the strip with a view for each tab, a tap on which selects its page, and gives the pager its pages. */
    fun setAdapter(adapter: IndicatorFragmentPagerAdapter) {
        tabStrip.removeAllViews()
        for (position in 0 until adapter.getCount()) {
            val tab = adapter.getViewForTab(position, null, tabStrip)
            // Tabs get no selected state as the pager moves, unlike the library's indicator, which
            // marks the current tab.
            tab.setOnClickListener { viewPager.currentItem = position }
            tabStrip.addView(tab)
        }
        viewPager.adapter = object : FragmentPagerAdapter(adapter.fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = adapter.getCount()
            override fun getItem(position: Int) = adapter.getFragmentForPage(position)
            override fun getItemPosition(obj: Any) = adapter.getItemPosition(obj)
        }
    }

    abstract class IndicatorFragmentPagerAdapter(internal val fragmentManager: FragmentManager) {
        abstract fun getCount(): Int
        abstract fun getViewForTab(position: Int, convertView: View?, container: ViewGroup): View
        abstract fun getFragmentForPage(position: Int): Fragment
        abstract fun getItemPosition(obj: Any): Int
    }
}
