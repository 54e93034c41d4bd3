/*
 * Maps an EnvioBeneficiador to an ENVIO_BENEFICIADOR document, keyed by the shipment's id and
 * timed from its document date and data stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryEnvioBeneficiador extends DocumentoFactory<EnvioBeneficiador> {

    @Override
    protected Documento createNewDocumento(EnvioBeneficiador envioBeneficiador) {
        Documento documento = new Documento();
        // The id is converted with longValue(), so it must be non-null. It forms the lookup key in
        // createDocumento together with the type.
        documento.setIdSource(envioBeneficiador.getIdEnvioBeneficiador().longValue());
        documento.setDmTipoDocumento(TipoDocumentoEnum.ENVIO_BENEFICIADOR);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(envioBeneficiador.getDtDocumento(), envioBeneficiador.getDataStamp()));

        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof EnvioBeneficiador;
    }
}
