/*
 * Holds the SEFAZ reply to an event batch as XStream reads it: batch-level status fields plus one
 * RetEvento per returned event. getChNFe falls back to the first event's key, and getRetEvento
 * never returns null, so callers can read both without checking for missing elements.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Return of an event batch (retEnvEvento) in the SEFAZ layout, read by XStream; field names are the
 * XML element names.
 */
@XStreamAlias("retEnvEvento")
public class RetEnvEvento {

	/**
	 * Read from the versao attribute of the root element, not from a child element.
	 */
	@XStreamAlias("versao")
	@XStreamAsAttribute
	private String versao;

	private String idLote;
	private Long tpAmb;
	private String verAplic;
	private Integer cOrgao;
	private String cStat;
	private String xMotivo;
	private String chNFe;

	/**
	 * Implicit list: repeated retEvento children sit directly under the root with no wrapping
	 * element. The field may be null when no such child was read, which is why getRetEvento
	 * creates a list.
	 */
	@XStreamImplicit(itemFieldName = "retEvento")
	private List<RetEvento> retEvento;

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getIdLote() {
		return idLote;
	}

	public void setIdLote(String idLote) {
		this.idLote = idLote;
	}

	public Long getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(Long tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public Integer getcOrgao() {
		return cOrgao;
	}

	public void setcOrgao(Integer cOrgao) {
		this.cOrgao = cOrgao;
	}

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	public String getxMotivo() {
		return xMotivo;
	}

	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	/**
	 * Access key of the note, taken from the first event when the batch carries none of its own.
	 */
	public String getChNFe() {
		// Only a null chNFe triggers the fallback, so an empty string is returned as it is. The
		// fallback also needs the first event's infEvento; when that is missing, null is returned.
		if (chNFe == null && retEvento != null && !retEvento.isEmpty() && retEvento.get(0).getInfEvento() != null) {
			return retEvento.get(0).getInfEvento().getChNFe();
		}
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	public List<RetEvento> getRetEvento() {
		// Creates and stores an empty list on the first call, so items a caller adds to it stay in
		// this object.
		if (retEvento == null) {
			retEvento = new ArrayList<RetEvento>();
		}
		return retEvento;
	}

	public void setRetEvento(List<RetEvento> retEvento) {
		this.retEvento = retEvento;
	}
}
