package app.payment

import app.installation.CallbackSource
import kotlin.jvm.internal.Lambda

/**
 * Index selects the type to build, and every call returns a new instance. Any index outside 0 to
 * 28 builds PaymentStore2.
 */
class FactoryProvider(arity: Int, private val index: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> PriceParser()
            1 -> EmptyHolder()
            2 -> StateStore()
            3 -> AtomicFlag()
            4 -> DataMapper()
            5 -> StateWrapper(EventDispatcher(1))
            6 -> ModelConverter()
            7 -> ResponseHandler()
            8 -> RequestBuilder()
            9 -> UserEmailHolder()
            10 -> PurchaseEmptyHolder()
            11 -> ViewStateReducer()
            12 -> ScreenHolder2(JsonParser())
            13 -> ErrorHandler()
            14 -> CacheStore()
            15 -> StateHolder(EventDispatcher(0))
            16 -> ItemListBuilder()
            17 -> SessionHolder()
            18 -> EventLogger()
            19 -> ResourceProvider()
            20 -> AuthRepository()
            21 -> ConfigHolder()
            22 -> LocaleProvider()
            23 -> PaySheetAnalytics(CallbackSource(8))
            24 -> PriceFormatter()
            25 -> ValueFormatter()
            26 -> PurchaseNetworkClient()
            // The list is set to empty before the holder is returned, so callers never see it
            // unset.
            27 -> ItemsHolder().apply { list = emptyList() }
            28 -> EmptyPlaceholder()
            else -> PaymentStore2()
        }
    }

    /**
     * One shared factory per index, all with arity 0 to match the no-argument invoke. The
     * factories are shared, but the objects they build are not, since each invoke constructs
     * afresh.
     */
    companion object {
        @JvmField val entryFactory0 = FactoryProvider(0, 0)
        @JvmField val entryFactory1 = FactoryProvider(0, 1)
        @JvmField val entryFactory2 = FactoryProvider(0, 2)
        @JvmField val entryFactory3 = FactoryProvider(0, 3)
        @JvmField val entryFactory4 = FactoryProvider(0, 4)
        @JvmField val entryFactory5 = FactoryProvider(0, 5)
        @JvmField val entryFactory6 = FactoryProvider(0, 6)
        @JvmField val entryFactory7 = FactoryProvider(0, 7)
        @JvmField val entryFactory8 = FactoryProvider(0, 8)
        @JvmField val entryFactory9 = FactoryProvider(0, 9)
        @JvmField val entryFactory10 = FactoryProvider(0, 10)
        @JvmField val entryFactory11 = FactoryProvider(0, 11)
        @JvmField val entryFactory12 = FactoryProvider(0, 12)
        @JvmField val entryFactory13 = FactoryProvider(0, 13)
        @JvmField val entryFactory14 = FactoryProvider(0, 14)
        @JvmField val entryFactory15 = FactoryProvider(0, 15)
        @JvmField val entryFactory16 = FactoryProvider(0, 16)
        @JvmField val entryFactory17 = FactoryProvider(0, 17)
        @JvmField val entryFactory18 = FactoryProvider(0, 18)
        @JvmField val entryFactory19 = FactoryProvider(0, 19)
        @JvmField val entryFactory20 = FactoryProvider(0, 20)
        @JvmField val entryFactory21 = FactoryProvider(0, 21)
        @JvmField val entryFactory22 = FactoryProvider(0, 22)
        @JvmField val entryFactory23 = FactoryProvider(0, 23)
        @JvmField val entryFactory24 = FactoryProvider(0, 24)
        @JvmField val entryFactory25 = FactoryProvider(0, 25)
        @JvmField val entryFactory26 = FactoryProvider(0, 26)
        @JvmField val entryFactory27 = FactoryProvider(0, 27)
        @JvmField val entryFactory28 = FactoryProvider(0, 28)
        /**
         * Index 29 has no case of its own and reaches the else branch, which builds PaymentStore2.
         */
        @JvmField val entryFactory29 = FactoryProvider(0, 29)
    }
}
