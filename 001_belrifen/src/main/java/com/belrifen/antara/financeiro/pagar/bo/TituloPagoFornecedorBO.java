/*
 * Builds the paid supplier title report. reportTitulosPagos assembles one HQL query over supplier
 * movement index rows and their parcel, title, supplier, company and index values, binds the
 * filter's values into a named map, and runs it through DaoManager as TituloAberto rows.
 * geraListTitulosPagos then stamps each row with the period bounds and calls getSaldoTitulo, which
 * runs one more query per row for the parcel's running balance. getSaldoTituloEntrada is the
 * public balance query that the report service calls afterwards; it reads the dataInicio that
 * geraListTitulosPagos has set.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.report.TituloPagoFornecedorReportFilter;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class TituloPagoFornecedorBO {

	@Resource
	private DaoManager dao;

	/**
	 * Preconditions: getIndiceEconomicoEmpresa and getIndiceEconomicoApresentacao are dereferenced
	 * without checks, so both must be set. The supplier, event codes and index filter are optional
	 * and each adds its condition only when present.
	 */
	public List<TituloAberto> reportTitulosPagos(final TituloPagoFornecedorReportFilter filter) throws AntaraException {
		HashMap<String, Object> map = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select mofo.dtLancamento as dtLancamento ");

			// Movements whose event type is 'S' are negated: a 150.00 entry comes out as -150.00,
			// while all other types keep their sign.
			hql.append("	  ,case when evfi.dmTipoMovimento = 'S' then (mofi.vlLancamento * -1) else mofi.vlLancamento end as vlLancamento");
			
			hql.append("	  ,tipp.dtPrevistaPagamento  as dtPrevistaPagamento");
			hql.append("	  ,tipp.dtPagamento as dtPagamento");
			hql.append("	  ,tipp.dtVencimento as dtVencimento ");
			hql.append("	  ,tipp.dmSituacao as dmSituacaoParcela	 ");
			hql.append("	  ,tppi.vlTitulo as vlTitulo ");
			hql.append("	  ,tipp.nrParcela as nrParcela ");
			hql.append("	  ,tipp.txObservacao as txObservacao ");
			hql.append("	  ,tipp.dmNotaDuplicata as dmNotaDuplicata ");
			hql.append("	  ,tipp.dmConvertido as dmConvertido ");
			hql.append("	  ,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
			hql.append("	  ,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
			hql.append("	  ,evfi.dmTipoMovimento as dmTipoMovimento ");
			hql.append("	  ,tipa.dtEmissao as dtEmissao ");
			hql.append("	  ,tipa.idTituloPagar as idTitulo ");
			hql.append("	  ,tipa.nrTituloFornecedor as nrTituloPagar ");
			hql.append("	  ,forn.cdPessoa as cdPessoaCliente ");
			hql.append("	  ,forn.nmFantasia as nmFantasiaCliente ");
			hql.append("	  ,forn.nmEndereco as nmEnderecoCliente ");
			hql.append("	  ,forn.dtCadastro as dtCadastroCliente ");
			hql.append("	  ,port.cdPortador as cdPortador ");
			hql.append("	  ,cida.nmCidade as nmCidadeCliente ");
			hql.append("	  ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
			hql.append("	  ,empr.cdEmpresa as cdEmpresa ");
			hql.append("	  ,empr.nmFantasia as empresaNmFantasia ");
			hql.append("	  ,tipp.idTituloParcelaPagar as idTituloParcela ");
			hql.append("	  ,mofo.idMovimentoFornecedor as idMovimentoFornecedor ");
			hql.append("	  ,mofo.dmDebitoCredito as debitoCredito ");
			hql.append("	  ,forn.nmRazaoSocial as nmRazaoSocialCliente ");
			hql.append("	  ,mofi.vlDesconto as vlDesconto ");
			hql.append("	  ,mofi.vlAcrescimo as vlAcrescimo ");
			hql.append("	  ,mofi.vlJuro as vlJuro ");
			hql.append("	  ,mofi.vlOutrasDespesas as vlOutrasDespesas ");
			hql.append("      ,tppi.vlDescontoAcrescimo as vlDescAcrescimo");
			hql.append("      ,tipa.nrSerieTituloFornecedor as nrSerieTituloPagar ");
			hql.append("      ,mofi.vlPago as vlPagamentoFornecedor ");
			hql.append("      ,mofo.sqMovimentoFornecedor as sqMovimentoFornecedor ");
			hql.append("      ,mofi.vlVariacaoPassiva as vlVariacaoPassiva ");
			hql.append("      ,mofi.vlVariacaoAtiva as vlVariacaoAtiva ");
			// Converted open balance taken from the second parcel index row. For example, vlTitulo
			// 1000, vlPago 400, vaieTipa 2 and vaieAprese 5 give (1000 - 400) / 2 * 5 = 1500.
			hql.append("	  ,(tppi2.vlTitulo - tppi2.vlPago) / vaieTipa.vlIndEconomico * vaieAprese.vlIndEconomico as vlSaldoConvertido ");
			hql.append("	  ,coco.nrContaCorrente as nrContaCorrente ");
		
		hql.append(" from MovimentoFornecedorIdx as mofi ");
		hql.append("     inner join mofi.movimentoFornecedor as mofo ");
		// Left joins keep movements that have no bank movement or account; nrContaCorrente is then
		// null for that row.
		hql.append("	 left join mofo.movimentoBancario moba ");
		hql.append("	 left join moba.contaCorrente coco ");
		hql.append("     inner join mofo.tituloParcelaPagar as tipp ");
		hql.append("     inner join tipp.titulosParcelasPagarIdx as tppi ");
		hql.append("     inner join tppi.parametroIndexador as painT ");
		hql.append("     inner join painT.indiceEconomico as inecT ");
		// The parcel's index rows are joined a second time. tppi is later tied to the movement's
		// index and tppi2 to the title's own index, so one result row can carry values from both.
		hql.append("     inner join tipp.titulosParcelasPagarIdx as tppi2 ");
		hql.append("     inner join tppi2.parametroIndexador as painT2 ");
		hql.append("     inner join painT2.indiceEconomico as inecT2 ");
		hql.append("     inner join tipp.portador as port ");
		hql.append("     inner join mofo.eventoFinanceiro as evfi ");
		hql.append("     inner join tipp.tituloPagar as tipa ");
		hql.append("     inner join tipa.empresa as empr ");
		hql.append("     inner join tipa.fornecedor as forn ");
		hql.append("     inner join forn.cidade as cida ");
		hql.append("     inner join cida.unidadeFederativa as unfe, ");
		// The two index value tables are comma-joined and restricted in the where clause to one
		// index each and to dtAtual. A parcel whose index has no value on that date therefore
		// produces no row at all.
		hql.append("     ValorIndiceEconomico vaieTipa, ");
		hql.append("     ValorIndiceEconomico vaieAprese ");
		hql.append(" where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("   and tipa.dmNotaLiberada = 'S' ");
		hql.append("   and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("   and evfi.dmTipoMovimento <> 'E' ");
		hql.append("   and tipp.dmSituacao in ('1','2') ");
		
		hql.append("and empr in (:empresas) ");
		map.put("empresas", filter.getEmpresas());
		
		if (filter.getFornecedor() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			// The supplier code is passed as text through HQLRangeParser, and the condition it
			// produces is appended here.
			parser.parse("forn.cdPessoa", filter.getFornecedor().getCdPessoa().toString(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// With event codes given, a parcel is kept only if some non-reversed movement with a
		// matching event falls in the period. The subquery reuses :dataInicio and :dataFim, which
		// are bound once below and serve both uses.
		if (StringUtils.isNotBlank(filter.getCdEventosFinanceiros())) {
			hql.append(" and  exists " + " ( ");
			hql.append(" select " + " 1 ");
			hql.append(" from TituloParcelaPagar as tipp2 ");
			hql.append(" inner join tipp2.movimentosFornecedores as mofo2 ");
			hql.append(" inner join mofo2.eventoFinanceiro as evfi2 ");
			hql.append(" where tipp2 = tipp and mofo2.dmLancamentoEstornado = 'N'  ");
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("evfi2.cdEventoFinanceiro", filter.getCdEventosFinanceiros(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
			hql.append(" and mofo2.dtLancamento between :dataInicio and :dataFim ");
			hql.append(" ) ");
		}

		hql.append(" and mofo.dtLancamento between :dataInicio and :dataFim ");
		map.put("dataInicio", filter.getDtInicial());
		map.put("dataFim", filter.getDtFinal());
		
		
		// If the index filter equals the company's index, titles without an index of their own
		// also qualify, because they fall back to the company index. Any other filter value keeps
		// only titles explicitly in that index.
		Integer idIndiceFiltro = filter.getIndiceEconomicoFiltro() == null ? null : 
	                				filter.getIndiceEconomicoFiltro().getIdIndiceEconomico();
		Integer idIndiceEmpresaLogada = filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico();
		// Bound even when there is no index filter, because the condition that picks tppi2 always
		// refers to it.
		map.put("idIndiceEmpresaLogada", idIndiceEmpresaLogada);
		if(idIndiceFiltro != null) {
			if(idIndiceFiltro.equals(idIndiceEmpresaLogada)) {
				hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			map.put("idIndiceEconomicoFiltro", idIndiceFiltro);
		}
		
		
		// Keeps movement rows and parcel rows valued in the same index, and the next condition
		// requires that index to be the presentation index.
		hql.append(" and (mofi.parametroIndexador.indiceEconomico = tppi.parametroIndexador.indiceEconomico) ");
        															
		hql.append(" and (mofi.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
		map.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		// Picks tppi2 as the parcel row in the title's own index, or in the company's index when
		// the title has none.
		hql.append("and ((tipa.indiceEconomico is null and inecT2.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tipa.indiceEconomico is not null and inecT2 = tipa.indiceEconomico)) ");
		// vaieTipa holds the value of the movement and parcel index (inecT) on dtAtual, and
		// vaieAprese the value of the title's index (inecT2) on the same date.
		hql.append("and vaieTipa.indiceEconomico = inecT ");
		hql.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = inecT2.idIndiceEconomico ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		map.put("dtAtual", filter.getDtAtual());
		
		// Synthetic mode groups by every selected expression. Since the select has no aggregate,
		// this only merges rows that are identical in all those columns; nothing is summed.
		if (AnaliticoSintetico.SINTETICO == filter.getAnaliticoSintetico()) {
			hql.append(" group by ");
			hql.append(" forn.nmRazaoSocial ");

			hql.append("	  ,tipa.dtEmissao ");
			hql.append("	  ,tipp.dtVencimento ");
			
			hql.append("	  ,tppi.vlTitulo ");
			hql.append(" 	  ,mofo.dtLancamento ");
			hql.append("	  ,mofi.vlLancamento ");
			
			hql.append("	  ,forn.cdPessoa ");
			hql.append("	  ,forn.nmEndereco ");
			
			hql.append("	  ,tipp.dtPagamento ");
			hql.append("	  ,tipp.dtPrevistaPagamento ");
			hql.append("	  ,tipp.dmSituacao ");
			hql.append("	  ,tipp.txObservacao ");
			hql.append("	  ,tipp.dmNotaDuplicata ");
			hql.append("	  ,tipp.dmConvertido ");
			hql.append("	  ,evfi.cdEventoFinanceiro ");
			hql.append("	  ,evfi.nmEventoFinanceiro ");
			hql.append("	  ,evfi.dmTipoMovimento ");
			hql.append("	  ,tipa.idTituloPagar ");
			hql.append("	  ,tipa.nrTituloFornecedor ");
			hql.append("      ,tipa.nrSerieTituloFornecedor ");
			hql.append("	  ,forn.dtCadastro ");
			hql.append("	  ,port.cdPortador ");
			hql.append("	  ,cida.nmCidade ");
			hql.append("	  ,unfe.cdUnidadeFederativa ");
			hql.append("	  ,empr.cdEmpresa ");
			hql.append("	  ,tipp.idTituloParcelaPagar ");
			hql.append("	  ,mofo.idMovimentoFornecedor ");
			hql.append("	  ,tipp.nrParcela ");
			hql.append("	  ,mofo.dmDebitoCredito ");
			
			hql.append("	  ,empr.nmFantasia ");
			hql.append("	  ,forn.nmFantasia ");
			hql.append("	  ,mofi.vlDesconto ");
			hql.append("	  ,mofi.vlAcrescimo ");
			hql.append("	  ,mofi.vlJuro ");
			hql.append("	  ,mofi.vlOutrasDespesas ");
			hql.append("      ,tppi.vlDescontoAcrescimo ");
			hql.append("      ,tipa.nrSerieTituloFornecedor");
			hql.append("      ,mofi.vlPago ");
			hql.append("      ,mofo.sqMovimentoFornecedor ");
			hql.append("      ,mofi.vlVariacaoPassiva ");
			hql.append("      ,mofi.vlVariacaoAtiva ");
			hql.append("	 ,tppi2.vlTitulo ");
			hql.append("	 ,tppi2.vlPago ");
			hql.append("	 ,vaieTipa.vlIndEconomico ");
			hql.append("	 ,vaieAprese.vlIndEconomico ");
			hql.append("	 ,coco.nrContaCorrente ");
		}

		// Either ordering keeps supplier, company, title, parcel, name and emission date in the
		// same order as the report service's grouping key. Payment date is a parcel field, so
		// putting it first still keeps each parcel's rows consecutive.
		if (filter.isOrdenacaoDtPagamento()) {
			hql.append(" order by forn.cdPessoa, empr.cdEmpresa, tipa.idTituloPagar, tipp.idTituloParcelaPagar, forn.nmFantasia, tipa.dtEmissao, mofo.sqMovimentoFornecedor ");
		} else {
			hql.append(" order by tipp.dtPagamento, forn.cdPessoa, empr.cdEmpresa, tipa.idTituloPagar, tipp.idTituloParcelaPagar, forn.nmFantasia, tipa.dtEmissao, mofo.sqMovimentoFornecedor ");
		}

		List<TituloAberto> result = dao.namedQuery(TituloAberto.class, hql.toString(), map);

		return geraListTitulosPagos(result, filter.getDtInicial(), filter.getDtFinal(), filter.getIndiceEconomicoApresentacao());
	}

	/**
	 * Mutates and returns the same list, so the period bounds and balance land on the rows the
	 * query returned. Each row costs one balance query.
	 */
	private List<TituloAberto> geraListTitulosPagos(final List<TituloAberto> resultTitulosAberto, 
													final LocalDate dataInicio, final LocalDate dataFim, 
													IndiceEconomico indiceEconomico) {
		
		for (TituloAberto titulosAbertos : resultTitulosAberto) {
			titulosAbertos.setDataInicio(dataInicio);
			titulosAbertos.setDataLimite(dataFim);
			titulosAbertos.setVlSaldo(getSaldoTitulo(titulosAbertos, indiceEconomico));
		}

		return resultTitulosAberto;
	}

	/**
	 * Gets the parcel's balance in the given index up to this movement: the parcel index value
	 * minus the sum of its non-reversed, effective debit movements in that index. For example,
	 * vlTitulo 1000 with counted debits of 300 and 200 yields 500.
	 */
	private Double getSaldoTitulo(final TituloAberto titulosAbertos, IndiceEconomico indiceEconomico) {
		List<Object> params = new ArrayList<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select (tidx.vlTitulo - sum(mofi.vlLancamento)) ");
		hql.append(" from MovimentoFornecedorIdx as mofi ");
		hql.append("     inner join mofi.movimentoFornecedor as mofo ");
		hql.append("     inner join mofi.parametroIndexador as pain ");
		hql.append("     inner join pain.indiceEconomico as inec ");
		hql.append("     inner join mofo.tituloParcelaPagar as tipp ");
		hql.append("     inner join tipp.titulosParcelasPagarIdx as tidx ");
		hql.append("     inner join tidx.parametroIndexador as pain2 ");
		hql.append("     inner join pain2.indiceEconomico as inec2 ");
		hql.append("     where mofo.dmLancamentoEstornado = 'N' ");
		hql.append("     and mofo.dmLancamentoEfetivado = 'S' ");
		hql.append("     and mofo.dmDebitoCredito = 'D' ");
        // The OR also counts a movement on a later date when its sequence number is at most this
        // row's.
        hql.append("     and (mofo.dtLancamento < ? or mofo.sqMovimentoFornecedor <= ?)  ");
        params.add(titulosAbertos.getDtLancamento());
        params.add(titulosAbertos.getSqMovimentoFornecedor());
		// The movement and the parcel index row must be in the same index, namely the one passed
		// in.
		hql.append("     and inec2 = inec ");
		hql.append("     and inec.idIndiceEconomico = ? ");
		params.add(indiceEconomico.getIdIndiceEconomico());
		hql.append("     and tipp.idTituloParcelaPagar = ? ");
		params.add(titulosAbertos.getIdTituloParcela());
		// Grouping by parcel and parcel value lets the subtraction sit outside the sum. With no
		// matching movement there is no group, and so no row.
		hql.append("     group by tipp.idTituloParcelaPagar,tidx.vlTitulo ");

		return (Double)this.dao.uniqueResult(hql.toString(), params.toArray());
		
	}

	/**
	 * Returns the opening balance before the period. It uses the same formula as getSaldoTitulo
	 * but counts only debits dated strictly before dataInicio, so dataInicio must already be set
	 * on the row.
	 */
	public Double getSaldoTituloEntrada(final TituloAberto tituloAberto, Integer idIndiceEconomico) {
		List<Object> params = new ArrayList<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select (tidx.vlTitulo - sum(mofi.vlLancamento)) ");
		hql.append(" from MovimentoFornecedorIdx as mofi ");
		hql.append("     inner join mofi.movimentoFornecedor as mofo ");
		hql.append("     inner join mofi.parametroIndexador as pain ");
		hql.append("     inner join pain.indiceEconomico as inec ");
		hql.append("     inner join mofo.tituloParcelaPagar as tipp ");
		hql.append("     inner join tipp.titulosParcelasPagarIdx as tidx ");
		hql.append("     inner join tidx.parametroIndexador as pain2 ");
		hql.append("     inner join pain2.indiceEconomico as inec2 ");
		hql.append("     where mofo.dmLancamentoEstornado = 'N' ");
		hql.append("     and mofo.dmLancamentoEfetivado = 'S' ");
		hql.append("     and mofo.dmDebitoCredito = 'D' ");
		hql.append("     and mofo.dtLancamento < ?  ");
		params.add(tituloAberto.getDataInicio());
		hql.append("     and inec2 = inec ");
		hql.append("     and inec.idIndiceEconomico = ? ");
		params.add(idIndiceEconomico);
		hql.append("     and tipp.idTituloParcelaPagar = ? ");
		params.add(tituloAberto.getIdTituloParcela());
		hql.append("     group by tipp.idTituloParcelaPagar,tidx.vlTitulo ");

		Double vlSaldo = (Double)this.dao.uniqueResult(hql.toString(), params.toArray());
		// No row means no earlier debits, so the full title value is used: a 1000 title with
		// nothing paid before the period opens at 1000.
		return vlSaldo == null ? tituloAberto.getVlTitulo() : vlSaldo;
	}
}
