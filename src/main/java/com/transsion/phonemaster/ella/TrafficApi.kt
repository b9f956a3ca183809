/*
 * Provides a process-wide facade whose methods all forward to a single lazily created EllaApiImpl.
 * Callers get the IEllaApi operations plus init and release. The companion holds the integer
 * status codes that the Int-returning operations pass back; EllaApiImpl itself produces
 * KEY_NO_INIT and KEY_NO_PROCESS. Call init before the other methods and release when done,
 * because every result comes from a bound remote service.
 */
package com.transsion.phonemaster.ella

import android.content.Context

import androidx.annotation.Keep

import com.transsion.phonemaster.ella.inner.EllaApiImpl
import com.transsion.phonemaster.ella.inner.IEllaApi

@Keep
class TrafficApi : IEllaApi {

    companion object {
        /**
         * Zero means success and every failure code is negative, so callers can test result < 0.
         */
        const val KEY_SUCCESS = 0
        const val KEY_FAILED = -1
        const val KEY_ERROR_NOT_PERMISSION = -2
        const val KEY_ERROR_NOT_SIM = -3
        const val KEY_ERROR_SIM_INDEX = -4
        const val KEY_NO_PROCESS = -5
        const val KEY_NO_INIT = -6

        @JvmStatic
        fun getInstance(): TrafficApi = sInstance

        /**
         * SYNCHRONIZED lazy makes concurrent first calls to getInstance share one TrafficApi.
         */
        private val sInstance: TrafficApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TrafficApi()
        }
    }

    /**
     * Each TrafficApi owns its own EllaApiImpl and service connection, so init and release must be
     * called on the same instance.
     */
    private val mEllaApiImpl: EllaApiImpl by lazy {
        EllaApiImpl()
    }


    /**
     * Binding completes asynchronously, so calls made right after init return fallback values
     * until the service connects.
     */
    fun init(context: Context) {
        mEllaApiImpl.init(context)
    }

    fun release(context: Context) {
        mEllaApiImpl.release(context)
    }

    override fun hasTrafficPermission(): Boolean {
        return mEllaApiImpl.hasTrafficPermission()
    }

    override fun isSetTrafficPlan(): Boolean {
        return mEllaApiImpl.isSetTrafficPlan()
    }

    override fun getTrafficPlanSetLink(): String {
        return mEllaApiImpl.getTrafficPlanSetLink()
    }

    override fun getTrafficInfo(): List<PhoneTrafficInfo> {
        return mEllaApiImpl.getTrafficInfo()
    }

    override fun setTrafficPlan(config: TrafficPlanConfig): Int {
        return mEllaApiImpl.setTrafficPlan(config)
    }

    override fun openSaveTraffic(): Int {
        return mEllaApiImpl.openSaveTraffic()
    }

    override fun closeSaveTraffic(): Int {
        return mEllaApiImpl.closeSaveTraffic()
    }

    override fun openNetSpeedShow(): Int {
        return mEllaApiImpl.openNetSpeedShow()
    }

    override fun closeNetSpeedShow(): Int {
        return mEllaApiImpl.closeNetSpeedShow()
    }

    override fun setWifiRule(isOpen: Boolean, uids: IntArray): Boolean {
        return mEllaApiImpl.setWifiRule(isOpen, uids)
    }

    override fun setMobileRule(isOpen: Boolean, uids: IntArray): Boolean {
        return mEllaApiImpl.setMobileRule(isOpen, uids)
    }

}
