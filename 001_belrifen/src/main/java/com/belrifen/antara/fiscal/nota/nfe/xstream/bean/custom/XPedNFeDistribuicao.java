/*
 * Bean serialized as a pedNFeProc element with an xmlns attribute and tpAmb and cNF children, the
 * last taken from nrChaveNF. toXML registers this class's aliases through beanToString, and the
 * inherited toXMLTranslated strips accents from that output.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.custom;

import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("pedNFeProc")
public class XPedNFeDistribuicao extends AbstractBeanToStringTransformer{
	
	@XStreamAlias("xmlns")
	@XStreamAsAttribute
	private String xmlns;

	/**
	 * If left null, tpAmb is omitted from the XML.
	 */
	@XStreamAlias("tpAmb")
	private Integer tpAmb;
	
	@XStreamAlias("cNF")
	private String nrChaveNF;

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

	public String getNrChaveNF() {
		return nrChaveNF;
	}

	public void setNrChaveNF(String nrChaveNF) {
		this.nrChaveNF = nrChaveNF;
	}

	@Override
	public String toXML() {
		return super.beanToString(this, getClass());
	}
}
