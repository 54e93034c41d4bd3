/*
 * Builds a K200 stock line for one inventory item as of the filter's period end date. The
 * constructor copies the product, quantity, ownership/possession indicator and optional
 * participant code. It also builds a key from the date, product and participant, so records that
 * describe the same position can be spotted. addQuantidade merges such records by adding up their
 * quantities.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.blocoK;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.SpedFiscalFilter;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroK200 implements Registro {

    private final String key;
    private String dtEstoque;
    private String cdProduto;
    private Double quantidade;
    private String indicadorTipoEstoque;
    private String cdParticipante;

    public RegistroK200(SpedFiscalFilter filter, InventarioEstoqueInterface inventarioEstoque) {
        this.dtEstoque = SpedHelper.format(filter.getDtFimPeriodo());
        this.cdProduto = inventarioEstoque.getCdProduto();
        this.indicadorTipoEstoque = inventarioEstoque.getDmPropriedadePosse().getValue();
        // Without a person code, the optional-field marker is used both in the output column and
        // in the key.
        this.cdParticipante = inventarioEstoque.getCdPessoa() != null ? inventarioEstoque.getCdPessoa().toString() : REGISTRO_FACULTATIVO;
        this.quantidade = inventarioEstoque.getQtEstoque();

        final StringBuilder id = new StringBuilder();
        // Key format is date-product-participant joined by hyphens; the ownership indicator is not
        // part of it.
        id.append(this.dtEstoque).append("-").append(this.cdProduto).append("-").append(this.cdParticipante);

        this.key = id.toString();
    }

    @Override
    public String getIdentificador() {
        return "K200";
    }

    @Override
    public String toString() {
        final LineWriter lineWriter = SpedHelper.createWriter();
        lineWriter.appendColumn(getIdentificador());
        lineWriter.appendColumn(this.dtEstoque);
        lineWriter.appendColumn(this.cdProduto);
        lineWriter.appendColumn(SpedHelper.formatDecimal(this.quantidade));
        lineWriter.appendColumn(this.indicadorTipoEstoque);
        lineWriter.appendColumn(this.cdParticipante);

        return lineWriter.toString();
    }

    public String getKey() {
        return key;
    }

    public void addQuantidade(RegistroK200 other) {
        // Adds the other record's quantity into this one through DecimalUtil.somar, passing 2 as
        // its first argument. Nothing here checks that the two keys match, and other is left
        // unchanged.
        this.quantidade = DecimalUtil.somar(2, this.quantidade, other.quantidade);
    }
}
