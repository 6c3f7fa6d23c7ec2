/*
 * Robolectric tests of MessagePageAdapter against a real MainActivity. They check the tab count
 * and the first tab in check mode, and for each page position they check which fragment it yields,
 * what that fragment is given, and when getFragment starts returning it.
 */
package com.lormedex.feizao.fragments

import android.widget.FrameLayout
import android.widget.TextView
import com.gj.basemodule.common.AppConfig
import com.gj.rong.bean.RongModel
import com.gj.rong.conversations.ConversationListFragment
import com.gj.rong.conversations.OnConversationItemClickListener
import com.gj.rong.fragment.CallLogFragment
import com.gj.rong.intimacy.IntimacyListFragment
import com.lormedex.feizao.R
import com.mopao.shejiao.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagePageAdapterTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val fm = activity.supportFragmentManager

    @After
    fun leaveCheckMode() {
        // Check mode lives in a process-wide singleton, so it is reset after each test; otherwise
        // it would leak into the next one.
        AppConfig.getInstance().isCheckMode = false
    }

    @Test
    fun tabsAreThreeOrOnlyTheMessageTabInCheckMode() {
        // Outside check mode there are three pages.
        assertEquals(3, MessagePageAdapter(activity, fm).getCount())

        AppConfig.getInstance().isCheckMode = true
        // Only an adapter built after the flag is set is checked here.
        val checkMode = MessagePageAdapter(activity, fm)
        // Passes a null convertView and a fresh FrameLayout as the parent, then reads the tab's
        // label from its tvText view.
        val tab = checkMode.getViewForTab(0, null, FrameLayout(activity)).findViewById<TextView>(R.id.tvText)
        // In check mode there is one page, tab 0 carries the message title, and indexOf(3) gives
        // 0.
        assertEquals(listOf(1, activity.getString(R.string.messsage_title_msg), 0),
            listOf(checkMode.getCount(), tab.text.toString(), checkMode.indexOf(3)))
    }

    @Test
    fun pagesFollowTheirPositionAndAreKeptOnceMade() {
        val rongModel = RongModel()
        val listener = object : OnConversationItemClickListener {}
        val adapter = MessagePageAdapter(activity, fm, rongModel, listener)
        // getFragment returns null until getFragmentForPage has made that page.
        assertNull(adapter.getFragment(0))

        // Page 0 is expected to carry the very RongModel and listener passed to the adapter;
        // assertSame checks identity, not equality.
        val conversations = adapter.getFragmentForPage(0) as ConversationListFragment
        assertSame(rongModel, conversations.arguments!!.getSerializable(ConversationListFragment.RONG_MODEL))
        assertSame(listener, conversations.itemClickListener)
        assertSame(conversations, adapter.getFragment(0))
        // Page 1 gets the same listener; page 2 stays unmade until it is asked for, and it is a
        // CallLogFragment.
        assertSame(listener, (adapter.getFragmentForPage(1) as IntimacyListFragment).itemClickListener)
        assertNull(adapter.getFragment(2))
        assertTrue(adapter.getFragmentForPage(2) is CallLogFragment)

        // indexOf maps 1, 2 and 3 to positions 0, 1 and 2, and the unknown 9 falls back to 0.
        assertEquals(listOf(0, 1, 2, 0), listOf(1, 2, 3, 9).map(adapter::indexOf))
    }
}
