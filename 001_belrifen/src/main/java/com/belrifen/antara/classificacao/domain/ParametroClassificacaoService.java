/*
 * Service over ParametroClassificacaoDAO: save persists the given parameters inside an
 * AntaraTransactional call and returns the same instance, and load fetches them by company code.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.dao.ParametroClassificacaoDAO;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ParametroClassificacaoService {

	@Resource
	private ParametroClassificacaoDAO parametroClassificacaoDAO;

	@AntaraTransactional
	public ParametroClassificacao save(ParametroClassificacao parametro) {
		parametroClassificacaoDAO.save(parametro);
		return parametro;
	}

	public ParametroClassificacao load(Integer cdEmpresa) {
		return load(cdEmpresa, false);
	}

	/**
	 * With throwsExpeption false, a missing record comes back as null. With true, the method
	 * raises a BusinessRuleException built from the i18n keys instead.
	 */
	public ParametroClassificacao load(Integer cdEmpresa, boolean throwsExpeption) {
		ParametroClassificacao parametro = parametroClassificacaoDAO.load(cdEmpresa);
		if (parametro == null && throwsExpeption) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("PARAMETRO_X_INEXISTENTE_PARA_EMPRESA")
					.withI18n("CLASSIFICACAO").end().getResult());
		}
		return parametro;
	}

}
