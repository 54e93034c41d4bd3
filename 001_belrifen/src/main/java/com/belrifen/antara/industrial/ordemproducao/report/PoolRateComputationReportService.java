/*
 * Builds the pool-rate computation report for the production orders matched by a
 * ValorizacaoCourosFilter, as one flat list of labelled rows. getReportList fetches the order ids
 * once and hands them, with the filter's cost type, to the DAOs. Each private cria* method turns
 * one query result into rows whose labels start with A to E. Section C is built from B, and D from
 * A and C, so those calls must keep their order. Sections A and E take order names from one shared
 * id-to-name map.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.ValorizacaoCourosRepDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class PoolRateComputationReportService {

	@Resource
	private PoolRateComputationReportDAO reportDAO;

	@Resource
	private CustoIntegradoDAO custoIntegradoDAO;

	@Resource
	private ValorizacaoCourosRepDAO valorizacaoCourosRepDAO;

	/**
	 * Sections are appended in fixed A, B, C, D, E order, and each keeps the order its builder
	 * produced. A filter that matches no orders returns an empty list before any cost query runs.
	 */
	public List<PoolRateComputationView> getReportList(ValorizacaoCourosFilter filter, ParametroIndustrial parametro) {

		List<PoolRateComputationView> result = new ArrayList<>();

		List<Integer> idsOrdensProducoes = valorizacaoCourosRepDAO.queryIdsOrdensProducoes(filter);

		if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
			return result;
		}

		// Used by sections A and E; an order id with no entry here gets a null name in its rows.
		Map<Integer, String> ordemProducaoToFormattedStringPorId = valorizacaoCourosRepDAO.getOrdemProducaoToFormattedStringPorIdOrdemProducao(idsOrdensProducoes);

		List<ValorCustoOrdemProducao> listaCustosEntrada = custoIntegradoDAO.getCustoEncerramentosMaisDesclassificacoesOP(idsOrdensProducoes);
		List<PoolRateComputationCustoClasseOpView> custosDesclassificacoes = calculaCustoClasseOp(filter, idsOrdensProducoes);

		List<PoolRateComputationView> listA = criaRegistrosCustoTotalEntrada(filter, listaCustosEntrada, ordemProducaoToFormattedStringPorId);
		List<PoolRateComputationView> listB = criaRegistrosCustoDesclassificacao(custosDesclassificacoes, listaCustosEntrada);
		// Each B row gets exactly one C row with the same value, name and id; no per-order sum is
		// formed here.
		List<PoolRateComputationView> listC = criaRegistrosSubTotais(listB);
		// D repeats every A value and every C value negated, so the D rows for one order id add up
		// to A minus C: A 500 with C rows 120 and 80 gives D rows 500, -120 and -80, totalling
		// 300.
		List<PoolRateComputationView> listD = criaBalanco(listA, listC);
		// Queried on its own through reportDAO with the filter's company rather than derived from
		// sections A to D.
		List<PoolRateComputationView> listE = criaRegistrosPoolRate(filter, idsOrdensProducoes, filter.getEmpresa(), ordemProducaoToFormattedStringPorId);

		result.addAll(listA);
		result.addAll(listB);
		result.addAll(listC);
		result.addAll(listD);
		result.addAll(listE);

		return result;
	}

	/**
	 * Returns one cost row per order and class: the disqualification cost minus every devaluation
	 * for the same pair.
	 */
	private List<PoolRateComputationCustoClasseOpView> calculaCustoClasseOp(ValorizacaoCourosFilter filter, List<Integer> idsOrdensProducoes) {

		List<PoolRateComputationCustoClasseOpView> listaCustosDesclassificacoes = reportDAO.getDesclassificacoes(idsOrdensProducoes,
				filter.getTipoValorCusto());
		List<PoolRateComputationCustoClasseOpView> listaDesvalorizacoes = reportDAO.getDesvalorizacaoDesclassificacoes(idsOrdensProducoes,
				filter.getTipoValorCusto());

		HashMap<String, PoolRateComputationCustoClasseOpView> custoAgregado = new HashMap<>();

		for (PoolRateComputationCustoClasseOpView view : listaCustosDesclassificacoes) {
			// Op and class are joined with a hyphen, so op "12" with class "A" becomes the key
			// "12-A".
			String key = view.getOp() + "-" + view.getClasse();
			// Only the first disqualification for a key is kept; later rows with the same op and
			// class are dropped, not added.
			if (custoAgregado.get(key) == null)
				custoAgregado.put(key, view);
		}

		// A devaluation with no matching disqualification key has no aggregate and is skipped.
		for (PoolRateComputationCustoClasseOpView view : listaDesvalorizacoes) {
			String key = view.getOp() + "-" + view.getClasse();

			PoolRateComputationCustoClasseOpView agregado = custoAgregado.get(key);
			if (agregado == null)
				continue;

			// Subtracts at scale 6; a disqualification of 100.0 with a devaluation of 30.0 leaves
			// 70.0, and further devaluations for the key subtract in turn.
			agregado.setVlCustoDouble(DecimalUtil.subtrair(agregado.getVlCusto(), view.getVlCusto(), 6));

			// The map already holds this object, so the setter above has changed the DAO's row in
			// place.
			custoAgregado.put(key, agregado);
		}
		// Order follows HashMap iteration, not query order, so B rows have no guaranteed sequence.
		return new ArrayList<>(custoAgregado.values());
	}

	private List<PoolRateComputationView> criaRegistrosCustoTotalEntrada(ValorizacaoCourosFilter filter, List<ValorCustoOrdemProducao> listaCustosEntrada,
			Map<Integer, String> ordemProducaoToFormattedStringPorId) {

		List<PoolRateComputationView> list = new ArrayList<>();

		for (ValorCustoOrdemProducao view : listaCustosEntrada) {
			String ordemProducaoToFormattedString = ordemProducaoToFormattedStringPorId.get(view.getIdOrdemProducao());
			// The filter's cost type selects which pool-rate value of the cost record is reported.
			Double vlPoolRate = view.getVlPoolRate(filter.getTipoValorCusto());

			// One A row per cost record, so an order with several records gets several A rows.
			list.add(new PoolRateComputationView("   A-" + DefaultMessages.get("VALOR_TOTAL_ENTRADA"), vlPoolRate, ordemProducaoToFormattedString,
					view.getIdOrdemProducao()));
		}
		return list;
	}

	private List<PoolRateComputationView> criaRegistrosCustoDesclassificacao(List<PoolRateComputationCustoClasseOpView> custosDesclassificacoes,
			List<ValorCustoOrdemProducao> listaCustosEntrada) {

		List<PoolRateComputationView> list = new ArrayList<>();

		for (PoolRateComputationCustoClasseOpView view : custosDesclassificacoes) {
			PoolRateComputationView registro = new PoolRateComputationView("   B-" + view.getClasse(), view.getVlCusto(), view.getOp(), view.getIdOP());
			list.add(registro);
		}
		return list;
	}

	private List<PoolRateComputationView> criaRegistrosSubTotais(List<PoolRateComputationView> custosDesclassificacoes) {
		List<PoolRateComputationView> result = new ArrayList<>();

		for (PoolRateComputationView view : custosDesclassificacoes) {
			result.add(new PoolRateComputationView("   C-" + DefaultMessages.get("SUB_TOTAL"), view.getValor(), view.getNmOP(), view.getIdOP()));
		}
		return result;
	}

	private List<PoolRateComputationView> criaBalanco(List<PoolRateComputationView> custosEntrada, List<PoolRateComputationView> custosSubTotais) {
		List<PoolRateComputationView> balancos = new ArrayList<>();
		for (PoolRateComputationView poolRateComputationView : custosEntrada) {
			balancos.add(
					new PoolRateComputationView("   D-" + DefaultMessages.get("BALANCO") + "(A-C)", poolRateComputationView.getValor(), poolRateComputationView.getNmOP(), poolRateComputationView.getIdOP()));
		}
		for (PoolRateComputationView poolRateComputationView : custosSubTotais) {
			// Negation unboxes the Double, so a null subtotal throws NullPointerException here,
			// while a null A value is passed through unchanged.
			balancos.add(new PoolRateComputationView("   D-" + DefaultMessages.get("BALANCO") + "(A-C)", -poolRateComputationView.getValor(), poolRateComputationView.getNmOP(), poolRateComputationView.getIdOP()));
		}
		return balancos;
	}

	private List<PoolRateComputationView> criaRegistrosPoolRate(ValorizacaoCourosFilter filter, List<Integer> idsOrdensProducoes, Empresa empresa,
			Map<Integer, String> ordemProducaoToFormattedStringPorId) {
		List<ValorCustoOrdemProducao> list = reportDAO.getPoolRate(idsOrdensProducoes, empresa);
		List<PoolRateComputationView> result = new ArrayList<>();

		for (ValorCustoOrdemProducao view : list) {

			Double vlPoolRate = view.getVlPoolRate(filter.getTipoValorCusto());

			String ordemProducaoToFormattedString = ordemProducaoToFormattedStringPorId.get(view.getIdOrdemProducao());

			// Unlike the other sections, this label is a literal and not a DefaultMessages key.
			result.add(new PoolRateComputationView("   E - Pool rate", vlPoolRate, ordemProducaoToFormattedString, view.getIdOrdemProducao()));
		}
		return result;
	}
}
