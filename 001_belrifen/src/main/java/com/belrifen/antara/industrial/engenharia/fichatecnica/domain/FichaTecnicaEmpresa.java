package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Links a technical sheet to one company, with its own status and audit stamps. Each setter fires
 * a property event, but equals and hashCode are the Object defaults, so matching is by identity.
 */
public class FichaTecnicaEmpresa implements Serializable {

	private Integer idFichaTecnicaEmpresa;
	private Date dataStamp;
	private FichaTecnica fichaTecnica;
	private Empresa empresa;
	private String dmSituacao;
	private String usuarioStamp;

	/**
	 * Listeners here are separate from the owning FichaTecnica's listeners. Changes made through
	 * FichaTecnica.inativeFichaTecnicaEmpresa fire only on this object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Gets the empresa
	 * 
	 * @return Returns a Empresa
	 */
	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * Sets the empresa
	 * 
	 * @param empresa
	 *            The empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public FichaTecnica getFichaTecnica() {
		return this.fichaTecnica;
	}

	/**
	 * Sets the fichaTecnica
	 * 
	 * @param fichaTecnica
	 *            The fichaTecnica to set
	 */
	public void setFichaTecnica(FichaTecnica fichaTecnica) {
		// Only this side of the link is set. FichaTecnica.addFichaTecnicaEmpresa does not call
		// this method, so the caller must set both sides.
		FichaTecnica oldValue = this.fichaTecnica;
		this.fichaTecnica = fichaTecnica;
		changeSupport.firePropertyChange("fichaTecnica", oldValue, fichaTecnica);
	}

	/**
	 * @return the idFichaTecnicaEmpresa
	 */
	public Integer getIdFichaTecnicaEmpresa() {
		return idFichaTecnicaEmpresa;
	}

	/**
	 * @param idFichaTecnicaEmpresa
	 *            the idFichaTecnicaEmpresa to set
	 */
	public void setIdFichaTecnicaEmpresa(Integer idFichaTecnicaEmpresa) {
		Integer oldValue = this.idFichaTecnicaEmpresa;
		this.idFichaTecnicaEmpresa = idFichaTecnicaEmpresa;
		changeSupport.firePropertyChange("idFichaTecnicaEmpresa", oldValue, idFichaTecnicaEmpresa);
	}

	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao
	 *            the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		// FichaTecnica.inativeFichaTecnicaEmpresa sets this to "I". Rows stay in the owner's list
		// after inactivation, so readers must check this value themselves.
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * Gets the dataStamp
	 * 
	 * @return Returns a Date
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Sets the dataStamp
	 * 
	 * @param dataStamp
	 *            The dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Gets the usuarioStamp
	 * 
	 * @return Returns a String
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Sets the usuarioStamp
	 * 
	 * @param usuarioStamp
	 *            The usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		// Set together with the status on inactivation. dataStamp is not updated there, so it
		// still holds its earlier value.
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

}
