/*
 * Carries one row of a weighing search as a flat bean: identifiers, quantity, two dates and
 * descriptive texts, plus a separately kept string of production orders. Every setter except
 * setOrdensProducao stores the new value and then reports the old and new values through one
 * shared PropertyChangeSupport, so bound views can refresh. A listener hears only the changes made
 * after it is added through addPropertyChangeListener. Three read-only getters build display text
 * from the stored fields: the two formatted dates and the combined color label.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Pojo com os campos utilizados no filtro de Pesagem.
 */
public class PesagemQueryView implements Serializable {

    private Integer idPesagem;
    private Integer nrPesagem;
    private Double qtPesagem;
    private String nmFantasia;
    private LocalDate dtAbertura;
    private LocalDate dtAtualizacao;
    private String txOrdemProducao;
    private String txOperacao;
    private String nmComposicao;
    private String cdCor;
    private String nmCor;
    private String nmArtigo;
    private String nmCliente;

    /**
     * Holds production order text on its own. Unlike the other properties, its setter fires no
     * change event, so bound listeners are not told when it changes.
     */
    private String ordensProducao;

    public String getOrdensProducao() {
        return ordensProducao;
    }

    public void setOrdensProducao(String ordensProducao) {
        this.ordensProducao = ordensProducao;
    }

    /**
     * There is one support instance per bean, with the bean as the event source, and every firing
     * setter goes through it. PropertyChangeSupport skips the event when the old and new values
     * are equal and non-null: setting idPesagem from 5 to 5 notifies nobody, while null to null
     * still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);   
    
   	public void addPropertyChangeListener(PropertyChangeListener l) {
      	changeSupport.addPropertyChangeListener(l);
   	}
   	
   	public void removePropertyChangeListener(PropertyChangeListener l) {
      	changeSupport.removePropertyChangeListener(l);
   	}

    public Integer getIdPesagem() {
        return idPesagem;
    }

    /**
     * Reads the old value before assigning, so the event carries the previous id. Every firing
     * setter below keeps this same order.
     */
    public void setIdPesagem(Integer idPesagem) {
    	Integer oldValue = this.idPesagem;
        this.idPesagem = idPesagem;
        changeSupport.firePropertyChange("idPesagem", oldValue, idPesagem);
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
    	String oldValue = this.nmFantasia;
        this.nmFantasia = nmFantasia;
        changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
    }

    public Integer getNrPesagem() {
        return nrPesagem;
    }

    public void setNrPesagem(Integer nrPesagem) {
    	Integer oldValue = this.nrPesagem;
        this.nrPesagem = nrPesagem;
        changeSupport.firePropertyChange("nrPesagem", oldValue, nrPesagem);
    }

    public Double getQtPesagem() {
        return qtPesagem;
    }

    public void setQtPesagem(Double qtPesagem) {
    	Double oldValue = this.qtPesagem;
        this.qtPesagem = qtPesagem;
        changeSupport.firePropertyChange("qtPesagem", oldValue, qtPesagem);
    }

    public LocalDate getDtAbertura() {
        return dtAbertura;
    }

    public void setDtAbertura(LocalDate dtAbertura) {
    	LocalDate oldValue = this.dtAbertura;
        this.dtAbertura = dtAbertura;
        changeSupport.firePropertyChange("dtAbertura", oldValue, dtAbertura);
    }

    public LocalDate getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(LocalDate dtAtualizacao) {
    	LocalDate oldValue = this.dtAtualizacao;
        this.dtAtualizacao = dtAtualizacao;
        changeSupport.firePropertyChange("dtAtualizacao", oldValue, dtAtualizacao);
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
    	String oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;
        changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
    }

    public String getTxOperacao() {
        return txOperacao;
    }

    public void setTxOperacao(String txOperacao) {
    	String oldValue = this.txOperacao;
        this.txOperacao = txOperacao;
        changeSupport.firePropertyChange("txOperacao", oldValue, txOperacao);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
    	Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
    	Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
    	Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
    	Object oldValue = this.cdCor;
        this.cdCor = cdCor;
        changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
    }
    
    /**
     * Returns an empty string rather than null when no opening date is set, so display code can
     * use the result directly. Otherwise it prints the date in Joda's short style for the default
     * locale.
     */
    public String getTxDtAbertura() {
    	return (getDtAbertura() == null)
    			? ""
    			: DateTimeFormat.shortDate().print(getDtAbertura());
    }

    /**
     * Applies the same rule as getTxDtAbertura to the update date: an empty string for null, and
     * the short locale style otherwise.
     */
    public String getTxDtAtualizacao() {
    	return (getDtAtualizacao() == null)
    			? ""
    			: DateTimeFormat.shortDate().print(getDtAtualizacao());
    }

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		String oldValue = this.nmComposicao;
		this.nmComposicao = nmComposicao;
        changeSupport.firePropertyChange("nmComposicao", oldValue, nmComposicao);
	}
	
	/**
	 * Joins code and name as code, space, hyphen, space, name, so code A1 with name Azul gives A1
	 * - Azul. An empty or null code gives an empty string even when a name is set. A set code with
	 * a null name gives the word null after the hyphen, by Java string concatenation.
	 */
	public String getCorFormatted() {
		if(StringUtils.isNotEmpty(getCdCor())) {
			return getCdCor() + " - " + getNmCor();
		}
		return "";
	}
    
}
