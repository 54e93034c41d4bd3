/*
 * Holds the header of an import registration as a JavaBean whose setters each report changes to
 * registered PropertyChangeListeners, so bound views or other observers can follow edits. Every
 * setter keeps the previous value, assigns the new one and then fires an event named after the
 * field. The currency pair (economic index plus rate) is exposed as one Currency through
 * getCurrency and setCurrency. The two adapt methods fill still-empty payment, freight, supplier
 * and index fields from a purchase order or a leather purchase order without overwriting values
 * already set.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SituacaoRegistroImportacaoEnum;
import com.belrifen.antara.enums.TipoNormalUrgenteEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyHolder;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements CurrencyHolder by mapping the indiceEconomico and vlTaxaIndice fields to and from a
 * Currency rather than storing a Currency field.
 */
public class RegistroImportacao implements Serializable,CurrencyHolder{

    private Integer idRegistroImportacao;

    private Integer nrRegistroImportacao;

    private LocalDate dtEmissao;
    
    private String nmRegistroImportacao;
    
    private PedidoCompraCouro pedidoCompraCouro;
    
    private PedidoCompra pedidoCompra;

    private Empresa empresa;

    private TipoNormalUrgenteEnum dmTipoNecessidade;

    private SituacaoRegistroImportacaoEnum dmSituacao;
    
    private Pessoa fornecedor;
    
    private ModalidadePagamento modalidadePagamento;
    
    private String txReferenciaBancaria;
    
    private TipoFrete tipoFrete;
    
    private Double qtPrincipal;
    
    private String nrProformaInvoice;
    
    private LocalDate dtProformaInvoice;
    
    private String txProformaInvoice;
    
    private LocalDate dtCancelamento;
    
    private String txCancelamento;

    private Date dataStamp;

    private String usuarioStamp;
    
    /**
     * Stored as given; no code here derives it from the items or from the currency rate.
     */
    private Money valorTotal;
    
    private IndiceEconomico indiceEconomico;
    
    /**
     * Rate paired with indiceEconomico; the two together form the value returned by getCurrency.
     */
    private Double vlTaxaIndice;

    /**
     * Starts as null and stays null until setItensRegistrosImportacoes is called; adding to the
     * list returned by the getter fires no change event, because only replacing the whole list
     * goes through the setter.
     */
    private List<ItemRegistroImportacao> itensRegistrosImportacoes;

