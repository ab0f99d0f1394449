/*
 * Marker-only type: it implements EmptyMarker and declares no members.
 */
package app.data.source;

public class EmptyHomeDataSource implements EmptyMarker {
}
