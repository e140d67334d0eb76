/*
 * Pairs a mutable Int icon with a mutable name for each item.
 */
package com.tordatec.gzhc.fm.model.main

class HomeItem(var icon: Int, var name: String)
