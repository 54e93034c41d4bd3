/*
 * Counts licenses in use against a maximum read from the license.maximum system property.
 * takeLicense raises LicenseExceededException when none remain, and releaseLicense gives one back.
 */
package com.belrifen.system;

public class LicenseControl {
	private int currentLicenseInUse = 0;
	private int maxLicenses = 1;
	
	public LicenseControl() {
		try {
			// A missing key defaults to Integer.MAX_VALUE. A non-numeric value makes parseInt
			// throw NumberFormatException, which also falls back to Integer.MAX_VALUE.
			String maximum = SystemProperties.getProperty("license.maximum", "" + Integer.MAX_VALUE);
			maxLicenses = Integer.parseInt(maximum);
		} catch (RuntimeException e) {
			maxLicenses = Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Sets the maximum number of licenses
	 * @param integer the maximum
	 */
	public void setMaximumSessions(int integer) {
		maxLicenses = integer;
	}
	
	public boolean areThereAvailableLicenses() {
		return maxLicenses>currentLicenseInUse;
	}
	
	public synchronized void releaseLicense() {
		// Decrements with no lower bound, so each call should match an earlier successful
		// takeLicense.
		currentLicenseInUse--;
	}
	
	public synchronized void takeLicense() {
		if (areThereAvailableLicenses()) {
			currentLicenseInUse++;
		} else {
			throw new LicenseExceededException();
		}
	}
	
	public int availableLicenses() {
		// For example, a maximum of 5 with 2 in use gives 3.
		return maxLicenses-currentLicenseInUse;
	}
}
