/*
 * Maps one evento element for XStream: the versao field becomes an attribute and each infEvento
 * list entry becomes a child element.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("evento")
public class EventoNfeXStrem {

	@XStreamAlias("versao")
	@XStreamAsAttribute
	public String versao;

	/**
	 * Implicit, so entries appear as bare infEvento elements with no wrapper; the list starts
	 * empty so callers can append to it directly.
	 */
	@XStreamImplicit(itemFieldName = "infEvento")
	protected List<InfEventoNfeXStrem> infEvento = new ArrayList<>();

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public void setInfEvento(List<InfEventoNfeXStrem> infEvento) {
		this.infEvento = infEvento;
	}

	public List<InfEventoNfeXStrem> getInfEvento() {
		return infEvento;
	}
}
