/*
 * Records the closing of a production order (EncerramentoOP) and applies its effects on stock, the
 * order, its scheduling and the measuring pallets. Each protected method is an override of a hook
 * from AbstractEncerramentoOpService, and several inherited fields (dao, documentoService,
 * calculadorQuantidadesOP and others) are used alongside the fields injected here by setters.
 * Within movimentarEstoque the movements run in a fixed order: regularization if required, then
 * the order's exit movement, then one entry per classified item. All of them share one Documento.
 * atualizarQtExpedicaoOP reads the exit movement attached during that step, so it depends on
 * movimentarEstoque having run first.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.medicao.bo.MedicaoPacoteBatchService;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.RegularizacaoOrdemProducaoUtil;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEncerramentoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderRegularizacaoEncerramentoOP;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class EncerramentoOpServiceImpl extends AbstractEncerramentoOpService {

    private MovimentoBuilderFactory movimentoBuilderFactory;
    private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
    private ProgramacaoProducaoBO programacaoProducaoBO;
    private EncerramentoOPDAO encerramentoOPDAO;
    private RastreabilidadeService<EncerramentoOP> rastreabilidadeService;

    public void setMovimentoBuilderFactory(MovimentoBuilderFactory movimentoBuilderFactory) {
        this.movimentoBuilderFactory = movimentoBuilderFactory;
    }

    public void setMovimentoEstoqueBuilderCommand(
            MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand) {
        this.movimentoEstoqueBuilderCommand = movimentoEstoqueBuilderCommand;
    }

    public void setRastreabilidadeService(RastreabilidadeService<EncerramentoOP> rastreabilidadeService) {
        this.rastreabilidadeService = rastreabilidadeService;
    }

    public void setEncerramentoOPDAO(EncerramentoOPDAO encerramentoOPDAO) {
        this.encerramentoOPDAO = encerramentoOPDAO;
    }

    @Override
    public void setMovimentoEstoqueService(MovimentoEstoqueService movimentoEstoqueService) {
        this.movimentoEstoqueService = movimentoEstoqueService;
    }

    public void setProgramacaoProducaoBO(ProgramacaoProducaoBO programacaoProducaoBO) {
        this.programacaoProducaoBO = programacaoProducaoBO;
    }

    @Override
    public void setCalculadorQuantidadesOP(CalculadorQuantidadesOP calculadorQuantidadesOP) {
        this.calculadorQuantidadesOP = calculadorQuantidadesOP;
    }

    @Override
    public void setMedicaoPacoteBatchService(MedicaoPacoteBatchService medicaoPacoteBatchService) {
        this.medicaoPacoteBatchService = medicaoPacoteBatchService;
    }

    /**
     * Marks the closing as normal before saving it, then creates traceability. Traceability is
     * created only after the save, so it refers to a stored closing.
     */
    @Override
    protected void salvarEncerramento(EncerramentoOP encerramentoOP) {
        encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
        encerramentoOPDAO.saveEncerramentoOP(encerramentoOP);
        criarRastreabilidade(encerramentoOP);
    }

    /**
     * Closings without a batch production order get no traceability record.
     */
    private void criarRastreabilidade(EncerramentoOP encerramentoOP) {
        if (encerramentoOP.possuiOrdemProducaoBatch()) {
            rastreabilidadeService.createRastreabilidadeTo(encerramentoOP);
        }
    }

    /**
     * Only a total closing stamps the order's closing date; a partial closing leaves the order's
     * date untouched.
     */
    @Override
    protected void atualizarDataEncerramentoOP(EncerramentoOP encerramentoOP) {
        if (encerramentoOP.getParcialTotal().equals(ParcialTotal.TOTAL)) {
            encerramentoOP.getOrdemProducaoBatch().getOrdemProducao()
                    .setDtEncerramento(encerramentoOP.getDtEncerramento());
        }
    }

    /**
     * Accumulates shipped quantities on the order. A null current value counts as zero. Example:
     * qtExpedicao 10 with an exit movement of 2.5 becomes 12.5. qtExpedicaoGer null with 4 from
     * the calculator becomes 0 + 4, passed through DecimalUtil.somar with 3 as the last argument.
     * getMovimentoSaidaOP() must already be set by executarMovimentoSaidaOP, or the dereference
     * fails.
     */
    @Override
    protected void atualizarQtExpedicaoOP(EncerramentoOP encerramentoOP) {
        OrdemProducao opEncerrada = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();

        double qtExpedicaoAtual = opEncerrada.getQtExpedicao() != null ? opEncerrada.getQtExpedicao()
                .doubleValue() : 0.0D;
        double qtGerExpedicaoAtual = opEncerrada.getQtExpedicaoGer() != null ? opEncerrada.getQtExpedicaoGer()
                .doubleValue() : 0.0D;
        double qtGerExpedicaoItens = calculadorQuantidadesOP.calcularQtExpedicaoGer(encerramentoOP);

        opEncerrada.setQtExpedicao(qtExpedicaoAtual
                + encerramentoOP.getMovimentoSaidaOP().getQtMovimento());
        opEncerrada.setQtExpedicaoGer(DecimalUtil.somar(qtGerExpedicaoAtual, qtGerExpedicaoItens, 3));

        // Runs after both quantities are updated on the order.
        RegularizacaoOrdemProducaoUtil.atualizaRegularizacaoOrdemProducao(encerramentoOP);
    }

    /**
     * A partial closing keeps the order's current situation. Only a total closing overwrites it
     * with the code "1".
     */
    @Override
    protected void atualizarSituacaoOP(EncerramentoOP encerramentoOP) {
        if (encerramentoOP.getParcialTotal().equals(ParcialTotal.TOTAL)) {
            encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().setDmSituacao("1");
        }
    }

    /**
     * Unschedules the order only on a total closing, passing the caller's log entry along. A
     * partial closing keeps the order scheduled for further work.
     */
    @Override
    protected void atualizarProgramacaoOP(EncerramentoOP encerramentoOP,
            LogProgramacaoProducao parameters) {
        if (encerramentoOP.getParcialTotal().equals(ParcialTotal.TOTAL)) {
            programacaoProducaoBO.desprogramaOrdemProducao(encerramentoOP.getOrdemProducaoBatch()
                    .getOrdemProducao().getIdOrdemProducao(), parameters);
        }
    }

    /**
     * The single Documento is fetched once and attached to every movement created below. That way
     * the regularization, exit and item entries are all tied to the same document.
     */
    @Override
    protected void movimentarEstoque(EncerramentoOP encerramentoOP) {
        Documento documento = documentoService.getDocumentoFrom(encerramentoOP);

        if (encerramentoOP.deveGerarMovimentoRegularizacao()) {
            executarMovimentoRegularizacao(encerramentoOP, documento);
        }

        executarMovimentoSaidaOP(encerramentoOP, documento);
        executarMovimentosClassificacoes(encerramentoOP, documento);
    }

    /**
     * For each item, the builder command produces an entry movement. The document is attached, the
     * movement is executed and then linked back to the item. With no items, no entry movement is
     * made.
     */
    private void executarMovimentosClassificacoes(EncerramentoOP encerramentoOP, Documento documento) {
        for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
            MovimentoBuilderItemEncerramentoOP itemBuilder = movimentoBuilderFactory
                    .createItemEncerramentoOPBuilder(itemEncerramentoOP);

            MovimentoEstoque movimentoEntrada = movimentoEstoqueBuilderCommand.execute(itemBuilder);
            movimentoEntrada.setDocumento(documento);

            movimentoEstoqueService.executarMovimentoNormal(movimentoEntrada);

            itemEncerramentoOP.setMovimentoEstoque(movimentoEntrada);
        }
    }

    /**
     * Builds and executes the movement that takes the order's quantity out. It is stored on the
     * closing because atualizarQtExpedicaoOP later reads its qtMovimento.
     */
    private void executarMovimentoSaidaOP(EncerramentoOP encerramentoOP, Documento documento) {
        MovimentoBuilderEncerramentoOP builder = movimentoBuilderFactory
                .createEncerramentoOPBuilder(encerramentoOP);
        MovimentoEstoque movimentoSaidaOP = movimentoEstoqueBuilderCommand.execute(builder);
        movimentoSaidaOP.setDocumento(documento);

        movimentoEstoqueService.executarMovimentoNormal(movimentoSaidaOP);
        encerramentoOP.setMovimentoSaidaOP(movimentoSaidaOP);
    }

    /**
     * Only called when deveGerarMovimentoRegularizacao is true. The resulting movement is kept on
     * the closing as its regularization movement.
     */
    private void executarMovimentoRegularizacao(EncerramentoOP encerramentoOP, Documento documento) {
        MovimentoBuilderRegularizacaoEncerramentoOP builder = movimentoBuilderFactory
                .createRegularizacaoEncerramentoOPBuilder(encerramentoOP);
        MovimentoEstoque movimentoRegularizacao = movimentoEstoqueBuilderCommand.execute(builder);
        movimentoRegularizacao.setDocumento(documento);

        movimentoEstoqueService.executarMovimentoNormal(movimentoRegularizacao);
        encerramentoOP.setMovimentoRegularizacaoOP(movimentoRegularizacao);
    }

    @Override
    protected void atualizaEncerramentoPorMedicaoPacote(EncerramentoOP encerramentoOP) {
        medicaoPacoteBatchService.save(encerramentoOP);
    }

    /**
     * Updates weight loss with false as the flag, then settles the orders' requests for this
     * closing.
     */
    @Override
    protected void afterUpdate(EncerramentoOP encerramentoOP) {
        quebraPesoEncerramentoOPService.atualizaQuebraPeso(encerramentoOP, false);
        baixaPedidoPorEncerramentoOPService.baixaPedidosOP(encerramentoOP);
    }

    /**
     * Links each measuring-pallet hide volume to the volume of the batch its item produced. Items
     * with no volume DTO or an empty hide list are skipped, as are hides without a pallet item.
     * The cast requires the item's batch to be a VolumeBatch.
     */
    @Override
    protected void atualizaEncerramentoPorPalletMedidora(EncerramentoOP encerramentoOP) {
        for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
            if ((itemEncerramentoOP.getVolumeDTO() != null)
                    && (CollectionsUtil.isNotEmpty(itemEncerramentoOP.getVolumeDTO()
                    .getVolumesPeles()))) {
                for (VolumePele volumePele : itemEncerramentoOP.getVolumeDTO().getVolumesPeles()) {
                    if (volumePele.getPalletMedidoraItem() != null) {
                        VolumeBatch volumeBatch = (VolumeBatch) itemEncerramentoOP.getBatch();
                        volumePele.setVolume(volumeBatch.getVolume());
                        dao.save(volumePele);

                        // Reloads the pallet item by id through dao and updates that loaded
                        // instance, rather than the reference held by the hide volume.
                        PalletMedidoraItem palletMedidoraItem = dao.load(PalletMedidoraItem.class,
                                volumePele.getPalletMedidoraItem().getIdPalletMedidoraItem());
                        updatePalletMedidoraItem(palletMedidoraItem, itemEncerramentoOP, volumePele);
                        // The pallet is reached through the hide's own pallet item reference, not
                        // the reloaded one.
                        updatePalletMedidora(volumePele.getPalletMedidoraItem().getPalletMedidora(),
                                itemEncerramentoOP);
                    }
                }
            }
        }
    }

    /**
     * Marks the pallet item as done, ties it to the closing item and the hide volume, and saves
     * it.
     */
    protected void updatePalletMedidoraItem(PalletMedidoraItem palletMedidoraItem,
            ItemEncerramentoOP itemEncerramentoOP, VolumePele volumePele) {
        palletMedidoraItem.setItemEncerramentoOP(itemEncerramentoOP);
        palletMedidoraItem.setDmEfetivado(SimNao.SIM);
        palletMedidoraItem.setVolumePele(volumePele);

        dao.save(palletMedidoraItem);
    }

    /**
     * A pallet already marked done is left unchanged. The check also requires the item to be
     * generating a batch, so the first qualifying item sets the generated volume and marks the
     * pallet done.
     */
    protected void updatePalletMedidora(PalletMedidora palletMedidora,
            ItemEncerramentoOP itemEncerramentoOP) {
        if (!palletMedidora.isEfetivado() && itemEncerramentoOP.estaGerandoBatch()) {
            VolumeBatch volumeBatch = (VolumeBatch) itemEncerramentoOP.getBatch();
            palletMedidora.setVolumeGerado(volumeBatch.getVolume());

            palletMedidora.setDmEfetivado(SimNao.SIM);
            dao.save(palletMedidora);
        }
    }

    /**
     * Delegates document generation for the closing to the inherited document processor.
     */
    @Override
    protected void processarDocumento(EncerramentoOP encerramentoOP) {
        this.processadorDocumento.processarGeracao(encerramentoOP);
    }
}
