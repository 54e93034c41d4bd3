package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.domain.Invoice;
import com.belrifen.antara.venda.exportacao.domain.InvoiceEndereco;
import com.belrifen.antara.venda.exportacao.domain.InvoiceItem;
import com.belrifen.antara.venda.exportacao.domain.InvoiceTermoPagamento;
import com.belrifen.antara.venda.exportacao.report.InvoiceRepView;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class InvoiceService implements Serializable {

	@Resource(name = "RomaneioBO")
	protected RomaneioBO romaneioBO;

	@Resource
	protected ParametroIndustrialBO parametroIndustrialBO;

	@Resource(name = "FatorConversaoBO")
	protected FatorConversaoBO fatorConversaoBO;

	public InvoiceService() {
	}

	/**
	 * Gera a invoice a partir do romaneio associado a ela.
	 *
	 * @param invoice invoice associada a um romaneio.
	 * @return invoice gerada.
	 */
	public Invoice geraInvoicePeloRomaneio(Invoice invoice) {
		return geraInvoicePeloRomaneio(invoice, null);
	}

	/**
	 * Gera a invoice a partir do romaneio associado a ela.
	 *
	 * @param invoice invoice associada a um romaneio.
	 * @return invoice gerada.
	 */
	public Invoice geraInvoicePeloRomaneio(Invoice invoice, Locale locale) {
		Romaneio romaneio = invoice.getRomaneio();
		// The romaneio is reloaded by id, so only its id is read from the invoice's romaneio. The
		// invoice's other data comes from this loaded instance.
		romaneio = romaneioBO.carregaRomaneioParaInvoice(romaneio.getIdRomaneio());

		invoice = geraInvoice(romaneio, invoice, locale);

		return invoice;
	}

	/**
	 * Monta a invoice pelo o romaneio que está associado à invoice.
	 *
	 * @param romaneio romaneio com dados para a montagem da invoice.
	 * @param invoice invoice a ser gerada.
	 * @return invoice gerada.
	 */
	private Invoice geraInvoice(Romaneio romaneio, Invoice invoice, Locale locale) {
		// Steps run in this order because the totals read the items created from the orders, and
		// the text reads the area total.
		invoice.setPessoa(romaneio.getCliente());

		insereDadosDosPedidos(invoice, romaneio);

		calculaValoresEPesos(invoice);

		insereTextoInvoice(romaneio, invoice, locale);

		return invoice;
	}

	/**
	 * Insere um texto na invoice, contendo: quantidade de volumes, nome da embalagem e a área na unidade de medida da invoice.
	 *
	 * @param romaneio romaneio com o romaneiosItens e as embalagens dos volumes.
	 * @param invoice invoice para inserir o texto.
	 */
	private void insereTextoInvoice(Romaneio romaneio, Invoice invoice, Locale locale) {
		DecimalFormat qtFormat = new DecimalFormat("#,##0.000", new DecimalFormatSymbols(Locale.getDefault()));

		Long nrVolumes = buscaNrVolumes(romaneio);
		Embalagem embalagem = buscaEmbalagem(romaneio);
		String txUnidadeMedida = invoice.getUnidadeMedida() != null ? invoice.getUnidadeMedida().getTxUnidadeMedidaExportacao() : null;

		StringBuilder builder = new StringBuilder();
		// nrVolumes counts romaneio volume links, including ones without an embalagem. The
		// embalagem comes from the first volume that has one; when none has one, it is null and
		// an empty name is written.
		if (nrVolumes > 1) {
			//Se o mais que 1 volume, coloca o volume no plural.
			String nmEmbalagemExportacaoPlural = embalagem == null || embalagem.getNmEmbalagemExportacaoPlural() == null ? "" : embalagem.getNmEmbalagemExportacaoPlural();
			builder.append(nrVolumes).append(" ").append(nmEmbalagemExportacaoPlural).append(" ");
		} else {
			//Caso seja 1 ou menos, coloca ao singular.
			String nmEmbalagemExportacao = embalagem == null || embalagem.getNmEmbalagemExportacao() == null ? "" : embalagem.getNmEmbalagemExportacao();
			builder.append(nrVolumes).append(" ").append(nmEmbalagemExportacao).append(" ");
		}

		// The area comes from qtPes2, which calculaValoresEPesos fills in. That is why this method
		// runs after the totals in geraInvoice. The text uses the JVM default locale for number
		// format, not the locale parameter, and prints "null" when the invoice has no unit of
		// measure.
		builder.append("CONTAINING ").append(qtFormat.format(invoice.getQtPes2())).append(" ").append(txUnidadeMedida).append(" ");
		builder.append("OF BRAZILIAN BOVINE LEATHER, FULL VEGETABLE TANNED, CRUST, AS FOLLOWS");

		invoice.setTxItem(builder.toString());

	}

	/**
	 * Busca a embalagem do primeiro volume que possua embalagem.
	 *
	 * @param romaneio romaneio com o romaneiosItens e os romaneiosVolumes.
	 * @return embalagem
	 */
	private Embalagem buscaEmbalagem(Romaneio romaneio) {
		for (RomaneioItem roit : romaneio.getRomaneiosItens()) {
			for (RomaneioVolume rovo : roit.getRomaneiosVolumes()) {
				if (rovo != null && rovo.getVolume() != null && rovo.getVolume().getEmbalagem() != null) {
					return rovo.getVolume().getEmbalagem();
				}
			}
		}

		return null;
	}

	/**
	 * Calcula a quantidade de volume de um romaneio.
	 *
	 * @param romaneio romaneio com as quantidades de volumes.
	 * @return retorna a quantidade de volumes.
	 */
	private Long buscaNrVolumes(Romaneio romaneio){
		Long nrVolumes = 0L;

		for (RomaneioItem roit : romaneio.getRomaneiosItens()) {
			// The count includes every romaneio volume link, including duplicates and null
			// entries.
			nrVolumes = nrVolumes + roit.getRomaneiosVolumes().size();
		}

		return nrVolumes;
	}

	/**
	 * Efetua as somatórias de quantidade e peso dos itens da invoice.
	 *
	 * @param invoice invoice com os itens a somar.
	 */
	private void calculaValoresEPesos(Invoice invoice) {
		Double vlPesoBruto = 0D;
		Double vlPesoLiquido = 0D;
		Double qtArea = 0D;
		Integer qtPeles = 0;

		for (InvoiceItem item : invoice.getInvoicesItens()) {
			vlPesoBruto = DecimalUtil.somar(vlPesoBruto, item.getQtPesoBruto(), 8);
			vlPesoLiquido = DecimalUtil.somar(vlPesoLiquido, item.getQtPesoLiquido(), 8);
			qtArea = DecimalUtil.somar(qtArea, item.getQtAreaTotal(), 8);
			// Skin counts are summed as decimals and then truncated to an int.
			qtPeles = DecimalUtil.somar(qtPeles, item.getQtPeles(), 8).intValue();
		}

		invoice.setQtPesoBruto(vlPesoBruto);
		invoice.setQtPesoLiquido(vlPesoLiquido);
		invoice.setQtPes2(qtArea);
		invoice.setQtPeles(qtPeles);
	}

	/**
	 * Insere os dados do pedido na invoice, tais como, invoiceItens, endereços, termos de pagamentos, etc.
	 *
	 * @param invoice invoice que será inserido os itens.
	 * @param romaneio romaneio com o romaneiosItens e o romaneiosVolumes.
	 */
	private void insereDadosDosPedidos(Invoice invoice, Romaneio romaneio) {
		// Observations, addresses, HTS code, importer and transport all come from the first
		// romaneio item that has an order item. If no item has one, the invoice is left without
		// items, addresses or payment terms.
		Pedido pedido = buscaOPrimeiroPedido(romaneio);

		if (pedido != null) {
			invoice.setTxObservacao(pedido.getTxObservacao());
			invoice.setInvoicesItens(criaItensInvoices(invoice, romaneio));
			invoice.setInvoicesEnderecos(criaListaEnderecos(pedido, invoice));
			invoice.setInvoicesTermosPagamentos(criaListaTermoPagamento(romaneio, invoice));
			invoice.setTxHTS6(pedido.getTxHTS6());
			invoice.setTxImportador(pedido.getTxImporterOfRecord());

			insereDadosPedidosTransportes(pedido, invoice);
		}
	}

	/**
	 * Insere os dados do pedidoTransporte na invoice.
	 *
	 * @param pedido pedido com o pedidoTransporte.
	 * @param invoice invoice que será inserido os itens.
	 */
	private void insereDadosPedidosTransportes(Pedido pedido, Invoice invoice) {
		if (CollectionsUtil.isNotEmpty(pedido.getPedidosTransportes())) {
			// Each non-null transport overwrites the previous one, so the last non-null transport
			// in the list wins. Its freight type is used only when it is not null.
			for (PedidoTransporte pedidoTransporte : pedido.getPedidosTransportes()) {
				if (pedidoTransporte != null) {
					invoice.setNmLocalEmbarque(pedidoTransporte.getTxOrigem());
					invoice.setNmLocalDestino(pedidoTransporte.getTxDestino());
					invoice.setDmModal(pedidoTransporte.getDmViaTransporte());
					if (pedidoTransporte.getTipoFrete() != null) {
						invoice.setTipoFrete(pedidoTransporte.getTipoFrete());
					}
				}
			}
		}
	}

	/**
	 * Busca o primeiro pedido contido no roit.
	 *
	 * @param romaneio romaneio para a busca.
	 * @return Primeiro pedido do roit com itemPedido.
	 */
	private Pedido buscaOPrimeiroPedido(Romaneio romaneio) {

		for (RomaneioItem roit : romaneio.getRomaneiosItens()) {
			if (roit.getItemPedido() != null) {
				return roit.getItemPedido().getPedido();
			}
		}

		return null;
	}

	/**
	 * Cria uma lista de termo de pagamento para a invoice, atende à exigência de um ou mais termos de pagamentos por invoice.
	 * Cria apenas um termo por condição de pagamento, não pode ter repetição de termos de pagamentos.
	 *
	 * @param romaneio romaneio com o itemPedido e a condicaoPagamento.
	 * @param invoice invoice que tem os termos de pagamentos.
	 * @return Retorna a lista de termo de pagamento criado.
	 */
	private List<InvoiceTermoPagamento> criaListaTermoPagamento(Romaneio romaneio, Invoice invoice) {
		List<InvoiceTermoPagamento> list = new ArrayList<>();

		//Cria uma lista de controle de termos de pagamentos com ids de condicoes pagamentos, não pode ter repetições.
		Set<Integer> condicoesPagamentos = new HashSet<>();

		for (RomaneioItem roit : romaneio.getRomaneiosItens()) {
			// Every romaneio item must have an order item with an order and a payment condition.
			// Unlike buscaOPrimeiroPedido, no null is skipped here.
			CondicaoPagamento condicaoPagamento = roit.getItemPedido().getPedido().getCondicaoPagamento();

			// Only one term is created per payment condition id, in first-seen order, even when
			// several orders share that condition.
			if (!condicoesPagamentos.contains(condicaoPagamento.getIdCondicaoPagamento())) {
				condicoesPagamentos.add(condicaoPagamento.getIdCondicaoPagamento());

				InvoiceTermoPagamento termoPagamento = new InvoiceTermoPagamento();
				termoPagamento.setInvoice(invoice);
				termoPagamento.setUsuarioStamp(invoice.getUsuarioStamp());
				termoPagamento.setTxInvoiceTermoPagamento(condicaoPagamento.getNmCondicaoPagamento());
				termoPagamento.setInvoicesTermosItens(new ArrayList<>());

				list.add(termoPagamento);
			}
		}

		return list;
	}

	/**
	 * Cria uma lista de InvoiceEndereco a partir dos endereços de exportação de um pedido.
	 *
	 * @param pedido Pedido para a criação da invoiceEndereco.
	 * @return Retorna uma lista de Invoice endereço.
	 */
	private List<InvoiceEndereco> criaListaEnderecos(Pedido pedido, Invoice invoice) {
		List<InvoiceEnderecoPedido> list = pedido.getEnderecosExportacoes();
		List<InvoiceEndereco> result = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(list)) {
			for (InvoiceEnderecoPedido endereco : list) {
				InvoiceEndereco bean = new InvoiceEndereco();
				bean.setInvoice(invoice);
				bean.setPessoa(pedido.getCliente());
				bean.setDmTipoEndereco(endereco.getDmTipoEndereco());

				bean.setNmAddress1(endereco.getNmAddress1());
				bean.setNmAddress2(endereco.getNmAddress2());
				bean.setNmAddress3(endereco.getNmAddress3());
				bean.setNmAddress4(endereco.getNmAddress4());
				bean.setNmContato(endereco.getNmContato());
				bean.setNmInvoiceEndereco(endereco.getNmInvoiceEndereco());
				bean.setTxFax(endereco.getTxFax());
				bean.setTxTelefone(endereco.getTxTelefone());

				bean.setUsuarioStamp(invoice.getUsuarioStamp());

				result.add(bean);
			}
		}

		return result;
	}

	/**
	 * Cria uma lista de invoicesItens a partir dos romaneiosItens de um romaneio.
	 *
	 * @param invoice invoice com o indice econômico.
	 * @param romaneio romaneio com romaneiosItens e romaneiosvolumes.
	 * @return itens criados a partir do romaneio.
	 */
	private List<InvoiceItem> criaItensInvoices(Invoice invoice, Romaneio romaneio) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(invoice.getEmpresa());

		//A chave desse mapa é o código do produto.
		HashMap<String, InvoiceItem> mapItens = new HashMap<>();
		InvoiceItem invoiceItem = null;

		for (RomaneioItem roit : romaneio.getRomaneiosItens()) {
			Double pesoBruto = 0D;
			Double pesoLiquido = 0D;
			Double vlUnitarioItemP2 = 0D;

			ItemPedido itemPedido = roit.getItemPedido();
			ItemPedidoIdx itemPedidoIdx = itemPedido.getItemPedidoIdx(invoice.getIndiceEconomico());

			// This is overwritten on every romaneio item, so the invoice keeps the economic index
			// value of the last item processed.
			invoice.setVlIndEconomico(itemPedidoIdx.getVlIndEconomico());

			for (RomaneioVolume rovo : roit.getRomaneiosVolumes()) {
				pesoBruto = DecimalUtil.somar(pesoBruto, rovo.getVlPesoBruto(), 8);
				pesoLiquido = DecimalUtil.somar(pesoLiquido, rovo.getVlPesoLiquido(), 8);
			}

			Produto produto = roit.getProduto();
			String key = produto.getCdProduto();

			if ((invoiceItem = mapItens.get(key)) == null) {
				invoiceItem = new InvoiceItem();
				invoiceItem.setUsuarioStamp(invoice.getUsuarioStamp());
				invoiceItem.setInvoice(invoice);
				invoiceItem.setItemPedido(itemPedido);
				// Sequence numbers are given in first-seen order of the product code, 1, 2, 3...
				// The returned list comes from HashMap.values(), so its order need not match this
				// sequence.
				invoiceItem.setSqInvoiceItem(mapItens.size() == 0 ? 1 : mapItens.size() + 1);

				invoiceItem.setQtPesoBruto(pesoBruto);
				invoiceItem.setQtPesoLiquido(pesoLiquido);
				invoiceItem.setTxDescricao(buscaDescricaoProdutoPorEmpresa(roit.getProduto(), invoice));

				//Converte o valor unitário do pedido para a unidade de medida P2.
				vlUnitarioItemP2 = buscaVlUnitarioPorP2(itemPedidoIdx, parametroIndustrial);

				// Only the first romaneio item of a product sets the order item, description, unit
				// and unit price. Later items with the same product code only add to the weights,
				// skin count and area.
				invoiceItem.setQtPeles(roit.getQtItem().intValue());
				invoiceItem.setUnidadeMedidaGer(roit.getUnidadeMedidaGer());
				invoiceItem.setQtAreaTotal(buscaQuantidadePelaUnidadeMedida(roit.getUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2(), roit.getQtVenda()));
				invoiceItem.setUnidadeMedida(parametroIndustrial.getUnidadeMedidaP2());
				invoiceItem.setVlUnitario(vlUnitarioItemP2);
				invoiceItem.setVlTotal(DecimalUtil.multiplicar(vlUnitarioItemP2, invoiceItem.getQtAreaTotal(), 2));
			} else {
				//Produto já presente no mapa, os totais são somados ao mesmo item.
				invoiceItem.setQtPesoBruto(DecimalUtil.somar(invoiceItem.getQtPesoBruto(), pesoBruto, 8));
				invoiceItem.setQtPesoLiquido(DecimalUtil.somar(invoiceItem.getQtPesoLiquido(), pesoLiquido, 8));
				invoiceItem.setQtPeles(DecimalUtil.somar(invoiceItem.getQtPeles(), roit.getQtItem(), 0).intValue());
				invoiceItem.setQtAreaTotal(DecimalUtil.somar(invoiceItem.getQtAreaTotal(), buscaQuantidadePelaUnidadeMedida(roit.getUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2(), roit.getQtVenda()), 8));
				// The total is recomputed from the accumulated area and the first item's unit
				// price, rounded to 2 places. Adding up per-item totals instead would accumulate
				// rounding differences.
				invoiceItem.setVlTotal(DecimalUtil.multiplicar(invoiceItem.getVlUnitario(), invoiceItem.getQtAreaTotal(), 2));
			}

			mapItens.put(key, invoiceItem);
		}

		return new ArrayList<>(mapItens.values());
	}

	/**
	 * Efetua a conversão entre as unidades de medidas para o valor unitário.
	 *
	 * @param itemPedidoIdx item para a conversão.
	 * @param parametroIndustrial parâmetro para a conversão.
	 * @return valor unitário na unidade de medida P2.
	 */
	private Double buscaVlUnitarioPorP2(ItemPedidoIdx itemPedidoIdx, ParametroIndustrial parametroIndustrial) {

		Double vlItem = DecimalUtil.multiplicar(itemPedidoIdx.getVlUnitario(), itemPedidoIdx.getItemPedido().getQtPedido());
		Double qtItemP2 = buscaQuantidadePelaUnidadeMedida(itemPedidoIdx.getItemPedido().getUnidadeMedida(),
				parametroIndustrial.getUnidadeMedidaP2(), itemPedidoIdx.getItemPedido().getQtPedido());

		return DecimalUtil.dividir(vlItem, qtItemP2, 8);
	}

	/**
	 * Busca o nome do produto associado a uma empresa.
	 *
	 * @param produto produto com a descrição associada a uma empresa.
	 * @param invoice invoice com a empresa.
	 * @return descrição do produto associado à uma empresa.
	 */
	private String buscaDescricaoProdutoPorEmpresa(Produto produto, Invoice invoice) {
		ProdutoEmpresa produtoEmpresa = produto.getProdutoEmpresa(invoice.getEmpresa());

		if (produtoEmpresa != null) {
			return produtoEmpresa.getNmProdutoEmpresa();
		}

		return null;
	}

	/**
	 * Busca a quantidade de um item através da unidade de medida.
	 *
	 * @param unidadeMedidaGerProduto unidade de medida do produto.
	 * @param unidadeMedidaParametro unidade de medida da empresa.
	 * @param qtItem quantidade do item que será buscado.
	 * @return quantidade do item através da unidade de medida.
	 */
	private Double buscaQuantidadePelaUnidadeMedida(UnidadeMedida unidadeMedidaGerProduto, UnidadeMedida unidadeMedidaParametro, Double qtItem) {
		Double qtItemNota = 0D;

		// Same unit id means no conversion is looked up. A different id requires a registered
		// conversion factor, otherwise an AntaraException naming both unit codes is thrown.
		if (unidadeMedidaGerProduto.getIdUnidadeMedida().equals(unidadeMedidaParametro.getIdUnidadeMedida())) {
			//Caso a unidade de medida do produto seja a mesma do parametrização, não é pego a conversão. Ex: S.F. = S.F.
			qtItemNota = qtItem;
		} else {
			qtItemNota = buscaConversaoUnidadeMedida(unidadeMedidaGerProduto, unidadeMedidaParametro, qtItem);
		}

		return qtItemNota;
	}

	/**
	 * Busca a conversão entre a unidadeDeMedida do produto com a da parametrizacao.
	 *
	 * @param unidadeMedidaGerProduto unidadeMedida do gerencial.
	 * @param unidadeMedidaParametro unidadeMedida do parametro.
	 * @param qtItem quantidade do item para a conversão.
	 * @return retorna a quantidade do item pela unidadeMedida parametro.
	 */
	private Double buscaConversaoUnidadeMedida(UnidadeMedida unidadeMedidaGerProduto, UnidadeMedida unidadeMedidaParametro, Double qtItem) {
		if (fatorConversaoBO.existeFatorConversao(unidadeMedidaGerProduto.getIdUnidadeMedida(), unidadeMedidaParametro.getIdUnidadeMedida())) {
			return fatorConversaoBO.converteValores(unidadeMedidaGerProduto.getIdUnidadeMedida(), unidadeMedidaParametro.getIdUnidadeMedida(), qtItem);
		} else {
			throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
					new String[]{unidadeMedidaGerProduto.getCdUnidadeMedida(), unidadeMedidaParametro.getCdUnidadeMedida()}));
		}

	}

	/**
	 * Cria uma lista para exportar para o PDF.
	 *
	 * @param idRomaneio idRomaneio do romaneio a ser carregado.
	 * @param empresa empresa que será usada para obter a unidade de medida P2.
	 * @return InvoiceRepView criado para exportar para PDF.
	 */
	public List<InvoiceRepView> geraListaReportPacking(Integer idRomaneio, Empresa empresa) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
		List<InvoiceRepView> result = null;
		Romaneio romaneio = romaneioBO.carregaRomaneioParaInvoice(idRomaneio);

		//Armazena em um mapa pois não é possível repetir o produto e o volume, a chave é o volume + o produto.
		HashMap<String, InvoiceRepView> map = new HashMap<>();

		for (RomaneioItem roit : romaneio.getRomaneiosItens()) {
			//Caso o romaneio parâmetro seja como efetivado, irá buscar as informações através do movimento de estoque.
			if ("S".equals(romaneio.getDmEfetivado())) {
				geraInformacaoPeloMovimentoEstoque(parametroIndustrial, map, roit);
			} else {
				//Se o romaneio não estiver efetivado, será buscado através do saldo volume atual.
				geraInformacaoPeloSaldoVolume(parametroIndustrial, map, roit);
			}
		}

		result = new ArrayList<>(map.values());
		ordenaLista(result);

		return result;
	}

	/**
	 * Caso o romaneio não estiver efetivado, serão buscados os dados para o relatório através dos dados do volumeBatch.
	 *
	 * @param parametroIndustrial parâmetro industrial para buscar a unidade de medida do P2.
	 * @param map mapa para adicionar o InvoiceRepView.
	 * @param roit roit para buscar os romaneiosVolumes.
	 */
	private void geraInformacaoPeloSaldoVolume(ParametroIndustrial parametroIndustrial, HashMap<String, InvoiceRepView> map, RomaneioItem roit) {
		for (RomaneioVolume romaneioVolume : roit.getRomaneiosVolumes()) {
			Volume volume = romaneioVolume.getVolume();
			List<VolumeBatchData> volumeBatchDataFromVolume = romaneioBO.getVolumeBatchDataFromVolume(volume);

			for (VolumeBatchData volumeBatchData : volumeBatchDataFromVolume) {
				Produto produto = volumeBatchData.getBatch().getProduto();
				// The product name is read from the ProdutoEmpresa of the romaneio's company. When
				// the product has none for that company, creating the entry fails.
				ProdutoEmpresa produtoEmpresa = produto.getProdutoEmpresa(roit.getRomaneio().getEmpresa());
				ItemPedido itemPedido = roit.getItemPedido();
				Double quantidade = volumeBatchData.getQuantidade();
				Double quantidadeGer = volumeBatchData.getQuantidadeGer();
				String key = geraChave(volume, produto);

				geraMapPackingList(parametroIndustrial, map, produto, produtoEmpresa, itemPedido, volume, romaneioVolume, quantidade, quantidadeGer, key);
			}
		}
	}

	/**
	 * Para romaneios efetivados, é usada a lista de movimentos de estoque para preencher o InvoiceRepView.
	 *
	 * @param parametroIndustrial parâmetro para buscar a unidade de medida P2.
	 * @param map mapa para preencher o repViewList.
	 * @param roit roit para buscar os movimentos de estoque.
	 */
	private void geraInformacaoPeloMovimentoEstoque(ParametroIndustrial parametroIndustrial, HashMap<String, InvoiceRepView> map, RomaneioItem roit) {
		for (MovimentoEstoque moes : roit.getMovimentosEstoques()) {
			Produto produto = moes.getProduto();
			ProdutoEmpresa produtoEmpresa = produto.getProdutoEmpresa(roit.getRomaneio().getEmpresa());
			ItemPedido itemPedido = roit.getItemPedido();
			VolumeBatch volumeBatch = (VolumeBatch) moes.getBatch();
			Volume volume = volumeBatch.getVolume();
			// The romaneio volume is found by volume equality within the same item. When none
			// matches it is null, and reading the weights for a new entry then fails.
			RomaneioVolume romaneioVolume = getRomaneioVolume(roit, volume);
			Double qtMovimento = moes.getQtMovimento();
			Double qtMovimentoGer = moes.getQtMovimentoGer();
			String key = geraChave(volume, produto);

			geraMapPackingList(parametroIndustrial, map, produto, produtoEmpresa, itemPedido, volume, romaneioVolume, qtMovimento, qtMovimentoGer, key);
		}
	}

	/**
	 * Gerará o map para renderizar a lista de packing list para o PDF.
	 *
	 * @param parametroIndustrial parâmetro para buscar a unidade de medida P2.
	 * @param map mapa para preencher o repViewList.
	 * @param produto produto para preencher a unidade de medida gerencial.
	 * @param produtoEmpresa produtoEmpresa para preencher o nome do item.
	 * @param itemPedido itemPedido para preencher a marca.
	 * @param volume volume para o número do volume.
	 * @param romaneioVolume romaneioVolume para o peso bruto e peso líquido.
	 * @param qtMovimento qtMovimento para preencher a quantidade gerencial.
	 * @param qtMovimentoGer qtMovimentoGer para preencher a quantidade principal, é acumulado a quantidadeGer e depois convertida para P2.
	 * @param key chave do mapa.
	 */
	private void geraMapPackingList(ParametroIndustrial parametroIndustrial, HashMap<String, InvoiceRepView> map, Produto produto, ProdutoEmpresa produtoEmpresa, ItemPedido itemPedido, Volume volume, RomaneioVolume romaneioVolume, Double qtMovimento, Double qtMovimentoGer, String key) {
		InvoiceRepView view;
		// Descriptive fields and weights are taken only when a volume/product pair first appears.
		// Later entries for the same pair only add quantities, so the volume weights are not
		// counted twice.
		if ((view = map.get(key)) == null) {
			//Caso não esteja no mapa, irá criar um novo objeto InvoiceRepView, caso esteja, apenas os dados para a soma serão somados ao item.
			view = new InvoiceRepView();
			view.setNmItem(produtoEmpresa.getNmProdutoEmpresa());
			view.setNrVolume(volume.getNrVolume());
			view.setCdUnidadeMedida(parametroIndustrial.getUnidadeMedidaP2().getCdUnidadeMedida());
			view.setCdUnidadeMedidaGer(produto.getUnidadeMedida().getCdUnidadeMedida());
			// The managerial quantity is truncated to an int when the entry is created, and
			// rounded to 0 places when added to.
			view.setQtGerencialItem(qtMovimento.intValue());
			// The principal quantity is converted from the product's managerial unit to P2. The
			// conversion can throw when no conversion factor exists.
			view.setQtPrincipalItem(buscaQuantidadePelaUnidadeMedida(produto.getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2(), qtMovimentoGer));
			view.setTxMarca(itemPedido.getPedido().getTxMarca());
			view.setVlPesoBrutoItem(romaneioVolume.getVlPesoBruto());
			view.setVlPesoLiquidoItem(romaneioVolume.getVlPesoLiquido());
			view.setNrPedido(itemPedido.getPedido().getNrPedido());
		} else {
			//Se já estiver no mapa, será necessário somar os valores do objeto presente no mapa.
			view.setQtGerencialItem(DecimalUtil.somar(view.getQtGerencialItem(), qtMovimento, 0).intValue());
			view.setQtPrincipalItem(DecimalUtil.somar(view.getQtPrincipalItem(), buscaQuantidadePelaUnidadeMedida(produto.getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2(), qtMovimentoGer), 8));
		}

		map.put(key, view);
	}

	/**
	 * Efetua busca na lista de romaneiosVolumes do romaneioItem para achar o item que possui o volume passado por parâmetro.
	 *
	 * @param roit roit com a lista de romaneiosVolumes.
	 * @param volume volume para a comparação.
	 * @return romaneioVolume que possua o volume passado como parâmetro.
	 */
	private RomaneioVolume getRomaneioVolume(RomaneioItem roit, Volume volume) {
		for (RomaneioVolume romaneioVolume : roit.getRomaneiosVolumes()) {
			// Each romaneio volume is assumed to have a volume, since equals is called on it
			// directly.
			if (romaneioVolume.getVolume().equals(volume)) {
				return romaneioVolume;
			}
		}

		return null;
	}

	/**
	 * Gera uma chave em string para ser possível ter uma lista por volume e produto.
	 *
	 * @param volume volume associado com a movimentação de estoque ou volumeBatch.
	 * @param produto produto associado com o volume.
	 * @return chave para ser colocado no key do mapa.
	 */
	private String geraChave(Volume volume, Produto produto) {
		// Key is the volume id padded to 9 digits followed by the product code padded to 18
		// characters, e.g. volume 42 and product "AB7" give "000000042" + "000000000000000AB7".
		// Each volume/product pair maps to one packing line. An id longer than 9 digits is not
		// truncated, so it shifts the product part of the key.
		return StringUtils.leftPad(volume.getIdVolume().toString(), 9, '0') + StringUtils.leftPad(produto.getCdProduto(), 18, '0');
	}

	/**
	 * Ordena a lista de InvoiceRepView pelo número do volume.
	 *
	 * @param result lista a ser ordenada.
	 */
	private void ordenaLista(List<InvoiceRepView> result) {
		Collections.sort(result, new Comparator<InvoiceRepView>() {
			@Override
			public int compare(InvoiceRepView o1, InvoiceRepView o2) {
				// Padding to 10 characters makes the string comparison follow numeric order, e.g.
				// 9 becomes "0000000009" and sorts before "0000000010". Numbers longer than 10
				// characters or negative numbers break this ordering.
				return StringUtils.leftPad(o1.getNrVolume().toString(), 10, '0')
						.compareTo(StringUtils.leftPad(o2.getNrVolume().toString(), 10, '0'));
			}
		});
	}
}
