/*
 * Accumulates, per product, the value of outgoing fiscal items into one C180 line with the
 * earliest and latest issue dates. Each addItemNota call adds the item value under the given index
 * at 2 decimals, then widens the date range with the note's issue date. toString writes the
 * running state.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class ConsolidacaoNFESaida implements Registro {

    private String cdModeloDocumento;
    private LocalDate dtDocInicial;
    private LocalDate dtDocFinal;
    private String cdItem;
    private String cdNcm;
    private String cdEX;
    private Double vlTotalItens;

    public ConsolidacaoNFESaida(Produto produto) {
        this(produto, null, null);
    }

    public ConsolidacaoNFESaida(Produto produto, LocalDate dtDocInicial, LocalDate dtDocFinal) {
        this.cdModeloDocumento = ModeloDocumento.NOTA_FISCAL_ELETRONICA.getValue();
        this.dtDocInicial = dtDocInicial;
        this.dtDocFinal = dtDocFinal;
        this.cdItem = produto.getCdProduto();
        // Stored as read. Unlike the entry record, the NCM is shaped only at output, through
        // SpedHelper.formatText with 8.
        this.cdNcm = produto.getClassificacaoFiscal().getNrNcm();
        this.cdEX = produto.getClassificacaoFiscal().getCodigoEx();
        // Starting at zero means a record that receives no items writes a zero total.
        this.vlTotalItens = 0d;
    }

    @Override
    public String toString() {
        LineWriter lineWriter = SpedHelper.createWriter()
                .appendColumn(getIdentificador())
                .appendColumn(this.cdModeloDocumento)
                .appendColumn(SpedHelper.format(this.dtDocInicial))
                .appendColumn(SpedHelper.format(this.dtDocFinal))
                .appendColumn(this.cdItem)
                .appendColumn(SpedHelper.formatText(this.cdNcm, 8))
                .appendColumn(this.cdEX)
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalItens));
        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "C180";
    }

    public void addItemNota(ItemSaidaEscrita itemSaidaEscrita, IndiceEconomico indiceEmpresa) {
        this.vlTotalItens = DecimalUtil.somar(this.vlTotalItens, itemSaidaEscrita.getVlItem(indiceEmpresa), 2);
        setDatas(itemSaidaEscrita.getNotaSaidaEscrita().getDtEmissao());
    }

    /**
     * The first date sets both bounds, and later dates only move a bound outward. An equal date
     * changes nothing, and once a bound is set, a null date throws NullPointerException.
     */
    private void setDatas(LocalDate dt) {
        if (this.dtDocInicial == null || dt.isBefore(this.dtDocInicial))
            this.dtDocInicial = dt;
        if (this.dtDocFinal == null || dt.isAfter(this.dtDocFinal))
            this.dtDocFinal = dt;
    }
}
