package com.transsion.phonemaster.ella;

parcelable PhoneTrafficInfo;
