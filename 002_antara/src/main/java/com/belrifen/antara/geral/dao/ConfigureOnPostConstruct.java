/*
 * At bean startup, reads the system parameter record and sets DecimalUtil's rounding mode from its
 * stored rounding type.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.enums.TipoArredondamentoEnum;
import com.belrifen.antara.geral.domain.ParametroSistema;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

@AntaraService
public class ConfigureOnPostConstruct {

	@Resource
	private ParametroSistemaDAO parametroSistemaDAO;

	@PostConstruct
	public void configureRoundingMode() {
		ParametroSistema parametroSistema = parametroSistemaDAO.getParametroSistema();
		// With no parameter record, DecimalUtil keeps whatever rounding mode it already had.
		if (parametroSistema == null) {
			return;
		}
		DecimalUtil.setRoundingMode(TipoArredondamentoEnum.getRoundingMode(parametroSistema.getDmTipoArredondamento()));
	}
}
