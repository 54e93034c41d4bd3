/*
 * Forces the lazy associations of an OpOperacional to load so they can be read later. The
 * operation branch loads each OperacaoEmpresa with its management structure and that structure's
 * type. The composition branch walks the current composition version down to each formula, the
 * units of its chemical product, each formula item's machine operation and product units, and each
 * colour formula's versions, additions, products and base formulas. Either branch is skipped when
 * its root is null, and the same instance is returned.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.LookupInitializer;

import org.hibernate.Hibernate;

public class OpOperacionalLookupInitializer implements LookupInitializer<OpOperacional> {

	public OpOperacional initialize(OpOperacional opOperacional) {

		Hibernate.initialize(opOperacional.getComposicao());
		Hibernate.initialize(opOperacional.getOperacao());
		Hibernate.initialize(opOperacional.getCriticidadeOperacao());
		// Operation data is loaded only when an operation is set. An OperacaoEmpresa without a
		// management structure is kept, but no structure type is loaded for it.
		if (opOperacional.getOperacao() != null) {
			Hibernate.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
			for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
				Hibernate.initialize(operacaoEmpresa.getEstruturaGerencial());
				if (operacaoEmpresa.getEstruturaGerencial() != null) {
					Hibernate.initialize(operacaoEmpresa.getEstruturaGerencial().getTipoEstrutura());
				}
			}

		}

		if (opOperacional.getComposicao() != null) {
			ComposicaoVersao composicaoVersao = opOperacional.getComposicao().getComposicaoVersaoAtual();
			// With no current composition version, the whole composition subtree stays unloaded.
			if (composicaoVersao != null) {
				for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()) {
					Hibernate.initialize(composicaoItem.getFormula());

					// getFormula() is dereferenced without a check, so every composition item
					// reached here must have a formula. The chemical product's two units are
					// loaded only when that product exists.
					if (composicaoItem.getFormula().getProdutoQuimico() != null) {
						Hibernate.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedida());
						Hibernate.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedidaGerencial());
					}

					FormulaVersao formulaVersao = composicaoItem.getFormula().getFormulaVersaoAtual();
					if (formulaVersao != null) {
						for (FormulaItem formulaItem : formulaVersao.getFormulasItens()) {
							Hibernate.initialize(formulaItem.getOperacaoMaquina());
							if (formulaItem.getProduto() != null) {
								Hibernate.initialize(formulaItem.getProduto().getUnidadeMedida());
								Hibernate.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
							}
						}
					}

					// Colour formulas are optional per item, and this block is skipped when
					// CollectionsUtil reports the list empty.
					if (CollectionsUtil.isNotEmpty(composicaoItem.getFormulasCores())) {
						for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
							DetalheInitializer.initializeDetalhe(formulaCor.getCor());
							Hibernate.initialize(formulaCor.getFormulasCoresVersoes());

							if (formulaCor.getCompanhia() != null) {
								Hibernate.initialize(formulaCor.getCompanhia());
							}

							// Iterating versions, then additions, then products loads each nested
							// collection, and each product of an addition is then loaded. A
							// version with no additions contributes nothing.
							for (FormulaCorVersao formulaCorVersao : formulaCor.getFormulasCoresVersoes()) {
								for (FormulaCorAdicao formulaCorAdicao : formulaCorVersao.getFormulasCoresAdicoes()) {
									for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
										Hibernate.initialize(formulaCorProduto);
										Hibernate.initialize(formulaCorProduto.getProduto());
									}
								}
							}

							// Base formulas are walked the same way, loading each link and the
							// formula it points to.
							for (FormulaBaseCor formulaBaseCor : formulaCor.getFormulasBasesCores()) {
								Hibernate.initialize(formulaBaseCor);
								Hibernate.initialize(formulaBaseCor.getFormula());
							}

						}
					}

				}
			}
		}

		// Returns the argument itself, with its graph loaded.
		return opOperacional;
	}

}
