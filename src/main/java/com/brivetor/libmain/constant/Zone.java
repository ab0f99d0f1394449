package com.brivetor.libmain.constant;

/**
 * Zones of the personal center page; the constant's name is the zone name sent in click logs.
 */
public enum Zone {
    top,
    personal,
    more
}
