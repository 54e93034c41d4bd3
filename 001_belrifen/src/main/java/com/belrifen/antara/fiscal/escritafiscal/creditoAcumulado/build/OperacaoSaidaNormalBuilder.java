/*
 * Turns a list of customer output invoices into one OperacaoPrestacaoItem per product code, each
 * holding one MovimentacaoItem per written output item of that product. Call create, then both
 * with methods, then build: build loads the imposto field that createMovimentoItem reads, and
 * buildDevolucao queries the NotaFornecedorBO. Only the first NotaSaidaEscrita of each invoice is
 * read. Its CreditoAcumuladoDados ficha decides whether a movement gets a generating-operation
 * block (with 6A/6B or 6C/6D detail) or a 6F non-generating block.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.enums.Artigo71RICMS00;
import com.belrifen.antara.fiscal.escritafiscal.GIA.formatter.GIAFormatter;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDados;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.DevolucaoSaida;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.ExportacaoIndiretaFicha5H;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoFicha6A6B;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoFicha6C6D;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoGeradoraCreditoAcumulado;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoSaida;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.enumDomain.FinalidadeArquivo;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe que cria um {@link List<OperacaoPrestacaoItem>}
 * a partir de uma lista de {@link NotaClienteIdx}
 *
 */
public class OperacaoSaidaNormalBuilder {
	
	/**
	 * Must be set through with before build, which calls get on it at its start.
	 */
	private ImpostoBO impostoBO;
	private NotaFornecedorBO notaFornecedorBO;
	
	/**
	 * Supplies the economic index used for unit values and tax lookups, and the file purpose that
	 * decides whether returns are looked up.
	 */
	private CreditoAcumuladoDomain creditoAcumuladoDomain;
	
	/**
	 * Reloaded at every build call and shared with createMovimentoItem for the per-invoice tax
	 * lookup.
	 */
	private Imposto imposto;

	/**
	 * Private, so instances come only from create.
	 */
	private OperacaoSaidaNormalBuilder(CreditoAcumuladoDomain creditoAcumuladoDomain) {
		this.creditoAcumuladoDomain = creditoAcumuladoDomain;
	}
	
	public static OperacaoSaidaNormalBuilder create(CreditoAcumuladoDomain creditoAcumuladoDomain) {
		return new OperacaoSaidaNormalBuilder(creditoAcumuladoDomain);
	}
	
	/**
	 * Both with overloads are chosen by argument type and may be called in either order, as long
	 * as both come before build.
	 */
	public OperacaoSaidaNormalBuilder with(ImpostoBO impostoBO) {
		this.impostoBO = impostoBO;
		return this;
	}
	
	public OperacaoSaidaNormalBuilder with(NotaFornecedorBO notaFornecedorBO) {
		this.notaFornecedorBO = notaFornecedorBO;
		return this;
	}
	
