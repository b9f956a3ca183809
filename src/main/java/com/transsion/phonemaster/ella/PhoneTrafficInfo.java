/*
 * Holds one SIM slot's traffic figures, keyed by slot index and subscriber ID, and carries them
 * across process boundaries as an Android Parcelable. Callers fill it through the setters.
 * writeToParcel flattens it, and CREATOR rebuilds it on the other side through the Parcel
 * constructor. Those two methods must handle the same fields in the same order.
 */
package com.transsion.phonemaster.ella;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 全局详细数据
 */
@Keep
public class PhoneTrafficInfo implements Parcelable {

    /**
     * Package-private, so only code in this package can create an empty instance. Numbers start at
     * 0 and subscriberId at null until set.
     */
    PhoneTrafficInfo() {
    }

    /**
     * 今日使用流量，单位字节B
     */
    private long todayUsed;

    /**
     * 本周使用流量，单位字节B
     */
    private long weekUsed;

    /**
     * 本月使用流量，单位字节B
     */
    private long monthUsed;

    /**
     * 套餐周期剩余流量，单位字节B
     */
    private long cycleRemain;

    public long getTodayUsed() {
        return todayUsed;
    }

    public void setTodayUsed(long todayUsed) {
        this.todayUsed = todayUsed;
    }

    public long getWeekUsed() {
        return weekUsed;
    }

    public void setWeekUsed(long weekUsed) {
        this.weekUsed = weekUsed;
    }

    public long getMonthUsed() {
        return monthUsed;
    }

    public void setMonthUsed(long monthUsed) {
        this.monthUsed = monthUsed;
    }

    public long getCycleRemain() {
        return cycleRemain;
    }

    public void setCycleRemain(long cycleRemain) {
        this.cycleRemain = cycleRemain;
    }

    /**
     * sim卡 slot 序号
     */

    public int simSlotIndex;

    public int getSimSlotIndex() {
        return simSlotIndex;
    }

    public void setSimSlotIndex(int simSlotIndex) {
        this.simSlotIndex = simSlotIndex;
    }

    /**
     * Public like simSlotIndex and subscriberId, so callers can bypass the setter. Unlike the byte
     * fields above, its unit is not stated.
     */
    public long monthPlan;

    public void setMonthPlan(long monthPlan) {
        this.monthPlan = monthPlan;
    }

    public long getMonthPlan() {
        return monthPlan;
    }

    public String subscriberId;

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    /**
     * Reads exactly in write order: four longs, the slot int, the subscriber string, then
     * monthPlan. Reordering in only one method shifts every later read.
     */
    protected PhoneTrafficInfo(Parcel in) {
        todayUsed = in.readLong();
        weekUsed = in.readLong();
        monthUsed = in.readLong();
        cycleRemain = in.readLong();
        simSlotIndex = in.readInt();
        subscriberId = in.readString();
        monthPlan = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(todayUsed);
        dest.writeLong(weekUsed);
        dest.writeLong(monthUsed);
        dest.writeLong(cycleRemain);
        dest.writeInt(simSlotIndex);
        // writeString accepts null, so an unset subscriberId comes back as null.
        dest.writeString(subscriberId);
        dest.writeLong(monthPlan);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PhoneTrafficInfo> CREATOR = new Parcelable.Creator<PhoneTrafficInfo>() {
        @Override
        public PhoneTrafficInfo createFromParcel(Parcel in) {
            return new PhoneTrafficInfo(in);
        }

        @Override
        public PhoneTrafficInfo[] newArray(int size) {
            return new PhoneTrafficInfo[size];
        }
    };
}
