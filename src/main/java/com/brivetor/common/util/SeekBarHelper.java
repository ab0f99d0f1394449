package com.brivetor.common.util;

import android.widget.SeekBar;

public class SeekBarHelper {

    /**
     * 是否启动加速
     */
    public static boolean enabled = false;
    /**
     * 当前的加速次数
     */
    private int accelCount;
    /**
     * 步进尺寸 毫秒
     */
    private static int stepSize = 4000;

    /**
     * 计算下一次快进/退进度
     *
     * @param sb           进度条
     * @param isFastOrBack true:快进
     * @return 计算后当前进度(毫秒)
     */
    public int computeProgress(SeekBar sb, boolean isFastOrBack) {
        // Stays 0 when the bar is null, so callers then seek to the start.
        int nextProgress = 0;

        if (sb != null) {
            int max = sb.getMax();
            //当前进度毫秒
            int currentProgress = sb.getProgress();

            if (isFastOrBack) {
                nextProgress = currentProgress + computeStep(max);
            } else {
                nextProgress = currentProgress - computeStep(max);
            }

            // Clamped to 0..max so a large step never runs past either end.
            if (nextProgress > max) {
                nextProgress = max;
            } else if (nextProgress < 0) {
                nextProgress = 0;
            }

        }
        return nextProgress;
    }


    /**
     * 计算加速步数
     *
     * @param max 进度条最大值(毫秒)
     * @return 本次步进毫秒
     */
    private int computeStep(int max) {

        // The step cap grows with the duration. For example, max 600000 ms (10 min) gives 10/2+1 =
        // 6, so a step is at most 24000 ms.
        int maxStep = (max / 1000 / 60) / 2 + 1;

        // Every fifth call in a row raises the multiplier by one until reset(). Calls 1-4 step
        // 4000 ms and calls 5-9 step 8000 ms.
        this.accelCount++;
        int multiplier = this.accelCount / 5 + 1;
        multiplier = multiplier > maxStep ? maxStep : multiplier;

        return stepSize * multiplier;
    }


    /**
     * 重置累计数量
     */
    public void reset() {
        this.accelCount = 0;
    }
}
