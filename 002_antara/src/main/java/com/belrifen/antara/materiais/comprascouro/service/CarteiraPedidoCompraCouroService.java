/*
 * Builds the CarteiraPedidoCompraCouro report rows by fetching rows from the DAO, splitting off
 * the rows whose movement type is "M", and folding their quantities into the "A" rows of the same
 * item. It returns the remaining rows, sorted by their ordenacao key only in analytic mode. The
 * "M" rows must be collected before the main loop, because that loop needs them both for removal
 * and for the sums.
 */
package com.belrifen.antara.materiais.comprascouro.service;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.dao.CarteiraPedidoCompraCouroDAO;
import com.belrifen.antara.materiais.comprascouro.domain.CarteiraPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.dto.CarteiraPedidoCompraCouroFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CarteiraPedidoCompraCouroService {

    @Resource
    private CarteiraPedidoCompraCouroDAO carteiraPedidoCompraCouroDAO;

    /**
     * Metodo que faz a busca para o report de Carteira de Pedido
     *
     * @param filter
     * @return List<CarteiraPedidoCompraCouro>
     * @exception AntaraException
     */
    public List<CarteiraPedidoCompraCouro> reportPedidoCompraCouro(CarteiraPedidoCompraCouroFilter filter) throws AntaraException {

        List<CarteiraPedidoCompraCouro> listResult = carteiraPedidoCompraCouroDAO.queryCarteiraPedidoCompraCouro(filter);

        // Collected before removal because the "A" rows below still need these rows' quantities.
        List<CarteiraPedidoCompraCouro> listManutencaoRemover = this.getListManutencaoRemover(listResult);

        // removeAll drops every element equal to one in the maintenance list, so no "M" row
        // reaches the report, while rows of any other type stay.
        listResult.removeAll(listManutencaoRemover);

        for (CarteiraPedidoCompraCouro carteira : listResult) {
            if (carteira.getNrExpediente() != null) {
                // Writes the value returned by getExpedienteFormatado back through its setter;
                // rows without nrExpediente skip this step.
                carteira.setExpedienteFormatado(carteira.getExpedienteFormatado());
            }

            if ("A".equals(carteira.getDmTipoMovimento())) {

                carteira.setSqLoteExpediente(0);

                Double qtMovimento = carteira.getQtMovimento();
                Double qtMovimentoPeles = carteira.getQtMovimentoPeles();
                Double qtMovimentoPesQuadrados = carteira.getQtMovimentoPesQuadrados();

                // Totals start with the row's own quantities and add those of each "M" row of the
                // same item. For example, an "A" row with qtMovimento 10 and two "M" rows of that
                // item with 2 and 3 gives qtTotalMovimento 15. Each of the three quantities is
                // summed with DecimalUtil.somar, with 3 as the first argument.
                for (CarteiraPedidoCompraCouro obj : listManutencaoRemover) {

                    // Ids are compared as strings, so equal text counts as a match whatever the id
                    // objects' own equals method does.
                    if (carteira.getIdItemPedidoCompraCouro().toString().equals(obj.getIdItemPedidoCompraCouro().toString())) {
                        qtMovimento = DecimalUtil.somar(3, qtMovimento, obj.getQtMovimento());
                        qtMovimentoPeles = DecimalUtil.somar(3, qtMovimentoPeles, obj.getQtMovimentoPeles());
                        qtMovimentoPesQuadrados = DecimalUtil.somar(3, qtMovimentoPesQuadrados, obj.getQtMovimentoPesQuadrados());
                    }

                }

                carteira.setQtTotalMovimento(qtMovimento);

                carteira.setQtTotalMovimentoPeles(qtMovimentoPeles);

                carteira.setQtTotalPesQuadrados(qtMovimentoPesQuadrados);

                // The per-movement quantities are cleared once they have been moved into the total
                // fields, so an "A" row shows its figures only in the totals.
                carteira.setQtMovimento(null);

                carteira.setQtMovimentoPeles(null);

                carteira.setQtMovimentoPesQuadrados(null);

            }
        }

        // Only ANALITICO mode is sorted; any other mode, including null, keeps the DAO's order.
        // Collections.sort is stable, so rows with equal ordenacao keep their relative order.
        if (AnaliticoSintetico.ANALITICO.equals(filter.getAnaliticoSintetico())) {
            Collections.sort(listResult, new Comparator<CarteiraPedidoCompraCouro>() {
                @Override
                public int compare(CarteiraPedidoCompraCouro carteiraPedidoCompraCouro1, CarteiraPedidoCompraCouro carteiraPedidoCompraCouro2) {
                    return carteiraPedidoCompraCouro1.getOrdenacao().compareTo(carteiraPedidoCompraCouro2.getOrdenacao());
                }
            });
        }

        return listResult;
    }

    private List<CarteiraPedidoCompraCouro> getListManutencaoRemover(List<CarteiraPedidoCompraCouro> listResult) {

        List<CarteiraPedidoCompraCouro> listManutencaoRemover = new ArrayList<CarteiraPedidoCompraCouro>();

        for (CarteiraPedidoCompraCouro carteira : listResult) {

            // Comparing from the literal side means a row with a null movement type is simply not
            // collected.
            if ("M".equals(carteira.getDmTipoMovimento())) {

                listManutencaoRemover.add(carteira);
            }
        }

        return listManutencaoRemover;

    }

}
