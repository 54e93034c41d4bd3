/*
 * Holds one company's production-report settings as a serializable bean. Each setter stores the
 * new value and then reports the old and new values, under the field's name, to registered
 * PropertyChangeListeners. Identity rests on cdEmpresa alone, which drives equals and hashCode.
 * Beyond plain flags, the bean turns hrInicioTurnoDia and dmTipoInicioTurno into shift-day
 * windows: getLocalDateTimeInicial and getLocalDateTimeFinal build a day's first moment and last
 * second, the Date variants convert them, and getDataAjustadaLocalDateTime shifts a timestamp by
 * the start time. These methods read the turn settings when called, so set them before asking for
 * windows.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoComSenhaEnum;
import com.belrifen.antara.enums.TipoCodigoPessoa;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * A new instance from the no-arg constructor has every setting null; only changeSupport is created
 * up front, one per object, so listeners never carry over between instances.
 */
public class ParametroInforme implements Serializable{

    /**
     * This is the only field equals and hashCode read, and a null value makes the object unequal
     * to any other instance.
     */
    private Integer cdEmpresa;
    private Empresa empresa;
    /**
     * Counts for isConfiguredToLunchStop only when dmParadaAutomatica is also SIM.
     */
    private EventoParada eventoParadaLanche;
    private Integer nrMinutosTolerancia;
    /**
     * Held as a plain String, unlike the SimNao flags, so no enum restricts which values it may
     * take.
     */
    private String dmBaixaAutomProgramacao;
    private String dmBaixaAutomOperacional;
    private SimNaoComSenhaEnum dmValidaSequenciaOperacional;
    private SimNao dmSugereTurno;
    private SimNao dmParadaAutomatica;
    private SimNao dmDataAjusteTurnoFim;
    private SimNao dmExigeSenhaOperacaoNaoPrevista;
    private SimNao dmSugereDemaisOperadores;
    private String usuarioStamp;
    private SimNao dmPermiteTrocaOperador;
    private SimNao dmControlaOperacaoApontamento;
    private SimNao dmBloquearEncerramentoTotal;
    private SimNao dmBloquearNroVezesEncerramento;
    private Operacao operacaoControleApontamento;
    private Date dataStamp;
    /**
     * DATA makes shift windows follow calendar midnight; any other value, null included, lets
     * hrInicioTurnoDia place the window boundaries.
     */
    private TipoInicioTurnoInformeProducao dmTipoInicioTurno;
    /**
     * Only the hour and minute of this Date are read, through Calendar in the JVM default time
     * zone; its date part and seconds are ignored, and null behaves as 00:00.
     */
    private Date hrInicioTurnoDia;
    private SimNao dmUtilizaQuantidadeOperacaoAnterior;
    private SimNao exibeObservacoesOP;
    private TipoCodigoPessoa tipoCodigoPessoa;
    private FaseDesclassificacao faseDesclassificacaoPadraoPesosIntermediarios;
    private SimNao bloqueiaInformeSeHouverPesagemNaoEfetivada;
    /**
     * A null value means no limit, as possuiLimiteEncerramentoInforme reports; zero is still
     * treated as a limit.
     */
    private Double peLimiteQuantidadeEncerramentoInforme;
    private SimNao dmSugerirQuantidadeEncerramentoInforme;

    // ------------------------------------ listener mechanisms
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears every setter. PropertyChangeSupport sends no event when the old
     * and new values are equal and non-null, so setting a value that is already held stays silent.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ParametroInforme() {
        super();
    }

    public SimNao getBloqueiaInformeSeHouverPesagemNaoEfetivada() {
		return bloqueiaInformeSeHouverPesagemNaoEfetivada;
	}

	public void setBloqueiaInformeSeHouverPesagemNaoEfetivada(SimNao bloqueiaInformeSeHouverPesagemNaoEfetivada) {
        // The old value is read before the assignment so that the event can carry both values;
        // this pattern repeats in each setter below.
        Object oldValue = this.bloqueiaInformeSeHouverPesagemNaoEfetivada;
		this.bloqueiaInformeSeHouverPesagemNaoEfetivada = bloqueiaInformeSeHouverPesagemNaoEfetivada;
		changeSupport.firePropertyChange("bloqueiaInformeSeHouverPesagemNaoEfetivada", oldValue, this.bloqueiaInformeSeHouverPesagemNaoEfetivada);
	}

