/*
 * Returns a volume through a single integration entry point. When the request names a production
 * order, it first cancels that order's opening. It then builds a volume maintenance that moves
 * every balance batch from the exit operation's origin location to the entry operation's
 * destination location, and hands it to the maintenance facade. The maintenance is built in a
 * fixed order: company, volume, operations and locations are set first, and only then is the
 * balance queried and turned into per-batch movements.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.TipoAcaoProgramacaoProducaoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.expedicao.bo.ManutencaoVolumeServiceFacade;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class DevolverVolumeAntaraService {

    @Resource
    private EmpresaBO empresaBO;

    @Resource
    private ManutencaoVolumeServiceFacade manutencaoVolumeServiceFacade;

    @Resource(name = "volumeDAOImpl")
    private VolumeDAO volumeDAO;

    @Resource
    private AberturaOPFacade aberturaOPFacade;

    @Resource
    private DaoManager dao;

    @Resource(name = "ProgramaBO")
    private ProgramaBO programaBO;

    /**
     * Exposed as the "devolver" alias of the DevolverVolumeAntara integration point. The order
     * cancellation runs before the maintenance is built, so a volume with no balance still throws
     * after the cancellation call has been made.
     */
    @IntegrationPoint(value = "DevolverVolumeAntara", methodAlias = "devolver")
    @AntaraTransactional
    public void devolver(DevolverVolumeDTO devolverVolumeDTO) {

        if (devolverVolumeDTO.getIdOrdemProducao() != null) {
            // The log parameters are built before the order is loaded and are passed with it to
            // the cancellation facade.
            LogProgramacaoProducao logParameters = createParametersLogProgramacaoProducao(devolverVolumeDTO);
            OrdemProducao ordem = dao.load(OrdemProducao.class, devolverVolumeDTO.getIdOrdemProducao());
            aberturaOPFacade.cancelarAberturaOP(ordem, logParameters);
        }

        // This runs whether or not an order id was given, so a request without one only moves
        // stock.
        ManutencaoVolumeDTO manutencaoVolumeDTO = criaManutencaoVolumeDTO(devolverVolumeDTO);
        manutencaoVolumeServiceFacade.saveManutencaoSimplesComIntegracao(manutencaoVolumeDTO);
    }

    /**
     * Builds the log that goes with the order cancellation from the caller's user stamp and the
     * program looked up by its code.
     */
    private LogProgramacaoProducao createParametersLogProgramacaoProducao(DevolverVolumeDTO devolverVolumeDTO) {
        LogProgramacaoProducao logProgramacaoProducao = new LogProgramacaoProducao();
        logProgramacaoProducao.setUsuarioStamp(devolverVolumeDTO.getUsuarioStamp());
        logProgramacaoProducao.setDmTipoAcao(TipoAcaoProgramacaoProducaoEnum.ESTORNO);
        logProgramacaoProducao.setPrograma(programaBO.findByCode("238"));
        logProgramacaoProducao.setDmTipoAcao(TipoAcaoProgramacaoProducaoEnum.CANCELAMENTO);
        return logProgramacaoProducao;
    }

    /**
     * Both stock operations in the request must be non-null, because their locations are read
     * directly here. The origin location comes from the exit operation's origin, and the
     * destination location comes from the entry operation's destination.
     */
    private ManutencaoVolumeDTO criaManutencaoVolumeDTO(DevolverVolumeDTO devolverVolumeDTO) {
        ManutencaoVolumeDTO manutencao = new ManutencaoVolumeDTO();

        manutencao.setEmpresa(empresaBO.get(devolverVolumeDTO.getCdEmpresa()));
        manutencao.setVolume(volumeDAO.getVolume(devolverVolumeDTO.getIdVolume()));
        manutencao.setDtManutencao(new LocalDate());
        manutencao.setOperacaoEstoqueOrigem(devolverVolumeDTO.getOperacaoEstoqueSaida());
        manutencao.setLocalizacaoEstoqueOrigem(devolverVolumeDTO.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
        manutencao.setOperacaoEstoqueDestino(devolverVolumeDTO.getOperacaoEstoqueEntrada());
        manutencao.setLocalizacaoEstoqueDestino(devolverVolumeDTO.getOperacaoEstoqueEntrada().getLocalizacaoDestino());

        // The balance query receives the partly filled DTO, so the volume, company and origin
        // fields above must be set before this call.
        List<SaldoVolumeBatchDTO> saldoVolume = manutencaoVolumeServiceFacade.getSaldoVolume(manutencao);
        manutencao.setManutencoesVolumesBatches(geraManutencoesVolume(manutencao, saldoVolume));

        return manutencao;
    }

    /**
     * Public, so callers can also turn an already fetched balance list into movements. An empty or
     * absent balance aborts with a BusinessRuleException that lists both operations and both
     * locations, which lets the user see where the stock was expected.
     */
    public List<ManutencaoVolumeBatch> geraManutencoesVolume(ManutencaoVolumeDTO bean, List<SaldoVolumeBatchDTO> saldoVolume) {
        if (CollectionsUtil.isEmpty(saldoVolume)) {
            throw new BusinessRuleException(I18nMessage.create()
                    .concatI18n("VOLUME_NAO_POSSUI_SALDO_NA_LOCALIZACAO_DE_CLASSIFICACAO").concat("\n")
                    .concatI18n("OPERACAO_ESTOQUE_ORIGEM").concat(": ")
                    .concat(bean.getOperacaoEstoqueOrigem().toFormattedString()).concat("\n")
                    .concatI18n("LOCALIZACAO_ESTOQUE_ORIGEM").concat(": ")
                    .concat(bean.getLocalizacaoEstoqueOrigem().toFormatedString()).concat("\n")
                    .concatI18n("OPERACAO_ESTOQUE_DESTINO").concat(": ")
                    .concat(bean.getOperacaoEstoqueDestino().toFormattedString()).concat("\n")
                    .concatI18n("LOCALIZACAO_ESTOQUE_DESTINO").concat(": ")
                    .concat(bean.getLocalizacaoEstoqueDestino().toFormatedString())
                    .end());
        }

        List<ManutencaoVolumeBatch> manutencoesVolumeBatch = new ArrayList<>();
        // One movement per balance entry, each carrying that entry's batch, product and both
        // quantities in full, so the whole balance is moved. For example, two entries give two
        // movements.
        for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldoVolume) {
            ManutencaoVolumeBatch manutencao = new ManutencaoVolumeBatch();
            manutencao.setVolumeBatchOrigem(saldoVolumeBatchDTO.getVolumeBatch());
            manutencao.setOperacaoEstoqueOrigem(bean.getOperacaoEstoqueOrigem());
            manutencao.setProduto(saldoVolumeBatchDTO.getProduto());
            manutencao.setDtManutencao(new LocalDate());
            manutencao.setQtPrincipal(saldoVolumeBatchDTO.getQtPrincipal());
            manutencao.setQtGerencial(saldoVolumeBatchDTO.getQtGerencial());
            manutencao.setEmpresa(bean.getEmpresa());
            // Batch movements get this fixed stamp rather than the request's usuarioStamp, which
            // is used only for the order cancellation log.
            manutencao.setUsuarioStamp("pdc-integration");
            manutencoesVolumeBatch.add(manutencao);
        }
        return manutencoesVolumeBatch;
    }

}
