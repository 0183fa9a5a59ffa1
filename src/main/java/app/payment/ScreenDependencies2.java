/*
 * Bundles a CallbackSource with an AcknowledgementStateParser, held in the field named logger, so
 * the two travel together; both are fixed at construction.
 */
package app.payment;

import app.installation.CallbackSource;

public final class ScreenDependencies2 {

    public final CallbackSource callbackSource;

    public final AcknowledgementStateParser logger;

    public ScreenDependencies2(CallbackSource callbackSource, AcknowledgementStateParser acknowledgementStateParser) {
        this.callbackSource = callbackSource;
        this.logger = acknowledgementStateParser;
    }
}
