package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * A read-only style row for order search results, with bound properties. Identity depends only on
 * idPedido.
 */
public class PesquisaPedido implements Serializable {
	
	private Integer idPedido;
	private String nmFantasiaEmpresa;
	private String nmTipoPedido;
	private Integer nrAno;
	private Integer nrPedido;
	private String nmFantasiaCliente;
	private String nmFantasiaRepresentante;
	private String nrPedidoCliente;
	private LocalDate dtEmissao;
	private LocalDate dtLiberacaoComercial;
	private LocalDate dtLiberacaoFinanceira;
	private LocalDate dtLiberacaoDirecao;

	/**
	 * With this object as source, events are skipped when old and new values are equal and
	 * non-null. This bean exposes only the listener methods that apply to all properties.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adds a PropertyChangeListener to the listener list.  The listener is
	 * registered for all bound properties of this class.
	 * <p>
	 * If <code>l</code> is <code>null</code>,
	 * no exception is thrown and no action is taken.
	 *
	 * @param   l  the PropertyChangeListener to be added
	 *
	 * @see #removePropertyChangeListener(PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered
	 * for all properties.
	 * <p>
	 * If <code>l</code> was added more than once to the same event
	 * source, it will be notified one less time after being removed.
	 * If <code>l</code> is <code>null</code>, or was never added,
	 * no exception is thrown and no action is taken.
	 *
	 * @param   l  the PropertyChangeListener to be removed
	 *
	 * @see #addPropertyChangeListener(PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
		
	public Integer getIdPedido() {
		return idPedido;
	}
	
	public void setIdPedido(Integer idPedido) {
	    Object oldValue = this.idPedido;
		this.idPedido = idPedido;
	    changeSupport.firePropertyChange("idPedido", oldValue, idPedido); 
	}

	public String getNmFantasiaEmpresa() {
		return nmFantasiaEmpresa;
	}

	public void setNmFantasiaEmpresa(String nmFantasiaEmpresa) {
	    Object oldValue = this.nmFantasiaEmpresa;
		this.nmFantasiaEmpresa = nmFantasiaEmpresa;
	    changeSupport.firePropertyChange("nmFantasiaEmpresa", oldValue, nmFantasiaEmpresa); 
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
	    Object oldValue = this.nmTipoPedido;
		this.nmTipoPedido = nmTipoPedido;
	    changeSupport.firePropertyChange("nmTipoPedido", oldValue, nmTipoPedido); 
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
	    Object oldValue = this.nrAno;
		this.nrAno = nrAno;
	    changeSupport.firePropertyChange("nrAno", oldValue, nrAno); 
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido); 
	}

	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}

	public void setNmFantasiaCliente(String nmFantasiaCliente) {
	    Object oldValue = this.nmFantasiaCliente;
		this.nmFantasiaCliente = nmFantasiaCliente;
	    changeSupport.firePropertyChange("nmFantasiaCliente", oldValue, nmFantasiaCliente); 
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
	    Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
	    changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente); 
	}



	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
	    Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
	    changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao); 

	}
	
	/**
	 * Returns an empty string instead of null when there is no date. Otherwise it uses Joda's
	 * short date style for the default locale, so the text changes with the locale.
	 */
	public String getDtEmissaoFormatted() {
		return (dtEmissao==null) ?"":DateTimeFormat.shortDate().print(this.dtEmissao);
	}

	public void setNmFantasiaRepresentante(String nmFantasiaRepresentante) {
	    Object oldValue = this.nmFantasiaRepresentante;
		this.nmFantasiaRepresentante = nmFantasiaRepresentante;
	    changeSupport.firePropertyChange("nmFantasiaRepresentante", oldValue, nmFantasiaRepresentante); 

	}

	public String getNmFantasiaRepresentante() {
		return nmFantasiaRepresentante;
	}
	


	/** 
	 * Calculate consistent hashCode for Object
	 * 
	 * @return generated hashCode
	 */
	@Override
	public int hashCode() {
	// Built from the class name plus idPedido only, so two rows with the same id hash alike
	// whatever their other fields hold. Changing idPedido while the object sits in a hash set or
	// map makes it impossible to find.
	return BeanUtils.calculateHashcode(this.getClass().getName(), idPedido);
	}


