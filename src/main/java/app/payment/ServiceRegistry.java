package app.payment;

import android.content.Context;

import java.util.Map;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

/**
 * Holds one db.Lazy2 per dependency the payment code can ask for. Every holder is allocated in the
 * constructor, so each new entry adds to the cost of building a registry whether or not it is ever
 * read.
 */
public final class ServiceRegistry {
    /**
     * Static, so one holder is shared by every registry instance in the process and lives as long
     * as the class stays loaded.
     */
    public static final AsyncResultHolder ASYNC_RESULT_HOLDER = new AsyncResultHolder();
    /**
     * Built from a static ServiceKind constant rather than a factory bound to a registry, which is
     * what lets it be static. It never sees any instance's context, application id or options.
     */
    public static final db.Lazy2 DEFAULT_CONFIG = new db.Lazy2(ServiceKind.KIND_k);

    public final Context context;
    public final ConsoleApplicationId consoleApplicationId;
    /**
     * Raw Map: keys and values come out as Object, so callers must cast them, and a wrongly typed
     * entry only fails at that cast.
     */
    public final Map options;

    /**
     * All holder fields are final, so each one must be assigned exactly once in the constructor. A
     * field added here without an assignment below does not compile.
     */
    public final db.Lazy2 lazyD, lazyE, lazyF, lazyG, lazyH, lazyI, lazyJ, lazyK, lazyL, lazyM, lazyN, lazyO, lazyP, lazyQ, lazyR, lazyS, lazyT, lazyU, lazyV, lazyW, lazyX, lazyY, lazyZ;

    public final db.Lazy2 lazyUpperA, lazyUpperB, lazyUpperC, lazyUpperD, lazyUpperE, lazyUpperF, lazyUpperG, lazyUpperH, lazyUpperI, lazyUpperJ, lazyUpperK, lazyUpperL, lazyUpperM, lazyUpperN, lazyUpperO, lazyUpperP, lazyUpperQ, lazyUpperR, lazyUpperS, lazyUpperT, lazyUpperU, lazyUpperV, lazyUpperW, lazyUpperX, lazyUpperY, lazyUpperZ;

    public final db.Lazy2 lazyA0, lazyB0, lazyC0, lazyD0, lazyE0, lazyF0, lazyG0, lazyH0, lazyI0, lazyJ0, lazyK0, lazyL0, lazyM0, lazyN0, lazyO0, lazyP0, lazyQ0, lazyR0, lazyS0, lazyT0, lazyU0, lazyV0, lazyW0, lazyX0, lazyY0, lazyZ0;

    public final db.Lazy2 lazyUpperA0, lazyUpperB0, lazyUpperC0, lazyUpperD0, lazyUpperE0, lazyUpperF0, lazyUpperG0, lazyUpperH0, lazyUpperI0, lazyUpperJ0, lazyUpperK0, lazyUpperL0, lazyUpperM0, lazyUpperN0, lazyUpperO0, lazyUpperP0, lazyUpperQ0, lazyUpperR0, lazyUpperS0, lazyUpperT0, lazyUpperU0, lazyUpperV0, lazyUpperW0, lazyUpperX0, lazyUpperY0, lazyUpperZ0;

    public final db.Lazy2 lazyA1, lazyB1, lazyC1, lazyD1, lazyE1, lazyF1, lazyG1, lazyH1, lazyI1, lazyJ1, lazyK1, lazyL1, lazyM1, lazyN1, lazyO1, lazyP1, lazyQ1, lazyR1, lazyS1, lazyT1, lazyU1, lazyV1, lazyW1, lazyX1, lazyY1, lazyZ1;

    public final db.Lazy2 lazyUpperA1, lazyUpperB1, lazyUpperC1, lazyUpperD1, lazyUpperE1, lazyUpperF1, lazyUpperG1, lazyUpperH1, lazyUpperI1, lazyUpperJ1, lazyUpperK1, lazyUpperL1, lazyUpperM1, lazyUpperN1;

