/*
 * Two public mutable fields, volatile so a write on one thread is seen by later reads on any
 * other.
 */
package core;

import app.payment.PaymentType;
import app.payment.ResultListener;

/**
 * The pay sheet's pending payment, kept in memory while the user is away in a bank app: the type
 * of the payment under way (read when the return intent arrives) and the listener its result goes
 * to. Both start unset.
 */
public final class PendingPayment {

    public volatile PaymentType paymentType;

    public volatile ResultListener listener;
}
