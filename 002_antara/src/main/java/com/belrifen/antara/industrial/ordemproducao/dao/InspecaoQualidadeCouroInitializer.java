/*
 * Forces Hibernate to load the lazy associations of a leather quality inspection so it can be used
 * after its session closes. It must be called while that session is open. The full version covers
 * the stock references, company, expediente, items, tests, measurements and variables. The form
 * version covers only the expediente and the test group, and both share the expediente routine.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeCouro;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeCouroItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericaoVariavel;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import org.hibernate.Hibernate;

public final class InspecaoQualidadeCouroInitializer {

	/**
	 * Returns at once for a null bean. Hibernate.initialize does nothing for a null argument, so
	 * absent single associations pass through. Iterating each nested collection is what loads it,
	 * and the calls inside load each element.
	 */
	public static final void initialize(final InspecaoQualidadeCouro bean) {
		if (bean == null) {
			return;
		}
		Hibernate.initialize(bean.getGrupoTeste());
		Hibernate.initialize(bean.getOperacaoEstoqueSaida());
		Hibernate.initialize(bean.getLocalizacaoEstoqueSaida());
		Hibernate.initialize(bean.getOperacaoEstoqueEntrada());
		Hibernate.initialize(bean.getLocalizacaoEstoqueEntrada());
		Hibernate.initialize(bean.getMovimentacaoProdutoGerado());
		Hibernate.initialize(bean.getEmpresa());
		initializeExpediente(bean.getExpediente());

		for (final InspecaoQualidadeCouroItem item : bean.getInspecaoQualidadeCouroItens()) {
			Hibernate.initialize(item.getTesteFisico());

			for (final OpTesteFisicoAfericao afericao : item.getAfericoes()) {
				Hibernate.initialize(afericao);

				for (final OpTesteFisicoAfericaoVariavel variavel : afericao.getVariaveis()) {
					Hibernate.initialize(variavel);
				}
			}
		}
	}

	/**
	 * Has no null check on the bean itself, so callers must pass loaded instances, as the list
	 * queries do.
	 */
	public static void formQueryInitialize(final InspecaoQualidadeCouro bean) {
		initializeExpediente(bean.getExpediente());
		Hibernate.initialize(bean.getGrupoTeste());
	}



	/**
	 * Loads the expediente, its company and, for every lot, the collection of stock movements. A
	 * null expediente is skipped.
	 */
	private static void initializeExpediente(Expediente expediente) {
		if (expediente == null) {
			return;
		}
		Hibernate.initialize(expediente);
		Hibernate.initialize(expediente.getEmpresa());
		for (final LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
			Hibernate.initialize(loteExpediente.getMovimentosEstoques());
		}
	}
}
