/*
 * Bean that XStream writes as a consNFe element: versao and xmlns become attributes, tpAmb and
 * nrNotaFiscal become the child elements tpAmb and nNF, and null fields are left out.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean;

import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("consNFe")
public class XAntaraConsReciNFe extends AbstractBeanToStringTransformer {
	
	
	@XStreamAlias("versao")
	@XStreamAsAttribute
	private Double versao;
	
	@XStreamAlias("xmlns")
	@XStreamAsAttribute
	private String xmlns;
	
	@XStreamAlias("tpAmb")
	private Integer tpAmb;
	
	@XStreamAlias("nNF")
	private Long nrNotaFiscal;
	
	public Double getVersao() {
		return versao;
	}

	public void setVersao(Double versao) {
		this.versao = versao;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public Integer getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(Integer tpAmb) {
		this.tpAmb = tpAmb;
	}

	public Long getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(Long nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	/**
	 * Passing getClass() lets beanToString register these aliases; without them XStream would
	 * write field names such as nrNotaFiscal and the full class name as the root.
	 */
	@Override
	public String toXML() {
		return beanToString(this, getClass());
	}
	
}
