/*
 * Application entry point: when the process starts it stores itself in a static field and runs the
 * parent NGN application setup. It then initializes ACRA crash reporting, which shows a toast when
 * a crash occurs, and finally starts App with this application as context.
 */
package com.ralnelor;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.doubango.ngn.NgnApplication;

import unnamed.App;
import unnamed.Logger;

@ReportsCrashes(mailTo = "crashes@reports.example", mode = ReportingInteractionMode.TOAST, resToastText = R.string.app_crashed)
public class MRCallApplication extends NgnApplication {

	private static final String TAG = MRCallApplication.class.getCanonicalName();
	
	private static MRCallApplication instance;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.doubango.ngn.NgnApplication#onCreate()
	 */
	@Override
	public void onCreate() {
		Logger.info(TAG, "onCreate");

		MRCallApplication.instance = this;
		
        super.onCreate();
        ACRA.init(this);
        App.start(this);
	}

}
