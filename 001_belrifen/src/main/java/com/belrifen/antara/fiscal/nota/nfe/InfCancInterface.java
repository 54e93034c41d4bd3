/*
 * Read-only contract exposing four string values, which InfEvento implements.
 */
package com.belrifen.antara.fiscal.nota.nfe;

	public interface InfCancInterface {

	    String getcStat();

	    String getnProt();

	    String getChNFe();

	    String getXMotivo();

	}
