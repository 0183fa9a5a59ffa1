/*
 * Builds objects on demand: each companion constant is a zero-argument function fixed to one
 * index, and invoking it runs the when below to construct the type for that index. The providers
 * hold no state beyond their index, so one constant can be called any number of times from any
 * place that accepts a () -> Any?. Callers get Any? and must cast to the type their index yields.
 */
package app.payment

import app.installation.CallbackSource
import kotlin.jvm.internal.Lambda

/**
 * Index selects the type to build, and every call returns a new instance. Any other index (17, 19
 * and 21 included, whose holders nothing reads) builds DateParser.
 */
class FactoryProvider(arity: Int, private val index: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> PriceParser()
            1 -> EmptyHolder()
            2 -> StateStore()
            3 -> AtomicFlag()
            4 -> DataMapper()
            // Indexes 5 and 15 each wrap a fresh EventDispatcher, built with 1 for index 5 and 0
            // for index 15.
            5 -> StateWrapper(EventDispatcher(1))
            6 -> ModelConverter()
            7 -> ResponseHandler()
            8 -> RequestBuilder()
            9 -> UserEmailHolder()
            10 -> PurchaseEmptyHolder()
            11 -> ViewStateReducer()
            12 -> ScreenHolder2(ProductParser())
            13 -> ErrorHandler()
            14 -> CacheStore()
            15 -> StateHolder(EventDispatcher(0))
            // ItemListBuilder is returned as is, with no constructor call, so every invocation
            // with index 16 yields that same value.
            16 -> ItemListBuilder
            18 -> EventLogger()
            20 -> AuthRepository()
            22 -> LocaleProvider()
            // Index 23 passes CallbackSource(8) into each new PaySheetAnalytics.
            23 -> PaySheetAnalytics(CallbackSource(8))
            24 -> PriceFormatter()
            25 -> ValueFormatter()
            26 -> PurchaseNetworkClient()
            // The items list is set to empty before the holder is returned, so callers never
            // receive it unset.
            27 -> ItemsHolder().apply { items = emptyList<Any>() }
            28 -> EmptyPlaceholder()
            else -> DateParser()
        }
    }

    companion object {
        /**
         * Each constant passes arity 0, matching the no-argument invoke, and its position in this
         * list equals its index.
         */
        @JvmField val FACTORY_H = FactoryProvider(0, 0)
        @JvmField val FACTORY_I = FactoryProvider(0, 1)
        @JvmField val FACTORY_J = FactoryProvider(0, 2)
        @JvmField val FACTORY_K = FactoryProvider(0, 3)
        @JvmField val FACTORY_L = FactoryProvider(0, 4)
        @JvmField val FACTORY_M = FactoryProvider(0, 5)
        @JvmField val FACTORY_N = FactoryProvider(0, 6)
        @JvmField val FACTORY_O = FactoryProvider(0, 7)
        @JvmField val FACTORY_P = FactoryProvider(0, 8)
        @JvmField val FACTORY_q = FactoryProvider(0, 9)
        @JvmField val FACTORY_R = FactoryProvider(0, 10)
        @JvmField val FACTORY_S = FactoryProvider(0, 11)
        @JvmField val FACTORY_T = FactoryProvider(0, 12)
        @JvmField val FACTORY_U = FactoryProvider(0, 13)
        @JvmField val FACTORY_v = FactoryProvider(0, 14)
        @JvmField val FACTORY_W = FactoryProvider(0, 15)
        @JvmField val FACTORY_x = FactoryProvider(0, 16)
        @JvmField val FACTORY_Y = FactoryProvider(0, 17)
        @JvmField val FACTORY_Z = FactoryProvider(0, 18)
        @JvmField val FACTORY_UP_A = FactoryProvider(0, 19)
        @JvmField val FACTORY_UP_B = FactoryProvider(0, 20)
        @JvmField val FACTORY_UP_C = FactoryProvider(0, 21)
        @JvmField val FACTORY_UP_D = FactoryProvider(0, 22)
        @JvmField val FACTORY_UP_E = FactoryProvider(0, 23)
        @JvmField val FACTORY_UP_F = FactoryProvider(0, 24)
        @JvmField val FACTORY_UP_G = FactoryProvider(0, 25)
        @JvmField val FACTORY_UP_H = FactoryProvider(0, 26)
        @JvmField val FACTORY_UP_I = FactoryProvider(0, 27)
        @JvmField val FACTORY_UP_J = FactoryProvider(0, 28)
        /**
         * Index 29 has no case of its own and reaches the else branch, which builds DateParser.
         */
        @JvmField val FACTORY_UP_K = FactoryProvider(0, 29)
    }
}
