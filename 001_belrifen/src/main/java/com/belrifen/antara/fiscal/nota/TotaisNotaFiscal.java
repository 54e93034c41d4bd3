/*
 * Static totals for a NotaFiscal, each found by walking notaFiscal.getItensNotaFiscal() and adding
 * up one figure per item: tax values and bases per TipoImposto, accessory expenses, product
 * values, FCP amounts and a full note total. The methods keep no state and don't call each other;
 * where the product value or expenses depend on settings, the caller passes a ParametroNFe. The
 * loop-based methods add through DecimalUtil.somar with 2 as a third argument, the reducing
 * streams use its two-argument form, and the three UF-destination methods use plain
 * DoubleStream.sum. A note with no items gives 0 from every method.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImposto;
import com.belrifen.antara.enums.ValorProduto;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.TributacaoICMS;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Objects;

public class TotaisNotaFiscal {

	/**
	 * Sums getValorImposto for the given type over only those items whose
	 * possuiImposto(tipoImposto) is true; e.g. items holding 12.00, nothing and 3.50 give 15.50.
	 */
	public static Double calcularValorTotalImposto(TipoImposto tipoImposto, NotaFiscal notaFiscal) {

		double vlTotalImposto = 0d;
		for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()) {
			if (itemNotaFiscal.possuiImposto(tipoImposto)) {
				vlTotalImposto = DecimalUtil.somar(vlTotalImposto, itemNotaFiscal.getValorImposto(tipoImposto), 2);
			}
		}
		return vlTotalImposto;
	}

	/**
	 * Same filter as calcularValorTotalImposto, but each matching item adds its calculation base
	 * instead of its tax value.
	 */
	public static Double calcularValorTotalBaseImposto(TipoImposto tipoImposto, NotaFiscal notaFiscal) {

		double vlTotalVlBaseCalculo = 0d;
		for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()) {
			if (itemNotaFiscal.possuiImposto(tipoImposto)) {
				vlTotalVlBaseCalculo = DecimalUtil.somar(vlTotalVlBaseCalculo,
						itemNotaFiscal.getValorBaseImposto(tipoImposto), 2);
			}
		}

		return vlTotalVlBaseCalculo;
	}

	/**
	 * Adds getVlDespesasAcessoriasMaisAcrescimo for items flagged by
	 * possuiOutrasDespesasAcessorias; unlike calcularValorTotalNota, no ParametroNFe is consulted
	 * here.
	 */
	public static Double calcularValorTotalOutrasDespesasAcessorias(NotaFiscal notaFiscal) {

		double vlTotalVlOutrasDespesasAcessorias = 0d;
		for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()) {
			if (itemNotaFiscal.possuiOutrasDespesasAcessorias()) {
				vlTotalVlOutrasDespesasAcessorias = DecimalUtil.somar(vlTotalVlOutrasDespesasAcessorias,
						itemNotaFiscal.getItemNotaFiscalValores().getVlDespesasAcessoriasMaisAcrescimo(), 2);
			}
		}

		return vlTotalVlOutrasDespesasAcessorias;
	}

	/**
	 * Builds the note total item by item: the product value chosen by the parameter's
	 * ValorProduto, plus accessory expenses, a negative discount/surcharge under BRUTO, freight,
	 * insurance, IPI and ICMS-ST, minus FUNRURAL when the check below holds. Every item counts,
	 * with no getDmSomaValor filter.
	 */
	public static Double calcularValorTotalNota(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {

		double vlTotalNota = 0d;

		/**
		 * Tratamento para verificar se vai considerar vl bruto, liquido ou liquido
		 * descontado do funrural
		 */
		ValorProduto valorProduto = parametroNFe.getValorProduto();

		for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()) {

			ItemNotaFiscalValores itemNotaFiscalValores = itemNotaFiscal.getItemNotaFiscalValores();

			vlTotalNota = DecimalUtil.somar(vlTotalNota,
					itemNotaFiscalValores.getValorPorTipoValorProduto(valorProduto), 2);

			if (itemNotaFiscal.possuiOutrasDespesasAcessorias()) {

				vlTotalNota = DecimalUtil.somar(vlTotalNota,
						itemNotaFiscalValores.getValorDespesasAcessoriasPeloParametro(parametroNFe), 2);
			}

			// Only under BRUTO and only when negative is this value added, so it lowers the total;
			// e.g. gross 100.00 with -10.00 gives 90.00 before the other additions, while positive
			// values or other modes add nothing.
			if (ValorProduto.BRUTO.equals(parametroNFe.getValorProduto()) && itemNotaFiscalValores.getVlDescontoAcrescimo() != null
					&& itemNotaFiscalValores.getVlDescontoAcrescimo() < 0D) {

				vlTotalNota = DecimalUtil.somar(vlTotalNota, itemNotaFiscalValores.getVlDescontoAcrescimo(), 2);
			}

			if (itemNotaFiscal.possuiVlFrete()) {

				vlTotalNota = DecimalUtil.somar(vlTotalNota, itemNotaFiscalValores.getVlFrete(), 2);
			}

			if (itemNotaFiscal.possuiVlSeguro()) {

				vlTotalNota = DecimalUtil.somar(vlTotalNota, itemNotaFiscalValores.getVlSeguro(), 2);
			}

			if (itemNotaFiscal.possuiImposto(TipoImposto.IPI)) {

				vlTotalNota = DecimalUtil.somar(vlTotalNota, itemNotaFiscal.getValorImposto(TipoImposto.IPI), 2);
			}

			// FUNRURAL is subtracted only for notes whose getDmTipoNota is "E", when the item
			// carries that tax and its natureza's getDmDescontaFunrural is SIM; otherwise the
			// total keeps it.
			if ("E".equals(notaFiscal.getDmTipoNota())
					&& itemNotaFiscal.possuiImposto(TipoImposto.FUNRURAL)
					&& SimNao.SIM.equals(itemNotaFiscal.getItemNatureza().getDmDescontaFunrural())) {

				vlTotalNota = DecimalUtil.subtrair(vlTotalNota, itemNotaFiscal.getValorImposto(TipoImposto.FUNRURAL), 2);
			}

			if (itemNotaFiscal.possuiImposto(TipoImposto.ICMSST)) {

				vlTotalNota = DecimalUtil.somar(vlTotalNota, itemNotaFiscal.getValorImposto(TipoImposto.ICMSST), 2);

			}

		}

		return vlTotalNota;
	}

	/**
	 * Adds the IMPORTACAO value of every item with no possuiImposto check, unlike the other tax
	 * sums.
	 */
	public static Double calcularValorTotalImpostoImportacao(NotaFiscal notaFiscal) {

		double vlTotalImpostoImportacao = 0D;

		for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()) {

			vlTotalImpostoImportacao = DecimalUtil.somar(vlTotalImpostoImportacao,
					itemNotaFiscal.getValorImposto(TipoImposto.IMPORTACAO), 2);
		}

		return vlTotalImpostoImportacao;
	}

	/**
	 * Sums getVlTotalProdutoSemDesconto over only items whose natureza getDmSomaValor is exactly
	 * "S"; any other value, null included, skips the item.
	 */
	public static Double calcularValorTotalSemDesconto(NotaFiscal notaFiscal) {

		double vlProdutos = 0D;

		for (ItemNotaFiscal itemNota : notaFiscal.getItensNotaFiscal()) {

			if ("S".equals(itemNota.getItemNatureza().getDmSomaValor())) {

				vlProdutos = DecimalUtil.somar(vlProdutos,
						itemNota.getItemNotaFiscalValores().getVlTotalProdutoSemDesconto(), 2);
			}
		}

		return vlProdutos;
	}

	/**
	 * Same "S" filter as calcularValorTotalSemDesconto, but each item adds the value picked by the
	 * parameter's ValorProduto, as calcularValorTotalNota does.
	 */
	public static Double buscaValorTotalProdutoPeloValorProduto(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {

		Double valorTotalProduto = 0D;

		ValorProduto valorProduto = parametroNFe.getValorProduto();

		for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()) {

			if ("S".equals(itemNotaFiscal.getItemNatureza().getDmSomaValor())) {

				ItemNotaFiscalValores itemNotaFiscalValores = itemNotaFiscal.getItemNotaFiscalValores();

				valorTotalProduto = DecimalUtil.somar(valorTotalProduto,
						itemNotaFiscalValores.getValorPorTipoValorProduto(valorProduto), 2);
			}
		}

		return valorTotalProduto;
	}

	/**
	 * This and the next two methods sum each item's value through mapToDouble, with no item filter
	 * and no DecimalUtil call.
	 */
	public static Double calcularVlFCPUfDest(NotaFiscal notaFiscal) {

		return notaFiscal.getItensNotaFiscal()
				.stream()
				.mapToDouble(itnfs -> itnfs.getvFCPUFDest())
				.sum();
	}

	public static Double calcularVlICMSUFDest(NotaFiscal notaFiscal) {

		return notaFiscal.getItensNotaFiscal()
				.stream()
				.mapToDouble(itnfs -> itnfs.getvICMSUFDest())
				.sum();
	}

	public static Double calcularVlICMSUFRemet(NotaFiscal notaFiscal) {

		return notaFiscal.getItensNotaFiscal()
				.stream()
				.mapToDouble(itnfs -> itnfs.getvICMSUFRemet())
				.sum();
	}

	/**
	 * Only items where possuiFCP is true contribute getVlFCP().getValue(); an empty filtered
	 * stream yields 0 through orElse.
	 */
	public static Double calcularValorTotalFCP(NotaFiscal notaFiscal) {

		Double vlTotalFCP = notaFiscal.getItensNotaFiscal().stream()
				.filter(ItemNotaFiscal::possuiFCP)
				.map(item -> item.getItemNotaFCP().getVlFCP().getValue())
				.reduce(DecimalUtil::somar)
				.orElse(0d);

		return vlTotalFCP;
	}

	/**
	 * Items with FCP-ST are split by their ICMS tributação: this method takes those not marked
	 * ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO, and calcularValorTotalFCPSTRet takes exactly the
	 * rest, so each such item lands in one of the two totals.
	 */
	public static Double calcularValorTotalFCPST(NotaFiscal notaFiscal) {

		Double vlTotalFCP = notaFiscal.getItensNotaFiscal().stream()
				.filter(ItemNotaFiscal::possuiFCPST)
				.filter(item -> !TributacaoICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO.equals(item.getIcms().getTributacaoICMS()))
				.map(item -> item.getItemNotaFCP().getVlFCPST().getValue())
				.reduce(DecimalUtil::somar)
				.orElse(0d);

		return vlTotalFCP;
	}

	/**
	 * Complement of calcularValorTotalFCPST, keeping only items whose tributação is
	 * ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO.
	 */
	public static Double calcularValorTotalFCPSTRet(NotaFiscal notaFiscal) {

		Double vlFCPSTRet = notaFiscal.getItensNotaFiscal().stream()
				.filter(ItemNotaFiscal::possuiFCPST)
				.filter(item -> TributacaoICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO.equals(item.getIcms().getTributacaoICMS()))
				.map(item -> item.getItemNotaFCP().getVlFCPST().getValue())
				.reduce(DecimalUtil::somar)
				.orElse(0d);

		return vlFCPSTRet;
	}

	/**
	 * Null IPI-devolvido values are dropped before reducing, so items without one don't count, and
	 * all-null gives 0.
	 */
	public static Double calculaValorTotalIPIDevol(NotaFiscal notaFiscal) {

		Double vlIPIDevol = notaFiscal.getItensNotaFiscal().stream()
				.map(item -> item.getVlIpiDevolvido())
				.filter(Objects::nonNull)
				.reduce(DecimalUtil::somar)
				.orElse(0d);

		return vlIPIDevol;
	}
}
