/*
 * A row of the daily slaughter schedule report. It holds a date, company, supplier and
 * beneficiador codes and names, a UF code, boi and vaca quantities, and a ProprioTerceiro value.
 * Derived getters build the values the report shows or sorts on. getQtTotal adds the two
 * quantities, and getTipo and getNmEmpresaBeneficiador produce display text. getTxOrdenacao joins
 * getTipo, getNmEmpresaBeneficiador and getNmFornecedor into one sort key, so changing either of
 * the first two getters also changes the row order.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class EscalaAbateDiariaView implements Serializable {
	private LocalDate dtEscalaAbate;
	private Integer cdEmpresa;
	private String nmEmpresa;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private Integer cdBeneficiador;
	private String nmBeneficiador;
	private String cdUnidadeFederativa;
	private Double qtBoi;
	private Double qtVaca;
	private ProprioTerceiro proprioTerceiro;

	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmEmpresa() {
		return this.nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public Integer getCdFornecedor() {
		return this.cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public String getNmFornecedor() {
		return this.nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public Integer getCdBeneficiador() {
		return this.cdBeneficiador;
	}

	public void setCdBeneficiador(Integer cdBeneficiador) {
		this.cdBeneficiador = cdBeneficiador;
	}

	public String getNmBeneficiador() {
		return this.nmBeneficiador;
	}

	public void setNmBeneficiador(String nmBeneficiador) {
		this.nmBeneficiador = nmBeneficiador;
	}

	public String getCdUnidadeFederativa() {
		return this.cdUnidadeFederativa;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}

	public Double getQtBoi() {
		return this.qtBoi;
	}

	public void setQtBoi(Double qtBoi) {
		this.qtBoi = qtBoi;
	}

	public Double getQtVaca() {
		return this.qtVaca;
	}

	public void setQtVaca(Double qtVaca) {
		this.qtVaca = qtVaca;
	}

	public LocalDate getDtEscalaAbate() {
		return this.dtEscalaAbate;
	}

	public void setDtEscalaAbate(LocalDate dtEscalaAbate) {
		this.dtEscalaAbate = dtEscalaAbate;
	}

	public Double getQtTotal() {
		// The total is computed on every call from qtBoi and qtVaca through DecimalUtil.somar and
		// is never stored. How a null quantity is treated is decided by that helper.
		return DecimalUtil.somar(8, qtBoi, qtVaca);
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		this.proprioTerceiro = proprioTerceiro;
	}

	public String getTipo() {
		// A null proprioTerceiro gives an empty string, so the sort key below can still be built.
		return getProprioTerceiro() != null ? getProprioTerceiro().getValue() : "";
	}

	public String getNmEmpresaBeneficiador() {
		// If a beneficiador name exists, the result is that name, a hyphen and the UF code, e.g.
		// "Curtume X" and "RS" give "Curtume X-RS". A null UF is printed as the text "null" by
		// string concatenation. With no beneficiador name, the company name is used.
		return getNmBeneficiador() != null ? getNmBeneficiador() + "-" + getCdUnidadeFederativa() : getNmEmpresa();
	}

	public String getTxOrdenacao() {
		// The parts go through StrUtil.lpad with widths 2, 50 and 50 so each segment sits at a
		// fixed position. Comparing two keys as strings then compares tipo first, then the company
		// or beneficiador name, then the supplier.
		return StrUtil.lpad(getTipo(), 2, " ") + StrUtil.lpad(getNmEmpresaBeneficiador(), 50, " ")
				+ StrUtil.lpad(getNmFornecedor(), 50, " ");
	}

	public String getTxDtEscalaAbate() {
		// A null date gives an empty string, otherwise Joda's short-style date text for the
		// default locale.
		return getDtEscalaAbate() == null ? "" : DateTimeFormat.shortDate().print(getDtEscalaAbate());
	}
}
