/*
 * Turns the rows of a produto-by-classificador report into one chart-bearing row per produto and
 * classificador pair. executeRules first runs the supplied non-chart rules and only then passes
 * their output to buildGraficos, which reads the total-geral and subtotal lists those rules attach
 * to each row. buildGraficos builds the group charts and the overall chart up front, merges rows
 * that share a pair, attaches charts to the row it keeps, and returns the kept rows sorted by the
 * pair key.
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

public class ClassificacaoGraficoProdutoClassificadorRepRules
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
		
		HashMap<String, JFreeChart> hashGraficosClassificador = criaHashGraficosPorClassificador(filter, listClassificacoes);	
		// Only the first row's total-geral list is charted, because the normal rules give every
		// row the same list instance; an empty input list makes get(0) throw
		// IndexOutOfBoundsException.
		JFreeChart graficoTotal = criaGraficoPorProduto(filter, listClassificacoes.get(0).getListTotalGeral());
		Map<String, ClassificacaoByClassificadorDetalheView> groupByProdutoClassificador = new HashMap<String, ClassificacaoByClassificadorDetalheView>();
		
		for (final ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			// Rows are merged on produto and classificador joined by " - ", so produto P1 with
			// classificador 3 gives "P1 - 3"; this is a different string from the chart key
			// getKeyAgrupamento builds, "3-P1".
			String key = view.getCdProduto() + " - " + view.getCdClassificador();
			if (groupByProdutoClassificador.containsKey(key)) {
				ClassificacaoByClassificadorDetalheView cached = groupByProdutoClassificador.get(key);
				// A repeated pair adds its quantities into the first row kept for it: rows with
				// qtPrincipal 10 and 5 leave 15 on the kept row, turned back into a Long with
				// longValue, and the later row is dropped from the result.
				Long qtPrincipal = DecimalUtil.somar(cached.getQtPrincipal(), view.getQtPrincipal()).longValue();
				cached.setQtPrincipal(qtPrincipal);
				Double qtGerencial = DecimalUtil.somar(cached.getQtGerencial(), view.getQtGerencial());
				cached.setQtGerencial(qtGerencial);
			} else {
				// Only the first row of each pair gets charts, and its subtotal chart is drawn
				// from its own subtotal list; a chart key with no entry in the map makes
				// setGrafico receive null.
				view.setGraficoTotalGeral(graficoTotal);
				view.setGraficoSubTotal(criaGraficoPorProduto(filter, view.getListSubTotal()));
				view.setGrafico(hashGraficosClassificador.get(getKeyAgrupamento(view)));
				groupByProdutoClassificador.put(key, view);
			}

		}		
		// HashMap values come out in no set order, so the sort fixes the output order; keys
		// compare as text, so "P1 - 10" sorts before "P1 - 9".
		List<ClassificacaoByClassificadorDetalheView> result = new ArrayList<ClassificacaoByClassificadorDetalheView>(groupByProdutoClassificador.values());
		Collections.sort(result, new Comparator<ClassificacaoByClassificadorDetalheView>(){
			public int compare(ClassificacaoByClassificadorDetalheView c1, ClassificacaoByClassificadorDetalheView c2) {
				String key1 = c1.getCdProduto() + " - " + c1.getCdClassificador();
				String key2 = c2.getCdProduto() + " - " + c2.getCdClassificador();               
				return key1.compareTo(key2);
			}
		});
		
		return result;
	}

	/**
	 * Builds one classificador chart per group that criaHashAgrupado returns, stored under that
	 * group's key so that buildGraficos can find it through getKeyAgrupamento.
	 */
	private HashMap<String, JFreeChart> criaHashGraficosPorClassificador(ClassificacaoByClassificadorProdutoFilter filter,
			List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		HashMap<String, JFreeChart> hashGraficosClassificador = new HashMap<String, JFreeChart>();
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hashAgrupadoClassificador = criaHashAgrupado(listClassificacoes);
		for (Map.Entry<String, List<ClassificacaoByClassificadorDetalheView>> entry : hashAgrupadoClassificador.entrySet()) {
			hashGraficosClassificador.put(entry.getKey(), criaGraficoPorClassificador(filter, entry.getValue()));
		}
		
		return hashGraficosClassificador;
	}
	
	/**
	 * Chart lookup key: classificador, then produto, joined by "-"; buildGraficos passes each kept
	 * row through it.
	 */
	@Override
	protected String getKeyAgrupamento(ClassificacaoByClassificadorDetalheView obj) {
		return obj.getCdClassificador() + "-" + obj.getCdProduto();
	}

}
