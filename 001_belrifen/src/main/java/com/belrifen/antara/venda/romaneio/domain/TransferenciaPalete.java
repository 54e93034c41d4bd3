/*
 * A serializable JavaBean holds one pallet transfer record, mostly as boxed numbers and strings,
 * plus an audit user and timestamp, and announces every property write to registered listeners.
 * Each setter captures the old value, stores the new one, then passes both to a shared
 * PropertyChangeSupport. That object drops the event when the two values are equal and non-null.
 * The id field has no write path of its own apart from its setter, so a fresh instance starts with
 * every property null. Listeners must be attached after construction, since the support object is
 * created in the constructor.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Serializable together with the non-transient changeSupport field means the support object
 * travels with the bean, and PropertyChangeSupport writes only those listeners that are themselves
 * serializable.
 */
public class TransferenciaPalete implements Serializable {

    // Fields

    private Integer idTransferenciaPalete;
    private Integer nrRomaneio;
    private Long nrPalete;
    private Integer nrAno;
    private String cdProduto;
    private String cdUnidadeMedida;
    /**
     * The pair qtPrincipal/cdUnidadeMedida is stored independently of
     * qtGerencial/cdUnidadeMedidaGer; nothing here converts one quantity into the other or checks
     * that the units match.
     */
    private Double qtPrincipal;
    private String cdUnidadeMedidaGer;
    private Double qtGerencial;
    private Integer cdEmpresaDestino;
    private String nrPedidoLogix;
    /**
     * Free string flags with no validation here, so any value, including null, is accepted and
     * announced.
     */
    private String dmRecebido;
    private Integer idRomaneio;
    private String cdEmbalagem;
    private String txMarca;
    private String dmLiberado;
    private Double qtPelesSaldo;
    private Double qtAreaSaldo;
    private Double vlAreaMedia;
    private String txObservacao;
    private String cdPrefixo;
    private String cdLinhaNumeracaoVolume;
    private String cdPosicaoDeposito;
    private String usuarioStamp;
    /**
     * Stored by reference: the getter hands out the same mutable Date, and changing it in place
     * alters this bean without firing any event.
     */
    private Date dataStamp;
	/**
	 * Created once per instance with this bean as the event source, so listeners receive events
	 * whose getSource() is the bean itself.
	 */
	private PropertyChangeSupport changeSupport;

