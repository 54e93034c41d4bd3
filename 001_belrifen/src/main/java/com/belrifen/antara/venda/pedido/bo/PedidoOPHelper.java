/*
 * Turns the ordered quantities of a list of order items into each item's percentage of their
 * total, keyed by item id.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedidoOPHelper
{
   public static Map<Integer, Double> getPercentuaisParticipacao(List<ItemPedido> itensPedidosInUse)
   {
      Map<Integer, Double> mapPercentuais = new HashMap<Integer, Double>();
      
      Double qtTotal = 0d;
      for(ItemPedido itemPedidoInUse : itensPedidosInUse)
      {
         qtTotal = DecimalUtil.somar(qtTotal, itemPedidoInUse.getQtPedido(), 3);
      }
      
      for(ItemPedido itemPedidoInUse : itensPedidosInUse)
      {
         // Percent = quantity × 100 / total, at four decimals; quantities 30 and 70 give a total
         // of 100 and percentages 30 and 70. Items that share an id keep the last value put in the
         // map.
         Double percentual = DecimalUtil.dividir(DecimalUtil.multiplicar(itemPedidoInUse.getQtPedido(), Integer.valueOf(100), 4), qtTotal, 4);
         mapPercentuais.put(itemPedidoInUse.getIdItemPedido(), percentual);
      }
      
      return mapPercentuais;
   }
}