    /**
     * From here on the fields are filled through db.ResultUtils.lazy instead of the db.Lazy2
     * constructor. Whatever that call returns must stay assignable to db.Lazy2.
     */
    public final db.Lazy2 lazyLowerA, lazyLowerB, lazyLowerC, lazyLowerD, lazyLowerE, lazyLowerF, lazyLowerG, lazyLowerH, lazyLowerI, lazyLowerJ, lazyLowerK, lazyLowerL, lazyLowerM, lazyLowerN, lazyLowerO, lazyLowerP, lazyLowerQ, lazyLowerR, lazyLowerS, lazyLowerT, lazyLowerU, lazyLowerV, lazyLowerW, lazyLowerX, lazyLowerY, lazyLowerZ, lazyLowerA0;

    public final db.Lazy2 lazyP2, lazyQ2, lazyR2, lazyS2, lazyT2, lazyU2, lazyV2, lazyW2, lazyX2, lazyY2, lazyZ2;

    public final db.Lazy2 lazyUpperUnique1, lazyUpperUnique2, lazyUpperUnique3, lazyUpperUnique4, lazyUpperUnique5, lazyUpperUnique6, lazyUpperUnique7, lazyUpperUnique8, lazyUpperUnique9, lazyUpperUnique10, lazyUpperUnique11, lazyUpperUnique12, lazyUpperUnique13, lazyUpperUnique14, lazyUpperUnique15, lazyUpperUnique16, lazyUpperUnique17, lazyUpperUnique18, lazyUpperUnique19, lazyUpperUnique20, lazyUpperUnique21, lazyUpperUnique22, lazyUpperUnique23, lazyUpperUnique24, lazyUpperUnique25, lazyUpperUnique26, lazyUpperUnique27, lazyUpperUnique28, lazyUpperUnique29, lazyUpperUnique30, lazyUpperUnique31, lazyUpperUnique32, lazyUpperUnique33, lazyUpperUnique34, lazyUpperUnique35, lazyUpperUnique36, lazyUpperUnique37, lazyUpperUnique38, lazyUpperUnique39, lazyUpperUnique40, lazyUpperUnique41, lazyUpperUnique42;

