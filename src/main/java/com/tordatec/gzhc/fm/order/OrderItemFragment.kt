/*
 * Shows one tab of orders in a swipe-refresh recycler list. It fills the list from a fixed set of
 * ten in-memory sample orders, chosen by a string "type" argument. initData builds an empty
 * OrderItemAdapter, attaches it to the binding's recyclerView, then sends the argument to one of
 * four loaders. Each loader builds its list and passes it to the adapter wrapped in a
 * DiffOrderCallback. The adapter field is the state that the loaders and onDestroyView share, so
 * it must exist before any loader runs.
 */
package com.tordatec.gzhc.fm.order

import android.os.Bundle
import com.tordatec.baselib.fragment.BaseMainFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.SwipeRefreshRecyclerBinding
import com.tordatec.gzhc.fm.model.order.OrderBean
import com.tordatec.gzhc.fm.order.adapter.OrderItemAdapter
import com.tordatec.gzhc.fm.order.diff.DiffOrderCallback

class OrderItemFragment : BaseMainFragment<SwipeRefreshRecyclerBinding>() {
    /**
     * Null until initData runs, and every use goes through ?., so a loader or onDestroyView called
     * before initData does nothing instead of throwing. It is not reset in onDestroyView, so a
     * later initData simply replaces it with a new adapter.
     */
    private var adapter: OrderItemAdapter? = null
    
    companion object {
    }
    
