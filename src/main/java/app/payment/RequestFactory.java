/*
 * Its one method turns a consent request into an untyped Single.
 */
package app.payment;

import io.reactivex.rxjava3.core.Single;

/** Sends a PSP consent request; the single gives the backend's ApiResponse. */
public interface RequestFactory {
    Single createRequest(ConsentRequest request);
}
