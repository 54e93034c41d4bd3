/*
 * A plain row for the freight report by driver or carrier. It holds a person's code and name, the
 * freight, net weight, billed and transfer amounts, and a client invoice number and id. It has no
 * change events, so values are set and read directly.
 */
package com.belrifen.antara.transporte.domain;

import java.io.Serializable;

public class FretePorMotoristaTransportadoraRepView implements Serializable {

	private Integer cdPessoa;
	private String nmPessoa;
	private Double vlFrete;
	private Double vlPesoLiquido;
	private Double vlFaturado;
	private Double vlTransferencia;
	private Integer nrNotaCliente;
	private Integer idNotacliente;
	
	public Integer getNrNotaCliente() {
		return this.nrNotaCliente;
	}

	public void setNrNotaCliente(Integer nrNotaCliente)	{
		this.nrNotaCliente = nrNotaCliente;
	}
	
	public Integer getIdNotacliente() {
		return this.idNotacliente;
	}

	public void setIdNotacliente(Integer idNotacliente)	{
		this.idNotacliente = idNotacliente;
	}

	public FretePorMotoristaTransportadoraRepView() {
		super();
		// The four amounts start at 0.00 so a report can add to them without null checks.
		// cdPessoa, nmPessoa and both invoice fields stay null until set.
		this.setVlFrete(0.00);
		this.setVlFaturado(0.00);
		this.setVlPesoLiquido(0.00);
		this.setVlTransferencia(0.00);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		this.vlFrete = vlFrete;
	}

	public Double getVlPesoLiquido() {
		return vlPesoLiquido;
	}

	public void setVlPesoLiquido(Double vlPesoLiquido) {
		this.vlPesoLiquido = vlPesoLiquido;
	}

	public Double getVlFaturado() {
		return vlFaturado;
	}

	public void setVlFaturado(Double vlFaturado) {
		this.vlFaturado = vlFaturado;
	}

	public Double getVlTransferencia() {
		return vlTransferencia;
	}

	public void setVlTransferencia(Double vlTransferencia) {
		this.vlTransferencia = vlTransferencia;
	}
}
