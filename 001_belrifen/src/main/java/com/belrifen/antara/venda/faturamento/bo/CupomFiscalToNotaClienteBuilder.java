/*
 * Builds a NotaCliente from a CupomFiscal, taking header settings from the filter and amounts and
 * lines from the coupon. buildNotaCliente fills the header first, then the items, note indexer and
 * tax rows, titles, pre-posting origin, customer movements and item commissions, in that order,
 * because later steps read fields set by earlier ones. Every money value passes through
 * convertValue, once for each indexer row the NotaClienteBO returns for the company and emission
 * date. Tax rows are produced in pairs, ICMS and IPI, from each tax template.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteComissaoRepresentanteService;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaClienteCupomFiscalFilter;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CupomFiscalToNotaClienteBuilder {

	@Resource
	private NotaClienteBO notaClienteBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private ImpostoBO impostoBO;
	
	@Resource
	private ProdutoBO produtoBO;
	
	@Resource(name="parametroVendaService")
	private ParametroVendaServer parametroVendaServer;
	
	@Resource
	private TituloNotaClienteBuilder tituloNotaBuilder;
	
	@Resource
	private MovimentoClienteNotaSaidaBuilder movimentoBuilder;
	
	@Resource
	private OrigemPreLancamentoNotaClienteBuilder origemPreLancamentoBuilder;

	@Resource
	private NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService;

	public NotaCliente buildNotaCliente(CupomFiscal cupom, GeracaoNotaClienteCupomFiscalFilter filter) {

		NotaCliente notaCliente = new NotaCliente();

		notaCliente.setNrNotaFiscalCliente(cupom.getNrCupom());
		notaCliente.setDmSituacao("0");
		notaCliente.setDmTipoMoeda(TipoIndiceEconomico.NACIONAL.getValue());
		notaCliente.setDmAgrupaAlbara(SimNao.NAO.getValue());
		notaCliente.setDmTipoNota(filter.getTipoNota());
		notaCliente.setUsuarioStamp(filter.getUsuarioStamp());
		notaCliente.setQtVolumes(0);
		notaCliente.setQtPesoLiquido(0d);
		notaCliente.setQtPesoBruto(0d);

		notaCliente.setSerieNotaFiscal(filter.getSerieNotaFiscal());
		// The species comes from the filter's series, so the filter must carry a series.
		notaCliente.setEspecieNotaFiscal(filter.getSerieNotaFiscal().getEspecieNotaFiscal());
		notaCliente.setEventoFinanceiro(filter.getEventoFinanceiro());
		notaCliente.setEmpresa(filter.getEmpresa());

		notaCliente.setIndiceEconomico(filter.getIndiceEconomico());
		notaCliente.setDtEmissao(cupom.getDtEmissao());
		notaCliente.setPessoa(cupom.getPessoa());
		notaCliente.setCondicaoPagamento(cupom.getCondicaoPagamento());
		// Items are built only after company, emission date and index are set, because getProduto,
		// the item indexer rows and convertValue read them back from this note.
		notaCliente.setItensNotasClientes(geraItensNotaCliente(cupom, notaCliente, filter.getItemNatureza(), filter.getUsuarioAntara()));
		notaCliente.setNotasClientesIdx(geraNotaClienteIdx(cupom, notaCliente));
		notaCliente.setNotasClientesImpostosIdx(geraNotaClienteImpostoIdx(cupom, notaCliente));
		// geraTituloNotaCliente already puts the title list on the note and returns that same
		// list, or null when no titles are due. This setter therefore either repeats the
		// assignment or clears the list.
		notaCliente.setTitulosNotasClientes(geraTituloNotaCliente(notaCliente));
		geraOrigemPreLancamento(notaCliente);
		// Runs after the titles are in place, since movements are built from them.
		geraMovimento(notaCliente);
		// Commissions come last, once every item exists.
		adicionaComissoes(notaCliente);

		return notaCliente;
	}

	private void adicionaComissoes(NotaCliente notaCliente) {
		// Each item gets its own commission list from the service, called with null as its second
		// argument. Each commission is pointed back at its item before the list is attached.
		for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			List<ItemNotaClienteComissaoRepresentante> comissoes = notaClienteComissaoRepresentanteService.geraComissoes(itemNotaCliente, null);
			for(ItemNotaClienteComissaoRepresentante itemNotaClienteComissao : comissoes) {
				itemNotaClienteComissao.setItemNotaCliente(itemNotaCliente);
			}
			itemNotaCliente.setItensNotasComissoesRepresentantes(comissoes);
		}
	}

	private List<ItemNotaCliente> geraItensNotaCliente(CupomFiscal cupomFiscal, NotaCliente notaCliente, ItemNatureza itemNatureza, UsuarioAntara usuarioAntara) {

		List<ItemNotaCliente> result = new ArrayList<ItemNotaCliente>();

		// Each coupon line becomes one note item that keeps the coupon's sequence number. Every
		// item receives the filter's ItemNatureza, which must be set because its suggestion is
		// read right away.
		for(ItemCupomFiscal itemCupom : cupomFiscal.getItensCuponsFiscais()) {

			ItemNotaCliente itemNota = new ItemNotaCliente();

			// The back reference is set first because getProduto and the indexer builders below
			// read the company and emission date through it.
			itemNota.setNotaCliente(notaCliente);
			itemNota.setSqItemNotaCliente(itemCupom.getSqItem());
			itemNota.setItemNatureza(itemNatureza);
			itemNota.setSugestaoContabil(itemNatureza.getSugestaoContabil());
			itemNota.setProduto(getProduto(itemCupom.getCdProduto(), itemNota));
			// Unit, classification and origin are all copied from the resolved product, so
			// getProduto must yield a product.
			itemNota.setUnidadeMedida(itemNota.getProduto().getUnidadeMedida());
			itemNota.setUnidadeMedidaGer(itemNota.getProduto().getUnidadeMedida());
			itemNota.setClassificacaoFiscal(itemNota.getProduto().getClassificacaoFiscal());
			// The coupon quantity fills both qtItem and qtItemGer, and qtPeles and qtPesQuadrados
			// start at zero.
			itemNota.setQtItem(itemCupom.getQtProduto());
			itemNota.setQtItemGer(itemCupom.getQtProduto());
			itemNota.setQtPeles(0d);
			itemNota.setQtPesQuadrados(0d);
			itemNota.setDmOrigemProduto(itemNota.getProduto().getDmOrigemProduto());
			itemNota.setTxItem(createTxItem(itemCupom));
			itemNota.setUsuarioStamp(notaCliente.getUsuarioStamp());
			itemNota.setItensNotasClientesIdx(geraItemNotaClienteIdx(itemCupom, itemNota));
			itemNota.setItensNotasClientesImpostosIdx(geraItemNotaImpostoIdx(itemCupom, itemNota));

			result.add(itemNota);
		}

		return result;
	}

	private List<NotaClienteIdx> geraNotaClienteIdx(CupomFiscal cupomFiscal, NotaCliente notaCliente) {

		// The BO supplies the indexer rows for the company and date. Each row is filled in place,
		// with the coupon total and product value converted to that row's index.
		List<NotaClienteIdx> result = notaClienteBO.createNotaClienteIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());

		for(NotaClienteIdx idx : result) {

			Double vlTotal = convertValue(notaCliente, idx.getParametroIndexador(), cupomFiscal.getVlTotal());
			Double vlProduto = convertValue(notaCliente, idx.getParametroIndexador(), cupomFiscal.getVlProdutos());

			idx.setNotaCliente(notaCliente);
			// The note value and the billed value are both the converted coupon total.
			idx.setVlNota(vlTotal);
			idx.setVlFaturado(vlTotal);
			idx.setVlProduto(vlProduto);
			// The discount is the total times the percentage over 100. For example, 100.00 with 0
			// gives 0.00, and with 4 gives 4.00.
			idx.setVlDescontoAcrescimo(DecimalUtil.dividir(DecimalUtil.multiplicar(vlTotal, cupomFiscal.getPeDesconto()), 100D, 2));
			idx.setUsuarioStamp(notaCliente.getUsuarioStamp());
		}

		return result;
	}

	private List<NotaClienteImpostoIdx> geraNotaClienteImpostoIdx(CupomFiscal cupomFiscal, NotaCliente notaCliente) {

		List<NotaClienteImpostoIdx> result = new ArrayList<NotaClienteImpostoIdx>();

		List<NotaClienteImpostoIdx> list = notaClienteBO.createNotaClienteImpostoIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());

		// Each template yields two new rows, ICMS then IPI, so n templates give 2n entries, and
		// the templates themselves are not added.
		for(NotaClienteImpostoIdx impostoIdx : list) {

			Double vlImposto = convertValue(notaCliente, impostoIdx.getParametroIndexador(), cupomFiscal.getVlValorIcms());
			Double vlBaseCalculo = convertValue(notaCliente, impostoIdx.getParametroIndexador(), cupomFiscal.getVlBaseIcms());

			result.add(geraImpostoNota(notaCliente, impostoIdx, TipoImpostoEnum.ICMS, vlImposto, vlBaseCalculo));

			// IPI uses the coupon total as its base, while ICMS uses the coupon's own ICMS base.
			vlImposto = convertValue(notaCliente, impostoIdx.getParametroIndexador(), cupomFiscal.getVlIpi());
			vlBaseCalculo = convertValue(notaCliente, impostoIdx.getParametroIndexador(), cupomFiscal.getVlTotal());

			result.add(geraImpostoNota(notaCliente, impostoIdx, TipoImpostoEnum.IPI, vlImposto, vlBaseCalculo));
		}

		return result;
	}

	private NotaClienteImpostoIdx geraImpostoNota(NotaCliente notaCliente, NotaClienteImpostoIdx impostoIdx, TipoImpostoEnum tipoImpostoEnum, Double vlImposto, Double vlBaseCalculo) {

		NotaClienteImpostoIdx resultIdx = new NotaClienteImpostoIdx();

		// Copying first gives the new row the template's properties. The lines after it override
		// the note, tax and amounts, so one template can seed both tax rows.
		BeanUtils.copy(impostoIdx, resultIdx);

		resultIdx.setNotaCliente(notaCliente);
		resultIdx.setImposto(getImposto(tipoImpostoEnum));
		resultIdx.setVlImposto(vlImposto);
		resultIdx.setVlBaseCalculo(vlBaseCalculo);
		// At note level the percentage is derived from the converted tax value and base. The item
		// rows work the other way round: the percentage is given and the value is computed.
		resultIdx.setPeImposto(DecimalUtil.calculaPorcentagem(vlImposto, vlBaseCalculo));
		resultIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());

		return resultIdx;
	}

	private List<ItemNotaClienteIdx> geraItemNotaClienteIdx(ItemCupomFiscal itemCupom, ItemNotaCliente itemNota) {

		// Follows the note-level pattern per item: rows come from the BO and are filled in place,
		// with the line total and unit price converted to each row's index.
		List<ItemNotaClienteIdx> result = notaClienteBO.createItemNotaClienteIdx(itemNota.getNotaCliente().getEmpresa(), itemNota.getNotaCliente().getDtEmissao());

		for(ItemNotaClienteIdx itemNotaIdx : result) {

			Double vlTotal = convertValue(itemNota.getNotaCliente(), itemNotaIdx.getParametroIndexador(), itemCupom.getVlTotal());
  
			Double vlUnitario = convertValue(itemNota.getNotaCliente(), itemNotaIdx.getParametroIndexador(), itemCupom.getVlUnitario());

			itemNotaIdx.setItemNotaCliente(itemNota);
			itemNotaIdx.setVlUnitario(vlUnitario);
			itemNotaIdx.setVlItem(vlTotal);
			// The same rule applies here, so a line with no discount stores zero.
			itemNotaIdx.setVlDescontoAcrescimo(DecimalUtil.dividir(DecimalUtil.multiplicar(vlTotal, itemCupom.getPeDesconto()), 100d, 2));
			itemNotaIdx.setUsuarioStamp(itemNota.getUsuarioStamp());
		}

		return result;
	}

	private List<ItemNotaClienteImpostoIdx> geraItemNotaImpostoIdx(ItemCupomFiscal itemCupom, ItemNotaCliente itemNota) {

		List<ItemNotaClienteImpostoIdx> result = new ArrayList<ItemNotaClienteImpostoIdx>();

		List<ItemNotaClienteImpostoIdx> list = notaClienteBO.createItemNotaClienteImpostoIdx(itemNota.getNotaCliente().getEmpresa(), itemNota.getNotaCliente().getDtEmissao());

		for(ItemNotaClienteImpostoIdx itemImpostoIdx : list) {

			// Both tax rows of an item share the converted line total as base and differ only in
			// tax type and in the coupon line's percentage.
			Double vlTotal = convertValue(itemNota.getNotaCliente(), itemImpostoIdx.getParametroIndexador(), itemCupom.getVlTotal());

			result.add(geraItemImpostoIdx(itemNota, itemImpostoIdx, TipoImpostoEnum.ICMS, vlTotal, itemCupom.getPeIcms()));

			result.add(geraItemImpostoIdx(itemNota, itemImpostoIdx, TipoImpostoEnum.IPI, vlTotal, itemCupom.getPeIpi()));
		}

		return result;
	}

	private ItemNotaClienteImpostoIdx geraItemImpostoIdx(ItemNotaCliente itemNota, ItemNotaClienteImpostoIdx itemImpostoIdx, TipoImpostoEnum tipoImpostoEnum, Double vlBaseCalculo, Double peImposto) {

		ItemNotaClienteImpostoIdx resultItemIdx = new ItemNotaClienteImpostoIdx();

		BeanUtils.copy(itemImpostoIdx, resultItemIdx);

		resultItemIdx.setItemNotaCliente(itemNota);
		resultItemIdx.setImposto(getImposto(tipoImpostoEnum));
		resultItemIdx.setVlBaseCalculo(vlBaseCalculo);
		// The tax value is the base times the percentage over 100. For example, a base of 200
		// at 10 gives 20.00, and at 0 gives 0.00.
		resultItemIdx.setVlImposto(DecimalUtil.dividir(DecimalUtil.multiplicar(vlBaseCalculo, peImposto), 100d, 2));
		resultItemIdx.setPeImposto(peImposto);
		resultItemIdx.setUsuarioStamp(itemNota.getUsuarioStamp());

		return resultItemIdx;
	}

	private List<TituloNotaCliente> geraTituloNotaCliente(NotaCliente notaCliente) {
		if (deveGerarTitulo(notaCliente)) {

			// The list is reset before insertTitulos, so what this method returns is the note's
			// list as it stands after that call.
			notaCliente.setTitulosNotasClientes(new ArrayList<TituloNotaCliente>());

			tituloNotaBuilder.insertTitulos(notaCliente, notaCliente.getIndiceEconomico());

			return notaCliente.getTitulosNotasClientes();
		}

		return null;
	}

	private void geraOrigemPreLancamento(NotaCliente notaCliente) {
		origemPreLancamentoBuilder.build(notaCliente);
	}

	private void geraMovimento(NotaCliente notaCliente) {
		// Customer movements are inserted per title, and the step is skipped when isNotEmpty
		// reports no titles.
		if (deveGerarMovimento(notaCliente)) {
			for(TituloNotaCliente tituloNota : notaCliente.getTitulosNotasClientes())
				movimentoBuilder.insertMovimentosClientes(tituloNota);
		}
	}

	private boolean deveGerarMovimento(NotaCliente notaCliente) {
		return CollectionsUtil.isNotEmpty( notaCliente.getTitulosNotasClientes() );
	}

	private boolean deveGerarTitulo(NotaCliente notaCliente) {
		// Only the first item's nature is compared with "S". Since every item gets the same
		// nature, that one result stands for all. The coupon must have at least one line, or
		// get(0) throws.
		return "S".equals(notaCliente.getItensNotasClientes().get(0).getItemNatureza().getDmFaturamento());
	}

	private Imposto getImposto(TipoImpostoEnum tipoImpostoEnum) {
		return impostoBO.get(tipoImpostoEnum);
	}
	
	private Produto getProduto(String cdProduto, ItemNotaCliente itemNota) {
		Produto produto = produtoBO.get(cdProduto);
		// A product code that is not found falls back to the product set in the sales parameters
		// of the note's company.
		produto = produto == null ? this.getParametroVenda(itemNota.getNotaCliente().getEmpresa()).getProduto() : produto;
		return produto;
	}

	private ParametroVenda getParametroVenda(Empresa empresa) {
		return parametroVendaServer.get(empresa);
	}

	private double convertValue(NotaCliente notaCliente, ParametroIndexador parametroIndexador, Double value) {
		return convertValue(notaCliente, parametroIndexador.getIndiceEconomico(), value);
	}

	private double convertValue(NotaCliente notaCliente, IndiceEconomico indice, Double value) {
		// The note's own index is passed twice and the indexer's index last, with the note's
		// emission date. The result is unboxed to a primitive double.
		return indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), notaCliente.getIndiceEconomico(), notaCliente.getIndiceEconomico(), indice, value);
	}

	private String createTxItem(ItemCupomFiscal itemCupom) {
		// For example, name Bota, colour Preto and grade 38 give "Bota - Preto - Nr: 38". A null
		// part appears as the text null.
		return itemCupom.getNmProduto() + " - " + itemCupom.getNmCor() + " - Nr: " + itemCupom.getNrGrade();
	}
}
