/*
 * Holds, for one LoteCusto and one TipoCusto, a TipoValorCustoOperacionalEnum and a
 * TipoValorCustoPesagemEnum value together with three BigDecimal amounts: valorCustoMedio,
 * valorPrecoReposicao and valorUltimaCompra. It calculates and validates nothing. Every field
 * starts null, and the getters return exactly what the setters stored.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;

import java.math.BigDecimal;

/**
 * Unlike the Serializable view classes in this package, this class implements no interface and
 * fires no property-change events.
 */
public class CustoEncerramentoPorTipo {
	
	private LoteCusto loteCusto;
	private TipoCusto tipoCusto;
	private TipoValorCustoOperacionalEnum tipoValorCustoOperacional;
	private TipoValorCustoPesagemEnum tipoValorCustoPesagem;
	/**
	 * BigDecimal keeps exact decimal amounts, unlike the Double fields of the other classes here.
	 */
	private BigDecimal valorCustoMedio;
	private BigDecimal valorPrecoReposicao;
	private BigDecimal valorUltimaCompra;
	
	public LoteCusto getLoteCusto() {
		return loteCusto;
	}
	public void setLoteCusto(LoteCusto loteCusto) {
		this.loteCusto = loteCusto;
	}
	public TipoCusto getTipoCusto() {
		return tipoCusto;
	}
	public void setTipoCusto(TipoCusto tipoCusto) {
		this.tipoCusto = tipoCusto;
	}	
	
	public TipoValorCustoOperacionalEnum getTipoValorCustoOperacional() {
		return tipoValorCustoOperacional;
	}
	public void setTipoValorCustoOperacional(TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
		this.tipoValorCustoOperacional = tipoValorCustoOperacional;
	}
	public TipoValorCustoPesagemEnum getTipoValorCustoPesagem() {
		return tipoValorCustoPesagem;
	}
	public void setTipoValorCustoPesagem(TipoValorCustoPesagemEnum tipoValorCustoPesagem) {
		this.tipoValorCustoPesagem = tipoValorCustoPesagem;
	}
	public BigDecimal getValorCustoMedio() {
		return valorCustoMedio;
	}
	public void setValorCustoMedio(BigDecimal valorCustoMedio) {
		this.valorCustoMedio = valorCustoMedio;
	}
	public BigDecimal getValorPrecoReposicao() {
		return valorPrecoReposicao;
	}
	public void setValorPrecoReposicao(BigDecimal valorPrecoReposicao) {
		this.valorPrecoReposicao = valorPrecoReposicao;
	}
	public BigDecimal getValorUltimaCompra() {
		return valorUltimaCompra;
	}
	public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
		this.valorUltimaCompra = valorUltimaCompra;
	}		

}
