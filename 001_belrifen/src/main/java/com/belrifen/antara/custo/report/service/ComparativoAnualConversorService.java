/*
 * Converts the principal and managerial quantities of comparison items into the units chosen in
 * the filter.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagem;
import com.belrifen.antara.custo.report.filter.ComparativoAnualCustoPesagemFilter;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.Conversor;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ComparativoAnualConversorService {


    @Resource
    private FatorConversaoBO fatorConversaoBO;

    public void converterQuantidade(List<? extends ComparativoCustoPesagem> comparativosCustosPesagens, ComparativoAnualCustoPesagemFilter filter){
        // Both converters are built once per call and shared by every item, even when the list is
        // empty.
        Conversor conversorUnidadeMedidaPrincipal =fatorConversaoBO.montaConversor(filter.getUnidadeMedida());
        Conversor conversorUnidadeMedidaGerencial =fatorConversaoBO.montaConversor(filter.getUnidadeMedidaGer());
        for(ComparativoCustoPesagem comparativoCustoPesagem : comparativosCustosPesagens){
            // Each item converts itself; this service only supplies the converter for each kind of
            // unit.
            comparativoCustoPesagem.convertePrincipal(conversorUnidadeMedidaPrincipal);
            comparativoCustoPesagem.converteGerencial(conversorUnidadeMedidaGerencial);
        }

    }

}
