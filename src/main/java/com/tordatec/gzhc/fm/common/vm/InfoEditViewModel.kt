/*
 * Supplies the profile-editing screen with the current user's avatar, nickname, sex, birthday and
 * signature, and forwards each row's click to InfoEditFragment. loadUserInfo reads the locally
 * stored User for the current account id, copies its values into the bindable fields and pushes
 * the avatar image into the fragment's binding. Click handlers are throttled through ClickGuard
 * and show a re-click toast instead of acting on rapid taps. The fragment reference is replaced in
 * onCreate and cleared in onDestroy.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.AddressListFragment
import com.tordatec.gzhc.fm.common.InfoEditFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.toast.ToastUtils

/**
 *
 * InfoEditViewModel InfoEditFragment 的 ViewModel
 *
 */
class InfoEditViewModel(info: InfoEditFragment?) : BaseViewModel() {

    private var fragment: InfoEditFragment? = info

    /**
     * Holds the result of the last loadUserInfo lookup, and is null when no record matches the
     * account id.
     */
    private var user: User? = null

    // 头像
    val avatar = ObservableField<String>("")

    // 昵称
    val nickname = ObservableField<String>("未填写")

    // 性别
    val sex = ObservableField<String>("未填写")

    // 生日
    val birthday = ObservableField<String>("未填写")

    // 简介
    val signature = ObservableField<String>("")

    /**
     * The fields start as the placeholder 未填写, and only non-empty nickname and birthday values
     * overwrite it, so a user with no nickname still shows the placeholder. Sex maps 0, 1 and 2 to
     * 保密, 男 and 女, and any other value leaves the previous text. For example, sex 2 with a null
     * birthday yields 女 and 未填写.
     */
    fun loadUserInfo() {
        run {
            user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
            if (user != null) {
                if (!user!!.nickname.isNullOrEmpty()) {
                    nickname.set(user!!.nickname)
                }
                when (user!!.sex) {
                    0 -> sex.set("保密")
                    1 -> sex.set("男")
                    2 -> sex.set("女")
                }
                if (!user!!.birthday.isNullOrEmpty()) {
                    birthday.set(user!!.birthday)
                }
                // The avatar string is copied even when null or empty, but the image is loaded
                // only when the string has content. fragment!! throws if this runs while no
                // fragment is held.
                avatar.set(user!!.avatar)
                if (!user!!.avatar.isNullOrEmpty()) {
                    ImageLoaderManager
                            .newBuilder(fragment!!.requireActivity())
                            .setUrl(user!!.avatar)
                            .setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img)
                            .into(fragment?.binding?.avatarImage)
                }
            }
        }
    }

    fun onClickAvatar() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.pickAvatar()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickNickname() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.showNicknameDialog(1)
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickSex() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.showGenderDialog()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickBirthday() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.showDatePicker()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun onClickAddress() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(AddressListFragment().newInstance(1))
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        fragment = owner as? InfoEditFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

}
