/*
 * Marker interface with no methods, implemented by ProductParser.
 */
package app.payment;

public interface ParserMarker {
}
