/*
 * Maps a retInutNFe XML element through XStream onto one nested InfInut object, which stays null
 * when absent.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("retInutNFe")
public class RetInutNFe 
{
	private InfInut infInut;

	public void setInfInut(InfInut infInut) 
	{
		this.infInut = infInut;
	}

	public InfInut getInfInut() 
	{
		return infInut;
	}
}
