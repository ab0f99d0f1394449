/*
 * Holds image addresses under five private keys; the class declares no accessors.
 */
package com.brivetor.common.bean.response;

public class ImgsResponse {
    private  String wh11;
    private  String wh34;
    private  String wh169;
    private  String hd;
    private  String sd;
}
