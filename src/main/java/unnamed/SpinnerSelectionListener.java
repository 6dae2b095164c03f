package unnamed;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.velromex.velromex.VelroMexApplication;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	public SpinnerSelectionListener(final SettingsAdapter a, final int initializer) {
		this.index = initializer;
		this.adapter = a;
	}

	@Override
	public void onItemSelected(final AdapterView<?> av, final View v, final int n, final long l) {
		switch (this.index) {
		case 0:
			final Object selectedItem = av.getItemAtPosition(n);
			Object controller = this.adapter.owner;
			((SettingsController)controller).selectedText = selectedItem.toString();
			controller = this.adapter.owner;
			((SettingsController)controller).selectedIndexA = n;
			controller = this.adapter.owner;
			SettingsController.getPropertyText((SettingsController)controller, ((SettingsController)controller).selectedText, "A", ((SettingsController)controller).selectedIndexA);
			controller = this.adapter.owner;
			if (((SettingsController)controller).selectedIndexA == 0) {
				FilterPreferences.getInstance().setFilterLevel(1);
				return;
			}
			controller = this.adapter.owner;
			if (((SettingsController)controller).selectedIndexA == 1) {
				FilterPreferences.getInstance().setFilterLevel(2);
				return;
			}
			controller = this.adapter.owner;
			if (((SettingsController)controller).selectedIndexA == 2) {
				FilterPreferences.getInstance().setFilterLevel(3);
				return;
			}
			controller = this.adapter.owner;
			if (((SettingsController)controller).selectedIndexA == 3) {
				FilterPreferences.getInstance().setFilterLevel(4);
				return;
			}
			controller = this.adapter.owner;
			if (((SettingsController)controller).selectedIndexA == 4) {
				FilterPreferences.getInstance().setFilterLevel(5);
				return;
			}
			controller = this.adapter.owner;
			if (((SettingsController)controller).selectedIndexA == 5) {
				FilterPreferences.getInstance().setFilterLevel(6);
				return;
			}
			FilterPreferences.getInstance().setFilterLevel(1);
			return;
		default:
			final Object selectedItem2 = av.getItemAtPosition(n);
			final Object textOwner = this.adapter.owner;
			((SettingsController)textOwner).selectedText = selectedItem2.toString();
			final Object indexOwner = this.adapter.owner;
			((SettingsController)indexOwner).selectedIndexH = n;
			SettingsController.getPropertyText((SettingsController)indexOwner, ((SettingsController)indexOwner).selectedText, "H", ((SettingsController)indexOwner).selectedIndexH);
			int distanceOption;
			switch (((SettingsController)indexOwner).selectedIndexH) {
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
			final int distanceOrdinal = RowCounts.ordinalOf(distanceOption);
			int distance;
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
			apiClient.getClass();
			if (Looper.getMainLooper() != Looper.myLooper()) {
				apiClient.setMinVisibleDistance(distance);
			}
			else {
				VelroMexApplication.instance.getExecutor().execute(new TimedRefreshTask(distance, 6, apiClient));
			}
            SettingsNotifier.getInstance().getClass();
            SettingsNotifier.notifyChanged("1");
            return;
        }
    }

	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {
		switch (this.index) {

		}
	}

	private void onPost(final AdapterView<?> av) {

	}

	private void onPre(final AdapterView<?> av) {
	}

	public final int index;
	public final SettingsAdapter adapter;
}
