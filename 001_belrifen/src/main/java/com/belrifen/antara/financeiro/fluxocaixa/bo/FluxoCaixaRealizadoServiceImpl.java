/*
 * Builds the realized cash-flow reports from bank movements with HQL queries run through the
 * inherited HibernateDaoManager methods. The summary path, getReportFluxoCaixaRealizado, totals
 * credits and debits per account and date, and getSaldoInicial then adds each row's balance from
 * before the period and drops rows with no movement. The analytic path merges one opening row per
 * account from searchSaldosIniciaisMovimentosBancarios with one row per movement from
 * searchMovimentosBancarios. It attaches event names from searchEventosMovimentosBancarios, sorts
 * the rows and carries running balances account by account. Every query applies the same index,
 * account or company, and period filters, and the analytic amounts are kept both in the
 * presentation index and in the account's own index.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaRealizadoFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaRealizadoView;
import com.belrifen.antara.financeiro.tesouraria.domain.PesquisaContaCorrente;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Classe de Business Object da implementação {@linkplain FluxoCaixaRealizadoServiceImpl
 * FluxoCaixaRealizadoService}.
 */
@AntaraService
public class FluxoCaixaRealizadoServiceImpl extends HibernateDaoManager implements FluxoCaixaRealizadoService {
	
	/**
	 * Used only by atualizaVlLimiteConta, to convert an account's limit into the presentation
	 * index.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Used only by getIdsContasCorrentes, to list the accounts of a company when the filter names
	 * no single account.
	 */
	@Resource
	private ContaCorrenteBO contaCorrenteBO;
	
