/*
 * Computes the tax, discount and total figures of a fiscal note and writes them as the taxes,
 * discounts and totals blocks of a Standar document. The constructor stores the IVA tax types, the
 * spelled-out amount helper and the company's economic index, then fills values from either a
 * client or a supplier note. Each note has per-index value rows: one in the note's own index and
 * one in the company's index, which supply the local-currency totals. toString emits the retained
 * and transferred tax tables, the totals lines and, only when the two indexes differ, an exchange
 * rate.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.bo.ExtensoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

/**
 *
 * Representa a parte de Imposto e Desconto da nota no modelo Standar
 *
 *
 */
public class ImpostosDescontosStandarRegistro extends StandarRegistro {

	/**
	 * Produces the spelled-out total written as "tot:cantidadConLetra".
	 */
	private ExtensoBO extensoBO;
	/**
	 * Amounts start at zero so that toString can format every line even when no value row is
	 * found.
	 */
	private Double vlSubTotal = new Double(0);
	private Double vlFatura = new Double(0);
	private String vlFaturaPorExtenso = "";

	private Imposto impostoIva;
	private Imposto impostoIvaRetenido;
	
	private Double vlIva = new Double(0);
	/**
	 * Left null when no IVA row exists, and toString then prints a rate of 0.
	 */
	private Double peIva;
	
	/**
	 * While this stays null, the retained-tax table contains only its header row.
	 */
	private Double peIvaRetenido;
	private Double vlIvaMoedaLocal = new Double(0);
	private Double vlIvaRetenido = new Double(0);
	
	private Double vlDescontoFatura = new Double(0);
	private Double peDescontoFatura = new Double(0);

	private Double vlFaturaMoedaLocal = new Double(0);
	/**
	 * Stays null unless the note index differs from the company index, and only then is
	 * "tot:tasaCambio" written.
	 */
	private Double taxaCambio = null;

	private IndiceEconomico indiceEmpresa;

	/**
	 * The collaborators are assigned before dispatching, because both private overloads read
	 * indiceEmpresa, impostoIva or extensoBO.
	 */
	public ImpostosDescontosStandarRegistro(NotaFiscalItf notaFiscal, Imposto impostoIva, Imposto impostoIvaRetenido, ExtensoBO extensoBO, IndiceEconomico indiceEconomicoEmpresa) {
		this.extensoBO = extensoBO;
		this.impostoIva = impostoIva;
		this.impostoIvaRetenido = impostoIvaRetenido;
		this.indiceEmpresa = indiceEconomicoEmpresa;

		if (notaFiscal instanceof NotaCliente) {
			this.impostosDescontosStandarRegistro( (NotaCliente) notaFiscal );
		} else {
			this.impostosDescontosStandarRegistro( (NotaFornecedor) notaFiscal );
		}
	}

	/**
	 * Supplier path: amounts come from the NotaFornecedorIdx rows, and the tax rates come from the
	 * nature of item 1.
	 */
	private void impostosDescontosStandarRegistro(NotaFornecedor nota) {
		IndiceEconomico indiceNota = nota.getIndiceEconomico();
		NotaFornecedorIdx notaIdxIndiceNota = nota.getNotaFornecedorIdx(indiceNota);
		NotaFornecedorIdx notaIdxIndiceEmpresa = nota.getNotaFornecedorIdx(indiceEmpresa);

		// The spelled-out total uses the note's own index.
		this.vlFaturaPorExtenso = this.extensoBO.getVlExtensoMexico(indiceNota, nota);

		if (notaIdxIndiceNota != null) {
			//Valor do imposto
			this.vlIva = notaIdxIndiceNota.getVlIpi();
			// The IVA rate is read from getPeIcms of item 1's nature and applied as the rate for
			// the whole note.
			this.peIva = nota.getItemNotaFornecedor(Integer.valueOf(1)).getItemNatureza().getPeIcms();

			this.vlIvaRetenido = notaIdxIndiceNota.getVlIvaRetenido();
			this.peIvaRetenido = nota.getItemNotaFornecedor(Integer.valueOf(1)).getItemNatureza().getPeIVARetenido();

			//Valor da nota
			this.vlFatura = notaIdxIndiceNota.getVlNota();
			this.vlDescontoFatura = notaIdxIndiceNota.getVlDescontoAcrescimo();

			//Valor das mercadorias
			this.vlSubTotal = notaIdxIndiceNota.getVlMercadorias();

			// The guard avoids dividing by zero, leaving peDescontoFatura at 0. For example, a
			// discount of 50 on a total of 1000 gives 50*100/1000 = 5, computed with 2 passed to
			// DecimalUtil.dividir.
			if (this.vlFatura.doubleValue() != 0) {
				this.peDescontoFatura = DecimalUtil.dividir(Double.valueOf(vlDescontoFatura.doubleValue()*100), vlFatura, 2);
			}

		}

		// Local-currency total and IVA are taken from the row in the company's index.
		if (notaIdxIndiceEmpresa != null) {
			this.vlFaturaMoedaLocal = notaIdxIndiceEmpresa.getVlNota();
			this.vlIvaMoedaLocal = notaIdxIndiceEmpresa.getVlIpi();
			// The indexes are compared as object references, and the rate is read from the row in
			// the note's index.
			if (indiceNota != indiceEmpresa) {
				this.taxaCambio = notaIdxIndiceNota.getVlIndEconomico();
			}

		}
	}

