/*
 * Runnable that, when run, dismisses the given progress dialog and then passes ThemeTabBar.target
 * to the activity's launcher; both objects are fixed at construction, and the dismiss always comes
 * first.
 */
package app.keyboard;

import android.app.ProgressDialog;

import com.evnelia.keyboard.app.free.activities.Main_Activity;
import com.evnelia.keyboard.app.free.activities.ThemeTabBar;

public final class DismissProgressTask implements Runnable {
    public final Main_Activity activity;
    public final ProgressDialog progressDialog;

    public DismissProgressTask(final Main_Activity activity, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        progressDialog.dismiss();
        activity.launcher.launch(ThemeTabBar.target);
    }
}
