/*
 * Backs the fan-center screen with data-binding string fields and click handlers that turn into
 * navigation on the held FansCenterFragment. The fragment reference comes from the constructor, is
 * replaced in onCreate by the lifecycle owner, and is cleared in onDestroy. Each fragment call
 * uses a safe call, so handlers do nothing while no fragment is held. Every handler first asks
 * ClickGuard whether the click is rapid; if it is, the handler shows the reclick toast instead of
 * acting. showExitDialog builds a custom dialog, and its confirm button opens the exit page.
 */
package com.tordatec.gzhc.fm.fans.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import android.view.View
import android.widget.TextView
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.fans.FansCenterFragment
import com.tordatec.gzhc.fm.fans.FansDetailsFragment
import com.tordatec.gzhc.fm.fans.FansExitFragment
import com.tordatec.gzhc.fm.fans.FansMerchantFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 粉丝中心 ViewModel
 */
class FansCenterViewModel(fragment: FansCenterFragment?) : BaseViewModel() {

    /**
     * Every navigation call goes through this nullable reference, so the constructor argument,
     * onCreate and onDestroy together decide whether actions take effect.
     */
    private var centerFragment = fragment

    /**
     * These bound fields start as empty strings, and no code in this class writes to them.
     */
    val fansCount = ObservableField<String>("")
    val fansLevel = ObservableField<String>("")
    val fansPoints = ObservableField<String>("")
    val fansNotice = ObservableField<String>("")
    val fansRank = ObservableField<String>("")
    val fansTitle = ObservableField<String>("")

    override fun onCreate(owner: LifecycleOwner) {
        // The as? cast yields null when the owner is not a FansCenterFragment, and that null
        // overwrites the fragment passed to the constructor.
        centerFragment = owner as? FansCenterFragment
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After this, every handler reaches its fragment call and skips it.
        centerFragment = null
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    fun openMerchant() {
        if (!ClickGuard.isRapidClick()) {
            // A new FansMerchantFragment is pushed with start on the held fragment.
            centerFragment?.start(FansMerchantFragment().newInstance())
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

    fun openFansCode() {
        if (!ClickGuard.isRapidClick()) {
            // Opening the code page is delegated to the fragment's openCodeFragment.
            centerFragment?.openCodeFragment()
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

    fun openLogistics() {
        if (!ClickGuard.isRapidClick()) {
            centerFragment?.openLogistics()
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

    fun openDetails() {
        if (!ClickGuard.isRapidClick()) {
            centerFragment?.start(FansDetailsFragment().newInstance())
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
        }
    }

    fun showExitDialog() {
        // The guard is inverted here, so a rapid click shows the toast and returns before any
        // dialog is built.
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.instance.getString2(R.string.toast_reclick)
            )
            return
        }
        // The dialog's context is taken from the held fragment at the moment of the click.
        val dialog = QMUIDialog.CustomDialogBuilder(centerFragment?.context)
            .setLayout(R.layout.dialog_exit_club).create()
        // Both lookups use !!, so dialog_exit_club must contain tv_dismiss and tv_confirm views or
        // this throws.
        dialog.findViewById<TextView>(R.id.tv_dismiss)!!.setOnClickListener(DismissDialogClickListener(dialog))
        dialog.findViewById<QMUIRoundButton>(R.id.tv_confirm)!!
            .setOnClickListener {
                // Confirm pushes the exit page first, then closes the dialog.
                centerFragment?.start(FansExitFragment().newInstance())
                dialog.dismiss()
            }
        dialog.show()
    }

    /**
     * Holds the dialog it was built for and only dismisses that one instance.
     */
    private class DismissDialogClickListener(val dialog: QMUIDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

}
