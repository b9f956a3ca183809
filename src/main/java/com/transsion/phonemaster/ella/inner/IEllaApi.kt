package com.transsion.phonemaster.ella.inner

import com.transsion.phonemaster.ella.PhoneTrafficInfo
import com.transsion.phonemaster.ella.TrafficPlanConfig

/**
 * Contract shared by the public facade and the binder-backed client. Int results are
 * TrafficApi.KEY_ codes, and Boolean results are false whenever the call could not reach the host.
 */
interface IEllaApi {
    fun hasTrafficPermission(): Boolean
    fun isSetTrafficPlan(): Boolean
    fun getTrafficPlanSetLink(): String

    /**
     * 获取流量信息
     * @return 流量信息
     */
    fun getTrafficInfo(): List<PhoneTrafficInfo>

    /**
     * 流量套餐设置
     *
     * @param config
     * @return TrafficApi.KEY_XXX
     */
    fun setTrafficPlan(config: TrafficPlanConfig): Int

    /**
     * 打开流量节省模式
     *
     * @return TrafficApi.KEY_XXX
     */
    fun openSaveTraffic(): Int

    /**
     * 关闭流量节省模式
     *
     * @return TrafficApi.KEY_XXX
     */
    fun closeSaveTraffic(): Int

    /**
     * 打开网速展示
     *
     * @return TrafficApi.KEY_XXX
     */
    fun openNetSpeedShow(): Int

    /**
     * 关闭网速展示
     *
     * @return TrafficApi.KEY_XXX
     */
    fun closeNetSpeedShow(): Int

    /**
     * 设置UID开启或关闭Wifi
     *
     * @param isOpen open or close
     * @param uids UID 集合
     */
    fun setWifiRule(isOpen: Boolean, uids: IntArray): Boolean

    /**
     * 设置UID开启或关闭移动数据
     *
     * @param isOpen open or close
     * @param uids UID集合
     */

    fun setMobileRule(isOpen: Boolean, uids: IntArray): Boolean
}
