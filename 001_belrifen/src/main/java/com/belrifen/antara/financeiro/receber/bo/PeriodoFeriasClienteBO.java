/*
 * Manages a client's vacation periods (PeriodoFeriasCliente) through the injected DaoManager.
 * Periods can be found by a date falling inside them, found by example, loaded by id, saved or
 * deleted. Each read path calls dao.initialize on the cliente of every returned period. save first
 * runs an overlap check against the same client's other periods and refuses conflicting ranges.
 */
package com.belrifen.antara.financeiro.receber.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.receber.domain.PeriodoFeriasCliente;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("PeriodoFeriasClienteBO")
public class PeriodoFeriasClienteBO {

	@Resource
	DaoManager dao;

	/**
	 * Returns the client's periods whose inclusive range contains dtParcela; a period from day 10
	 * to day 20 matches a parcel on day 10, 15 or 20, but not on day 21.
	 */
	public List<PeriodoFeriasCliente> buscaPeriodoFeriasClientes(
			LocalDate dtParcela, Pessoa cliente) {
		List<Object> param = new ArrayList<>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select pefe ");
		hql.append(" from  PeriodoFeriasCliente as pefe ");
		hql.append(" inner join pefe.cliente as clie ");

		hql.append(" where clie.cdPessoa  = ? ");
		// The cliente must be non-null, and each param.add must follow the order of the ?
		// placeholders, since the parameters are bound by position.
		param.add(cliente.getCdPessoa());

		hql.append(" and pefe.dtInicial <= ?");
		param.add(dtParcela);

		hql.append(" and pefe.dtFinal >= ? ");
		param.add(dtParcela);

		List<PeriodoFeriasCliente> periodos = dao.query(hql.toString(),
				param.toArray());

		for (PeriodoFeriasCliente periodoFeriasCliente : periodos) {
			dao.initialize(periodoFeriasCliente.getCliente());
		}

		return periodos;

	}

	public List<PeriodoFeriasCliente> buscaPeriodoFeriasClientes(
			PeriodoFeriasCliente bean) {

		List<PeriodoFeriasCliente> list = dao.queryByExample(
				PeriodoFeriasCliente.class, bean);

		// queryByExample's result is null-checked here, so a null result is passed straight back
		// to the caller.
		if (list != null)
			for (PeriodoFeriasCliente periodoFeriasCliente : list) {
				dao.initialize(periodoFeriasCliente.getCliente());
			}

		return list;
	}

	public void delete(PeriodoFeriasCliente bean) {
		dao.delete(bean);
	}

	public void save(PeriodoFeriasCliente periodoFeriasCliente) {

		// The check runs before dao.save, so an overlapping period is never written and the caller
		// gets a BusinessRuntimeException instead.
		if (validaUnicidadePeriodo(periodoFeriasCliente))
			dao.save(periodoFeriasCliente);
		else {
			throw new BusinessRuntimeException(
					DefaultMessages
							.get("PERIODO_FERIAS_JA_CADASTRADO_PARA_ESSE_CLIENTE"));
		}

	}

	public PeriodoFeriasCliente get(Integer idPeriodoFeriasCliente) {
		PeriodoFeriasCliente periodoFerias = dao.load(
				PeriodoFeriasCliente.class, idPeriodoFeriasCliente);

		// load's result is null-checked, so a missing id returns null rather than calling
		// initialize.
		if (periodoFerias != null)

			dao.initialize(periodoFerias.getCliente());

		return periodoFerias;
	}

	/*
	 * `((dt_inicial <= 'dtpini' and dt_final >= 'dtpini') or (dt_inicial <=
	 * 'dtpfim' and dt_final >= 'dtpfim') or (dt_inicial >= 'dtpini' and
	 * dt_final <= 'dtpfim')) and cd_pessoa = cdpessoa and
	 * id_periodo_ferias_cliente <> id'
	 */
	private boolean validaUnicidadePeriodo(
			PeriodoFeriasCliente periodoFeriasCliente) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append(" select pefe ");
		hql.append(" from  PeriodoFeriasCliente as pefe ");
		hql.append(" inner join pefe.cliente as clie ");

		// The three OR branches detect any overlap with the new range. For a new period of days
		// 5–15, an existing 1–6 matches the first branch (it holds the new start), 12–20 matches
		// the second (it holds the new end), and 7–9 matches the third (it lies inside). A
		// disjoint 16–20 matches none.
		hql.append(" where ");

		// DATA INICIAL
		hql.append(" (( pefe.dtInicial <= ? and pefe.dtFinal >= ? )");
		params.add(periodoFeriasCliente.getDtInicial());
		params.add(periodoFeriasCliente.getDtInicial());

		// DATA FINAL
		hql.append(" or ( pefe.dtInicial <= ? and pefe.dtFinal >= ? )");
		params.add(periodoFeriasCliente.getDtFinal());
		params.add(periodoFeriasCliente.getDtFinal());

		// PERIODO CONTIDO NO NOVO PERIODO
		hql.append(" or ( pefe.dtInicial >= ? and pefe.dtFinal <= ? ))");
		params.add(periodoFeriasCliente.getDtInicial());
		params.add(periodoFeriasCliente.getDtFinal());

		// CLIENTE
		hql.append(" and clie.cdPessoa  = ?  ");
		params.add(periodoFeriasCliente.getCliente().getCdPessoa());

		// On update the row's own id is excluded, so an edited period does not clash with its
		// stored copy; on insert the id is null and every period of the client is checked.
		if (periodoFeriasCliente.getIdPeriodoFeriasCliente() != null) {
			// ID
			hql.append(" and pefe.idPeriodoFeriasCliente  <> ?  ");
			params.add(periodoFeriasCliente.getIdPeriodoFeriasCliente());
		}

		List<PeriodoFeriasCliente> periodos = dao.query(hql.toString(),
				params.toArray());

		// Any matching row means a conflict, so the period is not unique.
		if (periodos != null && periodos.size() > 0) {
			return false;
		} else {
			return true;
		}
	}

}
