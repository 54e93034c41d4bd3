/*
 * Gathers the criteria for selecting production orders during price formation: company, client,
 * product, four DetalheCaracteristica attributes (artigo, cor, animalBase, classe), a date window,
 * a unit of measure, a cost value type and an order type. It is a bound bean in which each setter
 * fires a PropertyChangeEvent named after its property, so listeners can follow edits to the
 * criteria. No setter reads another property, so the criteria can be set in any order.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FormacaoPrecoVendaOrdemProducaoFilter implements Serializable {

	/**
	 * PropertyChangeSupport drops events whose old and new values are equal and non-null, so
	 * setting a criterion to the value it already has notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private Empresa empresa;
	private Pessoa cliente;
	private Produto produto;
	private DetalheCaracteristica artigo;
	/**
	 * cor, animalBase and classe share the DetalheCaracteristica type with artigo; only the setter
	 * used tells them apart, so the compiler cannot catch a value passed to the wrong one.
	 */
	private DetalheCaracteristica cor;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica classe;
	/**
	 * Joda LocalDate bounds with no time or zone; each may be null on its own.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private UnidadeMedida unidadeMedida;
	/**
	 * These two type criteria are nullable like every other field here, and this class gives them
	 * no default.
	 */
	private TipoValorCusto tipoValorCusto;
	private TipoOrdemProducao tipoOrdemProducao;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// Java evaluates arguments left to right, so this.empresa is read as the old value before
		// the inline assignment stores the new one, and that assignment's result becomes the new
		// value of the event.
		changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		// Same order as the remaining setters: old value saved, field assigned, then event fired,
		// so a listener that reads the getter sees the new value.
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}

	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		Object oldValue = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	public DetalheCaracteristica getAnimalBase() {
		return this.animalBase;
	}

	/**
	 * The parameter is named dcAnimalBase, but the event is published under the name animalBase,
	 * and that is the name listeners must match.
	 */
	public void setAnimalBase(DetalheCaracteristica dcAnimalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = dcAnimalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, dcAnimalBase);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		Object oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}
}