	/**
	 * Returns an empty list for an empty input. The result follows HashMap iteration order, not
	 * invoice order.
	 */
	public List<OperacaoPrestacaoItem> build(List<NotaClienteIdx> notasSaida) {
		this.imposto = impostoBO.get(1);
		Map<String, OperacaoPrestacaoItem> operacoesMap = new HashMap<>();
		//Verifica se possui nota de saida
		for (NotaClienteIdx notaIdx : notasSaida) {
			List<NotaSaidaEscrita> notaSaidaEscritas = notaIdx.getNotaCliente().getNotasSaidasEscritas();
			if(CollectionsUtil.isNotEmpty(notaSaidaEscritas)) {
				// Recupera os itens da nota de saida
				for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscritas.get(0).getItensSaidasEscritas()) {					
					// Keyed by product code, so the same product across several invoices collapses
					// into one entry. That entry's description and unit come from the first item
					// seen.
					OperacaoPrestacaoItem operacaoPrestacaoItem = operacoesMap.get(itemSaidaEscrita.getProduto().getCdProduto());
					if(operacaoPrestacaoItem == null) {
						operacaoPrestacaoItem = createOperacaoPrestacaoItem(itemSaidaEscrita, notaIdx);
						operacoesMap.put(itemSaidaEscrita.getProduto().getCdProduto(), operacaoPrestacaoItem);
					}
					// A movement is added for every item, whether the entry is new or already
					// existed.
					MovimentacaoItem movimentacaoItem = createMovimentoItem(itemSaidaEscrita, notaIdx);
					operacaoPrestacaoItem.addMovimentoItem(movimentacaoItem);
					operacaoPrestacaoItem.addItemSaidaEscrita(itemSaidaEscrita);
				}
			}
		}
		// Copies the values so the caller gets an independent list rather than a view of the map.
		return new ArrayList<>(operacoesMap.values());
	}

	/**
	 * The genre code is fixed at 41 for every item built here.
	 */
	private OperacaoPrestacaoItem createOperacaoPrestacaoItem(ItemSaidaEscrita itemSaidaEscrita, NotaClienteIdx notaIdx) {
		OperacaoPrestacaoItem operacaoPrestacaoItem = new OperacaoPrestacaoItem();
		operacaoPrestacaoItem.setCdItem(itemSaidaEscrita.getProduto().getCdProduto());
		operacaoPrestacaoItem.setDescricaoItem(itemSaidaEscrita.getProduto().getNmComercial());
		operacaoPrestacaoItem.setCdUnidadeMedida(itemSaidaEscrita.getUnidadeMedida().getCdUnidadeMedida());
		operacaoPrestacaoItem.setCdGenero(41);

		return operacaoPrestacaoItem;
	}
	
	/**
	 * Combines invoice header data, item quantities and values, the tax amount for the economic
	 * index, an optional return note and the credit-accumulation blocks into one movement.
	 */
	private MovimentacaoItem createMovimentoItem(ItemSaidaEscrita itemSaidaEscrita, NotaClienteIdx notaIdx) {
		MovimentacaoItem movimentoItem = new MovimentacaoItem();
		IndiceEconomico indiceEconomico = creditoAcumuladoDomain.getIndiceEconomico();		
		movimentoItem.setCodigoLancamento(317773);
		
		movimentoItem.setTxHistorico("Apuracao do Custo e ICMS do produto acabado - operacao geradora de credito acumulado - exportacao");
		movimentoItem.setDtMovimentacao(notaIdx.getNotaCliente().getDtEmissao());
		movimentoItem.setSerie(notaIdx.getNotaCliente().getSerieNotaFiscal().getNrSerie());
		movimentoItem.setNumero(notaIdx.getNotaCliente().getNrNotaFiscal());
		movimentoItem.setCodParticipante(notaIdx.getNotaCliente().getPessoa().getCdPessoa());
		movimentoItem.setQtItem(itemSaidaEscrita.getQtItemNota());
		movimentoItem.setVlItem(getVlUnitarioItemNota(itemSaidaEscrita, notaIdx));
		movimentoItem.setVlIcms(itemSaidaEscrita.getVlIcms());
		movimentoItem.setCdNaturezaOperacao(itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao());
		// The rate comes from the first item of the first written note, so every movement of the
		// same invoice carries that same rate.
		movimentoItem.setPeCreditoOutorgado(notaIdx.getNotaCliente().getNotasSaidasEscritas().get(0)
				.getItensSaidasEscritas().get(0).getPeIcms());
		NotaClienteImpostoIdx vlImposto = notaIdx.getNotaCliente().getNotaClienteImpostoIdx(indiceEconomico, imposto);
		// Falls back to 0 when the invoice has no tax entry for this index and tax.
		movimentoItem.setVlCreditoOutorgado(vlImposto == null ? 0d : vlImposto.getVlImposto());
		if (!FinalidadeArquivo.REMESSA_POR_EXPORTACAO_OU_SUFRAMA.equals(creditoAcumuladoDomain.getFinalidadeArquivo())) {
			// Queries the supplier-note BO once per item. Items of the same invoice therefore
			// repeat the same lookup.
			movimentoItem.setDevolucaoSaida(buildDevolucao(notaIdx.getNotaCliente()));
		}
		
		NotaSaidaEscrita notaSaidaEscrita = getNotaSaidaEscrita(notaIdx.getNotaCliente());		
		// Null when there is no credit data or its ficha is 6F.
		movimentoItem.setOperacaoGeradoraCreditoAcumulado(buildOperacaoGeradora(itemSaidaEscrita, notaSaidaEscrita));

		CreditoAcumuladoDados creditoAcumuladoDados = notaSaidaEscrita.getCreditoAcumulado();
		// Complements buildOperacaoGeradora. A movement gets the 6F block or the generating block,
		// never both, and gets neither when the credit data is null.
		if(creditoAcumuladoDados != null && "6F".equals(creditoAcumuladoDados.getFicha())) {
			movimentoItem.setOperacaoNaoGeradoraFicha6F(buildOperacaoNaoGeradoraFicha6F(itemSaidaEscrita));
		}

		return movimentoItem;
	}
	
	protected NotaSaidaEscrita getNotaSaidaEscrita(NotaCliente notaCliente) {
		return notaCliente.getNotasSaidasEscritas().get(0);
	}
	
	/**
	 * Copies base, ICMS, accounting value and rate from the item. The operation ICMS and the
	 * credit are fixed at zero.
	 */
	private OperacaoNaoGeradoraFicha6F buildOperacaoNaoGeradoraFicha6F(ItemSaidaEscrita itemSaidaEscrita) {
		OperacaoNaoGeradoraFicha6F operacao = new OperacaoNaoGeradoraFicha6F();
		operacao.setValorBcItem(itemSaidaEscrita.getVlBaseIcms());
		operacao.setIcmsDebitadoItem(itemSaidaEscrita.getVlIcms());
		operacao.setValorOpItem(itemSaidaEscrita.getVlContabil());
		operacao.setAliquotaIcms(itemSaidaEscrita.getPeIcms());
		operacao.setIcmsOperacaoItem(0d);
		operacao.setCreditoIcmsItem(0d);
		return operacao;
	}

	/**
	 * Fills the common fields for any ficha other than 6F. Only 6A/6B and 6C/6D add their own
	 * detail object; other ficha values return the common fields alone.
	 */
	public OperacaoGeradoraCreditoAcumulado buildOperacaoGeradora(ItemSaidaEscrita itemSaidaEscrita,
			NotaSaidaEscrita notaSaidaEscrita) {
		CreditoAcumuladoDados creditoAcumuladoDados = notaSaidaEscrita.getCreditoAcumulado();
		if(creditoAcumuladoDados != null && !"6F".equals(creditoAcumuladoDados.getFicha())) {
			OperacaoGeradoraCreditoAcumulado operacaoGeradora = new OperacaoGeradoraCreditoAcumulado();
			operacaoGeradora.setOperacaoSaida(new OperacaoSaida());
			String ficha = creditoAcumuladoDados.getFicha();
			operacaoGeradora.setCodEnquadramentoLegal(creditoAcumuladoDados.getCodLegal());
			operacaoGeradora.setIva(creditoAcumuladoDados.getIvaUtilizado());
			operacaoGeradora.setPeMedioICMS(creditoAcumuladoDados.getPerMedIcms());
			operacaoGeradora.setIcmsGeradoOperacao(creditoAcumuladoDados.getIcmsGera());
			operacaoGeradora.setValorOperacaoItem(itemSaidaEscrita.getVlContabil());
			operacaoGeradora.setCreditoICMS(creditoAcumuladoDados.getCredEstIcms());
			if("6A".equals(ficha) || "6B".equals(ficha)) {
				OperacaoFicha6A6B operacao = new OperacaoFicha6A6B();
				operacao.setVlBaseCalculo(creditoAcumuladoDados.getValorBC());
				operacao.setVlIcmsDebitado(creditoAcumuladoDados.getIcmsDeb());
				operacaoGeradora.setOperacaoFicha6A6B(operacao);
			} else if("6C".equals(ficha) || "6D".equals(ficha)) {
				OperacaoFicha6C6D operacao = new OperacaoFicha6C6D();
				operacao.setNrDeclaracaoExportacao(creditoAcumuladoDados.getNumDeclExp());
				operacao.setComprovacaoOperacao(creditoAcumuladoDados.getCompOper());
				// The indirect-export detail is attached only to 6C/6D operations that pass the
				// check on the invoice's first item.
				if(isExportacaoIndiretaFicha5H(notaSaidaEscrita)) {
					operacao.setExportacaoIndiretaFicha5H(createExportacaoIndiretaFicha5H(creditoAcumuladoDados));
				}
				operacaoGeradora.setOperacaoFicha6C6D(operacao);
			}
			return operacaoGeradora;
		}
		return null;
	}
	
	/**
	 * Looks at the nature of the invoice's first item. A non-null Artigo71RICMS00 decides alone.
	 * Otherwise the annex name must equal "08", and a null annex is treated as empty and fails the
	 * check.
	 */
	private boolean isExportacaoIndiretaFicha5H(NotaSaidaEscrita notaSaidaEscrita) {
		ItemNatureza itemNatureza = notaSaidaEscrita.getNotaCliente().getItemCliente(1).getItemNatureza();
		if(itemNatureza.getArtigo71RICMS00() != null) {
			return itemNatureza.getArtigo71RICMS00() == Artigo71RICMS00.SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_EXPORTACAO_INDIRETA;
		}

		String anexo = StrUtil.nvl(itemNatureza.getNmAnexoRICMS(), "");
		return "08".equals(anexo);
	}

	/**
	 * The emission date stays unset when absent.
	 */
	private ExportacaoIndiretaFicha5H createExportacaoIndiretaFicha5H(CreditoAcumuladoDados creditoAcumuladoDados) {
		ExportacaoIndiretaFicha5H expo = new ExportacaoIndiretaFicha5H();
		if(creditoAcumuladoDados.getDtEmissaoCA() != null) {
			expo.setDataEmissao(getDataEmissao(creditoAcumuladoDados));
		}
		expo.setNrDeclaracaoExpo(creditoAcumuladoDados.getNrDeclaracaoDespacho());
		// Integer.valueOf throws NumberFormatException if the document number is null or not
		// numeric.
		expo.setNrDocumento(Integer.valueOf(creditoAcumuladoDados.getNrDocumentoFiscal()));
		expo.setSerie(creditoAcumuladoDados.getSerieDocumentoFiscal());
		return expo;
	}

	/**
	 * Sends the ids of every item of the invoice to the BO. Returns null when it finds no supplier
	 * note; otherwise the date is formatted by GIAFormatter.
	 */
	public DevolucaoSaida buildDevolucao(NotaCliente notaCliente) {
		NotaFornecedor notaFornecedor = notaFornecedorBO.getNotasDevolucao(getIdsItensNotasClientes(notaCliente));
		DevolucaoSaida devolucaoSaida = null;
		if(notaFornecedor != null) {
			devolucaoSaida = new DevolucaoSaida();
			devolucaoSaida.setDataSaida(GIAFormatter.formatDate(notaFornecedor.getDtSaida()));
			devolucaoSaida.setSerie(notaFornecedor.getNrSerieFornecedor());
			devolucaoSaida.setNumero(notaFornecedor.getNrNotaFiscalFornecedor());
		}
		
		return devolucaoSaida;
	}

	/**
	 * Zero-pads day and month to two digits and appends the year unpadded, so day 5 and month 3
	 * give "0503" followed by the year's digits.
	 */
	private String getDataEmissao(CreditoAcumuladoDados creditoAcumuladoDados) {
		Integer dayI = creditoAcumuladoDados.getDtEmissaoCA().getDayOfMonth();
		String day = dayI < 10 ? "0" + dayI : dayI.toString();
		
		Integer monthI = creditoAcumuladoDados.getDtEmissaoCA().getMonthOfYear();
		String month = monthI < 10 ? "0" + monthI : monthI.toString();
		
		return day + month + creditoAcumuladoDados.getDtEmissaoCA().getYear();
	}

	/**
	 * Ids follow the invoice's item order.
	 */
	private List<Integer> getIdsItensNotasClientes(NotaCliente notaCliente) {
		List<Integer> idsItensNotaCliente = new ArrayList<>();
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			idsItensNotaCliente.add(itemNotaCliente.getIdItemNotaCliente());
		}
		return idsItensNotaCliente;
	}

	/**
	 * Matches the written item to the invoice item by sequence number and returns that item's unit
	 * value under the domain's economic index. Returns 0 when no sequence number matches.
	 */
	private Double getVlUnitarioItemNota(ItemSaidaEscrita itemSaidaEscrita, NotaClienteIdx notaIdx) {
		List<ItemNotaCliente> itensNotasClientes = notaIdx.getNotaCliente().getItensNotasClientes();
		for (ItemNotaCliente itemNotaCliente : itensNotasClientes) {
			if(itemNotaCliente.getSqItemNota().equals(itemSaidaEscrita.getSqItemSaidaEscrita())) {
				return itemNotaCliente.getItemNotaClienteIdx(creditoAcumuladoDomain.getIndiceEconomico()).getVlUnitario();
			}
		}
		return 0d;
	}
}
