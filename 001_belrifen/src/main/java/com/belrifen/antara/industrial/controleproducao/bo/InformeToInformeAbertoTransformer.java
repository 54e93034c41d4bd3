/*
 * Builds an unsaved InformeAberto graph from an UpdateInformeDTO so that an edited production
 * report can be opened and closed again. transform runs three steps in a fixed order.
 * createInformeAberto copies the header fields from the DTO's Informe, createInformeAbertoPessoa
 * adds one child per person, and createInformeAbertoOrdemProducao adds one child per entry in the
 * DTO's order list. Every child holds a back reference to the new header. The InformeAbertoBO
 * passed in is used only to read the server time when the report has no date.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.InformePessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoAux;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Classe responsável pela transformação de UpdateInformeDTO para InformeAberto
 *
 */
public class InformeToInformeAbertoTransformer {

    /**
     * Set only by the constructor and used only for the server clock fallback in
     * createInformeAberto.
     */
    protected InformeAbertoBO informeAbertoBO;

    public InformeToInformeAbertoTransformer(InformeAbertoBO informeAbertoBO) {
        this.informeAbertoBO = informeAbertoBO;
    }


    /**
     * The header must exist before the two child steps, because both add to its lists and set it
     * as the parent. In InformeUpdateService the DTO has already passed InformeUpdateValidator, so
     * getInforme is not null here.
     */
    public InformeAberto transform(UpdateInformeDTO dto) {
        InformeAberto informeAberto = createInformeAberto(dto.getInforme(), dto.getEmpresa(), dto.getUsuarioStamp());
        createInformeAbertoPessoa(informeAberto, dto.getInforme(), dto.getUsuarioStamp());
        createInformeAbertoOrdemProducao(informeAberto, dto);

        return informeAberto;
    }

    /**
     * Starts both child lists empty so that later add calls never meet null. It always marks the
     * record as manual (dmInformeManual = SIM), whatever the source Informe holds.
     */
    public InformeAberto createInformeAberto(Informe informe, Empresa empresa, String usuarioStamp) {
        InformeAberto informeAberto = new InformeAberto();
        informeAberto.setInformesAbertosOrdensProducoes(new ArrayList<>());
        informeAberto.setInformesAbertosPessoas(new ArrayList<>());
        informeAberto.setUsuarioStamp(usuarioStamp);
        informeAberto.setEmpresa(empresa);

        informeAberto.setOperadorLider(informe.getPessoa());
        informeAberto.setLoteExpediente(informe.getLoteExpediente());
        informeAberto.setVolume(informe.getVolume());
        informeAberto.setEventoParada(informe.getEventoParada());
        informeAberto.setOperacao(informe.getOperacao());
        informeAberto.setMaquina(informe.getMaquina());
        informeAberto.setTurno(informe.getTurno());
        informeAberto.setDmInformeManual(SimNao.SIM);
        informeAberto.setDtInformeAjustada(informe.getDtInformeAjustada());
        informeAberto.setOrdemProducao(informe.getOrdemProducao());
        informeAberto.setDmTipoEncerramentoOp(informe.getDmTipoEncerramentoOp());
        informeAberto.setNrVezes(informe.getNrVezes());
        informeAberto.setOpOperacional(informe.getOpOperacional());
        informeAberto.setDmTipoInformeAutorizado(informe.getDmTipoInformeAutorizado());
        informeAberto.setNmUsuarioAutorizador(informe.getNmUsuarioAutorizador());
        informeAberto.setTxObservacaoAutorizacao(informe.getTxObservacaoAutorizacao());
        informeAberto.setQtMedidaArea(informe.getQtMedidaArea());
        informeAberto.setVarianteOperacao(informe.getVarianteOperacao());

        // When the source Informe has no date, entry time falls back to the server clock from
        // informeAbertoBO, so dtEntrada is never left null.
        Date dtInforme = informe.getDtInforme();
        if (dtInforme == null) {
            dtInforme =
                DateUtils.convertData(informeAbertoBO.getDtHrServidor(Boolean.FALSE), false);
        }
        informeAberto.setDtEntrada(dtInforme);

        // A stop carries no hide count, so qtPeles is forced to 0.0 and the stop entry time is
        // taken from the source dtInforme. For work, a null qtPeles becomes 0 and a value of 12
        // becomes 12.0.
        if (informe.getEventoParada() != null) {
            informeAberto.setDtEntradaParada(informe.getDtInforme());
            informeAberto.setQtPeles(0.0);
        } else {
            informeAberto.setQtPeles(informe.getQtPeles() != null ? informe.getQtPeles().doubleValue() : 0);
        }

        return informeAberto;
    }

