package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.inbound.util.Action;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type MedicaoPele of the partner's PackingListService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class MedicaoPeleDTO {

	private Double qtPesQuadrados;
	private Double qtMedicao;
	private Action action;

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public void setQtMedicao(Double qtMedicao) {
		this.qtMedicao = qtMedicao;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
