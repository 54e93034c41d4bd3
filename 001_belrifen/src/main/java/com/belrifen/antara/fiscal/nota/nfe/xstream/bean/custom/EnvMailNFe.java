/*
 * Bean serialized as an envMailNFe element holding one cNF child taken from nrChaveNF; toXML hands
 * itself and its class to beanToString so the aliases apply.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.custom;

import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("envMailNFe")
public class EnvMailNFe extends AbstractBeanToStringTransformer{
	
	@XStreamAlias("cNF")
	private String nrChaveNF;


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
