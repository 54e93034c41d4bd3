/*
 * Holds the reply to a batch receipt query as XStream reads it and serves it through
 * RetConsInterfaceNFe, the same contract that retConsSitNFe fills. Status fields stay text. The
 * protNFe children are gathered in a list that getProtNFe never returns as null.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import java.util.ArrayList;
import java.util.List;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * XStream maps the retConsReciNFe element (return of the batch receipt query) onto this class.
 */
@XStreamAlias("retConsReciNFe")
public class RetConsReciNFe implements RetConsInterfaceNFe {

	private String tpAmb;
	private String verAplic;
	private String nRec;
	private String cStat;
	private String xMotivo;
	private String cUF;
	private String dhRecbto;
	private String cMsg;
	private String xMsg;
	/**
	 * idLote is the only numeric field here, so XStream converts its text to a Long when reading.
	 */
	private Long idLote;
	/**
	 * Unlike RetEnvEvento, getChNFe returns this field as read, with no fallback to the protocols.
	 */
	private String chNFe;

	/**
	 * Implicit list: each protNFe child of the root becomes one item, with no wrapping element.
	 */
	@XStreamImplicit(itemFieldName = "protNFe")
	private List<ProtNFe> protNFe;

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public String getnRec() {
		return nRec;
	}

	public void setnRec(String nRec) {
		this.nRec = nRec;
	}

	@Override
	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	@Override
	public String getxMotivo() {
		return xMotivo;
	}

	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	public String getcUF() {
		return cUF;
	}

	public void setcUF(String cUF) {
		this.cUF = cUF;
	}

	public String getDhRecbto() {
		return dhRecbto;
	}

	public void setDhRecbto(String dhRecbto) {
		this.dhRecbto = dhRecbto;
	}

	public String getcMsg() {
		return cMsg;
	}

	public void setcMsg(String cMsg) {
		this.cMsg = cMsg;
	}

	public String getxMsg() {
		return xMsg;
	}

	public void setxMsg(String xMsg) {
		this.xMsg = xMsg;
	}

	@Override
	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

	@Override
	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	@Override
	public List<ProtNFe> getProtNFe() {
		// Lazily creates and keeps an empty list. A reply without protNFe therefore yields an
		// empty list, and items a caller adds stay in this object.
		if (protNFe == null) {
			protNFe = new ArrayList<ProtNFe>();
		}
		return protNFe;
	}

	public void setProtNFe(List<ProtNFe> protNFe) {
		this.protNFe = protNFe;
	}
}
