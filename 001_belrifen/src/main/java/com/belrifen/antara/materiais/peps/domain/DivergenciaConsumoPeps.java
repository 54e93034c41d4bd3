/*
 * Holds per-product totals for a PEPS consumption period: opening balance, purchases, consumption
 * and closing balance, each as a quantity in the main unit, a quantity in the Ger unit and a
 * monetary value, plus the movements behind them. Every setter fires a PropertyChangeEvent through
 * one shared PropertyChangeSupport, so bound listeners see each change. The derived getters are
 * recomputed on every call and never cached. They check whether expected consumption (initial plus
 * purchases minus final) matches recorded consumption, and they derive average unit costs as value
 * divided by quantity.
 */
package com.belrifen.antara.materiais.peps.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * 
 * Esta classe representa totalizadores por produto nos consumos PEPS.
 * Ela unifica quantidades, valores e saldos conforme os movimentos PEPS realizados. 
 *
 */
public class DivergenciaConsumoPeps implements Serializable {
	
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	/**
	 * Unit paired with the *Ger quantity fields below, as cdUnidadeMedida is paired with the plain
	 * quantities.
	 */
	private String cdUnidadeMedidaGer;
	
	/**
	 * The 0.0 defaults let the derived getters run on a fresh object. Passing null to a setter
	 * makes the > 0 checks and doubleValue() below throw NullPointerException on unboxing.
	 */
	private Double qtSaldoInicial = 0.0;
	private Double qtSaldoInicialGer = 0.0;
	private Double vlSaldoInicial = 0.0;
	private Double qtCompra = 0.0;
	private Double qtCompraGer = 0.0;
	private Double vlCompra = 0.0;
	private Double qtConsumo = 0.0;
	private Double qtConsumoGer = 0.0;
	private Double vlConsumo = 0.0;
	private Double qtSaldoFinal = 0.0;
	private Double qtSaldoFinalGer = 0.0;
	private Double vlSaldoFinal = 0.0;
	
	/**
	 * Stored by reference as given; getMovimentos returns that same list.
	 */
	private List<MovimentoPepsView> movimentos;
	
