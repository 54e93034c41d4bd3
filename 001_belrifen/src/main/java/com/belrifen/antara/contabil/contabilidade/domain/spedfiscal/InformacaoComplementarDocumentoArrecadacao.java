/*
 * Builds the C112 line for a referenced tax-collection document. The constructor stores the
 * DocumentoArrecadacaoReferenciado, and toString reads its code, state, number, bank
 * authentication, amount, due date and payment date into one line.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoArrecadacaoReferenciado;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class InformacaoComplementarDocumentoArrecadacao implements Registro {

    private DocumentoArrecadacaoReferenciado documentoArrecadacaoReferenciado;

    /**
     * The document must carry a collection-document code and a federative unit, because toString
     * calls getValue and getCdUnidadeFederativa on them without null checks.
     */
    public InformacaoComplementarDocumentoArrecadacao(DocumentoArrecadacaoReferenciado documentoArrecadacaoReferenciado){
        this.documentoArrecadacaoReferenciado = documentoArrecadacaoReferenciado;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The amount uses the single-argument SpedHelper.formatDecimal, unlike E115, which passes
        // its own separator and pattern. Both dates go through SpedHelper.format.
        writer
            .appendColumn(getIdentificador())
            .appendColumn(this.documentoArrecadacaoReferenciado.getCodDocumentoArrecadacao().getValue())
            .appendColumn(this.documentoArrecadacaoReferenciado.getUnidadeFederativa().getCdUnidadeFederativa())
            .appendColumn(this.documentoArrecadacaoReferenciado.getNumeroDocumentoArrecadacao())
            .appendColumn(this.documentoArrecadacaoReferenciado.getCodAutentificacaoBancaria())
            .appendColumn(SpedHelper.formatDecimal(this.documentoArrecadacaoReferenciado.getVlDocumento()))
            .appendColumn(SpedHelper.format(this.documentoArrecadacaoReferenciado.getDtVencimento()))
            .appendColumn(SpedHelper.format(this.documentoArrecadacaoReferenciado.getDtPagamento()));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C112";
    }
}
