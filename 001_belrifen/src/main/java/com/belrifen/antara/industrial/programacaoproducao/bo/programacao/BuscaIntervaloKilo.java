/*
 * Finds the longest free stretch between two bounds, given the intervals already taken. The
 * calendar overload uses the calendar's own start, end and allocated intervals. The other overload
 * walks the occupied intervals in list order, measuring the gap before each one and the final gap
 * up to the upper bound.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class BuscaIntervaloKilo {
    
    public Interval encontraMaiorIntervaloDisponivel(CalendarioTurnoDia calendario) {
        List<Interval> intervalosAlocados = ExtratorIntervalosAlocados.extractFrom(calendario);
        DateTime dataHoraInicio = calendario.getDataHoraInicio();
        DateTime dataHoraFim = calendario.getDataHoraFim();
        
        return encontraMaiorIntervaloDisponivel(dataHoraInicio.toLocalDateTime(), dataHoraFim.toLocalDateTime(), intervalosAlocados);
    }

    public Interval encontraMaiorIntervaloDisponivel(LocalDateTime limiteInicial, LocalDateTime limiteFinal, List<Interval> intervalosOcupados) {
        LocalDateTime dataHoraInicio = limiteInicial;
        int maiorPeriodo = 0;
        Interval intervaloDisponivel = null;
        
        // Gaps are measured in list order, so the intervals are expected to be sorted by start.
        for (Interval intervalo : intervalosOcupados) {
            // A gap ends at the interval's start, capped by the upper bound and never placed
            // before the cursor.
            LocalDateTime maiorData = DateUtils.maiorData(dataHoraInicio, DateUtils.menorData(intervalo.getStart().toLocalDateTime(), limiteFinal));
            int periodoDisponivel = new Period(dataHoraInicio, maiorData, PeriodType.minutes()).toStandardMinutes().getMinutes();
            
            // Only a strictly larger gap wins, so the earliest of equal gaps is kept. Example:
            // bounds of 08:00 to 17:00 with 09:00 to 10:00 and 13:00 to 14:00 taken give gaps of
            // 60, 180 and 180 minutes, and 10:00 to 13:00 is returned.
            if (periodoDisponivel > maiorPeriodo) {
                maiorPeriodo = periodoDisponivel;
                intervaloDisponivel = new Interval(dataHoraInicio.toDateTime(), maiorData.toDateTime());
            }
            
            // The cursor never moves backwards, so overlapping intervals are absorbed.
            dataHoraInicio = DateUtils.maiorData(dataHoraInicio, intervalo.getEnd().toLocalDateTime());
        }

        LocalDateTime dataHoraFim = limiteFinal;
        int periodoDisponivel = new Period(dataHoraInicio, dataHoraFim, PeriodType.minutes()).toStandardMinutes().getMinutes();
        
        if (periodoDisponivel > maiorPeriodo) {
            maiorPeriodo = periodoDisponivel;
            intervaloDisponivel = new Interval(dataHoraInicio.toDateTime(), dataHoraFim.toDateTime());
        }
        
        // Returns null when no gap longer than zero minutes exists.
        return intervaloDisponivel;
    }
}
