/*
 * Factory service for the totals group. create passes whatever parametroNFe holds at that moment
 * to a new ValoresTotaisNFe, which is null if setParametroNFe was never called. Each call builds a
 * fresh object, but all calls share the one parameter field.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ValoresTotaisNFeFactory implements NFeFactory<NotaFiscal> {

    public static final String FACTORY_NAME = "valoresTotaisNFeFactory";

    private ParametroNFe parametroNFe;

    @Override
    public NfeXML create(NotaFiscal notaFiscalSaida) {
        return new ValoresTotaisNFe(notaFiscalSaida, parametroNFe);
    }

    public void setParametroNFe(ParametroNFe parametroNFe) {
        this.parametroNFe = parametroNFe;
    }
}
