/*
 * Holds one cell of the planned-versus-realized budget report: a planned value and a realized
 * value for one EstruturaGerencial, which are also exposed through ConsultaOrcamentoColumnView as
 * the base and compared values. Each setter stores the new value and then fires a bound property
 * change, so listeners see every edit. The owning row sets the back-link through setRow when the
 * column is added to it. The difference getters fall back to 0.0 unless a nonzero realized value
 * exists.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OrcamentoPrevistoRealizadoColumnView implements Serializable, ConsultaOrcamentoColumnView {
	private OrcamentoPrevistoRealizadoRowView row;
	private EstruturaGerencial estruturaGerencial;		
	private Double vlPrevisto;
	private Double vlRealizado;

	/**
	 * changeSupport is declared below, but field initializers run before the constructor body, so
	 * this setter already has it. No listener can be attached yet, so the event reaches nobody.
	 */
	public OrcamentoPrevistoRealizadoColumnView(EstruturaGerencial estruturaGerencial) {
		this.setEstruturaGerencial(estruturaGerencial);
	}
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Difference is forced to 0.0 when the actual value is zero, so a column with nothing realized
	 * shows no variance. A null vlRealizado is treated the same way.
	 */
	public Double getVlDiferenca() {
		if (getVlRealizado() != null && getVlRealizado().doubleValue() != 0){
			return ConsultaOrcamentoColumnView.super.getVlDiferenca();
		}else{
			return 0.0;
		}
	}
	/**
	 * The percentage difference uses the same guard as getVlDiferenca, so the interface default is
	 * reached only when vlRealizado is non-null and nonzero.
	 */
	public Double getPeDiferenca() {
		if (getVlRealizado() != null && getVlRealizado().doubleValue() != 0){
			return ConsultaOrcamentoColumnView.super.getPeDiferenca();
		}else{
			return 0.0;
		}
	}
	
	public OrcamentoPrevistoRealizadoRowView getRow() {
		return row;
	}

	/**
	 * Called by OrcamentoPrevistoRealizadoRowView.addColumn before the column joins the row's
	 * list. PropertyChangeSupport sends no event when the old and new values are equal and
	 * non-null.
	 */
	public void setRow(OrcamentoPrevistoRealizadoRowView row) {
		Object oldValue = this.row;
		this.row = row;
		changeSupport.firePropertyChange("row", oldValue, row);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	/**
	 * Requires estruturaGerencial to be set, because a null one makes this call throw
	 * NullPointerException.
	 */
	public String getColumnTitle(){
		return this.estruturaGerencial.getDsEstruturaGerencial();
	}
	
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}
	
	public Double getVlPrevisto() {
		return vlPrevisto;
	}
	public void setVlPrevisto(Double vlPrevisto) {
		Object oldValue = this.vlPrevisto;
		this.vlPrevisto = vlPrevisto;
		changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
	}
	public Double getVlRealizado() {
		return vlRealizado;
	}
	public void setVlRealizado(Double vlRealizado) {
		Object oldValue = this.vlRealizado;
		this.vlRealizado = vlRealizado;
		changeSupport.firePropertyChange("vlRealizado", oldValue, vlRealizado);
	}
	
	/**
	 * These two methods pass straight through to vlPrevisto and vlRealizado, so setting either
	 * value changes what the interface receives as the base or compared value.
	 */
	public Double getVlBase() {
		return getVlPrevisto();
	}

	public Double getVlComparado() {
		return getVlRealizado();
	}
}
