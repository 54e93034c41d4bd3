/*
 * Holds the criteria for an inventory stock cost report as a mutable bean whose setters notify
 * registered listeners, so an observer such as a bound form sees each change. Every setter stores
 * the new value and then fires a property change named after the field, with the previous value as
 * the old value. The three characteristic details can be turned into a set of ids or tested for
 * presence. The cost type chooses which field names are read from stock movement records. A
 * listener receives only the events fired after it was added.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.enums.QuebraInventarioEstoqueCusto;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public class InventarioEstoqueReportFilter implements Serializable {
	
	
	/**
	 * Shared by all setters, with this bean as the event source. PropertyChangeSupport skips the
	 * event when the old and new values are equal and non-null, so setting a field to an equal
	 * value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
	
	
	private LocalizacaoEstoque localizacaoEstoque; 
	
	private String gruposProdutos;
	
	/**
	 * The three details below feed caracteristicasToSet and possuiCaracteristicas; each may be
	 * null, and a null one is left out of both.
	 */
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica artigo;
	private Produto produto;
	
	private Empresa empresa;
	
	private IndiceEconomico indiceEconomico;
	
	private QuebraInventarioEstoqueCusto quebraInventarioEstoqueCusto;

	private LocalDate dataLimite;
	
	private TipoValorCusto tipoCusto;
	
	private String tipoEstoque;
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
	    // Read before the assignment so the event carries the replaced value; every setter below
	    // keeps this same order.
	    final Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);

	}

	public String getGruposProdutos() {
		return gruposProdutos;
	}

	public void setGruposProdutos(String gruposProdutos) {
	    final Object oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		this.changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);

	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
	    final Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		this.changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);

	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
	    final Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.changeSupport.firePropertyChange("animalBase", oldValue, animalBase);

	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
	    final Object oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);

	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
	    final Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);

	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
	    final Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);

	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
	    final Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);

	}

	public QuebraInventarioEstoqueCusto getQuebraInventarioEstoqueCusto() {
		return quebraInventarioEstoqueCusto;
	}

	public void setQuebraInventarioEstoqueCusto(QuebraInventarioEstoqueCusto quebraInventarioEstoqueCusto) {
	    final Object oldValue = this.quebraInventarioEstoqueCusto;
		this.quebraInventarioEstoqueCusto = quebraInventarioEstoqueCusto;
		this.changeSupport.firePropertyChange("quebraInventarioEstoqueCusto", oldValue, quebraInventarioEstoqueCusto);

	}

	public LocalDate getDataLimite() {
		return dataLimite;
	}

	public void setDataLimite(LocalDate dataLimite) {
	    final Object oldValue = this.dataLimite;
		this.dataLimite = dataLimite;
		this.changeSupport.firePropertyChange("dataLimite", oldValue, dataLimite);

	}
	
	/**
	 * Adds the id of each non-null detail among estadoPele, animalBase and artigo to a new
	 * HashSet. With none set the result is empty. If two details share id 7, the set holds 7 only
	 * once, so its size can be smaller than the number of details set.
	 */
	public Set<Integer> caracteristicasToSet(){
		Set<Integer> ids = new HashSet<Integer>();
		if(estadoPele != null){
			ids.add(this.estadoPele.getIdDetalheCaracteristica());
		}
		if(animalBase != null){
			ids.add(this.animalBase.getIdDetalheCaracteristica());
		} 
		if(artigo != null){
			ids.add(this.artigo.getIdDetalheCaracteristica());
		}
		return ids;
	}
	
	/**
	 * True when at least one of the three details is set, which is the same condition under which
	 * caracteristicasToSet adds anything; callers can test this without building the set.
	 */
	public boolean possuiCaracteristicas(){
		return estadoPele != null || animalBase != null || artigo != null;
	}

	/**
	 * Changing the cost type also changes the field names that the two getFieldIn methods return.
	 */
	public void setTipoCusto(TipoValorCusto tipoCusto) {
	    final Object oldValue = this.tipoCusto;
		this.tipoCusto = tipoCusto;
		this.changeSupport.firePropertyChange("tipoCusto", oldValue, tipoCusto);

	}


	public TipoValorCusto getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoEstoque(String tipoEstoque) {
	    final Object oldValue = this.tipoEstoque;
		this.tipoEstoque = tipoEstoque;
		this.changeSupport.firePropertyChange("tipoEstoque", oldValue, tipoEstoque);
	}

	public String getTipoEstoque() {
		return tipoEstoque;
	}
	
	/**
	 * Requires tipoCusto to be set: when it is null, this call throws NullPointerException. The
	 * choice of field name is left wholly to the TipoValorCusto value.
	 */
	public String getFieldInMovimentoEstoqueMoedaCustoIntegrado() {
		return getTipoCusto().getMovimentoEstoqueMoedaCustoIntegradoFieldName();
	}
	
	/**
	 * Has the same precondition as the method above, but asks the cost type for its other field
	 * name.
	 */
	public String getFieldInMovimentoEstoqueMoeda() {
		return getTipoCusto().getMovimentoEstoqueMoedaFieldName();
	}
	
}
