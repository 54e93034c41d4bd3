package com.belrifen.antara.integration.inbound.venda.pedido;

import com.belrifen.antara.integration.inbound.util.Action;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type ModulacaoItemPedidoVenda of the partner's PedidoVendaService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ModulacaoItemPedidoVendaDTO {

	/**
	 * Only action has a getter here, unlike a JAXB-generated type.
	 */
	private Integer idClasse;
	private Double peModulacao;
	private Double vlModulacao;
	private Action action;

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public void setPeModulacao(Double peModulacao) {
		this.peModulacao = peModulacao;
	}

	public void setVlModulacao(Double vlModulacao) {
		this.vlModulacao = vlModulacao;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
