package com.belrifen.comunicadorSefaz.integration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the result of the CT-e listing of the SEFAZ communicator's ConhecimentoTransporteDistribuicaoDFe web service: SEFAZ status (137 none, 138 found), reason, the last NSU reached and a summary of each CT-e. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsultaConhecimentoTransporteDistribuicaoDFeResult {

	private String cStat;
	private String motivo;
	private Long ultimoNsu;
	private List<ConsultaConhecimentoTransporteDistribuicaoDFeResultItem> conhecimentos;

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public Long getUltimoNsu() {
		return ultimoNsu;
	}

	public void setUltimoNsu(Long ultimoNsu) {
		this.ultimoNsu = ultimoNsu;
	}

	public List<ConsultaConhecimentoTransporteDistribuicaoDFeResultItem> getConhecimentos() {
		if (conhecimentos == null) {
			conhecimentos = new ArrayList<>();
		}
		return conhecimentos;
	}
}
