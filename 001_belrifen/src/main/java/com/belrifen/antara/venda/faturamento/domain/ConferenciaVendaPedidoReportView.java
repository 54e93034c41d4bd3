/*
 * Holds one report row: a company and unit-of-measure identity plus twelve monthly values, with a
 * derived row total. Values are set through plain setters that fire no change events, and
 * getTotalLinhaMes reads all twelve back through their getters to sum them.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConferenciaVendaPedidoReportView implements Serializable {

	/**
	 * Identity and label columns of the row; none of them takes part in getTotalLinhaMes.
	 */
	private Integer idCompanhia;
	private String nmCompanhia;
	private String nmUnidadeMedida;
	private String cdUnidadeMedida;
    /**
     * Every month starts at 0D, so a row where only some months are filled still holds a number in
     * each slot for the total. The Number type lets any numeric type be stored as given.
     */
    private Number vlMes1 = 0D;
    private Number vlMes2 = 0D;
    private Number vlMes3 = 0D;
    private Number vlMes4 = 0D;
    private Number vlMes5 = 0D;
    private Number vlMes6 = 0D;
    private Number vlMes7 = 0D;
    private Number vlMes8 = 0D;
    private Number vlMes9 = 0D;
    private Number vlMes10 = 0D;
    private Number vlMes11 = 0D;
    private Number vlMes12 = 0D;

    /**
     * Passes the twelve months in order, from month 1 to month 12, to DecimalUtil.somar, with 2 as
     * its first argument. For example, months 1 and 2 set to 10.5 and 4.25, with the rest at their
     * 0D default, add up to 14.75.
     */
    public double getTotalLinhaMes() {
    	return DecimalUtil.somar(2, getVlMes1(), getVlMes2(), getVlMes3(), getVlMes4(), getVlMes5(), getVlMes6(), getVlMes7(), getVlMes8(), getVlMes9(), getVlMes10(), getVlMes11(), getVlMes12());
    }

	public Integer getIdCompanhia() {
		return idCompanhia;
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public Number getVlMes1() {
		return vlMes1;
	}

	public Number getVlMes2() {
		return vlMes2;
	}

	public Number getVlMes3() {
		return vlMes3;
	}

	public Number getVlMes4() {
		return vlMes4;
	}

	public Number getVlMes5() {
		return vlMes5;
	}

	public Number getVlMes6() {
		return vlMes6;
	}

	public Number getVlMes7() {
		return vlMes7;
	}

	public Number getVlMes8() {
		return vlMes8;
	}

	public Number getVlMes9() {
		return vlMes9;
	}

	public Number getVlMes10() {
		return vlMes10;
	}

	public Number getVlMes11() {
		return vlMes11;
	}

	public Number getVlMes12() {
		return vlMes12;
	}

	public void setIdCompanhia(Integer idCompanhia) {
		this.idCompanhia = idCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * Setters store the given value as is and replace the 0D default; null is not turned back into
	 * zero, so it reaches the total calculation as null.
	 */
	public void setVlMes1(Number vlMes1) {
		this.vlMes1 = vlMes1;
	}

	public void setVlMes2(Number vlMes2) {
		this.vlMes2 = vlMes2;
	}

	public void setVlMes3(Number vlMes3) {
		this.vlMes3 = vlMes3;
	}

	public void setVlMes4(Number vlMes4) {
		this.vlMes4 = vlMes4;
	}

	public void setVlMes5(Number vlMes5) {
		this.vlMes5 = vlMes5;
	}

	public void setVlMes6(Number vlMes6) {
		this.vlMes6 = vlMes6;
	}

	public void setVlMes7(Number vlMes7) {
		this.vlMes7 = vlMes7;
	}

	public void setVlMes8(Number vlMes8) {
		this.vlMes8 = vlMes8;
	}

	public void setVlMes9(Number vlMes9) {
		this.vlMes9 = vlMes9;
	}

	public void setVlMes10(Number vlMes10) {
		this.vlMes10 = vlMes10;
	}

	public void setVlMes11(Number vlMes11) {
		this.vlMes11 = vlMes11;
	}

	public void setVlMes12(Number vlMes12) {
		this.vlMes12 = vlMes12;
	}
	

}
