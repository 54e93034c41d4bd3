/*
 * Computes the accounting value of one customer-invoice item. When the item's nature points to a
 * ValorContabil whose origin is NOTA_CLIENTE_6, the value comes from that record's formula,
 * evaluated over a data set built from the item and reduced with the chosen index. Otherwise it is
 * the sum of item value, freight, insurance, IPI and accessory expenses in that index, rounded to
 * two places. Unlike the input-item strategy, nothing is subtracted and no fiscal parameter is
 * read.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;

public class ValorContabilItemSaidaEscritaStrategy extends ValorContabilEscritaStrategy {

    private ItemNotaCliente itemNotaCliente;

    private ValorContabilItemSaidaEscritaStrategy(ItemNotaCliente itemNotaCliente){

        this.itemNotaCliente = itemNotaCliente;
    }

    public static ValorContabilItemSaidaEscritaStrategy create(ItemNotaCliente itemNotaCliente){

        return new ValorContabilItemSaidaEscritaStrategy(itemNotaCliente);
    }

    @Override
    protected Double valorContabilPorFormulaContabil() {
        // Reached only when deveCalculaValorPelaFormula found this record non-null, so the formula
        // text and origin can be read here.
        ValorContabil vlContabilFiscal = getVlContabil();

        FormulaDataSet dataSet = createDataSet(vlContabilFiscal).createDataSet(itemNotaCliente);
        FormulaParser formulaParser = new FormulaParser(dataSet);
        IndexedValue indexedValue = formulaParser.parseValue(vlContabilFiscal.getTxFormula());
        return indexedValue.toDouble(indiceEconomico);
    }

    @Override
    protected Double valorContabilPadrao() {
        ItemNotaClienteIdx itemNotaClienteIdxIndiceEmpresa = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);
        // The IPI tax entry of the item for the chosen index; when there is none, IPI counts as
        // zero below.
        ItemNotaClienteImpostoIdx impostoIpiIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IPI);
        // Example: item 200 + freight 20 + insurance 0 + IPI 26 + accessory expenses 4 = 250.00
        // after rounding to two places.
        return DecimalUtil.roundDouble(
                itemNotaClienteIdxIndiceEmpresa.getVlItem() + // produtos
                itemNotaClienteIdxIndiceEmpresa.getVlFrete() + // frete
                itemNotaClienteIdxIndiceEmpresa.getVlSeguro() + // seguro
                (impostoIpiIdx == null ? new Double(0.0) : impostoIpiIdx.getVlImposto()) + // ipi
                itemNotaClienteIdxIndiceEmpresa.getVlDespesasAcessorias() //DESPESAS ACESSORIAS
                ,2);
    }


    @Override
    protected  boolean deveCalculaValorPelaFormula() {
        // Both calls go through the BO lookup; the formula path is used only for origin
        // NOTA_CLIENTE_6.
        return (getVlContabil() != null) && OrigemContabilEnum.NOTA_CLIENTE_6 == getVlContabil().getOrigemContabil();
    }

    /**
     * The same lookup as the base class's extrairValorContabil, using the item's nature; returns
     * null when the nature or its fiscal value reference is missing.
     */
    private ValorContabil getVlContabil() {
        ItemNatureza nature = itemNotaCliente.getItemNatureza();
        if (nature != null && nature.getValorContabilFiscal() != null){
            return valorContabilBO.get(nature.getValorContabilFiscal().getIdValorContabil());
        }
        return null;
    }
}
