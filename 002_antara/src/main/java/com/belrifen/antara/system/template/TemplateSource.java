/*
 * Reads each @TemplateField field declared on the source's own class into a map from field name to
 * display text. getValueForKeyField serves that map by a placeholder's inner name.
 */
package com.belrifen.antara.system.template;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

class TemplateSource {
	
	private Map<String, String> values = new HashMap<String, String>();
	
	public TemplateSource(Object source) {
		Class<TemplateField> annotationClass = TemplateField.class;
		// getDeclaredFields skips superclass fields, so annotated inherited fields never reach the
		// map.
		for (Field field : source.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(annotationClass)) {
				String value = extractValue(source, field);
				values.put(field.getName(), value);
			}
		}		
	}
	
	private String extractValue(Object source, Field field) {
		try {
			field.setAccessible(true);
			Object object = field.get(source);
			return convertValue(object);			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
		// On a reflection error the map stores null for that name, which a lookup returns just as
		// it does for an unknown key.
		return null;		
	}

	public static TemplateSource extractFields(Object source) {
		return new TemplateSource(source);
	}

	public String getValueForKeyField(TemplateKeyField keyField) {
		return values.get(keyField.getField());
	}
	
	private String convertValue(Object value) {
		if (value == null)
			return "";
		
		// Grouped with one or two decimals: 1234.5 gives "1,234.5" and 3.456 gives "3.46", with
		// separators taken from the default locale.
		if (value instanceof Double)
			return new DecimalFormat("#,##0.0#").format(value);
				
		if (value instanceof Integer)
			return value.toString();
		
		return value.toString();
	}

}
