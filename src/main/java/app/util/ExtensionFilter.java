/*
 * Accepts a name that contains a dot plus the extension anywhere after its first character, not
 * only at the end. For txt, a.txt.bak passes but .txt fails.
 */
package app.util;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter implements FilenameFilter{
    final String extension;
    ExtensionFilter(String s)
    {
        extension = s;
    }

    @Override
    public boolean accept(File file, String s)
    {
        return s.indexOf((new StringBuilder()).append(".").append(extension).toString()) > 0;
    }
}
