/*
 * Writes one C120 line per import operation, reading the document code, the document number and
 * the PIS and COFINS amounts from the operation when toString runs.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroOperacaoImportacao implements Registro {

    private OperacaoImportacao operacaoImportacao;

    public RegistroOperacaoImportacao(OperacaoImportacao operacaoImportacao) {
        this.operacaoImportacao = operacaoImportacao;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The amounts come from the same getters that OperacoesImportacao sums for A120. Adding
        // these lines over one note therefore matches the A120 totals built from that note.
        // getDmCodigoDocumentoImportacao must be non-null, and the last column is the
        // optional-field constant.
        writer.appendColumn(getIdentificador())
                .appendColumn(operacaoImportacao.getDmCodigoDocumentoImportacao().getValue())
                .appendColumn(operacaoImportacao.getNrDocumentoImportacao())
                .appendColumn(SpedHelper.formatDecimal(this.operacaoImportacao.getPisImportacao()))
                .appendColumn(SpedHelper.formatDecimal(this.operacaoImportacao.getCofinsImportacao()))
                .appendColumn(REGISTRO_FACULTATIVO);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C120";
    }

}
