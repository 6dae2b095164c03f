/*
 * Holds a check box for a list row on top of TextImageHolder, with a fixed view type 0.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxViewHolder extends TextImageHolder
{
	public static final int viewType;
	
	public CheckBox checkBox;
	
	public CheckBoxViewHolder(final View view, final ItemListener itemListener) {
		super(view, itemListener);
	}
	
	static {
		viewType = 0;
	}
}
