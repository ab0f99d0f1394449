package com.brivetor.common.util;

import android.view.KeyEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AdbShellController {
    private Process process;
    private OutputStream stdin;
    InputStream stdout;
    private Thread reader;
    private ProcessBuilder processBuilder;
    private static final byte[] NEWLINE = "\n".getBytes();
    /**
     * Key codes for each input device node, written through sendevent rather than as KeyEvent
     * constants. event0 adds 232 and back.
     */
    static int[] event1Codes = new int[]{103,//上
            108,//下
            106,//右
            105};//左
    static String event1Name = "event1";
    static String event0Name = "event0";
    static int[] event0Codes = new int[]{103,//上
            108,//下
            106,//右
            105,//左
            232,
            158};//back
    /**
     * Returns null for any name other than "event0" or "event1".
     */
    public static int[] getCodes(String deviceName){
        Map<String, int[]> map = new HashMap<>();
        map.put(event1Name,event1Codes);
        map.put(event0Name,event0Codes);
        return map.get(deviceName) ;
    }

    /**
     * Returns an index 0-5 with weights 15, 25, 16, 15, 10 and 5. Each index is tested in turn
     * against the weight still left.
     */
    private static int pickWeightedIndex()
    {
        double[] weights = new double[]{15, 25, 16, 15, 10,5 };
        double totals = sum(weights);
        int idx = 0;
        double acc = 0.;
        for (double w : weights)
        {
            // acc holds the previous weight, so totals is what remains. For example, the second
            // test is 25/(86-15) = 25/71, and each index ends up with chance weight/86. The last
            // test is 5/5, so the final return is not reached.
            totals -= acc;//计算剩余的概率(剩下的)
            if (Math.random() <= (w/totals))
                return idx;
            else
            {
                acc = w;
                idx++;
            }
        }
        return 0;
    }
    private static double sum(double[] arr)
    {
        double total = 0.;
        for (double d : arr)
        {
            total += d;
        }
        return total;
    }

    /**
     * Sends "exit" to the shell before closing its output. Does nothing unless start() has run.
     */
    public void close()
    {
        try {
            if (stdout != null && reader != null) {
                sendCommand("exit");
                stdout.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires start() first, since stdin is set only there. The newline and flush make the shell
     * run each command at once.
     */
    public void sendCommand(String command)
            throws IOException
    {
        stdin.write(command.getBytes());
        stdin.write(NEWLINE);
        stdin.flush();

    }

    public static void main(String[] args)
    {
        int[] codes = getCodes(event1Name);
        Random r = new Random(60);

        sendRandomKeyEvents();
    }
    /**
     * Starts "adb shell" on the host, plus a pump thread that echoes its output.
     */
    public void start()
            throws IOException
    {
        processBuilder = new ProcessBuilder(new String[] { "adb", "shell" });
        process = processBuilder.start();
        stdin = process.getOutputStream();
        stdout = process.getInputStream();
        reader = new AdbShellOutputPump(this);
        reader.start();
    }

    /**
     * 通过 input keyevent 随机发送按键
     */
    public static void sendRandomKeyEvents() {
        int[] keys = {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_DPAD_CENTER
        };

        // Runs "input keyevent" through Runtime.exec on the machine this code runs on, 2000 times.
        // A failing single command is ignored and the loop goes on.
        int i = 2000;
        while (i>0){
            System.out.println(""+i);
            i--;
            int index = new Random(keys.length).nextInt();
            try {
                String command =  "input keyevent "+keys[index];
                Runtime.getRuntime().exec(command);
            } catch ( Exception e ) {
            }
            Random delayRandom = new Random(300);
            try {
                Thread.sleep(delayRandom.nextInt());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
