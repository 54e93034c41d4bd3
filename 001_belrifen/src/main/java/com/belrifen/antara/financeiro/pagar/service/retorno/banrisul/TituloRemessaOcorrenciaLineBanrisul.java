/*
 * Parses one 240-character segment J record of a return file into its barcode, payment date and
 * occurrence codes. All three are read in the constructor and kept final. hasSameIdentifierAs
 * matches the record to a payable installment by comparing the trimmed barcode with the
 * installment's bar text.
 */
package com.belrifen.antara.financeiro.pagar.service.retorno.banrisul;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaLine;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class TituloRemessaOcorrenciaLineBanrisul implements RemessaLine {
    /**
     * Bounds are zero-based and end-exclusive: 17 to 61 reads 44 characters, which are then
     * trimmed.
     */
    private final int CODIGO_BARRAS_INICIAL             =  17;
    private final int CODIGO_BARRAS_FINAL               =  61;

    /**
     * Eight characters, parsed as ddMMyyyy.
     */
    private final int POSICAO_INICIAL_DATA_PAGAMENTO    = 144;
    private final int POSICAO_FINAL_DATA_PAGAMENTO      = 152;

    /**
     * The last ten characters of the record, kept untrimmed.
     */
    private final int POSICAO_INICIAL_OCORRENCIAS       = 230;
    private final int POSICAO_FINAL_OCORRENCIAS         = 240;

    private final String ocorrencias;

    private final LocalDate dataPagamento;

    private final String txCodigoBarras;

    public TituloRemessaOcorrenciaLineBanrisul(String linha) {

        // Any other length, or null, is rejected before the fixed offsets are read.
        if (linha == null || !(linha.length() == 240)) {
            throw new PagamentoEscrituralException("Linha invalida");
        }

        txCodigoBarras =
                linha.substring(CODIGO_BARRAS_INICIAL, CODIGO_BARRAS_FINAL).trim();

        dataPagamento =
                convertToLocalDate(linha.substring(POSICAO_INICIAL_DATA_PAGAMENTO, POSICAO_FINAL_DATA_PAGAMENTO));

        ocorrencias =
                linha.substring(POSICAO_INICIAL_OCORRENCIAS, POSICAO_FINAL_OCORRENCIAS);
    }

    private LocalDate convertToLocalDate(String date) {
        // An invalid or blank date field makes the Joda parser throw IllegalArgumentException, so
        // the record cannot be built.
        return DateTimeFormat.forPattern("ddMMyyyy").parseDateTime(date).toLocalDate();
    }

    @Override
    public String getOcorrencias() {
        return ocorrencias;
    }

    public String getTxCodigoBarras() {
        return txCodigoBarras;
    }

    @Override
    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    @Override
    public boolean hasSameIdentifierAs(TituloParcelaPagar tituloParcelaPagar) {
        // A null installment, or any other exception, yields false instead of propagating.
        try { return this.txCodigoBarras.equals(tituloParcelaPagar.getTxBarra());
        } catch (Exception e) { return false; }
    }
}
