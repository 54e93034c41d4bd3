/*
 * Row type for the per-reason chart. The setters store name, quantity, total produced and
 * percentualDesclassificacao as given, while getPercentual derives quantity's share of the total
 * instead of reading a field.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class DesclassificacaoPorMotivoRelacaoTotalView implements Serializable {

	private String nmMotivo;
	private Double quantidade;
	private Double totalProduzido;
	private Double percentualDesclassificacao;

	public String getNmMotivo() {
		return nmMotivo;
	}
	public void setNmMotivo(String nmMotivo) {
		this.nmMotivo = nmMotivo;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Double getTotalProduzido() {
		return totalProduzido;
	}
	public void setTotalProduzido(Double totalProduzido) {
		this.totalProduzido = totalProduzido;
	}

	/**
	 * Computes quantidade / totalProduzido * 100 through DecimalUtil, passing 4 to both calls. For
	 * example, 25 over 200 gives 0.125 and then 12.5. A zero total is replaced by 1, so the result
	 * becomes quantidade * 100.
	 */
	public Double getPercentual() {
		return  DecimalUtil.multiplicar(4, new Number[] {
				DecimalUtil.dividir(getQuantidade(), (getTotalProduzido() == 0d) ? 1 : this.getTotalProduzido(), 4),
				100d
				});
		
	}

	public void setPercentualDesclassificacao(Double percentualDesclassificacao) {
		this.percentualDesclassificacao = percentualDesclassificacao;
	}
	public Double getPercentualDesclassificacao() {
		return percentualDesclassificacao;
	}
}
