/*
 * Declares no members, so implementing it only adds a type.
 */
package app.cylelor;

public interface Marker {
}
