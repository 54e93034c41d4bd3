package com.belrifen.antara.integration.inbound.ordemconfirmacao;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type OrdemConfirmacaoItem of the partner's OrdemConfirmacaoService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class OrdemConfirmacaoItemDTO {

	private Integer cdEmpersa;
	private String cdProduto;
	private Integer idLocalizacaoEstoque;
	private Integer qtSubProduto;

	public void setCdEmpersa(Integer cdEmpersa) {
		this.cdEmpersa = cdEmpersa;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public Integer getQtSubProduto() {
		return qtSubProduto;
	}

	public void setQtSubProduto(Integer qtSubProduto) {
		this.qtSubProduto = qtSubProduto;
	}
}
