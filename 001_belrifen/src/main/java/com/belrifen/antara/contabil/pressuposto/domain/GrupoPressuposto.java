/*
 * Models a group that can refer to another group, hold a list of child groups, and carry lists of
 * its company and accounting-account links, along with code, name, level, structure and stamp
 * fields. Every setter saves the old value, assigns the new one and then fires a
 * PropertyChangeEvent named after the field, so listeners registered through
 * addPropertyChangeListener see each change after it has taken effect. Identity across instances
 * rests only on idGrupoPressuposto: equals and hashCode both read it, while toString prints only
 * the scalar fields.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GrupoPressuposto implements Serializable
{

    //**************************************
    //ATRIBUTOS
    //**************************************

    private Integer 		idGrupoPressuposto;
    /**
     * The lookup annotations carry the values 5 and 40, but the setters below store a string of
     * any length.
     */
    @LookupFilter(maxLenght = 5)
    private String 			cdGrupoPressuposto;
    @LookupProperty(maxLenght = 40)
    private String 			nmGrupoPressuposto;
    private String 			dmAnaliticoSintetico;
    private Integer 		nrNivel;
    private String 			cdEstrutura;
    private String 			cdEstruturaEditado;
    private String 			dmSituacao;
    private Date 			dataStamp;
    private String 			usuarioStamp; 
    /**
     * The two fields in a reference and the list of children are independent: setting one side
     * does not update the other.
     */
    private GrupoPressuposto grupoPressupostoOrigem;
    private List<GrupoPressuposto> grupoPressupostoFilhos;
    /**
     * Both link lists have no initializer, so they are null until a setter supplies a list.
     */
    private List<GrupoPressupostoEmpresa> vinculosEmpresas;
    private List<GrupoPressupostoContaContabil> vinculosContasContabeis;
    
    
    //**************************************
    //ATRIBUTOS AUXILIARES PARA PROPERTY CHANGELISTENER
    //**************************************
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //**************************************
    //ACESSORES
    //**************************************

    public GrupoPressuposto()
    {

    }


	/**
	 * PropertyChangeSupport takes no action when the listener is null or was never added.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


	/**
	 * A null listener is ignored by PropertyChangeSupport, and adding the same listener twice
	 * means it is called twice per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }



    /**
     * Retorna o atributo idGrupoPressuposto
     */
    public Integer getIdGrupoPressuposto() {
        return idGrupoPressuposto;
    }

    /**
     * Seta o atributo idGrupoPressuposto
     */
    public void setIdGrupoPressuposto(Integer idGrupoPressuposto) {
        // The old value is taken before assignment so the event carries both; firePropertyChange
        // sends nothing when old and new are equal and non-null, e.g. 7 over 7 notifies no one,
        // while null over null still fires.
        Integer oldValue = this.idGrupoPressuposto;
        this.idGrupoPressuposto = idGrupoPressuposto;
        // Changing the id changes what equals and hashCode return, so an instance held in a
        // HashSet or as a HashMap key must be taken out before this call and put back after.
        changeSupport.firePropertyChange("idGrupoPressuposto", oldValue, idGrupoPressuposto);
    }

    /**
     * Retorna o atributo cdGrupoPressuposto
     */
    public String getCdGrupoPressuposto() {
        return cdGrupoPressuposto;
    }

    /**
     * Seta o atributo cdGrupoPressuposto
     */
    public void setCdGrupoPressuposto(String cdGrupoPressuposto) {
        String oldValue = this.cdGrupoPressuposto;
        this.cdGrupoPressuposto = cdGrupoPressuposto;
        changeSupport.firePropertyChange("cdGrupoPressuposto", oldValue, cdGrupoPressuposto);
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

    /**
     * Retorna o atributo dmAnaliticoSintetico
     */
    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    /**
     * Seta o atributo dmAnaliticoSintetico
     */
    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        String oldValue = this.dmAnaliticoSintetico;
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
        changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
    }

    /**
     * Retorna o atributo cdEstrutura
     */
    public String getCdEstrutura() {
        return cdEstrutura;
    }

    /**
     * Seta o atributo cdEstrutura
     */
    public void setCdEstrutura(String cdEstrutura) {
        String oldValue = this.cdEstrutura;
        this.cdEstrutura = cdEstrutura;
        changeSupport.firePropertyChange("cdEstrutura", oldValue, cdEstrutura);
    }

    /**
     * Retorna o atributo dmSituacao
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * Seta o atributo dmSituacao
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * Retorna o atributo nrNivel
     */
    public Integer getNrNivel() {
        return nrNivel;
    }

    /**
     * Seta o atributo nrNivel
     */
    public void setNrNivel(Integer nrNivel) {
        Integer oldValue = this.nrNivel;
        this.nrNivel = nrNivel;
        changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
    }

    /**
     * Retorna o atributo cdEstruturaEditado
     */
    public String getCdEstruturaEditado() {
        return cdEstruturaEditado;
    }

    /**
     * Seta o atributo cdEstruturaEditado
     */
    public void setCdEstruturaEditado(String cdEstruturaEditado) {
        String oldValue = this.cdEstruturaEditado;
        this.cdEstruturaEditado = cdEstruturaEditado;
        changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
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


	public GrupoPressuposto getGrupoPressupostoOrigem() {
		return grupoPressupostoOrigem;
	}


	public void setGrupoPressupostoOrigem(GrupoPressuposto grupoPressupostoOrigem) {
		GrupoPressuposto oldValue = this.grupoPressupostoOrigem;
		this.grupoPressupostoOrigem = grupoPressupostoOrigem;
		changeSupport.firePropertyChange("grupoPressupostoOrigem", oldValue, grupoPressupostoOrigem);
	}


	public String getNmGrupoPressuposto() {
		return nmGrupoPressuposto;
	}


	public void setNmGrupoPressuposto(String nmGrupoPressuposto) {
		String oldValue = this.nmGrupoPressuposto;
		this.nmGrupoPressuposto = nmGrupoPressuposto;
		changeSupport.firePropertyChange("nmGrupoPressuposto", oldValue, nmGrupoPressuposto);
	}
	
    public List<GrupoPressuposto> getGrupoPressupostoFilhos() {
		return grupoPressupostoFilhos;
	}


	public void setGrupoPressupostoFilhos(List<GrupoPressuposto> grupoPressupostoFilhos) {
		// Lists are compared with equals, so a new list with the same elements fires no event, and
		// a list mutated in place and passed back fires none either, since old and new are then
		// the same object.
		List<GrupoPressuposto> oldValue = this.grupoPressupostoFilhos;
		this.grupoPressupostoFilhos = grupoPressupostoFilhos;
		changeSupport.firePropertyChange("grupoPressupostoFilhos", oldValue, grupoPressupostoFilhos);
	}


	/**
	 * The same equality rule as the other list setters applies, so only a list whose contents
	 * differ notifies listeners.
	 */
	public void setVinculosEmpresas(List<GrupoPressupostoEmpresa> vinculosEmpresas) {
		List<GrupoPressupostoEmpresa> oldValue = this.vinculosEmpresas;
	    this.vinculosEmpresas = vinculosEmpresas;
	    changeSupport.firePropertyChange("vinculosEmpresas", oldValue, vinculosEmpresas);
	}


	public List<GrupoPressupostoEmpresa> getVinculosEmpresas() {
		return vinculosEmpresas;
	}


	public void setVinculosContasContabeis(List<GrupoPressupostoContaContabil> vinculosContasContabeis) {
		List<GrupoPressupostoContaContabil> oldValue = this.vinculosContasContabeis;
	    this.vinculosContasContabeis = vinculosContasContabeis;
	    changeSupport.firePropertyChange("vinculosContasContabeis", oldValue, vinculosContasContabeis);
	}


	public List<GrupoPressupostoContaContabil> getVinculosContasContabeis() {
		return vinculosContasContabeis;
	}


	//**************************************
    //MÉTODOS OBRIGATÓRIOS
    //**************************************

    /**
     * Verifica se dois objetos deste tipo são iguais comparando suas chaves primárias
     */
    public boolean equals(Object o) {
        // Checking identity first lets an instance with a null id still equal itself.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        // instanceof also accepts subclasses of GrupoPressuposto.
        if (!(o instanceof GrupoPressuposto) ) {
            return false;
        }

        GrupoPressuposto castedObj = (GrupoPressuposto) o;
        // Two instances are equal only when both ids are set and match: ids 7 and 7 are equal,
        // while null and 7, or null and null, are not.
        if (idGrupoPressuposto != null && castedObj.getIdGrupoPressuposto() != null) {
            return idGrupoPressuposto.equals(castedObj.getIdGrupoPressuposto());
        }
        else {
            return false;
        }
    }

    /**
     * toString method
     */
    public String toString() {
        // The linked group, the children and the link lists are left out, so printing never walks
        // into related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[GrupoPressuposto:");
        buffer.append(" idGrupoPressuposto: ").append(this.idGrupoPressuposto);
        buffer.append(" cdGrupoPressuposto: ").append(this.cdGrupoPressuposto);
        buffer.append(" nmGrupoPressuposto: ").append(this.nmGrupoPressuposto);
        buffer.append(" dmAnaliticoSintetico: ").append(this.dmAnaliticoSintetico);
        buffer.append(" nrNivel: ").append(this.nrNivel);
        buffer.append(" cdEstrutura: ").append(this.cdEstrutura);
        buffer.append(" cdEstruturaEditado: ").append(this.cdEstruturaEditado);
        buffer.append(" dmSituacao: ").append(this.dmSituacao);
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
        // The hash is built from the runtime class name and the same id that equals compares, so
        // changing the id changes the hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idGrupoPressuposto);
    }

}
