/*
 * Chooses the ISSQN totals block for a NotaFiscal: a filled ISSQNtot when the note carries ISSQN
 * tax, otherwise a DefaultEmptyNfeXML instead of null.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoImposto;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

public class ISSQNTotNfeFactory implements NFeFactory<NotaFiscal>{
    
    @Override
    public NfeXML create(NotaFiscal notaFiscal) {
        if (notaFiscal.possuiImposto(TipoImposto.ISSQN)) {
            return new ISSQNtot(notaFiscal);
        } else {
            return new DefaultEmptyNfeXML();
        }
    }

}