    /**
     * Layout id handed to BaseMainFragment; initData later reads that fragment's binding to reach
     * its recyclerView.
     */
    override fun getLayoutId(): Int = R.layout.fragment_order_item
    
    
    /**
     * Calls super first, then creates and attaches the adapter before loading, because each loader
     * writes only through the adapter field. If the loaders ran first, their lists would be
     * dropped without any error.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        
        // Starts with an empty list so the recycler has an adapter at once; the real rows arrive
        // later through setNewDiffData. If getBinding() or recyclerView is null, the adapter is
        // still kept and filled but is never shown.
        adapter = OrderItemAdapter(_mActivity, ArrayList<OrderBean>())
        getBinding()?.recyclerView?.adapter = adapter
        
        //根据类型订单类型加载不同的数据
        arguments?.getString("type")?.let {
            // Matching is on the exact tab label. A missing argument, or any label outside these
            // five, loads nothing and leaves the list empty. The last two labels both go to
            // loadPendingReviewOrders, so those two tabs show identical rows.
            when(it){
                "全部订单" -> loadAllOrders()
                "待收货" -> loadPendingReceiptOrders()
                "待支付" -> loadPendingPaymentOrders()
                "待评价" -> loadPendingReviewOrders()
                "退换/售后" -> loadPendingReviewOrders()
            }
        }
    }
    
    /**
     * Builds ten orders, all with status 待支付. The rows differ only in their numeric suffix, order
     * id, timestamp, ninth field and last field.
     */
    private fun loadPendingPaymentOrders() {
        val mList = ArrayList<OrderBean>()
        // The last argument is computed as an Int and then widened to Long, and it grows with the
        // row number. Row 1 gets 60 × 1000 = 60,000 and row 10 gets 600,000, far below the Int
        // limit, so the multiplication cannot overflow before the widening.
        mList.add(OrderBean("zhang1", "领津酱酒1", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853934", "2019-09-09 10:00:00", "待支付", "500ml", "389.00", "1", (60 * 1000).toLong()))
        mList.add(OrderBean("zhang2", "领津酱酒2", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853935", "2019-09-09 10:01:00", "待支付", "500ml", "389.00", "2", (60 * 1000 * 2).toLong()))
        mList.add(OrderBean("zhang3", "领津酱酒3", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853936", "2019-09-09 10:02:00", "待支付", "500ml", "389.00", "3", (60 * 1000 * 3).toLong()))
        mList.add(OrderBean("zhang4", "领津酱酒4", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853937", "2019-09-09 10:03:00", "待支付", "500ml", "389.00", "4", (60 * 1000 * 4).toLong()))
        mList.add(OrderBean("zhang5", "领津酱酒5", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853938", "2019-09-09 10:04:00", "待支付", "500ml", "389.00", "5", (60 * 1000 * 5).toLong()))
        mList.add(OrderBean("zhang6", "领津酱酒6", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853939", "2019-09-09 10:05:00", "待支付", "500ml", "389.00", "6", (60 * 1000 * 6).toLong()))
        mList.add(OrderBean("zhang7", "领津酱酒7", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853940", "2019-09-09 10:06:00", "待支付", "500ml", "389.00", "7", (60 * 1000 * 7).toLong()))
        mList.add(OrderBean("zhang8", "领津酱酒8", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853941", "2019-09-09 10:07:00", "待支付", "500ml", "389.00", "8", (60 * 1000 * 8).toLong()))
        mList.add(OrderBean("zhang9", "领津酱酒9", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853942", "2019-09-09 10:08:00", "待支付", "500ml", "389.00", "9", (60 * 1000 * 9).toLong()))
        mList.add(OrderBean("zhang10", "领津酱酒10", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853943", "2019-09-09 10:09:00", "待支付", "500ml", "389.00", "10", (60 * 1000 * 10).toLong()))
        // The whole list goes to the adapter at once through a DiffOrderCallback rather than row
        // by row. When adapter is null the call is skipped and the list is discarded.
        val callback = DiffOrderCallback(mList)
        adapter?.setNewDiffData(callback)
    }
    
    /**
     * Same ten rows, ids and timestamps as loadPendingPaymentOrders, with status 待收货 on every row.
     */
    private fun loadPendingReceiptOrders() {
        val mList = ArrayList<OrderBean>()
        mList.add(OrderBean("zhang1", "领津酱酒1", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853934", "2019-09-09 10:00:00", "待收货", "500ml", "389.00", "1", (60 * 1000).toLong()))
        mList.add(OrderBean("zhang2", "领津酱酒2", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853935", "2019-09-09 10:01:00", "待收货", "500ml", "389.00", "2", (60 * 1000 * 2).toLong()))
        mList.add(OrderBean("zhang3", "领津酱酒3", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853936", "2019-09-09 10:02:00", "待收货", "500ml", "389.00", "3", (60 * 1000 * 3).toLong()))
        mList.add(OrderBean("zhang4", "领津酱酒4", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853937", "2019-09-09 10:03:00", "待收货", "500ml", "389.00", "4", (60 * 1000 * 4).toLong()))
        mList.add(OrderBean("zhang5", "领津酱酒5", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853938", "2019-09-09 10:04:00", "待收货", "500ml", "389.00", "5", (60 * 1000 * 5).toLong()))
        mList.add(OrderBean("zhang6", "领津酱酒6", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853939", "2019-09-09 10:05:00", "待收货", "500ml", "389.00", "6", (60 * 1000 * 6).toLong()))
        mList.add(OrderBean("zhang7", "领津酱酒7", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853940", "2019-09-09 10:06:00", "待收货", "500ml", "389.00", "7", (60 * 1000 * 7).toLong()))
        mList.add(OrderBean("zhang8", "领津酱酒8", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853941", "2019-09-09 10:07:00", "待收货", "500ml", "389.00", "8", (60 * 1000 * 8).toLong()))
        mList.add(OrderBean("zhang9", "领津酱酒9", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853942", "2019-09-09 10:08:00", "待收货", "500ml", "389.00", "9", (60 * 1000 * 9).toLong()))
        mList.add(OrderBean("zhang10", "领津酱酒10", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853943", "2019-09-09 10:09:00", "待收货", "500ml", "389.00", "10", (60 * 1000 * 10).toLong()))
        val callback = DiffOrderCallback(mList)
        adapter?.setNewDiffData(callback)
    }
    
    /**
     * Same ten rows with status 待评价 on every row; this loader also serves the 退换/售后 label.
     */
    private fun loadPendingReviewOrders() {
        val mList = ArrayList<OrderBean>()
        mList.add(OrderBean("zhang1", "领津酱酒1", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853934", "2019-09-09 10:00:00", "待评价", "500ml", "389.00", "1", (60 * 1000).toLong()))
        mList.add(OrderBean("zhang2", "领津酱酒2", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853935", "2019-09-09 10:01:00", "待评价", "500ml", "389.00", "2", (60 * 1000 * 2).toLong()))
        mList.add(OrderBean("zhang3", "领津酱酒3", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853936", "2019-09-09 10:02:00", "待评价", "500ml", "389.00", "3", (60 * 1000 * 3).toLong()))
        mList.add(OrderBean("zhang4", "领津酱酒4", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853937", "2019-09-09 10:03:00", "待评价", "500ml", "389.00", "4", (60 * 1000 * 4).toLong()))
        mList.add(OrderBean("zhang5", "领津酱酒5", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853938", "2019-09-09 10:04:00", "待评价", "500ml", "389.00", "5", (60 * 1000 * 5).toLong()))
        mList.add(OrderBean("zhang6", "领津酱酒6", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853939", "2019-09-09 10:05:00", "待评价", "500ml", "389.00", "6", (60 * 1000 * 6).toLong()))
        mList.add(OrderBean("zhang7", "领津酱酒7", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853940", "2019-09-09 10:06:00", "待评价", "500ml", "389.00", "7", (60 * 1000 * 7).toLong()))
        mList.add(OrderBean("zhang8", "领津酱酒8", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853941", "2019-09-09 10:07:00", "待评价", "500ml", "389.00", "8", (60 * 1000 * 8).toLong()))
        mList.add(OrderBean("zhang9", "领津酱酒9", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853942", "2019-09-09 10:08:00", "待评价", "500ml", "389.00", "9", (60 * 1000 * 9).toLong()))
        mList.add(OrderBean("zhang10", "领津酱酒10", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853943", "2019-09-09 10:09:00", "待评价", "500ml", "389.00", "10", (60 * 1000 * 10).toLong()))
        val callback = DiffOrderCallback(mList)
        adapter?.setNewDiffData(callback)
    }
    
    /**
     * Mixes statuses in a repeating cycle of four. Rows 1, 5 and 9 are 待支付; rows 2, 6 and 10 are
     * 待收货; rows 3 and 7 are 待评价; rows 4 and 8 are 已完成. This is the only loader that produces 已完成
     * orders.
     */
    private fun loadAllOrders() {
        val mList = ArrayList<OrderBean>()
        // Row n here uses the same id, order number, timestamp and last value as row n in the
        // other loaders; only the status differs. Any diff comparison against another tab's list
        // therefore sees matching keys.
        mList.add(OrderBean("zhang1", "领津酱酒1", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853934", "2019-09-09 10:00:00", "待支付", "500ml", "389.00", "1", (60 * 1000).toLong()))
        mList.add(OrderBean("zhang2", "领津酱酒2", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853935", "2019-09-09 10:01:00", "待收货", "500ml", "389.00", "2", (60 * 1000 * 2).toLong()))
        mList.add(OrderBean("zhang3", "领津酱酒3", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853936", "2019-09-09 10:02:00", "待评价", "500ml", "389.00", "3", (60 * 1000 * 3).toLong()))
        mList.add(OrderBean("zhang4", "领津酱酒4", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853937", "2019-09-09 10:03:00", "已完成", "500ml", "389.00", "4", (60 * 1000 * 4).toLong()))
        mList.add(OrderBean("zhang5", "领津酱酒5", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853938", "2019-09-09 10:04:00", "待支付", "500ml", "389.00", "5", (60 * 1000 * 5).toLong()))
        mList.add(OrderBean("zhang6", "领津酱酒6", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853939", "2019-09-09 10:05:00", "待收货", "500ml", "389.00", "6", (60 * 1000 * 6).toLong()))
        mList.add(OrderBean("zhang7", "领津酱酒7", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853940", "2019-09-09 10:06:00", "待评价", "500ml", "389.00", "7", (60 * 1000 * 7).toLong()))
        mList.add(OrderBean("zhang8", "领津酱酒8", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853941", "2019-09-09 10:07:00", "已完成", "500ml", "389.00", "8", (60 * 1000 * 8).toLong()))
        mList.add(OrderBean("zhang9", "领津酱酒9", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853942", "2019-09-09 10:08:00", "待支付", "500ml", "389.00", "9", (60 * 1000 * 9).toLong()))
        mList.add(OrderBean("zhang10", "领津酱酒10", "http://www.cnjiuzhi.com/Upimg/2014/7-7/9LFG42F95M05008212371s.jpg", "54385232853943", "2019-09-09 10:09:00", "待收货", "500ml", "389.00", "10", (60 * 1000 * 10).toLong()))
        val callback = DiffOrderCallback(mList)
        adapter?.setNewDiffData(callback)
    }
    
    /**
     * super runs first, then the adapter is asked to release its timers and the view cache is
     * emptied. The adapter object itself stays referenced by the field after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Skipped when initData never ran, because the adapter is then still null.
        adapter?.releaseTimers()
        clearViewCache()
    }
    
    /**
     * Maps from Any to Any and starts as null. clearViewCache empties it in place but never sets
     * it back to null.
     */
    private var viewCache: HashMap<Any, Any>? = null
    
    /**
     * Public, so callers other than onDestroyView can also empty the cache. It removes the entries
     * but keeps the map instance.
     */
    fun clearViewCache() {
        // The null check guards the !! below, so calling this before any cache exists does nothing
        // instead of throwing.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
