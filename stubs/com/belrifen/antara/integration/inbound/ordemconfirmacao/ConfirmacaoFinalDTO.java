package com.belrifen.antara.integration.inbound.ordemconfirmacao;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type ConfirmacaoFinal of the partner's ConfirmacaoFinalService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfirmacaoFinalDTO {

	private boolean dummy;
	private Integer idOrdemProducao;
	private String cdEmpresa;

	public boolean isDummy() {
		return dummy;
	}

	public void setDummy(boolean dummy) {
		this.dummy = dummy;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public void setCdEmpresa(String cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
}
