/*
 * Carries data from a supplier quote (quote-supplier id, payment condition, carrier, freight type,
 * unit price, ICMS and IPI values, supplier text and contact name) as a plain serializable bean.
 * Unlike the other DTOs here it has no PropertyChangeSupport, so its setters only store values and
 * tell no listener. Each getter returns the stored reference or boxed value unchanged, and null
 * when it was never set.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;

import java.io.Serializable;

public class DadosUltimaCotacaoDTO implements Serializable{

	private Integer idCotacaoFornecedor;
	private CondicaoPagamento condicaoPagamento;
	/**
	 * Held as a Pessoa, the same type the filter DTO uses for buyer and supplier.
	 */
	private Pessoa transportadora;
	private TipoFrete tipoFrete;
	private Double vlUnitario;
	/**
	 * Boxed Double, so an unset value stays null rather than 0.0.
	 */
	private Double peIcms;
	private Double peIpi;
	/**
	 * Free text about the supplier, stored as given.
	 */
	private String txFornecedor;
	private String nmContato;
	
	public Integer getIdCotacaoFornecedor() {
		return idCotacaoFornecedor;
	}
	public void setIdCotacaoFornecedor(Integer idCotacaoFornecedor) {
		this.idCotacaoFornecedor = idCotacaoFornecedor;
	}
	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}
	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}
	public Pessoa getTransportadora() {
		return transportadora;
	}
	public void setTransportadora(Pessoa transportadora) {
		this.transportadora = transportadora;
	}
	
	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}
	public void setTipoFrete(TipoFrete tipoFrete) {
		this.tipoFrete = tipoFrete;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	public Double getPeIcms() {
		return peIcms;
	}
	public void setPeIcms(Double peIcms) {
		this.peIcms = peIcms;
	}
	public Double getPeIpi() {
		return peIpi;
	}
	public void setPeIpi(Double peIpi) {
		this.peIpi = peIpi;
	}
	public String getTxFornecedor() {
		return txFornecedor;
	}
	public void setTxFornecedor(String txFornecedor) {
		this.txFornecedor = txFornecedor;
	}
	public String getNmContato() {
		return nmContato;
	}
	public void setNmContato(String nmContato) {
		this.nmContato = nmContato;
	}
	
		
}
