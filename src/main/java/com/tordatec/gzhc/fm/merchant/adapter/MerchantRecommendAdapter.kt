/*
 * Lists a merchant's ads for MerchantRecommendFragment, with each row showing the ad image, a
 * review-status badge and an edit overlay that holds a delete button. The isEdit flag is shared by
 * all rows and is changed only through setEdit, which redraws the list. A tap on delete goes back
 * to the fragment's showDeleteDialog with that ad's id. Rows are inflated fresh on every getView
 * call.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.merchant.MerchantRecommendFragment
import com.tordatec.gzhc.fm.model.merchant.MerchantAdResult
import com.tordatec.imageloder.manager.ImageLoaderManager

class MerchantRecommendAdapter(private val recommend: MerchantRecommendFragment,
                               private var dataList: List<MerchantAdResult>, private var isEdit: Boolean) : BaseAdapter() {

    private val inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(recommend.context)
    }

    fun getDataList(): List<MerchantAdResult> {
        return dataList
    }

    /**
     * Switches edit mode for every row at once, and notifyDataSetChanged makes the AdapterView
     * call getView again so each editLayout picks up the new visibility.
     */
    fun setEdit(edit: Boolean) {
        this.isEdit = edit
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any {
        return getMerchantAd(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = inflater.inflate(R.layout.item_merchant_recommend, parent, false)
        val holder = ViewHolder(view)
        convertView?.setTag(holder)
        // A null or empty img skips loading, so the row keeps whatever image the layout declares.
        val img = dataList[position].img
        if (!img.isNullOrEmpty()) {
            // The !! throws if the fragment is no longer attached when a row is drawn; the error
            // and placeholder drawables cover a failed load and the load in progress.
            ImageLoaderManager.newBuilder(recommend.context!!)
                    .load(dataList[position].img)
                    .error(R.drawable.default_img)
                    .placeholder(R.drawable.drawable_grey)
                    .into(holder.iconView)
        }

        // Status 1 shows the badge with the under-review text and 3 shows it with the offline
        // text. Status 2 and any other value hide the badge, so an unknown status looks the same
        // as an approved ad.
        when (dataList[position].status) {
            1 -> {
                holder.statusLayout.visibility = View.VISIBLE
                holder.statusText.text = "审核中"
            }
            2 -> holder.statusLayout.visibility = View.GONE
            3 -> {
                holder.statusLayout.visibility = View.VISIBLE
                holder.statusText.text = "已下线"
            }
            else -> holder.statusLayout.visibility = View.GONE
        }

        // The overlay follows the shared isEdit flag, not any per-item state.
        if (isEdit) {
            holder.editLayout.visibility = View.VISIBLE
        } else {
            holder.editLayout.visibility = View.GONE
        }
        // The id is looked up when the tap happens, not when the row is bound, so it reads the
        // list as it stands at click time.
        holder.deleteView.setOnClickListener { recommend.showDeleteDialog(getDataList()[position].id) }

        return view

    }

    private inner class ViewHolder(view: View) {

        val iconView: ImageView
        val editLayout: LinearLayout
        val deleteView: ImageView
        val statusLayout: LinearLayout
        val statusText: TextView

        init {
            iconView = view.findViewById(R.id.iv_icon)!!
            editLayout = view.findViewById(R.id.ll_edit)!!
            deleteView = view.findViewById(R.id.iv_delete)!!
            statusLayout = view.findViewById(R.id.ll_status)!!
            statusText = view.findViewById(R.id.tv_status)!!
        }

    }

    fun getMerchantAd(position: Int): MerchantAdResult {
        return dataList[position]
    }

    override fun getCount(): Int {
        return dataList.size
    }

}
