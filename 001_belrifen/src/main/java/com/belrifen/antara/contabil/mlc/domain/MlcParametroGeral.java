/*
 * Carries a set of numeric figures (hours, headcounts, amounts, day counts) tied to an Empresa, an
 * IndiceEconomico and a year-month string, as an observable JavaBean. Every setter keeps the
 * previous value, assigns the new one and then fires a PropertyChangeEvent through the shared
 * changeSupport, so a listener that reads the getter already sees the update. Identity for equals
 * and hashCode rests only on idMlcParametroGeral, so instances compare equal only once an id is
 * set. getMesAno builds a display string from nrAnoMes, and toString dumps the scalar fields.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MlcParametroGeral implements Serializable {
	
	/**
	 * The lookup annotations on the id and nrAnoMes carry lengths 5 and 6, but nothing in this
	 * class checks them, and the setters accept any value.
	 */
	@LookupFilter(maxLenght = 5)
	private Integer idMlcParametroGeral;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	/**
	 * getMesAno expects this to be four year characters followed by the month, and it splits the
	 * value on that layout; setNrAnoMes does not validate it.
	 */
	@LookupProperty(maxLenght = 6)
	private String nrAnoMes; 
	private Double qtMetros;
	private Double nrHoraTrabalhada; 	
	private Double nrHoraExtra;
	private Double vlPremio;
	private Double nrHoraPremio;
	private Integer qtFuncionarioBruto;
	private Integer qtFuncionarioAdmitido;
	private Integer qtFuncionarioDemitido;	
	private Double vlTicket;
	private Integer qtDiasUteis;
	private Double vlFolhaGeral;
	private Integer qtFeriado;	
	private Integer qtMeios;
	private Double vlUnitarioGastosMensais;
	private Double vlTotalGastosMensais;
	private Date dataStamp;
	private String usuarioStamp;
    /**
     * Shared by all setters and created with this bean as the event source. PropertyChangeSupport
     * skips the event when the old and new values are equal and non-null, so setting the same
     * value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
    
    /**
     * Listeners are held by changeSupport, and registering the same listener twice makes it
     * receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) { this.changeSupport.addPropertyChangeListener( l ); }
    public void removePropertyChangeListener(PropertyChangeListener l) { this.changeSupport.removePropertyChangeListener( l ); }

	public Integer getIdMlcParametroGeral() {
		return this.idMlcParametroGeral;
	}

	public void setIdMlcParametroGeral(Integer idMlcParametroGeral) {
		// Every setter follows this order: capture the old value before the assignment so the
		// event carries both values, then fire after the assignment so listeners observe the new
		// state.
		Integer oldValue = this.idMlcParametroGeral;
		this.idMlcParametroGeral = idMlcParametroGeral;
		changeSupport.firePropertyChange("idMlcParametroGeral", oldValue, idMlcParametroGeral);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}	
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	
	public String getNrAnoMes() {
		return nrAnoMes;
	}

	public void setNrAnoMes(String nrAnoMes) {
		String oldValue = this.nrAnoMes;
		this.nrAnoMes = nrAnoMes;
		changeSupport.firePropertyChange("nrAnoMes", oldValue, nrAnoMes);
	}

	/**
	 * Reorders nrAnoMes for display: the characters from index 4 on, then " / ", then the first
	 * four, so "abcdef" becomes "ef / abcd". A null value yields an empty string, but a non-null
	 * value shorter than four characters makes substring throw StringIndexOutOfBoundsException.
	 */
	public String getMesAno() {
		return ( (getNrAnoMes() == null) ? "" : getNrAnoMes().substring(4)  + " / " + getNrAnoMes().substring(0,4) );
	}
	
	public Double getQtMetros() {
		return qtMetros;
	}

	public void setQtMetros(Double qtMetros) {
		Double oldValue = this.qtMetros;
		this.qtMetros = qtMetros;
		changeSupport.firePropertyChange("qtMetros", oldValue, qtMetros);
		}

	public Double getNrHoraTrabalhada() {
		return nrHoraTrabalhada;
	}	
	
	public void setNrHoraTrabalhada(Double nrHoraTrabalhada) {
		Double oldValue = this.nrHoraTrabalhada;
		this.nrHoraTrabalhada = nrHoraTrabalhada;
		changeSupport.firePropertyChange("nrHoraTrabalhada", oldValue, nrHoraTrabalhada);
	}
	
	public Double getNrHoraExtra() {
		return nrHoraExtra;
	}
	
	public void setNrHoraExtra(Double nrHoraExtra) {
		Double oldValue = this.nrHoraExtra;
		this.nrHoraExtra = nrHoraExtra;
		changeSupport.firePropertyChange("nrHoraExtra", oldValue, nrHoraExtra);
	}
	
	public Double getVlPremio() {
		return vlPremio;
	}
	
	public void setVlPremio(Double vlPremio) {
		Double oldValue = this.vlPremio;
		this.vlPremio = vlPremio;
		changeSupport.firePropertyChange("vlPremio", oldValue, vlPremio);
		}
	
	public Double getNrHoraPremio() {
		return nrHoraPremio;
	}

	public void setNrHoraPremio(Double nrHoraPremio) {
		Double oldValue = this.nrHoraPremio;
		this.nrHoraPremio = nrHoraPremio;
		changeSupport.firePropertyChange("nrHoraPremio", oldValue, nrHoraPremio);
	}

	public Integer getQtFuncionarioBruto() {
		return qtFuncionarioBruto;
	}

	public void setQtFuncionarioBruto(Integer qtFuncionarioBruto) {
		Integer oldValue = this.qtFuncionarioBruto;
		this.qtFuncionarioBruto = qtFuncionarioBruto;
		changeSupport.firePropertyChange("qtFuncionarioBruto", oldValue, qtFuncionarioBruto);
	}

	public Integer getQtFuncionarioAdmitido() {
		return qtFuncionarioAdmitido;
	}

	public void setQtFuncionarioAdmitido(Integer qtFuncionarioAdmitido) {
		Integer oldValue = this.qtFuncionarioAdmitido;
		this.qtFuncionarioAdmitido = qtFuncionarioAdmitido;
		changeSupport.firePropertyChange("qtFuncionarioAdmitido", oldValue, qtFuncionarioAdmitido);
	}

	public Integer getQtFuncionarioDemitido() {
		return qtFuncionarioDemitido;
	}

	public void setQtFuncionarioDemitido(Integer qtFuncionarioDemitido) {
		Integer oldValue = this.qtFuncionarioDemitido;
		this.qtFuncionarioDemitido = qtFuncionarioDemitido;
		changeSupport.firePropertyChange("qtFuncionarioDemitido", oldValue, qtFuncionarioDemitido);
	}

	public Double getVlTicket() {
		return vlTicket;
	}

	public void setVlTicket(Double VlTicket) {
		Double oldValue = this.vlTicket;
		this.vlTicket = VlTicket;
		// The new value is read from the field after the assignment, so it equals the parameter
		// and the event matches the pattern of the other setters.
		changeSupport.firePropertyChange("vlTicket", oldValue, vlTicket);
		}

	public Double getVlUnitarioGastosMensais() {
		return vlUnitarioGastosMensais;
	}

	public void setVlUnitarioGastosMensais(Double vlUnitarioGastosMensais) {
		Double oldValue = this.vlUnitarioGastosMensais;
		this.vlUnitarioGastosMensais = vlUnitarioGastosMensais;
	    changeSupport.firePropertyChange("vlUnitarioGastosMensais", oldValue, vlUnitarioGastosMensais);
	}		
	

	public Double getVlTotalGastosMensais() {
		return vlTotalGastosMensais;
	}

	public void setVlTotalGastosMensais(Double vlTotalGastosMensais) {
		Double oldValue = this.vlTotalGastosMensais;
		this.vlTotalGastosMensais = vlTotalGastosMensais;
		changeSupport.firePropertyChange("vlTotalGastosMensais", oldValue, vlTotalGastosMensais);
	}

	public Integer getQtDiasUteis() {
		return qtDiasUteis;
	}

	public void setQtDiasUteis(Integer QtDiasUteis) {
		Integer oldValue = this.qtDiasUteis;
		this.qtDiasUteis = QtDiasUteis;		
		changeSupport.firePropertyChange("qtDiasUteis", oldValue, qtDiasUteis);
	}
	
	public Double getVlFolhaGeral() {
		return vlFolhaGeral;
	}
	
	public void setVlFolhaGeral(Double vlFolhaGeral) {
		Double oldValue = this.vlFolhaGeral;
		this.vlFolhaGeral = vlFolhaGeral;
		changeSupport.firePropertyChange("vlFolhaGeral", oldValue, vlFolhaGeral);
	}
	
	public Integer getQtFeriado() {
		return qtFeriado;
	}
	
	public void setQtFeriado(Integer qtFeriado) {
		Integer oldValue = this.qtFeriado;
		this.qtFeriado = qtFeriado;
		changeSupport.firePropertyChange("qtFeriado", oldValue, qtFeriado);
	}
	
	public Integer getQtMeios() {
		return qtMeios;
	}
	
	public void setQtMeios(Integer qtMeios) {
		Integer oldValue = this.qtMeios;
		this.qtMeios = qtMeios;
		changeSupport.firePropertyChange("qtMeios", oldValue, qtMeios);
	}	
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String stamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = stamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, stamp);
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
	 * Two distinct instances are equal only when both ids are non-null and match. An instance with
	 * a null id equals nothing but itself, even a copy with identical fields. The instanceof check
	 * lets subclass instances compare by id as well.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof MlcParametroGeral)) return false;
		MlcParametroGeral castedObj = (MlcParametroGeral) obj;
		
		if ( (this.idMlcParametroGeral == null) || 
			 (castedObj.getIdMlcParametroGeral() == null) ) 
			return false;
		else
			 return (this.idMlcParametroGeral.equals(castedObj.getIdMlcParametroGeral()));
	}

	/**
	 * Derived from the class name and the id only, in line with equals. Because the id feeds the
	 * hash, changing it while the object sits in a HashSet or serves as a HashMap key leaves it
	 * unreachable there.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), 
					this.idMlcParametroGeral);
	}
	
	/**
	 * Prints the scalar and stamp fields only. The empresa and indiceEconomico references and the
	 * two gastos-mensais values are left out, and the raw nrAnoMes is shown rather than getMesAno.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();		
		buffer.append(" idMlcParametroGeral: ").append(this.idMlcParametroGeral);
		buffer.append(" nrAnoMes: ").append(this.nrAnoMes);
		buffer.append(" qtMetros: ").append(this.qtMetros);
		buffer.append(" nrHoraTrabalhada: ").append(this.nrHoraTrabalhada);			
		buffer.append(" nrHoraExtra: ").append(this.nrHoraExtra);
		buffer.append(" vlPremio: ").append(this.vlPremio);		
		buffer.append(" nrHoraPremio: ").append(this.nrHoraPremio);	
		buffer.append(" qtFuncionarioBruto: ").append(this.qtFuncionarioBruto);	
		buffer.append(" qtFuncionarioAdmitido: ").append(this.qtFuncionarioAdmitido);	
		buffer.append(" qtFuncionarioDemitido: ").append(this.qtFuncionarioDemitido);			
		buffer.append(" VlTicket: ").append(this.vlTicket);	
		buffer.append(" QtDiasUteis: ").append(this.qtDiasUteis);
		buffer.append(" VlFolhaGeral: ").append(this.vlFolhaGeral);
		buffer.append(" QtFeriado: ").append(this.qtFeriado);	
		buffer.append(" QtMeios: ").append(this.qtMeios);			
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");

		return buffer.toString();
	}	

}
