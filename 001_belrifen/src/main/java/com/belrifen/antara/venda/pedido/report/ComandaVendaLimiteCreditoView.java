/*
 * Holds a summed credit-limit value for one person code on the sales order report, and builds a
 * fixed-width text key from that code.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class ComandaVendaLimiteCreditoView implements Serializable {

	private Double sumVlLimiteCredito;
	private Integer cdPessoa;

	public Double getSumVlLimiteCredito() {
		return sumVlLimiteCredito;
	}

	public void setSumVlLimiteCredito(Double sumVlLimiteCredito) {
		this.sumVlLimiteCredito = sumVlLimiteCredito;
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	/**
	 * A null cdPessoa becomes a single space before padding, so lpad always receives a string,
	 * with width 15 and a space as the fill.
	 */
	public String criaIndiceRazao(){
    	return StrUtil.lpad((getCdPessoa()==null?" ": getCdPessoa().toString()), 15, " ");    	
    }
	
}
