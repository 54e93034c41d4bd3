package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoFilter;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoView;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class AnaliseResultadoFaturamentoConversorUnidadeService {

    @Resource(name = "ConversorUnidadeMedidaServiceImpl")
    protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    /**
     * Checks run in a fixed order and the first match wins: direct match on the sale unit, then
     * the management unit, then conversion from the sale unit, then from the management unit.
     * Returns true and flags SIM when the quantity ends up in the filter's unit.
     */
    public boolean converterParaUnidadeMedidaDoFiltro(AnaliseResultadoFaturamentoFilter filter, AnaliseResultadoFaturamentoView view) {
        //CASO 0) = Verifica se a unidade de medida do FILTRO é a mesma unidade do item
        if (filter.getUnidadeMedida().equals(view.getUnidadeMedida())) {
            setarQuantidadeEUnidadeNoView(view, view.getQuantidade(), filter.getUnidadeMedida(), SimNao.SIM);
            return true;
        }
        //CASO 0A) = Verifica se a unidade de medida do FILTRO é a mesma unidade GERENCIAL do item
        if (filter.getUnidadeMedida().equals(view.getUnidadeMedidaGerencial())) {
            setarQuantidadeEUnidadeNoView(view, view.getQuantidadeGerencial(), filter.getUnidadeMedida(), SimNao.SIM);
            return true;
        }
        //CASO 1) Verifica se existe fator de conversão da unidade de medida do ITEM para a unidade de medida do FILTRO
        if (conversorUnidadeMedidaService.existeFatorConversao(view.getUnidadeMedida(), filter.getUnidadeMedida())) {
            Number quantidadeConvertida = conversorUnidadeMedidaService.valorConvertido(
                    view.getUnidadeMedida(),
                    filter.getUnidadeMedida(),
                    view.getQuantidade()
            );
            setarQuantidadeEUnidadeNoView(view, quantidadeConvertida.doubleValue(), filter.getUnidadeMedida(), SimNao.SIM);
            return true;
        }
        //CASO 2) Verifica se existe fator de conversão da unidade de medida GERENCIAL do ITEM para a unidade de medida do FILTRO
        if (conversorUnidadeMedidaService.existeFatorConversao(view.getUnidadeMedidaGerencial(), filter.getUnidadeMedida())) {
            Number quantidadeConvertida = conversorUnidadeMedidaService.valorConvertido(
                    view.getUnidadeMedidaGerencial(),
                    filter.getUnidadeMedida(),
                    view.getQuantidadeGerencial()
            );
            setarQuantidadeEUnidadeNoView(view, quantidadeConvertida.doubleValue(), filter.getUnidadeMedida(), SimNao.SIM);
            return true;
        }

        // CASO NEM O CASO 1 NEM O CASO 2 FOREM VERDADEIROS
        setarQuantidadeEUnidadeNoView(view, view.getQuantidadeGerencial(), view.getUnidadeMedidaGerencial(), SimNao.NAO);
        return false;
    }

    /******************************************************************************************************************
     *
     *  PRIVATE METHODS
     *
     *****************************************************************************************************************/
    private void setarQuantidadeEUnidadeNoView(AnaliseResultadoFaturamentoView view, Double quantidade, UnidadeMedida unidadeMedida, SimNao possuiMesmaUnidadeDoFiltro){
        // All three view fields are set together so the quantity, its unit and the flag stay
        // consistent.
        view.setQuantidadeView(quantidade);
        view.setUnidadeMedidaView(unidadeMedida);
        view.setDmPossuiUnidadeMedidaDoFiltro(possuiMesmaUnidadeDoFiltro);
    }
}
