package com.brivetor.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class SendEventController
{
    private Process process;

    private OutputStream stdin;
    InputStream stdout;
    private Thread reader;
    private ProcessBuilder processBuilder;
    private static final byte[] NEWLINE = "\n".getBytes();

    /**
     * Same weighting as in AdbShellController: each index has chance weight/86. For example, index
     * 1 (code 108) has 25/86.
     */
    private static int pickWeightedIndex()
    {
        double[] weights = new double[]{15, 25, 16, 15, 10,5 };
        double totals = sum(weights);
        int idx = 0;
        double acc = 0.;
        for (double w : weights)
        {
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

    public void sendCommand(String command)
            throws IOException
    {
        stdin.write(command.getBytes());
        stdin.write(NEWLINE);
        stdin.flush();

    }

    public static void main(String[] args)throws IOException, InterruptedException
    {

        int[] codes = new int[]{103,//上
                108,//下
                106,//右
                105,//左
                232,
                158};//back

        // The fixed seed 60 makes the hold times repeat on every run. Key order uses Math.random
        // and differs each run.
        Random delayRandom = new Random(60);

        SendEventController controller = new SendEventController();
        controller.start();

        // Each round sends a press (value 1) and a release (value 0) for one code, each followed
        // by the 0 0 0 line. The key is held 0-59 s, then the loop pauses 2 s.
        for (int i = 0 ;i<2000000000 ;i++){
            int code = codes[pickWeightedIndex()];
            int delay = delayRandom.nextInt(60);
            String[] command = new String[] {
                    "sendevent /dev/input/event0 1 "+code+" 1",
                    "sendevent /dev/input/"+"event0"+" 0 0 0",
                    "sleep "+delay,
                    "sendevent /dev/input/event0 1 "+code + " 0",
                    "sendevent /dev/input/"+"event0"+" 0 0 0",
                    "sleep 2"

            };
            for (String cmd : command){
                System.out.println(cmd);
                // "sleep" lines are not sent to the shell; they pause this loop in seconds
                // instead. For example, "sleep 2" waits 2000 ms here, so timing is set by this
                // loop.
                if (cmd.startsWith("sleep")){
                    Thread.sleep(Integer.parseInt(cmd.split(" ")[1].trim())*1000);
                }else{
                    controller.sendCommand(cmd);
                }
            }
        }
        controller.close();
    }
    /**
     * Starts "adb shell" on the host; sendCommand and close need this to have run.
     */
    public void start()
            throws IOException
    {
        processBuilder = new ProcessBuilder(new String[] { "adb", "shell" });
        process = processBuilder.start();
        stdin = process.getOutputStream();
        stdout = process.getInputStream();
        reader = new SendEventOutputPump(this);
        reader.start();
    }
}
