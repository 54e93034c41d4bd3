/*
 * Turns a composition item and one of its recipe items into flat, serializable rows for the
 * finishing-recipe part of a technical-sheet report. Each static factory creates a view through
 * the constructor, which fixes the color-recipe flag. It then fills fields through the private
 * setters: composition data first, then either the plain recipe item or one color recipe product.
 * A plain item gives one unflagged row. A color addition gives one flagged row per product. A
 * missing color recipe gives one flagged row that holds only the composition data and the recipe
 * item sequence.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FtCompositionFinishingRecipeReportView implements CompositionRecipeItemReportView, Serializable {

	private Integer sqCompositionItem;
	private Double factor;
	private String recipe;

	private Integer sqRecipeItem;
	private String product;
	private Double peMaterial;

	/**
	 * Held as the SimNao enum; isFormulaCor reduces it to a boolean by comparing with SIM, so a
	 * null flag reads as false.
	 */
	private SimNao formulaCor;
	private String colorRecipe;
	private Integer nrAddition;

	/**
	 * Single row for a recipe item not tied to a color recipe; the color recipe name and addition
	 * number stay null.
	 */
	public static FtCompositionFinishingRecipeReportView fromFormulaItemSemFormulaCor(ComposicaoItem composicaoItem, FormulaItem formulaItem) {
		FtCompositionFinishingRecipeReportView view = new FtCompositionFinishingRecipeReportView(SimNao.NAO);
		view.setComposicaoItem(composicaoItem);
		view.setFormulaItem(formulaItem);
		return view;
	}

	/**
	 * One row per product of the given addition, in the addition's own list order; an addition
	 * with no products yields an empty list.
	 */
	public static List<FtCompositionFinishingRecipeReportView> fromFormulaCor(ComposicaoItem composicaoItem, FormulaItem formulaItem, FormulaCorAdicao formulaCorAdicao) {
		List<FtCompositionFinishingRecipeReportView> views = new ArrayList<>();
		for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
			views.add(createItemFormulaCorView(composicaoItem, formulaItem, formulaCorProduto));
		}
		return views;
	}

	/**
	 * Flagged row with product, percentage, color recipe and addition number all left null, so the
	 * report can show the recipe item sequence with no product under it.
	 */
	public static FtCompositionFinishingRecipeReportView formulaCorNaoEncontradaView(ComposicaoItem composicaoItem, FormulaItem formulaItem) {
		FtCompositionFinishingRecipeReportView view = new FtCompositionFinishingRecipeReportView(SimNao.SIM);
		view.setComposicaoItem(composicaoItem);
		view.setSequenceItem(formulaItem.getSqFormulaItem());
		return view;
	}

	private static FtCompositionFinishingRecipeReportView createItemFormulaCorView(ComposicaoItem composicaoItem, FormulaItem formulaItem, FormulaCorProduto formulaCorProduto) {
		FtCompositionFinishingRecipeReportView view = new FtCompositionFinishingRecipeReportView(SimNao.SIM);
		view.setComposicaoItem(composicaoItem);
		view.setSequenceItem(formulaItem.getSqFormulaItem());
		view.setFormulaCorProduto(formulaCorProduto);
		return view;
	}

	public FtCompositionFinishingRecipeReportView(SimNao formulaCor) {
		this.formulaCor = formulaCor;
	}

	private void setComposicaoItem(ComposicaoItem composicaoItem) {
		this.sqCompositionItem = composicaoItem.getSqComposicaoItem();
		this.factor = composicaoItem.getPeFatorFormula();
		this.recipe = composicaoItem.getFormula().toFormattedString();
	}

	private void setFormulaItem(FormulaItem formulaItem) {
		this.sqRecipeItem = formulaItem.getSqFormulaItem();
		this.product = formulaItem.getProduto().toFormattedString();
		this.peMaterial = formulaItem.getPeMaterial();
	}

	private void setSequenceItem(Integer sequence) {
		this.sqRecipeItem = sequence;
	}

	/**
	 * Product and percentage come from the color recipe product rather than from the recipe item,
	 * so each color row lists one product of the addition instead of the recipe item's own
	 * product.
	 */
	private void setFormulaCorProduto(FormulaCorProduto formulaCorProduto) {
		this.nrAddition = formulaCorProduto.getFormulaCorAdicao().getNrAdicao();
		this.colorRecipe = formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().toFormattedString();
		this.product = formulaCorProduto.getProduto().toFormattedString();
		this.peMaterial = formulaCorProduto.getPeMaterial();
	}

	@Override
	public Integer getSqCompositionItem() {
		return this.sqCompositionItem;
	}

	@Override
	public String getRecipe() {
		return this.recipe;
	}

	@Override
	public boolean isFormulaCor() {
		return formulaCor == SimNao.SIM;
	}

	public Double getFactor() {
		return this.factor;
	}

	public Integer getSqRecipeItem() {
		return this.sqRecipeItem;
	}

	public String getProduct() {
		return this.product;
	}

	public Double getPeMaterial() {
		return this.peMaterial;
	}

	public String getColorRecipe() {
		return this.colorRecipe;
	}

	public Integer getNrAddition() {
		return this.nrAddition;
	}
}
