/*
 * Declares the read-only view of a stock plan entry that PlanoEstoqueFuturo implements: product,
 * both quantities, delivery date, movement direction, origin type and the possible source records.
 * It has no setters, no id and no date other than dtEntrega.
 */
package com.belrifen.antara.materiais.estoquefuturo.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import org.joda.time.LocalDate;

public interface PlanoEstoqueFuturoInterface {
    public Produto getProduto();
    public Double getQtPrincipal();
    public Double getQtGerencial();
    /**
     * In PlanoEstoqueFuturo this value selects which source record toFormattedString formats.
     */
    public OrigemRegistroPlanoEstoqueFuturoEnum getDmOrigemRegistro();
    public ItemPedidoCompraCouro getItemPedidoCompraCouro();
    public LoteExpediente getLoteExpediente();
    public OrdemProducao getOrdemProducao();
    public ItemEncerramentoOP getItemEncerramentoOP();
    public ItemPedido getItemPedido();
    public EntradaSaida getDmTipoMovimento();
    public LocalDate getDtEntrega();

}
