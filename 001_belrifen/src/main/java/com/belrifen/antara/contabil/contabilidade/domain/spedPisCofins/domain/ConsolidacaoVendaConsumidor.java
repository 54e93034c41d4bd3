/*
 * Consolidates consumer-sale notes into one C380 line. The line holds the document model, the date
 * range, the document number columns, and separate totals for regular and cancelled documents.
 * addItem is the entry point: it routes the item's accounting value to one of the two totals by
 * the note's situation code and widens the date range with the supplier note's receipt date.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class ConsolidacaoVendaConsumidor implements Registro {
    private String cdModelo;
    private LocalDate dtDocInicial;
    private LocalDate dtDocFinal;
    private String nrDocInicial;
    private String nrDocFinal;
    private Double vlDoc;
    private Double vlDocCancelado;

    public ConsolidacaoVendaConsumidor() {
        this.cdModelo = ModeloDocumento.NOTA_FISCAL_VENDA_CONSUMIDOR.getValue();
        this.vlDoc = 0d;
        this.vlDocCancelado = 0d;
    }

    @Override
    public String toString() {
        LineWriter lineWriter = SpedHelper.createWriter()
                .appendColumn(getIdentificador())
                .appendColumn(this.cdModelo)
                .appendColumn(SpedHelper.format(this.dtDocInicial))
                .appendColumn(SpedHelper.format(this.dtDocFinal))
                .appendColumn(this.nrDocInicial)
                .appendColumn(this.nrDocFinal)
                .appendColumn(SpedHelper.formatDecimal(this.vlDoc))
                .appendColumn(SpedHelper.formatDecimal(this.vlDocCancelado));
        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "C380";
    }

    public void addItem(ItemEntradaEscrita itemEntradaEscrita){
        addValor(itemEntradaEscrita);
        setDatas(itemEntradaEscrita.getNotaEntradaEscrita().getNotaFornecedor().getDtRecebimento());
        setNumeros(itemEntradaEscrita);
    }

    private void addValor(ItemEntradaEscrita itemEntradaEscrita){
        // Only the exact string "9" goes to the cancelled total; any other value, including null,
        // counts as regular. Both totals use plain Double addition without DecimalUtil rounding,
        // unlike the NF-e records.
        if ("9".equals(itemEntradaEscrita.getNotaEntradaEscrita().getDmSituacao()))
            this.vlDocCancelado += itemEntradaEscrita.getVlContabil();
        else
            this.vlDoc += itemEntradaEscrita.getVlContabil();
    }

    /**
     * Public, so a caller can widen the range with a date that does not come through addItem. The
     * same minimum and maximum rule applies as in the NF-e records.
     */
    public void setDatas(LocalDate dt){
        if (this.dtDocInicial == null || dt.isBefore(this.dtDocInicial))
            this.dtDocInicial = dt;
        if (this.dtDocFinal == null || dt.isAfter(this.dtDocFinal))
            this.dtDocFinal = dt;
    }

    private void setNumeros(ItemEntradaEscrita itemEntradaEscrita){

    }
}
