package com.velromex.velromex.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.velromex.velromex.VelroMexApplication;

import java.security.SecureRandom;

import unnamed.LocationAccuracy;
import unnamed.LocationHelper;
import unnamed.Logger;

/**
 * {@link LocationHelper} implementation using the
 * {@link android.location.LocationManager}.
 */
public class OldLocationHelper implements LocationHelper, LocationListener {

	public static String TAG = OldLocationHelper.class.getName();

	public Location lastLocation;
	public LocationManager locationManager = (LocationManager) VelroMexApplication.instance.getSystemService(
			Context.LOCATION_SERVICE);
	public Double longitude, latitude;

	public boolean applyFuzz = false;
	public Double fuzzedLatitude, fuzzedLongitude;

	@Override
	public void onLocationChanged(Location location) {

		if (location == null)
			return;

		// Determine whether the new location is better
		boolean isBetterLocation = false;

		// Check whether this is the first location update. If so, always use it
		if (lastLocation == null)
			isBetterLocation = true;

		// else if we have a previous location, then compare them to determine
		// if the new location is better
		else {

			// Check whether it is recent or 'stale'
			long timeDelta = location.getTime() - lastLocation.getTime();
			// Example: a fix 150000 ms after the previous one exceeds 120000 and is accepted
			// whatever its accuracy.
			boolean isSignificantlyNewer = timeDelta > TwoMinuteIntervalInMilliseconds;
			boolean isSignificantlyOlder = timeDelta < -TwoMinuteIntervalInMilliseconds;
			boolean isNewer = timeDelta > 0;

			if (isSignificantlyNewer)
				isBetterLocation = true;
			else if (isSignificantlyOlder)
				isBetterLocation = false;

			else {

				// The location is within two minutes of the last one

				// Check whether the new location is more or less accurate
				int accuracyDelta = (int) (location.getAccuracy() - lastLocation
						.getAccuracy());
				boolean isMoreAccurate = accuracyDelta < 0;
				// Example: previous 10 m, new 250 m gives a delta of 240, which counts as
				// significantly less accurate.
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;
				boolean isLessAccurate = accuracyDelta > 0;

				// Check if the old and new location are from
				// the same provider
				boolean isFromSameProvider = true;
				String newLocationProvider = location.getProvider();
				String currentLocationProvider = lastLocation.getProvider();
				// Both providers null count as the same provider; only one null counts as
				// different.
				if (newLocationProvider == null || currentLocationProvider == null)
					isFromSameProvider = (newLocationProvider == currentLocationProvider);
				else
					isFromSameProvider = newLocationProvider
							.equals(currentLocationProvider);

				// Determine location quality using a combination of timeliness
				// and
				// accuracy
				if (isMoreAccurate)
					isBetterLocation = true;
				else if (isNewer && !isLessAccurate)
					isBetterLocation = true;
				else if (isNewer && !isSignificantlyLessAccurate
						&& isFromSameProvider)
					isBetterLocation = true;
			}
		}

		// Update last location if the new location was found better
		if (!isBetterLocation) {
			Logger.debug(TAG, new StringBuilder("onLocationChanged, isBetterLocation returned false.    Provider = ")
					.append(lastLocation.getProvider())
					.append(",  Keeping current location : Latitude = ")
					.append(latitude.toString())
					.append(", Longitude = ")
					.append(longitude.toString()).toString());
		} else {
			lastLocation = location;
			latitude = location.getLatitude();
			longitude = lastLocation.getLongitude();
			Logger.debug(TAG, new StringBuilder("onLocationChanged() : isBetterLocation returned true.   Provider = ")
					.append(lastLocation.getProvider()).append(", New Latitude = ")
					.append(latitude.toString())
					.append(", Longitude = ").append(longitude.toString())
					.toString());
		}

	}

	// Defines a constant that contains the time interval
	// for a 2 minute (2 * 60 * 1000 milliseconds ) = 120000
	private static final int TwoMinuteIntervalInMilliseconds = 2 * 60 * 1000;

	/**
	 * Only latitude and longitude are seeded; lastLocation stays null so the first real update is
	 * always accepted.
	 */
	public OldLocationHelper() {
		Location lastKnownLocation = findLastKnownLocation();
		if (lastKnownLocation != null) {
			latitude = lastKnownLocation.getLatitude();
			longitude = lastKnownLocation.getLongitude();
		}
	}

