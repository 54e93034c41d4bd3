/*
 * Converts the quantities of a RendimentoQuebraMetragemRepView in place for three stages: initial,
 * intermediate and final. In each stage the principal quantity goes to the view's order unit and
 * the gerencial quantity to the filter's unit, so filter.getUnidadeMedida() must be non-null. All
 * conversions share converteQuantidade, which leaves a value unchanged when no factor exists.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class RendimentoConversorUnidadesQuebraMetragem {

    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    /**
     * The stage methods are independent and each rewrites only its own two fields, so they can be
     * called in any order.
     */
    public void converteQuantidadesIniciais(RendimentoQuebraMetragemRepView repView, QuebraMetragemFilter filter){

        repView.setQtPrincipalInicial(this.converteQuantidade(repView.getIdUnidadeMedidaInicial(),
                repView.getIdUnidadeMedidaOP(), repView.getQtPrincipalInicial()));

        repView.setQtGerencialInicial(this.converteQuantidade(repView.getIdUnidadeMedidaGerInicial(),
                filter.getUnidadeMedida().getIdUnidadeMedida(), repView.getQtGerencialInicial()));
    }

    public void converteQuantidadesIntermediarias(RendimentoQuebraMetragemRepView repView, QuebraMetragemFilter filter){

        repView.setQtPrincipalIntermediaria(this.converteQuantidade(repView.getIdUnidadeMedidaIntermediaria(),
                repView.getIdUnidadeMedidaOP(), repView.getQtPrincipalIntermediaria()));

        repView.setQtGerencialIntermediaria(this.converteQuantidade(repView.getIdUnidadeMedidaGerIntermediaria(),
                filter.getUnidadeMedida().getIdUnidadeMedida(), repView.getQtGerencialIntermediaria()));
    }

    public void converteQuantidadesFinais(RendimentoQuebraMetragemRepView repView, QuebraMetragemFilter filter){

        repView.setQtPrincipalFinal(this.converteQuantidade(repView.getIdUnidadeMedidaFinal(),
                repView.getIdUnidadeMedidaOP(), repView.getQtPrincipalFinal()));

        repView.setQtGerencialFinal(this.converteQuantidade(repView.getIdUnidadeMedidaGerFinal(),
                filter.getUnidadeMedida().getIdUnidadeMedida(), repView.getQtGerencialFinal()));
    }

    /**
     * Returns the quantity unchanged when both ids are equal or existeFatorConversao reports no
     * factor; only otherwise is converteValores called, so equal ids skip the factor lookup
     * entirely.
     */
    private Double converteQuantidade(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Double quantidade){
        if (!idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)
                && this.fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) {
            quantidade = this.fatorConversaoBO.converteValores(idUnidadeMedidaEntrada,
                    idUnidadeMedidaSaida, quantidade);
        }

        return quantidade;
    }

}
