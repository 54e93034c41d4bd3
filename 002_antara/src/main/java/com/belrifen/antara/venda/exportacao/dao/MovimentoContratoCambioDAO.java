/*
 * Wraps DaoManager for MovimentoContratoCambio. Save and delete are transactional, and load and
 * query initialize the same associations through one shared helper.
 */
package com.belrifen.antara.venda.exportacao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.MovimentoContratoCambio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoContratoCambioDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(final MovimentoContratoCambio bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(final MovimentoContratoCambio bean) {
		dao.delete(bean);
	}

	public MovimentoContratoCambio load(final Integer id) throws AntaraException {
		MovimentoContratoCambio result = dao.load(MovimentoContratoCambio.class, id);
		initialize(result);
		return result;
	}

	/**
	 * Reads contratoCambio without a check, so each movement must have a contract. The three
	 * contract associations, invoice and movement type are initialized.
	 */
	private void initialize(MovimentoContratoCambio result) {
		dao.initialize(result.getContratoCambio().getIndiceEconomico());
		dao.initialize(result.getContratoCambio().getCliente());
		dao.initialize(result.getContratoCambio().getTipoContratoCambio());
		dao.initialize(result.getInvoice());
		dao.initialize(result.getTipoMovContratoCambio());
	}

	public List<MovimentoContratoCambio> query(final MovimentoContratoCambio example) throws AntaraException {
		final List<MovimentoContratoCambio> list = dao.queryByExample(MovimentoContratoCambio.class, example);
		// An empty or null-checked list skips the loop and is returned as it came from
		// queryByExample.
		if (CollectionsUtil.isNotEmpty(list)) {
			for (MovimentoContratoCambio result : list) {
				initialize(result);
			}
		}
		return list;
	}

}
