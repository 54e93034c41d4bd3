/*
 * Contract for handlers of one kind of authorization return. Each call receives the chosen
 * NFProcessor, the reader holding the file, the note and the parsed return, and the two
 * implementations here dispose of the file themselves.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;

public interface RetConsReciNFeProcessorInterface{

	public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe retConsReciNFe) throws Exception;
	
}
