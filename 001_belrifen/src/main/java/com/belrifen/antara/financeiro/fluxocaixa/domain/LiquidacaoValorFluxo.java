/*
 * Records one liquidation of flow values: the user and timestamp, the linked financial event, the
 * flow movements it settled and the flow values it created. Every setter notifies registered
 * PropertyChangeListeners through one shared PropertyChangeSupport. The two list getters create an
 * empty list on first access, so callers never receive null.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiquidacaoValorFluxo implements Serializable{

	private Integer idLiquidacaoValorFluxo;
	private String 	usuarioStamp;
	private Date 	dataStamp;
	private List<MovimentoValorFluxo> movimentosfluxosLiquidados;
	private List<ValorFluxo> fluxosCriados;	
	private EventoFinanceiro eventoFinanceiro;

    /**
     * Created with this object as the event source; PropertyChangeSupport skips firing when the
     * old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    

	public void setMovimentosfluxosLiquidados(
			List<MovimentoValorFluxo> movimentosfluxosLiquidados) {
		// Java evaluates arguments left to right, so the second argument captures the old list
		// before the assignment in the third stores and passes the new one. Every setter in this
		// class uses the same pattern.
		changeSupport.firePropertyChange("movimentosfluxosLiquidados", 
				this.movimentosfluxosLiquidados, this.movimentosfluxosLiquidados = movimentosfluxosLiquidados);
	}

	public List<MovimentoValorFluxo> getMovimentosfluxosLiquidados() {
		// Replaces a null list with an empty ArrayList and keeps it, so later calls return that
		// same instance; this replacement fires no property change event.
		if (movimentosfluxosLiquidados != null) {
			return movimentosfluxosLiquidados;
		} else {
			return movimentosfluxosLiquidados = new ArrayList<MovimentoValorFluxo>();
		}
	}

	public void setFluxosCriados(List<ValorFluxo> fluxosCriados) {
		changeSupport.firePropertyChange("fluxosCriados", 
				this.fluxosCriados, this.fluxosCriados = fluxosCriados);
	}

	public List<ValorFluxo> getFluxosCriados() {
		if (fluxosCriados != null) {
			return fluxosCriados;
		} else {
			return fluxosCriados = new ArrayList<ValorFluxo>();
		}
	}

	
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		changeSupport.firePropertyChange("eventoFinanceiro", 
				this.eventoFinanceiro, this.eventoFinanceiro = eventoFinanceiro);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public Integer getIdLiquidacaoValorFluxo() {
		return idLiquidacaoValorFluxo;
	}

	public void setIdLiquidacaoValorFluxo(Integer idLiquidacaoValorFluxo) {
		changeSupport.firePropertyChange("idLiquidacaoValorFluxo", 
				this.idLiquidacaoValorFluxo, this.idLiquidacaoValorFluxo = idLiquidacaoValorFluxo);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", 
				this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", 
				this.dataStamp, this.dataStamp = dataStamp);
	}

}
