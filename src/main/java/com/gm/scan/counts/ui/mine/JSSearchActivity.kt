/*
 * Searches the locally stored scanned-document tree by title and lets the user preview, share,
 * rename or delete the matches. getData asks the view model to load the file list and keeps the
 * root records as datasAll. It then flattens matches from the roots and from up to two levels of
 * JSON-encoded child lists into datas, which backs the adapter. Rename and delete find the
 * selected entry by creatTime inside datasAll's nested JSON, rewrite the owning root record and
 * pass it to the view model, which reports completion as a tag on mViewModel.status. The selection
 * bars ly_top_file and ly_buttom_action are shown and hidden along with the adapter's choose
 * flags.
 */
package com.gm.scan.counts.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gm.scan.counts.R
import com.gm.scan.counts.adapter.JSMineDocumentAdapter
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dao.Photo
import com.gm.scan.counts.dialog.CommonTipDialogJS
import com.gm.scan.counts.dialog.EditContentDialogJS
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.ui.base.JSBaseVMActivity
import com.gm.scan.counts.ui.home.JSScanComplateActivity
import com.gm.scan.counts.ui.zsscan.XTShareFileScan
import com.gm.scan.counts.util.YDMmkvUtil
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.util.YDToastUtils
import com.gm.scan.counts.vm.JSCameraViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.yd_activity_search.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
    搜索
 */
class JSSearchActivity : JSBaseVMActivity<JSCameraViewModel>(), OnRefreshListener {

    /**
     * 重命名dialog
     */
    private var editContentDialog: EditContentDialogJS? = null

    /**
     * 删除弹窗通用
     */
    private var commonTipDialog: CommonTipDialogJS? = null

    /**
     * 等待进度
     */
    private var progressDialog: ProgressDialogJS? = null

    /**
     * 文档适配器
     */
    private val mAdapter: JSMineDocumentAdapter by lazy {
        // Created on first access. Items receive the datas list itself through setNewInstance, so
        // isChoose flags read from datas are the same flags the adapter toggles.
        JSMineDocumentAdapter(this)
    }
    /**
     * Replaced by a new list on every load in getData. Root entries are the same objects as in
     * datasAll, but nested entries are fresh Gson copies, so editing a nested entry here does not
     * change datasAll's JSON.
     */
    var datas: MutableList<FileDaoBean> = ArrayList() //搜索结果列表
    /**
     * Root-level records from the last fileList delivery. Children exist only as JSON text in
     * fileDaoBeans, so any change to a child must be re-serialized up to its root record, and that
     * root record is what gets written back.
     */
    var datasAll: List<FileDaoBean> = ArrayList() //文件数据库里的父文件夹的全部数据,

    /**
     * Initial query from the "keyword" extra and the default argument of getData. Refresh,
     * onResume and the rename reload therefore repeat this query, not text typed later into
     * et_search_content.
     */
    var keyword: String? = null
    /**
     * Obtains the activity's JSCameraViewModel through Koin's getViewModel.
     */
    override fun initVM(): JSCameraViewModel {
        return getViewModel<JSCameraViewModel>()
    }

    /**
     * Nothing is loaded here; the first load happens in onResume through getData.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun initData() {

    }

    /**
     * Layout whose views are reached through the synthetic yd_activity_search imports.
     */
    override fun setLayoutId(): Int {
        return R.layout.yd_activity_search
    }


    /**
     * No observers are attached up front; fileList and status observers are attached in getData,
     * in the delete confirm and in reName.
     */
    override fun startObserve() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Stores "isFirst" as true in MMKV each time the view is built; this activity never reads
        // it back.
        YDMmkvUtil.set("isFirst", true)
        if (intent != null) {
            keyword = intent.getStringExtra("keyword")
        }
        // Load-more is enabled, but the only listener registered here is the refresh listener,
        // which reruns getData with keyword.
        sry_content.setEnableLoadMore(true)
        sry_content.setOnRefreshListener(this)

        // Pads ly_search by the status bar height so the search bar sits below it.
        YDStatusBarUtil.setPaddingSmart(this, ly_search)//设置通知栏高度
        iv_back.setOnClickListener {
            finish()
        }
        tv_cancle.setOnClickListener {
            //取消
            finish()
        }

