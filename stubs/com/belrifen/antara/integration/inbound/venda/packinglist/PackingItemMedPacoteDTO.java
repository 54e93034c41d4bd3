package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.inbound.util.Action;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type PackingItemMedPacote of the partner's PackingListService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class PackingItemMedPacoteDTO {

	private MedicaoPacoteDTO medicaoPacoteDTO;
	private Action action;

	public void setMedicaoPacoteDTO(MedicaoPacoteDTO medicaoPacoteDTO) {
		this.medicaoPacoteDTO = medicaoPacoteDTO;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
