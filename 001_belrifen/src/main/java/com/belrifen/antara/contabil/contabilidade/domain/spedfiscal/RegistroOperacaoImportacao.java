/*
 * Renders one C120 import-operation row as columns of a LineWriter created by SpedHelper: the
 * identifier, import document code, document number, PIS and COFINS amounts and an optional
 * drawback concession number.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroOperacaoImportacao implements Registro {

    private OperacaoImportacao operacaoImportacao;
    /**
     * Optional: a null value yields an empty last column rather than the text "null".
     */
    private Long nrConcessorioDrawback;

    public RegistroOperacaoImportacao(OperacaoImportacao operacaoImportacao, Long nrConcessorioDrawback){
        this.operacaoImportacao = operacaoImportacao;
        this.nrConcessorioDrawback = nrConcessorioDrawback;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        // The call order is the column order of the row, so reordering these calls changes the
        // output; operacaoImportacao and its document code must be non-null.
        writer.appendColumn(this.getIdentificador())
                .appendColumn(operacaoImportacao.getDmCodigoDocumentoImportacao().getValue())
                .appendColumn(operacaoImportacao.getNrDocumentoImportacao())
                .appendColumn(SpedHelper.formatDecimal(operacaoImportacao.getPisImportacao()))
                .appendColumn(SpedHelper.formatDecimal(operacaoImportacao.getCofinsImportacao()))
                .appendColumn(nrConcessorioDrawback != null ? nrConcessorioDrawback.toString() : "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C120";
    }
}
