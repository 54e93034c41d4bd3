/*
 * Fills in the base value, economic index and index value of each representative commission entry
 * on an invoice item, and stores the base as Money in that index's currency. updateValoresBases
 * picks one of two paths by whether the item has an order item with representative commission.
 * Both paths look up the index and its value once and ask ComissaoRepresentanteValorBaseService
 * for each entry's base. The order-movement path also splits each representative's base by grouped
 * movement quantities, using getTotalMovimentos for the divisor.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ItemNotaClienteComissaoValoresService {

    @Resource
    protected ComissaoRepresentanteValorBaseService comissaoRepresentanteValorBaseService;

    /**
     * Entry point; the entries in the list are changed in place and nothing is returned.
     */
    public void updateValoresBases(List<ItemNotaClienteComissaoRepresentante> itensNotaClienteComissoesRepresentantes, ItemNotaCliente itemNotaCliente) {

        if (itemNotaCliente.existeItemPedidoComComissaoRepresentante()) {

            updateValoresBaseSobreMovimentoPedido(itensNotaClienteComissoesRepresentantes, itemNotaCliente);

        } else {

            updateValoresBasesSemMovimentoPedido(itensNotaClienteComissoesRepresentantes, itemNotaCliente);
        }
    }

    /**
     * Each entry gets its base value unchanged; unlike the order-movement path, a null base is not
     * replaced by zero before it reaches Money.
     */
    private void updateValoresBasesSemMovimentoPedido(List<ItemNotaClienteComissaoRepresentante> itensNotaClienteComissoesRepresentantes, ItemNotaCliente itemNotaCliente) {

        // The index and its value are fetched once per invoice item and shared by every entry.
        IndiceEconomico indiceEconomico = comissaoRepresentanteValorBaseService.buscaIndiceEconomico(itemNotaCliente);
        ItemNotaClienteIdx idx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);

        for (ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante : itensNotaClienteComissoesRepresentantes) {

            Double valorBase = comissaoRepresentanteValorBaseService.buscaValorBase(itemNotaCliente, indiceEconomico, itemNotaClienteComissaoRepresentante);

            itemNotaClienteComissaoRepresentante.setIndiceEconomico(indiceEconomico);
            itemNotaClienteComissaoRepresentante.setVlIndiceEconomico(idx.getVlIndEconomico());
            itemNotaClienteComissaoRepresentante.setMoney(new Money(valorBase, new Currency(indiceEconomico, idx.getVlIndEconomico())));
        }
    }

    /**
     * Gives each entry a share of the base equal to its grouped movement quantity over the
     * representative's total, and hands any rounding remainder to the last entry of each
     * representative's group.
     */
    private void updateValoresBaseSobreMovimentoPedido(List<ItemNotaClienteComissaoRepresentante> itensNotaClienteComissoesRepresentantes,
                                                       ItemNotaCliente itemNotaCliente) {

        IndiceEconomico indiceEconomico = comissaoRepresentanteValorBaseService.buscaIndiceEconomico(itemNotaCliente);
        ItemNotaClienteIdx idx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);

        // Grouping keeps each representative's entries in input list order, so the last one in the
        // list takes the remainder; Collectors.groupingBy throws NullPointerException if an entry
        // has no representative.
        Map<Pessoa, List<ItemNotaClienteComissaoRepresentante>> map = itensNotaClienteComissoesRepresentantes.stream()
                .collect(Collectors.groupingBy(f -> f.getRepresentante()));

        map.forEach((key, value) -> {

            // The divisor counts each order route only once; see getTotalMovimentos.
            Double totalQtdMovimentos = getTotalMovimentos(value);
            Double somatorioValorBase = 0D;

            Iterator<ItemNotaClienteComissaoRepresentante> it = value.iterator();

            while (it.hasNext())  {
                ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante = it.next();

                Double valorBase = comissaoRepresentanteValorBaseService.buscaValorBase(itemNotaCliente, indiceEconomico, itemNotaClienteComissaoRepresentante);

                itemNotaClienteComissaoRepresentante.setIndiceEconomico(indiceEconomico);
                itemNotaClienteComissaoRepresentante.setVlIndiceEconomico(idx.getVlIndEconomico());

                // A missing base counts as zero here so the arithmetic below always has a value.
                if (valorBase == null) {
                    valorBase = 0D;
                }

                // Share is base divided by the total at 10 places, times this entry's quantity, at
                // 2 places. Example: base 100, total 3, three entries of quantity 1 give
                // 33.3333333333 times 1, which is 33.33 for each.
                Double valor = DecimalUtil.multiplicar(
                        DecimalUtil.dividir(valorBase, totalQtdMovimentos, 10),
                        itemNotaClienteComissaoRepresentante.getDadoItemNotaClienteComissaoRepresentante().getQtMovimentosPedidosAgrupado(), 2);

                // The running sum includes the current entry before the last-entry check below.
                somatorioValorBase = DecimalUtil.somar(somatorioValorBase, valor, 2);

                // On the last entry, base minus the sum is added so the group adds up to the base:
                // in the example the sum is 99.99, so the last entry becomes 33.33 plus 0.01,
                // which is 33.34. The base used here is the one fetched for that last entry.
                if (!it.hasNext()) {

                    valor = DecimalUtil.somar(valor, DecimalUtil.subtrair(2, valorBase, somatorioValorBase));
                }

                itemNotaClienteComissaoRepresentante.setMoney(new Money(valor, new Currency(indiceEconomico, idx.getVlIndEconomico())));
            }
        });
    }

    /**
     * Adds up the grouped movement quantity once per distinct RoteiroItemPedido. For entries that
     * share a route, only the first entry's quantity is kept. Example: two entries on route A with
     * 2 and one on route B with 3 give 5. An empty list gives 0.
     */
    private Double getTotalMovimentos(List<ItemNotaClienteComissaoRepresentante> itensNotaClienteComissoesRepresentantes) {

        Map<RoteiroItemPedido, Double> valoresPorRoteiro = new HashMap<>();

        for (ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante : itensNotaClienteComissoesRepresentantes) {

            RoteiroItemPedido roteiroItemPedido = itemNotaClienteComissaoRepresentante.getDadoItemNotaClienteComissaoRepresentante().getRoteiroItemPedido();

            if (!valoresPorRoteiro.containsKey(roteiroItemPedido)) {

                valoresPorRoteiro.put(roteiroItemPedido, itemNotaClienteComissaoRepresentante.getDadoItemNotaClienteComissaoRepresentante().getQtMovimentosPedidosAgrupado());
            }
        }

        // Sums from zero with precision argument 10, the same as the division that uses this
        // total.
        Double result = valoresPorRoteiro.values().stream().reduce(0D,  DecimalFunctions.somar(10));
        return result;
    }

}
