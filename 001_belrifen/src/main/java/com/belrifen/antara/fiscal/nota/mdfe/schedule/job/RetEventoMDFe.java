/*
 * Event reply whose XStream alias maps the XML element retEventoMDFe onto this class, holding the
 * event details.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("retEventoMDFe")
public class RetEventoMDFe {
	private InfEventoMDFe infEvento;

	public InfEventoMDFe getInfEvento() {
		return infEvento;
	}

	public void setInfEvento(InfEventoMDFe infEvento) {
		this.infEvento = infEvento;
	}
}
