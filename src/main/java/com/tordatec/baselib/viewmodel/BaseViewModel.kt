/*
 * Base view model that also observes lifecycle events and keeps a concurrent map of LiveData by
 * key, emptied when cleared.
 */
package com.tordatec.baselib.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.LiveData
import com.tordatec.baselib.interfaces.ILifecycle
import java.util.concurrent.ConcurrentHashMap

abstract class BaseViewModel: ViewModel(), ILifecycle{
    private val liveDataMap = ConcurrentHashMap<String, LiveData<*>?>()

    override fun onCleared() {
        super.onCleared()
        liveDataMap.clear()
    }
}
