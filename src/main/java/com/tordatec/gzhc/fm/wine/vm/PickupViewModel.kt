/*
 * Holds the pickup form's state as data-binding observables that a bound layout can observe. Every
 * text field starts empty. Beyond this state, the view model only keeps a fragment reference,
 * which it drops in onDestroy.
 */
package com.tordatec.gzhc.fm.wine.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import android.databinding.ObservableInt
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.wine.PickupFragment

class PickupViewModel(private var fragment: PickupFragment?) : BaseViewModel() {
    val pickupCode = ObservableField<String>("")
    val pickupName = ObservableField<String>("")
    val pickupPhone = ObservableField<String>("")
    val pickupAddress = ObservableField<String>("")
    val pickupTime = ObservableField<String>("")
    /**
     * The quantity starts at 1 rather than 0.
     */
    val pickupCount = ObservableInt(1)
    val pickupRemark = ObservableField<String>("")
    val price = ObservableField<String>("")
    val total = ObservableField<String>("")

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cleared so the view model no longer references the fragment once its lifecycle ends.
        fragment = null
    }

}
