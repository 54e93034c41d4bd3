package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.classificacao.dao.ClassificacaoVolumeDAO;
import com.belrifen.antara.industrial.classificacao.dao.PreVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEntradaBatchPeleAPele;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderSaidaBatchPeleAPele;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.FlushMode;
import org.joda.time.LocalDate;

/**
 * Classe para a finalizacao da movimentacao de um PreVolume <br>
 * <p>Encerra o PreVolume e movimenta as suas peles. Para movimentar as peles para a mesa use
 * {@link #movimentarPreVolume(EncerramentoVolumeDTO)} ou {@link #movimentarPreVolumeAtivandoPeles(EncerramentoVolumeDTO)}
 * e para encerrar use {@link #encerrarPreVolume(EncerramentoVolumeDTO)}
 */

@AntaraService
public class EncerramentoPreVolume {

    @Resource
    protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

    @Resource
    protected MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    protected DaoManager dao;

    @Resource
    protected MovimentoBuilderFactory builderFactory;

    @Resource
    protected VolumeBatchBuilderFactory volumeBatchBuilderFactory;

    @Resource(name = "rastreabilidadeServiceFromClassificacaoVolume")
    protected RastreabilidadeService<MovimentoEstoque> rastreabilidadeService;

    @Resource(name = "VolumeBO")
    protected VolumeBO volumeBO;

    @Resource(name = "classificacaoVolumePedidoServiceImpl")
    protected ClassificacaoVolumePedidoService classificacaoVolumePedidoService;

    @Resource
    protected PreVolumeDAO preVolumeDAO;

    @Resource(name = "batchDAOImpl")
    protected BatchDAO batchDAO;

    @Resource
    protected ClassificacaoVolumeDAO classificacaoVolumeDAO;

    @Resource
    protected DocumentoService documentoService;

    /**
     * Efetua o encerramento do pre-volume dentro de uma transacao
     * O pre volume eh movimentado dos batches de origem para o volume final
     *
     * @param encerramentoVolumeDTO objeto que concentra informacoes para o
     *                              processo de classificacao/embalamento
     */
    @AntaraTransactional
    public void encerrarPreVolume(EncerramentoVolumeDTO encerramentoVolumeDTO) {

        VolumeDTO volumeDTO = encerramentoVolumeDTO.getVolumeDTO();
        Volume volume = volumeBO.getVolumeByUK(volumeDTO.getNrVolume(), volumeDTO.getNrAno(), volumeDTO.getEmpresa(), volumeDTO.getEmbalagem(), null);

        // Closing without a volume is not allowed. The lookup uses number, year, company and
        // packaging as the unique key.
        if (volume == null) {
            I18nMessage message = I18nMessage.create().
                    concatI18n("VOLUME_NAO_ENCONTRADO").
                    concat(" (dto:").
                    concat(volumeDTO.toFomattedString()).
                    concat(")").
                    end();
            // The result is read and then discarded. The exception receives the message object
            // itself.
            message.getResult();
            throw new BusinessRuleException(message);
        }

        ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
        filter.setVolume(volume);
        filter.setEmpresa(volumeDTO.getEmpresa());
        // The balances are read before any movement is made, so both the exits and the entries use
        // the balance as it stood before closing. An empty list produces no movements, but the
        // pre-volume is still closed.
        List<SaldoVolumeBatchDTO> volumesBatches = volumeBO.getSaldosVolumes(filter);

        executeMovimentosEncerramento(encerramentoVolumeDTO, volumesBatches);

        // The volume is linked to an order only when the DTO carries a routing item.
        if (encerramentoVolumeDTO.getRoteiroItemPedido() != null) {
            classificacaoVolumePedidoService.vinculaVolumeAoPedido(encerramentoVolumeDTO);
        }

        // Temporary skins are removed only after the movements are done, and the status is then
        // set to ENCERRADO and saved. This ordering keeps those skins attached to the pre-volume
        // while the movements run.
        removerPelesTemporarias(encerramentoVolumeDTO.getPreVolume());
        encerraPreVolume(encerramentoVolumeDTO.getPreVolume());
    }

    /**
     * Remove todas as peliculas temporarias
     *
     * @param preVolume pre volume com as peliculas temporarias
     */
    private void removerPelesTemporarias(PreVolume preVolume) {
        // An explicit iterator is used because removing items from the collection while traversing
        // it in a for-each loop would throw ConcurrentModificationException.
        Iterator<PelePreVolume> it = preVolume.getPelesClassificadas().iterator();
        while (it.hasNext()) {
            PelePreVolume pelePreVolume = it.next();
            if (pelePreVolume.getTemporaria()) {
                it.remove();
            }
        }
    }

