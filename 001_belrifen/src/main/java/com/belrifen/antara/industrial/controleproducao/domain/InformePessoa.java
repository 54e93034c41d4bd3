package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Person entry on an Informe, with worked minutes and skin count. Each setter fires a property
 * change event named after the field.
 */
public class InformePessoa implements Serializable {

	private Integer idInformePessoa;
	
	private Date dataStamp;
	
	private Informe informe;
	
	private Pessoa pessoa;
	
	private Date dtInforme;
	
	private Date dtInformeSaida;
	
	private Double nrMinTrabalhados;
	
	private Double qtPeles;
		
	private String usuarioStamp;

	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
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
		// The old value is read before assignment so listeners receive both the previous value and
		// the new one.
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the dtInforme
	 */
	public Date getDtInforme() {
		return dtInforme;
	}

	/**
	 * @param dtInforme the dtInforme to set
	 */
	public void setDtInforme(Date dtInforme) {
		Date oldValue = this.dtInforme;
		this.dtInforme = dtInforme;
		changeSupport.firePropertyChange("dtInforme", oldValue, dtInforme);
	}

	/**
	 * @return the dtInformeSaida
	 */
	public Date getDtInformeSaida() {
		return dtInformeSaida;
	}

	/**
	 * @param dtInformeSaida the dtInformeSaida to set
	 */
	public void setDtInformeSaida(Date dtInformeSaida) {
		Date oldValue = this.dtInformeSaida;
		this.dtInformeSaida = dtInformeSaida;
		changeSupport.firePropertyChange("dtInformeSaida", oldValue, dtInformeSaida);
	}

	/**
	 * @return the idInformePessoa
	 */
	public Integer getIdInformePessoa() {
		return idInformePessoa;
	}

	/**
	 * @param idInformePessoa the idInformePessoa to set
	 */
	public void setIdInformePessoa(Integer idInformePessoa) {
		Integer oldValue = this.idInformePessoa;
		this.idInformePessoa = idInformePessoa;
		changeSupport.firePropertyChange("idInformePessoa", oldValue, idInformePessoa);
	}

	/**
	 * @return the informe
	 */
	public Informe getInforme() {
		return informe;
	}

	/**
	 * @param informe the informe to set
	 */
	public void setInforme(Informe informe) {
		Informe oldValue = this.informe;
		this.informe = informe;
		changeSupport.firePropertyChange("informe", oldValue, informe);
	}

	/**
	 * @return the nrMinTrabalhados
	 */
	public Double getNrMinTrabalhados() {
		return nrMinTrabalhados;
	}

	/**
	 * @param nrMinTrabalhados the nrMinTrabalhados to set
	 */
	public void setNrMinTrabalhados(Double nrMinTrabalhados) {
		Double oldValue = this.nrMinTrabalhados;
		this.nrMinTrabalhados = nrMinTrabalhados;
		changeSupport.firePropertyChange("nrMinTrabalhados", oldValue, nrMinTrabalhados);
	}

	/**
	 * @return the pessoa
	 */
	public Pessoa getPessoa() {
		return pessoa;
	}

	/**
	 * @param pessoa the pessoa to set
	 */
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	/**
	 * @return the qtPeles
	 */
	public Double getQtPeles() {
		return qtPeles;
	}

	/**
	 * @param qtPeles the qtPeles to set
	 */
	public void setQtPeles(Double qtPeles) {
		Object oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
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

}
