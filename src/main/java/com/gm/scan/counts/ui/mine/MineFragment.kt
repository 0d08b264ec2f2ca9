/*
 * Drives a settings screen fragment. initView shows the version label, binds the push toggle to
 * the JSAC push flag, and wires each row; every row handler runs its action inside
 * requireActivity().loadGGIn. The update row sends a JSSupUpdateRequest, parses the returned
 * configValue JSON with Gson into JSSupUpdateInfoBean, and then either opens NewVersionDialogJS or
 * shows a toast. The unregister and revoke rows lead through confirmation dialogs that post
 * mGoUnlockTask on mHandler after 3000 ms, and that task wipes stored state and pops every
 * activity. Dialogs are built on first use and kept in fields for reuse.
 */
package com.gm.scan.counts.ui.mine

import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.gm.scan.counts.R
import com.gm.scan.counts.api.JSRetrofitClient
import com.gm.scan.counts.bean.JSSupUpdateInfoBean
import com.gm.scan.counts.bean.JSSupUpdateRequest
import com.gm.scan.counts.config.JSAC
import com.gm.scan.counts.config.JSAppConfig
import com.gm.scan.counts.dialog.DeleteDialogJS
import com.gm.scan.counts.dialog.DeleteUserDialogJS
import com.gm.scan.counts.dialog.NewVersionDialogJS
import com.gm.scan.counts.ext.click
import com.gm.scan.counts.ext.loadGGIn
import com.gm.scan.counts.ui.base.JSBaseFragment
import com.gm.scan.counts.ui.web.JSWebHelper
import com.gm.scan.counts.util.XIActivityUtil
import com.gm.scan.counts.util.YDAppSizeUtils
import com.gm.scan.counts.util.YDAppUtils
import com.gm.scan.counts.util.YDChannelUtilSup
import com.gm.scan.counts.util.YDRxUtils
import com.gm.scan.counts.util.YDScanResultUtils
import com.gm.scan.counts.util.YDStatusBarUtil
import com.gm.scan.counts.util.YDToastUtils
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.support.v4.startActivity

class MineFragment : JSBaseFragment() {
    /**
     * Rebuilt on every positive update check, so it only ever holds the most recent version
     * dialog.
     */
    var mVersionDialogPSGX: NewVersionDialogJS? = null
    /**
     * First step of the unregister flow, built with mode 0; agreeing opens
     * unRegistAccountDialogTwo.
     */
    var unRegistAccountDialog: DeleteDialogJS? = null
    /**
     * Second step of the unregister flow, built with mode 1 in showUnRegistAccoutTwo.
     */
    var unRegistAccountDialogTwo: DeleteDialogJS? = null

    /**
     * Confirmation dialog for revoking the agreement; confirming starts the same delayed reset as
     * unregistering.
     */
    var deleteUserDialog: DeleteUserDialogJS? = null

    var updateJob: Job? = null

