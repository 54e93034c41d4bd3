package com.belrifen.antara.system.template;

import org.apache.commons.lang.StringUtils;

/**
 * A text with ${field} placeholders, filled from the @TemplateField fields of a source object. A
 * placeholder with no value in the source is left as written.
 */
public class BasicTemplate {

	private final String template;

	public BasicTemplate(String template) {
		this.template = template;
	}

	public String apply(Object source) {
		// The placeholders are parsed again on every call.
		TemplateFieldExtractor extractor = TemplateFieldExtractor.extractFields(template);
		if (!extractor.hasFields()) {
			return template;
		}
		TemplateSource templateSource = TemplateSource.extractFields(source);
		String result = template;
		for (TemplateKeyField keyField : extractor.values()) {
			// Replacement is literal, not regex. Replacements run in sequence, so a value that
			// contains another placeholder can be filled by a later step. A null value leaves the
			// text unchanged.
			result = StringUtils.replace(result, keyField.getKey(), templateSource.getValueForKeyField(keyField));
		}
		return result;
	}

	public String getTemplate() {
		return template;
	}
}
