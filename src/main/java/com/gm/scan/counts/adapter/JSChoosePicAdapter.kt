/*
 * Drives a picture grid with several view types: type-1 rows show a picture loaded by Glide with
 * rounded corners plus a check icon, while types 2 and 3 get their own layouts but no binding
 * here. Selection state lives in two maps keyed by adapter position. Intent 7 reads the
 * two-picture map and the other listed intent values read the one-picture map. The set and delete
 * methods only change these maps and never notify the list, so rows show new state only when they
 * are next bound.
 */
package com.gm.scan.counts.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.scan.counts.R
import com.gm.scan.counts.bean.JSChoosePicBean
import com.gm.scan.counts.util.CornerTransform
import com.gm.scan.counts.util.YDSizeUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter

class JSChoosePicAdapter(context: Context, data: MutableList<JSChoosePicBean>?, intentType: Int) :
    BaseMultiItemQuickAdapter<JSChoosePicBean, BaseViewHolder>(data) {
    /**
     * Selects which selection map convert reads; the default 3 is replaced in init by the
     * constructor argument.
     */
    private var intentType: Int = 3

    //选择两张照片的map
    val chooseTwoPicture: MutableMap<Int, Boolean> = LinkedHashMap()

    //选择一张照片
    val chooseOnePicture: MutableMap<Int, Boolean> = LinkedHashMap()
    /**
     * Only type-1 rows are bound; rows of other types keep what their layouts inflate.
     */
    override fun convert(helper: BaseViewHolder, item: JSChoosePicBean) {

        if (helper.itemViewType == 1) {
            val ivWm: ImageView = helper.getView(R.id.iv_choose_pic)
            // The tag holds the URL last requested for this ImageView, so a recycled view already
            // showing the same URL skips a reload.
            if (item.url != ivWm.getTag(R.id.tag_id)) {
                // Applies centerCrop and then 8dp rounded corners; the error image also serves as
                // the placeholder while loading.
                val options: RequestOptions = RequestOptions()
                    .centerCrop()
                    .transform(
                        CornerTransform(context, YDSizeUtils.dp2px(
                            8f)))
                    .placeholder(R.mipmap.glide_error_img)
                    .error(R.mipmap.glide_error_img)

                Glide.with(context)
                    .load(item.url)
                    .apply(options)
                    .into(helper.getView<ImageView>(R.id.iv_choose_pic))

                // Set right after starting the request, so the tag records the requested URL even
                // if the load later fails.
                helper.getView<ImageView>(R.id.iv_choose_pic).setTag(R.id.tag_id, item.url)
            }

            val icState: ImageView = helper.getView(R.id.iv_choose_state)
            // The check icon is made visible on every type-1 row, whatever the intent value.
            icState.visibility = View.VISIBLE
            //设置图片状态
            when (intentType) {

                // A position present in the map with true shows the checked box; an absent or
                // false entry shows the empty box. For example, after setChooseOnePicture(4,
                // true), the row at adapter position 4 is checked and the other rows are
                // unchecked.
                12, 1, 2, 3, 4, 5, 6, 8 -> {
                    // An empty map means nothing is chosen, so the row gets the empty box straight
                    // away.
                    if (chooseOnePicture.size == 0) {
                        Glide.with(context)
                            .load(context.resources.getDrawable(R.mipmap.check_box_no))
                            .into(icState)
                    } else {
                        for ((key) in chooseOnePicture) {
                            //判断是否有这条数据
                            if (chooseOnePicture.containsKey(helper.adapterPosition)) {
                                //如果是true就显示选中图片
                                if (chooseOnePicture[helper.adapterPosition]!!) {
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.check_box_yes))
                                        .into(icState)
                                } else {
                                    //显示默认图片
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.check_box_no))
                                        .into(icState)
                                }
                            } else {
                                //显示默认图片
                                Glide.with(context)
                                    .load(context.resources.getDrawable(R.mipmap.check_box_no))
                                    .into(icState)
                            }
                        }
                    }
                }
                // Intent 7 follows the same rules against the two-picture map.
                7 -> {
                    if (chooseTwoPicture.size == 0) {
                        Glide.with(context)
                            .load(context.resources.getDrawable(R.mipmap.check_box_no))
                            .into(icState)
                    } else {
                        for ((key) in chooseTwoPicture) {
                            //判断是否有这条数据
                            if (chooseTwoPicture.containsKey(helper.adapterPosition)) {
                                //如果是true就显示选中图片
                                if (chooseTwoPicture[helper.adapterPosition]!!) {
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.check_box_yes))
                                        .into(icState)
                                } else {
                                    //显示默认图片
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.check_box_no))
                                        .into(icState)
                                }
                            } else {
                                //显示默认图片
                                Glide.with(context)
                                    .load(context.resources.getDrawable(R.mipmap.check_box_no))
                                    .into(icState)

                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Multiplies dp by the display density and adds 0.5, so a later integer truncation rounds to
     * nearest. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0.
     */
    fun dip2px(context: Context, dipValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return dipValue * scale + 0.5f
    }

    /**
     * 设置图片选中
     */
    fun setChooseOnePicture(position: Int, choose: Boolean) {
        // Stores the flag without refreshing; the caller must notify the affected row for it to
        // redraw.
        chooseOnePicture[position] = choose
    }

    /**
     * 设置图片选中
     */
    fun setChooseTwoPicture(position: Int, choose: Boolean) {
        // Storing false keeps the key, which convert treats the same as an absent key.
        chooseTwoPicture[position] = choose
    }

    /**
     * 删除所有图片
     */
    fun deleteAllChoosePicture() {
        // Empties both maps, so every row reads unchecked when it is next bound.
        chooseOnePicture.clear()
        chooseTwoPicture.clear()

    }

    /**
     * 删除指定位置的选中状态
     */
    fun deleteChooseTwoPicture(position: Int) {
        // Removing the key looks the same on screen as setting false, since convert shows the
        // empty box for either.
        chooseTwoPicture.remove(position)

    }

    init {
        // Maps view types 1, 2 and 3 to their layouts; convert binds only type 1.
        addItemType(
            1,
            R.layout.choose_pic_iv_wm)
        addItemType(
            2,
            R.layout.choose_pic_a_wm)
        addItemType(
            3, R.layout
        .choose_pic_camera_wm)

        // The picture view and the camera view both report taps through the child-click listener.
        addChildClickViewIds(R.id.iv_choose_pic)
        //相机
        addChildClickViewIds(R.id.iv_choose_camera)
        this.intentType = intentType
    }
}
