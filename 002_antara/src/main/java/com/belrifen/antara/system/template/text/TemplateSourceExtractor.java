/*
 * Builds an ObservacaoDataSet from an object by reflection. Each public method carrying
 * TemplateField, inherited ones included, is invoked without arguments, and its result is
 * converted to text and stored under the method's name. createDataSet runs this and returns the
 * filled set, and getValueForKeyField reads a value back by a TemplateKeyField's field name.
 */
package com.belrifen.antara.system.template.text;

import com.belrifen.antara.system.template.TemplateField;
import com.belrifen.antara.system.template.TemplateKeyField;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class TemplateSourceExtractor {

	ObservacaoDataSet dataSet = new ObservacaoDataSet();

	public TemplateSourceExtractor(final Object source) {
		extractFields(source);
	}

	private String extractValue(final Object source, final Method method) {
		try {
			method.setAccessible(true);
			final Object value = method.invoke(source);
			return convertValue(value);
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		} catch (final InvocationTargetException e) {
			e.printStackTrace();
		}
		// Any reflection failure, including a method that needs arguments, is printed and stored
		// as a null value; extraction of the other methods goes on.
		return null;
	}

	private void extractFields(final Object source) {
		for (final Method method : source.getClass().getMethods()) {
			if (method.isAnnotationPresent(TemplateField.class)) {
				final String value = extractValue(source, method);
				dataSet.assignValue(method.getName(), value);
			}
		}
	}

	public Object getValueForKeyField(final TemplateKeyField keyField) {
		return dataSet.getValue(keyField.getField());
	}

	private String convertValue(final Object value) {

		if (value == null) {
			return "";
		}

		if (value instanceof Double) {
			// Uses the default locale's symbols and keeps one or two decimals: 1234.5 gives
			// "1,234.5" and 2.0 gives "2.0" where a comma groups digits and a dot marks decimals.
			return new DecimalFormat("#,##0.0#").format(value);
		} else if (value instanceof Integer) {
			return value.toString();
		}
		return value.toString();
	}

	public static ObservacaoDataSet createDataSet(final Object source) {
		final TemplateSourceExtractor templateSourceExtractor = new TemplateSourceExtractor(source);
		return (templateSourceExtractor.dataSet);
	}
}
