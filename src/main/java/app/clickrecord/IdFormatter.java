/*
 * Turns a list position into a prefixed, zero-padded, three-digit click-record id.
 */
package app.clickrecord;

public class IdFormatter {
    // 位置不超过length，补零后拼在前缀后面
    public static String formatId(int position, int length, String prefix) {
        if (position >= length) {
            position = length;
        }

        // Example: position 12 with length 8 clamps to 8, giving prefix + "008".
        if (position < 10) {
            return prefix + "00" + position;
        } else if (position < 100) {
            return prefix + "0" + position;
        }
        return prefix + position;
    }
}
