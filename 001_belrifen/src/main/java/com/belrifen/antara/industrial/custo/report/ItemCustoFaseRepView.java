/*
 * Holds one cost-phase item row for a report. It carries names and domain codes for display, nine
 * pairs of a percentage field (pe) and a value field (vl), plus a date, a total and a situation
 * code. getVlUnitario derives a unit value by weighting each vl by its pe as a percentage and
 * adding the nine parts through DecimalUtil. The getTx methods turn the date and two of the domain
 * codes into display text, and return an empty string when the source is null. Fields are plain
 * get/set state with no checks, so the derived getters read whatever was last set.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ItemCustoFaseRepView implements Serializable {

	private Integer idItemCustoFase;
	private Integer idCustoFase;
	private String nmAnimalBase;
	private String nmUnidadeMedida;
	private String nmIndiceEconomico;
	private String dmPartida;
	private String nmEstadoPeleInicial;
	private String nmEstadoPeleFinal;
	/**
	 * Percentages for the vl field of the same suffix. getVlUnitario divides each by 100, so 25.0
	 * takes a quarter of its value.
	 */
	private Double peCompra;
	private Double pePeleBruta;
	private Double peFase1;
	private Double peFase2;
	private Double peFase3;
	private Double peComercial;
	private Double peAdministrativo;
	private Double peFinanceiro;
	private Double peExtra;
	/**
	 * Domain code that getTxDmRendimento translates into its meaning.
	 */
	private String dmRendimento;
	private LocalDate dtCustoFase;
	/**
	 * Values weighted in getVlUnitario by the pe field that has the same suffix.
	 */
	private Double vlCompra;
	private Double vlPeleBruta;
	private Double vlFase1;
	private Double vlFase2;
	private Double vlFase3;
	private Double vlComercial;
	private Double vlAdministrativo;
	private Double vlFinanceiro;
	private Double vlExtra;
	/**
	 * Stored as set. getVlUnitario does not read it and sums the weighted pe/vl pairs instead.
	 */
	private Double vlTotal;
	/**
	 * Code looked up in the AtivoInativo domain by getTxDmSituacao.
	 */
	private String dmSituacao;

	public Integer getIdItemCustoFase() {
		return this.idItemCustoFase;
	}

	public void setIdItemCustoFase(Integer idItemCustoFase) {
		this.idItemCustoFase = idItemCustoFase;
	}

	public Integer getIdCustoFase() {
		return this.idCustoFase;
	}

	public void setIdCustoFase(Integer idCustoFase) {
		this.idCustoFase = idCustoFase;
	}

	public String getNmAnimalBase() {
		return this.nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmUnidadeMedida() {
		return this.nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	public String getNmIndiceEconomico() {
		return this.nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	public String getDmPartida() {
		return this.dmPartida;
	}

	public void setDmPartida(String dmPartida) {
		this.dmPartida = dmPartida;
	}

	public String getNmEstadoPeleInicial() {
		return this.nmEstadoPeleInicial;
	}

	public void setNmEstadoPeleInicial(String nmEstadoPeleInicial) {
		this.nmEstadoPeleInicial = nmEstadoPeleInicial;
	}

	public String getNmEstadoPeleFinal() {
		return this.nmEstadoPeleFinal;
	}

	public void setNmEstadoPeleFinal(String nmEstadoPeleFinal) {
		this.nmEstadoPeleFinal = nmEstadoPeleFinal;
	}

	public Double getPeCompra() {
		return this.peCompra;
	}

	public void setPeCompra(Double peCompra) {
		this.peCompra = peCompra;
	}

	public Double getPePeleBruta() {
		return this.pePeleBruta;
	}

	public void setPePeleBruta(Double pePeleBruta) {
		this.pePeleBruta = pePeleBruta;
	}

	public Double getPeFase1() {
		return this.peFase1;
	}

	public void setPeFase1(Double peFase1) {
		this.peFase1 = peFase1;
	}

	public Double getPeFase2() {
		return this.peFase2;
	}

	public void setPeFase2(Double peFase2) {
		this.peFase2 = peFase2;
	}

	public Double getPeFase3() {
		return this.peFase3;
	}

	public void setPeFase3(Double peFase3) {
		this.peFase3 = peFase3;
	}

	public Double getPeComercial() {
		return this.peComercial;
	}

	public void setPeComercial(Double peComercial) {
		this.peComercial = peComercial;
	}

	public Double getPeAdministrativo() {
		return this.peAdministrativo;
	}

	public void setPeAdministrativo(Double peAdministrativo) {
		this.peAdministrativo = peAdministrativo;
	}

	public Double getPeFinanceiro() {
		return this.peFinanceiro;
	}

	public void setPeFinanceiro(Double peFinanceiro) {
		this.peFinanceiro = peFinanceiro;
	}

	public Double getPeExtra() {
		return this.peExtra;
	}

	public void setPeExtra(Double peExtra) {
		this.peExtra = peExtra;
	}

	public String getDmRendimento() {
		return this.dmRendimento;
	}

	public void setDmRendimento(String dmRendimento) {
		this.dmRendimento = dmRendimento;
	}

	public LocalDate getDtCustoFase() {
		return this.dtCustoFase;
	}

	public void setDtCustoFase(LocalDate dtCustoFase) {
		this.dtCustoFase = dtCustoFase;
	}

	public Double getVlCompra() {
		return this.vlCompra;
	}

	public void setVlCompra(Double vlCompra) {
		this.vlCompra = vlCompra;
	}

	public Double getVlPeleBruta() {
		return this.vlPeleBruta;
	}

	public void setVlPeleBruta(Double vlPeleBruta) {
		this.vlPeleBruta = vlPeleBruta;
	}

	public Double getVlFase1() {
		return this.vlFase1;
	}

	public void setVlFase1(Double vlFase1) {
		this.vlFase1 = vlFase1;
	}

	public Double getVlFase2() {
		return this.vlFase2;
	}

	public void setVlFase2(Double vlFase2) {
		this.vlFase2 = vlFase2;
	}

	public Double getVlFase3() {
		return this.vlFase3;
	}

	public void setVlFase3(Double vlFase3) {
		this.vlFase3 = vlFase3;
	}

	public Double getVlComercial() {
		return this.vlComercial;
	}

	public void setVlComercial(Double vlComercial) {
		this.vlComercial = vlComercial;
	}

	public Double getVlAdministrativo() {
		return this.vlAdministrativo;
	}

	public void setVlAdministrativo(Double vlAdministrativo) {
		this.vlAdministrativo = vlAdministrativo;
	}

	public Double getVlFinanceiro() {
		return this.vlFinanceiro;
	}

	public void setVlFinanceiro(Double vlFinanceiro) {
		this.vlFinanceiro = vlFinanceiro;
	}

	public Double getVlExtra() {
		return this.vlExtra;
	}

	public void setVlExtra(Double vlExtra) {
		this.vlExtra = vlExtra;
	}

	public Double getVlTotal() {
		return this.vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	/**
	 * Starts from 0.0 and adds pe times vl divided by 100 for each of the nine pe/vl pairs in
	 * turn, passing 4 to every dividir and somar call. For example, peCompra 50.0 with vlCompra
	 * 10.0 adds 50 * 10 / 100 = 5.0. pePeleBruta 20.0 with vlPeleBruta 3.0 adds 0.6, giving 5.6
	 * when the other pairs add 0.
	 */
	public Double getVlUnitario() {
		Double vlUnitario = 0.0;
	
		// The percentage is multiplied by its value first, and only the product is divided by 100.
		// So pe 12.5 with value 8.0 gives 100.0 / 100 = 1.0.
		vlUnitario = DecimalUtil.somar(4,vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeCompra(),getVlCompra()),100.0,4));
	
		vlUnitario = DecimalUtil.somar(4, vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPePeleBruta(),getVlPeleBruta()),100.0,4));
	
		vlUnitario = DecimalUtil.somar(4,vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFase1(),getVlFase1()),100.0,4));

		vlUnitario = DecimalUtil.somar(4, vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFase2(),getVlFase2()),100.0,4));

		vlUnitario = DecimalUtil.somar(4, vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFase3(),getVlFase3()),100.0,4));
	
		vlUnitario = DecimalUtil.somar(4,vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeComercial(),getVlComercial()),100.0,4));
	
		vlUnitario = DecimalUtil.somar(4, vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeAdministrativo(),getVlAdministrativo()),100.0,4));

		vlUnitario = DecimalUtil.somar(4,vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeFinanceiro(),getVlFinanceiro()),100.0,4));
		
		vlUnitario = DecimalUtil.somar(4,vlUnitario, DecimalUtil.dividir(DecimalUtil.multiplicar(getPeExtra(),getVlExtra()),100.0,4));
	
		return vlUnitario;
	
	}

	/**
	 * A null date gives an empty string. Otherwise the text uses Joda's short-date style for the
	 * default locale, so it varies with the locale the JVM runs in.
	 */
	public String getTxDtCustoFase(){
    	return getDtCustoFase() ==null?"":DateTimeFormat.shortDate().print(getDtCustoFase());
    }

	public String getTxDmRendimento(){
    	// Looks up the stored code in the domain returned by DomainFactory.rendimento and returns
    	// the toString of its meaning. A null code gives an empty string.
    	return getDmRendimento()==null?"":DomainFactory.rendimento().getDomainOption(getDmRendimento()).getMeaning().toString();
    }

	/**
	 * Same lookup as getTxDmRendimento, but against AtivoInativo.ativoInativoDomain, so dmSituacao
	 * is read as a code of that domain.
	 */
	public String getTxDmSituacao(){
    	return getDmSituacao()==null?"":AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
    }

}
