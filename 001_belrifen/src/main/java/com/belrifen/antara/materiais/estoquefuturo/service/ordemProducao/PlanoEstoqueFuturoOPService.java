/*
 * Cancels the future-stock plans tied to a production order. cancelaPlanoEstoqueFuturo first finds
 * the source plans through the order's opening items, following nested volume batches back to
 * their origin. It then resets those plans' quantities to their stored originals and deletes the
 * plans that reference the order itself. canChangeProjecao works on its own and only reads the
 * company's future-stock parameters.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.ordemProducao;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoquefuturo.dao.ParametroEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoEstoqueFuturoOPService {

    @Resource(name = "planoEstoqueFuturoDAOImpl")
    private PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;

    @Resource(name = "parametroEstoqueFuturoDAOImpl")
    private ParametroEstoqueFuturoDAO parametroEstoqueFuturoDAO;

    /**
     * A null skin-state detail always allows the change. Otherwise the company's restriction rule
     * decides. The parameter lookup runs in both cases.
     */
    public boolean canChangeProjecao(DetalheCaracteristica dcEstadoPele, Empresa empresa) {
        ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoDAO.getParametroEstoqueFuturo(empresa);
        return dcEstadoPele != null ? parametroEstoqueFuturo.hasEstadoPeleRestricao(dcEstadoPele) : true;
    }

    public void cancelaPlanoEstoqueFuturo(final OrdemProducao ordemProducao) {
        if (ordemProducao != null) {
            List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP = buscaPlanoEstoqueFuturoAberturaOP(ordemProducao);
            // A null list means the order has no opening, or none of its items has a recognised
            // batch type. In that case nothing is restored and nothing is deleted, not even plans
            // that reference this order. An empty list from the volume-batch path still passes
            // this check, so deletion still runs.
            if (null != planosEstoquesFuturosAberturaOP) {
                // The restored plans are the source plans (expediente or order closing) found
                // through the opening items. The deletion that follows targets plans whose order
                // is this one.
                updatePlanosExpediente(planosEstoquesFuturosAberturaOP);
                deletePlanoEstoqueFuturoOP(ordemProducao);
            }
        }

    }

    /**
     * Only the order is set on the example, so plans of any origin and situation linked to the
     * order are matched and deleted one at a time.
     */
    private void deletePlanoEstoqueFuturoOP(OrdemProducao ordemProducao) {
        PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
        example.setOrdemProducao(ordemProducao);
        List<PlanoEstoqueFuturo> planosEstoqueFuturos = planoEstoqueFuturoDAO.queryByExample(example);
        if (CollectionsUtil.isNotEmpty(planosEstoqueFuturos)) {
            for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoqueFuturos) {
                planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
            }
        }
    }

    /**
     * Copying the original quantities back undoes what the order had consumed from each source
     * plan. Each plan is saved individually.
     */
    private void updatePlanosExpediente(List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP) {
        for (PlanoEstoqueFuturo planoAberturaOP : planosEstoquesFuturosAberturaOP) {
            planoAberturaOP.setQtGerencial(planoAberturaOP.getQtGerencialOriginal());
            planoAberturaOP.setQtPrincipal(planoAberturaOP.getQtPrincipalOriginal());
            planoEstoqueFuturoDAO.saveOrUpdate(planoAberturaOP);
        }
    }

    /**
     * The first opening item whose batch is a lote-expediente, order or volume batch decides the
     * result, because each branch returns at once. Items with other batch types are skipped. For
     * example, with items [other, LoteExpedienteBatch L, OrdemProducaoBatch O], only L's lote is
     * queried and O is never looked at. Returns null when there is no opening or no item matches.
     */
    private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoAberturaOP(final OrdemProducao ordemProducao) {
        if (ordemProducao.getAberturaOP() != null) {
            for (ItemAberturaOP itao : ordemProducao.getAberturaOP().getItensAbertura()) {
                if (itao.getBatch() instanceof LoteExpedienteBatch) {
                    LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) itao.getBatch();
                    PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
                    // Filtering on the EXPEDIENTE origin, the lote and the NORMAL situation keeps
                    // cancelled plans out of the restore.
                    example.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE);
                    example.setLoteExpediente(loteExpedienteBatch.getLoteExpediente());
                    example.setDmSituacao(NormalCancelado.NORMAL);
                    final List<PlanoEstoqueFuturo> planosEstoquesFuturosExpedienteOP = planoEstoqueFuturoDAO.queryByExample(example);
                    return planosEstoquesFuturosExpedienteOP;
                } else if (itao.getBatch() instanceof OrdemProducaoBatch) {
                    OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) itao.getBatch();
                    PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
                    // The order used here is the one carried by the batch, which is the order
                    // whose closing produced it, not the order being cancelled.
                    example.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
                    example.setOrdemProducao(ordemProducaoBatch.getOrdemProducao());
                    example.setDmSituacao(NormalCancelado.NORMAL);
                    final List<PlanoEstoqueFuturo> planosEstoquesFuturosExpedienteOP = planoEstoqueFuturoDAO.queryByExample(example);
                    return planosEstoquesFuturosExpedienteOP;
                } else if (itao.getBatch() instanceof VolumeBatch) {
                    VolumeBatch volumeBatch = (VolumeBatch) itao.getBatch();
                    return buscaPlanoEstoqueFuturoVolumeBatch(volumeBatch);
                }
            }
        }
        return null;
    }

    /**
     * Walks getBatchOrigem recursively through nested volume batches until it reaches an order
     * batch or a lote-expediente batch, then runs the same query as the direct case. For example,
     * the chain V1 → V2 → OrdemProducaoBatch O ends in an ENCERRAMENTO_OP query for O. Any other
     * origin, including null, yields an empty list rather than null.
     */
    private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoVolumeBatch(final VolumeBatch volumeBatch) {
        if (volumeBatch.getBatchOrigem() instanceof VolumeBatch) {
            return buscaPlanoEstoqueFuturoVolumeBatch((VolumeBatch) volumeBatch.getBatchOrigem());
        } else if (volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch) {
            OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) volumeBatch.getBatchOrigem();
            PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
            example.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
            example.setOrdemProducao(ordemProducaoBatch.getOrdemProducao());
            example.setDmSituacao(NormalCancelado.NORMAL);
            final List<PlanoEstoqueFuturo> planosEstoquesFuturosExpedienteOP = planoEstoqueFuturoDAO.queryByExample(example);
            return planosEstoquesFuturosExpedienteOP;
        } else if (volumeBatch.getBatchOrigem() instanceof LoteExpedienteBatch) {
            LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) volumeBatch.getBatchOrigem();
            PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
            example.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE);
            example.setLoteExpediente(loteExpedienteBatch.getLoteExpediente());
            example.setDmSituacao(NormalCancelado.NORMAL);
            final List<PlanoEstoqueFuturo> planosEstoquesFuturosExpedienteOP = planoEstoqueFuturoDAO.queryByExample(example);
            return planosEstoquesFuturosExpedienteOP;
        }
        return new ArrayList<>();
    }

}
