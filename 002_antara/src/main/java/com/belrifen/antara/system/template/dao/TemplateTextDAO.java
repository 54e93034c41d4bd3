/*
 * Data access for TemplateObject: save, load, delete, filtered listing, first template of a type,
 * and the next free code. Queries go through HQLBuilder named parameters on the injected
 * DaoManager.
 */
package com.belrifen.antara.system.template.dao;

import com.belrifen.antara.system.template.text.TemplateObject;
import com.belrifen.antara.system.template.text.TemplateType;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class TemplateTextDAO {
	
	@Resource
	private DaoManager dao;

	public void save(TemplateObject bean) {
		dao.save(bean);
		
	}

	public TemplateObject load(Integer idTemplateObject) {
		TemplateObject template = dao.load(TemplateObject.class, idTemplateObject);
		// The company association is initialized here, so callers can use it outside the loading
		// session.
		dao.initialize(template.getEmpresa());
		return template;
	}
	
	
	public List<TemplateObject> query(TemplateObject bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select teob ");
		hql.append(" from TemplateObject teob ");
		hql.append(" where 1=1 ");
		// With a null type, every template is returned, ordered by code.
		if (bean.getTemplateType() != null){
			hql.append(" and teob.templateType = :templateType ", bean.getTemplateType());
		}
		hql.append(" order by teob.cdTemplateObject ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	public void delete(TemplateObject bean) {
		dao.delete(bean);		
	}
	
	
	public TemplateObject getTemplate(TemplateType templateType) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select teob ");
		hql.append("from TemplateObject teob ");
		hql.append("where teob.templateType = :templateType ", templateType);
		List<TemplateObject> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		// Returns null when nothing matches. With several matches it returns the first, and no
		// order clause fixes which one that is.
		return CollectionsUtil.isEmpty(result) ? null : result.get(0);
	}

	public Integer getNextCode() {
		String hql = "select max(teob.cdTemplateObject) from TemplateObject teob ";
		Integer result = (Integer)dao.uniqueResult(hql, new Object[0]);
		// The next code is the highest code plus one, or 1 when there are no rows: codes 3 and 7
		// give 8.
		return result == null ? 1 : result + 1;
	}

}
