// First-commit code cut from Helper.kt (its interface list, the imports and constructors of kinds 13, 7 and 12; InstallationKinds.kt holds the other cut kinds), kept out of the build.
import app.payment.a8_2
import app.payment.ak
import app.payment.gd_2
import app.payment.gl
import app.payment.j3_2
import app.payment.j7
import app.payment.ja
import app.payment.m0_2
import app.payment.r4_2
import app.payment.t2_2
import app.payment.ud_2
import app.payment.vm
import app.payment.x8_2

class Helper : OnSuccessListener<Any?>, Continuation<Any?, Any?>, AsyncCallable<Any?>,
    SuccessContinuation<Any?, Any?>, OnApplyWindowInsetsListener, f_2<Any?>, t0_2<Any?> {

    constructor(target: ak, payload: x8_2) { this.kind = 13; this.target = target; this.payload = payload }
    constructor(target: m0_2, payload: gl) { this.kind = 7; this.target = target; this.payload = payload }

    constructor(target: t2_2?, payload: x8_2) { this.kind = 12; this.target = target; this.payload = payload }
