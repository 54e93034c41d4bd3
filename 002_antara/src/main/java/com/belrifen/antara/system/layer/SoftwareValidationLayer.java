/*
 * Blocks the whole server once a trial license is past its expiry date. Each request reads the
 * license type from system properties. For a trial license, read() supplies the expiry date, which
 * is cached in a field after the first call and is otherwise decrypted from system preferences, or
 * computed and stored there if none exists.
 */
package com.belrifen.antara.system.layer;

import com.belrifen.antara.setup.AntaraSetup;
import com.belrifen.antara.system.AbstractChainLayer;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.LicenseControlMechanism;
import com.belrifen.system.SystemProperties;
import com.belrifen.system.setup.CryptoHelper;

import java.util.prefs.Preferences;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Camada responsavel por validar se o software deve ser executado.
 */
public class SoftwareValidationLayer extends AbstractChainLayer {

	@Resource
	private LicenseControlMechanism licenseControlMechanism;
	private DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
	private LocalDate expiryDate;

	@Override
	protected void handleRequest(InvokerRequest request) {
		String licenseType = SystemProperties.getProperty("license.type", "normal");

		// isAfter means the server still runs on the expiry day itself and is blocked from the
		// next day on.
		if ("trial".equals(licenseType) && new LocalDate().isAfter(read())) {
			// Disabling Entire Server
			licenseControlMechanism.block();
		}
	}

	public LocalDate read() {
		String encryptedDate = getPreferences().get("antara.ed", null);
		if (expiryDate != null) {
			return expiryDate;
		}
		if (encryptedDate != null) {
			String formattedDate = CryptoHelper.decrypt(encryptedDate);
			expiryDate = formatter.parseDateTime(formattedDate).toLocalDate();
		} else {
			String expiryPeriod = SystemProperties.getProperty("trial.expiryPeriod", "20");
			// With the default period of 20 days, a first call on day D sets the expiry to D+20
			// and stores it, so later restarts reuse that date instead of starting a new period.
			expiryDate = new LocalDate().plusDays(Integer.parseInt(expiryPeriod));
			write(expiryDate);
		}
		return expiryDate;
	}

	public void write(LocalDate expiryDate) {
		String formattedDate = formatter.print(expiryDate);
		getPreferences().put("antara.ed", CryptoHelper.encrypt(formattedDate));
	}

	private Preferences getPreferences() {
		return Preferences.systemNodeForPackage(AntaraSetup.class);
	}
}
