/*
 * Reduces a report to one chart-bearing row per classificador. executeRules runs the supplied
 * non-chart rules first and charts their output, because buildGraficos reads the total-geral list
 * those rules attach to the rows. buildGraficos makes one chart per classificador group and one
 * overall chart, merges rows with the same classificador by summing their quantities, gives the
 * surviving row its charts, and returns the rows sorted by classificador code as text.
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

public class ClassificacaoGraficoTotalClassificadorRepRules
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
		// The overall chart comes from the first row's total-geral list, which stands for all rows
		// because the normal rules share a single list instance; the input must not be empty, or
		// get(0) throws.
		JFreeChart graficoTotal = criaGraficoPorClassificador(filter, listClassificacoes.get(0).getListTotalGeral());
		Map<String, ClassificacaoByClassificadorDetalheView> groupByClassificador = new HashMap<String, ClassificacaoByClassificadorDetalheView>();
		
		for (final ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			// The merge key is the classificador code's toString, so a null code throws
			// NullPointerException here.
			String key = view.getCdClassificador().toString();
			if (groupByClassificador.containsKey(key)) {
				ClassificacaoByClassificadorDetalheView cached = groupByClassificador.get(key);
				// Quantities of a repeated classificador are summed into the first row seen:
				// qtGerencial 2.5 and 1.5 leave 4.0, and qtPrincipal is turned back into a Long
				// with longValue.
				Long qtPrincipal = DecimalUtil.somar(cached.getQtPrincipal(), view.getQtPrincipal()).longValue();
				cached.setQtPrincipal(qtPrincipal);
				Double qtGerencial = DecimalUtil.somar(cached.getQtGerencial(), view.getQtGerencial());
				cached.setQtGerencial(qtGerencial);
			} else {
				// The subtotal slot here holds the classificador's group chart rather than a chart
				// of the row's own subtotal list; a key with no chart leaves it null.
				view.setGraficoTotalGeral(graficoTotal);
				view.setGraficoSubTotal(hashGraficosClassificador.get(getKeyAgrupamento(view)));
				groupByClassificador.put(key, view);
			}

		}		
		// The sort is needed because HashMap values come out unordered; the codes compare as text,
		// so 12 comes before 3.
		List<ClassificacaoByClassificadorDetalheView> result = new ArrayList<ClassificacaoByClassificadorDetalheView>(groupByClassificador.values());
		Collections.sort(result, new Comparator<ClassificacaoByClassificadorDetalheView>(){
			public int compare(ClassificacaoByClassificadorDetalheView c1, ClassificacaoByClassificadorDetalheView c2) {
				String key1 = c1.getCdClassificador().toString();
				String key2 = c2.getCdClassificador().toString();               
				return key1.compareTo(key2);
			}
		});
		
		return result;
	}

	/**
	 * Maps each group key from criaHashAgrupado to a classificador chart of that group's rows, for
	 * lookup by getKeyAgrupamento.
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
	 * Lookup key for the group charts: the classificador code alone, the same string buildGraficos
	 * uses as its merge key.
	 */
	@Override
	protected String getKeyAgrupamento(ClassificacaoByClassificadorDetalheView obj) {
		return obj.getCdClassificador().toString();
	}

}
