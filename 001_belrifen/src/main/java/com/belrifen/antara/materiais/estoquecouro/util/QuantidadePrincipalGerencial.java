/*
 * Pairs two quantities, each typed as Number so query sums of any numeric type fit, with their
 * units held either as UnidadeMedida objects or as plain ids. somar and subtrair fold another pair
 * into this one field by field at a given scale, and the AsDouble getters give callers a non-null
 * double. Unit objects and unit ids are separate fields that nothing here keeps in step.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.classificacao.ordemproducao.dto.UnidadesMedidasDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * A principal and a gerencial quantity with their units, as objects or as ids. Filled by HQL
 * result transformation through the aliases quantidadePrincipal, quantidadeGerencial,
 * idUnidadeMedida, idUnidadeMedidaGerencial, idUnidadeMedidaFinal and idUnidadeMedidaGerencialFinal.
 */
public class QuantidadePrincipalGerencial implements Serializable {

	private Number quantidadePrincipal;
	private Number quantidadeGerencial;

	private UnidadeMedida unidadeMedidaPrincipal;
	private UnidadeMedida unidadeMedidaGerencial;

	/**
	 * Ids are set apart from the unit objects above; setting one never updates the other.
	 */
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGerencial;
	/**
	 * The Final ids sit beside the plain ones with no logic tying them together in this class.
	 */
	private Integer idUnidadeMedidaFinal;
	private Integer idUnidadeMedidaGerencialFinal;

	/**
	 * Public no-argument constructor, so a result transformer can create the object and then call
	 * the setters.
	 */
	public QuantidadePrincipalGerencial() {
	}

	/**
	 * Sets only the quantities; every unit and id field stays null.
	 */
	public QuantidadePrincipalGerencial(Number quantidadePrincipal, Number quantidadeGerencial) {
		this.quantidadePrincipal = quantidadePrincipal;
		this.quantidadeGerencial = quantidadeGerencial;
	}

	public Number getQuantidadePrincipal() {
		return quantidadePrincipal;
	}

	public void setQuantidadePrincipal(Number quantidadePrincipal) {
		this.quantidadePrincipal = quantidadePrincipal;
	}

	public Number getQuantidadeGerencial() {
		return quantidadeGerencial;
	}

	public void setQuantidadeGerencial(Number quantidadeGerencial) {
		this.quantidadeGerencial = quantidadeGerencial;
	}

	/**
	 * An unset quantity (a sum over no rows) reads as 0.
	 */
	public Double getQuantidadePrincipalAsDouble() {
		// A Long 5 reads as 5.0 and a null as 0.0; the field itself is left unchanged.
		return quantidadePrincipal == null ? 0d : quantidadePrincipal.doubleValue();
	}

	public Double getQuantidadeGerencialAsDouble() {
		return quantidadeGerencial == null ? 0d : quantidadeGerencial.doubleValue();
	}

	public void somar(QuantidadePrincipalGerencial outra, int scale) {
		// DecimalUtil.somar takes the scale last here; this object is changed in place, outra is
		// only read, and a null outra throws NullPointerException.
		quantidadePrincipal = DecimalUtil.somar(quantidadePrincipal, outra.getQuantidadePrincipal(), scale);
		quantidadeGerencial = DecimalUtil.somar(quantidadeGerencial, outra.getQuantidadeGerencial(), scale);
	}

	public void subtrair(QuantidadePrincipalGerencial outra, int scale) {
		// Takes outra away from this, principal and gerencial separately; a principal of 10 minus
		// 4 leaves 6 in this object.
		quantidadePrincipal = DecimalUtil.subtrair(quantidadePrincipal, outra.getQuantidadePrincipal(), scale);
		quantidadeGerencial = DecimalUtil.subtrair(quantidadeGerencial, outra.getQuantidadeGerencial(), scale);
	}

	public void setUnidadesMedida(UnidadesMedidasDTO unidadesMedida) {
		// Replaces both unit objects from the DTO while the id fields stay as they were; a null
		// DTO throws NullPointerException.
		this.unidadeMedidaPrincipal = unidadesMedida.getUnidadeMedida();
		this.unidadeMedidaGerencial = unidadesMedida.getUnidadeMedidaGer();
	}

	public UnidadeMedida getUnidadeMedidaPrincipal() {
		return unidadeMedidaPrincipal;
	}

	public void setUnidadeMedidaPrincipal(UnidadeMedida unidadeMedidaPrincipal) {
		this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
	}

	public UnidadeMedida getUnidadeMedidaGerencial() {
		return unidadeMedidaGerencial;
	}

	public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
		this.unidadeMedidaGerencial = unidadeMedidaGerencial;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
	}

	public Integer getIdUnidadeMedidaFinal() {
		return idUnidadeMedidaFinal;
	}

	public void setIdUnidadeMedidaFinal(Integer idUnidadeMedidaFinal) {
		this.idUnidadeMedidaFinal = idUnidadeMedidaFinal;
	}

	public Integer getIdUnidadeMedidaGerencialFinal() {
		return idUnidadeMedidaGerencialFinal;
	}

	public void setIdUnidadeMedidaGerencialFinal(Integer idUnidadeMedidaGerencialFinal) {
		this.idUnidadeMedidaGerencialFinal = idUnidadeMedidaGerencialFinal;
	}
}
