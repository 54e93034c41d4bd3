/*
 * Carries one entry of a service order: a funcionario code and name, start and end Joda
 * LocalDateTimes, and an hourly rate. From these it derives the entry's cost, its length and
 * display strings. getTotalValorHora and getPeriodoInMinutes both convert the two dates to
 * java.util.Date and hand them to DateUtils.diferencaEmMinutos, so both need the start and end
 * set. Only getPeriodo checks for missing dates. HistoricoMaquinaCustoReportViewer adds these
 * per-entry results into its totals.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatterBuilder;

public class HistoricoMaquinaCustoFuncionario implements Serializable {

    private Integer idOrdemServico;
    private Integer nrOrdemServico;
    private LocalDateTime dtInicial;
    private LocalDateTime dtFinal;
    private Double vlHoraMaoObra;
    private Integer cdFuncionario;
    private String nmFuncionario;

    /// Construtor default

    public HistoricoMaquinaCustoFuncionario() {
    }

    ///Getters and Setters

    public Integer getIdOrdemServico() {
        return idOrdemServico;
    }

    public void setIdOrdemServico(Integer idOrdemServico) {
        this.idOrdemServico = idOrdemServico;
    }

    public void setNrOrdemServico(Integer nrOrdemServico) {
        this.nrOrdemServico = nrOrdemServico;
    }

    public Integer getNrOrdemServico() {
        return nrOrdemServico;
    }

    public LocalDateTime getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDateTime dtInicial) {
        this.dtInicial = dtInicial;
    }

    public LocalDateTime getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDateTime dtFinal) {
        this.dtFinal = dtFinal;
    }

    public Double getVlHoraMaoObra() {
        return vlHoraMaoObra;
    }

    public void setVlHoraMaoObra(Double vlHoraMaoObra) {
        this.vlHoraMaoObra = vlHoraMaoObra;
    }

    public Integer getCdFuncionario() {
        return cdFuncionario;
    }

    public void setCdFuncionario(Integer cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    /// Outros Metodos

    public Double getTotalValorHora() {
        // A null rate counts as zero, and so does any minute difference below 1, including zero or
        // a negative span. Otherwise minutes times the rate goes through DecimalUtil with 2, then
        // is divided by 60. For example, 90 minutes at 40.0 gives 3600.0, then 60.0.
        double valorHora = getVlHoraMaoObra() == null ? 0 : getVlHoraMaoObra().doubleValue();
        // The end date is passed first and the start second. Both must be non-null, since
        // toDateTime is called on each.
        final double minutos = DateUtils.diferencaEmMinutos(getDtFinal().toDateTime().toDate(), getDtInicial().toDateTime().toDate());
        if (valorHora == 0 || minutos < 1) {
            return 0d;
        } else {
            double result = 0d;
            result = DecimalUtil.multiplicar(minutos, valorHora, 2);
            result = DecimalUtil.dividir(result, 60, 2);
            return result;
        }
    }

    public String getDataHoraInicial() {
        // Prints day and month as dd/MM, then the default locale's short time, e.g. "05/03 14:30"
        // where the short time prints as HH:mm.
        return getDtInicial().toString(DateTimeFormat.forPattern("dd/MM")) + " " + getHoraInicial();
    }

    public String getHoraInicial() {
        return getDtInicial().toString(DateTimeFormat.shortTime());
    }

    public String getHoraFinal() {
        return getDtFinal().toString(DateTimeFormat.shortTime());
    }

    public String getPeriodo() {
        if (getDtInicial() != null && getDtFinal() != null) {
            // PeriodType.time() keeps the whole span in hours and minutes instead of folding it
            // into days, so 26.5 hours prints "26:30". Two minimum digits plus
            // printZeroIfSupported make 08:00 to 09:05 print "01:05".
            Period p = new Period(getDtInicial(), getDtFinal(), PeriodType.time());
            return p.toString(new PeriodFormatterBuilder().minimumPrintedDigits(2).printZeroIfSupported().appendHours().appendLiteral(":").appendMinutes().toFormatter());
        } else {
            return "00:00";
        }

    }

    public Double getPeriodoInMinutes() {
        // Returns the same minute difference as getTotalValorHora, without a null check; the
        // report viewer sums it for its total period.
        return DateUtils.diferencaEmMinutos(getDtFinal().toDateTime().toDate(), getDtInicial().toDateTime().toDate());
    }
}
