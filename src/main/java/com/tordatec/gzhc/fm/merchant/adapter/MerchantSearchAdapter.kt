/*
 * Shows merchant search results, one data-bound row per result, and colours each occurrence of the
 * current search text in the result's title. getItemView inflates the binding and stores it in the
 * row's tag, and SearchVM reads it back from that same tag id on every bind. The caller sets the
 * search text, and optionally a colour resource, before binding or refreshing the list; rows bound
 * earlier keep their old highlighting until they are bound again.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantSearchBinding
import com.tordatec.gzhc.fm.model.merchant.MerchantSearchResult
import com.tordatec.gzhc.fm.utils.ResourceHelper

import java.util.regex.Matcher
import java.util.regex.Pattern

class MerchantSearchAdapter(dataList: List<MerchantSearchResult.DataBean>)
    : BaseQuickAdapter<MerchantSearchResult.DataBean, MerchantSearchAdapter.SearchVM>(
        R.layout.item_merchant_search,
        dataList) {

    /**
     * An empty value turns highlighting off, and bindItem then shows the plain title.
     */
    private var searchText: String = ""
    /**
     * Holds a colour resource id, not a resolved colour; highlightMatches resolves it through
     * ResourceHelper once per match.
     */
    private var highlightColor: Int = R.color.colorPrimary

    fun setSearchText(text: String) {
        searchText = text
    }

    fun setHighlightColor(color: Int) {
        highlightColor = color
    }

    override fun convert(helper: SearchVM?, item: MerchantSearchResult.DataBean?) {
        bindItem(helper!!, item)
    }

    /**
     * If inflation yields no binding, the base adapter's own view is returned instead, and that
     * view carries no binding tag.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<MerchantSearchBinding>(
                mLayoutInflater,
                layoutResId, parent, false) ?: return super.getItemView(layoutResId, parent)
        val view = binding.root
        // Stored under this id so SearchVM.binding can fetch it again each time the row is bound.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
        return view
    }

    protected fun bindItem(helper: SearchVM, item: MerchantSearchResult.DataBean?) {
        val binding = helper.binding
        // The item goes to the layout's bound variable first; the name view is then overwritten
        // below, so the title shown comes from this method.
        binding.setSearchItem(item)
        if (!TextUtils.isEmpty(searchText)) {
            val spannableString = highlightMatches(highlightColor,
                    item!!.title,
                    searchText!!)
            binding.nameView.setText(spannableString)
        } else {
            binding.nameView.text = item!!.title
        }
    }

    // Colours every literal occurrence of the keyword in the text.
    private fun highlightMatches(color: Int, text: String, keyword: String): SpannableString {
        val stringBuilder = SpannableString(text)
        // Pattern.quote makes the keyword match literally, so user input such as "a.b" matches
        // only "a.b" and never "axb".
        val pattern: Pattern = Pattern.compile(Pattern.quote(keyword))
        val matcher: Matcher = pattern.matcher(stringBuilder)
        // find() resumes after the previous match, so matches never overlap: with text "aaa" and
        // keyword "aa", only indices 0 to 2 are coloured.
        while (matcher.find()) {
            val start = matcher.start()
            val end  = matcher.end()
            // The EXCLUSIVE_EXCLUSIVE flag stops the span from widening over text later inserted
            // at its edges.
            stringBuilder.setSpan(ForegroundColorSpan(ResourceHelper.getColor(color)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return stringBuilder
    }

    class SearchVM(view: View) : BaseViewHolder(view) {
        /**
         * Read from the tag on each access, so it always reflects what getItemView stored on this
         * row.
         */
        val binding: MerchantSearchBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as MerchantSearchBinding
    }
}
