/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.brivetor.videoplay.karaok.event;

public class BaseEvent {
}
