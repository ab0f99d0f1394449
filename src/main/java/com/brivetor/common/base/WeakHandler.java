/*
 * A Handler that holds its target through a WeakReference, so the handler does not keep the target
 * alive.
 */
package com.brivetor.common.base;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
	public WeakReference<T> ref;
	public WeakHandler(T t) {
		ref = new WeakReference<T>(t);
	}
	public boolean isReferenceAlive(){
		// True only when the reference exists and its target has not been garbage collected.
		return ref!=null&&ref.get()!=null;
	}
}
