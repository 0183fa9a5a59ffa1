/*
 * Adapts a BannerAdEventListener to the H1 callbacks. Each override casts its Object argument to
 * InMobiBanner and forwards it, with any extra argument, to one listener method. The String
 * overload instead reaches the listener through reflection on a class looked up by the name
 * IMraidLog.
 */
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.lang.reflect.Method;
import java.util.Map;

public final class I1 extends H1 {

    /**
     * Receives every forwarded callback; it is set once by the constructor and never null-checked,
     * so a null listener fails on the first callback.
     */
    public final BannerAdEventListener a;

    @Override
    public final void a(Object obj, String str) {
        // The cast sits outside the try, so a non-banner argument throws ClassCastException to the
        // caller, while any reflection failure below is only printed.
        InMobiBanner inMobiBanner = (InMobiBanner) obj;
        try {
            Class<?> logClass = Class.forName("IMraidLog");
            Method method = logClass.getDeclaredMethod("imraidLog", BannerAdEventListener.class, InMobiBanner.class, String.class);
            Object newInstance = logClass.newInstance();
            Object obj2 = this.a;
            method.invoke(newInstance, obj2, inMobiBanner, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public I1(BannerAdEventListener bannerAdEventListener) {
        this.a = bannerAdEventListener;
    }

    @Override
    public final void a(Object obj) {
        this.a.onAdImpression((InMobiBanner)obj);

    }

    @Override
    public final void a(Object obj, Map map) {
        this.a.onAdClicked((InMobiBanner)obj, map);

    }

    @Override
    public final void a(Object obj, AdMetaInfo adMetaInfo) {
        this.a.onAdFetchSuccessful((InMobiBanner)obj, adMetaInfo);

    }

    @Override
    public final void a(Object obj, InMobiAdRequestStatus inMobiAdRequestStatus) {
        this.a.onAdLoadFailed((InMobiBanner)obj, inMobiAdRequestStatus);

    }

    @Override
    public final void b(Object obj, AdMetaInfo adMetaInfo) {
        this.a.onAdLoadSucceeded((InMobiBanner)obj, adMetaInfo);
    }

}
