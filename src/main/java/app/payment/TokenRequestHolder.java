/*
 * Holds a RequestState, rejecting null; its token stays mutable through the holder.
 */
package app.payment;

public final class TokenRequestHolder {

    public final RequestState state;

    public TokenRequestHolder(RequestState requestState) {
        requestState.getClass();
        this.state = requestState;
    }
}
