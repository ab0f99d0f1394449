/*
 * Final class that declares no members.
 */
package com.brivetor.libsearch.model;

public final class SearchConstants {
}
