/*
 * Entry point with two public operations, each annotated as transactional and as an integration
 * point, that register or cancel a desclassificação of an OrdemProducao. desclassificarOP checks
 * for an open informe on total desclassificações, creates a single volume, attaches a Volume to
 * each item's batch, refreshes the OP saldo from the stored order and then hands the object to
 * desclassificacaoOpService. cancelarDesclassificacaoOP reloads the record by id and passes it to
 * the cancelamento service. Both services share one abstract type, so the bean name in @Resource
 * decides which behaviour runs.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.validation.OrdemProducaoInformeAbertoValidator;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.DesclassificacaoVolumeUnicoService;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class DesclassificacaoOPFacade
{
    /**
     * Same abstract type as the field below; only the injected bean name separates registering
     * from cancelling.
     */
    @Resource(name = "desclassificacaoOpService")
    protected AbstractDesclassificacaoOpService desclassificacaoOpService;
    @Resource(name = "cancelamentoDesclassificacaoOpService")
    private AbstractDesclassificacaoOpService cancelamentoDesclassificacaoOpService;

    @Resource(name = "desclassificacaoOPDAOImpl")
    protected DesclassificacaoOPDAO desclassificacaoDao;

    @Resource(name = "numeracaoGeralVolumeService")
    protected NumeracaoVolumeService numeracaoVolumeService;

    @Resource
    private VolumeTransformer volumeTransformer;

    @Resource
    protected ParametroVolumeDAO parametroVolumeDAO;

    @Resource
    protected DaoManager dao;

    @Resource
    protected DesclassificacaoVolumeUnicoService desclassificacaoVolumeUnicoService;

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    @AntaraTransactional
    @IntegrationPoint(value = "DesclassificacaoOP", methodAlias = "desclassificarOP")
    public DesclassificacaoOP desclassificarOP(DesclassificacaoOP desclassificacaoOP)
    {

        // Runs first, ahead of any volume or batch work, so the open-informe rule is judged before
        // anything else happens.
        verificaInformeAberto(desclassificacaoOP);
        desclassificacaoVolumeUnicoService.criaVolumeUnico(desclassificacaoOP);
        vincularVolumesAosBatches(desclassificacaoOP);
        // The saldo is set on the request before execute, so the service sees the value read from
        // the stored order.
        atualizaQuantidadeSaldoOP(desclassificacaoOP);
        desclassificacaoOpService.execute(desclassificacaoOP);
        return desclassificacaoOP;
    }

    private void verificaInformeAberto(DesclassificacaoOP desclassificacaoOP)
    {
        // Partial desclassificações skip the open-informe validation entirely.
        if (desclassificacaoOP.isDesclassificacaoTotal())
        {
            Empresa empresa = desclassificacaoOP.getEmpresa();
            OrdemProducao ordemProducao = desclassificacaoOP.getOrdemProducao();
            antaraValidationServerHandler.handleValidation(new OrdemProducaoInformeAbertoValidator(empresa, ordemProducao));
        }
    }

    private void atualizaQuantidadeSaldoOP(DesclassificacaoOP desclassificacaoOP)
    {
        OrdemProducao ordemProducao = desclassificacaoOP.getOrdemProducao();
        // Reloaded by id through DaoManager, so the saldo comes from the persisted order rather
        // than from what the caller sent.
        ordemProducao = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
        desclassificacaoOP.setQtSaldoOP(ordemProducao.getSaldoOp());
    }

    @AntaraTransactional
    @IntegrationPoint(value = "DesclassificacaoOP", methodAlias = "cancelarDesclassificacaoOP")
    public void cancelarDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP)
    {
        // The incoming object is used only for its id; the cancel service works on the record as
        // fetched by the DAO.
        desclassificacaoOP = desclassificacaoDao.getDesclassificacaoOP(desclassificacaoOP.getIdDesclassificacaoOP());
        cancelamentoDesclassificacaoOpService.execute(desclassificacaoOP);

    }

    /**
     * Gives each item's batch a Volume, either building a new saved Volume from the item's DTO or
     * reusing the one it already holds.
     */
    protected void vincularVolumesAosBatches(DesclassificacaoOP desclassificacaoOP)
    {
        for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP())
        {
            // Checked through each item's parent; when it says no volumes are needed, the item is
            // skipped and its batch gets no Volume.
            if (itemDesclassificacaoOP.getDesclassificacaoOP().deveGerarVolumes())
            {
                Volume volume = null;
                if (!itemDesclassificacaoOP.getVolumeDTO().isSavedVolume())
                {
                    // Looked up once per item inside the loop, using the company of the
                    // desclassificação.
                    ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(desclassificacaoOP.getEmpresa());
                    itemDesclassificacaoOP.getVolumeDTO().preencheNrAno(desclassificacaoOP.getDtDesclassificacao(), parametroVolume);
                    // A number already on the DTO is kept; the next one from
                    // numeracaoVolumeService is taken only when it is null, based on year,
                    // embalagem, company and numbering line.
                    if (itemDesclassificacaoOP.getVolumeDTO().getNrVolume() == null)
                        itemDesclassificacaoOP.getVolumeDTO().setNrVolume(numeracaoVolumeService.getProximoNr(itemDesclassificacaoOP.getVolumeDTO().getNrAno(), itemDesclassificacaoOP.getVolumeDTO().getEmbalagem(),
                                itemDesclassificacaoOP.getVolumeDTO().getEmpresa(), itemDesclassificacaoOP.getVolumeDTO().getLinhaNumeracaoVolume()));

                    volume = volumeTransformer.transformToSavedVolume(itemDesclassificacaoOP.getVolumeDTO());
                } else
                    volume = itemDesclassificacaoOP.getVolumeDTO().getSavedVolume();

                // The cast requires the item's batch to be a VolumeBatch; any other type raises
                // ClassCastException at run time.
                volume.setTxObservacaoImpressao(itemDesclassificacaoOP.getTxObservacao());
                ((VolumeBatch) itemDesclassificacaoOP.getBatch()).setVolume(volume);

            }
        }
    }

}
