/*
 * Carries a quantity, its unit and a target unit, plus a slot for the converted quantity and a
 * flag that records whether a conversion was done.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class UnidadeMedidaConverterDTO {
    private UnidadeMedida unidadeMedida;
    private Double qtQuantidade;
    /**
     * Null until setQtQuantidadeConvertida is called.
     */
    private Double qtQuantidadeConvertida;
    private UnidadeMedida toUnidadeMedida;
    /**
     * Starts false; it changes only through isConverted(boolean).
     */
    private boolean converted = false;


    public UnidadeMedidaConverterDTO(UnidadeMedida unidadeMedida,
                                     Double qtQuantidade,
                                     UnidadeMedida toUnidadeMedida) {
        this.unidadeMedida = unidadeMedida;
        this.qtQuantidade = qtQuantidade;
        this.toUnidadeMedida = toUnidadeMedida;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public UnidadeMedida getToUnidadeMedida() {
        return toUnidadeMedida;
    }

    public Double getQtQuantidade() {
        return qtQuantidade;
    }

    public Double getQtQuantidadeConvertida() {
        return qtQuantidadeConvertida;
    }

    public void setQtQuantidadeConvertida(Double qtQuantidadeConvertida) {
        this.qtQuantidadeConvertida = qtQuantidadeConvertida;
    }

    public boolean isConverted() {
        return converted;
    }

    /**
     * Despite its name, this is the setter for the converted flag.
     */
    public void isConverted(boolean converted) {
        this.converted = converted;
    }
}
