/*
 * Keeps future-stock plan records in step with the opening of a production order: for each item of
 * the opening that carries a batch, it reduces the plans the stock came from and saves new plans
 * for what the order will yield or consume. The route depends on the batch kind: lot batches
 * shrink their EXPEDIENTE plans, volume batches produced by an order work through ENCERRAMENTO_OP
 * plans or walk back up the origin chain, and other batches go through their traceability rows.
 * Company parameters, read once per opening, decide per order type whether exits are projected or
 * the expected product changes. Cancelling first gives the opened share back to the origin plans
 * and then deletes the order's ABERTURA_OP plans.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.aberturaOP;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquefuturo.builders.PlanoEstoqueFuturoBuilderAberturaOP;
import com.belrifen.antara.materiais.estoquefuturo.dao.ParametroEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * ServiÃ§o para geraÃ§Ã£o de plano de estoque futuro.
 *
 */
@AntaraService
public class PlanoEstoqueFuturoAberturaOPService extends AbstractPlanoEstoqueFuturoAberturaOPService {

    /**
     * Creates the new plan records from the opening item and its sources; this service only
     * persists what it returns.
     */
    @Resource
    protected PlanoEstoqueFuturoBuilderAberturaOP planoEstoqueFuturoBuilder;
    /**
     * Reads and writes plan records; every change made here is saved through saveOrUpdate or
     * delete on it.
     */
    @Resource(name = "planoEstoqueFuturoDAOImpl")
    private PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;
    /**
     * Supplies the per-company parameters that classify production order types.
     */
    @Resource(name = "parametroEstoqueFuturoDAOImpl")
    private ParametroEstoqueFuturoDAO parametroEstoqueFuturoDAO;
    /**
     * Gives the current stock balances used to scale closing plans.
     */
    @Resource(name = "VolumeBO")
    private VolumeBO volumeBO;

