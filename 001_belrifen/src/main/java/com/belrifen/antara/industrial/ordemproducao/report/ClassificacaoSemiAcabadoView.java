/*
 * Carries one row of the semi-finished classification report: a class, a quantity in some unit,
 * and the production order it belongs to. Equality and hashing use only class id, order id and
 * cost type. Two rows that differ only in quantity, unit or order-number parts therefore compare
 * equal and collide in hash-based sets.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.custo.TipoCustoSaida;

import java.io.Serializable;

public class ClassificacaoSemiAcabadoView implements Serializable {

	private String nmClasse;
	/**
	 * Starts in the unit given by idUnidadeMedida and is overwritten in place when the report
	 * service converts it to the P2 unit.
	 */
	private Double quantidade;
	private Number quantidadePrincipal;
	private Integer idOP;
	private Integer nrOp;
	private String cdLetra;
	private String letraAno;
	private String tipoOp;
	private Integer idUnidadeMedida;
	private Integer idClasse;
	private TipoCustoSaida tipoCusto;

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Number getQuantidadePrincipal() {
		return quantidadePrincipal;
	}

	public void setQuantidadePrincipal(Number quantidadePrincipal) {
		this.quantidadePrincipal = quantidadePrincipal;
	}

	public Integer getIdOP() {
		return idOP;
	}

	public void setIdOP(Integer idOP) {
		this.idOP = idOP;
	}

	/**
	 * Joins four fields with dashes. For example, nrOp 15, cdLetra "X", letraAno "K" and tipoOp
	 * "Y" give "15-X-K-Y". A null field appears as the text null.
	 */
	public String getOp() {
		return nrOp + "-" + cdLetra + "-" + letraAno + "-" + tipoOp;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public TipoCustoSaida getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(TipoCustoSaida tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	/**
	 * Uses the same three fields as equals, so equal rows always hash alike. A null field
	 * contributes 0, so three nulls give 31*31*31 = 29791.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idClasse == null) ? 0 : idClasse.hashCode());
		result = prime * result + ((idOP == null) ? 0 : idOP.hashCode());
		result = prime * result + ((tipoCusto == null) ? 0 : tipoCusto.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ClassificacaoSemiAcabadoView))
			return false;
		ClassificacaoSemiAcabadoView other = (ClassificacaoSemiAcabadoView) obj;
		if (idClasse == null) {
			if (other.idClasse != null)
				return false;
		} else if (!idClasse.equals(other.idClasse))
			return false;
		if (idOP == null) {
			if (other.idOP != null)
				return false;
		} else if (!idOP.equals(other.idOP))
			return false;
		// Compared by reference, so two null cost types count as a match.
		if (tipoCusto != other.tipoCusto)
			return false;
		return true;
	}

}
