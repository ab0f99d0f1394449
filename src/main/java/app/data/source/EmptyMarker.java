/*
 * Declares a marker interface with no methods or state.
 */
package app.data.source;

public interface EmptyMarker {
}
