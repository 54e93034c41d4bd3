/*
 * Serializable bean holding nine optional values, each exposed as a bound property: a client, a
 * product, two characteristic details, a production order type, a cost value type, an initial and
 * a final LocalDate, and a company. Every setter keeps the previous value, stores the new one and
 * then fires through java.beans.PropertyChangeSupport, which skips the event when old and new are
 * equal and non-null. Listeners are registered and removed through the two listener methods.
 * Nothing here validates or cross-checks the values.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExclusaoOPsSemCustoIntegradoFilter implements Serializable {

	private Pessoa cliente;	
	private Produto produto;	
	private DetalheCaracteristica artigo;	
	private DetalheCaracteristica cor;	
	private TipoOrdemProducao tipoOrdemProducao;	
	private TipoValorCusto tipoValorCusto;	
	/**
	 * Both dates are Joda LocalDate. Each setter stores its date without comparing it to the
	 * other, so a final date earlier than the initial one is accepted.
	 */
	private LocalDate dtInicial;	
	private LocalDate dtFinal;	
	private Empresa empresa;	
	
	/**
	 * Created with this bean as the event source, so listeners get it back from getSource; all
	 * nine setters fire through this one instance.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Pessoa getCliente() {
		return this.cliente;
	}

	public void setCliente(Pessoa cliente) {
		// The old value must be read before the assignment so the event carries the previous
		// value. An event still fires when either value is null, including null to null.
		Object oldValue = this.cliente;
		this.cliente = cliente;
		this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return this.cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return this.tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		this.changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	public TipoValorCusto getTipoValorCusto() {
		return this.tipoValorCusto;
	}

	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		Object oldValue = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		this.changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
	}
		
	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
			
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
}
