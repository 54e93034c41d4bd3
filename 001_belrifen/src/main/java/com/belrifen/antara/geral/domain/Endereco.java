/*
 * Serializable address bean holding street, number, complement, neighbourhood, a document number,
 * a MunicipioIbge reference and an audit stamp. Every setter saves the previous value, assigns the
 * new one and fires a property-change event under the field's name through one shared
 * PropertyChangeSupport, so listeners registered with addPropertyChangeListener see each change
 * with old and new values. Neither equals nor hashCode is overridden, so two instances are equal
 * only when they are the same object.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Endereco implements Serializable {

    /**
     * Identificador do endereço
     */
    private Integer idEndereco;

    /**
     * Número do CNPJ/CPF da pessoa
     */
    private String nrCnpj;

    /**
     * Nome do logradouro do endereço
     */
    private String txLogradouro;

    /**
     * Número do endereço
     */
    private String txNumero;

    /**
     * Complemento do endereço
     */
    private String txComplemento;

    /**
     * Nome do bairro
     */
    private String nmBairro;

    /**
     * Municipio do IBGE que pertence ao Endereço
     */
    private MunicipioIbge municipioIbge;

    /**
     * Data e hora da inclusao ou alteração do registro
     */
    private Date dataStamp;

    /**
     * Nome do usuario responsável pela inclusão ou alteração do registro
     */
    private String usuarioStamp;

    

    /**
     * Built with this as the event source, so every event names the Endereco that changed; all
     * setters share this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Adiciona um listener de alterações de propriedades
     * 
     * @param l listener
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Listeners added here get events for every property name; adding the same listener twice
        // makes it receive each event twice.
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove um listener de alterações de propriedades
     * 
     * @param l listener
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Integer getIdEndereco() {
		return idEndereco;
	}

	public void setIdEndereco(Integer idEndereco) {
		// Read before the assignment: taken afterwards it would equal the new value and no event
		// would ever fire.
		final Integer oldValue = this.idEndereco;
		this.idEndereco = idEndereco;
		// No event goes out when old and new are equal and non-null; e.g. 7 replacing 7 fires
		// nothing, while null replacing 7 fires.
		changeSupport.firePropertyChange("idEndereco", oldValue, this.idEndereco);
	}

	public String getNrCnpj() {
		return nrCnpj;
	}

	public void setNrCnpj(String nrCnpj) {
		final String oldValue = this.nrCnpj;
		this.nrCnpj = nrCnpj;
		changeSupport.firePropertyChange("nrCnpj", oldValue, this.nrCnpj);
	}

	public String getTxLogradouro() {
		return txLogradouro;
	}

	public void setTxLogradouro(String txLogradouro) {
		final String oldValue = this.txLogradouro;
		this.txLogradouro = txLogradouro;
		changeSupport.firePropertyChange("txLogradouro", oldValue, this.txLogradouro);
	}

	public String getTxNumero() {
		return txNumero;
	}

	public void setTxNumero(String txNumero) {
		final String oldValue = this.txNumero;
		this.txNumero = txNumero;
		changeSupport.firePropertyChange("txNumero", oldValue, this.txNumero);
	}

	public String getTxComplemento() {
		return txComplemento;
	}

	public void setTxComplemento(String txComplemento) {
		final String oldValue = this.txComplemento;
		this.txComplemento = txComplemento;
		changeSupport.firePropertyChange("txComplemento", oldValue, this.txComplemento);
	}

	public String getNmBairro() {
		return nmBairro;
	}

	public void setNmBairro(String nmBairro) {
		final String oldValue = this.nmBairro;
		this.nmBairro = nmBairro;
		changeSupport.firePropertyChange("nmBairro", oldValue, this.nmBairro);
	}

	public void setDataStamp(java.util.Date dataStamp) {
        final Date oldValue = this.dataStamp;
    	// Stores the caller's Date reference itself, so mutating that Date later changes this
    	// field without firing any event.
    	this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
    	this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

	public void setMunicipioIbge(MunicipioIbge municipioIbge) {
		final MunicipioIbge oldValue = this.municipioIbge;
    	this.municipioIbge = municipioIbge;
        // Old and new municipalities are compared with MunicipioIbge's equals, which decides
        // whether listeners hear about the change.
        changeSupport.firePropertyChange("municipioIbge", oldValue, this.municipioIbge);
	}

	public MunicipioIbge getMunicipioIbge() {
		return municipioIbge;
	}
}
