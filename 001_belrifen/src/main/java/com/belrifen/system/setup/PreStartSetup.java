package com.belrifen.system.setup;

import com.belrifen.antara.system.layer.SoftwareValidationLayer;
import com.belrifen.system.LicenseControlMechanism;
import com.belrifen.system.SystemProperties;

import org.joda.time.LocalDate;
import org.springframework.beans.factory.BeanFactory;

/**
 * Verificacoes feitas antes do servidor atender o primeiro pedido: uma licenca trial vencida bloqueia o servidor.
 */
public class PreStartSetup {

	public static void applyTo(BeanFactory beanFactory) {
		// Any value but "trial", a missing property included, skips the check.
		String licenseType = SystemProperties.getProperty("license.type", "normal");
		// isAfter is strict: the server still runs on the stored date itself and is blocked from
		// the next day.
		if ("trial".equals(licenseType) && new LocalDate().isAfter(new SoftwareValidationLayer().read())) {
			beanFactory.getBean(LicenseControlMechanism.class).block();
		}
	}
}