	/**
	 * Client path: IVA and retained IVA come from per-tax rows looked up by index and tax type,
	 * and nothing is filled when the note has no index rows.
	 */
	private void impostosDescontosStandarRegistro(NotaCliente nota) {
		if (nota.getNotasClientesIdx() != null && nota.getNotasClientesIdx().size() > 0) {

			//Pega o indice da nota
			IndiceEconomico indiceNota = nota.getIndiceEconomico();

			//Pega o valor do IVA pelo indice da empresa
			NotaClienteImpostoIdx ivaIdxIndiceEmpresa = nota.getNotaClienteImpostoIdx(indiceEmpresa, impostoIva);

			//Pega o valor do IVA pelo indice da nota
			NotaClienteImpostoIdx ivaIdxIndiceNota = nota.getNotaClienteImpostoIdx(indiceNota, impostoIva);

			//Pega o valor do IVA Retenido pelo indice da nota
			NotaClienteImpostoIdx ivaRetenidoIdxIndiceNota = nota.getNotaClienteImpostoIdx(indiceNota, impostoIvaRetenido);

			//Pega os valores da nota
			NotaClienteIdx notaIdxIndiceNota = nota.getNotaClienteIdx(indiceNota);
			NotaClienteIdx notaIdxIndiceEmpresa = nota.getNotaClienteIdx(indiceEmpresa);

			this.vlFaturaPorExtenso = this.extensoBO.getVlExtensoMexico(indiceNota, nota);

			// The total comes from the note's getVlNota for its index, not from the index row used
			// for the discount and subtotal.
			this.vlFatura = nota.getVlNota(indiceNota);
			this.vlFaturaMoedaLocal = notaIdxIndiceEmpresa.getVlNota();

			this.vlDescontoFatura = notaIdxIndiceNota.getVlDescontoAcrescimo();
			this.vlSubTotal = notaIdxIndiceNota.getVlProduto();

			// Each tax row may be missing. When one is, its value keeps the zero default and its
			// rate stays null.
			if (ivaIdxIndiceNota != null) {
				this.vlIva = ivaIdxIndiceNota.getVlImposto();
				this.peIva = ivaIdxIndiceNota.getPeImposto();
			}

			if (ivaRetenidoIdxIndiceNota != null) {
				this.vlIvaRetenido = ivaRetenidoIdxIndiceNota.getVlImposto();
				this.peIvaRetenido = ivaRetenidoIdxIndiceNota.getPeImposto();
			}

			if (ivaIdxIndiceEmpresa != null) {
				this.vlIvaMoedaLocal = ivaIdxIndiceEmpresa.getVlImposto();
			}

			if (vlFatura.doubleValue() != 0) {
				this.peDescontoFatura = DecimalUtil.dividir(Double.valueOf(vlDescontoFatura.doubleValue()*100), vlFatura, 2);
			}

			// Same reference comparison as the supplier path, with the exchange rate taken from
			// the note-index row.
			if (indiceNota != indiceEmpresa) {
				this.taxaCambio = notaIdxIndiceNota.getVlIndEconomico();
			}
		}
	}


