/*
 * Creates an OP opening from the volumes described in an AberturaOPVolumeParameters object. The
 * configuration is reloaded by id, the DAO finds the batches with stock for those volumes, and the
 * summed quantities and the batch list are written back into that same object. Only then is the
 * object handed to AberturaOPBuilderService, so createAberturaOP receives it with every field
 * already set. criaAberturaOPViaAntara checks the order type first and then runs the same path.
 * The last two methods pass straight through to the technical sheet BO and the DAO.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.validation.ValidadorOrigemOPPeloTipoOP;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class VolumeAberturaOPFacade {

    /**
     * Used only to reload the configuration by its id.
     */
    @Resource
    HibernateDaoManager dao;

    @Resource
    AberturaOPBuilderService aberturaOPBuilderService;

    @Resource
    VolumeAberturaOPDAO volumeAberturaOPDAO;

    @Resource(name="FichaTecnicaBO")
    FichaTecnicaBO fichaTecnicaBO;

    /**
     * REQUIRED joins the caller's transaction if one is active, otherwise it starts one; an
     * exception thrown inside propagates to the caller.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "VolumeAberturaOPFacade", methodAlias = "criaAberturaOP")
    public AberturaOPBuilderResult criaAberturaOP(AberturaOPVolumeParameters aberturaOPVolumeParameters) {
        // The caller must set a configuration. Only its id is read, and the loaded instance
        // replaces the caller's object in the parameters.
        ConfiguracaoParametrosAberturaOP configuracao = aberturaOPVolumeParameters.getConfiguracao();

        aberturaOPVolumeParameters.setConfiguracao(dao.load(ConfiguracaoParametrosAberturaOP.class, configuracao.getIdConfiguracaoParametrosAberturaOP()));

        // The query receives the whole parameter object, and it does so after the configuration
        // has been replaced.
        List<SaldoProdutoBatchDTO> saldos = volumeAberturaOPDAO.buscaBatchesComSaldoDosVolumes(aberturaOPVolumeParameters);

        // With no stock rows nothing is computed or built; a BusinessRuleException keyed
        // NAO_EXISTE_SALDO_PARA_ESTE_MOVIMENTO leaves the method.
        if (CollectionsUtil.isEmpty(saldos)) {
            throw new BusinessRuleException(I18nMessage.create()
                    .concatI18n("NAO_EXISTE_SALDO_PARA_ESTE_MOVIMENTO")
                    .end());
        }

        // The requested quantities are overwritten with the stock found, whatever values the
        // caller put in them.
        calculaQuantidadeAtendidaFinal(aberturaOPVolumeParameters, saldos);

        aberturaOPVolumeParameters.setBatches(getListaBatchesFromSaldos(saldos));

        return aberturaOPBuilderService.createAberturaOP(aberturaOPVolumeParameters);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "VolumeAberturaOPFacade", methodAlias = "criaAberturaOPViaAntara")
    public AberturaOPBuilderResult criaAberturaOPViaAntara(AberturaOPVolumeParameters aberturaOPVolumeParameters) {
        // The type is checked on the configuration as passed in, before criaAberturaOP reloads it
        // by id.
        ConfiguracaoParametrosAberturaOP configuracao = aberturaOPVolumeParameters.getConfiguracao();
        ValidadorOrigemOPPeloTipoOP validador = new ValidadorOrigemOPPeloTipoOP();
        validador.validaOrigemAntara(configuracao.getTipoOrdemProducao());
        return criaAberturaOP(aberturaOPVolumeParameters);
    }

    /**
     * Sums both quantities over all rows. For example, rows with qtEstoque 10.5 and 4.5 and
     * qtEstoqueGer 2.0 and 3.0 give qtPedidoOP 15.0 and qtGerPedidoOP 5.0.
     */
    private void calculaQuantidadeAtendidaFinal(AberturaOPVolumeParameters parameters, List<SaldoProdutoBatchDTO> saldos) {
        Double qtSaldo = 0.0d;
        Double qtSaldoGer = 0.0d;
        for (SaldoProdutoBatchDTO saldo : saldos) {
            qtSaldo += saldo.getQtEstoque();
            qtSaldoGer += saldo.getQtEstoqueGer();
        }

        parameters.setQtPedidoOP(qtSaldo);
        parameters.setQtGerPedidoOP(qtSaldoGer);

    }

    /**
     * Adds one Batch per stock row, in the DAO's order, so a batch that appears in two rows is
     * added twice.
     */
    private List<Batch> getListaBatchesFromSaldos(List<SaldoProdutoBatchDTO> saldos) {

        List<Batch> batches = new ArrayList<Batch>();
        for (SaldoProdutoBatchDTO saldo : saldos) {
            batches.add(saldo.getBatch());
        }

        return batches;
    }

    /**
     * Returns the BO's answer for the given id unchanged.
     */
    public boolean validaVersaoFichaTecnica(Integer idFtEspessuraItem){
        return fichaTecnicaBO.hasNewVersionFichaTecnica(idFtEspessuraItem);
    }

    public OrdemProducao findOPCriadaByVolume(Volume volume){
        return volumeAberturaOPDAO.findOPCriadaByVolume(volume);
    }

}
