/*
 * Re-emits a previously imported SPED line unchanged with a CRLF appended. It reports the record
 * type stored with that line as its identifier instead of a fixed code.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.geral.integracao.sped.LinhaImportadaSped;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroLinhaImportadaSped implements Registro {

    private LinhaImportadaSped linhaImportadaSped;

    public RegistroLinhaImportadaSped(LinhaImportadaSped linhaImportadaSped) {
        this.linhaImportadaSped = linhaImportadaSped;
    }

    /**
     * @return String representation of this class.
     */
    @Override
    public String toString() {
        // Does not use the shared line writer, so the stored text is written as is.
        return this.linhaImportadaSped.getTxLinha() + "\r\n";
    }

    @Override
    public String getIdentificador() {
        return this.linhaImportadaSped.getDmTipoRegistro();
    }

}
