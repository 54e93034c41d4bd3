/*
 * Concrete release flow built from four steps. Container-injected business objects are handed to
 * the shared order builder, and a validator checks the request and raises on errors. The builder
 * then creates the orders, and a scheduling service programs them. The builder is a separately
 * injected service, so its collaborators are set again on every execute call.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ItemPedidoLiberacaoIndustrialFacade extends ItemPedidoLiberacaoIndustrialAbstract {

    @Resource
    private ItemPedidoLiberacaoIndustrialOpBuilder itemPedidoLiberacaoIndustrialOpBuilder;

    @Resource
    private ProgramacaoPreOpService programacaoPreOpService;

    @Resource
    private FichaTecnicaBO fichaTecnicaBO;

    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource
    private OrdemProducaoBO ordemProducaoBO;

    @Resource
    private ComposicaoBO composicaoBO;

    @Override
    protected void injetaDependecias() {
        // These setters are how the builder receives these four collaborators, and buildOps and
        // its helpers depend on them. The abstract execute calls this before createOps.
        this.itemPedidoLiberacaoIndustrialOpBuilder.setComposicaoBO(this.composicaoBO);
        this.itemPedidoLiberacaoIndustrialOpBuilder.setFichaTecnicaBO(this.fichaTecnicaBO);
        this.itemPedidoLiberacaoIndustrialOpBuilder.setOrdemProducaoBO(this.ordemProducaoBO);
        this.itemPedidoLiberacaoIndustrialOpBuilder.setParametroIndustrialBO(this.parametroIndustrialBO);
    }

    @Override
    protected Boolean validate(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp) {
        ItemPedidoLiberacaoIndustrialValidator validator = new ItemPedidoLiberacaoIndustrialValidator(liberacaoItemPedProgOp);
        // Each validar call builds a fresh message set, so the second call repeats the checks
        // before throwException. true is returned whenever throwException does not raise, so the
        // abstract execute's skip branch is not taken here.
        if (validator.validar().hasErrors())
            validator.validar().throwException();
        return true;
    }


    @Override
    protected void createOps(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp) {
        this.itemPedidoLiberacaoIndustrialOpBuilder.buildOps(liberacaoItemPedProgOp);
    }

    @Override
    protected void programaOps(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp) {
        // Receives the same request object, whose details now hold the orders built in createOps.
        this.programacaoPreOpService.execute(liberacaoItemPedProgOp);
    }
}
