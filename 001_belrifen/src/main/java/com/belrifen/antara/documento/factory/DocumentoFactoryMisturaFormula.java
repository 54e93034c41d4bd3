/*
 * Maps a MisturaFormula to a MISTURA_FORMULA document, keyed by the formula mixture's id.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryMisturaFormula extends DocumentoFactory<MisturaFormula> {

    @Override
    protected Documento createNewDocumento(MisturaFormula misturaFormula) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.MISTURA_FORMULA);
        documento.setIdSource(misturaFormula.getIdMisturaFormula().longValue());
        // The time comes from the update date rather than a creation date, combined with the data
        // stamp by Documento's helper.
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(misturaFormula.getDtAtualizacao(), misturaFormula.getDataStamp()));
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof MisturaFormula;
    }
}
