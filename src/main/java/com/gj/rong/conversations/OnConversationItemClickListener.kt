/*
 * Declares no methods, so any object can serve; the fragments only store it and return it.
 */
package com.gj.rong.conversations

interface OnConversationItemClickListener
