/*
 * Lets the user add a new delivery address or edit an existing one, then posts it to the server.
 * The fragment's `type` argument selects the mode: 1 for add, 2 for edit, where a JSON-encoded
 * `AddressBean` fills the form. The form's data sits in `AddOrEditAddrViewModel` observable fields
 * that the layout binding reads. Picking a region opens a dialog whose province, city and area
 * levels load one after another from the region endpoint, and the chosen codes are kept in this
 * fragment. `saveAddress` validates the fields, builds a signed `AddressBean` and posts it to the
 * add or update URL.
 */
package com.tordatec.gzhc.fm.common

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.AddressEditBinding
import com.tordatec.gzhc.fm.common.vm.AddOrEditAddrViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.common.AddressBean
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.widget.SwitchButton
import com.tordatec.gzhc.fm.widget.picker.AddressSelector
import com.tordatec.gzhc.fm.widget.picker.DxyAddressItem
import com.tordatec.gzhc.fm.widget.picker.OnAddressItemClickListener
import com.tordatec.gzhc.fm.widget.picker.PlaceInterface
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils

/**
 * 新增地址、编辑地址
 */
class AddOrEditAddrFragment : BaseFFragment<AddressEditBinding>() {

    /**
     * Mode flag read from the arguments in `initData`: 2 means edit (title, form filling and
     * update URL), anything else is treated as add when saving.
     */
    private var type: Int = 1
    /**
     * View id of the currently selected tag radio button, or 0 when no tag is selected;
     * `bindTagClick` compares against it to detect a second click on the same tag.
     */
    private var selectedTagId = 0

