package com.belrifen.antara.geral.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Billing address tied one to one to a person. Identity for equals and hashCode is cdPessoa alone.
 */
public class EnderecoCobranca implements Serializable {

    /**
     * Nome do usuário responsável pela inclusão ou atualização do registro
     */
    private String usuarioStamp;

    /**
     * Bairro do endereço de cobrança da pessoa
     */
    private String txBairro;

    /**
     * Endereço de cobrança
     */
    private String txEndereco;

    /**
     * Código principal da instância de pessoa, com chave primária para pessoa
     */
    private Integer cdPessoa;
    
    /**
     * Relação de 1x1 para pessoa
     */
	private Pessoa pessoa;

    /**
     * Data e hora de inclusão ou atualização do registro
     */
    private Date dataStamp;

    /**
     * Cep do endereço de cobrança da pessoa
     */
    private String dmCep;

    /**
     * Cidade do endereço de cobrança da pessoa
     */
    private Cidade cidade;

    /**
     * Source for all property events of this bean; each setter captures the old value first and
     * then fires through it.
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
     * Bairro do endereço de cobrança da pessoa
     */
    public String getTxBairro() {
        return txBairro;
    }

    /**
     * Bairro do endereço de cobrança da pessoa
     */
    public void setTxBairro(String txBairro) {
        final String oldValue = this.txBairro;
        this.txBairro = txBairro;
        changeSupport.firePropertyChange("txBairro", oldValue, this.txBairro);
    }

    /**
     * Endereço de cobrança
     */
    public String getTxEndereco() {
        return txEndereco;
    }

    /**
     * Endereço de cobrança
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
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    /**
     * Cep do endereço de cobrança da pessoa - Formatado
     */
    public String getDmCepFormatado() {
        // Needs at least eight characters and formats the first eight as ddddd-ddd, for example
        // "12345678" becomes "12345-678". Any extra characters are dropped, and an already
        // hyphenated value such as "12345-678" yields "12345--67".
        if (!StringUtils.isEmpty(dmCep) && dmCep.length() >= 8) {
            return dmCep.substring(0, 5) + '-' + dmCep.substring(5, 8);
        }
        // Null, empty or shorter than eight characters ends in a BusinessRuleException carrying
        // the given message key instead of a partial CEP.
        throw new BusinessRuleException("ENDERECO_DE_COBRANCA_POSSUI_CEP_INVALIDO", true);
    }

    /**
     * Cep do endereço de cobrança da pessoa
     */
    public String getDmCep() {
        return dmCep;
    }

    /**
     * Cep do endereço de cobrança da pessoa
     */
    public void setDmCep(String dmCep) {
        final String oldValue = this.dmCep;
        this.dmCep = dmCep;
        changeSupport.firePropertyChange("dmCep", oldValue, this.dmCep);
    }

    /**
     * Cidade do endereço de cobrança da pessoa
     */
    public Cidade getCidade() {
        return cidade;
    }

    /**
     * Cidade do endereço de cobrança da pessoa
     */
    public void setCidade(Cidade cidade) {
        final Cidade oldValue = this.cidade;
        this.cidade = cidade;
        changeSupport.firePropertyChange("cidade", oldValue, this.cidade);
    }

    public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		final Pessoa oldValue = this.pessoa;
    	this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, this.pessoa);
	}
    

    /**
     * Método equals
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof EnderecoCobranca)) {
            return false;
        }

        EnderecoCobranca castedObj = (EnderecoCobranca) obj;
        
        // Two instances are equal only when both have a non-null cdPessoa and those match. Two
        // unsaved objects with null keys are never equal unless they are the same reference.
        return cdPessoa != null && castedObj.cdPessoa != null ? cdPessoa
                .equals(castedObj.cdPessoa) : false;
    }

    /**
     * Returns the part before the first hyphen, or the first five characters of an unhyphenated
     * value, so "12345-678" and "12345678" both give "12345". Null gives an empty string.
     */
    public String getPrimeirosCincoDigitosDmCep() {
        if (this.dmCep != null) {

            String[] cepFormatado = this.dmCep.split("-");
            if (cepFormatado.length > 1) {
                return cepFormatado[0];
            }
            else {
                return this.dmCep.length() >= 5 ? this.dmCep.substring(0, 5) : this.dmCep;
            }
        }
        else {
            return "";
        }
    }

    /**
     * Returns the part after the hyphen, or characters five to eight of an unhyphenated value of
     * eight or more characters; "12345678" gives "678", "1234" gives "".
     */
    public String getComplementoCep() {
        if (this.dmCep != null) {

            String[] cepFormatado = this.dmCep.split("-");
            if (cepFormatado.length > 1) {
                return cepFormatado[1];
            }
            else {
                return this.dmCep.length() >= 8 ? this.dmCep.substring(5, 8) : "";
            }
        }
        else {
            return "";
        }
    }

    /**
     * Método que implementa o hashcode
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only cdPessoa, the one field equals compares.
        result = prime * result
                + (cdPessoa == null ? 0 : cdPessoa.hashCode());
        return result;
    }

    /**
     * toString do objeto
     */
    @Override
    public String toString() {
        // Omits cidade and pessoa, so printing never walks into those related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[EnderecoCobranca:");
        buffer.append(" cdPessoa: ");
        buffer.append(this.cdPessoa);
        buffer.append(" txEndereco: ");
        buffer.append(this.txEndereco);
        buffer.append(" txBairro: ");
        buffer.append(this.txBairro);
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
