/*
 * Holds one markup line, pairing a GrupoCDVVersao and a TipoCDV with a markup percentage and a
 * resulting value, as a bean that reports each setter change to PropertyChangeListeners.
 * percentualValor decides whether valor is derived: updateValor recomputes it from a sale price
 * only for percentage lines and otherwise keeps the stored amount.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.custo.domain.TipoCDV;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FormacaoPrecoVendaMarkUpValor implements Serializable {

	private GrupoCDVVersao grupoCDVVersao;
	private TipoCDV tipoCDV;
	private Double peMarkUp;
	private PercentualValor percentualValor;
	private Double valor;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public GrupoCDVVersao getGrupoCDVVersao() {
		return grupoCDVVersao;
	}

	public void setGrupoCDVVersao(GrupoCDVVersao grupoCDVVersao) {
		Object oldValue = this.grupoCDVVersao;
		this.grupoCDVVersao = grupoCDVVersao;
		changeSupport.firePropertyChange("grupoCDVVersao", oldValue, grupoCDVVersao);
	}

	public TipoCDV getTipoCDV() {
		return tipoCDV;
	}

	public void setTipoCDV(TipoCDV tipoCDV) {
		Object oldValue = this.tipoCDV;
		this.tipoCDV = tipoCDV;
		changeSupport.firePropertyChange("tipoCDV", oldValue, tipoCDV);
	}
	
	public Double getPeMarkUp() {
		return peMarkUp;
	}

	public void setPeMarkUp(Double peMarkUp) {
		Object oldValue = this.peMarkUp;
		this.peMarkUp = peMarkUp;
		changeSupport.firePropertyChange("peMarkUp", oldValue, peMarkUp);
	}

	public PercentualValor getPercentualValor() {
		return percentualValor;
	}

	public void setPercentualValor(PercentualValor percentualValor) {
		Object oldValue = this.percentualValor;
		this.percentualValor = percentualValor;
		changeSupport.firePropertyChange("percentualValor", oldValue, percentualValor);
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		Object oldValue = this.valor;
		this.valor = valor;
		changeSupport.firePropertyChange("valor", oldValue, valor);
	}
	
	/**
	 * True only when percentualValor is PERCENTUAL; a null percentualValor counts as not
	 * percentual.
	 */
	public boolean isPercentual() {
		return getPercentualValor() != null && getPercentualValor() == PercentualValor.PERCENTUAL;
	}
	
	/**
	 * Every path ends in setValor, so listeners hear of any change. If the line is not a
	 * percentage, or the price or peMarkUp is missing, the current valor is kept, with null
	 * replaced by 0.
	 */
	public void updateValor(Double valorPrecoVenda) {
		Double result = Double.valueOf(0);
		
		if (! isPercentual() || valorPrecoVenda == null || peMarkUp == null) {
			result = (getValor() != null) ? getValor() : result; 
			setValor(result);
			return;
		}

		// peMarkUp is divided by 100 with scale argument 4; if dividir and multiplicar return
		// quotient and product, peMarkUp 12.5 and price 80 give 0.125 and then 10.
		result = DecimalUtil.dividir(peMarkUp, Integer.valueOf(100), 4);
		// A zero ratio skips the multiplication and sets valor to exactly 0.
		if (DecimalUtil.isValorDiferente(result, Double.valueOf(0), Double.valueOf(0))) {		
			result = DecimalUtil.multiplicar(4, valorPrecoVenda, result);
		} else {	
			result = Double.valueOf(0);
		}
		setValor(result);
	}
	
}
