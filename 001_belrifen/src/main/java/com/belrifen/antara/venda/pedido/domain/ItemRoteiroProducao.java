/*
 * Serializable bean for one step of a production route: it links a RoteiroProducao, an Empresa,
 * initial and final FaseProducao, option flags and audit stamps. Every setter keeps the old value,
 * stores the new one and fires a PropertyChangeEvent named after the property through
 * changeSupport, so listeners registered with addPropertyChangeListener see each change. Identity
 * rests on idItemRoteiroProducao, used by equals and hashCode. Sorting uses sqItemRoteiroProducao.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Natural order follows sqItemRoteiroProducao, not the id that equals uses.
 */
public class ItemRoteiroProducao implements Serializable, Comparable<ItemRoteiroProducao> {

	private RoteiroProducao roteiroProducao;
	private Integer idItemRoteiroProducao;
    private Empresa empresa;
    private FaseProducao faseProducaoInicial;
    private FaseProducao faseProducaoFinal;
    private String txObservacao;
    private Integer sqItemRoteiroProducao;
    private SimNao dmCarregaDadosPedido;
    private FiltroPesquisaFt dmFiltroPesquisaFt; 
    private SimNao dmBaixarPedidoPorOP;
    private Date dataStamp;
    private String usuarioStamp;
    private ItemRoteiroProducaoExtension extension;
	/**
	 * One support object per instance with this item as event source; each setter routes its
	 * change event through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * The listener receives events from all setters of this item, for every property name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	// Getters and setters
	public RoteiroProducao getRoteiroProducao() {
  		return this.roteiroProducao;
  	}
 	public void setRoteiroProducao(RoteiroProducao roteiroProducao) {
		// Captured before assignment so the event carries both values; PropertyChangeSupport sends
		// nothing when old and new are equal and non-null.
		RoteiroProducao oldValue = this.roteiroProducao;
  		this.roteiroProducao = roteiroProducao;
  		changeSupport.firePropertyChange("roteiroProducao", oldValue, roteiroProducao);
  	}	

	public Date getDataStamp() {
  		return this.dataStamp;
  	}
 	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
  		this.dataStamp = dataStamp;
  		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  	}	

	public Integer getIdItemRoteiroProducao() {
  		return this.idItemRoteiroProducao;
  	}
 	public void setIdItemRoteiroProducao(Integer idItemRoteiroProducao) {
		Integer oldValue = this.idItemRoteiroProducao;
  		this.idItemRoteiroProducao = idItemRoteiroProducao;
  		changeSupport.firePropertyChange("idItemRoteiroProducao", oldValue, idItemRoteiroProducao);
  	}	

	public Empresa getEmpresa() {
  		return this.empresa;
  	}
 	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
  		this.empresa = empresa;
  		changeSupport.firePropertyChange("empresa", oldValue, empresa);
  	}	

	public FaseProducao getFaseProducaoInicial() {
  		return this.faseProducaoInicial;
  	}
 	public void setFaseProducaoInicial(FaseProducao faseProducaoInicial) {
		FaseProducao oldValue = this.faseProducaoInicial;
  		this.faseProducaoInicial = faseProducaoInicial;
  		changeSupport.firePropertyChange("faseProducaoInicial", oldValue, faseProducaoInicial);
  	}	

	public FaseProducao getFaseProducaoFinal() {
  		return this.faseProducaoFinal;
  	}
 	public void setFaseProducaoFinal(FaseProducao faseProducaoFinal) {
		FaseProducao oldValue = this.faseProducaoFinal;
  		this.faseProducaoFinal = faseProducaoFinal;
  		changeSupport.firePropertyChange("faseProducaoFinal", oldValue, faseProducaoFinal);
  	}	

	public String getTxObservacao() {
  		return this.txObservacao;
  	}
 	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
  		this.txObservacao = txObservacao;
  		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
  	}	

	public Integer getSqItemRoteiroProducao() {
  		return this.sqItemRoteiroProducao;
  	}
 	public void setSqItemRoteiroProducao(Integer sqItemRoteiroProducao) {
		Integer oldValue = this.sqItemRoteiroProducao;
  		this.sqItemRoteiroProducao = sqItemRoteiroProducao;
  		changeSupport.firePropertyChange("sqItemRoteiroProducao", oldValue, sqItemRoteiroProducao);
  	}	

	public SimNao getDmCarregaDadosPedido() {
  		return this.dmCarregaDadosPedido;
  	}
 	public void setDmCarregaDadosPedido(SimNao dmCarregaDadosPedido) {
		// Typed as Object since firePropertyChange takes Object values; the event is the same as
		// in the typed setters.
		Object oldValue = this.dmCarregaDadosPedido;
  		this.dmCarregaDadosPedido = dmCarregaDadosPedido;
  		changeSupport.firePropertyChange("dmCarregaDadosPedido", oldValue, dmCarregaDadosPedido);
  	}	

	public FiltroPesquisaFt getDmFiltroPesquisaFt() {
  		return this.dmFiltroPesquisaFt;
  	}
 	public void setDmFiltroPesquisaFt(FiltroPesquisaFt dmFiltroPesquisaFt) {
		Object oldValue = this.dmFiltroPesquisaFt;
  		this.dmFiltroPesquisaFt = dmFiltroPesquisaFt;
  		changeSupport.firePropertyChange("dmFiltroPesquisaFt", oldValue, dmFiltroPesquisaFt);
  	}	

	public SimNao getDmBaixarPedidoPorOP() {
		return this.dmBaixarPedidoPorOP;
	}
	public void setDmBaixarPedidoPorOP(SimNao dmBaixarPedidoPorOP) {
		Object oldValue = this.dmBaixarPedidoPorOP;
		this.dmBaixarPedidoPorOP = dmBaixarPedidoPorOP;
		changeSupport.firePropertyChange("dmBaixarPedidoPorOP", oldValue, dmBaixarPedidoPorOP);
	}

	public String getUsuarioStamp() {
  		return this.usuarioStamp;
  	}
 	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
  		this.usuarioStamp = usuarioStamp;
  		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  	}	

	public ItemRoteiroProducaoExtension getExtension() {
  		return this.extension;
  	}
 	public void setExtension(ItemRoteiroProducaoExtension extension) {
		Object oldValue = this.extension;
  		this.extension = extension;
  		changeSupport.firePropertyChange("extension", oldValue, extension);
  	}	


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		// Only the identity check makes an item equal to itself; everything else depends on the
		// ids.
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ItemRoteiroProducao))
			return false;
		
        final ItemRoteiroProducao castedObj = (ItemRoteiroProducao) o;
        // Both ids must be set. Two unsaved items with null ids are unequal even if all other
        // fields match, so a set keeps both.
        if (idItemRoteiroProducao != null && castedObj.getIdItemRoteiroProducao() != null) {
            return idItemRoteiroProducao.equals(castedObj.getIdItemRoteiroProducao());
        } else {
             return false;
        }
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Built from the runtime class name and the id, the same id equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idItemRoteiroProducao);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Prints only the id, sequence, observation and audit stamps; related objects such as
		// empresa and the phases are left out, and null fields print as "null".
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[ItemRoteiroProducao:");
		buffer.append(" idItemRoteiroProducao: ");
  		buffer.append(idItemRoteiroProducao);
  		buffer.append(" sqItemRoteiroProducao: ");
  		buffer.append(sqItemRoteiroProducao);
  		buffer.append(" txObservacao: ");
  		buffer.append(txObservacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		
		return buffer.toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(ItemRoteiroProducao o) {
		// Both items need a non-null sequence; unboxing through Integer.compareTo on a null
		// sequence throws NullPointerException.
		return this.getSqItemRoteiroProducao().compareTo(o.getSqItemRoteiroProducao());
	}
}
