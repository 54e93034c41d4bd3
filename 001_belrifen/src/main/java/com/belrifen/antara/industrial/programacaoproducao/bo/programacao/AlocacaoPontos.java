/*
 * Accumulates the shift-day allocations of one operation, measured in minutes, across calendars
 * passed to aloca one at a time. Each call first tries to extend the last held allocation into an
 * adjoining calendar, then to group with an operation already on the calendar, and only then to
 * take the largest free interval there. The allocations, the remaining minutes and the earliest
 * start form shared state, which descartaProgramacao resets whenever extension fails. isConcluida
 * reports when all minutes are placed and some allocation has set a start time.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class AlocacaoPontos {
    
    private List<ProgramacaoTurnoDia> programacoesAlocadas = new ArrayList<ProgramacaoTurnoDia>();
    private OpProgramacao opProgramacao;
    /**
     * Theoretical weight of the operation, compared against the free kilo capacity when grouping.
     */
    private Double consumoEmKilos;
    private int consumoTotalEmMinutos;
    /**
     * Decremented by each plain allocation, set straight to zero by grouping, and reset to
     * consumoTotalEmMinutos on discard.
     */
    private int consumoRestanteEmMinutos;
    /**
     * Earliest start among the held allocations; null when none is held.
     */
    private LocalDateTime dataHoraInicial;
    /**
     * Used only when discarding allocations.
     */
    private ProgramacaoProducaoRepository repository;
    private final SentidoProgramacao sentido;
    private Restricao restricao;
    
    public AlocacaoPontos(OpProgramacao opProgramacao, int consumoEmMinutos) {
        // Defaults are a repository whose delete does nothing, backward scheduling and an empty
        // restriction.
        this(opProgramacao, consumoEmMinutos, new EmptyRepository(), SentidoProgramacao.PROGRAMA_PARA_TRAS, Restricao.empty());
    }
    
    public AlocacaoPontos(OpProgramacao opProgramacao, int consumoEmMinutos, ProgramacaoProducaoRepository repository, SentidoProgramacao sentido, Restricao restricao) {
        this.opProgramacao = opProgramacao;
        this.repository = repository;
        this.consumoTotalEmMinutos = consumoEmMinutos;
        this.sentido = sentido;
        this.restricao = restricao;
        this.consumoRestanteEmMinutos = consumoTotalEmMinutos;
        this.consumoEmKilos = opProgramacao.getVlPesoTeorico();
    }
    
    /**
     * Returns the live list, so later allocations and discards show through it.
     */
    public List<ProgramacaoTurnoDia> programacoesAlocadas() {
        return programacoesAlocadas;
    }
    
    public boolean isConcluida() {
        return consumoRestanteEmMinutos == 0 && dataHoraInicial != null;
    }
    
    /**
     * Order matters: tentaUnirComPreAlocacao discards everything held whenever it cannot extend,
     * so grouping and plain allocation always start from an empty state after a failed extension.
     */
    public void aloca(CalendarioTurnoDia calendario) {
        if (! tentaUnirComPreAlocacao(calendario)) {
            if (! tentaAgrupar(calendario)) {
                tentaAlocar(calendario, this.sentido);
            }
        }
    }

    private boolean tentaAgrupar(CalendarioTurnoDia calendario) {
        ProgramacaoTurnoDia programacaoTurnoDia = retornaProgramacaoTurnoDiaSePuderAgrupar(calendario);
        
        // Grouping copies every allocation of the first operation on the matching entry and treats
        // the whole consumption as met.
        if (programacaoTurnoDia != null && programacaoTurnoDia.getProgramacoes().size() > 0) {
            OpProgramacao opProgramacaoExemplo = programacaoTurnoDia.getProgramacoes().get(0);
            
            for (ProgramacaoTurnoDia turnoDia : opProgramacaoExemplo.getProgramacoesTurnosDias()) {
                adicionarProgramacao(turnoDia);
            }
            
            consumoRestanteEmMinutos = 0;
            return true;
        }
        
        return false;
    }

    private boolean tentaAlocar(CalendarioTurnoDia calendario, SentidoProgramacao sentido) {
        List<Interval> intervalosAlocados = ExtratorIntervalosAlocados.extractFrom(calendario);
        
        // Forward scheduling starts no earlier than the previous operation's end taken from the
        // restriction; backward scheduling, below, ends no later than that date. The other bound
        // is the calendar's own.
        LocalDateTime dataHoraInicio = (sentido == SentidoProgramacao.PROGRAMA_PARA_FRENTE ? 
                DateUtils.maiorData(calendario.getDataHoraInicio().toLocalDateTime(), restricao.getDataFinalOperacaoAnterior())
                : calendario.getDataHoraInicio().toLocalDateTime());
        LocalDateTime dataHoraFim = (sentido == SentidoProgramacao.PROGRAMA_PARA_TRAS ? 
                DateUtils.menorData(calendario.getDataHoraFim().toLocalDateTime(), restricao.getDataFinalOperacaoAnterior())
                : calendario.getDataHoraFim().toLocalDateTime());
        
        Interval intervaloDisponivel = new BuscaIntervaloKilo().encontraMaiorIntervaloDisponivel(dataHoraInicio, dataHoraFim, intervalosAlocados);
        // With no free interval the count is 0 and nothing is allocated on this calendar.
        int minutosDisponiveis = intervaloDisponivel == null ? 0 : intervaloDisponivel.toPeriod(PeriodType.minutes()).toStandardMinutes().getMinutes();
        
        if (minutosDisponiveis > 0) {
            // Example: 300 minutes remaining and a 120-minute gap allocate 120 and leave 180 for
            // later calendars.
            int minutosAConsumir = Math.min(consumoRestanteEmMinutos, minutosDisponiveis);
            adicionarProgramacao(criaProgramacaoTurnoDia(calendario, minutosAConsumir, intervaloDisponivel, sentido));
            consumoRestanteEmMinutos -= minutosAConsumir;
            return true;
        }
        
        return false;
    }

    private void adicionarProgramacao(ProgramacaoTurnoDia programacaoTurnoDia) {
        programacoesAlocadas.add(programacaoTurnoDia);
        // Keeps the earliest start even when allocations arrive out of time order, as in backward
        // scheduling.
        if (dataHoraInicial == null || programacaoTurnoDia.getDtInicial().isBefore(dataHoraInicial)) {
            dataHoraInicial = programacaoTurnoDia.getDtInicial();
        }
    }

    private ProgramacaoTurnoDia criaProgramacaoTurnoDia(CalendarioTurnoDia calendario, int minutosAConsumir, Interval intervaloDisponivel, SentidoProgramacao sentido) {
        ProgramacaoTurnoDia programacaoTurnoDia = new ProgramacaoTurnoDia();
        // The scheduled quantity is stored in minutes, not kilos.
        programacaoTurnoDia.setQtProgramada( (double) minutosAConsumir );

        DateTime dtInicio = null;
        LocalDateTime dtFinal = null;

        // When the whole gap is consumed it is used as is; otherwise forward takes its head and
        // backward its tail. Example: a gap of 08:00 to 12:00 with 90 minutes gives 08:00 to 09:30
        // forward and 10:30 to 12:00 backward.
        if (minutosAConsumir == intervaloDisponivel.toPeriod(PeriodType.minutes()).toStandardMinutes().getMinutes()) {
            dtInicio = intervaloDisponivel.getStart();
            dtFinal = intervaloDisponivel.getEnd().toLocalDateTime();

        } else if (sentido == SentidoProgramacao.PROGRAMA_PARA_FRENTE){
            dtInicio = intervaloDisponivel.getStart();
            dtFinal = intervaloDisponivel.getStart().plusMinutes(minutosAConsumir).toLocalDateTime();

        } else {
            dtInicio = intervaloDisponivel.getEnd().minusMinutes(minutosAConsumir);
            dtFinal = intervaloDisponivel.getEnd().toLocalDateTime();
        }

        // The corrected date and the initial date both take the chosen start.
        programacaoTurnoDia.setDtCorreta(dtInicio.toLocalDateTime());
        programacaoTurnoDia.setDtInicial(dtInicio.toLocalDateTime());
        programacaoTurnoDia.setDtFinal(dtFinal);
        programacaoTurnoDia.setDmAtraso( "N" );
        programacaoTurnoDia.setDmLimite( "?" );
        programacaoTurnoDia.setDmFormaProgramada( "?" );
        programacaoTurnoDia.setUsuarioStamp("antara-schedule");

        // Registers the entry on the calendar and ties this operation to the entry.
        calendario.addProgramacaoTurnoDia(programacaoTurnoDia);
        programacaoTurnoDia.addProgramacao(this.opProgramacao);

        return programacaoTurnoDia;
    }
    
    /*
     * Verifica se existe uma pré-alocação para esta operação e se este turno tem espaço imediatamente anterior ou posterior à operação pré-alocada
     */
    private boolean tentaUnirComPreAlocacao(CalendarioTurnoDia calendario) {
        SentidoProgramacao sentido = this.sentido;
        
        boolean result = false;
        
        // Extension applies only to a calendar that has no entries of its own yet.
        if (possuiPreAlocacao() && ! existeProgramacaoParaEsteCalendario(calendario)) {
            // The last held allocation is the one that a neighbouring calendar must adjoin.
            ProgramacaoTurnoDia programacaoTurnoDia = programacoesAlocadas.get(programacoesAlocadas.size() - 1);
            
            Period period = getPeriod(calendario, programacaoTurnoDia, sentido);
            // A negative gap means the calendar lies on the other side of that allocation, so the
            // gap is measured again backward.
            if (period.toStandardMinutes().getMinutes() < 0) {
                sentido = SentidoProgramacao.PROGRAMA_PARA_TRAS;
                period = getPeriod(calendario, programacaoTurnoDia, SentidoProgramacao.PROGRAMA_PARA_TRAS);
            }
            // Only gaps with no month or year fields are measured in minutes.
            if (period.getMonths() == 0 && period.getYears() == 0) {
                int diferencaEmMinutos = period.toStandardMinutes().getMinutes();
                // Only a gap of 0 or 1 minute counts as adjoining. Example, forward: the last
                // allocation ends at 14:00, so a calendar starting at 14:00 or 14:01 joins and one
                // starting at 14:02 does not.
                if (diferencaEmMinutos >= 0 && diferencaEmMinutos < 2) {
                    result = tentaAlocar(calendario, sentido);
                }
            }
        }
        
        // Any failure, including having nothing held, discards all held allocations and restores
        // the full consumption.
        if (! result) {
            descartaProgramacao();
        }
        
        return result;
    }

    private Period getPeriod(CalendarioTurnoDia calendario, ProgramacaoTurnoDia programacaoTurnoDia, SentidoProgramacao sentidoProgramacao) {
        if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS) {
            // The backward gap runs from the calendar's end to the allocation's start, and the
            // forward gap from the allocation's end to the calendar's start. Both are positive
            // when the calendar lies on the expected side.
            return new Period(calendario.getDataHoraFim(), programacaoTurnoDia.getDtInicial().toDateTime());
        }
        return new Period(programacaoTurnoDia.getDtFinal().toDateTime(), calendario.getDataHoraInicio());
    }

    private void descartaProgramacao() {
        // The repository handed over is the no-op one when the short constructor was used.
        ProgramacaoProducao.descartaProgramacao(opProgramacao, programacoesAlocadas, repository);
        programacoesAlocadas.clear();
        dataHoraInicial = null;
        consumoRestanteEmMinutos = consumoTotalEmMinutos;
    }

    private boolean possuiPreAlocacao() {
        return programacoesAlocadas.size() > 0;
    }
    
    private ProgramacaoTurnoDia retornaProgramacaoTurnoDiaSePuderAgrupar(CalendarioTurnoDia calendario) {
        PontoProgramacao pontoProgramacao = calendario.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao();

        // A null rule disables grouping at this point.
        RegraAgrupamentoPorFulao regraAgrupamento = pontoProgramacao.criaRegraAgrupamentoFulao();

        if (regraAgrupamento != null && existeProgramacaoParaEsteCalendario(calendario)) {

            for (ProgramacaoTurnoDia programacaoTurnoDia : calendario.getProgramacoesTurnosDias()) {
                if (programacaoTurnoDia.getProgramacoes() != null && programacaoTurnoDia.getProgramacoes().size() > 0) {
                    OpProgramacao opProgramacao = programacaoTurnoDia.getProgramacoes().get(0);
                    // Only the first operation of each entry is tested against the rule and the
                    // kilo capacity; the first entry that passes is returned.
                    if (opProgramacao != null && regraAgrupamento.podeAgrupar(opProgramacao, this.opProgramacao) && possuiCapacidadeEmKilosDisponivel(programacaoTurnoDia)){
                        return programacaoTurnoDia;
                    }                
                }
            }
        }
        return null;
    }
    
    private boolean possuiCapacidadeEmKilosDisponivel(ProgramacaoTurnoDia programacaoTurnoDia) {
        Double capacidadeTotalEmKilos = programacaoTurnoDia.getCalendarioTurnoDia().getQtCapacidade();
        // Example: a capacity of 1000 with linked operations weighing 400 and 300 leaves 300, so
        // an operation of 250 kg may group and one of 350 kg may not.
        Double capacidadeDisponivelEmKilos = DecimalUtil.subtrair(capacidadeTotalEmKilos, calculaKilosOpsVinculadas(programacaoTurnoDia), 4);
        return capacidadeDisponivelEmKilos >= consumoEmKilos;
    }

    private Double calculaKilosOpsVinculadas(ProgramacaoTurnoDia programacaoTurnoDia) {
        Double total = 0d;
        // Sums the theoretical weights of every linked operation at scale 4.
        for (OpProgramacao opProgramacao : programacaoTurnoDia.getProgramacoes()) {
            total = DecimalUtil.somar(total, opProgramacao.getVlPesoTeorico(), 4);
        }
        return total;
    }

    private boolean existeProgramacaoParaEsteCalendario(CalendarioTurnoDia calendario) {
        return calendario.getProgramacoesTurnosDias() != null && calendario.getProgramacoesTurnosDias().size() > 0;
    }

    public LocalDateTime getDataHoraInicial() {
        return dataHoraInicial;
    }
    
    /**
     * Repository used by the short constructor; deletions are ignored.
     */
    static class EmptyRepository implements ProgramacaoProducaoRepository {

        @Override
        public void delete(ProgramacaoTurnoDia programacaoTurnoDia) {
        }
    }
}