    /**
     * Executa todos os movimentos normais de encerramento do pre volume
     *
     * @param encerramentoVolumeDTO objeto que concentra informacoes para o
     *                              processo de classificacao/embalamento
     * @param volumesBatches        lista de saldos de batches de volumes dentro do pre volume
     */
    private void executeMovimentosEncerramento(EncerramentoVolumeDTO encerramentoVolumeDTO, List<SaldoVolumeBatchDTO> volumesBatches) {

        SessaoClassificacaoVolume sessao = encerramentoVolumeDTO.getSessaoClassificacaoVolume();
        // Without a session there is no document, and the movements are created with a null
        // document.
        Documento documento = null;
        if (sessao != null) {
            documento = documentoService.getDocumentoFrom(sessao);
        }

        // Exits from the table location are executed for the whole list before any entry into the
        // destination location, so the stock leaves the table before it arrives at the entry
        // location.
        executarSaidasBatchesVolumesOrigensEncerramento(encerramentoVolumeDTO, volumesBatches, documento);

        // The same list of balances drives both steps, so each exit has a matching entry for the
        // same volume batch.
        executarEntradasBatchesVolumeDestinoEncerramento(encerramentoVolumeDTO, volumesBatches, documento);
    }

    /**
     * Efetua a entrada dos batches do volume na localizacao de estoque de entrada
     *
     * @param encerramentoVolumeDTO objeto que concentra informacoes para o
     *                              processo de classificacao/embalamento
     * @param volumesBatches        lista de saldos de batches de volumes dentro do pre volume
     * @param documento             documento associado a sessao de classificacao
     */
    private void executarEntradasBatchesVolumeDestinoEncerramento(EncerramentoVolumeDTO encerramentoVolumeDTO, List<SaldoVolumeBatchDTO> volumesBatches, Documento documento) {

        for (SaldoVolumeBatchDTO volumeBatch : volumesBatches) {
            // The entry location and operation come from the DTO and are the same for every
            // balance.
            LocalizacaoEstoque localizacaoEstoqueEntrada = encerramentoVolumeDTO.getLocalizacaoEstoqueEntrada();
            OperacaoEstoque operacaoEstoqueEntrada = encerramentoVolumeDTO.getOperacaoEstoqueEntrada();

            MovimentoEstoqueBuilder builderEntrada =
                    builderFactory.createMovimentoBuilderEncerramentoClassificacao(operacaoEstoqueEntrada, localizacaoEstoqueEntrada, volumeBatch);

            // The builder is only prepared by the factory. The movement itself is produced when
            // the command runs.
            MovimentoEstoque movimentoEntrada = movimentoEstoqueBuilderCommand.execute(builderEntrada);
            movimentoEntrada.setDocumento(documento);
            // Movements with zero quantity are neither executed nor linked to the session.
            if (movimentoEntrada.getQtMovimento() != 0) {
                movimentoEstoqueService.executarMovimentoNormal(movimentoEntrada);
                classificacaoVolumeDAO.saveMovimentoSessao(movimentoEntrada, encerramentoVolumeDTO.getSessaoClassificacaoVolume());
            }
        }

    }

    /**
     * Efetua a saida dos batches do volume da localizacao de estoque da mesa de classificacao
     *
     * @param encerramentoVolumeDTO objeto que concentra informacoes para o
     *                              processo de classificacao/embalamento
     * @param volumesBatches        lista de saldos de batches de volumes dentro do pre volume
     * @param documento             documento associado a sessao de classificacao
     */
    private void executarSaidasBatchesVolumesOrigensEncerramento(EncerramentoVolumeDTO encerramentoVolumeDTO, List<SaldoVolumeBatchDTO> volumesBatches, Documento documento) {

        for (SaldoVolumeBatchDTO volumeBatch : volumesBatches) {
            // The table is taken from the pre-volume for every balance, so all exits use the same
            // location and exit operation.
            MesaClassificacao mesaClassificacao = encerramentoVolumeDTO.getPreVolume().getMesaClassificacao();

            LocalizacaoEstoque localizacaoEstoque = mesaClassificacao.getLocalizacaoEstoque();

            OperacaoEstoque operacaoEstoque = mesaClassificacao.getOperacaoEstoqueSaida();
            MovimentoEstoqueBuilder builder =
                    builderFactory.createMovimentoBuilderEncerramentoClassificacao(operacaoEstoque, localizacaoEstoque, volumeBatch);

            MovimentoEstoque movimento = movimentoEstoqueBuilderCommand.execute(builder);
            movimento.setDocumento(documento);

            if (movimento.getQtMovimento() != 0) {
                movimentoEstoqueService.executarMovimentoNormal(movimento);
                classificacaoVolumeDAO.saveMovimentoSessao(movimento, encerramentoVolumeDTO.getSessaoClassificacaoVolume());
            }
        }
    }

