/*
 * Holds a unit of measure as a bean whose setters each fire a property-change event, and applies
 * that unit's rounding rules to quantities. round first snaps a value to the arredondamentoDecimal
 * step through roundedValue. It then rounds to zero digits or to nrDigitoDecimal digits, depending
 * on dmAceitaDecimais. getNrCasasArrendondamento reports the digit count, and the DecimalRounding
 * methods expose the same flag and count. equals and hashCode rest on idUnidadeMedida alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.DecimalRounding;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

public class UnidadeMedida implements Serializable, DecimalRounding {

	/**
	 * Shared by every instance and returned by getNumberFormat for units that accept decimals. It
	 * shows two decimal places with grouping, e.g. 1234.5 becomes 1,234.50 under an English
	 * default locale.
	 */
	public static DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");

	/**
	 * Returned by getNumberFormat for units without decimals; the pattern has no fraction digits,
	 * so 2.6 prints as 3.
	 */
	public static DecimalFormat integerFormat = new DecimalFormat("#0");

	@LookupFilter(maxLenght = 6)
	private String cdUnidadeMedida;

	@LookupProperty(maxLenght = 30)
	private String nmUnidadeMedida;

	private String nmUnidadeEtiqueta;

	private Integer idUnidadeMedida;

	/**
	 * "S" means the unit accepts decimals. Any other value, including null or lowercase "s",
	 * counts as not accepting them in aceitaDecimais and getNumberFormat.
	 */
	private String dmAceitaDecimais;

	/**
	 * Digits kept by round when decimals are accepted. When null, round leaves the snapped value
	 * as it is, while getNrCasasArrendondamento reports 3.
	 */
	private Integer nrDigitoDecimal;

	/**
	 * Measure type code tested by isUnidadePeso ("P"), isArea ("A") and isPeca ("Q").
	 */
	private String dmTipoMedida;

	private String cdUnidadeEan;

	private String usuarioStamp;

	/**
	 * Rounding step used by roundedValue; null, zero or a negative value disables it.
	 */
	private Double arredondamentoDecimal;

	private String cdUnidadeCliente;

	private String txUnidadeMedidaExportacao;

	private Date dataStamp;

	/**
	 * Each setter reports through this; PropertyChangeSupport sends no event when old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdUnidadeCliente() {
		return cdUnidadeCliente;
	}

	public void setCdUnidadeCliente(String cdUnidadeCliente) {
		String oldValue = this.cdUnidadeCliente;
		this.cdUnidadeCliente = cdUnidadeCliente;
		changeSupport.firePropertyChange("cdUnidadeCliente", oldValue, cdUnidadeCliente);
	}

	public String getDmTipoMedida() {
		return dmTipoMedida;
	}

	public boolean isUnidadePeso() {
		return "P".equals(getDmTipoMedida());
	}

	public void setDmTipoMedida(String dmTipoMedida) {
		String oldValue = this.dmTipoMedida;
		this.dmTipoMedida = dmTipoMedida;
		changeSupport.firePropertyChange("dmTipoMedida", oldValue, dmTipoMedida);
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		String oldValue = this.nmUnidadeMedida;
		this.nmUnidadeMedida = nmUnidadeMedida;
		changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
	}

	public String getNmUnidadeEtiqueta() {
		return nmUnidadeEtiqueta;
	}

	public void setNmUnidadeEtiqueta(String nmUnidadeEtiqueta) {
		String oldValue = this.nmUnidadeEtiqueta;
		this.nmUnidadeEtiqueta = nmUnidadeEtiqueta;
		changeSupport.firePropertyChange("nmUnidadeEtiqueta", oldValue, nmUnidadeEtiqueta);
	}

	public Integer getNrDigitoDecimal() {
		return nrDigitoDecimal;
	}

	public void setNrDigitoDecimal(Integer nrDigitoDecimal) {
		Integer oldValue = this.nrDigitoDecimal;
		this.nrDigitoDecimal = nrDigitoDecimal;
		changeSupport.firePropertyChange("nrDigitoDecimal", oldValue, nrDigitoDecimal);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		Integer oldValue = this.idUnidadeMedida;
		this.idUnidadeMedida = idUnidadeMedida;
		changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmAceitaDecimais() {
		return dmAceitaDecimais;
	}

	public void setDmAceitaDecimais(String dmAceitaDecimais) {
		String oldValue = this.dmAceitaDecimais;
		this.dmAceitaDecimais = dmAceitaDecimais;
		changeSupport.firePropertyChange("dmAceitaDecimais", oldValue, dmAceitaDecimais);
	}

	public String getCdUnidadeEan() {
		return cdUnidadeEan;
	}

	public void setCdUnidadeEan(String cdUnidadeEan) {
		String oldValue = this.cdUnidadeEan;
		this.cdUnidadeEan = cdUnidadeEan;
		changeSupport.firePropertyChange("cdUnidadeEan", oldValue, cdUnidadeEan);
	}

	public Double getArredondamentoDecimal() {
		return arredondamentoDecimal;
	}

	/**
	 * Método para definir o Arredondamento Decimal que será utilizado.<br />
	 * Esse número representa qual será a casa decimal que será utilizado, exeplo:
	 * Se for 1, todas as quantidades serão arredondadas para números inteiros.<br />
	 * Se for 0.25 então a quantidade será arredondada para os intervalos definidos:
	 * 0.25, 0.50, 0.75, 1, 1.25, 1.50 .... etc<br />
	 * Se for0.30 então a quantidade será arredondada para os intervalor definidos
	 * 0.3, 0.6, 0.9, 1.2, 1.5 ... etc<br />
	 * 
	 * @param arredondamentoDecimal Valor decimal que será usado para o
	 *                              arredondamento
	 */
	public void setArredondamentoDecimal(Double arredondamentoDecimal) {
		// The event is fired under the name "arredondamentoDecimal", so a listener bound to
		// "arredondamentoDecimal" receives it.
		Object oldValue = this.arredondamentoDecimal;
		this.arredondamentoDecimal = arredondamentoDecimal;
		changeSupport.firePropertyChange("arredondamentoDecimal", oldValue, arredondamentoDecimal);
	}

	public boolean usesArredondamentoDecimal() {
		// Requiring a positive step keeps roundedValue from dividing by zero or by a negative
		// step.
		return arredondamentoDecimal != null && arredondamentoDecimal > 0;
	}

	public NumberFormat getNumberFormat() {
		if ("S".equals(getDmAceitaDecimais())) {
			return decimalFormat;
		} else {
			return integerFormat;
		}
	}

	public String getTxUnidadeMedidaExportacao() {
		return txUnidadeMedidaExportacao;
	}

	public void setTxUnidadeMedidaExportacao(String txUnidadeMedidaExportacao) {
		Object oldValue = this.txUnidadeMedidaExportacao;
		this.txUnidadeMedidaExportacao = txUnidadeMedidaExportacao;
		changeSupport.firePropertyChange("txUnidadeMedidaExportacao", oldValue, txUnidadeMedidaExportacao);
	}

	public int hashCode() {
		// Uses only the class name and the id, the same field that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idUnidadeMedida);
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof UnidadeMedida))
			return false;

		final UnidadeMedida castedObj = (UnidadeMedida) obj;

		// An instance without an id equals nothing but itself, so two unsaved units with identical
		// fields compare unequal.
		if (this.getIdUnidadeMedida() == null || castedObj.getIdUnidadeMedida() == null) {
			return false;
		} else {
			return this.getIdUnidadeMedida().equals(castedObj.getIdUnidadeMedida());
		}

	}

	public String toString() {
		// Lists only the id, code, name, EAN code, stamps and decimals flag; the other fields are
		// left out.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[UnidadeMedida:");
		buffer.append(" idUnidadeMedida: ");
		buffer.append(this.idUnidadeMedida);
		buffer.append(" cdUnidadeMedida: ");
		buffer.append(this.cdUnidadeMedida);
		buffer.append(" nmUnidadeMedida: ");
		buffer.append(this.nmUnidadeMedida);
		buffer.append(" cdUnidadeEan: ");
		buffer.append(this.cdUnidadeEan);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmAceitaDecimais: ");
		buffer.append(this.dmAceitaDecimais);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Método para pegar o valor arredondado de acordo com o campo
	 * <code>arredondamentoDecimal</code>
	 * 
	 * @param value Valor que será arredondado
	 * @return Valor arredondado conforme o campo <code>arredondamentoDecimal</code>
	 */
	public Double roundedValue(Double value) {
		if (!usesArredondamentoDecimal()) {
			return value;
		}
		// Divides by the step, rounds to the nearest whole count and multiplies back: step 0.25
		// and value 1.37 give 5.48, then 5, then 1.25. Math.round sends ties upward, so -0.375
		// gives -1.5, then -1, then -0.25. A step like 0.3 can leave binary error (3 * 0.3 is
		// 0.8999999999999999), which round then hands to DecimalUtil.roundDouble when digits
		// apply. A null value reaching this line throws NullPointerException on unboxing.
		return Math.round(value / getArredondamentoDecimal()) * getArredondamentoDecimal();
	}

	/**
	 * Método para arredondar um valor seguindo as definições da Unidade de medida
	 * 
	 * @param valor Valor que será arredondado
	 * @return Valor arredando de acorco com a definição da unidade de medida
	 */
	public Double round(Double valor) {
		Double roundedValue = roundedValue(valor);
		// Units that do not accept decimals go to DecimalUtil.roundDouble with 0 digits, whatever
		// nrDigitoDecimal holds.
		if (!aceitaDecimais()) {
			return DecimalUtil.roundDouble(roundedValue, 0);
		} else if (getNrDigitoDecimal() != null) {
			return DecimalUtil.roundDouble(roundedValue, getNrDigitoDecimal());
		}
		// Reached only when decimals are accepted and nrDigitoDecimal is null, so no digit
		// rounding happens here, unlike getNrCasasArrendondamento, which assumes 3.
		return roundedValue;
	}

	public boolean aceitaDecimais() {
		return (getDmAceitaDecimais() != null && getDmAceitaDecimais().equals("S"));
	}

	public Integer getNrCasasArrendondamento() {
		// Starts from 3, the count assumed when decimals are accepted but nrDigitoDecimal is null.
		// A unit without decimals reports 0 even if nrDigitoDecimal is set.
		Integer nrDigitoDecimal = 3;
		if (!aceitaDecimais()) {
			nrDigitoDecimal = 0;
		} else if (getNrDigitoDecimal() != null) {
			nrDigitoDecimal = getNrDigitoDecimal();
		}
		return nrDigitoDecimal;
	}

	public String toFormattedString() {
		// String concatenation prints "null" for a code or name that is unset.
		return cdUnidadeMedida + " - " + nmUnidadeMedida;
	}

	public boolean isArea() {
		return "A".equals(getDmTipoMedida());
	}

	public boolean isPeca() {
		return "Q".equals(getDmTipoMedida());
	}

	/**
	 * DecimalRounding view of aceitaDecimais, so callers of the interface see the same "S" rule.
	 */
	@Override
	public boolean aceeptDecimal() {
		return aceitaDecimais();
	}

	/**
	 * Reports getNrCasasArrendondamento, so interface callers get 0, the configured count, or the
	 * default 3.
	 */
	@Override
	public Integer decimalDigit() {
		return getNrCasasArrendondamento();
	}

}
