/*
 * Wraps a non-empty template string in a BasicTemplate and applies it to a source object.
 * applyTemplate does both steps in one call.
 */
package com.belrifen.antara.system.template;

import com.belrifen.antara.exceptions.BusinessRuleException;

import org.apache.commons.lang.StringUtils;

public class TemplateEngine {
	
	public BasicTemplate createTemplate(String template) {		
		if (isValidTemplate(template))
			return new BasicTemplate(template);
		else
			throw new BusinessRuleException("Invalid template.");		
	}    

    private boolean isValidTemplate(String template) {
		// Null and "" are rejected, but a blank string such as "  " passes.
		return StringUtils.isNotEmpty(template);
	}

	public static String applyTemplate(String template, Object source) {
    	TemplateEngine engine = new TemplateEngine();
        BasicTemplate basicTemplate = engine.createTemplate(template);
        return basicTemplate.apply(source);
    }

}
