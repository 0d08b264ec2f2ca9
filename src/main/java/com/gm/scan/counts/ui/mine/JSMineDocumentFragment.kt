/*
 * Shows the user's saved document records as a list that can be up to three folder levels deep (0,
 * 1, 2), with selection, search, sort, rename, delete and new-folder actions. Records arrive
 * through getData, which asks the view model to query, and then through the fileList observer in
 * startObserve, which replaces the root list, orders it by creation time reversed and hands it to
 * the adapter. getDatas resolves `level` to one of three lists and is the shared entry point for
 * sorting, counting and renaming, so all of them act on whatever level is shown. Click handlers
 * switch which header bar is visible (ly_top, ly_top_file, ly_search, ly_buttom_action) and pass
 * the fragment itself to separate listener classes. toOne runs on every resume and after a search
 * launch; it drops any folder navigation and queries again.
 */
package com.gm.scan.counts.ui.mine

import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSMineDocumentAdapter
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.dialog.MoreFoldDialogJS
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.dialog.SortDialogJS
import com.gm.scan.counts.ui.base.JSBaseVMFragment
import com.gm.scan.counts.util.YDMmkvUtil
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.util.YDToastUtils
import com.gm.scan.counts.vm.JSCameraViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

class JSMineDocumentFragment : JSBaseVMFragment<JSCameraViewModel>() , OnRefreshListener {

    /**
     * Created lazily from requireActivity(), so it must first be touched after the fragment is
     * attached; initView binds it to rv_document.
     */
    internal val mAdapter: JSMineDocumentAdapter by lazy { JSMineDocumentAdapter(requireActivity()) }
    /**
     * Points at the same list object that getDatas last returned, not a copy, so sorting through
     * it reorders datas, childDatas or childTwoDatas directly.
     */
    var oldDatas: MutableList< FileDaoBean> = mutableListOf()
    /**
     * Reset to 0 by toOne together with childPositon and level.
     */
    var positon: Int = 0
    var childPositon: Int = 0
    /**
     * Selects the list getDatas returns: 0 gives datas, 1 gives childDatas, 2 gives childTwoDatas.
     * The back button lowers it by one, and toOne sets it to 0.
     */
    var level: Int = 0
    var isRefresh: Boolean = false
    internal var datas: MutableList<FileDaoBean> = mutableListOf()
    internal var childDatas: MutableList<FileDaoBean> = mutableListOf()
    internal var childTwoDatas: MutableList<FileDaoBean> = mutableListOf()

    /**
     * Any exception thrown by queryFileList is swallowed. The lists stay as they are, and the
     * observer does not run, so a pending pull-to-refresh is not finished here.
     */
    private fun getData() {
        try {
            mViewModel?.queryFileList()
        } catch (e: Exception) {
        }
    }

    fun getMAdapter() = mAdapter

    /**
     * For a level outside 0..2 no branch matches, and the previous oldDatas is returned unchanged.
     * Callers sort and index the returned list in place.
     */
    fun getDatas(): MutableList<FileDaoBean> {
        if (level == 0) {
            oldDatas = datas
        } else if (level == 1) {
            oldDatas = childDatas
        } else if (level == 2) {
            oldDatas = childTwoDatas
        }
        return oldDatas
    }

    internal var progressDialog: ProgressDialogJS? = null

    internal var isInvertSord: Boolean = true
    /**
     * The dialog is built once with mode argument 1 and reused on later calls.
     */
    fun showProgressDialog(
    ) {
        if (progressDialog == null) {
            progressDialog = ProgressDialogJS(requireActivity(), 1)
        }
        progressDialog?.showDialog(childFragmentManager)
    }

    internal var commonTipDialog: CommonTipDialogJS? = null

    internal var moreFoldDialog: MoreFoldDialogJS? = null

    /**
     * Sorts the current level's list in place. Types 0 and 2 apply the comparator and then
     * reverse, 1 and 3 keep the comparator order, 4 uses the pinyin comparator as is and 5
     * reverses it. For example, if CreateTimeComparator orders A, B, C, type 0 shows C, B, A and
     * type 1 shows A, B, C. Any other value leaves the order unchanged but still notifies.
     */
    fun sortData() {
        when (sortType) {
            0 -> {
                getDatas().sortWith(CreateTimeComparator())
                getDatas().reverse()
            }
            1 -> {
                getDatas().sortWith(CreateTimeComparator())
            }
            2 -> {
                getDatas().sortWith(UpdateTimeComparator())
                getDatas().reverse()

            }
            3 -> {
                getDatas().sortWith(UpdateTimeComparator())
            }
            4 -> {
                getDatas().sortWith(TitlePinYinComparator())
            }
            5-> {
                getDatas().sortWith(TitlePinYinComparator())
                getDatas().reverse()
            }
        }
        // Only notifies, so the new order shows only when the adapter already holds this same list
        // object.
        mAdapter.notifyDataSetChanged()
    }