	/**
	 * Check object equality
	 *
	 * @param o Object for equality
	 * @return true if o is a PesquisaPedido with the same non-null idPedido
	 */
	@Override
	public boolean equals(Object o) {
		if(this==o) return true;
		if(o==null) return false;
		if(!(o instanceof PesquisaPedido)) return false;
		PesquisaPedido castedObj = (PesquisaPedido) o;
		// Equality needs both ids to be non-null. Two distinct objects with null ids are never
		// equal, not even to each other; only the same reference is equal when the id is null.
		if(idPedido!=null && castedObj.getIdPedido()!=null) {
			return idPedido.equals(castedObj.getIdPedido());
		}
		// This is reached when either id is null.
		return false;
	}
	
	/**
	 * Display Object as String
	 *
	 * @return Object details in a String
	 */
	@Override
	public String toString(){
		// The output omits the date fields and opens with the label "Pedido".
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Pedido:");
		buffer.append(" idPedido: ");
		buffer.append(this.idPedido);
		buffer.append(" nmFantasiaEmpresa: ");
		buffer.append(this.nmFantasiaEmpresa);
		buffer.append(" nmTipoPedido: ");
		buffer.append(this.nmTipoPedido);
		buffer.append(" nrAno: ");
		buffer.append(this.nrAno);
		buffer.append(" nrPedido: ");
		buffer.append(this.nrPedido);
		buffer.append(" nmFantasiaCliente: ");
		buffer.append(this.nmFantasiaCliente);
		buffer.append(" nmFantasiaRepresentante: ");
		buffer.append(this.nmFantasiaRepresentante);
		buffer.append(" nrPedidoCliente: ");
		buffer.append(this.nrPedidoCliente);
		buffer.append("]");
		return buffer.toString();
		}

	public LocalDate getDtLiberacaoComercial() {
		return dtLiberacaoComercial;
	}

	public void setDtLiberacaoComercial(LocalDate dtLiberacaoComercial) {
		Object oldValue = this.dtLiberacaoComercial;
		this.dtLiberacaoComercial = dtLiberacaoComercial;
	    changeSupport.firePropertyChange("dtLiberacaoComercial", oldValue, dtLiberacaoComercial); 		
	}

	public LocalDate getDtLiberacaoFinanceira() {
		return dtLiberacaoFinanceira;
	}

	public void setDtLiberacaoFinanceira(LocalDate dtLiberacaoFinanceira) {
		Object oldValue = this.dtLiberacaoFinanceira;
		this.dtLiberacaoFinanceira = dtLiberacaoFinanceira;
	    changeSupport.firePropertyChange("dtLiberacaoFinanceira", oldValue, dtLiberacaoFinanceira); 		
	}

	public LocalDate getDtLiberacaoDirecao() {
		return dtLiberacaoDirecao;
	}

	public void setDtLiberacaoDirecao(LocalDate dtLiberacaoDirecao) {
		Object oldValue = this.dtLiberacaoDirecao;
		this.dtLiberacaoDirecao = dtLiberacaoDirecao;
	    changeSupport.firePropertyChange("dtLiberacaoDirecao", oldValue, dtLiberacaoDirecao); 		
	}
	
	/**
	 * Derived only from whether the date is present: any non-null date means SIM. These derived
	 * values fire no events of their own, so a listener must watch the date property to see them
	 * change.
	 */
	public SimNao getLiberacaoComercial() {
		return (this.getDtLiberacaoComercial()!=null) ? SimNao.SIM:SimNao.NAO;
	}
	
	public SimNao getLiberacaoFinanceira() {
		return (this.getDtLiberacaoFinanceira()!=null) ? SimNao.SIM:SimNao.NAO;			
	}
	
	/**
	 * The "Final" release is read from dtLiberacaoDirecao.
	 */
	public SimNao getLiberacaoFinal() {
		return (this.getDtLiberacaoDirecao()!=null) ? SimNao.SIM:SimNao.NAO;			
	}
}
