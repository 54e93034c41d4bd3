/*
 * Chooses the event XML object for a manifest by event type: cancellation and closing each get
 * their own implementation, built fresh on every getEventoXML call.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;

public class TipoEventoMDFeStrategy {

    private ManifestoDocumentoFiscal docFiscal;

    private TipoEventoMDFe tipoEvento;

    public TipoEventoMDFeStrategy(ManifestoDocumentoFiscal docFiscal, TipoEventoMDFe tipoEvento) {
        this.docFiscal = docFiscal;
        this.tipoEvento = tipoEvento;
    }


    public TipoEventoMDFeXml getEventoXML() {
        if (TipoEventoMDFe.CANCELAMENTO == tipoEvento)
            return new EventoCancelamentoMDFeXml(docFiscal);

        if (TipoEventoMDFe.ENCERRAMENTO == tipoEvento)
            return new EventoEncerramentoMDFeXml(docFiscal);

        // INCLUSAO_CONDUTOR, REGISTRO_PASSAGEM and a null type all end here.
        throw new BusinessRuleException("Tipo Evento nao suportado");


    }

}
