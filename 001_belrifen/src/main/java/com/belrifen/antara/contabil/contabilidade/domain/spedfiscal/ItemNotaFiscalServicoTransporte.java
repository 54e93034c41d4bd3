/*
 * Writes one D110 line from the exit fiscal-book item it holds. The values are read from the item
 * when toString runs, not copied at construction. The columns are the sequence number, the product
 * code, the accounting value formatted by SpedHelper.formatDecimal, and a trailing
 * REGISTRO_FACULTATIVO.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * Registro D110
 */
public class ItemNotaFiscalServicoTransporte implements Registro{
    /**
     * The only state; toString reads every column from it, so it must be set before toString runs.
     */
    private ItemSaidaEscrita itemSaidaEscrita;

    public ItemNotaFiscalServicoTransporte(ItemSaidaEscrita itemSaidaEscrita, IndiceEconomico indiceEmpresa) {
        this.itemSaidaEscrita = itemSaidaEscrita;
    }

    public ItemNotaFiscalServicoTransporte(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa) {
    }

    @Override
    public String toString() {
        LineWriter camposGerais = SpedHelper.createWriter();
        // String.valueOf turns the sequence number into text, and getProduto must be non-null for
        // the product code.
        camposGerais.appendColumn(getIdentificador())
                .appendColumn(String.valueOf(itemSaidaEscrita.getSqItemSaidaEscrita()))
                .appendColumn(itemSaidaEscrita.getProduto().getCdProduto())
                .appendColumn(SpedHelper.formatDecimal(itemSaidaEscrita.getVlContabil()))
                .appendColumn(REGISTRO_FACULTATIVO);
        return camposGerais.toString();
    }

    @Override
    public String getIdentificador() {
        return "D110";
    }
}
