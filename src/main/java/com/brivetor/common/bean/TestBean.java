/*
 * Name-value pair with one extra flag; public fields only.
 */
package com.brivetor.common.bean;

public class TestBean {
    public String name;
    public String value;
    public boolean flag;//是否已经过时
}
