package com.brivetor.audio.view.lrc;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One lyric line: its start time in ms and its text, laid out for drawing. Lines sort by time.
 */
public class LrcLine implements Comparable<LrcLine> {

    /** A time stamp such as [01:02.34] or [01:02:345]. */
    private static final Pattern TIME_PATTERN = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private final long time;
    private final String text;
    private StaticLayout layout;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    /**
     * Height of the laid-out text, 0 before buildLayout.
     */
    public int getHeight() {
        return layout == null ? 0 : layout.getHeight();
    }

    /**
     * Lays the text out centred in the given width.
     */
    public void buildLayout(TextPaint paint, int width) {
        layout = new StaticLayout(text, paint, Math.max(width, 0), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    public int compareTo(LrcLine other) {
        if (other == null) {
            return -1;
        }
        return Long.compare(time, other.time);
    }

    /**
     * Reads a UTF-8 lyric file. Gives null when the file is missing or unreadable.
     */
    public static List<LrcLine> parseFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return parseText(builder.toString());
    }

    /**
     * Parses LRC text. A line may carry several time stamps, each giving one entry; lines without a
     * stamp (tags such as [ti:...] or plain text) are skipped. The result is sorted by time, and is
     * null for empty text.
     */
    public static List<LrcLine> parseText(String lrcText) {
        if (TextUtils.isEmpty(lrcText)) {
            return null;
        }
        List<LrcLine> entries = new ArrayList<>();
        String[] rows = lrcText.split("\\r?\\n|\\r");
        for (String row : rows) {
            List<LrcLine> parsed = parseLine(row.trim());
            if (parsed != null) {
                entries.addAll(parsed);
            }
        }
        Collections.sort(entries);
        return entries;
    }

    private static List<LrcLine> parseLine(String row) {
        if (TextUtils.isEmpty(row)) {
            return null;
        }
        Matcher matcher = TIME_PATTERN.matcher(row);
        List<Long> times = new ArrayList<>();
        int end = 0;
        while (matcher.find() && matcher.start() == end) {
            long min = Long.parseLong(matcher.group(1));
            long sec = Long.parseLong(matcher.group(2));
            long mil = 0;
            String fraction = matcher.group(3);
            if (fraction != null) {
                mil = Long.parseLong(fraction);
                // Two digits are hundredths, one digit tenths, three digits ms.
                if (fraction.length() == 2) {
                    mil *= 10;
                } else if (fraction.length() == 1) {
                    mil *= 100;
                } else if (fraction.length() > 3) {
                    mil = Long.parseLong(fraction.substring(0, 3));
                }
            }
            times.add(min * 60000 + sec * 1000 + mil);
            end = matcher.end();
        }
        if (times.isEmpty()) {
            return null;
        }
        String text = row.substring(end).trim();
        List<LrcLine> result = new ArrayList<>();
        for (Long time : times) {
            result.add(new LrcLine(time, text));
        }
        return result;
    }
}
