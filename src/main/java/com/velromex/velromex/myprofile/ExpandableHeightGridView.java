package com.velromex.velromex.myprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid as tall as all its rows, to sit in a scrolling list (the profile's photo grid). */
public class ExpandableHeightGridView extends GridView {
    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
    }
}
