/*
 * Loads RegistroExportacao records by id or by example. Before returning them it passes each
 * record's getClassificacaoFiscal, getEnquadramento and getIndiceEconomico objects to
 * dao.initialize, so callers get those three associations already handled by the DAO.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.exportacao.domain.RegistroExportacao;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class RegistroExportacaoBO extends BOTemplate {

	public RegistroExportacao get(Integer id) throws AntaraException {

		RegistroExportacao result = dao.load(RegistroExportacao.class, id);

		dao.initialize(result.getClassificacaoFiscal());
		dao.initialize(result.getEnquadramento());
		dao.initialize(result.getIndiceEconomico());

		return result;
	}

	public List<RegistroExportacao> queryByExample(
			RegistroExportacao example) throws AntaraException {

		List<RegistroExportacao> result = dao.queryByExample(RegistroExportacao.class, example);

		// The same three initialize calls run for every record in the list. An empty result skips
		// the loop and is returned as is.
		for (RegistroExportacao registroExportacao : result) {
			dao.initialize(registroExportacao.getClassificacaoFiscal());
			dao.initialize(registroExportacao.getEnquadramento());
			dao.initialize(registroExportacao.getIndiceEconomico());
		}
		
		return result;
	}
}
