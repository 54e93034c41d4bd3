package com.belrifen.antara.venda.pedido.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Row of a modulation check table. It tracks two attended amounts: the persisted one starts at 0,
 * and the non-persisted one may be null but always reads as 0.
 */
public class ModulacaoItemPedidoVerificationDTO implements Serializable, CheckTableInterface {

	private Produto produto;
	
	private Double percentual;
	
	private Double quantidadeGerencial;
		
	/**
	 * Quantidade atendida, apartir do item do pedido que esta sendo modulado persistido (salvo) pelo usuário 
	 * ao seu respectivo item de modulacao.
	 */
	private Double quantidadeGerencialAtendidaPersistida = 0D;
	
	/**
	 * Quantidade atendida, apartir do item do pedido que esta sendo modulado não persitido (não salvo) pelo usuário 
	 * ao seu respectivo item de modulacao.
	 */
	private Double quantidadeGerencialAtendidaNaoPersistida;
	
	/**
	 * Starts as "N" rather than null, so a new row already has a selection flag.
	 */
	private String dmSelecionada = "N"; 
	
	/**
     * Representa a classe que vai propagar a mensagem aos observadores
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	  
    /**
     * Adiciona um observador que será notificado sobre mensagens
     * @param l Novo Observador
     */
    public void addPropertyChangeListener(
            PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    /**
     * Ramove um observador que foi previamente adicionado
     * @param l Observador que sera removido
     */
    public void removePropertyChangeListener(
            PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		// Arguments are evaluated left to right, so this.produto is read as the old value before
		// the inline assignment stores the new one.
		this.changeSupport.firePropertyChange("produto", this.produto, this.produto=produto);
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		this.changeSupport.firePropertyChange("percentual", this.percentual, this.percentual=percentual);
	}

	public Double getQuantidadeGerencial() {
		return quantidadeGerencial;
	}

	public void setQuantidadeGerencial(Double quantidadeGerencial) {
		this.changeSupport.firePropertyChange("quantidadeGerencial", this.quantidadeGerencial, this.quantidadeGerencial=quantidadeGerencial);
	}
	
	public Double getQuantidadeGerencialAtendidaPersistida() {
		return quantidadeGerencialAtendidaPersistida;
	}
	
	public void setQuantidadeGerencialAtendidaPersistida(Double quantidadeGerencialAtendidaPersistida) {
		this.changeSupport.firePropertyChange("quantidadeGerencialAtendidaPersistida", this.quantidadeGerencialAtendidaPersistida, this.quantidadeGerencialAtendidaPersistida=quantidadeGerencialAtendidaPersistida);
	}

	public void atendeQuantidade(Double quantidadeGer) {
		// Adds to the running total without firing a property change, so bound listeners are not
		// told. For example, 2.5 then 1.5 gives 4.0. A null argument, or a null total set through
		// the setter, throws NullPointerException on unboxing.
		this.quantidadeGerencialAtendidaPersistida += quantidadeGer;
	}

	public void setQuantidadeGerencialAtendidaNaoPersistida(
			Double quantidadeGerencialAtendidaNaoPersistida) {
		// Fires no property change, unlike the bound setters above.
		this.quantidadeGerencialAtendidaNaoPersistida = quantidadeGerencialAtendidaNaoPersistida;
	}

	public Double getQuantidadeGerencialAtendidaNaoPersistida() {
		// A null value reads as 0, so callers can add it without a null check.
		return quantidadeGerencialAtendidaNaoPersistida != null ? quantidadeGerencialAtendidaNaoPersistida : 0d;
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		// Fires no property change, so bound listeners are not told about selection changes.
		this.dmSelecionada = dmSelecionada;
	}
	
}
