package com.belrifen.comunicadorSefaz.integration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the event request (recipient's manifest on NF-e access keys) of the SEFAZ communicator's ManifestoDestinatario web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class EventoManifestoDestinatarioRequest {

	private String nrCnpj;
	private String dmTipoEvento;
	private String justificativa;
	private String dtHrEvento;
	private List<String> chavesNFe;

	public String getNrCnpj() {
		return nrCnpj;
	}

	public void setNrCnpj(String nrCnpj) {
		this.nrCnpj = nrCnpj;
	}

	public String getDmTipoEvento() {
		return dmTipoEvento;
	}

	public void setDmTipoEvento(String dmTipoEvento) {
		this.dmTipoEvento = dmTipoEvento;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public String getDtHrEvento() {
		return dtHrEvento;
	}

	/** The event's date and time in the SEFAZ layout, with the calendar's UTC offset, e.g. 2024-03-05T14:30:00-03:00. */
	public void setDtHrEventoAsString(Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		format.setTimeZone(calendar.getTimeZone());
		this.dtHrEvento = format.format(calendar.getTime());
	}

	public List<String> getChavesNFe() {
		if (chavesNFe == null) {
			chavesNFe = new ArrayList<>();
		}
		return chavesNFe;
	}

	public void setChavesNFe(List<String> chavesNFe) {
		this.chavesNFe = chavesNFe;
	}
}
