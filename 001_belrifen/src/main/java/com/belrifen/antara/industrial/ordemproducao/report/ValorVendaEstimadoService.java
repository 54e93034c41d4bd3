/*
 * Builds the estimated sales value report for the production orders chosen by a
 * ValorizacaoCourosFilter. getValorVendaEstimadoView gathers order ids, classified quantities,
 * desclassification costs and WIP-rate tariffs, turns each desclassification cost into a unit
 * tariff, and merges everything into one view per order and class. getReportList flattens those
 * views into labelled report rows and appends per-class total rows built by getHashTotalizador. No
 * state is kept between calls apart from the four injected collaborators.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.industrial.custo.bo.CalculadoraWipRate;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.ValorVendaEstimadoRepView;
import com.belrifen.antara.industrial.custo.domain.ValorVendaEstimadoView;
import com.belrifen.antara.industrial.ordemproducao.dao.ValorizacaoCourosRepDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ValorVendaEstimadoService {

	@Resource
	private CalculadoraWipRate calculadoraWipRate;
	@Resource
	private ClassificacaoSemiAcabadoReportService classificacaoSemiAcabadoReportService;
	@Resource
	private CustoIntegradoDAO custoIntegradoDAO;
	@Resource
	private ValorizacaoCourosRepDAO valorizacaoCourosRepDAO;

	/**
	 * Each order/class view yields three rows in a fixed order: tariff, quantity and total, each
	 * labelled with a message looked up by key. The per-class total rows come after all detail
	 * rows and carry only quantity and total, with no tariff row.
	 */
	public List<ValorVendaEstimadoRepView> getReportList(ValorizacaoCourosFilter filter) {
		List<ValorVendaEstimadoView> listValorVenda = getValorVendaEstimadoView(filter);
		List<ValorVendaEstimadoRepView> listReport = new ArrayList<ValorVendaEstimadoRepView>();
		for (ValorVendaEstimadoView view : listValorVenda) {
			listReport.add(new ValorVendaEstimadoRepView(DefaultMessages.get("TARIFA_VENDA"), view.getNmClasse(), view.getNmOp(), view.getVlTarifaVendas()));
			listReport.add(new ValorVendaEstimadoRepView(DefaultMessages.get("QNT"), view.getNmClasse(), view.getNmOp(), view.getQuantidade()));
			listReport.add(new ValorVendaEstimadoRepView(DefaultMessages.get("VALOR_TOTAL"), view.getNmClasse(), view.getNmOp(), view.getTotal()));
		}
		// The totals come from a HashMap, so the class total rows appear in no guaranteed order.
		HashMap<String, ValorVendaEstimadoView> hashTotalClasse = getHashTotalizador(listValorVenda);
		for (ValorVendaEstimadoView view : hashTotalClasse.values()) {
			listReport.add(new ValorVendaEstimadoRepView(DefaultMessages.get("QNT"), view.getNmClasse(), view.getNmOp(), view.getQuantidade()));
			listReport.add(new ValorVendaEstimadoRepView(DefaultMessages.get("VALOR_TOTAL"), view.getNmClasse(), view.getNmOp(), view.getTotal()));
		}
		return listReport;
	}

	/**
	 * Groups by class name only, so the same class from different orders merges into one entry
	 * whose nmOp is the TOTAL message. The first view seeds quantity and total, and later views
	 * are added at two decimals: quantities 10.5 and 4.25 for one class give 14.75. The totals
	 * live in new view objects, so the input views are not changed.
	 */
	private HashMap<String, ValorVendaEstimadoView> getHashTotalizador(List<ValorVendaEstimadoView> listValorVenda) {
		HashMap<String, ValorVendaEstimadoView> hashTotalClasse = new HashMap<String, ValorVendaEstimadoView>();
		for (ValorVendaEstimadoView view : listValorVenda) {
			String key = view.getNmClasse();
			if (hashTotalClasse.get(key) == null) {

				ValorVendaEstimadoView valorVenda = new ValorVendaEstimadoView();
				valorVenda.setNmClasse(view.getNmClasse());
				valorVenda.setNmOp(DefaultMessages.get("TOTAL"));
				valorVenda.setQuantidade(view.getQuantidade());
				valorVenda.setTotal(view.getTotal());

				hashTotalClasse.put(key, valorVenda);
			} else {
				ValorVendaEstimadoView valorVenda = hashTotalClasse.get(key);
				valorVenda.setQuantidade(DecimalUtil.somar(valorVenda.getQuantidade(), view.getQuantidade(), 2));
				valorVenda.setTotal(DecimalUtil.somar(valorVenda.getTotal(), view.getTotal(), 2));
			}
		}
		return hashTotalClasse;
	}

	public List<ValorVendaEstimadoView> getValorVendaEstimadoView(ValorizacaoCourosFilter filter) {
		// With no matching orders the method returns an empty list before any other query runs, so
		// the calls below never get an empty id list.
		List<Integer> idsOrdensProducoes = valorizacaoCourosRepDAO.queryIdsOrdensProducoes(filter);
		if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
			return new ArrayList<ValorVendaEstimadoView>();
		}

		// These quantities are used twice: once to turn desclassification costs into unit values,
		// and once as the rows of the final grouping.
		List<ClassificacaoSemiAcabadoView> quantidades = classificacaoSemiAcabadoReportService.getReportList(filter);

		List<ValorCustoOrdemProducao> valoresCustosDesclassificacoes = custoIntegradoDAO.getVlDesclassificacoes(idsOrdensProducoes, true);

		List<ValorCustoOrdemProducao> valoresTarifasVendas = calculadoraWipRate.getVlWipRate(idsOrdensProducoes, filter.getEmpresa(), filter.getDtFinal());

		// This has to run before grouping, because it appends the desclassification unit tariffs
		// to valoresTarifasVendas and the grouping then sums them per order and class.
		updateValoresTarifasVendasComValorUnitarioDasDesclassificacoes(valoresTarifasVendas, valoresCustosDesclassificacoes, quantidades, filter.getTipoValorCusto());

		return criaViewAgrupadoOpClasse(valoresTarifasVendas, quantidades);
	}

	/**
	 * For each desclassification cost, looks up the matching desclassification quantity. When that
	 * quantity is positive, it calls dividir with it, copies the pool-rate value chosen by
	 * tipoValorCusto into vlTarifaVendas, and appends the result. A cost with no matching quantity
	 * gets 0 and is skipped, so dividir is never called with zero.
	 */
	private void updateValoresTarifasVendasComValorUnitarioDasDesclassificacoes(List<ValorCustoOrdemProducao> valoresTarifasVendas,
			List<ValorCustoOrdemProducao> valoresCustosDesclassificacoes, List<ClassificacaoSemiAcabadoView> quantidades, TipoValorCusto tipoValorCusto) {
		for (ValorCustoOrdemProducao custoDesclassificacao : valoresCustosDesclassificacoes) {
			Double quantidade = getQuantidadeGerencialFromDesclassificacao(quantidades, custoDesclassificacao.getIdOrdemProducao(),
					custoDesclassificacao.getIdClasseItemEncerramento());
			if (quantidade > 0D) {
				ValorCustoOrdemProducao bean = custoDesclassificacao.dividir(new BigDecimal(quantidade));
				// A cost type other than the three listed sets no tariff here, but the bean is
				// still appended.
				switch (tipoValorCusto) {
				case CUSTO_MEDIO:
					bean.setVlTarifaVendas(bean.getVlPoolRateVlCustoMedio().doubleValue());
					break;
				case VALOR_REPOSICAO:
					bean.setVlTarifaVendas(bean.getVlPoolRateVlPrecoReposicao().doubleValue());
					break;
				case VALOR_ULTIMA_COMPRA:
					bean.setVlTarifaVendas(bean.getVlPoolRateVlUltimaCompra().doubleValue());
					break;
				}
				valoresTarifasVendas.add(bean);
			}
		}
	}

	/**
	 * Scans the quantities for the first DESCLASSIFICACAO row with the same order and class ids;
	 * rows of other cost types are ignored even when the ids match. Returns 0 when nothing
	 * matches, and the caller then skips that cost.
	 */
	private Double getQuantidadeGerencialFromDesclassificacao(List<ClassificacaoSemiAcabadoView> quantidades, Integer idOp, Integer idClasse) {
		Double quantidade;
		for (ClassificacaoSemiAcabadoView quantidadeView : quantidades) {
			if (quantidadeView.getTipoCusto() == TipoCustoSaida.DESCLASSIFICACAO) {
				if (quantidadeView.getIdOP().equals(idOp) && quantidadeView.getIdClasse().equals(idClasse)) {
					quantidade = quantidadeView.getQuantidade();
					return quantidade;
				}
			}
		}
		quantidade = 0D;
		return quantidade;
	}

	/**
	 * Uses two passes keyed by "orderId-classId", e.g. "15-3". The first pass creates one view per
	 * key from the quantity rows and sums quantities of repeated keys to two decimals. The second
	 * pass adds each tariff for the key and recomputes the total every time, so the result is
	 * quantity times the summed tariff: quantity 10 with tariffs 2.00 and 0.50 gives tariff 2.50
	 * and total 25.00. Tariffs whose key has no quantity row are dropped, and views that get no
	 * tariff never have a total set.
	 */
	private List<ValorVendaEstimadoView> criaViewAgrupadoOpClasse(List<ValorCustoOrdemProducao> valoresTarifasVendas, List<ClassificacaoSemiAcabadoView> quantidades) {
		Map<String, ValorVendaEstimadoView> hash = new HashMap<String, ValorVendaEstimadoView>();
		for (ClassificacaoSemiAcabadoView quantidadeView : quantidades) {
			String key = quantidadeView.getIdOP() + "-" + quantidadeView.getIdClasse();
			if (hash.get(key) == null) {
				ValorVendaEstimadoView valorVenda = new ValorVendaEstimadoView();
				valorVenda.setIdClasseItemEncerramento(quantidadeView.getIdClasse());
				valorVenda.setIdOrdemProducao(quantidadeView.getIdOP());
				valorVenda.setNmClasse(quantidadeView.getNmClasse());
				valorVenda.setNmOp(quantidadeView.getOp());
				valorVenda.setQuantidade(quantidadeView.getQuantidade());
				hash.put(key, valorVenda);
			} else {
				hash.get(key).setQuantidade(DecimalUtil.somar(hash.get(key).getQuantidade(), quantidadeView.getQuantidade(), 2));
			}
		}

		for (ValorCustoOrdemProducao valorCustoView : valoresTarifasVendas) {
			String key = valorCustoView.getIdOrdemProducao() + "-" + valorCustoView.getIdClasseItemEncerramento();
			if (hash.get(key) != null) {
				ValorVendaEstimadoView valorVenda = hash.get(key);
				valorVenda.setVlTarifaVendas(DecimalUtil.somar(valorVenda.getVlTarifaVendas(), valorCustoView.getVlTarifaVendas(), 2));
				valorVenda.setTotal(DecimalUtil.multiplicar(valorVenda.getQuantidade(), valorVenda.getVlTarifaVendas(), 2));
				hash.put(key, valorVenda);
			}
		}
		// The order follows HashMap iteration and is not guaranteed.
		return new ArrayList<ValorVendaEstimadoView>(hash.values());
	}
}
