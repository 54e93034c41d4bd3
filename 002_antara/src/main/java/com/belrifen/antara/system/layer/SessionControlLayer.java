/*
 * Checks each request in the layer chain against the license control mechanism and stops the
 * request when the check fails.
 */
package com.belrifen.antara.system.layer;

import com.belrifen.antara.system.AbstractChainLayer;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.LicenseControlMechanism;
import com.belrifen.system.session.NonExistentSessionException;

/**
 * Classe que representa sessão de controle de camada do Antara.
 */
public class SessionControlLayer extends AbstractChainLayer {

	private LicenseControlMechanism licenseControlMechanism;

	public void setLicenseControlMechanism(LicenseControlMechanism licenseControlMechanism) {
		this.licenseControlMechanism = licenseControlMechanism;
	}

	@Override
	protected void handleRequest(InvokerRequest request) {
		// A failed check for this service, method and context is reported as a missing session for
		// that context, not as a license error.
		if (!licenseControlMechanism.checkLicense(request.getServiceName(), request.getMethodName(), request.getContext())) {
			throw new NonExistentSessionException(request.getContext());
		}
	}

}
