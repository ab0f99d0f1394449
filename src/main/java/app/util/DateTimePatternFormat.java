package app.util;

import java.text.SimpleDateFormat;

/**
 * SimpleDateFormat keeps mutable state, so each thread gets its own yyyy-MM-dd HH:mm:ss instance.
 */
final class DateTimePatternFormat extends ThreadLocal<SimpleDateFormat>   {

    DateTimePatternFormat()
    {
    }

    @Override
    protected SimpleDateFormat initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
