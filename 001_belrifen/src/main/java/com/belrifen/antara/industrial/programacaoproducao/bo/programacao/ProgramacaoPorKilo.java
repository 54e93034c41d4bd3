/*
 * Schedules a production-order operation by weight. It finds the eligible scheduling points, loads
 * all their calendar shift-days with enough capacity in one query, and then tries to allocate the
 * operation's minutes on each point in calendar order through an AlocacaoPontos. Forward
 * scheduling prefers the earliest start and backward scheduling the latest, and a same-day
 * candidate does not replace a best point of lower capacity. Every allocation that loses or stays
 * incomplete is discarded through ProgramacaoProducao.descartaProgramacao. When a forward
 * allocation stalls, it also fills earlier days back toward today, respecting the lead time after
 * the previous operation.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ProgramacaoPorKilo implements ProgramacaoStrategy {

    @Resource
    private ProgramacaoPorKiloDAO   programacaoPorKiloDAO;
    /**
     * Passed to each AlocacaoPontos and to the discard routine, so allocations and discards go
     * through the same DAO.
     */
    @Resource(name = "programacaoDAOImpl")
    private ProgramacaoDAO          programacaoDAO;
    /**
     * Used only for the check that a point has a machine for the operation inside the allocation
     * loop.
     */
    @Resource
    private ProgramacaoProducao     programacaoProducao;


    /**
     * Returns the programações of the best complete allocation, or null when no point completes in
     * backward mode. dataInicial and sentidoProgramacao set the calendar window and order, and
     * restricao narrows both the points and the calendars.
     */
    @Override
    public List<ProgramacaoTurnoDia> buscaPontosProgramados( OpProgramacao opProgramacao,
            LocalDate dataInicial, Empresa empresa, SentidoProgramacao sentidoProgramacao,
            boolean respeitarLimiteCapacidade, Restricao restricao ) {

        // The best result so far. These three values are always set together, so melhorPonto is
        // non-null whenever melhorData is.
        List<ProgramacaoTurnoDia> melhorOpcao = null;
        LocalDateTime melhorData = null;
        PontoProgramacao melhorPonto = null;

        List<PontoProgramacao> pontosProgramacao = programacaoPorKiloDAO
                .buscaPontosPossiveis( opProgramacao, restricao );

        // Throws before any calendar lookup when no point matches the restrictions.
        avaliaPontosProgramacao( opProgramacao, restricao, pontosProgramacao );

        // Becomes true only once some calendar passes the machine check below, and it decides
        // which exception is raised at the end.
        boolean calendarioComCapacidade = false;
        // Calendars for all candidate points are fetched once and then split per point inside the
        // loop.
        List<CalendarioTurnoDia> calendariosPontos = programacaoPorKiloDAO
                .buscaCalendariosComCapacidadeDisponivel( opProgramacao, pontosProgramacao,
                        sentidoProgramacao, dataInicial, restricao );
        //
        // Tenta alocar a operação em cada ponto e mantém a melhor data
        // conforme o sentido da programação.
        for ( PontoProgramacao ponto : pontosProgramacao ) {
            List<CalendarioTurnoDia> calendarios = getCalendarioTurnoDiaPorPonto(
                    calendariosPontos, ponto );

            // Forward order is earliest date, then start hour; backward order is latest date, then
            // latest end hour; any remaining ties go to the lower capacity.
            ordenarCalendarios( calendarios, sentidoProgramacao );

            // Each point gets a fresh allocator, so each attempt starts empty. Consumption is the
            // total minutes from calculaConsumo, truncated to int.
            AlocacaoPontos alocacaoPontos = new AlocacaoPontos( opProgramacao,
                    calculaConsumo( opProgramacao ).intValue(), programacaoDAO,
                    sentidoProgramacao, restricao );

            for ( CalendarioTurnoDia calendario : calendarios ) {

                //Evita que seja programado em uma linha um calendario que não condiz
                if ( !programacaoProducao.hasMaquinaOperacao( opProgramacao,
                        calendario.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao() ) ) {
                    // Skipped calendars leave calendarioComCapacidade unchanged.
                    continue;
                }

                calendarioComCapacidade = true;

                alocacaoPontos.aloca( calendario );
                // Forces the possibly lazy turno association of each calendar used to be loaded.
                Hibernate.initialize( calendario.getCalendarioTurno().getTurno() );

                if ( alocacaoPontos.isConcluida() ) {
                    break;
                }

                // Efetua uma tentativa de alocação no dia anterior
                // caso alocação não concluída e seja programa para frente
                if ( sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE
                        && alocacaoPontos.getDataHoraInicial() != null ) {

                    // Fills the days before the allocation's current start on this same point, one
                    // day at a time.
                    tentaDistribuirAlocacaoDataAnterior( opProgramacao, ponto, alocacaoPontos,
                            restricao );
                    if ( alocacaoPontos.isConcluida() ) {
                        break;
                    }
                }
            }

            if ( alocacaoPontos.isConcluida() ) {

                // A complete allocation replaces the best one only if its start beats the current
                // best in the scheduling direction and falls today or later. The first complete
                // allocation only needs to pass the date check.
                if ( ( melhorData == null || novaDataMelhorQueExistente( melhorData,
                        alocacaoPontos.getDataHoraInicial(), sentidoProgramacao, melhorPonto, ponto ) )
                        && respeitaDataInicio( alocacaoPontos ) ) {

                    // se já alocou anteriormente, necessário descartar as
                    // primeiras programações
                    descartaProgramacao( opProgramacao, melhorOpcao );

                    melhorData = alocacaoPontos.getDataHoraInicial();
                    melhorOpcao = alocacaoPontos.programacoesAlocadas();
                    melhorPonto = ponto;
                } else {
                    // A complete allocation that loses keeps nothing, because its programações are
                    // discarded at once.
                    descartaProgramacao( opProgramacao, alocacaoPontos.programacoesAlocadas() );
                }

            } else {
                // An incomplete allocation on this point is discarded, so partial programações
                // never remain.
                List<ProgramacaoTurnoDia> ptds = alocacaoPontos.programacoesAlocadas();
                descartaProgramacao( opProgramacao, ptds );
            }

        }

        // No calendar passed the machine check on any point.
        if ( !calendarioComCapacidade ) {
            disparaExcecaoCalendarioSemCapacidade( opProgramacao, restricao );
        } else if ( melhorOpcao == null
                && SentidoProgramacao.PROGRAMA_PARA_FRENTE.equals( sentidoProgramacao ) ) {
            // Calendars existed but no point completed the allocation. In backward mode this case
            // returns null instead of throwing.
            disparaExcecaoCalendarioSemCapacidadeEmMinutos( opProgramacao );
        }

        // Runs on every return that reaches this point, clearing the planned start date of the
        // operation.
        limpaDataPrevistaInicialPorNaoConsiderarLeadTimeEmDias( opProgramacao );
        return melhorOpcao;
    }

    /**
     * Retorna todos os calendarioTurnoDia de um ponto pesquisado.
     *
     * @param calendariosPontos
     * @param ponto
     * @return
     */
    private List<CalendarioTurnoDia> getCalendarioTurnoDiaPorPonto(
            List<CalendarioTurnoDia> calendariosPontos, PontoProgramacao ponto ) {
        List<CalendarioTurnoDia> calendarios = new ArrayList<>();
        for ( CalendarioTurnoDia catd : calendariosPontos ) {
            if ( catd.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao().equals( ponto ) ) {
                calendarios.add( catd );
            }
        }
        return calendarios;
    }


    /**
     * Avalia se a nova data é válida.
     *
     * @param alocacaoPontos
     * @return
     */
    private boolean respeitaDataInicio( AlocacaoPontos alocacaoPontos ) {
        // True when the allocation starts today or on a later date. The time of day is ignored, so
        // a start earlier today still passes.
        return alocacaoPontos.getDataHoraInicial().toLocalDate().isAfter( new LocalDate() )
                || alocacaoPontos.getDataHoraInicial().toLocalDate().isEqual( new LocalDate() );
    }


    private void limpaDataPrevistaInicialPorNaoConsiderarLeadTimeEmDias( OpProgramacao opProgramacao ) {
        // não considera lead-time
        opProgramacao.setDtPrevistaInicial( null );
    }


    /**
     * Example, forward: the best start is day 5 at 10:00 on a point of capacity 100, and the new
     * start is day 5 at 08:00 on a point of capacity 200. The earlier time wins by date, but
     * because it is the same day and 100 < 200, the result is false. Equal start times return
     * false in both directions, so the earlier point keeps the tie.
     */
    private boolean novaDataMelhorQueExistente( LocalDateTime melhorData, LocalDateTime novaData,
            SentidoProgramacao sentidoProgramacao, PontoProgramacao melhorPonto,
            PontoProgramacao novoPonto ) {
        boolean melhorQueDataCorrente = false;

        // para frent = menor data É melhor
        // para trás = maior data É melhor
        if ( sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE ) {
            melhorQueDataCorrente = melhorData.isAfter( novaData );
        } else {
            melhorQueDataCorrente = melhorData.isBefore( novaData );
        }

        // Caso o dia para programar seja o mesmo, mantém o ponto atual
        // quando ele tiver capacidade menor que a do novo ponto.
        if ( melhorQueDataCorrente
                && novaData.toLocalDate().isEqual( melhorData.toLocalDate() )
                && melhorPonto.getQtCapacidade().intValue() < novoPonto.getQtCapacidade().intValue() ) {

            melhorQueDataCorrente = false;
        }
        return melhorQueDataCorrente;
    }


    private void disparaExcecaoCalendarioSemCapacidade( OpProgramacao opProgramacao,
            Restricao restricao ) {
        // Builds a translated message with the operation's code and name, the theoretical weight
        // and the order number, plus the destination shift when the restriction names one.
        Message message = I18nMessage.create().concatI18n( "NAO_EXISTE_CALENDARIO_COM_CAPACIDADE" );
        message.concat( "\n" ).concatI18n( "SETOR" ).concat( ": " )
                .concat( opProgramacao.getOperacao().getCdOperacao() ).concat( " - " )
                .concat( opProgramacao.getOperacao().getNmOperacao() ).concat( "\n" )
                .concatI18n( "PESO_TEORICO" ).concat( ": " ).concat( opProgramacao.getVlPesoTeorico() )
                .concat( "\n" ).concatI18n( "ORDEM_PRODUCAO" ).concat( ": " )
                .concat( opProgramacao.getOrdemProducao().getNrOrdemProducao() );

        if ( restricao.getTurnoDestino() != null ) {
            message.concat( "\n" ).concatI18n( "TURNO" ).concat( ": " );
            message.concat( restricao.getTurnoDestino().toFormattedString() );
        }

        throw new BusinessRuntimeException( message.end() );
    }


    /**
     * Has the same message shape as above, but reports the operation's total minutes from
     * calculaConsumo and the formatted order instead of the weight.
     */
    private void disparaExcecaoCalendarioSemCapacidadeEmMinutos( OpProgramacao opProgramacao ) {
        Message message = I18nMessage.create().concatI18n( "NAO_EXISTE_CALENDARIO_COM_CAPACIDADE" );
        message.concat( "\n" ).concatI18n( "SETOR" ).concat( ": " )
                .concat( opProgramacao.getOperacao().getCdOperacao() ).concat( " - " )
                .concat( opProgramacao.getOperacao().getNmOperacao() ).concat( "\n" )
                .concatI18n( "MINUTOS" ).concat( ": " )
                .concat( calculaConsumo( opProgramacao ) ).concat( "\n" ).concatI18n( "OP" )
                .concat( ": " ).concat( opProgramacao.getOrdemProducao().toFormatedString() );

        throw new BusinessRuntimeException( message.end() );
    }


    private void avaliaPontosProgramacao( OpProgramacao opProgramacao, Restricao restricao,
            List<PontoProgramacao> pontosProgramacao ) {
        // A null or empty list of points fails with a message that lists the destination point
        // when one is given, the animal group of the order's base animal, and the shade when
        // present.
        if ( pontosProgramacao == null || pontosProgramacao.size() == 0 ) {
            StringBuilder message = new StringBuilder(
                    DefaultMessages.get( "NAO_EXISTE_PONTO_PARA_RESTRICOES" ) );

            if ( restricao != null && restricao.getPontoProgramacaoDestino() != null ) {
                message.append( "\n" ).append( DefaultMessages.get( "PONTO_PROGRAMACAO" ) )
                        .append( ": " )
                        .append( restricao.getPontoProgramacaoDestino().getCdPontoProgramacao() )
                        .append( " - " )
                        .append( restricao.getPontoProgramacaoDestino().getNmPontoProgramacao() );
            }

            message.append( "\n" ).append( DefaultMessages.get( "GRUPO_ANIMAL" ) ).append( ": " )
                    .append( opProgramacao.getOrdemProducao().getAnimalBase()
                            .getDetalheCaracteristicaPai().getCdDetalheCaracteristica() );
            if ( opProgramacao.getOrdemProducao().getTonalidade() != null ) {
                message.append( "\n" ).append( DefaultMessages.get( "TONALIDADE" ) ).append( ": " )
                        .append( opProgramacao.getOrdemProducao().getTonalidade()
                                .getCdDetalheCaracteristica() );
            }

            throw new BusinessRuntimeException( message.toString() );

        }

    }


    private void tentaDistribuirAlocacaoDataAnterior( OpProgramacao opProgramacao,
            PontoProgramacao ponto, AlocacaoPontos alocacaoPontos, Restricao restricao ) {
        // Stops when there is no start yet or the previous day is before today, so allocation
        // never reaches the past.
        if ( alocacaoPontos.getDataHoraInicial() == null
                || alocacaoPontos.getDataHoraInicial().toLocalDate().minusDays( 1 )
                        .isBefore( new LocalDate() ) ) {
            // data final anterior menor do que data atual.
            return;
        }

        // The count taken before allocating is compared afterwards to tell whether the extra day
        // added any programação.
        int programacoesAlocadas = alocacaoPontos.programacoesAlocadas().size();
        LocalDate dataAnterior = alocacaoPontos.getDataHoraInicial().toLocalDate().minusDays( 1 );
        LocalDateTime dataAnteriorMeiaNoite = dataAnterior.toDateTimeAtStartOfDay().toDateTime()
                .toLocalDateTime();

        int leadTime = encontraLeadTime( opProgramacao );

        // Proceeds only when the previous operation's end is set and is not later than midnight of
        // the previous day minus the lead time. Example: with the previous day on the 10th and a
        // lead time of 2, the limit is the 8th at 00:00; an end on the 7th at 18:00 passes, while
        // one on the 8th at 06:00 does not.
        if ( restricao.getDataFinalOperacaoAnterior() != null
                && !restricao.getDataFinalOperacaoAnterior().isAfter(
                        dataAnteriorMeiaNoite.minusDays( leadTime ) ) ) {

            CalendarioTurnoDia calendarioTurnoDia = programacaoPorKiloDAO.buscaCalendario(
                    opProgramacao, ponto, dataAnterior );

            // The day's calendar must exist, hold capacity for the theoretical weight and still
            // have saldo.
            if ( calendarioTurnoDia != null && calendarioTurnoDia.hasSaldo() ) {

                alocacaoPontos.aloca( calendarioTurnoDia );

                // houve nova operação programada.
                if ( ( alocacaoPontos.programacoesAlocadas().size() > programacoesAlocadas )
                        && !alocacaoPontos.isConcluida() ) {
                    // efetua uma nova tentativa.
                    tentaDistribuirAlocacaoDataAnterior( opProgramacao, ponto, alocacaoPontos,
                            restricao );
                }
            }
        }

    }


    /**
     * Encontra o lead time para a operação a ser programada.
     *
     * 1. Caso seja pedido programa (dmDiaProgramacao = 'P'), o lead
     * time é nrPrevisto. 2. Caso contrário, o lead time é nrUrgente.
     *
     * @param opProgramacao
     * @return
     */
    private int encontraLeadTime( OpProgramacao opProgramacao ) {
        int leadTime = 0;

        try {
            // Only the first PedidoOp's route item decides. An empty list, a null anywhere along
            // the chain, or a null day count throws and lands in the catch.
            PedidoOp pedidoOp = opProgramacao.getOrdemProducao().getPedidosOp().get( 0 );
            if ( "P".equals( pedidoOp.getRoteiroItemPedido().getDmDiaProgramacao() ) ) {
                leadTime = opProgramacao.getNrDiasPrevisto();
            } else {
                leadTime = opProgramacao.getNrDiasUrgente();
            }
        } catch ( Throwable e ) {
            // Any Throwable falls back to nrDiasPrevisto, or to zero when that is null, after
            // logging to standard error.
            System.err.println(
                    "Error when trying to find the lead time. Using nrDiasPrevistos as default."
                            + e.getMessage() );
            leadTime = opProgramacao.getNrDiasPrevisto() == null ? 0
                    : opProgramacao.getNrDiasPrevisto().intValue();
        }

        // A lead time of -1 is treated as zero.
        return leadTime == -1 ? 0 : leadTime;

    }


    private void descartaProgramacao( OpProgramacao opProgramacao,
            List<ProgramacaoTurnoDia> programacoes ) {
        // Delegates to the shared static discard in ProgramacaoProducao, using this class's
        // programacaoDAO.
        ProgramacaoProducao.descartaProgramacao( opProgramacao, programacoes, programacaoDAO );
    }


    /**
     * Sorts the given list in place.
     */
    public static void ordenarCalendarios( List<CalendarioTurnoDia> pontos,
            final SentidoProgramacao sentidoProgramacao ) {

        Collections.sort( pontos, new Comparator<CalendarioTurnoDia>() {
            @Override
            public int compare( CalendarioTurnoDia calendario01, CalendarioTurnoDia calendario02 ) {
                // Backward order reverses the date and, for same-day ties, the end hour; forward
                // sorts both ascending, by start hour.
                int modulo = 1;
                if ( sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS ) {
                    modulo = -1;
                }
                LocalDate date01 = calendario01.getDtCalendarioTurnoDia();
                LocalDate date02 = calendario02.getDtCalendarioTurnoDia();

                // Multiplying by -1 flips the date order for backward scheduling.
                int result = date01.compareTo( date02 ) * modulo;

                if ( result == 0 ) {
                    if ( sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS ) {
                        result = calendario01.getHrFim().compareTo( calendario02.getHrFim() ) * modulo;
                    } else {
                        result = calendario01.getHrInicio().compareTo( calendario02.getHrInicio() );
                    }
                    if ( result == 0 ) {
                        // The final tie-break is capacity ascending in both directions and is
                        // never reversed.
                        return calendario01.getQtCapacidade()
                                .compareTo( calendario02.getQtCapacidade() );
                    }
                }

                return result;
            }
        } );

    }


    @Override
    public Double calculaConsumo( OpProgramacao opProgramacao ) {
        return calculaConsumoEmMinutos( opProgramacao );
    }


    /**
     * Sums the standard times of the operationals that have a composition, writing each
     * composition's execution time into qtTempoPadrao as a side effect. Operationals without a
     * composition are left untouched and count as zero. Each time is truncated by intValue before
     * it is added, and an empty list gives 0.0.
     */
    public static Double calculaConsumoEmMinutos( OpProgramacao opProgramacao ) {
        List<OpOperacional> operacionais = opProgramacao.getOperacionais();
        Integer total = 0;

        for ( OpOperacional opOperacional : operacionais ) {
            if ( opOperacional.getComposicao() != null ) {
                opOperacional.setQtTempoPadrao( (double) opOperacional.getComposicao()
                        .tempoExecucao() );
                total = total + opOperacional.getQtTempoPadrao().intValue();
            }
        }
        return total.doubleValue();
    }

}
