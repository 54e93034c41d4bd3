/*
 * Lists two number-format choices, each carrying a code, a display label and a pattern text;
 * getValue and toString both give the label, and getParameterValue gives the pattern.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum BelriFenJasperReportParameter implements EnumDomain {

	/**
	 * Each pattern has a positive part and a negative part split by ';', and this pattern and the
	 * next differ only by the ',' grouping mark.
	 */
	DOUBLE_PATTERN_US_NO_DECIMAL_SEPARATOR ("1", DefaultMessages.get("SEM_SEPARADOR"), "###0.00;-###0.00"),
	DOUBLE_PATTERN_US_NORMAL ("2", DefaultMessages.get("COM_SEPARADOR"), "#,##0.00;-#,##0.00");

	public static final String DOUBLE_FORMAT_PATTERN = "BELRIFEN_DOUBLE_FORMAT_PATTERN";

	private String type;
	private String value;
	private String parameterValue;

	private BelriFenJasperReportParameter(String type, String value, String parameterValue) {
		this.type = type;
		this.value = value;
		this.parameterValue = parameterValue;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public String getType() {
		return this.type;
	}

	public String getParameterValue() {
		return this.parameterValue;
	}

	@Override
	public String toString() {
		return value;
	}
}
