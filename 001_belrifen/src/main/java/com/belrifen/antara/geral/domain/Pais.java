/*
 * Represents one country record linked to a Moeda, a BlocoEconomico and a PaisIbge, plus
 * usuarioStamp and dataStamp values, as a JavaBean whose setters all fire change events. equals
 * compares only idPais, and hashCode is computed from the class name and idPais, so records with
 * equal codes and names but different or missing ids are not equal. toFormattedString builds a
 * code and name label, and toString lists the scalar fields.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Cadastro de paises
 * 
 */
public class Pais implements Serializable {
    public Pais() {
        super();
    }

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private Integer idPais;
    /**
     * cdPais carries LookupFilter with maxLenght 5 and nmPais carries LookupProperty with
     * maxLenght 30; setCdPais and setNmPais do not check these lengths and store longer strings as
     * given.
     */
    @LookupFilter(maxLenght=5)
    private String cdPais;
    @LookupProperty(maxLenght=30)
    private String nmPais;
    private Moeda moeda;
    private BlocoEconomico blocoEconomico;
    private PaisIbge paisIbge;
    private LocalDate dtExportacao;
    
    /**
     * dataStamp is a mutable java.util.Date returned by reference, while dtExportacao is an
     * immutable LocalDate.
     */
    private String usuarioStamp;
    private Date dataStamp;

    public Integer getIdPais() {
        return idPais;
    }

    public void setIdPais(Integer value) {
        Integer oldValue = this.idPais;
        this.idPais = value;
        changeSupport.firePropertyChange("idPais", oldValue, value);
    }

    public String getCdPais() {
        return cdPais;
    }

    public void setCdPais(String value) {
        String oldValue = this.cdPais;
        this.cdPais = value;
        changeSupport.firePropertyChange("cdPais", oldValue, value);
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String value) {
        String oldValue = this.nmPais;
        this.nmPais = value;
        changeSupport.firePropertyChange("nmPais", oldValue, value);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date value) {
        Date oldValue = this.dataStamp;
        this.dataStamp = value;
        changeSupport.firePropertyChange("dataStamp", oldValue, value);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String value) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

	public Moeda getMoeda() {
		return moeda;
	}

	public void setMoeda(Moeda value) {
        Moeda oldValue = this.moeda;
		this.moeda = value;
        changeSupport.firePropertyChange("moeda", oldValue, value);
	}

	public BlocoEconomico getBlocoEconomico() {
		return blocoEconomico;
	}

	public void setBlocoEconomico(BlocoEconomico value) {
        BlocoEconomico oldValue = this.blocoEconomico;
		this.blocoEconomico = value;
        changeSupport.firePropertyChange("blocoEconomico", oldValue, value);
	}

	public LocalDate getDtExportacao() {
		return dtExportacao;
	}

	public void setDtExportacao(LocalDate value) {
        LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = value;
        changeSupport.firePropertyChange("dtExportacao", oldValue, value);
	}

    public PaisIbge getPaisIbge() {
        return paisIbge;
    }

    public void setPaisIbge(PaisIbge value) {
        PaisIbge oldValue = this.paisIbge;
        this.paisIbge = value;
        changeSupport.firePropertyChange("paisIbge", oldValue, value);
    }


    /**
     * Requires both cdPais and nmPais to be non-null: a null code fails on the first concat call,
     * and String.concat throws NullPointerException on a null argument. With cdPais "XX" and
     * nmPais "Exemplo" the result is "XX - Exemplo".
     */
    public String toFormattedString() {
        return  getCdPais().concat(" - ").concat(getNmPais());
    }
    
    
    /**
     * equals implementation method.
     *
     * @param obj object to compare as equals.
     *
     * @return <b>true</b>  when the informed object is equals to the current instance, otherwise
     *         <b>false</b>
     */
    public boolean equals(Object obj) {
        // The same instance is equal to itself even when idPais is null.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // instanceof also accepts subclasses of Pais, which are then compared by id as well.
        if (!(obj instanceof Pais)) {
            return false;
        }

        Pais castedObj = (Pais) obj;

        // Both ids must be present: two new instances with null ids and identical codes are
        // unequal, while an instance with id 7 equals any other Pais with id 7 whatever its other
        // fields hold.
        if ((getIdPais() != null) && (castedObj.getIdPais() != null)) {
            return getIdPais().equals(castedObj.getIdPais());
        }
        return false;
    }

    /**
     * hashCode implementation method.
     *
     * @return hash code value for the current object.
     */
    public int hashCode() {
        // Since idPais feeds the hash, assigning the id after the instance was put in a HashSet or
        // HashMap can leave it unreachable there.
        return BeanUtils.calculateHashcode(getClass().getName(), getIdPais());
    }

    /**
     * toString implementation method.
     *
     * @return text with the instance attributes.
     */
    public String toString() {
        // Appends only the id, code, name and the two stamps; moeda, blocoEconomico, paisIbge and
        // dtExportacao are left out, and null fields print as "null".
        StringBuffer buffer = new StringBuffer();

        buffer.append("[Pais:");
        buffer.append(" idPais: ");
        buffer.append(this.idPais);
        buffer.append(" cdPais: ");
        buffer.append(this.cdPais);
        buffer.append(" nmPais: ");
        buffer.append(this.nmPais);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
