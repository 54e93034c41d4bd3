/*
 * Computes the commission value as percentage × base ÷ 100, using 8 decimals in the intermediate
 * steps and rounding the result to 2 decimals. Example: a percentage of 5.0 on a base of 100 gives
 * 500, then 5.0. Both values come from the strategy objects given to the constructor.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ValorComissaoRepresentanteLiquidacao implements ValorComissaoRepresentanteInterface {

    private ValorBaseComissaoInterface valorBaseInterface;
    private PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface;

    public ValorComissaoRepresentanteLiquidacao(ValorBaseComissaoInterface valorBaseInterface,
                                                PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface) {
        this.valorBaseInterface = valorBaseInterface;
        this.percentualComissaoRepresentanteInterface = percentualComissaoRepresentanteInterface;
    }

    @Override
    public Double getValorComissao() {

        // Both strategies are asked again on every call; nothing is cached, so a settlement base
        // prints its trace each time.
        Double percentualComissao = percentualComissaoRepresentanteInterface.getPercentualComissao();
        Double valorBaseComissaoConformePagamento = valorBaseInterface.getValorBase();
        Double valorComissao = DecimalUtil.dividir(DecimalUtil.multiplicar(percentualComissao, valorBaseComissaoConformePagamento,8),
                                                                                                                    100.0 , 8);
        System.out.println(String.format("Valor de comissao calculado: %s", valorComissao));
        // Only the final value is cut to 2 decimals. Example: 0.12345678 becomes 0.12 under
        // DecimalUtil's rounding.
        return DecimalUtil.roundDouble(valorComissao,2);
    }

    /**
     * Equality delegates to both strategies. A ValorBaseComissaoLiquidacao does not override
     * equals, so it compares by reference here.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        ValorComissaoRepresentanteLiquidacao casted = (ValorComissaoRepresentanteLiquidacao) obj;
        if(!this.valorBaseInterface.equals(casted.valorBaseInterface)){
            return false;
        }
        if(!this.percentualComissaoRepresentanteInterface.equals(casted.percentualComissaoRepresentanteInterface)){
            return false;
        }
        return true;
    }

}