    /**
     * Nothing here checks the three arguments for null. They are stored as given and reach every
     * bound factory through `this`.
     */
    public ServiceRegistry(Context context, ConsoleApplicationId consoleApplicationId, Map options) {
        // Keep these three assignments ahead of every factory. Each factory is handed `this` while
        // the constructor is still running. A factory that reads registry fields during its own
        // construction sees only the fields assigned above it, and every holder field below is
        // still null at that point.
        this.context = context;
        this.consoleApplicationId = consoleApplicationId;
        this.options = options;

        // Created but not stored
        new db.Lazy2(new ServiceProvider2(this, 5));
        // The integer after `this` selects what a factory builds. Counting the calls whose holder
        // is not stored, ServiceFactory, ServiceProvider2, DependencyFactory, DependencyProvider
        // and ComponentFactory each appear with every value from 0 to 29 exactly once.
        // ServiceFactory2 appears with every value from 0 to 17 exactly once. A new entry of one
        // of those kinds would take 30, or 18 for ServiceFactory2. Reusing a value that is already
        // taken creates a second, separate holder for the same selector rather than sharing the
        // existing one.
        lazyD = new db.Lazy2(new ServiceFactory(this, 20));
        // Created but not stored
        new db.Lazy2(new DependencyFactory(this, 7));
        lazyE = new db.Lazy2(new DependencyFactory(this, 17));
        lazyF = new db.Lazy2(new DependencyProvider(this, 10));
        lazyG = new db.Lazy2(new ServiceFactory2(this, 16));
        lazyH = new db.Lazy2(new ServiceProvider2(this, 22));
        lazyI = new db.Lazy2(new ServiceProvider2(this, 6));
        lazyJ = new db.Lazy2(new DependencyFactory(this, 9));
        lazyK = new db.Lazy2(new ServiceProvider2(this, 9));
        lazyL = new db.Lazy2(new ServiceFactory(this, 16));
        lazyM = new db.Lazy2(new ServiceFactory2(this, 4));
        lazyN = new db.Lazy2(new ServiceProvider2(this, 15));
        lazyO = new db.Lazy2(new ServiceProvider2(this, 3));
        lazyP = new db.Lazy2(new DependencyFactory(this, 10));
        lazyQ = new db.Lazy2(new ServiceFactory(this, 9));
        lazyR = new db.Lazy2(new DependencyProvider(this, 26));
        // ServiceKind and FactoryProvider entries are static fields that take no registry, so
        // their results cannot depend on this instance's context, id or options. Every registry
        // wraps the same object, but in a holder of its own.
        lazyS = new db.Lazy2(ServiceKind.KIND_UP_F);
        lazyT = new db.Lazy2(ServiceKind.KIND_s);
        lazyU = new db.Lazy2(ServiceKind.KIND_UP_A);
        lazyV = new db.Lazy2(new ServiceFactory(this, 27));
        lazyW = new db.Lazy2(new ServiceProvider2(this, 17));
        lazyX = new db.Lazy2(ServiceKind.KIND_x);
        lazyY = new db.Lazy2(new DependencyProvider(this, 14));
        lazyZ = new db.Lazy2(new DependencyProvider(this, 21));

        lazyUpperA = new db.Lazy2(new DependencyProvider(this, 3));
        lazyUpperB = new db.Lazy2(new ServiceFactory(this, 28));
        lazyUpperC = new db.Lazy2(new DependencyProvider(this, 22));
        lazyUpperD = new db.Lazy2(new ServiceProvider2(this, 24));
        lazyUpperE = new db.Lazy2(new DependencyProvider(this, 6));
        lazyUpperF = new db.Lazy2(new DependencyProvider(this, 4));
        lazyUpperG = new db.Lazy2(new ServiceFactory(this, 3));
        lazyUpperH = new db.Lazy2(FactoryProvider.FACTORY_N);
        lazyUpperI = new db.Lazy2(ServiceKind.KIND_UP_G);
        lazyUpperJ = new db.Lazy2(FactoryProvider.FACTORY_O);
        lazyUpperK = new db.Lazy2(ServiceKind.KIND_UP_I);
        lazyUpperL = new db.Lazy2(new DependencyFactory(this, 29));
        lazyUpperM = new db.Lazy2(FactoryProvider.FACTORY_K);
        lazyUpperN = new db.Lazy2(new ServiceFactory(this, 5));
        lazyUpperO = new db.Lazy2(new ComponentFactory(this, 1));
        lazyUpperP = new db.Lazy2(new ServiceProvider2(this, 8));
        lazyUpperQ = new db.Lazy2(new ServiceProvider2(this, 4));
        lazyUpperR = new db.Lazy2(ServiceKind.KIND_UP_J);
        lazyUpperS = new db.Lazy2(new ServiceFactory(this, 11));
        lazyUpperT = new db.Lazy2(new DependencyFactory(this, 16));
        lazyUpperU = new db.Lazy2(new ServiceFactory(this, 7));
        lazyUpperV = new db.Lazy2(new ServiceFactory2(this, 7));
        lazyUpperW = new db.Lazy2(new ServiceFactory2(this, 13));
        lazyUpperX = new db.Lazy2(FactoryProvider.FACTORY_UP_B);
        lazyUpperY = new db.Lazy2(FactoryProvider.FACTORY_H);
        lazyUpperZ = new db.Lazy2(new DependencyFactory(this, 23));

        lazyA0 = new db.Lazy2(new ServiceFactory(this, 26));
        lazyB0 = new db.Lazy2(FactoryProvider.FACTORY_R);
        lazyC0 = new db.Lazy2(new ComponentFactory(this, 2));
        lazyD0 = new db.Lazy2(FactoryProvider.FACTORY_UP_J);
        lazyE0 = new db.Lazy2(new DependencyProvider(this, 9));
        lazyF0 = new db.Lazy2(new ServiceFactory2(this, 1));
        lazyG0 = new db.Lazy2(FactoryProvider.FACTORY_L);
        lazyH0 = new db.Lazy2(FactoryProvider.FACTORY_P);
        lazyI0 = new db.Lazy2(FactoryProvider.FACTORY_UP_G);
        lazyJ0 = new db.Lazy2(new DependencyFactory(this, 28));
        lazyK0 = new db.Lazy2(new ComponentFactory(this, 9));
        lazyL0 = new db.Lazy2(new DependencyFactory(this, 13));
        lazyM0 = new db.Lazy2(ServiceKind.KIND_w);
        lazyN0 = new db.Lazy2(new DependencyProvider(this, 16));
        lazyO0 = new db.Lazy2(new ServiceFactory(this, 12));
        lazyP0 = new db.Lazy2(new ServiceProvider2(this, 12));
        lazyQ0 = new db.Lazy2(FactoryProvider.FACTORY_UP_D);
        lazyR0 = new db.Lazy2(new DependencyProvider(this, 15));
        lazyS0 = new db.Lazy2(FactoryProvider.FACTORY_UP_C);
        lazyT0 = new db.Lazy2(new ComponentFactory(this, 6));
        lazyU0 = new db.Lazy2(FactoryProvider.FACTORY_Y);
        lazyV0 = new db.Lazy2(FactoryProvider.FACTORY_S);
        lazyW0 = new db.Lazy2(new DependencyFactory(this, 12));
        lazyX0 = new db.Lazy2(FactoryProvider.FACTORY_U);
        lazyY0 = new db.Lazy2(FactoryProvider.FACTORY_UP_A);
        lazyZ0 = new db.Lazy2(ServiceKind.KIND_UP_E);

        lazyUpperA0 = new db.Lazy2(new ServiceProvider2(this, 16));
        lazyUpperB0 = new db.Lazy2(new DependencyFactory(this, 22));
        lazyUpperC0 = new db.Lazy2(new ServiceFactory(this, 13));
        lazyUpperD0 = new db.Lazy2(new ServiceFactory(this, 6));
        lazyUpperE0 = new db.Lazy2(FactoryProvider.FACTORY_I);
        lazyUpperF0 = new db.Lazy2(new ComponentFactory(this, 4));
        lazyUpperG0 = new db.Lazy2(FactoryProvider.FACTORY_UP_K);
        lazyUpperH0 = new db.Lazy2(FactoryProvider.FACTORY_Z);
        lazyUpperI0 = new db.Lazy2(new ServiceFactory2(this, 17));
        lazyUpperJ0 = new db.Lazy2(new ComponentFactory(this, 10));
        lazyUpperK0 = new db.Lazy2(new DependencyProvider(this, 23));
        lazyUpperL0 = new db.Lazy2(FactoryProvider.FACTORY_J);
        lazyUpperM0 = new db.Lazy2(new DependencyFactory(this, 26));
        lazyUpperN0 = new db.Lazy2(ServiceKind.KIND_UP_H);
        lazyUpperO0 = new db.Lazy2(FactoryProvider.FACTORY_UP_F);
        lazyUpperP0 = new db.Lazy2(new ServiceProvider2(this, 13));
        lazyUpperQ0 = new db.Lazy2(ServiceKind.KIND_p);
        lazyUpperR0 = new db.Lazy2(new DependencyFactory(this, 4));
        lazyUpperS0 = new db.Lazy2(new DependencyFactory(this, 25));
        lazyUpperT0 = new db.Lazy2(new ServiceProvider2(this, 19));
        lazyUpperU0 = new db.Lazy2(ServiceKind.KIND_v);
        lazyUpperV0 = new db.Lazy2(new DependencyProvider(this, 7));
        lazyUpperW0 = new db.Lazy2(new ComponentFactory(this, 27));
        lazyUpperX0 = new db.Lazy2(new ServiceProvider2(this, 18));
        lazyUpperY0 = new db.Lazy2(new ServiceProvider2(this, 2));
        lazyUpperZ0 = new db.Lazy2(new DependencyProvider(this, 8));

        lazyA1 = new db.Lazy2(new ComponentFactory(this, 18));
        lazyB1 = new db.Lazy2(new ServiceFactory2(this, 5));
        lazyC1 = new db.Lazy2(new ServiceProvider2(this, 28));
        lazyD1 = new db.Lazy2(FactoryProvider.FACTORY_M);
        lazyE1 = new db.Lazy2(FactoryProvider.FACTORY_W);
        lazyF1 = new db.Lazy2(FactoryProvider.FACTORY_T);
        lazyG1 = new db.Lazy2(ServiceKind.KIND_UP_K);
        lazyH1 = new db.Lazy2(new ComponentFactory(this, 15));
        lazyI1 = new db.Lazy2(FactoryProvider.FACTORY_UP_E);
        lazyJ1 = new db.Lazy2(new DependencyProvider(this, 11));
        lazyK1 = new db.Lazy2(new ServiceFactory(this, 19));
        lazyL1 = new db.Lazy2(ServiceKind.KIND_r);
        lazyM1 = new db.Lazy2(new DependencyProvider(this, 12));
        lazyN1 = new db.Lazy2(new ServiceProvider2(this, 11));
        lazyO1 = new db.Lazy2(new DependencyProvider(this, 17));
        lazyP1 = new db.Lazy2(new ServiceProvider2(this, 21));
        lazyQ1 = new db.Lazy2(FactoryProvider.FACTORY_UP_I);
        lazyR1 = new db.Lazy2(ServiceKind.KIND_UP_C);

        // Created but not stored
        new db.Lazy2(new ComponentFactory(this, 16));
        lazyS1 = new db.Lazy2(new ServiceFactory(this, 24));
        lazyT1 = new db.Lazy2(new ComponentFactory(this, 22));
        lazyU1 = new db.Lazy2(new ServiceProvider2(this, 1));
        lazyV1 = new db.Lazy2(new DependencyFactory(this, 2));
        lazyW1 = new db.Lazy2(new ServiceFactory2(this, 0));
        lazyX1 = new db.Lazy2(new ServiceFactory(this, 25));
        lazyY1 = new db.Lazy2(new ServiceFactory2(this, 9));
        lazyZ1 = new db.Lazy2(new DependencyProvider(this, 13));

        lazyUpperA1 = new db.Lazy2(new ComponentFactory(this, 0));
        lazyUpperB1 = new db.Lazy2(new ComponentFactory(this, 20));
        lazyUpperC1 = new db.Lazy2(new ServiceProvider2(this, 25));
        lazyUpperD1 = new db.Lazy2(new ComponentFactory(this, 14));
        lazyUpperE1 = new db.Lazy2(new ServiceProvider2(this, 23));
        lazyUpperF1 = new db.Lazy2(new ComponentFactory(this, 11));
        lazyUpperG1 = new db.Lazy2(new ServiceProvider2(this, 27));
        lazyUpperH1 = new db.Lazy2(new ServiceFactory(this, 29));
        lazyUpperI1 = new db.Lazy2(new ServiceFactory2(this, 10));
        lazyUpperJ1 = new db.Lazy2(new DependencyProvider(this, 5));
        lazyUpperK1 = new db.Lazy2(new DependencyProvider(this, 20));
        lazyUpperL1 = new db.Lazy2(new ComponentFactory(this, 3));
        lazyUpperM1 = new db.Lazy2(new ComponentFactory(this, 17));
        lazyUpperN1 = new db.Lazy2(new DependencyProvider(this, 18));

        // The selector numbering above applies here unchanged; only the way the holder is obtained
        // differs.
        lazyLowerA = db.ResultUtils.lazy(new ServiceFactory(this, 4));
        lazyLowerB = db.ResultUtils.lazy(new DependencyFactory(this, 1));
        lazyLowerC = db.ResultUtils.lazy(new ServiceFactory(this, 21));
        lazyLowerD = db.ResultUtils.lazy(new ServiceProvider2(this, 26));
        lazyLowerE = db.ResultUtils.lazy(new ComponentFactory(this, 8));
        lazyLowerF = db.ResultUtils.lazy(new ServiceFactory(this, 23));
        lazyLowerG = db.ResultUtils.lazy(new ComponentFactory(this, 7));
        lazyLowerH = db.ResultUtils.lazy(new ComponentFactory(this, 23));
        lazyLowerI = db.ResultUtils.lazy(new DependencyProvider(this, 19));
        lazyLowerJ = db.ResultUtils.lazy(new ServiceFactory(this, 2));
        lazyLowerK = db.ResultUtils.lazy(new ServiceProvider2(this, 10));
        lazyLowerL = db.ResultUtils.lazy(new ServiceFactory2(this, 11));
        lazyLowerM = db.ResultUtils.lazy(ServiceKind.KIND_UP_D);
        lazyLowerN = db.ResultUtils.lazy(ServiceKind.KIND_y);
        lazyLowerO = db.ResultUtils.lazy(ServiceKind.KIND_q);
        lazyLowerP = db.ResultUtils.lazy(new DependencyFactory(this, 15));
        lazyLowerQ = db.ResultUtils.lazy(new ServiceFactory2(this, 6));
        lazyLowerR = db.ResultUtils.lazy(new ServiceProvider2(this, 7));
        lazyLowerS = db.ResultUtils.lazy(new ComponentFactory(this, 28));
        lazyLowerT = db.ResultUtils.lazy(new DependencyFactory(this, 27));
        lazyLowerU = db.ResultUtils.lazy(new ServiceProvider2(this, 0));
        lazyLowerV = db.ResultUtils.lazy(new DependencyFactory(this, 18));
        lazyLowerW = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_H);
        lazyLowerX = db.ResultUtils.lazy(new DependencyFactory(this, 8));
        lazyLowerY = db.ResultUtils.lazy(ServiceKind.KIND_u);
        lazyLowerZ = db.ResultUtils.lazy(ServiceKind.KIND_z);
        lazyLowerA0 = db.ResultUtils.lazy(new ComponentFactory(this, 13));