    override fun setLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        // Pads the top bar so it sits below the status bar.
        YDStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_pro_top));
        requireView().findViewById<TextView>(R.id.tv_version).text = "V "+YDAppUtils.getAppVersionName()
        // The button's selected state mirrors the stored push flag when the view is built.
        requireView().findViewById<ImageButton>(R.id.iv_check).isSelected  = JSAC.getInstance().push
        requireView().findViewById<ImageButton>(R.id.iv_check).click {
            requireActivity().loadGGIn{
                // Flips the visible state first, so the next line stores the new value; for
                // example, a selected button becomes unselected and push is saved as false.
                requireView().findViewById<ImageButton>(R.id.iv_check).isSelected = !requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
                JSAC.getInstance().push  = requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
            }
        }


        YDRxUtils.doubleClick(requireView().findViewById(R.id.rl_update1)){
            requireActivity().loadGGIn{
                MobclickAgent.onEvent(requireActivity(),"jcgx")
                // Fixed source and config key plus the build channel identify which version record
                // the server returns.
                val versionInfo = JSSupUpdateRequest().apply {
                    appSource= "jssmw"
                    channelName = YDChannelUtilSup.getChannel(requireActivity())
                    configKey = "version_message_info"
                }
                // Runs on Dispatchers.Main (the request suspends off it), so the dialog show and
                // the toasts below run on the main thread. The job is kept only so onDestroy can
                // cancel it; the scope itself is not tied to the view.
                updateJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val uvGxBean = JSRetrofitClient(1).service.getUpdate(versionInfo)
                        val data = uvGxBean.data
                        // The up-to-date toast is shown when the code is not 200, data is null,
                        // configValue is null or empty, or status is not 1; a null bean or null
                        // versionId shows nothing at all.
                        if (uvGxBean.code == 200 && data!= null){
                            if (!data.configValue.isNullOrEmpty()){
                                val uvBean = Gson().fromJson(data.configValue, JSSupUpdateInfoBean::class.java)
                                if (data.status == 1){
                                    uvBean?.let { bean ->
                                        if (bean.versionId != null){
                                            val currentVersionId = YDAppUtils.getAppVersionName()
                                            val serverVersionId = bean.versionId
                                            // Decides between the dialog and the up-to-date toast
                                            // by comparing the installed version name with the
                                            // server's versionId.
                                            if (YDAppSizeUtils.isUpdata(currentVersionId, serverVersionId!!)){
                                                // A new dialog is created on each check from the
                                                // parsed fields, replacing any earlier one.
                                                mVersionDialogPSGX = NewVersionDialogJS(
                                                    requireActivity(),
                                                    bean.versionId!!,
                                                    bean.versionBody!!,
                                                    bean.downloadUrl!!,
                                                    bean.mustUpdate!!
                                                )
                                                mVersionDialogPSGX!!.show()
                                            }else{
                                                YDToastUtils.showShort(
                                                    "您已是最新版本"
                                                )
                                            }
                                        }
                                    }
                                }else{
                                    YDToastUtils.showShort("您已是最新版本")
                                }
                            }else{
                                YDToastUtils.showShort("您已是最新版本")
                            }
                        }else{
                            YDToastUtils.showShort("您已是最新版本")
                        }

                    }catch (e:Exception){
                        // Catches failures from the request and from Gson parsing, so a bad
                        // response gives the failure toast and does not crash.
                        YDToastUtils.showShort("检查更新失败")
                    }
                }

            }}
        YDRxUtils.doubleClick(requireView().findViewById(R.id.rl_invite1)){
            requireActivity().loadGGIn{
                MobclickAgent.onEvent(requireActivity(),"xhys")
                JSWebHelper.showWeb(requireActivity(),"user_agreement","用户协议",0)
            }
        }
        YDRxUtils.doubleClick(requireView().findViewById(R.id.rl_gywm)){
            requireActivity().loadGGIn{
                MobclickAgent.onEvent(requireActivity(),"gywm")
                startActivity<JSAboutUsActivity>()
            }
        }

        YDRxUtils.doubleClick(requireView().findViewById(R.id.rl_yjfk)){
            requireActivity().loadGGIn{
                MobclickAgent.onEvent(requireActivity(),"yjfk")
                startActivity<JSFeedbackActivity>()
            }
        }
        YDRxUtils.doubleClick(requireView().findViewById(R.id.rl_ys)){
            requireActivity().loadGGIn{
                MobclickAgent.onEvent(requireActivity(),"ysxy")
                JSWebHelper.showWeb(requireActivity(),"privacy_agreement","隐私政策",0)
            }
        }
        YDRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete)){
            requireActivity().loadGGIn{
                // The dialog is created once and reused on later clicks.
                if(unRegistAccountDialog==null){
                    unRegistAccountDialog = DeleteDialogJS(requireActivity(),0)
                }
                // The listener is set again on each click, so the current handler always replaces
                // the previous one.
                unRegistAccountDialog!!.setSurekListen(object :
                    DeleteDialogJS.OnClickListen {
                    override fun onClickAgree() {
                        // Agreeing here only moves on to the second confirmation; nothing is reset
                        // until that dialog is confirmed.
                        showUnRegistAccoutTwo()
                    }

                })
                unRegistAccountDialog!!.show()
            }
        }

        YDRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user)){
            requireActivity().loadGGIn{
                // Built lazily on first click, then reused.
                if(deleteUserDialog==null){
                    deleteUserDialog = DeleteUserDialogJS(requireActivity())
                }
                deleteUserDialog!!.setSureListen(object :
                    DeleteUserDialogJS.OnClickListen {
                    override fun onClickSure() {
                        Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        // The 3000 ms delay matches the three seconds promised in the toast before
                        // the reset runs.
                        mHandler.postDelayed(mGoUnlockTask,3000)
                    }

                })
                deleteUserDialog!!.show()
            }
        }

        YDRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_sdk)){
            requireActivity().loadGGIn{
                JSWebHelper.showWeb(requireActivity(),"sdk_list_agreement","第三方SDK列表")
            }
        }
        YDRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_detailed)){
            requireActivity().loadGGIn{
                JSWebHelper.showWeb(requireActivity(),"detailed_list_agreement","收集个人信息明示清单")
            }
        }
    }

    /**
     * Cancels only the update-check job. The 3 s reset posted on mHandler is not removed here, so
     * it still fires after this fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        updateJob?.cancel()
    }

    /**
     * Bound to the main looper, so mGoUnlockTask runs on the UI thread whichever stack posted it.
     */
    var mHandler = Handler(Looper.getMainLooper())

    // Resets agreement, push setting and history, then closes all activities
    val mGoUnlockTask: Runnable =
        Runnable {
            // Clears every other pending callback on this handler first; if the task was posted
            // twice, for example by confirming twice, the reset runs once and the second copy is
            // dropped.
            mHandler.removeCallbacksAndMessages(null)
            // Saves the agreement as not accepted.
            JSAppConfig.saveAgreement(false)
            // Turns the push flag off.
            JSAC.getInstance().push = false
            // Clears the saved scan history.
            YDScanResultUtils.clearHistory()
            // With all activities popped the app closes, which is what the toast tells the user.
            XIActivityUtil.INSTANCE.popAllActivity()
        }

    fun showUnRegistAccoutTwo() {
        // Same lazy create-and-reuse pattern as the first unregister dialog, but with mode 1.
        if(unRegistAccountDialogTwo ==null){
            unRegistAccountDialogTwo  = DeleteDialogJS(requireActivity(),1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object :
            DeleteDialogJS.OnClickListen{
            override fun onClickAgree() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Same delayed reset as revoking the agreement; both flows end in mGoUnlockTask.
                mHandler.postDelayed(mGoUnlockTask,3000)
            }

        })
        unRegistAccountDialogTwo!!.show()

    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    override fun initData() {
    }


}
