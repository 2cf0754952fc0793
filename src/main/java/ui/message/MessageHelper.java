package ui.message;

import android.view.View;
import android.widget.Toast;

/** Shows short messages to the user. */
public class MessageHelper {
    public static void showMessage(View view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
