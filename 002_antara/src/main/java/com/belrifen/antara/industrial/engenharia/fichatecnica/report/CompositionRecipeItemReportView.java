/*
 * Read-only row contract for composition recipe lines in report output.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

public interface CompositionRecipeItemReportView {
	public Integer getSqCompositionItem();
	public String getRecipe();
	public boolean isFormulaCor();
}
