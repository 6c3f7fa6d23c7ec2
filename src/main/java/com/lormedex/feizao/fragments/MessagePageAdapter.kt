/*
 * Supplies the message screen's indicator pager with tab titles and page fragments. The tab list
 * is built once from the app config: one tab in check mode, three otherwise. The pager calls
 * getCount and getViewForTab for the tab strip and getFragmentForPage for each page. Every created
 * fragment is cached by position so getFragment can return it later.
 */
package com.lormedex.feizao.fragments

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lormedex.feizao.R
import com.gj.basemodule.common.AppConfig
import com.gj.basemodule.model.HomeTabEntity
import com.gj.basemodule.utils.LogUtil
import com.gj.rong.bean.RongModel
import com.gj.rong.conversations.ConversationListFragment
import com.gj.rong.conversations.OnConversationItemClickListener
import com.gj.rong.fragment.CallLogFragment
import com.gj.rong.intimacy.IntimacyListFragment
import com.shizhefei.view.indicator.IndicatorViewPager

import tv.zenlemex.core.util.UIUtils

class MessagePageAdapter(private val context: Context, val fm: FragmentManager, var rongModel: RongModel? = null, val itemClickListener: OnConversationItemClickListener? = null) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fm) {

    private val tabs: List<HomeTabEntity> by lazy {
        val messageTab = HomeTabEntity(UIUtils.getString(R.string.messsage_title_msg), 1)
        val list = mutableListOf(messageTab)
        val appConfig = AppConfig.getInstance()
        // in check mode only the message tab is shown
        if (!appConfig.isCheckMode) {
            val intimacyTab = HomeTabEntity(UIUtils.getString(R.string.messsage_title_intimacy), 2)
            val callTab = HomeTabEntity(UIUtils.getString(R.string.messsage_title_call), 3)
            list.add(intimacyTab)
            list.add(callTab)
        }
        list
    }

    /**
     * Keyed by page position. Reading tabs.size here forces the lazy tab list during construction,
     * so check mode is read once when the adapter is created.
     */
    private val fragments = SparseArray<Fragment>(tabs.size)

    fun getItem(position: Int): HomeTabEntity = tabs[position]

    override fun getCount(): Int = tabs.size

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup): View {
        // A recycled convertView is reused as is; inflation happens only when it is null.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.tab_title_dynamic, container, false)

        val tvText: TextView = view.findViewById(R.id.tvText)
        tvText.text = tabs[position].name

        return view
    }


    override fun getFragmentForPage(position: Int): Fragment {
        LogUtil.d(TAG, "getItem position:" + position)
        // Pages are chosen by position, not tab id: 0 is the conversation list, 1 the intimacy
        // list, and any higher position a call log. In check mode the count is 1, so only position
        // 0 is requested.
        return when (position) {
            0 -> {
                // rongModel is read only at creation time, so assigning it later affects only
                // fragments created afterwards.
                if (rongModel == null) {
                    ConversationListFragment.newInstance().also {
                        itemClickListener?.let { itemClickListener -> it.setItemClickListener(itemClickListener) }
                    }
                } else {
                    ConversationListFragment.newInstance(rongModel).also {
                        itemClickListener?.let { itemClickListener -> it.setItemClickListener(itemClickListener) }
                    }
                }
            }
            1 -> {
                IntimacyListFragment.newInstance().also {
                    itemClickListener?.let { itemClickListener -> it.setItemClickListener(itemClickListener) }
                }
            }
            else -> {
                CallLogFragment()
            }
        }.apply {
            // put overwrites any earlier fragment at the same position, so getFragment returns the
            // most recently created one.
            fragments.put(position, this)
        }
    }

    /**
     * Returns null until getFragmentForPage has created a fragment for this position.
     */
    fun getFragment(key: Int): Fragment? = fragments.get(key)

    override fun getItemPosition(obj: Any): Int {
        return 0
    }

    /** Returns the index of the tab with the given id, or 0 if none matches. */
    fun indexOf(tabId: Int): Int {
        // For example, in check mode only id 1 exists, so indexOf(3) finds no match and falls back
        // to 0.
        tabs.forEachIndexed { index, tab ->
            if (tab.id == tabId) {
                return index
            }
        }
        return 0
    }


    companion object {
        private val TAG = MessagePageAdapter::class.java.simpleName
        const val ID = "id"
    }
}
