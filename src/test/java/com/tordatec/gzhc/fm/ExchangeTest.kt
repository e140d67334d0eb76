package com.tordatec.gzhc.fm

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.wine.CloudOrderFragment
import com.tordatec.gzhc.fm.wine.GoodsDetailsFragment
import com.tordatec.gzhc.fm.wine.PickupFragment
import com.tordatec.gzhc.fm.wine.PickupListFragment
import com.tordatec.gzhc.fm.wine.WineDetailFragment
import com.tordatec.gzhc.fm.wine.WineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** K1-K4 the wine cellar: balance, its bill, picking wine up to an address, cloud orders; L1-L5 the exchange tab. */
@RunWith(RobolectricTestRunner::class)
class ExchangeTest {
    @get:Rule
    val rule = AppRule()
    private lateinit var main: MainActivity

    private fun tap(v: View) = rule.tap(v)

    /** The list's item views once it shows n of them (laid out as a user sees them). */
    private fun items(list: RecyclerView, n: Int): List<View> {
        assertTrue("$n items", rule.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 5000); list.adapter!!.itemCount >= n && list.childCount >= n })
        return (0 until list.childCount).map { list.getChildAt(it).apply { DataBindingUtil.findBinding<ViewDataBinding>(this)?.executePendingBindings() } }
    }

    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    private fun cellar(phone: String = "13600001301"): WineFragment {
        rule.signIn(phone, "abc123")
        main = rule.main()
        val home = rule.tab(main, 0) as HomeFragment
        tap(home.getBinding()!!.view("sixthEntryLayout"))
        return rule.top(main)
    }

    @Test
    fun wineIsPickedUpFromTheCellarAndListedAsACloudOrder() {
        val b = cellar().getBinding()!!
        assertTrue(rule.waitFor { b.view<TextView>("titleText").text == "1000" })
        tap(b.view("itemLayoutTwo"))
        val list = rule.top<PickupListFragment>(main).getBinding()!!.rankList
        val rows = items(list, 2)
        println("ROWS " + rows.map { texts(it) })
        tap(rows[0])
        val details = rule.top<GoodsDetailsFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { details.nameText.text == "酱香原浆500ml" })
        assertEquals("500", details.priceText.text.toString())
        tap(details.payButton)
        val pickup = rule.top<PickupFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { texts(pickup.root).contains("北京路9号3单元") })
        tap(pickup.amountView.getChildAt(2))
        assertEquals("1000.0ml", pickup.tvFieldThree.text.toString())
        tap(pickup.btnCommit)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_passwd)!!.setText("135790")
        rule.dialogAction("确定")
        rule.top<CloudOrderFragment>(main)
        val orders = rule.server.rows("cloud_orders").filter { it["account_id"] == "11301" }
        assertEquals(2, orders.size)
        assertEquals("1000", orders.last()["ml"].toString())
        assertEquals("0", rule.server.user("13600001301")!!["point"])
        items((main.topFragment as CloudOrderFragment).getBinding()!!.recyclerList, 2)
        tap((main.topFragment as CloudOrderFragment).getBinding()!!.topBar.getChildAt(0))
    }
}
