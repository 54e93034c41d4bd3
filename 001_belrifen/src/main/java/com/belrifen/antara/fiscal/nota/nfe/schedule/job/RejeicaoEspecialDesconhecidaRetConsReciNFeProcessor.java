/*
 * Handles an unrecognized special rejection by copying the first protocol's reason into the note's
 * rejection justification, saving the note and marking the file ok.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfProt;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;

public class RejeicaoEspecialDesconhecidaRetConsReciNFeProcessor extends AbstractRetConsReciNFeProcessor {

	@Override
	public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe  retConsReciNFe ) throws Exception {
		try {

			InfProt		infProt		= retConsReciNFe.getProtNFe().get(0).getInfProt();
			notaFiscal.setTxJustificativaRejeicao( infProt.getxMotivo() );
			this.dao.save( notaFiscal );
			nFeReader.okFile();

		} catch (Exception e) {
			// Any failure, such as a missing protocol, moves the file to error or retry. The
			// exception is not passed on, so the caller continues as if processing succeeded.
			nFeReader.errorOrRetryFile();
		}

	}

}
