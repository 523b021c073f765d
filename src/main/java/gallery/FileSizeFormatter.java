/*
 * Turns a byte count into a two-decimal string in the largest unit from TB down to KB whose value
 * exceeds one, through one lazily created shared instance.
 */
package gallery;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FileSizeFormatter {

    private static FileSizeFormatter instance;

    private FileSizeFormatter() {}

    public static FileSizeFormatter getInstance() {
        if (instance == null)
            instance = new FileSizeFormatter();
        return instance;
    }

    /**
     * The comparisons are strict, so 1536 gives "1.50 KB", but exactly 1024 gives kb 1.0, fails kb
     * > 1 and prints "1024.00 Bytes". Zero and negative sizes also fall through to Bytes.
     */
    public String formatSize(long size) {
        double kb =(double)size/1024.0;
        double mb  = kb/1024.0;
        double gb = mb/1024.0;
        double tb = gb/1024.0;
        NumberFormat format = new DecimalFormat("0.00");
        if (tb > 1) {
            return format.format(tb).concat(" TB");
        } else if (gb > 1) {
            return format.format(gb).concat(" GB");
        } else if (mb > 1) {
            return format.format(mb).concat(" MB");
        } else if (kb > 1) {
            return format.format(kb).concat(" KB");
        } else {
            return format.format(size).concat(" Bytes");
        }
    }

}
