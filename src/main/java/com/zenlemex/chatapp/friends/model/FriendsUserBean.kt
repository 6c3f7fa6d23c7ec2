/*
 * Holds one friend row's data: immutable profile fields with defaults, so a bean can be built from
 * just a uid, plus a mutable greeting state.
 */
package com.zenlemex.chatapp.friends.model

class FriendsUserBean(
    val uid: String,
    val nickname: String? = null,
    val remark: String? = null,
    val signature: String? = null,
    val headPic: String? = null,
    val isTPAuth: Boolean = false,
    val identityVerify: Int = 0,
    /** 0 none, 1 month, 2 season, 3 year, 4 monthly subscription */
    val vipLevel: Int = 0,
    /** 1 male, 2 female */
    val sex: Int = 0,
    val baseInfoLabel: String? = null,
    val novice: Boolean = false,
    val height: Int = 0,
    val age: Int = 0,
    /** 1 online */
    val status: Int = 0,
    val city: String? = null,
    val distance: String? = null,
    /** "0" until greeted */
    var isManualGreet: String? = "0"
) {
    /**
     * Any value other than "0", null included, counts as greeted.
     */
    val isGreeted: Boolean
        get() = isManualGreet != "0"
}