	/**
	 * One support object per instance, so listeners added through addPropertyChangeListener hear
	 * every setter of this object only.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
		
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		// The old value is captured before assignment so the event carries both.
		// PropertyChangeSupport skips firing when the old and new values are equal and non-null,
		// which every setter here relies on.
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}
	
	public String getNmProduto() {
		return nmProduto;
	}
	
	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
	
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	
	public Double getQtSaldoInicial() {
		return qtSaldoInicial;
	}
	
	public void setQtSaldoInicial(Double qtSaldoInicial) {
		Double oldValue = this.qtSaldoInicial;
		this.qtSaldoInicial = qtSaldoInicial;
		changeSupport.firePropertyChange("qtSaldoInicial", oldValue, qtSaldoInicial);
	}
	
	public Double getQtSaldoInicialGer() {
		return qtSaldoInicialGer;
	}
	
	public void setQtSaldoInicialGer(Double qtSaldoInicialGer) {
		Double oldValue = this.qtSaldoInicialGer;
		this.qtSaldoInicialGer = qtSaldoInicialGer;
		changeSupport.firePropertyChange("qtSaldoInicialGer", oldValue, qtSaldoInicialGer);
	}
	
	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}
	
	public void setVlSaldoInicial(Double vlSaldoInicial) {
		Double oldValue = this.vlSaldoInicial;
		this.vlSaldoInicial = vlSaldoInicial;
		changeSupport.firePropertyChange("vlSaldoInicial", oldValue, vlSaldoInicial);
	}
	
	public Double getQtCompra() {
		return qtCompra;
	}
	
	public void setQtCompra(Double qtCompra) {
		Double oldValue = this.qtCompra;
		this.qtCompra = qtCompra;
		changeSupport.firePropertyChange("qtCompra", oldValue, qtCompra);
	}
	
	public Double getQtCompraGer() {
		return qtCompraGer;
	}
	
	public void setQtCompraGer(Double qtCompraGer) {
		Double oldValue = this.qtCompraGer;
		this.qtCompraGer = qtCompraGer;
		changeSupport.firePropertyChange("qtCompraGer", oldValue, qtCompraGer);
	}
	
	public Double getVlCompra() {
		return vlCompra;
	}
	
	public void setVlCompra(Double vlCompra) {
		Double oldValue = this.vlCompra;
		this.vlCompra = vlCompra;
		changeSupport.firePropertyChange("vlCompra", oldValue, vlCompra);
	}
	
	public Double getQtConsumo() {
		return qtConsumo;
	}
	
	public void setQtConsumo(Double qtConsumo) {
		Double oldValue = this.qtConsumo;
		this.qtConsumo = qtConsumo;
		changeSupport.firePropertyChange("qtConsumo", oldValue, qtConsumo);
	}
	
	public Double getQtConsumoGer() {
		return qtConsumoGer;
	}
	
	public void setQtConsumoGer(Double qtConsumoGer) {
		Double oldValue = this.qtConsumoGer;
		this.qtConsumoGer = qtConsumoGer;
		changeSupport.firePropertyChange("qtConsumoGer", oldValue, qtConsumoGer);
	}
	
	public Double getVlConsumo() {
		return vlConsumo;
	}
	
	public void setVlConsumo(Double vlConsumo) {
		Double oldValue = this.vlConsumo;
		this.vlConsumo = vlConsumo;
		changeSupport.firePropertyChange("vlConsumo", oldValue, vlConsumo);
	}
	
	public Double getQtSaldoFinal() {
		return qtSaldoFinal;
	}
	
	public void setQtSaldoFinal(Double qtSaldoFinal) {
		Double oldValue = this.qtSaldoFinal;
		this.qtSaldoFinal = qtSaldoFinal;
		changeSupport.firePropertyChange("qtSaldoFinal", oldValue, qtSaldoFinal);
	}
	
	public Double getQtSaldoFinalGer() {
		return qtSaldoFinalGer;
	}
	
	public void setQtSaldoFinalGer(Double qtSaldoFinalGer) {
		Double oldValue = this.qtSaldoFinalGer;
		this.qtSaldoFinalGer = qtSaldoFinalGer;
		changeSupport.firePropertyChange("qtSaldoFinalGer", oldValue, qtSaldoFinalGer);
	}
	
	public Double getVlSaldoFinal() {
		return vlSaldoFinal;
	}
	
	public void setVlSaldoFinal(Double vlSaldoFinal) {
		Double oldValue = this.vlSaldoFinal;
		this.vlSaldoFinal = vlSaldoFinal;
		changeSupport.firePropertyChange("vlSaldoFinal", oldValue, vlSaldoFinal);
	}
	
	public List<MovimentoPepsView> getMovimentos() {
		return movimentos;
	}
	
	public void setMovimentos(List<MovimentoPepsView> movimentos) {
		List<MovimentoPepsView> oldValue = this.movimentos;
		this.movimentos = movimentos;
		changeSupport.firePropertyChange("movimentos", oldValue, movimentos);
	}
	
	
	public Double getQtDiferenca() {
		// Expected consumption is initial plus purchases minus final. Each DecimalUtil call
		// receives 3; note that subtrair is called with 3 last here and first on the next line.
		Double qtConsumoCalculado = DecimalUtil.subtrair(DecimalUtil.somar(this.getQtSaldoInicial(), this.getQtCompra(), 3), this.getQtSaldoFinal(), 3);
		// Worked example: initial 10, purchases 5, final 3 gives an expected 12. With a recorded
		// consumption of 11 the result is 1. A positive result means more was consumed by the
		// balances than was recorded.
		return DecimalUtil.subtrair(3, qtConsumoCalculado, this.getQtConsumo());   
	}
	
	public Double getQtDiferencaGer() {
		// Same check using only the Ger quantities, independent of the main-unit result.
		Double qtConsumoCalculado = DecimalUtil.subtrair(DecimalUtil.somar(this.getQtSaldoInicialGer(), this.getQtCompraGer(), 3), this.getQtSaldoFinalGer(), 3);
		return DecimalUtil.subtrair(3, qtConsumoCalculado, this.getQtConsumoGer());
	}
	
	/**
	 * Looks only at the main-unit difference; the Ger difference never sets this flag. The
	 * comparison is exact against 0.0, so any nonzero residue counts as a divergence.
	 */
	public Boolean hasDivergenciaQtPrincipal() {
		if (this.getQtDiferenca().doubleValue() != 0.0d) {
			return true;
		}
		return false;
	}
	
