/*
 * Mutable slot for a ParserMarker, null until something assigns it.
 */
package app.payment;

public final class ViewModelHolder {

    public ParserMarker viewModel;
}
