/*
 * Filter bean for searching cartelas. It holds a registration date range that defaults to the last
 * 60 days, optional entity filters (Empresa, TipoCartela, Pessoa, Companhia, Produto,
 * ModeloProduto), codes, status strings and eleven DetalheCaracteristica characteristic filters.
 * All setters but the one for dmCartelaDisponivel fire a bound property event named after the
 * field, so a form bound to the listeners stays in step with edits. The bean only carries values.
 * It never checks them against each other, and any filter may be null.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaCartela implements Serializable {

	/**
	 * The range bounds are Joda LocalDate values, which hold a date only, without time of day or
	 * zone. Nothing here enforces that the initial date falls on or before the final one.
	 */
	private LocalDate dtCadastroInicial;
	private LocalDate dtCadastroFinal;
	private Empresa empresa;
	private TipoCartela tipoCartela;
	private Pessoa pessoa;
	private Integer cdCartela;
	private String cdCartelaCliente;
	private Companhia companhia;
	private Produto produto;
	
	/**
	 * This status filter is a free-form String. The bean does not restrict it to any set of
	 * values.
	 */
	private String dmSituacao;
	
	
	private ModeloProduto modeloProduto;
	/**
	 * Each characteristic below is a separate optional filter with its own property event name.
	 */
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica toque;
	private DetalheCaracteristica corFundo;
	private DetalheCaracteristica brilho;
	private DetalheCaracteristica pigmento;
	private DetalheCaracteristica fixacao;
	private DetalheCaracteristica tingimento;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica  espessura;
	/**
	 * Like dmSituacao, this availability filter is a plain String with no fixed set of values.
	 */
	private String dmCartelaDisponivel;
	
	
	/**
	 * changeSupport is declared below, but field initializers run before this body, so the setters
	 * can already fire events here. No listener can be registered yet, so those events reach no
	 * one.
	 */
	public PesquisaCartela(){
		// new LocalDate() is today's date in the JVM's default time zone. The initial date is 60
		// days earlier; for example, on day 90 of a year the range is day 30 to day 90.
		LocalDate ld = new LocalDate();
		setDtCadastroFinal(ld);
		setDtCadastroInicial(ld.minusDays(60));
	}

	/**
	 * Events use this search object as their source, and every listener receives each event that a
	 * setter fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue,pessoa);
	}

	public LocalDate getDtCadastroFinal() {
		return dtCadastroFinal;
	}

	/**
	 * Null is accepted and announced like any other value. Clearing a date therefore reaches
	 * listeners as a change to null.
	 */
	public void setDtCadastroFinal(LocalDate date) {
		LocalDate oldValue= dtCadastroFinal;
		this.dtCadastroFinal = date;
		changeSupport.firePropertyChange("dtCadastroFinal",oldValue, dtCadastroFinal);
	}

	public LocalDate getDtCadastroInicial() {
		return dtCadastroInicial;
	}

	public void setDtCadastroInicial(LocalDate date) {
		LocalDate oldValue = dtCadastroInicial;
		this.dtCadastroInicial = date;
		changeSupport.firePropertyChange("dtCadastroInicial",oldValue, dtCadastroInicial);
	}

	public Integer getCdCartela() {
		return cdCartela;
	}

	/**
	 * The event carries the parameter, which is the value just assigned, so it matches what the
	 * getter returns afterwards.
	 */
	public void setCdCartela(Integer cdCartela) {
		Integer oldValue = this.cdCartela;
		this.cdCartela = cdCartela;
		changeSupport.firePropertyChange("cdCartela", oldValue,cdCartela);
	}

	public TipoCartela getTipoCartela() {
		return tipoCartela;
	}

	public void setTipoCartela(TipoCartela tipoCartela) {
		TipoCartela oldValue = this.tipoCartela;
		this.tipoCartela = tipoCartela;
		changeSupport.firePropertyChange("tipoCartela", oldValue,tipoCartela);
	}

	public Companhia getCompanhia() {
		return companhia;
	}

	public void setCompanhia(Companhia companhia) {
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue,companhia);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue,this.empresa);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue,this.produto);		
	}

	public ModeloProduto getModeloProduto() {
		return modeloProduto;
	}

	public void setModeloProduto(ModeloProduto modeloProduto) {
		ModeloProduto oldValue = this.modeloProduto;
		this.modeloProduto = modeloProduto;
		changeSupport.firePropertyChange("modeloProduto", oldValue,this.modeloProduto);		
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue,this.dmSituacao);		
	}

	public String getCdCartelaCliente() {
		return cdCartelaCliente;
	}

	/**
	 * The client code is kept as text, unlike the Integer cdCartela, so the two code filters are
	 * set independently.
	 */
	public void setCdCartelaCliente(String cdCartelaCliente) {
		String oldValue = this.cdCartelaCliente;
		this.cdCartelaCliente = cdCartelaCliente;
		changeSupport.firePropertyChange("cdCartelaCliente", oldValue,this.cdCartelaCliente);
	}

	/**
	 * Each characteristic setter follows the same pattern: save the old value, assign, then fire
	 * with the field's exact name.
	 */
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue,this.animalBase);		
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue,this.artigo);		
	}

	public DetalheCaracteristica getBrilho() {
		return brilho;
	}

	public void setBrilho(DetalheCaracteristica brilho) {
		DetalheCaracteristica oldValue = this.brilho;
		this.brilho = brilho;
		changeSupport.firePropertyChange("brilho", oldValue,this.brilho);		
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue,this.cor);		
	}

	public DetalheCaracteristica getCorFundo() {
		return corFundo;
	}

	public void setCorFundo(DetalheCaracteristica corFundo) {
		DetalheCaracteristica oldValue = this.corFundo;
		this.corFundo = corFundo;
		changeSupport.firePropertyChange("corFundo", oldValue,this.corFundo);		
	}

	public DetalheCaracteristica getFixacao() {
		return fixacao;
	}

	public void setFixacao(DetalheCaracteristica fixacao) {
		DetalheCaracteristica oldValue = this.fixacao;
		this.fixacao = fixacao;
		changeSupport.firePropertyChange("fixacao", oldValue,this.fixacao);		
	}

	public DetalheCaracteristica getTingimento() {
		return tingimento;
	}

	public void setTingimento(DetalheCaracteristica tingimento) {
		DetalheCaracteristica oldValue = this.tingimento;
		this.tingimento = tingimento;
		changeSupport.firePropertyChange("tingimento", oldValue,this.tingimento);		
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue,this.tipoAcabado);
		
	}

	public DetalheCaracteristica getToque() {
		return toque;
	}

	public void setToque(DetalheCaracteristica toque) {
		DetalheCaracteristica oldValue = this.toque;
		this.toque = toque;
		changeSupport.firePropertyChange("toque", oldValue,this.toque);		
	}

	/**
	 * @return the espessura
	 */
	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	/**
	 * @param espessura the espessura to set
	 */
	public void setEspessura(DetalheCaracteristica espessura) {
		// Equal non-null old and new values produce no event, so setting the same espessura twice
		// notifies listeners once.
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue,this.espessura);
	}

	/**
	 * @return the pigmento
	 */
	public DetalheCaracteristica getPigmento() {
		return pigmento;
	}

	/**
	 * @param pigmento the pigmento to set
	 */
	public void setPigmento(DetalheCaracteristica pigmento) {
		DetalheCaracteristica oldValue = this.pigmento;
		this.pigmento = pigmento;
		changeSupport.firePropertyChange("pigmento", oldValue,this.pigmento);
	}

	/**
	 * @return the dmCartelaDisponivel
	 */
	public String getDmCartelaDisponivel() {
		return dmCartelaDisponivel;
	}

	/**
	 * @param dmCartelaDisponivel the dmCartelaDisponivel to set
	 */
	public void setDmCartelaDisponivel(String dmCartelaDisponivel) {
		// Unlike every other setter here, this one only assigns and fires no event. Bound
		// listeners are therefore not told of changes to dmCartelaDisponivel.
		this.dmCartelaDisponivel = dmCartelaDisponivel;
	}
	
}
