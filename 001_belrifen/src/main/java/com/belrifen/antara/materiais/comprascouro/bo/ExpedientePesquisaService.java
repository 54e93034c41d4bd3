/*
 * Service that runs the lot-expedient search: queryExpediente passes the PesquisaLoteExpediente
 * criteria straight to ExpedientePesquisaDAO.pesquisaLoteExpediente and returns its list
 * unchanged, with no filtering, initialization or checks of its own.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedientePesquisaDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedientePesquisa;
import com.belrifen.antara.materiais.comprascouro.domain.PesquisaLoteExpediente;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("ExpedientePesquisaService")
public class ExpedientePesquisaService implements Serializable {

	@Resource
	private ExpedientePesquisaDAO expedientePesquisaDao;

	public List<ExpedientePesquisa> queryExpediente(PesquisaLoteExpediente pesquisaLoteExpediente) throws AntaraException {
		return this.expedientePesquisaDao.pesquisaLoteExpediente(pesquisaLoteExpediente);
	}

}
