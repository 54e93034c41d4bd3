/*
 * Handles a communication-failure rejection by storing the meaning of S5003 as the note's
 * rejection justification, saving the note and marking the file ok.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.enums.TipoStatusNFeEnum;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class RejeicaoFalhaComunicaoSefazProcessor implements RetConsReciNFeProcessorInterface {

	@Resource
	protected DaoManager dao;

	@Override
	public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe retConsReciNFe ) throws Exception {
		try {
			notaFiscal.setTxJustificativaRejeicao(TipoStatusNFeEnum.S5003.getMeaning());
			dao.save( notaFiscal );
			nFeReader.okFile();

		}catch ( Exception e ) {
			notaFiscal.setTxErro( e.getMessage() );
			dao.save( notaFiscal );
			nFeReader.returnFile();
			throw e;
		}
	}

}
