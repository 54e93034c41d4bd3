/*
 * Builds the 1100 export line from an InformacaoExportacaoView. It writes the document indicator,
 * dispatch number, declaration date, export nature, export registry number, shipment data,
 * endorsement date, bill-of-lading type and destination country in a fixed order. The view is read
 * only when toString runs.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class InformacaoExportacao implements Registro {

    private InformacaoExportacaoView view;

    public InformacaoExportacao(InformacaoExportacaoView view) {
        this.view = view;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // An absent enum-valued column passes null to appendColumn, where other records here pass
        // the empty string. Dates go through SpedHelper.format, and the destination country code
        // goes through SpedHelper.transformCdPaisIbgeToCdPaisSixcomex.
        writer
            .appendColumn(getIdentificador())
            .appendColumn(this.view.getDmIndicadorDocumento() != null ? view.getDmIndicadorDocumento().getValue() : null)
            .appendColumn(this.view.getNrDespacho())
            .appendColumn(SpedHelper.format(this.view.getDtDeclaracao()))
            .appendColumn(this.view.getDmNaturezaExportacao() != null ? this.view.getDmNaturezaExportacao().getValue() : null)
            .appendColumn(this.view.getNrRegistroExportacao())
            .appendColumn(SpedHelper.format(this.view.getDtEmbarque()))
            .appendColumn(this.view.getNrConhecimentoEmbarque())
            .appendColumn(SpedHelper.format(this.view.getDtConhecimentoEmbarque()))
            .appendColumn(SpedHelper.format(this.view.getDtAverbacao()))
            .appendColumn(this.view.getDmTipoConhecimento() != null ? this.view.getDmTipoConhecimento().getValue(): null)
            .appendColumn(SpedHelper.transformCdPaisIbgeToCdPaisSixcomex(this.view.getCdPaisDestino()));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "1100";
    }
}
