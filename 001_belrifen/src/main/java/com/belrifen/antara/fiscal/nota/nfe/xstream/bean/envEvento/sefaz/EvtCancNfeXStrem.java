/*
 * Builds the envEvento root for XStream: versao and xmlns attributes, the batch id, and one evento
 * child per EventoNfeXStrem in the list. It extends AbstractEvtCancNfeXStrem and implements
 * EvtCancNfeInterface.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz;

import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.AbstractEvtCancNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.EvtCancNfeInterface;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancellation event batch (envEvento) in the SEFAZ layout, written by XStream.
 */
@XStreamAlias("envEvento")
public class EvtCancNfeXStrem extends AbstractEvtCancNfeXStrem implements EvtCancNfeInterface {

	@XStreamAlias("versao")
	@XStreamAsAttribute
	protected String versao;

	/**
	 * The namespace is an ordinary attribute filled from this field. XStream omits null fields, so
	 * if a caller leaves it unset the root gets no xmlns.
	 */
	@XStreamAlias("xmlns")
	@XStreamAsAttribute
	protected String xmlns;

	protected String idLote;

	/**
	 * Implicit list that starts empty; each element becomes an evento child with no wrapping
	 * element.
	 */
	@XStreamImplicit(itemFieldName = "evento")
	protected List<EventoNfeXStrem> evento = new ArrayList<EventoNfeXStrem>();

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getIdLote() {
		return idLote;
	}

	public void setIdLote(String idLote) {
		this.idLote = idLote;
	}

	public List<EventoNfeXStrem> getEvento() {
		return evento;
	}

	public void setEvento(List<EventoNfeXStrem> evento) {
		this.evento = evento;
	}

}
