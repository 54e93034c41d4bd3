/*
 * Carries the detEvento body of a cancellation event for XStream: description, protocol and
 * justification as text. It has no versao attribute, unlike the SEFAZ-layout DetEventoNfeXStrem.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * detEvento of a cancellation event in the layout of the outside authenticator.
 */
@XStreamAlias("detEvento")
public class ObjDetEventoNfeXStrem {

	protected String descEvento;

	protected String nProt;

	/**
	 * Justification text; no length rule is enforced here.
	 */
	protected String xJust;

	public String getDescEvento() {
		return descEvento;
	}

	public void setDescEvento(String descEvento) {
		this.descEvento = descEvento;
	}

	public String getnProt() {
		return nProt;
	}

	public void setnProt(String nProt) {
		this.nProt = nProt;
	}

	public String getxJust() {
		return xJust;
	}

	public void setxJust(String xJust) {
		this.xJust = xJust;
	}

}
