/*
 * Lists open payable installments for an aging report by building one HQL query from the filter
 * bean and running it through the injected DaoManager. Each row's balance is the installment's
 * indexed value minus the sum of the effective, non-reversed payments posted before the limit
 * date. That remainder is converted from the title's economic index into the presentation index
 * using both indexes' values for today. When the bean is not consolidated, the company is added to
 * the columns, the grouping and the ordering. AnaliseVencimentosPagarService takes the rows this
 * returns and spreads each balance into aging columns.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.pagar.domain.AnaliseVencimentosPagarFilter;
import com.belrifen.antara.financeiro.pagar.domain.AnaliseVencimentosPagarView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AnaliseVencimentosPagarDAO {
	
	@Resource
	private DaoManager dao;

	/**
	 * Expects non-null dtLimite, indiceEmpresa and indiceApresentacao on the bean, since their ids
	 * are read unconditionally. The fornecedor and indiceFiltro fields are optional narrowing
	 * filters.
	 */
	public List<AnaliseVencimentosPagarView> queryAnaliseVencimentosPagar(AnaliseVencimentosPagarFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		

		hql.append("select tipa.nrTituloFornecedor as nrTitulo ");
		hql.append(", tipp.nrParcela as nrParcela ");
		hql.append(", tipa.dtEmissao as dtEmissao ");
		hql.append(", tipp.dtVencimento as dtVencimento ");
		hql.append(", forn.cdPessoa as cdFornecedor ");
		hql.append(", forn.nmRazaoSocial as nmFornecedor ");
		hql.append(", vaieAprese.vlIndEconomico as vlTaxaCambial ");
		
		// Worked example: vlTitulo 1000, payments summing to 400, title index value 2.0 and
		// presentation index value 4.0 give ((1000 - 400) * 2.0) / 4.0 = 300 in the presentation
		// index.
		hql.append(", (((tppi.vlTitulo - sum(moci.vlPago)) * vaieTire.vlIndEconomico) / vaieAprese.vlIndEconomico) as vlSaldo ");
		// Company columns are selected only when not consolidated. Without them in the select and
		// group by, one title's rows are not split per company.
		if (SimNao.NAO.equals(bean.getDmConsolidado())) {
			hql.append(", empr.cdEmpresa as cdEmpresa ");
			hql.append(", empr.nmRazaoSocial as nmEmpresa ");
		}
		
		hql.append(" from TituloParcelaPagar as tipp ");
		hql.append(" inner join tipp.titulosParcelasPagarIdx as tppi ");
		hql.append(" inner join tppi.parametroIndexador as tPain ");
		hql.append(" inner join tPain.indiceEconomico as tPIe ");
		
		hql.append(" inner join tipp.tituloPagar as tipa ");
		hql.append(" inner join tipa.indiceEconomico as indiceTitulo ");
		hql.append(" inner join tipa.empresa as empr ");
		// Payments come from mofo, and their indexed amounts from moci feed sum(moci.vlPago), so
		// each group's balance subtracts every matching payment.
		hql.append(" left  join tipp.movimentosFornecedores as mofo ");
		hql.append(" inner join mofo.movimentosFornecedoresIdx as moci ");
		hql.append(" inner join moci.parametroIndexador as mPaim ");
		hql.append(" inner join mPaim.indiceEconomico as mPIe ");
		hql.append(" inner join mofo.eventoFinanceiro as evfi ");
		hql.append(" inner join tipa.fornecedor as forn " );
		hql.append(" inner join forn.tiposPessoas as tipe ");
		hql.append(" left  join tipa.indiceEconomico as inec ");
		hql.append(" left  join forn.informacoesGerenciais as ings ");
		
		if (SimNao.NAO.equals(bean.getDmConsolidado())) {
			hql.append(" inner join tipa.empresa as empr ");
			hql.append(" left  join empr.empresaMatriz as epmt ");
		}
		
		// These are cross joins narrowed in the where clause to one index value each. If either
		// index has no value stored for today's date, the installment produces no row.
		hql.append(" ,ValorIndiceEconomico vaieTire ");
		hql.append(" ,ValorIndiceEconomico vaieAprese ");
		
		// Keeps only supplier rows whose type flag is 'F'. Also requires that the payment, title
		// and installment are all effective and the payment was not reversed.
		hql.append(" where tipe.dmTipoPessoa = 'F' ");
		hql.append(" and mofo.dmLancamentoEstornado = 'N' ");
		hql.append(" and mofo.dmLancamentoEfetivado = 'S' ");
		hql.append(" and tipa.dmLancamentoEfetivado = 'S' ");
		hql.append(" and tipp.dmLancamentoEfetivado = 'S' ");

		// Strictly before the limit date, so a payment posted on that date does not reduce the
		// balance.
		hql.append(" and mofo.dtLancamento < :dtLimiteVencimento ");
		parameters.put("dtLimiteVencimento", bean.getDtLimite());
		
		// Turns the selected company codes into a condition on empr.cdEmpresa and joins it to the
		// where clause with "and".
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", bean.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql() );
		
		if ( bean.getFornecedor() != null ){
			hql.append(" and forn.cdPessoa = :cdPessoa " );
			parameters.put("cdPessoa", bean.getFornecedor().getCdPessoa());
		}
		
		IndiceEconomico indiceFiltro = bean.getIndiceFiltro();
		
		if ( indiceFiltro !=  null ){
			hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			parameters.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico() );
		}
		
		// Both the payment amounts and the installment value must be expressed in the title's own
		// index, so the subtraction in vlSaldo compares like with like.
		hql.append(" and mPIe.idIndiceEconomico = indiceTitulo.idIndiceEconomico ");
		hql.append(" and tPIe.idIndiceEconomico = indiceTitulo.idIndiceEconomico ");
		
		hql.append(" and vaieTire.indiceEconomico.idIndiceEconomico = tipa.indiceEconomico.idIndiceEconomico ");
		// The title index value is taken at today's date, not at dtLimite, so rerunning with the
		// same filter on another day can change the balances.
		hql.append(" and vaieTire.dtValorIndEconomico = :dtAtual ");
		parameters.put("idIndiceEconomicoEmpresa", bean.getIndiceEmpresa().getIdIndiceEconomico() );
		
		hql.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoApresentacao ");
		hql.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
		parameters.put("idIndiceEconomicoApresentacao", bean.getIndiceApresentacao().getIdIndiceEconomico() );
		
		// A single today's date serves both index lookups. new LocalDate() uses the JVM default
		// time zone.
		parameters.put("dtAtual", new LocalDate());
		
		
		// Every non-aggregated column used in the select and in the vlSaldo expression has to
		// appear here for sum(moci.vlPago) to be valid.
		hql.append(" group by tipa.nrTituloFornecedor, tipp.nrParcela, tipa.dtEmissao, forn.cdPessoa, ");
		hql.append(" forn.nmRazaoSocial, tipp.dtVencimento, vaieAprese.vlIndEconomico, vaieTire.vlIndEconomico, tppi.vlTitulo");

		if (SimNao.NAO.equals(bean.getDmConsolidado())) {
			hql.append("	,	empr.cdEmpresa, " );
			hql.append("		empr.nmRazaoSocial, ");
			hql.append("		empr.nmFantasia, ");
			
			hql.append("		epmt.cdEmpresa, ");
			hql.append("		epmt.nmRazaoSocial, ");
			hql.append("		epmt.nmFantasia ");
		}
		
		// The saldo expression is repeated because the select alias cannot be used in having. Only
		// installments with a positive converted balance are returned.
		hql.append(" having ((((tppi.vlTitulo - sum(moci.vlPago)) * vaieTire.vlIndEconomico) / vaieAprese.vlIndEconomico)) > 0.0 "); 

		// When not consolidated, rows are grouped per company first. ALFABETICA then sorts by
		// supplier name before code, and NUMERICA sorts by supplier code.
		hql.append(" order by ");
		if (SimNao.NAO.equals(bean.getDmConsolidado())) {
			hql.append("	 empr.cdEmpresa, ");
		}
		 
		if (AlfabeticaNumerica.ALFABETICA.equals(bean.getDmOrdenacao())) {
			hql.append("	forn.nmRazaoSocial, forn.cdPessoa, tipa.nrTituloFornecedor, tipp.nrParcela, tipa.dtEmissao, tipp.dtVencimento ");
		}
		else if (AlfabeticaNumerica.NUMERICA.equals(bean.getDmOrdenacao())) { 
			hql.append("	forn.cdPessoa, tipa.nrTituloFornecedor, tipp.nrParcela, tipa.dtEmissao, tipp.dtVencimento ");
		}
		
		return dao.namedQuery(AnaliseVencimentosPagarView.class, hql.toString(), parameters);
	}

}
