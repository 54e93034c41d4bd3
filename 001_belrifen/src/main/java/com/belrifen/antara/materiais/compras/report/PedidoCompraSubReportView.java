/*
 * Serializable bean for one transporter row of the purchase-order subreport, holding the order id,
 * the party's code and fantasy name, a phone with its type code, a text, and a freight total. The
 * phone type code is turned into a readable label on read.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

public class PedidoCompraSubReportView implements Serializable{
	
	private Integer pecoIdPedidoCompra;
	private Integer petrCdPessoa;
	private String petrNmFantasia;
	private String tepeTxTelefone;
	private String tepeDmTipoTelefone;
	
	/**
	 * Free text kept alongside the transporter and phone fields.
	 */
	private String pcteTxTexto;
	
	/**
	 * Starts at 0.0 so the getter returns zero rather than null until a total is set; a setter
	 * call with null can still clear it.
	 */
	private Double sumVlFrete = 0.0;
		
	public Integer getPecoIdPedidoCompra() {
		return pecoIdPedidoCompra;
	}
	public void setPecoIdPedidoCompra(Integer pecoIdPedidoCompra) {
		this.pecoIdPedidoCompra = pecoIdPedidoCompra;
	}
	public Integer getPetrCdPessoa() {
		return petrCdPessoa;
	}
	public void setPetrCdPessoa(Integer petrCdPessoa) {
		this.petrCdPessoa = petrCdPessoa;
	}
	public String getPetrNmFantasia() {
		return petrNmFantasia;
	}
	public void setPetrNmFantasia(String petrNmFantasia) {
		this.petrNmFantasia = petrNmFantasia;
	}
	public String getTepeTxTelefone() {
		return tepeTxTelefone;
	}
	public void setTepeTxTelefone(String tepeTxTelefone) {
		this.tepeTxTelefone = tepeTxTelefone;
	}
	public String getTepeDmTipoTelefone() {
		return tepeDmTipoTelefone;
	}
	public void setTepeDmTipoTelefone(String tepeDmTipoTelefone) {
		this.tepeDmTipoTelefone = tepeDmTipoTelefone;
	}
	
	/**
	 * A null type code gives an empty string; otherwise the code is looked up in the tipoTelefone
	 * domain and the meaning of the matching option is returned as text.
	 */
	public String getTxTepeDmTipoTelefone() {
		return getTepeDmTipoTelefone() == null ?  "" :  DomainFactory.tipoTelefone().getDomainOption(getTepeDmTipoTelefone()).getMeaning().toString();
	}
	
	public String getPcteTxTexto() {
		return pcteTxTexto;
	}
	public void setPcteTxTexto(String pcteTxTexto) {
		this.pcteTxTexto = pcteTxTexto;
	}

	public Double getSumVlFrete() {
		return sumVlFrete;
	}
	
	public void setSumVlFrete(Double sumVlFrete) {
		this.sumVlFrete = sumVlFrete;
	}

}
