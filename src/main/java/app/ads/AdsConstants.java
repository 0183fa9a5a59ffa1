/*
 * Exposes one constant key string, computed once from l_2.b() when the class is initialized.
 */
package app.ads;

import sg.bigo.ads.ad.interstitial.e.l_2;

public abstract class AdsConstants {

    public static final String adKey = l_2.b();
}
