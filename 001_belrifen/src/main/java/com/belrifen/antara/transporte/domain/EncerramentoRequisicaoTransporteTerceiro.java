/*
 * Holds the tax and receipt amounts for a third-party closing linked to an
 * EncerramentoRequisicaoTransporte, stored as bound bean properties whose setters notify
 * registered listeners. The numeric getters turn null into 0.00, so atualizaValores can do
 * arithmetic on unset fields. atualizaValores can recompute the previdenciary contribution,
 * company INSS and SEST SENAT from percentages in a ParametroTransporte applied to vlTotalRecibo.
 * It then always rebuilds vlLiquidoReceber from the stored amounts. Set vlTotalRecibo and the
 * other deductions before calling it, because it reads them through the getters at that moment.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EncerramentoRequisicaoTransporteTerceiro implements Serializable {

	private Integer idEncerramentoRequisicaoTransporte;
	private EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte;
	// IMPOSTOS
	private Double vlIcms;
	private Double vlContribPrevidenciaria;
	private Double vlAdiantamento;
	private Double vlSestSenat;
	private Double vlInssEmpresa;
	// VALOR RECIBO
	private Double vlLiquidoReceber;
	private Double vlTotalRecibo;
	private Double vlIrrf;
	private Double vlIrrfMes;
	// STAMP
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Every setter shares this. A listener added here gets one event per changed property, and
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdEncerramentoRequisicaoTransporte() {
		return idEncerramentoRequisicaoTransporte;
	}

	public void setIdEncerramentoRequisicaoTransporte(Integer idEncerramentoRequisicaoTransporte) {
		Object oldValue = this.idEncerramentoRequisicaoTransporte;
		this.idEncerramentoRequisicaoTransporte = idEncerramentoRequisicaoTransporte;
		changeSupport.firePropertyChange("idEncerramentoRequisicaoTransporte", oldValue,
				idEncerramentoRequisicaoTransporte);
	}

	public EncerramentoRequisicaoTransporte getEncerramentoRequisicaoTransporte() {
		return encerramentoRequisicaoTransporte;
	}

	public void setEncerramentoRequisicaoTransporte(EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte) {
		Object oldValue = this.encerramentoRequisicaoTransporte;
		this.encerramentoRequisicaoTransporte = encerramentoRequisicaoTransporte;
		changeSupport.firePropertyChange("encerramentoRequisicaoTransporte", oldValue,
				encerramentoRequisicaoTransporte);
	}

	public Double getVlIcms() {
		// Null means not yet set. Returning 0.00 lets the value drop out of sums without a null
		// check, and every numeric getter below does the same.
		return vlIcms == null ? 0.00 : vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		// The old value is read from the field, not the getter, so an event reports null rather
		// than 0.00 for an unset amount. The same pattern repeats in every setter.
		Object oldValue = this.vlIcms;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}

	public Double getVlContribPrevidenciaria() {
		return vlContribPrevidenciaria == null ? 0.00 : vlContribPrevidenciaria;
	}

	public void setVlContribPrevidenciaria(Double vlContribPrevidenciaria) {
		Object oldValue = this.vlContribPrevidenciaria;
		this.vlContribPrevidenciaria = vlContribPrevidenciaria;
		changeSupport.firePropertyChange("vlContribPrevidenciaria", oldValue, vlContribPrevidenciaria);
	}

	public Double getVlAdiantamento() {
		return vlAdiantamento == null ? 0.00 : vlAdiantamento;
	}

	public void setVlAdiantamento(Double vlAdiantamento) {
		Object oldValue = this.vlAdiantamento;
		this.vlAdiantamento = vlAdiantamento;
		changeSupport.firePropertyChange("vlAdiantamento", oldValue, vlAdiantamento);
	}

	public Double getVlSestSenat() {
		return vlSestSenat == null ? 0.00 : vlSestSenat;
	}

	public void setVlSestSenat(Double vlSestSenat) {
		Object oldValue = this.vlSestSenat;
		this.vlSestSenat = vlSestSenat;
		changeSupport.firePropertyChange("vlSestSenat", oldValue, vlSestSenat);
	}

	public Double getVlInssEmpresa() {
		return vlInssEmpresa == null ? 0.00 : vlInssEmpresa;
	}

	public void setVlInssEmpresa(Double vlInssEmpresa) {
		Object oldValue = this.vlInssEmpresa;
		this.vlInssEmpresa = vlInssEmpresa;
		changeSupport.firePropertyChange("vlInssEmpresa", oldValue, vlInssEmpresa);
	}

	public Double getVlLiquidoReceber() {
		return vlLiquidoReceber == null ? 0.00 : vlLiquidoReceber;
	}

	public void setVlLiquidoReceber(Double vlLiquidoReceber) {
		Object oldValue = this.vlLiquidoReceber;
		this.vlLiquidoReceber = vlLiquidoReceber;
		changeSupport.firePropertyChange("vlLiquidoReceber", oldValue, vlLiquidoReceber);
	}

	public Double getVlTotalRecibo() {
		return vlTotalRecibo == null ? 0.00 : vlTotalRecibo;
	}

	public void setVlTotalRecibo(Double vlTotalRecibo) {
		Object oldValue = this.vlTotalRecibo;
		this.vlTotalRecibo = vlTotalRecibo;
		changeSupport.firePropertyChange("vlTotalRecibo", oldValue, vlTotalRecibo);
	}

	public Double getVlIrrf() {
		return vlIrrf == null ? 0.00 : vlIrrf;
	}

	public void setVlIrrf(Double vlIrrf) {
		Object oldValue = this.vlIrrf;
		this.vlIrrf = vlIrrf;
		changeSupport.firePropertyChange("vlIrrf", oldValue, vlIrrf);
	}
	
	public Double getVlIrrfMes() {
		return vlIrrfMes == null ? 0.00 : vlIrrfMes;
	}

	public void setVlIrrfMes(Double vlIrrfMes) {
		Object oldValue = this.vlIrrfMes;
		this.vlIrrfMes = vlIrrfMes;
		changeSupport.firePropertyChange("vlIrrfMes", oldValue, vlIrrfMes);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Taxes are recomputed only when a parameter is given and atualizaImpostos is true. Otherwise
	 * only vlLiquidoReceber is rebuilt, from amounts already stored.
	 */
	public void atualizaValores(ParametroTransporte parametroTransporte, boolean atualizaImpostos) {

		if (parametroTransporte != null && atualizaImpostos) {

			Double percentual = 0.00;
			// A value of 1.00 makes the whole receipt total the tax base when no reduction is
			// configured.
			Double reducao = 1.00;
			Double fator = 1.00;

			// Verifica se possui redução da Base
			if (parametroTransporte.getVlPeReducao() > 0.00) {
				// The reduction is a percentage of the base that is kept, turned into a fraction.
				// With DecimalUtil dividing as called, 20 becomes 0.2, so taxes are charged on 20%
				// of vlTotalRecibo.
				reducao = DecimalUtil.dividir(parametroTransporte.getVlPeReducao(), 100, 4);
			}

			// Calcula o INSS do autônomo ou de Pessoa Fisica
			if (parametroTransporte.getVlPeContribPrevidenciaria() != null
					&& parametroTransporte.getVlPeContribPrevidenciaria() > 0.00) {
				percentual = DecimalUtil.dividir(parametroTransporte.getVlPeContribPrevidenciaria(), 100,
						4);
				// Worked example: contribution 11 and reduction 20 give percentual 0.11 and fator
				// 0.022, so a receipt total of 1000 yields vlContribPrevidenciaria 22. If the
				// parameter percentage is null or zero, the field keeps its earlier value instead
				// of being reset.
				fator = DecimalUtil.multiplicar(percentual, reducao, 4);
				setVlContribPrevidenciaria(DecimalUtil.multiplicar(getVlTotalRecibo(), fator));
			}

			// Calcula o INSS da Empresa
			if (parametroTransporte.getVlPeInssEmpresa() != null && parametroTransporte.getVlPeInssEmpresa() > 0.00) {
				// percentual and fator are reused across the three blocks, but each block
				// recomputes both before use, so no value carries over from the previous tax.
				percentual = DecimalUtil.dividir(parametroTransporte.getVlPeInssEmpresa(), 100,
						4);
				fator = DecimalUtil.multiplicar(percentual, reducao, 4);
				// Company INSS is stored here but is not subtracted in the net amount below.
				setVlInssEmpresa(DecimalUtil.multiplicar(getVlTotalRecibo(), fator));
			}

			// Calcula o SEST SENAT
			if (parametroTransporte.getVlPeSestSenat() != null && parametroTransporte.getVlPeSestSenat() > 0.00) {
				percentual = DecimalUtil.dividir(parametroTransporte.getVlPeSestSenat(), 100, 4);
				fator = DecimalUtil.multiplicar(percentual, reducao, 4);
				setVlSestSenat(DecimalUtil.multiplicar(getVlTotalRecibo(), fator));
			}
		}

		// The net amount is the total plus ICMS, minus IRRF, monthly IRRF, advance, contribution
		// and SEST SENAT, built one step at a time. Each step stores its result through the
		// setter, so listeners see several intermediate events, and the next step reads that
		// result back via getVlLiquidoReceber.
		this.setVlLiquidoReceber(DecimalUtil.somar(getVlTotalRecibo(), getVlIcms(), 2));
		this.setVlLiquidoReceber(DecimalUtil.subtrair(getVlLiquidoReceber(), getVlIrrf(), 2));
		this.setVlLiquidoReceber(
				DecimalUtil.subtrair(getVlLiquidoReceber(), getVlIrrfMes(), 2));
		this.setVlLiquidoReceber(
				DecimalUtil.subtrair(getVlLiquidoReceber(), getVlAdiantamento(), 2));
		this.setVlLiquidoReceber(
				DecimalUtil.subtrair(getVlLiquidoReceber(), getVlContribPrevidenciaria(), 2));
		// Example: total 1000, ICMS 0, both IRRF values 0, advance 100, contribution 22 and SEST
		// SENAT 3 give 1000 − 100 − 22 − 3 = 875.
		this.setVlLiquidoReceber(DecimalUtil.subtrair(getVlLiquidoReceber(), getVlSestSenat(), 2));
	}
}
