/*
 * Generated integer resource ids for two raw resources of this package.
 */
package ru.ok.tracer.base;

public final class R$raw {
    public static int rootca_ssl_rsa2022 = 0x7f11000f;
    public static int ru_ok_tracer_keep = 0x7f110010;
}
