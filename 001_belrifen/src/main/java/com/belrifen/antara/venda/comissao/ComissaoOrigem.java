/*
 * Inputs a builder reads: the client and an optional representative, the companies, the product,
 * the commission value type, and the index items copied into each entry.
 */
package com.belrifen.antara.venda.comissao;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;

import java.util.List;

public interface ComissaoOrigem {

    Pessoa getCliente();

    Pessoa getRepresentante();

    List<Companhia> getCompanhias();

    Produto getProduto();

    TipoValorComissaoEnum getDmTipoValorComissao();

    List<ItemNfClienteComisIdx> getItensNfClientesComisIdx();

}
