/*
 * Binds by action to a service in the host package and keeps the IEllaInfoManager proxy it
 * returns, forwarding each IEllaApi call across that binder. The proxy is set only in
 * onServiceConnected and cleared on disconnect. For that reason every call null-checks it and
 * falls back to false, an empty string, an empty list or KEY_NO_INIT. Exceptions from remote calls
 * are logged and swallowed; the Int calls then return KEY_NO_PROCESS instead. init must run and
 * the connection must complete before any call returns real data.
 */
package com.transsion.phonemaster.ella.inner

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import com.transsion.phonemaster.ella.IEllaInfoManager
import com.transsion.phonemaster.ella.PhoneTrafficInfo
import com.transsion.phonemaster.ella.TrafficApi.Companion.KEY_NO_INIT
import com.transsion.phonemaster.ella.TrafficApi.Companion.KEY_NO_PROCESS
import com.transsion.phonemaster.ella.TrafficPlanConfig

class EllaApiImpl : IEllaApi {

    companion object {
        private const val TAG = "EllaApi"
        /**
         * Because this is a compile-time true, log always writes.
         */
        private const val DEBUG = true
        private const val KEY_HOST_PKG = "com.transsion.phonemaster"
        private const val KEY_ACTION = "com.transsion.phonemaster.ella.IEllaInfoManager"
    }

    /**
     * Null until onServiceConnected runs and again after a disconnect; each forwarding method
     * reads it once per call.
     */
    private var ellaInfoManager: IEllaInfoManager? = null

    fun init(context: Context) {
        try {
            log( "init,")
            val intent = Intent(KEY_ACTION)
            intent.setPackage(KEY_HOST_PKG)
            // BIND_AUTO_CREATE lets the system start the service if it is not running. The proxy
            // arrives later through mServiceConnection, not from this call.
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            e.printStackTrace()
            log( "bindService, Exception,", e)
        }
    }

    /**
     * Being lazy, the same ServiceConnection instance serves both bindService and unbindService,
     * which must receive the object that was bound.
     */
    private val mServiceConnection: ServiceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName,
                service: IBinder
            ) {
                // asInterface wraps the raw binder so that the AIDL methods can be called on it.
                ellaInfoManager = IEllaInfoManager.Stub.asInterface(service)
                Log.i(TAG, "onServiceConnected, name:$name")
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Later calls take their fallback path until the system reconnects and
                // onServiceConnected sets the proxy again.
                ellaInfoManager = null
                Log.e(TAG, "onServiceDisconnected, name:$name")
            }
        }
    }

    fun release(context: Context) {
        try {
            log( "release,")
            // Android throws IllegalArgumentException here if the connection is not bound, for
            // example when release runs before init or runs twice; the catch absorbs it.
            context.unbindService(mServiceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
            log( "unbindService, Exception,", e)
        }
    }

    override fun hasTrafficPermission(): Boolean {
        var hasTrafficPermission = false
        try {
            // The safe call yields null when not connected and the elvis turns that into false, so
            // false covers both no permission and no connection.
            hasTrafficPermission = ellaInfoManager?.hasTrafficPermission() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            log( "hasTrafficPermission, Exception,", e)
        }
        return hasTrafficPermission
    }

    override fun isSetTrafficPlan(): Boolean {
        var isSetTrafficPlan = false
        try {
            isSetTrafficPlan = ellaInfoManager?.isSetTrafficPlan() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            log( "isSetTrafficPlan, Exception,", e)
        }
        return isSetTrafficPlan
    }

    override fun getTrafficPlanSetLink(): String {
        var trafficPlanSetLink = ""
        try {
            // Kotlin property syntax calls the interface's getTrafficPlanSetLink().
            trafficPlanSetLink = ellaInfoManager?.trafficPlanSetLink ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            log( "getTrafficPlanSetLink, Exception,", e)
        }
        return trafficPlanSetLink
    }

    override fun getTrafficInfo(): List<PhoneTrafficInfo> {
        var trafficInfo = listOf<PhoneTrafficInfo>()
        try {
            trafficInfo = ellaInfoManager?.trafficInfo ?: listOf()
        } catch (e: Exception) {
            e.printStackTrace()
            log( "getTrafficInfo, Exception,", e)
        }
        return trafficInfo
    }

    override fun setTrafficPlan(config: TrafficPlanConfig): Int {
        // Example: with no connection the result stays KEY_NO_INIT (-6); if the remote call
        // throws, the catch overwrites it with KEY_NO_PROCESS (-5); otherwise the service's own
        // code is returned unchanged.
        var result = KEY_NO_INIT
        try {
            result = ellaInfoManager?.setTrafficPlan(config) ?: KEY_NO_INIT
        } catch (e: Exception) {
            e.printStackTrace()
            log( "setTrafficPlan, Exception,", e)
            result = KEY_NO_PROCESS
        }
        return result
    }

    override fun openSaveTraffic(): Int {
        var result = KEY_NO_INIT
        try {
            result = ellaInfoManager?.openSaveTraffic() ?: KEY_NO_INIT
        } catch (e: Exception) {
            e.printStackTrace()
            log( "openSaveTraffic, Exception,", e)
            result = KEY_NO_PROCESS
        }
        return result
    }

    override fun closeSaveTraffic(): Int {
        var result = KEY_NO_INIT
        try {
            result = ellaInfoManager?.closeSaveTraffic() ?: KEY_NO_INIT
        } catch (e: Exception) {
            e.printStackTrace()
            log( "closeSaveTraffic, Exception,", e)
            result = KEY_NO_PROCESS
        }
        return result
    }

    override fun openNetSpeedShow(): Int {
        var result = KEY_NO_INIT
        try {
            result = ellaInfoManager?.openNetSpeedShow() ?: KEY_NO_INIT
        } catch (e: Exception) {
            e.printStackTrace()
            log( "openNetSpeedShow, Exception,", e)
            result = KEY_NO_PROCESS
        }
        return result
    }

    override fun closeNetSpeedShow(): Int {
        var result = KEY_NO_INIT
        try {
            result = ellaInfoManager?.closeNetSpeedShow() ?: KEY_NO_INIT
        } catch (e: Exception) {
            e.printStackTrace()
            log( "closeNetSpeedShow, Exception,", e)
            result = KEY_NO_PROCESS
        }
        return result
    }

    override fun setWifiRule(isOpen: Boolean, uids: IntArray): Boolean {
        var result = false
        try {
            // false is returned alike for a missing connection, a thrown exception or the service
            // reporting failure.
            result = ellaInfoManager?.setWifiRule(isOpen, uids) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            log( "setWifiRule, Exception,", e)
        }
        return result
    }

    override fun setMobileRule(isOpen: Boolean, uids: IntArray): Boolean {
        var result = false
        try {
            result = ellaInfoManager?.setMobileRule(isOpen, uids) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            log( "setMobileRule, Exception,", e)
        }
        return result
    }

    /**
     * With a throwable the message goes out at error level with its stack trace; without one it
     * goes out at verbose level.
     */
    private fun log(content: String, throwable: Throwable? = null) {
        if (DEBUG) {
            if (null != throwable) {
                Log.e(TAG, content, throwable)
            } else {
                Log.v(TAG, content)
            }
        }
    }
}
