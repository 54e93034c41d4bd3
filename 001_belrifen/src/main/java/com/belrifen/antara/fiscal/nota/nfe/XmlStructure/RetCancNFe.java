/*
 * Maps a retCancNFe XML element through XStream onto one nested InfCanc object, which stays null
 * when absent.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The alias sets the element name that XStream expects for this class when reading and writing
 * XML.
 */
@XStreamAlias("retCancNFe")
public class RetCancNFe 
{
	private InfCanc infCanc;

	public void setInfCanc(InfCanc infCanc) 
	{
		this.infCanc = infCanc;
	}

	public InfCanc getInfCanc() 
	{
		return infCanc;
	}
}
