package app.keyboard;

import android.view.View;
import android.widget.AdapterView;

import com.evnelia.keyboard.app.free.activities.My_KeyBoard;

/** Puts the emoji tapped in the popup into the editor through the service. */
public class EmojiSelectListener implements AdapterView.OnItemClickListener {
    public final My_KeyBoard service;

    public EmojiSelectListener(My_KeyBoard service) {
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        service.onText(String.valueOf(parent.getItemAtPosition(position)));
    }
}
