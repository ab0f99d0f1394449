/*
 * Uses every classification rule of BaseTypeChecker unchanged.
 */
package com.brivetor.common.play.type;

public class DefaultTypeChecker extends BaseTypeChecker {
}
