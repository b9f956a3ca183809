package com.transsion.phonemaster.ella;

parcelable TrafficPlanConfig;
