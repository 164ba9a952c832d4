package com.peldeno.sixyun.nim.demo.location.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.peldeno.sixyun.nim.demo.location.model.NimLocation;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is through the platform's LocationManager and names the place with the
 * Geocoder; the listener gets each place found. Without location permission or a provider it
 * finds nothing and says nothing.
 */
public class NimLocationManager {

	public interface NimLocationListener {
		void onLocationChanged(NimLocation location);
	}

	private final Context context;
	private final NimLocationListener listener;
	private final LocationManager locationManager;
	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public NimLocationManager(Context context, NimLocationListener listener) {
		this.context = context;
		this.listener = listener;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The last place a provider knew, also handed to the listener; null if none is known. */
	public NimLocation getLastKnownLocation() {
		if (locationManager == null) {
			return null;
		}
		try {
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					return deliver(location);
				}
			}
		} catch (SecurityException e) {
			// no location permission
		}
		return null;
	}

	/** Starts listening for place updates on the network provider. */
	public void request() {
		if (locationManager == null) {
			return;
		}
		try {
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 0, updates,
						Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// no location permission
		} catch (IllegalArgumentException e) {
			// no such provider
		}
	}

	/** Stops listening. */
	public void stop() {
		if (locationManager != null) {
			locationManager.removeUpdates(updates);
		}
	}

	private NimLocation deliver(Location location) {
		String province = null, city = null, district = null;
		if (Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.CHINA)
						.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					province = address.getAdminArea();
					city = address.getLocality();
					district = address.getSubLocality();
				}
			} catch (Exception e) {
				// the place stays unnamed
			}
		}
		NimLocation nimLocation = new NimLocation(location.getLatitude(), location.getLongitude(), province, city,
				district);
		if (listener != null) {
			listener.onLocationChanged(nimLocation);
		}
		return nimLocation;
	}
}