        //取消选择
        tv_cancel.setOnClickListener {
            // Leaves selection mode by hiding both bars and unchecking every item. tv_rename keeps
            // whatever visibility the last toggle gave it.
            ly_top_file.visibility = View.GONE
            ly_buttom_action.visibility = View.GONE
            mAdapter.updateAllItems(false)
        }
        // Marks every item as chosen, then counts chosen entries that are not folders. Folders are
        // left out of the count, so one file plus two folders gives 1 and rename stays as it was.
        // This handler does not show the bars.
        tv_all_selector.setOnClickListener {
            mAdapter.updateAllItems(true)

            //选中多于一个文件时，重命名隐藏
            var size = datas.size
            var chooseSize = 0
            for (i in 0 until size) {
                if (datas[i].isChoose && !datas[i].isFolder) {
                    chooseSize = chooseSize + 1
                }
            }
            if (chooseSize > 1) {
                tv_rename.visibility = View.GONE
            }
        }
        // Handles only the keyboard's search action, with the trimmed text as the query. Blank
        // text shows a toast instead. Returning true consumes the action; false lets other actions
        // through. The typed query is not stored in keyword.
        et_search_content.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (v.text.toString().trim().isNotEmpty()) {
                    getData(v.text.toString().trim())
                } else {
                    YDToastUtils.showShort("搜索内容不能为空")
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Gathers every image path from the images JSON array of each chosen entry into File
        // objects. Chosen entries with null or empty images add nothing, and an empty list is
        // still passed to openFileByApp. Selection is cleared afterwards.
        tv_share.setOnClickListener {
            var list: MutableList<File> = ArrayList()
            if (datas.size > 0) {
                for (i in 0 until datas.size) {
                    if (datas[i].isChoose) {
                        if (!datas[i].images.isNullOrEmpty()) {
                            // The anonymous TypeToken subclass keeps the List<String> generic type
                            // for Gson at runtime.
                            val type = object : TypeToken<List<String>>() {}.type
                            var list1: List<String> = Gson().fromJson(datas[i].images, type)

                            for (d in 0 until list1.size) {
                                list.add(File(list1[d]))
                            }
                        }

                    }
                }
            }
            XTShareFileScan.openFileByApp(this, list)
            mAdapter.updateAllItems(false)
            ly_buttom_action.visibility = View.GONE
            ly_top_file.visibility = View.GONE
        }
        tv_delete.setOnClickListener {
            // The tip dialog is built once and reused; the confirm listener below is attached
            // again on every tap of tv_delete.
            if (commonTipDialog == null) {
                commonTipDialog = CommonTipDialogJS(
                    this, "温馨提示", "确定删除该文件吗？",
                    true
                )
            }
            commonTipDialog!!.setConfirmListen(object : CommonTipDialogJS.OnClickListen {
                override fun onClickConfrim() {
                    // Walks datas from last to first so removeAt(i) only shifts entries already
                    // visited. Example: with indices 1 and 3 chosen, 3 is removed first and index
                    // 1 still points to the right entry.
                    if (datas.size > 0) {
                        showProgressDialog()
                        for (i in datas.size - 1 downTo 0) {
                            if (datas[i].isChoose) {
                                if (!datas[i].images.isNullOrEmpty()) {
                                    if (i == datas.size - 1) {
                                        showProgressDialog()
                                    }
                                    // A root-level entry is deleted through the view model as a
                                    // whole record and dropped from the results straight away.
                                    if (datas[i].level == 0) {
                                        mViewModel.deleteFile(datas[i], "search_deleta_fifle")//根目录下需要删除的文件夹或者文件
                                        datas.removeAt(i)
                                    } else if (datas[i].level == 1) {
                                        // A level-1 entry lives inside a root folder's child JSON.
                                        // Each root folder's list is decoded, the child with the
                                        // same creatTime is removed, and the root record is
                                        // updated. break leaves only the inner loop, so the
                                        // remaining roots are still scanned.
                                        val gson = Gson()
                                        val childType =
                                            object : TypeToken<List<FileDaoBean?>?>() {}.type
                                        var isRemoveUpdate = false
                                        for (d in datasAll.indices) {
                                            //在父文件夹中查找需要删除的文件
                                            if (datasAll[d].isFolder
                                                && !datasAll[d].fileDaoBeans.isNullOrEmpty()
                                            ) {
                                                var datasChild: MutableList<FileDaoBean> = gson.fromJson(
                                                    datasAll[d].fileDaoBeans, childType
                                                )

                                                if (datasChild.size > 0) {
                                                    for (e in datasChild.size - 1 downTo 0) {
                                                        Log.v(
                                                            "测试",
                                                            "childDatas : " + datasChild.size + "  d :" + e + "-----datas:" + datas.size + "  i" + i
                                                        )
                                                        // creatTime serves as the identity key between the
                                                        // flattened result and its copy inside the JSON
                                                        // tree.
                                                        if (datasChild[e].creatTime == datas[i].creatTime) {
                                                            datasChild.removeAt(e)
                                                            // The shortened child list is serialized back into
                                                            // the root record, so updateFile persists the
                                                            // removal.
                                                            datasAll[d].fileDaoBeans =
                                                                gson.toJson(datasChild)
                                                            //更新数据库
                                                            mViewModel.updateFile(
                                                                datasAll[d],
                                                                "search_udapte_fifle"
                                                            )
                                                            isRemoveUpdate = true
                                                            break
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The entry leaves the results only when a matching child
                                        // was found and removed in datasAll; otherwise it stays
                                        // listed.
                                        if (isRemoveUpdate) {
                                            datas.removeAt(i)
                                        }
                                    } else if (datas[i].level == 2) {
                                        // A level-2 entry sits two JSON layers down: root, then
                                        // child folder, then the entry. Both layers are decoded
                                        // and rewritten.
                                        val gson = Gson()
                                        val childType =
                                            object : TypeToken<List<FileDaoBean?>?>() {}.type
                                        var isRemoveUpdate = false
                                        for (m in datasAll.indices) {
                                            //在二级文件夹中查找需要删除的文件
                                            if (datasAll[m].isFolder
                                                && !datasAll[m].fileDaoBeans.isNullOrEmpty()
                                            ) {
                                                var oneChild: MutableList<FileDaoBean> = gson.fromJson(
                                                    datasAll[m].fileDaoBeans, childType
                                                )
                                                if (oneChild.size > 0) {
                                                    for (c in oneChild.indices) {
                                                        if (oneChild[c].isFolder && !oneChild[c].fileDaoBeans.isNullOrEmpty()) {
                                                            var towChild: MutableList<FileDaoBean> =
                                                                gson.fromJson(
                                                                    oneChild[c].fileDaoBeans,
                                                                    childType
                                                                )
                                                            for (e in towChild.size - 1 downTo 0) {
                                                                if (towChild[e].creatTime == datas[i].creatTime) {
                                                                    towChild.removeAt(e)
                                                                    // Order matters here: the child folder's JSON is
                                                                    // rewritten first, so the root's serialized list
                                                                    // includes the shortened grandchild list. Only the
                                                                    // root record goes to updateFile.
                                                                    oneChild[c].fileDaoBeans =
                                                                        gson.toJson(towChild)
                                                                    datasAll[m].fileDaoBeans =
                                                                        gson.toJson(oneChild)
                                                                    mViewModel.updateFile(
                                                                        datasAll[m],
                                                                        "search_udapte_fifle"
                                                                    )//更新数据库
                                                                    isRemoveUpdate = true
                                                                    // break leaves only the innermost loop; the scans
                                                                    // over the other child folders and roots go on.
                                                                    break
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (isRemoveUpdate) {
                                            datas.removeAt(i)
                                        }

                                    }
                                    // Registered inside the loop, so each deleted entry adds one
                                    // more status observer. On either delete tag it sets the MMKV
                                    // flag "isrefresh" and redraws the list. Any non-null status
                                    // hides both bars and dismisses the progress dialog.
                                    mViewModel.status.observe(this@JSSearchActivity) {
                                        if (it != null) {
                                            if (it.equals("search_deleta_fifle") || it.equals("search_udapte_fifle")) {
                                                YDMmkvUtil.set("isrefresh", true)
                                                mAdapter.notifyDataSetChanged()//重新刷新
                                            }
                                            ly_top_file.visibility = View.GONE
                                            ly_buttom_action.visibility = View.GONE
                                            progressDialog?.dismiss()
                                        }
                                    }

                                }
                            }
                        }
                    }


                }
            })
            // The title and message are set again after show, so the reused dialog always shows
            // the delete prompt.
            commonTipDialog?.show()
            commonTipDialog?.setType("确定删除该文件吗？")
            commonTipDialog?.setTitle("温馨提示")
        }
        // Calls reName for each chosen entry whose images is non-empty. The shared rename dialog
        // is reconfigured by each call.
        tv_rename.setOnClickListener {
            //重命名弹窗，默认展示文件名称
            if (datas.size > 0) {
                for (i in 0 until datas.size) {
                    if (datas[i].isChoose) {
                        if (!datas[i].images.isNullOrEmpty()) {
                            reName(i, "renmae_search_fifle")

                        }
                    }
                }
            }
        }
        rv_document.adapter = mAdapter
        // Shown by the adapter whenever datas is empty, including before the first load finishes.
        var emptyView = LayoutInflater.from(this).inflate(R.layout.yd_layout_empty, null)
        mAdapter.setEmptyView(emptyView)

        //单选操作
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_choose_state) {
                //切换选中状态
                mAdapter.updateItems(position)
                //选中两个及以上文件时，重命名隐藏
                var size = datas.size
                var chooseSize = 0
                for (i in 0 until size) {
                    if (datas[i].isChoose && !datas[i].isFolder) {
                        chooseSize = chooseSize + 1
                    }
                }
                if (chooseSize >= 2) {
                    tv_rename.visibility = View.GONE
                } else {
                    tv_rename.visibility = View.VISIBLE
                }
                if (chooseSize == 0) {
                    ly_buttom_action.visibility = View.GONE
                    ly_top_file.visibility = View.GONE
                } else {
                    ly_buttom_action.visibility = View.VISIBLE
                    ly_top_file.visibility = View.VISIBLE
                }
            }
        }
        //设置点击事件,进入预览
        mAdapter.setOnItemClickListener { madapter, view, position ->
            if (datas[position].type == 2||datas[position].type == 3||datas[position].type == 5) {//水印、营业执照核验和拉伸图像恢复，进入预览页面
                if (!datas[position].images.isNullOrEmpty()) {
                    var arr: MutableList<String> = ArrayList()
                    val type = object : TypeToken<List<String>>() {}.type
                    // Decodes the images JSON array and copies it into a mutable list for Photo.
                    var list: List<String> = Gson().fromJson(datas[position].images, type)
                    for (j in 0 until list.size) {
                        arr.add(list[j])
                    }

                    // The preview Photo always gets 0 where the detail path passes the entry's
                    // level. creatTime!! throws if the entry has no creation time.
                    val photo = Photo(
                        arr, getType(datas[position].type),
                        datas[position].title, datas[position].cardType, 0,
                        datas[position].creatTime!!
                    )
                    startActivity(
                        Intent(this, JSPreviewPhotoActivity::class.java)
                            .putExtra(
                                "photos", photo
                            )
                    )

                }
            } else {//进入详情页面
                if (!datas[position].images.isNullOrEmpty()) {
                    var list: MutableList<String> = ArrayList()
                    val type = object : TypeToken<List<String>>() {}.type
                    var list1: List<String> = Gson().fromJson(datas[position].images, type)
                    for (j in 0 until list1.size) {
                        list.add(list1[j])
                    }


                    val photo = Photo(
                        list, getType(datas[position].type),
                        datas[position].title, datas[position].cardType, datas[position].level,
                        datas[position].creatTime!!
                    )

                    //根据创建时间去查找父文件夹id
                    var id: Int = 0
                    if (datas[position].level == 0) {//自己是父文件夹

                        id = datas[position].id
                    } else if (datas[position].level == 1) {//需要去datasAll 查询对应位置数据的id
                        val gson = Gson()
                        val childType = object : TypeToken<List<FileDaoBean?>?>() {}.type
                        for (i in datasAll.indices) {
                            if (datasAll[i].isFolder && !datasAll[i].fileDaoBeans.isNullOrEmpty()) {
                                var oneChild: MutableList<FileDaoBean> = gson.fromJson(
                                    datasAll[i].fileDaoBeans,
                                    childType
                                )
                                if (oneChild.size > 0) {
                                    for (e in oneChild.size - 1 downTo 0) {
                                        if (oneChild[e].creatTime == datas[position].creatTime) {
                                            id = datasAll[i].id
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    } else if (datas[position].level == 2) {
                        val gson = Gson()
                        val childType = object : TypeToken<List<FileDaoBean?>?>() {}.type
                        for (m in datasAll.indices) {
                            if (datasAll[m].isFolder && !datasAll[m].fileDaoBeans.isNullOrEmpty()) {
                                var childDatas: MutableList<FileDaoBean> = gson.fromJson(
                                    datasAll[m].fileDaoBeans,
                                    childType
                                )
                                if (childDatas.size > 0) {
                                    for (c in childDatas.indices) {
                                        if (childDatas[c].isFolder && !childDatas[c].fileDaoBeans.isNullOrEmpty()) {
                                            var towChild: MutableList<FileDaoBean> = gson.fromJson(
                                                childDatas[c].fileDaoBeans,
                                                childType
                                            )

                                            for (e in towChild.size - 1 downTo 0) {
                                                if (towChild[e].creatTime == datas[position].creatTime) {
                                                    id = datasAll[m].id
                                                    break
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }

                    // Passes both the root id and the Photo to the detail screen.
                    startActivity(
                        Intent(
                            this, JSScanComplateActivity::class.java
                        ).putExtra(
                            "id",
                            id
                        )
                            .putExtra("photos", photo)
                    )
                }
            }
            mAdapter.updateAllItems(false)
            ly_buttom_action.visibility = View.GONE
            ly_top_file.visibility = View.GONE
        }
    }


    /**
     * Maps a numeric type to its Chinese label. Codes outside 0 to 6 fall back to "文档扫描", the same
     * as 0. Example: 5 gives "拉伸图像恢复".
     */
    private fun getType(i: Int): String {
        var text: String = "文档扫描"
        when (i) {
            0 -> text = "文档扫描"
            1 -> text = "电子证件"
            2 -> text = "添加水印"
            3 -> text = "营业执照核验"
            4 -> text = "试卷分析"
            5 -> text = "拉伸图像恢复"
            6 -> text = "拍照翻译"
        }
        return text
    }

    /**
     * Builds the rename dialog only once, with the first renamed entry's title; later calls update
     * the text through setContent. On confirm, the new title and updateTime go into the stored
     * record at the entry's depth, and the owning root is updated. Tag from is matched again in
     * the status observer.
     */
    private fun reName(i: Int, from: String) {
        if (editContentDialog == null) {
            editContentDialog = EditContentDialogJS(this, "重命名", null, datas[i].title)
        }
        editContentDialog!!.setConfirmListen(object : EditContentDialogJS.OnClickListen {
            override fun onClickConfrim(content: String) {
                // Only this tag clears the selection and hides both bars before the edit.
                if (from.equals("renmae_search_fifle")) {
                    ly_top_file.visibility = View.GONE
                    ly_buttom_action.visibility = View.GONE
                    mAdapter.updateAllItems(false)
                }

                var fileDaoBean: FileDaoBean? = null
                // A root entry is the same object as in datasAll, so editing it in place changes
                // the record that updateFile writes.
                if (datas[i].level == 0) {
                    //更新首页的列表
                    datas[i].title = content
                    datas[i].updateTime = System.currentTimeMillis()
                    fileDaoBean = datas[i]
                } else if (datas[i].level == 1) {//父文件夹中的文件夹或者数据、
                    // A level-1 entry is renamed inside the decoded child list of its root folder.
                    // The list is then re-serialized into that root, and the root becomes the
                    // record to update.
                    val gson = Gson()
                    val childType = object : TypeToken<List<FileDaoBean?>?>() {}.type
                    for (d in datasAll.indices) {//从文件数据库的大文件夹里去寻找修改的，并且修改当前数据库的父亲数据，和需要更新的数据

                        if (datasAll[d].isFolder && !datasAll[d].fileDaoBeans.isNullOrEmpty()) {
                            var childDatas: MutableList<FileDaoBean> = gson.fromJson(
                                datasAll[d].fileDaoBeans,
                                childType
                            )
                            if (childDatas.size > 0) {
                                for (e in childDatas.size - 1 downTo 0) {
                                    if (childDatas[e].creatTime == datas[i].creatTime) {
                                        // Only the JSON copy changes; datas[i] keeps its old title
                                        // until getData reloads.
                                        childDatas[e].title = content
                                        childDatas[e].updateTime = System.currentTimeMillis()

                                        datasAll[d].fileDaoBeans = gson.toJson(
                                            childDatas
                                        )
                                        fileDaoBean = datasAll[d]
                                        break
                                    }
                                }
                            }
                        }
                    }
                } else if (datas[i].level == 2) {
                    //二级的文件夹
                    val gson = Gson()
                    val childType = object : TypeToken<List<FileDaoBean?>?>() {}.type
                    for (m in datasAll.indices) {
                        if (datasAll[m].isFolder && !datasAll[m].fileDaoBeans.isNullOrEmpty()) {
                            var towChilds: MutableList<FileDaoBean> = gson.fromJson(
                                datasAll[m].fileDaoBeans,
                                childType
                            )
                            if (towChilds.size > 0) {
                                for (c in towChilds.indices) {//二层找到一层
                                    if (towChilds[c].isFolder && !towChilds[c].fileDaoBeans.isNullOrEmpty()) {
                                        var childDatas: MutableList<FileDaoBean> = gson.fromJson(
                                            towChilds[c].fileDaoBeans,
                                            childType
                                        )
                                        for (e in childDatas.size - 1 downTo 0) {
                                            if (childDatas[e].creatTime == datas[i].creatTime) {
                                                childDatas[e].title = content
                                                childDatas[e].updateTime =
                                                    System.currentTimeMillis()


                                                towChilds[c].fileDaoBeans = gson.toJson(
                                                    childDatas
                                                )
                                                datasAll[m].fileDaoBeans = gson.toJson(
                                                    towChilds
                                                )
                                                fileDaoBean = datasAll[m]
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stays null when no matching entry was found, and then nothing is written.
                if (fileDaoBean != null) {
                    //更新数据库
                    mViewModel.updateFile(fileDaoBean, from)

                    // Adds another status observer on every rename confirm. On the rename tag it
                    // sets "isrefresh", reloads and redraws row i.
                    mViewModel.status.observe(this@JSSearchActivity) {
                        if (it != null) {
                            if (it.equals("renmae_search_fifle") || it.equals(
                                    "renmae_search_fifle"
                                )
                            ) {
                                YDMmkvUtil.set("isrefresh", true)
                                // Reloads with the default keyword, not with a query typed into
                                // the search box.
                                getData()//重新刷新数据
                                mAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        })
        // setContent runs after show, so the reused dialog displays the current entry's title.
        editContentDialog?.show()
        editContentDialog?.setContent(
            "重命名",
            null, datas[i].title
        )
    }

    /**
     * The progress dialog is created once and shown through the fragment manager on each call.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialogJS(this, 1)
        }
        progressDialog!!.showDialog(supportFragmentManager)
    }

    /**
     * finishRefresh runs right away, before the load's observer fires. The observer calls it again
     * when the loaded list is non-empty. Both bars are hidden on refresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
        sry_content.finishRefresh()
        ly_buttom_action.visibility = View.GONE
        ly_top_file.visibility = View.GONE
    }

    /**
     * Reloads every time the activity comes back to the foreground, including after the preview or
     * detail screens.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * Does nothing for a null or empty query. It starts queryFileList and then observes fileList;
     * results are built only when the list is delivered.
     */
    private fun getData(queryStr: String? = keyword) {
        if (!queryStr.isNullOrEmpty()) {
            mViewModel.queryFileList()
            // Only the newest query's observer stays, so one load rebuilds the results once.
            mViewModel.fileList.removeObservers(this)
            mViewModel.fileList.observe(this, androidx.lifecycle.Observer {
                // A null delivery is ignored and leaves the current results in place.
                if (it != null) {
                    datasAll = it
                    // A new list is built on each delivery and handed to setNewInstance, so datas
                    // and the adapter hold the same list.
                    datas = ArrayList()//搜索结果
                    if (it.size > 0) {
                        val gson = Gson()
                        val type = object : TypeToken<List<FileDaoBean?>?>() {}.type
                        for (i in it.indices) {//首页
                            // A root file whose title contains the query is added. Any other root
                            // with children is searched at level 1, which follows the same rule,
                            // and then at level 2, where any title match is added, folders
                            // included. Example: for "abc", a root folder "abc" holding file
                            // "abc1" yields only "abc1". contains is case-sensitive.
                            if (!it[i].isFolder && it[i].title.contains(queryStr)) {//直接加
                                datas.add(it[i])

                            } else {
                                if (!it[i].fileDaoBeans.isNullOrEmpty()) {
                                    var childDatas: List<FileDaoBean> = gson.fromJson(
                                        it[i].fileDaoBeans, type
                                    )
                                    for (d in childDatas.indices) {//第一层
                                        if (!childDatas[d].isFolder && childDatas[d].title.contains(
                                                queryStr
                                            )
                                        ) {
                                            datas.add(childDatas[d])
                                        } else {
                                            if (!childDatas[d].fileDaoBeans.isNullOrEmpty()) {
                                                var oneChild: MutableList<FileDaoBean> = gson.fromJson(
                                                    childDatas[d].fileDaoBeans, type
                                                )

                                                for (e in oneChild.indices) {
                                                    if (oneChild[e].title.contains(queryStr)) {
                                                        datas.add(oneChild[e])
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }

                            }
                        }
                        // Ends the refresh only when the loaded list is non-empty.
                        sry_content.finishRefresh()
                    }
                    // Runs for every non-null delivery, so no matches shows the empty view.
                    mAdapter.setNewInstance(datas)
                }
            })
        }

    }
}
