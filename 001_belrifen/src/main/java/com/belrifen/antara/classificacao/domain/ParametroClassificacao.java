/*
 * Holds one company's classification settings and converts area values between an entered integer
 * form and a decimal form. When the automatic-comma flag is SIM, aplicarVirgula scales a value
 * down by a power of ten and removerVirgula scales it back up. Both share getDivisor and fall back
 * to the default decimal places when the caller passes none. The company and area setters fire
 * property-change events to registered listeners, and equality rests on cdEmpresa alone.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroClassificacao
implements Serializable {

	/**
	 * Listeners added here hear every setter except the two stamp setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// Attributes
	private Integer cdEmpresa;
	private Empresa empresa;
	private SimNao dmVirgulaAutomaticaArea;
	private Integer qtdeCasasDecimaisAreaDefault;
	private String usuarioStamp;
	private Date dataStamp;

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public SimNao getDmVirgulaAutomaticaArea() {
		return dmVirgulaAutomaticaArea;
	}

	public void setDmVirgulaAutomaticaArea(SimNao dmVirgulaAutomaticaArea) {
		Object oldValue = this.dmVirgulaAutomaticaArea;
		this.dmVirgulaAutomaticaArea = dmVirgulaAutomaticaArea;
		changeSupport.firePropertyChange("dmVirgulaAutomaticaArea", oldValue, dmVirgulaAutomaticaArea);
	}

	/**
	 * A null flag does not count as SIM, so with no flag set both conversions return their input
	 * unchanged.
	 */
	public boolean isVirgulaAutomaticaArea() {
		return SimNao.SIM == getDmVirgulaAutomaticaArea();
	}

	public Integer getQtdeCasasDecimaisAreaDefault() {
		return qtdeCasasDecimaisAreaDefault;
	}

	public void setQtdeCasasDecimaisAreaDefault(Integer qtdeCasasDecimaisAreaDefault) {
		Object oldValue = this.qtdeCasasDecimaisAreaDefault;
		this.qtdeCasasDecimaisAreaDefault = qtdeCasasDecimaisAreaDefault;
		changeSupport.firePropertyChange("qtdeCasasDecimaisAreaDefault", oldValue, qtdeCasasDecimaisAreaDefault);
	}

	/**
	 * Example with the flag on and 2 places: 12345 is handed to DecimalUtil.dividir with divisor
	 * 100 and scale 2. With the flag off or a null area, the input comes back as it was.
	 */
	public Double aplicarVirgula(Double qtArea, Integer qtCasasDecimais) {
		if (!isVirgulaAutomaticaArea())
			return qtArea;

		if (qtArea == null)
			return qtArea;
			
		if (qtCasasDecimais == null)
			qtCasasDecimais = getQtdeCasasDecimaisAreaDefault();

		Double divisor = getDivisor(qtCasasDecimais);
		Double result = DecimalUtil.dividir(qtArea, divisor, qtCasasDecimais);
		
		return result;
	}

	/**
	 * Mirror of aplicarVirgula: with 2 places, DecimalUtil.multiplicar receives the places, the
	 * area and 100, in that order.
	 */
	public Double removerVirgula(Double qtArea, Integer qtCasasDecimais) {
		if (!isVirgulaAutomaticaArea())
			return qtArea;

		if (qtArea == null)
			return qtArea;
			
		if (qtCasasDecimais == null)
			qtCasasDecimais = getQtdeCasasDecimaisAreaDefault();

		Double multiplicador = getDivisor(qtCasasDecimais);

		Double result = DecimalUtil.multiplicar(qtCasasDecimais, qtArea, multiplicador);
		
		return result;
	}

	/**
	 * Builds "1" followed by qtCasasDecimais zeros and parses it, so 3 gives 1000.0, while 0 or a
	 * negative count leaves the loop unrun and gives 1.0.
	 */
	private Double getDivisor(Integer qtCasasDecimais) {
		StringBuilder divisor = new StringBuilder("1");
		for (int i = 0; i < qtCasasDecimais; i++)
			divisor.append("0");
		return new Double(divisor.toString());
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * The stamp setters store the value without firing a change event, unlike the other setters in
	 * this class.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getCdEmpresa());
	}

	/**
	 * Two instances are equal only when both have a non-null, equal cdEmpresa, so an instance
	 * whose code is null equals only itself.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if ((o instanceof ParametroClassificacao) == false)
			return false;
		ParametroClassificacao castedObj = (ParametroClassificacao) o;
		if (getCdEmpresa() == null || castedObj.getCdEmpresa() == null)
			return false;
		return getCdEmpresa().equals(castedObj.getCdEmpresa());
	}
}
