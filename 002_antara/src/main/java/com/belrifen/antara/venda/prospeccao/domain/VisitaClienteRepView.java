package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Flat report row for visits per representative and customer, with quantities and summary texts
 * for samples and orders. Plain bean with no change events and no null defaults.
 */
public class VisitaClienteRepView implements Serializable {
	/**
	 * PropertyName: nmRepresentante
	 */
	private String nmRepresentante;
	/**
	 * PropertyName: cdRepresentante
	 */
	private Integer cdRepresentante;
	/**
	 * PropertyName: nmCliente
	 */
	private String nmCliente;
	/**
	 * PropertyName: cdCliente
	 */
	private Integer cdCliente;
	/**
	 * PropertyName: dtVisita
	 */
	private LocalDate dtVisita;
	/**
	 * PropertyName: txObservacao
	 */
	private String txObservacao;
	/**
	 * PropertyName: quantidade
	 */
	private Double quantidade;
	/**
	 * PropertyName: quantidadeGer
	 */
	private Double quantidadeGer;
	/**
	 * PropertyName: nrPedido
	 */
	private Integer nrPedido;
	/**
	 * PropertyName: nrAno
	 */
	private Integer nrAno;
	/**
	 * PropertyName: dmTipoPedido
	 */
	private SimNao dmTipoPedido;
	/**
	 * PropertyName: cdUnidadeMedida
	 */
	private String cdUnidadeMedida;
	/**
	 * PropertyName: idUnidadeMedida
	 */
	private Integer idUnidadeMedida;
	/**
	 * PropertyName: idUnidadeMedidaGer
	 */
	private Integer idUnidadeMedidaGer;
	/**
	 * PropertyName: txAmostras
	 */
	private String txAmostras;
	/**
	 * PropertyName: txPedidos
	 */
	private String txPedidos;

	/**
	 * Separate totals for samples and for orders. They are not derived from quantidade or
	 * quantidadeGer in this class.
	 */
	private Double quantidadeAmostra;
	
	private Double quantidadePedido;

	
	
	/**
	 * Get propriedade: idUnidadeMedida
	 */
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	/**
	 * Set propriedade: idUnidadeMedida
	 */
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * Get propriedade: idUnidadeMedidaGer
	 */
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	/**
	 * Set propriedade: idUnidadeMedidaGer
	 */
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	/**
	 * Get propriedade: cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * Set propriedade: cdUnidadeMedida
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * Get propriedade: nmRepresentante
	 */
	public String getNmRepresentante() {
		return nmRepresentante;
	}

	/**
	 * Set propriedade: nmRepresentante
	 */
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	/**
	 * Get propriedade: cdRepresentante
	 */
	public Integer getCdRepresentante() {
		return cdRepresentante;
	}

	/**
	 * Set propriedade: cdRepresentante
	 */
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}

	/**
	 * Get propriedade: nmCliente
	 */
	public String getNmCliente() {
		return nmCliente;
	}

	/**
	 * Set propriedade: nmCliente
	 */
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	/**
	 * Get propriedade: cdCliente
	 */
	public Integer getCdCliente() {
		return cdCliente;
	}

	/**
	 * Set propriedade: cdCliente
	 */
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	/**
	 * Get propriedade: dtVisita
	 */
	public LocalDate getDtVisita() {
		return dtVisita;
	}

	/**
	 * Set propriedade: dtVisita
	 */
	public void setDtVisita(LocalDate dtVisita) {
		this.dtVisita = dtVisita;
	}

	/**
	 * Get propriedade: txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Set propriedade: txObservacao
	 */
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	/**
	 * Get propriedade: quantidade
	 */
	public Double getQuantidade() {
		return quantidade;
	}

	/**
	 * Set propriedade: quantidade
	 */
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * Get propriedade: quantidadeGer
	 */
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	/**
	 * Set propriedade: quantidadeGer
	 */
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	/**
	 * Get propriedade: nrPedido
	 */
	public Integer getNrPedido() {
		return nrPedido;
	}

	/**
	 * Set propriedade: nrPedido
	 */
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	/**
	 * Get propriedade: nrAno
	 */
	public Integer getNrAno() {
		return nrAno;
	}

	/**
	 * Set propriedade: nrAno
	 */
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	/**
	 * Get propriedade: dmTipoPedido
	 */
	public SimNao getDmTipoPedido() {
		return dmTipoPedido;
	}

	/**
	 * Set propriedade: dmTipoPedido
	 */
	public void setDmTipoPedido(SimNao dmTipoPedido) {
		this.dmTipoPedido = dmTipoPedido;
	}

	/**
	 * Get propriedade: txAmostras
	 */
	public String getTxAmostras() {
		// Preformatted text listing samples, stored as given with no parsing here.
		return txAmostras;
	}

	/**
	 * Set propriedade: txAmostras
	 */
	public void setTxAmostras(String txAmostras) {
		this.txAmostras = txAmostras;
	}

	/**
	 * Get propriedade: txPedidos
	 */
	public String getTxPedidos() {
		// Preformatted text listing orders, stored as given.
		return txPedidos;
	}

	/**
	 * Set propriedade: txPedidos
	 */
	public void setTxPedidos(String txPedidos) {
		this.txPedidos = txPedidos;
	}

    public void setQuantidadeAmostra(Double quantidadeAmostra) {
        this.quantidadeAmostra = quantidadeAmostra;
    }

    public Double getQuantidadeAmostra() {
        return quantidadeAmostra;
    }

    public void setQuantidadePedido(Double quantidadePedido) {
        this.quantidadePedido = quantidadePedido;
    }

    public Double getQuantidadePedido() {
        return quantidadePedido;
    }
}