    @Override
    public void geraPlanoEstoqueFuturo(AberturaOP aberturaOP) {
        // Read once and shared by every item, since all items belong to the same production order
        // and so the same company.
        ParametroEstoqueFuturo parametroEstoqueFuturo =
                parametroEstoqueFuturoDAO.getParametroEstoqueFuturo(aberturaOP.getOrdemProducao().getEmpresa());

        for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            // Items without a batch leave the plans untouched.
            if(itemAberturaOP.getBatch() != null) {
                // Any batch that is neither a lot batch nor a volume batch goes through its
                // traceability rows.
                if (itemAberturaOP.getBatch() instanceof LoteExpedienteBatch) {
                    movimentoPlanoEstoqueByLoteExpedienteBatch(aberturaOP, parametroEstoqueFuturo, itemAberturaOP);
                } else if (itemAberturaOP.getBatch() instanceof VolumeBatch) {
                    movimentaPlanoEstoqueFuturoByVolumeBatch(aberturaOP, parametroEstoqueFuturo, itemAberturaOP);
                } else {
                    insertPlanoEstoqueFuturoByBatchRastreabilidade(aberturaOP, parametroEstoqueFuturo, itemAberturaOP);
                }
            }
        }
    }

    @Override
    public void cancelaPlanoEstoqueFuturo(AberturaOP aberturaOP) {
        // Origin plans get the opened quantities of the items back before the order's ABERTURA_OP
        // plans are removed.
        updatePlanoEstoqueOrigemAberturaOP(aberturaOP);
        deletePlanoEstoqueAberturaOP(aberturaOP);
    }

    private void movimentaPlanoEstoqueFuturoByVolumeBatch(AberturaOP aberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo, ItemAberturaOP itemAberturaOP) {
        VolumeBatch volumeBatch = (VolumeBatch)itemAberturaOP.getBatch();
        // A volume produced by an earlier order is tied to that order's closing plans; any other
        // volume is traced back to its lots.
        if(volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch) {
            insertPlanoEstoqueFuturoByOrdemProducaoBatch(parametroEstoqueFuturo, itemAberturaOP, volumeBatch);
        } else {
            insertPlanoEstoqueFuturoByBatchRastreabilidade(aberturaOP, parametroEstoqueFuturo, itemAberturaOP);
        }
    }

    private void movimentoPlanoEstoqueByLoteExpedienteBatch(AberturaOP aberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo, ItemAberturaOP itemAberturaOP) {
        LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) itemAberturaOP.getBatch();
        // The lot's EXPEDIENTE plans are reduced first, then the new plans for the opening are
        // saved.
        updatePlanosExpediente(itemAberturaOP, loteExpedienteBatch);
        insertByLoteExpedienteBatch(aberturaOP, parametroEstoqueFuturo, itemAberturaOP);
    }


    private void updatePlanosExpediente(ItemAberturaOP itemAberturaOP, LoteExpedienteBatch loteExpedienteBatch) {
        List<PlanoEstoqueFuturo> planosEstoquesFuturosExpedienteOP = buscaPlanoEstoqueFuturoExpedienteOP(loteExpedienteBatch);

        // Fraction of the lot being opened, scaled by 100 on both sides and rounded to 6 places,
        // then turned into the share left over. Example: opening 25 of a lot with qtPrincipal 100
        // gives 0.25, leaving 0.75.
        Double peLote = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidade(), 100, 6), (loteExpedienteBatch.getLoteExpediente().getQtPrincipal() * 100), 6);
        peLote = DecimalUtil.subtrair(1, peLote, 3);

        // Turning the leftover back into the opened share keeps it at 3 decimals; in the example
        // peAberto is 0.25, so a plan with original 80 and current 80 drops to 60, and a second
        // identical opening drops it to 40 because the originals stay fixed.
        Double peAberto = DecimalUtil.subtrair(1, peLote, 3);

        // Each NORMAL EXPEDIENTE plan of the lot loses the opened share of its original
        // quantities from its current quantities.
        for (PlanoEstoqueFuturo planoaExpediente : planosEstoquesFuturosExpedienteOP) {
            Double qtPrincipal = DecimalUtil.subtrair(planoaExpediente.getQtPrincipal(), DecimalUtil.multiplicar(planoaExpediente.getQtPrincipalOriginal(), peAberto), 3);
            Double qtGerencial = DecimalUtil.subtrair(planoaExpediente.getQtGerencial(), DecimalUtil.multiplicar(planoaExpediente.getQtGerencialOriginal(), peAberto), 3);

            planoaExpediente.setQtGerencial(qtGerencial);
            planoaExpediente.setQtPrincipal(qtPrincipal);

            planoEstoqueFuturoDAO.saveOrUpdate(planoaExpediente);
        }
    }



    /**Recupera o plano de estoq futuro baseado no expediente do item abertura geradorEstoqueFuturo. */
    private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoExpedienteOP(LoteExpedienteBatch batch) {
        // Matches only NORMAL plans that came from the EXPEDIENTE of this lot.
        PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
        example.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE);
        example.setLoteExpediente(batch.getLoteExpediente());
        example.setDmSituacao(NormalCancelado.NORMAL);
        List<PlanoEstoqueFuturo> planosEstoquesFuturosExpedienteOP = planoEstoqueFuturoDAO.queryByExample(example);
        return planosEstoquesFuturosExpedienteOP;
    }

    private void insertPlanoEstoqueFuturoByOrdemProducaoBatch(ParametroEstoqueFuturo parametroEstoqueFuturo, ItemAberturaOP itemAberturaOP, VolumeBatch volumeBatch) {
        OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) volumeBatch.getBatchOrigem();
        // When closing plans exist for this exact batch they are scaled to the current balance and
        // used to build the new plans; otherwise the origin chain is walked instead.
        List<PlanoEstoqueFuturo> planosEstoquesFuturosEncerramentoOP = buscaPlanoEstoqueFuturoEncerramentoOP(itemAberturaOP);
        if (CollectionsUtil.isNotEmpty(planosEstoquesFuturosEncerramentoOP)) {
            List<SaldoVolumeBatchDTO> saldoVolumeBatchDTOs = getSaldoVolume(itemAberturaOP);
            // Only the first balance row is used; with no balance the closing plans keep their
            // quantities but new plans are still built from them.
            if (CollectionsUtil.isNotEmpty(saldoVolumeBatchDTOs)) {
                updatePlanoEstoqueFuturoEncerramentoOP(planosEstoquesFuturosEncerramentoOP, itemAberturaOP, saldoVolumeBatchDTOs.get(0));
            }
            insertPlanoEstoqueFuturoByEncerramentoOP(planosEstoquesFuturosEncerramentoOP, itemAberturaOP, parametroEstoqueFuturo);
        } else {
            insertPlanoEstoqueFuturoByOrigemBatchRecursivo(parametroEstoqueFuturo, itemAberturaOP, ordemProducaoBatch);
        }
    }

    private void insertPlanoEstoqueFuturoByOrigemBatchRecursivo(ParametroEstoqueFuturo parametroEstoqueFuturo, ItemAberturaOP itemAberturaOP, Batch batch) {
        // Walks back through alternating order and volume batches until a volume whose producing
        // order type alters the expected product is found, then builds plans for that volume's
        // product. An order batch recurses into the batch of the first item of its own opening, so
        // each opening is expected to have at least one item; the walk ends without inserting
        // anything when that batch is not a volume or a volume's origin is not an order batch.
        if(batch instanceof OrdemProducaoBatch) {
            OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
            if(ordemProducaoBatch.getOrdemProducao().getAberturaOP().getItensAbertura().get(0).getBatch() instanceof VolumeBatch) {
                insertPlanoEstoqueFuturoByOrigemBatchRecursivo(parametroEstoqueFuturo, itemAberturaOP, ordemProducaoBatch.getOrdemProducao().getAberturaOP().getItensAbertura().get(0).getBatch());
            }
        }else if(batch instanceof VolumeBatch){
            VolumeBatch voba = (VolumeBatch)batch;
            if(voba.getBatchOrigem() instanceof OrdemProducaoBatch) {
                OrdemProducaoBatch opBatch = (OrdemProducaoBatch) voba.getBatchOrigem();
                // The type checked is that of the order that produced the volume, while the
                // product passed on is the volume's own.
                if (parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(opBatch.getOrdemProducao().getTipoOrdemProducao())) {
                    insertPlanoEstoqueFuturoByNomenclatorProduto(voba.getProduto(), itemAberturaOP, parametroEstoqueFuturo);
                } else{
                    insertPlanoEstoqueFuturoByOrigemBatchRecursivo(parametroEstoqueFuturo, itemAberturaOP, opBatch);
                }

            }
        }
    }

    private void insertPlanoEstoqueFuturoByNomenclatorProduto(Produto produto, ItemAberturaOP itemAberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo) {
        // The builder decides how many plans come from the product; each is saved as returned.
        List<PlanoEstoqueFuturo> planosEstoqueFuturos = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(itemAberturaOP, produto);

        for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoqueFuturos) {
            planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
        }
    }

    private void insertPlanoEstoqueFuturoByBatchRastreabilidade(AberturaOP aberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo, ItemAberturaOP itemAberturaOP) {
        // Makes the exit plans of a programmed order be reduced once per item, even when the batch
        // has several traceability rows.
        boolean saidaAtualizada = false;
        for (BatchRastreabilidade batchRastreabilidade : itemAberturaOP.getBatch().getRastreabilidade()) {
            LoteExpediente loteExpediente = batchRastreabilidade.getLoteExpediente();
            // Order types that project exits only reduce the PROGRAMACAO_OP exit plans, and only
            // for programmed orders; other types, for every classified entry of each traced lot,
            // lower the parent plan of that lot and product and then save an entry plan.
            if (parametroEstoqueFuturo.isTipoOpProjetaSaidaEstoqueFuturo(aberturaOP.getOrdemProducao().getTipoOrdemProducao())) {
                if(aberturaOP.getOrdemProducao().isProgramada() && !saidaAtualizada) {
                    updatedPlanoEstoqueFuturoSaida(itemAberturaOP, loteExpediente);
                    saidaAtualizada = true;
                }
            }else {
                for (ClassificadoExpediente clex : loteExpediente.getClassificadosExpedientes()) {
                    baixaPlanoEstoqueFuturo(loteExpediente, itemAberturaOP, clex);
                    insertPlanoEstoqueFuturoByClassificadoExpediente(itemAberturaOP, loteExpediente, clex);
                }
            }
        }
    }


    private void insertByLoteExpedienteBatch(AberturaOP aberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo, ItemAberturaOP itemAberturaOP) {
        LoteExpediente loteExpediente = ((LoteExpedienteBatch) itemAberturaOP.getBatch()).getLoteExpediente();
        // Order types that alter the expected product get entry plans from the builder for the
        // lot; the rest go through the choice between an exit plan and per-classified entry plans.
        if (parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(aberturaOP.getOrdemProducao().getTipoOrdemProducao())) {
            insertPlanoEstoqueFuturoByNomenclatorProdutoOP(itemAberturaOP, loteExpediente);
        }else {
            insertPlanoEstoqueFuturo(aberturaOP, parametroEstoqueFuturo, itemAberturaOP, loteExpediente);
        }
    }



    /**Insere o plano de estoque futuro de entrada do classificado do expediente informado. */
    private void insertPlanoEstoqueFuturoByClassificadoExpediente(ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente, ClassificadoExpediente clex) {
        // Builds and saves one ENTRADA plan per call, made once for each classified entry of the
        // lot.
        PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(itemAberturaOP, loteExpediente, clex, EntradaSaida.ENTRADA);
        planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
    }


    private void insertPlanoEstoqueFuturoByEncerramentoOP(List<PlanoEstoqueFuturo> planosEstoquesFuturosEncerramentoOP, ItemAberturaOP itemAberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo) {
        // The builder derives the new plans from the item, the matching closing plans and the
        // parameters; all of them are saved.
        List<PlanoEstoqueFuturo> planosEstoqueFuturos = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(itemAberturaOP, planosEstoquesFuturosEncerramentoOP, parametroEstoqueFuturo);

        for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoqueFuturos) {
            planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
        }
    }


    private void updatePlanoEstoqueFuturoEncerramentoOP(List<PlanoEstoqueFuturo> planosEstoquesFuturosEncerramentoOP, ItemAberturaOP itemAberturaOP, SaldoVolumeBatchDTO saldoVolumeBatchDTO) {
        // The leftover ratio is computed as in the expediente case, but measured against the first
        // balance row only and applied to the current quantities. Example: 10 opened from a
        // balance of 40 leaves 0.75.
        Double peAbertura = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidade(), 100, 6), (saldoVolumeBatchDTO.getQtPrincipal() * 100), 6);
        peAbertura = DecimalUtil.subtrair(1, peAbertura, 3);
        for (PlanoEstoqueFuturo planoaEncerramentoOP : planosEstoquesFuturosEncerramentoOP) {
            // Only closing plans whose closing item used the same volume batch as the balance row
            // are scaled; current quantities are multiplied, so openings compound: a current 40
            // becomes 30, and a later opening shrinks it again from 30.
            if (planoaEncerramentoOP.getItemEncerramentoOP().getBatch().equals(saldoVolumeBatchDTO.getVolumeBatch())) {
                Double qtPrincipal = DecimalUtil.multiplicar(planoaEncerramentoOP.getQtPrincipal(), peAbertura);
                Double qtGerencial = DecimalUtil.multiplicar(planoaEncerramentoOP.getQtGerencial(), peAbertura);

                planoaEncerramentoOP.setQtGerencial(qtGerencial);
                planoaEncerramentoOP.setQtPrincipal(qtPrincipal);

                planoEstoqueFuturoDAO.saveOrUpdate(planoaEncerramentoOP);
            }
        }
    }

    private List<SaldoVolumeBatchDTO> getSaldoVolume(ItemAberturaOP itemAberturaOP) {
        // The filter narrows by volume, order or batch depending on the batch kind; on the path
        // from insertPlanoEstoqueFuturoByOrdemProducaoBatch the batch is a volume batch.
        ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
        if (itemAberturaOP.getBatch() instanceof VolumeBatch) {
            VolumeBatch volumeBatch = (VolumeBatch) itemAberturaOP.getBatch();
            filter.setVolume(volumeBatch.getVolume());
        } else if (itemAberturaOP.getBatch() instanceof OrdemProducaoBatch) {
            OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) itemAberturaOP.getBatch();
            filter.setOrdemProducao(ordemProducaoBatch.getOrdemProducao());
        } else {
            filter.setBatch(itemAberturaOP.getBatch());
        }
        filter.setEmpresa(itemAberturaOP.getBatch().getEmpresa());
        // Balances are asked for the batch's company as of today, with an empty set of batch ids.
        filter.setIdsBatch(new HashSet<Long>());
        filter.setDtSaldo(new LocalDate());
        List<SaldoVolumeBatchDTO> saldoVolumeBatchDTOs = volumeBO.getSaldosVolumes(filter);
        return saldoVolumeBatchDTOs;
    }

    /**
     * Consulta plano de estoque futuro de encerramento de op de acordo com o batch referente ao item de abertuar
     * @param itemAbertura
     * @return
     */
    private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoEncerramentoOP(ItemAberturaOP itemAbertura) {
        List<PlanoEstoqueFuturo> result= new ArrayList<>();
        // The DAO result is filtered again in memory so only plans whose closing item holds the
        // very same batch, by equals, are returned.
        List<PlanoEstoqueFuturo> planosEstoquesFuturosEncerramentoOP = planoEstoqueFuturoDAO.getPlanoEstoqueFuturoFromBatchEncerramento(itemAbertura.getBatch());
        for(PlanoEstoqueFuturo plef :planosEstoquesFuturosEncerramentoOP){
            if(plef.getItemEncerramentoOP().getBatch().equals(itemAbertura.getBatch())){
                result.add(plef);
            }
        }
        return result;
    }

    /**
     * Insere o plano de estoque futuro de saÃ­da ( OP Programada ) ou os de entrada por classificado do expediente.
     *
     * @param aberturaOP
     * @param parametroEstoqueFuturo
     * @param itemAberturaOP
     * @param loteExpediente
     */
    private void insertPlanoEstoqueFuturo(AberturaOP aberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo, ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente) {
        // An exit plan is saved only when the order type projects exits and the order is
        // programmed; otherwise one entry plan per classified entry is saved, skipped for types
        // that alter the expected product.
        if (parametroEstoqueFuturo.isTipoOpProjetaSaidaEstoqueFuturo(aberturaOP.getOrdemProducao().getTipoOrdemProducao()) && aberturaOP.getOrdemProducao().isProgramada()) {
            insertPlanoEstoqueTipoOpProjetaSaida(aberturaOP, itemAberturaOP, loteExpediente);
        } else {
            for (ClassificadoExpediente clex : loteExpediente.getClassificadosExpedientes()) {
                if (!parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(aberturaOP.getOrdemProducao().getTipoOrdemProducao())) {
                    insertPlanoEstoqueFuturoByClassificadoExpediente(itemAberturaOP, loteExpediente, clex);
                }
            }
        }
    }

    /**
     * Insere o plano de estoque futuro de saida de acordo com o aberturaOP e o itemAberturaOP
     * @param aberturaOP
     * @param itemAberturaOP
     * @param loteExpediente
     */
    private void insertPlanoEstoqueTipoOpProjetaSaida(AberturaOP aberturaOP, ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente) {
        // Builds a single exit plan from the opening, the item and the lot and saves it.
        PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(aberturaOP, itemAberturaOP, loteExpediente);
        planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
    }

    /**
     * Insere plano de estoque futuro de entrada pelo expediente da op.
     * @param itemAberturaOP
     * @param loteExpediente
     */
    private void insertPlanoEstoqueFuturoByNomenclatorProdutoOP(ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente) {
        // The builder returns the ENTRADA plans for the lot; each is saved.
        List<PlanoEstoqueFuturo> planosEstoquesFuturos = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(itemAberturaOP, loteExpediente, EntradaSaida.ENTRADA);
        for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoquesFuturos) {
            planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
        }
    }

    /**Baixa o plano de estoque futuro anterior. */
    @Override
    public void baixaPlanoEstoqueFuturo(Object... params) {
        // Arguments are positional: lot, opening item, then classified entry; any other order or
        // type fails the casts with ClassCastException.
        LoteExpediente loteExpediente = (LoteExpediente) params[0];
        ItemAberturaOP itemAberturaOP = (ItemAberturaOP) params[1];
        ClassificadoExpediente classificadoExpediente = (ClassificadoExpediente) params[2];
        // The parent plan is looked up by lot and the classified entry's product; when none exists
        // nothing changes.
        PlanoEstoqueFuturo planoEstoqueFuturoPai = planoEstoqueFuturoDAO.getPlanoEstoque(loteExpediente, classificadoExpediente.getProduto());
        if (planoEstoqueFuturoPai != null) {
            subtrairQuantidadesEntradas(itemAberturaOP, planoEstoqueFuturoPai, classificadoExpediente);
            planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturoPai);
        }
    }

    /**
     * Atualiza o plano de Estoque ( Saindo ) gerado pela programaÃ§Ã£o na OP programada.
     *
     * @param itemAberturaOP
     * @param loteExpediente
     */

    private void updatedPlanoEstoqueFuturoSaida(ItemAberturaOP itemAberturaOP, LoteExpediente loteExpediente) {
        AberturaOP abop = itemAberturaOP.getAberturaOP();
        // The lookup uses the order of the item's own opening and the PROGRAMACAO_OP origin; each
        // plan found loses the item's full quantities, clamped at zero.
        List<PlanoEstoqueFuturo> planosEstoquesFuturosPai = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(abop.getOrdemProducao(), OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP);

        for (PlanoEstoqueFuturo planoEstoqueFuturoPai : planosEstoquesFuturosPai) {
            subtrairQuantidadesSaidas(itemAberturaOP, planoEstoqueFuturoPai);
            planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturoPai);
        }
    }


    /**Atualiza a quantidade dos planos de estoque futuro das origens da abertura cancelada. */
    private void updatePlanoEstoqueOrigemAberturaOP(AberturaOP aberturaOP) {
        for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            // Items whose origin plans are not found are skipped, so their quantities are not
            // given back.
            List<PlanoEstoqueFuturo> planosEstoquesFuturosOrigemAberturaOP = buscaPlanoEstoqueFuturoOrigemAberturaOP(itemAberturaOP);
            if (CollectionsUtil.isNotEmpty(planosEstoquesFuturosOrigemAberturaOP)) {
                updatePlanosOrigemAberturaOP(itemAberturaOP, planosEstoquesFuturosOrigemAberturaOP, true);
            }
        }
    }

    /**
     * Deleta planos de estoque da op abertura. Quando essa abertura for cancelada.
     *
     * @param aberturaOP
     */
    private void deletePlanoEstoqueAberturaOP(AberturaOP aberturaOP) {
        PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
        // Matches the NORMAL plans created by this order's opening; they are deleted outright
        // rather than marked cancelled.
        example.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);
        example.setOrdemProducao(aberturaOP.getOrdemProducao());
        example.setDmSituacao(NormalCancelado.NORMAL);
        List<PlanoEstoqueFuturo> planosEstoqueFuturos = planoEstoqueFuturoDAO.queryByExample(example);
        if (CollectionsUtil.isNotEmpty(planosEstoqueFuturos)) {
            for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoqueFuturos) {
                planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
            }
        }
    }

    /**
     * Retorna o plano de estoque futuro da origem do item da abertura da op atual. Seja ele EXPEDIENTE ou
     * ENCERRAMENTO OP.
     *
     * @param itemAberturaOP
     * @return
     */
    private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoOrigemAberturaOP(ItemAberturaOP itemAberturaOP) {
        List<PlanoEstoqueFuturo> result= new ArrayList<>();
        // The example's origin and key depend on the batch: an order batch or a volume made by an
        // order looks for that order's ENCERRAMENTO_OP plans, a lot batch or a volume from a lot
        // looks for the lot's EXPEDIENTE plans. When none of these applies only the NORMAL
        // situation is set, so the query is broad and the loop below does all the narrowing.
        PlanoEstoqueFuturo planoEstoqueFuturoExpediente = new PlanoEstoqueFuturo();
        if (itemAberturaOP.getBatch() instanceof VolumeBatch) {
            VolumeBatch volumeBatch = (VolumeBatch) itemAberturaOP.getBatch();
            if (volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch) {
                OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) volumeBatch.getBatchOrigem();
                planoEstoqueFuturoExpediente.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
                planoEstoqueFuturoExpediente.setOrdemProducao(ordemProducaoBatch.getOrdemProducao());
            } else if (volumeBatch.getBatchOrigem() instanceof LoteExpedienteBatch) {
                LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) volumeBatch.getBatchOrigem();
                planoEstoqueFuturoExpediente.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE);
                planoEstoqueFuturoExpediente.setLoteExpediente(loteExpedienteBatch.getLoteExpediente());
            }
        } else if (itemAberturaOP.getBatch() instanceof LoteExpedienteBatch) {
                LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) itemAberturaOP.getBatch();
                planoEstoqueFuturoExpediente.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE);
                planoEstoqueFuturoExpediente.setLoteExpediente(loteExpedienteBatch.getLoteExpediente());
            } else if (itemAberturaOP.getBatch() instanceof OrdemProducaoBatch) {
                OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) itemAberturaOP.getBatch();
                planoEstoqueFuturoExpediente.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
                planoEstoqueFuturoExpediente.setOrdemProducao(ordemProducaoBatch.getOrdemProducao());
            }
        planoEstoqueFuturoExpediente.setDmSituacao(NormalCancelado.NORMAL);
        List<PlanoEstoqueFuturo> planosEstoquesFuturosOrigemAberturaOP = planoEstoqueFuturoDAO.queryByExample(planoEstoqueFuturoExpediente);
        for(PlanoEstoqueFuturo plef :planosEstoquesFuturosOrigemAberturaOP){
            // Keeps closing plans whose closing item used this same batch and expediente plans
            // whose lot's batch equals this batch; plans of any other origin are dropped.
            if(plef.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP) {
                if(plef.getItemEncerramentoOP().getBatch().equals(itemAberturaOP.getBatch())) {
                    result.add(plef);
                }
            }else if(plef.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE){
                if(plef.getLoteExpediente().getBatch().equals(itemAberturaOP.getBatch())) {
                    result.add(plef);
                }
            }
        }

        return result;
    }

    /**
     * Atualiza a quantidades principais e gerencias dos planos de estoque futuro de origem do item da
     * abertura. No cancelamento da abertura, a quantidade Ã© repassada ao plano de estoque futuro da origem.
     *
     * @param itemAberturaOP
     * @param planosEstoquesFuturosOrigemAberturaOP
     * @param isCancelamento
     */
    private void updatePlanosOrigemAberturaOP(ItemAberturaOP itemAberturaOP, List<PlanoEstoqueFuturo> planosEstoquesFuturosOrigemAberturaOP, boolean isCancelamento) {
        // The ratio is the item's quantity over the sum of the original principal quantities of
        // all origin plans, capped at 1. When cancelling it is the opened share and is added on
        // top of the current quantities; otherwise it becomes the leftover share and replaces
        // them. Example: originals 60 and 40 sum to 100, an item of 25 gives 0.25, so on cancel a
        // plan with original 60 and current 45 returns to 60.
        double sumQtQtPrincipalTotal = 0;
        for(PlanoEstoqueFuturo planoMP : planosEstoquesFuturosOrigemAberturaOP) {
            sumQtQtPrincipalTotal = DecimalUtil.somar(planoMP.getQtPrincipalOriginal(), sumQtQtPrincipalTotal);
        }

        Double peAberturaOP = DecimalUtil.dividir(DecimalUtil.multiplicar(itemAberturaOP.getQuantidade(), 100, 6), (sumQtQtPrincipalTotal * 100), 6);
        // Capping keeps an item larger than the origin total from giving back more than each
        // plan's originals.
        if(peAberturaOP> 1){
            peAberturaOP =1D;
        }
        if(!isCancelamento){
            peAberturaOP = DecimalUtil.subtrair(1, peAberturaOP, 3);
        }
        for (PlanoEstoqueFuturo planoaOrigemAberturaOP : planosEstoquesFuturosOrigemAberturaOP) {
            Double qtPrincipal = DecimalUtil.multiplicar(planoaOrigemAberturaOP.getQtPrincipalOriginal(), peAberturaOP);
            Double qtGerencial = DecimalUtil.multiplicar(planoaOrigemAberturaOP.getQtGerencialOriginal(), peAberturaOP);
            if(isCancelamento){
                qtPrincipal = DecimalUtil.somar(qtPrincipal, planoaOrigemAberturaOP.getQtPrincipal());
                qtGerencial = DecimalUtil.somar(qtGerencial, planoaOrigemAberturaOP.getQtGerencial());
            }
            planoaOrigemAberturaOP.setQtGerencial(qtGerencial);
            planoaOrigemAberturaOP.setQtPrincipal(qtPrincipal);

            planoEstoqueFuturoDAO.saveOrUpdate(planoaOrigemAberturaOP);
        }

    }



    @Override
    public void baixaPlanoEstoqueFuturoTotal(AberturaOP geradorDePlanoEstoqueFuturo) {

    }

    /**
     * Abate as quantidades (Principal e Gerencial) da entrada das quantidades (Principal e Gerencial) da
     * ItemAberturaOP.
     *
     * @param itemAberturaOP
     * @param planoEstoqueFuturoPai
     *
     */
    public void subtrairQuantidadesEntradas(ItemAberturaOP itemAberturaOP, PlanoEstoqueFuturo planoEstoqueFuturoPai, ClassificadoExpediente classificadoExpediente) {
        // peClasseTamanho is treated as a percentage: the item's share for this class is quantity
        // times percentage over 100. Example: 200 opened at 30 gives 60; a parent holding 50 would
        // go to -10 and is stored as 0.
        Double qtPrincipal = DecimalUtil.dividir(
                DecimalUtil.multiplicar(
                        itemAberturaOP.getQuantidade(), classificadoExpediente.getPeClasseTamanho()
                ),100,3
        );
        qtPrincipal = DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtPrincipal(), qtPrincipal, 3);
        // Zero is set first and replaced only by a positive result, so the plan never goes
        // negative; the managerial quantity gets the same clamp using quantidadeGer.
        planoEstoqueFuturoPai.setQtPrincipal(0D);
        if(qtPrincipal > 0D ){
            planoEstoqueFuturoPai.setQtPrincipal(qtPrincipal);
        }

        Double qtGerencial = DecimalUtil.dividir(
                DecimalUtil.multiplicar(itemAberturaOP.getQuantidadeGer(), classificadoExpediente.getPeClasseTamanho()
                ),100,3
        );
        qtGerencial = DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtGerencial(), qtGerencial,3);
        planoEstoqueFuturoPai.setQtGerencial(0D);
        if(qtGerencial > 0D ) {
            planoEstoqueFuturoPai.setQtGerencial(qtGerencial);
        }
    }
    /**
     * Abate da saida de estoque futuro de uma op programada as quantidades do item da abertura, sem
     * deixar a quantidade negativa.
     *
     * @param itemAberturaOP
     * @param planoEstoqueFuturoPai
     *
     */
    public void subtrairQuantidadesSaidas(ItemAberturaOP itemAberturaOP, PlanoEstoqueFuturo planoEstoqueFuturoPai) {
        // Unlike the entry case, the whole item quantity is subtracted with no class percentage.
        // Example: a current 100 less 30 opened leaves 70; 120 opened would leave 0.
        Double qtPrincipal = DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtPrincipal(), itemAberturaOP.getQuantidade(), 3) ;
        planoEstoqueFuturoPai.setQtPrincipal(0D);
        if(qtPrincipal > 0D ){
            planoEstoqueFuturoPai.setQtPrincipal(qtPrincipal);
        }

        Double qtGerencial = DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtGerencial(), itemAberturaOP.getQuantidadeGer(),3);
        planoEstoqueFuturoPai.setQtGerencial(0D);
        if(qtGerencial > 0D ) {
            planoEstoqueFuturoPai.setQtGerencial(qtGerencial);
        }
    }


}
