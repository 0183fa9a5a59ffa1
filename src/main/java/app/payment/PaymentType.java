package app.payment;

/**
 * The pay sheet's payment type, handed to the sheet with the PAYMENT_TYPE_TAG argument: a product
 * or subscription purchase to create, or a purchase reopened after a bank app
 * ({@link SbpPurchase}, {@link SberPay}).
 */
public interface PaymentType extends java.io.Serializable {

    /** A one-time product purchase. */
    final class Plain implements PaymentType {
        public static final Plain INSTANCE = new Plain();

        private Plain() {
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }

    /** Renewal of a subscription. */
    final class SubsRenew implements PaymentType {
        public static final SubsRenew INSTANCE = new SubsRenew();

        private SubsRenew() {
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }

    /** A new subscription. */
    final class SubsCreate implements PaymentType {
        public static final SubsCreate INSTANCE = new SubsCreate();

        private SubsCreate() {
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }

    /** A change of subscription. */
    final class SubsChange implements PaymentType {
        public static final SubsChange INSTANCE = new SubsChange();

        private SubsChange() {
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }

    /** A resumed subscription. */
    final class SubsResume implements PaymentType {
        public static final SubsResume INSTANCE = new SubsResume();

        private SubsResume() {
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }
}
