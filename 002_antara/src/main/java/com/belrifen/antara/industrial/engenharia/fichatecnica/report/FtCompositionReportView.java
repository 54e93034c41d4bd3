/*
 * Builds one report block for a technical-sheet composition: its operation sequence and name, a
 * "code - name" label, its type, and a flat list of recipe item rows. The private constructor
 * reads the composition's current version. addRecipes then walks each composition item's current
 * recipe version, picks a color recipe through the filter strategy, and appends rows in recipe
 * order. Type "F" sends every row to the drum view classes, and any other type sends them to the
 * finishing view classes.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.ordemproducao.domain.FormulaCorFilterStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FtCompositionReportView implements Serializable {

	private Integer sequence;
	private String operation;
	private String composition;
	private String type;
	private List<CompositionRecipeItemReportView> recipeItemViews;

	public static FtCompositionReportView fromComposicao(FtComposicao ftComposicao, FormulaCorFilterStrategy filter) {
		return new FtCompositionReportView(ftComposicao, filter);
	}

	private FtCompositionReportView(FtComposicao composicao, FormulaCorFilterStrategy filter) {
		recipeItemViews = new ArrayList<>();
		this.sequence = composicao.getFtOperacionalItem().getSqFtOperacionalItem();
		this.operation = composicao.getFtOperacionalItem().getOperacao().toFormattedString();
		this.composition = composicao.getComposicao().getCdComposicao() + " - " + composicao.getComposicao().getNmComposicao();
		this.type = composicao.getComposicao().getDmTipoComposicao();
		ComposicaoVersao versaoAtual = composicao.getComposicao().getComposicaoVersaoAtual();
		// Without a current version the block keeps an empty row list.
		if (versaoAtual != null) {
			addRecipes(versaoAtual.getComposicoesItens(), filter);
		}
	}

	private void addRecipes(List<ComposicaoItem> items, FormulaCorFilterStrategy filter) {
		for (ComposicaoItem composicaoItem : items) {
			FormulaCor formulaCor = selecionaFormulaCor(composicaoItem, filter);
			FormulaVersao formulaVersaoAtual = composicaoItem.getFormula().getFormulaVersaoAtual();
			// The addition counter restarts at 1 for each composition item and advances only on
			// color-flagged recipe items that have a matching color recipe. For recipe items
			// flagged N, X, Y, the second takes addition 1 and the third takes addition 2.
			int adicaoAtual = 1;
			// A composition item whose recipe has no current version adds no rows.
			if (formulaVersaoAtual != null) {
				for (FormulaItem formulaItem : formulaVersaoAtual.getFormulasItens()) {
					if ("N".equals(formulaItem.getDmFormulaCor())) {
						recipeItemViews.add(createRecipeViewSemFormulaCor(composicaoItem, formulaItem));
					} else {
						if (formulaCor != null) {
							formulaCor.refreshUltimaFormulaVersao();
							FormulaCorAdicao formulaCorAdicao = formulaCor.getUltimaFormulaVersao().getAdicao(adicaoAtual++);
							recipeItemViews.addAll(createRecipeViewsComFormulaCor(composicaoItem, formulaItem, formulaCorAdicao));
						} else {
							// With no matching color recipe, each color-flagged item yields one
							// placeholder row and the addition counter does not move.
							recipeItemViews.add(createViewFormulaCorNaoEncontrada(composicaoItem, formulaItem));
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first color recipe of the item, in list order, that the filter accepts, or null
	 * when none does.
	 */
	private FormulaCor selecionaFormulaCor(ComposicaoItem composicaoItem, FormulaCorFilterStrategy filter) {
		for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
			if (filter.isSameColor(formulaCor)) {
				return formulaCor;
			}
		}
		return null;
	}

	private CompositionRecipeItemReportView createRecipeViewSemFormulaCor(ComposicaoItem composicaoItem, FormulaItem formulaItem) {
		if ("F".equals(this.type)) {
			return FtCompositionDrumRecipeReportView.fromFormulaItemSemFormulaCor(composicaoItem, formulaItem);
		} else {
			return FtCompositionFinishingRecipeReportView.fromFormulaItemSemFormulaCor(composicaoItem, formulaItem);
		}
	}

	/**
	 * The drum factory receives only the composition item and the addition, while the finishing
	 * factory also receives the recipe item so it can keep that item's sequence.
	 */
	private List<CompositionRecipeItemReportView> createRecipeViewsComFormulaCor(ComposicaoItem composicaoItem, FormulaItem formulaItem, FormulaCorAdicao formulaCorAdicao) {
		List<CompositionRecipeItemReportView> views = new ArrayList<>();
		if ("F".equals(this.type)) {
			views.addAll(FtCompositionDrumRecipeReportView.fromFormulaCor(composicaoItem, formulaCorAdicao));
		} else {
			views.addAll(FtCompositionFinishingRecipeReportView.fromFormulaCor(composicaoItem, formulaItem, formulaCorAdicao));
		}
		return views;
	}

	private CompositionRecipeItemReportView createViewFormulaCorNaoEncontrada(ComposicaoItem composicaoItem, FormulaItem formulaItem) {
		if ("F".equals(this.type)) {
			return FtCompositionDrumRecipeReportView.formulaCorNaoEncontradaView(composicaoItem);
		} else {
			return FtCompositionFinishingRecipeReportView.formulaCorNaoEncontradaView(composicaoItem, formulaItem);
		}
	}

	public Integer getSequence() {
		return sequence;
	}

	public String getOperation() {
		return operation;
	}

	public String getComposition() {
		return composition;
	}

	public String getType() {
		return type;
	}

	public List<CompositionRecipeItemReportView> getRecipeItemViews() {
		return recipeItemViews;
	}

}
