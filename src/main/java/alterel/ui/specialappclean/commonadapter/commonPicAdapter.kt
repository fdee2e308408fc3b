/*
 * Shows a grid of file thumbnails and keeps a set of selected files across rebinds. Tapping a
 * cell's select icon toggles that file in selectedFiles, recomputes the count, the total byte size
 * and whether every shown file is selected, and passes them to mListen through
 * CommonOneFragment.updateSummary. setData must run before binding, because the activity it stores
 * is used to size the cells and load the images. mListen must be assigned before the first tap.
 */
package alterel.ui.specialappclean.commonadapter

import common.SizeFormatter
import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alterel.R
import alterel.base.App
import alterel.ui.specialappclean.commonone.CommonOneFragment
import d1.ImageLoader
import utils.AppUtils
import java.io.File
import coroutine.LoadingHelper
import storage.FragmentCallback

class commonPicAdapter : RecyclerView.Adapter<commonPicAdapter.CustomerViewHolder>() {
    @JvmField var data: ArrayList<File>? = null
    /**
     * Membership uses File equality, which compares paths, so a rebound or re-created File for the
     * same path still counts as selected.
     */
    @JvmField val selectedFiles = ArrayList<File>()
    private var activity: Activity? = null
    lateinit var mListen: FragmentCallback
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyTextView: TextView
    private lateinit var sizeDialog: LoadingHelper
    lateinit var dialog: Dialog

    fun setData(activity: Activity, data: List<File>) {

        this.activity = activity
        // The cast only succeeds when the caller passes an actual ArrayList; any other List
        // implementation throws ClassCastException here.
        this.data = data as ArrayList<File>
        notifyDataSetChanged()

    }

    /**
     * Adds File.length() for each entry and formats the byte total; for example, 1024 and 2048
     * byte files give 3072. An empty list, or files that no longer exist and report 0, give zero.
     */
    fun formatTotalSize(list: ArrayList<File>): String {
        var totalSize = 0L

        list.forEach {
            totalSize += it.length()
        }

        val r = SizeFormatter.formatByteToString(totalSize.toDouble())

        return r
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        holder.also {
            val layoutParams =
                it.itemView.layoutParams as GridLayoutManager.LayoutParams
            // The side length for a cell in a three-column grid spaced by space_size_10; applying
            // it to both width and height makes the cells square.
            val size = AppUtils.getItemSize(
                activity, 3, App.context.resources.getDimensionPixelSize(R.dimen.space_size_10)
            )
            layoutParams.width = size
            layoutParams.height = size
            it.itemView.layoutParams = layoutParams
            val absolutePath = data!![position].absolutePath
            val file = data!![position]
            // From API 29 the image is loaded through a content Uri built by AppUtils; older
            // versions load straight from the absolute path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageLoader.loadUri(
                    activity, AppUtils.getFileUri(activity, data!![position]), it.image
                )
            } else {
                ImageLoader.loadPath(activity, absolutePath, it.image)
            }
            val isSelected = selectedFiles.contains(file)

            if (isSelected) {
                it.selectIcon.setImageResource(R.drawable.select_above)
            } else {
                it.selectIcon.setImageResource(R.drawable.select)
            }

            it.selectIcon.setOnClickListener {
                if (selectedFiles.contains(file)) {
                    selectedFiles.remove(file)
                } else {
                    selectedFiles.add(file)
                }
                // Counts as all selected only when the selection is non-empty and holds every file
                // in data.
                val allSelected =
                    selectedFiles.isNotEmpty() && selectedFiles.containsAll(data!!)
                val selectedSize = formatTotalSize(selectedFiles)
                val selectedCount = selectedFiles.size

                (mListen as CommonOneFragment).updateSummary(
                    selectedCount, selectedSize, allSelected
                )

                // Uses the holder's current position rather than the bound position, which can be
                // stale if the list changed after binding.
                notifyItemChanged(holder.adapterPosition)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_common_pic, parent, false
        )
        return CustomerViewHolder(view)
    }

    class CustomerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = itemView.findViewById<ImageView>(R.id.storage_pic)!!
        @JvmField val selectIcon: ImageView = itemView.findViewById<ImageView>(R.id.storage_pic_select)!!
    }

}
