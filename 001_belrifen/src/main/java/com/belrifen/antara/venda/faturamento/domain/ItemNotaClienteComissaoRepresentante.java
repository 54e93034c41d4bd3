/*
 * Holds one representative's commission record for a customer invoice item: the item, the
 * representative, the commission and its version, the commission value type, the payment modality,
 * an economic index with its value, a Money amount, an automatic/manual flag, and a list of
 * commission sub-items. Most setters publish the change through one shared PropertyChangeSupport
 * so bound listeners follow edits; the id and stamp setters do not. setComissaoRepresentante and
 * setComissaoRepresentanteVersao call each other to keep the commission and its version
 * consistent. Equality depends only on the id, so distinct unsaved instances never compare equal.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.dto.DadoItemNotaClienteComissaoRepresentante;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemNotaClienteComissaoRepresentante implements Serializable {
	
	private Integer idItemNotaClienteComissaoRepresentante;
	private ItemNotaCliente itemNotaCliente;
    private IndiceEconomico indiceEconomico;
    private Double vlIndiceEconomico;
	private ComissaoRepresentanteVersao comissaoRepresentanteVersao;
	private Pessoa representante;
	private TipoValorComissaoEnum dmTipoValorComissao;
	private ModalidadePagamento modalidadePagamento;
	private Money money;
	private AutomaticoManual automaticoManual;
	
	private DadoItemNotaClienteComissaoRepresentante dadoItemNotaClienteComissaoRepresentante;
	/**
	 * Stays null until the setter or addItemNotaClienteComissaoItem assigns a list.
	 */
	private List<ItemNotaClienteComissaoItem> itensNotasClientesComissoesItens;
	
	/**
	 * The audit stamps are plain fields; their setters fire no change event.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	
	private ComissaoRepresentante comissaoRepresentante;
	
	/**
	 * One support object per instance. Per java.beans rules, firePropertyChange sends nothing when
	 * the old and new values are equal and non-null, so re-setting the same value is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdItemNotaClienteComissaoRepresentante() {
		return idItemNotaClienteComissaoRepresentante;
	}
	/**
	 * Unlike most setters here, this one notifies no listener when the id changes.
	 */
	public void setIdItemNotaClienteComissaoRepresentante(
			Integer idItemNotaClienteComissaoRepresentante) {
		this.idItemNotaClienteComissaoRepresentante = idItemNotaClienteComissaoRepresentante;
	}
	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}
	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        Object oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
        changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente); 
	}
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }
    public void setVlIndiceEconomico(Double vlIndEconomico) {
        Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndEconomico);
    }
    public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
		return comissaoRepresentanteVersao;
	}
	/**
	 * Fires the version event first, then pulls the commission from the version when the current
	 * one is null or differs. For example, setting version V of commission C on an empty record
	 * calls setComissaoRepresentante(C). That call sees that V already belongs to C and stops, so
	 * V is kept rather than being swapped for C's current version.
	 */
	public void setComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
        Object oldValue = this.comissaoRepresentanteVersao;
		this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
        changeSupport.firePropertyChange("comissaoRepresentanteVersao", oldValue, comissaoRepresentanteVersao);
        
        // Clearing the version leaves the commission as it was.
        if( comissaoRepresentanteVersao == null ) return;
        
        if( this.getComissaoRepresentante() == null
				|| !this.getComissaoRepresentante().equals(comissaoRepresentanteVersao.getComissaoRepresentante()))
        {
        	this.setComissaoRepresentante(comissaoRepresentanteVersao.getComissaoRepresentante());
        }
        
	}
	public Pessoa getRepresentante() {
		return representante;
	}
	public void setRepresentante(Pessoa representante) {
        Object oldValue = this.representante;
		this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante); 
	}
	public TipoValorComissaoEnum getDmTipoValorComissao() {
		return dmTipoValorComissao;
	}
	public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        Object oldValue = this.dmTipoValorComissao;
		this.dmTipoValorComissao = dmTipoValorComissao;
        changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, dmTipoValorComissao); 
	}
	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}
	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
        Object oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
        changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento); 
	}
	public Money getMoney() {
		return money;
	}
	public void setMoney(Money money) {
        Object oldValue = this.money;
		this.money = money;
        changeSupport.firePropertyChange("money", oldValue, money); 
	}
	public AutomaticoManual getAutomaticoManual() {
		return automaticoManual;
	}
	public void setAutomaticoManual(AutomaticoManual automaticoManual) {
        Object oldValue = this.automaticoManual;
		this.automaticoManual = automaticoManual;
        changeSupport.firePropertyChange("automaticoManual", oldValue, automaticoManual); 
	}
	public DadoItemNotaClienteComissaoRepresentante getDadoItemNotaClienteComissaoRepresentante() {
		return dadoItemNotaClienteComissaoRepresentante;
	}
	public void setDadoItemNotaClienteComissaoRepresentante(
			DadoItemNotaClienteComissaoRepresentante dadoItemNotaClienteComissaoRepresentante) {
		
        Object oldValue = this.dadoItemNotaClienteComissaoRepresentante;
		this.dadoItemNotaClienteComissaoRepresentante = dadoItemNotaClienteComissaoRepresentante;
        changeSupport.firePropertyChange("dadoItemNotaClienteComissaoRepresentante", 
						oldValue, dadoItemNotaClienteComissaoRepresentante); 
	}
	
	public List<ItemNotaClienteComissaoItem> getItensNotasClientesComissoesItens() {
		return itensNotasClientesComissoesItens;
	}
	public void setItensNotasClientesComissoesItens(
			List<ItemNotaClienteComissaoItem> itemNotaClienteComissaoItem) {
        Object oldValue = this.itensNotasClientesComissoesItens;
		this.itensNotasClientesComissoesItens = itemNotaClienteComissaoItem;
        changeSupport.firePropertyChange("itensNotasClientesComissoesItens", oldValue, itemNotaClienteComissaoItem); 
	}
	
	/**
	 * Creates the list lazily through the setter, which fires one event with old value null. Later
	 * additions mutate the list in place and fire nothing. The back-reference on the child is set
	 * after the add so both sides point at each other.
	 */
	public void addItemNotaClienteComissaoItem(ItemNotaClienteComissaoItem itemNotaClienteComissaoItem){
		
		if(this.getItensNotasClientesComissoesItens() == null){
			this.setItensNotasClientesComissoesItens(new ArrayList<ItemNotaClienteComissaoItem>());
		}
		this.getItensNotasClientesComissoesItens().add(itemNotaClienteComissaoItem);
		itemNotaClienteComissaoItem.setItemNotaClienteComissaoRepresentante(this);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	public ComissaoRepresentante getComissaoRepresentante() {
		return comissaoRepresentante;
	}
	/**
	 * Fires the commission event, then loads the commission's current version when no version is
	 * set or the set one belongs to another commission. That nested setComissaoRepresentanteVersao
	 * call finds this commission already in place and returns without calling back. If
	 * getVersaoAtual yields null, the version setter returns early.
	 */
	public void setComissaoRepresentante(ComissaoRepresentante comissaoRepresentante) {
        Object oldValue = this.comissaoRepresentante;
		this.comissaoRepresentante = comissaoRepresentante;
        changeSupport.firePropertyChange("comissaoRepresentante", oldValue, comissaoRepresentante);
        
        // Clearing the commission leaves the version as it was.
        if( comissaoRepresentante == null ) return;
        
        if( this.getComissaoRepresentanteVersao() == null
				|| !this.getComissaoRepresentanteVersao().getComissaoRepresentante().equals(comissaoRepresentante))
        {
        	this.setComissaoRepresentanteVersao(comissaoRepresentante.getVersaoAtual());
        }
        
	}
	/**
	 * Built from the class name and the id only, in line with equals, which compares ids alone.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdItemNotaClienteComissaoRepresentante());
	}
	/**
	 * Uses instanceof, so subclass instances can be equal to this one. A null id on either side
	 * gives false unless both references are the same object.
	 */
	@Override
	public boolean equals(Object o) {
		
		if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ItemNotaClienteComissaoRepresentante)) return false;
        
        ItemNotaClienteComissaoRepresentante castedObj = (ItemNotaClienteComissaoRepresentante) o;
        
        if (this.getIdItemNotaClienteComissaoRepresentante() == null || 
        		castedObj.getIdItemNotaClienteComissaoRepresentante() == null) return false;
        
        return this.getIdItemNotaClienteComissaoRepresentante().equals(castedObj.getIdItemNotaClienteComissaoRepresentante()); 
	}
	
	/**
	 * Lists the scalar and reference fields but leaves out the sub-item list and the commission.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ItemNotaClienteComissaoRepresentante [idItemNotaClienteComissaoRepresentante=");
		builder.append(idItemNotaClienteComissaoRepresentante);
		builder.append(", itemNotaCliente=");
		builder.append(itemNotaCliente);
        builder.append(", indiceEconomico=");
        builder.append(indiceEconomico);
        builder.append(", vlIndiceEconomico=");
        builder.append(vlIndiceEconomico);
		builder.append(", comissaoRepresentanteVersao=");
		builder.append(comissaoRepresentanteVersao);
		builder.append(", representante=");
		builder.append(representante);
		builder.append(", dmTipoValorComissao=");
		builder.append(dmTipoValorComissao);
		builder.append(", modalidadePagamento=");
		builder.append(modalidadePagamento);
		builder.append(", money=");
		builder.append(money);
		builder.append(", automaticoManual=");
		builder.append(automaticoManual);
		builder.append(", dadoItemNotaClienteComissaoRepresentante=");
		builder.append(dadoItemNotaClienteComissaoRepresentante);
		builder.append(", usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append(", dataStamp=");
		builder.append(dataStamp);
		builder.append("]");
		return builder.toString();
	}
}
