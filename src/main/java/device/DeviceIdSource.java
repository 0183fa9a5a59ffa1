/*
 * Keeps the request executor it is given.
 */
package device;

import app.payment.RequestExecutor;

/**
 * The container's device-id source (ServiceProvider2 case 6), over the request executor it would
 * ask. Nothing reads it yet.
 */
public final class DeviceIdSource {
    public final RequestExecutor requestExecutor;

    public DeviceIdSource(RequestExecutor requestExecutor) {
        // getClass() dereferences the argument, so a null executor throws NullPointerException at
        // construction.
        requestExecutor.getClass();
        this.requestExecutor = requestExecutor;
    }
}
