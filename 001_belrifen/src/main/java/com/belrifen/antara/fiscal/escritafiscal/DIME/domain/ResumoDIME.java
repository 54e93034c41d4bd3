package com.belrifen.antara.fiscal.escritafiscal.DIME.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Pairs a running Double total with a single item of type T. The add and subtract methods replace
 * the total with what DecimalUtil returns for the current total and the given value, passing 2 as
 * the last argument.
 */
public class ResumoDIME<T> implements Serializable {

	private Double valorTotal;
	private T item;

	/**
	 * valorTotal starts null, so the first somaValorTotal call hands null to DecimalUtil unless
	 * setValorTotal ran first.
	 */
	public ResumoDIME() {}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}

	public void somaValorTotal(Double valor) {
		this.valorTotal = DecimalUtil.somar(this.valorTotal, valor, 2);
	}

	public void subtraiValorTotal(Double valor) {
		this.valorTotal = DecimalUtil.subtrair(this.valorTotal, valor, 2);
	}

    public void setNrItem(T bean) {
        this.item = bean;
    }
    public T getNrItem() {
        return item;
    }
}
