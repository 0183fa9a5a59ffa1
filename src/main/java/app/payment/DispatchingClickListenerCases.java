/*
 * Routes a view click, chosen by the type field, to one call per case. Each call gets the clicked
 * view along with the target and the argument, both cast to that case's types, so a target or
 * argument of another type throws ClassCastException at click time. Some cases call a method on
 * the target, and others pass the target as the first argument of a static call. Each case returns
 * at once, so only one call runs per click.
 */
package app.payment;

import android.view.View;
import android.widget.CheckBox;

import com.inmobi.media.D8;
import com.my.target.common.menu.MenuAction;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;
import yads.e90;
import yads.h90;
import yads.t52;

/**
 * Cases cut unchanged out of {@link DispatchingClickListener}'s switch and kept out of the build (pom
 * excludes). Their targets are Yandex div,
 * myTarget, InMobi and Yandex ads classes that exist nowhere here, and no caller builds a
 * DispatchingClickListener (or its alias PaymentMethodClickListener) with types 15 and up.
 * The last block was the default branch. The wrapper only holds them together.
 */
final class DispatchingClickListenerCases {
    /**
     * The receiver, or first argument, of the call that type picks. It is cast separately in each
     * case.
     */
    Object target;
    /**
     * The second object handed to that call. Its expected type also depends on type.
     */
    Object argument;
    /**
     * Only 15 to 21 have their own case in this switch. Every other value, 0 to 14 included,
     * reaches the default.
     */
    int type;
    void onClick(View view) {
        switch (this.type) {
            case 15:
                DivActionBinder.a((Expression) this.target, (BindingContext) this.argument,
                        view);
                return;
            case 16:
                ((com.my.target.g_2) this.target).a((MenuAction) this.argument, view);
                return;
            case 17:
                ((com.my.target.p8_2) this.target).a((com.my.target.m8_2) this.argument, view);
                return;
            case 18:
                ((com.my.target.pb) this.target).a((com.my.target.m8_2) this.argument, view);
                return;
            case 19:
                D8.a((D8) this.target, (com.inmobi.media.d8_2) this.argument, view);
                return;
            case 20:
                yads.n0_2.a((yads.n0_2) this.target, (h90) this.argument, view);
                return;
            case 21:
                yads.nb_2.a((yads.nb_2) this.target, (e90) this.argument, view);
                return;
            // Any type outside 0 to 21 lands here and is cast as the t52 and CheckBox pair, so it
            // is not ignored.
            default:
                t52.a((t52) this.target, (CheckBox) this.argument, view);
                return;
        }
    }
}
