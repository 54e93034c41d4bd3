/*
 * Represents one dated day of a shift calendar: its times, capacity, minutes and efficiency
 * figures, plus the production schedules booked onto it. Every setter fires a property-change
 * event through one shared PropertyChangeSupport, so bound listeners see each edit. Available
 * capacity is the day's capacity, or its minutes, less the summed quantities of its schedules.
 * Start and end instants come from the stored times of day, read in the company's time zone and
 * placed on the day's date. The sequence methods sort the schedule list in place and then number
 * it from 1, optionally holding one schedule at a fixed position.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

 public class CalendarioTurnoDia implements Serializable {
	
	/**
	 * Back-reference used to reach the sector, its programming point and the company time zone; it
	 * must be set before calling the capacity, date-time or minute-update methods.
	 */
	private CalendarioTurno calendarioTurno;
	private Integer idCalendarioTurnoDia;
	private LocalDate dtCalendarioTurnoDia;
	private Date hrInicio;
	private Date hrFim;
	/**
	 * Only compared for equality with nrDiaFim; any difference moves the end to the following day.
	 */
	private String nrDiaInicio;
	private String nrDiaFim;
	/**
	 * Capacity in production units; it is recomputed by atualizaMinutos when the sector schedules
	 * by minutes.
	 */
	private Double qtCapacidade;
	private Integer qtMinutos;
	/**
	 * Stored as a percentage and divided by 100 before use; null counts as 100%.
	 */
	private Double peEficiencia;
	private Double peTempoProdutivo;
	private Integer qtMinutosIntervalo;
	private Date hrIntervaloInicial;
	private Date hrIntervaloFinal;
	private Date dataStamp;
	private String usuarioStamp;
	private SimNao dmAlterado;
	/**
	 * Stays null until a schedule is added or a list is set; null and empty are handled alike by
	 * the query methods.
	 */
	private List<ProgramacaoTurnoDia> programacoesTurnosDias;
	
	/**
	 * Shared by all setters with this object as source; as PropertyChangeSupport works, no event
	 * fires when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Zero or negative remaining capacity, meaning an overbooked day, both give false.
	 */
	public Boolean hasSaldo(){
		return calculaCapacidadeDisponivel() > 0;
	}
	
	
	public List<ProgramacaoTurnoDia> getProgramacoesTurnosDias() {
		return programacoesTurnosDias;
	}

	public void setProgramacoesTurnosDias(List<ProgramacaoTurnoDia> programacoesTurnosDias) {
		List<ProgramacaoTurnoDia> oldValue = this.programacoesTurnosDias;
		this.programacoesTurnosDias = programacoesTurnosDias;
		this.changeSupport.firePropertyChange("programacoesTurnosDias", oldValue, programacoesTurnosDias);		
	}

	public CalendarioTurno getCalendarioTurno() {
		return calendarioTurno;
	}

	public void setCalendarioTurno(CalendarioTurno calendarioTurno) {
		CalendarioTurno oldValue = this.calendarioTurno;
		this.calendarioTurno = calendarioTurno;
		this.changeSupport.firePropertyChange("calendarioTurno", oldValue, calendarioTurno);		
	}

	public Integer getIdCalendarioTurnoDia() {
		return idCalendarioTurnoDia;
	}

	
	public void setIdCalendarioTurnoDia(Integer idCalendarioTurnoDia) {
		Integer oldValue = this.idCalendarioTurnoDia;
		this.idCalendarioTurnoDia = idCalendarioTurnoDia;
		this.changeSupport.firePropertyChange("idCalendarioTurno", oldValue, idCalendarioTurnoDia);		
	}

	public LocalDate getDtCalendarioTurnoDia() {
		return dtCalendarioTurnoDia;
	}

	public void setDtCalendarioTurnoDia(LocalDate dtCalendarioTurnoDia) {
		LocalDate oldValue = this.dtCalendarioTurnoDia;
		this.dtCalendarioTurnoDia = dtCalendarioTurnoDia;
		this.changeSupport.firePropertyChange("dtCalendarioTurnoDia", oldValue, dtCalendarioTurnoDia);		
	}

	public Date getHrInicio() {
		return hrInicio;
	}

	public void setHrInicio(Date hrInicio) {
		Date oldValue = this.hrInicio;
		this.hrInicio = hrInicio;
		this.changeSupport.firePropertyChange("hrInicio", oldValue, hrInicio);		
	}

	public Date getHrFim() {
		return hrFim;
	}

	public void setHrFim(Date hrFim) {
		Date oldValue = this.hrFim;
		this.hrFim = hrFim;
		this.changeSupport.firePropertyChange("hrFim", oldValue, hrFim);		
	}

	public String getNrDiaInicio() {
		return nrDiaInicio;
	}

	public void setNrDiaInicio(String nrDiaInicio) {
		String oldValue = this.nrDiaInicio;
		this.nrDiaInicio = nrDiaInicio;
		this.changeSupport.firePropertyChange("nrDiaInicio", oldValue, nrDiaInicio);		
	}

	public String getNrDiaFim() {
		return nrDiaFim;
	}

	public void setNrDiaFim(String nrDiaFim) {
		String oldValue = this.nrDiaFim;
		this.nrDiaFim = nrDiaFim;
		this.changeSupport.firePropertyChange("nrDiaFim", oldValue, nrDiaFim);		
	}

	public Double getQtCapacidade() {
		return qtCapacidade;
	}

	public void setQtCapacidade(Double qtCapacidade) {
			Double oldValue = this.qtCapacidade;
			this.qtCapacidade = qtCapacidade;
			this.changeSupport.firePropertyChange("qtCapacidade", oldValue, qtCapacidade);
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {

		Integer oldValue = this.qtMinutos;
		this.qtMinutos = qtMinutos;
		this.changeSupport.firePropertyChange("qtMinutos", oldValue, qtMinutos);
		
	}

	public Double getPeEficiencia() {
		return peEficiencia;
	}

	public void setPeEficiencia(Double peEficiencia) {
		Double oldValue = this.peEficiencia;
		this.peEficiencia = peEficiencia;
		this.changeSupport.firePropertyChange("peEficiencia", oldValue, peEficiencia);		
	}

	
	public Double getPeTempoProdutivo() {
		return peTempoProdutivo;
	}

	public void setQtMinutosIntervalo(Integer qtMinutosIntervalo) {

		Integer oldValue = this.qtMinutosIntervalo;
		this.qtMinutosIntervalo = qtMinutosIntervalo;
		this.changeSupport.firePropertyChange("qtMinutosIntervalo", oldValue, qtMinutosIntervalo);
	}

	
	public Integer getQtMinutosIntervalo() {
		return qtMinutosIntervalo;
	}
	
	
	
	public void setPeTempoProdutivo(Double peTempoProdutivo) {
		Double oldValue = this.peTempoProdutivo;
		this.peTempoProdutivo = peTempoProdutivo;
		this.changeSupport.firePropertyChange("peTempoProdutivo", oldValue, peTempoProdutivo);		
	}

	public Date getHrIntervaloInicial() {
		return hrIntervaloInicial;
	}

	public void setHrIntervaloInicial(Date hrIntervaloInicial) {
		Date oldValue = this.hrIntervaloInicial;
		this.hrIntervaloInicial = hrIntervaloInicial;
		this.changeSupport.firePropertyChange("hrIntervaloInicial", oldValue, hrIntervaloInicial);		
	}

	public Date getHrIntervaloFinal() {
		return hrIntervaloFinal;
	}

	public void setHrIntervaloFinal(Date hrIntervaloFinal) {
		Date oldValue = this.hrIntervaloFinal;
		this.hrIntervaloFinal = hrIntervaloFinal;
		this.changeSupport.firePropertyChange("hrIntervaloFinal", oldValue, hrIntervaloFinal);		
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);		
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);		
	}

	public int hashCode() {
		// Keyed on the id alone, matching equals, so the id should not change while the object
		// sits in a hash-based collection.
		return BeanUtils.calculateHashcode(CalendarioTurnoDia.class.getName(), this.getIdCalendarioTurnoDia());
	}

	public boolean equals(Object o) {
		if(this == o ) return true;
		if(o == null ) return false;
		if( !(o instanceof CalendarioTurnoDia) ) return false;		
		CalendarioTurnoDia castedObj = (CalendarioTurnoDia)o;
		// Two objects without an id are never equal unless they are the same reference.
		if(this.getIdCalendarioTurnoDia()==null || castedObj.getIdCalendarioTurnoDia()==null ) return false;
		return this.getIdCalendarioTurnoDia().equals(castedObj.getIdCalendarioTurnoDia()); 
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("CalendarioTurnoDia:");
		buffer.append(" idCalendarioTurnoDia: ").append(this.idCalendarioTurnoDia);
		buffer.append(" dtCalendarioTurnoDia: ").append(this.dtCalendarioTurnoDia);
		buffer.append(" hrInicio: ").append(this.hrInicio);
		buffer.append(" hrFim: ").append(this.hrFim);
		buffer.append(" nrDiaInicio: ").append(this.nrDiaInicio);
		buffer.append(" nrDiaFim: ").append(this.nrDiaFim);
		buffer.append(" qtCapacidade: ").append(this.qtCapacidade);
		buffer.append(" qtMinutos: ").append(this.qtMinutos);
		buffer.append(" peEficiencia: ").append(this.peEficiencia);
		buffer.append(" peTempoProdutivo: ").append(this.peTempoProdutivo);
		buffer.append(" hrIntervaloInicial: ").append(this.hrIntervaloInicial);
		buffer.append(" hrIntervaloFinal: ").append(this.hrIntervaloFinal);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	/**
	 * Sums qtProgramada over all schedules at scale 4 and subtracts the sum from minutes or
	 * capacity; for example, capacity 100 with schedules of 30 and 20.5 leaves 49.5. With no
	 * schedules, the stored capacity is returned, or 0 when it is null, whatever the programming
	 * type.
	 */
	public double calculaCapacidadeDisponivel(){
		if(getProgramacoesTurnosDias() != null && getProgramacoesTurnosDias().size() > 0){
			double consumoTotal = 0;
			for(ProgramacaoTurnoDia programacaoTurnoDia : getProgramacoesTurnosDias()){
				consumoTotal = DecimalUtil.somar(Double.valueOf(consumoTotal), programacaoTurnoDia.getQtProgramada(), 4);
			}
			// tipo de programação "3": capacidade medida em minutos
			if("3".equals(getCalendarioTurno().getCalendarioSetor().getPontoProgramacao().getDmTipoProgramacao())){
				// Each schedule's quantity is read as minutes here, so 480 minutes with 120 booked
				// leaves 360.
				return DecimalUtil.subtrair(getQtMinutos(), Double.valueOf(consumoTotal), 4);
			}else{
				return DecimalUtil.subtrair(getQtCapacidade(), Double.valueOf(consumoTotal), 4);
			}
			
		}else{
			return getQtCapacidade() == null ? 0 : getQtCapacidade();
		}
	}
	
	/**
	 * The list is created through the setter, so listeners get an event for the new list; later
	 * additions change the list in place and fire nothing. Duplicates are not checked.
	 */
	public void addProgramacaoTurnoDia(ProgramacaoTurnoDia programacaoTurnoDia){
		if(getProgramacoesTurnosDias() == null){
			setProgramacoesTurnosDias(new ArrayList<ProgramacaoTurnoDia>());
		}
		getProgramacoesTurnosDias().add(programacaoTurnoDia);
		// Keeps both sides of the association consistent; the schedule now points to this day.
		programacaoTurnoDia.setCalendarioTurnoDia(this);
	}
	
	public void removeProgramacaoTurnoDia(ProgramacaoTurnoDia programacaoTurnoDia){
		if(getProgramacoesTurnosDias() != null){
			getProgramacoesTurnosDias().remove(programacaoTurnoDia);
			// The back-reference is cleared even when the schedule was not in the list, as long as
			// the list exists.
			programacaoTurnoDia.setCalendarioTurnoDia(null);
		}
	}
	
	/**
	 * Both day numbers must be non-null, and nrDiaFim is dereferenced first. A difference adds
	 * exactly one day; for example, hrFim 06:00 with day numbers "1" and "2" on the 10th gives the
	 * 11th at 06:00.
	 */
	public DateTime getDataHoraFim(){
		
		int diaAdicionado = 0;
		if(!getNrDiaFim().equals(getNrDiaInicio())){
			diaAdicionado = 1;
		}		
		
		Calendar c = Calendar.getInstance();
		c.setTime(getHrFim());
		// Changing the zone after setTime keeps the instant, so the fields read next are hrFim's
		// hour and minute as seen in the company's zone.
		c.setTimeZone(TimeZone.getTimeZone(getCalendarioTurno().getCalendarioSetor().getEmpresa().getTimeZone()));
		LocalTime time = LocalTime.fromCalendarFields(c);
        // toDateTimeAtStartOfDay uses the JVM default zone, so the time of day is combined with
        // the date's midnight in that zone.
        DateTime dtCalendario = getDtCalendarioTurnoDia().toDateTimeAtStartOfDay().plusDays(diaAdicionado);
		try {
			return time.toDateTime(dtCalendario);
		} catch (org.joda.time.IllegalFieldValueException e) {
			// Falls back to midnight of the shifted date, dropping the time of day.
			return dtCalendario;
		}

	}
	
	/**
	 * Same construction as getDataHoraFim but always on the day's own date, with no day offset.
	 */
	public DateTime getDataHoraInicio(){
		
		
		Calendar c = Calendar.getInstance();
		c.setTime(getHrInicio());
		TimeZone timeZone = TimeZone.getTimeZone(getCalendarioTurno().getCalendarioSetor().getEmpresa().getTimeZone());
		c.setTimeZone(timeZone);
		LocalTime time = LocalTime.fromCalendarFields(c);
		try {
			return time.toDateTime(getDtCalendarioTurnoDia().toDateTimeAtStartOfDay());
		} catch (IllegalFieldValueException e) {
			return getDtCalendarioTurnoDia().toDateTimeAtStartOfDay();
		}
	}
	
	/**
	 * Matches on exact equality of each schedule's dtInicial, so every schedule needs a non-null
	 * start date.
	 */
	public boolean contains(LocalDateTime dtRealizadaInicial) {
		if(programacoesTurnosDias == null){
			return false;
		}
		for(ProgramacaoTurnoDia prtd : programacoesTurnosDias ){
			if(prtd.getDtInicial().equals(dtRealizadaInicial)){
				return true;
			}
		}
		return false;
	}
	
	public SimNao getDmAlterado() {
		return dmAlterado;
	}

	public void setDmAlterado(SimNao dmAlterado) {
		SimNao oldValue = this.dmAlterado;
		this.dmAlterado = dmAlterado;
		this.changeSupport.firePropertyChange("dmAlterado", oldValue, dmAlterado);
	}
	
	
	/**
	 * Sorting uses the schedules' natural order and reorders the stored list itself; numbers then
	 * run 1..n in that order.
	 */
	public void numerarSequencias() {

		if(!hasProgramacoesTurnosDias()) {
			return;
		}
		
		int sequencia = 1;
		
		Collections.sort(getProgramacoesTurnosDias());
		
		for(ProgramacaoTurnoDia programacaoTurnoDia : getProgramacoesTurnosDias()){
			programacaoTurnoDia.setSequencia(sequencia++);
		}
		
	}

	
	/**
	 * The held schedule keeps its current number and is matched by reference; the others are
	 * numbered from 1, skipping that number. For example, a held number of 2 with three other
	 * schedules gives 1, 3 and 4. The held schedule's sequence must be non-null, since it is
	 * unboxed.
	 */
	public void renumerarSequencias(ProgramacaoTurnoDia manterSequencia) {
		
		
		if(!hasProgramacoesTurnosDias()) {
			return;
		}
		
		int sequencia = 1;
		
		int sequenciaManter = manterSequencia.getSequencia();
		
		Collections.sort(getProgramacoesTurnosDias());
		
		for(ProgramacaoTurnoDia programacaoTurnoDia : getProgramacoesTurnosDias()){
		
			if(programacaoTurnoDia == manterSequencia){
				continue;
			}
			
			
			// The held number is skipped once; it is skipped even when the held schedule is not in
			// the list.
			if(sequencia == sequenciaManter){
				sequencia++;
			}
			
			programacaoTurnoDia.setSequencia(sequencia++);
		}	
	
	}
	
	/**
	 * Same scheme as the reference overload, but the held schedule is found by id and is assigned
	 * sequenciaManter. Both arguments must be non-null; for example, a held number of 1 gives the
	 * others 2, 3 and so on.
	 */
	public void renumerarSequencias(Integer idPrtdManter, Integer sequenciaManter) {
		if(!hasProgramacoesTurnosDias()) {
			return;
		}
		
		int sequencia = 1;
			
		Collections.sort(getProgramacoesTurnosDias());
			
		for(ProgramacaoTurnoDia programacaoTurnoDia : getProgramacoesTurnosDias()){
		
			if(idPrtdManter.equals(programacaoTurnoDia.getIdProgramacaoTurnoDia())){
				programacaoTurnoDia.setSequencia(sequenciaManter);
				continue;
			}
				
				
			if(sequencia == sequenciaManter){
				sequencia++;
			}
			
			programacaoTurnoDia.setSequencia(sequencia++);
		}	
	}
	
	/**
	 * An empty or null list counts as numbered. Otherwise only the first element, in current list
	 * order, is checked.
	 */
	public boolean hasSequencia(){
		
		if(!hasProgramacoesTurnosDias()) {
			return true;
		}
		
		return getProgramacoesTurnosDias().get(0).getSequencia() != null;
	}

	
	public boolean hasProgramacoesTurnosDias(){
		return CollectionUtils.isNotEmpty(getProgramacoesTurnosDias());
	}

	/**
	 * Both minute values are always stored, and each fires its own event. Capacity is recomputed
	 * only when the sector schedules by minutes.
	 */
	public void atualizaMinutos(Integer qtMinutos, Integer qtMinutosIntervalo) {
		
		setQtMinutos(qtMinutos);
		setQtMinutosIntervalo(qtMinutosIntervalo);
		
		if(getCalendarioTurno().getCalendarioSetor().isPontoProgramacaoByMinutes()){
			Double peEficiencia = getPeEficiencia();
			Double peTempoProdutivo = getPeTempoProdutivo();
			
			// Converts a percentage to a fraction, so 85 becomes 0.85; a missing value means no
			// reduction.
			peEficiencia = peEficiencia == null ? 1 : peEficiencia / 100;
			peTempoProdutivo = peTempoProdutivo == null ? 1 : peTempoProdutivo / 100;
			
			// Minutes are multiplied by both fractions and the interval minutes are subtracted.
			// For example, 480 minutes at 90% efficiency with no productive-time percentage gives
			// 432, and a 60-minute interval leaves 372. qtMinutosIntervalo must be non-null here
			// because it is unboxed to build the Double.
			Double capacidade = DecimalUtil.subtrair(2, DecimalUtil.multiplicar(2, peEficiencia, peTempoProdutivo, qtMinutos), new Double(qtMinutosIntervalo));
			
			setQtCapacidade(capacidade);
		}
	}

}
