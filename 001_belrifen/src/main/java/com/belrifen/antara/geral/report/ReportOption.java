/*
 * Immutable pair of nameKey and beanName strings, fixed in the constructor since there are no
 * setters.
 */
package com.belrifen.antara.geral.report;

import java.io.Serializable;

public class ReportOption implements Serializable {

	private String nameKey;

	private String beanName;

	public ReportOption(String nameKey, String beanName) {

		super();
		this.nameKey = nameKey;
		this.beanName = beanName;
	}

	public String getNameKey() {

		return this.nameKey;
	}

	public String getBeanName() {

		return this.beanName;
	}
}