        lazyP2 = db.ResultUtils.lazy(new ServiceFactory2(this, 15));
        lazyQ2 = db.ResultUtils.lazy(new DependencyFactory(this, 20));
        lazyR2 = db.ResultUtils.lazy(new DependencyFactory(this, 21));
        lazyS2 = db.ResultUtils.lazy(FactoryProvider.FACTORY_x);
        lazyT2 = db.ResultUtils.lazy(ServiceKind.KIND_UP_B);
        lazyU2 = db.ResultUtils.lazy(new DependencyProvider(this, 24));
        lazyV2 = db.ResultUtils.lazy(new DependencyProvider(this, 28));
        lazyW2 = db.ResultUtils.lazy(new DependencyFactory(this, 5));
        lazyX2 = db.ResultUtils.lazy(new ComponentFactory(this, 21));
        lazyY2 = db.ResultUtils.lazy(new ComponentFactory(this, 26));
        lazyZ2 = db.ResultUtils.lazy(new ComponentFactory(this, 5));

        lazyUpperUnique1 = db.ResultUtils.lazy(new ServiceFactory2(this, 12));
        lazyUpperUnique2 = db.ResultUtils.lazy(new DependencyFactory(this, 14));
        lazyUpperUnique3 = db.ResultUtils.lazy(new ServiceProvider2(this, 29));
        lazyUpperUnique4 = db.ResultUtils.lazy(new ServiceFactory(this, 0));
        lazyUpperUnique5 = db.ResultUtils.lazy(new ServiceFactory(this, 14));
        lazyUpperUnique6 = db.ResultUtils.lazy(FactoryProvider.FACTORY_q);
        lazyUpperUnique7 = db.ResultUtils.lazy(new ServiceFactory(this, 8));
        lazyUpperUnique8 = db.ResultUtils.lazy(new ComponentFactory(this, 24));
        lazyUpperUnique9 = db.ResultUtils.lazy(new DependencyFactory(this, 24));
        lazyUpperUnique10 = db.ResultUtils.lazy(new ServiceFactory(this, 22));
        lazyUpperUnique11 = db.ResultUtils.lazy(new ServiceFactory(this, 15));
        lazyUpperUnique12 = db.ResultUtils.lazy(new ServiceFactory(this, 1));
        lazyUpperUnique13 = db.ResultUtils.lazy(FactoryProvider.FACTORY_v);
        lazyUpperUnique14 = db.ResultUtils.lazy(new DependencyProvider(this, 25));
        lazyUpperUnique15 = db.ResultUtils.lazy(new DependencyProvider(this, 29));
        lazyUpperUnique16 = db.ResultUtils.lazy(new ServiceFactory(this, 18));
        lazyUpperUnique17 = db.ResultUtils.lazy(new DependencyFactory(this, 0));
        lazyUpperUnique18 = db.ResultUtils.lazy(new DependencyProvider(this, 27));
        lazyUpperUnique19 = db.ResultUtils.lazy(new ComponentFactory(this, 29));
        lazyUpperUnique20 = db.ResultUtils.lazy(new ServiceFactory(this, 10));
        lazyUpperUnique21 = db.ResultUtils.lazy(new ServiceProvider2(this, 20));
        lazyUpperUnique22 = db.ResultUtils.lazy(new ServiceProvider2(this, 14));
        lazyUpperUnique23 = db.ResultUtils.lazy(new ServiceFactory(this, 17));
        lazyUpperUnique24 = db.ResultUtils.lazy(new ServiceFactory2(this, 8));
        lazyUpperUnique25 = db.ResultUtils.lazy(new ServiceFactory2(this, 14));
        lazyUpperUnique26 = db.ResultUtils.lazy(new ServiceFactory2(this, 2));
        lazyUpperUnique27 = db.ResultUtils.lazy(ServiceKind.KIND_t);
        lazyUpperUnique28 = db.ResultUtils.lazy(new DependencyFactory(this, 6));
        lazyUpperUnique29 = db.ResultUtils.lazy(new DependencyFactory(this, 11));
        lazyUpperUnique30 = db.ResultUtils.lazy(new ServiceFactory2(this, 3));
        lazyUpperUnique31 = db.ResultUtils.lazy(new DependencyFactory(this, 3));
        lazyUpperUnique32 = db.ResultUtils.lazy(new DependencyFactory(this, 19));
        lazyUpperUnique33 = db.ResultUtils.lazy(new ComponentFactory(this, 19));
        lazyUpperUnique34 = db.ResultUtils.lazy(new ComponentFactory(this, 25));
        lazyUpperUnique35 = db.ResultUtils.lazy(new ComponentFactory(this, 12));
        lazyUpperUnique36 = db.ResultUtils.lazy(ServiceKind.KIND_n);
        lazyUpperUnique37 = db.ResultUtils.lazy(new DependencyProvider(this, 2));
        lazyUpperUnique38 = db.ResultUtils.lazy(ServiceKind.KIND_m);
        lazyUpperUnique39 = db.ResultUtils.lazy(new DependencyProvider(this, 0));
        lazyUpperUnique40 = db.ResultUtils.lazy(ServiceKind.KIND_l);
        lazyUpperUnique41 = db.ResultUtils.lazy(new DependencyProvider(this, 1));
        // This is the only factory here that is given the Context alone instead of the registry,
        // so it cannot reach options, consoleApplicationId or any other holder. It is also the
        // only ServiceProvider use in this constructor, with selector 0.
        lazyUpperUnique42 = db.ResultUtils.lazy(new ServiceProvider(context, 0));
    }
}
