/*
 * Persists and reads TemplateObject records by passing each call to TemplateTextDAO. save first
 * gives a bean that has no code the DAO's next code, and getTemplate looks a record up by
 * TemplateType.
 */
package com.belrifen.antara.system.template.domain;

import com.belrifen.antara.system.template.dao.TemplateTextDAO;
import com.belrifen.antara.system.template.text.TemplateObject;
import com.belrifen.antara.system.template.text.TemplateType;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TemplateTextService {

	@Resource
	protected TemplateTextDAO templateTextDAO;
	
	public TemplateObject save(final TemplateObject bean) {
		
		// Only a null code triggers getNextCode; a bean that already carries a code keeps it as it
		// is.
		if (bean.getCdTemplateObject() == null) {
			final Integer nextCode = templateTextDAO.getNextCode();
			bean.setCdTemplateObject(nextCode);
		}
		
		templateTextDAO.save(bean);
		
		// Returns the same instance it was given, now holding the assigned code.
		return bean;
	}
	
	public TemplateObject load(final Integer idTemplateObject) {
		return this.templateTextDAO.load(idTemplateObject);
	}
	
	public List<TemplateObject> query(final TemplateObject bean) {
		return templateTextDAO.query(bean);
	}
	
	public void delete(final TemplateObject bean) {
		templateTextDAO.delete(bean);
	}
	
	public TemplateObject getTemplate(final TemplateType templateType) {
		return templateTextDAO.getTemplate(templateType);
	}
	
	
}
