/*
 * Maps an AberturaOP to an ABERTURA_OP document. Its time is built from the opening date and the
 * data stamp, and its source id is the production order's id rather than the opening's own.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryAberturaOP extends DocumentoFactory<AberturaOP> {
    @Override
    protected Documento createNewDocumento(AberturaOP aberturaOP) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.ABERTURA_OP);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(aberturaOP.getDtAberturaOp(), aberturaOP.getDataStamp()));
        // Two openings of the same order share both type and source id, so for the second one
        // createDocumento returns the first one's active document.
        documento.setIdSource(aberturaOP.getOrdemProducao().getIdOrdemProducao().longValue());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof AberturaOP;
    }
}
