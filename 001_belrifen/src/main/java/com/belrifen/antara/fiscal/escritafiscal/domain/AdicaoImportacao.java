package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Import addition bean that notifies registered listeners on every setter call.
 */
public class AdicaoImportacao implements Serializable{
    private Integer idAdicaoImportacao;
    private Integer nrAdicao;
    private Integer sqAdicao;
    private String cdFabricante;
    private Double vlDescontoItem;
    private String nrPedidoCompra;
    private Integer nrItemPedidoCompra;
    private Date dataStamp;
    private OperacaoImportacao operacaoImportacao;
    private Long nrConcessorioDrawback;
    /**
     * Created per instance with this bean as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * @return the idAdicaoImportacao
	 */
	public Integer getIdAdicaoImportacao() {
		return idAdicaoImportacao;
	}
	/**
	 * @param idAdicaoImportacao the idAdicaoImportacao to set
	 */
	public void setIdAdicaoImportacao(Integer idAdicaoImportacao) {
	    // The old value is captured before assignment so the event carries both values.
	    // PropertyChangeSupport fires nothing when old and new are equal and non-null.
	    Integer oldValue = this.idAdicaoImportacao;
		this.idAdicaoImportacao = idAdicaoImportacao;
	    changeSupport.firePropertyChange("idAdicaoImportacao", oldValue, idAdicaoImportacao);
	}
	/**
	 * @return the nrAdicao
	 */
	public Integer getNrAdicao() {
		return nrAdicao;
	}
	/**
	 * @param nrAdicao the nrAdicao to set
	 */
	public void setNrAdicao(Integer nrAdicao) {
	    Integer oldValue = this.nrAdicao;
		this.nrAdicao = nrAdicao;
	    changeSupport.firePropertyChange("nrAdicao", oldValue, nrAdicao);
	}
	/**
	 * @return the sqAdicao
	 */
	public Integer getSqAdicao() {
		return sqAdicao;
	}
	/**
	 * @param sqAdicao the sqAdicao to set
	 */
	public void setSqAdicao(Integer sqAdicao) {
	    Integer oldValue = this.sqAdicao;
		this.sqAdicao = sqAdicao;
	    changeSupport.firePropertyChange("sqAdicao", oldValue, sqAdicao);
	}
	/**
	 * @return the cdFabricante
	 */
	public String getCdFabricante() {
		return cdFabricante;
	}
	/**
	 * @param cdFabricante the cdFabricante to set
	 */
	public void setCdFabricante(String cdFabricante) {
	    String oldValue = this.cdFabricante;
		this.cdFabricante = cdFabricante;
	    changeSupport.firePropertyChange("cdFabricante", oldValue, cdFabricante);
	}
	/**
	 * @return the vlDescontoItem
	 */
	public Double getVlDescontoItem() {
		return vlDescontoItem;
	}
	/**
	 * @param vlDescontoItem the vlDescontoItem to set
	 */
	public void setVlDescontoItem(Double vlDescontoItem) {
	    Double oldValue = this.vlDescontoItem;
		this.vlDescontoItem = vlDescontoItem;
	    changeSupport.firePropertyChange("vlDescontoItem", oldValue, vlDescontoItem);
	}
	/**
	 * @return the nrPedidoCompra
	 */
	public String getNrPedidoCompra() {
		return nrPedidoCompra;
	}
	/**
	 * @param nrPedidoCompra the nrPedidoCompra to set
	 */
	public void setNrPedidoCompra(String nrPedidoCompra) {
	    String oldValue = this.nrPedidoCompra;
		this.nrPedidoCompra = nrPedidoCompra;
	    changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
	}
	/**
	 * @return the nrItemPedidoCompra
	 */
	public Integer getNrItemPedidoCompra() {
		return nrItemPedidoCompra;
	}
	/**
	 * @param nrItemPedidoCompra the nrItemPedidoCompra to set
	 */
	public void setNrItemPedidoCompra(Integer nrItemPedidoCompra) {
	    Integer oldValue = this.nrItemPedidoCompra;
		this.nrItemPedidoCompra = nrItemPedidoCompra;
	    changeSupport.firePropertyChange("nrItemPedidoCompra", oldValue, nrItemPedidoCompra);
	}
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
	    Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	/**
	 * @return the operacaoImportacao
	 */
	public OperacaoImportacao getOperacaoImportacao() {
		return operacaoImportacao;
	}
	/**
	 * @param operacaoImportacao the operacaoImportacao to set
	 */
	public void setOperacaoImportacao(OperacaoImportacao operacaoImportacao) {
	    OperacaoImportacao oldValue = this.operacaoImportacao;
		this.operacaoImportacao = operacaoImportacao;
	    changeSupport.firePropertyChange("operacaoImportacao", oldValue, operacaoImportacao);
	}
	/**
	 * @return the nrConcessorioDrawback
	 */
	public Long getNrConcessorioDrawback() {
		return nrConcessorioDrawback;
	}
	/**
	 * @param nrConcessorioDrawback the nrConcessorioDrawback to set
	 */
	public void setNrConcessorioDrawback(Long nrConcessorioDrawback) {
	    // The old value is held as Object, but the event is the same as with Long, because
	    // firePropertyChange takes Object arguments.
	    Object oldValue = this.nrConcessorioDrawback;
		this.nrConcessorioDrawback = nrConcessorioDrawback;
	    changeSupport.firePropertyChange("nrConcessorioDrawback", oldValue, nrConcessorioDrawback);
	}
    
}
