/*
 * Evaluates a formula whose ${n} placeholders refer to report columns by index. Subclasses supply
 * the text for each placeholder through valueFor, the substituted expression runs in the
 * JavaScript script engine, and the first result is cached.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.lang.StringUtils;

public abstract class FormulaExpression implements Value<Double> {
	protected final String formula;
	protected final ManagementColumn column;
	/**
	 * Set on the first getValue, and later calls reuse it without reading the report again.
	 */
	private transient Double cached = null;

	public FormulaExpression(ManagementColumn column, String formula) {
		this.column = column;
		this.formula = formula;
	}

	@Override
	public Double getValue() {
		if (cached == null) {
			cached = parse(column.getManagementReport());
		}
		return cached;
	}

	private Double parse(ManagementReport report) {
		Pattern pattern = Pattern.compile("\\$\\{(\\d+)\\}");
		Matcher matcher = pattern.matcher(formula);
		String expression = formula;

		// String.replace swaps every occurrence of the token, so a placeholder repeated in the
		// formula is resolved at its first match.
		while (matcher.find()) {
			String group = matcher.group();
			int column = Integer.parseInt(group.replaceAll("\\$\\{(\\d+)\\}", "$1"));
			expression = expression.replace(group, zeroIfEmpty(valueFor(report, column)));
		}

		return evaluate(expression);

	}

	/**
	 * Blank cell text becomes 0.0 so the expression stays valid. For example, ${0}/${1} with cells
	 * 10.0 and blank becomes 10.0/0.0.
	 */
	public String zeroIfEmpty(String value) {
		if (StringUtils.isBlank(value)) {
			return "0.0";
		}
		return value;
	}

	protected abstract String valueFor(ManagementReport report, int column);

	private Double evaluate(String expression) {
		ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine scriptEngine = manager.getEngineByName("JavaScript");
		Double value = null;

		try {
			value = (Double) scriptEngine.eval(expression);
		} catch (ScriptException e) {
			StringBuffer message = new StringBuffer();
			message.append("Erro ao executar formula.");
			message.append(" Coluna: ").append(column.getDescription());
			message.append(" Formula: '").append(formula).append("'");
			throw new BusinessRuntimeException(message.toString());
		}
		// Infinite or NaN results, such as division by zero, are returned as 0, so the example
		// above evaluates to 0.
		return Double.isInfinite(value) || Double.isNaN(value) ? 0 : value;
	}
}
