/*
 * Both methods are interchangeable and keep no state. Each passes the note straight to
 * NFProcessorFactory.createProcessor and returns its result unchanged.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFProcessorFactory;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class NfProcessorService {

    public NFProcessor createProcessor(NotaFiscal notaFiscal) {
        NFProcessor processor = NFProcessorFactory.createProcessor(notaFiscal);

        return processor;
    }

    public NFProcessor create(NotaFiscal notaFiscal) {
        NFProcessor processor = NFProcessorFactory.createProcessor(notaFiscal);

        return processor;
    }
}
