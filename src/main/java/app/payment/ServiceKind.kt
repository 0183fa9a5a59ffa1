/*
 * Maps a kind number to a zero-argument factory in which each invoke builds a fresh object of the
 * chosen type, so repeated calls share no state, except kinds 7 and 20, which hand back one shared
 * FragmentHost. The companion keeps one ready factory per kind, 0 through 25, for callers that
 * want a () -> Any.
 */
package app.payment

import kotlin.jvm.internal.Lambda

/**
 * The registry's entries that need no registry: kind selects the type to build, and every call
 * returns a new instance, except kinds 7 and 20, which both give the one pay sheet host: the sheet
 * registers itself on the sheet host and navigation opens screens through the fragment host.
 * Each kind builds what the readers of its holder in ServiceRegistry take.
 */
class ServiceKind(private val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> NetworkConfig()
            1 -> PurchaseRequestFactory()
            2 -> WalletInfoProvider()
            3 -> PaySheetConfigProvider()
            4 -> ReferenceHolder()
            5 -> EffectSource()
            6 -> RequestContext()
            7 -> host
            8 -> SelectedPaymentMethodHolder()
            9 -> Constants()
            10 -> AuthorizationStateReference()
            11 -> ViewModelHolder()
            12 -> NetworkConfig()
            // Kind 12 builds the same type as kind 0, yet each call still makes a separate
            // NetworkConfig instance.
            13 -> TokenProvider()
            14 -> ProductParser()
            15 -> SessionSource()
            16 -> PurchaseHistory()
            17 -> ConfigProvider()
            18 -> PurchasePollingConfig()
            19 -> SessionState()
            20 -> host
            21 -> UrlResolver()
            22 -> RequestState()
            23 -> PaymentUrlHolder()
            // ResultHolder3 gets its own new ProductParser, never the one a kind 14 call returned.
            24 -> ResultHolder3(ProductParser())
            else -> ValueRef()
        }
    }

    companion object {
        /**
         * The lazy delegate's default synchronized mode builds the host at most once, on the first
         * kind 7 or 20 call, even across threads.
         */
        private val host: FragmentHost by lazy { FragmentHost() }

        @JvmField val KIND_k = ServiceKind(0)
        @JvmField val KIND_l = ServiceKind(1)
        @JvmField val KIND_m = ServiceKind(2)
        @JvmField val KIND_n = ServiceKind(3)
        @JvmField val KIND_p = ServiceKind(4)
        @JvmField val KIND_q = ServiceKind(5)
        @JvmField val KIND_r = ServiceKind(6)
        @JvmField val KIND_s = ServiceKind(7)
        @JvmField val KIND_t = ServiceKind(8)
        @JvmField val KIND_u = ServiceKind(9)
        @JvmField val KIND_v = ServiceKind(10)
        @JvmField val KIND_w = ServiceKind(11)
        @JvmField val KIND_x = ServiceKind(12)
        @JvmField val KIND_y = ServiceKind(13)
        @JvmField val KIND_z = ServiceKind(14)
        @JvmField val KIND_UP_A = ServiceKind(15)
        @JvmField val KIND_UP_B = ServiceKind(16)
        @JvmField val KIND_UP_C = ServiceKind(17)
        @JvmField val KIND_UP_D = ServiceKind(18)
        @JvmField val KIND_UP_E = ServiceKind(19)
        @JvmField val KIND_UP_F = ServiceKind(20)
        @JvmField val KIND_UP_G = ServiceKind(21)
        @JvmField val KIND_UP_H = ServiceKind(22)
        @JvmField val KIND_UP_I = ServiceKind(23)
        @JvmField val KIND_UP_J = ServiceKind(24)
        /**
         * Kind 25 has no branch of its own and reaches the else branch, building a new ValueRef on
         * every call.
         */
        @JvmField val KIND_UP_K = ServiceKind(25)
    }
}
