/*
 * Replaces each ${name} placeholder in a text with the value of the bean field of that name, found
 * by reflection up the class hierarchy. Placeholders are first gathered into a set keyed by the
 * full match, so a repeated placeholder is looked up once and all its occurrences are replaced
 * together.
 */
package com.belrifen.antara.report.parser;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

final class PrinterReplacer {

	/**
	 * Group 1 takes only letters and digits, so ${a.b} or ${a_b} is left as it is, while ${}
	 * matches with an empty name and ends up as empty text.
	 */
	private final Pattern pattern = Pattern.compile("\\$\\{([A-Za-z0-9]*)\\}");
	private final Object bean;

	public PrinterReplacer(Object bean) {
		this.bean = bean;
	}

	public String parse(String text) {
		String helper = text;

		// Procurar os campos para efetuar o replace
		final Set<EvaluationField> evaluationFields = new HashSet<EvaluationField>();
		final Matcher matcher = this.pattern.matcher(helper);
		while (matcher.find()) {
			final String key = matcher.group();
			final String field = matcher.group(1);

			evaluationFields.add(new EvaluationField(field, key, this.bean));
		}

		for (final EvaluationField evaluationField : evaluationFields) {
			final String value = this.convertValue(evaluationField);
			helper = StringUtils.replace(helper, evaluationField.toString(), value);
		}

		return helper;
	}

	private String convertValue(EvaluationField evaluationField) {
		Object value = this.extractValue(this.bean.getClass(), this.bean, evaluationField.getField());

		if (value == null) {
			return "";
		}

		if (value instanceof Double) {
			// For example 1234.5 becomes 1,234.5, 2.0 stays 2.0 and 3.456 becomes 3.46; the
			// grouping and decimal signs follow the default locale.
			return new DecimalFormat("#,##0.0#").format(value);
		} else if (value instanceof Integer) {
			return value.toString();
		} else {
			return value.toString();
		}
	}

	protected Object extractValue(Class<?> targetClass, final Object bean, final String property) {
		try {
			Field field = targetClass.getDeclaredField(property);
			// Lets private and protected fields be read as well as public ones.
			field.setAccessible(true);
			return field.get(bean);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			// When the class does not declare the field, the search moves to its superclass; past
			// Object it gives null, which convertValue turns into empty text.
			return targetClass.getSuperclass() == null ? null : this.extractValue(targetClass.getSuperclass(), bean, property);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return null;
	}

	class EvaluationField {

		final String field;
		final String key;
		final Object obj;

		public EvaluationField(String field, String key, Object object) {
			this.field = field;
			this.key = key;
			this.obj = object;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null || !(obj instanceof EvaluationField)) {
				return false;
			}

			return this.toString().equals(obj.toString());
		}

		/**
		 * Equality and hash both rest on the full placeholder text, so the set keeps one entry per
		 * distinct placeholder even when it appears many times.
		 */
		@Override
		public int hashCode() {
			return this.key.hashCode();
		}

		@Override
		public String toString() {
			return this.key;
		}

		public String getField() {
			return this.field;
		}
	}

}
