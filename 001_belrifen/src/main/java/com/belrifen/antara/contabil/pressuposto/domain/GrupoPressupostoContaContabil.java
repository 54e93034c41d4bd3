/*
 * Links one GrupoPressuposto to one ContaContabil and one FatorCorrecaoCusto, along with a date
 * stamp and a user stamp, as a serializable bean. Each setter saves the old value, assigns the new
 * one and fires a PropertyChangeEvent named after the field, so registered listeners see every
 * change after it takes effect. equals and hashCode depend only on
 * idGrupoPressupostoContaContabil, and toString prints only that id and the stamps.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.rateio.domain.FatorCorrecaoCusto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoPressupostoContaContabil implements Serializable
{

    //**************************************
    //ATRIBUTOS
    //**************************************

    private Integer 			idGrupoPressupostoContaContabil;
    /**
     * Only the reference is held; changes made inside that group fire on its own support and are
     * not relayed to listeners here.
     */
    private GrupoPressuposto 	grupoPressuposto;
    private ContaContabil 		contaContabil;
    /**
     * The setter notifies only when the reference is replaced by an unequal one; changes made
     * inside the current object produce no event here.
     */
    private FatorCorrecaoCusto 	fatorCorrecaoCusto;
    private Date 				dataStamp;
    private String 				usuarioStamp; 
    
    
    
    //**************************************
    //ATRIBUTOS AUXILIARES PARA PROPERTY CHANGELISTENER
    //**************************************
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //**************************************
    //ACESSORES
    //**************************************

    public GrupoPressupostoContaContabil()
    {

    }


	/**
	 * PropertyChangeSupport does nothing when the listener is null or was never added.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


	/**
	 * A null listener is ignored, and a listener added twice is called twice per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }



    /**
     * Retorna o atributo idGrupoPressupostoContaContabil
     */
    public Integer getIdGrupoPressupostoContaContabil() {
        return idGrupoPressupostoContaContabil;
    }

    /**
     * Seta o atributo idGrupoPressupostoContaContabil
     */
    public void setIdGrupoPressupostoContaContabil(Integer idGrupoPressupostoContaContabil) {
        // firePropertyChange skips the event when old and new are equal and non-null, so 5 over 5
        // is silent, while null over null still fires.
        Integer oldValue = this.idGrupoPressupostoContaContabil;
        this.idGrupoPressupostoContaContabil = idGrupoPressupostoContaContabil;
        // The id drives equals and hashCode, so an instance in a hashed collection must be removed
        // before the id changes and re-added after.
        changeSupport.firePropertyChange("idGrupoPressupostoContaContabil", oldValue, idGrupoPressupostoContaContabil);
    }

    /**
     * Retorna o atributo grupoPressuposto
     */
    public GrupoPressuposto getGrupoPressuposto() {
        return grupoPressuposto;
    }

    /**
     * Seta o atributo grupoPressuposto
     */
    public void setGrupoPressuposto(GrupoPressuposto grupoPressuposto) {
        GrupoPressuposto oldValue = this.grupoPressuposto;
        this.grupoPressuposto = grupoPressuposto;
        changeSupport.firePropertyChange("grupoPressuposto", oldValue, grupoPressuposto);
    }

    /**
     * Retorna o atributo fatorCorrecaoCusto
     */
    public FatorCorrecaoCusto getFatorCorrecaoCusto() {
        return fatorCorrecaoCusto;
    }

    /**
     * Seta o atributo fatorCorrecaoCusto
     */
    public void setFatorCorrecaoCusto(FatorCorrecaoCusto fatorCorrecaoCusto) {
        FatorCorrecaoCusto oldValue = this.fatorCorrecaoCusto;
        this.fatorCorrecaoCusto = fatorCorrecaoCusto;
        changeSupport.firePropertyChange("fatorCorrecaoCusto", oldValue, fatorCorrecaoCusto);
    }

    /**
     * Retorna o atributo contaContabil
     */
    public ContaContabil getContaContabil() {
        return contaContabil;
    }

    /**
     * Seta o atributo contaContabil
     */
    public void setContaContabil(ContaContabil contaContabil) {
        ContaContabil oldValue = this.contaContabil;
        this.contaContabil = contaContabil;
        changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
    }

    /**
     * Retorna o atributo usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Seta o atributo usuarioStamp
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Retorna o atributo dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Seta o atributo dataStamp
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }


    //**************************************
    //MÉTODOS OBRIGATÓRIOS
    //**************************************

    /**
     * Verifica se dois objetos deste tipo são iguais comparando suas chaves primárias
     */
    public boolean equals(Object o) {
        // Checking identity first keeps an instance with a null id equal to itself.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof GrupoPressupostoContaContabil) ) {
            return false;
        }

        GrupoPressupostoContaContabil castedObj = (GrupoPressupostoContaContabil) o;
        // Both ids must be non-null and equal: ids 3 and 3 match, while null against any id,
        // including null, does not.
        if (idGrupoPressupostoContaContabil != null && castedObj.getIdGrupoPressupostoContaContabil() != null) {
            return idGrupoPressupostoContaContabil.equals(castedObj.getIdGrupoPressupostoContaContabil());
        }
        else {
            return false;
        }
    }

    /**
     * toString method
     */
    public String toString() {
        // The group, account and factor references are left out, so the text never includes
        // related objects' own output.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[GrupoPressupostoContaContabil:");
        buffer.append(" idGrupoPressupostoContaContabil: ").append(this.idGrupoPressupostoContaContabil);
        buffer.append(" dataStamp: ").append(this.dataStamp);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Calcula o hashCode desta instância baseando-se no hashCode
     * do nome de classe e na chave primária da mesma
     */
    public int hashCode() {
        // The hash is built from the runtime class name and the id that equals uses, so two
        // instances of the same class that are equal by id share a hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idGrupoPressupostoContaContabil);
    }

}
