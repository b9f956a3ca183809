/*
 * Carries one SIM slot's data-plan setting between processes as a Parcelable: the billing cycle
 * day, the cycle start timestamp and the total allowance in MB. The Parcel constructor and
 * writeToParcel must mirror each other's field order, and CREATOR drives unmarshalling.
 */
package com.transsion.phonemaster.ella;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class TrafficPlanConfig implements Parcelable {



    /**
     * 流量周期日，从第几天开始，1-31日，需自行计算周期
     */
    private int cycleDay;

    /**
     * 指定sim卡 slot 序号
     */
    private int simIndex;

    /**
     * 周期开始时间，时间戳
     */
    private long cycleStartTime;

    /**
     * 总流量数值 单位MB
     */
    private long cycleTotalTrafficMB;

    public int getCycleDay() {
        return cycleDay;
    }

    /**
     * Nothing here enforces the stated 1 to 31 range, so callers must pass a valid day.
     */
    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public long getCycleStartTime() {
        return cycleStartTime;
    }

    public void setCycleStartTime(long cycleStartTime) {
        this.cycleStartTime = cycleStartTime;
    }

    public int getSimIndex() {
        return simIndex;
    }

    public void setSimIndex(int simIndex) {
        this.simIndex = simIndex;
    }

    public long getCycleTotalTrafficMB() {
        return cycleTotalTrafficMB;
    }

    /**
     * Stored in MB, while PhoneTrafficInfo counts bytes, so convert before comparing the two.
     */
    public void setCycleTotalTrafficMB(long cycleTotalTrafficMB) {
        this.cycleTotalTrafficMB = cycleTotalTrafficMB;
    }

    public TrafficPlanConfig() {
    }

    /**
     * The order is simIndex, cycleDay, cycleStartTime, cycleTotalTrafficMB, which is not the
     * declaration order. Keep it matched with writeToParcel or values land in the wrong fields.
     */
    protected TrafficPlanConfig(Parcel in) {
        simIndex = in.readInt();
        cycleDay = in.readInt();
        cycleStartTime = in.readLong();
        cycleTotalTrafficMB = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(simIndex);
        dest.writeInt(cycleDay);
        dest.writeLong(cycleStartTime);
        dest.writeLong(cycleTotalTrafficMB);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrafficPlanConfig> CREATOR = new Creator<TrafficPlanConfig>() {
        @Override
        public TrafficPlanConfig createFromParcel(Parcel in) {
            return new TrafficPlanConfig(in);
        }

        @Override
        public TrafficPlanConfig[] newArray(int size) {
            return new TrafficPlanConfig[size];
        }
    };
}
