/*
 * Marker interface with no methods; setListener accepts any subtype.
 */
package com.brivetor.media.listener;

public interface PlayListener {
}
