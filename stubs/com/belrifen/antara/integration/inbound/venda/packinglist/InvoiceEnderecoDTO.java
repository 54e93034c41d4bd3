package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.inbound.util.Action;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type InvoiceEndereco of the partner's PackingListService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class InvoiceEnderecoDTO {

	private Integer idInvoiceEndereco;
	private Integer cdPessoa;
	private String dmTipoEndereco;
	private String nmInvoiceEndereco;
	private String nmAddress1;
	private String nmAddress2;
	private String nmAddress3;
	private String nmAddress4;
	private String nmContato;
	private String txTelefone;
	private String txFax;
	private Action action;

	public void setIdInvoiceEndereco(Integer idInvoiceEndereco) {
		this.idInvoiceEndereco = idInvoiceEndereco;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getDmTipoEndereco() {
		return dmTipoEndereco;
	}

	public void setDmTipoEndereco(String dmTipoEndereco) {
		this.dmTipoEndereco = dmTipoEndereco;
	}

	public void setNmInvoiceEndereco(String nmInvoiceEndereco) {
		this.nmInvoiceEndereco = nmInvoiceEndereco;
	}

	public void setNmAddress1(String nmAddress1) {
		this.nmAddress1 = nmAddress1;
	}

	public void setNmAddress2(String nmAddress2) {
		this.nmAddress2 = nmAddress2;
	}

	public void setNmAddress3(String nmAddress3) {
		this.nmAddress3 = nmAddress3;
	}

	public void setNmAddress4(String nmAddress4) {
		this.nmAddress4 = nmAddress4;
	}

	public void setNmContato(String nmContato) {
		this.nmContato = nmContato;
	}

	public void setTxTelefone(String txTelefone) {
		this.txTelefone = txTelefone;
	}

	public void setTxFax(String txFax) {
		this.txFax = txFax;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
