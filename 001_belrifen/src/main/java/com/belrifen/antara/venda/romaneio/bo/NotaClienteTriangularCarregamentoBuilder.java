/*
 * Builds and saves a second triangular customer invoice from an existing invoice while a load is
 * being processed. createNotaTriangular sets up the header by swapping the recipient and the
 * triangular party and copying transport, weight and per-index header values. It then copies each
 * item under the triangular CFOP, generates taxes, recomputes the per-index totals and saves. The
 * order matters: items must exist before taxes are generated, and the totals step reads those
 * taxes. The field indiceEconomicoEmpresa is set at the start of each call and read later in the
 * same call by the totals conversion and the save.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoNotaClienteTriangular;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.bo.ImpostoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

public class NotaClienteTriangularCarregamentoBuilder implements NotaClienteTriangularBuilder {

	@Resource
	private NotaFiscalClienteMixBO notaFiscalClienteMixBO;

	@Resource(name = "NotaClienteBO")
	private NotaClienteBO notaClienteBO;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name = "ParametroIndexadorBO")
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private ImpostoNotaClienteBuilder impostoNotaClienteBuilder;

	@Resource(name="parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	/**
	 * Company's economic index, reloaded at the start of every createNotaTriangular call;
	 * atualizaNotaClienteIdx uses it as the reference index when converting totals, and both save
	 * paths receive it.
	 */
	private IndiceEconomico indiceEconomicoEmpresa;

	@Override
	public NotaCliente createNotaTriangular(NotaCliente notaOrigem, NotaClienteCarregamentoDTO notaClienteCarregamentoDTO) {
		// Must be assigned first, since atualizaNotaClienteIdx and the save calls at the end read
		// this field rather than a local value.
		indiceEconomicoEmpresa = indiceEconomicoBO.get(notaOrigem.getEmpresa());
		NotaCliente nota = new NotaCliente();
		nota.setPessoaTransportadora(notaOrigem.getPessoaTransportadora());
		nota.setNrPlacaCarreta(notaOrigem.getNrPlacaCarreta());
		nota.setNrPlacaVeiculo(notaOrigem.getNrPlacaVeiculo());
		nota.setUnidadeFederativa(notaOrigem.getUnidadeFederativa());
		nota.setUnidadeFederativaCarreta(notaOrigem.getUnidadeFederativaCarreta());
		// The new note is the second leg: the origin's triangular party becomes the recipient and
		// the origin's recipient becomes the triangular party.
		nota.setDmTipoTriangular(TipoNotaClienteTriangular.SEGUNDA_TRIANGULAR.getValue());
		nota.setPessoa(notaOrigem.getPessoaTriangular());
		nota.setPessoaTriangular(notaOrigem.getPessoa());
		nota.setTipoFrete(notaOrigem.getTipoFrete());

		nota.setItensNotasClientes(new ArrayList<>());
		nota.setTitulosNotasClientes(new ArrayList<>());

		nota.setEmpresa(notaOrigem.getEmpresa());
		nota.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());
		nota.setDmAgrupaAlbara(SimNao.NAO.getValue());
		nota.setSerieNotaFiscal(notaOrigem.getSerieNotaFiscal());
		// Takes the number after the origin's in the same series, e.g. origin 1500 gives 1501.
		nota.setNrNotaFiscalCliente(notaOrigem.getNrNotaFiscalCliente() + 1);
		nota.setEspecieNotaFiscal(notaOrigem.getEspecieNotaFiscal());
		nota.setIndiceEconomico(notaOrigem.getIndiceEconomico());
		nota.setEventoFinanceiro(notaOrigem.getEventoFinanceiro());
		nota.setDtEmissao(notaOrigem.getDtEmissao());

		nota.setUsuarioStamp(notaOrigem.getUsuarioStamp());
		// Generates a fresh set of header index rows for the company and emission date; the loop
		// below fills each from the origin row with the same economic index, so the origin needs a
		// row for every generated index.
		nota.setNotasClientesIdx(notaClienteBO.createNotaClienteIdx(notaOrigem.getEmpresa(), nota.getDtEmissao()));

		nota.setCondicaoPagamento(notaOrigem.getCondicaoPagamento());
		nota.setDmFinalidadeEmissao(notaOrigem.getDmFinalidadeEmissao());
		nota.setDmTipoOperacaoConsumidorFinal(notaOrigem.getDmTipoOperacaoConsumidorFinal());
		nota.setDmTipoPresencaComprador(notaOrigem.getDmTipoPresencaComprador());

		copiaQtVolumeEPesos(nota, notaOrigem);
		for (Iterator<NotaClienteIdx> iterator = nota.getNotasClientesIdx().iterator(); iterator.hasNext();) {
			NotaClienteIdx notaIdx = iterator.next();
			IndiceEconomico indiceEconomicoIdx = notaIdx.getParametroIndexador().getIndiceEconomico();
			NotaClienteIdx notaOrigemIdx = notaOrigem.getNotaClienteIdx(indiceEconomicoIdx);

			notaIdx.setVlFreteNacional(notaOrigemIdx.getVlFreteNacional());
			notaIdx.setVlFreteInternacional(notaOrigemIdx.getVlFreteInternacional());
			notaIdx.setVlSeguro(notaOrigemIdx.getVlSeguro());
			notaIdx.setVlDescontoAcrescimoInvoice(notaOrigemIdx.getVlDescontoAcrescimoInvoice());
			notaIdx.setUsuarioStamp(notaOrigemIdx.getUsuarioStamp());
			notaIdx.setNotaCliente(nota);
			notaIdx.setVlFaturado(notaOrigemIdx.getVlFaturado());

			// vlIndEconomico is not copied from the origin; the header takes it from the generated
			// row whose index matches the header's own index.
			if (indiceEconomicoIdx.equals(nota.getIndiceEconomico())) {
				nota.setVlIndEconomico(notaIdx.getVlIndEconomico());
			}
		}
		nota.setDmTipoMoeda(notaOrigem.getDmTipoMoeda());
		nota.setDmSituacao("0");
		// Items are copied before taxes are built, and taxes before the totals, because each step
		// reads what the previous one produced.
		copiaItens(nota, notaOrigem, notaClienteCarregamentoDTO.getCarregamentoFilterDTO().getCfopTriangular());
		createImpostos(nota, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento());
		atualizaNotaClienteIdx(nota, notaClienteCarregamentoDTO, notaClienteCarregamentoDTO.getCarregamentoFilterDTO());
		nota.setTxEspecie(notaOrigem.getTxEspecie());
		nota.setTextoGeral(notaClienteCarregamentoDTO.getCarregamentoFilterDTO().getCfopTriangular().getTextoGeral());
		// Observation text comes from the triangular CFOP's general text, or is empty when that
		// CFOP has none.
		nota.setTxObservacao(nota.getTextoGeral() == null ? "" : nota.getTextoGeral().getTxTextoGeral());
		// Electronic notes are saved through the mixed fiscal BO, others through NotaClienteBO;
		// both receive the company index and the true flag.
		if (nota.isNFe()) {
			notaFiscalClienteMixBO.save(nota, null, null, null, null, indiceEconomicoEmpresa, true);
		} else {
			notaClienteBO.save(nota, null, indiceEconomicoEmpresa, true);
		}
		return nota;
	}

	protected void copiaQtVolumeEPesos(NotaCliente notaDestino, NotaCliente notaOrigem) {
		notaDestino.setQtPesoBruto(notaOrigem.getQtPesoBruto());
		notaDestino.setQtPesoLiquido(notaOrigem.getQtPesoLiquido());
		notaDestino.setQtVolumes(notaOrigem.getQtVolumes());
	}

	/**
	 * Copies every origin item in order, then builds item descriptions; items with no order
	 * movements are skipped, otherwise the first movement's order item drives the text.
	 */
	protected void copiaItens(NotaCliente notaDestino, NotaCliente notaOrigem, ItemNatureza cfopTriangular) {
		notaOrigem.getItensNotasClientes().forEach(itemOrigem -> copiaItemNota(itemOrigem, notaDestino, cfopTriangular));
		for (ItemNotaCliente item : notaDestino.getItensNotasClientes()) {
			if (CollectionsUtil.isEmpty(item.getMovimentosPedidos())) {
				continue;
			}
			criaDescricaoItemNota(item, notaDestino, item.getMovimentosPedidos().get(0).getItemPedido());
			System.out.println(item.getTxItem());
		}
	}

	protected void copiaItemNota(ItemNotaCliente itemOrigem, NotaCliente notaDestino, ItemNatureza cfopTriangular) {
		// Sequence is the current item count plus one, so items are numbered 1, 2, 3 in origin
		// order; this relies on the item list being empty before copiaItens runs.
		int sequenceItem = notaDestino.getItensNotasClientes().size() + 1;
		ItemNotaCliente item = new ItemNotaCliente();
		item.setSqItemNotaCliente(sequenceItem);
		item.setNotaCliente(notaDestino);
		item.setUsuarioStamp(notaDestino.getUsuarioStamp());
		// Every copied item takes the triangular CFOP and its accounting suggestion instead of the
		// origin item's nature.
		item.setItemNatureza(cfopTriangular);
		item.setSugestaoContabil(cfopTriangular.getSugestaoContabil());
		item.setItensNotasClientesImpostosIdx(new ArrayList<>());

		item.setProduto(itemOrigem.getProduto());
		item.setClassificacaoFiscal(itemOrigem.getClassificacaoFiscal());
		item.setDmOrigemProduto(itemOrigem.getDmOrigemProduto());
		item.setUnidadeMedida(itemOrigem.getUnidadeMedida());
		item.setUnidadeMedidaGer(itemOrigem.getUnidadeMedidaGer());

		// Production order links and order movements start empty; they are not carried over from
		// the origin item.
		item.setItensNotasOrdensProducoes(new ArrayList<>());
		item.setMovimentosPedidos(new ArrayList<>());

		item.setQtItem(itemOrigem.getQtItem());
		item.setQtItemGer(itemOrigem.getQtItemGer());
		item.setQtPesQuadrados(itemOrigem.getQtPesQuadrados());
		item.setQtPeles(itemOrigem.getQtPeles());

		// Item index rows are generated new for the company and date, then each is filled from the
		// origin item's row with the same economic index; a missing origin row would leave
		// idxOrigem null.
		List<ItemNotaClienteIdx> idxGerado = notaClienteBO.createItemNotaClienteIdx(notaDestino.getEmpresa(), notaDestino.getDtEmissao());
		idxGerado.forEach(idx -> {
			ItemNotaClienteIdx idxOrigem = itemOrigem.getItemNotaClienteIdx(idx.getParametroIndexador().getIndiceEconomico());

			idx.setItemNotaCliente(item);
			idx.setUsuarioStamp(idxOrigem.getUsuarioStamp());
			idx.setVlUnitario(idxOrigem.getVlUnitario());
			idx.setVlItem(idxOrigem.getVlItem());
			idx.setVlFrete(idxOrigem.getVlFrete());
			idx.setVlIndEconomico(idxOrigem.getVlIndEconomico());
			idx.setVlSeguro(idxOrigem.getVlSeguro());
			idx.setVlDespesasAcessorias(idxOrigem.getVlDespesasAcessorias());
			idx.setVlDescontoAcrescimo(idxOrigem.getVlDescontoAcrescimo());
		});

		item.setItensNotasClientesIdx(idxGerado);
		notaDestino.getItensNotasClientes().add(item);
	}

	/**
	 * Builds the item text through the description service created by XMLBusinessFactory,
	 * configured with the company's sales parameters; production order and processing movement are
	 * passed as null.
	 */
	public void criaDescricaoItemNota(ItemNotaCliente itemNotaCliente, NotaCliente nota, ItemPedido itemPedido) {
		ParametroVenda parametroVenda = getParametroVenda(nota.getEmpresa());
		Empresa empresaLogada = nota.getEmpresa();
		OrdemProducao ordemProducao = null;
		MovimentoBeneficiamento movBeneficiamento = null;

		ConcatDescricaoItemNotaService concatDescricaoItemNotaService = (ConcatDescricaoItemNotaService) XMLBusinessFactory
				.create("concatDescricaoItemNotaServiceProvider");
		concatDescricaoItemNotaService.setup(parametroVenda, empresaLogada);

		String tx = concatDescricaoItemNotaService.concatDescricaoItem(itemNotaCliente, ordemProducao, movBeneficiamento, itemPedido);
		// Keeps the current text when tx is null or empty, or when the current text is non-empty
		// and equals tx; otherwise uses tx. The result is cut to at most 2000 characters. E.g.
		// current "A" and tx "" keeps "A"; current "A" and tx "B" gives "B".
		itemNotaCliente.setTxItem(StringUtils.substring((itemNotaCliente.getTxItem() != null && itemNotaCliente.getTxItem().length() != 0
				&& itemNotaCliente.getTxItem().equals(tx)) || tx == null || "".equals(tx) ? itemNotaCliente.getTxItem() : tx, 0, 2000));
	}

	/**
	 * Recupera os parametros de venda para a empresa.
	 *
	 * @param empresa
	 */
	public ParametroVenda getParametroVenda(Empresa empresa) {
		ParametroVenda parametroVenda = parametroVendaServer.get(empresa);
		return parametroVenda;
	}

	/**
	 * Delegates tax generation for the billing index; it must run before atualizaNotaClienteIdx,
	 * which reads each item's tax through getVlImposto.
	 */
	private void createImpostos(NotaCliente nota, IndiceEconomico indiceEconomico) {
		impostoNotaClienteBuilder.geraImpostosNotaCliente(nota, indiceEconomico);
	}

	/**
	 * Atualiza os valores da nota clienteIDX implementando os impostos aos totalizadores.
	 *
	 * @param notaCliente
	 */
	private void atualizaNotaClienteIdx(NotaCliente notaCliente, NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, CarregamentoFilterDTO bean) {
		// Billed value starts from the header row of the billing index: freight plus accessory
		// expenses, each rounded to 4 places, e.g. 100 + 20 = 120. The note must have a header row
		// for that index.
		double vlProduto = 0, vlServico = 0, vlBaseVenda = 0, vlFaturado = DecimalUtil
				.roundDouble((notaCliente.getNotaClienteIdx(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento()).getVlFrete()), 4)
				+ DecimalUtil.roundDouble(notaCliente.getNotaClienteIdx(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento()).getVlDespesasAcessorias(),
						4);

		// Header insurance is added to the billed value only for non-export loads.
		if (!bean.isExportacao()) {
			vlFaturado += DecimalUtil.roundDouble(
					notaCliente.getNotaClienteIdx(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento()).getVlSeguro(), 4);
		}

		// The note total starts from the header charges already summed into vlFaturado; the item
		// sums below start at zero.
		double vlTotal = vlFaturado, vlDescontoAcrescimo = 0, vlFrete = 0, vlSerguro = 0, vlDespesaAcessorias = 0;
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			// vlImposto starts from zero for each item, so it holds only this item's tax, and is
			// then added per matching index row to vlFaturado, vlTotal and vlBaseVenda.
			double vlImposto = impostoNotaClienteBuilder.getVlImposto(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), 0D, itemNotaCliente);
			// Commission type defaults to VENDA when the item's nature has none; for SERVICO the
			// item value is also copied into the row's service value before it is summed.
			TipoValorComissaoEnum dmTipoValorComissao = TipoValorComissaoEnum.VENDA;
			if (itemNotaCliente.getItemNatureza().getDmTipoValorComissao() != null) {
				dmTipoValorComissao = itemNotaCliente.getItemNatureza().getDmTipoValorComissao();
			}
			for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
				// Only index rows in the billing index are summed; rows in other indexes are
				// ignored here and receive converted values later.
				if (notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento().equals(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico())) {
					vlFrete += itemNotaClienteIdx.getVlFrete();
					vlSerguro += itemNotaClienteIdx.getVlSeguro();
					vlDespesaAcessorias += itemNotaClienteIdx.getVlDespesasAcessorias();
					if (TipoValorComissaoEnum.SERVICO.equals(dmTipoValorComissao)) {
						itemNotaClienteIdx.setVlServico(itemNotaClienteIdx.getVlItem());
					}
					// Item value plus tax counts toward the billed value only when the nature's
					// billing flag is "S".
					if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
						vlFaturado += (itemNotaClienteIdx.getVlItem() + vlImposto);
					}
					// Product value counts when quantity is positive or the nature operation code
					// starts with "7", e.g. quantity 0 with code 7101 counts, quantity 0 with 5101
					// does not.
					if (itemNotaCliente.getQtItem() > 0 || "7".equals(itemNotaCliente.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString().substring(0, 1))) {
						vlProduto += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem(), 2);
					}
					vlDescontoAcrescimo += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlDescontoAcrescimo(), 2);
					vlServico += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlServico(), 2);
					// Unlike the billed value, the note total adds every item's value (rounded to
					// 2 places) plus its tax, whatever the billing flag.
					vlTotal += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem(), 2) + vlImposto;
					// Sales base counts only VENDA items: item value, expenses, freight and tax
					// together, rounded to 2 places.
					if (TipoOperacaoFiscal.VENDA == itemNotaCliente.getItemNatureza().getDmOperacao()) {
						vlBaseVenda += (DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem() + itemNotaClienteIdx.getVlDespesasAcessorias()
								+ itemNotaClienteIdx.getVlFrete() + vlImposto, 2));
					}
				}
			}
		}
		// Item freight, insurance and expenses are added on top of vlFaturado, which already holds
		// the header charges and billed items. E.g. 1120 + 30 freight + 5 insurance + 0 expenses =
		// 1155.
		double newVlFaturado = DecimalUtil.roundDouble(vlFaturado, 4) + DecimalUtil.roundDouble(vlFrete, 4) + DecimalUtil.roundDouble(vlSerguro, 4)
				+ DecimalUtil.roundDouble(vlDespesaAcessorias, 4);
		// Each header row receives the totals converted from the billing index to that row's index
		// on the emission date, with the company index as reference. Of the summed charges, only
		// freight is written back to the rows.
		for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
			notaClienteIdx.setVlProduto(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa,
					notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlProduto));
			notaClienteIdx.setVlServico(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa,
					notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlServico));
			notaClienteIdx.setVlBaseVenda(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa,
					notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlBaseVenda));
			notaClienteIdx.setVlDescontoAcrescimo(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa,
					notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(),
					vlDescontoAcrescimo));

			notaClienteIdx.setVlFaturado(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa,
					notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), newVlFaturado));
			notaClienteIdx.setVlNota(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa,
					notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlTotal));
			notaClienteIdx.setVlFrete(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa,
					notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlFrete));
		}
	}
}
