/*
 * An empty or null remark falls back to the nickname, which may itself be null.
 */
package com.gj.basemodule.utils

object DisplayNameUtils {
    /** The remark the user gave this friend, else the friend's own nickname. */
    fun getDisplayName(nickname: String?, remark: String?): String? = if (remark.isNullOrEmpty()) nickname else remark
}
