/*
 * Builds the customer accounting movement report with one HQL query. It joins each customer
 * movement to its receivable installment, title, customer and financial event, and returns the
 * selected, aliased columns as MovimentoContabilCliente rows.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.report.MovimentoContabilCliente;
import com.belrifen.antara.contabil.domain.MovimentoContabilClienteRepFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoContabilClienteReportDAO {
	
	@Resource
	private DaoManager dao;

	public List<MovimentoContabilCliente> report(MovimentoContabilClienteRepFilter filter) throws AntaraException {

		// The list holds only dates because the query takes just the two range bounds, in that
		// order.
		List<LocalDate> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select tire.nrTituloReceber as nrTituloReceber ");
		hql.append("      ,tipr.nrParcelaReceber as nrParcelaReceber ");
		hql.append("      ,pess.cdPessoa as cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial as nmRazaoSocial ");
		hql.append("      ,tire.dtEmissao as dtEmissao ");
		hql.append("      ,tipr.dtVencimento as dtVencimento ");
		hql.append("      ,tipr.dtPagamento as dtPagamento ");
		hql.append("      ,mocl.dtLancamento as dtLancamento ");
		hql.append("      ,mocl.dmDebitoCredito as dmDebitoCredito ");
		hql.append("      ,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		hql.append("      ,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append("      ,mocl.vlLancamento as vlLancamento ");
		hql.append("from MovimentoCliente as mocl ");
		hql.append("inner join mocl.tituloParcelaReceber as tipr ");
		hql.append("inner join tipr.tituloReceber as tire ");
		hql.append("inner join tire.cliente as pess ");
		hql.append("inner join mocl.eventoFinanceiro as evfi ");
		// The filter's initial and final emission dates bound the movement's posting date, and
		// between includes both ends.
		hql.append("where mocl.dtLancamento between ? and ? ");

		params.add(filter.getDtEmissaoInicial());
		params.add(filter.getDtEmissaoFinal());

		hql.append("and mocl.dmLancamentoEstornado = 'N' ");
		// Rows are ordered by posting date, then debit/credit flag, title number and installment
		// number, so each day's debits and credits stay grouped.
		hql.append("order by mocl.dtLancamento, mocl.dmDebitoCredito, tire.nrTituloReceber, tipr.nrParcelaReceber ");

		return this.dao.query(MovimentoContabilCliente.class, hql.toString(), params.toArray());
	}
}
