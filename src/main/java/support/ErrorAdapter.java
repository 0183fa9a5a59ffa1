/*
 * Acts as one implementation of several interfaces, with type choosing the behaviour of
 * interpolation, value validation and bundle restoring, alongside static helpers that build a
 * message and throw. getInterpolation maps types 3 to 8 to six distinct Transition curves and any
 * other type to Transition.b. Value validation checks that a Long is non-negative for types 19 to
 * 24, 26 and 27, matches a path pattern for 25, and otherwise that a Double is positive. The list
 * check and the instance factory ignore type.
 */
package support;

import android.os.Bundle;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.internal.common.v_2;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.maticoo.sdk.video.exo.k_2;
import com.maticoo.sdk.video.exo.l_2;
import com.maticoo.sdk.video.exo.trackselection.i_2;
import com.maticoo.sdk.video.exo.trackselection.u;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;

import components.InstanceFactory;

import java.util.List;

import parser.ParsingException;

public final class ErrorAdapter implements DatabaseOpenHelperProvider, Interpolator, k_2, InstanceFactory, ValueValidator, ListValidator {
    // Selects which behaviour the implemented interfaces use.
    public final int type;

    public ErrorAdapter(int i) {
        this.type = i;
    }

    /**
     * Appends the code as a char, so 65 adds "A"; like every throw helper here, it never returns
     * normally.
     */
    public static void throwInvalidChar(int i, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append((char) i).toString());
    }

    public static void throwAlreadyAttached(Fragment fragment, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
    }

    public static void throwIllegalState(Object obj) {
        throw new IllegalStateException(obj.toString());
    }

    public static void throwWithCause(Object first, Object second, Object third, Throwable cause) {
        // The three parts are joined with no separator, and a null part shows as "null".
        throw new IllegalStateException("" + first + second + third, cause);
    }

    public static void throwParseError(String str) throws ParsingException {
        throw new ParsingException(str);
    }

    public static void throwFloatArgument(String str, float f, Object obj) {
        throw new IllegalArgumentException(new StringBuilder(str).append(f).append(obj).toString());
    }

    public static void throwKeyError(String str, Object obj, Object obj2) {
        // Example: ("Bad ", 5, "size") yields the message Bad 5 for key "size".
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append((Object) " for key \"").append(obj2).append('\"').toString());
    }

    public static void throwArguments(String str, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(second).append(third).toString());
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.type) {
            case 3:
                return Transition.a(f);
            case 4:
                return Transition.h(f);
            case 5:
                return Transition.f(f);
            case 6:
                return Transition.e(f);
            case 7:
                return Transition.c(f);
            case 8:
                return Transition.g(f);
        }
        return Transition.b(f);
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.type) {
            case 19:
                // A non-Long value throws ClassCastException, and a null value throws
                // NullPointerException on unboxing.
                return (Long) obj >= 0L;
            case 20:
                return (Long) obj >= 0L;
            case 21:
                return (Long) obj >= 0L;
            case 22:
                return (Long) obj >= 0L;
            case 23:
                return (Long) obj >= 0L;
            case 24:
                return ((Long) obj).longValue() >= 0L;
            case 25:
                // Accepts any non-empty string that neither starts nor ends with '/': "a/b"
                // passes, while "/a" and "a/" fail.
                return ParsingValidatorsKt.doesMatch((String) obj, "^(?!/)(.+)(?<!/)$");
            case 26:
                return (Long) obj >= 0L;
            case 27:
                return (Long) obj >= 0L;
        }
        // Requires a strictly positive Double, so 0.0 fails, and NaN fails too because every
        // comparison with NaN is false.
        return (Double) obj > 0.0;
    }

    @Override
    public final boolean isValid(List list) {
        // Rejects only empty lists; type plays no part.
        return list.size() >= 1;
    }

    @Override
    public final Object create(v_2 container) {
        // Delegates instance creation for the given container to the registrar's static factory,
        // whatever the type.
        return FirebaseInstallationsRegistrar.a(container);
    }

    @Override
    public final l_2 a(Bundle bundle) {
        switch (this.type) {
            case 15:
                // Type 15 restores through i_2; every other type falls through to u.
                return i_2.a(bundle);
        }
        return u.a(bundle);
    }
}
