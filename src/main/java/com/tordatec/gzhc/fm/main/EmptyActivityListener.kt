/*
 * A login listener that ignores both outcomes, for callers that need no follow-up.
 */
package com.tordatec.gzhc.fm.main

internal class EmptyActivityListener : MainActivity.LoginListener {
    override fun onSuccess() {

    }

    override fun onFailure() {

    }

}
