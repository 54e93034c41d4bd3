/*
 * Builds one cost view for each production order in a map of order quantities, and attaches to
 * each view every cost movement whose production-order id matches. Each view takes the unit of
 * measure and cost type given by the caller, the closed quantity from the map entry, and a
 * raw-material class taken from the order.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.bo.FormacaoPrecoVendaCustosDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.CustoIntegradoOrdemProducaoView;
import com.belrifen.antara.industrial.ordemproducao.util.ClasseMateriaPrimaMaisRelevanteExtrator;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FormacaoPrecoVendaAgrupadorCustoEQuantidadeService {

    public List<CustoIntegradoOrdemProducaoView> criaListaView(
            TipoValorCusto tipoValorCusto,
            UnidadeMedida unidadeMedida,
            Map<Integer, FormacaoPrecoVendaCustosDTO> mapQuantidadeGerEncerramentoOps,
            List<FormacaoPrecoVendaCustosDTO> movimentosLotesCustosDto) {

        List<CustoIntegradoOrdemProducaoView> list = new ArrayList<>();
        // The output list follows the key iteration order of the given map.
        for (Integer idOrdemProducao : mapQuantidadeGerEncerramentoOps.keySet()) {
            FormacaoPrecoVendaCustosDTO formacaoPrecoVendaCustosDTO = mapQuantidadeGerEncerramentoOps.get(idOrdemProducao);
            CustoIntegradoOrdemProducaoView view = new CustoIntegradoOrdemProducaoView();
            view.setOrdemProducao(formacaoPrecoVendaCustosDTO.getOrdemProducao());
            view.setNmClasseMateriaPrima(ClasseMateriaPrimaMaisRelevanteExtrator.extraiClasseMaisRelevante(formacaoPrecoVendaCustosDTO.getOrdemProducao()));
            view.setUnidadeMedida(unidadeMedida);
            view.setDmTipoValorCusto(tipoValorCusto);
            view.setQtEncerrada(formacaoPrecoVendaCustosDTO.getQtGerencialEncerrada());
            // Matched movements are removed from the caller's list, so each movement goes to at
            // most one view and later orders scan fewer entries. Movements matching no order stay
            // in the list afterwards.
            Iterator iterator = movimentosLotesCustosDto.iterator();
            while (iterator.hasNext()){
                FormacaoPrecoVendaCustosDTO movimentoLoteCustoDTO = (FormacaoPrecoVendaCustosDTO) iterator.next();
                if (idOrdemProducao.equals(movimentoLoteCustoDTO.getIdOrdemProducao())) {
                    // An order with several movements gets setValorCustoPeloTipoCusto called once
                    // for each of them.
                    view.setValorCustoPeloTipoCusto(movimentoLoteCustoDTO);
                    iterator.remove();
                }
            }
            list.add(view);
        }
        return list;
    }
    
    
}
