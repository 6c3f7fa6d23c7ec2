/*
 * Holds one process-wide, mutable record of the signed-in user, where 0 leaves sex unset.
 */
package com.gj.basemodule.model

/** The signed-in user. */
class UserInfoConfig private constructor() {
    /** 1 male, 2 female. */
    var sex = 0

    companion object {
        private val instance = UserInfoConfig()
        fun getInstance() = instance
    }
}
