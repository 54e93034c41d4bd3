/*
 * Holds one managerial entry of an accounting movement, with cost centre, species, value and
 * indicator fields, as a bean whose setters report changes. Each setter records the old value,
 * stores the new one and fires a named event through this entry's own changeSupport. Instances are
 * kept in ConsultaMovimentoContabilView's gerencial list. A change here fires only on this entry's
 * support, so a listener on the parent row hears nothing unless it also registers on each entry.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Model utilizado para retornar a consulta do movimento gerencial
 *
 */
public class ConsultaMovimentoGerencialView implements Serializable {

	/**
	 * id do pré lançamento contábil
	 */
	private Integer idPreLancamentoContabil;
	/**
	 * id do lançamento gerencial
	 */
	private Integer idLancamentoGerencial;
	/**
	 * número do centro de custos
	 */
	private Integer nrCentroCusto;
	/**
	 * nome do centro de custos
	 */
	private String nmCentroCusto;
	/**
	 * valor do lançamento gerencial
	 */
	private Double vlLancamento;
	/**
	 * indicador do lançamento gerencial
	 */
	private String dmLancamento;
	/**
	 * número da espécie
	 */
	private Integer nrEspecie;
	/**
	 * nome da espécie
	 */
	private String nmEspecie;
	/**
	 * formato para exibição de valores
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));

	/**
	 * Created with this entry as the event source. Every setter below fires through whatever
	 * instance this field holds at the time of the call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PropertyChangeSupport getChangeSupport() {
	return changeSupport;
    }

    /**
     * The event goes out on the new support, so listeners added before the swap stop hearing from
     * this entry. Passing null throws NullPointerException after the field has already been
     * replaced.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
	PropertyChangeSupport oldValue = this.changeSupport;
	this.changeSupport = changeSupport;
	changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }
		
    public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }
		
    public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * Returns the shared instance. With the pattern "#,##0.00", 0.5 renders as "0.50", and 1000
	 * renders as "1,000.00" where the default locale groups digits with commas.
	 */
	public DecimalFormat getFormat() {
		return format;
	}

	public void setFormat(DecimalFormat format) {
	    DecimalFormat oldValue = this.format;
	    this.format = format;
	    changeSupport.firePropertyChange("format", oldValue, format);
	}
	
	public Integer getNrCentroCusto() {
		return nrCentroCusto;
	}

	public Integer getIdPreLancamentoContabil() {
		return idPreLancamentoContabil;
	}

	/**
	 * As with the other setters, nothing fires when the old and new values are equal and non-null,
	 * so repeating the same id is silent.
	 */
	public void setIdPreLancamentoContabil(Integer idPreLancamentoContabil) {
	    Integer oldValue = this.idPreLancamentoContabil;
	    this.idPreLancamentoContabil = idPreLancamentoContabil;
	    changeSupport.firePropertyChange("idPreLancamentoContabil", oldValue, idPreLancamentoContabil);
	    
	}

	public void setNrCentroCusto(Integer nrCentroCusto) {
	    Integer oldValue = this.nrCentroCusto;
	    this.nrCentroCusto = nrCentroCusto;
	    changeSupport.firePropertyChange("nrCentroCusto", oldValue, nrCentroCusto);
	    
	}

	public String getNmCentroCusto() {
		return nmCentroCusto;
	}

	public void setNmCentroCusto(String nmCentroCusto) {
	    String oldValue = this.nmCentroCusto;
	    this.nmCentroCusto = nmCentroCusto;
	    changeSupport.firePropertyChange("nmCentroCusto", oldValue, nmCentroCusto);
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 * Values are compared with Double.equals, so 0.0 over -0.0 counts as a change and fires.
	 */
	public void setVlLancamento(Double vlLancamento) {
	    Double oldValue = this.vlLancamento;
	    this.vlLancamento = vlLancamento;
	    changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	    
	}

	public String getDmLancamento() {
		return dmLancamento;
	}

	public void setDmLancamento(String dmLancamento) {
	    String oldValue = this.dmLancamento;
	    this.dmLancamento = dmLancamento;
	    changeSupport.firePropertyChange("dmLancamento", oldValue, dmLancamento);
	    
	}

	public Integer getNrEspecie() {
		return nrEspecie;
	}

	public void setNrEspecie(Integer nrEspecie) {
	    Integer oldValue = this.nrEspecie;
	    this.nrEspecie = nrEspecie;
	    changeSupport.firePropertyChange("nrEspecie", oldValue, nrEspecie);
	    
	}

	public String getNmEspecie() {
		return nmEspecie;
	}

	public void setNmEspecie(String nmEspecie) {
	    String oldValue = this.nmEspecie;
	    this.nmEspecie = nmEspecie;
	    changeSupport.firePropertyChange("nmEspecie", oldValue, nmEspecie);
	    
	}

	public Integer getIdLancamentoGerencial() {
		return idLancamentoGerencial;
	}

	/**
	 * Nothing ties this id to idPreLancamentoContabil. Any Integer, including null, is stored as
	 * given.
	 */
	public void setIdLancamentoGerencial(Integer idLancamentoGerencial) {
	    Integer oldValue = this.idLancamentoGerencial;
	    this.idLancamentoGerencial = idLancamentoGerencial;
	    changeSupport.firePropertyChange("idLancamentoGerencial", oldValue, idLancamentoGerencial);
	    
	}
}