    /**
     * Starts the first query; the result comes back through the observer set up in startObserve.
     */
    override fun initData() {
        getData()
    }

    override fun initView() {
        // Only a refresh listener is registered here; onRefresh below handles it.
        requireView().findViewById< SmartRefreshLayout>(R.id.sry_content)
            .setEnableLoadMore(true)
        requireView().findViewById< SmartRefreshLayout>(R.id.sry_content)
            .setOnRefreshListener(this)
        // Status-bar padding goes on all three header bars because any one of them can be the
        // visible top bar.
        YDStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById< LinearLayout>(R.id.ly_top))
        YDStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById< LinearLayout>(R.id.ly_top_file))
        YDStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById< LinearLayout>(R.id.ly_search))
        requireView().findViewById< TextView>(R.id.tv_cancel).setOnClickListener(object :
            View.OnClickListener {
            // Leaves selection mode: restores the main header, hides the file header and action
            // bar, and clears every item's selection.
            override fun onClick(p0: View) {
                requireView().findViewById< LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
                requireView().findViewById< LinearLayout>(R.id.ly_top_file).visibility = View.GONE
                requireView().findViewById< LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
                mAdapter.updateAllItems(false)
            }
        })
        requireView().findViewById< TextView>(R.id.tv_all_selector).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View) {
                // Marks every item and then counts only the chosen non-folder entries. With 3
                // files and 2 folders selected the count is 3, so rename is hidden. This handler
                // only hides it and never shows it again.
                mAdapter.updateAllItems(true)
                val num = getDatas().size
                var chooseNum = 0
                for (i in 0 until num) {
                    if (getDatas()[i].isChoose && !getDatas()[i].isFolder) {
                        chooseNum++
                    }
                }
                if (chooseNum > 1) {
                    requireView().findViewById< TextView>(R.id.tv_rename).visibility = View.GONE
                }
            }
        })
        requireView().findViewById< TextView>(R.id.tv_back_level).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View) {
                // Steps up one level: 2 to 1, or 1 to 0. At level 0 the level stays 0, and the
                // back button is hidden only once level 0 is reached.
                if (level == 2) {
                    level = 1
                    requireView().findViewById< ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
                } else if (level == 1) {
                    level = 0
                    requireView().findViewById< ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
                }
                if (level == 0) {
                    requireView().findViewById< TextView>(R.id.tv_back_level).visibility =
                        View.GONE
                }
                if (requireView().findViewById< LinearLayout>(R.id.ly_buttom_action).visibility == View.VISIBLE) {
                    requireView().findViewById< LinearLayout>(R.id.ly_buttom_action).visibility =
                        View.GONE
                }
                if (requireView().findViewById< LinearLayout>(R.id.ly_top_file).visibility == View.VISIBLE) {
                    requireView().findViewById< LinearLayout>(R.id.ly_top_file).visibility =
                        View.GONE
                }
                if (requireView().findViewById< LinearLayout>(R.id.ly_search).visibility == View.VISIBLE) {
                    requireView().findViewById< LinearLayout>(R.id.ly_search).visibility =
                        View.GONE
                }
                if (requireView().findViewById< LinearLayout>(R.id.ly_top).visibility == View.GONE
                ) {
                    requireView().findViewById< LinearLayout>(R.id.ly_top).visibility =
                        View.VISIBLE
                }
                // The parent list is sorted with the current sortType and then set as a new
                // instance, because the adapter still holds the child list.
                sortData()
                mAdapter.setNewInstance(getDatas())
            }
        })
        requireView().findViewById< ImageView>(R.id.iv_search)
            .setOnClickListener(SearchClickListener(this))
        requireView().findViewById< TextView>(R.id.tv_cancle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View) {
                requireView().findViewById< LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
                requireView().findViewById< LinearLayout>(R.id.ly_search).visibility = View.GONE
                requireView().findViewById< LinearLayout>(R.id.ly_top_file).visibility = View.GONE
                // Called only to point oldDatas at the current level's list before the adapter is
                // notified.
                getDatas()
                mAdapter.notifyDataSetChanged()
            }
        })
        requireView().findViewById< EditText>(R.id.et_search_content)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // 点击的是搜索键
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // An empty or blank keyword shows a toast and starts nothing. Either way
                        // the search action is consumed by returning true.
                        val isCheck = v!!.text.toString().trim().isNotEmpty()
                        if (isCheck){
                            YDMmkvUtil.set("isFirst",true)
                            // Request code 300. toOne then resets to the root level and queries
                            // again right after the launch.
                            startActivityForResult(Intent(requireActivity(),JSSearchActivity::class.java)
                                .putExtra("keyword",v.text.toString().trim()),300)
                            toOne()
                        }else{
                            YDToastUtils.showShort("搜索内容不能为空")
                        }
                        return true
                    }
                    return false
                }
            })
        requireView().findViewById<TextView>(R.id.tv_share)
            .setOnClickListener(OpenFileClickListener(this))

        requireView().findViewById<TextView>(R.id.tv_delete)
            .setOnClickListener(DeleteClickListener(this))

        requireView().findViewById< TextView>(R.id.tv_rename).setOnClickListener(RenameClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.rv_document).adapter = mAdapter
        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.yd_layout_empty, null)
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemChildClickListener(ItemChildClickListener(this))
        //点击跳转
        mAdapter.setOnItemClickListener(JSMineDocumentFragmentItemClickListener(this))
        val iv_sort = requireView().findViewById< ImageView>(R.id.iv_sort)
        // The sort icon goes through YDRxUtils.doubleClick instead of a plain click listener.
        YDRxUtils.doubleClick(iv_sort,JSMineDocumentFragmentEventListener(this))
        requireView().findViewById< ImageView>(R.id.iv_add_fold).setOnClickListener(NewFolderClickListener(this))
    }

    internal var editContentDialog: EditContentDialogJS? = null

    /**
     * The dialog is created once, with the title of the item at `position` in the current level's
     * list. Later calls reuse it and refresh its text with setContent. A new RenameConfirmListener
     * carrying event and position is installed on every call. `position` must be a valid index of
     * getDatas() or the lookup throws.
     */
    fun reName(position: Int, event: String) {
        if (editContentDialog == null)
            editContentDialog =
                EditContentDialogJS(
                    requireActivity(),
                    "重命名",
                    mContent = getDatas()[position].title
                )
        editContentDialog?.setConfirmListen(RenameConfirmListener(this,event,position))
        editContentDialog?.show()
        editContentDialog?.setContent("重命名", mContent = getDatas()[position].title)
    }

    /**
     * sortType goes back to 0, which matches the creation-time reversed order the observer
     * applies. Only level 0 queries again. At levels 1 and 2 the spinner is finished right away
     * and the child list is kept.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        isRefresh = true
        sortType = 0
        if (level == 0)
            getData()
        else
            requireView().findViewById< SmartRefreshLayout>(R.id.sry_content).finishRefresh()
        // Whatever mode was active, the main header is shown and the selection, file and search
        // bars are hidden.
        requireView().findViewById< LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
        requireView().findViewById< LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
        requireView().findViewById< LinearLayout>(R.id.ly_top_file).visibility = View.GONE
        requireView().findViewById< LinearLayout>(R.id.ly_search).visibility = View.GONE

    }

    internal var sortDialog: SortDialogJS? = null

    /**
     * Ranges over 0..5 as interpreted by sortData and is reset to 0 on refresh.
     */
    internal var sortType: Int = 0

    override fun onResume() {
        super.onResume()
        // Every return to the fragment goes back to the root level and reloads, so any open folder
        // is left.
        toOne()
    }

    /**
     * Each list gets a new empty instance instead of being cleared. The adapter keeps its old list
     * object until the observer sets a new one.
     */
    private fun toOne() {
        isRefresh = true
        childDatas = mutableListOf()
        childTwoDatas = mutableListOf()
        level = 0
        positon = 0
        childPositon = 0
        oldDatas = mutableListOf()
        datas = mutableListOf()
        requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_back_level).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_add_fold).visibility = View.VISIBLE
        getData()
    }

    override fun startObserve() {
        // A null value is ignored. Otherwise the spinner is finished and the emitted records are
        // copied into a new root list.
        mViewModel.fileList.observe(this, {
            it?.let { its ->
                requireView().findViewById<SmartRefreshLayout>(R.id.sry_content).finishRefresh()
                datas = its.toMutableList()
                // Same ordering as sortType 0. The adapter receives this very object, so a later
                // sortData at level 0 reorders what is displayed. Every emission also clears
                // selection, whatever level is current.
                datas.sortWith(CreateTimeComparator())
                datas.reverse()
                oldDatas = datas
                mAdapter.setNewInstance(oldDatas)
                mAdapter.updateAllItems(false)
            }

        })
    }

    override fun initVM(): JSCameraViewModel =
        getViewModel<JSCameraViewModel>()

    /**
     * Maps a method code to its label: 1 is electronic ID, 2 add watermark, 3 business licence
     * check, 4 exam paper analysis, 5 stretched image recovery and 6 photo translation. Any other
     * value, such as 0 or 7, falls back to document scan. For example, getType(4) gives the exam
     * paper analysis label.
     */
    fun getType(method: Int): String {
        return when (method) {
            1 -> {
                "电子证件"
            }
            2 -> {
                "添加水印"
            }
            3 -> {
                "营业执照核验"
            }
            4 -> {
                "试卷分析"
            }
            5 -> {
                "拉伸图像恢复"
            }
            6 -> {
                "拍照翻译"
            }
            else -> {
                "文档扫描"
            }
        }
    }

    override fun setLayoutResId(): Int = R.layout.yd_fragment_mine_document

}
