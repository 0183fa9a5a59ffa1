/*
 * Marker interface that adds no members to Serializable.
 */
package app.payment;

import java.io.Serializable;

public interface SerializableModel extends Serializable {
}
