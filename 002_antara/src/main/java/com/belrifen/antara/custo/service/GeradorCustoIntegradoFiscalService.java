/*
 * Opens a fiscal integrated cost generation for a company's period and can later undo its side
 * effects. Creation first moves the material closing date and the accounting movement date forward
 * to the period end, keeping the previous values on the generator. It then builds one
 * configuration instance per company configuration and feeds each through four update services,
 * together with the generator of the preceding period. Cancelling writes the kept dates back, and
 * the remaining methods pass straight to the DAO, with deletion gated by a validation stack.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.custo.dao.GeradorCustoIntegradoFiscalDAO;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.facade.ConfiguracaoCustoIntegradoFacade;
import com.belrifen.antara.custo.service.validation.ValidadorExclusaoCustoIntegradoFiscalStack;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorCustoIntegradoFiscalService {

    @Resource
    protected GeradorCustoIntegradoFiscalDAO geradorCustoIntegradoFiscalDAO;

    @Resource
    protected ConfiguracaoCustoIntegradoFacade configuracaoCustoIntegradoFacade;

    /**
     * The four update services are picked by bean name because they share one interface. They are
     * called in the order estoque inicial, itens configuráveis, estoque final, consumo gerencial.
     */
    @Resource(name = "geradorCustoIntegradoFiscalEstoqueInicialUpdateService")
    protected GeradorCustoIntegradoFiscalUpdateService estoqueInicialUpdateService;

    @Resource(name = "geradorCustoIntegradoFiscalItensConfiguraveisUpdateService")
    protected GeradorCustoIntegradoFiscalUpdateService itensConfiguraveisUpdateService;

    @Resource(name = "geradorCustoIntegradoFiscalEstoqueFinalUpdateService")
    protected GeradorCustoIntegradoFiscalUpdateService estoqueFinalUpdateService;

    @Resource(name = "geradorCustoIntegradoFiscalConsumoGerencialUpdateService")
    protected GeradorCustoIntegradoFiscalUpdateService consumoGerencialUpdateService;

    @Resource
    protected ParametroMaterialBO parametroMaterialBO;

    @Resource
    protected ParametroContabilBO parametroContabilBO;

    @Resource
    protected AntaraValidationServerHandler validationServerHandler;

    public GeradorCustoIntegradoFiscal createGeradorCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
        // The parameter dates are moved and saved before the configurations are read. So they
        // change even when the company has no configuration, and the generator then comes back
        // with an empty instance list.
        bloquearMovimentacoes(gerador);
        gerador.setInstanciasConfiguracoes(new ArrayList<InstanciaConfiguracaoCustoIntegradoFiscal>());
        List<ConfiguracaoCustoIntegradoFiscal> configuracoes = configuracaoCustoIntegradoFacade.findAll(gerador.getEmpresa());
        if (CollectionsUtil.isEmpty(configuracoes)) {
            return gerador;
        }
        // The preceding generator is looked up by the day before dtInicial. Whatever the DAO
        // returns, including null, is passed unchanged to every update service.
        GeradorCustoIntegradoFiscal geradorAnterior = geradorCustoIntegradoFiscalDAO.findGeradorDoPeriodo(gerador.getDtInicial().minusDays(1));
        for (ConfiguracaoCustoIntegradoFiscal configuracao : configuracoes) {
            InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao = configuracao.getInstancia(gerador);
            gerador.addInstanciaConfiguracao(instanciaConfiguracao);
            // All four services work on the same instance in this fixed order, so each one sees
            // the values written by the ones before it.
            estoqueInicialUpdateService.updateDados(instanciaConfiguracao, geradorAnterior);
            itensConfiguraveisUpdateService.updateDados(instanciaConfiguracao, geradorAnterior);
            estoqueFinalUpdateService.updateDados(instanciaConfiguracao, geradorAnterior);
            consumoGerencialUpdateService.updateDados(instanciaConfiguracao, geradorAnterior);
        }
        return gerador;
    }

    /**
     * Keeps the current material closing date and accounting movement date on the generator before
     * overwriting them, which is what lets desbloquearMovimentacoes restore them later. Material
     * is closed at dtFinal, while accounting movement is allowed from the day after dtFinal.
     */
    private void bloquearMovimentacoes(GeradorCustoIntegradoFiscal gerador) {
        ParametroMaterial parametroMaterial = parametroMaterialBO.get(gerador.getEmpresa());
        gerador.setDtParametroMaterialAnterior(parametroMaterial.getDtEncerramento());

        parametroMaterial.setDtEncerramento(gerador.getDtFinal());
        parametroMaterialBO.save(parametroMaterial);

        ParametroContabil parametroContabil = parametroContabilBO.get(gerador.getEmpresa());
        gerador.setDtParametroContabilAnterior(parametroContabil.getDtPermiteMovimentacao());

        parametroContabil.setDtPermiteMovimentacao(gerador.getDtFinal().plusDays(1));
        parametroContabilBO.save(parametroContabil);
    }


    public GeradorCustoIntegradoFiscal getUltimoGeradorCustoIntegradoFiscal() {
        return geradorCustoIntegradoFiscalDAO.getUltimoGeradorCustoIntegradoFiscal();
    }

    public LocalDate getUltimaDtFinalGeradorCustoIntegradoFiscal(Integer cdEmpresa) {
        return geradorCustoIntegradoFiscalDAO.getUltimaDtFinalGeradorCustoIntegradoFiscal(cdEmpresa);
    }

    public List<GeradorCustoIntegradoFiscal> getByExample(GeradorCustoIntegradoFiscal example) {
        return geradorCustoIntegradoFiscalDAO.queryByExample(example);
    }

    /**
     * A null id returns null without a DAO call.
     */
    public GeradorCustoIntegradoFiscal getById(Integer idGeradorCustoIntegradoFiscal) {
        if (idGeradorCustoIntegradoFiscal == null) {
            return null;
        }
        return geradorCustoIntegradoFiscalDAO.getById(idGeradorCustoIntegradoFiscal);
    }

    public void save(GeradorCustoIntegradoFiscal gerador) {
        geradorCustoIntegradoFiscalDAO.save(gerador);
    }

    public void delete(GeradorCustoIntegradoFiscal gerador) {
        // The exclusion validation stack is handed to the handler before the DAO delete runs.
        validationServerHandler.handleValidation(
                new ValidadorExclusaoCustoIntegradoFiscalStack(gerador)
        );
        geradorCustoIntegradoFiscalDAO.delete(gerador);
    }

    @AntaraTransactional
    public void cancelarGeradorCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
        desbloquearMovimentacoes(gerador);
    }

    /**
     * Each date is restored only if a previous value was kept. A null stored value leaves that
     * parameter at the date set by bloquearMovimentacoes. Both parameters are reloaded from the
     * company, not taken from the generator.
     */
    private void desbloquearMovimentacoes(GeradorCustoIntegradoFiscal gerador) {
        if (gerador.getDtParametroMaterialAnterior() != null) {
            ParametroMaterial parametroMaterial = parametroMaterialBO.get(gerador.getEmpresa());
            parametroMaterial.setDtEncerramento(gerador.getDtParametroMaterialAnterior());
            parametroMaterialBO.save(parametroMaterial);
        }
        if (gerador.getDtParametroContabilAnterior() != null) {
            ParametroContabil parametroContabil = parametroContabilBO.get(gerador.getEmpresa());
            parametroContabil.setDtPermiteMovimentacao(gerador.getDtParametroContabilAnterior());
            parametroContabilBO.save(parametroContabil);
        }
    }

}
