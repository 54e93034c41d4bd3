/*
 * Builds the future leather stock report by concatenating rows from several EstoqueFuturoCouroDAO
 * queries into one list. reportEstoqueFuturoPeles always runs a fixed set of five queries.
 * reportEstoqueFuturoPelesEstrategico runs only the sources enabled by the filter's flags,
 * stepping month by month or year by year across the emission range. The filter is shared mutable
 * state: both methods write nrAno, nrMes, dmTipoPedido, dtInicial and dtFinal into it before
 * querying. Values set by one block therefore remain set for later blocks and for the caller.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.materiais.estoque.bo.dao.EstoqueFuturoCouroDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueFuturoPele;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EstoqueFuturoCouroService {

	@Resource
	private EstoqueFuturoCouroDAO estoqueFuturoCouroDAO;
	@Resource
	private FeriadoBO feriadoBO;
	
	public List<EstoqueFuturoPele> reportEstoqueFuturoPeles(EstoqueFuturoFilter estoqueFuturoFilter) throws AntaraException {
		// Rows are appended in query order: balances, purchase orders, pre-production orders,
		// production orders, then sales orders.
		List<EstoqueFuturoPele> estoquesFuturosPeles = new ArrayList<EstoqueFuturoPele>();

		List<EstoqueFuturoPele> saldosCouros = this.estoqueFuturoCouroDAO.querySaldoCouro(estoqueFuturoFilter);
		if(CollectionsUtil.isNotEmpty(saldosCouros)) {
			estoquesFuturosPeles.addAll(saldosCouros);
		}
		List<EstoqueFuturoPele> pedidoComprasCouros = this.estoqueFuturoCouroDAO.queryPedidoCompraCouro(estoqueFuturoFilter);
		if(CollectionsUtil.isNotEmpty(pedidoComprasCouros)) {
			estoquesFuturosPeles.addAll(pedidoComprasCouros);
		}
		List<EstoqueFuturoPele> preOrdensProducoes = this.estoqueFuturoCouroDAO.queryPreOrdemProducao(estoqueFuturoFilter);
		if(CollectionsUtil.isNotEmpty(preOrdensProducoes)) {
			estoquesFuturosPeles.addAll(preOrdensProducoes);
		}
		List<EstoqueFuturoPele> ordensProducoes = this.estoqueFuturoCouroDAO.queryOrdemProducao(estoqueFuturoFilter);
		if(CollectionsUtil.isNotEmpty(ordensProducoes)) {
			estoquesFuturosPeles.addAll(ordensProducoes);
		}
		// Sets dmTipoPedido on the caller's filter, and it stays set after return. The strategic
		// method uses the same "2" with "PEVE" pairing for its sales-order block.
		estoqueFuturoFilter.setDmTipoPedido("2");
		List<EstoqueFuturoPele> pedidosVendas = this.estoqueFuturoCouroDAO.queryPedidoVenda(estoqueFuturoFilter, "PEVE");
		if(CollectionsUtil.isNotEmpty(pedidosVendas)) {
			estoquesFuturosPeles.addAll(pedidosVendas);
		}
		return estoquesFuturosPeles;
	}
	
	
	public List<EstoqueFuturoPele> reportEstoqueFuturoPelesEstrategico(EstoqueFuturoFilter estoqueFuturoFilter) throws AntaraException {
		List<EstoqueFuturoPele> estoquesFuturosPeles = new ArrayList<EstoqueFuturoPele>();
		
		// Both pairs hold the same two dates. The De/Ate pair seeds the loop cursors and anchors,
		// while the Inicial/Final pair is passed to the DAO unchanged as the range bounds. A null
		// start date throws at getYear once any looping flag is set.
		LocalDate dtNrEmissaoDe = estoqueFuturoFilter.getDtEmissaoDe();
		LocalDate dtNrEmissaoAte = estoqueFuturoFilter.getDtEmissaoAte();
		LocalDate dtAnoMesInicial = estoqueFuturoFilter.getDtEmissaoDe();
		LocalDate dtAnoMesFinal = estoqueFuturoFilter.getDtEmissaoAte();

		// Pega os orçamentos de vendas, mês a mês
		if (estoqueFuturoFilter.isOrcamentoVendas()) {
			// The monthly loop's first pass uses the start date. Later passes use the month-end of
			// each following month, and the final month's pass uses the end date itself. So a
			// range running from mid-month to mid-month three months later makes four DAO calls.
			LocalDate dtAnoMesCorrente = dtNrEmissaoDe;
			boolean sairWhile = false;
			while (sairWhile == false) {
				int nrAno = dtAnoMesCorrente.getYear();
				int nrMes = dtAnoMesCorrente.getMonthOfYear();
				estoqueFuturoFilter.setNrAno(nrAno);
				estoqueFuturoFilter.setNrMes(nrMes);
				// In the final month the cursor is replaced by the end date, so calculaFatorMes
				// and the query see the real end rather than a month-end. nrMes and nrAno were
				// already read, so they still name that month.
				if (DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesCorrente).equals(DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesFinal))) {
					dtAnoMesCorrente = dtNrEmissaoAte;
				}
				double fatorMes = this.estoqueFuturoCouroDAO.calculaFatorMes(estoqueFuturoFilter, dtAnoMesInicial, dtAnoMesFinal, dtAnoMesCorrente);
				List<EstoqueFuturoPele> mesesItensPressupostosVendas = this.estoqueFuturoCouroDAO.queryOrcamentoVendas(estoqueFuturoFilter, nrMes, nrAno, dtAnoMesCorrente, fatorMes);
				if(CollectionsUtil.isNotEmpty(mesesItensPressupostosVendas)) {
					estoquesFuturosPeles.addAll(mesesItensPressupostosVendas);
				}
				// The exit check runs after the query, so the final month is included. It compares
				// year-month text, so the day of the month does not matter.
				if (DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesCorrente).equals(DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesFinal))) {
					sairWhile = true;
				}
				// Adding one month to the cursor and passing it through
				// DateUtils.ultimoDiaMesLocalDate moves the cursor to the next calendar month.
				dtAnoMesCorrente =  DateUtils.ultimoDiaMesLocalDate(dtAnoMesCorrente.plusMonths(1));
			}
		}
		// Pega as previsões de Vendas
		if (estoqueFuturoFilter.isPrevisaoVendas()) {
			// The yearly loop runs once for each calendar year from the start year to the end year
			// inclusive. A range inside one year makes a single pass.
			LocalDate dtAnoCorrente = dtNrEmissaoDe;
			boolean sairWhileAno = false;
			while (sairWhileAno == false) {
				int nrAno = dtAnoCorrente.getYear();
				if (DateTimeFormat.forPattern("yyyy").print(dtAnoCorrente).equals(DateTimeFormat.forPattern("yyyy").print(dtAnoMesFinal))) {
					dtAnoCorrente = dtNrEmissaoAte;
				}
				
				// The per-year anchor keeps the start date's month and day but uses the current
				// pass's year. nrAno was read before the cursor was switched to the end date, so
				// the anchor's year is still correct.
				LocalDate dtAnoMesCorrente = new LocalDate(nrAno, dtNrEmissaoDe.getMonthOfYear(), dtNrEmissaoDe.getDayOfMonth());
				estoqueFuturoFilter.setNrAno(nrAno);
				List<EstoqueFuturoPele> itensPrevisoesVendas = this.estoqueFuturoCouroDAO.queryPrevisaoVendas(estoqueFuturoFilter, dtAnoMesCorrente, dtAnoMesInicial, dtAnoMesFinal,
						dtNrEmissaoAte, nrAno);
				if(CollectionsUtil.isNotEmpty(itensPrevisoesVendas)) {
					estoquesFuturosPeles.addAll(itensPrevisoesVendas);
				}

				if (DateTimeFormat.forPattern("yyyy").print(dtAnoCorrente).equals(DateTimeFormat.forPattern("yyyy").print(dtAnoMesFinal))) {
					sairWhileAno = true;
				}

				// LocalDate mais um ano
				dtAnoCorrente = dtAnoCorrente.plusYears(1);
			}

		}
		// Pega os presssupostos de compras
		if (estoqueFuturoFilter.isOrcamentoCompras()) {
			LocalDate dtAnoCorrente = dtNrEmissaoDe;
			boolean sairWhileAno = false;
			while (sairWhileAno == false) {
				int nrAno = dtAnoCorrente.getYear();
				// Verifica se o ano de incio se encontra no mesmo ano fi final
				if (DateTimeFormat.forPattern("yyyy").print(dtAnoCorrente).equals(DateTimeFormat.forPattern("yyyy").print(dtAnoMesFinal))) {
					dtAnoCorrente = dtNrEmissaoAte;
				}
				LocalDate dtAnoMesCorrente = new LocalDate(nrAno, dtNrEmissaoDe.getMonthOfYear(), dtNrEmissaoDe.getDayOfMonth());
				estoqueFuturoFilter.setNrAno(nrAno);
				// Working days run from the first day of the anchor's month to the last day of its
				// year. intValue drops any fraction before the value widens back to double.
				double totalDiasUteisAno = feriadoBO.retornaDiasUteis(
						new Boolean(true),
						new Boolean(true),
						estoqueFuturoFilter.getCdEmpresaLogada(),
						DateUtils.primeiroDiaMesLocalDate(dtAnoMesCorrente),
						DateUtils.ultimoDiaAnoLocalDate(dtAnoMesCorrente),
						"P",
						this.estoqueFuturoCouroDAO.getDiasHabeis()).intValue();

				List<EstoqueFuturoPele> itensPressupostosCompras = this.estoqueFuturoCouroDAO.queryOrcamentoCompras(estoqueFuturoFilter, dtAnoMesCorrente, dtAnoMesInicial, dtAnoMesFinal,
						dtNrEmissaoAte, nrAno, totalDiasUteisAno);
				if(CollectionsUtil.isNotEmpty(itensPressupostosCompras)) {
					estoquesFuturosPeles.addAll(itensPressupostosCompras);
				}
				
				if (DateTimeFormat.forPattern("yyyy").print(dtAnoCorrente).equals(DateTimeFormat.forPattern("yyyy").print(dtAnoMesFinal))) {
					sairWhileAno = true;
				}
				dtAnoCorrente = dtAnoCorrente.plusYears(1);
			}
		}
		
		// Pega as previsões de compras
		if (estoqueFuturoFilter.isPrevisaoCompras()) {
			LocalDate dtAnoCorrente = dtNrEmissaoDe;
			boolean sairWhileAno = false;
			while (sairWhileAno == false) {
				int nrAno = dtAnoCorrente.getYear();
				if (DateTimeFormat.forPattern("yyyy").print(dtAnoCorrente).equals(DateTimeFormat.forPattern("yyyy").print(dtAnoMesFinal))) {
					dtAnoCorrente = dtNrEmissaoAte;
				}
				LocalDate dtAnoMesCorrente = new LocalDate(nrAno, dtNrEmissaoDe.getMonthOfYear(), dtNrEmissaoDe.getDayOfMonth());
				// The filter's dtInicial and dtFinal are set to the anchor year's bounds on every
				// pass. After the loop they keep the last year's values.
				LocalDate dtInicial = DateUtils.primeiroDiaAnoLocalDate(dtAnoMesCorrente);
				LocalDate dtFinal = DateUtils.ultimoDiaAnoLocalDate(dtAnoMesCorrente);
				estoqueFuturoFilter.setDtInicial(dtInicial);
				estoqueFuturoFilter.setDtFinal(dtFinal);
				List<EstoqueFuturoPele> itensPrevisoesComprasCouros = this.estoqueFuturoCouroDAO.queryPrevisaoComprasCouro(estoqueFuturoFilter, dtAnoMesCorrente, dtAnoMesInicial, dtAnoMesFinal,
						dtNrEmissaoAte, nrAno);
				if(CollectionsUtil.isNotEmpty(itensPrevisoesComprasCouros)) {
					estoquesFuturosPeles.addAll(itensPrevisoesComprasCouros);
				}
				if (DateTimeFormat.forPattern("yyyy").print(dtAnoCorrente).equals(DateTimeFormat.forPattern("yyyy").print(dtAnoMesFinal))) {
					sairWhileAno = true;
				}
				dtAnoCorrente = dtAnoCorrente.plusYears(1);
			}
		}
		
		
		// Both sales-order blocks call queryPedidoVenda, differing only in dmTipoPedido and the
		// tag. When both are enabled, the filter is left with "1".
		if (estoqueFuturoFilter.isPedidoVendas()) {
			estoqueFuturoFilter.setDmTipoPedido("2");
			List<EstoqueFuturoPele> pedidosVendas = this.estoqueFuturoCouroDAO.queryPedidoVenda(estoqueFuturoFilter, "PEVE");
			if(CollectionsUtil.isNotEmpty(pedidosVendas)) {
				estoquesFuturosPeles.addAll(pedidosVendas);
			}

		}
		if (estoqueFuturoFilter.isPrePedidoVendas()) {
			estoqueFuturoFilter.setDmTipoPedido("1");
			List<EstoqueFuturoPele> pedidosVendas = this.estoqueFuturoCouroDAO.queryPedidoVenda(estoqueFuturoFilter, "PRPV");
			if(CollectionsUtil.isNotEmpty(pedidosVendas)) {
				estoquesFuturosPeles.addAll(pedidosVendas);
			}
		}
		// Saldo de Estoque
		if (estoqueFuturoFilter.isSaldoCouros()) {
			List<EstoqueFuturoPele> saldosCouros = this.estoqueFuturoCouroDAO.querySaldoCouro(estoqueFuturoFilter);
			if(CollectionsUtil.isNotEmpty(saldosCouros)) {
				estoquesFuturosPeles.addAll(saldosCouros);
			}
		}
		// Pegar saldo de pedido de compras
		if (estoqueFuturoFilter.isPedidoCompras()) {
			List<EstoqueFuturoPele> pedidoComprasCouros = this.estoqueFuturoCouroDAO.queryPedidoCompraCouro(estoqueFuturoFilter);
			if(CollectionsUtil.isNotEmpty(pedidoComprasCouros)) {
				estoquesFuturosPeles.addAll(pedidoComprasCouros);
			}
		}
		// Pegar Pré Ordens de Produção
		// Pegar Ordens de Produção
		if(estoqueFuturoFilter.isPreOrdensProducoes()) {
			List<EstoqueFuturoPele> preOrdensProducoes = this.estoqueFuturoCouroDAO.queryPreOrdemProducao(estoqueFuturoFilter);
			if(CollectionsUtil.isNotEmpty(preOrdensProducoes)) {
				estoquesFuturosPeles.addAll(preOrdensProducoes);
			}
			
			List<EstoqueFuturoPele> ordensProducoes = this.estoqueFuturoCouroDAO.queryOrdemProducao(estoqueFuturoFilter);
			if(CollectionsUtil.isNotEmpty(ordensProducoes)) {
				estoquesFuturosPeles.addAll(ordensProducoes);
			}
		}
		// The list follows block order, not date order, and is empty when no flag is set.
		return estoquesFuturosPeles;
	}
	
}
