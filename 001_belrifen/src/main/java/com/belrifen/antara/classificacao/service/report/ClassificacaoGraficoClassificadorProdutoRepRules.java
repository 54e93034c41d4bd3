/*
 * Graphic rules for the classifier-then-product layout. It runs the table rules and then attaches
 * three charts to each kept view: the shared grand-total chart, a subtotal chart built from the
 * view's own subtotal list, and a chart for its classifier-and-product bucket. Views with the same
 * classifier and product are merged into the first one seen by summing their quantities. The
 * merged views come back sorted by their combined key.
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

public class ClassificacaoGraficoClassificadorProdutoRepRules extends ClassificacaoByClassificadorProdutoGraphicRepRules {

	@Override
	public List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoRepRules normalRules,ClassificacaoByClassificadorProdutoFilter filter, List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		List<ClassificacaoByClassificadorDetalheView> result = normalRules.executeRules(filter,listClassificacoes);
		return buildGraficos(filter, result);
	}

	@Override
	protected List<ClassificacaoByClassificadorDetalheView> buildGraficos(ClassificacaoByClassificadorProdutoFilter filter,List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		
		// Product charts are built from the full table result before any merging, so each chart
		// uses every view in its bucket.
		HashMap<String, JFreeChart> hashGraficosProduto = criaHashGraficosPorProduto(filter, listClassificacoes);

		// Only the first view's grand-total list is charted, and that single chart is shared by
		// all views. An empty result makes get(0) throw.
		JFreeChart graficoTotal = criaGraficoPorClassificador(filter, listClassificacoes.get(0).getListTotalGeral());
		
		Map<String, ClassificacaoByClassificadorDetalheView> groupByClassificadorProduto = new HashMap<String, ClassificacaoByClassificadorDetalheView>();
		for (ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			// This merge key, joined with " - ", is separate from the chart-bucket key of
			// getKeyAgrupamento, joined with "-". Each key is looked up only in its own map.
			String key = view.getCdClassificador() + " - " + view.getCdProduto();
			
			// A duplicate only adds its quantities into the first view; its percentages and charts
			// are dropped. For example, qtPrincipal 10 and 5 give 15, stored as a Long.
			if(groupByClassificadorProduto.containsKey(key)){
				 ClassificacaoByClassificadorDetalheView cached = groupByClassificadorProduto.get(key);
				 Long qtPrincipal = DecimalUtil.somar(cached.getQtPrincipal(), view.getQtPrincipal()).longValue();
				 cached.setQtPrincipal(qtPrincipal);
				 Double qtGerencial = DecimalUtil.somar(cached.getQtGerencial(), view.getQtGerencial());
				 cached.setQtGerencial(qtGerencial);
			} else {
				// Charts are attached only to the first view for each key, which is the one kept
				// in the result.
				view.setGraficoTotalGeral(graficoTotal);
				view.setGraficoSubTotal(criaGraficoPorClassificador(filter, view.getListSubTotal()));
				view.setGrafico(hashGraficosProduto.get(getKeyAgrupamento(view)));
				groupByClassificadorProduto.put(key, view);
			}
			
		}
		
		List<ClassificacaoByClassificadorDetalheView> result = new ArrayList<ClassificacaoByClassificadorDetalheView>(groupByClassificadorProduto.values());
		// Sorts on the text form of classifier and product, so numeric codes order as strings: "10
		// - 1" comes before "2 - 1".
		Collections.sort(result, new Comparator<ClassificacaoByClassificadorDetalheView>() {
	        public int compare( ClassificacaoByClassificadorDetalheView c1, ClassificacaoByClassificadorDetalheView c2 ) {
	        	String key1 = c1.getCdClassificador() + " - " + c1.getCdProduto();
	        	String key2 = c2.getCdClassificador() + " - " + c2.getCdProduto();
	        	return key1.compareTo(key2);
	        }
		});
        return result;
	}

	/**
	 * Builds one product chart for each getKeyAgrupamento bucket, keyed the same way, so
	 * buildGraficos can look a view's chart up by its own key.
	 */
	private HashMap<String, JFreeChart> criaHashGraficosPorProduto(ClassificacaoByClassificadorProdutoFilter filter,
																	List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		HashMap<String, JFreeChart> hashGraficosProduto = new HashMap<String, JFreeChart>();
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashAgrupadoProduto = criaHashAgrupado(listClassificacoes);
		
		for(Map.Entry<String, List<ClassificacaoByClassificadorDetalheView>> entry: hashAgrupadoProduto.entrySet())
		   hashGraficosProduto.put(entry.getKey(), criaGraficoPorProduto(filter, entry.getValue()));
		
		return hashGraficosProduto;
	}

	@Override
	protected String getKeyAgrupamento(ClassificacaoByClassificadorDetalheView obj) {
		return obj.getCdClassificador() + "-" + obj.getCdProduto();
	}
}