	public FaseDesclassificacao getFaseDesclassificacaoPadraoPesosIntermediarios() {
		return faseDesclassificacaoPadraoPesosIntermediarios;
	}

	public void setFaseDesclassificacaoPadraoPesosIntermediarios(
			FaseDesclassificacao faseDesclassificacaoPadraoPesosIntermediarios) {
        Object oldValue = this.faseDesclassificacaoPadraoPesosIntermediarios;
		this.faseDesclassificacaoPadraoPesosIntermediarios = faseDesclassificacaoPadraoPesosIntermediarios;
		changeSupport.firePropertyChange("faseDesclassificacaoPadraoPesosIntermediarios", oldValue, this.faseDesclassificacaoPadraoPesosIntermediarios);
	}

	public SimNao getDmBloquearNroVezesEncerramento() {
		return dmBloquearNroVezesEncerramento;
	}

	public void setDmBloquearNroVezesEncerramento(SimNao dmBloquearNroVezesEncerramento) {
        Object oldValue = this.dmBloquearNroVezesEncerramento;
		this.dmBloquearNroVezesEncerramento = dmBloquearNroVezesEncerramento;
		changeSupport.firePropertyChange("dmBloquearNroVezesEncerramento", oldValue, this.dmBloquearNroVezesEncerramento);
	}

	public SimNao getDmExigeSenhaOperacaoNaoPrevista() {
		return dmExigeSenhaOperacaoNaoPrevista;
	}

	public void setDmExigeSenhaOperacaoNaoPrevista(SimNao dmExigeSenhaOperacaoNaoPrevista) {
        Object oldValue = this.dmExigeSenhaOperacaoNaoPrevista;
		this.dmExigeSenhaOperacaoNaoPrevista = dmExigeSenhaOperacaoNaoPrevista;
		changeSupport.firePropertyChange("dmExigeSenhaOperacaoNaoPrevista", oldValue, this.dmExigeSenhaOperacaoNaoPrevista);
	}

	public SimNao getDmDataAjusteTurnoFim() {
		return dmDataAjusteTurnoFim;
	}

