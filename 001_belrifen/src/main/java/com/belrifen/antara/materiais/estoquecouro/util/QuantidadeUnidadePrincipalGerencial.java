/*
 * Totals quantities for one pair of units, a principal unit and a managerial unit, each kept in
 * its own QuantidadeUnidade that the accessors delegate to. Identity comes only from the two unit
 * codes: equals, hashCode and compareTo ignore the quantities, so two totals for the same pair are
 * equal whatever their amounts. The totalizers in this package create one instance per unit pair
 * and accumulate bean quantities into it, and somarQuantidades folds one total into another.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;

import java.io.Serializable;

public class QuantidadeUnidadePrincipalGerencial implements Serializable, Comparable<QuantidadeUnidadePrincipalGerencial>{

	private final QuantidadeUnidade principal;
	private final QuantidadeUnidade gerencial;
	
	/**
	 * Both unit codes are null, but the two quantities still start at zero from QuantidadeUnidade.
	 */
	public static QuantidadeUnidadePrincipalGerencial createEmpty() {
		return new QuantidadeUnidadePrincipalGerencial(null, null);
	}
	
	public QuantidadeUnidadePrincipalGerencial(String cdUnidadeMedidaPrincipal, String cdUnidadeMedidaGerencial) {
		this.principal = new QuantidadeUnidade(cdUnidadeMedidaPrincipal);
		this.gerencial = new QuantidadeUnidade(cdUnidadeMedidaGerencial);
	}

	public String getCdUnidadeMedidaGerencial() {
		return gerencial.getCdUnidadeMedida();
	}
	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedida) {
		this.gerencial.setCdUnidadeMedida(cdUnidadeMedida);
	}
	public Number getQuantidadeGerencial() {
		return gerencial.getQuantidade();
	}
	public void setQuantidadeGerencial(Number quantidade) {
		this.gerencial.setQuantidade(quantidade);
	}

	public String getCdUnidadeMedidaPrincipal() {
		return this.principal.getCdUnidadeMedida();
	}
	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedida) {
		this.principal.setCdUnidadeMedida(cdUnidadeMedida);
	}
	public Number getQuantidadePrincipal() {
		return principal.getQuantidade();
	}
	public void setQuantidadePrincipal(Number quantidade) {
		this.principal.setQuantidade(quantidade);
	}
	
	/**
	 * Adds the argument's principal quantity to this principal and its managerial quantity to this
	 * managerial, passing 2 as the first argument to DecimalUtil.somar. The argument's unit codes
	 * are not compared with this one's.
	 */
	public void somarQuantidades(QuantidadeUnidadePrincipalGerencial quantidadeToSum) {
		this.setQuantidadePrincipal(DecimalUtil.somar(2, this.getQuantidadePrincipal(), quantidadeToSum.getQuantidadePrincipal()));
		this.setQuantidadeGerencial(DecimalUtil.somar(2, this.getQuantidadeGerencial(), quantidadeToSum.getQuantidadeGerencial()));
	}
	
	/**
	 * Hashes only the two unit codes, matching equals, so an instance keeps the same hash while
	 * its quantities change.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getCdUnidadeMedidaGerencial() == null) ? 0 : getCdUnidadeMedidaGerencial().hashCode());
		result = prime * result + ((getCdUnidadeMedidaPrincipal() == null) ? 0 : getCdUnidadeMedidaPrincipal().hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;

		// Uses instanceof, so a QuantidadeUnidadePrincipalGerencialValorizado with the same codes
		// equals a plain instance. A null code matches only a null code.
		if (!(obj instanceof QuantidadeUnidadePrincipalGerencial)) return false;
		
		QuantidadeUnidadePrincipalGerencial other = (QuantidadeUnidadePrincipalGerencial) obj;
		if (getCdUnidadeMedidaGerencial() == null) {
			if (other.getCdUnidadeMedidaGerencial() != null)
				return false;
		} else if (!getCdUnidadeMedidaGerencial().equals(other.getCdUnidadeMedidaGerencial()))
			return false;
		if (getCdUnidadeMedidaPrincipal() == null) {
			if (other.getCdUnidadeMedidaPrincipal() != null)
				return false;
		} else if (!getCdUnidadeMedidaPrincipal().equals(other.getCdUnidadeMedidaPrincipal()))
			return false;
		return true;
	}
	
	@Override
	public int compareTo(QuantidadeUnidadePrincipalGerencial other) {
		// Orders by principal unit code and, on a tie, by managerial unit code.
		// NullFirstLast.NULL_LAST is passed to the builder for null codes.
		return new CompareToAntaraBuilder(NullFirstLast.NULL_LAST)
				.append(this.getCdUnidadeMedidaPrincipal(), other.getCdUnidadeMedidaPrincipal())
				.append(this.getCdUnidadeMedidaGerencial(), other.getCdUnidadeMedidaGerencial())
				.toComparison();
	}
}