    /**
     * Created with this bean as event source; PropertyChangeSupport is serializable and writes out
     * only those listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    public Integer getIdRegistroImportacao () {
        return idRegistroImportacao;
    }

    public void setIdRegistroImportacao (Integer idRegistroImportacao) {
    	// Same pattern in every setter: read the old value before assigning, so the event carries
    	// both the before and after values.
    	Object oldValue = this.idRegistroImportacao;
        this.idRegistroImportacao = idRegistroImportacao;
		// PropertyChangeSupport fires nothing when old and new are equal and both non-null, so
		// setting the same id twice notifies once; a null-to-null set still fires.
		changeSupport.firePropertyChange("idRegistroImportacao", oldValue, idRegistroImportacao);
    }

    public Integer getNrRegistroImportacao () {
        return nrRegistroImportacao;
    }

    public void setNrRegistroImportacao (Integer nrImportacao) {
    	Object oldValue = this.nrRegistroImportacao;
        this.nrRegistroImportacao = nrImportacao;
		// The event uses the property name nrRegistroImportacao, matching the getter, not the
		// parameter name; listeners filtering by name depend on these strings matching the
		// getters.
		changeSupport.firePropertyChange("nrRegistroImportacao", oldValue, nrImportacao);
    }

    public LocalDate getDtEmissao () {
        return dtEmissao;
    }
    
    public void setDtEmissao (LocalDate dtEmissao) {
    	Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public PedidoCompraCouro getPedidoCompraCouro () {
        return pedidoCompraCouro;
    }

    public void setPedidoCompraCouro (PedidoCompraCouro pedidoCompraCouro) {
    	Object oldValue = this.pedidoCompraCouro;
        this.pedidoCompraCouro = pedidoCompraCouro;
		changeSupport.firePropertyChange("pedidoCompraCouro", oldValue, pedidoCompraCouro);
    }
    
    public PedidoCompra getPedidoCompra() {
		return pedidoCompra;
	}

	public void setPedidoCompra(PedidoCompra pedidoCompra) {
		Object oldValue = this.pedidoCompra;
        this.pedidoCompra = pedidoCompra;
		changeSupport.firePropertyChange("pedidoCompra",oldValue,pedidoCompra);
	}

	public Empresa getEmpresa () {
        return empresa;
    }

    public void setEmpresa (Empresa empresa) {
    	Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public TipoNormalUrgenteEnum getDmTipoNecessidade () {
        return dmTipoNecessidade;
    }

    public void setDmTipoNecessidade (TipoNormalUrgenteEnum dmTipoNecessidade) {
    	Object oldValue = this.dmTipoNecessidade;
        this.dmTipoNecessidade = dmTipoNecessidade;
		changeSupport.firePropertyChange("dmTipoNecessidade", oldValue, dmTipoNecessidade);
    }

    public SituacaoRegistroImportacaoEnum getDmSituacao () {
        return dmSituacao;
    }

    public void setDmSituacao (SituacaoRegistroImportacaoEnum dmSituacao) {
    	Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	public String getTxReferenciaBancaria() {
		return txReferenciaBancaria;
	}

	public void setTxReferenciaBancaria(String txReferenciaBancaria) {
		Object oldValue = this.txReferenciaBancaria;
        this.txReferenciaBancaria = txReferenciaBancaria;
		changeSupport.firePropertyChange("txReferenciaBancaria", oldValue, txReferenciaBancaria);
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		Object oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public String getNrProformaInvoice() {
		return nrProformaInvoice;
	}

	public void setNrProformaInvoice(String nrProformaInvoice) {
		Object oldValue = this.nrProformaInvoice;
		this.nrProformaInvoice = nrProformaInvoice;
		changeSupport.firePropertyChange("nrProformaInvoice", oldValue, nrProformaInvoice);
	}

	public LocalDate getDtProformaInvoice() {
		return dtProformaInvoice;
	}

	public void setDtProformaInvoice(LocalDate dtProformaInvoice) {
		Object oldValue = this.dtProformaInvoice;
		this.dtProformaInvoice = dtProformaInvoice;
		changeSupport.firePropertyChange("dtProformaInvoice", oldValue, dtProformaInvoice);
	}

	public String getTxProformaInvoice() {
		return txProformaInvoice;
	}

	public void setTxProformaInvoice(String txProformaInvoice) {
		Object oldValue = this.txProformaInvoice;
		this.txProformaInvoice = txProformaInvoice;
		changeSupport.firePropertyChange("txProformaInvoice", oldValue, txProformaInvoice);
	}

	public Date getDataStamp () {
        return dataStamp;
    }

    public void setDataStamp (Date dataStamp) {
    	Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp () {
        return usuarioStamp;
    }

    public void setUsuarioStamp (String usuarioStamp) {
    	Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    } 

    public List<ItemRegistroImportacao> getItensRegistrosImportacoes () {
        return itensRegistrosImportacoes;
    }

    public void setItensRegistrosImportacoes (List<ItemRegistroImportacao> itensRegistrosImportacoes) {
    	Object oldValue = this.itensRegistrosImportacoes;
        this.itensRegistrosImportacoes = itensRegistrosImportacoes;
        changeSupport.firePropertyChange("itensRegistrosImportacoes", oldValue, itensRegistrosImportacoes);
    }

    public String getNmRegistroImportacao() {
		return nmRegistroImportacao;
	}

	public void setNmRegistroImportacao(String nmRegistroImportacao) {
		Object oldValue = this.nmRegistroImportacao;
        this.nmRegistroImportacao = nmRegistroImportacao;
		changeSupport.firePropertyChange("nmRegistroImportacao", oldValue, nmRegistroImportacao);
	}

	public LocalDate getDtCancelamento() {
		return dtCancelamento;
	}

	public void setDtCancelamento(LocalDate dtCancelamento) {
		Object oldValue = this.dtCancelamento;
        this.dtCancelamento = dtCancelamento;
		changeSupport.firePropertyChange("dtCancelamento", oldValue, dtCancelamento);
	}

	public String getTxCancelamento() {
		return txCancelamento;
	}

	public void setTxCancelamento(String txCancelamento) {
		Object oldValue = this.txCancelamento;
        this.txCancelamento = txCancelamento;
		changeSupport.firePropertyChange("txCancelamento", oldValue, txCancelamento);
	}
	
	/**
	 * Replacing valorTotal notifies listeners, but changes made inside the held Money object do
	 * not.
	 */
	public void setValorTotal(Money valorTotal) {
		Object oldValue = this.valorTotal;
        this.valorTotal = valorTotal;
		changeSupport.firePropertyChange("valorTotal", oldValue, valorTotal);
	}

