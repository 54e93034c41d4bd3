/*
 * Thin service layer over TipoMailTemplateDAO: each method passes its arguments straight to the
 * DAO method of the same name and returns any result. query and findByTipoMail therefore keep the
 * DAO's behaviour of listing all records and of returning null when no template matches.
 */
package com.belrifen.antara.system.template.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.template.domain.TipoMailTemplate;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoMailTemplateService {

	@Resource
	private TipoMailTemplateDAO tipoMailTemplateDAO;

	public void save(final TipoMailTemplate tipoMailTemplate) {
		tipoMailTemplateDAO.save(tipoMailTemplate);
	}

	public void delete(final TipoMailTemplate tipoMailTemplate) {
		tipoMailTemplateDAO.delete(tipoMailTemplate);
	}

	public List<TipoMailTemplate> query(final TipoMailTemplate tipoMailTemplate) {
		return tipoMailTemplateDAO.query(tipoMailTemplate);
	}
	
	public TipoMailTemplate findByTipoMail(final Empresa empresa, final TipoMailEnum tipoEmail) {
		return tipoMailTemplateDAO.findByTipoMail(empresa, tipoEmail);
	}	
}
