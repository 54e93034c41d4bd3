/*
 * Maps a BeneficiamentoCustoIntegrado to a BENEFICIAMENTO_CUSTO document, keyed by its own id and
 * timed from its movement date and data stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryBeneficiamentoCustoIntegrado extends DocumentoFactory<BeneficiamentoCustoIntegrado> {

    @Override
    protected Documento createNewDocumento(BeneficiamentoCustoIntegrado beneficiamento) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.BENEFICIAMENTO_CUSTO);
        // longValue() converts the id to a long. A source whose id is still null throws
        // NullPointerException here, so the id must be assigned before createDocumento runs.
        documento.setIdSource(beneficiamento.getIdBeneficiamentoCustoIntegrado().longValue());
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(beneficiamento.getDtMovimento(), beneficiamento.getDataStamp()));

        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof BeneficiamentoCustoIntegrado;
    }
}
