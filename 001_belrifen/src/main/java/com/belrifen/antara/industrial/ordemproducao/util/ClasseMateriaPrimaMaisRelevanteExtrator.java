/*
 * Finds the product class with the largest summed generated quantity across a production order's
 * opening items. extraiClasseMaisRelevante totals the quantities per class name, then
 * extraiClasseComMaiorQtdeGer picks the name with the biggest total.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClasseMateriaPrimaMaisRelevanteExtrator {

	public static String extraiClasseMaisRelevante(OrdemProducao ordemProducao) {
		// An order with no opening has no items to weigh, so the result is an empty string rather
		// than an exception.
		if (ordemProducao.getAberturaOP() == null)
			return "";
		List<ItemAberturaOP> itensAbertura = ordemProducao.getAberturaOP().getItensAbertura();
		Map<String, Double> classesQtde = new HashMap<String, Double>();
		for (ItemAberturaOP iaop : itensAbertura) {
			DetalheCaracteristica classe = iaop.getProduto().getClasse();
			if (classe != null) {
				// A class name not yet in the map starts at zero. For example, two items of class
				// "A" with 10.5 and 4.25 add up to 14.75, using precision 2.
				Double qtdeAtual = classesQtde.get(classe.getNmDetalheCaracteristica()) == null ? 0D :
						classesQtde.get(classe.getNmDetalheCaracteristica());
				classesQtde.put(classe.getNmDetalheCaracteristica(), DecimalUtil.somar(qtdeAtual, iaop.getQuantidadeGer(), 2));
			}
		}
		return extraiClasseComMaiorQtdeGer(classesQtde);
	}

	private static String extraiClasseComMaiorQtdeGer(Map<String, Double> classesQtde) {
		String nmClasseMaisRelevante = "";
		Double maiorQuantidade = 0D;
		for (String nmClasse : classesQtde.keySet()) {
			Double qtdeClasse = classesQtde.get(nmClasse);
			// The comparison is strict and the starting maximum is zero, so totals of zero or
			// below never win, and an empty map yields "". On a tie, the first name met wins, and
			// HashMap does not define which one that is.
			if (qtdeClasse > maiorQuantidade) {
				nmClasseMaisRelevante = nmClasse;
				maiorQuantidade = qtdeClasse;
			}
		}
		return nmClasseMaisRelevante;
	}
}
