/*
 * Exposes two integration settings, an on/off flag and a server URL, as JMX attributes through
 * Spring's annotation-based export. A JMX client changes them through the setters and reads them
 * through the getters, and the class itself only stores them.
 */
package com.belrifen.antara.system;

import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(
description="Setup for Antara Server",
persistLocation="c:/tmp/test1", persistPolicy="OnUpdate"
)
public class JMXSetup {
	private boolean integrationActive;
	private String integrationURL;
	/**
	 * The declared default of false matches the field's Java default, so an unset flag reads as
	 * inactive.
	 */
	@ManagedAttribute(
		description="Activate Integration",
		defaultValue="false",
		persistPolicy="OnUpdate"
	)
	public void setIntegrationActive(boolean integrationActive) {
		this.integrationActive = integrationActive;
	}
	
	@ManagedAttribute(description="URL to integration server")
	public void setIntegrationURL(String integrationURL) {
		this.integrationURL = integrationURL;
	}
	
	@ManagedAttribute
	public String getIntegrationURL() {
		return integrationURL;
	}
	@ManagedAttribute
	public boolean isIntegrationActive() {
		return integrationActive;
	}

}
