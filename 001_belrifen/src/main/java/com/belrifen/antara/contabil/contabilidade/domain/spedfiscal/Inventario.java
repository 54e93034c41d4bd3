/*
 * Builds one H010 inventory record for an item, summing quantity and stock value over the
 * InventarioEstoqueInterface rows fed to it. The constructor takes the item code, unit, account,
 * person and possession type from its argument but starts all amounts at zero. That first row's
 * amounts therefore count only if it is also passed to addInventario. toString writes the columns
 * in a fixed order, with the summed value written twice.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class Inventario  implements Registro {

    //Por padrão, o código e a unidade de medida não podem ser nulos
    private String codItem;
    private String unidItem;

    private Double qtd;
    private Double vlUnit;
    private Double vlItem;

    private String codContaContabil;

    private String cdPessoa;


    private String dmPropriedadePosse;

    public Inventario(InventarioEstoqueInterface inventarioEstoque) {
        this.codItem = inventarioEstoque.getCdProduto();
        this.unidItem = inventarioEstoque.getCdUnidadeMedida();
        // A null account or person code becomes REGISTRO_FACULTATIVO instead of null, so the
        // column is still written.
        this.codContaContabil = inventarioEstoque.getCdContaContabil() != null? inventarioEstoque.getCdContaContabil().toString() : REGISTRO_FACULTATIVO;

        this.qtd = new Double(0d);
        this.vlUnit = new Double(0d);
        this.vlItem = new Double(0d);;
        this.cdPessoa = inventarioEstoque.getCdPessoa() != null? inventarioEstoque.getCdPessoa().toString() : REGISTRO_FACULTATIVO;
        // getDmPropriedadePosse must not be null here, or construction throws
        // NullPointerException.
        this.dmPropriedadePosse = inventarioEstoque.getDmPropriedadePosse().getValue();
    }


    @Override
    public String toString() {
        final LineWriter writer = SpedHelper.createWriter();

        writer
                .appendColumn(getIdentificador())
                .appendColumn(codItem) //NÃO PODE SER NULO
                .appendColumn(unidItem) //NÃO PODE SER NULO
                .appendColumn(SpedHelper.formatDecimal(qtd, ',', "####0.000"))
                .appendColumn(SpedHelper.formatDecimal(vlUnit, ',', "####0.000000"))
                .appendColumn(SpedHelper.formatDecimal(vlItem))
                .appendColumn(dmPropriedadePosse)
                .appendColumn(cdPessoa)
                .appendColumn(REGISTRO_FACULTATIVO) //IND_COMB
                .appendColumn(codContaContabil)
                .appendColumn(SpedHelper.formatDecimal(vlItem));//VL_ITEM_IR pode ser sempre igual ao VL_ITEM
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "H010";
    }

    public void addInventario(InventarioEstoqueInterface inventarioEstoque) {
        //TODO definir batimentos possíveis ou dados errados nos cálculos!
        this.qtd = DecimalUtil.somar(qtd, inventarioEstoque.getQtEstoque(),2);
        // Unit value is replaced, not summed: it holds the absolute value of the last row added,
        // so -2.5 becomes 2.5.
        this.vlUnit = Math.abs(inventarioEstoque.getVlUnitario().doubleValue());
        // Stock values are summed as absolute values, so a negative row raises the total, while
        // the quantity keeps its sign.
        this.vlItem = DecimalUtil.somar(vlItem, Math.abs(inventarioEstoque.getVlEstoque().doubleValue()),2);
    }
}
