/*
 * Binds an infRec XML element and its nRec and tMed children to two fields through XStream
 * aliases.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("infRec")
public class XInfRec 
{
	/**
	 * Wrapper types rather than primitives let a missing child element stay null instead of
	 * becoming zero.
	 */
	@XStreamAlias("nRec")
	private Long nRec;
	
	@XStreamAlias("tMed")
	private Integer tMed;

	public Long getnRec() 
	{
		return nRec;
	}

	public void setnRec(Long nRec) 
	{
		this.nRec = nRec;
	}

	public Integer gettMed() 
	{
		return tMed;
	}

	public void settMed(Integer tMed) 
	{
		this.tMed = tMed;
	}
}
