/*
 * Extends the weight-check view for mixtures: it adds mistura, misturaFormula and misturaItem as
 * bound properties, and it recomputes saldo from misturaItem each time the weight is set.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaItem;

public class ConferenciaPesoProdutoMisturaView extends
		ConferenciaPesoProdutoView {

	private Mistura mistura;
	private MisturaFormula misturaFormula;
	private MisturaItem misturaItem;
	
	@Override
	public void setPeso(Double peso) {
		super.setPeso(peso);
		// This runs after super.setPeso, which has already set saldo from pesagemItem, so this
		// value replaces it and listeners see two saldo events. Null quantities count as zero. For
		// example, qtExplosao 12 and qtItem 9.5 give 2.5.
		this.setSaldo(
				getMisturaItem()!=null ? (nonNullValue(getMisturaItem().getQtExplosao())-nonNullValue(getMisturaItem().getQtItem())) : 0d
				);
	}
	
	private Double nonNullValue(Double val){
		return val == null ? 0d : val;
	}
	
	
	public Mistura getMistura() {
		return mistura;
	}
	public void setMistura(Mistura mistura) {
		Object oldValue = this.mistura;
		this.mistura = mistura;
		changeSupport.firePropertyChange("mistura", oldValue, mistura);
	}
	
	public MisturaFormula getMisturaFormula() {
		return misturaFormula;
	}
	public void setMisturaFormula(MisturaFormula misturaFormula) {
		Object oldValue = this.misturaFormula;
		this.misturaFormula = misturaFormula;
		changeSupport.firePropertyChange("misturaFormula", oldValue, misturaFormula);
	}
	public MisturaItem getMisturaItem() {
		return misturaItem;
	}

	public void setMisturaItem(MisturaItem misturaItem) {
		Object oldValue = this.misturaItem;
		this.misturaItem = misturaItem;
		changeSupport.firePropertyChange("misturaItem", oldValue, misturaItem);
	}
}
