package unnamed;

import android.view.View;
import android.widget.EditText;

/** A text field that holds its hint as text while it is empty: focused, the hint goes; left empty, it comes back. */
public final class HintFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final String hint;

    public HintFocusListener(EditText editText, String hint) {
        this.editText = editText;
        this.hint = hint;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String text = editText.getText().toString();
        if (hasFocus && text.equals(hint))
            editText.setText("");
        else if (!hasFocus && text.trim().length() == 0)
            editText.setText(hint);
    }
}