	/**
	 * 
	 * @see LocationHelper#startLocationUpdates()
	 */
	@Override
	public void startLocationUpdates() {
		try {
			if (locationManager != null) {
				Logger.debug(TAG, "startLocationUpdates");
				// Both providers request a minimum of 1800000 ms (30 minutes) and 10 m between
				// updates. They report to the same onLocationChanged, which keeps only the better
				// fix.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 1000 * 60 * 30, 10, this);
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 1000 * 60 * 30, 10,
						this);
			}
		} catch (SecurityException e) {		
		} catch (Throwable e) {
			Logger.error(TAG, "Unable to requestLocationUpdates", e);
		}
	}

	/**
	 * @see LocationHelper#stopLocationUpdates()
	 */
	@Override
	public void stopLocationUpdates() {
		try {
			if (locationManager != null)
				locationManager.removeUpdates(this);
		} catch (Throwable e) {
			Logger.warn(TAG, "Unable to removeUpdates from Location Manager: " + e);
		}
	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	/**
	 * @see LocationHelper#getLatitude()
	 */
	@Override
	public Double getLatitude() {
		// When no update has arrived yet, this falls back to the last known GPS fix, which may be
		// the 0,0 location.
		if (latitude != null)
			return latitude;
		Location lastKnownLocation = findLastKnownLocation();
		if (lastKnownLocation != null)
			return lastKnownLocation.getLatitude();
		return null;

	}

	/**
	 * @see LocationHelper#getLongitude()
	 */
	@Override
	public Double getLongitude() {
		if (longitude != null)
			return longitude;
		Location lastKnownLocation = findLastKnownLocation();
		if (lastKnownLocation != null)
			return lastKnownLocation.getLongitude();
		return null;
	}

	/**
	 * Returns the last known GPS location, or a spoofed location at 0,0 if
	 * location access is not permitted
	 * @return {@link Location} last known by the GPS provider, may be null
	 */
	public Location findLastKnownLocation() {
		try {
			return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}catch(SecurityException e){
			// When location permission is denied, this returns a non-null Location reporting 0,0
			// instead of null. Callers therefore get 0 rather than null.
			return new Location("spoofed") {

				@Override
				public double getLatitude() {
					return 0;
				}

				@Override
				public double getLongitude() {
					return 0;
				}
			};
		}
	}

	/**
	 * 
	 * @see LocationHelper#setAccuracyLevel(LocationAccuracy)
	 */
	@Override
	public void setAccuracyLevel(LocationAccuracy accuracyLevel) {
		Criteria criteria = new Criteria();
		// Sets the criteria for location providers

		switch (accuracyLevel.ordinal()) {
		case 0:
			criteria.setAccuracy(Criteria.NO_REQUIREMENT);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_LOW);
			break;
		case 1:
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
			break;
		case 2:
			criteria.setAccuracy(Criteria.NO_REQUIREMENT);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
			break;
		case 3:
			criteria.setAccuracy(Criteria.NO_REQUIREMENT);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_MEDIUM);
			break;
		case 4:
			criteria.setAccuracy(Criteria.NO_REQUIREMENT);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_LOW);
			break;
		case 5:
			criteria.setAccuracy(Criteria.NO_REQUIREMENT);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_LOW);

			// Offset the application's location by a pseudo-random amount
			latitude = VelroMexApplication.instance.getLatitude();
			longitude = VelroMexApplication.instance.getLongitude();

			SecureRandom random = new SecureRandom();

			// Java's % keeps the sign of the dividend, so nextInt() % 75 lies in -74..74. After
			// subtracting 20 and dividing, the latitude offset is between -0.094 and 0.054
			// degrees. The longitude line below gives -0.079 to 0.039 degrees.
			Double randomishLatitude = (random.nextInt() % 75 - 20) / 1000.0;
			Double randomishLongitude = (random.nextInt() % 60 - 20) / 1000.0;

			fuzzedLatitude = latitude + randomishLatitude;
			fuzzedLongitude = longitude + randomishLongitude;
			applyFuzz = true;
			break;
		default:
			criteria.setAccuracy(Criteria.NO_REQUIREMENT);
			criteria.setHorizontalAccuracy(Criteria.ACCURACY_LOW);
			break;
		}

		// Chooses this new provider
		String provider = locationManager.getBestProvider(criteria, true);

		Location last = null;
		try {
			// getBestProvider with enabledOnly true returns null when no enabled provider matches.
			if (provider != null) {// check null to not fail
				last = locationManager.getLastKnownLocation(provider);
			} else {
				last = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		} catch (SecurityException e) {}
		if (applyFuzz) {
			if (last != null) {
				last.setLatitude(fuzzedLatitude);
				last.setLongitude(fuzzedLongitude);
				// Clearing lastLocation makes onLocationChanged treat the offset fix as a first
				// update, so it is always accepted regardless of its time or accuracy.
				lastLocation = null; // the offset fix replaces the exact one
			}
			// The flag is cleared even when no last fix was found, so the offset is applied at
			// most once per call.
			applyFuzz = false;
		}
		if (last != null) {
			onLocationChanged(last);
		}
	}
}
