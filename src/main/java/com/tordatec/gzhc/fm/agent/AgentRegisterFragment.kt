/*
 * Drives an area-partner registration form: the user picks a province, city and county from a
 * bottom dialog, toggles agreement, then submits. Each pick in the dialog's AddressSelector stores
 * that level's code, clears the deeper codes and calls loadAddresses for the next level, whose
 * network response fills the same selector. Selecting a tab reloads that level from the stored
 * parent code. The three codes and the agreed flag are shared by the picker, the toggle and
 * submit, which passes the codes to the view model only when all are set and agreement is on.
 */
package com.tordatec.gzhc.fm.agent

import android.app.Dialog
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.agent.vm.AgentRegisterViewModel
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AbstractAgentRegisterBinding
import com.tordatec.gzhc.fm.common.WaitProcessFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.widget.picker.AddressSelector
import com.tordatec.gzhc.fm.widget.picker.DxyAddressItem
import com.tordatec.gzhc.fm.widget.picker.OnAddressItemClickListener
import com.tordatec.gzhc.fm.widget.picker.PlaceInterface
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.HashMap

class AgentRegisterFragment:BaseFFragment<AbstractAgentRegisterBinding>() {

    /**
     * The factory passes this fragment into the view model's constructor; lazy defers creation to
     * first access, which happens in onInit.
     */
    private val viewModel by lazy { obtainViewModel(AgentRegisterViewModel::class.java,object : ViewModelProvider.NewInstanceFactory(){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AgentRegisterViewModel(this@AgentRegisterFragment) as T
        }
    }) as AgentRegisterViewModel}

    /**
     * An instance method that returns a fresh fragment carrying an empty argument bundle.
     */
    fun newInstance(): AgentRegisterFragment{
        val args = Bundle()
        val fragment = AgentRegisterFragment()
        fragment.arguments = args
        return fragment
    }


    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this
        // Registering the view model as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        initViews()
    }


    private lateinit var addressView: AddressSelector
    /**
     * Zero means "not chosen" for all three codes; submit rejects the form while any of them is
     * zero.
     */
    private var provinceCode:Long = 0
    private var cityCode = 0L
    private var countyCode = 0L
    /**
     * Starts true, so the form can be submitted without touching the agreement toggle.
     */
    private var agreed = true



    private fun initViews(){
        initTopBar()
    }

    private fun initTopBar(){
        binding?.topBar?.setTitle("区域合伙人入驻申请")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    //选择地址
    fun showAddressPicker(){
        var dialog = Dialog(mActivity,R.style.BottomDialog)
        val view = LayoutInflater.from(mActivity).inflate(R.layout.pop_pickaddress_picker,binding?.root as ViewGroup,false)
        // Must be assigned before loadAddresses(0), because every load callback writes its list
        // into addressView.
        addressView = view.findViewById<AddressSelector>(R.id.apvAddress)!!
        loadAddresses(0)
        addressView.setOnItemClickListener(object:OnAddressItemClickListener{
            override fun itemClick(selector: AddressSelector?, pi: PlaceInterface, index: Int) {
                when(index){
                    0->{
                        viewModel.areaText.set(pi.getName())
                        provinceCode = pi.code
                        // Clearing the deeper codes forces a full re-pick: changing the province
                        // after a complete selection leaves cityCode 0, so submit refuses until
                        // city and county are chosen again.
                        cityCode = 0
                        countyCode = 0
                        loadAddresses(1, provinceCode)
                    }
                    1->{
                        // Keeps only the text before the first space, which is the province name,
                        // then adds two spaces and the city, so picking another city replaces the
                        // previous one.
                        viewModel.areaText.set(viewModel.areaText.get()!!.split(" ")[0]+"  "+pi.name)
                        cityCode = pi.code
                        countyCode = 0
                        loadAddresses(2, cityCode)
                    }
                    2->{
                        // Appends the county after the province and city text; only this last
                        // level closes the dialog.
                        viewModel.areaText.set(viewModel.areaText.get().toString()+"  "+pi.name)
                        countyCode = pi.code
                        if (dialog.isShowing){
                            dialog.dismiss()
                        }
                    }
                }
            }
        })
        addressView.setOnTabSelectedListener(object:AddressSelector.OnTabSelectedListener{
            override fun onTabReselected(addressSelector: AddressSelector, tab: AddressSelector.Tab) {

            }
            override fun onTabSelected(addressSelector: AddressSelector, tab: AddressSelector.Tab) {
                // Tab indexes match the load levels; each reload uses the parent code saved by
                // earlier picks.
                when(tab.index){
                    0->{
                        loadAddresses(0)
                    }
                    1->{
                        loadAddresses(1, provinceCode)
                    }
                    2->{
                        loadAddresses(2, cityCode)
                    }
                }

            }
        })
        dialog.setContentView(view)
        dialog.show()
    }

    //按级别加载地址列表：0 省，1 市（按省代码），2 区域（按市代码）
    private fun loadAddresses(type:Int, vararg ls:Long){
        // Levels 0 and 1 append a path to the region URL; level 2 switches to a separate endpoint.
        // For example, type 1 with code 44 requests the URL ending in "city" with province_code
        // "44".
        var url = ApiEndpoints.getRegionUrl()
        var params:MutableMap<String,String> = HashMap<String,String>()
        when(type){
            0->{
                url += "province"
            }
            1->{
                url += "city"
                params.put("province_code",""+ls[0])
            }
            2->{
                url = ApiEndpoints.getRegionAgentAreaUrl()
                params.put("city_code",""+ls[0])
            }
        }
        NetworkClient.getEngine()?.get(url,params,object : ResponseListener {
            override fun onSuccess(response: String) {
                try{
                    val res:Response4Root? = JSON.parseObject(response,Response4Root::class.java)
                    // Only code 20000 fills the selector; any other code or a parsing exception
                    // leaves its current list as it was.
                    if (res != null && res.code == 20000){
                        val listOf = JSON.parseArray(res.data,DxyAddressItem::class.java)
                        when(type){
                            0->addressView.setPlace(listOf)
                            1->addressView.setPlace(listOf)
                            2->addressView.setPlace(listOf)
                        }
                    }
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
            }

            override fun onError(httpException: HttpException) {
                // Network failures only show a toast and leave the selector's current list
                // unchanged.
                ToastUtils.show(FmApp.instance, R.string.net_server_error,false)
            }
        })
    }

    //协议选择按钮切换
    fun toggleAgreement(){
        if (agreed){
            agreed = false
            binding?.ivSelected?.setImageResource(R.drawable.selected_no)
        }else{
            agreed = true
            binding?.ivSelected?.setImageResource(R.drawable.selected_fill)
        }
    }

    //提交申请
    fun submit(){
        // Completeness of the address is checked before agreement, so an incomplete address gets
        // its message even when agreement is off.
        if (provinceCode != 0L && cityCode != 0L && countyCode != 0L){
            if (!agreed){
                ToastUtils.show(FmApp.instance,"请阅读并同意示例区域代理协议")
                return
            }
            viewModel.submitRegistration(provinceCode,cityCode,countyCode)
        }else{
            ToastUtils.show(FmApp.instance,"请选择完整的地址")
        }
    }

    fun openWaitProcess(){
        // Type 2 is passed to the waiting screen's factory method.
        startFragment(WaitProcessFragment().newInstanceOfType(2))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_agent_register
    }

}
