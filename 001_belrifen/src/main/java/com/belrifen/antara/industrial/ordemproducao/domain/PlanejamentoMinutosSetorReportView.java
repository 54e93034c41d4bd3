package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;

/**
 * View a ser usada para reports de Planejamento Minutos Setor.
 */
public class PlanejamentoMinutosSetorReportView
    implements Serializable{
    
    private String nmOperacaoProgramacao;
    private LocalDateTime dtPrevistaInicial;
    private String dia;
    private Double qtMinutos;
    
    /**
     * @return the nmOperacaoProgramacao
     */
    public String getNmOperacaoProgramacao() {
        return nmOperacaoProgramacao;
    }
    /**
     * @param nmOperacaoProgramacao the nmOperacaoProgramacao to set
     */
    public void setNmOperacaoProgramacao(String nmOperacaoProgramacao) {
        this.nmOperacaoProgramacao = nmOperacaoProgramacao;
    }
    /**
     * @return the dtPrevistaInicial
     */
    public LocalDateTime getDtPrevistaInicial() {
        return dtPrevistaInicial;
    }
    /**
     * @param dtPrevistaInicial the dtPrevistaInicial to set
     */
    public void setDtPrevistaInicial(LocalDateTime dtPrevistaInicial) {
        // Also updates the day field. A null date passes null to setDia(Integer), which ignores
        // it, so the previous day stays in place.
        this.dtPrevistaInicial = dtPrevistaInicial;
        this.setDia(dtPrevistaInicial != null ? Integer.valueOf(dtPrevistaInicial.getDayOfMonth()) : null);
    }
    /**
     * @return the qtMinutos
     */
    public Double getQtMinutos() {
        return qtMinutos;
    }
    /**
     * @param qtMinutos the qtMinutos to set
     */
    public void setQtMinutos(Double qtMinutos) {
        this.qtMinutos = qtMinutos;
    }
    /**
     * @return the dia
     */
    public String getDia() {
        return dia;
    }
    
    /**
     * Returns null when the day is non-numeric, so callers must handle null. For example, "07"
     * gives 7.
     */
    public Integer getDiaAsInteger(){
        return this.dia != null && StringUtils.isNumeric(this.dia) ? new Integer(this.dia) : null;
    }
    
    /**
     * @param dia the dia to set
     */
    public void setDia(String dia) {
        this.dia = dia;
    }
    
    /**
     * Formats the day with two digits, e.g. 7 becomes "07" and 15 stays "15". A null argument
     * leaves the current value unchanged instead of clearing it.
     */
    public void setDia(Integer dia){
        if (dia != null){
            DecimalFormat format = new DecimalFormat("00");
            this.setDia(format.format(dia));
        }
    }
}
