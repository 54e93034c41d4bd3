/*
 * Builds HQL queries for the realised cash-movement report and returns the rows as
 * MovimentoCaixaRealizadoView through DaoManager.namedQuery. The three movement queries share one
 * shape: flow-account columns plus a value summed from the index table. They are restricted to the
 * filter's presentation index, an inclusive date range and the company selection, grouped by the
 * flow-account columns, and keep only groups whose sum is positive. Supplier payments, customer
 * receipts and direct flow entries each have their own method. findContasFluxosSemSaldo lists flow
 * accounts outside a given set of edited structure codes and selects no value.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class MovimentoCaixaRealizadoReportDAO {

	@Resource
	private DaoManager dao;

	public List<MovimentoCaixaRealizadoView> findMovimentosFornecedores(
			MovimentoCaixaRealizadoReportFilter filter) {
		
		// The range parser turns the company selection into an HQL condition, which is appended
		// after the fixed filters and before group by.
		HQLRangeParser   parser     = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer        hql        = new StringBuffer();

		// cdEstruturaFluxo is returned under the alias cdDigito; every non-aggregated select
		// column also appears in group by, and the two lists must be changed together.
		hql.append("select cofl.cdEstruturaEditado   as cdEstruturaEditado   ");
		hql.append("     , cofl.cdEstruturaFluxo     as cdDigito             ");
		hql.append("     , cofl.nrNivel              as nrNivel              ");
		hql.append("     , cofl.nmContaFluxo         as nmContaFluxo         ");
		hql.append("     , cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		hql.append("     , cofl.dmAnaliticaSintetica as dmAnaliticaSintetica ");
		// Sums vlPago over the index rows, which the where clause below restricts to the
		// presentation index.
		hql.append("     , sum( idx.vlPago )         as valor                ");
		hql.append("from MovimentoFornecedor mofo ");
		hql.append("inner join mofo.contaFluxo cofl ");
		hql.append("inner join mofo.tituloParcelaPagar tipp ");
		hql.append("inner join tipp.tituloPagar tipa ");
		hql.append("inner join tipa.empresa empr ");
		hql.append("inner join mofo.movimentosFornecedoresIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join mofo.eventoFinanceiro evfi ");

		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		// getIndiceApresentacao must be non-null, or a NullPointerException is thrown here before
		// the query runs.
		parameters.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		// between includes both the start date and the end date.
		hql.append("  and mofo.dtLancamento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		// Only movements flagged as not reversed (N), effected (S) and debit (D) are summed.
		hql.append("  and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("  and mofo.dmLancamentoEfetivado = 'S' ");
		hql.append("  and mofo.dmDebitoCredito = 'D' ");
		// Movements whose event type is B are kept only when the event has a bank operation type;
		// every other event type passes.
		hql.append("  and (evfi.dmTipoMovimento <> 'B' or evfi.tipoOperacaoBco is not null )");
		
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());


		hql.append("group by cofl.cdEstruturaEditado ");
		hql.append("       , cofl.cdEstruturaFluxo ");
		hql.append("       , cofl.nrNivel ");
		hql.append("       , cofl.nmContaFluxo ");
		hql.append("       , cofl.dmIdentificacaoFluxo ");
		hql.append("       , cofl.dmAnaliticaSintetica ");

		// Groups whose sum is zero or less are dropped, so an account with no net payment in the
		// range does not appear.
		hql.append(" having sum( idx.vlPago ) > 0 ");
		
		// The rows come back in no guaranteed order, because this query has no order by.
		return dao.namedQuery(MovimentoCaixaRealizadoView.class, hql.toString(), parameters);
	}

	/**
	 * Same structure as findMovimentosFornecedores, but over MovimentoCliente, summing vlRecebido
	 * and keeping only credit movements.
	 */
	public List<MovimentoCaixaRealizadoView> findMovimentosClientes(
			MovimentoCaixaRealizadoReportFilter filter) {

		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select cofl.cdEstruturaEditado   as cdEstruturaEditado   ");
		hql.append("     , cofl.cdEstruturaFluxo     as cdDigito             ");
		hql.append("     , cofl.nrNivel              as nrNivel              ");
		hql.append("     , cofl.nmContaFluxo         as nmContaFluxo         ");
		hql.append("     , cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		hql.append("     , cofl.dmAnaliticaSintetica as dmAnaliticaSintetica ");
		hql.append("     , sum( idx.vlRecebido )     as valor                ");
		hql.append("from MovimentoCliente mocl ");
		hql.append("inner join mocl.contaFluxo cofl ");
		hql.append("inner join mocl.tituloParcelaReceber tipr ");
		hql.append("inner join tipr.tituloReceber tire ");
		hql.append("inner join tire.empresa empr ");
		hql.append("inner join mocl.movimentosClientesIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join mocl.eventoFinanceiro evfi ");

		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter
				.getIndiceApresentacao().getIdIndiceEconomico());
		hql.append("  and mocl.dtLancamento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("  and mocl.dmLancamentoEstornado = 'N' ");
		hql.append("  and mocl.dmLancamentoEfetivado = 'S' ");
		// Credit (C) only, the counterpart of the D filter in the supplier query.
		hql.append("  and mocl.dmDebitoCredito = 'C' ");
		hql.append("  and (evfi.dmTipoMovimento <> 'B' or evfi.tipoOperacaoBco is not null )");
		
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());

		hql.append("group by cofl.cdEstruturaEditado ");
		hql.append("       , cofl.cdEstruturaFluxo ");
		hql.append("       , cofl.nrNivel ");
		hql.append("       , cofl.nmContaFluxo ");
		hql.append("       , cofl.dmIdentificacaoFluxo ");
		hql.append("       , cofl.dmAnaliticaSintetica ");

		hql.append(" having sum( idx.vlRecebido ) > 0 ");

		return dao.namedQuery(MovimentoCaixaRealizadoView.class, hql.toString(), parameters);
	}
	
	/**
	 * Starts from the index table and joins up to the movement, its flow value, the value's
	 * company and its flow account.
	 */
	public List<MovimentoCaixaRealizadoView> findMovimentosFluxos(MovimentoCaixaRealizadoReportFilter filter) {

		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select cofl.cdEstruturaEditado   as cdEstruturaEditado   ");
		hql.append("     , cofl.cdEstruturaFluxo     as cdDigito             ");
		hql.append("     , cofl.nrNivel              as nrNivel              ");
		hql.append("     , cofl.nmContaFluxo         as nmContaFluxo         ");
		hql.append("     , cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		hql.append("     , cofl.dmAnaliticaSintetica as dmAnaliticaSintetica ");
		hql.append("     , sum( idx.vlLancamento )   as valor                ");
		hql.append("from MovimentoValorFluxoIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join idx.movimentoValorFluxo movf ");
		hql.append("inner join movf.valorFluxo vafl ");
		hql.append("inner join vafl.empresa empr ");
		hql.append("inner join vafl.contaFluxo cofl ");

		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter
				.getIndiceApresentacao().getIdIndiceEconomico());

		// Unlike the supplier and customer queries, this one has no effected flag and no event
		// filter; only the reversal flag and the date are checked.
		hql.append("  and movf.dmLancamentoEstornado = 'N' ");
		hql.append("  and movf.dtLancamento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		// Revenue values (R) count only credit movements and expense values (D) count only debit
		// ones, so a debit on an R value or a credit on a D value is excluded.
		hql.append("  and ( ( vafl.dmTipoValorFluxo = 'R' and movf.dmDebitoCredito = 'C' )   ");
		hql.append("     or ( vafl.dmTipoValorFluxo = 'D' and movf.dmDebitoCredito = 'D' ) ) ");
		
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());

		hql.append("group by cofl.cdEstruturaEditado ");
		hql.append("       , cofl.cdEstruturaFluxo ");
		hql.append("       , cofl.nrNivel ");
		hql.append("       , cofl.nmContaFluxo ");
		hql.append("       , cofl.dmIdentificacaoFluxo ");
		hql.append("       , cofl.dmAnaliticaSintetica ");

		hql.append(" having sum( idx.vlLancamento ) > 0 ");

		return dao.namedQuery(MovimentoCaixaRealizadoView.class, hql.toString(), parameters);
	}

	/**
	 * Lists flow accounts whose edited structure code is not in the given set, ordered by that
	 * code, with no date, company or index restriction and no value column.
	 */
	public List<MovimentoCaixaRealizadoView> findContasFluxosSemSaldo(
			Set<String> cdsEstruturasEditadasDesconsiderar) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select cofl.cdEstruturaEditado   as cdEstruturaEditado   ");
		hql.append("     , cofl.cdEstruturaFluxo     as cdDigito             ");
		hql.append("     , cofl.nrNivel              as nrNivel              ");
		hql.append("     , cofl.nmContaFluxo         as nmContaFluxo         ");
		hql.append("     , cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		hql.append("     , cofl.dmAnaliticaSintetica as dmAnaliticaSintetica ");
		hql.append("from ContaFluxo cofl ");
		
		// 1 = 1 lets the parser's condition always be attached with a leading and.
		hql.append("where 1 = 1 "); // a condicao que exclui as estruturas informadas vem do parser abaixo
		
		// The parser is built with false and parse receives false as its last argument, both
		// unlike the company filter in the movement queries.
		HQLRangeParser parser = new HQLRangeParser(false);
		parser.parse("cdEstruturaEditado", cdsEstruturasEditadasDesconsiderar, false);
		
		hql.append(" and ").append(parser.hql());
		hql.append("order by cofl.cdEstruturaEditado ");
		
		// The parameters come from hql.toNamedParameters() instead of a local map as in the
		// movement queries.
		return dao.namedQuery(MovimentoCaixaRealizadoView.class, hql.toString(), hql.toNamedParameters());

	}

}
