/*
 * Intimacy page fragment created without arguments; its only state is an optional click listener,
 * set after construction and read back through a property whose setter is private.
 */
package com.gj.rong.intimacy

import androidx.fragment.app.Fragment
import com.gj.rong.conversations.OnConversationItemClickListener

/** The intimacy page. The chat service that fills it is not rebuilt here, so it stays empty. */
class IntimacyListFragment : Fragment() {
    var itemClickListener: OnConversationItemClickListener? = null
        private set

    fun setItemClickListener(listener: OnConversationItemClickListener) {
        itemClickListener = listener
    }

    companion object {
        fun newInstance() = IntimacyListFragment()
    }
}
