/*
 * Placeholder bean with a blank description and no fields. Its order of -1 sorts it before any
 * bean whose order is 0 or more.
 */
package com.belrifen.antara.system.template;

import java.util.Collections;
import java.util.List;

public class NullTemplateBean extends TemplateBean {

	@Override
	public String getDescription() {
		return " ";
	}
	
	@Override
	public List<String> getFields() {
		return Collections.emptyList();
	}
		
	NullTemplateBean() {
		super(null, null);
	}

	@Override
	Integer getOrder() {
		return -1;
	}
	

}
