/*
 * Lists shipping addresses as data-bound rows, marking the row at adapter position 0 as the
 * default and giving each row edit and delete actions. getItemView inflates each row with
 * DataBindingUtil and stores the binding as a view tag. AddressVM.binding reads that tag back when
 * convert hands the row to bindAddress. Edit opens AddOrEditAddrFragment for a result from the
 * owning AddressListFragment. Delete asks for confirmation before calling its deleteAddress with
 * the row's id.
 */
package com.tordatec.gzhc.fm.common.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AddressItemBinding
import com.tordatec.gzhc.fm.common.AddOrEditAddrFragment
import com.tordatec.gzhc.fm.common.AddressListFragment
import com.tordatec.gzhc.fm.model.common.AddressBean
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class AddressAdapter(private val address: AddressListFragment, data: List<AddressBean>, private val type: Int) : BaseQuickAdapter<AddressBean, AddressAdapter.AddressVM>(R.layout.item_address_list, data) {

    class AddressVM(view: View) : BaseViewHolder(view) {

        /**
         * Reads the tag that getItemView sets, so the cast only succeeds for views inflated
         * through the data binding branch.
         */
        val binding: AddressItemBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as AddressItemBinding

    }

    public override fun convert(helper: AddressVM, item: AddressBean?) {
        bindAddress(helper, item)
    }


    protected fun bindAddress(helper: AddressVM, item: AddressBean?) {
        val binding = helper.binding
        binding.setAddress(item)
        // the first address in the list is the default one
        if(helper.adapterPosition==0){
            binding.tvDefault.visibility = View.VISIBLE
        }else{
            binding.tvDefault.visibility = View.GONE
        }
        binding.tvEdit.setOnClickListener{
            if (!ClickGuard.isRapidClick()){
                // Passes mode 2 and the item's toString form to the edit fragment, with 10000 as
                // the request code for the result.
                address.startForResult(AddOrEditAddrFragment().newInstance(2, item.toString()), 10000)
            }else{
                ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
            }
        }

        binding.tvDelete.setOnClickListener{
            if (!ClickGuard.isRapidClick()){
                // The address is deleted only from this dialog's confirm action; the cancel action
                // just dismisses the dialog.
                QMUIDialog.MessageDialogBuilder(address.context)
                    .setTitle("温馨提示")
                    .setMessage("请问是否要删除该收货地址?")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, index ->
                        dialog.dismiss()
                    })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, index ->
                        address.deleteAddress(item!!.id!!)
                        dialog.dismiss()
                    }).create().show()
            }else{
                ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
            }
        }
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<AddressItemBinding>(mLayoutInflater, layoutResId, parent, false)
        // A null binding means the layout was not data-bound, so the plain view from super is
        // returned without the tag that AddressVM.binding needs.
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }
}
