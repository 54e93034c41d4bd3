/*
 * Models a production shift as a bean whose setters report each change through one shared
 * PropertyChangeSupport, and holds a list of TurnoItem entries, each tied to a start weekday and
 * an end weekday kept as strings. The lookups search that list by weekday with a choice of
 * matching the item's start or end day, by item id, or by an instant. getTurnoItem(Date) tries the
 * item starting on the instant's weekday, then the one ending on it, and asks each TurnoItem for
 * its concrete start and end instants. Equality and hashing rest only on idTurno.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("serial")
public class Turno implements Serializable {
	/**
	 * These equal TurnoItem.HORA_INICIO and HORA_FIM, and TurnoItem.getCalendar and
	 * getDtTurnoRelativeTo compare against these constants, so both pairs must keep the same
	 * values.
	 */
	public static final String DIA_INICIO = "inicio";
	public static final String DIA_FIM = "fim";

	private Integer idTurno;

	@LookupFilter(maxLenght = 4)
	private String cdTurno;

	private Empresa empresa;

	@LookupProperty(maxLenght = 50)
	private String nmTurno;

	private String dmSituacao;

	private String dmTipoTurno;

	private String usuarioStamp;

	private List<Turno> turnosVinculos;

	private Date dataStamp;

	private List<TurnoItem> turnosItens;

	/**
	 * Used by every setter below; PropertyChangeSupport sends no event when the old and new values
	 * are equal and not null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<TurnoItem> getTurnosItens() {
		return this.turnosItens;
	}

	public void setTurnosItens(List<TurnoItem> turnosItens) {
		List<TurnoItem> oldValue = this.turnosItens;
		this.turnosItens = turnosItens;
		changeSupport.firePropertyChange("turnosItens", oldValue, turnosItens);
	}

	public List<Turno> getTurnosVinculos() {
		return this.turnosVinculos;
	}

	public void setTurnosVinculos(List<Turno> turnosVinculos) {
		List<Turno> oldValue = this.turnosVinculos;
		this.turnosVinculos = turnosVinculos;
		changeSupport.firePropertyChange("turnosVinculos", oldValue,
				turnosVinculos);
	}

	public Integer getIdTurno() {
		return idTurno;
	}

	public void setIdTurno(Integer idTurno) {
		Integer oldValue = this.idTurno;
		this.idTurno = idTurno;
		changeSupport.firePropertyChange("idTurno", oldValue, idTurno);
	}

	public String getCdTurno() {
		return cdTurno;
	}

	public void setCdTurno(String cdTurno) {
		String oldValue = this.cdTurno;
		this.cdTurno = cdTurno;
		changeSupport.firePropertyChange("cdTurno", oldValue, cdTurno);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getNmTurno() {
		return nmTurno;
	}

	public void setNmTurno(String nmTurno) {
		String oldValue = this.nmTurno;
		this.nmTurno = nmTurno;
		changeSupport.firePropertyChange("nmTurno", oldValue, nmTurno);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmTipoTurno() {
		return dmTipoTurno;
	}

	public void setDmTipoTurno(String dmTipoTurno) {
		String oldValue = this.dmTipoTurno;
		this.dmTipoTurno = dmTipoTurno;
		changeSupport.firePropertyChange("dmTipoTurno", oldValue, dmTipoTurno);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Distinct unsaved shifts with a null idTurno get the same hash, yet equals never treats them
	 * as equal, which the hash contract allows.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idTurno);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof Turno))
			return false;

		final Turno castedObj = (Turno) o;

		// A null id on either side makes distinct instances unequal, so a new shift equals only
		// itself.
		if ((this.idTurno != null) && (castedObj.getIdTurno() != null)) {
			return (this.idTurno.equals(castedObj.getIdTurno()));
		} else {
			return false;
		}

	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append(Turno.class.getSimpleName());
		buffer.append(":");
		buffer.append("idTurno:");
		buffer.append(this.idTurno);
		buffer.append(" cdTurno: ");
		buffer.append(this.cdTurno);
		buffer.append(" nmTurno: ");
		buffer.append(this.nmTurno);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Returns the first item whose start day (tipoDia DIA_INICIO) or end day (DIA_FIM) equals
	 * nrDiaSemana, or null when none matches or the list is empty. Any other tipoDia yields null
	 * on the first pass, and a null turnosItens throws NullPointerException.
	 */
	public TurnoItem getTurnoItem(String nrDiaSemana, String tipoDia) {
		TurnoItem turnoItem = null;
		boolean achou = false;
		Iterator<TurnoItem> iter = this.turnosItens.iterator();
		while (!achou && iter.hasNext()) {
			turnoItem = iter.next();
			if (tipoDia.equals(DIA_INICIO)) {
				achou = nrDiaSemana.equals(turnoItem.getNrDiaInicio());
			} else if (tipoDia.equals(DIA_FIM)) {
				achou = nrDiaSemana.equals(turnoItem.getNrDiaFim());
			} else {
				return null;
			}
		}
		return achou ? turnoItem : null;
	}

	/**
	 * Compares int values so that distinct Integer objects holding the same number match; a null
	 * id on an item or on the argument throws once the list has an item.
	 */
	public TurnoItem getTurnoItem(Integer idTurnoItem) {
		if (turnosItens != null) {
			for (TurnoItem turnoItem : turnosItens) {
				if (turnoItem.getIdTurnoItem().intValue() == idTurnoItem.intValue()) {
					return turnoItem;
				}
			}
		}
		return null;
	}

	public String toFormattedString() {
		return this.getCdTurno() + " - " + this.getNmTurno();
	}

	/**
	 * Returns the minutes of the first item starting on dayOfWeek. The result is 0 when the list
	 * is null, empty or has no such item, but a matching item whose qtMinutos is null returns
	 * null.
	 */
	public Integer getQtMinutosTotal(String dayOfWeek) {
		if (CollectionsUtil.isNotEmpty(this.turnosItens)) {
			for (TurnoItem turnoItem : this.turnosItens) {
				if (turnoItem.getNrDiaInicio().equals(dayOfWeek)) {
					return turnoItem.getQtMinutos();
				}
			}
		}

		return 0;
	}

	/**
	 * Retorna o turnoItem para uma data/hora especifica
	 * 
	 * @param dataHora
	 * @return
	 */
	public TurnoItem getTurnoItem(Date dataHora) {
		if (turnosItens != null) {
			// The weekday number is turned into a string below because items store their days as
			// strings.
			Integer nrDiaInformeDate = DateUtils.buscaDiaSemana(dataHora);

			TurnoItem turnoItemComDiaInicio = getTurnoItem(nrDiaInformeDate.toString(), DIA_INICIO);
			TurnoItem turnoItemComDiaFim = getTurnoItem(nrDiaInformeDate.toString(), DIA_FIM);

			// Example: an item runs from day d at 22:00 to day d+1 at 06:00, and the instant is
			// d+1 at 03:00. The item starting on d+1 gets a window from d+1 22:00 to d+2 06:00 and
			// fails. The item ending on d+1 gets a window from d 22:00 to d+1 06:00 and is
			// returned.
			if (turnoItemIsValid(dataHora, turnoItemComDiaInicio)) {
				return turnoItemComDiaInicio;
			}

			else if (turnoItemIsValid(dataHora, turnoItemComDiaFim)) {
				return turnoItemComDiaFim;
			}

			else {
				// Neither window holds the instant, so the start-day item is returned anyway,
				// possibly null.
				return turnoItemComDiaInicio;
			}
		}
		return null;
	}

	private boolean turnoItemIsValid(Date dataHora, TurnoItem turnoItem) {
		if (turnoItem == null) {
			return false;
		}
		Date inicio = turnoItem.getDtTurnoRelativeTo(dataHora, TurnoItem.HORA_INICIO);
		Date fim = turnoItem.getDtTurnoRelativeTo(dataHora, TurnoItem.HORA_FIM);
		// Both bounds are inclusive, so an instant exactly at the shift start or end counts as
		// inside.
		return inicio.compareTo(dataHora) <= 0 && fim.compareTo(dataHora) >= 0;
	}

}
