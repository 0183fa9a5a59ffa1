package app.payment.ads

import app.metrics.MetricsEventSender

/** The payment side's way into the metrics upload: [networkConfig] stores its analytics events. */
class AdsSource(@JvmField val networkConfig: MetricsEventSender)
