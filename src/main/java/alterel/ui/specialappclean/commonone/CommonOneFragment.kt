/*
 * Shows the files of one category and age range, with the category read from the host activity's
 * "type" extra and the range from the "key" argument. onCreateView looks up the views.
 * onViewCreated then picks a three-column grid with commonPicAdapter for PIC, VIDEO and EMOJ, or a
 * vertical list with commonAdapter for DOC and AUDIO, and fills it from the matching week,
 * halfYear or early list in FileCategoryLists. Each adapter holds this fragment as its listener
 * and reports selection changes through updateSummary. updateSummary writes the count, size and
 * select-all state into CommonOneActivity's action bar views. onResume recomputes that summary
 * from whichever adapter exists, so the bar matches the retained selection when the fragment comes
 * back into view.
 */
package alterel.ui.specialappclean.commonone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import category.FileCategory
import alterel.R
import alterel.ui.specialappclean.commonadapter.commonAdapter
import alterel.ui.specialappclean.commonadapter.commonPicAdapter
import alterel.view.GridSpacingItemDecoration
import data.FileCategoryLists.INSTANCE as FileCategoryLists
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import storage.FragmentCallback
import messages.FileEventMessage
import callbacks.FragmentVisibilityCallback

class CommonOneFragment : Fragment(), FragmentVisibilityCallback, FragmentCallback {
    private var contentFrame: FrameLayout? = null
    private var loadingView: TextView? = null
    /**
     * Emptied in onDestroyView.
     */
    private val selectedItems = LinkedHashMap<Any, Any>()
    private var fileType: FileCategory? = null
    private var recyclerView: RecyclerView? = null
    var picAdapter: commonPicAdapter? = null
    var adapter: commonAdapter? = null

