/*
 * Builds reports of receivable installment movements from HQL text assembled at run time, and
 * computes an installment's balance before a given date. Each report method appends a fixed select
 * list and joins, then adds filters taken from a TituloPagoClienteFilter, binding a named
 * parameter for each one in a map. It runs the query through the injected DAO and passes the rows
 * to calulaValorTitulo. That step writes the liquidation period and a title value into each row.
 * getVlSaldoEntradaTitulo reads the row's dataInicio, so on a row from a report method it uses the
 * start date written by that step.
 */
package com.belrifen.antara.financeiro.receber.bo;

import com.belrifen.antara.enums.AnaliticoSinteticoDetalhado;
import com.belrifen.antara.enums.ClienteEmissaoVencimentoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.bo.TituloAberto;
import com.belrifen.antara.financeiro.receber.domain.TituloPagoClienteFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Stateless apart from the injected DAO, so the same instance can serve concurrent report calls.
 */
@AntaraService("TituloPagoClienteReportBO")
public class TituloPagoClienteReportBO {

	
	/**
	 * Injected by the container through javax.annotation.Resource; used by all three query
	 * methods.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Report variant that joins the client's representatives into the main query and selects the
	 * representative code and name. Because pere and prpe come from a collection join, a client
	 * with several representatives yields one row per representative. distinct only merges rows
	 * whose selected values are all equal. If the client has no representative, the row keeps null
	 * representative columns unless the representative filter below is set.
	 */
	public List<TituloAberto> reportTitulosPagosReceberWithDadosRepresentante(TituloPagoClienteFilter filter) throws AntaraException{
		// Named parameters for the query; every ":name" appended to hql needs a matching entry
		// here, or the query cannot be bound.
		Map<String,Object> map = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();

		 hql.append("select  distinct mocl.dtLancamento as dtLancamento ");
		 hql.append("	,moci.vlLancamento as vlLancamento ");
		 hql.append("	,tipr.dtPrevistaPagamento as dtPrevistaPagamento ");
		 hql.append("	,tipr.dtPagamento as dtPagamento ");
		 hql.append("	,tipr.dtVencimento as dtVencimento ");
		 hql.append("	,tipr.dmSituacao as dmSituacaoParcela ");
		 hql.append("	,tpri.vlTitulo as vlTitulo ");
		 hql.append("	,tipr.nrParcelaReceber AS nrParcela");
		 hql.append("	,tipr.txObservacao as txObservacao ");
		 hql.append("	,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		 hql.append("	,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		 hql.append("	,evfi.dmTipoMovimento as dmTipoMovimento ");
		 hql.append("	,tire.dtEmissao as dtEmissao ");
		 hql.append("	,tire.idTituloReceber as idTitulo ");
		 hql.append("	,tire.nrTituloReceber as nrTituloReceber ");
		 hql.append("	,clie.cdPessoa as cdPessoaCliente ");
		 hql.append("	,clie.nmFantasia as nmFantasiaCliente ");
		 hql.append("	,clie.nmEndereco as nmEnderecoCliente ");
		 hql.append("	,clie.dtCadastro as dtCadastroCliente ");
		 hql.append("	,prpe.cdPessoa as cdPessoaRepresentante ");
		 hql.append("	,prpe.nmRazaoSocial as nmFantasiaRepresentante ");
		 hql.append("	,port.cdPortador as cdPortador ");
		 hql.append("    ,port.nmRazaoSocial as nmFantasiaPortador ");
		 hql.append("	,cida.nmCidade as nmCidadeCliente ");
		 hql.append("	,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		 hql.append("	,empr.cdEmpresa as cdEmpresa ");
		 hql.append("	,empr.nmFantasia as empresaNmFantasia ");
		 hql.append("	,tipr.idTituloParcelaReceber as idTituloParcela ");
		 hql.append("	,mocl.idMovimentoCliente as idMovimentoFornecedor ");
		 hql.append("	,mocl.dmDebitoCredito as dmDebitoCredito ");
		 hql.append("	,clie.nmRazaoSocial as nmRazaoSocialCliente ");
		 hql.append("	,moci.vlDesconto as vlDesconto ");
		 hql.append("	,moci.vlRecebido as vlRecebido ");
		 hql.append("	,moci.vlJuro as vlJuro ");
		 hql.append("	,moci.vlOutrasDespesas as vlOutrasDespesas ");
		 hql.append("	,moci.vlDespesasCobranca as vlDespesaCobranca ");
		 hql.append("	,moci.vlComissaoRecebimento as vlComissaoRecebimento ");
		 hql.append("	,moci.vlOutrasDespesasRecebimento as vlOutrasDespesasRecebimento "); 
		 hql.append("	,moci.vlComissao as vlComissao ");
		 hql.append("	,moci.vlEncargoFinanceiro as vlEncargoFinanceiro ");
		 hql.append("	,moci.vlVariacaoAtiva as vlVariacaoAtiva ");
		 hql.append("	,moci.vlVariacaoPassiva as vlVariacaoPassiva ");
		 // Converts the installment's open balance between indexes using both index values on
		 // dtAtual. With a balance of 100 (tpri2.vlTitulo 300 minus vlRecebido 200), vaieTire 1.0
		 // and vaieAprese 5.0, the result is 100 / 1.0 * 5.0 = 500.
		 hql.append("	,(tpri2.vlTitulo - tpri2.vlRecebido) / vaieTire.vlIndEconomico * vaieAprese.vlIndEconomico as vlSaldoConvertido ");
		 // The query starts from the indexed values of each client movement. Because the joins
		 // after the left join on tipr are inner joins through tipr, only movements linked to an
		 // installment reach the result.
		 hql.append(" from MovimentoClienteIdx as moci ");
		 hql.append("    inner join moci.movimentoCliente as mocl ");
		 hql.append("	inner join mocl.eventoFinanceiro as evfi ");
		 hql.append("    inner join moci.parametroIndexador as pain ");
		 hql.append("    inner join pain.indiceEconomico as inec ");
		 hql.append("	left  join mocl.tituloParcelaReceber as tipr ");
		 hql.append("	inner join tipr.tituloReceber as tire ");
		 hql.append("	inner join tipr.portador as port ");
		 hql.append("	inner join tire.empresa as empr ");
		 hql.append("	inner join tire.cliente as clie ");
		 hql.append("	inner join tire.representante as repr ");
		 hql.append("	inner join clie.cidade as cida ");
		 hql.append("	inner join cida.unidadeFederativa as unfe ");
		 hql.append("	left join clie.pessoasRepresentantes pere ");
		 hql.append("    left join pere.representante as prpe ");
		 // tpri supplies vlTitulo in the view index, since the where clause below ties its index
		 // inecT to the movement's index inec.
		 hql.append("    inner join tipr.titulosParcelasRecebIdx as tpri ");
		 hql.append("    left join tpri.parametroIndexador as painT ");
		 hql.append("    left join painT.indiceEconomico as inecT ");
		 // The same collection joined a second time. The where clause pins this copy to the
		 // title's own index, or to the company's index, so the balance in vlSaldoConvertido is
		 // read in that index.
		 hql.append("    inner join tipr.titulosParcelasRecebIdx as tpri2 ");
		 hql.append("    left join tpri2.parametroIndexador as painT2 ");
		 hql.append("    left join painT2.indiceEconomico as inecT2, ");
		 // Two unjoined ValorIndiceEconomico entities, restricted later to one index each on
		 // dtAtual. A row with no index value recorded on that date is dropped.
		 hql.append("    ValorIndiceEconomico vaieTire, ");
		 hql.append("    ValorIndiceEconomico vaieAprese ");
		 // Keeps only posted titles, installments and movements. It also excludes events of
		 // movement type 'E' and reversed movements.
		 hql.append(" where tire.dmLancamentoEfetivado = 'S' ");
		 hql.append(" 	and	tipr.dmLancamentoEfetivado = 'S' ");
		 hql.append("	and	mocl.dmLancamentoEfetivado = 'S' ");
		 hql.append(" 	and evfi.dmTipoMovimento <> 'E' ");
		 hql.append(" 	and mocl.dmLancamentoEstornado = 'N' ");
		 // filter.getEmpresas() is bound as a collection for the in list.
		 hql.append("    and empr in (:empresas) "); map.put("empresas", filter.getEmpresas());

		 // Applied only for a non-null, non-empty range text. HQLRangeParser turns the text into a
		 // condition on the named property, which is appended after " and ".
		 if(filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())){
			 parser = new HQLRangeParser();
			 parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			 hql.append(" and ").append(parser.hql()).append(" ");
		 }
		 
		 // The condition is on prpe from the main join, so rows for the client's other
		 // representatives are removed rather than the whole client being kept.
		 if(filter.getCdsRepresentantes() != null && !"".equals(filter.getCdsRepresentantes())){
			 parser = new HQLRangeParser();
			 parser.parse("prpe.cdPessoa", filter.getCdsRepresentantes(), true);
			 hql.append(" and ").append(parser.hql()).append(" ");
		 }
		 
		 // Filters on the carrier of the installment, the same way as the client filter.
		 if(filter.getCdsPortador() != null && !"".equals(filter.getCdsPortador())){
			 parser = new HQLRangeParser();
			 parser.parse("port.cdPortador", filter.getCdsPortador(), true);
			 hql.append(" and ").append(parser.hql()).append(" ");
		 }
		 
		 // Always applied, with both bounds inclusive. If either liquidation date is null, the
		 // between comparison is never true under SQL rules and no rows come back.
		 hql.append(" and mocl.dtLancamento between :dataInicio and :dataFim  ");
		 map.put("dataInicio", filter.getDtInicialLiquidacao());
		 map.put("dataFim", filter.getDtFinalLiquidacao());
		 
		 // The emission range is added only when both bounds are present; a single bound is
		 // ignored.
		 if(filter.getDtInicial() != null && filter.getDtFinal() != null){
			 hql.append(" and tire.dtEmissao between :dataInicioEmissao and :dataFimEmissao  ");
			 map.put("dataInicioEmissao", filter.getDtInicial());
			 map.put("dataFimEmissao", filter.getDtFinal());
		 }
		 
		// Filtro de indice economico do titulo - Contabilizacao	 
		 if(filter.getIndiceEconomicoFiltro()!=null){
			 // getIndiceEconomicoEmpresa() must be non-null here, because it is dereferenced
			 // whenever an index filter is given.
			 Integer idIndiceEmpresaLogada = filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico();
				// A title with no index of its own is treated as being in the company's index.
				// With company index 1, a filter of 1 keeps titles with index 1 or none, while a
				// filter of 2 keeps only titles with index 2.
				if(filter.getIndiceEconomicoFiltro().getIdIndiceEconomico().equals(idIndiceEmpresaLogada)){
					hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
				}else{
					hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
				}
				map.put("idIndiceEconomicoFiltro", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
		 }
		
		 
		 // Filtro de indice de Visualizacao
		hql.append(" and (inec = inecT) ");
		// The movement's value row and the installment's vlTitulo row must both be in the
		// requested view index, so vlLancamento and vlTitulo are comparable. getIndiceEconomico()
		// must be non-null.
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		map.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Menu Variacao cambial
		hql.append("and ((tire.indiceEconomico is null and inecT2.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tire.indiceEconomico is not null and inecT2 = tire.indiceEconomico)) ");
		map.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		// vaieTire takes the view index value and vaieAprese the tpri2 index value, both on
		// dtAtual. These are the divisor and the multiplier of vlSaldoConvertido.
		hql.append("and vaieTire.indiceEconomico = inecT ");
		hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = inecT2.idIndiceEconomico ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		map.put("dtAtual", filter.getDtAtual());
		
		// Lists every selected expression, as a group by without aggregates must. A column added
		// to the select list above also has to be added here, or the synthetic query becomes
		// invalid.
		if (AnaliticoSinteticoDetalhado.SINTETICO.equals(filter.getAnaliticoSintetico())) {
			hql.append(" group by clie.nmRazaoSocial ");
			hql.append("	,tipr.dtPagamento ");
			hql.append("	,tipr.dtVencimento ");
			hql.append("	,tpri.vlTitulo ");
			hql.append("    ,mocl.dtLancamento ");
			hql.append("	,moci.vlLancamento ");
			hql.append("	,clie.nmEndereco ");
			hql.append("	,tipr.dtPrevistaPagamento ");
			hql.append("	,tipr.dmSituacao	 ");
			hql.append("	,tipr.nrParcelaReceber ");
			hql.append("	,tipr.txObservacao ");
			hql.append("	,tipr.dmSituacao ");
			hql.append("	,tipr.dmSituacao ");
			hql.append("	,evfi.cdEventoFinanceiro ");
			hql.append("	,evfi.nmEventoFinanceiro ");
			hql.append("	,evfi.dmTipoMovimento ");
			hql.append("	,tire.dtEmissao ");
			hql.append("	,tire.idTituloReceber ");
			hql.append("	,tire.nrTituloReceber ");
			hql.append("	,clie.cdPessoa ");
			hql.append("	,clie.dtCadastro ");
			hql.append("	,prpe.cdPessoa ");
			hql.append("	,prpe.nmRazaoSocial ");
			hql.append("	,port.cdPortador ");
			hql.append("    ,port.nmRazaoSocial ");
			hql.append("	,cida.nmCidade ");
			hql.append("	,unfe.cdUnidadeFederativa ");
			hql.append("	,empr.cdEmpresa ");
			hql.append("	,empr.nmFantasia ");
			hql.append("	,tipr.idTituloParcelaReceber ");
			hql.append("	,clie.nmFantasia ");
			hql.append("	,mocl.idMovimentoCliente ");
			hql.append("	,mocl.dmDebitoCredito ");
			hql.append("	,moci.vlDesconto ");
			hql.append("	,moci.vlRecebido ");
			hql.append("	,moci.vlJuro ");
			hql.append("	,moci.vlOutrasDespesas ");
			hql.append("	,moci.vlDespesasCobranca "); 
			hql.append("	,moci.vlComissaoRecebimento ");
			hql.append("	,moci.vlOutrasDespesasRecebimento ");
			hql.append("	,moci.vlComissao ");
			hql.append("	,moci.vlEncargoFinanceiro ");
			hql.append("	,moci.vlVariacaoAtiva ");
			hql.append("	,moci.vlVariacaoPassiva ");
			hql.append("	,(tpri2.vlTitulo - tpri2.vlRecebido) / vaieTire.vlIndEconomico * vaieAprese.vlIndEconomico ");
		}
		 
		 // Each option leads with its own key, then client name, title, installment and movement
		 // date, so a title's movements stay together in date order. Any other value of
		 // getOrdenacao() appends no order by, and the row order is then left to the database.
		 if (ClienteEmissaoVencimentoEnum.CLIENTE.equals(filter.getOrdenacao())) {
			 hql.append(" order by clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }
		 else if (ClienteEmissaoVencimentoEnum.EMISSAO.equals(filter.getOrdenacao())) {
			 hql.append(" order by tire.dtEmissao, clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }
		 else if (ClienteEmissaoVencimentoEnum.VENCIMENTO.equals(filter.getOrdenacao())) {
			 hql.append(" order by tipr.dtVencimento, clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }
		 else if (ClienteEmissaoVencimentoEnum.PORTADOR.equals(filter.getOrdenacao())) {
			 hql.append(" order by port.cdPortador, clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }

		 // Runs the assembled text with the named parameters and asks for rows as TituloAberto.
		 List<TituloAberto> result = dao.namedQuery(TituloAberto.class, hql.toString(), map);
		 
		 // Post-processes the rows in place before returning them.
		 return calulaValorTitulo(filter, result);
		
	}
	
	
	/**
	 * Report variant without representative columns. The representative and carrier filters are
	 * exists subqueries, so a client with several representatives does not produce repeated rows.
	 * It also adds filters for person groups and for the opening and liquidation events of the
	 * installment.
	 */
	public List<TituloAberto> reportTitulosPagosReceber(TituloPagoClienteFilter filter) throws AntaraException{
		Map<String,Object> map = new HashMap<String, Object>();
		// Reassigned before each use below; each range filter gets a fresh parser.
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();

		 hql.append("select  distinct mocl.dtLancamento as dtLancamento ");
		 hql.append("	,moci.vlLancamento as vlLancamento ");
		 hql.append("	,tipr.dtPrevistaPagamento as dtPrevistaPagamento ");
		 hql.append("	,tipr.dtPagamento as dtPagamento ");
		 hql.append("	,tipr.dtVencimento as dtVencimento ");
		 hql.append("	,tipr.dmSituacao as dmSituacaoParcela ");
		 hql.append("	,tpri.vlTitulo as vlTitulo ");
		 hql.append("	,tipr.nrParcelaReceber AS nrParcela");
		 hql.append("	,tipr.txObservacao as txObservacao ");
		 hql.append("	,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		 hql.append("	,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		 hql.append("	,evfi.dmTipoMovimento as dmTipoMovimento ");
		 hql.append("	,tire.dtEmissao as dtEmissao ");
		 hql.append("	,tire.idTituloReceber as idTitulo ");
		 hql.append("	,tire.nrTituloReceber as nrTituloReceber ");
		 hql.append("	,clie.cdPessoa as cdPessoaCliente ");
		 hql.append("	,clie.nmFantasia as nmFantasiaCliente ");
		 hql.append("	,clie.nmEndereco as nmEnderecoCliente ");
		 hql.append("	,clie.dtCadastro as dtCadastroCliente ");
		 hql.append("	,port.cdPortador as cdPortador ");
		 hql.append("    ,port.nmRazaoSocial as nmFantasiaPortador ");
		 hql.append("	,cida.nmCidade as nmCidadeCliente ");
		 hql.append("	,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		 hql.append("	,empr.cdEmpresa as cdEmpresa ");
		 hql.append("	,empr.nmFantasia as empresaNmFantasia ");
		 hql.append("	,tipr.idTituloParcelaReceber as idTituloParcela ");
		 hql.append("	,mocl.idMovimentoCliente as idMovimentoFornecedor ");
		 hql.append("	,mocl.dmDebitoCredito as dmDebitoCredito ");
		 hql.append("	,clie.nmRazaoSocial as nmRazaoSocialCliente ");
		 hql.append("	,moci.vlDesconto as vlDesconto ");
		 hql.append("	,moci.vlRecebido as vlRecebido ");
		 hql.append("	,moci.vlJuro as vlJuro ");
		 hql.append("	,moci.vlOutrasDespesas as vlOutrasDespesas ");
		 hql.append("	,moci.vlDespesasCobranca as vlDespesaCobranca ");
		 hql.append("	,moci.vlComissaoRecebimento as vlComissaoRecebimento ");
		 hql.append("	,moci.vlOutrasDespesasRecebimento as vlOutrasDespesasRecebimento "); 
		 hql.append("	,moci.vlComissao as vlComissao ");
		 hql.append("	,moci.vlEncargoFinanceiro as vlEncargoFinanceiro ");
		 hql.append("	,moci.vlVariacaoAtiva as vlVariacaoAtiva ");
		 hql.append("	,moci.vlVariacaoPassiva as vlVariacaoPassiva ");
		 hql.append("	,(tpri2.vlTitulo - tpri2.vlRecebido) / vaieTire.vlIndEconomico * vaieAprese.vlIndEconomico as vlSaldoConvertido ");
		 hql.append(" from MovimentoClienteIdx as moci ");
		 hql.append("    inner join moci.movimentoCliente as mocl ");
		 hql.append("	inner join mocl.eventoFinanceiro as evfi ");
		 hql.append("    inner join moci.parametroIndexador as pain ");
		 hql.append("    inner join pain.indiceEconomico as inec ");
		 hql.append("	left  join mocl.tituloParcelaReceber as tipr ");
		 hql.append("	inner join tipr.tituloReceber as tire ");
		 hql.append("	inner join tipr.portador as port ");
		 hql.append("	inner join tire.empresa as empr ");
		 hql.append("	inner join tire.cliente as clie ");
		 hql.append("	inner join tire.representante as repr ");
		 hql.append("	inner join clie.cidade as cida ");
		 hql.append("	inner join cida.unidadeFederativa as unfe ");
		 hql.append("    inner join tipr.titulosParcelasRecebIdx as tpri ");
		 hql.append("    left join tpri.parametroIndexador as painT ");
		 hql.append("    left join painT.indiceEconomico as inecT ");
		 hql.append("    inner join tipr.titulosParcelasRecebIdx as tpri2 ");
		 hql.append("    left join tpri2.parametroIndexador as painT2 ");
		 hql.append("    left join painT2.indiceEconomico as inecT2, ");
		 hql.append("    ValorIndiceEconomico vaieTire, ");
		 hql.append("    ValorIndiceEconomico vaieAprese ");
		 hql.append(" where tire.dmLancamentoEfetivado = 'S' ");
		 hql.append(" 	and	tipr.dmLancamentoEfetivado = 'S' ");
		 hql.append("	and	mocl.dmLancamentoEfetivado = 'S' ");
		 hql.append(" 	and evfi.dmTipoMovimento <> 'E' ");
		 hql.append(" 	and mocl.dmLancamentoEstornado = 'N' ");
		 hql.append("    and empr in (:empresas) "); map.put("empresas", filter.getEmpresas());

		 if(filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())){
			 parser = new HQLRangeParser();
			 parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			 hql.append(" and ").append(parser.hql()).append(" ");
		 }
		 
		 if(filter.getCdsRepresentantes() != null && !"".equals(filter.getCdsRepresentantes())){
			 parser = new HQLRangeParser();
			 // Keeps the client when any of its representatives matches the range. The subquery is
			 // correlated to the outer row by cliewr = clie, and its pere and prpe aliases live
			 // only inside it.
			 hql.append(" and exists (select 1 from Pessoa as cliewr ");
			 hql.append("			left join cliewr.pessoasRepresentantes pere ");
			 hql.append("    		left join pere.representante as prpe ");
			 hql.append("    		where cliewr = clie ");
			 parser.parse("prpe.cdPessoa", filter.getCdsRepresentantes(), true);
			 hql.append(" and ").append(parser.hql()).append(" ");
			 hql.append(" ) ");
		 }
		 
		 if(filter.getCdsPortador() != null && !"".equals(filter.getCdsPortador())){
			 parser = new HQLRangeParser();
			 // The exists is correlated by portr = port, and the range condition is built on
			 // port.cdPortador, the outer query's carrier.
			 hql.append(" and exists (select 1 from Portador as portr ");
			 hql.append("            where portr = port ");
			 parser.parse("port.cdPortador", filter.getCdsPortador(), true);
			 hql.append(" and ").append(parser.hql()).append(" ");
			 hql.append(" ) ");
		 }
		 
		 // Same rule as in the other report: both liquidation dates must be set for any row to
		 // qualify.
		 hql.append(" and mocl.dtLancamento between :dataInicio and :dataFim  ");
		 map.put("dataInicio", filter.getDtInicialLiquidacao());
		 map.put("dataFim", filter.getDtFinalLiquidacao());
		 
		 if(filter.getDtInicial() != null && filter.getDtFinal() != null){
			 hql.append(" and tire.dtEmissao between :dataInicioEmissao and :dataFimEmissao  ");
			 map.put("dataInicioEmissao", filter.getDtInicial());
			 map.put("dataFimEmissao", filter.getDtFinal());
		 }
		 
		// Filtro de indice economico do titulo - Contabilizacao	 
		 if(filter.getIndiceEconomicoFiltro()!=null){
			 Integer idIndiceEmpresaLogada = filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico();
				// Same rule as above: titles without an index count as being in the company's
				// index only when the filter asks for that index.
				if(filter.getIndiceEconomicoFiltro().getIdIndiceEconomico().equals(idIndiceEmpresaLogada)){
					hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
				}else{
					hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
				}
				map.put("idIndiceEconomicoFiltro", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
		 }
		
		 
		 // Filtro de indice de Visualizacao
		hql.append(" and (inec = inecT) ");
		// Both the movement and the installment value rows must be in the view index.
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		map.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Menu Variacao cambial
		hql.append("and ((tire.indiceEconomico is null and inecT2.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tire.indiceEconomico is not null and inecT2 = tire.indiceEconomico)) ");
		map.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		hql.append("and vaieTire.indiceEconomico = inecT ");
		hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = inecT2.idIndiceEconomico ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		map.put("dtAtual", filter.getDtAtual());
		
		// Filtro de grupos de pessoas do cliente
		if(StringUtils.isNotBlank(filter.getCdsGruposPessoas())){
			HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
			// The condition is built on grpe, which is declared only inside the exists, so the
			// parser's output must be appended within it.
			parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
			// Keeps the client when any TipoPessoa of that person, matched by cdPessoa, belongs to
			// a group in the range.
			hql.append(" and exists (from TipoPessoa tipoPessoa ");
			hql.append("    		inner join tipoPessoa.grupoPessoa grpe ");
			hql.append("    		where tipoPessoa.pessoa.cdPessoa = clie.cdPessoa ");
			hql.append(" and ").append(parserGrupoPessoa.hql()).append(" ) ");
		}
		
		// Filtro de eventos financeiros da abertura (debito) da parcela
		if(StringUtils.isNotBlank(filter.getCdsEventosFinanceiros())){
			// Parsed with false as the third argument, where the other range filters pass true.
			HQLRangeParser parserEventoFinanceiro = new HQLRangeParser();
			parserEventoFinanceiro.parse("eventoAbertura.cdEventoFinanceiro", filter.getCdsEventosFinanceiros(), false);
			// Keeps the installment only if it has a posted, non-reversed debit movement ('D')
			// whose event is in the range. The movement found here need not be the row's own
			// movement.
			hql.append("and exists( from MovimentoCliente abertura  ");
			hql.append("		inner join abertura.eventoFinanceiro eventoAbertura ");
			hql.append("		where abertura.tituloParcelaReceber.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
			hql.append("		and abertura.dmDebitoCredito = 'D' ");
			hql.append("		and abertura.dmLancamentoEstornado = 'N' ");
			hql.append("		and abertura.dmLancamentoEfetivado = 'S' ");
			hql.append(" and  ").append(parserEventoFinanceiro.hql()).append(" ) ");
		}
		
		// Filtro de eventos financeiros da liquidacao (credito) da parcela
		if(StringUtils.isNotBlank(filter.getCdsEventosFinanceirosLiquidacao())){
			HQLRangeParser parserEventoFinanceiro = new HQLRangeParser();
			parserEventoFinanceiro.parse("eventoLiquidacao.cdEventoFinanceiro",
					filter.getCdsEventosFinanceirosLiquidacao(), false);
			// Same check for a posted, non-reversed credit movement ('C') of the installment.
			// Other rows of the same installment also pass once one such credit exists.
			hql.append("and exists( from MovimentoCliente liquidacao  ");
			hql.append("		inner join liquidacao.eventoFinanceiro eventoLiquidacao ");
			hql.append("		where liquidacao.tituloParcelaReceber.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
			hql.append("		and liquidacao.dmDebitoCredito = 'C' ");
			hql.append("		and liquidacao.dmLancamentoEstornado = 'N' ");
			hql.append("		and liquidacao.dmLancamentoEfetivado = 'S' ");
			hql.append(" and  ").append(parserEventoFinanceiro.hql()).append(" ) ");
		}
		
		// Mirrors the select list of this method. Unlike the other report, it has no
		// representative columns.
		if (AnaliticoSinteticoDetalhado.SINTETICO.equals(filter.getAnaliticoSintetico())) {
			hql.append(" group by clie.nmRazaoSocial ");
			hql.append("	,tipr.dtPagamento ");
			hql.append("	,tipr.dtVencimento ");
			hql.append("	,tpri.vlTitulo ");
			hql.append("    ,mocl.dtLancamento ");
			hql.append("	,moci.vlLancamento ");
			hql.append("	,clie.nmEndereco ");
			hql.append("	,tipr.dtPrevistaPagamento ");
			hql.append("	,tipr.dmSituacao	 ");
			hql.append("	,tipr.nrParcelaReceber ");
			hql.append("	,tipr.txObservacao ");
			hql.append("	,tipr.dmSituacao ");
			hql.append("	,tipr.dmSituacao ");
			hql.append("	,evfi.cdEventoFinanceiro ");
			hql.append("	,evfi.nmEventoFinanceiro ");
			hql.append("	,evfi.dmTipoMovimento ");
			hql.append("	,tire.dtEmissao ");
			hql.append("	,tire.idTituloReceber ");
			hql.append("	,tire.nrTituloReceber ");
			hql.append("	,clie.cdPessoa ");
			hql.append("	,clie.dtCadastro ");
			hql.append("	,port.cdPortador ");
			hql.append("    ,port.nmRazaoSocial ");
			hql.append("	,cida.nmCidade ");
			hql.append("	,unfe.cdUnidadeFederativa ");
			hql.append("	,empr.cdEmpresa ");
			hql.append("	,empr.nmFantasia ");
			hql.append("	,tipr.idTituloParcelaReceber ");
			hql.append("	,clie.nmFantasia ");
			hql.append("	,mocl.idMovimentoCliente ");
			hql.append("	,mocl.dmDebitoCredito ");
			hql.append("	,moci.vlDesconto ");
			hql.append("	,moci.vlRecebido ");
			hql.append("	,moci.vlJuro ");
			hql.append("	,moci.vlOutrasDespesas ");
			hql.append("	,moci.vlDespesasCobranca "); 
			hql.append("	,moci.vlComissaoRecebimento ");
			hql.append("	,moci.vlOutrasDespesasRecebimento ");
			hql.append("	,moci.vlComissao ");
			hql.append("	,moci.vlEncargoFinanceiro ");
			hql.append("	,moci.vlVariacaoAtiva ");
			hql.append("	,moci.vlVariacaoPassiva ");
			hql.append("	,(tpri2.vlTitulo - tpri2.vlRecebido) / vaieTire.vlIndEconomico * vaieAprese.vlIndEconomico ");
		}
		 
		 // Same ordering choices as the other report; an unknown value leaves the rows unordered.
		 if (ClienteEmissaoVencimentoEnum.CLIENTE.equals(filter.getOrdenacao())) {
			 hql.append(" order by clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }
		 else if (ClienteEmissaoVencimentoEnum.EMISSAO.equals(filter.getOrdenacao())) {
			 hql.append(" order by tire.dtEmissao, clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }
		 else if (ClienteEmissaoVencimentoEnum.VENCIMENTO.equals(filter.getOrdenacao())) {
			 hql.append(" order by tipr.dtVencimento, clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }
		 else if (ClienteEmissaoVencimentoEnum.PORTADOR.equals(filter.getOrdenacao())) {
			 hql.append(" order by port.cdPortador, clie.nmFantasia, tire.idTituloReceber, tipr.idTituloParcelaReceber, mocl.dtLancamento ");
		 }

		 // Same query execution and post-processing as the other report.
		 List<TituloAberto> result = dao.namedQuery(TituloAberto.class, hql.toString(), map);
		 
		 return calulaValorTitulo(filter, result);
		
	}
	

	/**
	 * Preenche o periodo de liquidacao e o valor do titulo de cada lancamento.
	 */
	private List<TituloAberto> calulaValorTitulo(TituloPagoClienteFilter filter,
			List<TituloAberto> result) {
		// Changes the rows in place and returns the same list, so callers and
		// getVlSaldoEntradaTitulo see the stamped dates.
		for (TituloAberto tituloAberto : result) {
			// Every row gets the filter's liquidation period; getVlSaldoEntradaTitulo later uses
			// this dataInicio as its cut-off date.
			tituloAberto.setDataInicio(filter.getDtInicialLiquidacao());
			tituloAberto.setDataLimite(filter.getDtFinalLiquidacao());
			if("E".equals(tituloAberto.getDmTipoMovimento())){
				 tituloAberto.setVlLancamento(tituloAberto.getVlLancamento());
			 }
			 // For situation "0", the title value is the movement value whatever its debit or
			 // credit side.
			 if("0".equals(tituloAberto.getDmSituacaoParcela())){
				 tituloAberto.setValorTitulo(tituloAberto.getVlLancamento());
			 }
			 // For any other situation, a debit row carries its own value and a credit row carries
			 // zero. A row with a situation of "1" and a credit of 300 ends with valorTitulo 0.
			 // Other debit/credit codes leave valorTitulo as it was.
			 if( !"0".equals(tituloAberto.getDmSituacaoParcela())){
				 if("D".equals(tituloAberto.getDmDebitoCredito())){
					 tituloAberto.setValorTitulo(tituloAberto.getVlLancamento());
				 }
				 if("C".equals(tituloAberto.getDmDebitoCredito())){
					 tituloAberto.setValorTitulo(0.0);
				 }
			 }
		}
		return result;
	}

	
	/**
	 * Returns the installment's balance before the liquidation period: its value in one index
	 * minus the sum of posted, non-reversed credits in that same index dated before dataInicio.
	 * With vlTitulo 1000 and earlier credits of 300 and 200, the result is 500. The index is
	 * idIndiceEconomico when given, otherwise the title's own index.
	 */
	public Double getVlSaldoEntradaTitulo(TituloAberto tituloAberto, Integer idIndiceEconomico ){
	
	// Positional parameters, whose order must follow the "?" markers: dataInicio, then the
	// optional index id, then the installment id.
	List<Object> params = new ArrayList<>();
	StringBuffer hql = new StringBuffer();
	hql.append("select (tidx.vlTitulo - sum(moci.vlLancamento))   ");
	hql.append("from MovimentoClienteIdx as moci       ");
	hql.append("inner join moci.movimentoCliente as mocl       ");
	hql.append("inner join moci.parametroIndexador as pain       ");
	hql.append("inner join pain.indiceEconomico as inec       ");
	hql.append("inner join mocl.tituloParcelaReceber as tipr       ");
	hql.append("inner join tipr.titulosParcelasRecebIdx as tidx       ");
	hql.append("inner join tidx.parametroIndexador as pain2       ");
	hql.append("inner join pain2.indiceEconomico as inec2       ");
	hql.append("where mocl.dmLancamentoEstornado = 'N'       ");
	hql.append("  and mocl.dmLancamentoEfetivado = 'S'       ");
	hql.append("  and mocl.dmDebitoCredito = 'C'       ");
	// The comparison is strict, so credits dated on the start date itself are not subtracted; they
	// belong to the period.
	hql.append("  and mocl.dtLancamento < ?  ");
	params.add(tituloAberto.getDataInicio());
	// Makes the installment value and the summed movements use the same index, so the subtraction
	// uses one unit.
	hql.append("  and inec2 = inec       ");
	if (idIndiceEconomico != null) {
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(idIndiceEconomico);
	} else {
		// When the title has no index of its own, this path comparison matches no row, and the
		// method falls back to the row's vlTitulo.
		hql.append("  and inec.idIndiceEconomico = tipr.tituloReceber.indiceEconomico.idIndiceEconomico ");
	}
	hql.append("  and tipr.idTituloParcelaReceber = ? ");
	params.add(tituloAberto.getIdTituloParcela());
	// Grouping by the installment and its vlTitulo allows vlTitulo next to the sum. Because a
	// single installment id is filtered, at most one group is expected.
	hql.append("group by tipr.idTituloParcelaReceber,tidx.vlTitulo  ");
	
	Double vlSaldo = (Double)dao.uniqueResult(hql.toString(), params.toArray());
	
	// A null result comes from having no credits before the start date, or no matching index row.
	// In both cases the installment's vlTitulo from the report row is the balance.
	return vlSaldo == null ? tituloAberto.getVlTitulo() : vlSaldo;
	
}


}
