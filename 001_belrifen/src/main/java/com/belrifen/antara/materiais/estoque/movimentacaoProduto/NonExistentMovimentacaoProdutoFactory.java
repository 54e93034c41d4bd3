/*
 * Unchecked exception for a source class with no matching factory class; it keeps that class but
 * sets no message.
 */
package com.belrifen.antara.materiais.estoque.movimentacaoProduto;

public class NonExistentMovimentacaoProdutoFactory extends RuntimeException {

    private final Class<?> beanClass;


    public NonExistentMovimentacaoProdutoFactory(Class<?> cls) {
        this.beanClass = cls;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }


}
