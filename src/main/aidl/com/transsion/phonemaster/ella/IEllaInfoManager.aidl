package com.transsion.phonemaster.ella;

import com.transsion.phonemaster.ella.PhoneTrafficInfo;
import com.transsion.phonemaster.ella.TrafficPlanConfig;

/**
 * The host app's service, bound by EllaApiImpl. Int results are TrafficApi.KEY_ codes.
 */
interface IEllaInfoManager {
    boolean hasTrafficPermission();
    boolean isSetTrafficPlan();
    String getTrafficPlanSetLink();
    List<PhoneTrafficInfo> getTrafficInfo();
    int setTrafficPlan(in TrafficPlanConfig config);
    int openSaveTraffic();
    int closeSaveTraffic();
    int openNetSpeedShow();
    int closeNetSpeedShow();
    boolean setWifiRule(boolean isOpen, in int[] uids);
    boolean setMobileRule(boolean isOpen, in int[] uids);
}
