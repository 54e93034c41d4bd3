/*
 * Loads a production order by id through DaoManager and initializes its order type before
 * returning it, so validations can read the type from the returned order.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class RegularizacaoEncerramentoOPValidationHelperService {

	@Resource
	private DaoManager dao;
	
	public OrdemProducao recarregaOrdemProducaoParaValidacoes(Integer idOrdemProducao) {
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, idOrdemProducao);
		dao.initialize(ordemProducao.getTipoOrdemProducao());
		return ordemProducao;
	}
}
