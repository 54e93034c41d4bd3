/*
 * Picks the NFProcessor subclass for a note: NFProcessorSaida when DmTipoNota is S, otherwise
 * NFProcessorEntrada, each obtained from XMLBusinessFactory by simple class name.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.system.XMLBusinessFactory;

public class NFProcessorFactory {
    public static NFProcessor createProcessor(NotaFiscal notaFiscal) {
        NFProcessor nFProcessor;
        // Any other value, including null, selects NFProcessorEntrada.
        if ("S".equals(notaFiscal.getDmTipoNota())) {
            nFProcessor = (NFProcessorSaida) XMLBusinessFactory.create(NFProcessorSaida.class.getSimpleName());
        } else {
            nFProcessor = (NFProcessorEntrada) XMLBusinessFactory.create(NFProcessorEntrada.class.getSimpleName());
        }

        return nFProcessor;
    }
}
