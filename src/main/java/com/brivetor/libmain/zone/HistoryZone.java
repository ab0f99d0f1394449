package com.brivetor.libmain.zone;

/**
 * Zones of the play history page; the constant's name is the zone name sent in click logs.
 */
public enum HistoryZone {
    recommend
}
