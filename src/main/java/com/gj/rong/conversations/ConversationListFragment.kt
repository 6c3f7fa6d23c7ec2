/*
 * Conversation page fragment built through factory methods; one of them stores an optional
 * RongModel in its arguments, and a click listener is kept in a field set after creation.
 */
package com.gj.rong.conversations

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gj.rong.bean.RongModel

/** The conversations page. The chat service that fills it is not rebuilt here, so it stays empty. */
class ConversationListFragment : Fragment() {
    /**
     * Kept in a field rather than in the arguments, so a fragment that the system rebuilds starts
     * with null here.
     */
    var itemClickListener: OnConversationItemClickListener? = null
        private set

    fun setItemClickListener(listener: OnConversationItemClickListener) {
        itemClickListener = listener
    }

    companion object {
        /**
         * Argument key; MessagePageAdapterTest reads the model back under it.
         */
        const val RONG_MODEL = "rongModel"

        fun newInstance() = ConversationListFragment()

        /**
         * A null model is still stored under the key, so getSerializable returns null.
         */
        fun newInstance(rongModel: RongModel?) = ConversationListFragment().apply {
            arguments = Bundle().apply { putSerializable(RONG_MODEL, rongModel) }
        }
    }
}
