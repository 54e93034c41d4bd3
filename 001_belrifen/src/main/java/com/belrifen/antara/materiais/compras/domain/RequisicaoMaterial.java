package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.romaneio.report.CouroOutros;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Material requisition bean with bound properties. It owns its list of items and keeps each item's
 * back-reference to this requisition.
 */
public class RequisicaoMaterial implements Serializable {

    @LookupFilter(maxLenght=9)
    private Integer idRequisicaoMaterial;

    private Empresa empresa;

    @LookupProperty(maxLenght=6)
    private Integer nrRequisicaoMaterial;

    private Pessoa pessoa;

    private EstruturaGerencial estruturaGerencial;

    private LocalDate dtRequisicaoMaterial;

    private String txObservacao;

    private String dmLancamentoEfetivado;
    
    private Integer usuaIdLancamentoEfetivado;
    
    private String dmTipoRequisicao;
    
    private CouroOutros couroOutros;

    private Date dataStamp;

    private String usuarioStamp;
    
    private List<ItemRequisicaoMaterial> itemRequisicaoMaterial;
    
    private TipoEstruturaGerencial tipoEstruturaGerencial;

    public RequisicaoMaterial() {
    	// A new instance starts with an empty, non-null item list, so addItemRequisicaoMaterial
    	// and iteration work right away. setItemRequisicaoMaterial can still replace it with null.
    	itemRequisicaoMaterial = new ArrayList<ItemRequisicaoMaterial>();
    }
    
    /**
     * Listeners registered here are notified by every setter. Adding to or removing from the item
     * list in place fires no event; only replacing the whole list does.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Método getItemRequisicaoMaterial.
	 * @return lista de ItemRequisicaoMaterial
	 */
	public List<ItemRequisicaoMaterial> getItemRequisicaoMaterial() {
		return itemRequisicaoMaterial;
	}

	/**
	 * Método setItemRequisicaoMaterial.
	 * @param writeValue
	 */
	public void setItemRequisicaoMaterial(List<ItemRequisicaoMaterial> writeValue) {
		Object oldValue = this.itemRequisicaoMaterial;
		this.itemRequisicaoMaterial = writeValue;
		changeSupport.firePropertyChange("itemRequisicaoMaterial", oldValue, writeValue);
	}
	
	/**
	 * A null item is ignored. If the list was set to null, a new one is created through the
	 * setter, which fires an event for the list change. The item is then appended, and its
	 * back-reference is set to this requisition so both sides agree. The same item added twice
	 * appears twice.
	 */
	public void addItemRequisicaoMaterial(ItemRequisicaoMaterial writeValue){
		if(writeValue == null)return;
		if(this.getItemRequisicaoMaterial() == null) this.setItemRequisicaoMaterial(new ArrayList<ItemRequisicaoMaterial>());
		this.getItemRequisicaoMaterial().add(writeValue);
		writeValue.setRequisicaoMaterial(this);
	}

    /**
     * Set the idRequisicaoMaterial value
     *
     * @param idRequisicaoMaterial the idRequisicaoMaterial value to set
     */
    public void setIdRequisicaoMaterial(Integer idRequisicaoMaterial) {
    	// The old value is captured before assignment so the event carries the previous value. The
    	// other setters in this class follow the same order.
    	Object oldValue = this.idRequisicaoMaterial;
        this.idRequisicaoMaterial = idRequisicaoMaterial;
		changeSupport.firePropertyChange("idRequisicaoMaterial", oldValue, idRequisicaoMaterial);
    }

    /**
     * Gets the idRequisicaoMaterial value
     *
     * @return the idRequisicaoMaterial value
     */
    public Integer getIdRequisicaoMaterial() {
        return idRequisicaoMaterial;
    }

    /**
     * Set the nrRequisicaoMaterial value
     *
     * @param nrRequisicaoMaterial the nrRequisicaoMaterial value to set
     */
    public void setNrRequisicaoMaterial(Integer nrRequisicaoMaterial) {
    	Object oldValue = this.nrRequisicaoMaterial;
        this.nrRequisicaoMaterial = nrRequisicaoMaterial;
		changeSupport.firePropertyChange("nrRequisicaoMaterial", oldValue, nrRequisicaoMaterial);
    }

    /**
     * Gets the nrRequisicaoMaterial value
     *
     * @return the nrRequisicaoMaterial value
     */
    public Integer getNrRequisicaoMaterial() {
        return nrRequisicaoMaterial;
    }

