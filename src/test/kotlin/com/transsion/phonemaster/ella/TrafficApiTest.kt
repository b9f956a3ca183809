package com.transsion.phonemaster.ella

import android.Manifest
import android.app.Application
import android.os.Binder
import android.os.DeadObjectException
import android.os.Looper
import android.os.Parcel

import com.transsion.phonemaster.ella.TrafficApi.Companion.KEY_ERROR_SIM_INDEX
import com.transsion.phonemaster.ella.TrafficApi.Companion.KEY_NO_INIT
import com.transsion.phonemaster.ella.TrafficApi.Companion.KEY_NO_PROCESS
import com.transsion.phonemaster.ella.TrafficApi.Companion.KEY_SUCCESS

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each job of TrafficApi, bound to the host's stand-in as the example binds it. */
@RunWith(RobolectricTestRunner::class)
class TrafficApiTest {

    private lateinit var app: Application
    private lateinit var host: EllaInfoManagerStandIn
    private val api = TrafficApi()

    @Before
    fun bind() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        host = EllaInfoManagerStandIn.register(app, EllaInfoManagerStandIn(app))
        connect(api)
    }

    private fun connect(api: TrafficApi) {
        api.init(app)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun plan(slot: Int, mb: Long) = TrafficPlanConfig().apply {
        simIndex = slot
        cycleTotalTrafficMB = mb
    }

    /** Every call gives its fallback: code for the Int calls, false, "" or an empty list for the others. */
    private fun assertFallbacks(api: TrafficApi, code: Int) {
        assertEquals(listOf(code, code, code, code, code), listOf(api.setTrafficPlan(plan(0, 1)),
            api.openSaveTraffic(), api.closeSaveTraffic(), api.openNetSpeedShow(), api.closeNetSpeedShow()))
        assertFalse(api.hasTrafficPermission())
        assertFalse(api.isSetTrafficPlan())
        assertEquals("", api.getTrafficPlanSetLink())
        assertTrue(api.getTrafficInfo().isEmpty())
        assertFalse(api.setWifiRule(false, intArrayOf(1)))
        assertFalse(api.setMobileRule(false, intArrayOf(1)))
    }

    @Test
    fun initBindsTheHostAndReleaseUnbindsIt() {
        val bound = shadowOf(app).boundServiceConnections.single()
        assertEquals(EllaInfoManagerStandIn.PLAN_SET_LINK, api.getTrafficPlanSetLink())

        api.release(app)
        assertEquals(listOf(bound), shadowOf(app).unboundServiceConnections)
        // As on a device, unbinding what is not bound throws; release logs it.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)
        TrafficApi().release(app)
    }

    @Test
    fun callsFallBackUntilTheConnectionArrives() {
        val early = TrafficApi()
        early.init(app)
        assertFallbacks(early, KEY_NO_INIT)
    }

    @Test
    fun callsFallBackWhenTheRemoteCallFails() {
        EllaInfoManagerStandIn.register(app, object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
                throw DeadObjectException()
        })
        val dying = TrafficApi()
        connect(dying)
        assertFallbacks(dying, KEY_NO_PROCESS)
    }

    @Test
    fun hasTrafficPermission() {
        assertTrue(api.hasTrafficPermission())
    }

    @Test
    fun isSetTrafficPlan() {
        assertFalse(api.isSetTrafficPlan())
        api.setTrafficPlan(plan(0, 1024))
        assertTrue(api.isSetTrafficPlan())
    }

    @Test
    fun getTrafficPlanSetLink() {
        assertEquals(EllaInfoManagerStandIn.PLAN_SET_LINK, api.getTrafficPlanSetLink())
    }

    @Test
    fun getTrafficInfoShowsEachPlanInBytes() {
        api.setTrafficPlan(plan(1, 512))
        val info = api.getTrafficInfo().single()
        assertEquals(1, info.simSlotIndex)
        assertEquals(512L * 1024 * 1024, info.monthPlan)
        assertEquals(512L * 1024 * 1024, info.cycleRemain)
    }

    @Test
    fun setTrafficPlanPassesTheHostsCodeOn() {
        assertEquals(KEY_SUCCESS, api.setTrafficPlan(plan(0, 1024)))
        assertEquals(KEY_ERROR_SIM_INDEX, api.setTrafficPlan(plan(2, 1024)))
    }

    @Test
    fun saveTraffic() {
        assertEquals(KEY_SUCCESS, api.openSaveTraffic())
        assertTrue(host.saveTraffic)
        assertEquals(KEY_SUCCESS, api.closeSaveTraffic())
        assertFalse(host.saveTraffic)
    }

    @Test
    fun netSpeedShow() {
        assertEquals(KEY_SUCCESS, api.openNetSpeedShow())
        assertTrue(host.netSpeedShow)
        assertEquals(KEY_SUCCESS, api.closeNetSpeedShow())
        assertFalse(host.netSpeedShow)
    }

    @Test
    fun setWifiRule() {
        assertTrue(api.setWifiRule(false, intArrayOf(10001, 10002)))
        assertTrue(api.setWifiRule(true, intArrayOf(10001)))
        assertEquals(setOf(10002), host.wifiBlocked)
        assertTrue(host.mobileBlocked.isEmpty())
    }

    @Test
    fun setMobileRule() {
        assertTrue(api.setMobileRule(false, intArrayOf(10001, 10002)))
        assertEquals(setOf(10001, 10002), host.mobileBlocked)
        assertTrue(host.wifiBlocked.isEmpty())
    }
}
