package com.transsion.phonemaster.ella

import android.os.Parcel
import android.os.Parcelable

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelablesTest {

    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun phoneTrafficInfoComesBackWhole() {
        val info = PhoneTrafficInfo().apply {
            todayUsed = 1
            weekUsed = 2
            monthUsed = 3
            cycleRemain = 4
            simSlotIndex = 5
            subscriberId = "460001234567890"
            monthPlan = 6
        }
        val back = roundTrip(info, PhoneTrafficInfo.CREATOR)
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 6L),
            listOf(back.todayUsed, back.weekUsed, back.monthUsed, back.cycleRemain, back.simSlotIndex.toLong(), back.monthPlan))
        assertEquals("460001234567890", back.subscriberId)

        info.subscriberId = null
        val noId = roundTrip(info, PhoneTrafficInfo.CREATOR)
        assertNull(noId.subscriberId)
        assertEquals(6L, noId.monthPlan)
    }

    @Test
    fun trafficPlanConfigComesBackWhole() {
        val config = TrafficPlanConfig().apply {
            simIndex = 1
            cycleDay = 15
            cycleStartTime = 1_700_000_000_000L
            cycleTotalTrafficMB = 2048
        }
        val back = roundTrip(config, TrafficPlanConfig.CREATOR)
        assertEquals(listOf(1L, 15L, 1_700_000_000_000L, 2048L),
            listOf(back.simIndex.toLong(), back.cycleDay.toLong(), back.cycleStartTime, back.cycleTotalTrafficMB))
    }
}
