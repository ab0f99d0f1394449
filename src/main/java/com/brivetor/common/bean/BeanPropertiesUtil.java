/*
 * Copies values between two beans by reflection, pairing each getter on the source class with the
 * setter of the same suffix on the target class. Only methods declared directly on each class take
 * part, so getters and setters inherited from a superclass are skipped. Null values and empty
 * collections are never written, so the target keeps its own value for those properties.
 */
package com.brivetor.common.bean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BeanPropertiesUtil {

	/**
	 * orig 的属性值拷到dest
	 */
	public static void copyProperties(Object orig, Object dest) throws IllegalAccessException, InvocationTargetException {
		copyPropertiesExclude(orig, dest, null);
	}

	/**
	 * 不包括excludeProperties的属性值拷到dest
	 */
	public static void copyPropertiesExclude(Object orig, Object dest, String[] excludeProperties)
		throws IllegalAccessException, InvocationTargetException {
		List<String> excludesList = null;
		if (excludeProperties != null && excludeProperties.length > 0) {
			// Exclusion names are compared with the whole getter suffix in lower case. For
			// example, getUserName becomes "username", so the excludes must be written all in
			// lower case.
			excludesList = Arrays.asList(excludeProperties);
		}

		Method[] origM = orig.getClass().getDeclaredMethods();
		Method[] destM = dest.getClass().getDeclaredMethods();
		for (int i = 0; i < origM.length; i++) {
			Method method = origM[i];
			String methodName = method.getName();
			// The test uses contains, not startsWith, and any name containing "getId" is always
			// skipped. Boolean "is" getters never match, so they are not copied.
			if (methodName.contains("get") && !methodName.contains("getId")
				&& (excludesList == null || !excludesList.contains(methodName.substring(3).toLowerCase()))) {
				// The setter is found by name alone, taking the first match. If its parameter type
				// does not fit the value, invoke throws IllegalArgumentException.
				Method invokeMethod = findMethodByName(destM, "set" + methodName.substring(3));
				if (invokeMethod != null) {
					Object getValue = method.invoke(orig);
					if (getValue != null) {
						if (getValue instanceof Collection) {
							Collection<?> list = (Collection<?>) getValue;
							if (list.size() > 0) {
								invokeMethod.invoke(dest, getValue);
							}
						} else {
							invokeMethod.invoke(dest, getValue);
						}
					}
				}
			}
		}
	}

	/**
	 * 只包括includeProperties的属性值拷到dest
	 */
	public static void copyPropertiesInclude(Object orig, Object dest, String[] includeProperties)
		throws IllegalAccessException, InvocationTargetException {
		// When the include list is null or empty, nothing is copied.
		if (includeProperties != null && includeProperties.length > 0) {
			List<String> includesList = Arrays.asList(includeProperties);
			Method[] origM = orig.getClass().getDeclaredMethods();
			Method[] destM = dest.getClass().getDeclaredMethods();
			for (int i = 0; i < origM.length; i++) {
				Method method = origM[i];
				String methodName = method.getName();
				if (methodName.contains("get")) {
					String propertyName = methodName.substring(3);
					// Only the first letter of the suffix is lowered here, so getUserName matches
					// the include "userName", unlike the exclude form.
					propertyName = propertyName.substring(0, 1).toLowerCase() + propertyName.substring(1);
					if (includesList.contains(propertyName)) {
						Method invokeMethod = findMethodByName(destM, "set" + methodName.substring(3));
						if (invokeMethod != null) {
							Object getValue = method.invoke(orig);
							if (getValue != null) {
								if (getValue instanceof Collection) {
									Collection<?> list = (Collection<?>) getValue;
									if (list.size() > 0) {
										invokeMethod.invoke(dest, getValue);
									}
								} else {
									invokeMethod.invoke(dest, getValue);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Linear search that returns the first method with this exact name, or null when there is
	 * none.
	 */
	public static Method findMethodByName(Method[] methods, String name) {
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(name))
				return methods[i];
		}
		return null;
	}

}
