/*
 * Bridges the lifecycle handler's receiver calls to AppCommon, clearing its registered flag before
 * unregistering so the next registerReceivers call registers a fresh receiver.
 */
package com.brivetor.common.ui.application;

class AppReceiverController implements AppLifecycleHandler.ReceiverController {
    final AppCommon app;

    AppReceiverController(AppCommon serviceHelper) {
        this.app = serviceHelper;
    }

    @Override
    public void unregisterReceivers() {
        if (app.receiver != null) {
            app.receiverRegistered = false;
            app.unregisterReceiver(app.receiver);
        }
    }

    @Override
    public void registerReceivers() {
        app.registerReceivers();
    }
}
