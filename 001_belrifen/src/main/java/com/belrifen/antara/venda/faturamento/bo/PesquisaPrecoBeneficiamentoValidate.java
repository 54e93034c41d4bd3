/*
 * Decides whether a filter has enough data to price. It requires a note item with a product, at
 * least one linked production-order row that has a batch, and an item nature whose own-processing
 * flag is exactly "S". The first failed check returns false.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.romaneio.domain.PesquisaPrecoFilter;

import java.util.List;

public class PesquisaPrecoBeneficiamentoValidate {

    /**
     * The filter itself is dereferenced first, so it must not be null.
     */
    public static boolean validaFilter(PesquisaPrecoFilter filter){
        ItemNotaCliente itemNotaCliente = filter.getItemNotaCliente();
        if (itemNotaCliente == null){
            return false;
        }
        if (itemNotaCliente.getProduto() == null){
            return false;
        }
        List<ItemNotaOrdemProducao> itensNotasOrdensProducoes = itemNotaCliente.getItensNotasOrdensProducoes();
        if (CollectionsUtil.isEmpty(itensNotasOrdensProducoes)){
            return false;
        }
        if (naoExisteBatchParaConsulta(itensNotasOrdensProducoes)){
            return false;
        }
        ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
        if (itemNatureza == null){
            return false;
        }
        // Comparing from the literal side gives false for a null flag instead of throwing;
        // lowercase and other values are rejected too.
        return "S".equals(itemNatureza.getDmBenefProprio());
    }

    /**
     * Returns true only when every row's batch is null. A single row with a batch, as in [null,
     * batch], gives false.
     */
    private static boolean naoExisteBatchParaConsulta(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
        for (ItemNotaOrdemProducao itemNotaOrdemProducao : itensNotasOrdensProducoes) {
            if (itemNotaOrdemProducao.getBatch() != null){
                return false;
            }
        }
        return true;
    }

}
