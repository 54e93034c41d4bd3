package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the download request (CT-e XML by access key) of the SEFAZ communicator's ConhecimentoTransporteDistribuicaoDFe web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class DownloadConhecimentoTransporteDistribuicaoDFeRequest {

	private String chaveCTe;

	public String getChaveCTe() {
		return chaveCTe;
	}

	public void setChaveCTe(String chaveCTe) {
		this.chaveCTe = chaveCTe;
	}
}
