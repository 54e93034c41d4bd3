/*
 * Holds the criteria for a quote search (date range, quote numbers, product, management structure,
 * buyer, supplier, economic index, company) together with the resulting rows, and fires a
 * property-change event from each setter. Search results are stored through setResult, and
 * getIdsCotacoesSelecionadas then reads the rows' selection marks to collect the ids of chosen
 * quotes. A result list must be set before the ids are collected.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class CotacaoFilterDTO implements Serializable{
	
	/**
	 * Start of the date range; a LocalDate equal to the current one set again fires no event.
	 */
	private LocalDate dtInicio;
	private LocalDate dtFinal;
	/**
	 * Kept as a String, so it can hold more than one quote number in a single text value.
	 */
	private String nrCotacoes;
	private Produto produto;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;
	private Pessoa comprador;
	private Pessoa fornecedor;
	private IndiceEconomico indiceEconomico;
	private Empresa empresa;
	/**
	 * Plain text value with its own change event, like the other criteria.
	 */
	private String usuarioStamp;
	
	
	/**
	 * Rows produced by the search; the selection marks on these rows drive
	 * getIdsCotacoesSelecionadas.
	 */
	private List<CotacaoViewDTO> result;
	
	
	/**
	 * Shared by every setter; each event is named after the field it changes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		Object oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getNrCotacoes() {
		return nrCotacoes;
	}

	public void setNrCotacoes(String nrCotacoes) {
		Object oldValue = this.nrCotacoes;
		this.nrCotacoes = nrCotacoes;
		changeSupport.firePropertyChange("nrCotacoes", oldValue, nrCotacoes);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(
			TipoEstruturaGerencial tipoEstruturaGerencial) {
		Object oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue,
				tipoEstruturaGerencial);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue,
				estruturaGerencial);
	}

	public Pessoa getComprador() {
		return comprador;
	}

	public void setComprador(Pessoa comprador) {
		Object oldValue = this.comprador;
		this.comprador = comprador;
		changeSupport.firePropertyChange("comprador", oldValue, comprador);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		// Same capture, assign, fire order as the other setters; only the declared type of
		// oldValue differs.
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public void setUsuarioStamp( String usuarioStamp ) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public List<CotacaoViewDTO> getResult() {
		return result;
	}

	/**
	 * The event compares lists with equals, so assigning a new list with the same rows in the same
	 * order fires nothing, and changing the held list in place fires nothing at all.
	 */
	public void setResult(List<CotacaoViewDTO> result) {
		Object oldValue = this.result;
		this.result = result;
		changeSupport.firePropertyChange("result", oldValue, result);
	}

	/**
	 * Walks the current result and keeps the idCotacao of each row marked "S"; getResult() must
	 * not be null here or the loop fails. Example: rows with ids 5, 7, 9 marked "S", null and "S"
	 * give {5, 9}.
	 */
	public Set<Integer> getIdsCotacoesSelecionadas() {

		// A HashSet keeps each id once even if two rows share the same idCotacao, and gives no
		// order.
		Set<Integer> idsCotacoes = new HashSet<>();

		for (CotacaoViewDTO dto : getResult()) {
			// Comparing from the literal side means a row with a null mark is simply skipped; any
			// value other than exactly "S", such as "s", counts as not selected.
			if ("S".equals(dto.getDmSelecionada())) {
				idsCotacoes.add(dto.getIdCotacao());
			}
		}

		return idsCotacoes;
	}
	
}
