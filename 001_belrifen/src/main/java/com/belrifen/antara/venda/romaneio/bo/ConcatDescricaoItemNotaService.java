/*
 * Declares how an invoice item's description is built from the item, its production order,
 * processing movement and order item, with sales parameters and company supplied through setup
 * separately from each concatDescricaoItem call, which may throw AntaraException.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

public interface ConcatDescricaoItemNotaService {
    
    public void setup(ParametroVenda parametroVenda, Empresa empresa);
    
    public String concatDescricaoItem(ItemNotaCliente itemNotaClienteItem, OrdemProducao ordemProducao, MovimentoBeneficiamento movimentoBeneficiamento, ItemPedido itemPedido) throws AntaraException;

}
