package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Objetos que determina os dias de pagamento da Pessoa
 */
public class DiaPagtoPessoa implements Serializable {

	/**
	 * Identity field: equals and hashCode rely on it alone, so changing it after putting the
	 * object in a hash set or map loses the entry.
	 */
	private Integer idDiaPagtoPessoa; 
	private Integer sqDiaPagtoPessoa; 
	private Integer nrDiaPagamento; 
	private String dmTipoDiaPagamento;
	private Pessoa pessoa;
	private String usuarioStamp; 
	private Date dataStamp;

	/**
	 * Not marked transient, so serializing this object also tries to serialize the support object
	 * and its registered listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public DiaPagtoPessoa() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Gets the idDiaPagtoPessoa property (java.lang.Integer).
	 * 
	 * @return Property idDiaPagtoPessoa
	 */
	public Integer getIdDiaPagtoPessoa() {
		return this.idDiaPagtoPessoa;
	}

	/**
	 * Sets the idDiaPagtoPessoa property (java.lang.Integer).
	 * 
	 * @param idDiaPagtoPessoa
	 * 
	 */
	public void setIdDiaPagtoPessoa(Integer idDiaPagtoPessoa) {
		java.lang.Object oldValue = this.idDiaPagtoPessoa;
		this.idDiaPagtoPessoa = idDiaPagtoPessoa;
		// Setters fire after assignment; equal old and new values, or both null, produce no event.
		changeSupport.firePropertyChange("idDiaPagtoPessoa", //$NON-NLS-1$
				oldValue, idDiaPagtoPessoa);
	}

	/**
	 * Gets the sqDiaPagtoPessoa property (java.lang.Integer).
	 * 
	 * @return Property sqDiaPagtoPessoa
	 */
	public Integer getSqDiaPagtoPessoa() {
		return sqDiaPagtoPessoa;
	}

	/**
	 * Sets the sqDiaPagtoPessoa property (java.lang.Integer).
	 * 
	 * @param sqDiaPagtoPessoa
	 */
	public void setSqDiaPagtoPessoa(Integer sqDiaPagtoPessoa) {
		java.lang.Object oldValue = this.sqDiaPagtoPessoa;
		this.sqDiaPagtoPessoa = sqDiaPagtoPessoa;
		changeSupport.firePropertyChange("sqDiaPagtoPessoa", //$NON-NLS-1$
				oldValue, sqDiaPagtoPessoa);
	}

	/**
	 * Gets the nrDiaPagamento property (java.lang.Integer).
	 * 
	 * @return Property nrDiaPagamento
	 */
	public Integer getNrDiaPagamento() {
		return this.nrDiaPagamento;
	}

	/**
	 * Sets the nrDiaPagamento property (java.lang.Integer).
	 * 
	 * @param nrDiaPagamento
	 * 
	 */
	public void setNrDiaPagamento(Integer nrDiaPagamento) {
		java.lang.Object oldValue = this.nrDiaPagamento;
		this.nrDiaPagamento = nrDiaPagamento;
		changeSupport.firePropertyChange("nrDiaPagamento", //$NON-NLS-1$
				oldValue, nrDiaPagamento);
	}
	
	/**
	 * Gets the dmTipoDiaPagamento property (java.lang.String).
	 * 
	 * @return Property dmTipoDiaPagamento
	 */
	public String getDmTipoDiaPagamento() {
		return this.dmTipoDiaPagamento;
	}

	/**
	 * Sets the dmTipoDiaPagamento property (java.lang.String).
	 * 
	 * @param dmTipoDiaPagamento
	 * 
	 */
	public void setDmTipoDiaPagamento(String dmTipoDiaPagamento) {
		java.lang.Object oldValue = this.dmTipoDiaPagamento;
		this.dmTipoDiaPagamento = dmTipoDiaPagamento;
		changeSupport.firePropertyChange("dmTipoDiaPagamento", //$NON-NLS-1$
				oldValue, dmTipoDiaPagamento);
	}
	
	/**
	 * Gets the pessoa property (com.belrifen.antara.geral.domain.Pessoa).
	 * 
	 * @return Property pessoa
	 */
	public Pessoa getPessoa() {
		return this.pessoa;
	}

	/**
	 * Sets the pessoa property (com.belrifen.antara.geral.domain.Pessoa).
	 * 
	 * @param pessoa
	 * 
	 */
	public void setPessoa(Pessoa pessoa) {
		java.lang.Object oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa); //$NON-NLS-1$
	}

	/**
	 * Gets the usuarioStamp property (java.lang.String).
	 * 
	 * @return Property usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Sets the usuarioStamp property (java.lang.String).
	 * 
	 * @param usuarioStamp
	 * 
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		java.lang.Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", //$NON-NLS-1$
				oldValue, usuarioStamp);
	}

	/**
	 * Gets the dataStamp property (java.util.Date).
	 * 
	 * @return Property dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Sets the dataStamp property (java.util.Date).
	 * 
	 * @param dataStamp
	 * 
	 */
	public void setDataStamp(Date dataStamp) {
		java.lang.Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp); //$NON-NLS-1$
	}

	public int hashCode() {
		// Consistent with equals: objects equal by id share the class name and id, so their hashes
		// match.
		return BeanUtils.calculateHashcode(getClass().getName(), idDiaPagtoPessoa);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof lets subclasses compare equal to this class by id, unlike the exact class
		// check in DefaultTipoFreteExtension.
		if (!(o instanceof DiaPagtoPessoa)) {
			return false;
		}
		DiaPagtoPessoa castedObj = (DiaPagtoPessoa) o;
		// If either id is null the objects differ unless they are the same instance, so unsaved
		// records never collide.
		if (this.idDiaPagtoPessoa != null && castedObj.getIdDiaPagtoPessoa() != null) {
			return this.idDiaPagtoPessoa.equals(castedObj.getIdDiaPagtoPessoa());
		} else {
			return false;
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints only id, type, user stamp and date stamp; pessoa is left out, so printing never
		// walks into the related person.
		StringBuffer buffer = new StringBuffer();
		buffer.append("["); //$NON-NLS-1$
		buffer.append("DiaPagtoPessoa:"); //$NON-NLS-1$
		buffer.append(" idDiaPagtoPessoa: "); //$NON-NLS-1$
		buffer.append(idDiaPagtoPessoa);
		buffer.append(" dmTipoDiaPagamento: "); //$NON-NLS-1$
		buffer.append(dmTipoDiaPagamento);
		buffer.append(" usuarioStamp: "); //$NON-NLS-1$
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: "); //$NON-NLS-1$
		buffer.append(dataStamp);
		buffer.append("]"); //$NON-NLS-1$
		return buffer.toString();
	}
}
