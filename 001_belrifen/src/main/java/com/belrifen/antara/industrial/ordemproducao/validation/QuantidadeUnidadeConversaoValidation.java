/*
 * Accumulates, for one managerial unit of raw material, the items' managerial quantity and that
 * quantity converted to the production order's unit. Instances are built from an ItemAberturaOP,
 * and equals and hashCode look only at the raw material unit, so a map keyed by them groups items
 * by that unit. addQuantidades folds a later instance's two quantities into the first one stored
 * for that unit.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

public class QuantidadeUnidadeConversaoValidation {

	private Double quantidadeMateriaPrima;
	private UnidadeMedida unidadeMedidaMateriaPrima;
	
	private Double quantidadeConversao;
	private UnidadeMedida unidadeMedidaOP;
	
	
	/**
	 * Quantity and raw material unit come from the item and its product, so the product must be
	 * non-null; the order unit and the converted quantity are supplied already converted by the
	 * caller.
	 */
	public QuantidadeUnidadeConversaoValidation(ItemAberturaOP itemAberturaOP,UnidadeMedida unidadeMedidaOP, Double quantidadeConversao) {
		this.quantidadeMateriaPrima = itemAberturaOP.getQuantidadeGer();
		this.unidadeMedidaMateriaPrima = itemAberturaOP.getProduto().getUnidadeMedidaGerencial();
		this.unidadeMedidaOP = unidadeMedidaOP;
		this.quantidadeConversao = quantidadeConversao;
	}

	/**
	 * Adds both of the other instance's quantities to this one and keeps this instance's order
	 * unit, e.g. 2.0 + 3.5 gives 5.5 for each total.
	 */
	public void addQuantidades(QuantidadeUnidadeConversaoValidation quantidadeUnidadeConversaoValidation) {
		this.quantidadeMateriaPrima = DecimalUtil.somar(8, quantidadeMateriaPrima,quantidadeUnidadeConversaoValidation.getQuantidadeMateriaPrima());
		this.quantidadeConversao = DecimalUtil.somar(8, quantidadeConversao,quantidadeUnidadeConversaoValidation.getQuantidadeConversao());
	}

	/**
	 * A igualdade e definida pela unidade de medida gerencial da materia prima,
	 * ou seja, itens com a mesma unidade gerencial sao agrupados na mesma entrada do java map
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		
		if(!(obj instanceof QuantidadeUnidadeConversaoValidation)) {
			return false;
		}
		
		QuantidadeUnidadeConversaoValidation casted = (QuantidadeUnidadeConversaoValidation) obj;
		
		// Only the argument's unit is checked for null here; a null unit on the argument never
		// compares equal.
		if(casted.getUnidadeMedidaMateriaPrima() ==null) {
			return false;
		}
		return casted.getUnidadeMedidaMateriaPrima().equals(getUnidadeMedidaMateriaPrima());
	}
	
	@Override
	public int hashCode() {
		// Hash is built from the class name and the raw material unit's id, so the unit must be
		// non-null whenever the object is used as a map key.
		return BeanUtils.calculateHashcode(UnidadeMedida.class.getName(), getUnidadeMedidaMateriaPrima().getIdUnidadeMedida());
	}
	
	public Double getQuantidadeConversao() {
		return quantidadeConversao;
	}

	public Double getQuantidadeMateriaPrima() {
		return quantidadeMateriaPrima;
	}
	
	public UnidadeMedida getUnidadeMedidaMateriaPrima() {
		return unidadeMedidaMateriaPrima;
	}

	public UnidadeMedida getUnidadeMedidaOP() {
		return unidadeMedidaOP;
	}
	
}
