/*
 * Groups order-item movements for one representative: each addMovimento call appends the movement
 * to a list and also folds it into a running total kept per unit-of-measure code. The list and the
 * totals are filled by the same calls. Both collections are created lazily on the first add. Until
 * then getMovimentosItensPedidos returns null and getListaTotaisPorUnidadeMedida has no map to
 * copy.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgrupadorMovimentosItemPedidoPorRepresentanteRepView implements Serializable
{
    private Integer cdRepresentante;
    private List<MovimentoItemPedidoRepresentanteRepView> movimentosItensPedidos;

    private Map<String, MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView> totaisPorUnidadeMedida;

    public AgrupadorMovimentosItemPedidoPorRepresentanteRepView(Integer cdRepresentante)
    {
        this.cdRepresentante = cdRepresentante;
    }

    /**
     * The movement first goes into the detail list and then into its unit total, so each movement
     * lands in exactly one unit bucket.
     */
    public void addMovimento(MovimentoItemPedidoRepresentanteRepView movimentoItemPedido)
    {
        addMovimentoItemPedido(movimentoItemPedido);
        addMovimentoTotal(movimentoItemPedido);
    }

    private void addMovimentoTotal(MovimentoItemPedidoRepresentanteRepView movimentoItemPedido)
    {
        if(totaisPorUnidadeMedida == null)
        {
            totaisPorUnidadeMedida = new HashMap<String, MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView>();
        }

        // HashMap accepts a null key, so all movements without a unit code share one bucket.
        String key = movimentoItemPedido.getCdUnidadeMedida();

        MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView totalPorUnidadeMedidaRepView = null;

        if(totaisPorUnidadeMedida.containsKey(key))
        {
            totalPorUnidadeMedidaRepView = totaisPorUnidadeMedida.get(key);
        }
        else
        {
            totalPorUnidadeMedidaRepView = new MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView();
        }

        totalPorUnidadeMedidaRepView.addMovimentoItemPedido(movimentoItemPedido);

        // The put is what stores a newly created total. For an existing one it only replaces the
        // entry with the same object.
        totaisPorUnidadeMedida.put(key, totalPorUnidadeMedidaRepView);
    }

    private void addMovimentoItemPedido(MovimentoItemPedidoRepresentanteRepView movimentoItemPedido)
    {
        if(movimentosItensPedidos == null)
        {
            movimentosItensPedidos = new ArrayList<MovimentoItemPedidoRepresentanteRepView>();
        }

        movimentosItensPedidos.add(movimentoItemPedido);
    }

    public Integer getCdRepresentante()
    {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante)
    {
        this.cdRepresentante = cdRepresentante;
    }

    public List<MovimentoItemPedidoRepresentanteRepView> getMovimentosItensPedidos()
    {
        return movimentosItensPedidos;
    }

    public void setMovimentosItensPedidos(List<MovimentoItemPedidoRepresentanteRepView> movimentosItensPedidos)
    {
        this.movimentosItensPedidos = movimentosItensPedidos;
    }

    public List<MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView> getListaTotaisPorUnidadeMedida()
    {
        // Returns a new list over the map values, so editing it does not change the totals.
        // HashMap gives the units in no guaranteed order. Call it only after at least one
        // addMovimento, since the map starts null.
        return new ArrayList<MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView>(totaisPorUnidadeMedida.values());
    }
}