	public void setDmDataAjusteTurnoFim(SimNao dmDataAjusteTurnoFim) {
        Object oldValue = this.dmDataAjusteTurnoFim;
		this.dmDataAjusteTurnoFim = dmDataAjusteTurnoFim;
		changeSupport.firePropertyChange("dmDataAjusteTurnoFim", oldValue, this.dmDataAjusteTurnoFim);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Changing cdEmpresa changes equals and hashCode, so it must not be changed while the object
	 * sits in a hash-based set or map key.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Metodo Set: dmBaixaAutomOperacional
	 * 
	 * @param dmBaixaAutomOperacional
	 */
	public void setDmBaixaAutomOperacional(String dmBaixaAutomOperacional) {
	    String oldValue = this.dmBaixaAutomOperacional;
		this.dmBaixaAutomOperacional = dmBaixaAutomOperacional;
		changeSupport.firePropertyChange("dmBaixaAutomOperacional", oldValue, dmBaixaAutomOperacional);
	}

	/**
	 * Metodo Get: dmBaixaAutomOperacional
	 * 
	 * @return dmBaixaAutomOperacional - String
	 */
	public String getDmBaixaAutomOperacional() {
		return dmBaixaAutomOperacional;
	}

	/**
	 * Metodo Get: dmBloquearEncerramentoTotal
	 * 
	 * @return dmBloquearEncerramentoTotal - SimNao
	 */
	public SimNao getDmBloquearEncerramentoTotal() {
		return dmBloquearEncerramentoTotal;
	}

	/**
	 * Metodo Set: dmBloquearEncerramentoTotal
	 * 
	 * @param dmBloquearEncerramentoTotal
	 */
	public void setDmBloquearEncerramentoTotal(SimNao dmBloquearEncerramentoTotal) {
	    SimNao oldValue = this.dmBloquearEncerramentoTotal;
		this.dmBloquearEncerramentoTotal = dmBloquearEncerramentoTotal;
		changeSupport.firePropertyChange("dmBloquearEncerramentoTotal", oldValue, dmBloquearEncerramentoTotal);
	}

	public EventoParada getEventoParadaLanche() {
		return eventoParadaLanche;
	}

	public void setEventoParadaLanche(EventoParada eventoParadaLanche) {
        EventoParada oldValue = this.eventoParadaLanche;
		this.eventoParadaLanche = eventoParadaLanche;
		changeSupport.firePropertyChange("eventoParadaLanche", oldValue, eventoParadaLanche);
	}

	/**
	 * @return the nrMinutosTolerancia
	 */
	public Integer getNrMinutosTolerancia() {
		return nrMinutosTolerancia;
	}

	/**
	 * @param nrMinutosTolerancia the nrMinutosTolerancia to set
	 */
	public void setNrMinutosTolerancia(Integer nrMinutosTolerancia) {
        Integer oldValue = this.nrMinutosTolerancia;
		this.nrMinutosTolerancia = nrMinutosTolerancia;
		changeSupport.firePropertyChange("nrMinutosTolerancia", oldValue, nrMinutosTolerancia);
	}

	/**
	 * @return the dmBaixaAutomProgramacao
	 */
	public String getDmBaixaAutomProgramacao() {
		return dmBaixaAutomProgramacao;
	}

	/**
	 * @param dmBaixaAutomatica the dmBaixaAutomProgramacao to set
	 */
	public void setDmBaixaAutomProgramacao(String dmBaixaAutomatica) {
        String oldValue = this.dmBaixaAutomProgramacao;
		this.dmBaixaAutomProgramacao = dmBaixaAutomatica;
		changeSupport.firePropertyChange("dmBaixaAutomProgramacao", oldValue, dmBaixaAutomatica);
	}

	/**
	 * @return the dmValidaSequenciaOperacional
	 */
	public SimNaoComSenhaEnum getDmValidaSequenciaOperacional() {
		return dmValidaSequenciaOperacional;
	}

	/**
	 * @param dmControleOpIntermediaria the dmValidaSequenciaOperacional to set
	 */
	public void setDmValidaSequenciaOperacional(SimNaoComSenhaEnum dmControleOpIntermediaria) {
        SimNaoComSenhaEnum oldValue = this.dmValidaSequenciaOperacional;
		this.dmValidaSequenciaOperacional = dmControleOpIntermediaria;
		changeSupport.firePropertyChange("dmValidaSequenciaOperacional", oldValue, dmControleOpIntermediaria);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Compara um objeto para esta instancia
	 * 
	 * @param	o do tipo Object.
	 * @return	true para igualdade, false caso contrario.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
	
		if (o == null) {
			return false;
		}
	
		if (!(o instanceof ParametroInforme)) {
			return false;
		}
	
		ParametroInforme castedObj = (ParametroInforme) o;
		
		// Both keys must be non-null. Two distinct instances with null cdEmpresa are never equal;
		// only the same reference, caught at the top, matches.
		if (cdEmpresa != null && castedObj.cdEmpresa != null) {
			return cdEmpresa.equals(castedObj.cdEmpresa);
		} else {
			return false;
		}
	}
	
	/**
	 * Obtem hascode desta instância
	 * 
	 * @return	int com hascode calculado para este objeto.
	 */
	@Override
	public int hashCode() {
		// The hash is built from the class name and cdEmpresa only, the same key equals compares,
		// so objects with equal cdEmpresa of this class hash alike.
		return BeanUtils.calculateHashcode(getClass().getName(), cdEmpresa);
	}
	
	/**
	 * Gera texto, impresso, referente a este objeto.
	 * 
	 * Exemplo:
	 * 		Parametro Informe: cdEmpresa: ...
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Only six fields are printed; the SimNao flags and turn settings are left out of the
		// text.
		buffer.append("Parametro Informe:");
		buffer.append(" cdEmpresa: ").append(cdEmpresa);
		buffer.append(" nrMinutosTolerancia: ").append(nrMinutosTolerancia);
		buffer.append(" dmBaixaAutomProgramacao: ").append(dmBaixaAutomProgramacao);
		buffer.append(" dmValidaSequenciaOperacional: ").append(dmValidaSequenciaOperacional);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append("");
		return buffer.toString();
	}
	
	/**
	 * @param dmSugereTurno the dmSugereTurno to set
	 */
	public void setDmSugereTurno(SimNao dmSugereTurno) {
	    SimNao oldValue = this.dmSugereTurno;
		this.dmSugereTurno = dmSugereTurno;
		changeSupport.firePropertyChange("dmSugereTurno", oldValue, dmSugereTurno);
	}

	/**
	 * @return the dmSugereTurno
	 */
	public SimNao getDmSugereTurno() {
		return dmSugereTurno;
	}
	

	public SimNao getDmParadaAutomatica() {
		return this.dmParadaAutomatica;
	}

	public void setDmParadaAutomatica(SimNao dmParadaAutomatica) {
        Object oldValue = this.dmParadaAutomatica;
		this.dmParadaAutomatica = dmParadaAutomatica;
		changeSupport.firePropertyChange("dmParadaAutomatica", oldValue, this.dmParadaAutomatica);
	}

	/**
	 * @param dmSugereDemaisOperadores the dmSugereDemaisOperadores to set
	 */
	public void setDmSugereDemaisOperadores(SimNao dmSugereDemaisOperadores) {
		Object oldValue = this.dmSugereDemaisOperadores;
		this.dmSugereDemaisOperadores = dmSugereDemaisOperadores;
		changeSupport.firePropertyChange("dmSugereDemaisOperadores", oldValue, this.dmSugereDemaisOperadores);
	}

	/**
	 * @return the dmSugereDemaisOperadores
	 */
	public SimNao getDmSugereDemaisOperadores() {
		return dmSugereDemaisOperadores;
	}

	/**
	 * @return the dmPermiteTrocaOperador
	 */
	public SimNao getDmPermiteTrocaOperador() {
		return dmPermiteTrocaOperador;
	}

	/**
	 * @param dmPermiteTrocaOperador the dmPermiteTrocaOperador to set
	 */
	public void setDmPermiteTrocaOperador(SimNao dmPermiteTrocaOperador) {
        Object oldValue = this.dmPermiteTrocaOperador;
		this.dmPermiteTrocaOperador = dmPermiteTrocaOperador;
		changeSupport.firePropertyChange("dmPermiteTrocaOperador", oldValue, this.dmPermiteTrocaOperador);
	}
	
	public void setDmTipoInicioTurno(TipoInicioTurnoInformeProducao dmTipoInicioTurno) {
        Object oldValue = this.dmTipoInicioTurno;
		this.dmTipoInicioTurno = dmTipoInicioTurno;
		changeSupport.firePropertyChange("dmTipoInicioTurno", oldValue, dmTipoInicioTurno);
	}

	public TipoInicioTurnoInformeProducao getDmTipoInicioTurno() {
		return this.dmTipoInicioTurno;
	}

	public void setHrInicioTurnoDia(Date hrInicioTurnoDia) {
        Object oldValue = this.hrInicioTurnoDia;
		this.hrInicioTurnoDia = hrInicioTurnoDia;
		changeSupport.firePropertyChange("hrInicioTurnoDia", oldValue, hrInicioTurnoDia);
	}

	public Date getHrInicioTurnoDia() {
		return hrInicioTurnoDia;
	}
	
	/**
	 * Wraps getLocalDateTimeInicial and converts the result through DateUtils, so it follows the
	 * same DATA and before-noon rules.
	 */
	public Date getDateInicialFromHrInicioTurnoDia(LocalDate dateInicial){
		return DateUtils.convertLocalDateTimeToDate(getLocalDateTimeInicial(dateInicial));
	}
	
	/**
	 * Wraps getLocalDateTimeFinal the same way, giving the window's last second as a Date.
	 */
	public Date getDateFinalFromHrInicioTurnoDia(LocalDate dateFinal){
		return DateUtils.convertLocalDateTimeToDate(getLocalDateTimeFinal(dateFinal));
	}

	public SimNao getExibeObservacoesOP() {
		return exibeObservacoesOP;
	}

	public void setExibeObservacoesOP(SimNao exibeObservacoesOP) {
        Object oldValue = this.exibeObservacoesOP;
		this.exibeObservacoesOP = exibeObservacoesOP;
		changeSupport.firePropertyChange("exibeObservacoesOP", oldValue, this.exibeObservacoesOP);
	}

	/**
	 * Builds the first moment of the shift day that belongs to dateInicial. A null dateInicial
	 * throws NullPointerException on the next line.
	 */
	public LocalDateTime getLocalDateTimeInicial(LocalDate dateInicial) {
		// Midnight of the given date is the base that every branch adjusts.
		LocalDateTime localDateTime = dateInicial.toDateTimeAtStartOfDay().toLocalDateTime();
		if(TipoInicioTurnoInformeProducao.DATA.equals(this.dmTipoInicioTurno)){
			return localDateTime;
		} else if(this.isBeforeNoonHrInicioTurnoDia()){
			return localDateTime.withHourOfDay(getHourOfHrInicioTurnoDia()).withMinuteOfHour(getMinutOfHrInicioTurnoDia());
		} else {
			// An afternoon or evening start belongs to the previous evening: with 22:00 the window
			// for day D opens at D-1 22:00.
			return localDateTime
					.minusDays(1)
					.withHourOfDay(getHourOfHrInicioTurnoDia())
					.withMinuteOfHour(getMinutOfHrInicioTurnoDia());
		}
	}

	
	/**
	 * Builds the last second of the shift day for dateFinal, one second before the next day's
	 * window from getLocalDateTimeInicial opens, so consecutive windows neither overlap nor leave
	 * gaps.
	 */
	public LocalDateTime getLocalDateTimeFinal(LocalDate dateFinal) {
		if(TipoInicioTurnoInformeProducao.DATA.equals(this.dmTipoInicioTurno)){
			// Calendar mode ends at D 23:59:59, the next midnight minus one second.
			LocalDateTime localDateTime = dateFinal.plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1).toLocalDateTime();
			return localDateTime;
		} else if(this.isBeforeNoonHrInicioTurnoDia()){
			LocalDateTime localDateTime = dateFinal.toDateTimeAtStartOfDay().toLocalDateTime();
			// Morning start 06:30 ends the window at D+1 06:29:59; with a null start time, this
			// gives D 23:59:59, the same as DATA.
			return localDateTime.plusDays(1)
					.withHourOfDay(getHourOfHrInicioTurnoDia())
					.withMinuteOfHour(getMinutOfHrInicioTurnoDia())
					.minusSeconds(1);
		} else {
			LocalDateTime localDateTime = dateFinal.toDateTimeAtStartOfDay().toLocalDateTime();
			// Evening start 22:00 ends the window at D 21:59:59, just before the next window opens
			// at D 22:00.
			return localDateTime
					.withHourOfDay(getHourOfHrInicioTurnoDia())
					.withMinuteOfHour(getMinutOfHrInicioTurnoDia())
					.minusSeconds(1);
		}		
	}
	