    protected void createInformeAbertoPessoa(InformeAberto informeAberto, Informe informe, String usuarioStamp) {
        // Replaces the list that createInformeAberto set, so running this step again rebuilds the
        // people list instead of appending duplicates. An empty informesPessoas leaves the list
        // empty.
        informeAberto.setInformesAbertosPessoas(new ArrayList<>());
        for (InformePessoa informePessoa : informe.getInformesPessoas()) {
            InformeAbertoPessoa informeAbertoPessoa = new InformeAbertoPessoa();
            informeAbertoPessoa.setInformeAberto(informeAberto);
            informeAbertoPessoa.setPessoa(informePessoa.getPessoa());
            informeAbertoPessoa.setUsuarioStamp(usuarioStamp);
            informeAberto.getInformesAbertosPessoas().add(informeAbertoPessoa);
        }
    }

    /**
     * Each OrdemProducaoAux yields one child. Balance and classification figures come from the
     * order itself, while qtPeles, qtRealizada and qtRealizar all take the entry's qtPeles.
     * nrVezes and opProgramacao come from the DTO's Informe. An entry with a null qtPeles or
     * dmTipoEncerramentoOp throws NullPointerException on unboxing or getValue.
     */
    protected void createInformeAbertoOrdemProducao(InformeAberto informeAberto, UpdateInformeDTO dto) {
        for (OrdemProducaoAux ordemProducaoAux : dto.getListOrdensProducoes()) {
            InformeAbertoOrdemProducao informeAbertoOrdemProducao = new InformeAbertoOrdemProducao();

            informeAbertoOrdemProducao.setInformeAberto(informeAberto);
            // Lot and volume are left null on each child; the header keeps its own values copied
            // from the source Informe.
            informeAbertoOrdemProducao.setLoteExpediente(null);
            informeAbertoOrdemProducao.setVolume(null);
            informeAbertoOrdemProducao.setQtSaldoOp(ordemProducaoAux.getOrdemProducao().getQtSaldo());
            informeAbertoOrdemProducao.setQtClassificadaOp(ordemProducaoAux.getOrdemProducao().getQtExpedicao());
            informeAbertoOrdemProducao.setQtDesclassificadaOp(ordemProducaoAux.getOrdemProducao().getQtDesclassificada());
            informeAbertoOrdemProducao.setUsuarioStamp(dto.getUsuarioStamp());
            informeAbertoOrdemProducao.setOrdemProducao(ordemProducaoAux.getOrdemProducao());
            informeAbertoOrdemProducao.setQtPeles(ordemProducaoAux.getQtPeles().doubleValue());
            informeAbertoOrdemProducao.setNrVezes(dto.getInforme().getNrVezes());
            informeAbertoOrdemProducao.setQtRealizada(ordemProducaoAux.getQtPeles().doubleValue());
            informeAbertoOrdemProducao.setQtRealizar(ordemProducaoAux.getQtPeles().doubleValue());
            informeAbertoOrdemProducao.setQtSaldo(ordemProducaoAux.getOrdemProducao().getQtSaldo());
            informeAbertoOrdemProducao.setQtTotalOp(ordemProducaoAux.getOrdemProducao().getQtPrincipal());
            informeAbertoOrdemProducao.setQtClassificada(ordemProducaoAux.getOrdemProducao().getQtExpedicao());
            informeAbertoOrdemProducao.setQtDesclassificada(ordemProducaoAux.getOrdemProducao().getQtDesclassificada());
            informeAbertoOrdemProducao.setDmTipoEncerramentoOp(ordemProducaoAux.getDmTipoEncerramentoOp().getValue());
            informeAbertoOrdemProducao.setOpOperacional(ordemProducaoAux.getOpOperacional());
            informeAbertoOrdemProducao.setOpProgramacao(dto.getInforme().getOpProgramacao());
            informeAbertoOrdemProducao.setDmTipoInformeAutorizado(ordemProducaoAux.getDmTipoInformeAutorizado());
            informeAbertoOrdemProducao.setVarianteOperacao(ordemProducaoAux.getVarianteOperacao());

            informeAberto.getInformesAbertosOrdensProducoes().add(informeAbertoOrdemProducao);
        }
    }

}
