/*
 * Shows a list of industry categories in an adapter-backed list or grid, with one icon and one
 * name per row. getView inflates layout_home_item for a position and wraps the new view in
 * IndustryItemHolder to find the icon and name views. It then fills them from
 * categories[position]. getItem, getCategory and getCount all read the list passed at
 * construction, so they agree on positions.
 */
package com.tordatec.gzhc.fm.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.common.IndustryCategory
import com.tordatec.imageloder.manager.ImageLoaderManager

class IndustryCategoryAdapter(dataList: List<IndustryCategory>, context: Context) : BaseAdapter() {

    /**
     * Positions are indexes into this list, so any position outside 0 to size-1 throws in getItem,
     * getCategory and getView.
     */
    private var categories = dataList
    private val context = context
    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    private var inflater: LayoutInflater = LayoutInflater.from(this.context)

    /**
     * 获取当前类别列表
     * @return 类别列表
     */
    fun categoryList(): List<IndustryCategory> {
        return categories
    }

    override fun getItem(position: Int): Any {
        return getCategory(position)
    }

    override fun getItemId(position: Int): Long {
        // The id is the row index, so an item's id changes if its position in the list changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return categories.size
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView1: View?, viewGroup: ViewGroup?): View {
        // A new row is inflated on every call, and the holder below reads its views from this new
        // row, which is the one returned.
        val view = inflater.inflate(R.layout.layout_home_item, viewGroup, false)
        //创建视图持有者
        var holder = IndustryItemHolder(view)
        //获取展示视图
        val convertView = convertView1
        //设置视图持有者
        convertView?.tag = holder

        //加载类别图标
        if (categories[position].img != null) {
            // The icon is loaded only when img is non-null; otherwise the icon keeps whatever the
            // layout gives it. The builder is handed the default_img and drawable_grey drawables.
            ImageLoaderManager.newBuilder(context)
                    .setUrl(categories[position].img)
                    .setPriority(R.drawable.default_img)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .into(holder.icon)
        }
        // The name is set whether or not an image was loaded.
        holder.nameText.text = categories[position].name
        return view
    }

    /**
     * 根据位置获取商品类别
     * @param position 类别所处位置
     * @return 商品类别
     */
    fun getCategory(position: Int): IndustryCategory {
        // Same lookup that getItem returns, typed as IndustryCategory.
        return categories[position]
    }


    /**
     * 视图持有者
     */
    private inner class IndustryItemHolder(conevrtView: View) {
        //类别图标
        val icon: ImageView = conevrtView.findViewById(R.id.iv_icon)!!
        //类别名称
        val nameText: TextView = conevrtView.findViewById(R.id.tv_name)!!
    }
}
