/*
 * Shows a list of city entries in an AdapterView such as a grid, one cell per
 * CityInfoBean.CityBean displaying its name. Position doubles as the item id, and each cell is
 * inflated from item_city_gv with the owning fragment's context.
 */
package com.tordatec.gzhc.fm.common.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.common.CitySelectFragment
import com.tordatec.gzhc.fm.model.common.CityInfoBean

internal class CityAdapter(val dataList: List<CityInfoBean.CityBean>, private val context: CitySelectFragment) : BaseAdapter(){

    override fun getItem(position: Int): CityInfoBean.CityBean  = dataList[position]

    override fun getItemId(position : Int): Long = position.toLong()

    override fun getCount(): Int = dataList.size

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new cell is inflated on every call instead of reusing convertView. attachToRoot is
        // false, so the AdapterView adds the returned view itself.
        val view = LayoutInflater.from(context.context).inflate(R.layout.item_city_gv, parent, false)
        val holder: ViewHolder = ViewHolder(view)
        convertView?.tag = holder
        holder.textView.text = dataList[position].name
        return view
    }

    private class ViewHolder (itemView : View) {
        var textView: TextView = itemView.findViewById<View>(R.id.tv_city) as TextView
    }

}
