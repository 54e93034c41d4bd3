/*
 * One barcode row for a report, holding ids, codes, names, an operation code and a key string. The
 * key selects how the barcode text and the display text are built. getStringBarcode joins the key
 * with the id padded to a width that depends on the key. getFormattedString picks the code, the
 * operation code or the id, also by key. Setters fire property-change events, except setKey, which
 * changes the key silently.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class CodigoBarraInformeView implements Serializable  {
   
    /**
     * Defaults to empty, so before setKey is called neither method matches a known key and both
     * take their fallback branches.
     */
    private String key = "";
    private String nmTipoCodigoBarra;
    private String idCodigoBarraInforme;
    private String nmCodigoBarraInforme;
    private String cdCodigoBarraInforme;
    private Integer cdOperacao;
    private SimNao codigoBarrasString;
    /**
     * This field is public, so code outside the class can fire events on it or register listeners
     * through it directly.
     */
    public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * @return the idCodigoBarraInforme
	 */
	public String getIdCodigoBarraInforme() {
		return this.idCodigoBarraInforme;
	}

	/**
	 * @param idCodigoBarraInforme
	 *            the idCodigoBarraInforme to set
	 */
	public void setIdCodigoBarraInforme(Object idCodigoBarraInforme) {
	  // The id is stored as its String.valueOf form, but the event's new value is the raw
	  // argument, so listeners may see a non-String new value.
	  final Object oldValue = this.idCodigoBarraInforme;
		if (idCodigoBarraInforme == null) {
			this.idCodigoBarraInforme = null;
		} else {
			this.idCodigoBarraInforme = String.valueOf(idCodigoBarraInforme);
		}
		changeSupport.firePropertyChange("idCodigoBarraInforme", oldValue, idCodigoBarraInforme);
	}

	/**
	 * @return the cdOperacao
	 */
	public Integer getCdOperacao() {
		return this.cdOperacao;
	}

	/**
	 * @param cdOperacao
	 *            the cdOperacao to set
	 */
	public void setCdOperacao(Integer cdOperacao) {
	  final Object oldValue = this.cdOperacao;
		this.cdOperacao = cdOperacao;
		changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
	}

	/**
	 * @return the nmCodigoBarraInforme
	 */
	public String getNmCodigoBarraInforme() {
		return this.nmCodigoBarraInforme;
	}

	/**
	 * @param nmCodigoBarraInforme
	 *            the nmCodigoBarraInforme to set
	 */
	public void setNmCodigoBarraInforme(String nmCodigoBarraInforme) {
	  final Object oldValue = this.nmCodigoBarraInforme;
		this.nmCodigoBarraInforme = nmCodigoBarraInforme;
		changeSupport.firePropertyChange("nmCodigoBarraInforme", oldValue, nmCodigoBarraInforme);
	}

	/**
	 * @return the cdCodigoBarraInforme
	 */
	public String getCdCodigoBarraInforme() {
		return this.cdCodigoBarraInforme;
	}

	/**
	 * @param cdCodigoBarraInforme
	 *            the cdCodigoBarraInforme to set
	 */
	public void setCdCodigoBarraInforme(String cdCodigoBarraInforme) {
	  final Object oldValue = this.cdCodigoBarraInforme;
		this.cdCodigoBarraInforme = cdCodigoBarraInforme;
		changeSupport.firePropertyChange("cdCodigoBarraInforme", oldValue, cdCodigoBarraInforme);
	}

	/**
	 * @return the nmTipoCodigoBarra
	 */
	public String getNmTipoCodigoBarra() {
		return this.nmTipoCodigoBarra;
	}

	/**
	 * @param nmTipoCodigoBarra
	 *            the nmTipoCodigoBarra to set
	 */
	public void setNmTipoCodigoBarra(String nmTipoCodigoBarra) {
	  final Object oldValue = this.nmTipoCodigoBarra;
		this.nmTipoCodigoBarra = nmTipoCodigoBarra;
		changeSupport.firePropertyChange("nmTipoCodigoBarra", oldValue, nmTipoCodigoBarra);
	}
 	
 	public String getStringBarcode() {
 	        // The id must be non-null. The width passed to lpad is 6 for keys MA, OE, FA and TU
 	        // and 10 for any other key. Example: key "EV" gets width 10, key "TU" gets width 6.
 	        return getKey()
                        + StrUtil.lpad(
                                        getIdCodigoBarraInforme().toString(),
                                        "MA".equals(getKey()) ? 6 :  
                                         "OE".equals(getKey()) ? 6 :
                                         "FA".equals(getKey()) ? 6 :
                                         "TU".equals(getKey()) ? 6 : 
                                                    10 , "0");
 	}


  public void setKey(String key)
  {
    // No event is fired here, unlike the other setters.
    this.key = key;
  }
  public String getKey()
  {
    return this.key;
  }
  
  public String getFormattedString(){
      // MA and TU give the code; OE and FA give cdOperacao, which must then be non-null; TR, FU,
      // EV and PA give the id. For any other key, the id is returned when the code is null and an
      // empty string otherwise. Example: key "XX" with code "ABC" gives "".
      return "MA".equals(getKey()) ? getCdCodigoBarraInforme() :
             "TU".equals(getKey())? getCdCodigoBarraInforme() :
             "OE".equals(getKey())? getCdOperacao().toString() :
             "FA".equals(getKey())? getCdOperacao().toString() :
             "TR".equals(getKey())? getIdCodigoBarraInforme().toString() :
             "FU".equals(getKey())? getIdCodigoBarraInforme().toString() :
             "EV".equals(getKey())? getIdCodigoBarraInforme().toString() :
             "PA".equals(getKey())? getIdCodigoBarraInforme().toString() :
                getCdCodigoBarraInforme()==null? getIdCodigoBarraInforme().toString() : "";
             
      
  }

	/**
	 * @return the codigoBarrasString
	 */
	public SimNao getCodigoBarrasString() {
		return this.codigoBarrasString;
	}

  /**
   * @param codigoBarrasString
   *            the codigoBarrasString to set
   */
  public void setCodigoBarrasString(String codigoBarrasString) {
    final Object oldValue = this.codigoBarrasString;
    // The string is stored converted by SimNao.value, while the event reports the old SimNao and
    // the raw new string, so the two values in the event differ in type.
    this.codigoBarrasString = SimNao.value(codigoBarrasString);
    changeSupport.firePropertyChange("codigoBarrasString", oldValue, codigoBarrasString);
  }

}