    /**
     * Invoked by EventBus on the main thread for each FileEventMessage delivered to this
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: FileEventMessage) {
    }

    companion object {
        @JvmStatic
        fun newInstance(range: String): CommonOneFragment {
            val fragment = CommonOneFragment()
            val args = Bundle().apply{
                putString("key", range)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * loadingView is assigned in onCreateView, so this must not be called before the view exists.
     */
    override fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            loadingView!!.visibility = View.VISIBLE
        } else {
            loadingView!!.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Both adapters keep their selections while the fragment is paused. The same formula they
        // use on a tap is applied here: selectAll is true only for a non-empty selection that
        // contains all items.
        picAdapter?.let {
            val isSelectAll = it.selectedFiles.isNotEmpty() && it.selectedFiles.containsAll(it.data!!)
            val selectedPath = it.formatTotalSize(it.selectedFiles)
            val count = it.selectedFiles.size
            (it.mListen as CommonOneFragment).updateSummary(count, selectedPath, isSelectAll)
        }

        adapter?.let{
            val isSelectAll = it.selectedItems.isNotEmpty() && it.selectedItems.containsAll(it.beans!!)
            val selectedSize = it.formatTotalSize(it.selectedItems)
            val selectedCount = it.selectedItems.size

            (it.listener as CommonOneFragment).updateSummary(selectedCount, selectedSize, isSelectAll)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content frame starts hidden; nothing in this class shows it again.
        contentFrame!!.visibility = View.GONE

        // Throws if the fragment was created without arguments, as newInstance always supplies
        // them.
        val range = arguments!!.getString("key")
        recyclerView?.setHasFixedSize(true)
        recyclerView?.isNestedScrollingEnabled = false
        // Only PIC, VIDEO, EMOJ, DOC and AUDIO get an adapter; a null or other category leaves the
        // list without one.
        fileType = activity!!.intent.getSerializableExtra("type") as FileCategory?

        updateSummary(0, "0.00 B", false)
        when (fileType){
            FileCategory.PIC, FileCategory.VIDEO, FileCategory.EMOJ -> {

                // Three spans spaced by space_size_10, the same span count and spacing
                // commonPicAdapter uses to compute its square cell size.
                val itemDecoration = GridSpacingItemDecoration(
                    3,
                    resources.getDimensionPixelSize(R.dimen.space_size_10),
                    resources.getDimensionPixelSize(R.dimen.space_size_10)
                )
                recyclerView?.addItemDecoration(itemDecoration)

                // The layout manager is set before the adapter; commonPicAdapter casts each item's
                // layout params to GridLayoutManager.LayoutParams.
                recyclerView?.layoutManager = GridLayoutManager(activity, 3)
                picAdapter = commonPicAdapter()
                picAdapter!!.mListen = this
                recyclerView?.adapter = picAdapter

            }
            FileCategory.DOC ,FileCategory.AUDIO -> {

                recyclerView?.layoutManager = LinearLayoutManager(activity)
                adapter = commonAdapter()
                adapter!!.listener = this
                recyclerView?.adapter = adapter   //set layoutmanager first

            }
            else -> {

            }
        }

        // Ranges are tested in the order week, halfyear, early, and the first substring match
        // wins; "halfyear" does not contain "week", so it reaches the second branch. A range
        // matching none leaves the adapter empty.
        if(range?.contains("week") == true){

            when(fileType){
                FileCategory.PIC -> {
                    picAdapter!!.setData(activity!!, FileCategoryLists[FileCategory.PIC].week)
                }
                FileCategory.VIDEO -> {
                    picAdapter!!.setData(activity!!, FileCategoryLists[FileCategory.VIDEO].week)
                }
                FileCategory.EMOJ -> {
                    picAdapter!!.setData(activity!!, FileCategoryLists[FileCategory.EMOJ].week)
                }
                FileCategory.DOC -> {
                    adapter!!.updateData(activity!!, FileCategoryLists[FileCategory.DOC].week)
                }
                FileCategory.AUDIO -> {
                    adapter!!.updateData(activity!!, FileCategoryLists[FileCategory.AUDIO].week)
                }
                else -> {
                }
            }

        }else if(range?.contains("halfyear") == true){

            when(fileType){
                FileCategory.PIC -> {
                    picAdapter!!.setData(activity!!,FileCategoryLists[FileCategory.PIC].halfYear)
                }
                FileCategory.VIDEO -> {
                    picAdapter!!.setData(activity!!,FileCategoryLists[FileCategory.VIDEO].halfYear)
                }
                FileCategory.EMOJ -> {
                    picAdapter!!.setData(activity!!,FileCategoryLists[FileCategory.EMOJ].halfYear)
                }
                FileCategory.DOC -> {
                    adapter!!.updateData(activity!!, FileCategoryLists[FileCategory.DOC].halfYear)
                }
                FileCategory.AUDIO -> {
                    adapter!!.updateData(activity!!, FileCategoryLists[FileCategory.AUDIO].halfYear)
                }
                else -> {
                }
            }
        }
        else if(range?.contains("early") == true){

            when(fileType){
                FileCategory.PIC -> {
                    picAdapter!!.setData(activity!!,FileCategoryLists[FileCategory.PIC].early)
                }
                FileCategory.VIDEO -> {
                    picAdapter!!.setData(activity!!,FileCategoryLists[FileCategory.VIDEO].early)
                }
                FileCategory.EMOJ -> {
                    picAdapter!!.setData(activity!!,FileCategoryLists[FileCategory.EMOJ].early)
                }
                FileCategory.DOC -> {
                    adapter!!.updateData(activity!!, FileCategoryLists[FileCategory.DOC].early)
                }
                FileCategory.AUDIO -> {
                    adapter!!.updateData(activity!!, FileCategoryLists[FileCategory.AUDIO].early)
                }
                else -> {
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        selectedItems.clear()
    }

    /**
     * The icon shows select_above only when everything is selected. The text is
     * common_delete_advice formatted with the size first and the count second, for example "0.00
     * B" and 0 right after the view is created. If the activity is not a CommonOneActivity,
     * nothing changes.
     */
    fun updateSummary(count: Int, filesize: String, isSelectAll: Boolean) {
        if (isSelectAll) {
            (activity as? CommonOneActivity)?.actionIcon?.setImageResource(R.drawable.select_above)
        } else {
            (activity as? CommonOneActivity)?.actionIcon?.setImageResource(R.drawable.select)
        }

        (activity as? CommonOneActivity)?.actionText?.apply {
            text =
                getString(R.string.common_delete_advice, filesize, count)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The three views found here are required by setLoadingVisible and onViewCreated, which
        // the fragment lifecycle runs only after this method returns.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.common_main, container, false)

        recyclerView = view.findViewById(R.id.recycler_view)
        loadingView = view.findViewById(R.id.loading)
        contentFrame = view.findViewById(R.id.content_frame)

        return view
    }
}
