/*
 * Serializable row for one cost line, holding value, cost type, quantity, stock date and a sort
 * position, with a derived per-quantity rate.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class CrustInspectionCustoView implements Serializable {

	private BigDecimal vlCusto;
	private TipoCusto tipoCusto;
	private Double quantidade;
	private LocalDate dtEstoque;
	private Integer order;
	

	public BigDecimal getVlCusto() {
		return vlCusto;
	}

	public void setVlCusto(BigDecimal vlCusto) {
		this.vlCusto = vlCusto;
	}

	public TipoCusto getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(TipoCusto tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	public Double getQuantidade() {
		// A quantity of zero is reported as null, the same as an unset quantity, so callers cannot
		// tell the two apart.
		if (quantidade == null || quantidade == 0)
			return null;
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getRate() {
		// Returns null before any division when the quantity is null or zero, e.g. quantidade 0.0
		// gives null. Otherwise vlCusto and quantidade are passed to DecimalUtil.dividir with 2.
		if (quantidade == null || quantidade == 0)
			return null;
		return DecimalUtil.dividir(vlCusto, (quantidade == 0 ? 1 : quantidade), 2);
	}

	public LocalDate getDtEstoque() {
		return dtEstoque;
	}

	public void setDtEstoque(LocalDate dtEstoque) {
		this.dtEstoque = dtEstoque;
	}

	/**
	 * @return the order
	 */
	public Integer getOrder() {
		return order;
	}

	/**
	 * @param order the order to set
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}

}
