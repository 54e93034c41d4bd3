/*
 * Scans a template for ${name} placeholders and keeps each full key with its inner name, in the
 * order they occur.
 */
package com.belrifen.antara.system.template;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TemplateFieldExtractor {
	
	private List<TemplateKeyField> values = new ArrayList<TemplateKeyField>();
	
	/**
	 * Only letters and digits may sit inside the braces, so "${a_b}" is ignored while "${}"
	 * matches with an empty name.
	 */
	private final Pattern pattern = Pattern.compile("\\$\\{([A-Za-z0-9]*)\\}");
	
	private TemplateFieldExtractor(String template) {
		Matcher matcher = pattern.matcher(template);
		// Repeats are kept, so "${x} ${x}" gives two entries.
		while (matcher.find()){
		    String key = matcher.group(); // The entire key - ${timeOfDay}
		    String field = matcher.group(1); // The text inside
		    values.add(new TemplateKeyField(key, field));
		}
	}
	
	public static TemplateFieldExtractor extractFields(String template) {
		return new TemplateFieldExtractor(template);
	}

	public List<TemplateKeyField> values() {
		return values;
	}

	public boolean hasFields() {
		return CollectionsUtil.isNotEmpty(this.values);
	}
}
