/*
 * Turns a customer or supplier note into the voucher block of the standard invoice text. The
 * constructor picks one of two private fillers by the note's runtime type. Each filler sets all
 * sixteen string fields, formatting dates and amounts through the inherited helpers and reading
 * amounts for the economic index stored on the note. toString then writes those fields as
 * key=value lines in a fixed order. Nothing is recomputed after construction.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

public class ComprovanteStandarRegistro extends StandarRegistro {

	private String tipoDocumento; //nome modelo
	private String subDocumento;
	private String serie;
	private String nrDocumento;
	private String dtDocumento;
	private String nrAprovacaoFormulario;
	private String anoAprovacaoFormulario;
	private String formaPagamento;
	private String nrCertificado;
	private String condicoesPagamento;
	private String vlSubTotal;
	private String vlDesconto;
	private String motivoDesconto;
	private String vlTotal;
	private String metodoPagamento;
	private String tipoComprovante;

	/**
	 * Anything that is not a NotaCliente is cast to NotaFornecedor.
	 */
	public ComprovanteStandarRegistro(NotaFiscalItf nota) {
		if (nota instanceof NotaCliente) {
			comprovanteStandarRegistro((NotaCliente) nota);
		} else {
			comprovanteStandarRegistro((NotaFornecedor) nota);
		}
	}

	private void comprovanteStandarRegistro(NotaFornecedor nota) {
		NotaFornecedorIdx notaFornecedorIdx = nota.getNotaFornecedorIdx(nota.getIndiceEconomico());
		
		String nrSerie = nota.getNrSerieFornecedor();
		// Series "3" or "6" map to "NOTA DE CREDITO" and "1" or "5" to "FACTURA"; any other
		// series, null included, falls back to the name of the note's type.
		if ("3".equals(nrSerie) || "6".equals(nrSerie)) {
			tipoDocumento = "NOTA DE CREDITO";
		}else if ("1".equals(nrSerie) || "5".equals(nrSerie)) {
			tipoDocumento = "FACTURA";
		}else {
			tipoDocumento = nota.getTipoNota().getNmTipoNota();
		}
		subDocumento = "";
		serie = nota.getNrSerieFornecedor();
		nrDocumento = nota.getNrNotaFiscalFornecedor();
		dtDocumento = formatDate(nota.getDtEmissao());
		nrAprovacaoFormulario = "";
		anoAprovacaoFormulario = "";
		formaPagamento ="Pago en una sola exhibición";
		condicoesPagamento = nota.getCondicaoPagamento() != null ? nota.getCondicaoPagamento().getNmCondicaoPagamento() : "";
		nrCertificado = "";
		vlSubTotal = formatDecimal(notaFornecedorIdx.getVlMercadorias());
		// Only a negative discount/surcharge is written through; zero or a positive one is
		// replaced by 0, so -12.5 stays -12.5 while 3.0 becomes 0.
		vlDesconto = formatDecimal(notaFornecedorIdx.getVlDescontoAcrescimo() < 0 ? notaFornecedorIdx.getVlDescontoAcrescimo(): new Double(0));
		motivoDesconto = "";
		vlTotal = formatDecimal(notaFornecedorIdx.getVlNota());
		metodoPagamento = "";
		// Only a note type whose dmTipoNota is "4" yields "egreso"; every other type yields
		// "ingreso".
		tipoComprovante = ("4".equals(nota.getTipoNota().getDmTipoNota())? "egreso":"ingreso");
		

	}

	private void comprovanteStandarRegistro(NotaCliente nota) {
		IndiceEconomico indice = nota.getIndiceEconomico();
		NotaClienteIdx idx = nota.getNotaClienteIdx(indice);

		// This local hides the serie field, which is why the field is assigned through this.serie
		// below.
		String serie = nota.getSerieNotaFiscal().getNrSerie(); 
		if ("3".equals(serie) || "6".equals(serie)) {
			tipoDocumento = "NOTA DE CREDITO";
		}
		else if ("1".equals(serie) || "5".equals(serie)) {
			tipoDocumento = "FACTURA";
		}
		else {
			// The fallback here uses the toString of the species' document model, not a type name
			// as in the supplier filler.
			tipoDocumento = nota.getEspecieNotaFiscal().getModeloDocumento().toString();
		}
		
		subDocumento = "";
		this.serie = nota.getSerieNotaFiscal().getNrSerie();
		nrDocumento = nota.getNrNotaFiscalCliente().toString();
		dtDocumento = formatDate(nota.getDtEmissao());
		nrAprovacaoFormulario = "";
		anoAprovacaoFormulario = "";
		formaPagamento ="Pago en una sola exhibición";
		condicoesPagamento = nota.getCondicaoPagamento() != null ? nota.getCondicaoPagamento().getNmCondicaoPagamento() : "";
		nrCertificado = "";
		// The subtotal reads the product value from the index record, while the total is asked of
		// the note itself for the same index.
		vlSubTotal = formatDecimal(idx.getVlProduto());
		vlDesconto = formatDecimal(idx.getVlDescontoAcrescimo() < 0 ? idx.getVlDescontoAcrescimo(): new Double(0));
		motivoDesconto = "";
		vlTotal = formatDecimal(nota.getVlNota(indice));
		metodoPagamento = "";
		// Customer notes are always written as "ingreso", unlike supplier notes.
		tipoComprovante = "ingreso";
	}

	/**
	 * Every key is written even when its value is empty, in this fixed order, each value passed
	 * through appendColumnLineFeed.
	 */
	@Override
	public String toString() {
		LineWriterStandar string = new LineWriterStandar();

		string.append("tipoDocumento=").appendColumnLineFeed(tipoDocumento);
		string.append("subDocumento=").appendColumnLineFeed(subDocumento);
		string.append("com:serie=").appendColumnLineFeed(serie);
		string.append("com:folio=").appendColumnLineFeed(nrDocumento);
		string.append("com:fecha=").appendColumnLineFeed(dtDocumento);
		string.append("com:noAprobacion=").appendColumnLineFeed(nrAprovacaoFormulario);
		string.append("com:anoAprobacion=").appendColumnLineFeed(anoAprovacaoFormulario);
		string.append("com:formaDePago=").appendColumnLineFeed(formaPagamento);
		string.append("com:noCertificado=").appendColumnLineFeed(nrCertificado);
		string.append("com:condicionesDePago=").appendColumnLineFeed(condicoesPagamento);
		string.append("com:subTotal=").appendColumnLineFeed(vlSubTotal);
		string.append("com:descuento=").appendColumnLineFeed(vlDesconto);
		string.append("com:motivoDescuento=").appendColumnLineFeed(motivoDesconto);
		string.append("com:total=").appendColumnLineFeed(vlTotal);
		string.append("com:metodoPago=").appendColumnLineFeed(metodoPagamento);
		string.append("com:tipoDeComprobante=").appendColumnLineFeed(tipoComprovante);

		return string.toString();
	}

	@Override
	public String getIdentificador() {
		return "#InicioComprobante";
	}

	@Override
	public String getIdentificadorFinal() {
		return "#FinComprobante";
	}

}