	/**
	 * Returns one row per account and movement date, holding credit and debit totals in the
	 * presentation index, with the opening balance filled in and empty rows removed by
	 * getSaldoInicial. Named parameters are collected in params alongside the HQL text, so each
	 * appended condition must add its matching key.
	 */
	@Override
	public List<FluxoCaixaRealizadoView> getReportFluxoCaixaRealizado(FluxoCaixaRealizadoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();
		
		hql.append(" select coco.nrContaCorrente as conta, ");
		hql.append("     coco.idContaCorrente as idConta, ");
		hql.append("     moba.dtMovimentoBancario as dataMovimento, ");
		// Concatenating the month with an empty literal turns it into a string, so mesMovimento
		// reaches the view as text.
		hql.append("     concat(month(moba.dtMovimentoBancario),'') as mesMovimento, ");
		// Only rows whose operation type says 'C' or 'D' count. A movement with no
		// tipoOperacaoBanco (left join) adds zero to both totals.
		hql.append("     SUM(CASE WHEN tiob.dmDebitoCredito = 'C' THEN idx.vlMovimento ELSE 0 END) as totalCredito, ");
		hql.append("     SUM(CASE WHEN tiob.dmDebitoCredito = 'D' THEN idx.vlMovimento ELSE 0 END) as totalDebito ");
		hql.append(" from MovimentoBancario as moba ");
		hql.append(" left join moba.contaCorrente as coco ");
		// These inner joins give one row per index entry of the movement, and the condition on
		// inec below keeps only the entries in the presentation index, so the sums are in that
		// index.
		hql.append(" inner join moba.movimentosBancariosIdx as idx ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" left join moba.tipoOperacaoBanco as tiob ");
		hql.append(" left join moba.eventoFinanceiro as evfi ");
		hql.append(" where 1=1 ");
		
		// When the filter index equals the company's index, movements with no index of their own
		// are also accepted. Any other index must match exactly. getIndiceEmpresa must be set
		// whenever an index filter is given.
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (moba.indiceEconomico is null or moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			}
			else {
				hql.append(" and moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		hql.append(" and inec.idIndiceEconomico = :indice ");
		params.put("indice", filter.getIndiceApresentacao().getIdIndiceEconomico());
		
		// The period is applied only when both dates are present. Otherwise every date is
		// included.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and moba.dtMovimentoBancario between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}
		// Stays true unless the filter names an account by number or by id. In that case the
		// company's account list is not used.
		boolean filterCompany = true;
		
		if (filter.getContaCorrente() != null) {
			if (filter.getContaCorrente().getNrContaCorrente() != null) {
				hql.append(" and coco.nrContaCorrente = :nrContaCorrente ");
				params.put("nrContaCorrente", filter.getContaCorrente().getNrContaCorrente());
				filterCompany = false;
			}
			if (filter.getContaCorrente().getIdContaCorrente() != null) {
				hql.append(" and coco.idContaCorrente = :idContaCorrente ");
				params.put("idContaCorrente", filter.getContaCorrente().getIdContaCorrente());
				filterCompany = false;
			}
		}
		// An empty or null id set still adds a condition, restricting to id 0 instead of dropping
		// the company restriction, so the result is never widened to all accounts.
		if (filterCompany && filter.getEmpresa() != null) {
			Set<Integer> idsContasCorrentes = getIdsContasCorrentes(filter.getEmpresa());
			if (CollectionsUtil.isNotEmpty(idsContasCorrentes)) {
				HQLRangeParser parser = new HQLRangeParser();
				// HQLRangeParser turns the id set into the HQL condition on coco.idContaCorrente
				// that is appended next.
				parser.parse("coco.idContaCorrente", idsContasCorrentes, true);
				hql.append(" and ").append(parser.hql()).append(" ");
			}
			else {
				hql.append(" and coco.idContaCorrente = 0 ");
			}
		}
		
		// Opening and settlement event codes are joined with OR inside one parenthesis, so a
		// movement matching either list passes. The " or " is written only when both lists are
		// present.
		if( StringUtils.isNotEmpty( filter.getCdsEventoFinanceiroAbertura() ) || StringUtils.isNotEmpty( filter.getCdsEventoFinanceiroBaixa() ) ){
			hql.append(" and ( ");
			boolean possuiFiltroAbertura = false;
			if( StringUtils.isNotEmpty( filter.getCdsEventoFinanceiroAbertura() ) ){
				possuiFiltroAbertura = true;
				hql.append(" evfi.cdEventoFinanceiro in (:eventoFinanceiroAbertura) ");
				params.put("eventoFinanceiroAbertura", filter.getCdsEventoFinanceiroAbertura());
			}
			if( possuiFiltroAbertura  && StringUtils.isNotEmpty( filter.getCdsEventoFinanceiroBaixa() ) ){
				hql.append(" or ");
			}
			if( StringUtils.isNotEmpty( filter.getCdsEventoFinanceiroBaixa() ) ){
				hql.append(" evfi.cdEventoFinanceiro in (:eventoFinanceiroBaixa) ");
				params.put("eventoFinanceiroBaixa", filter.getCdsEventoFinanceiroBaixa());
			}
			hql.append(" ) ");
		}
		
		// Grouping by account id, number and date yields one row per account per day. For example,
		// three movements of the same account on the same day collapse into one row with summed
		// credit and debit.
		hql.append(" group by coco.idContaCorrente, coco.nrContaCorrente, moba.dtMovimentoBancario ");
		hql.append(" order by moba.dtMovimentoBancario ");
		
		// The grouped rows are mapped by alias into FluxoCaixaRealizadoView and handed to
		// getSaldoInicial, which mutates and returns the same list.
		return getSaldoInicial(namedQuery(FluxoCaixaRealizadoView.class, hql.toString(), params), filter);
	}
	
	/*
	 * método responsável por adicionar o saldo inicial e eliminar contas sem movimento no período.
	 */
	private List<FluxoCaixaRealizadoView> getSaldoInicial(List<FluxoCaixaRealizadoView> namedQuery, FluxoCaixaRealizadoFilter filter) {
		
		// Runs one extra query per grouped row. The cutoff is the filter's start date, not the
		// row's date, so all rows of one account receive the same opening balance.
		for (FluxoCaixaRealizadoView view : namedQuery) {
			StringBuffer hql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();
			
			// Credits add and everything else subtracts, including rows whose operation type is
			// missing. Credit 500 and debit 200 before the period give 300.
			hql.append(" select SUM(CASE WHEN tiob.dmDebitoCredito = 'C' ");
			hql.append("            THEN idx.vlMovimento ELSE -idx.vlMovimento END) ");
			hql.append(" from MovimentoBancario as moba ");
			hql.append(" left join moba.contaCorrente as coco ");
			hql.append(" inner join moba.movimentosBancariosIdx as idx ");
			hql.append(" inner join idx.parametroIndexador as pain ");
			hql.append(" inner join pain.indiceEconomico as inec ");
			hql.append(" left join moba.tipoOperacaoBanco as tiob ");
			hql.append(" left join moba.eventoFinanceiro as evfi ");
			// Positional parameters are added in the same order as the placeholders: account
			// number, account id, start date, optional index filter, then presentation index.
			hql.append(" where coco.nrContaCorrente = ? ");
			hql.append("   and coco.idContaCorrente = ? ");
			params.add(view.getConta());
			params.add(view.getIdConta());
			
			hql.append("   and moba.dtMovimentoBancario < ? ");
			params.add(filter.getDtInicial());
			
			// Same index rule as the main query, so the opening balance covers the same set of
			// movements as the period totals.
			IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
			if (indiceFiltro != null) {
				if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
					hql.append(" and (moba.indiceEconomico is null or moba.indiceEconomico.idIndiceEconomico = ?) ");
				}
				else {
					hql.append(" and moba.indiceEconomico.idIndiceEconomico = ? ");
				}
				params.add(indiceFiltro.getIdIndiceEconomico());
			}
			
			hql.append(" and inec.idIndiceEconomico = ? ");
			params.add(filter.getIndiceApresentacao().getIdIndiceEconomico());
			
			// SUM over no matching rows yields null, so an account with no earlier movement gets a
			// null opening balance rather than zero.
			view.setSaldoInicial((Double) uniqueResult(hql.toString(), params.toArray()));
		}
		
		// Removal goes through the iterator because deleting from the list inside the for-each
		// would fail. A row is dropped when neither total is above zero; credit 0 and debit 150
		// stays, while 0 and 0 goes.
		Iterator<FluxoCaixaRealizadoView> iterator = namedQuery.iterator();
		while (iterator.hasNext()) {
			FluxoCaixaRealizadoView v = iterator.next();
			if (!(v.getTotalCredito() > 0.0) && !(v.getTotalDebito() > 0.0)) {
				iterator.remove();
			}
		}
		return namedQuery;
	}
	
	/**
	 * Returns opening-balance rows and movement rows for every selected account, each carrying its
	 * event names and running balances in both indices. The order of the steps matters: rows are
	 * built, events attached, the list is sorted, and only then are balances carried.
	 */
	@Override
	public List<FluxoCaixaRealizadoView> getReportFluxoCaixaRealizadoAnalitico(	FluxoCaixaRealizadoFilter filter) {
		
		List<FluxoCaixaRealizadoView> movimentosBancariosReport = new ArrayList<>();
		// Opening rows are added before movement rows. Both lists use the same account key, which
		// the balance loop below relies on.
		movimentosBancariosReport.addAll(searchSaldosIniciaisMovimentosBancarios(filter));
		movimentosBancariosReport.addAll(searchMovimentosBancarios(filter));

		List<FluxoCaixaRealizadoView> result = searchEventosMovimentosBancarios(filter);

		// setStrings is cleared for each report row, so an event name is attached at most once per
		// movement. For example, two PAGAMENTO rows and one JUROS row for movement 7 attach
		// PAGAMENTO once and JUROS once.
		Set<String> setStrings = new HashSet<String>();
		for (FluxoCaixaRealizadoView report : movimentosBancariosReport) {
			setStrings.clear();

			for (FluxoCaixaRealizadoView view : result) {
				if (view.getIdMovimentoBancario().equals( report.getIdMovimentoBancario())
						&& !setStrings.contains(view.getNmTipoOperacaoBanco())) {
					report.getEventosFinanceirosMovimentoBancario().add(view);
					setStrings.add(view.getNmTipoOperacaoBanco());
				}
			}
		}

		// setOrdenacao keys every row by portador, account (criaIndice), date and movement id, so
		// rows are grouped by account: each account's opening-balance row, dated the day before
		// dtInicial, comes first, then its movements by date.
		Collections.sort(movimentosBancariosReport,new Comparator<FluxoCaixaRealizadoView>() {
					@Override
					public int compare(	FluxoCaixaRealizadoView movimentoBancarioReport1,FluxoCaixaRealizadoView movimentoBancarioReport2) {
				return movimentoBancarioReport1.getOrdenacao().compareTo(
						movimentoBancarioReport2.getOrdenacao());
			}
		} );
		// The key starts empty, so the first row always takes the else branch and seeds the
		// balances from its own starting values.
		String indice = "";
		Double vlSaldoFinal = new Double(0.00);
		Double vlSaldoFinalIndiceConta = new Double(0.00);
		// criaIndice on the view identifies the account. A change of key restarts both running
		// balances.
		for (FluxoCaixaRealizadoView movimento : movimentosBancariosReport) {
			String indiceAtual = movimento.criaIndice();
			if (!"".equals(indice) && indice.equals(indiceAtual)) {
				// The limit conversion happens only on rows after an account's first one, because
				// the first row is handled in the else branch.
				atualizaVlLimiteConta(filter, movimento);
				// Each row's opening balance is the previous row's closing balance. If the carried
				// balance is 600 and this row debits 50, it gets vlSaldoInicial 600 and
				// vlSaldoBancario 550, and 550 is carried on.
				movimento.setVlSaldoInicial(vlSaldoFinal);
				vlSaldoFinal = calculaSaldoFinalMovimentoBancarioReport(vlSaldoFinal, movimento);

				movimento.setVlSaldoInicialIndiceConta(vlSaldoFinalIndiceConta);
				vlSaldoFinalIndiceConta = calculaSaldoFinalIndiceContaMovimentoBancarioReport(vlSaldoFinalIndiceConta,movimento);
			} else {
				// The first row of an account starts from its own vlSaldoInicial and adds its own
				// credit and debit. The opening row built by
				// searchSaldosIniciaisMovimentosBancarios holds the pre-period sums as credit and
				// debit.
				vlSaldoFinal = movimento.getVlSaldoInicial();
				vlSaldoFinal = calculaSaldoFinalMovimentoBancarioReport(vlSaldoFinal, movimento);

				// The account-index balance is carried separately with the same rules, using the
				// IndiceConta amounts.
				vlSaldoFinalIndiceConta = movimento.getVlSaldoInicialIndiceConta();
				vlSaldoFinalIndiceConta = calculaSaldoFinalIndiceContaMovimentoBancarioReport(vlSaldoFinalIndiceConta, movimento);
			}
			indice = indiceAtual;
		}
		
		return movimentosBancariosReport;
	}
	
	/**
	 * Lists movement id and event name pairs for the period. The name comes from the supplier
	 * title's events first and falls back to the customer title's events. The rows are used only
	 * to fill getEventosFinanceirosMovimentoBancario in the analytic report.
	 */
	private List<FluxoCaixaRealizadoView> searchEventosMovimentosBancarios(FluxoCaixaRealizadoFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select moba.idMovimentoBancario as idMovimentoBancario ");
		hql.append("      ,coalesce(evfiFo.nmEventoFinanceiro,evfiCl.nmEventoFinanceiro) as nmTipoOperacaoBanco ");
		hql.append(" from      MovimentoBancario           as moba  ");
		// The movement's index entries are joined twice: mobi1 is bound to the presentation index
		// and mobi2 to the account's own index, matching the joins of searchMovimentosBancarios.
		hql.append("inner join moba.movimentosBancariosIdx as mobi1 ");
		hql.append("inner join moba.movimentosBancariosIdx as mobi2 ");
		hql.append("inner join moba.contaCorrente          as coco  ");
		hql.append(" left join moba.eventoFinanceiro       as evfi  ");
		hql.append("inner join coco.agencia                as agen  ");
		hql.append("inner join coco.indiceEconomico        as inec  ");
		hql.append("inner join agen.portador               as port  ");
		hql.append("inner join moba.empresa                as empr  ");
		hql.append("inner join empr.empresaMatriz          as emma  ");
		hql.append("inner join moba.tipoOperacaoBanco      as tiob  ");
		hql.append("left join moba.chequeEmitido          as chem  ");
		hql.append("left join moba.movimentosFornecedores as mofo ");
		hql.append("left join mofo.tituloParcelaPagar as tipp ");
		hql.append("left join tipp.tituloPagar as tipa ");
		hql.append("left join tipp.movimentosFornecedores as tippMf ");
		hql.append("left join tippMf.eventoFinanceiro as evfiFo ");
		hql.append("left join moba.movimentosClientes as mocl ");
		hql.append("left join mocl.tituloParcelaReceber as tipr ");
		hql.append("left join tipr.movimentosClientes as tiprMc ");
		hql.append("left join tiprMc.eventoFinanceiro as evfiCl ");
		hql.append("where mobi1.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		hql.append("  and mobi2.parametroIndexador.indiceEconomico.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");
		params.add(filter.getIndiceApresentacao().getIdIndiceEconomico());

		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}
		boolean filterCompany = true;

		if (filter.getContaCorrente() != null) {
			if (filter.getContaCorrente().getNrContaCorrente() != null) {
				hql.append(" and coco.nrContaCorrente = ? ");
				params.add(filter.getContaCorrente().getNrContaCorrente());
				filterCompany = false;
			}
			if (filter.getContaCorrente().getIdContaCorrente() != null) {
				hql.append(" and coco.idContaCorrente = ? ");
				params.add(filter.getContaCorrente().getIdContaCorrente());
				filterCompany = false;
			}
		}
		if (filterCompany && filter.getEmpresa() != null) {
			Set<Integer> idsContasCorrentes = getIdsContasCorrentes(filter
					.getEmpresa());
			if (CollectionsUtil.isNotEmpty(idsContasCorrentes)) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("coco.idContaCorrente", idsContasCorrentes, true);
				hql.append(" and ").append(parser.hql()).append(" ");
			} else {
				hql.append(" and coco.idContaCorrente = 0 ");
			}
		}

		// Event codes filter on the movement's own event (evfi), not on the title events whose
		// names are selected.
		if (StringUtils.isNotEmpty(filter.getCdsEventoFinanceiroAbertura())
				|| StringUtils.isNotEmpty(filter.getCdsEventoFinanceiroBaixa())) {
			hql.append(" and ( ");
			boolean possuiFiltroAbertura = false;
			if (StringUtils.isNotEmpty(filter.getCdsEventoFinanceiroAbertura())) {
				possuiFiltroAbertura = true;
				hql.append(" evfi.cdEventoFinanceiro in (?) ");
				params.add(filter.getCdsEventoFinanceiroAbertura());
			}
			if (possuiFiltroAbertura && StringUtils.isNotEmpty(filter.getCdsEventoFinanceiroBaixa())) {
				hql.append(" or ");
			}
			if (StringUtils.isNotEmpty(filter.getCdsEventoFinanceiroBaixa())) {
				hql.append(" evfi.cdEventoFinanceiro in (?) ");
				params.add(filter.getCdsEventoFinanceiroBaixa());
			}
			hql.append(" ) ");
		}

		// Unlike the summary query, the period here is always applied, so both dates must be set.
		hql.append(" and moba.dtMovimentoBancario between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		// Keeps movements without a cheque and those whose cheque has a number.
		hql.append("and  (chem is null or chem.nrCheque is not null) ");
		// A row passes when either the supplier-side or the customer-side title movement is not
		// reversed. Supplier events must be credits and customer events debits.
		hql.append("  and (tippMf.dmLancamentoEstornado = 'N' or tiprMc.dmLancamentoEstornado  = 'N') ");
		hql.append("  and (tippMf.dmDebitoCredito = 'C' or tiprMc.dmDebitoCredito = 'D') ");
		hql.append("order by coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, chem.dtCompensado ");

		return query(FluxoCaixaRealizadoView.class, hql.toString(), params.toArray());

	}
	
	/**
	 * Adds the row's account-index credit to the carried balance and subtracts its debit, stores
	 * the result as the row's account-index bank balance and returns it for the next row.
	 */
	private Double calculaSaldoFinalIndiceContaMovimentoBancarioReport(Double vlSaldoFinalIndiceConta, FluxoCaixaRealizadoView movimento) {
		vlSaldoFinalIndiceConta = DecimalUtil.somar(vlSaldoFinalIndiceConta,	movimento.getVlMovimentoCreditoIndiceConta(), 2);
		vlSaldoFinalIndiceConta = DecimalUtil.subtrair(vlSaldoFinalIndiceConta,	movimento.getVlMovimentoDebitoIndiceConta(), 2);
		movimento.setVlSaldoBancarioIndiceConta(vlSaldoFinalIndiceConta);
		return vlSaldoFinalIndiceConta;
	}
	
	/**
	 * Keeps the limit as read, in the account's index, in the IndiceConta field, then replaces
	 * vlLimiteConta with the value converted at the filter's end date from the account index to
	 * the presentation index. The copy must come first, or the original value would be lost.
	 */
	private void atualizaVlLimiteConta(FluxoCaixaRealizadoFilter filter,	FluxoCaixaRealizadoView movimento) {

		Double vlLimiteContaIndiceConta = movimento.getVlLimiteConta();

		movimento.setVlLimiteContaIndiceConta(vlLimiteContaIndiceConta);

		// Without an account index no conversion is done, so the limit stays as read.
		if (movimento.getIdIndiceEconomicoConta() != null) {
			Double vlLimiteConta = indiceEconomicoBO.converteValor(filter
					.getDtFinal(), filter.getIndiceEmpresa()
					.getIdIndiceEconomico(), movimento
					.getIdIndiceEconomicoConta(), filter
					.getIndiceApresentacao().getIdIndiceEconomico(),
					vlLimiteContaIndiceConta);

			movimento.setVlLimiteConta(vlLimiteConta);
		}
	}
	
	/**
	 * Same calculation as the account-index variant, but on the presentation-index amounts,
	 * storing vlSaldoBancario.
	 */
	private Double calculaSaldoFinalMovimentoBancarioReport(Double vlSaldoFinal, FluxoCaixaRealizadoView movimento) {
		vlSaldoFinal = DecimalUtil.somar(vlSaldoFinal, movimento.getVlMovimentoCredito(), 2);
		vlSaldoFinal = DecimalUtil.subtrair(vlSaldoFinal, movimento.getVlMovimentoDebito(), 2);
		movimento.setVlSaldoBancario(vlSaldoFinal);
		return vlSaldoFinal;
	}
	
	/**
	 * Builds one opening row per selected account, then fills it with credit and debit sums from
	 * before the start date. filter.getDtInicial and filter.getCdClienteSh must be non-null, since
	 * both are dereferenced for every account row.
	 */
	private List<FluxoCaixaRealizadoView> searchSaldosIniciaisMovimentosBancarios(FluxoCaixaRealizadoFilter filter) throws AntaraException {

		List<FluxoCaixaRealizadoView> movimentosBancariosReport = new ArrayList<FluxoCaixaRealizadoView>();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select port.cdPortador ");
		hql.append("      ,port.nmFantasia ");
		hql.append("      ,agen.cdAgencia ");
		hql.append("      ,coco.idContaCorrente ");
		hql.append("      ,coco.nrContaCorrente ");
		hql.append("      ,inec.idIndiceEconomico ");
		hql.append("      ,inec.nmSiglaIndiceEconomico ");
		// The first query lists accounts, not movements, so every account matching the filters
		// gets an opening row even without any earlier movement.
		hql.append(" from       ContaCorrente         as coco ");
		hql.append(" inner join coco.agencia          as agen ");
		hql.append(" inner join agen.portador         as port ");
		hql.append(" left  join coco.indiceEconomico  as inec ");
		hql.append("where 1 = 1 ");

		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}
		boolean filterCompany = true;

		if (filter.getContaCorrente() != null) {
			if (filter.getContaCorrente().getNrContaCorrente() != null) {
				hql.append(" and coco.nrContaCorrente = ? ");
				params.add(filter.getContaCorrente().getNrContaCorrente());
				filterCompany = false;
			}
			if (filter.getContaCorrente().getIdContaCorrente() != null) {
				hql.append(" and coco.idContaCorrente = ? ");
				params.add(filter.getContaCorrente().getIdContaCorrente());
				filterCompany = false;
			}
		}
		if (filterCompany && filter.getEmpresa() != null) {
			Set<Integer> idsContasCorrentes = getIdsContasCorrentes(filter.getEmpresa());
			if (CollectionsUtil.isNotEmpty(idsContasCorrentes)) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("coco.idContaCorrente", idsContasCorrentes, true);
				hql.append(" and ").append(parser.hql()).append(" ");
			} else {
				hql.append(" and coco.idContaCorrente = 0 ");
			}
		}
		hql.append(" order by coco.idContaCorrente, coco.nrContaCorrente ");

		List<Object[]> resultContasCorrentes = query(hql.toString(), params.toArray());

		for (Object[] obj : resultContasCorrentes) {
			FluxoCaixaRealizadoView movimentoBancarioReport = new FluxoCaixaRealizadoView();
			if (filter.getEmpresa() != null) {
				movimentoBancarioReport.setCdEmpresa(filter.getEmpresa().getCdEmpresa());
			}
			movimentoBancarioReport.setCdPortador((Integer) obj[0]);
			movimentoBancarioReport.setNmPortador((String) obj[1]);
			movimentoBancarioReport.setCdAgencia((String) obj[2]);
			movimentoBancarioReport.setIdContaCorrente((Integer) obj[3]);
			movimentoBancarioReport.setNrContaCorrente((String) obj[4]);
			movimentoBancarioReport.setIdIndiceEconomicoConta((Integer) obj[5]);
			movimentoBancarioReport.setNmMoedaContaCorrente((String) obj[6]);
			// Id 0 and the day before the start date mark the row as the opening balance within
			// the account's rows.
			movimentoBancarioReport.setIdMovimentoBancario(new Integer(0));
			movimentoBancarioReport.setDtMovimento(filter.getDtInicial().minusDays(1));
			// Keyed like the movement rows; its earlier date sorts it ahead of the account's
			// movements.
			movimentoBancarioReport.setOrdenacao(filter.getCdClienteSh().toString());
			movimentosBancariosReport.add(movimentoBancarioReport);
		}
		// The second query sums earlier movements per account and debit/credit flag. mobi1 gives
		// the amount in the presentation index and mobi2 the amount in the account's index. No
		// event-code filter is applied here.
		hql = new StringBuffer();
		params.clear();
		hql.append("select coco.idContaCorrente ");
		hql.append("      ,coco.nrContaCorrente ");
		hql.append("      ,tiob.dmDebitoCredito ");
		hql.append("      ,sum(mobi1.vlMovimento) ");
		hql.append("      ,coco.vlLimiteConta ");
		hql.append("      ,sum(mobi2.vlMovimento) ");
		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join moba.movimentosBancariosIdx mobi1 ");
		hql.append("inner join moba.movimentosBancariosIdx mobi2 ");
		hql.append("inner join moba.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador as port ");
		hql.append("inner join moba.empresa as empr ");
		hql.append("inner join moba.tipoOperacaoBanco as tiob ");
		hql.append("left join moba.chequeEmitido as chem ");
		hql.append("where mobi1.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		params.add(filter.getIndiceApresentacao().getIdIndiceEconomico());
		hql.append("  and mobi2.parametroIndexador.indiceEconomico.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");
		hql.append("  and moba.dtMovimentoBancario < ? ");
		params.add(filter.getDtInicial());
		// indiceFiltro is reused from the first query, so both queries select the same accounts.
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}
		// Reset so the account-or-company decision is made again for this query's parameters.
		filterCompany = true;
		if (filter.getContaCorrente() != null) {
			if (filter.getContaCorrente().getNrContaCorrente() != null) {
				hql.append(" and coco.nrContaCorrente = ? ");
				params.add(filter.getContaCorrente().getNrContaCorrente());
				filterCompany = false;
			}
			if (filter.getContaCorrente().getIdContaCorrente() != null) {
				hql.append(" and coco.idContaCorrente = ? ");
				params.add(filter.getContaCorrente().getIdContaCorrente());
				filterCompany = false;
			}
		}
		if (filterCompany && filter.getEmpresa() != null) {
			Set<Integer> idsContasCorrentes = getIdsContasCorrentes(filter.getEmpresa());
			if (CollectionsUtil.isNotEmpty(idsContasCorrentes)) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("coco.idContaCorrente", idsContasCorrentes,true);
				hql.append(" and ").append(parser.hql()).append(" ");
			}
			else {
				hql.append(" and coco.idContaCorrente = 0 ");
			}
		}
		hql.append("and  (chem is null or chem.nrCheque is not null) ");
		hql.append("group by coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, coco.vlLimiteConta ");
		hql.append("order by coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, coco.vlLimiteConta ");

