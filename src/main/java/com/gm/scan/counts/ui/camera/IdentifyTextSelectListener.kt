/*
 * Handles the choices from IdentifyTextDialogJS for the preview activity. Choice 1 saves or
 * returns the photos, 3 and 4 move the image ViewPager2 one page back or forward, and 0 shows the
 * back tip. To save, edit mode hands the photos straight back with result 1009. Otherwise a
 * FileDaoBean is built from the activity's photos and inserted through mViewModel with the tag
 * "save_insert". The activity finishes once the view model's status reports that tag. Other select
 * values do nothing.
 */
package com.gm.scan.counts.ui.camera

import android.content.Intent
import android.util.Log
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.gm.scan.counts.R
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.dialog.IdentifyTextDialogJS
import com.gm.scan.counts.dialog.ProgressDialogJS
import com.gm.scan.counts.util.YDMmkvUtil
import com.google.gson.Gson

class IdentifyTextSelectListener(private val activity:JSPhotoPreviewActivity,private val currentType:Int):IdentifyTextDialogJS.OnSelectActionListener{
    override fun sure(select: Int) {
        when(select){
            1->{
                Log.e("123:", "---------------------------sss")
                // With null photos, choice 1 does nothing, and not even the progress dialog is
                // shown.
                if (activity.photos != null) {
                    if (activity.dialog == null) {
                        activity.dialog = ProgressDialogJS(activity)
                    }
                    activity.dialog!!.showDialog(activity.supportFragmentManager)
                    // In edit mode the dialog is dismissed right after being shown. The isrefresh
                    // flag is set, and marketPhotos is returned in preference to photos.
                    if(activity.isEdit){
                        activity.dialog?.dismiss()
                        YDMmkvUtil.set("isrefresh", true)
                        val intent = Intent()
                        if(activity.marketPhotos!=null){
                            intent.putExtra("photos", activity.marketPhotos)
                        }else{
                            intent.putExtra("photos", activity.photos)
                        }
                        activity.setResult(1009, intent)
                        activity.finish()
                    }else{
                        // The counter goes up by one per copied path. For example, three paths
                        // drive updateProgress with 0, 1, 2 and then 3.
                        var currentProgress = 0
                        activity.updateProgress(currentProgress)
                        val file = FileDaoBean()
                        val creatTime = System.currentTimeMillis()
                        val images: MutableList<String> = ArrayList()
                        file.isFolder = false
                        file.title = activity.photos!!.title
                        file.creatTime = creatTime
                        file.level = 0
                        file.type = activity.contentType
                        // A null cardType is stored as an empty string, not null.
                        var cardType="";
                        if(activity.cardType!=null) {
                            cardType=activity.cardType!!
                        }
                        file.cardType = cardType;
                        for (i in activity.photos!!.paths!!.indices) {
                            images.add(activity.photos!!.paths!!.get(i))
                            currentProgress+=1
                            activity.updateProgress(currentProgress)
                        }
                        // The paths are stored as a single JSON array string, for example
                        // ["a.jpg","b.jpg"].
                        val string: String = Gson().toJson(images)
                        file.images = string
                        activity.mViewModel.insertFile(file,"save_insert")
                        // The observer is bound to the activity's lifecycle, and any status other
                        // than "save_insert" is ignored.
                        activity.mViewModel.status.observe(activity,
                            Observer<String> {
                                if(it=="save_insert"){
                                    activity.dialog?.dismiss()
                                    YDMmkvUtil.set("isrefresh", true)
                                    val intent = Intent()
                                    // currentType 1 returns 999 with an empty intent, and 4
                                    // attaches the photos. Any other value finishes without
                                    // calling setResult.
                                    if (currentType == 1) {
                                        activity.setResult(999,intent)
                                    } else if (currentType == 4) {
                                        if(activity.marketPhotos!=null){
                                            intent.putExtra("photos", activity.marketPhotos)
                                        }else{
                                            intent.putExtra("photos", activity.photos)
                                        }
                                        activity.setResult(999,intent)
                                    }
                                    activity.finish()
                                }
                            })

                    }
                }
            }
            4->{
                // The ViewPager2 is looked up by id twice, once to read the current page and once
                // to set the next one.
                activity.findViewById<ViewPager2>(R.id.imgs_viewpager)
                    .setCurrentItem(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).getCurrentItem() + 1)
            }
            3->{
                activity.findViewById<ViewPager2>(R.id.imgs_viewpager)
                    .setCurrentItem(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).getCurrentItem() - 1)
            }
            // Choice 0 delegates entirely to the activity's back-confirmation tip.
            0->{
                activity.showBackTip()
            }
        }
    }

}
