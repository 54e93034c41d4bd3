/*
 * Holds, for a company, a person and a calendar date, the Turno to apply, with a reason text and a
 * stamp of date and user. Each setter fires a property change event with the old and new value to
 * listeners registered through the add and remove methods. Identity rests only on
 * idCalendarioTrocaTurno, and the date can be rendered as short display text.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CalendarioTrocaTurno implements Serializable  {

	private Integer idCalendarioTrocaTurno;
	
	private Empresa empresa;
	
	private Pessoa funcionario;
	
	private Turno turno;
	
	private LocalDate dtCalendario;

	private String txMotivo;

	private Date dataStamp;

	private String usuarioStamp;
	

	/**
	 * Not part of equality or toString; PropertyChangeSupport fires no event when the old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener l) { 
    	changeSupport.addPropertyChangeListener(l); 
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) { 
    	changeSupport.removePropertyChangeListener(l); 
    }

	public Integer getIdCalendarioTrocaTurno() {
		return idCalendarioTrocaTurno;
	}

	public void setIdCalendarioTrocaTurno(Integer idCalendarioTrocaTurno) {
		Integer oldValue = this.idCalendarioTrocaTurno;
		this.idCalendarioTrocaTurno = idCalendarioTrocaTurno;
		changeSupport.firePropertyChange("idCalendarioTrocaTurno", oldValue, idCalendarioTrocaTurno);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Pessoa oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public Turno getTurno() {
		return turno;
	}

	public void setTurno(Turno turno) {
		Turno oldValue = this.turno;
		this.turno = turno;
		changeSupport.firePropertyChange("turno", oldValue, turno);
	}

	public LocalDate getDtCalendario() {
		return dtCalendario;
	}

	public void setDtCalendario(LocalDate dtCalendario) {
		LocalDate oldValue = this.dtCalendario;
		this.dtCalendario = dtCalendario;
		changeSupport.firePropertyChange("dtCalendario", oldValue, dtCalendario);
	}

	public String getTxMotivo() {
		return txMotivo;
	}

	public void setTxMotivo(String txMotivo) {
		String oldValue = this.txMotivo;
		this.txMotivo = txMotivo;
		changeSupport.firePropertyChange("txMotivo", oldValue, txMotivo);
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

	/*
     * Identity and equality are based on idCalendarioTrocaTurno.
     */

    @Override
    public int hashCode() {

        // Hash built from the class name and the id alone, in step with equals, which also
        // compares only the id; an instance with a null id still returns a stable value.
        return BeanUtils.calculateHashcode(getClass().getName(), idCalendarioTrocaTurno);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // instanceof also accepts subclasses, so a subclass instance with the same id is equal.
        if (!(o instanceof CalendarioTrocaTurno)) return false;

        CalendarioTrocaTurno castedObj = (CalendarioTrocaTurno) o;

        // Equal only when both ids are set and equal; an instance without an id equals nothing but
        // itself, so two unsaved instances with the same data stay distinct in sets and maps.
        if (this.idCalendarioTrocaTurno != null && castedObj.getIdCalendarioTrocaTurno() != null) {
            return this.idCalendarioTrocaTurno.equals(castedObj.getIdCalendarioTrocaTurno());
        }
        
        return false;
    }

    @Override
	public String toString() {
        
        // Lists only the scalar fields; empresa, funcionario and turno are left out, so printing
        // does not call into those objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[CalendarioTrocaTurno:");
        buffer.append(" idCalendarioTrocaTurno: ");
        buffer.append(this.idCalendarioTrocaTurno);
        buffer.append(" dtCalendario: ");
        buffer.append(this.dtCalendario);
        buffer.append(" txMotivo: ");
        buffer.append(this.txMotivo);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        
		return buffer.toString();
	}
    
	public String getDtCalendarioFormattedString() {
		// An empty string when the date is missing, otherwise Joda's short date style, whose
		// pattern follows the default locale.
		return getDtCalendario() == null ? "" : DateTimeFormat.shortDate().print(getDtCalendario());
	}


}
