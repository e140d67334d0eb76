/*
 * Shows the details of one payee record, which arrives as a JSON string argument. newInstance
 * stores the string under "info", and onLazyInitView reads it back, sets up the top bar and binds
 * the parsed record. fastjson parses the text into RecordItemsBean. The binding receives the whole
 * record, and the payer name, the service fee row and the status text are then set by hand. An
 * empty argument shows a toast and pops the fragment.
 */
package com.tordatec.gzhc.fm.merchant.vm

import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.PayeeRecordBinding
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordResult
import com.tordatec.network.toast.ToastUtils

class PayeeRecordDetailFragment : BaseFFragment<PayeeRecordBinding>() {
    private var recordJson: String = ""

    companion object

    /**
     * The given string is stored under "info" and later read back as the record JSON, not used as
     * an id.
     */
    fun newInstance(merchantId: String): PayeeRecordDetailFragment {
        val args = Bundle()
        args.putString("info", merchantId)
        val fragment = PayeeRecordDetailFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mBinding?.setLifecycleOwner(this)
        // A missing key defaults to "", and bindRecordData treats that as a failure. Calling this
        // without arguments throws.
        recordJson = arguments!!.getString("info", "")
        loadRecordDetail()
    }

    private fun loadRecordDetail() {
        // The top bar is set up before binding, so the title and back button are already in place
        // when the data is bound.
        initTopBar()
        bindRecordData()
    }

    private fun bindRecordData() {
        if (recordJson.isEmpty()) {
            ToastUtils.showToast(_mActivity, "获取详细数据失败")
            pop()
        } else {
            val record: PayeeRecordResult.RecordsBean.RecordItemsBean? =
                JSON.parseObject(recordJson, PayeeRecordResult.RecordsBean.RecordItemsBean::class.java)
            mBinding?.setRecordItem(record)
            // Name precedence is nickname, then masked phone, then "匿名". Null and empty values
            // count the same.
            if ((record!!.payAccount.nickname ?: "").isEmpty()) {
                if ((record.payAccount.phone ?: "").isEmpty()) {
                    mBinding!!.amountText.text = "匿名"
                } else {
                    mBinding!!.amountText.text =
                        FormatUtils.maskPhoneNumber(record.payAccount.phone)
                }
            } else {
                mBinding!!.amountText.text = record.payAccount.nickname
            }
            // The fee is compared exactly with 0.0. Any other value, including a negative one,
            // shows the row using Double.toString, so a fee of 2.0 shows "2.0".
            if (record.serviceFee != 0.toDouble()) {
                mBinding?.rootLayout?.visibility = View.VISIBLE
                mBinding?.nameText?.setText(record.serviceFee.toString())
            } else {
                mBinding?.rootLayout?.visibility = View.GONE
            }
            // 2 and 3 show the same text; 1 and any other value leave statusText as it was.
            when (record.status) {
                0 -> mBinding!!.statusText.text = "未支付"
                2 -> mBinding!!.statusText.text = "已收钱"
                3 -> {
                    mBinding!!.statusText.text = "已收钱"
                }
                4 -> {
                    mBinding!!.statusText.text = "已关闭"
                }
                5 -> {
                    mBinding!!.statusText.text = "退款中"
                }
            }
        }
    }

    private fun initTopBar() {
        var topBar = mBinding!!.topBar
        topBar.setTitle("交易详情")
        // The back button pops this fragment, the same action used when the data fails to load.
        topBar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                pop()
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payee_record_detail
    }

    /**
     * Only delegates to the base class; it adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
