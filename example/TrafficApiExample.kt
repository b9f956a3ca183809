/*
 * The library's start: binds TrafficApi to the host's stand-in as a caller app would, uses every job
 * once and prints each result. Run: mvn -q test -Dtest=TrafficApiExample
 */
import android.Manifest
import android.os.Looper

import com.transsion.phonemaster.ella.EllaInfoManagerStandIn
import com.transsion.phonemaster.ella.TrafficApi
import com.transsion.phonemaster.ella.TrafficPlanConfig

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrafficApiExample {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // The system's part: the host holds its permission and serves its binder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        EllaInfoManagerStandIn.register(app, EllaInfoManagerStandIn(app))

        val api = TrafficApi.getInstance()
        api.init(app)
        shadowOf(Looper.getMainLooper()).idle() // the connection arrives

        println("hasTrafficPermission: ${api.hasTrafficPermission()}")
        for ((slot, mb) in listOf(0 to 2048L, 1 to 512L, 2 to 100L)) {
            val plan = TrafficPlanConfig().apply {
                simIndex = slot
                cycleDay = 1
                cycleStartTime = System.currentTimeMillis()
                cycleTotalTrafficMB = mb
            }
            println("setTrafficPlan(slot $slot, $mb MB): ${api.setTrafficPlan(plan)}")
        }
        println("isSetTrafficPlan: ${api.isSetTrafficPlan()}")
        println("getTrafficPlanSetLink: ${api.getTrafficPlanSetLink()}")
        for (info in api.getTrafficInfo()) {
            println("getTrafficInfo: slot ${info.simSlotIndex}, plan ${info.monthPlan} B, used ${info.monthUsed} B, remaining ${info.cycleRemain} B")
        }
        println("openSaveTraffic: ${api.openSaveTraffic()}")
        println("closeSaveTraffic: ${api.closeSaveTraffic()}")
        println("openNetSpeedShow: ${api.openNetSpeedShow()}")
        println("closeNetSpeedShow: ${api.closeNetSpeedShow()}")
        println("setWifiRule(close, [10123, 10124]): ${api.setWifiRule(false, intArrayOf(10123, 10124))}")
        println("setMobileRule(open, [10123]): ${api.setMobileRule(true, intArrayOf(10123))}")
        api.release(app)
    }
}
