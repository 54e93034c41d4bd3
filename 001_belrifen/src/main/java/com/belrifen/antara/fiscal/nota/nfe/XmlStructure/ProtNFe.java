/*
 * Holds the single InfProt entry of a protocol element; this class carries no XStream alias of its
 * own.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

public class ProtNFe {
	
	private InfProt infProt;

	public void setInfProt(InfProt infProt) {
        this.infProt = infProt;
    }

    public InfProt getInfProt() {
        return infProt;
    }
}
