package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.util.compartilhado.BasicComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts disqualification rows in place for two report layouts. The synthetic layout is ordered by
 * production order number. The analytic-by-group layout is ordered by article name, then order
 * number, then disqualification group code. Each comparison builds two BasicComparator instances
 * and adds the same fields to both in the same order.
 */
public class OrdenaDesclassificacaoAnaliticoSintetico {
	
	
	public static void ordenaArtigos(List<DesclassificacaoCouro> list) {
		// Collections.sort is stable, so rows with equal order numbers keep their current relative
		// order.
		Collections.sort(list, new Comparator<DesclassificacaoCouro>() {
			
			@Override
			public int compare(DesclassificacaoCouro o1, DesclassificacaoCouro o2) {
				
				BasicComparator basicComparator1 = new BasicComparator();
				BasicComparator basicComparator2 = new BasicComparator();
				
				basicComparator1.addValue(o1.getNrOrdemProducao());
				basicComparator2.addValue(o2.getNrOrdemProducao());
				
				return basicComparator1.compareTo(basicComparator2);
			}
		});
	}
	
	
	public static void ordenaGrupoDesclassificacaoArtigos(List<DesclassificacaoCouro> list) {
		Collections.sort(list, new Comparator<DesclassificacaoCouro>() {
			
			@Override
			public int compare(DesclassificacaoCouro o1, DesclassificacaoCouro o2) {
				
				BasicComparator basicComparator1 = new BasicComparator();
				BasicComparator basicComparator2 = new BasicComparator();
				
				// Keys are added in priority order: article first, then order number, then group,
				// to break ties.
				basicComparator1.addValue(o1.getNmArtigo());
				basicComparator1.addValue(o1.getNrOrdemProducao());
				basicComparator1.addValue(o1.getCdGrupoDesclassificacao());
				
				
				basicComparator2.addValue(o2.getNmArtigo());
				basicComparator2.addValue(o2.getNrOrdemProducao());
				basicComparator2.addValue(o2.getCdGrupoDesclassificacao());
				
				return basicComparator1.compareTo(basicComparator2);
			}
		});
	}
	
	/**
	 * Options other than the two handled here, including null, leave the list untouched, because
	 * each equals is called on the constant.
	 */
	public static void ordenar(List<DesclassificacaoCouro> result, OpcaoRelatorioDesclassificacaoCouro dmOpcaoRelatorio) {
		if(OpcaoRelatorioDesclassificacaoCouro.SINTETICO.equals(dmOpcaoRelatorio)) {
			OrdenaDesclassificacaoAnaliticoSintetico.ordenaArtigos(result);
		}else if(OpcaoRelatorioDesclassificacaoCouro.ANALITICO_GRUPO_DESCLASSIFICACAO.equals(dmOpcaoRelatorio)) {
			OrdenaDesclassificacaoAnaliticoSintetico.ordenaGrupoDesclassificacaoArtigos(result);
		}
	}

}
