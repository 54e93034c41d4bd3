/*
 * Merges report rows that share operation and units into one row per key, then sorts them by unit
 * codes. agrupaResultado drives the flow: buildKey groups rows in a map, somaValoresIcms adds the
 * quantities of each later row into the entry already stored, and ordenaResult orders the map
 * values. An empty input gives an empty list.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ResumoMovimentoEstoqueCouroAgrupador {
	
	/**
	 * Consolida lista para exibição de resumo de movimento de estoque de couro.
	 * @param originalResult
	 * @return Lista {@link ResumoMovimentoEstoqueCouroRepView}
	 */
	public static List<ResumoMovimentoEstoqueCouroRepView> 
	agrupaResultado(List<ResumoMovimentoEstoqueCouroRepView> originalResult) {
		
		// The key from buildKey combines the operation id with both unit codes, so rows of the
		// same operation in different units stay separate.
		HashMap<String, ResumoMovimentoEstoqueCouroRepView> mapAgrupamento = 
				new HashMap<String, ResumoMovimentoEstoqueCouroRepView>();
		
		for (ResumoMovimentoEstoqueCouroRepView resumoEstoqueCouroRepView : originalResult) {
			String key = resumoEstoqueCouroRepView.buildKey();
			ResumoMovimentoEstoqueCouroRepView temporario = mapAgrupamento.get(key);
			
			// The first row seen for a key is the map entry, and its qtPeles and qtGerencial
			// receive the sums of all later rows with that key.
			if (temporario!=null){
				mapAgrupamento.put(key, somaValoresIcms(resumoEstoqueCouroRepView, temporario));
			} else {
				
				 temporario = BeanUtils
						 .cloneBean(resumoEstoqueCouroRepView);
				 
				mapAgrupamento.put(key, resumoEstoqueCouroRepView);
			}
		}
		
		// HashMap values come out in no defined order, so the list is sorted before it is
		// returned.
		List<ResumoMovimentoEstoqueCouroRepView> result = 
				ordenaResult(new ArrayList<ResumoMovimentoEstoqueCouroRepView>(mapAgrupamento.values()));
		return result;
	}

	/**
	 * 
	 * Realiza soma das quantidades de peles e gerencial.
	 * 
	 * @param atual
	 * @param temporario
	 * @return temporario com as quantidades somadas
	 */
	private static ResumoMovimentoEstoqueCouroRepView somaValoresIcms(
			ResumoMovimentoEstoqueCouroRepView atual,
			ResumoMovimentoEstoqueCouroRepView temporario) {
		
		// Quantities in skins and in the management unit are added with separate calls, passing 3
		// and 2 respectively as the last argument.
		temporario.setQtPeles(DecimalUtil.somar(temporario.getQtPeles(), atual.getQtPeles(), 3));
		temporario.setQtGerencial(DecimalUtil.somar(temporario.getQtGerencial(), atual.getQtGerencial(), 2));
		
		return temporario;          
	}

	/**
	 * 
	 * Ordena o resultado por unidades de medida.
	 * 
	 * @param result
	 * @return {@link List<ResumoMovimentoEstoqueCouroRepView>}
	 */
	public static List<ResumoMovimentoEstoqueCouroRepView> 
	ordenaResult(List<ResumoMovimentoEstoqueCouroRepView> result) {
		// The sort is stable, but rows with equal unit codes keep the map's undefined order, so
		// different operations under the same units may come out in any order.
		Collections.sort(result, new Comparator<ResumoMovimentoEstoqueCouroRepView>() {

			@Override
			public int compare(ResumoMovimentoEstoqueCouroRepView a1,
					ResumoMovimentoEstoqueCouroRepView a2) {
				
				//Unidades de medida.
				String str1 = StrUtil.rpad(a1.getCdUnidadeMedida(), 3, " ") + 
								StrUtil.rpad(a1.getCdUnidadeMedidaGer(), 3, " ");
				// Both codes are padded to width 3 before joining, so the main unit always fills
				// the leading positions and is compared before the management unit.
				String str2 = StrUtil.rpad(a2.getCdUnidadeMedida(), 3, " ") + 
								StrUtil.rpad(a2.getCdUnidadeMedidaGer(), 3, " ");
				int result = str1.compareTo(str2);
				return result;
			}
			
		});
		return result;
	}
	
}
