/*
 * Holds one fixed place: its coordinates plus province, city and district names. Any null name is
 * stored as the empty string, so the getters never return null.
 */
package com.peldeno.sixyun.nim.demo.location.model;

/** A place fix with the administrative names the geocoder gave for it. */
public class NimLocation {
	private final double latitude;
	private final double longitude;
	private final String provinceName;
	private final String cityName;
	private final String districtName;

	public NimLocation(double latitude, double longitude, String provinceName, String cityName, String districtName) {
		this.latitude = latitude;
		this.longitude = longitude;
		// A name the geocoder could not give, for example when it is absent or throws, arrives
		// here as null and reads back as "".
		this.provinceName = provinceName == null ? "" : provinceName;
		this.cityName = cityName == null ? "" : cityName;
		this.districtName = districtName == null ? "" : districtName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistrictName() {
		return districtName;
	}
}
