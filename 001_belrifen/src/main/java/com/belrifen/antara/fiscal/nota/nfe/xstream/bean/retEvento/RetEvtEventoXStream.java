/*
 * Maps the retEnvEvento reply to an event lot: lot id, environment, application version, issuing
 * body, status and reason, followed by one retEvento element per processed event. XStream fills
 * the fields directly, so element names come from field names and aliases, not from the getter and
 * setter names.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

import com.belrifen.antara.fiscal.nota.nfe.xstream.converter.XStreamLongConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("retEnvEvento")
public class RetEvtEventoXStream implements NFeRetEnvEventoInterface {

	@XStreamAlias("versao")
    @XStreamAsAttribute
	protected String versao;

	/**
	 * Read through XStreamLongConverter instead of XStream's default handling for Long.
	 */
	@XStreamConverter(XStreamLongConverter.class)
	protected Long idLote;
	protected String tpAmb;
	protected String verAplic;

	@XStreamConverter(XStreamLongConverter.class)
	protected Long cOrgao;
	protected String cStat;
	protected String xMotivo;

	/**
	 * Implicit, so each retEvento element sits directly under retEnvEvento and is collected here.
	 */
	@XStreamImplicit(itemFieldName = "retEvento")
	protected List<RetEventoXStream> retEvento;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

	@Override
	public Long getIdLote() {
		return idLote;
	}
	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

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

	/**
	 * Narrows the stored Long to Integer to fit the interface, e.g. 35L becomes 35; a null cOrgao
	 * makes intValue throw NullPointerException.
	 */
	@Override
	public Integer getcOrgao() {
		return cOrgao.intValue();
	}
	public void setcOrgao(Long cOrgao) {
		this.cOrgao = cOrgao;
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

	@Override
	public List<RetEventoXStream> getRetEventoList() {
		return retEvento;
	}

	public void setRetEventoList(List<RetEventoXStream> retEvento) {
		this.retEvento = retEvento;
	}

}
