/*
 * Flat row for listing export expenses: the customer note's id, number and issue date, the
 * client's trade name, the expense type name, and the planned and actual values and dates. It
 * copies these as plain values instead of holding NotaCliente or TipoDespesaExportacao references,
 * so it holds no related objects. Each setter saves the old value, assigns the new one, then fires
 * a property change named after the field through the shared support.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class DespesaExportacaoView implements Serializable {
	private Integer idNotaCliente;
	private Integer nrNotaCliente;
	private LocalDate dtEmissao;
	private String nmFantasiaCliente;
	private String nmTipoDespesaExportacao;
	/**
	 * Values are boxed Doubles and may be null; nothing here defaults them, unlike the 0.0
	 * starting totals in DespesaExportacaoFormView.
	 */
	private Double vlPrevisto;
	private Double vlRealizado;
    private LocalDate dtPrevista;
    private LocalDate dtRealizada;
	
	/**
	 * Listeners registered through the methods below hear every property; PropertyChangeSupport
	 * skips the event when old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	@SuppressWarnings("unused")
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	@SuppressWarnings("unused")
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * The no-argument constructor leaves every field null, so the row is filled only through its
	 * setters.
	 */
	public DespesaExportacaoView() {
		super();
	}

	public Integer getIdNotaCliente() {
		return this.idNotaCliente;
	}
	public void setIdNotaCliente(Integer idNotaCliente) {
		Integer oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaCliente;
		// Event names repeat the field names, so renaming a field means updating the matching
		// string in its setter as well.
		changeSupport.firePropertyChange("idNotaCliente", oldValue, idNotaCliente);
	}

	public Integer getNrNotaCliente() {
		return this.nrNotaCliente;
	}
	public void setNrNotaCliente(Integer nrNotaCliente) {
		Integer oldValue = this.nrNotaCliente;
		this.nrNotaCliente = nrNotaCliente;
		changeSupport.firePropertyChange("nrNotaCliente", oldValue, nrNotaCliente);
	}

	public LocalDate getDtEmissao() {
		return this.dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
	    LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public String getNmFantasiaCliente() {
		return this.nmFantasiaCliente;
	}
	public void setNmFantasiaCliente(String nmFantasiaCliente) {
	    String oldValue = this.nmFantasiaCliente;
		this.nmFantasiaCliente = nmFantasiaCliente;
		changeSupport.firePropertyChange("nmFantasiaCliente", oldValue, nmFantasiaCliente);
	}

	public String getNmTipoDespesaExportacao() {
		return this.nmTipoDespesaExportacao;
	}
	public void setNmTipoDespesaExportacao(String nmTipoDespesaExportacao) {
	    String oldValue = this.nmTipoDespesaExportacao;
		this.nmTipoDespesaExportacao = nmTipoDespesaExportacao;
		changeSupport.firePropertyChange("nmTipoDespesaExportacao", oldValue, nmTipoDespesaExportacao);
	}

	public Double getVlPrevisto() {
		return this.vlPrevisto;
	}
	public void setVlPrevisto(Double vlPrevisto) {
	    Double oldValue = this.vlPrevisto;
		this.vlPrevisto = vlPrevisto;
		changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
	}

	public Double getVlRealizado() {
		return this.vlRealizado;
	}
	public void setVlRealizado(Double vlRealizado) {
	    Double oldValue = this.vlRealizado;
		this.vlRealizado = vlRealizado;
		changeSupport.firePropertyChange("vlRealizado", oldValue, vlRealizado);
	}

    public LocalDate getDtPrevista() {
        return this.dtPrevista;
    }
    public void setDtPrevista(LocalDate dtPrevista) {
        LocalDate oldValue = this.dtPrevista;
        this.dtPrevista = dtPrevista;
        changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);
    }

    public LocalDate getDtRealizada() {
        return this.dtRealizada;
    }
    /**
     * dtPrevista and dtRealizada are set independently; nothing checks one against the other.
     */
    public void setDtRealizada(LocalDate dtRealizada) {
        LocalDate oldValue = this.dtRealizada;
        this.dtRealizada = dtRealizada;
        changeSupport.firePropertyChange("dtRealizada", oldValue, dtRealizada);
    }


}
