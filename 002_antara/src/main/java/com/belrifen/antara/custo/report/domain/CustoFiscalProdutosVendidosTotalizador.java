/*
 * Accumulates the figures behind the sold-products fiscal cost report, splitting each one into an
 * internal-market (MI) and an external-market (ME) bucket. addValor routes each DTO by its
 * configuration type into the initial-stock, purchases or consumption pair, and addQuantidades
 * sums principal and managerial quantities from report rows. The getValorSaldo methods combine the
 * three value pairs into a balance per market. Nothing is reset between calls, so one instance
 * covers exactly the rows fed to it and must be fully fed before the totals or balances are read.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.enums.MercadoInternoExterno;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class CustoFiscalProdutosVendidosTotalizador implements Serializable {
	/**
	 * The six value accumulators start as null and change only through addValor or the setters.
	 * Every DTO whose market is not MERCADO_EXTERNO, including one with no market, lands in an MI
	 * field.
	 */
	private Double valorEstoqueInicialMI;
	private Double valorEstoqueInicialME;
	private Double valorComprasMI;
	private Double valorComprasME;
	private Double valorConsumoMI;
	private Double valorConsumoME;

	/**
	 * Quantity totals filled by addQuantidades: the first pair counts every row, and the ME pair
	 * counts only rows whose client country differs from the company country.
	 */
	private Double qtPrincipalTotal;
	private Double qtGerencialTotal;
	private Double qtPrincipalTotalME;
	private Double qtGerencialTotalME;

	/**
	 * Only ESTOQUE_INICIAL, CONSUMO and CONFIGURAVEL are handled, with CONFIGURAVEL feeding the
	 * purchases pair. Any other configuration type, or null, leaves every total untouched without
	 * error.
	 */
	public void addValor(CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO) {
		TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoInstaciaConfiguracao = custoFiscalProdutosVendidosDTO.getTipoInstanciaConfiguracao();

		if (TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_INICIAL == tipoInstaciaConfiguracao) {
			addValorEstoqueInicial(custoFiscalProdutosVendidosDTO);
		}
		else if (TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO == tipoInstaciaConfiguracao) {
			addValorConsumo(custoFiscalProdutosVendidosDTO);
		}
		else if (TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL == tipoInstaciaConfiguracao) {
			addValorCompras(custoFiscalProdutosVendidosDTO);
		}
	}

	private void addValorCompras(CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO) {
		Double valorTotal = custoFiscalProdutosVendidosDTO.getValorTotal();
		// The comparison is by identity on the enum, so a null market falls into the else branch
		// and is counted as MI.
		if (MercadoInternoExterno.MERCADO_EXTERNO == custoFiscalProdutosVendidosDTO.getTipoMercado()) {
			this.valorComprasME = DecimalUtil.somar(8, valorComprasME, valorTotal);
		}
		else {
			this.valorComprasMI = DecimalUtil.somar(8, valorComprasMI, valorTotal);
		}
	}

	private void addValorConsumo(CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO) {
		Double valorTotal = custoFiscalProdutosVendidosDTO.getValorTotal();
		if (MercadoInternoExterno.MERCADO_EXTERNO == custoFiscalProdutosVendidosDTO.getTipoMercado()) {
			this.valorConsumoME = DecimalUtil.somar(8, valorConsumoME, valorTotal);
		}
		else {
			this.valorConsumoMI = DecimalUtil.somar(8, valorConsumoMI, valorTotal);
		}
	}

	private void addValorEstoqueInicial(CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO) {
		Double valorTotal = custoFiscalProdutosVendidosDTO.getValorTotal();
		if (MercadoInternoExterno.MERCADO_EXTERNO == custoFiscalProdutosVendidosDTO.getTipoMercado()) {
			this.valorEstoqueInicialME = DecimalUtil.somar(8, valorEstoqueInicialME, valorTotal);
		}
		else {
			this.valorEstoqueInicialMI = DecimalUtil.somar(8, valorEstoqueInicialMI, valorTotal);
		}
	}

	/**
	 * Value getters report 0.00 while nothing has been accumulated, so report code never receives
	 * null here. Setters overwrite the running sum rather than adding to it.
	 */
	public Double getValorEstoqueInicialMI() {
		return valorEstoqueInicialMI == null ? 0.00D : valorEstoqueInicialMI;
	}

	public void setValorEstoqueInicialMI(Double valorEstoqueInicialMI) {
		this.valorEstoqueInicialMI = valorEstoqueInicialMI;
	}

	public Double getValorEstoqueInicialME() {
		return valorEstoqueInicialME == null ? 0.00D : valorEstoqueInicialME;
	}

	public void setValorEstoqueInicialME(Double valorEstoqueInicialME) {
		this.valorEstoqueInicialME = valorEstoqueInicialME;
	}

	public Double getValorComprasMI() {
		return valorComprasMI == null ? 0.00D : valorComprasMI;
	}

	public void setValorComprasMI(Double valorComprasMI) {
		this.valorComprasMI = valorComprasMI;
	}

	public Double getValorComprasME() {
		return valorComprasME == null ? 0.00D : valorComprasME;
	}

	public void setValorComprasME(Double valorComprasME) {
		this.valorComprasME = valorComprasME;
	}

	public Double getValorConsumoMI() {
		return valorConsumoMI == null ? 0.00D : valorConsumoMI;
	}

	public void setValorConsumoMI(Double valorConsumoMI) {
		this.valorConsumoMI = valorConsumoMI;
	}

	public Double getValorConsumoME() {
		return valorConsumoME == null ? 0.00D : valorConsumoME;
	}

	public void setValorConsumoME(Double valorConsumoME) {
		this.valorConsumoME = valorConsumoME;
	}

	/**
	 * Balance is initial stock plus purchases minus consumption for one market, e.g. 150 + 30 − 40
	 * = 140. It reads the raw fields, not the zero-defaulting getters, so still-null buckets are
	 * passed to DecimalUtil as they are.
	 */
	public Double getValorSaldoME() {
		Double valorEntradas = DecimalUtil.somar(8, valorEstoqueInicialME, valorComprasME);
		return DecimalUtil.subtrair(8, valorEntradas, valorConsumoME);
	}

	/**
	 * Same formula as the ME balance, but it returns a primitive double, so the Double from
	 * DecimalUtil is unboxed here.
	 */
	public double getValorSaldoMI() {
		Double valorEntradas = DecimalUtil.somar(8, valorEstoqueInicialMI, valorComprasMI);
		return DecimalUtil.subtrair(8, valorEntradas, valorConsumoMI);
	}

	public Double getQtPrincipalTotal() {
		return qtPrincipalTotal == null ? 0.00D : qtPrincipalTotal;
	}

	public void setQtPrincipalTotal(Double qtPrincipalTotal) {
		this.qtPrincipalTotal = qtPrincipalTotal;
	}

	public Double getQtGerencialTotal() {
		return qtGerencialTotal == null ? 0.00D : qtGerencialTotal;
	}

	public void setQtGerencialTotal(Double qtGerencialTotal) {
		this.qtGerencialTotal = qtGerencialTotal;
	}

	/**
	 * Every row adds to the overall principal and managerial totals. The ME totals grow only when
	 * the country check below finds different countries, so the ME totals never count a row that
	 * the overall totals skip.
	 */
	public void addQuantidades(CustoFiscalProdutosVendidosRepView custoFiscalProdutosVendidosRepView) {
		this.qtPrincipalTotal = DecimalUtil.somar(8, this.qtPrincipalTotal, custoFiscalProdutosVendidosRepView.getQtPrincipal());
		this.qtGerencialTotal = DecimalUtil.somar(8, this.qtGerencialTotal, custoFiscalProdutosVendidosRepView.getQtGerencial());

		// Countries are compared with equals on the client id, so a row with a null client country
		// id throws NullPointerException here, after the overall totals have already been
		// increased.
		if (!custoFiscalProdutosVendidosRepView.getIdPaisCliente().equals(custoFiscalProdutosVendidosRepView.getIdPaisEmpresa())) {
			setQtPrincipalTotalME(DecimalUtil.somar(8, getQtPrincipalTotalME(), custoFiscalProdutosVendidosRepView.getQtPrincipal()));
			setQtGerencialTotalME(DecimalUtil.somar(8, getQtGerencialTotalME(), custoFiscalProdutosVendidosRepView.getQtGerencial()));
		}
	}

	/**
	 * Unlike the other getters, the two ME quantity getters return the raw field, so they give
	 * null until a cross-country row has been added.
	 */
	public Double getQtPrincipalTotalME() {
		return qtPrincipalTotalME;
	}

	public void setQtPrincipalTotalME(Double qtPrincipalTotalME) {
		this.qtPrincipalTotalME = qtPrincipalTotalME;
	}

	public Double getQtGerencialTotalME() {
		return qtGerencialTotalME;
	}

	public void setQtGerencialTotalME(Double qtGerencialTotalME) {
		this.qtGerencialTotalME = qtGerencialTotalME;
	}
}
