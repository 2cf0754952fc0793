package emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evnelia.keyboard.app.free.R;

/**
 * The emoji popup over the emoji_listview_layout view. A tap on an emoji, on the back control
 * and the popup's dismissal go to the listeners set on it, read when the event comes.
 */
public class EmojiPopup extends PopupWindow
        implements AdapterView.OnItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener {
    public View rootView;
    public View.OnClickListener clickListener;
    public PopupWindow.OnDismissListener dismissListener;
    public AdapterView.OnItemClickListener selectListener;

    public EmojiPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        setContentView(rootView);
        GridView list = rootView.findViewById(R.id.emoji_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.emoji)));
        list.setOnItemClickListener(this);
        rootView.findViewById(R.id.emoji_back).setOnClickListener(this);
        setOnDismissListener(this);
    }

    /** Sets the popup's height in pixels, -1 (MATCH_PARENT) to fill the window it shows over; it is always as wide. */
    public void setSize(int height) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectListener != null) {
            selectListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
