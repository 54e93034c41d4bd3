package com.belrifen.comunicadorSefaz.integration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the result of the NF-e listing of the SEFAZ communicator's ManifestoDestinatario web service: SEFAZ status (137 none, 138 found), reason, the last NSU reached and a summary of each NF-e. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsultaNotaFiscalResult {

	private String cStat;
	private String motivo;
	private Long ultimoNsu;
	private List<ConsultaNotaFiscalResultItem> notas;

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

	public List<ConsultaNotaFiscalResultItem> getNotas() {
		if (notas == null) {
			notas = new ArrayList<>();
		}
		return notas;
	}
}
