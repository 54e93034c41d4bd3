/*
 * Holds one cargo report row behind the CargaReportView getters: receipt and weighing timestamps,
 * supplier, carrier and product names, the pesoBruto, pesoEscorrido, pesoTara and pesoLiquido
 * values, manual-weighing flags and document numbers. Most accessors read a field as set. A few
 * derive display values instead: the receipt date without its time, getPesoAguaSangue computed
 * from pesoBruto and pesoEscorrido, and a text marker for flags stored as SimNao.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public abstract class AbstractCargaReportView implements CargaReportView, Serializable {

	private LocalDateTime dtRecebimento;
	private LocalDateTime dtPesoBruto;
	private LocalDateTime dtPesoEscorrido;
	private LocalDateTime dtPesoTara;
	private String nmPessoaFornecedor;
	private String nmPessoaTransportador;
	private String nmProduto;
	private Double pesoBruto;
	private Double pesoEscorrido;
	private Double pesoTara;
	private Double pesoLiquido;
	/**
	 * These three are stored as SimNao, but their getters expose them as String markers rather
	 * than the enum.
	 */
	private SimNao dmPesagemManualBruto;
	private SimNao dmPesagemManualEscorrido;
	private SimNao dmPesagemManualTara;
	private String nrNotaFiscal;
	private String nrOrdemProducao;

	@Override
	public LocalDateTime getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDateTime dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}
	
    /**
     * Drops the time of day through Joda's toLocalDate; returns null when no receipt timestamp is
     * set.
     */
    @Override
    public LocalDate getDtRecebimentoSemHorario() {
      return getDtRecebimento() != null ? getDtRecebimento().toLocalDate() : null;
    }

	@Override
	public LocalDateTime getDtPesoBruto() {
		return dtPesoBruto;
	}

	public void setDtPesoBruto(LocalDateTime dtPesoBruto) {
		this.dtPesoBruto = dtPesoBruto;
	}

	@Override
	public LocalDateTime getDtPesoEscorrido() {
		return dtPesoEscorrido;
	}

	public void setDtPesoEscorrido(LocalDateTime dtPesoEscorrido) {
		this.dtPesoEscorrido = dtPesoEscorrido;
	}

	@Override
	public LocalDateTime getDtPesoTara() {
		return dtPesoTara;
	}

	public void setDtPesoTara(LocalDateTime dtPesoTara) {
		this.dtPesoTara = dtPesoTara;
	}

	@Override
	public String getNmPessoaFornecedor() {
		return nmPessoaFornecedor;
	}

	public void setNmPessoaFornecedor(String nmPessoaFornecedor) {
		this.nmPessoaFornecedor = nmPessoaFornecedor;
	}
	
	@Override
	public String getNmPessoaTransportador() {
		return nmPessoaTransportador;
	}

	public void setNmPessoaTransportador(String nmPessoaTransportador) {
		this.nmPessoaTransportador = nmPessoaTransportador;
	}

	@Override
	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	@Override
	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	@Override
	public Double getPesoEscorrido() {
		return pesoEscorrido;
	}

	public void setPesoEscorrido(Double pesoEscorrido) {
		this.pesoEscorrido = pesoEscorrido;
	}

	@Override
	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		this.pesoTara = pesoTara;
	}

	/**
	 * Returned as stored; it is not derived from pesoBruto and pesoTara here.
	 */
	@Override
	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}
	
	/**
	 * Returns 0 whenever pesoEscorrido is null, even if pesoBruto is set. Otherwise it passes
	 * pesoBruto (0 when null), pesoEscorrido and 3 to DecimalUtil.subtrair and returns that
	 * result's double value.
	 */
	@Override
	public Double getPesoAguaSangue() {
		return getPesoEscorrido() == null ? 0D : DecimalUtil.subtrair(
				getPesoBruto() == null ? 0D : getPesoBruto(), getPesoEscorrido(), 3).doubleValue();
	}

	public void setDmPesagemManualBruto(SimNao dmPesagemManualBruto) {
		this.dmPesagemManualBruto = dmPesagemManualBruto;
	}

	/**
	 * Yields "*" only when the flag's value is "S"; a null flag or any other value yields an empty
	 * string, so this column never receives null.
	 */
	@Override
	public String getDmPesagemManualBruto() {
		return dmPesagemManualBruto == null ? "" : 
			"S".equals(dmPesagemManualBruto.getValue()) ? "*" : "";
	}

	public void setDmPesagemManualEscorrido(
			SimNao dmPesagemManualEscorrido) {
		this.dmPesagemManualEscorrido = dmPesagemManualEscorrido;
	}

	/**
	 * Same marker rule as getDmPesagemManualBruto, applied to the pesoEscorrido flag.
	 */
	@Override
	public String getDmPesagemManualEscorrido() {
		return dmPesagemManualEscorrido == null ? "" : 
			"S".equals(dmPesagemManualEscorrido.getValue()) ? "*" : "";
	}

	public void setDmPesagemManualTara(
			SimNao dmPesagemManualTara) {
		this.dmPesagemManualTara = dmPesagemManualTara;
	}

	/**
	 * Same marker rule, applied to the pesoTara flag.
	 */
	@Override
	public String getDmPesagemManualTara() {
		return dmPesagemManualTara == null ? "" : 
			"S".equals(dmPesagemManualTara.getValue()) ? "*" : "";
	}

	@Override
	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	@Override
	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

}
