/*
 * Wraps Glide in one shared instance that loads a URL into an ImageView, showing placeholderRes
 * while it loads and errorRes if loading fails.
 */
package com.gj.basemodule.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoader private constructor() {
    fun loadImage(context: Context, imageView: ImageView, url: String?, placeholderRes: Int, errorRes: Int) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView)
    }

    companion object {
        private val instance = ImageLoader()
        fun getInstance() = instance
    }
}
