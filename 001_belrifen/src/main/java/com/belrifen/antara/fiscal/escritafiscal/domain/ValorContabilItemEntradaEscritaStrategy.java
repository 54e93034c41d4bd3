/*
 * Computes the accounting value of one supplier-invoice item. When the item's nature points to a
 * ValorContabil whose origin is NOTA_ENTRADA_2, the value comes from evaluating that record's
 * formula over a data set built from the item. Otherwise it is the sum of the item's amounts for
 * the chosen index, minus the rural social-security amount when the company's fiscal parameters
 * ask for it. Besides the index and ValorContabilBO, this class also needs
 * ParametroEscritaFiscalBO, which is used only on the default path.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ParametroEscritaFiscalBO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;

public class ValorContabilItemEntradaEscritaStrategy extends ValorContabilEscritaStrategy  {

    private ItemNotaFornecedor itemNotaFornecedor;

    protected ParametroEscritaFiscalBO parametroEscritaFiscalBO;

    /**
     * Private so instances are obtained through create.
     */
    private ValorContabilItemEntradaEscritaStrategy(ItemNotaFornecedor itemNotaFornecedor){

        this.itemNotaFornecedor = itemNotaFornecedor;
    }

    /**
     * Returns the base type, so in a fluent chain this overload must be called before withIndice
     * or with(ValorContabilBO), whose results no longer expose it.
     */
    public ValorContabilEscritaStrategy with(ParametroEscritaFiscalBO parametroEscritaFiscalBO) {
        this.parametroEscritaFiscalBO = parametroEscritaFiscalBO;
        return this;
    }

    public static ValorContabilItemEntradaEscritaStrategy create(ItemNotaFornecedor itemNotaFornecedor){

        return new ValorContabilItemEntradaEscritaStrategy(itemNotaFornecedor);
    }

    @Override
    protected Double valorContabilPorFormulaContabil() {
        ValorContabil vlContabilFiscal = getVlContabil();

        // The factory is chosen by the ValorContabil's origin, and the item itself supplies the
        // values the formula reads.
        FormulaDataSet dataSet = createDataSet(vlContabilFiscal).createDataSet(itemNotaFornecedor);
        FormulaParser formulaParser = new FormulaParser(dataSet);
        IndexedValue indexedValue = formulaParser.parseValue(vlContabilFiscal.getTxFormula());
        // The parsed result is reduced to one number for the index set through withIndice.
        return indexedValue.toDouble(indiceEconomico);

    }

    @Override
    protected Double valorContabilPadrao() {
        // Values of the item expressed in the chosen index.
        ItemNotaFornecedorIdx itemNotaFornecedorIdxIndiceEmpresa = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico);

        // A missing import tax counts as zero, so it does not break the sum.
        Double vlImpostoImportacao = itemNotaFornecedorIdxIndiceEmpresa.getVlImpostoImportacao() != null ? itemNotaFornecedorIdxIndiceEmpresa
            .getVlImpostoImportacao() : new Double(0.0D);

        // Adds goods, freight, insurance, import tax, IPI (only when the item's nature generates
        // IPI) and other expenses at scale 2, then subtracts the rural contribution at scale 2.
        // Example: 100 + 10 + 5 + 0 + 15 + 0 = 130, minus 2 = 128.
        return  DecimalUtil.subtrair(DecimalUtil.somar(2, itemNotaFornecedorIdxIndiceEmpresa.getVlMercadoria(), // produtos
            itemNotaFornecedorIdxIndiceEmpresa.getVlFrete(), // frete
            itemNotaFornecedorIdxIndiceEmpresa.getVlSeguro(), // seguro
            vlImpostoImportacao, //  imposto de importacao
            itemNotaFornecedorIdxIndiceEmpresa.getItemNotaFornecedor().getItemNatureza().geraIPI() ? itemNotaFornecedorIdxIndiceEmpresa.getVlIpi() : 0.0d, //ipi
            itemNotaFornecedorIdxIndiceEmpresa.getVlOutrasDespesas()), //outras despesas
            this.getValorPrevidenciaRural(itemNotaFornecedorIdxIndiceEmpresa,itemNotaFornecedor.getNotaFornecedor()),2
        );
    }


    /**
     * The company's fiscal parameter decides whether the item's rural contribution is subtracted;
     * any flag other than "S" gives zero.
     */
    private Double getValorPrevidenciaRural(ItemNotaFornecedorIdx itemNotaFornecedorIdxIndiceEmpresa, NotaFornecedor notaFornecedor){

       ParametroEscritaFiscal escritaFiscal = parametroEscritaFiscalBO.get(notaFornecedor.getEmpresa());

       if ("S".equals(escritaFiscal.getDmValorContabilComFunRural())){
           return itemNotaFornecedorIdxIndiceEmpresa.getVlPrevidenciaRural();
       }
       else{
           return new Double(0.0);
       }
    }

    @Override
    protected  boolean deveCalculaValorPelaFormula() {

        // Looks up the ValorContabil twice through the BO, once for the null test and once for its
        // origin.
        return (getVlContabil() != null) && OrigemContabilEnum.NOTA_ENTRADA_2 == getVlContabil().getOrigemContabil();
    }

    private ValorContabil getVlContabil() {
        return extrairValorContabil(itemNotaFornecedor.getItemNatureza());
    }
}
