/*
 * Wraps DaoManager for ContratoCambio. Save and delete run inside @AntaraTransactional. Load and
 * query also call dao.initialize on the associations that callers read.
 */
package com.belrifen.antara.venda.exportacao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.exportacao.domain.ContratoCambio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ContratoCambioDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(final ContratoCambio bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(final ContratoCambio bean) {
		dao.delete(bean);
	}

	/**
	 * Agencia must be non-null, since its portador is reached without a check. Empresa, evento
	 * financeiro and sugestão contábil are initialized here but not in query.
	 */
	public ContratoCambio load(final Integer id) throws AntaraException {
		final ContratoCambio contrato = this.dao.load(ContratoCambio.class, id);
		dao.initialize(contrato.getAgencia().getPortador());
		dao.initialize(contrato.getCliente());
		dao.initialize(contrato.getTipoContratoCambio());
		dao.initialize(contrato.getIndiceEconomico());
		// Agência de crédito is optional, so it and its portador are initialized only when
		// present.
		if (contrato.getAgenciaCredito() != null) {
			dao.initialize(contrato.getAgenciaCredito());
			dao.initialize(contrato.getAgenciaCredito().getPortador());
		}
		dao.initialize(contrato.getEmpresa());
		dao.initialize(contrato.getEventoFinanceiro());
		dao.initialize(contrato.getSugestaoContabil());
		return contrato;
	}

	/**
	 * Every contract in the list gets the same set of initialize calls, so agencia must be
	 * non-null for each of them.
	 */
	public List<ContratoCambio> query(final ContratoCambio example) throws AntaraException {
		final List<ContratoCambio> list = dao.queryByExample(ContratoCambio.class, example);
		for (ContratoCambio contrato : list) {
			dao.initialize(contrato.getAgencia().getPortador());
			if (contrato.getAgenciaCredito() != null) {
				dao.initialize(contrato.getAgenciaCredito());
				dao.initialize(contrato.getAgenciaCredito().getPortador());
			}
			dao.initialize(contrato.getCliente());
			dao.initialize(contrato.getTipoContratoCambio());
			dao.initialize(contrato.getIndiceEconomico());
		}
		return list;
	}

}
