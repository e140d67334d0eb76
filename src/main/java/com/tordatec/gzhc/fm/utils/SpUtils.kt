package com.tordatec.gzhc.fm.utils

import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/***
 *
 * Sharedpreference数据储存
 *
 *
 */

object SpUtils {

    /**
     * All values go to the private "common" file. Double is stored as its string form, so read it
     * back with a String default and parse it. Other types write nothing, though the editor is
     * still applied.
     */
    fun put(context: Context, key: String, any: Any) {
        val sp = context.applicationContext.getSharedPreferences("common", Context.MODE_PRIVATE)
        val edit = sp.edit()
        if (any is Int) {
            edit.putInt(key, any)
        } else if (any is Boolean) {
            edit.putBoolean(key, any)
        } else if (any is Float) {
            edit.putFloat(key, any)
        } else if (any is Long) {
            edit.putLong(key, any)
        } else if (any is Double) {
            edit.putString(key,  any.toString())
        } else if (any is String) {
            edit.putString(key, any)
        }
        EditorApplier.applyEditor(edit)
    }

    /**
     * The default's type picks the getter. A key stored with another type makes SharedPreferences
     * throw ClassCastException. Unsupported default types return an empty string.
     */
    operator fun get(context: Context, key: String, defaultObject: Any): Any {
        val sp = context.applicationContext.getSharedPreferences("common", Context.MODE_PRIVATE)
        return when (defaultObject) {
            is String -> {
                sp.getString(key, defaultObject)!!
            }
            is Int -> {
                sp.getInt(key, defaultObject)
            }
            is Boolean -> {
                sp.getBoolean(key, defaultObject)
            }
            is Float -> {
                sp.getFloat(key, defaultObject)
            }
            is Long -> {
                sp.getLong(key, defaultObject)
            }
            else -> {
                ""
            }
        }
    }

    fun clear(context: Context) {
        val sp = context.applicationContext.getSharedPreferences("common", Context.MODE_PRIVATE)
        val edit = sp.edit()
        // Removes every key in "common", not just those written here.
        edit.clear()
        EditorApplier.applyEditor(edit)
    }

    private object EditorApplier {
        /**
         * Resolved once, when this object is first initialised.
         */
        private val applyMethod: Method? = findApplyMethod()

        private fun findApplyMethod(): Method? {
            try {
                val clz = SharedPreferences.Editor::class.java
                return clz.getMethod("apply")
            } catch (e: NoSuchMethodException) {
            }

            return null
        }

        /**
         * Prefers asynchronous apply(). It falls back to blocking commit() only when apply wasn't
         * found or invoking it threw one of the caught exceptions.
         */
        fun applyEditor(editor: SharedPreferences.Editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
                // ignore
            } catch (e: IllegalAccessException) {
                // ignore
            } catch (e: InvocationTargetException) {
                // ignore
            }

            editor.commit()
        }
    }


}