		List<Object[]> result = query(hql.toString(), params.toArray());

		// Each sum row is matched to its account row by comparing keys. An account with both 'D'
		// and 'C' groups gets both its debit and credit set, one per matching row.
		for (Object[] obj : result) {
			for (FluxoCaixaRealizadoView movimentoBancarioReport : movimentosBancariosReport) {
				String indiceMovimento = movimentoBancarioReport.criaIndice();
				// The private criaIndice must produce the same string as the view's criaIndice, or
				// no sums are attached.
				String indiceObject = criaIndice((Integer) obj[0],(String) obj[1]);
				if (indiceMovimento.equals(indiceObject)) {
					movimentoBancarioReport.setDmDebitoCredito((String) obj[2]);
					// The limit from the query is passed as read and may be null here, unlike
					// searchMovimentosBancarios, which replaces null with 0.
					atualizaValoresMovimentoBancarioReport(movimentoBancarioReport,	(Double) obj[3], (Double) obj[3], (String) obj[2],	(Double) obj[4]);
					atualizaValoresMovimentoBancarioIndiceContaReport(movimentoBancarioReport,	(Double) obj[5], (Double) obj[5], (String) obj[2], (Double) obj[4]);
				}
			}
		}
		return movimentosBancariosReport;
	}
	
	/**
	 * Builds the account key from the id padded to 10 characters and the number padded to 20, both
	 * with spaces. A null part becomes a single space padded to its width.
	 */
	private String criaIndice(Integer idContaCorrente, String nrContaCorrente) {
		return StrUtil.lpad(idContaCorrente == null ? " " : idContaCorrente.toString(), 10, " ")
				+ StrUtil.lpad(nrContaCorrente == null ? " " : nrContaCorrente.toString(), 20, " ");
	}
	
	/**
	 * Returns one row per movement and index-entry pair in the period, with presentation-index
	 * values from mobi1 and account-index values from mobi2, ordered by account, flag and cheque
	 * clearance date.
	 */
	private List<FluxoCaixaRealizadoView> searchMovimentosBancarios(FluxoCaixaRealizadoFilter filter) throws AntaraException {

		List<FluxoCaixaRealizadoView> movimentosBancariosReport = new ArrayList<FluxoCaixaRealizadoView>();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select  ");
		hql.append("      empr.cdEmpresa ");
		hql.append("      ,port.cdPortador ");
		hql.append("      ,port.nmFantasia ");
		hql.append("      ,agen.cdAgencia ");
		hql.append("      ,coco.idContaCorrente ");
		hql.append("      ,coco.nrContaCorrente ");
		hql.append("      ,coco.vlLimiteConta ");
		hql.append("      ,moba.txDocumento ");
		hql.append("      ,moba.txHistorico ");
		hql.append("      ,moba.dtMovimentoBancario ");
		hql.append("      ,moba.idMovimentoBancario ");
		hql.append("      ,moba.dmSituacao ");
		hql.append("      ,tiob.idTipoOperacaoBco ");
		hql.append("      ,tiob.nmTipoOperacaoBanco ");
		hql.append("      ,tiob.dmDebitoCredito ");
		hql.append("      ,chem.dtCompensado ");
		hql.append("      ,mobi1.vlMovimento ");
		hql.append("      ,evfi.cdEventoFinanceiro ");
		hql.append("      ,inec.nmSiglaIndiceEconomico ");
		hql.append("      ,inec.idIndiceEconomico ");
		hql.append("      ,mobi2.vlMovimento ");
		hql.append("      ,empr.nmFantasia ");
		hql.append(" from      MovimentoBancario           as moba  ");
		hql.append("inner join moba.movimentosBancariosIdx as mobi1 ");
		hql.append("inner join moba.movimentosBancariosIdx as mobi2 ");
		hql.append("inner join moba.contaCorrente          as coco  ");
		hql.append(" left join moba.eventoFinanceiro       as evfi  ");
		hql.append("inner join coco.agencia                as agen  ");
		// Inner join on the account's index, so only accounts that have an index reach this
		// result.
		hql.append("inner join coco.indiceEconomico        as inec  ");
		hql.append("inner join agen.portador               as port  ");
		hql.append("inner join moba.empresa                as empr ");
		hql.append("inner join moba.tipoOperacaoBanco      as tiob  ");
		hql.append(" left join moba.chequeEmitido          as chem  ");

		hql.append("where mobi1.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		hql.append("  and mobi2.parametroIndexador.indiceEconomico.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");
		params.add(filter.getIndiceApresentacao().getIdIndiceEconomico());

		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}
		boolean filterCompany = true;
		if (filter.getContaCorrente() != null) {
			if (filter.getContaCorrente().getNrContaCorrente() != null) {
				hql.append(" and coco.nrContaCorrente = ? ");
				params.add(filter.getContaCorrente().getNrContaCorrente());
				filterCompany = false;
			}
			if (filter.getContaCorrente().getIdContaCorrente() != null) {
				hql.append(" and coco.idContaCorrente = ? ");
				params.add(filter.getContaCorrente().getIdContaCorrente());
				filterCompany = false;
			}
		}
		if (filterCompany && filter.getEmpresa() != null) {

			Set<Integer> idsContasCorrentes = getIdsContasCorrentes(filter.getEmpresa());
			if (CollectionsUtil.isNotEmpty(idsContasCorrentes)) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("coco.idContaCorrente", idsContasCorrentes, true);
				hql.append(" and ").append(parser.hql()).append(" ");
			}
			else {
				hql.append(" and coco.idContaCorrente = 0 ");
			}
		}

		hql.append(" and moba.dtMovimentoBancario between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append("and  (chem is null or chem.nrCheque is not null) ");

		hql.append("order by coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, chem.dtCompensado ");

		List<Object[]> result = query(hql.toString(), params.toArray());
		for (Object[] obj : result) {

			FluxoCaixaRealizadoView movimentoBancarioReport = new FluxoCaixaRealizadoView();
			movimentoBancarioReport.setCdEmpresa((Integer) obj[0]);
			movimentoBancarioReport.setCdPortador((Integer) obj[1]);
			movimentoBancarioReport.setNmPortador((String) obj[2]);
			movimentoBancarioReport.setCdAgencia((String) obj[3]);
			movimentoBancarioReport.setIdContaCorrente((Integer) obj[4]);
			movimentoBancarioReport.setNrContaCorrente((String) obj[5]);
			Double vlLimiteConta = (Double) obj[6];
			// A missing limit becomes 0.00 before it is stored and passed on to both value
			// setters.
			vlLimiteConta = vlLimiteConta == null ? 0.00 : vlLimiteConta;
			movimentoBancarioReport.setVlLimiteConta(vlLimiteConta);
			movimentoBancarioReport.setTxDocumento((String) obj[7]);
			movimentoBancarioReport.setTxHistorico((String) obj[8]);
			movimentoBancarioReport.setDtMovimento((LocalDate) obj[9]);
			movimentoBancarioReport.setIdMovimentoBancario((Integer) obj[10]);
			// The situation is read as SituacaoMovimentoBancarioEnum and stored by its value, so a
			// null situation would fail here.
			movimentoBancarioReport
			.setDmSituacao(((SituacaoMovimentoBancarioEnum) obj[11])
					.getValue());
			movimentoBancarioReport.setIdTipoOperacaoBanco((Integer) obj[12]);
			movimentoBancarioReport.setNmTipoOperacaoBanco((String) obj[13]);
			movimentoBancarioReport.setDmDebitoCredito((String) obj[14]);
			movimentoBancarioReport.setDtCompensado((LocalDate) obj[15]);
			// Index 16 is mobi1 (presentation index) and index 20 is mobi2 (account index). The
			// flag at 14 decides whether each amount becomes a debit or a credit.
			atualizaValoresMovimentoBancarioReport(movimentoBancarioReport, (Double) obj[16], (Double) obj[16], (String) obj[14], vlLimiteConta);
			atualizaValoresMovimentoBancarioIndiceContaReport(movimentoBancarioReport,
					(Double) obj[20], (Double) obj[20], (String) obj[14], vlLimiteConta);
			movimentoBancarioReport.setIndiceMovimento(movimentoBancarioReport.criaIndiceConta());
			movimentoBancarioReport.setCdEventoFinanceiro((String) obj[17]);
			movimentoBancarioReport.setNmMoedaContaCorrente((String) obj[18]);
			movimentoBancarioReport.setIdIndiceEconomicoConta((Integer) obj[19]);
			movimentoBancarioReport.setNmRazaoSocialEmpresa((String) obj[21]);
			movimentoBancarioReport.setOrdenacao(filter.getCdClienteSh().toString());
			// Unprinted cheques are marked by appending a suffix to the operation name shown in
			// the report.
			if (SituacaoMovimentoBancarioEnum.NAO_IMPRESSO.getValue().equals(movimentoBancarioReport.getDmSituacao())) {
				movimentoBancarioReport.setNmTipoOperacaoBanco(movimentoBancarioReport.getNmTipoOperacaoBanco() + " - CHEQUE NAO IMPRESSO");
			}
			movimentosBancariosReport.add(movimentoBancarioReport);
		}

		return movimentosBancariosReport;
	}
	
	/**
	 * Returns the ids of the accounts found for the company, or null when none are found. Callers
	 * check with CollectionsUtil.isNotEmpty and fall back to the id 0 condition.
	 */
	private Set<Integer> getIdsContasCorrentes(Empresa empresa) {
		
		PesquisaContaCorrente pesquisa = new PesquisaContaCorrente();
		pesquisa.setCdEmpresaLogada(empresa.getCdEmpresa());
		List<ContaCorrente> contasCorrentes = contaCorrenteBO.pesquisaContaCorrente(pesquisa);
		if (CollectionsUtil.isEmpty(contasCorrentes)) {
			return null;
		}
		
		// A set, so an account returned twice is listed once in the range condition.
		Set<Integer> idsContasCorrentes = new HashSet<Integer>();
		for (ContaCorrente contaCorrente : contasCorrentes) {
			idsContasCorrentes.add(contaCorrente.getIdContaCorrente());
		}
		return idsContasCorrentes;
	}
	
	/**
	 * Stores an amount as debit when the flag is "D" and as credit for any other value, including
	 * null, then sets the limit. Only one of the two amount fields is written per call, so the
	 * other keeps its previous value.
	 */
	private void atualizaValoresMovimentoBancarioReport(
			FluxoCaixaRealizadoView movimentoBancarioReport,
			Double vlMovimento, Double vlMovimentoIdx, String dmDebitoCredito,
			Double vlLimiteConta) {

		// A non-null vlMovimentoIdx overrides vlMovimento. Every caller passes the same value
		// twice, so the result is that value.
		if (vlMovimentoIdx != null) {
			vlMovimento = vlMovimentoIdx;
		}
		if ("D".equals(dmDebitoCredito)) {
			movimentoBancarioReport.setVlMovimentoDebito(vlMovimento);
		} else {
			movimentoBancarioReport.setVlMovimentoCredito(vlMovimento);
		}
		movimentoBancarioReport.setVlLimiteConta(vlLimiteConta);
	}
	
	/**
	 * Same rule as atualizaValoresMovimentoBancarioReport, but writing the account-index debit,
	 * credit and limit fields.
	 */
	private void atualizaValoresMovimentoBancarioIndiceContaReport(
			FluxoCaixaRealizadoView movimentoBancarioReport,
			Double vlMovimento, Double vlMovimentoIdx, String dmDebitoCredito,
			Double vlLimiteConta) {

		if (vlMovimentoIdx != null) {
			vlMovimento = vlMovimentoIdx;
		}
		if ("D".equals(dmDebitoCredito)) {
			movimentoBancarioReport.setVlMovimentoDebitoIndiceConta(vlMovimento);
		} else {
			movimentoBancarioReport.setVlMovimentoCreditoIndiceConta(vlMovimento);
		}
		movimentoBancarioReport.setVlLimiteContaIndiceConta(vlLimiteConta);
	}

}
