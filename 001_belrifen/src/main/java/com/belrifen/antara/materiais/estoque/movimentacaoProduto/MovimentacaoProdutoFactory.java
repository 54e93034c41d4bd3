/*
 * Base for classes that build a MovimentacaoProduto from a source object of type T. createFactory
 * casts the object that XMLBusinessFactory returns for movimentacaoProdutoFactoryProvider and lets
 * it choose and cache the subclass for the given class.
 */
package com.belrifen.antara.materiais.estoque.movimentacaoProduto;

import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.system.XMLBusinessFactory;

public abstract class MovimentacaoProdutoFactory<T> {

    public static <T> MovimentacaoProdutoFactory<T> createFactory(Class<T> cls) {
        MovimentacaoProdutoFactoryProvider provider = (MovimentacaoProdutoFactoryProvider) XMLBusinessFactory
                .create("movimentacaoProdutoFactoryProvider");

        return provider.createFactory(cls);
    }

    public abstract MovimentacaoProduto create(T origem);
   
}