	public Money getValorTotal() {
		return valorTotal;
	}

    /**
     * Set the indiceEconomico value
     *
     * @param indiceEconomico the indiceEconomico value to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    	Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    /**
     * Gets the indiceEconomico value
     *
     * @return indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    /**
     * Set the vlTaxaIndice value
     *
     * @param vlTaxaIndice the vlTaxaIndice value to set
     */
    public void setVlTaxaIndice(Double vlTaxaIndice) {
    	Object oldValue = this.vlTaxaIndice;
        this.vlTaxaIndice = vlTaxaIndice;
		changeSupport.firePropertyChange("vlTaxaIndice", oldValue, vlTaxaIndice);
    }

    /**
     * Gets the vlTaxaIndice value
     *
     * @return the vlTaxaIndice value
     */
    public Double getVlTaxaIndice() {
        return vlTaxaIndice;
    }
    
	/**
	 * @return Currency built from the economic index and its rate
	 */
	public Currency getCurrency() {
		// Builds a new Currency on each call from the current index and rate, so changing the
		// returned object does not change this bean; call setCurrency to write it back.
		Currency c = new Currency(getIndiceEconomico(), getVlTaxaIndice());
		return c;
	}

	/**
	 * @param c
	 */
	public void setCurrency(Currency c) {
		// The currency item is cast to IndiceEconomico, so a Currency carrying any other item type
		// throws ClassCastException, and a null argument throws NullPointerException here.
		this.setIndiceEconomico((IndiceEconomico) c.getCurrencyItem());
		// The index and rate are set by two separate setters, so listeners get two events, and
		// between them the bean holds the new index with the old rate.
		this.setVlTaxaIndice(c.getCurrencyRate());
	}
	
	/**
	 * Copies defaults from a purchase order only into fields that are still null, leaving anything
	 * the user already chose untouched; run it after editing and earlier values win, run it before
	 * and the order supplies them.
	 */
	public void adaptPedidoCompra(PedidoCompra pedido) {
		
		// Checks the field directly rather than the getter; the copy goes through the setter so
		// listeners see the filled value, which may itself be null if the order has none.
		if (this.modalidadePagamento == null) {
			this.setModalidadePagamento(pedido.getModalidadePagamento());
		}
		
		if (this.tipoFrete == null) {
			this.setTipoFrete(pedido.getTipoFrete());
		}
		
		// The supplier comes from the order's getPessoaFornecedor, while the leather variant reads
		// getFornecedor.
		if (this.fornecedor == null) {
			this.setFornecedor(pedido.getPessoaFornecedor());
		}
		
		// Unlike the other three fields, the index is copied only when the order has one, so a
		// null index on the order never fires an event; this condition also always dereferences
		// pedido, so a null order throws NullPointerException even when every field is already
		// filled.
		if ((pedido.getIndiceEconomico() != null) && (this.indiceEconomico == null)){
			this.setIndiceEconomico(pedido.getIndiceEconomico());
		}
		
	}
	
	/**
	 * Same fill-only-empty rules as adaptPedidoCompra, applied to a leather purchase order;
	 * neither method sets the pedidoCompra or pedidoCompraCouro link itself.
	 */
	public void adaptPedidoCompraCouro(PedidoCompraCouro pedido) {
		
		if (this.modalidadePagamento == null) {
			this.setModalidadePagamento(pedido.getModalidadePagamento());
		}
		
		if (this.tipoFrete == null) {
			this.setTipoFrete(pedido.getTipoFrete());
		}
		
		if (this.fornecedor == null) {
			this.setFornecedor(pedido.getFornecedor());
		}
		
		// As in the other adapter, only a non-null index from the order is copied, and only into
		// an empty field; the rate in vlTaxaIndice is never taken from the order, so after this it
		// may still be null.
		if ((pedido.getIndiceEconomico() != null) && (this.indiceEconomico == null)){
			this.setIndiceEconomico(pedido.getIndiceEconomico());
		}
		
	}
	
}
