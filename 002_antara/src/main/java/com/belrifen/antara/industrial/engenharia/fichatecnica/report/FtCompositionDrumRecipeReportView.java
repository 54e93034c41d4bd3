/*
 * Represents one drum-recipe line of a composition in the report. Three factories give three kinds
 * of line: a plain formula item, one line per product of a color-formula addition, and a
 * placeholder when no color formula was found. Every kind first copies the composition item's
 * sequence, recipe label and factor. The factories then apply their own setter, and a later setter
 * overwrites fields an earlier one set. The formulaCor flag records whether the line came from a
 * color formula.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FtCompositionDrumRecipeReportView implements CompositionRecipeItemReportView, Serializable {
	private Integer sqCompositionItem;
	private Double factor;
	private String recipe;
	private String operation;
	private String dilution;
	private String product;
	/**
	 * The percentage that ends up shown; which source fills it depends on the factory used.
	 */
	private Double peFator;
	private Double temperature;
	private Integer minutes;
	private String remarks;
	private SimNao formulaCor;
	private Integer nrAddition;
	private String colorRecipe;
	private String txPh;	
	private Double qtPrevisto;
	
	/**
	 * peFator is first set to the composition factor, but setFormulaItem then overwrites it with
	 * the item's material percentage. The composition factor survives only in factor.
	 */
	public static FtCompositionDrumRecipeReportView fromFormulaItemSemFormulaCor(ComposicaoItem composicaoItem, FormulaItem formulaItem) {
		FtCompositionDrumRecipeReportView view = new FtCompositionDrumRecipeReportView(SimNao.NAO);
		view.setComposicaoItem(composicaoItem);
		view.setPeFator(composicaoItem.getPeFatorFormula());
		view.setFormulaItem(formulaItem);
		return view;
	}
	
	/**
	 * Returns an empty list when the addition has no products.
	 */
	public static List<FtCompositionDrumRecipeReportView> fromFormulaCor(ComposicaoItem composicaoItem, FormulaCorAdicao formulaCorAdicao){
		List<FtCompositionDrumRecipeReportView> views = new ArrayList<FtCompositionDrumRecipeReportView>();
		for(FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
			views.add(createItemFormulaCorView(composicaoItem, formulaCorProduto));
		}
		return views;
	}
	
	/**
	 * Flagged as a color-formula line, with the fixed remark as its only detail beyond the
	 * composition fields.
	 */
	public static FtCompositionDrumRecipeReportView formulaCorNaoEncontradaView(ComposicaoItem composicaoItem) {
		FtCompositionDrumRecipeReportView view = new FtCompositionDrumRecipeReportView(SimNao.SIM);
		view.setComposicaoItem(composicaoItem);
		view.setFormulaCorNaoEncontrada();
		return view;
	}
	
	/**
	 * The product's material percentage is set before setFormulaCorProduto, which sets the same
	 * value again.
	 */
	private static FtCompositionDrumRecipeReportView createItemFormulaCorView(ComposicaoItem composicaoItem, FormulaCorProduto formulaCorProduto) {
		FtCompositionDrumRecipeReportView view = new FtCompositionDrumRecipeReportView(SimNao.SIM);
		view.setComposicaoItem(composicaoItem);
		view.setPeFator(formulaCorProduto.getPeMaterial());
		view.setFormulaCorProduto(formulaCorProduto);
		return view;
	}
	
	public FtCompositionDrumRecipeReportView(SimNao formulaCor) {
		this.formulaCor = formulaCor;
	}
	
	private void setComposicaoItem(ComposicaoItem composicaoItem) {
		this.sqCompositionItem = composicaoItem.getSqComposicaoItem();
		// Label is the formula code and name joined by one space; the formula must be non-null.
		this.recipe = composicaoItem.getFormula().getCdFormula() + " " + composicaoItem.getFormula().getNmFormula();
		this.factor = composicaoItem.getPeFatorFormula();
	}

	private void setPeFator(Double peFator) {
		this.peFator = peFator;
	}
	
	private void setFormulaItem(FormulaItem formulaItem) {
		this.peFator = formulaItem.getPeMaterial();
		this.temperature = formulaItem.getNrTemperatura();
		this.minutes = formulaItem.getQtMinutos();
		this.remarks = formulaItem.getTxObservacao();
		// Forces the flag to NAO whatever the constructor received.
		this.formulaCor = SimNao.NAO;
		this.txPh = formulaItem.getTxPh();
		this.qtPrevisto = formulaItem.getQtMaterial();
		
		if (formulaItem.getOperacaoMaquina() != null)
			this.operation = (String)DomainFactory.operacaoMaquina().getDomainOption(formulaItem.getOperacaoMaquina().getDmOperacaoMaquina()).getMeaning();
		
		if (formulaItem.getProduto() != null) {
			this.product = formulaItem.getProduto().toFormattedString();
		}
		
		// Dilution text is built when any of the three values is present; missing ones print as 0
		// and intValue drops fractions. Example: dilution 1, no second dilution, temperature 40
		// gives "1:0 40" followed by the degrees message.
		if ((formulaItem.getNrDiluicao1() != null) || (formulaItem.getNrDiluicao2() != null) || (formulaItem.getNrTemperaturaDiluicao() != null)) {
			Integer dilution1 = formulaItem.getNrDiluicao1() != null ? formulaItem.getNrDiluicao1().intValue() : 0;
			Integer dilution2 = formulaItem.getNrDiluicao2() != null ? formulaItem.getNrDiluicao2().intValue() : 0;
			Integer temp = formulaItem.getNrTemperaturaDiluicao() != null ? formulaItem.getNrTemperaturaDiluicao().intValue() : 0;
			this.dilution = dilution1+":"+dilution2+" "+temp+DefaultMessages.get("GRAUS_CELCIUS");
		}
	}
	
	private void setFormulaCorProduto(FormulaCorProduto formulaCorProduto) {
		// Addition number and color-recipe label come through the product's addition and version
		// chain, so each link must be non-null.
		this.nrAddition = formulaCorProduto.getFormulaCorAdicao().getNrAdicao();
		this.colorRecipe = formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().toFormattedString();
		this.product = formulaCorProduto.getProduto().toFormattedString();
		this.peFator = formulaCorProduto.getPeMaterial();
	}

	private void setFormulaCorNaoEncontrada() {
		// Only remarks is set; product, operation and quantities stay null on this line.
		this.remarks = "COLOR RECIPE NOT FOUND FOR THIS COLOR";
	}
	
	@Override
	public Integer getSqCompositionItem() {
		return sqCompositionItem;
	}

	public Double getFactor() {
		return factor;
	}

	@Override
	public String getRecipe() {
		return recipe;
	}

	public String getOperation() {
		return operation;
	}

	public String getProduct() {
		return product;
	}

	public String getDilution() {
		return dilution;
	}

	public Double getPeFator() {
		return peFator;
	}

	public Double getTemperature() {
		return temperature;
	}

	public Integer getMinutes() {
		return minutes;
	}

	public String getRemarks() {
		return remarks;
	}

	@Override
	public boolean isFormulaCor() {
		// True only for SIM; a null flag reads as false.
		return formulaCor == SimNao.SIM;
	}

	public Integer getNrAddition() {
		return nrAddition;
	}

	public String getColorRecipe() {
		return colorRecipe;
	}

	public Double getQtPrevisto() {
		return qtPrevisto;
	}

	public String getTxPh() {
		return txPh;
	}
}
