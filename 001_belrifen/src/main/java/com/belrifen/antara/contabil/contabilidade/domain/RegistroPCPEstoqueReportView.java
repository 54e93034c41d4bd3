/*
 * Defines the common shape of a stock movement report row. Subclasses supply the product,
 * document, date, direction and movement amounts. Running balances are stored here by whatever
 * computes them after the rows are built. Direction decides whether a movement appears in the
 * entry or exit columns and which sign it takes. Rows are compared by date, document number,
 * document type and movement type, and only within the same concrete class.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public abstract class RegistroPCPEstoqueReportView implements Serializable {
	private Double vlSaldo;
	private Double qtSaldo;

	public abstract String getCdProduto();

	public abstract String getNmProduto();

	public abstract String getCdUnidadeMedidaProduto();

	public abstract boolean isCouro();

	public abstract LocalDate getDtMovimento();

	public abstract String getNrDocumento();

	public abstract String getTipoDocumento();

	public abstract String getTipoMovimento();

	public abstract String getSentidoMovimento();

	public abstract Double getQtMovimento();

	public abstract Double getVlMovimento();

	/**
	 * Atributo calculado à posteriori.
	 */
	public Double getVlSaldo() {
		return vlSaldo;
	}

	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}

	/**
	 * Atributo calculado à posteriori.
	 */
	public Double getQtSaldo() {
		return qtSaldo;
	}

	/**
	 * Atributo calculado à posteriori.
	 */
	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}

	/**
	 * Only the exact string "E" is an entry. Null or any other code counts as an exit in the
	 * getters below.
	 */
	public boolean isMovimentoEntrada() {
		return getSentidoMovimento() != null
				&& getSentidoMovimento().equals("E");
	}

	public Double getQtEntrada() {
		if (isMovimentoEntrada()) {
			return getQtMovimento();
		}
		return null;
	}

	public Double getVlEntrada() {
		if (isMovimentoEntrada()) {
			return getVlMovimento();
		}
		return null;
	}

	public Double getQtSaida() {
		if (!isMovimentoEntrada()) {
			return getQtMovimento();
		}
		return null;
	}

	public Double getVlSaida() {
		if (!isMovimentoEntrada()) {
			return getVlMovimento();
		}
		return null;
	}

	/**
	 * Returns zero when there is no quantity. Otherwise the result is positive for entries and
	 * negated for exits, so quantity 5 with direction "S" gives -5.0.
	 */
	public Double getQuantidadeComSinal() {
		Double valor = 0D;
		if (getQtMovimento() != null) {
			valor = isMovimentoEntrada() ? getQtMovimento() : -getQtMovimento();
		}
		return valor;
	}

	public Double getValorComSinal() {
		Double valor = 0D;
		if (getVlMovimento() != null) {
			valor = isMovimentoEntrada() ? getVlMovimento() : -getVlMovimento();
		}
		return valor;
	}

	/**
	 * Uses the same four fields as equals, combined with the multiplier 31. Product and amounts
	 * take no part, so rows of one document with different products share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getDtMovimento() == null) ? 0 : getDtMovimento().hashCode());
		result = prime * result
				+ ((getNrDocumento() == null) ? 0 : getNrDocumento().hashCode());
		result = prime
				* result
				+ ((getTipoDocumento() == null) ? 0 : getTipoDocumento()
						.hashCode());
		result = prime
				* result
				+ ((getTipoMovimento() == null) ? 0 : getTipoMovimento()
						.hashCode());
		return result;
	}

	/**
	 * Two rows with the same date, document number, document type and movement type are equal even
	 * if their products and amounts differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same class, so a RegistroMovimentoEstoqueCouroReportView row never
		// equals a RegistroMovimentoEstoqueReportView row, even when their fields match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		RegistroPCPEstoqueReportView other = (RegistroPCPEstoqueReportView) obj;
		if (getDtMovimento() == null) {
			if (other.getDtMovimento() != null) {
				return false;
			}
		} else if (!getDtMovimento().equals(other.getDtMovimento())) {
			return false;
		}
		if (getNrDocumento() == null) {
			if (other.getNrDocumento() != null) {
				return false;
			}
		} else if (!getNrDocumento().equals(other.getNrDocumento())) {
			return false;
		}
		if (getTipoDocumento() == null) {
			if (other.getTipoDocumento() != null) {
				return false;
			}
		} else if (!getTipoDocumento().equals(other.getTipoDocumento())) {
			return false;
		}
		if (getTipoMovimento() == null) {
			if (other.getTipoMovimento() != null) {
				return false;
			}
		} else if (!getTipoMovimento().equals(other.getTipoMovimento())) {
			return false;
		}
		return true;
	}

}
