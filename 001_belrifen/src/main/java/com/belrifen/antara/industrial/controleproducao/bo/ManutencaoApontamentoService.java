/*
 * Recomputes a production schedule's actual start from its earliest entries and asks
 * ProgramacaoProducaoBO to realign the schedule's shift days. Both public methods query
 * ManutencaoApontamentoDAO for the earliest recorded and earliest open entry, take the earlier of
 * the two dates, and store it in dtRealizadaInicial before calling the correction.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class ManutencaoApontamentoService {

    @Resource
    protected CalendarioSetorBO calendarioSetorBO;

    @Resource
    protected ProgramacaoProducaoBO programacaoProducaoBO;

    @Resource
    protected ManutencaoApontamentoDAO manutencaoApontamentoDAO;

    /**
     * Stores null when neither entry exists; the correction runs only when a start date was found.
     */
    public void updateCalendarioTurnoDiaMenorDataPrevistaInicial(final OpProgramacao opProgramacao) {

        LocalDateTime dtRealizadaInicial = null;

        final Informe informeMaisAntigo = manutencaoApontamentoDAO.buscaInformeMaisAntigoOpProgramacao(opProgramacao, null);
        final InformeAberto informeAbertoMaisAntigo = manutencaoApontamentoDAO.buscaInformeAbertoMaisAntigoOpProgramacao(opProgramacao);

        if(informeMaisAntigo != null || informeAbertoMaisAntigo != null) {
            dtRealizadaInicial = getDtRealizadaInicial(informeMaisAntigo, informeAbertoMaisAntigo);
        }

        opProgramacao.setDtRealizadaInicial(dtRealizadaInicial);

        if(opProgramacao.getDtRealizadaInicial() != null)
            programacaoProducaoBO.corrigeProgramacoesTurnosDias(opProgramacao);
    }

    /**
     * Leaves informeCurrent out of the recorded-entry search, clears dtRealizada, and runs the
     * correction over the planned start and end only when a planned start exists; a null schedule
     * does nothing.
     */
    public void updateCalendarioTurnoDiaToDtPrevista(final OpProgramacao opProgramacao, final Informe informeCurrent) {

        if (opProgramacao != null) {

            LocalDateTime dtRealizadaInicial = null;

            final Informe informeMaisAntigo = manutencaoApontamentoDAO.buscaInformeMaisAntigoOpProgramacao(opProgramacao,informeCurrent);
            final InformeAberto informeAbertoMaisAntigo = manutencaoApontamentoDAO.buscaInformeAbertoMaisAntigoOpProgramacao(opProgramacao);

            if(informeMaisAntigo != null || informeAbertoMaisAntigo != null) {
                dtRealizadaInicial = getDtRealizadaInicial(informeMaisAntigo, informeAbertoMaisAntigo);
            }

            opProgramacao.setDtRealizada(null);
            opProgramacao.setDtRealizadaInicial(dtRealizadaInicial);

            if(opProgramacao.getDtPrevistaInicial() != null)
                execute(opProgramacao);
        }
    }

    /**
     * Converts each present date and returns DateUtils.menorData of the pair, e.g. a recorded
     * entry at 08:00 and an open one at 07:30 give 07:30. Callers reach this only when at least
     * one entry is non-null.
     */
    private LocalDateTime getDtRealizadaInicial(final Informe informe, final InformeAberto informeAberto) {

        LocalDateTime dtInforme = null;
        LocalDateTime dtInformeAberto = null;

        if (informe != null)
            dtInforme = DateUtils.convertDateToLocalDateTime(informe.getDtInforme());

        if (informeAberto != null)
            dtInformeAberto = DateUtils.convertDateToLocalDateTime(informeAberto.getDtEntrada());

        return DateUtils.menorData(dtInforme, dtInformeAberto);
    }

    private void execute(final OpProgramacao opProgramacao) {
        // Passes the schedule's planned start and planned end as the range to correct.
        programacaoProducaoBO.corrigeProgramacoesTurnosDias(opProgramacao, opProgramacao.getDtPrevistaInicial(), opProgramacao.getDtPrevista());
    }
}
