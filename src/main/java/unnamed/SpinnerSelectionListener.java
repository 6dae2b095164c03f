/*
 * Item-selected listener for two spinners, told apart by index, whose host is the LocationFragment
 * reached through the SettingsAdapter. Index 0 stores the chosen text and position as the A
 * selection and maps the position to a location accuracy level. Any other index stores the H
 * selection, maps the position to a distance, sends the distance to the ApiClient and posts a
 * settings-changed event. Both branches pass the text, a letter tag and the position to
 * LocationFragment.getPropertyText.
 */
package unnamed;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.velromex.velromex.VelroMexApplication;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	public SpinnerSelectionListener(final SettingsAdapter adapter, final int index) {
		this.index = index;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		switch (this.index) {
		case 0:
			final Object selectedItem = parent.getItemAtPosition(position);
			Object controller = this.adapter.host;
			((LocationFragment)controller).selectedText = selectedItem.toString();
			controller = this.adapter.host;
			((LocationFragment)controller).selectedIndexA = position;
			controller = this.adapter.host;
			LocationFragment.getPropertyText((LocationFragment)controller, ((LocationFragment)controller).selectedText, "A", ((LocationFragment)controller).selectedIndexA);
			controller = this.adapter.host;
			// Positions 0 to 5 map to Default, Best, Meters100, Kilometers1, Kilometers3 and
			// Kilometers10; any other position falls back to Default.
			if (((LocationFragment)controller).selectedIndexA == 0) {
				VelroMexApplication.instance.locationHelper.setAccuracyLevel(LocationAccuracy.Default);
				return;
			}
			controller = this.adapter.host;
			if (((LocationFragment)controller).selectedIndexA == 1) {
				VelroMexApplication.instance.locationHelper.setAccuracyLevel(LocationAccuracy.Best);
				return;
			}
			controller = this.adapter.host;
			if (((LocationFragment)controller).selectedIndexA == 2) {
				VelroMexApplication.instance.locationHelper.setAccuracyLevel(LocationAccuracy.Meters100);
				return;
			}
			controller = this.adapter.host;
			if (((LocationFragment)controller).selectedIndexA == 3) {
				VelroMexApplication.instance.locationHelper.setAccuracyLevel(LocationAccuracy.Kilometers1);
				return;
			}
			controller = this.adapter.host;
			if (((LocationFragment)controller).selectedIndexA == 4) {
				VelroMexApplication.instance.locationHelper.setAccuracyLevel(LocationAccuracy.Kilometers3);
				return;
			}
			controller = this.adapter.host;
			if (((LocationFragment)controller).selectedIndexA == 5) {
				VelroMexApplication.instance.locationHelper.setAccuracyLevel(LocationAccuracy.Kilometers10);
				return;
			}
			VelroMexApplication.instance.locationHelper.setAccuracyLevel(LocationAccuracy.Default);
			return;
		default:
			final Object selectedItem2 = parent.getItemAtPosition(position);
			final Object textOwner = this.adapter.host;
			((LocationFragment)textOwner).selectedText = selectedItem2.toString();
			final Object indexOwner = this.adapter.host;
			((LocationFragment)indexOwner).selectedIndexH = position;
			LocationFragment.getPropertyText((LocationFragment)indexOwner, ((LocationFragment)indexOwner).selectedText, "H", ((LocationFragment)indexOwner).selectedIndexH);
			int distanceOption;
			// Positions 0 to 6 become options 1 to 7, and any other position also becomes option
			// 1.
			switch (((LocationFragment)indexOwner).selectedIndexH) {
			default:
				distanceOption = 1;
				break;
			case 6:
				distanceOption = 7;
				break;
			case 5:
				distanceOption = 6;
				break;
			case 4:
				distanceOption = 5;
				break;
			case 3:
				distanceOption = 4;
				break;
			case 2:
				distanceOption = 3;
				break;
			case 1:
				distanceOption = 2;
				break;
			case 0:
				distanceOption = 1;
				break;
			}
			final ApiClient apiClient = VelroMexApplication.instance.apiClient;
			final int distanceOrdinal = RowCounts.ordinal(distanceOption);
			int distance;
			// Ordinals 1 to 6 give 2000, 4000, 10000, 20000, 30000 and 40000; any other ordinal,
			// including 0, gives 0.
			switch (distanceOrdinal) {
			case 1:
				distance = 2000;
				break;
			case 2:
				distance = 4000;
				break;
			case 3:
				distance = 10000;
				break;
			case 4:
				distance = 20000;
				break;
			case 5:
				distance = 30000;
				break;
			case 6:
				distance = 40000;
				break;
			default:
				distance = 0;
				break;
			}
			// Throws NullPointerException here if apiClient is null, before any update is
			// attempted.
			apiClient.getClass();
			// Off the main thread the client is updated directly; on the main thread the update is
			// handed to the application executor as a ServerUpdateTask with code 6.
			if (Looper.getMainLooper() != Looper.myLooper()) {
				apiClient.setMinVisibleDistance(distance);
			}
			else {
				VelroMexApplication.instance.getExecutor().execute(new ServerUpdateTask(distance, 6, apiClient));
			}
            // The event is posted right after the update is run or queued, so a listener may see
            // it before a queued update has finished.
            EventBus.getInstance().post(this, "com.velromex.settings.NOTIFICATION_SETTINGS_CHANGED", "1");
            return;
        }
    }

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		switch (this.index) {

		}
	}

	private void onPost(final AdapterView<?> av) {

	}

	private void onPre(final AdapterView<?> av) {
	}

	/**
	 * Selects the branch: 0 for the accuracy spinner, any other value for the distance spinner.
	 */
	public final int index;
	public final SettingsAdapter adapter;
}
