/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created on the first get, because that
 * class is not thread-safe.
 */
package app.util;

import java.text.SimpleDateFormat;

final class DatePatternFormat extends ThreadLocal<SimpleDateFormat>   {

    DatePatternFormat()
    {
    }

    @Override
    protected SimpleDateFormat initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
