/*
 * Holds the state of one asset-generation session for a supplier invoice. That state covers filter
 * values (company, invoice, date pair, user stamp, generated flag), the invoice lines offered for
 * generation and the assets produced so far. The add overloads create the lists on first use and
 * link each child back to this session. GeradorImobilizadoItemNotaFornecedor needs that link to
 * count the assets already generated. Every setter announces its change through a
 * PropertyChangeSupport owned by this instance.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class GeradorImobilizadoNotaFornecedor implements Serializable {
	
	private String usuarioStamp;
	private SimNao imobilizadoGerado;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private NotaFornecedor notaFornecedor;
	/**
	 * Null until the first add or setter call, so callers reading it must allow for null.
	 */
	private List<GeradorImobilizadoItemNotaFornecedor> itensNotaFornecedor;
	/**
	 * Generated assets that each invoice-line child scans when counting; null until the first add.
	 */
	private List<GeradorImobilizadoItemImobilizado> imobilizados;
	
	/**
	 * Listeners registered here receive only this object's events. The child wrappers fire their
	 * own events through their own PropertyChangeSupport.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public GeradorImobilizadoNotaFornecedor() {
	}
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.removePropertyChangeListener(l);
    }	

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		Object oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		this.changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	public List<GeradorImobilizadoItemNotaFornecedor> getItensNotaFornecedor() {
		return itensNotaFornecedor;
	}

	/**
	 * Stores the list reference as given. Unlike add, it does not set gerador on the elements, and
	 * the event carries the old and new list references.
	 */
	public void setItensNotaFornecedor(List<GeradorImobilizadoItemNotaFornecedor> itensNotaFornecedor) {
		Object oldValue = this.itensNotaFornecedor;
		this.itensNotaFornecedor = itensNotaFornecedor;
		this.changeSupport.firePropertyChange("itensNotaFornecedor", oldValue, itensNotaFornecedor);
	}

	public List<GeradorImobilizadoItemImobilizado> getImobilizados() {
		return imobilizados;
	}

	public void setImobilizados(List<GeradorImobilizadoItemImobilizado> imobilizados) {
		Object oldValue = this.imobilizados;
		this.imobilizados = imobilizados;
		this.changeSupport.firePropertyChange("imobilizados", oldValue, imobilizados);
	}

	public SimNao getImobilizadoGerado() {
		return imobilizadoGerado;
	}

	public void setImobilizadoGerado(SimNao imobilizadoGerado) {
		Object oldValue = this.imobilizadoGerado;
		this.imobilizadoGerado = imobilizadoGerado;
		this.changeSupport.firePropertyChange("imobilizadoGerado", oldValue, imobilizadoGerado);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * Links the child before appending it, so the child's counting methods work at once. There is
	 * no duplicate check, so adding the same wrapper twice lists it twice. No property event fires
	 * for the list itself, only the child's gerador event.
	 */
	public void add(GeradorImobilizadoItemNotaFornecedor geradorImobilizadoItemNotaFornecedor) {
		if(this.itensNotaFornecedor == null)
		{
			this.itensNotaFornecedor = new ArrayList<GeradorImobilizadoItemNotaFornecedor>();
		}
		
		geradorImobilizadoItemNotaFornecedor.setGerador(this);
		this.itensNotaFornecedor.add(geradorImobilizadoItemNotaFornecedor);
	}
	
	/**
	 * Same flow as the invoice-line overload. A duplicate added here is counted twice by
	 * getNrImobilizadosGerados.
	 */
	public void add(GeradorImobilizadoItemImobilizado geradorImobilizadoItemImobilizado) {
		if(this.imobilizados == null)
		{
			this.imobilizados = new ArrayList<GeradorImobilizadoItemImobilizado>();
		}
		
		geradorImobilizadoItemImobilizado.setGerador(this);
		this.imobilizados.add(geradorImobilizadoItemImobilizado);
	}
	
}
