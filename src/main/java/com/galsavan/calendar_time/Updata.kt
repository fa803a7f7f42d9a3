/*
 * Holds a Context for a connectivity check: the private hasNetwork asks ConnectivityManager for
 * its active network and reports whether one exists.
 */
package com.galsavan.calendar_time

import android.content.Context
import android.net.ConnectivityManager

class Updata(private val context: Context) {
    /**
     * 判断是否有网络连接
     * @return true:有网络 false :没有网络
     */
   private  fun hasNetwork():Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetwork != null
    }

}
