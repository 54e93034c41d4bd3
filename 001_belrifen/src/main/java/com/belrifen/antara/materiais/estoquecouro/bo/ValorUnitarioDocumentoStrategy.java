package com.belrifen.antara.materiais.estoquecouro.bo;

/**
 * Interface do Strategy para recuperar o valor do documento.
 *
 */
interface ValorUnitarioDocumentoStrategy {
    
    /**
     * Calcula o valor unitario do movimento de estoque em valor de lote custos.
     */
    Double calculaValorUnitario();
    
}
