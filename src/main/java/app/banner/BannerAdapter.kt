/*
 * Adapts BannerBean items to full-size, centre-cropped ImageViews built in code for the Youth
 * banner, and opens a banner's url through Router.openWebInternal on tap.
 */
package app.banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chatmedia.Router
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.net.entity.BannerBean
import com.youth.banner.adapter.BannerAdapter as YouthBannerAdapter

/** Banner images; a banner with a link opens it. It shows the caller's list itself, which the caller refills in place. */
class BannerAdapter(banners: MutableList<BannerBean>) :
    YouthBannerAdapter<BannerBean, BannerAdapter.Holder>(banners) {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * mDatas is set again here to the very list object passed in, so in-place changes to it reach
     * the banner.
     */
    init {
        mDatas = banners
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
        // A light grey fill shows until the image loads, and stays for a banner without one.
        setBackgroundColor(0xFFF1F1F1.toInt())
    })

    override fun onBindView(holder: Holder, data: BannerBean, position: Int, size: Int) {
        holder.image.loadImage(data.image)
        // A banner with a null url still gets a listener, which then does nothing.
        holder.image.setOnClickListener { data.url?.let { Router.openWebInternal(it) } }
    }
}
