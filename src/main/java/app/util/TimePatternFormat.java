/*
 * Gives each thread its own HH:mm:ss SimpleDateFormat, created on the first get, because that
 * class is not thread-safe.
 */
package app.util;

import java.text.SimpleDateFormat;

final class TimePatternFormat extends ThreadLocal<SimpleDateFormat>   {

    TimePatternFormat()
    {
    }

    @Override
    protected SimpleDateFormat initialValue()
    {
        return new SimpleDateFormat("HH:mm:ss");
    }
}
