package com.brivetor.common.util;

/**
 * 类描述：将adb shell的输出转到标准输出
 */
class SendEventOutputPump extends Thread {
    /**
     * Copies the shell's output to System.out until end of stream. Any read error ends the thread
     * without a log.
     */
    @Override
    public void run() {
        try {
            byte[] buf = new byte[2048];
            int count = -1;
            while ((count = controller.stdout.read(buf)) != -1) {
                System.out.write(buf, 0, count);
            }
        } catch (Exception e) {
        }
    }

    public SendEventOutputPump(SendEventController ts) {
        controller = ts;
    }

    /**
     * Set once in the constructor; its stdout must be open before the thread starts.
     */
    final SendEventController controller;

}
