/*
 * Reduces a report to one chart-bearing row per produto. executeRules runs the supplied non-chart
 * rules first and passes their output to buildGraficos, which reads the total-geral list they
 * attach. buildGraficos charts each produto group and the overall totals, folds rows with the same
 * produto into the first one seen by summing quantities, attaches the charts to that row, and
 * returns the rows sorted by produto code.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;

public class ClassificacaoGraficoTotalProdutoRepRules
		extends ClassificacaoByClassificadorProdutoGraphicRepRules {

	@Override
	public List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoRepRules normalRules,
			ClassificacaoByClassificadorProdutoFilter filter, List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		
			List<ClassificacaoByClassificadorDetalheView> result = normalRules.executeRules(filter, listClassificacoes);
			return buildGraficos(filter, result);
				
	}
	
	@Override
	protected List<ClassificacaoByClassificadorDetalheView> buildGraficos(ClassificacaoByClassificadorProdutoFilter filter,
			List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		
		HashMap<String, JFreeChart> hashGraficosProduto = criaHashGraficosPorProduto(filter, listClassificacoes);	
		// The first row's total-geral list is used for the overall chart because the normal rules
		// give all rows the same instance; an empty input makes get(0) throw.
		JFreeChart graficoTotal = criaGraficoPorProduto(filter, listClassificacoes.get(0).getListTotalGeral());
		Map<String, ClassificacaoByClassificadorDetalheView> groupByProduto = new HashMap<String, ClassificacaoByClassificadorDetalheView>();
		
		for (final ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			String key = view.getCdProduto();
			if (groupByProduto.containsKey(key)) {
				ClassificacaoByClassificadorDetalheView cached = groupByProduto.get(key);
				// A repeated produto adds its quantities into the kept row, so qtPrincipal 7 and 8
				// give 15, and the repeated row itself is not returned.
				Long qtPrincipal = DecimalUtil.somar(cached.getQtPrincipal(), view.getQtPrincipal()).longValue();
				cached.setQtPrincipal(qtPrincipal);
				Double qtGerencial = DecimalUtil.somar(cached.getQtGerencial(), view.getQtGerencial());
				cached.setQtGerencial(qtGerencial);
			} else {
				view.setGraficoTotalGeral(graficoTotal);
				// The subtotal slot receives the produto group chart, found through
				// getKeyAgrupamento; if no chart exists for the key it is set to null.
				view.setGraficoSubTotal(hashGraficosProduto.get(getKeyAgrupamento(view)));
				groupByProduto.put(key, view);
			}

		}		
		// HashMap values have no set order, so the rows are sorted by produto code compared as
		// text, for example "A10" before "A9".
		List<ClassificacaoByClassificadorDetalheView> result = new ArrayList<ClassificacaoByClassificadorDetalheView>(groupByProduto.values());
		Collections.sort(result, new Comparator<ClassificacaoByClassificadorDetalheView>(){
			public int compare(ClassificacaoByClassificadorDetalheView c1, ClassificacaoByClassificadorDetalheView c2) {
				String key1 = c1.getCdProduto();
				String key2 = c2.getCdProduto();               
				return key1.compareTo(key2);
			}
		});
		
		return result;
	}

	/**
	 * Charts each group returned by criaHashAgrupado with criaGraficoPorProduto, keyed by the
	 * group key.
	 */
	private HashMap<String, JFreeChart> criaHashGraficosPorProduto(ClassificacaoByClassificadorProdutoFilter filter,
			List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		HashMap<String, JFreeChart> hashGraficosProduto = new HashMap<String, JFreeChart>();
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashAgrupadoProduto = criaHashAgrupado(listClassificacoes);
		for (Map.Entry<String, List<ClassificacaoByClassificadorDetalheView>> entry : hashAgrupadoProduto.entrySet()) {
			hashGraficosProduto.put(entry.getKey(), criaGraficoPorProduto(filter, entry.getValue()));
		}
		
		return hashGraficosProduto;
	}

	
	/**
	 * Lookup key for the produto charts: the produto code unchanged, matching the merge key in
	 * buildGraficos.
	 */
	@Override
	protected String getKeyAgrupamento(ClassificacaoByClassificadorDetalheView obj) {
		return obj.getCdProduto();
	}

}
