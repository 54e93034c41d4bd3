/*
 * Finds blocks written as <%engine%>code</%engine%>, where the closing tag must repeat the engine
 * name and the code may span lines. It runs the code with the named javax.script engine, which
 * sees the bean as the variable bean. It then puts the result, or empty text for null, in place of
 * the block, and a script error becomes a BusinessRuntimeException.
 */
package com.belrifen.antara.report.parser;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.lang.StringUtils;

final class PrinterScriptEvaluator {

	private final Pattern pattern = Pattern.compile("<%(.*?)%>(.*?)</%\\1%>", Pattern.DOTALL);
	private final Object bean;

	public PrinterScriptEvaluator(Object bean) {
		this.bean = bean;
	}

	public String evaluate(String text) {
		String helper = text;

		final Matcher matcher = this.pattern.matcher(text);
		while (matcher.find()) {
			final ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
			final ScriptEngine scriptEngine = scriptEngineManager.getEngineByName(matcher.group(1));
			final Object value;

			String expression = matcher.group(2);

			scriptEngine.put("bean", this.bean);

			try {
				value = scriptEngine.eval(expression.toString());
			} catch (ScriptException e) {
				e.printStackTrace();
				throw new BusinessRuntimeException("Erro ao gerar etiqueta para impressora.");
			}

			// Matching runs over the original text while replacements go into helper, so identical
			// blocks are all replaced at the first match and later finds of them change nothing.
			helper = StringUtils.replace(helper, matcher.group(), value == null ? "" : value.toString());
		}

		return helper;
	}

}
