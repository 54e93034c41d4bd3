/*
 * Finds one shift-day slot for a production operation by area or piece. buscaPontosProgramados
 * computes the consumption, reads the company's day limit, asks the DAO for calendars with free
 * capacity, and turns them into sorted PontoProgramado candidates through preparaPontos and
 * ordernarPontos. The first candidate that passes the checks is consumed and becomes the single
 * ProgramacaoTurnoDia returned: its point must have the operation's machine and, when limits
 * apply, enough free capacity. When nothing fits during forward scheduling, the calendars are
 * handed to ValidacaoProgramacao for evaluation.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

public abstract class AbstractProgramacaoPorAreaOuPeca implements ProgramacaoStrategy {

    @Resource
    private ProgramacaoPorAreaOuPecaDAO programacaoPorAreaOuPecaDAO;

    @Resource
    private ParametroOrdemProducaoBO parametroOrdemProducaoBO;

    @Resource
    private ProgramacaoProducao programacaoProducao;    

    @Override
    public List<ProgramacaoTurnoDia> buscaPontosProgramados(OpProgramacao opProgramacao, LocalDate dataInicial,
            Empresa empresa, SentidoProgramacao sentidoProgramacao, boolean respeitarLimiteCapacidade,
            Restricao restricao) {

        Double consumo = calculaConsumo(opProgramacao);
        List<ProgramacaoTurnoDia> result = new ArrayList<>();
        // The limit comes from the parameters of the order's own company, not from the empresa
        // argument.
        Integer nrDiasLimiteProgramacao = getNrDiasLimiteProgramacao(opProgramacao.getOrdemProducao().getEmpresa());

        List<CalendarioTurnoDia> calendarios = programacaoPorAreaOuPecaDAO.buscaCalendariosComCapacidadeDisponivel(
                opProgramacao, sentidoProgramacao, dataInicial, respeitarLimiteCapacidade, restricao, consumo,
                nrDiasLimiteProgramacao);
        List<PontoProgramado> pontos = preparaPontos(calendarios, sentidoProgramacao, respeitarLimiteCapacidade);

        for (PontoProgramado pontoProgramado : pontos) {

            // Candidates are tried in sorted order, so the first match is the earliest slot going
            // forward or the latest going backward. Without the capacity limit a point is accepted
            // even when its free capacity is below the consumption, for example 30 free against 50
            // needed.
            if (programacaoProducao.hasMaquinaOperacao(opProgramacao,
                    pontoProgramado.getCalendario().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao())
                    && (!respeitarLimiteCapacidade || pontoProgramado.getCapacidadeDisponivel() >= consumo)) {

                pontoProgramado.consumir(consumo);
                // Initializes the lazily loaded shift while the session is still open, so later
                // access to it does not depend on lazy loading.
                Hibernate.initialize(pontoProgramado.getCalendario().getCalendarioTurno().getTurno());
                result.add(pontoProgramado.criarProgramacaoTurnoDia());

                // Stops at the first accepted point, so the result holds at most one entry.
                break;
            }
        }

        // Trata caso nao tenha achado data
        if (result.size() <= 0 && sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE) {
            // Runs only when forward scheduling found no point; nothing is read back from the
            // evaluation, and the empty list is still returned unless the call throws.
            ValidacaoProgramacao validacao = new ValidacaoProgramacao();
            validacao.avaliaCalendarios(programacaoPorAreaOuPecaDAO, null, calendarios, consumo, opProgramacao,
                    dataInicial, respeitarLimiteCapacidade, nrDiasLimiteProgramacao, restricao);
        }

        return result;
    }

    private List<PontoProgramado> preparaPontos(List<CalendarioTurnoDia> calendarios,
            SentidoProgramacao sentidoProgramacao, boolean respeitarLimiteCapacidade) {

        List<PontoProgramado> pontos = new ArrayList<PontoProgramado>();

        for (CalendarioTurnoDia calendarioTurnoDia : calendarios) {

            double capacidadeDisponivel = calendarioTurnoDia.calculaCapacidadeDisponivel();

            // Keeps a calendar with free capacity or, when limits are ignored, any calendar with
            // positive total capacity. Example: total 100 with 0 free is dropped when limits
            // apply, but is kept with 0 free otherwise.
            if ((capacidadeDisponivel > 0d) || (!respeitarLimiteCapacidade && (calendarioTurnoDia.getQtCapacidade() > 0d))) {
                PontoProgramado pp = new PontoProgramado(calendarioTurnoDia, capacidadeDisponivel);
                pontos.add(pp);
            }
        }

        // Sorting after filtering fixes the order in which buscaPontosProgramados tries the
        // candidates.
        ordernarPontos(pontos, sentidoProgramacao);
        return pontos;
    }

    /**
     * Forward: earliest date first, then earliest start hour. Backward: latest date first, then
     * hrFim descending. Ties go to the point with more free capacity.
     */
    public static void ordernarPontos(List<PontoProgramado> pontos, final SentidoProgramacao sentidoProgramacao) {

        Collections.sort(pontos, new Comparator<PontoProgramado>() {

            @Override
            public int compare(PontoProgramado pp01, PontoProgramado pp02) {

                // A value of -1 flips the date comparison for backward scheduling, so later dates
                // sort first.
                int modulo = 1;

                if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS) {
                    modulo = -1;
                }

                LocalDate date01 = pp01.getCalendario().getDtCalendarioTurnoDia();
                LocalDate date02 = pp02.getCalendario().getDtCalendarioTurnoDia();

                int result = date01.compareTo(date02) * modulo;

                if (result == 0) {

                    if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS) {
                        // Both the date and the hour comparisons are inverted for backward.
                        result = pp01.getCalendario().getHrFim().compareTo(pp02.getCalendario().getHrFim()) * modulo;
                    } else {
                        result = pp01.getCalendario().getHrInicio().compareTo(pp02.getCalendario().getHrInicio());
                    }

                    if (result == 0) {
                        // Multiplying by -1 puts larger free capacity first, for example 80 before
                        // 50 on the same date and hour.
                        return pp01.getCapacidadeDisponivel().compareTo(pp02.getCapacidadeDisponivel()) * -1;
                    }
                }

                return result;
            }
        });
    }

    /**
     * Reads the day limit from the company's order parameters; it is passed unchanged to the DAO
     * query and to the validation.
     */
    private Integer getNrDiasLimiteProgramacao(Empresa empresa) {
        ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa);
        return parametroOrdemProducao.getNrDiasLimiteProgramacao();
    }
}
