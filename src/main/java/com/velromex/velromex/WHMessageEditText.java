package com.velromex.velromex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The box in which a chat message is written. */
public class WHMessageEditText extends EditText {
    public WHMessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
