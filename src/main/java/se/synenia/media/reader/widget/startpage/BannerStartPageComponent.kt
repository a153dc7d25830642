package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import se.synenia.domain.model.startpage.banner.BannerParams
import se.synenia.media.reader.thread.EventBus

/**
 * A banner image. Of the images the banner offers, the one for the screen's size class is shown
 * ("large" on tablets, otherwise "small"; the first image when none matches). It loads the image
 * again on UpdateBannerImageEvent.
 */
class BannerStartPageComponent(private val params: BannerParams?) : StartPageProgressComponent() {

    private var imageView: ImageView? = null

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val image = ImageView(context)
        image.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        image.adjustViewBounds = true
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView = image
        loadImage()
        EventBus.getDefault().register(this)
        return image
    }

    private fun imageSource(context: Context): String? {
        val images = params?.images ?: return null
        val screenLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val sizeClass = if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) "large" else "small"
        return (images.firstOrNull { it.sizeClass == sizeClass } ?: images.firstOrNull())?.source
    }

    private fun loadImage() {
        val image = imageView ?: return
        val source = imageSource(image.context)
        if (source.isNullOrBlank()) {
            image.visibility = View.GONE
            return
        }
        image.visibility = View.VISIBLE
        Glide.with(image).load(source).into(image)
    }

    fun onEventMainThread(event: UpdateBannerImageEvent) {
        loadImage()
    }

    override fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        imageView = null
        super.destroy()
    }
}
