package app.payment2;

/**
 * What PaymentRedirectHandler needs to reopen the pay screen: the pending payment state (c, a
 * ResultHolder), the return URL (d, a UrlBuilder), the theme holder (e, a PaySheetAnalytics) and the
 * application context (f, a ContextHolder). The handler casts each field to its type.
 */
public final class RedirectDependencies {

    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public RedirectDependencies(Object resultHolder, Object urlBuilder, Object analytics, Object contextHolder) {
        this.c = resultHolder;
        this.d = urlBuilder;
        this.e = analytics;
        this.f = contextHolder;
    }
}