    @AntaraTransactional
    public void movimentarPreVolumeAtivandoPeles(EncerramentoVolumeDTO encerramentoVolumeDTO) {
        // This simply delegates to movimentarPreVolume. It takes no separate action to activate
        // skins.
        movimentarPreVolume(encerramentoVolumeDTO);
    }

    /**
     * Movimenta o pre volume para a localizacao de estoque informada
     *
     * @param encerramentoVolumeDTO objeto que concentra informacoes para o
     *                              processo de classificacao/embalamento
     */
    @AntaraTransactional
    public void movimentarPreVolume(EncerramentoVolumeDTO encerramentoVolumeDTO) {
        executeMovimentos(encerramentoVolumeDTO);
    }

    /**
     * Efetua todos os movimentos de batches de volume, e cria objetos provenientes necessários como:
     * {@code volume} e {@code batch}
     *
     * @param encerramentoVolumeDTO objeto que concentra informacoes para o
     *                              processo de classificacao/embalamento
     */
    private void executeMovimentos(EncerramentoVolumeDTO encerramentoVolumeDTO) {

        // Everything is done only when some skin has not been closed yet. When all skins are
        // closed, calling this again moves nothing and creates no volume.
        if (encerramentoVolumeDTO.getPreVolume().possuiPeleNaoEncerrada()) {
            // The destination batches and the volume are created and persisted before any
            // movement, because the entries below refer to them.
            VolumeBatchesBuilder volumeBatchesBuilder = criarVolumeBatchesDestino(encerramentoVolumeDTO);

            SessaoClassificacaoVolume sessao = encerramentoVolumeDTO.getSessaoClassificacaoVolume();
            Documento documento = documentoService.getDocumentoFrom(sessao);

            // Origin batches leave the definitive stock before the destination batches enter, skin
            // by skin.
            executarSaidasBatchesVolumesOrigensParaMesa(encerramentoVolumeDTO, documento);

            executarEntradasBatchesVolumeDestinoParaMesa(encerramentoVolumeDTO, volumeBatchesBuilder, documento);

            // Closing the skins is the last step, after exits and entries. This makes the next
            // call skip the movement, as checked above.
            encerrarPelesPreVolumes(encerramentoVolumeDTO.getPreVolume());
        }
    }

    /**
     * Altera o status do dos pés para ENcerrado
     * @param preVolume
     */
    private void encerrarPelesPreVolumes(PreVolume preVolume) {
        for (PelePreVolume pelePreVolume : preVolume.getPelesClassificadas()) {
            pelePreVolume.setStatusClassificacao(StatusClassificacao.ENCERRADO);
        }
    }

    /**
     * Altera o status do pre volume para ENcerrado
     *
     * @param preVolume
     */
    private void encerraPreVolume(PreVolume preVolume) {
        // The status is set and the pre-volume is saved in the same transaction as the movements.
        preVolume.setStatusClassificacao(StatusClassificacao.ENCERRADO);
        preVolumeDAO.save(preVolume);
    }