	/**
	 * Picks the branch for the window and adjustment methods; a start of exactly 12:00 has hour 12
	 * and so counts as not before noon.
	 */
	public boolean isBeforeNoonHrInicioTurnoDia(){
		
		//Nulo sempre sera o 00:00 - entao é antes do meio dia 
		if(getHrInicioTurnoDia() == null){
			return true;
		}
		
		return getHourOfHrInicioTurnoDia() < 12;
		
	}
  
	/**
	 * Calendar.getInstance uses the default time zone, so the same Date can yield a different hour
	 * on a JVM set to another zone.
	 */
	private int getHourOfHrInicioTurnoDia() {
		if(getHrInicioTurnoDia() == null){
			return 00;
		}
		
		Calendar c = Calendar.getInstance();
		c.setTime(getHrInicioTurnoDia());
		return c.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Read the same way as the hour, so both parts come from one time zone.
	 */
	private int getMinutOfHrInicioTurnoDia() {
		if(getHrInicioTurnoDia() == null){
			return 00;
		}		
		Calendar c = Calendar.getInstance();
		c.setTime(getHrInicioTurnoDia());
		return c.get(Calendar.MINUTE);
	}

	
	/**
	 * Seconds are forced to 0, so only the hour and minute of hrInicioTurnoDia reach
	 * getDataAjustadaLocalDateTime.
	 */
	protected LocalTime getLocalTimeOfHrInicioTurnoDia(){
		return new LocalTime(getHourOfHrInicioTurnoDia(), getMinutOfHrInicioTurnoDia(),0);
	}
	
	/**
	 * Pega data ajustada começando pela data e hora básica e ajustando a data de acordo com o parâmetro hrInicioTurnoDia 
	 * 
	 * @param dataAjustada
	 * @return
	 */
	public LocalDateTime getDataAjustadaLocalDateTime(LocalDateTime dataAjustada){
		// A morning start subtracts the minute difference DateUtils computes between the start
		// time and midnight.
		if(isBeforeNoonHrInicioTurnoDia()){
			dataAjustada = dataAjustada.minusMinutes(
					DateUtils.diferencaEmMinutosLocalTime(getLocalTimeOfHrInicioTurnoDia(), new LocalTime(0,0,0)).intValue());
		} else {
			// An afternoon start adds the minute difference between 23:59:59 and the start time,
			// plus one more minute, because the reference point is 23:59:59 rather than the
			// following midnight.
			dataAjustada = dataAjustada.plusMinutes(
					DateUtils.diferencaEmMinutosLocalTime(new LocalTime(23,59,59), getLocalTimeOfHrInicioTurnoDia()).intValue()).plusMinutes(1);
		}
		
		// Joda LocalDateTime is immutable, so reassigning the parameter leaves the caller's value
		// unchanged and only the returned value is adjusted.
		return dataAjustada;
	}

	public boolean isConfiguredToLunchStop() {
		// The automatic stop flag alone is not enough; a lunch stop event must also be configured,
		// otherwise this returns false.
		return SimNao.SIM.equals(getDmParadaAutomatica()) && getEventoParadaLanche() != null; 
	}

	public SimNao getDmControlaOperacaoApontamento() {
		return dmControlaOperacaoApontamento;
	}

	public void setDmControlaOperacaoApontamento(SimNao dmControlaOperacaoApontamento) {
        Object oldValue = this.dmControlaOperacaoApontamento;
		this.dmControlaOperacaoApontamento = dmControlaOperacaoApontamento;
		changeSupport.firePropertyChange("dmControlaOperacaoApontamento", oldValue, this.dmControlaOperacaoApontamento);
	}

	public Operacao getOperacaoControleApontamento() {
		return operacaoControleApontamento;
	}

	public void setOperacaoControleApontamento(Operacao operacaoControleApontamento) {
        Object oldValue = this.operacaoControleApontamento;
		this.operacaoControleApontamento = operacaoControleApontamento;
		changeSupport.firePropertyChange("operacaoControleApontamento", oldValue, operacaoControleApontamento);
	}

	public SimNao getDmUtilizaQuantidadeOperacaoAnterior() {
		return dmUtilizaQuantidadeOperacaoAnterior;
	}

	public void setDmUtilizaQuantidadeOperacaoAnterior(SimNao dmUtilizaQuantidadeOperacaoAnterior) {
        Object oldValue = this.dmUtilizaQuantidadeOperacaoAnterior;
		this.dmUtilizaQuantidadeOperacaoAnterior = dmUtilizaQuantidadeOperacaoAnterior;
		changeSupport.firePropertyChange("dmUtilizaQuantidadeOperacaoAnterior", oldValue, this.dmUtilizaQuantidadeOperacaoAnterior);
	}

	public TipoCodigoPessoa getTipoCodigoPessoa() {
		return tipoCodigoPessoa;
	}

	public void setTipoCodigoPessoa(TipoCodigoPessoa tipoCodigoPessoa) {
        Object oldValue = this.tipoCodigoPessoa;
		this.tipoCodigoPessoa = tipoCodigoPessoa;
		changeSupport.firePropertyChange("tipoCodigoPessoa", oldValue, tipoCodigoPessoa);
	}
	public Double getPeLimiteQuantidadeEncerramentoInforme() {
		return peLimiteQuantidadeEncerramentoInforme;
	}

	public void setPeLimiteQuantidadeEncerramentoInforme(Double peLimiteQuantidadeEncerramentoInforme) {
        Object oldValue = this.peLimiteQuantidadeEncerramentoInforme;
		this.peLimiteQuantidadeEncerramentoInforme = peLimiteQuantidadeEncerramentoInforme;
		changeSupport.firePropertyChange("peLimiteQuantidadeEncerramentoInforme", oldValue, this.peLimiteQuantidadeEncerramentoInforme);
	}
	
	public boolean possuiLimiteEncerramentoInforme() {
		// Only null means no limit; the value itself is not checked here.
		return getPeLimiteQuantidadeEncerramentoInforme() != null;
	}

	public SimNao getDmSugerirQuantidadeEncerramentoInforme() {
		return dmSugerirQuantidadeEncerramentoInforme;
	}

	public void setDmSugerirQuantidadeEncerramentoInforme(SimNao dmSugerirQuantidadeEncerramentoInforme) {
        Object oldValue = this.dmSugerirQuantidadeEncerramentoInforme;
		this.dmSugerirQuantidadeEncerramentoInforme = dmSugerirQuantidadeEncerramentoInforme;
		changeSupport.firePropertyChange("dmSugerirQuantidadeEncerramentoInforme", oldValue, this.dmSugerirQuantidadeEncerramentoInforme);
	}
	
	public boolean sugerirQuantidadeEncerramentoInforme() {
		// Comparing with == works for enum constants, and a null setting yields false, so an unset
		// flag means no suggestion.
		return SimNao.SIM == getDmSugerirQuantidadeEncerramentoInforme();
	}
	
	
}
