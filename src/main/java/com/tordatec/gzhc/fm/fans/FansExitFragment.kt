/*
 * Screen where the stored account leaves the fan club. The back button pops this screen, and the
 * commit button opens a confirmation dialog unless the click came too soon after the previous one.
 * Confirming sends a GET request carrying the account id. A reply with code 20000 and data step 1
 * opens FansExitingFragment and pops back to MainFragment. Any other code shows the server's
 * message, and a network error shows a fixed failure toast.
 */
package com.tordatec.gzhc.fm.fans

import android.os.Bundle
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.CommitBarBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.ActivityRebateCreateReqDto
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import org.json.JSONObject

class FansExitFragment : BaseFFragment<CommitBarBinding>() {

    /**
     * This is an instance method, so a caller needs an existing FansExitFragment to build another
     * one; the arguments bundle stays empty.
     */
    fun newInstance(): FansExitFragment {
        val args = Bundle()
        val fragment = FansExitFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fans_exit
    }

    override fun onCreateFragment(savedInstanceState: Bundle?) {
        super.onCreateFragment(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The !! asserts throw if binding is null when setup runs.
        binding?.topBar!!.setTitle("退出蝶粉俱乐部")
        binding?.topBar!!.addLeftBackImageButton().setOnClickListener {
            pop()
        }
        binding?.button!!.setOnClickListener {
            // A rapid repeat click shows a toast instead of stacking a second dialog.
            if (!ClickGuard.isRapidClick()) {
                showConfirmDialog()
            } else {
                ToastUtils.operationToast(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
            }
        }
    }

    private fun showConfirmDialog() {
        val builder =
            QMUIDialog.CustomDialogBuilder(hostActivity)
        val dialog = builder
            .setLayout(R.layout.dialog_exit_club)
            .create()
        val tvTitle: TextView = dialog.findViewById<TextView>(R.id.tv_title)!!
        tvTitle.text = "请再次确认"
        val tvDismiss: TextView = dialog.findViewById<TextView>(R.id.tv_dismiss)!!
        tvDismiss.setOnClickListener { dialog.dismiss() }
        val tvConfirm: QMUIRoundButton = dialog.findViewById<QMUIRoundButton>(R.id.tv_confirm)!!
        tvConfirm.setOnClickListener {
            // The request runs asynchronously through its listener, so the dialog closes right
            // away, before any reply and whatever the outcome.
            submitExitRequest()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun submitExitRequest() {
        val params = ActivityRebateCreateReqDto()
        params.account_id = AppStorage.getAccountId()
        val engine = NetworkClient.getEngine()
        // With no engine the request is skipped silently, with no toast.
        if (engine != null) {
            engine.get(ApiEndpoints.getFansQuitUrl(), params.toString(),
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        // If root is null, root?.msg.toString() yields the text "null"; for
                        // example, a reply with code 40001 and msg "x" toasts "x".
                        if (null != root && root.code.toInt() == 20000) {
                            // root.data holds a JSON string that is parsed a second time; a step
                            // other than 1 leaves the screen unchanged.
                            val data = JSONObject(root.data)
                            val step = data.getInt("step")
                            if (step == 1) {
                                startAndPopTo(FansExitingFragment().newInstance(1), MainFragment::class.java, false)
                            }
                        } else {
                            ToastUtils.operationToast(FmApp.instance, root?.msg.toString())
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        ToastUtils.operationToast(FmApp.instance, "退出失败，请稍后重试")
                    }

                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
