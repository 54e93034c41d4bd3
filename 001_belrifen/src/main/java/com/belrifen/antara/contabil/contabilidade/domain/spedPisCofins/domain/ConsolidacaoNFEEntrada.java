/*
 * Accumulates, per product, the total value of incoming supplier-note items into one C190 line,
 * along with the earliest and latest receipt dates seen. The record is built from a Produto, with
 * optional starting dates. Each addItemNota call adds an item's value under the given index, taken
 * either from the fiscal-entry item or directly from the supplier-note item, and widens the date
 * range. toString writes whatever has been accumulated so far.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class ConsolidacaoNFEEntrada implements Registro {
    private String cdMod;
    private LocalDate dtDocInicial;
    private LocalDate dtDocFinal;
    private String cdItem;
    private String cdNcm;
    private String cdEX;
    private Double vlTotalItem;

    public ConsolidacaoNFEEntrada(Produto produto) {
        // Starts with no dates, so the first added item sets both ends of the range.
        this(produto, null, null);
    }

    public ConsolidacaoNFEEntrada(Produto produto, LocalDate dtDocInicial, LocalDate dtDocFinal) {
        this.cdMod = ModeloDocumento.NOTA_FISCAL_ELETRONICA.getValue();
        this.dtDocInicial = dtDocInicial;
        this.dtDocFinal = dtDocFinal;
        this.cdItem = produto.getCdProduto();
        // The NCM number is left-padded with zeros to 8 characters, so 1012100 becomes 01012100.
        this.cdNcm = StrUtil.lpad(produto.getClassificacaoFiscal().getNrNcm().toString(), 8, "0");
        this.cdEX = produto.getClassificacaoFiscal().getCodigoEx();
        this.vlTotalItem = 0d;
    }

    @Override
    public String toString() {
        LineWriter lineWriter = SpedHelper.createWriter()
                .appendColumn(getIdentificador())
                .appendColumn(this.cdMod)
                .appendColumn(SpedHelper.format(this.dtDocInicial))
                .appendColumn(SpedHelper.format(this.dtDocFinal))
                .appendColumn(this.cdItem)
                .appendColumn(this.cdNcm)
                .appendColumn(this.cdEX)
                .appendColumn(SpedHelper.formatDecimal(this.vlTotalItem));
        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "C190";
    }

    public void addItemNota(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa){
        // Sums at 2 decimals. The date used is the receipt date of the supplier note behind the
        // fiscal entry.
        this.vlTotalItem = DecimalUtil.somar(this.vlTotalItem, itemEntradaEscrita.getVlMercadorias(indiceEmpresa), 2);
        setDatas(itemEntradaEscrita.getNotaEntradaEscrita().getNotaFornecedor().getDtRecebimento());
    }

    public void addItemNota(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEmpresa){
        this.vlTotalItem = DecimalUtil.somar(this.vlTotalItem, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlItem(), 2);
        setDatas(itemNotaFornecedor.getNotaFornecedor().getDtRecebimento());
    }

    /**
     * Keeps the range as the minimum and maximum of all dates given. Adding the 10th, the 3rd and
     * then the 20th leaves the 3rd to the 20th, and a date equal to a bound changes nothing. Once
     * a bound is set, a null dt throws NullPointerException.
     */
    private void setDatas(LocalDate dt){
        if (this.dtDocInicial == null || dt.isBefore(this.dtDocInicial))
            this.dtDocInicial = dt;
        if (this.dtDocFinal == null || dt.isAfter(this.dtDocFinal))
            this.dtDocFinal = dt;
    }
}
