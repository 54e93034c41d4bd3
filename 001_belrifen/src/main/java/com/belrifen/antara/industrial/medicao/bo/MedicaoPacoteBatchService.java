/*
 * Persists, and later reverses, the measurement-package data tied to an EncerramentoOP. save walks
 * each item in turn: it saves the item's MedicaoPacoteBatch links and their packages, creates
 * VolumePele rows when the header asks for volumes, and adds package weights to the volume's
 * PesoVolume. cancelarMedicoesPacotesBatches does the inverse. It reopens the packages,
 * inactivates their peles, deletes the links and subtracts the weights. All writes go through the
 * injected DaoManager.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.classificacao.bo.MarcaFornecedorBO;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteBatch;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPele;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MedicaoPacoteBatchService {

    @Resource
    private DaoManager dao;
    @Resource
    private PedidoBO pedidoBO;
    @Resource
    private MedicaoPacoteBO medicaoPacoteBO;
    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;
    @Resource
    private VolumeBO volumeBO;
    @Resource
    private PedidoVolumeService pedidoVolumeService;
    @Resource
    private MarcaFornecedorBO marcaFornecedorBO;

    public void setVolumeBO(VolumeBO volumeBO) {
        this.volumeBO = volumeBO;
    }

    public void setDao(final DaoManager dao) {
        this.dao = dao;
    }

    public void setPedidoBO(PedidoBO pedidoBO) {
        this.pedidoBO = pedidoBO;
    }

    public void setMedicaoPacoteBO(MedicaoPacoteBO medicaoPacoteBO) {
        this.medicaoPacoteBO = medicaoPacoteBO;
    }

    public void setParametroIndustrialBO(ParametroIndustrialBO parametroIndustrialBO) {
        this.parametroIndustrialBO = parametroIndustrialBO;
    }

    public void setPedidoVolumeService(PedidoVolumeService pedidoVolumeService) {
        this.pedidoVolumeService = pedidoVolumeService;
    }

    @AntaraTransactional
    public void save(final EncerramentoOP encerramentoOP) {
        for (final ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
            if (validaCollection(itemEncerramentoOP.getMedicoesPacotesBatches())) {
                for (final MedicaoPacoteBatch medicaoPacoteBatch : itemEncerramentoOP.getMedicoesPacotesBatches()) {
                    salvaMedicaoPacoteBatch(medicaoPacoteBatch);
                }
            }
            // criaVinculoVolumePele casts the item's batch to VolumeBatch, so this flag must agree
            // with the batch type the builder chose.
            if (encerramentoOP.deveGerarVolume()) {
                criaVinculoVolumePele(itemEncerramentoOP);
            }
            // This always runs, but savePesoVolume does nothing unless the item's batch is a
            // VolumeBatch.
            savePesoVolume(itemEncerramentoOP, itemEncerramentoOP.getMedicoesPacotesBatches());
        }
    }

    /**
     * This loads the PesoVolume of the item's volume and adds the gross and net weight of the
     * first measurement whose VolumeBatch has the same volume, at scale 6. For example, a gross
     * weight of 120.5 plus 10.25 gives 130.75.
     */
    private void savePesoVolume(final ItemEncerramentoOP itemEncerramentoOP, final List<MedicaoPacoteBatch> medicoesPacotesBatch) {
        if (itemEncerramentoOP.getBatch() instanceof VolumeBatch) {
            final PesoVolume updatePesoVolume = volumeBO.findPesoVolumeByVolume(((VolumeBatch) itemEncerramentoOP.getBatch()).getVolume());
            if (CollectionsUtil.isNotEmpty(medicoesPacotesBatch)) {
                for (MedicaoPacoteBatch medicao : medicoesPacotesBatch) {
                    // A measurement whose batch is not a VolumeBatch, or any measurement when no
                    // PesoVolume was found, falls to the else branch instead.
                    if (medicao.getBatch() instanceof VolumeBatch && updatePesoVolume != null) {
                        VolumeBatch volumeBatch = (VolumeBatch) medicao.getBatch();
                        if (updatePesoVolume.getVolume().equals(volumeBatch.getVolume())) {
                            double pesoBruto = DecimalUtil.somar(updatePesoVolume.getPesoBruto(), medicao.getMedicaoPacote().getQtPesoBruto(), 6);
                            updatePesoVolume.setPesoBruto(pesoBruto);

                            double pesoLiquido = DecimalUtil.somar(updatePesoVolume.getPesoLiquido(), medicao.getMedicaoPacote().getQtPesoLiquido(), 6);
                            updatePesoVolume.setPesoLiquido(pesoLiquido);

                            dao.save(updatePesoVolume);
                            itemEncerramentoOP.setPesoVolume(updatePesoVolume);
                            itemEncerramentoOP.setMedicoesPacotesBatches(medicoesPacotesBatch);
                            // The loop stops at the first matching measurement, so each call adds
                            // the weights of at most one package.
                            break;
                        }
                    } else {
                        // The item's own PesoVolume is pointed at the item's volume, given the
                        // batch product if it has none, and saved; this can repeat once for each
                        // measurement that reaches this branch.
                        if (itemEncerramentoOP.hasPesoVolume()) {
                            itemEncerramentoOP.getPesoVolume().setVolume(((VolumeBatch) itemEncerramentoOP.getBatch()).getVolume());
                            if (itemEncerramentoOP.getPesoVolume().getProduto() == null) {
                                itemEncerramentoOP.getPesoVolume().setProduto(itemEncerramentoOP.getBatch().getProduto());
                            }
                            dao.save(itemEncerramentoOP.getPesoVolume());
                        }
                    }
                }
            }

        }
    }

    /**
     * For every pele of every package, this builds a VolumePele, sets its supplier, adds it to the
     * item's volume and saves it. Packages with no peles are skipped.
     */
    private void criaVinculoVolumePele(ItemEncerramentoOP itemEncerramentoOP) {
        if (CollectionsUtil.isNotEmpty(itemEncerramentoOP.getMedicoesPacotesBatches())) {
            for (final MedicaoPacoteBatch medicaoPacoteBatch : itemEncerramentoOP.getMedicoesPacotesBatches()) {
                if (CollectionsUtil.isNotEmpty(medicaoPacoteBatch.getMedicaoPacote().getMedicoesPeles())) {
                    for (MedicaoPele medicaoPele : medicaoPacoteBatch.getMedicaoPacote().getMedicoesPeles()) {
                        final VolumePele volumePele = MedicaoPacoteBatchHelper.transformMedicaoPeleToVolumePele(medicaoPele, itemEncerramentoOP);
                        setFornecedorVolumePele(volumePele, medicaoPele);
                        // The item's batch is cast to VolumeBatch here and in the helper, so it
                        // must be one.
                        setVolumePeleBatch(itemEncerramentoOP, volumePele);
                        dao.save(volumePele);
                    }
                }
            }
        }
    }

    /**
     * A supplier is set only when the code is not blank; the result of getFromCd is dereferenced,
     * so any non-blank code must resolve to a MarcaFornecedor.
     */
    private void setFornecedorVolumePele(final VolumePele volumePele, final MedicaoPele medicaoPele) {
        if (StringUtils.isNotBlank(medicaoPele.getCdMarcaFornecedor())) {
            MarcaFornecedor marcaFornecedor = marcaFornecedorBO.getFromCd(medicaoPele.getCdMarcaFornecedor());
            volumePele.setFornecedor(marcaFornecedor.getFornecedor());
        }
    }

    private void setVolumePeleBatch(final ItemEncerramentoOP itemEncerramentoOP, final VolumePele volumePele) {
        final VolumeBatch volumeBatch = (VolumeBatch) itemEncerramentoOP.getBatch();
        volumeBatch.getVolume().addPele(volumePele);
    }

    /**
     * The link is saved before its package.
     */
    private void salvaMedicaoPacoteBatch(final MedicaoPacoteBatch medicaoPacoteBatch) {
        dao.save(medicaoPacoteBatch);
        salvaMedicaoPacote(medicaoPacoteBatch.getMedicaoPacote());
    }

    private void salvaMedicaoPacote(final MedicaoPacote medicaoPacote) {
        dao.save(medicaoPacote);
    }

    @AntaraTransactional
    public void cancelarMedicoesPacotesBatches(final EncerramentoOP encerramentoOP, final List<Batch> batches) {
        excluirMedicoesPacotes(encerramentoOP, batches);
    }

    private void excluirMedicoesPacotes(final EncerramentoOP encerramentoOP, final List<Batch> batches) {
        final List<MedicaoPacoteBatch> medicoesPacotesBatch = medicaoPacoteBO.getMedicoesPacotesBatch(batches);
        if (validaCollection(medicoesPacotesBatch)) {
            for (final MedicaoPacoteBatch medicaoPacoteBatch : medicoesPacotesBatch) {
                // Each package is reopened by clearing its closing date and setting its situation
                // to "A", then saved before its link is removed.
                medicaoPacoteBatch.getMedicaoPacote().setDtEncerramento(null);
                medicaoPacoteBatch.getMedicaoPacote().setDmSituacao("A");
                salvaMedicaoPacote(medicaoPacoteBatch.getMedicaoPacote());
                // Pele inactivation reads the link's batch, so it must run before the link is
                // deleted.
                atualizaCancelamentoVolumePele(encerramentoOP, medicaoPacoteBatch);
                dao.delete(medicaoPacoteBatch);
            }
        }
        // This runs even when the lookup found nothing; subtrairPesoVolume then skips its loop.
        // The weights subtracted come from the list loaded before the deletions.
        subtrairPesoVolume(encerramentoOP, medicoesPacotesBatch);
    }

    /**
     * This mirrors savePesoVolume with subtraction: for each VolumeBatch item it subtracts the
     * weights of the first matching package, for example 130.75 minus 10.25 gives 120.5. Unlike
     * savePesoVolume, it has no branch for non-matching measurements.
     */
    private void subtrairPesoVolume(final EncerramentoOP encerramentoOP, final List<MedicaoPacoteBatch> medicoesPacotesBatch) {
        dao.initialize(encerramentoOP.getOrdemProducao().getTipoOrdemProducao());
        for (final ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
            if (itemEncerramentoOP.getBatch() instanceof VolumeBatch) {
                final PesoVolume updatePesoVolume = volumeBO.findPesoVolumeByVolume(((VolumeBatch) itemEncerramentoOP.getBatch()).getVolume());
                if (CollectionsUtil.isNotEmpty(medicoesPacotesBatch) && updatePesoVolume != null) {
                    for (MedicaoPacoteBatch medicao : medicoesPacotesBatch) {
                        if (medicao.getBatch() instanceof VolumeBatch) {
                            VolumeBatch volumeBatch = (VolumeBatch) medicao.getBatch();
                            if (updatePesoVolume.getVolume().equals(volumeBatch.getVolume())) {
                                double pesoBruto = DecimalUtil.subtrair(updatePesoVolume.getPesoBruto(), medicao.getMedicaoPacote().getQtPesoBruto(), 6);
                                updatePesoVolume.setPesoBruto(pesoBruto);

                                double pesoLiquido = DecimalUtil.subtrair(updatePesoVolume.getPesoLiquido(), medicao.getMedicaoPacote().getQtPesoLiquido(), 6);
                                updatePesoVolume.setPesoLiquido(pesoLiquido);

                                dao.save(updatePesoVolume);
                                itemEncerramentoOP.setPesoVolume(updatePesoVolume);
                                itemEncerramentoOP.setMedicoesPacotesBatches(medicoesPacotesBatch);
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Peles are reversed only when the order type controls volumes; then the link's batch must be
     * a VolumeBatch. Each pele of that volume whose measurement belongs to this package is marked
     * INATIVO and saved, not deleted.
     */
    private void atualizaCancelamentoVolumePele(final EncerramentoOP encerramentoOP, final MedicaoPacoteBatch medicaoPacoteBatch) {
        if (encerramentoOP.getOrdemProducao().getTipoOrdemProducao().controlaVolume()) {
            final VolumeBatch volumeBatch = (VolumeBatch) medicaoPacoteBatch.getBatch();
            for (final VolumePele volumePele : volumeBatch.getVolume().getPeles()) {
                if (medicaoPacoteBatch.getMedicaoPacote().equals(volumePele.getMedicaoPele().getMedicaoPacote())) {
                    volumePele.setSituacao(AtivoInativo.INATIVO);
                    dao.save(volumePele);
                }
            }
        }
    }

    /**
     * This returns true only for a non-null collection with at least one element.
     */
    private boolean validaCollection(final Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

}
