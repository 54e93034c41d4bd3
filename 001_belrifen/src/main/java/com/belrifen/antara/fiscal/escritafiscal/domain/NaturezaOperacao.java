/*
 * Holds an operation-nature record keyed by an integer code, together with a name, a dmValorGiaB
 * value and its ItemNatureza list, and reports every setter change to registered listeners through
 * one shared PropertyChangeSupport. Identity rests on the code alone, since equals, hashCode and
 * the id alias all read cdNaturezaOperacao. The same code drives the derived answers: entradaSaida
 * splits at 4999, isCFOPExportacao tests for values above 7000, and getTipoLocalDestinoOperacao
 * switches on the leading decimal digit.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.TipoLocalDestinoOperacao;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class NaturezaOperacao implements Serializable {

    @LookupFilter(maxLenght = 4)
    private java.lang.Integer cdNaturezaOperacao;
    @LookupProperty(maxLenght = 60)
    private java.lang.String nmNaturezaOperacao;
    private java.lang.String dmValorGiaB;

    	// COLLECTIONS
    private List<ItemNatureza> itensNaturezas;

    //	AUDIT DATA AND PROPERTIES
    private Date dataStamp;
    private String usuarioStamp;

    //BEGIN COLUMN CHANGE NOTIFICATION
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public NaturezaOperacao() {
    }

public String getUsuarioStamp() {
    return usuarioStamp;
   }

   public void setUsuarioStamp(String usuarioStamp) {
   	String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

public java.lang.String getNmNaturezaOperacao() {
    return  nmNaturezaOperacao;
   }

   public void setNmNaturezaOperacao(java.lang.String nmNaturezaOperacao) {
   	String oldValue = this.nmNaturezaOperacao;
    this.nmNaturezaOperacao = nmNaturezaOperacao;
    changeSupport.firePropertyChange("nmNaturezaOperacao",oldValue,nmNaturezaOperacao);
    }

public Date getDataStamp() {
    return dataStamp;
   }

   public void setDataStamp(Date dataStamp) {
   	Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

public java.lang.String getDmValorGiaB() {
    return  dmValorGiaB;
   }

   public void setDmValorGiaB(java.lang.String dmValorGiaB) {
   	String oldValue = this.dmValorGiaB;
    this.dmValorGiaB = dmValorGiaB;
    changeSupport.firePropertyChange("dmValorGiaB",oldValue,dmValorGiaB);
    }

public List<ItemNatureza> getItensNaturezas() {
    return itensNaturezas;
   }

   public void setItensNaturezas(List<ItemNatureza> itensNaturezas) {
   	List<ItemNatureza> oldValue = this.itensNaturezas;
    this.itensNaturezas = itensNaturezas;
    changeSupport.firePropertyChange("itensNaturezas",oldValue,itensNaturezas);
    }

public java.lang.Integer getCdNaturezaOperacao() {
    return  cdNaturezaOperacao;
   }

   public void setCdNaturezaOperacao(java.lang.Integer cdNaturezaOperacao) {
   	Integer oldValue = this.cdNaturezaOperacao;
    this.cdNaturezaOperacao = cdNaturezaOperacao;
    changeSupport.firePropertyChange("cdNaturezaOperacao",oldValue,cdNaturezaOperacao);
    }

  	  public Integer getIdNaturezaOperacao() {
       return cdNaturezaOperacao;
    }

    /**
     * Set: idNaturezaOperacao - alias of cdNaturezaOperacao
     */
   public void setIdNaturezaOperacao(Integer idNaturezaOperacao) {
   	// Writes the same field as setCdNaturezaOperacao but fires under the name
   	// "idNaturezaOperacao". A listener registered only for "cdNaturezaOperacao" is not told about
   	// changes made through this alias.
   	Integer oldValue = cdNaturezaOperacao;
    cdNaturezaOperacao = idNaturezaOperacao;
    changeSupport.firePropertyChange("idNaturezaOperacao",oldValue,idNaturezaOperacao);
    }

    public int hashCode() {
        int hashCode = 1;
        // Integer.hashCode is the value itself, so code 5102 hashes to 31 + 5102 = 5133, and a
        // null code hashes to 31. Because only the code is hashed, this stays consistent with
        // equals.
        hashCode = 31 * hashCode + ((cdNaturezaOperacao == null) ? 0 : cdNaturezaOperacao.hashCode());
        return hashCode;
    }

    public boolean equals(Object obj) {
	   if ( this == obj ) {return true;}
	   if (obj == null) {return false;}

	   if (!(obj instanceof NaturezaOperacao)) {return false;}

	   NaturezaOperacao castedObj = (NaturezaOperacao) obj;
	   // Two distinct instances with null codes are never equal, so unsaved records compare equal
	   // only to themselves.
	   if (getCdNaturezaOperacao() == null || castedObj.getCdNaturezaOperacao() == null) {return false;}

	return getCdNaturezaOperacao().equals(castedObj.getCdNaturezaOperacao());

    }

    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NaturezaOperacao:");
        buffer.append(" cdNaturezaOperacao: ").append(cdNaturezaOperacao);
        buffer.append(" nmNaturezaOperacao: ").append(nmNaturezaOperacao);
        buffer.append(" dmValorGiaB: ").append(dmValorGiaB);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * @return "E" for codes up to 4999, "S" above, "" when there is no code
     */
    public String entradaSaida() {
    	// Stays "" only when the code is null. Otherwise the default is "E".
    	String entradaSaida = "";
		if (getCdNaturezaOperacao() != null) {
			entradaSaida = "E";
			// Worked cases: 1102 and 4999 give "E", and 5000 or 5102 give "S".
			if ((getCdNaturezaOperacao().intValue()) > 4999) {
				entradaSaida = "S";
			}
		}
		return entradaSaida;
	}

	public String toFormattedString() {
		// Requires a non-null code and name. A null code, or a null name passed to String.concat,
		// throws NullPointerException. A code of 5102 with name "Venda" gives "5102 - Venda".
		return getCdNaturezaOperacao().toString().concat(" - ").concat(getNmNaturezaOperacao());
	}

	public boolean isCFOPExportacao() {
		// The null check runs first so that intValue is never called on null. The bound is strict,
		// so 7000 gives false and 7101 gives true.
		return getCdNaturezaOperacao() != null && getCdNaturezaOperacao().intValue() > 7000;
	}

	// The first digit of the code tells where the operation goes
	public TipoLocalDestinoOperacao getTipoLocalDestinoOperacao() {
	    // Takes the first character of the decimal text: 6101 gives "6", which maps to
	    // OPERACAO_INTERESTADUAL. A null code throws NullPointerException, and a negative code
	    // yields "-", which new Integer rejects with NumberFormatException.
	    Integer value = new Integer(cdNaturezaOperacao.toString().substring(0, 1));
	    
		switch (value) {
		    case 1: 
		    case 5:
		        return TipoLocalDestinoOperacao.OPERACAO_INTERNA;
		    case 2:
		    case 6:
		        return TipoLocalDestinoOperacao.OPERACAO_INTERESTADUAL;
		    case 3:
		    case 7:
		        return TipoLocalDestinoOperacao.OPERACAO_COM_EXTERIOR;
		    default:
		        // Leading digits 4, 8 and 9 land here, and the message is just the digit.
		        throw new IllegalArgumentException(value.toString());
		}
	}

}
