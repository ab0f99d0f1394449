package com.brivetor.libmain.zone;

/**
 * Zones of the collect (favourites) page; the constant's name is the zone name sent in click logs.
 */
public enum CollectZone {
    top,
    list,
    recommend
}
