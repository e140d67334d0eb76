/*
 * Shows a city picker that loads the enabled cities from the server into a hot-city grid and a
 * full-list grid, and lets the user filter the full list by typing. It also locates the device and
 * offers the current city as a choice. Every successful choice writes "city_code" and "city_name"
 * through SpUtils and then pops the fragment. Location has two steps: locate() gets a fix and
 * shows the city name, then fetchCityCode resolves the server code into cityCode, which the
 * location tap handler checks. Search reads listAdapter, which stays null until requestCityList
 * succeeds with a non-empty list.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SearchBindingBase
import com.tordatec.gzhc.fm.common.adapter.CityAdapter
import com.tordatec.gzhc.fm.common.adapter.CitySearchAdapter
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.model.common.CityInfoBean
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import org.json.JSONObject
import java.util.TreeMap

class CitySelectFragment : BaseFFragment<SearchBindingBase>() {

    private var hotAdapter: CityAdapter? = null
    private var listAdapter: CityAdapter? = null
    private var searchAdapter: CitySearchAdapter? = null
    /**
     * Server code for the located city. It stays empty until fetchCityCode succeeds, and while it
     * is empty a tap on the located city is refused.
     */
    private var cityCode: String = ""

    /**
     * This is an instance method, so a fragment must already exist to call it. It returns a
     * separate new fragment carrying an empty arguments Bundle.
     */
    fun newInstance(): CitySelectFragment {
        val args = Bundle()
        val fragment = CitySelectFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_city_select
    }

    /**
     * initViews wires the views and starts locating. requestCityList fills the grids later, from
     * its asynchronous callback.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initViews()
        requestCityList()
    }


    private fun initViews() {
        binding?.topBar?.setTitle("选择城市")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }

        val items = ArrayList<CityInfoBean.CityBean>()
        searchAdapter = CitySearchAdapter(this, items)
        binding?.searchRecyclerView?.adapter = searchAdapter

        // An empty query shows the browsing scroll view again, and any other text switches to the
        // search frame with filtered results.
        binding?.searchEditText?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    binding?.scrollView?.visibility = View.VISIBLE
                    binding?.searchFrame?.visibility = View.GONE
                    binding?.emptyView?.hide()
                }else {
                    binding?.scrollView?.visibility = View.GONE
                    binding?.searchFrame?.visibility = View.VISIBLE

                    // Only the full list is searched, never the hot cities. If the list has not
                    // loaded or was empty, every query shows the not-opened message.
                    val cities = listAdapter?.dataList
                    if (cities.isNullOrEmpty()) {
                        binding?.emptyView?.show("暂未开通","")
                    } else {
                        val array = ArrayList<CityInfoBean.CityBean>()
                        for (it in listAdapter?.dataList!!) {
                            // This is a plain substring match, so a query such as "州" matches
                            // every name that contains that character anywhere.
                            if (it.name.contains(s)) {
                                array.add(it)
                            }
                        }

                        if (array.isEmpty()) {
                            binding?.emptyView?.show("暂未开通","")
                            // The results are cleared here so that matches from the previous query
                            // do not stay under the empty view.
                            searchAdapter?.setNewData(ArrayList())
                        }else {
                            binding?.emptyView?.hide()
                            searchAdapter?.setNewData(array)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Locating starts at once. While it runs, the loading layout is visible and tapping it
        // only shows a toast.
        locate()
        binding?.locationLoadingLayout?.setOnClickListener {
            ToastUtils.show(_mActivity,"正在定位中...")
        }
        binding?.locationTextView?.setOnClickListener {
            // The text is either a located city name or the failure string set in locate(), and
            // the comparison tells the two apart.
            val locationName = binding?.locationTextView?.text
            // Tapping the failed location text starts locating again
            if (locationName == "定位失败") {
                binding?.locationLoadingLayout?.visibility = View.VISIBLE
                binding?.locationTextView?.visibility = View.GONE
                locate()
            } else {
                // cityCode is still empty if the regeo request has not returned yet, has failed,
                // or did not give a code.
                if (cityCode.isEmpty()) {
                    ToastUtils.show(_mActivity,"当前城市暂未开通")
                } else {
                    SpUtils.put(_mActivity,"city_code", cityCode)
                    SpUtils.put(_mActivity,"city_name", locationName!!)
                    pop()
                }
            }
        }
    }

    private fun requestCityList() {
        val client = NetworkClient.getEngine() ?: return
        client.get(ApiEndpoints.getEnableCityListUrl(), null as Map<String, String>?, object : ResponseListener{
            override fun onSuccess(data: String) {
                val response = JSON.parseObject(data, Response4Root::class.java)
                // 20000 is the only success code accepted here. The response's data field is
                // itself a JSON string, so it is parsed a second time into CityInfoBean.
                if (response?.code == 20000) {
                    val city = JSON.parseObject(response.data, CityInfoBean::class.java)
                    bindCities(city)
                }else{
                    ToastUtils.show(_mActivity,response?.msg ?: "后台数据异常")
                }
            }

            override fun onError(e: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }

    private fun fetchCityCode(latitude : Double,longitude : Double) {
        // A TreeMap orders the parameters by key, which puts "lat" before "lon".
        val params = TreeMap<String, String>()
        params["lon"] = longitude.toString()
        params["lat"] = latitude.toString()
        val client = NetworkClient.getEngine() ?: return
        client.get(ApiEndpoints.getCityInfoRegeoUrl(), params,object : ResponseListener{
            override fun onSuccess(data: String) {
                val response = JSON.parseObject(data, Response4Root::class.java)
                response?.let {
                    if (it.code == 20000) {
                        // The data is parsed with org.json, and getString throws if "code" is
                        // absent, in which case cityCode keeps its old value.
                        val json = JSONObject(it.data)
                        cityCode = json.getString("code")
                    }else{
                        ToastUtils.show(FmApp.instance,it.msg.toString())
                    }
                }?: ToastUtils.show(FmApp.instance,"后台数据异常")
            }

            override fun onError(e: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }


    /**
     * A grid gets an adapter and a click handler only when its list is non-null and non-empty. If
     * the full list is missing, listAdapter stays null and the search shows the not-opened
     * message.
     */
    private fun bindCities(city : CityInfoBean) {
        city.hots?.let {
            if (it.isNotEmpty()) {
                hotAdapter = CityAdapter(it, this)
                binding?.hotGridView?.adapter = hotAdapter
                // The tapped item's code and name are stored, and then the picker closes.
                binding?.hotGridView?.setOnItemClickListener { parent, view, position, id ->
                    SpUtils.put(_mActivity,"city_code", hotAdapter?.getItem(position)!!.code)
                    SpUtils.put(_mActivity,"city_name", hotAdapter?.getItem(position)!!.name)
                    pop()
                }
            }
        }

        city.list?.let {
            if (it.isNotEmpty()) {
                listAdapter = CityAdapter(it, this)
                binding?.listGridView?.adapter = listAdapter
                binding?.listGridView?.setOnItemClickListener { parent, view, position, id ->
                    SpUtils.put(_mActivity,"city_code", listAdapter?.getItem(position)!!.code)
                    SpUtils.put(_mActivity,"city_name", listAdapter?.getItem(position)!!.name)
                    pop()
                }
            }
        }
    }

    /**
     * On a successful fix, the city name is shown and its server code is requested. On a null
     * result or an error code, the failure text is shown instead, and the tap handler treats that
     * text as the signal to retry. In both cases the loader is hidden and the text is shown.
     */
    private fun locate() {
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(location: AMapLocation?) {
                if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    binding?.locationTextView?.text = location.city
                    fetchCityCode(location.latitude,location.longitude)
                } else {
                    binding?.locationTextView?.text = "定位失败"
                }
                binding?.locationLoadingLayout?.visibility = View.GONE
                binding?.locationTextView?.visibility = View.VISIBLE
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden because the search field may still hold focus when the view is
        // destroyed.
        KeyboardUtils.hideKeyboard(_mActivity)
    }
}
