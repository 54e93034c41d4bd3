/*
 * Carries the header values used to build an Imobilizado: name, acquisition dates, write-off date,
 * asset number, supplier, and management structure with its type. It also holds one nested
 * GeradorItemImobilizadoTemplate for the item values. Each setter stores the value and fires a
 * property change named after the property, so registered listeners can follow edits by property
 * name. The nested template is a separate bean with its own listeners.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeradorImobilizadoTemplate implements Serializable{

	private TipoEstruturaGerencial tipoEstruturaGerencial;

	private String nmImobilizado;
	
	private LocalDate dtAquisicao;
	
	private LocalDate dtBaixa;
	
	private LocalDate dtAquisicaoNovo;
	
	private String nrPatrimonio;

	private Pessoa fornecedor;

	private EstruturaGerencial estruturaGerencial;
	
	/**
	 * Never null after construction unless setItemImobilizado is later given null.
	 */
	private GeradorItemImobilizadoTemplate itemImobilizado;
	
	/**
	 * Creates the item template up front so callers can fill item fields without creating it
	 * themselves.
	 */
	public GeradorImobilizadoTemplate() {
		 this.itemImobilizado = new GeradorItemImobilizadoTemplate();
	}
	
	/**
	 * Although declared after the constructor, this initializer runs before the constructor body,
	 * so changeSupport exists before any setter can be called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    /**
     * Changes to fields inside itemImobilizado are not forwarded here; to see them, listen on that
     * object directly.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.removePropertyChangeListener(l);
    }	

	public String getNmImobilizado() {
		return nmImobilizado;
	}

	public void setNmImobilizado(String nmImobilizado) {
		Object oldValue = this.nmImobilizado;
		this.nmImobilizado = nmImobilizado;
		this.changeSupport.firePropertyChange("nmImobilizado", oldValue, nmImobilizado);
	}

	public LocalDate getDtAquisicao() {
		return dtAquisicao;
	}

	/**
	 * LocalDate compares by value, so setting an equal date fires no event. Replacing null with
	 * null still fires one, because PropertyChangeSupport suppresses only equal non-null values.
	 */
	public void setDtAquisicao(LocalDate dtAquisicao) {
		Object oldValue = this.dtAquisicao;
		this.dtAquisicao = dtAquisicao;
		this.changeSupport.firePropertyChange("dtAquisicao", oldValue, dtAquisicao);
	}

	public LocalDate getDtBaixa() {
		return dtBaixa;
	}

	public void setDtBaixa(LocalDate dtBaixa) {
		Object oldValue = this.dtBaixa;
		this.dtBaixa = dtBaixa;
		this.changeSupport.firePropertyChange("dtBaixa", oldValue, dtBaixa);
	}

	public LocalDate getDtAquisicaoNovo() {
		return dtAquisicaoNovo;
	}

	public void setDtAquisicaoNovo(LocalDate dtAquisicaoNovo) {
		Object oldValue = this.dtAquisicaoNovo;
		this.dtAquisicaoNovo = dtAquisicaoNovo;
		this.changeSupport.firePropertyChange("dtAquisicaoNovo", oldValue, dtAquisicaoNovo);
	}

	public String getNrPatrimonio() {
		return nrPatrimonio;
	}

	public void setNrPatrimonio(String nrPatrimonio) {
		Object oldValue = this.nrPatrimonio;
		this.nrPatrimonio = nrPatrimonio;
		this.changeSupport.firePropertyChange("nrPatrimonio", oldValue, nrPatrimonio);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		this.changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public GeradorItemImobilizadoTemplate getItemImobilizado() {
		return itemImobilizado;
	}

	/**
	 * Replacing the template does not move listeners from the old one to the new one; only an
	 * itemImobilizado event fires here.
	 */
	public void setItemImobilizado(GeradorItemImobilizadoTemplate itemImobilizado) {
		Object oldValue = this.itemImobilizado;
		this.itemImobilizado = itemImobilizado;
		this.changeSupport.firePropertyChange("itemImobilizado", oldValue, itemImobilizado);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		this.changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
		Object oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		this.changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
	}
	
	
}
