/*
 * Builds and runs an HQL query for an aging report of open receivable installments, one row per
 * installment. Each row holds the debit-minus-credit balance of that installment's effective,
 * non-reversed movements dated before the limit date. The balance is converted from the
 * installment's economic index to the presentation index, using both index values dated today, and
 * only installments with a positive balance are kept. The consolida flag controls the select, the
 * joins, the group by and the order by, so the company and head-office parts in those four places
 * must be changed together.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.report.AnaliseVencimentosReportFilter;
import com.belrifen.antara.financeiro.receber.report.AnaliseVencimentosReportView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AnaliseVencimentosReportDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * The filter must supply the logged company's index and the presentation index, because both
	 * ids are read unconditionally. The limit date and the company list are always bound. The
	 * client and filter index are applied only when non-null.
	 */
	@SuppressWarnings("unchecked")
	public List<AnaliseVencimentosReportView> reportAnaliseVencimentos( AnaliseVencimentosReportFilter filter )
			throws AntaraException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		
		hql.append("select tire.nrTituloReceber as nrTituloReceber, ");
		hql.append( "\ttipr.nrParcelaReceber as nrParcelaReceber, " );
		hql.append( "\ttire.dtEmissao as dtEmissaoTitulo, ");
		
		hql.append( "\ttpri.vlTitulo as vlParcela, ");
		hql.append( "\ttpri.vlRecebido as vlRecebido, ");
		hql.append( "\ttipr.dtVencimento as dtVencimentoParcela, " );
		hql.append( "\tclie.cdPessoa as cdCliente, " );
		
		hql.append( "\tclie.nmRazaoSocial as nmRazaoSocialCliente, " );
		hql.append( "\tsum(moci.vlLancamento) as vlLancamentoMovimentos, ");
		
		hql.append( "\ttire.idTituloReceber as idTituloReceber, ");
		hql.append( "\tings.vlLimiteCredito as vlLimiteCredito, " );
		hql.append( " \tvaieAprese.vlIndEconomico as vlTaxaCambial, ");
		
		// saldo (debitos menos creditos) convertido da moeda do titulo para a moeda de apresentacao
		hql.append("    ((sum(case when mocl.dmDebitoCredito = 'D' then moci.vlLancamento else -moci.vlLancamento end)) * ");
			// Example: a net debit of 500 in an index worth 5.00 today, shown in an index worth
			// 1.00, gives 500 × 5.00 / 1.00 = 2500. Credits enter negated, so receipts reduce the
			// balance.
			hql.append("vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico")
				.append(") as vlSaldoAtualizado ");
		
		// When not consolidating, company and head-office columns are added. The leading comma
		// continues the select list after vlSaldoAtualizado.
		if( !filter.isConsolida() ){
			
			hql.append(",\tempr.cdEmpresa as cdEmpresa, ");
			hql.append( "\tempr.nmRazaoSocial as nmRazaoSocialEmpr, " );
			hql.append( "\tempr.nmFantasia as nmFantasiaEmpr, " );
			
			hql.append( " \tepmt.cdEmpresa as cdEmpresaMatriz, " );
			hql.append( " \tepmt.nmRazaoSocial as nmRazaoSocialMatriz, " );
			hql.append( " \tepmt.nmFantasia  as nmFantasiaMatriz " );
		}
		
		hql.append("from TituloParcelaReceber as tipr ");
		hql.append( " \tinner join tipr.titulosParcelasRecebIdx as tpri " );
		hql.append( " \tinner join tpri.parametroIndexador as tPain " );
		hql.append( " \tinner join tPain.indiceEconomico as tPIe " );
		
		hql.append( " \tinner join tipr.tituloReceber as tire " );
		hql.append( "    inner join tire.empresa as empr " );
		
		hql.append( " \tleft  join tipr.movimentosClientes as mocl " );
		hql.append( " \tinner join mocl.movimentosClientesIdx as moci " );
		hql.append( " \tinner join moci.parametroIndexador as mPaim " );
		hql.append( " \tinner join mPaim.indiceEconomico as mPIe " );
		hql.append( " \tinner join mocl.eventoFinanceiro as evfi " );
		
		hql.append( " \tinner join tire.cliente as clie ");
		hql.append( " \tinner join clie.tiposPessoas as tipe ");
		
		hql.append( " \tleft  join tire.indiceEconomico as inec " );
		
		if( !filter.isConsolida() ){
			hql.append( " \tinner join tire.empresa as empr " );
			hql.append( " \tleft  join empr.empresaMatriz as epmt " );
		}
		
		// The trailing comma brings in the two ValorIndiceEconomico entities as theta joins, tied
		// to the rest only by the where conditions below.
		hql.append( " \tleft  join clie.informacoesGerenciais as ings, " );
		hql.append("   ValorIndiceEconomico vaieTire,  ");
		hql.append("   ValorIndiceEconomico vaieAprese ");
		// Keeps only client-type persons ('C'), and only effective, non-reversed movements on
		// effective titles and installments.
		hql.append( "where tipe.dmTipoPessoa = 'C' " );
		hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
		hql.append( " and mocl.dmLancamentoEfetivado = 'S' " );
		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
		hql.append( " and tipr.dmLancamentoEfetivado = 'S' " );
		
		// The comparison is strict, so movements dated exactly on the limit date are excluded.
		hql.append( " and mocl.dtLancamento < :dtLimiteVencimento ");
		params.put("dtLimiteVencimento", filter.getDtLimite() );
		
		hql.append( " and empr in (:empresas) ");
		params.put( "empresas", filter.getEmpresas() );
		
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		
		IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
		
		// When the filter index is the logged company's own index, titles with no index also
		// match, because a null title index is treated as the company's index further down. Any
		// other filter index requires an exact match.
		if( indiceFiltro != null ){
			
			if( indiceFiltro.getIdIndiceEconomico().equals( indiceEmpresaLogada.getIdIndiceEconomico() ) ){
				
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
				
			}else{
				
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put( "idIndiceEconomicoFiltro" , indiceFiltro.getIdIndiceEconomico() );
		}
		
		// Movement values and installment values must share one index: the title's own index, or
		// the company's index when the title has none. This keeps one indexed value per movement
		// in the sums.
		hql.append( " and (mPIe.idIndiceEconomico = tPIe.idIndiceEconomico) ");
		
		hql.append( "and ((tire.indiceEconomico is null and tPIe.idIndiceEconomico = :idIndiceEmpresaLogada) " );
		hql.append( "  or (tire.indiceEconomico is not null and tPIe = tire.indiceEconomico)) " ); 
		
		params.put("idIndiceEmpresaLogada", indiceEmpresaLogada.getIdIndiceEconomico() );
		
		// Pairs today's value of the installment index with today's value of the presentation
		// index. If either index has no value dated today, the query returns no rows.
		hql.append( "and vaieTire.indiceEconomico = tPIe " );
		
		hql.append( "and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoApresentacao ");
		
		params.put( "idIndiceEconomicoApresentacao" , filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico() ); 
		
		hql.append( "and vaieTire.dtValorIndEconomico = :dtAtual ");
		hql.append( "and vaieAprese.dtValorIndEconomico = :dtAtual " );
		
		// Today's date comes from the JVM's default time zone.
		params.put( "dtAtual" , new LocalDate() );
		
		if( filter.getCliente() != null ){
			hql.append( " and clie.cdPessoa = :cdCliente " );
			params.put( "cdCliente", filter.getCliente().getCdPessoa() );
		}
		
		hql.append( "group by tire.nrTituloReceber, tipr.nrParcelaReceber, tire.dtEmissao, clie.cdPessoa, " +
				"\tclie.nmRazaoSocial, tipr.dtVencimento, tpri.vlTitulo, tire.idTituloReceber, " +
				"\tings.vlLimiteCredito, tpri.vlRecebido, vaieAprese.vlIndEconomico, " +
				"\tvaieAprese.vlIndEconomico, vaieTire.vlIndEconomico, vaieAprese.vlIndEconomico " );
		
		
		if( !filter.isConsolida() ){
			hql.append( " , empr.cdEmpresa, empr.nmRazaoSocial, empr.nmFantasia, epmt.cdEmpresa, epmt.nmRazaoSocial, epmt.nmFantasia " );
		}
		
		// Drops installments whose net balance in their own index is zero or negative.
		hql.append(" having sum(case when mocl.dmDebitoCredito = 'D' then moci.vlLancamento else -moci.vlLancamento end) > 0 ");
		
		hql.append( "order by ");
		
		if( !filter.isConsolida() ){
			hql.append(" empr.cdEmpresa, ");
		}
		
		// Alphabetical order sorts clients by name before code; numeric order sorts by client code
		// only.
		if( filter.getOrdenacao() == AlfabeticaNumerica.ALFABETICA ) {
			
			hql.append( "clie.nmRazaoSocial, clie.cdPessoa, tire.nrTituloReceber, tipr.nrParcelaReceber, tire.dtEmissao, tipr.dtVencimento " );
			
		}else if( filter.getOrdenacao() == AlfabeticaNumerica.NUMERICA ) {
			
			hql.append( "clie.cdPessoa, tire.nrTituloReceber, tipr.nrParcelaReceber, tire.dtEmissao, tipr.dtVencimento " );
		}
		
		List<AnaliseVencimentosReportView> list = dao.namedQuery( AnaliseVencimentosReportView.class
																, hql.toString()
																, params );
		
		return list;
	}
}