	@Override
	public String toString() {
		// Writes its own # block markers, which is why both identifier methods return empty
		// strings.
		LineWriterStandar escritor = new LineWriterStandar();

		escritor.appendColumnLineFeed("#IniImpuestosRetenidos");
		// The header uses the same column widths (14, 20, 20) as the data rows below it, so the
		// columns line up.
		escritor.append(formatTextComEspacosEsquerda("Impuesto", 14)).append(formatTextComEspacosEsquerda("Tasa", 20)).append(formatTextComEspacosEsquerda("Importe", 20)).quebraLinha(); 
		// The retained-IVA row is printed only when a retained rate was found.
		if (this.peIvaRetenido != null) {
			escritor.append(formatTextComEspacosEsquerda("IVA RETENIDO", 14)).append(formatDecimalComEspacos(this.peIvaRetenido,20)).append(formatDecimalComEspacos(vlIvaRetenido,20)).quebraLinha();
		}
		escritor.appendColumnLineFeed("#FinImpuestosRetenidos");

		escritor.appendColumnLineFeed("#IniImpuestosTraslados");
		escritor.append(formatTextComEspacosEsquerda("Impuesto", 14)).append(formatTextComEspacosEsquerda("Tasa", 20)).append(formatTextComEspacosEsquerda("Importe", 20)).quebraLinha(); 
		// The IVA row is always printed, with a null rate shown as 0.
		escritor.append(formatTextComEspacosEsquerda("IVA", 14)).append(formatDecimalComEspacos((this.peIva==null?new Double(.0):this.peIva),20)).append(formatDecimalComEspacos(this.vlIva,20)).quebraLinha();
		escritor.appendColumnLineFeed("#FinImpuestosTraslados");

		escritor.appendColumnLineFeed("#TotalImpuestos");

		// The retained total is printed empty when it is zero, while "tot:IVAret" below always
		// prints the formatted value.
		escritor.append("imp:totalDeImpuestosRetenidos=").appendColumnLineFeed(this.vlIvaRetenido.doubleValue() != 0 ? this.formatDecimal(this.vlIvaRetenido) : "" );
		escritor.append("imp:totalDeImpuestosTrasladados=").appendColumnLineFeed(formatDecimal(this.vlIva));

		escritor.appendColumnLineFeed("#Descuentos");
		// The financial discount fields have no source and are always empty.
		escritor.append("des:porcentajeDeDescuentoFinanciero=").appendColumnLineFeed("");
		escritor.append("des:porcentajeDeDescuentoTotal=").appendColumnLineFeed(formatDecimal(this.peDescontoFatura));
		escritor.append("des:descuentoFinaciero=").appendColumnLineFeed("");
		escritor.append("des:importeDescuentoTotal=").appendColumnLineFeed(formatDecimal(this.vlDescontoFatura));


		escritor.appendColumnLineFeed("#Totales");
		escritor.append("tot:").append("IVAret=").appendColumnLineFeed(formatDecimal(this.vlIvaRetenido));
		escritor.append("tot:subTotal=").appendColumnLineFeed(formatDecimal(this.vlSubTotal));
		escritor.append("tot:descuento=").appendColumnLineFeed(formatDecimal(this.vlDescontoFatura));

		escritor.append("tot:").append("IVA=").appendColumnLineFeed(formatDecimal(this.vlIva));

		escritor.append("tot:total=").appendColumnLineFeed(formatDecimal(this.vlFatura));
		escritor.append("tot:cantidadConLetra=").appendColumnLineFeed(this.vlFaturaPorExtenso);

		escritor.append("tot:totalMX=").appendColumnLineFeed(formatDecimal(this.vlFaturaMoedaLocal));
		escritor.append("tot:ivaMX=").appendColumnLineFeed(formatDecimal(this.vlIvaMoedaLocal));

		//Taxa de câmbio só é informada quando o índice da nota difere do índice da empresa
		if (this.taxaCambio !=  null) {
			// Exchange rates are formatted with four decimals, unlike the other amounts.
			escritor.append("tot:tasaCambio=").appendColumnLineFeed(formatDecimalCom4Casas(this.taxaCambio));
		}

		return escritor.toString();
	}

	@Override
	public String getIdentificador() {
		// Empty because this section writes its block tags inside toString.
		return "";
	}

	@Override
	public String getIdentificadorFinal() {
		return "";
	}

}
