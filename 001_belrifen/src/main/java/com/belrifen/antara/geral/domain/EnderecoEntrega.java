package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Delivery address tied one to one to a person, with the same identity rules as the billing
 * address: equality and hashing by cdPessoa.
 */
public class EnderecoEntrega implements Serializable {
    
    /**
     * Código principal da instância de pessoa, com chave primária para pessoa
     */
    private Integer cdPessoa;

    /**
     * Relação de 1x1 para pessoa
     */
	private Pessoa pessoa;

    /**
     * Bairro do endereço de entrega da pessoa
     */
    private String txBairro;

    /**
     * Endereço de entrega
     */
    private String txEndereco;

    /**
     * Cep do endereço de entrega da pessoa
     */
    private String dmCep;

    /**
     * Cidade do endereço de entrega da pessoa
     */
    private Cidade cidade;
    
    /**
     * Nome do usuário responsável pela inclusão ou atualização do registro
     */
    private String usuarioStamp;
    
    /**
     * Data e hora de inclusão ou atualização do registro
     */
    private Date dataStamp;


    /**
     * Shared event source for all setters in this bean; listeners get old and new values for every
     * change that PropertyChangeSupport does not consider equal.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /** Adiciona um listener de alterações de propriedades 
     * @param l
     *        listener */
    public void addPropertyChangeListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
    }
    
    /** Remove um listener de alterações de propriedades 
     * @param l
     *        listener */
    public void removePropertyChangeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Nome do usuário responsável pela inclusão ou atualização do registro
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Nome do usuário responsável pela inclusão ou atualização do registro
     */
    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    /**
     * Bairro do endereço de entrega da pessoa
     */
    public String getTxBairro() {
        return txBairro;
    }

    /**
     * Bairro do endereço de entrega da pessoa
     */
    public void setTxBairro(String txBairro) {
        final String oldValue = this.txBairro;
        this.txBairro = txBairro;
        changeSupport.firePropertyChange("txBairro", oldValue, this.txBairro);
    }

    /**
     * Endereço de entrega
     */
    public String getTxEndereco() {
        return txEndereco;
    }

    /**
     * Endereço de entrega
     */
    public void setTxEndereco(String txEndereco) {
        final String oldValue = this.txEndereco;
        this.txEndereco = txEndereco;
        changeSupport.firePropertyChange("txEndereco", oldValue, this.txEndereco);
    }

    /**
     * Código principal da instância de pessoa, com chave primária para pessoa
     */
    public Integer getCdPessoa() {
        return cdPessoa;
    }

    /**
     * Código principal da instância de pessoa, com chave primária para pessoa
     */
    public void setCdPessoa(Integer cdPessoa) {
        final Integer oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        changeSupport.firePropertyChange("cdPessoa", oldValue, this.cdPessoa);
    }

    /**
     * Data e hora de inclusão ou atualização do registro
     */
    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Data e hora de inclusão ou atualização do registro
     */
    public void setDataStamp(java.util.Date dataStamp) {
        // The Date is kept by reference, so later mutation of the caller's object is invisible to
        // listeners.
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    /**
     * Cep do endereço de entrega da pessoa
     */
    public String getDmCep() {
        return dmCep;
    }

    /**
     * Cep do endereço de entrega da pessoa
     */
    public void setDmCep(String dmCep) {
        final String oldValue = this.dmCep;
        this.dmCep = dmCep;
        changeSupport.firePropertyChange("dmCep", oldValue, this.dmCep);
    }

    /**
     * Cidade do endereço de entrega da pessoa
     */
    public Cidade getCidade() {
        return cidade;
    }

    /**
     * Cidade do endereço de entrega da pessoa
     */
    public void setCidade(Cidade cidade) {
        final Cidade oldValue = this.cidade;
        this.cidade = cidade;
        changeSupport.firePropertyChange("cidade", oldValue, this.cidade);
    }

	public Pessoa getPessoa() {
		return pessoa;
	}

	/**
	 * The person reference and cdPessoa are set independently here; nothing keeps them consistent.
	 */
	public void setPessoa(Pessoa pessoa) {
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, this.pessoa);
	}
	
    /**
     * Método que implementa o equals
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof EnderecoEntrega)) {
            return false;
        }

        EnderecoEntrega castedObj = (EnderecoEntrega) obj;

        // A null cdPessoa on either side makes the result false, even when every other field
        // matches.
        return cdPessoa != null && castedObj.cdPessoa != null ? cdPessoa.equals(castedObj.cdPessoa) : false;
    }

    /**
     * Método que implementa o hashcode
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only cdPessoa, the one field equals compares.
        result = prime * result + (cdPessoa == null ? 0 : cdPessoa.hashCode());
        return result;
    }

    /**
     * Método que implementa o toString
     */
    @Override
    public String toString() {
        // Leaves out cidade and pessoa, printing only scalar fields.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[EnderecoEntrega:");
        buffer.append(" cdPessoa: ");
        buffer.append(this.cdPessoa);
        buffer.append(" txBairro: ");
        buffer.append(this.txBairro);
        buffer.append(" txEndereco: ");
        buffer.append(this.txEndereco);
        buffer.append(" dmCep: ");
        buffer.append(this.dmCep);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
