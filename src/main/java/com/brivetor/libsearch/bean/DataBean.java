/*
 * Declares an empty bean type with no fields or methods.
 */
package com.brivetor.libsearch.bean;

public class DataBean {
}
