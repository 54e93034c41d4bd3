/*
 * Holds search criteria as bound properties: a start and end date, a list of Pessoa clients and a
 * string of client codes. Each setter fires a PropertyChangeEvent through a private support that
 * listeners join through addPropertyChangeListener and leave through removePropertyChangeListener.
 * The two client fields are separate, and no setter keeps one in step with the other.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class NotaClienteComPedidoSemRomaneioFilter implements Serializable {
	
    /**
     * Created with this filter as its source and never replaced in this class, so registered
     * listeners stay attached for the filter's lifetime.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

	/**
	 * Nothing here ties dtInicial to dtFinal; either may be null or fall after the other.
	 */
	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	private List<Pessoa> clientes;

    private String cdsClientes;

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

	public List<Pessoa> getClientes() {
		return clientes;
	}

	public void setClientes(List<Pessoa> clientes) {
        Object oldValue = this.clientes;
		this.clientes = clientes;
        this.changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}

    public String getCdsClientes() {
        return this.cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }
}
