/*
 * Scan-field helpers behind a single INSTANCE that the private constructor keeps the only one.
 */
package util;

import android.widget.EditText;

public class ScanUtils
{
    public static final ScanUtils INSTANCE = new ScanUtils();

    private ScanUtils()
    {
    }

    /**
     * The field still takes focus and scanner input, but no soft keyboard opens for it.
     */
    public void disableKeyboard(EditText editText)
    {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * A check digit is the scan's last character. When there is one and it is ignored, it is
     * dropped; otherwise the scan is kept as it is.
     */
    public String processCheckDigit(String scan, boolean hasCheckDigit, boolean ignoreCheckDigit)
    {
        if (hasCheckDigit && ignoreCheckDigit)
        {
            // Example: "TC1005" with both flags true gives "TC100". An empty scan throws
            // StringIndexOutOfBoundsException here, since substring(0, -1) is out of range.
            return scan.substring(0, scan.length() - 1);
        }
        return scan;
    }
}