    /**
     * Cria o builder de batches que servirá para efetuar as entradas no estoque
     *
     * @param encerramentoVolumeDTO: objeto de classificacao
     * @return objeto build para construir os batches a serem movimentados
     */
    private VolumeBatchesBuilder criarVolumeBatchesDestino(EncerramentoVolumeDTO encerramentoVolumeDTO) {

        // The volume is built first, then the batches, then the skins. Later steps may depend on
        // what earlier steps have built.
        VolumeBatchesBuilder volumeBatchesBuilder = volumeBatchBuilderFactory.createVolumeBatchBuilder(encerramentoVolumeDTO);
        volumeBatchesBuilder.buildVolume();
        volumeBatchesBuilder.buildBatches();
        volumeBatchesBuilder.buildPeles();

        // Autoflush stays off while the new batches, the volume and the pre-volume are saved, so
        // that no query run in the middle (such as fetching the next batch number) flushes an
        // incomplete graph. Nothing is written until the explicit flush below.
        dao.currenSession().setFlushMode(FlushMode.MANUAL);

        for (VolumeBatch volumeBatch : volumeBatchesBuilder.getBatches()) {
            // Only batches without an id or without a number are numbered and saved. Batches that
            // already exist keep their number.
            if (volumeBatch.getIdBatch() == null || volumeBatch.getNrBatch() == null) {
                // The year is read once for the year field and again for the sequence. A run that
                // crosses midnight on New Year's Eve could store a year that differs from the
                // sequence the number came from.
                volumeBatch.setNrAno(new LocalDate().getYear());
                volumeBatch.setNrBatch(batchDAO.getNextBatchNumber(new LocalDate().getYear()));
                dao.save(volumeBatch);
            }
        }

        Volume volume = volumeBatchesBuilder.getVolume();
        // The volume is saved before it is assigned to the pre-volume, so the link points to a
        // persisted entity.
        dao.save(volume);

        PreVolume preVolume = encerramentoVolumeDTO.getPreVolume();
        preVolume.setVolume(volume);
        preVolumeDAO.save(preVolume);

        // The flush must come before AUTO is restored, so that the batches, the volume and the
        // link from the pre-volume to the volume reach the database before the stock movements
        // that refer to them. If an exception is thrown earlier, the session is left in MANUAL
        // mode.
        dao.flush();
        dao.currenSession().setFlushMode(FlushMode.AUTO);

        return volumeBatchesBuilder;
    }

    /**
     * Efetua as saidas dos batches de origem do volume do estoque definitivo para organizar as informacoes na mesa
     *
     * @param encerramentoVolumeDTO objeto de classificacao
     */
    private void executarSaidasBatchesVolumesOrigensParaMesa(EncerramentoVolumeDTO encerramentoVolumeDTO, Documento documento) {
        Set<VolumeBatch> volumesBatchesOrigens = encerramentoVolumeDTO.getPreVolume().getBatchesOrigens();

        MovimentoBuilderSaidaBatchPeleAPele saidaBuilder;
        MovimentoEstoque movimentoSaidaVolume;

        for (VolumeBatch volumeBatchOrigem : volumesBatchesOrigens) {

            saidaBuilder = builderFactory.createSaidaBatchPeleAPele(volumeBatchOrigem, encerramentoVolumeDTO);

            movimentoSaidaVolume = movimentoEstoqueBuilderCommand.execute(saidaBuilder);
            movimentoSaidaVolume.setDocumento(documento);

            // An exit is skipped only when both quantities are zero. A movement with only the
            // secondary quantity (QtMovimentoGer) is still executed.
            if (movimentoSaidaVolume.getQtMovimento() == 0 && movimentoSaidaVolume.getQtMovimentoGer() == 0) {
                continue;
            }

            movimentoEstoqueService.executarMovimentoNormal(movimentoSaidaVolume);
            classificacaoVolumeDAO.saveMovimentoSessao(movimentoSaidaVolume, encerramentoVolumeDTO.getSessaoClassificacaoVolume());
        }
    }

    /**
     * Efetua as entradas de batches de volume no estoque definitivo para organizar as informações na mesa de classificacao
     *
     * @param encerramentoVolumeDTO objeto de classificacao
     * @param volumeBatchesBuilder  builder com batches de volume de classificacao
     */
    private void executarEntradasBatchesVolumeDestinoParaMesa(EncerramentoVolumeDTO encerramentoVolumeDTO, VolumeBatchesBuilder volumeBatchesBuilder, Documento documento) {
        List<VolumeBatch> volumesBatchesDestinos = volumeBatchesBuilder.getBatches();

        MovimentoBuilderEntradaBatchPeleAPele entradaBuilder;
        MovimentoEstoque movimentoEntradaVolume;
        for (VolumeBatch volumeBatchDestino : volumesBatchesDestinos) {
            entradaBuilder = builderFactory.createEntradaBatchPeleAPele(volumeBatchDestino, encerramentoVolumeDTO);

            movimentoEntradaVolume = movimentoEstoqueBuilderCommand.execute(entradaBuilder);
            movimentoEntradaVolume.setDocumento(documento);

            // Traceability is created before the zero-quantity check, so it is also recorded for
            // entries that are never executed.
            rastreabilidadeService.createRastreabilidadeTo(movimentoEntradaVolume);

            // Only QtMovimento is checked here, unlike the exit, which also considers
            // QtMovimentoGer.
            if (movimentoEntradaVolume.getQtMovimento() != 0) {
                movimentoEstoqueService.executarMovimentoNormal(movimentoEntradaVolume);
                classificacaoVolumeDAO.saveMovimentoSessao(movimentoEntradaVolume, encerramentoVolumeDTO.getSessaoClassificacaoVolume());

            }

        }
    }
}
