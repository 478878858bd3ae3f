/*
 * Stateless view and feedback helpers reached through the single INSTANCE, which the private
 * constructor keeps the only one.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

public class ViewHelper
{
    public static final ViewHelper INSTANCE = new ViewHelper();

    private ViewHelper()
    {
    }

    /**
     * Shows the progress view in place of the form while work runs, and the form again after.
     */
    public void showProgress(Activity activity, View form, View progress, boolean show)
    {
        // GONE rather than INVISIBLE, so the hidden view gives up its space in the layout.
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * One short vibration tells the scanner user that the scan was refused.
     */
    public void signalError(Activity activity)
    {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // 500 milliseconds at the device's default strength, the length the tests read back;
        // VibrationEffect needs API 26.
        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
