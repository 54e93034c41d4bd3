/*
 * Checks whether the peles classified in a session use more units of each origin batch than that
 * batch's balance, and reassigns origins when they do. It groups the session's peles by origin
 * batch, loads balances for those batches, and flags each pele beyond its batch's balance as a
 * regularization. If any batch is over-used, it logs the initial state, refills batches in id
 * order with the peles sorted by id, sends regularized peles to the lowest-id batch, saves and
 * flushes the classified peles, then logs the final grouping. It returns null when there are no
 * peles or nothing needs regularizing.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class VolumeBatchOrigemCheckerService {

    @Resource(name = "volumeBatchDataDAOImpl")
    protected VolumeBatchDataDAO volumeBatchDataDAO;

    @Resource
    protected DaoManager dao;

    /**
     * The logger is created before redistribution so it captures the grouping as it was. The
     * grouping is rebuilt afterwards because the peles' origin batches have changed.
     */
    public VolumeBatchOrigemCheckerServiceLogger checkVolumesBatchesOrigem(PreVolume preVolume, SessaoClassificacaoVolume sessao) {
        VolumeBatchOrigemCheckerServiceLogger logger = null;
        Map<VolumeBatch, List<PelePreVolume>> pelesPorBatchOrigem = getPelesPorBatchOrigem(preVolume, sessao);
        if (pelesPorBatchOrigem.isEmpty()) {
            return logger;
        }
        Map<VolumeBatch, VolumeBatchData> saldosPorBatch = volumeBatchDataDAO.getSaldosPorBatch(pelesPorBatchOrigem.keySet());
        // Validar as quantidades de peles
        checkPelesRegularizadas(sessao, saldosPorBatch, pelesPorBatchOrigem);
        // Verificar se existe alguma quantidade para regularizar
        if (existeRegularizacao(saldosPorBatch, pelesPorBatchOrigem)) {
            logger = new VolumeBatchOrigemCheckerServiceLogger(sessao, preVolume, saldosPorBatch, pelesPorBatchOrigem);
            // Redistribuir batches (fazer a regularizacao)
            redistribuirBatchesOrigensEntreAsPeles(preVolume, saldosPorBatch, sessao);
            salvarAlteracoes(preVolume);
            // Regerar as peles por batch
            pelesPorBatchOrigem = getPelesPorBatchOrigem(preVolume, sessao);
            logger.print(pelesPorBatchOrigem);
        }
        return logger;
    }

    /**
     * Within each batch's list, in list order, the first N peles are marked normal and the rest
     * regularized, where N is the batch balance. Example: balance 2 and three peles gives false,
     * false, true. A batch with no balance entry counts as 0, so all its peles are flagged.
     */
    private void checkPelesRegularizadas(SessaoClassificacaoVolume sessao, Map<VolumeBatch, VolumeBatchData> saldosPorBatch,
                                         Map<VolumeBatch, List<PelePreVolume>> pelesPorBatch) {
        for (VolumeBatch volumeBatch : pelesPorBatch.keySet()) {
            VolumeBatchData volumeBatchData = saldosPorBatch.get(volumeBatch);
            List<PelePreVolume> peles = pelesPorBatch.get(volumeBatch);
            Integer quantidadeOriginal = volumeBatchData == null ? 0 : volumeBatchData.getQuantidade().intValue();
            if (peles != null) {
                for (int i = 0; i < peles.size(); i++) {
                    if (i >= quantidadeOriginal) {
                        peles.get(i).setRegularizacao(true);
                    } else {
                        peles.get(i).setRegularizacao(false);
                    }
                }
            }
        }
    }

    /**
     * Groups by the origin batch object. Peles without an origin batch fall under the null key,
     * which HashMap accepts.
     */
    protected Map<VolumeBatch, List<PelePreVolume>> getPelesPorBatchOrigem(PreVolume preVolume, SessaoClassificacaoVolume sessao) {
        Map<VolumeBatch, List<PelePreVolume>> pelesPorBatchOrigem = new HashMap<>();
        List<PelePreVolume> pelesPreVolume = preVolume.getPelesClassificadasPorSessao(sessao);
        for (PelePreVolume pelePreVolume : pelesPreVolume) {
            VolumeBatch volumeBatchOrigem = pelePreVolume.getVolumeBatchOrigem();
            List<PelePreVolume> pelesDoBatch = pelesPorBatchOrigem.get(volumeBatchOrigem);
            if(pelesDoBatch == null){
                pelesDoBatch = new ArrayList<>();
            }
            pelesDoBatch.add(pelePreVolume);
            pelesPorBatchOrigem.put(volumeBatchOrigem, pelesDoBatch);
        }
        return pelesPorBatchOrigem;
    }

    /**
     * True as soon as one batch has peles but no balance entry, or has more peles than its
     * balance.
     */
    protected boolean existeRegularizacao(Map<VolumeBatch, VolumeBatchData> saldosPorBatch, Map<VolumeBatch, List<PelePreVolume>> pelesPorBatch) {
        for (VolumeBatch batchOrigem : pelesPorBatch.keySet()) {
            VolumeBatchData saldoBatch = saldosPorBatch.get(batchOrigem);
            List<PelePreVolume> pelesClassificadasDoBatch = pelesPorBatch.get(batchOrigem);
            if (pelesClassificadasDoBatch != null && ((pelesClassificadasDoBatch.size() > 0 && saldoBatch == null)
                    || pelesClassificadasDoBatch.size() > saldoBatch.getQuantidade())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The steps run in order: fill batches with peles, recompute the regularization flags on the
     * new grouping, then place the regularized peles. The last step reads the flags set by the
     * middle one.
     */
    private void redistribuirBatchesOrigensEntreAsPeles(PreVolume preVolume, Map<VolumeBatch, VolumeBatchData> saldosPorBatch,
                                                        SessaoClassificacaoVolume sessao) {
        List<VolumeBatch> batches = new ArrayList<>(saldosPorBatch.keySet());
        orderBatchesByIdDesc(batches);
        // Set batches das peles nao regularizadas.
        redistribuirBatchesEntreAsPelesNaoRegularizadas(preVolume, saldosPorBatch, batches);
        checkPelesRegularizadas(sessao, saldosPorBatch, getPelesPorBatchOrigem(preVolume, sessao));
        // Set batches das peles regularizadas.
        setarBatchesEntreAsPelesRegularizadas(preVolume, batches);
    }

    /**
     * Balances are consumed batch by batch in descending id order, giving each batch as many peles
     * as its quantity. Example: batches 9 (qty 2) and 4 (qty 1) with peles 10, 11, 12, 13: 10 and
     * 11 go to 9, 12 goes to 4, and 13 keeps its old batch.
     */
    protected void redistribuirBatchesEntreAsPelesNaoRegularizadas(PreVolume preVolume, Map<VolumeBatch, VolumeBatchData> saldosPorBatch,
                                                                   List<VolumeBatch> batches) {
        List<PelePreVolume> peles = preVolume.getPelesNaoRegularizadasEmClassificacao();
        peles.addAll(preVolume.getPelesRegularizadasEmClassificacao());
        orderPelesPreVolumesById(peles);
        int sqPele = 0;
        for (VolumeBatch batchOrigem : batches) {
            VolumeBatchData saldoDoBatch = saldosPorBatch.get(batchOrigem);
            for (int i = 0; i < saldoDoBatch.getQuantidade().intValue(); i++) {
                if (sqPele > peles.size() - 1) {
                    return;
                }
                PelePreVolume pelePreVolume = peles.get(sqPele++);
                pelePreVolume.setVolumeBatchOrigem(batchOrigem);
            }
        }
    }

    /**
     * The last batch in the descending list is the one with the lowest id. With no batches, the
     * first regularized pele's own origin is kept and then reused for every later one.
     */
    protected void setarBatchesEntreAsPelesRegularizadas(PreVolume preVolume, List<VolumeBatch> batches) {
        VolumeBatch batchOrigem = CollectionsUtil.isEmpty(batches) ? null : batches.get(batches.size() - 1);
        List<PelePreVolume> pelesClassificadasRegularizadas = preVolume.getPelesRegularizadasEmClassificacao();
        for (PelePreVolume pelePreVolume : pelesClassificadasRegularizadas) {
            if (batchOrigem == null) {
                batchOrigem = pelePreVolume.getVolumeBatchOrigem();
            }
            pelePreVolume.setVolumeBatchOrigem(batchOrigem);
        }
    }

    protected void orderBatchesByIdDesc(List<VolumeBatch> batches) {
        if(CollectionsUtil.isEmpty(batches)){
            return;
        }
        Collections.sort(batches, new Comparator<VolumeBatch>() {
            @Override
            public int compare(VolumeBatch o1, VolumeBatch o2) {
                return o2.getIdBatch().compareTo(o1.getIdBatch());
            }
        });
    }

    protected void orderPelesPreVolumesById(List<PelePreVolume> pelesPreVolumes) {
        if(CollectionsUtil.isEmpty(pelesPreVolumes)){
            return;
        }
        Collections.sort(pelesPreVolumes, new Comparator<PelePreVolume>() {
            @Override
            public int compare(PelePreVolume o1, PelePreVolume o2) {
                return o1.getIdPelePreVolume().compareTo(o2.getIdPelePreVolume());
            }
        });
    }

    /**
     * Saves every classified pele of the pre-volume, not only those of the session, then flushes
     * so the changes are sent within this call.
     */
    private void salvarAlteracoes(PreVolume preVolume) {
        List<PelePreVolume> pelesClassificadas = preVolume.getPelesClassificadas();
        for (PelePreVolume pelePreVolume : pelesClassificadas) {
            dao.save(pelePreVolume);
        }
        dao.flush();
    }

}