    /**
     * Set the empresa value
     *
     * @param empresa the empresa value to set
     */
    public void setEmpresa(Empresa empresa) {
    	Object oldValue = this.empresa;
        this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Gets the empresa value
     *
     * @return the empresa value
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Set the pessoa value
     *
     * @param pessoa the pessoa value to set
     */
    public void setPessoa(Pessoa pessoa) {
    	Object oldValue = this.pessoa;
        this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    /**
     * Gets the pessoa value
     *
     * @return the pessoa value
     */
    public Pessoa getPessoa() {
        return pessoa;
    }

    /**
     * Set the estruturaGerencial value
     *
     * @param estruturaGerencial the estruturaGerencial value to set
     */
    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
    	Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    /**
     * Gets the estruturaGerencial value
     *
     * @return the estruturaGerencial value
     */
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    /**
     * Set the dtRequisicaoMaterial value
     *
     * @param dtRequisicaoMaterial the dtRequisicaoMaterial value to set
     */
    public void setDtRequisicaoMaterial(LocalDate dtRequisicaoMaterial) {
    	Object oldValue = this.dtRequisicaoMaterial;
        this.dtRequisicaoMaterial = dtRequisicaoMaterial;
        changeSupport.firePropertyChange("dtRequisicaoMaterial", oldValue, dtRequisicaoMaterial);
    }

    /**
     * Gets the dtRequisicaoMaterial value
     *
     * @return the dtRequisicaoMaterial value
     */
    public LocalDate getDtRequisicaoMaterial() {
        return dtRequisicaoMaterial;
    }

    /**
     * Set the txObservacao value
     *
     * @param txObservacao the txObservacao value to set
     */
    public void setTxObservacao(String txObservacao) {
    	Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * Gets the txObservacao value
     *
     * @return the txObservacao value
     */
    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * Set the usuarioStamp value
     *
     * @param usuarioStamp the usuarioStamp value to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
    	Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Gets the usuarioStamp value
     *
     * @return the usuarioStamp value
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Set the dmLancamentoEfetivado value
     *
     * @param dmLancamentoEfetivado the dmLancamentoEfetivado value to set
     */
    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
    	Object oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
    }

    /**
     * Gets the dmLancamentoEfetivado value
     *
     * @return the dmLancamentoEfetivado value
     */
    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }
    
    public String getDmTipoRequisicao() {
		return dmTipoRequisicao;
	}
    
    public void setDmTipoRequisicao(String dmTipoRequisicao) {
    	Object oldValue = this.dmTipoRequisicao;
        this.dmTipoRequisicao = dmTipoRequisicao;
        changeSupport.firePropertyChange("dmTipoRequisicao", oldValue, dmTipoRequisicao);
	}

    /**
     * Set the usuaIdLancamentoEfetivado value
     *
     * @param usuaIdLancamentoEfetivado the usuaIdLancamentoEfetivado value to set
     */
    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
    	Object oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
    }

    /**
     * Gets the usuaIdLancamentoEfetivado value
     *
     * @return the usuaIdLancamentoEfetivado value
     */
    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    
    /**
     * Get the dataStamp value
     *
     * @return dataStamp
     */
    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * Set the dataStamp value
     *
     * @param dataStamp the dataStamp value to set
     */
    public void setDataStamp(Date dataStamp) {
    	Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	/**
	 * @return the couroOutros
	 */
	public CouroOutros getCouroOutros() {
		return couroOutros;
	}

	/**
	 * @param couroOutros the couroOutros to set
	 */
	public void setCouroOutros(CouroOutros couroOutros) {
		Object oldValue = this.couroOutros;
        this.couroOutros = couroOutros;
		changeSupport.firePropertyChange("couroOutros", oldValue, couroOutros);
	}

	/**
	 * 
	 * @return TipoEstruturaGerencial
	 */
	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	/**
	 * @param tipoEstruturaGerencial the tipoEstruturaGerencial to set
	 */
	public void setTipoEstruturaGerencial(
			TipoEstruturaGerencial tipoEstruturaGerencial) {
		Object oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, this.tipoEstruturaGerencial);
	}

	@Override
	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if( !(obj instanceof RequisicaoMaterial) ) return false;
        RequisicaoMaterial castedObj = (RequisicaoMaterial)obj;
        // Two distinct instances are equal only when both ids are non-null and equal. Unsaved
        // instances, whose id is null, are equal only to themselves.
        if(this.idRequisicaoMaterial!=null && castedObj.getIdRequisicaoMaterial()!=null)return this.idRequisicaoMaterial.equals( castedObj.getIdRequisicaoMaterial() );
        return false;
    }
    @Override
    public int hashCode() {
        // The hash comes from the class name and the id. Setting or changing the id after the
        // object is placed in a hash-based set or map changes its hash, so it would no longer be
        // found there.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idRequisicaoMaterial);
    }
    @Override
    public String toString() {
        // Only scalar fields are printed. Empresa, pessoa, estrutura, couroOutros and the items
        // are left out, so toString never walks into associated objects. Null fields print as
        // "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append('[').append("RequisicaoMaterial").append(':');
        buffer.append(" idRequisicaoMaterial: ").append(idRequisicaoMaterial);
        buffer.append(" nrRequisicaoMaterial: ").append(nrRequisicaoMaterial);
        buffer.append(" dtRequisicaoMaterial: ").append(dtRequisicaoMaterial);
        buffer.append(" txObservacao: ").append(txObservacao);
        buffer.append(" dmTipoRequisicao: ").append(dmTipoRequisicao);
        buffer.append(" dmLancamentoEfetivado: ").append(dmLancamentoEfetivado);
        buffer.append(" usuaIdLancamentoEfetivado: ").append(usuaIdLancamentoEfetivado);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }


}
