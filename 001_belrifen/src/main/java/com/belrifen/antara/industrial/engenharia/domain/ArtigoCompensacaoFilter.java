/*
 * Holds search criteria for compensation articles: article, client, situation, adjustment factor
 * and a search type. Every setter fires a property change, so a bound view can track edits, and
 * both constructors go through the setters. The client is not read back as stored: getCliente
 * returns nothing until a search type is set, and then lets that type decide which client applies.
 * So tipoBusca must be set before the client is visible.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.TipoBuscaArtigoCompensacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ArtigoCompensacaoFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	private DetalheCaracteristica artigo;
	private Pessoa cliente;
	private String dmSituacao;
	private String dmFatorAjuste;
	private TipoBuscaArtigoCompensacao tipoBusca;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ArtigoCompensacaoFilter() {
		super();
	}

	/**
	 * Leaves tipoBusca null, so getCliente returns null here even though a client was stored,
	 * until setTipoBusca is called.
	 */
	public ArtigoCompensacaoFilter(DetalheCaracteristica artigo, Pessoa cliente, String dmSituacao, String dmFatorAjuste) {
		super();
		this.setArtigo(artigo);
		this.setCliente(cliente);
		this.setDmSituacao(dmSituacao);
		this.setDmFatorAjuste(dmFatorAjuste);
	}

	/**
	 * Leaves cliente and dmFatorAjuste null, so the search type is later given a null client in
	 * getCliente.
	 */
	public ArtigoCompensacaoFilter(DetalheCaracteristica artigo, TipoBuscaArtigoCompensacao tipoBusca, String dmSituacao) {
		super();
		this.setArtigo(artigo);
		this.setTipoBusca(tipoBusca);
		this.setDmSituacao(dmSituacao);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public Pessoa getCliente() {
		// Without a search type the stored client is ignored entirely.
		if(tipoBusca == null) {
			return null;
		}
		
		// The search type maps the stored client, which may be null, to the client the search
		// should use.
		return tipoBusca.getCliente(this.cliente);
	}

	/**
	 * Stores the raw client; the event reports the raw values, not what getCliente would return.
	 */
	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmFatorAjuste() {
		return dmFatorAjuste;
	}

	public void setDmFatorAjuste(String dmFatorAjuste) {
		String oldValue = this.dmFatorAjuste;
		this.dmFatorAjuste = dmFatorAjuste;
		changeSupport.firePropertyChange("dmFatorAjuste", oldValue, dmFatorAjuste);
	}

	public TipoBuscaArtigoCompensacao getTipoBusca() {
		return tipoBusca;
	}

	public void setTipoBusca(TipoBuscaArtigoCompensacao tipoBusca) {
    	TipoBuscaArtigoCompensacao oldValue = this.tipoBusca;
    	this.tipoBusca = tipoBusca;
		changeSupport.firePropertyChange("tipoBusca", oldValue, tipoBusca);
	}	
	
}
