/*
 * Opens a production order in one transaction, which is joined if one already exists and started
 * otherwise. The method builds the order and its opening record, copies the record's quantities
 * into the order, saves the order with savePreOP, and then opens it through
 * AberturaOPFacade.abrirOP. It returns a summary of the saved order.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class AberturaOPBuilderService {

    @Resource(name = "ordemProducaoBuilderDefault")
    OrdemProducaoBuilder ordemProducaoBuilder;

    @Resource(name = "aberturaOPBuilderDefault")
    AberturaOPBuilder aberturaOPBuilder;

    @Resource
    AberturaOPFacade aberturaOPFacade;

    @Resource
    OrdemProducaoBO ordemProducaoBO;

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public AberturaOPBuilderResult createAberturaOP(AberturaOPBuilderParameters parameters){

        OrdemProducao ordemProducao = ordemProducaoBuilder.createOP(parameters);
        // Needs the order built in the previous step, since the opening record links to it and
        // takes its batch fields from it.
        AberturaOP aberturaOP = aberturaOPBuilder.createAberturaOP(parameters, ordemProducao);

        // The totals come from the opening record after calculaValores has run. The square-feet
        // quantity is set to the managerial quantity as well.
        ordemProducao.setQtPrincipal(aberturaOP.getQtPrincipal());
        ordemProducao.setQtGerencial(aberturaOP.getQtGerencial());
        ordemProducao.setQtPesQuadrados(aberturaOP.getQtGerencial());
        // Later steps use the instance returned by savePreOP, so the result carries that
        // instance's id.
        ordemProducao = this.ordemProducaoBO.savePreOP(ordemProducao);

        this.aberturaOPFacade.abrirOP(aberturaOP, null, null);

        return new AberturaOPBuilderResult(ordemProducao);
    }
}
