/*
 * Extends NotaCliente with three extra properties: operation nature, nature item and
 * product-origin code. Each setter reports changes through the changeSupport field inherited from
 * NotaCliente, so listeners on that inherited support object also receive these three property
 * names.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.CodigoProdutoOrigem;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;

public class GeracaoNotaClienteApartirXMLFilter extends NotaCliente{
    
    private NaturezaOperacao naturezaOperacao;
    private ItemNatureza itemNatureza;
    private CodigoProdutoOrigem codigoProdutoOrigem;

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        final Object oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        // The inherited support object is reused rather than a new one, so no separate
        // registration is needed for these properties; equal non-null old and new values produce
        // no event.
        changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        final Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    public CodigoProdutoOrigem getCodigoProdutoOrigem() {
        return codigoProdutoOrigem;
    }

    public void setCodigoProdutoOrigem(CodigoProdutoOrigem codigoProdutoOrigem) {
        final Object oldValue = this.codigoProdutoOrigem;
        this.codigoProdutoOrigem = codigoProdutoOrigem;
        changeSupport.firePropertyChange("codigoProdutoOrigem", oldValue, codigoProdutoOrigem);
    }
    
}
