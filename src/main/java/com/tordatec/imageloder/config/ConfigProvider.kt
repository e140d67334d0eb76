/*
 * Declares an interface with no members except an empty companion object.
 */
package com.tordatec.imageloder.config

interface ConfigProvider {
    companion object
}
