/*
 * Checks that starting MainActivity gives the three tab labels in page order, a conversation list
 * as the first fragment, and a FriendsListAdapter on the list.
 */
package com.mopao.shejiao

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gj.rong.conversations.ConversationListFragment
import com.zenlemex.chatapp.friends.viewbinder.FriendsListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheMessageTabsTheFirstPageAndTheFriendsList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.tabs)
        val titles = listOf(R.string.messsage_title_msg, R.string.messsage_title_intimacy, R.string.messsage_title_call)
        // Each child of the tab strip is expected to be a TextView whose text equals the title
        // string for its page.
        assertEquals(titles.map(activity::getString), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text })
        // first() throws if the pager has added no fragment, so setup must already have attached
        // page 0.
        assertTrue(activity.supportFragmentManager.fragments.first() is ConversationListFragment)
        assertTrue(activity.findViewById<RecyclerView>(R.id.list).adapter is FriendsListAdapter)
    }
}
