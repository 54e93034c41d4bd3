/*
 * Bundles the choices of the sales charts into plain fields with getters and setters. It sends no
 * change events, so a screen bound to it must refresh itself after setting a value.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Filter of the sales charts (by article group, market, class): period, company, currency index,
 * unit, kind of value ("1", "2"...) and, optionally, the skin state.
 */
public class VendaFilter implements Serializable {

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private UnidadeMedida unidadeMedida;
	/**
	 * The kind of value is a free String code, not an enum, so any text is accepted and the chart
	 * code must read it; no default is set.
	 */
	private String tipoValor;
	/**
	 * May stay null. Nothing here sets a default or checks that dataInicial comes before
	 * dataFinal.
	 */
	private DetalheCaracteristica estadoPele;

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getTipoValor() {
		return tipoValor;
	}

	public void setTipoValor(String tipoValor) {
		this.tipoValor = tipoValor;
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		this.estadoPele = estadoPele;
	}
}
