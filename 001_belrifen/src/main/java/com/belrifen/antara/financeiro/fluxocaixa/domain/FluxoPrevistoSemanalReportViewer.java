/*
 * Holds one row of a weekly projected cash-flow report, identified by company and origin flow
 * account. Each row carries a value per weekday in several parallel series (plain, Aux, SemO,
 * Total and DispBancaria), plus amounts carried over from the prior week. Most members are plain
 * accessors; the ones with logic derive figures from those series. The three week totals add
 * Monday through Friday only, getVlSemanaAnteriorAux negates the prior-week value unless the row
 * is a debit, and the addVlTotal methods grow running weekday totals through DecimalUtil.somar.
 * Equality and hashing look only at the company code and origin account id, so rows sharing that
 * pair collapse together in hashed collections.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class FluxoPrevistoSemanalReportViewer implements Serializable {

	/**
	 * Date whose weekday drives isFimDeSemana; it may be null, which that method treats as not a
	 * weekend.
	 */
	private LocalDate 	dtPrevistaPagamento;
	private Integer 	nrSemana;
	private Integer 	idContaFluxo;
	private String		nmContaFluxo;
	/**
	 * Numeric fields start at 0.0 rather than null so the arithmetic getters below can unbox them
	 * on a freshly built row; setting any of them to null through its setter makes those getters
	 * throw a NullPointerException.
	 */
	private Double	 	vlFluxo 			= 0.0;
	private Double	 	vlFluxoTotal			= 0.0;
	private Double	 	vlFluxoAux			= 0.0;

	/**
	 * Raw code compared against "D" in getVlSemanaAnteriorAux; it is kept in step with
	 * debitoCredito only when that enum is set to a non-null value.
	 */
	private String		dmDebitoCredito;
	private DebitoCredito debitoCredito;
	
	private String		dmIdentificacaoFluxo;

	private Integer 	cdEmpresa;
	
	private Double     	vlAnterior = 0.0;

	/**
	 * Text labels for the seven weekdays, held apart from the numeric series.
	 */
	private String segunda, terca,quarta,quinta, sexta, sabado, domingo;
	/**
	 * Primary per-weekday values; getVlSemanaTotal sums only Monday to Friday, so vlSabado and
	 * vlDomingo never reach that total.
	 */
	private Double 
		vlSegunda = 0.0,
	    vlTerca = 0.0,
	    vlQuarta = 0.0,
	    vlQuinta = 0.0,
	    vlSexta = 0.0,
	    vlSabado = 0.0,
	    vlDomingo = 0.0;

	/**
	 * Parallel weekday series summed by getVlSemanaTotalSemO, again over Monday to Friday only.
	 */
	private Double 
			vlSegundaSemO = 0.0,
		    vlTercaSemO = 0.0,
		    vlQuartaSemO = 0.0,
		    vlQuintaSemO = 0.0,
		    vlSextaSemO = 0.0,
		    vlSabadoSemO = 0.0,
		    vlDomingoSemO = 0.0;
	
	/**
	 * Running per-weekday totals, grown through the addVlTotal methods rather than computed from
	 * the other series.
	 */
	private Double 	vlTotalSegunda 	= 0.0,
					vlTotalTerca 	= 0.0,
					vlTotalQuarta 	= 0.0,
					vlTotalQuinta 	= 0.0,
					vlTotalSexta 	= 0.0,
					vlTotalSabado 	= 0.0,
					vlTotalDomingo 	= 0.0;
	
	/**
	 * Weekday series summed by getVlSemanaTotalAux.
	 */
	private Double	vlSegundaAux = 0.0,
					vlTercaAux = 0.0,
					vlQuartaAux = 0.0,
					vlQuintaAux = 0.0,
					vlSextaAux = 0.0,
					vlSabadoAux = 0.0,
					vlDomingoAux = 0.0;
	
	/**
	 * vlSemanaAnterior feeds the signed getVlSemanaAnteriorAux, while vlAnteriorAux is a separate
	 * stored value that nothing in this class derives.
	 */
	private Double     	vlSemanaAnterior = 0.0, vlAnteriorAux = 0.0;
	
	/**
	 * Per-weekday values that are only stored and returned; no sum method covers them.
	 */
	private Double 
	vlDispBancariaSegunda = 0.0,
    vlDispBancariaTerca = 0.0,
    vlDispBancariaQuarta = 0.0,
    vlDispBancariaQuinta = 0.0,
    vlDispBancariaSexta = 0.0,
    vlDispBancariaSabado = 0.0,
    vlDispBancariaDomingo = 0.0;
	
	private Double vlDispBancariaSemanaAnterior = 0.0;
	
	/**
	 * Together with cdEmpresa, the only field that equals and hashCode use.
	 */
	private Integer idContaFluxoOrigem;

	private String nmContaFluxoOrigem;

	public Double getVlSegundaSemO() {
		return vlSegundaSemO;
	}

	public void setVlSegundaSemO(Double vlSegundaSemO) {
		this.vlSegundaSemO = vlSegundaSemO;
	}

	public Double getVlTercaSemO() {
		return vlTercaSemO;
	}

	public void setVlTercaSemO(Double vlTercaSemO) {
		this.vlTercaSemO = vlTercaSemO;
	}

	public Double getVlQuartaSemO() {
		return vlQuartaSemO;
	}

	public void setVlQuartaSemO(Double vlQuartaSemO) {
		this.vlQuartaSemO = vlQuartaSemO;
	}

	public Double getVlQuintaSemO() {
		return vlQuintaSemO;
	}

	public void setVlQuintaSemO(Double vlQuintaSemO) {
		this.vlQuintaSemO = vlQuintaSemO;
	}

	public Double getVlSextaSemO() {
		return vlSextaSemO;
	}

	public void setVlSextaSemO(Double vlSextaSemO) {
		this.vlSextaSemO = vlSextaSemO;
	}

	public Double getVlSabadoSemO() {
		return vlSabadoSemO;
	}

	public void setVlSabadoSemO(Double vlSabadoSemO) {
		this.vlSabadoSemO = vlSabadoSemO;
	}

	public Double getVlDomingoSemO() {
		return vlDomingoSemO;
	}

	public void setVlDomingoSemO(Double vlDomingoSemO) {
		this.vlDomingoSemO = vlDomingoSemO;
	}

	public Double getVlSegundaAux() {
		return vlSegundaAux;
	}

	public void setVlSegundaAux(Double vlSegundaAux) {
		this.vlSegundaAux = vlSegundaAux;
	}

	public Double getVlTercaAux() {
		return vlTercaAux;
	}

	public void setVlTercaAux(Double vlTercaAux) {
		this.vlTercaAux = vlTercaAux;
	}

	public Double getVlQuartaAux() {
		return vlQuartaAux;
	}

	public void setVlQuartaAux(Double vlQuartaAux) {
		this.vlQuartaAux = vlQuartaAux;
	}

	public Double getVlQuintaAux() {
		return vlQuintaAux;
	}

	public void setVlQuintaAux(Double vlQuintaAux) {
		this.vlQuintaAux = vlQuintaAux;
	}

	public Double getVlSextaAux() {
		return vlSextaAux;
	}

	public void setVlSextaAux(Double vlSextaAux) {
		this.vlSextaAux = vlSextaAux;
	}

	public Double getVlSabadoAux() {
		return vlSabadoAux;
	}

	public void setVlSabadoAux(Double vlSabadoAux) {
		this.vlSabadoAux = vlSabadoAux;
	}

	public Double getVlDomingoAux() {
		return vlDomingoAux;
	}

	public void setVlDomingoAux(Double vlDomingoAux) {
		this.vlDomingoAux = vlDomingoAux;
	}

	public String getDomingo() {
		return domingo;
	}

	public void setDomingo(String domingo) {
		this.domingo = domingo;
	}

	public Double getVlDomingo() {
		return vlDomingo;
	}

	public void setVlDomingo(Double vlDomingo) {
		this.vlDomingo = vlDomingo;
	}

	public Double getVlSegunda() {
		return vlSegunda;
	}

	public void setVlSegunda(Double vlSegunda) {
		this.vlSegunda = vlSegunda;
	}

	public Double getVlTerca() {
		return vlTerca;
	}

	public void setVlTerca(Double vlTerca) {
		this.vlTerca = vlTerca;
	}

	public Double getVlQuarta() {
		return vlQuarta;
	}

	public void setVlQuarta(Double vlQuarta) {
		this.vlQuarta = vlQuarta;
	}

	public Double getVlQuinta() {
		return vlQuinta;
	}

	public void setVlQuinta(Double vlQuinta) {
		this.vlQuinta = vlQuinta;
	}

	public Double getVlSexta() {
		return vlSexta;
	}

	public void setVlSexta(Double vlSexta) {
		this.vlSexta = vlSexta;
	}

	public Double getVlSabado() {
		return vlSabado;
	}

	public void setVlSabado(Double vlSabado) {
		this.vlSabado = vlSabado;
	}

	public String getSegunda() {
		return segunda;
	}

	public void setSegunda(String segunda) {
		this.segunda = segunda;
	}

	public String getTerca() {
		return terca;
	}

	public void setTerca(String terca) {
		this.terca = terca;
	}

	public String getQuarta() {
		return quarta;
	}

	public void setQuarta(String quarta) {
		this.quarta = quarta;
	}

	public String getQuinta() {
		return quinta;
	}

	public void setQuinta(String quinta) {
		this.quinta = quinta;
	}

	public String getSexta() {
		return sexta;
	}

	public void setSexta(String sexta) {
		this.sexta = sexta;
	}

	public String getSabado() {
		return sabado;
	}

	public void setSabado(String sabado) {
		this.sabado = sabado;
	}

	public LocalDate getDtPrevistaPagamento() {
		return dtPrevistaPagamento;
	}

	public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
		this.dtPrevistaPagamento = dtPrevistaPagamento;
	}

	/**
	 * Uses Joda-Time's ISO numbering, so only Saturday and Sunday count; a null date gives false
	 * instead of throwing.
	 */
	public boolean isFimDeSemana() {
		return dtPrevistaPagamento != null && (dtPrevistaPagamento.getDayOfWeek() == DateTimeConstants.SATURDAY || dtPrevistaPagamento.getDayOfWeek() == DateTimeConstants.SUNDAY);
	}

	public Integer getNrSemana() {
		return nrSemana;
	}

	public void setNrSemana(Integer nrSemana) {
		this.nrSemana = nrSemana;
	}

	public Integer getIdContaFluxo() {
		return idContaFluxo;
	}

	public void setIdContaFluxo(Integer idContaFluxo) {
		this.idContaFluxo = idContaFluxo;
	}

	public String getNmContaFluxo() {
		return nmContaFluxo;
	}

	public void setNmContaFluxo(String nmContaFluxo) {
		this.nmContaFluxo = nmContaFluxo;
	}

	public Double getVlFluxo() {
		return vlFluxo;
	}

	public void setVlFluxo(Double vlFluxo) {
		this.vlFluxo = vlFluxo;
	}

	public String getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setDmDebitoCredito(String dmDebitoCredito) {
		this.dmDebitoCredito = dmDebitoCredito;
	}

	public String getDmIdentificacaoFluxo() {
		return dmIdentificacaoFluxo;
	}

	public void setDmIdentificacaoFluxo(String dmIdentificacaoFluxo) {
		this.dmIdentificacaoFluxo = dmIdentificacaoFluxo;
	}

	/**
	 * cdEmpresa is part of the row's identity, so changing it after the row is placed in a hashed
	 * set or map key changes its hash; remove the row before updating it.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setVlAnterior(Double vlAnterior) {
		this.vlAnterior = vlAnterior;
	}

	public Double getVlAnterior() {
		return vlAnterior;
	}
	
	public Double getVlAnteriorAux() {
		return vlAnteriorAux;
	}

	public void setVlAnteriorAux(Double vlAnteriorAux) {
		this.vlAnteriorAux = vlAnteriorAux;
	}

	/**
	 * A non-null enum overwrites dmDebitoCredito with its code string. Passing null clears the
	 * enum but leaves the previous code string in place, so the two can then disagree.
	 */
	public void setDebitoCredito(DebitoCredito debitoCredito) {
		this.debitoCredito = debitoCredito;
		if(debitoCredito != null){
			this.setDmDebitoCredito(debitoCredito.getValue());
		}
	}

	public DebitoCredito getDebitoCredito() {
		return debitoCredito;
	}
	

	public void setVlSemanaAnterior(Double vlSemanaAnterior) {
		this.vlSemanaAnterior = vlSemanaAnterior;
	}

	public Double getVlSemanaAnterior() {
		return vlSemanaAnterior;
	}
	
	public Double getVlSemanaAnteriorAux() {
		// Debit rows ("D") return the prior-week value unchanged, and every other code, including
		// null, returns it negated. For example, with vlSemanaAnterior 150.0, "D" gives 150.0 and
		// "C" gives -150.0. A null vlSemanaAnterior throws on unboxing.
		return "D".equals(getDmDebitoCredito())?getVlSemanaAnterior().doubleValue():getVlSemanaAnterior()*-1;
	}
	
	public Double getVlSemanaTotal(){
		// Adds the five values from Monday to Friday and leaves the weekend out: weekdays of 10,
		// 20, 30, 40 and 50 with a weekend of 5 and 5 give 150.0. If any of the five is null,
		// unboxing throws a NullPointerException.
		return this.getVlSegunda()+this.getVlTerca()+this.getVlQuarta()+this.getVlQuinta()+this.getVlSexta();
	}
	
	public Double getVlSemanaTotalAux(){
		// Same Monday-to-Friday sum over the Aux series, with the same null rule.
		return this.getVlSegundaAux()+this.getVlTercaAux()+this.getVlQuartaAux()+this.getVlQuintaAux()+this.getVlSextaAux();
	}
	
	public Double getVlSemanaTotalSemO(){
		// Same Monday-to-Friday sum over the SemO series; the weekend SemO values are excluded.
		Double valores = this.getVlSegundaSemO() + this.getVlTercaSemO() + this.getVlQuartaSemO() + this.getVlQuintaSemO()+ this.getVlSextaSemO();
		return valores;
	}

	public Integer getIdContaFluxoOrigem() {
		return idContaFluxoOrigem;
	}

	public void setIdContaFluxoOrigem(Integer idContaFluxoOrigem) {
		this.idContaFluxoOrigem = idContaFluxoOrigem;
	}

	public String getNmContaFluxoOrigem() {
		return nmContaFluxoOrigem;
	}

	public void setNmContaFluxoOrigem(String nmContaFluxoOrigem) {
		this.nmContaFluxoOrigem = nmContaFluxoOrigem;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields that equals compares, so equal rows always hash alike; a
		// null field contributes 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cdEmpresa == null) ? 0 : cdEmpresa.hashCode());
		result = prime * result
				+ ((idContaFluxoOrigem == null) ? 0 : idContaFluxoOrigem.hashCode());
		return result;
	}

	/**
	 * Two rows are equal when their classes match exactly and both cdEmpresa and
	 * idContaFluxoOrigem match, with null matching null. Weekday values, dates, names and
	 * idContaFluxo play no part, so rows that differ only in their figures compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so a subclass instance never equals
		// a plain instance.
		if (getClass() != obj.getClass())
			return false;
		FluxoPrevistoSemanalReportViewer other = (FluxoPrevistoSemanalReportViewer) obj;
		if (cdEmpresa == null) {
			if (other.cdEmpresa != null)
				return false;
		} else if (!cdEmpresa.equals(other.cdEmpresa))
			return false;
		if (idContaFluxoOrigem == null) {
			if (other.idContaFluxoOrigem != null)
				return false;
		} else if (!idContaFluxoOrigem.equals(other.idContaFluxoOrigem))
			return false;
		return true;
	}

	public void setVlTotalSegunda(Double vlTotalSegunda) {
		this.vlTotalSegunda = vlTotalSegunda;
	}

	public Double getVlTotalSegunda() {
		return vlTotalSegunda;
	}
	
	/**
	 * Combines the current Monday total with the argument through DecimalUtil.somar and stores the
	 * result, so repeated calls accumulate while the setter replaces the total outright. The other
	 * addVlTotal methods follow the same pattern for their own weekday.
	 */
	public void addVlTotalSegunda(Double somaTotalSegunda) {
		this.vlTotalSegunda = DecimalUtil.somar(this.getVlTotalSegunda(), somaTotalSegunda);
	}

	public Double getVlTotalTerca() {
		return vlTotalTerca;
	}

	public void setVlTotalTerca(Double vlTotalTerca) {
		this.vlTotalTerca = vlTotalTerca;
	}
	
	public void addVlTotalTerca(Double somaTotalTerca) {
		this.vlTotalTerca = DecimalUtil.somar(this.getVlTotalTerca(), somaTotalTerca);
	}

	public Double getVlTotalQuarta() {
		return vlTotalQuarta;
	}

	public void setVlTotalQuarta(Double vlTotalQuarta) {
		this.vlTotalQuarta = vlTotalQuarta;
	}
	
	public void addVlTotalQuarta(Double somaTotalQuarta) {
		this.vlTotalQuarta = DecimalUtil.somar(this.getVlTotalQuarta(), somaTotalQuarta);
	}

	public Double getVlTotalQuinta() {
		return vlTotalQuinta;
	}

	public void setVlTotalQuinta(Double vlTotalQuinta) {
		this.vlTotalQuinta = vlTotalQuinta;
	}
	
	public void addVlTotalQuinta(Double somaTotalQuinta) {
		this.vlTotalQuinta = DecimalUtil.somar(this.getVlTotalQuinta(), somaTotalQuinta);
	}

	public Double getVlTotalSexta() {
		return vlTotalSexta;
	}

	public void setVlTotalSexta(Double vlTotalSexta) {
		this.vlTotalSexta = vlTotalSexta;
	}
	
	public void addVlTotalSexta(Double somaTotalSexta) {
		this.vlTotalSexta = DecimalUtil.somar(this.getVlTotalSexta(), somaTotalSexta);
	}

	public Double getVlTotalSabado() {
		return vlTotalSabado;
	}

	public void setVlTotalSabado(Double vlTotalSabado) {
		this.vlTotalSabado = vlTotalSabado;
	}
	
	public void addVlTotalSabado(Double somaTotalSabado) {
		this.vlTotalSabado = DecimalUtil.somar(this.getVlTotalSabado(), somaTotalSabado);
	}

	public Double getVlTotalDomingo() {
		return vlTotalDomingo;
	}

	public void setVlTotalDomingo(Double vlTotalDomingo) {
		this.vlTotalDomingo = vlTotalDomingo;
	}
	
	public void addVlTotalDomingo(Double somaTotalDomingo) {
		this.vlTotalDomingo = DecimalUtil.somar(this.getVlTotalDomingo(), somaTotalDomingo);
	}

	/**
	 * vlFluxoTotal and vlFluxoAux are only stored here; nothing in the class derives them from
	 * vlFluxo.
	 */
	public void setVlFluxoTotal(Double vlFluxoTotal) {
		this.vlFluxoTotal = vlFluxoTotal;
	}

	public Double getVlFluxoTotal() {
		return vlFluxoTotal;
	}

	public void setVlFluxoAux(Double vlFluxoAux) {
		this.vlFluxoAux = vlFluxoAux;
	}

	public Double getVlFluxoAux() {
		return vlFluxoAux;
	}

	public Double getVlDispBancariaSegunda() {
		return vlDispBancariaSegunda;
	}

	public void setVlDispBancariaSegunda(Double vlDispBancariaSegunda) {
		this.vlDispBancariaSegunda = vlDispBancariaSegunda;
	}

	public Double getVlDispBancariaTerca() {
		return vlDispBancariaTerca;
	}

	public void setVlDispBancariaTerca(Double vlDispBancariaTerca) {
		this.vlDispBancariaTerca = vlDispBancariaTerca;
	}

	public Double getVlDispBancariaQuarta() {
		return vlDispBancariaQuarta;
	}

	public void setVlDispBancariaQuarta(Double vlDispBancariaQuarta) {
		this.vlDispBancariaQuarta = vlDispBancariaQuarta;
	}

	public Double getVlDispBancariaQuinta() {
		return vlDispBancariaQuinta;
	}

	public void setVlDispBancariaQuinta(Double vlDispBancariaQuinta) {
		this.vlDispBancariaQuinta = vlDispBancariaQuinta;
	}

	public Double getVlDispBancariaSexta() {
		return vlDispBancariaSexta;
	}

	public void setVlDispBancariaSexta(Double vlDispBancariaSexta) {
		this.vlDispBancariaSexta = vlDispBancariaSexta;
	}

	public Double getVlDispBancariaSabado() {
		return vlDispBancariaSabado;
	}

	public void setVlDispBancariaSabado(Double vlDispBancariaSabado) {
		this.vlDispBancariaSabado = vlDispBancariaSabado;
	}

	public Double getVlDispBancariaDomingo() {
		return vlDispBancariaDomingo;
	}

	public void setVlDispBancariaDomingo(Double vlDispBancariaDomingo) {
		this.vlDispBancariaDomingo = vlDispBancariaDomingo;
	}

	/**
	 * Prior-week counterpart of the DispBancaria weekday series, only stored and returned.
	 */
	public Double getVlDispBancariaSemanaAnterior() {
		return vlDispBancariaSemanaAnterior;
	}

	public void setVlDispBancariaSemanaAnterior(
			Double vlDispBancariaSemanaAnterior) {
		this.vlDispBancariaSemanaAnterior = vlDispBancariaSemanaAnterior;
	}
}
