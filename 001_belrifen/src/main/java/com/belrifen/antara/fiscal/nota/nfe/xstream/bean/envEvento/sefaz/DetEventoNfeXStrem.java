/*
 * Carries the detEvento body of a cancellation event for XStream: a versao attribute plus
 * description, protocol number and justification as text elements.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * detEvento of a cancellation event in the SEFAZ layout.
 */
@XStreamAlias("detEvento")
public class DetEventoNfeXStrem {

	/**
	 * versao is written as an attribute of detEvento, while the other three fields become child
	 * elements.
	 */
	@XStreamAlias("versao")
	@XStreamAsAttribute
	protected String versao;

	protected String descEvento;

	protected String nProt;

	protected String xJust;

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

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
