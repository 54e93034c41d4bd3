/*
 * Queries the realized cash flow for a period through DaoManager. Two methods build HQL with
 * HQLBuilder, one over supplier debit movements and one over client credit movements. Each sums
 * indexed launch values per date and flow account and returns FluxoCaixaRealizadoPeriodoView rows
 * ordered by date. A third method builds HQL by hand with a parameter map and returns the
 * checking-account balance before a FluxoCaixaPeriodo's start, converted to the presentation index
 * at today's rates. All three read dates, company codes and indexes from the same
 * FluxoCaixaRealizadoPeriodoFilter.
 */
package com.belrifen.antara.financeiro.fluxocaixa.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaPeriodo;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaRealizadoPeriodoFilter;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaRealizadoPeriodoView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class FluxoCaixaRealizadoPeriodoDAO {

	@Resource
	private DaoManager dao;

	
	/**
	 * Busca os movimentos fornecedores filtrado pela entidade
	 * {@link FluxoCaixaRealizadoPeriodoFilter}.
	 */
	public List<FluxoCaixaRealizadoPeriodoView> buscaMovimentosFornecedores(FluxoCaixaRealizadoPeriodoFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mofo.dtLancamento as dtLancamento ");
		hql.append(", conta.cdEstruturaEditado as nrContaFluxo ");
		hql.append(", conta.nmContaFluxo as nmContaFluxo ");
		// The amounts summed are those stored per index row; the condition on pain below keeps
		// only rows in the presentation index.
		hql.append(", sum(idx.vlLancamento) as valor ");
		hql.append(", conta.dmIdentificacaoFluxo as receitaDespesa ");
		hql.append("from MovimentoFornecedor mofo ");
		hql.append("inner join mofo.tituloParcelaPagar parc ");
		hql.append("inner join parc.tituloPagar titu ");
		hql.append("inner join titu.empresa empr ");
		hql.append("inner join mofo.contaFluxo conta ");
		hql.append("inner join mofo.movimentosFornecedoresIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join mofo.tituloParcelaPagar parc ");
		// Only debits that are effective and not reversed count as supplier outflows.
		hql.append("where mofo.dmDebitoCredito = 'D' ");
		hql.append("and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("and mofo.dmLancamentoEfetivado = 'S' ");
		hql.append("and mofo.dtLancamento between :dtInicial ", filter.getDtInicial());
		hql.append("and :dtFinal ", filter.getDtFinal());
		// The presentation index is dereferenced directly, so the filter must have one set or this
		// throws NullPointerException.
		hql.append("and pain.indiceEconomico.idIndiceEconomico = :idIndiceApresentacao ", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		HQLRangeParser parser = new HQLRangeParser();
		// A blank or null company list leaves out the restriction, so every company is included.
		if (StringUtils.isNotBlank(filter.getCdsEmpresas())) {
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append("and " + parser.hql() + " ");
			}
		// Accounts marked 'O' are dropped only when the filter says NAO; SIM or null keeps them.
		if (SimNao.NAO == filter.getContasFluxosOutras()) {
			hql.append("and conta.dmIdentificacaoFluxo <> 'O' ");
			}
		// Every non-aggregated column in the select must appear here, so a new selected column
		// needs a matching group by entry.
		hql.append("group by mofo.dtLancamento ");
		hql.append(", conta.cdEstruturaEditado ");
		hql.append(", conta.nmContaFluxo ");
		hql.append(", conta.dmIdentificacaoFluxo ");		
		hql.append("order by mofo.dtLancamento ");
		
		return dao.namedQuery(FluxoCaixaRealizadoPeriodoView.class, hql.toString(), hql.toNamedParameters());
	}
	
	
	/**
	 * Busca os movimentos cliente filtrado pela entidade
	 * {@link FluxoCaixaRealizadoPeriodoFilter}.
	 */
	public List<FluxoCaixaRealizadoPeriodoView> buscaMovimentosClientes(FluxoCaixaRealizadoPeriodoFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mocl.dtLancamento as dtLancamento ");
		hql.append(", conta.cdEstruturaEditado as nrContaFluxo ");
		hql.append(", conta.nmContaFluxo as nmContaFluxo ");
		hql.append(", sum(idx.vlLancamento) as valor ");
		hql.append(", conta.dmIdentificacaoFluxo as receitaDespesa ");
		hql.append("from MovimentoCliente mocl ");
		// The company comes straight from the receiving company on the movement, not from a
		// payable title as in the supplier query.
		hql.append("inner join mocl.empresaRecebedora empr ");
		hql.append("inner join mocl.contaFluxo conta ");
		hql.append("inner join mocl.movimentosClientesIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("where mocl.dmDebitoCredito = 'C' ");
		hql.append("and mocl.dmLancamentoEstornado = 'N' ");
		hql.append("and mocl.dmLancamentoEfetivado = 'S' ");
		hql.append("and mocl.dtLancamento between :dtInicial ", filter.getDtInicial());
		hql.append("and :dtFinal ", filter.getDtFinal());
		hql.append("and pain.indiceEconomico.idIndiceEconomico = :idIndiceApresentacao ", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotBlank(filter.getCdsEmpresas())) {
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append("and " + parser.hql() + " ");
			}
		if (SimNao.NAO == filter.getContasFluxosOutras()) {
			hql.append("and conta.dmIdentificacaoFluxo <> 'O' ");
			}
		hql.append("group by mocl.dtLancamento ");
		hql.append(", conta.cdEstruturaEditado ");
		hql.append(", conta.nmContaFluxo ");
		hql.append(", conta.dmIdentificacaoFluxo ");		
		hql.append("order by mocl.dtLancamento ");
		
		return dao.namedQuery(FluxoCaixaRealizadoPeriodoView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Busca o saldo total das contas correntes do período.
	 */
	public Double buscaSaldoTotalContasCorrentes(FluxoCaixaRealizadoPeriodoFilter filter, FluxoCaixaPeriodo fluxoCaixaPeriodo) {
		// One parser takes both the account-number and company ranges, so the single parser.hql()
		// below carries both conditions.
		HQLRangeParser parser =new HQLRangeParser();
		
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		// Credits add and debits subtract, each converted by the movement's index value over the
		// presentation index value. For example, 100 with values 2.0 and 4.0 gives +50 or -50. Any
		// other flag yields null, which sum ignores.
		hql.append("select sum(CASE  ");
		hql.append("             WHEN tiop.dmDebitoCredito = 'C' THEN ( mobi.vlMovimento * vaieMoba.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("             WHEN tiop.dmDebitoCredito = 'D' THEN (-mobi.vlMovimento * vaieMoba.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("           END) ");
		hql.append("from MovimentoBancarioIdx as mobi ");
		hql.append(" inner join mobi.movimentoBancario as moba ");
		hql.append(" left join moba.chequeEmitido chem ");
		hql.append(" inner join moba.empresa as empr ");
		hql.append(" inner join moba.contaCorrente as coco ");
		hql.append(" inner join moba.tipoOperacaoBanco as tiop ");
		// These two entities are joined without a path; the where clause below ties each one to an
		// index and to today's date.
		hql.append(", ValorIndiceEconomico vaieMoba ");
		hql.append(", ValorIndiceEconomico vaieAprese ");
		
		// The always-true start lets every following condition begin with and.
		hql.append("where 1=1 ");
		hql.append(" and (                                                                  ");
		// Movements without a check count by movement date, and those tied to an issued check by
		// compensation date. A check with no compensation date fails the comparison and is left
		// out.
		hql.append("    \t(chem is null and  moba.dtMovimentoBancario < :dtInicialFilter ) ");
		params.put("dtInicialFilter", fluxoCaixaPeriodo.getDtInicial());
		hql.append(" \t\t or                                                              ");		
		hql.append("\t\t(chem is not null and chem.dtCompensado < :dtInicialFilterCompensado ) ");
		params.put("dtInicialFilterCompensado", fluxoCaixaPeriodo.getDtInicial());
		hql.append("\t )                                                                         ");
		hql.append(" and (moba.dmSituacao <> :dmSituacaoFilterMoba) ");
		params.put("dmSituacaoFilterMoba", SituacaoMovimentoBancarioEnum.NAO_EFETIVADO);
		
		// The movement date must also fall on or before both the period end and the filter end,
		// whichever is earlier.
		hql.append("and moba.dtMovimentoBancario <= :dtFinal ");
		params.put("dtFinal", fluxoCaixaPeriodo.getDtFinal());
		hql.append("and moba.dtMovimentoBancario <= :dtLimite");
		params.put("dtLimite", filter.getDtFinal());		
		
		
		if(StringUtils.isNotBlank(filter.getNrsContasCorrentes())){
			parser.parse("coco.nrContaCorrente", filter.getNrsContasCorrentes(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsEmpresas())){
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if (indiceFiltro!=null) {
			hql.append("and coco.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
			params.put("idIndiceFiltro", indiceFiltro.getIdIndiceEconomico());
		}
				
		
		// An account with no index of its own is read in the company's index; otherwise only rows
		// in the account's own index count.
		hql.append("and ((coco.indiceEconomico is null and mobi.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresa)  ");
		hql.append("   or (coco.indiceEconomico is not null and mobi.parametroIndexador.indiceEconomico = coco.indiceEconomico))   ");
		hql.append("and vaieMoba.indiceEconomico =  mobi.parametroIndexador.indiceEconomico   ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		// Both rates are taken at new LocalDate(), the day the query runs. If either index has no
		// value stored for that day, no rows match and the result is 0.0.
		hql.append("and vaieMoba.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
						
		// The company and presentation indexes are read without null checks and must be set on the
		// filter.
		params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		params.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		params.put("dtAtual",new LocalDate());
		
		Double saldo = (Double) dao.uniqueNamedQuery(hql.toString(), params);
		// A sum over no rows gives null, which is returned as 0.0.
		return saldo == null ? 0.0 : saldo.doubleValue();  
	}

	
	
}
