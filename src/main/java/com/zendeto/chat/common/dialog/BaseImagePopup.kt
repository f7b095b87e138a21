/*
 * A full-screen XPopup holding a ViewPager2 of pictures. setupImages must run before the popup is
 * created, because onCreate builds the pager from the urls and start position it stored. Each page
 * is an ImageView that the loader fills. Turning the page updates the position and the counter
 * label, then calls playCurrentVideo.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.core.BasePopupView
import com.zendeto.chat.common.R

/** A full-screen pager over images; the loader fills each page and may play a page's video. */
open class BaseImagePopup(context: Context) : BasePopupView(context) {
    /** Fills one page of the pager. */
    interface ImageLoader {
        fun loadImage(position: Int, item: Any, imageView: ImageView)
    }

    var mImageLoader: ImageLoader? = null
    var mCurrentPosition = 0
    var realPosition = 0
    private var urls: List<*> = emptyList<Any>()

    override fun getImplLayoutId() = R.layout.popup_image_viewer

    /** Shows [urls] from [position]; [srcView] and its list are where the pictures were tapped. */
    fun setupImages(
        srcView: ImageView,
        recyclerView: RecyclerView?,
        imageViewId: Int?,
        position: Int,
        urls: List<*>,
        loader: ImageLoader,
    ) {
        this.urls = urls
        mImageLoader = loader
        mCurrentPosition = position
        realPosition = position
    }

    /**
     * Subclasses may return another label, or null to show no counter.
     */
    open fun getPagerView(): TextView? = findViewById(R.id.tvPager)

    /** Plays the current page's video; pages without one have nothing to play. */
    open fun playCurrentVideo() {}

    override fun onCreate() {
        super.onCreate()
        val pager = requireViewById<ViewPager2>(R.id.pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Holders are recycled, so a page may still show an earlier picture until the
                // loader sets this one.
                mImageLoader?.loadImage(position, urls[position]!!, holder.itemView as ImageView)
            }

            override fun getItemCount() = urls.size
        }
        // Jumps to the start page without animation, before the callback is registered.
        pager.setCurrentItem(mCurrentPosition, false)
        showPage()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Selecting the page that is already current is ignored, so it does not replay its
                // video.
                if (position == mCurrentPosition) return
                mCurrentPosition = position
                realPosition = position
                showPage()
                playCurrentVideo()
            }
        })
    }

    private fun showPage() {
        // The counter is one-based: position 2 of 5 urls reads 3/5.
        getPagerView()?.text = "${mCurrentPosition + 1}/${urls.size}"
    }
}
