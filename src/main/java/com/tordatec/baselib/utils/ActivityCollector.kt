/*
 * Tracks activities in one process-wide map keyed by class simple name, so a later call can finish
 * and drop them.
 */
package com.tordatec.baselib.utils

import android.app.Activity

object ActivityCollector {
    private val activities : HashMap<String, Activity> = HashMap()

    fun addActivity(activity: Activity ){
        activity.apply {
            // A second instance of the same class replaces the earlier entry.
            activities[this.javaClass.simpleName] = this
        }
    }

    fun finishActivity(activity: Activity ){
        activity.apply {
            if(activities.containsKey(this.javaClass.simpleName) ){
                // Finishes the stored instance for that name, which may be a newer one than the
                // argument.
                activities[this.javaClass.simpleName]!!.finish()
                activities.remove(this.javaClass.simpleName)
            }
        }
    }
}
