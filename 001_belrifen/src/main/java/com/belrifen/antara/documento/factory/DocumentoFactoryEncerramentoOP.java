/*
 * Maps an EncerramentoOP to an ENCERRAMENTO_OP document keyed by the closing's own id. The time
 * source depends on whether a closing hour is recorded.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryEncerramentoOP extends DocumentoFactory<EncerramentoOP> {

    @Override
    protected Documento createNewDocumento(EncerramentoOP encerramentoOP) {
        Documento documento = new Documento();
        documento.setIdSource(encerramentoOP.getIdEncerramentoOP().longValue());
        documento.setDmTipoDocumento(TipoDocumentoEnum.ENCERRAMENTO_OP);

        // With an hour recorded, DateUtils joins the closing date and that hour, and the data
        // stamp is ignored. Without an hour, the closing date is combined with the data stamp by
        // Documento's helper. This check keeps a null hour away from createLocalDateTime.
        if (encerramentoOP.getHrEncerramentoOP() != null) {
            documento.setDtHr(DateUtils.createLocalDateTime(encerramentoOP.getDtEncerramento(), encerramentoOP.getHrEncerramentoOP()));
        } else {
            documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(encerramentoOP.getDtEncerramento(),
                    encerramentoOP.getDataStamp()));
        }

        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof EncerramentoOP;
    }
}
