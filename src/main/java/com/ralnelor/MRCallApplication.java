package com.ralnelor;

import org.acra.ReportingInteractionMode;
import org.doubango.ngn.NgnApplication;

import unnamed.Logger;
import unnamed.ReportConfig;

@ReportConfig(mailTo = "crashes@reports.example", mode = ReportingInteractionMode.TOAST, toastText = R.string.app_crashed)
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
	}

}