	/**
	 * Registers for changes to every property; PropertyChangeSupport ignores a null listener, and
	 * adding the same listener twice makes it receive each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		  changeSupport.addPropertyChangeListener(pcl);
	}

	/**
	 * Removes one registration of the listener; an instance that was never added is ignored by
	 * PropertyChangeSupport.
	 */
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		  changeSupport.removePropertyChangeListener(pcl);
	}

    /**
     * The support object must exist before any setter runs, because every setter dereferences it.
     */
    public TransferenciaPalete() {
      this.changeSupport = new PropertyChangeSupport(this);
    }
    
    public Integer getIdTransferenciaPalete() {
        return this.idTransferenciaPalete;
    }

    public Integer getNrRomaneio() {
        return this.nrRomaneio;
    }

    /**
     * Reading the old value before assignment lets the event carry the prior value, and firing
     * after assignment means a listener that calls the getter already sees the new one. For
     * example, setting 10 over 10 fires nothing, while setting null over null still fires.
     */
    public void setNrRomaneio(Integer nrRomaneio) {
    	Object oldValue = this.nrRomaneio;
        this.nrRomaneio = nrRomaneio;
	    changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);
    }

    /**
     * Public despite being an identifier, so listeners are also told when the id changes.
     */
    public void setIdTransferenciaPalete(Integer idTransferenciaPalete) {
    	Object oldValue = this.idTransferenciaPalete;
        this.idTransferenciaPalete = idTransferenciaPalete;
	    changeSupport.firePropertyChange("idTransferenciaPalete", oldValue, idTransferenciaPalete);
    }

    public Long getNrPalete() {
        return this.nrPalete;
    }

    /**
     * Long equality decides suppression: 5L followed by 5L fires nothing.
     */
    public void setNrPalete(Long nrPalete) {
    	Object oldValue = this.nrPalete;
        this.nrPalete = nrPalete;
	    changeSupport.firePropertyChange("nrPalete", oldValue, nrPalete);
    }

    public Integer getNrAno() {
        return this.nrAno;
    }

    public void setNrAno(Integer nrAno) {
    	Object oldValue = this.nrAno;
        this.nrAno = nrAno;
	    changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public String getCdProduto() {
        return this.cdProduto;
    }

    public void setCdProduto(String cdProduto) {
    	Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
	    changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getCdUnidadeMedida() {
        return this.cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
    	Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
	    changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public Double getQtPrincipal() {
        return this.qtPrincipal;
    }

    /**
     * Double.equals decides whether an event fires, so 0.0 replacing -0.0 is reported, while NaN
     * replacing NaN is not.
     */
    public void setQtPrincipal(Double qtPrincipal) {
    	Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
	    changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public String getCdUnidadeMedidaGer() {
        return this.cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
    	Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	    changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public Double getQtGerencial() {
        return this.qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
    	Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
	    changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Integer getCdEmpresaDestino() {
        return this.cdEmpresaDestino;
    }

    public void setCdEmpresaDestino(Integer cdEmpresaDestino) {
    	Object oldValue = this.cdEmpresaDestino;
        this.cdEmpresaDestino = cdEmpresaDestino;
	    changeSupport.firePropertyChange("cdEmpresaDestino", oldValue, cdEmpresaDestino);
    }

    public String getNrPedidoLogix() {
        return this.nrPedidoLogix;
    }

    public void setNrPedidoLogix(String nrPedidoLogix) {
    	Object oldValue = this.nrPedidoLogix;
        this.nrPedidoLogix = nrPedidoLogix;
	    changeSupport.firePropertyChange("nrPedidoLogix", oldValue, nrPedidoLogix);
    }

    public String getDmRecebido() {
        return this.dmRecebido;
    }

    public void setDmRecebido(String dmRecebido) {
    	Object oldValue = this.dmRecebido;
        this.dmRecebido = dmRecebido;
	    changeSupport.firePropertyChange("dmRecebido", oldValue, dmRecebido);
    }

    public Integer getIdRomaneio() {
        return this.idRomaneio;
    }

    public void setIdRomaneio(Integer idRomaneio) {
    	Object oldValue = this.idRomaneio;
        this.idRomaneio = idRomaneio;
	    changeSupport.firePropertyChange("idRomaneio", oldValue, idRomaneio);
    }

    public String getCdEmbalagem() {
        return this.cdEmbalagem;
    }

    public void setCdEmbalagem(String cdEmbalagem) {
    	Object oldValue = this.cdEmbalagem;
        this.cdEmbalagem = cdEmbalagem;
	    changeSupport.firePropertyChange("cdEmbalagem", oldValue, cdEmbalagem);
    }

    public String getTxMarca() {
        return this.txMarca;
    }

    public void setTxMarca(String txMarca) {
    	Object oldValue = this.txMarca;
        this.txMarca = txMarca;
	    changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
    }

    public String getDmLiberado() {
        return this.dmLiberado;
    }

    public void setDmLiberado(String dmLiberado) {
    	Object oldValue = this.dmLiberado;
        this.dmLiberado = dmLiberado;
	    changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
    }

    public Double getQtPelesSaldo() {
        return this.qtPelesSaldo;
    }

    public void setQtPelesSaldo(Double qtPelesSaldo) {
    	Object oldValue = this.qtPelesSaldo;
        this.qtPelesSaldo = qtPelesSaldo;
	    changeSupport.firePropertyChange("qtPelesSaldo", oldValue, qtPelesSaldo);
    }

    public Double getQtAreaSaldo() {
        return this.qtAreaSaldo;
    }

    public void setQtAreaSaldo(Double qtAreaSaldo) {
    	Object oldValue = this.qtAreaSaldo;
        this.qtAreaSaldo = qtAreaSaldo;
	    changeSupport.firePropertyChange("qtAreaSaldo", oldValue, qtAreaSaldo);
    }

    public Double getVlAreaMedia() {
        return this.vlAreaMedia;
    }

    public void setVlAreaMedia(Double vlAreaMedia) {
    	Object oldValue = this.vlAreaMedia;
        this.vlAreaMedia = vlAreaMedia;
	    changeSupport.firePropertyChange("vlAreaMedia", oldValue, vlAreaMedia);
    }

    public String getTxObservacao() {
        return this.txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
    	Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
	    changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public String getCdPrefixo() {
        return this.cdPrefixo;
    }

    public void setCdPrefixo(String cdPrefixo) {
    	Object oldValue = this.cdPrefixo;
        this.cdPrefixo = cdPrefixo;
	    changeSupport.firePropertyChange("cdPrefixo", oldValue, cdPrefixo);
    }

    public String getCdLinhaNumeracaoVolume() {
        return this.cdLinhaNumeracaoVolume;
    }

    public void setCdLinhaNumeracaoVolume(String cdLinhaNumeracaoVolume) {
    	Object oldValue = this.cdLinhaNumeracaoVolume;
        this.cdLinhaNumeracaoVolume = cdLinhaNumeracaoVolume;
	    changeSupport.firePropertyChange("cdLinhaNumeracaoVolume", oldValue, cdLinhaNumeracaoVolume);
    }

    public String getCdPosicaoDeposito() {
        return this.cdPosicaoDeposito;
    }

    public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
    	Object oldValue = this.cdPosicaoDeposito;
        this.cdPosicaoDeposito = cdPosicaoDeposito;
	    changeSupport.firePropertyChange("cdPosicaoDeposito", oldValue, cdPosicaoDeposito);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
    	Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
	    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * Date.equals compares milliseconds, so a different Date object carrying the same instant
     * fires no event.
     */
    public void setDataStamp(Date dataStamp) {
    	Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

}
