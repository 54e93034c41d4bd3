/*
 * Builds the amounts part of a fiscal invoice item from either a customer item or a supplier item.
 * Each overload first asks the source item for its index-specific record under the given economic
 * index. It then copies those amounts into a new ItemNotaFiscalValores, and the caller links that
 * object to its item.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscalValores;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;

public class ItemNotaFiscalValoresConversor
{
    public ItemNotaFiscalValores convert(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico )
    {
        // Every amount comes from the record for this index, not from the item directly. If the
        // lookup returns null, the next lines throw.
        ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItensNotasClientesIdx( indiceEconomico );

        ItemNotaFiscalValores itemNotaFiscalValores = new ItemNotaFiscalValores();

        itemNotaFiscalValores.setUsuarioStamp( itemNotaClienteIdx.getUsuarioStamp() );
        itemNotaFiscalValores.setVlDescontoAcrescimo( itemNotaClienteIdx.getVlDescontoAcrescimo() );
        itemNotaFiscalValores.setVlDespesasAcessorias( itemNotaClienteIdx.getVlDespesasAcessorias() );
        itemNotaFiscalValores.setVlFrete( itemNotaClienteIdx.getVlFrete() );
        itemNotaFiscalValores.setVlUnitario( itemNotaClienteIdx.getVlUnitario() );
        itemNotaFiscalValores.setVlItem( itemNotaClienteIdx.getVlItem() );
        itemNotaFiscalValores.setVlSeguro( itemNotaClienteIdx.getVlSeguro() );
        itemNotaFiscalValores.setVlServico( itemNotaClienteIdx.getVlServico() );

        return itemNotaFiscalValores;
    }    
    
    public ItemNotaFiscalValores convert( ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEconomico )
    {
        // The supplier side uses the same index lookup, so amounts follow the invoice's economic
        // index.
        ItemNotaFornecedorIdx itemNotaFornecedorIdx = itemNotaFornecedor.getItemNotaFornecedorIdx( indiceEconomico );

        ItemNotaFiscalValores itemNotaFiscalValores = new ItemNotaFiscalValores();

        itemNotaFiscalValores.setUsuarioStamp( itemNotaFornecedorIdx.getUsuarioStamp() );
        itemNotaFiscalValores.setVlDescontoAcrescimo( itemNotaFornecedorIdx.getVlDescontoAcrescimo() );
        // Suppliers call this field "other expenses"; it is stored in the same accessory-expenses
        // field that the customer path fills.
        itemNotaFiscalValores.setVlDespesasAcessorias( itemNotaFornecedorIdx.getVlOutrasDespesas() );
        
        itemNotaFiscalValores.setVlFrete( itemNotaFornecedorIdx.getVlFrete() );
        itemNotaFiscalValores.setVlUnitario( itemNotaFornecedorIdx.getVlUnitario() );
        itemNotaFiscalValores.setVlItem( itemNotaFornecedorIdx.getVlItem() );
        itemNotaFiscalValores.setVlSeguro( itemNotaFornecedorIdx.getVlSeguro() );
        // Supplier items always get a service value of zero here, never null, so code that sums
        // these values need not handle a missing number.
        itemNotaFiscalValores.setVlServico( new Double( 0 ) );

        return itemNotaFiscalValores;
    }
}
