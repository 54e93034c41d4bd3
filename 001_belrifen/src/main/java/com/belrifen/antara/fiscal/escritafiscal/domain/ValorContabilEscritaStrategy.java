/*
 * Computes one accounting value for a fiscal item by choosing between a formula-driven result and
 * a default sum, with the choice and both calculations left to subclasses. Callers set the
 * economic index and the ValorContabilBO through the fluent methods before calling getValor. The
 * data-set factory is created lazily from the origin of the first ValorContabil passed in and
 * reused after that.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.bo.ValorContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.DataSetFactory;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public abstract class ValorContabilEscritaStrategy {

    protected ValorContabilBO valorContabilBO;

    protected DataSetFactory<Object> dataSetFactory;

    protected IndiceEconomico indiceEconomico;

    protected abstract Double valorContabilPorFormulaContabil();

    protected abstract Double valorContabilPadrao();

    protected abstract boolean deveCalculaValorPelaFormula();

    public ValorContabilEscritaStrategy withIndice(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
        return this;
    }


    public ValorContabilEscritaStrategy with(ValorContabilBO valorContabilBO) {
        this.valorContabilBO = valorContabilBO;
        return this;
    }


    protected DataSetFactory<Object> createDataSet(ValorContabil vlContabilFiscal) {
          // Cached on first use, so a later call with a ValorContabil of a different origin still
          // gets the factory built for the first one.
          if (dataSetFactory == null){
              dataSetFactory = DataSetFactory.createFatory(vlContabilFiscal.getOrigemContabil());
          }

          return dataSetFactory;
    }


    /**
     * Entry point: the subclass test decides the path, and only that path's method runs.
     */
    public Double getValor() {
        if (deveCalculaValorPelaFormula()){
           return valorContabilPorFormulaContabil();
        }
        else {
           return  valorContabilPadrao();
        }
    }

    /**
     * Needs with(ValorContabilBO) to have been called first; returns null when the nature or its
     * fiscal value reference is missing, without a lookup.
     */
    protected ValorContabil extrairValorContabil(ItemNatureza nature) {
        if (nature != null && nature.getValorContabilFiscal() != null)
        {
            return valorContabilBO.get(nature.getValorContabilFiscal().getIdValorContabil());
        }
        return null;
    }
}
