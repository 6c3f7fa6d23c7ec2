// Stand-in for the SVGA animation player com.opensource.svgaplayer, a renderer that no reachable registry
// serves: an "animation" here is one still image read from the assets, which shows and ends at once.
package com.opensource.svgaplayer

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import java.io.IOException

class SVGAVideoEntity(val image: Bitmap)

class SVGADrawable(videoItem: SVGAVideoEntity) : BitmapDrawable(Resources.getSystem(), videoItem.image)

class SVGAParser(private val context: Context) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Calls back onError where the asset can't be read or decoded. */
    fun parse(assetName: String, callback: ParseCompletion) {
        val image = try {
            // Reads the asset synchronously as one bitmap and calls back on the calling thread,
            // unlike SVGAParser, which parses SVGA files on a background thread.
            context.assets.open(assetName).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
        if (image == null) callback.onError() else callback.onComplete(SVGAVideoEntity(image))
    }
}

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}

class SVGAImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    var callback: SVGACallback? = null

    /** There are no frames to play: the animation finishes on the next turn of the main loop. */
    fun startAnimation() {
        post { callback?.onFinished() }
    }

    fun stopAnimation() {
    }
}
