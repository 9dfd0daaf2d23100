/*
 * Shows a document's pages as thumbnails in page-number order. Each row is sized from the bounds
 * of an encrypted thumbnail file and filled by Glide through a custom stream loader. A bound row
 * also shows its page number, a tag marker when the label map holds a non-empty list for that
 * page, and a pressed state when it is the selected position. The owner replaces the page list,
 * the label map or the selection through the setters, and each setter rebinds every row; setData
 * also moves the selection back to the first row.
 */
package com.evdazo.nps_aim.mvp.view.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.stream.StreamModelLoader
import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.glide.ImageDataFetcher
import com.evdazo.comlib.utils.CipherUtil
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.PageInfo
import com.evdazo.nps_aim.bean.info.LabelInfo
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import javax.crypto.CipherInputStream

class MenuThumbnailsAdapter(
    private val mActivity: BaseActivity,
    private var mData: List<PageInfo>,
    private var mDocLabelDic: HashMap<Int, ArrayList<LabelInfo>>
) : RecyclerView.Adapter<MenuThumbnailsAdapter.MenuThumbnailsHolder>() {

    /**
     * Adapter position of the selected row, compared with holder.adapterPosition when binding; 0
     * is the lowest page number after sorting.
     */
    private var mCurrentPosition = 0

    init {
        // Sorted so that positions follow page numbers; getItem and the click handlers index this
        // sorted list.
        mData = mData.sortedBy { it.pageNo }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuThumbnailsHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_menu_thumbnails, parent, false)
        mActivity.injectStyle(view)
        return MenuThumbnailsHolder(view)
    }

    override fun onBindViewHolder(holder: MenuThumbnailsHolder, position: Int) {
        val item = mData[position]
        // A recycled row drops the previous page's image. It is sized and its image loaded only
        // when thumbPath is set and that file exists; number, tag and selection are always set.
        Glide.clear(holder.thumbnailIv)
        holder.thumbnailIv.setImageResource(R.drawable.img_placeholder)
        item.thumbPath?.let {
            val file = File(it)
            if (file.exists()) {
                val inputStream: InputStream = FileInputStream(file)
                // A new decrypt cipher is built on every bind, and the thumbnail file is read
                // through it.
                val cipherUtil = CipherUtil.Builder().build()
                val decryptCipher = cipherUtil.getDecryptCipher()
                val cipherInputStream = CipherInputStream(inputStream, decryptCipher)

                // Only the bounds of the encrypted thumbnail are read here
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeStream(cipherInputStream, null, options)
                // Closing the cipher stream also closes the underlying FileInputStream.
                cipherInputStream.close()

                val originalWidth = options.outWidth
                val originalHeight = options.outHeight

                val layoutParamsItemView = holder.itemView.layoutParams
                layoutParamsItemView.width =
                    mActivity.resources.getDimensionPixelOffset(R.dimen.x242)

                val layoutParamsThumbnailIv = holder.thumbnailIv.layoutParams
                // The image view keeps the stored width, while the row is always x242 wide.
                layoutParamsThumbnailIv.width = originalWidth

                // Height is clamped between the x150 and x600 dimensions. Below x150 the row keeps
                // x150 but the image keeps its own height; at or above x600 both are capped at
                // x600; in between both take the image height. With x150 = 150 px and x600 = 600
                // px, a 400 px thumbnail gives a 400 px row and image.
                if (originalHeight <= mActivity.resources.getDimensionPixelOffset(R.dimen.x150)) {
                    layoutParamsItemView.height =
                        mActivity.resources.getDimensionPixelOffset(R.dimen.x150)
                    layoutParamsThumbnailIv.height = originalHeight
                } else if (originalHeight >= mActivity.resources.getDimensionPixelOffset(R.dimen.x600)) {
                    layoutParamsItemView.height =
                        mActivity.resources.getDimensionPixelOffset(R.dimen.x600)
                    layoutParamsThumbnailIv.height =
                        mActivity.resources.getDimensionPixelOffset(R.dimen.x600)
                } else {
                    layoutParamsItemView.height = originalHeight
                    layoutParamsThumbnailIv.height = originalHeight
                }

                // Loads the path through ImageDataFetcher instead of Glide's default loader, with
                // no disk cache; the placeholder shows until the load completes.
                Glide.with(mActivity).using(StreamModelLoader { path: String, _, _ -> ImageDataFetcher(path) }).load(it)
                    .placeholder(R.drawable.img_placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.thumbnailIv)
            }

        }
        holder.thumbnailTv.text = item.pageNo.toString()
        // A missing key and an empty list both hide the marker.
        mDocLabelDic[item.pageNo]?.let {
            if (it.isEmpty()) {
                holder.thumbnailTag.visibility = View.GONE
            } else {
                holder.thumbnailTag.visibility = View.VISIBLE
            }
        } ?: run {
            holder.thumbnailTag.visibility = View.GONE
        }
        // The highlight uses the pressed state; because setPosition rebinds every row, the
        // previous row loses it.
        holder.itemView.isPressed = mCurrentPosition == holder.adapterPosition
    }

    override fun getItemCount() = mData.size

    fun getItem(position: Int): PageInfo {
        return mData[position]
    }

    fun setData(data: List<PageInfo>) {
        mData = data.sortedBy { it.pageNo }
        // The old selection belonged to the previous list, so it goes back to the first row.
        mCurrentPosition = 0
        notifyDataSetChanged()
    }

    fun setDocLabelDic(docLabelDic: HashMap<Int, ArrayList<LabelInfo>>) {
        mDocLabelDic = docLabelDic
        notifyDataSetChanged()
    }

    /**
     * A position outside the list leaves no row pressed.
     */
    fun setPosition(position: Int) {
        mCurrentPosition = position
        notifyDataSetChanged()
    }

    /**
     * Looks up the three views once, when the row is created, so binding does not search for them
     * again.
     */
    inner class MenuThumbnailsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailIv: AppCompatImageView =
            itemView.findViewById(R.id.item_menu_thumbnail_iv)
        val thumbnailTv: TextView =
            itemView.findViewById(R.id.item_menu_thumbnail_tv)
        val thumbnailTag: View =
            itemView.findViewById(R.id.item_menu_thumbnail_tag)
    }
}
