/*
 * Shows an express tracking lookup in a dialog-style screen, taking the tracking number from the
 * "code" intent extra. onCreate builds the loading dialog and then calls initViews, which wires
 * the buttons and starts queryLogistics. queryLogistics sends the number to the express query
 * endpoint, and on success showLogistics fills in the status, number, company and trace list.
 * Tapping the empty view runs the query again, and the copy button copies the displayed number.
 */
package com.tordatec.gzhc.fm.fans

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.RecordListBinding2
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.fans.adapter.LogisticsAdapter
import com.tordatec.gzhc.fm.model.fans.LogisticsBean
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.TreeMap

class LogisticsActivityDialogUI : BaseDataBingActivity<RecordListBinding2>() {

    private lateinit var logisticsAdapter: LogisticsAdapter

    /** 加载中弹窗 */
    private lateinit var tipDialog: QMUITipDialog

    /**
     * Starts empty and is replaced in onCreate; the !! there throws if the "code" extra is absent.
     */
    private var expressNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        expressNo = intent.getStringExtra("code")!!
        // Must be built before initViews, since queryLogistics shows this dialog and a lateinit
        // read before assignment would throw.
        tipDialog = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载中...").create()
        initViews()
    }

    private fun initViews(){
        mBinding?.ivCancel!!.setOnClickListener { finish() }

        mBinding?.empty!!.setOnClickListener { queryLogistics() }

        // Content stays hidden until queryLogistics decides between the empty state and the result
        // layout.
        mBinding?.llContent!!.visibility = View.GONE

        logisticsAdapter = LogisticsAdapter(arrayListOf())

        mBinding?.rvList!!.adapter = logisticsAdapter
        queryLogistics()
        mBinding?.ivCopy!!.setOnClickListener {
            val cm:ClipboardManager = FmApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // tvCode is only filled by showLogistics, so before a successful query this copies
            // whatever text the layout holds.
            cm.text = mBinding?.tvCode!!.text
            ToastUtils.showToast(FmApp.instance, "已复制到粘贴板")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_logistics_activity
    }

    /**
     * An empty number switches to the empty state without a network call; otherwise it sends a GET
     * with expressNo as the only parameter, and each branch and callback dismisses the loader.
     */
    private fun queryLogistics(){
        showTipDialog()
        if (expressNo.isEmpty()){
            mBinding?.empty!!.visibility = View.VISIBLE
            mBinding?.llContent!!.visibility = View.GONE
            dismissTipDialog()
            return
        }
        mBinding?.empty!!.visibility = View.GONE
        mBinding?.llContent!!.visibility = View.VISIBLE
        val map = TreeMap<String, String>()
        map["expressNo"] = expressNo
        NetworkClient.engine?.get(ApiEndpoints.getExpressQueryUrl(), map, object : ResponseListener {
            override fun onSuccess(response: String) {
                dismissTipDialog()
                val root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; if parsing yields null, root?.msg.toString()
                // toasts the text "null".
                if (root != null && root.code == 20000){
                    // The data field is parsed a second time into LogisticsBean, and a null result
                    // leads showLogistics to the empty state.
                    val bean = JSON.parseObject(root.data, LogisticsBean::class.java)
                    showLogistics(bean)
                } else {
                    ToastUtils.showToast(this@LogisticsActivityDialogUI, root?.msg.toString())
                }
            }

            override fun onError(httpException: HttpException) {
                dismissTipDialog()
                ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }

    private fun showLogistics(bean: LogisticsBean?){
        if (bean == null){
            mBinding?.empty!!.visibility = View.VISIBLE
            mBinding?.llContent!!.visibility = View.GONE
            logisticsAdapter.setNewData(arrayListOf())
            logisticsAdapter.notifyDataSetChanged()
            return
        }
        // Statuses "0" to "6" each map to a label; any other value leaves tvType unchanged.
        when(bean.deliverystatus){
            "0" -> mBinding?.tvType!!.text = "已揽件"
            "1" -> mBinding?.tvType!!.text = "运输中"
            "2" -> mBinding?.tvType!!.text = "正在派送"
            "3" -> mBinding?.tvType!!.text = "已签收"
            "4" -> mBinding?.tvType!!.text = "派送失败"
            "5" -> mBinding?.tvType!!.text = "疑难件"
            "6" -> mBinding?.tvType!!.text = "退件签收"
        }
        mBinding?.tvCode!!.text = bean.number
        mBinding?.tvCompany!!.text = bean.expName
        // The raw status string goes to the adapter before the trace list is added.
        logisticsAdapter.setTime(bean.deliverystatus)
        logisticsAdapter.addData(bean.list)
        logisticsAdapter.notifyDataSetChanged()
    }

    //************************QMUI弹窗控制************************//
    private fun showTipDialog() {
        tipDialog!!.show()
    }

    private fun dismissTipDialog() {
        // The isShowing check makes repeated dismiss calls harmless.
        if (tipDialog!!.isShowing) {
            tipDialog!!.dismiss()
        }
    }
}