	public Double getVlCustoMedioInicial() {
		// A zero or negative quantity returns 0.0 instead of dividing. Example: value 100 over
		// quantity 8 gives 12.5.
		if (this.getQtSaldoInicial() > 0) {
			return DecimalUtil.dividir(this.getVlSaldoInicial() , this.getQtSaldoInicial(), 3);
		}
		return 0.0d;
	}
	
	public Double getVlCustoMedioInicialGer() {
		if (this.getQtSaldoInicialGer() > 0) {
			// The Ger cost variants divide the same monetary value as the main-unit variant, so
			// only the divisor differs between the two units.
			return DecimalUtil.dividir(this.getVlSaldoInicial() , this.getQtSaldoInicialGer(), 3);
		}
		return 0.0d;
	}
	
	public Double getVlCustoMedioCompra() {
		// Purchase value over purchased quantity, with the same guard for non-positive quantities.
		if (this.getQtCompra() > 0) {
			return DecimalUtil.dividir(this.getVlCompra() , this.getQtCompra(), 3);
		}
		return 0.0d;
	}
	
	public Double getVlCustoMedioCompraGer() {
		if (this.getQtCompraGer() > 0) {
			return DecimalUtil.dividir(this.getVlCompra() , this.getQtCompraGer(), 3);
		}
		return 0.0d;
	}
		
	public Double getVlCustoMedioConsumo() {
		// Consumption value over recorded consumption quantity, not over the expected consumption
		// used by getQtDiferenca.
		if (this.getQtConsumo() > 0) {
			return DecimalUtil.dividir(this.getVlConsumo() , this.getQtConsumo(), 3);
		}
		return 0.0d;

	}
	
	public Double getVlCustoMedioConsumoGer() {
		if (this.getQtConsumoGer() > 0) {
			return DecimalUtil.dividir(this.getVlConsumo() , this.getQtConsumoGer(), 3);
		}
		return 0.0d;

	}
	
	public Double getVlCustoMedioFinal() {
		// The closing average uses the final value and final quantity as set by the caller; it is
		// not derived from the other totals.
		if (this.getQtSaldoFinal() > 0) {
			return DecimalUtil.dividir(this.getVlSaldoFinal() , this.getQtSaldoFinal(), 3);
		}
		return 0.0d;
	}
	
	public Double getVlCustoMedioFinalGer() {
		if (this.getQtSaldoFinalGer() > 0) {
			return DecimalUtil.dividir(this.getVlSaldoFinal() , this.getQtSaldoFinalGer(), 3);
		}
		return 0.0d;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Only the product code and name appear; totals, units and movements are left out, so two
		// summaries with the same product print alike.
		buffer.append("[DivergenciaConsumoPeps:");
		buffer.append(" cdProduto: ");
		buffer.append(cdProduto);
		buffer.append(" nmProduto: ");
		buffer.append(nmProduto);
		buffer.append("]");
		return buffer.toString();
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		// Typed Object instead of String, unlike the other setters; the fired event is the same.
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
}
