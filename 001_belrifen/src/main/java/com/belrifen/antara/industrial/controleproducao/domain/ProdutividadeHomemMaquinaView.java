/*
 * Carries one row of a productivity report by person and machine. It holds the identifying
 * entities (person, machine, operation, sector and shift) and the quantities and minutes the
 * caller fills in. It also holds the filter window, the holidays and the shift calendar used to
 * work out scheduled time. The percentage getters recompute on every call from the current fields
 * through DecimalUtil, and nothing is cached. Productivity compares expected minutes with clocked
 * minutes, efficiency compares clocked minutes with shift minutes, and yield combines the two. The
 * holiday list must be set before any shift-minute getter runs, because isFeriado iterates over
 * it.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Feriado;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ProdutividadeHomemMaquinaView implements Serializable {

    private Informe informe;
    private Operacao setor;
    private Turno turno;
    private Pessoa pessoa;
    private Maquina maquina;
    private Operacao operacao;
    /**
     * The numeric fields start at zero, so the derived getters have operands on a freshly built
     * instance.
     */
    private Double qtPeles = 0.0;
    private UnidadeMedida unidadeMedida;
    private Double qtTempoPadrao = 0.0;
    private Integer nrVezes = 0;
    private EventoParada eventoParada;
    /**
     * Added to nrMinParadas in getTotalMinutosTrabalhados, which forms the clocked total that most
     * percentages divide by.
     */
    private Double nrMinTrabalhados = 0.0;
    private Double nrMinParadas = 0.0;
    private String ordenacao;
    private Double qtTempoSetup = 0.0;
    private Date dtInforme;
    
    private Date dtInformeSaida;
    /**
     * The inclusive window that getQtMinutosTurnoPessoa walks one day at a time; both bounds must
     * be set before that getter is called.
     */
    private LocalDate dtInicialFilter;
    private LocalDate dtFinalFilter;
    private PontoProgramacao pontoProgramacao;
    /**
     * Source of getQtMinutosTurno; entries falling on a holiday are skipped there.
     */
    private List<CalendarioTurnoDia> calendariosTurnosDias;
    /**
     * The one day the filter loop skips. That day's minutes are instead counted once, from
     * dtInforme's weekday, at the start of getQtMinutosTurnoPessoa.
     */
    private Date dtInformeAjustada;
    private List<Feriado> feriados;

    public Informe getInforme() {
        return informe;
    }

    public void setInforme(Informe informe) {
        this.informe = informe;
    }

    public Date getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(Date dtInforme) {
        this.dtInforme = dtInforme;
    }

    public Double getQtTempoSetup() {
        return qtTempoSetup;
    }

    public void setQtTempoSetup(Double qtTempoSetup) {
        this.qtTempoSetup = qtTempoSetup;
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public Double getNrMinTrabalhados() {
        return nrMinTrabalhados;
    }

    public void setNrMinTrabalhados(Double nrMinTrabalhados) {
        this.nrMinTrabalhados = nrMinTrabalhados;
    }

    public Operacao getSetor() {
        return setor;
    }

    public void setSetor(Operacao setor) {
        this.setor = setor;
    }

    public Turno getTurno() {
        return turno;
    }

    public void setTurno(Turno turno) {
        this.turno = turno;
    }
    
    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        this.maquina = maquina;
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        this.operacao = operacao;
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public Double getQtTempoPadrao() {
        return qtTempoPadrao;
    }
 
    public void setQtTempoPadrao(Double qtTempoPadrao) {
        this.qtTempoPadrao = qtTempoPadrao;
    }

    /**
     * A null count is reported as 0.
     */
    public Integer getNrVezes() {
        return nrVezes == null ? 0 : nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        this.nrVezes = nrVezes;
    }

    public EventoParada getEventoParada() {
        return eventoParada;
    }

    public void setEventoParada(EventoParada eventoParada) {
        this.eventoParada = eventoParada;
    }

    public String getCdUnidadeMedida() {
        return this.unidadeMedida != null ? this.unidadeMedida.getCdUnidadeMedida() : null;
    }
    
    /**
     * Converts the standard time to a per-unit value with 8 decimals and multiplies it back,
     * rounded to 0 decimals. For example, standard time 120 over 40 units gives 3.0 per unit, then
     * 3.0 × 40 = 120 minutes.
     */
    public Double getNrMinutosPrevistosTrabalho() {
        // tempo padrao por unidade, com 8 casas
        Double nrMinutosPrevistosTrabalho = DecimalUtil.dividir(this.qtTempoPadrao, this.qtPeles, 8);
            //qt de tempo necessário
        return DecimalUtil.multiplicar(nrMinutosPrevistosTrabalho, this.qtPeles,0);
    }
    
    public Double getNrMinParadas() {
        return nrMinParadas;
    }

    public void setNrMinParadas(Double nrMinParadas) {
        this.nrMinParadas = nrMinParadas;
    }
    
    /**
     * Expected minutes plus setup minutes, kept to 6 decimals. For example, 100 + 20 = 120.
     */
    public Double getTotalMinutosPrevistos() {
        Double totalMinutosPrevistos = DecimalUtil.somar(this.getNrMinutosPrevistosTrabalho(), this.getQtTempoSetup(),6);
        return totalMinutosPrevistos;
    }
    
    /**
     * Clocked total equals stopped minutes plus worked minutes. For example, 30 + 90 = 120.
     */
    public Double getTotalMinutosTrabalhados() {
        Double totalMinutosTrabalhados = DecimalUtil.somar(this.getNrMinParadas(), this.getNrMinTrabalhados());
        return totalMinutosTrabalhados;
    }

    /**
     * Share of worked minutes in the clocked total, or 0 when the total is not positive. For
     * example, 90 / 120 = 0.75, which gives 75.
     */
    public Double getPeMinutosTrabalhados() {
        Double peMinutosTrabalhados = DecimalUtil.multiplicar( (this.getTotalMinutosTrabalhados() > 0 ? DecimalUtil.dividir(this.getNrMinTrabalhados(), this.getTotalMinutosTrabalhados(),6) : 0) , 100);
        return peMinutosTrabalhados;
    }
    
    /**
     * Share of stopped minutes in the clocked total, on the same guard as the method above. For
     * example, 30 / 120 gives 25.
     */
    public Double getPeMinutosSetup() {
        Double peMinutosTrabalhados = DecimalUtil.multiplicar( (this.getTotalMinutosTrabalhados() > 0 ? DecimalUtil.dividir(this.getNrMinParadas(), this.getTotalMinutosTrabalhados(),6) : 0) , 100);
        return peMinutosTrabalhados;
    }
    
    /**
     * These code and name accessors dereference turno, pessoa, maquina, operacao and setor
     * directly, so each needs its object set. The code getters for person, operation and sector
     * turn a numeric code into text with toString.
     */
    public String getCdTurno() {
        return this.turno.getCdTurno();
    }
    public String getNmTurno(){
        return this.turno.getNmTurno();
    }
    public String getNmPessoa() {
        return this.pessoa.getNmRazaoSocial();
    }
    public String getCdPessoa() {
        return this.pessoa.getCdPessoa().toString();
    }
    public String getCdMaquina() {
        return this.maquina.getCdMaquina();
    }
    public String getNmMaquina() {
        return this.maquina.getNmMaquina();
    }
    public String getCdOperacao() {
        return this.operacao.getCdOperacao().toString();
    }
    public String getNmOperacao() {
        return this.operacao.getNmOperacao();
    }
    public String getCdSetor() {
        return this.setor.getCdOperacao().toString();
    }
    public String getNmSetor() {
        return this.setor.getNmOperacao();
    }

    /**
     * Scheduled minutes for the person across the filter window. The day of dtInforme is counted
     * first, even if it is a holiday. Every other non-holiday day in the window then adds its
     * weekday's shift minutes. A person without a shift yields 0. For example, with a Mon–Wed
     * window, the adjusted date on Tuesday, no holidays and 480 minutes per day, the total is 480
     * + 480 (Mon) + 480 (Wed) = 1440.
     */
    public Integer getQtMinutosTurnoPessoa() {
        // Joda numbers weekdays 1 (Monday) to 7 (Sunday); adding 1 yields the key 2 to 8 passed to
        // the shift as text.
        int qtMinutosTotalDiaInicio =  (this.pessoa.getTurno() == null ? 0 : this.pessoa.getTurno().getQtMinutosTotal(String.valueOf(LocalDate.fromDateFields(this.getDtInforme()).getDayOfWeek() + 1)));
        
        int qtMinutosTotal = qtMinutosTotalDiaInicio;
        // soma os minutos de turno dos demais dias do filtro que nao sao feriado
        LocalDate dtInicioFilter = this.getDtInicialFilter();
        while (!(dtInicioFilter.isAfter(this.getDtFinalFilter()))) {
            // Skips the adjusted informe date, which was already counted before the loop.
            if (!(dtInicioFilter.isEqual( LocalDate.fromDateFields(getDtInformeAjustada())))){
                if (!this.isFeriado(dtInicioFilter)) { 
                    if (this.pessoa.getTurno() != null) {
                        qtMinutosTotal = qtMinutosTotal + this.pessoa.getTurno().getQtMinutosTotal(String.valueOf(dtInicioFilter.getDayOfWeek()+1));
                    }
                }
            }
            // Advances one day; the loop ends after dtFinalFilter, so both bounds are included.
            dtInicioFilter = new LocalDate(dtInicioFilter.plusDays(1));
        }
        return qtMinutosTotal;
    }

    /**
     * Sums the minutes of the calendar entries that are not holidays. A null or empty calendar
     * gives 0.
     */
    public Integer getQtMinutosTurno() {
        int qtMinutosTotal = 0;
        if (CollectionsUtil.isNotEmpty(this.getCalendariosTurnosDias())) {
            for (CalendarioTurnoDia calendarioTurnoDia: this.getCalendariosTurnosDias()) {
                if ( !(isFeriado(calendarioTurnoDia.getDtCalendarioTurnoDia())) ) {
                    qtMinutosTotal = qtMinutosTotal + calendarioTurnoDia.getQtMinutos();
                }
            }
        }
        return qtMinutosTotal;
        
    }

    /**
     * Expected minutes, including setup, over clocked minutes. For example, 120 / 150 = 0.8, which
     * gives 80. The result is 0 when nothing was clocked.
     */
    public Double getPeTotalProdutividade() {
        //índice de performance de produtividade
        Double peTotalProdutividade = DecimalUtil.multiplicar( (this.getTotalMinutosTrabalhados() > 0 ? DecimalUtil.dividir(this.getTotalMinutosPrevistos() , this.getTotalMinutosTrabalhados(),6) : 0) , 100);
        return peTotalProdutividade;
        
        
    }
    /**
     * Compares only the operation part: expected work minutes over worked minutes, ignoring setup
     * and stops.
     */
    public Double getPeProdutividadeComOp() {
        //índice de produtividade com operacao
        return DecimalUtil.multiplicar( (this.getNrMinTrabalhados() > 0 ? DecimalUtil.dividir(this.getNrMinutosPrevistosTrabalho(), this.getNrMinTrabalhados(),6) : 0) , 100);
        
    }
    
       /**
        * Planned setup time over the stopped minutes, or 0 when there are no stopped minutes.
        */
       public Double getPeProdutividadeSetup() {
        //índice de produtividade de setup
        return DecimalUtil.multiplicar( (this.getNrMinParadas() > 0 ? DecimalUtil.dividir(this.getQtTempoSetup(), this.getNrMinParadas(),6) : 0) , 100);
        
    }

    /**
     * Clocked minutes over the person's scheduled shift minutes. For example, 150 / 300 gives 50.
     * getQtMinutosTurnoPessoa walks the whole window again on each call.
     */
    public Double getPeEficiencia() {
        // eficiência
        return DecimalUtil.multiplicar( (this.getQtMinutosTurnoPessoa() > 0 ? DecimalUtil.dividir(this.getTotalMinutosTrabalhados() , this.getQtMinutosTurnoPessoa() , 6) : 0) , 100);
        
    }
    /**
     * Both factors are percentages, so dividing by 100 keeps the result a percentage. For example,
     * 80 × 50 / 100 = 40.
     */
    public Double getPeRendimento() {
        // rendimento é a produtividade * a eficiência
        return DecimalUtil.dividir(DecimalUtil.multiplicar(this.getPeTotalProdutividade() , this.getPeEficiencia()), 100,6);
    }

    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    public void setDtInformeSaida(Date dtInformeSaida) {
        this.dtInformeSaida = dtInformeSaida;
    }

    public Date getDtInformeAjustada() {
        return dtInformeAjustada;
    }

    public void setDtInformeAjustada(Date dtInformeAjustada) {
        this.dtInformeAjustada = dtInformeAjustada;
    }

    public List<Feriado> getFeriados() {
        return feriados;
    }

    public void setFeriados(List<Feriado> feriados) {
        this.feriados = feriados;
    }

    /**
     * Linear scan comparing calendar dates, with no time of day involved. It needs a non-null
     * feriados list, and an empty list means no day is a holiday.
     */
    public boolean isFeriado(LocalDate date) {
          
        for (Feriado feriado: this.getFeriados()) {
            if ( feriado.getDtFeriado().isEqual(date)) {
                return true;
                
            }
        }
        return false;
    }
    
    

    public LocalDate getDtInicialFilter() {
        return dtInicialFilter;
    }

    public void setDtInicialFilter(LocalDate dtInicialFilter) {
        this.dtInicialFilter = dtInicialFilter;
    }

    public LocalDate getDtFinalFilter() {
        return dtFinalFilter;
    }

    public void setDtFinalFilter(LocalDate dtFinalFilter) {
        this.dtFinalFilter = dtFinalFilter;
    }

    public PontoProgramacao getPontoProgramacao() {
        return pontoProgramacao;
    }

    public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
        this.pontoProgramacao = pontoProgramacao;
    }

    public void setCalendariosTurnosDias(List<CalendarioTurnoDia> calendariosTurnosDias) {
        this.calendariosTurnosDias = calendariosTurnosDias;
    }

    public List<CalendarioTurnoDia> getCalendariosTurnosDias() {
        return calendariosTurnosDias;
    }

  
}
