/*
 * Lazily created singleton, using double-checked locking on a volatile field, that opens login
 * dialogs. Each show call builds a new LoginDialog and keeps no reference to it, so this class
 * cannot dismiss or reuse one. The variants differ only in passing a login type index or a
 * LoginCallback.
 */
package com.brivetor.libmain.delegate;

import android.content.Context;

import com.brivetor.common.ui.view.dialog.LoginDialog;

public class PromptDialogManager {
	private static volatile PromptDialogManager instance;
	public static final String KEY_PROMPT_TIME = "KEY_COUNT_PROMPT_TIME";
	public static final String KEY_PROMPT = "KEY_COUNT_PROMPT";

	private PromptDialogManager() {

	}

	public static PromptDialogManager getInstance() {
		if (instance == null) {
			synchronized (PromptDialogManager.class) {
				if (instance == null) {
					instance = new PromptDialogManager();
				}
			}
		}
		return instance;
	}


	public void show(Context context) {
		LoginDialog dialog = new LoginDialog(context);
		dialog.show();
	}

	public void showWithIndex(Context context, int loginIndex) {
		LoginDialog dialog = new LoginDialog(context);
		dialog.setLoginType(loginIndex);
		dialog.show();
	}

	public void showWithListener(Context context, LoginDialog.LoginCallback callback) {
		LoginDialog dialog = new LoginDialog(context, callback);
		dialog.show();
	}

}
