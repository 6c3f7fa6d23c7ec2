/*
 * Opens the conversation screen for one chat partner and passes everything it needs as Intent
 * extras under fixed string keys.
 */
package com.gj.rong.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The conversation screen. The chat service behind it is not rebuilt here: it only receives its extras. */
class RongConversationActivity : Activity() {
    companion object {
        fun start(context: Context, targetId: String, nickname: String?, headPic: String?, isOfficial: Boolean,
                  isFromCall: Boolean, from: Int, greetStatus: String) {
            // The keys are plain strings that the screen must read back exactly;
            // FriendsListAdapterTest reads "targetId". A null nickname or headPic is put as a null
            // extra, so reading it back gives null.
            context.startActivity(Intent(context, RongConversationActivity::class.java)
                .putExtra("targetId", targetId).putExtra("nickname", nickname).putExtra("headPic", headPic)
                .putExtra("isOfficial", isOfficial).putExtra("isFromCall", isFromCall)
                .putExtra("from", from).putExtra("greetStatus", greetStatus))
        }
    }
}