    /**
     * The factory hands this fragment to the view model's constructor, so `obtainViewModel` needs
     * a custom factory rather than the default no-argument one.
     */
    private val viewModelLazy = lazy {
        obtainViewModel(AddOrEditAddrViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AddOrEditAddrViewModel(this@AddOrEditAddrFragment) as T
            }
        }) as AddOrEditAddrViewModel
    }

    private val viewModel by viewModelLazy

    /**
     * Packs the mode and the optional JSON address into the new fragment's arguments; `data` is
     * only read when `addrType` is 2.
     */
    fun newInstance(addrType: Int, data: String?): AddOrEditAddrFragment {
        val b = Bundle()
        b.putInt("type", addrType)
        b.putString("data", data)
        val fragment = AddOrEditAddrFragment()
        fragment.arguments = b
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_or_edit_addr
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Binding the view model and a lifecycle owner lets the layout follow changes to the
        // observable fields; the observer added here is removed again in `onDestroy`.
        mBinding?.setViewModel(viewModel)
        mBinding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
        // `Bundle.getInt` returns 0 for a missing key, so the exception only fires when there is
        // no arguments bundle at all.
        type = arguments?.getInt("type") ?: throw NullPointerException()
        initView()
    }

    /**
     * Tag buttons must be wired before `fillForm` runs, because `fillForm` triggers their click
     * listeners to restore the saved tag.
     */
    private fun initView() {
        setupTopBar()

        setupRadioButtons()

        mBinding?.nameInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (s == null) throw NullPointerException()

                // 姓名最多保留 8 个字符
                if (s.length > 8) {
                    // `viewModel.phone` is the field holding the receiver's name here (see
                    // `fillForm` and `saveAddress`); writing a cut-down value back to it trims
                    // input of, say, 10 characters to the first 8, and the cursor is moved to the
                    // end.
                    viewModel.phone.set(s.subSequence(0, 8).toString())
                    mBinding?.nameInput?.setSelection(8)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        mBinding?.defaultSwitch?.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, z: Boolean) {
                Log.e("TAG", "isChecked: $z")
                // The switch state is copied into `isDefault`, which `saveAddress` turns into
                // `used` = 1 or 0.
                viewModel.isDefault.set(z)
            }
        })

        if (type == 2) {
            fillForm()
        }
    }

    private fun setupTopBar() {
        when (type) {
            1 -> mBinding?.topBar?.setTitle(getString(R.string.add_receive_address))
            2 -> mBinding?.topBar?.setTitle(getString(R.string.edit_receive_address))
        }

        mBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener { goBack() }

        // The Save text button on the top bar starts saving through the view model's
        // `onClickSave`.
        val tvFinish = mBinding?.topBar?.addRightTextButton(getString(R.string.save), R.id.tv_finish)
        tvFinish?.setTextColor(ResourceHelper.getColor(R.color.price_red))
        tvFinish?.setOnClickListener { viewModel.onClickSave() }
    }

    private fun fillForm() {
        // View-model fields are filled from the bean as follows: `name` gets the id, `phone` the
        // receiver name, `detail` the phone number, `area` the region text and `zipCode` the
        // detailed address; `saveAddress` reads them back in the same way.
        val addressBean = JSON.parseObject(arguments?.getString("data"), AddressBean::class.java)
        viewModel.name.set(addressBean.id)
        viewModel.phone.set(addressBean.name)
        viewModel.detail.set(addressBean.tel)
        viewModel.area.set(addressBean.info)
        // The region codes are kept as strings in the bean; `toLong` throws
        // `NumberFormatException` if any of them is not numeric.
        areaCode = addressBean.area.toLong()
        cityCode = addressBean.city.toLong()
        provinceCode = addressBean.province.toLong()
        viewModel.zipCode.set(addressBean.detail)
        if (addressBean.isDefaults) {
            mBinding?.defaultSwitch?.toggle(true)
        }


        // `setChecked` alone does not fire the click listener, so `callOnClick` follows it to
        // update `selectedTagId`, the tag text and the highlight colour. A tag that matches none
        // of the four strings leaves no tag selected.
        val tag = addressBean.tag
        if (tag == ResourceHelper.getString2(R.string.tag_home)) {
            mBinding?.homeRadio?.setChecked(true)
            mBinding?.homeRadio?.callOnClick()
        } else if (tag == ResourceHelper.getString2(R.string.tag_school)) {
            mBinding?.schoolRadio?.setChecked(true)
            mBinding?.schoolRadio?.callOnClick()
        } else if (tag == ResourceHelper.getString2(R.string.tag_company)) {
            mBinding?.companyRadio?.setChecked(true)
            mBinding?.companyRadio?.callOnClick()
        } else if (tag == ResourceHelper.getString2(R.string.tag_department)) {
            mBinding?.departmentRadio?.setChecked(true)
            mBinding?.departmentRadio?.callOnClick()
        }
    }

    private fun setupRadioButtons() {
        // The `!!` assumes the binding already exists when `initView` runs.
        bindTagClick(mBinding?.homeRadio!!)
        bindTagClick(mBinding?.schoolRadio!!)
        bindTagClick(mBinding?.companyRadio!!)
        bindTagClick(mBinding?.departmentRadio!!)
    }

    /**
     * Clicking a new tag selects it and stores its text in `viewModel.address`; clicking the
     * selected tag again deselects it. For example, clicking home sets `selectedTagId` to home's
     * id and turns its text white, and a second click sets it back to 0, clears the group and
     * empties the text.
     */
    private fun bindTagClick(button: RadioButton) {
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // All tags are greyed first, so at most the newly chosen tag is white afterwards.
                resetTagColors()
                // 再次点击已选中的标签则取消选择
                if (selectedTagId == v.id) {
                    selectedTagId = 0
                    mBinding?.tagGroup?.clearCheck()
                    viewModel.address.set("")
                } else {
                    selectedTagId = v.id
                    viewModel.address.set(button.text.toString())
                    button.setTextColor(ResourceHelper.getColor(R.color.white))
                }
            }
        })
    }

    private fun resetTagColors() {
        mBinding?.homeRadio?.setTextColor(ResourceHelper.getColor(R.color.text_grey))
        mBinding?.schoolRadio?.setTextColor(ResourceHelper.getColor(R.color.text_grey))
        mBinding?.companyRadio?.setTextColor(ResourceHelper.getColor(R.color.text_grey))
        mBinding?.departmentRadio?.setTextColor(ResourceHelper.getColor(R.color.text_grey))
    }

    /**
     * Region codes chosen in the picker or loaded by `fillForm`; they stay 0 until set and are
     * sent as strings when saving.
     */
    private var provinceCode: Long = 0L
    private var cityCode: Long = 0L
    private var areaCode: Long = 0L
    /**
     * Created in `onSelectAddress`; `loadRegionList` writes to it, so it must only run after the
     * picker has been inflated.
     */
    private lateinit var mAddressView: AddressSelector

    fun onSelectAddress() {
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.showError(FmApp.instance, "网络连接已断开")
            return
        }

        val selectDialog = Dialog(_mActivity, R.style.BottomDialog)

        // The root is passed only so the layout params can be resolved; `false` keeps the view
        // detached until the dialog takes it.
        val contentView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_pop_pickaddress_picker, mBinding?.root as ViewGroup, false)
        mAddressView = contentView.findViewById<AddressSelector>(R.id.apvAddress)!!

        // Provinces are loaded as soon as the picker exists so the first tab has items.
        loadRegionList(0)

        mAddressView.setOnItemClickListener(object : OnAddressItemClickListener {
            override fun itemClick(value: AddressSelector, pi: PlaceInterface, index: Int) {
                // `index` is the picker level. Each level stores its code, empties the list and
                // loads the next level. The area label is rebuilt so it always reads "province
                // city area", separated by spaces.
                when (index) {
                    0 -> {
                        viewModel.area.set(pi.name)
                        mBinding?.saveView?.setText(viewModel.area.get())
                        provinceCode = pi.code
                        mAddressView.setPlace(ArrayList())
                        loadRegionList(1, provinceCode)
                    }

                    1 -> {
                        // Only the part before the first space is kept, so picking a city again
                        // after "P C1" gives "P C2" instead of "P C1 C2".
                        viewModel.area.set(viewModel.area.get()!!.split(" ")[0] + " " + pi.name)
                        mBinding?.saveView?.setText(viewModel.area.get())
                        cityCode = pi.code
                        mAddressView.setPlace(ArrayList())
                        loadRegionList(2, cityCode)
                    }

                    2 -> {
                        viewModel.area.set(viewModel.area.get() + " " + pi.name)
                        mBinding?.saveView?.setText(viewModel.area.get())
                        areaCode = pi.code
                        // Picking an area finishes the selection and closes the dialog.
                        if (selectDialog.isShowing) selectDialog.dismiss()
                    }
                }
            }
        })
        mAddressView.setOnTabSelectedListener(object : AddressSelector.OnTabSelectedListener {
            override fun onTabSelected(tabLayout: AddressSelector, tab: AddressSelector.Tab) {
                // Switching tabs reloads that level using the stored parent code, so the city and
                // area tabs depend on `provinceCode` and `cityCode` being set earlier.
                when (tab.index) {
                    0 -> loadRegionList(0)
                    1 -> loadRegionList(1, provinceCode)
                    2 -> loadRegionList(2, cityCode)
                }
            }

            override fun onTabReselected(tabLayout: AddressSelector, tab: AddressSelector.Tab) {}
        })

        selectDialog.setContentView(contentView)
        selectDialog.show()

    }

    fun saveAddress() {
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.showWarning(FmApp.instance, "网络连接已断开")
            return
        }

        // The stored user for the current account supplies `random_str`, which is used for
        // signing; without it the user is sent to login, popping the stack back to `MainFragment`.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startAndPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }


        val name = viewModel.phone.get()
        val phone = viewModel.detail.get()
        val region = viewModel.area.get()
        val detail = viewModel.zipCode.get()

        // Checks run in form order and stop at the first failure with a warning toast, so only one
        // problem is reported per tap.
        if (name.isNullOrEmpty()) {
            ToastUtils.showWarning(FmApp.instance, "请收货人输入姓名")
            return
        }
        if (phone.isNullOrEmpty()) {
            ToastUtils.showWarning(FmApp.instance, "请输入收货人联系方式")
            return
        }
        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showWarning(FmApp.instance, "请输入正确的联系方式")
            return
        }
        if (region.isNullOrEmpty()) {
            ToastUtils.showWarning(FmApp.instance, "请选择所在地区")
            return
        }
        // A complete region has three space-separated parts; "P C" splits into 2, so it is
        // rejected.
        if (region.split(" ").size<3){
            ToastUtils.showWarning(FmApp.instance, "请选择完整地区")
            return
        }
        if (detail.isNullOrEmpty()) {
            ToastUtils.showWarning(FmApp.instance, "请输入详细的地址描述")
            return
        }

        val address = AddressBean()
        address.account_id = AppStorage.getAccountId()
        address.area = areaCode.toString()
        address.province = provinceCode.toString()
        address.detail = detail
        address.name = name
        address.tel = phone
        address.city = cityCode.toString()
        address.info = region
        // The default switch is sent as 1 or 0 in `used`.
        address.used = if (viewModel.isDefault.get() == true) 1 else 0

        val url: String

        // Edit mode sends the stored id to the update URL; add mode leaves `id` unset and posts to
        // the address list URL.
        if (type == 2) {
            address.id = viewModel.name.get()
            url = ApiEndpoints.getAddressUpdateUrl()
        } else {
            url = ApiEndpoints.getAddressListUrl()
        }

        // Signing runs after every field, including `id` in edit mode, has been assigned, so it
        // sees the final object.
        address.sign = ApiSigner.signObject(user.random_str, address)


        val request = ApiSigner.createRequestForUser(user)

        val engine = NetworkClient.getEngine()
        // If no network engine is available, the save does nothing and shows nothing.
        if (engine != null) {
            engine.post(url, address.toString(), request, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // 20000 is the success code; any other code shows the server's `msg`, or the
                    // generic server-error text when that is null.
                    if (root?.code == 20000) {
                        if (type == 2) {
                            ToastUtils.show(FmApp.instance, "修改成功")
                        } else {
                            ToastUtils.show(FmApp.instance, "添加成功")
                        }
                        goBack()
                    } else {
                        ToastUtils.show(FmApp.instance, root?.msg ?: getString(R.string.net_server_error))
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
                }
            })
        }
    }

    /**
     * Request code 1000 ties the phone-contact pick to the check in `onActivityResult`.
     */
    fun startContactPicker() {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            val contactUri = data.data
            if (contactUri != null) {
                val contact = readContact(contactUri)
                if (contact != null) {
                    val name = contact[0]
                    val phone = contact[1]
                    // The contact's display name goes to the name field (`phone`) and the
                    // normalized number to the phone field (`detail`).
                    viewModel.phone.set(name)
                    viewModel.detail.set(FormatUtils.normalizePhoneNumber(phone!!))
                }
            }
        }
    }

    /**
     * Reads the `display_name` and `data1` columns from the first row of the picked contact and
     * returns them as [name, number], or null when the query gives no row.
     */
    private fun readContact(contactUri: Uri): Array<String?>? {
        val cursor = _mActivity.contentResolver.query(contactUri, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val contactName = cursor.getString(cursor.getColumnIndex("display_name"))
            val contactPhone = cursor.getString(cursor.getColumnIndex("data1"))
            cursor.close()
            val contact = arrayOfNulls<String>(2)
            contact[0] = contactName
            contact[1] = contactPhone
            return contact
        }
        return null
    }

    /**
     * Levels 0, 1 and 2 fetch provinces, cities and areas. Levels 1 and 2 read `namCode[0]` as the
     * parent code, so they must be called with one. Any other level leaves the URL as the bare
     * base.
     */
    private fun loadRegionList(level: Int, vararg namCode: Long) {
        var url = ApiEndpoints.getRegionUrl()
        val param = HashMap<String, String>()
        when (level) {
            0 -> url += "province"
            1 -> {
                url += "city"
                param["province_code"] = "" + namCode[0]
            }
            2 -> {
                url += "area"
                param["city_code"] = "" + namCode[0]
            }
        }
        val engine = NetworkClient.getEngine()
        if (engine != null) {
            engine.get(url, param, object : ResponseListener {
                override fun onSuccess(response: String) {
                    try {
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        // On code 20000, `data` is parsed as a list of `DxyAddressItem` and
                        // replaces the picker's current list. Parse errors are caught and only
                        // printed, which leaves the list as it was.
                        if (root.code == 20000) {
                            val list = JSON.parseArray(root.data, DxyAddressItem::class.java)
                            when (level) {
                                0, 1, 2 -> mAddressView.setPlace(list)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
                }
            })
        }
    }

    /**
     * Removes the lifecycle observer added in `initData` and hides the soft keyboard when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
        KeyboardUtils.hideSoftInput(_mActivity)
    }

    companion object {
    }
}
