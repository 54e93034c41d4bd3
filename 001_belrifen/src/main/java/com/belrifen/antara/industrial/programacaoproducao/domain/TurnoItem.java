/*
 * Holds one day entry of a shift: start and end times, a break interval, a minute count, start and
 * end weekday strings and a list of stops, with each setter firing a change event. The stored
 * times supply only a time of day. The methods place that time on a concrete date, moving a day
 * back or forward when the start and end weekdays differ, or, for the break bounds, onto a given
 * date in the company time zone. getDtTurnoRelativeTo serves Turno's lookup by instant, while
 * isDentroDoTurno tests whether a time range overlaps the shift.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@SuppressWarnings("serial")
public class TurnoItem implements Serializable {

	/**
	 * These have the same strings as Turno.DIA_INICIO and DIA_FIM, which getCalendar and
	 * getDtTurnoRelativeTo compare against, so they must stay equal to them.
	 */
	public static final String HORA_INICIO = "inicio";
	public static final String HORA_FIM = "fim";
	/**
	 * Only getCalendar reads these two; getDtTurnoRelativeTo applies no day shift for them.
	 */
	public static final String HORA_INICIO_INTERVALO = "INICIO_INTERVALO";
	public static final String HORA_FIM_INTERVALO = "FIM_INTERVALO";

	private Turno turno;
	private Integer idTurnoItem;
	private Date hrInicio;
	private Date hrFim;
	private Date hrIntervaloInicial;
	private Date hrIntervaloFinal;
	private Integer qtMinutos;
	private String nrDiaInicio;
	private String nrDiaFim;
	private String usuarioStamp;
	private Date dataStamp;
	private List<TurnoItemParada> turnosItensParadas;
	/**
	 * Every setter reports its old and new values through this instance.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<TurnoItemParada> getTurnosItensParadas() {
		return this.turnosItensParadas;
	}

	public void setTurnosItensParadas(List<TurnoItemParada> turnosItensParadas) {
		List<TurnoItemParada> oldValue = this.turnosItensParadas;
		this.turnosItensParadas = turnosItensParadas;
		changeSupport.firePropertyChange("turnosItensParadas", oldValue, turnosItensParadas);
	}

	public Turno getTurno() {
		return turno;
	}

	public void setTurno(Turno turno) {
		Turno oldValue = this.turno;
		this.turno = turno;
		changeSupport.firePropertyChange("turno", oldValue, turno);
	}

	public Integer getIdTurnoItem() {
		return idTurnoItem;
	}

	public void setIdTurnoItem(Integer idTurnoItem) {
		Integer oldValue = this.idTurnoItem;
		this.idTurnoItem = idTurnoItem;
		changeSupport.firePropertyChange("idTurnoItem", oldValue, idTurnoItem);
	}

	public Date getHrInicio() {
		return hrInicio;
	}

	public void setHrInicio(Date hrInicio) {
		Date oldValue = this.hrInicio;
		this.hrInicio = hrInicio;
		changeSupport.firePropertyChange("hrInicio", oldValue, hrInicio);
	}

	public Date getHrFim() {
		return hrFim;
	}

	public void setHrFim(Date hrFim) {
		Date oldValue = this.hrFim;
		this.hrFim = hrFim;
		changeSupport.firePropertyChange("hrFim", oldValue, hrFim);
	}

	public Date getHrIntervaloInicial() {
		return hrIntervaloInicial;
	}

	public void setHrIntervaloInicial(Date hrIntervaloInicial) {
		Date oldValue = this.hrIntervaloInicial;
		this.hrIntervaloInicial = hrIntervaloInicial;
		changeSupport.firePropertyChange("hrIntervaloInicial", oldValue, hrIntervaloInicial);
	}

	public Date getHrIntervaloFinal() {
		return hrIntervaloFinal;
	}

	public void setHrIntervaloFinal(Date hrIntervaloFinal) {
		Date oldValue = this.hrIntervaloFinal;
		this.hrIntervaloFinal = hrIntervaloFinal;
		changeSupport.firePropertyChange("hrIntervaloFinal", oldValue, hrIntervaloFinal);
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		Integer oldValue = this.qtMinutos;
		this.qtMinutos = qtMinutos;
		changeSupport.firePropertyChange("qtMinutos", oldValue, qtMinutos);
	}

	public String getNrDiaInicio() {
		return nrDiaInicio;
	}

	public void setNrDiaInicio(String nrDiaInicio) {
		String oldValue = this.nrDiaInicio;
		this.nrDiaInicio = nrDiaInicio;
		changeSupport.firePropertyChange("nrDiaInicio", oldValue, nrDiaInicio);
	}

	public String getNrDiaFim() {
		return nrDiaFim;
	}

	public void setNrDiaFim(String nrDiaFim) {
		String oldValue = this.nrDiaFim;
		this.nrDiaFim = nrDiaFim;
		changeSupport.firePropertyChange("nrDiaFim", oldValue, nrDiaFim);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Hash and equality depend only on idTurnoItem; distinct unsaved items with null ids are never
	 * equal.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idTurnoItem);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof TurnoItem))
			return false;

		final TurnoItem castedObj = (TurnoItem) o;

		if ((this.idTurnoItem != null) && (castedObj.getIdTurnoItem() != null))
			return (this.idTurnoItem.equals(castedObj.getIdTurnoItem()));
		else
			return false;

	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append(TurnoItem.class.getSimpleName());
		buffer.append(":");
		buffer.append(" idTurnoItem: ");
		buffer.append(this.idTurnoItem);
		buffer.append(" hrInicio: ");
		buffer.append(this.hrInicio);
		buffer.append(" hrFim: ");
		buffer.append(this.hrFim);
		buffer.append(" hrIntervaloInicial: ");
		buffer.append(this.hrIntervaloInicial);
		buffer.append(" hrIntervaloFinal: ");
		buffer.append(this.hrIntervaloFinal);
		buffer.append(" qtMinutos: ");
		buffer.append(this.qtMinutos);
		buffer.append(" nrDiaInicio: ");
		buffer.append(this.nrDiaInicio);
		buffer.append(" nrDiaFim: ");
		buffer.append(this.nrDiaFim);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Each of these three builds a new Calendar, so the fields are read in the JVM default time
	 * zone.
	 */
	public Integer getHours(String tipoHora) {
		return new Integer(this.getCalendar(tipoHora).get(Calendar.HOUR_OF_DAY));
	}

	public Integer getMinutes(String tipoHora) {
		return new Integer(this.getCalendar(tipoHora).get(Calendar.MINUTE));
	}

	public Integer getSeconds(String tipoHora) {
		return new Integer(this.getCalendar(tipoHora).get(Calendar.SECOND));
	}

	/**
	 * For an unrecognised tipoHora no time is set and the calendar keeps the current moment; a
	 * null time field for a recognised type makes setTime throw.
	 */
	private Calendar getCalendar(String tipoHora) {
		Calendar horaTurno = Calendar.getInstance();

		if (Turno.DIA_INICIO.equals(tipoHora)) {
			horaTurno.setTime(this.getHrInicio());
		} else if (Turno.DIA_FIM.equals(tipoHora)) {
			horaTurno.setTime(this.getHrFim());
		} else if (HORA_INICIO_INTERVALO.equals(tipoHora)) {
			horaTurno.setTime(this.getHrIntervaloInicial());
		} else if (HORA_FIM_INTERVALO.equals(tipoHora)) {
			horaTurno.setTime(this.getHrIntervaloFinal());
		}

		return horaTurno;
	}

	/**
	 * Costruir uma data relativo a data informada, usando o horário definido no
	 * turno
	 * 
	 * @param date
	 * @param tipoHora
	 * @return
	 */
	public Date getDtTurnoRelativeTo(Date date, String tipoHora) {
		// Only the calendar date of the argument is kept; the time of day comes from this item.
		LocalDate dtTurnoCorreto = DateUtils.convertDateToLocalDate(date);

		int nrDiaSemana = DateUtils.buscaDiaSemana(date);
		// Both day fields must hold integer strings, otherwise parseInt throws
		// NumberFormatException.
		int nrDiaInicio = Integer.parseInt(this.getNrDiaInicio());
		int nrDiaFim = Integer.parseInt(this.getNrDiaFim());

		// Example: an item runs from day 1 at 22:00 to day 2 at 06:00. When the end time is asked
		// for a day-1 date, the date moves forward one day. When the start time is asked for a
		// day-2 date, the date moves back one day. Same-day items and the break types keep the
		// given date.
		if (nrDiaInicio != nrDiaFim) {
			if (Turno.DIA_FIM.equals(tipoHora)) {
				if (nrDiaSemana == nrDiaInicio) {
					dtTurnoCorreto = dtTurnoCorreto.plusDays(1);
				}
			} else if (Turno.DIA_INICIO.equals(tipoHora)) {
				if (nrDiaSemana == nrDiaFim) {
					dtTurnoCorreto = dtTurnoCorreto.minusDays(1);
				}
			}
		}

		// Seconds are kept here, unlike in isDentroDoTurno, which drops them.
		LocalDateTime dtTurnoHorarioCorreto = dtTurnoCorreto
				.toLocalDateTime(new LocalTime(this.getHours(tipoHora), this.getMinutes(tipoHora), this
						.getSeconds(tipoHora)));

		return DateUtils.getDateTimeLimitandoPeloHorarioDeVerao(dtTurnoHorarioCorreto).toDate();
	}

	/**
	 * Sums the minutes of all stops, returning 0 for a null or empty list.
	 */
	public int getTotalParadas() {
		if ((this.getTurnosItensParadas() != null) && (this.getTurnosItensParadas().size() != 0)) {
			int qtMinutosIntervalo = 0;
			for (TurnoItemParada turnoItemParada : this.getTurnosItensParadas()) {
				qtMinutosIntervalo += turnoItemParada.getMinutosParada();
			}
			return qtMinutosIntervalo;
		}
		return 0;
	}

	/**
	 * Coloca os deslocamentos de tempo relativo ao fuso horario da empresa
	 * 
	 * @param dt
	 * @return
	 */
	public DateTime getHrIntervaloFinalNaData(LocalDateTime dt) {
		// Needs turno and its empresa to be set; TimeZone.getTimeZone falls back to GMT for an
		// unknown zone id.
		TimeZone timezoneEmpresa = TimeZone.getTimeZone(this.getTurno().getEmpresa().getTimeZone());
		DateTime dateTime = new DateTime(this.getHrIntervaloFinal().getTime());

		// Switching to the company zone before withDate keeps the wall-clock time as seen there. A
		// break end reading 14:00 in that zone becomes 14:00 company time on dt's date. The final
		// withZone changes only the zone shown, not the instant.
		dateTime = dateTime.withZone(DateTimeZone.forTimeZone(timezoneEmpresa));
		dateTime = dateTime.withDate(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth());
		dateTime = dateTime.withZone(DateTimeZone.getDefault());

		return dateTime;
	}

	/**
	 * Coloca os deslocamentos de tempo relativo ao fuso horario da empresa
	 * 
	 * @param dt
	 * @return
	 */
	public DateTime getHrIntervaloInicialNaData(LocalDateTime dt) {
		// Same steps as getHrIntervaloFinalNaData, applied to the break start.
		TimeZone timezoneEmpresa = TimeZone.getTimeZone(this.getTurno().getEmpresa().getTimeZone());

		DateTime dateTime = new DateTime(this.getHrIntervaloInicial().getTime());
		dateTime = dateTime.withZone(DateTimeZone.forTimeZone(timezoneEmpresa));
		dateTime = dateTime.withDate(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth());
		dateTime = dateTime.withZone(DateTimeZone.getDefault());

		return dateTime;
	}

	/**
	 * fromDateFields reads the date's fields in the JVM default zone, and only their year, month
	 * and day are used.
	 */
	public DateTime getHrIntervaloFinalNaDataAtual(Date dtAtual) {
		return getHrIntervaloFinalNaData(LocalDateTime.fromDateFields(dtAtual));
	}

	public DateTime getHrIntervaloInicialNaDataAtual(Date dtAtual) {
		return getHrIntervaloInicialNaData(LocalDateTime.fromDateFields(dtAtual));
	}

	/**
	 * Retorna o número do dia do fim do intervalo
	 * 
	 * @return
	 */
	public String getNrDiaFimIntervalo() {

		if (this.getNrDiaInicio().equals(this.getNrDiaFim())) {
			return this.getNrDiaInicio();
		}

		// Compares whole millisecond values, so it assumes the stored times share one base date.
		// Example: for a 22:00 to 06:00 shift, a break end of 02:00 is before 22:00 and gives the
		// end day, while 23:30 gives the start day.
		return this.getHrIntervaloFinal().getTime() >= this.getHrInicio().getTime() ? this.getNrDiaInicio()
				: this.getNrDiaFim();
	}

	/**
	 * Retorna o número do dia do início do intervalo
	 * 
	 * @return
	 */
	public String getNrDiaInicioIntervalo() {

		if (this.getNrDiaInicio().equals(this.getNrDiaFim())) {
			return this.getNrDiaInicio();
		}

		// Same rule as getNrDiaFimIntervalo, using the break start.
		return this.getHrIntervaloInicial().getTime() >= this.getHrInicio().getTime() ? this.getNrDiaInicio()
				: this.getNrDiaFim();
	}

	/**
	 * Retorna TRUE se o período entre a hora inicial e a final tem alguma
	 * sobreposição com o turno
	 * 
	 * @param horaInicial
	 * @param horaFinal
	 * @return
	 */
	public boolean isDentroDoTurno(Date horaInicial, Date horaFinal) {

		//Considerar o turno de dois dias e realizar cálculo das horas sobre o dia correto
		LocalDateTime inicioTurno = DateUtils.convertDateToLocalDateTime(this.getHrInicio());
		LocalDateTime fimTurno = DateUtils.convertDateToLocalDateTime(this.getHrFim());

		// An end before the start marks an overnight shift, so the end moves to the next day.
		if (fimTurno.isBefore(inicioTurno))
			fimTurno = fimTurno.plusDays(1);

		// Year and month come from the shift start and the day from getValidDayOfMonth; seconds
		// are dropped.
		LocalTime hrInicial = DateUtils.convertDateToLocalTime(horaInicial);
		//Usa o dia baseado no fim do turno, para ter o dia combatível no turno (que tem mais de um dia de duração)
		LocalDateTime dtHrInicial = new LocalDateTime(inicioTurno.getYear(), inicioTurno.getMonthOfYear(),
				getValidDayOfMonth(inicioTurno, fimTurno, hrInicial), hrInicial.getHourOfDay(),
				hrInicial.getMinuteOfHour());

		// Example: a 22:00 to 06:00 shift is stored on day D. A stop from 01:00 to 02:00 lands on
		// D+1 inside the shift, so the result is true. A stop from 10:00 to 11:00 lands on D and
		// ends before 22:00, so the result is false. Touching ends count as overlap.
		LocalTime hrFinal = DateUtils.convertDateToLocalTime(horaFinal);
		LocalDateTime dtHrFinal = new LocalDateTime(inicioTurno.getYear(), inicioTurno.getMonthOfYear(),
				getValidDayOfMonth(inicioTurno, fimTurno, hrFinal), hrFinal.getHourOfDay(), hrFinal.getMinuteOfHour());

		//Caso o fim da parada seja antes do inicio, ela se sobrepõe ao outro dia 
		if (dtHrFinal.isBefore(dtHrInicial)) {
			dtHrFinal = dtHrFinal.plusDays(1);
		}

		// A parada termina antes do início do turno
		if (dtHrFinal.isBefore(inicioTurno))
			return false;

		// A parada começa depois do fim do turno
		if (dtHrInicial.isAfter(fimTurno))
			return false;

		// Há sobreposição, total ou parcial
		return true;
	}

	/**
	 * Times earlier than the shift end's time of day go on the end day, later ones on the start
	 * day; for a same-day shift both days are the same.
	 */
	private int getValidDayOfMonth(LocalDateTime inicioTurno, LocalDateTime fimTurno, LocalTime hrInicial) {
		return hrInicial.isBefore(fimTurno.toLocalTime()) ? fimTurno.getDayOfMonth() : inicioTurno.getDayOfMonth();
	}

}
