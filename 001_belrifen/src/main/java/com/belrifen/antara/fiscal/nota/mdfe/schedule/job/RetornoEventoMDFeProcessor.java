/*
 * Routes an event return by its tpEvento code. Cancellation returns go to
 * CancelamentoMDFeProcessor, and closing returns set the manifest situation here. An event type
 * that matches neither leaves the manifest unchanged.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;
import com.belrifen.antara.fiscal.nota.mdfe.xml.TipoEventoMDFe;

/**
 * Applies an event return to the manifest, by the event type: cancellation or closing.
 */
public class RetornoEventoMDFeProcessor {

	public void execute(ManifestoDocumentoFiscal manifestoDocumentoFiscal, RetEventoMDFe retEventoMDFe) {
		InfEventoMDFe infEvento = retEventoMDFe.getInfEvento();
		TipoEventoMDFe tipoEvento = TipoEventoMDFe.getEvento(infEvento.getTpEvento());

		if (TipoEventoMDFe.CANCELAMENTO == tipoEvento) {
			new CancelamentoMDFeProcessor().execute(manifestoDocumentoFiscal, retEventoMDFe);
		} else if (TipoEventoMDFe.ENCERRAMENTO == tipoEvento) {
			// Either the S135 status of TipoNfeStatus or code 132 counts as closed. Any other code
			// keeps the manifest APROVADO and stores xMotivo; for example, reason R becomes
			// "Encerramento Rejeitado: R".
			if (TipoNfeStatus.S135_EVENTO_REGISTRADO_VINCULADO.getValue().equals(infEvento.getcStat())
					|| TipoStatusRespostaMDFe.S132.getValue().equals(infEvento.getcStat())) {
				manifestoDocumentoFiscal.setSituacaoMDFe(SituacaoMDFe.ENCERRADO);
			} else {
				manifestoDocumentoFiscal.setTxJustificativaRejeicao("Encerramento Rejeitado: " + infEvento.getxMotivo());
				manifestoDocumentoFiscal.setSituacaoMDFe(SituacaoMDFe.APROVADO);
			}
		}
	}
}
