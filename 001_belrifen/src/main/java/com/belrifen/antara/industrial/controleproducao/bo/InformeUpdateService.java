/*
 * Rewrites a production report by deleting it and generating it again through the open/close cycle
 * of InformeAbertoBO. recreateInformes validates the DTO, replaces its OpOperacional with one
 * fetched by id, and deletes the old Informe when it has an id. It then builds an InformeAberto,
 * opens it as a stop or as work at dtInforme, and closes it at dtInformeSaida. The Informe list
 * returned by the close step gets the original observation, calendar updates for concluded
 * schedules and a last-report refresh. Both public operations run under @AntaraTransactional.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
* Implementação da interface 'InformeUpdate' responsável pelas operações de merge, delete e update para a entidade Informe.
*
*/
@AntaraService
public class InformeUpdateService implements InformeUpdate {

    @Resource(name = "InformeAbertoBO")
    protected InformeAbertoBO informeAbertoBO;

    @Resource
    protected InformeBO informeBO;

    @Resource
    protected AtualizaUltimoInformeService atualizaUltimoInformeService;

    @Resource
    protected InformeOrdemProducaoUpdateService informeOrdemProducaoUpdateService;

    @Resource
    private ManutencaoApontamentoService manutencaoApontamentoService;

    @Override
    @AntaraTransactional
    public void updateInforme(UpdateInformeDTO dto) throws AntaraException, Exception {
        // recreateInformes returns the generated list, which this entry point discards.
        this.recreateInformes(dto);
    }

    /**
     * @param dto
     * @throws Exception
     */
    public List<Informe> recreateInformes(UpdateInformeDTO dto) throws AntaraException, Exception {
        if (InformeUpdateValidator.validate(dto)) {
            // The order of steps matters. The OpOperacional is loaded before anything is deleted,
            // and the old rows are removed before new ones are generated from the same Informe
            // object.
            putObjectsInSession(dto);
            deleteOldInforme(dto);
            return saveNewInforme(dto);
        }
        return new ArrayList<>();
    }

    private void putObjectsInSession(UpdateInformeDTO dto) {
        // Swaps the DTO's OpOperacional for the instance that informeBO.get loads by id, so the
        // rest of the flow works with the loaded entity.
        if (dto.getInforme().getOpOperacional() != null) {
            dto.getInforme().setOpOperacional((OpOperacional) informeBO.get(OpOperacional.class,
                dto.getInforme().getOpOperacional().getIdOpOperacional()));
        }
    }

    protected void deleteOldInforme(UpdateInformeDTO dto) {
        // A null id means the Informe was never saved, so nothing is removed. Otherwise
        // deleteInformeMultiPartida and deleteInformeParadaAlmoco run before the Informe itself is
        // deleted.
        if (dto.getInforme().getIdInforme() != null) {
            informeBO.deleteInformeMultiPartida(dto.getInforme());
            informeBO.deleteInformeParadaAlmoco(dto.getInforme());
            informeBO.delete(dto.getInforme(), true);
        }
    }

    /**
     * @param dto
     * @return
     * @throws Exception
     */
    protected List<Informe> saveNewInforme(UpdateInformeDTO dto) throws Exception {
        Informe informe = dto.getInforme();
        List<Informe> informes = new ArrayList<>();
        InformeAberto informeAberto = createInformeAberto(dto);
        InformeAberto result;
        // An Informe with an EventoParada is replayed as a stop, and any other as work. In both
        // cases adaptPosAbertura runs between opening and closing, so the close step sees the
        // DTO's quantities.
        if (informe.getEventoParada() != null) {
            result = informeAbertoBO.abrirParada(informeAberto, informe.getDtInforme());
            adaptPosAbertura(result, dto);
            informes = informeAbertoBO.encerrarParada(result, informe.getDtInformeSaida());
            // The check is made on the freshly built informeAberto, not on result. When
            // deleteAfterStopEnding returns false, that object is removed through
            // deleteInformeAberto.
            if (!informeAberto.deleteAfterStopEnding()) {
            	informeAbertoBO.deleteInformeAberto(informeAberto);
            }
        } else {
            result = informeAbertoBO.abrirTrabalho(informeAberto, informe.getDtInforme());
            adaptPosAbertura(result, dto);
            informes = informeAbertoBO.encerrarTrabalho(result, informe.getDtInformeSaida());
        }

        // Copia a observação do informe original para os informes gerados.
        if (CollectionsUtil.isNotEmpty(informes)) {
            for (Informe info : informes) {
                info.setTxObservacao(informe.getTxObservacao());
            }
        }

        atualizaCalendarioTurnoDiaMenorDataPrevistaInicial(informes);

        atualizaUltimoInformeService.atualizaInformesConsiderandoUltimo(informes);

        return informes;
    }
    
    private void atualizaCalendarioTurnoDiaMenorDataPrevistaInicial(List<Informe> informes) {
        // Only partial reports count, and only when their OpOperacional has a concluded
        // OpProgramacao. distinct makes each programacao update once: three partial reports of one
        // concluded programacao cause a single call.
        List<OpProgramacao> programacoes = informes.stream()
                 .filter(Informe::isParcial)
                .map(Informe::getOpOperacional)
                .filter(Objects::nonNull)
                .map(OpOperacional::getOpProgramacao)
                .filter(Objects::nonNull)
                .filter(OpProgramacao::isConcluido)
                .distinct()
                .collect(Collectors.toList());

        for (OpProgramacao opProgramacao : programacoes) {
            manutencaoApontamentoService.updateCalendarioTurnoDiaMenorDataPrevistaInicial(opProgramacao);
        }
        
    }

    /**
     * @param dto
     * @return
     */
    private InformeAberto createInformeAberto(UpdateInformeDTO dto) {
        InformeAberto informeAberto = new InformeToInformeAbertoTransformer(informeAbertoBO).transform(dto);
        // The transformer's output is adjusted against the source Informe before it is opened.
        informeOrdemProducaoUpdateService.atualizaOperacionaisInformesAbertosOps(informeAberto, dto.getInforme());
        return informeAberto;
    }

    /**
     * Ajuste de valores do InformeAberto para que o mesmo possa ser persistido na base
     * 
     * @param informeAberto
     * @param dto
     */
    protected void adaptPosAbertura(InformeAberto informeAberto, UpdateInformeDTO dto) {
        // A null qtPeles becomes 0. Each child's qtPeles is reset to its qtRealizada, and the
        // header and every child get the Informe's nrVezes.
        informeAberto
                .setQtPeles((dto.getInforme().getQtPeles() == null) ? 0 : dto.getInforme().getQtPeles().doubleValue());
        informeAberto.setNrVezes(dto.getInforme().getNrVezes());

        if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
            for (InformeAbertoOrdemProducao inao : informeAberto.getInformesAbertosOrdensProducoes()) {
                inao.setQtPeles(inao.getQtRealizada());
                inao.setNrVezes(dto.getInforme().getNrVezes());
            }
        }
    }

    @Override
    @AntaraTransactional
    public void delete(Informe informe) {
        // The last-report state is refreshed only after the row has been deleted.
        informeBO.delete(informe);
        atualizaUltimoInformeService.atualizaInforme(informe);
    }

}
