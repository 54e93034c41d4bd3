/*
 * Wraps a Pedido for the emission step: it holds the selection, sent and printed flags, an email
 * text and an IndiceEconomico, and fires a property change on each setter. Most read-only getters
 * reach through pedido into its cliente, representante or empresa and do no null checks, so
 * setPedido must come first. equals, hashCode and toString also read getIdPedido, so they depend
 * on pedido being set too. Identity is the order id.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class EmissaoPedidoVenda implements Serializable, CheckTableInterface {

	private Pedido pedido;
	private String txEmail;
	private IndiceEconomico indiceEconomico;
	/**
	 * Starts at "N" instead of null, so getDmSelecionada returns a value before any setter call.
	 */
	private String dmSelecionada = "N";
	private String dmEnviado;
	private String dmImpresso;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public EmissaoPedidoVenda() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue,
				dmSelecionada);
	}

	public String getDmEnviado() {
		return dmEnviado;
	}

	public void setDmEnviado(String dmEnviado) {
		Object oldValue = this.dmEnviado;
		this.dmEnviado = dmEnviado;
		changeSupport.firePropertyChange("dmEnviado", oldValue, dmEnviado);
	}

	public String getDmImpresso() {
		return dmImpresso;
	}

	public void setDmImpresso(String dmImpresso) {
		Object oldValue = this.dmImpresso;
		this.dmImpresso = dmImpresso;
		changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
	}

	/**
	 * Follows pedido to empresa; throws NullPointerException if either is null.
	 */
	public Integer getCdEmpresa() {
		return this.getEmpresa().getCdEmpresa();
	}

	public String getNmPessoaCliente() {
		return this.getPedido().getCliente().getNmRazaoSocial();
	}

	public Integer getCdPessoaCliente() {
		return this.getPedido().getCliente().getCdPessoa();
	}

	/**
	 * Returns the cdPessoa of the order's representante.
	 */
	public Integer getCdPessoaFuncionario() {
		return this.getPedido().getRepresentante().getCdPessoa();
	}

	public LocalDate getDtEmissao() {
		return this.getPedido().getDtEmissao();
	}

	public String getNmRazaoSocialEmpresa() {
		return this.getEmpresa().getNmRazaoSocial();
	}

	public String getTxEmail() {
		return txEmail;
	}

	public void setTxEmail(String txEmail) {
		Object oldValue = this.txEmail;
		this.txEmail = txEmail;
		changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof lets a subclass instance compare equal when its idPedido matches.
		if (!(o instanceof EmissaoPedidoVenda)) {
			return false;
		}
		final EmissaoPedidoVenda castedObj = (EmissaoPedidoVenda) o;
		// A null id on either side makes the objects unequal, so two unsaved orders never match.
		if (this.getIdPedido() == null || castedObj.getIdPedido() == null) {
			return false;
		}
		return this.getIdPedido().equals(castedObj.getIdPedido());
	}

	@Override
	public String toString() {
		// Calls getIdPedido, getNrPedido, getDtEmissao and getNmRazaoSocialEmpresa, so it needs
		// pedido and its empresa set, or it throws NullPointerException.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EmissaoPedido:");
		buffer.append(" idPedido: ");
		buffer.append(this.getIdPedido());
		buffer.append(" nrPedido: ");
		buffer.append(this.getNrPedido());
		buffer.append(" dtEmissao: ");
		buffer.append(this.getDtEmissao());
		buffer.append(" dmEnviado: ");
		buffer.append(this.dmEnviado);
		buffer.append(" dmSelecionada: ");
		buffer.append(this.dmSelecionada);
		buffer.append(" nmRazaoSocial: ");
		buffer.append(this.getNmRazaoSocialEmpresa());
		buffer.append(" txEmail: ");
		buffer.append(this.txEmail);
		buffer.append("]");
		return buffer.toString();
	}

	@Override
	public int hashCode() {
		// Uses the same idPedido as equals, so equal objects hash alike; the class name is mixed
		// in with it.
		return BeanUtils.calculateHashcode(getClass().getName(),
				getIdPedido());
	}

	/**
	 * Reads through getPedido with no null check, so this throws when no Pedido is set.
	 */
	public Integer getIdPedido() {
		return getPedido().getIdPedido();
	}

	public Integer getNrPedido() {
		return this.getPedido().getNrPedido();
	}

	public Pedido getPedido() {
		return this.pedido;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public Empresa getEmpresa() {
		return this.getPedido().getEmpresa();
	}


	public void setPedido(Pedido pedido) {
		Pedido oldValue = this.pedido;
		this.pedido = pedido;
		changeSupport.firePropertyChange("pedido", oldValue, pedido);
	}

}
