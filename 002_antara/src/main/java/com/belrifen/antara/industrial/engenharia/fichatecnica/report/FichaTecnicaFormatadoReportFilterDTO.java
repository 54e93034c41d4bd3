/*
 * Holds the criteria for the formatted technical-sheet report: customers, articles, colors,
 * sources, products, sheet number, version, company and an operation-code string. Each setter
 * stores the new value and then announces the change through a PropertyChangeSupport. Bound
 * listeners can therefore react whenever a criterion changes. The support object is transient and
 * is created again on demand, so a deserialized instance still accepts listeners. List criteria
 * start empty rather than null, so callers can iterate them at once.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaFormatadoReportFilterDTO implements Serializable {
	/**
	 * Each list starts empty; an empty list here means no criterion is set.
	 */
	private List<Pessoa> clientes = new ArrayList<Pessoa>();
	private List<DetalheCaracteristica> artigos = new ArrayList<DetalheCaracteristica>();
	private List<DetalheCaracteristica> cores = new ArrayList<DetalheCaracteristica>();
	private List<Procedencia> procedencias = new ArrayList<Procedencia>();
	private List<Produto> produtos = new ArrayList<Produto>();
	/**
	 * Number criteria are boxed Integers, so null means the criterion is unset.
	 */
	private Integer nrFichaTecnica;
	private Integer nrVersao;
	private Empresa empresa;
	private String cdsOperacoes;
	
	/**
	 * Transient, so it is not serialized; after deserialization it is null until getChangeSupport
	 * rebuilds it.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Every listener call and every event goes through here rather than the field, so the null
	 * state after deserialization is handled in one place.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
		return this.changeSupport;
	}

	public List<Pessoa> getClientes() {
		return clientes;
	}
	public void setClientes(List<Pessoa> clientes) {
		// The old value is captured before the field is overwritten so the event can carry both
		// values. PropertyChangeSupport fires no event when the old and new values are equal and
		// non-null, so setting an equal list does not notify.
		final Object oldValue = this.clientes;
		this.clientes = clientes;
		getChangeSupport().firePropertyChange("clientes", oldValue, clientes);
	}
	public List<DetalheCaracteristica> getArtigos() {
		return artigos;
	}
	public void setArtigos(List<DetalheCaracteristica> artigos) {
		final Object oldValue = this.artigos;
		this.artigos = artigos;
		getChangeSupport().firePropertyChange("artigos", oldValue, artigos);
	}
	public List<DetalheCaracteristica> getCores() {
		return cores;
	}
	public void setCores(List<DetalheCaracteristica> cores) {
		final Object oldValue = this.cores;
		this.cores = cores;
		getChangeSupport().firePropertyChange("cores", oldValue, cores);
	}
	public List<Procedencia> getProcedencias() {
		return procedencias;
	}
	public void setProcedencias(List<Procedencia> procedencias) {
		final Object oldValue = this.procedencias;
		this.procedencias = procedencias;
		getChangeSupport().firePropertyChange("procedencias", oldValue, procedencias);
	}
	public List<Produto> getProdutos() {
		return produtos;
	}
	public void setProdutos(List<Produto> produtos) {
		final Object oldValue = this.produtos;
		this.produtos = produtos;
		getChangeSupport().firePropertyChange("produtos", oldValue, produtos);
	}
	public Integer getNrFichaTecnica() {
		return nrFichaTecnica;
	}
	public void setNrFichaTecnica(Integer nrFichaTecnica) {
		final Object oldValue = this.nrFichaTecnica;
		this.nrFichaTecnica = nrFichaTecnica;
		getChangeSupport().firePropertyChange("nrFichaTecnica", oldValue, nrFichaTecnica);
	}
	public Integer getNrVersao() {
		return nrVersao;
	}
	public void setNrVersao(Integer nrVersao) {
		final Object oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		getChangeSupport().firePropertyChange("nrVersao", oldValue, nrVersao);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}
	public String getCdsOperacoes() {
		return cdsOperacoes;
	}
	/**
	 * The codes are kept as a single string and are not parsed here.
	 */
	public void setCdsOperacoes(String cdsOperacoes) {
		final Object oldValue = this.cdsOperacoes;
		this.cdsOperacoes = cdsOperacoes;
		getChangeSupport().firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
	}
	
	
}
