/*
 * Copies one asset-parcel movement into fields at construction and writes them as a G125 line in
 * toString. The constructor follows the movement to its asset item for the patrimony number. It
 * follows the movement to its tax-credit parcel, and from there to the credit itself, for the
 * total tax, parcel number and parcel value. The copied values don't track later changes to the
 * movement.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.enums.TipoMovimentoBem;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Registro G125
 */
public class MovimentacaoAtivoImobilizado implements Registro {
    private String nrPatrimonio;
    private LocalDate dtMovimento;
    private TipoMovimentoBem tipoMovimentoBem;
    private Double vlIcmsOperacaoTributaria;
    private Double vlIcmsSubTributaria;
    private Double vlIcmsFrete;
    private Double vlIcmsDifAliquota;
    private Integer nrParcela;
    private Double vlParcela;

    public MovimentacaoAtivoImobilizado(MovimentoParcelaItemImobilizado movimento) {
        this.nrPatrimonio = movimento.getItemImobilizado().getNrPatrimonio();
        this.dtMovimento = movimento.getDtMovimento();
        this.tipoMovimentoBem = movimento.getTipoMovimentoBem();
        // This column takes the whole credit's total tax, while vlParcela below takes this
        // parcel's share. getParcelaCreditoImposto must be non-null, since it is dereferenced
        // three times.
        this.vlIcmsOperacaoTributaria = movimento.getParcelaCreditoImposto().getCreditoImposto().getVlTotalImposto();
        this.vlIcmsSubTributaria = movimento.getVlImpostoSubTributaria();
        this.vlIcmsFrete = movimento.getVlImpostoFrete();
        this.vlIcmsDifAliquota = movimento.getVlImpostoDiferencial();
        this.nrParcela = movimento.getParcelaCreditoImposto().getSqParcelaCreditoImposto();
        this.vlParcela = movimento.getParcelaCreditoImposto().getVlParcela();
    }

    @Override
    public String getIdentificador() {
        return "G125";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The date goes through SpedHelper.format and the decimals through formatDecimal. A null
        // tipoMovimentoBem passes null to the column. String.valueOf on a null nrParcela gives the
        // text "null".
        writer.appendColumn(getIdentificador())
                .appendColumn(this.nrPatrimonio)
                .appendColumn(SpedHelper.format(this.dtMovimento))
                .appendColumn(this.tipoMovimentoBem != null ? this.tipoMovimentoBem.getValue() : null)
                .appendColumn(SpedHelper.formatDecimal(this.vlIcmsOperacaoTributaria))
                .appendColumn(SpedHelper.formatDecimal(this.vlIcmsSubTributaria))
                .appendColumn(SpedHelper.formatDecimal(this.vlIcmsFrete))
                .appendColumn(SpedHelper.formatDecimal(this.vlIcmsDifAliquota))
                .appendColumn(String.valueOf(this.nrParcela))
                .appendColumn(SpedHelper.formatDecimal(this.vlParcela));
        return writer.toString();
    }
}
