/*
 * Builds an unsaved client nota (NotaCliente) from a list of production orders and a
 * GeradorFilter. buildNotaCliente fills the header from the first order and the filter's
 * configurador. For each order it creates one item with its per-currency value rows, its
 * production-order link, its tax rows and an entry in a single beneficiamento remessa, and it ends
 * with nota-level value rows summed from the items. The empresa's ParametroGeral and
 * ParametroVenda are cached in fields that the tax methods read later, so they are loaded before
 * any item is built. Amounts are kept once per economic index: each *Idx list comes from
 * converting a base amount into all of the empresa's currencies, and later steps pair rows by
 * indice id.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoSomaValorFreteBaseCalculo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GeradorFilter;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImposto;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaService;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class NotaClienteBuilder {
	/**
	 * Supplies the empresa's default indice and converts one amount into every currency the
	 * empresa uses, returning one ValorIndiceConvertido per currency.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name = "parametroGeralBO")
	private ParametroGeralBO parametroGeralBO;
	
	@Resource
	private ParametroVendaService parametroVendaService;
	
	/**
	 * Resolves an Imposto from its TipoImpostoEnum for the standard tax path through getImposto.
	 */
	@Resource(name = "ImpostoBO")
	private ImpostoBO impostoBO;
	
	/**
	 * Creates blank tax idx rows for an empresa and date, and loads the IVA Imposto records by
	 * their numeric id.
	 */
	@Resource(name = "NotaClienteBO")
	private NotaClienteBO notaClienteBO;
	
	/**
	 * Set by buildNotaCliente from the first order's empresa and read by
	 * geraItemNotaClienteImpostoIdx to choose the IVA or the standard path. That public method
	 * therefore needs a prior build, or this field is still null when it is dereferenced.
	 */
	private ParametroGeral parametroGeral;
	/**
	 * Loaded alongside parametroGeral. It supplies the COFINS and PIS rates when the nature item
	 * has none, as well as the CSLL rate, the IRRF rate and the IRRF minimum.
	 */
	private ParametroVenda parametroVenda;

	/**
	 * Creates the empty per-currency rows for beneficiamento items, their taxes and their
	 * movements, all dated with the nota's emission date.
	 */
	@Resource(name = "BeneficiamentoBO")
	private BeneficiamentoBO beneficiamentoBO;
	
	public NotaClienteBuilder() {}

	/**
	 * The empresa and user stamp come only from the first order, so all orders go onto one nota of
	 * that empresa. An empty list fails at get(0) with IndexOutOfBoundsException before anything
	 * is built.
	 */
	public NotaCliente buildNotaCliente(List<OrdemProducao> ordensProducoes, GeradorFilter notaClienteFilter) {
		OrdemProducao ordemProducao = ordensProducoes.get(0);
        Empresa empresa = ordemProducao.getEmpresa();
		
        // Cached before the items are built, because criaItensNotasCliente runs tax generation,
        // and tax generation reads this field to pick the IVA or the standard path.
        parametroGeral = this.parametroGeralBO.getParametroGeral(empresa);
        
        // Also cached before the items, since the COFINS, PIS, CSLL and IRRF branches read its
        // rates and IRRF minimum while each item is being built.
        parametroVenda = this.parametroVendaService.getThrowingException(empresa);
        
		NotaCliente notaCliente = new NotaCliente();
		// Stored on the header so the item and nota value rows convert from this indice instead of
		// loading it again.
		IndiceEconomico indiceEconomico = this.indiceEconomicoBO.get(empresa);
		notaCliente.setIndiceEconomico(indiceEconomico);		
                
		// The header takes the first order's stamp. Each item, production link and beneficiamento
		// row later takes the stamp of its own order.
		notaCliente.setUsuarioStamp(ordemProducao.getUsuarioStamp());
        notaCliente.setEmpresa(empresa);
        notaCliente.setDmSituacao("0");
        notaCliente.setDmTipoMoeda(TipoIndiceEconomico.NACIONAL.getValue());
        notaCliente.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());
        notaCliente.setDmAgrupaAlbara(SimNao.NAO.getValue());
        notaCliente.setQtPesoBruto(new Double(0));
        notaCliente.setQtPesoLiquido(new Double(0));
        notaCliente.setQtVolumes(new Integer(0));
        // Today's date becomes the emission date. Beneficiamento rows are dated from it, while the
        // item value and tax rows use a fresh new LocalDate() of their own.
        notaCliente.setDtEmissao(new LocalDate());
        // Every header reference below comes from the filter's configurador facilitador. The
        // nota's pessoa is the configurador's beneficiador, which configuraBeneficiamento later
        // copies as both client and beneficiador.
        notaCliente.setSerieNotaFiscal(notaClienteFilter.getConfiguradorFacilitador().getSerieNotaFiscal());
        notaCliente.setPessoa(notaClienteFilter.getConfiguradorFacilitador().getBeneficiador());
        notaCliente.setCondicaoPagamento(notaClienteFilter.getConfiguradorFacilitador().getCondicaoPagamento());
        // Derived from the série just set, so a configurador without a série fails here with
        // NullPointerException.
        notaCliente.setEspecieNotaFiscal(notaCliente.getSerieNotaFiscal().getEspecieNotaFiscal());
        notaCliente.setEventoFinanceiro(notaClienteFilter.getConfiguradorFacilitador().getEventoFinanceiro());
        notaCliente.setTipoFrete(notaClienteFilter.getConfiguradorFacilitador().getTipoFrete());
        
        // The items have to exist before the nota-level rows, because both nota idx builders sum
        // each item's vlItem. The items in turn read the header's empresa, indice, série, pessoa
        // and emission date set above.
        notaCliente.setItensNotasClientes(criaItensNotasCliente(ordensProducoes, notaCliente, notaClienteFilter));
        notaCliente.setNotasClientesIdx(criaNotaClienteIdx(notaClienteFilter, notaCliente));
        // Sums the item values in the nota's indice and converts the total into every currency.
        // The resulting rows carry that total as both vlNota and vlFaturado.
        notaCliente.setNotasClientesIdx(createNotaClienteIdx(notaCliente));
        notaCliente.setVlIndEconomico(new Double(1));
        
		return notaCliente;
	}
	
	/**
	 * Adds each item's vlItem in the nota's indice, converts the sum at today's rate and creates
	 * one NotaClienteIdx per currency with all components zero. For example, items worth 100.00
	 * and 50.00 give vlNota = vlFaturado = 150.00 in the base indice, and the converted 150.00 in
	 * each other indice.
	 */
	private List<NotaClienteIdx> createNotaClienteIdx(NotaCliente notaCliente){
		Double vlNota = new Double(0);
		for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()){
			vlNota+=itemNotaCliente.getItemNotaClienteIdx(notaCliente.getIndiceEconomico()).getVlItem();
		}
		List<NotaClienteIdx> notasClientesIdxs = new ArrayList<NotaClienteIdx>();
		IndiceEconomico indiceEconomico = notaCliente.getIndiceEconomico();
		Empresa empresa = notaCliente.getEmpresa();
		// Falls back to the empresa's default indice when the header has none, so the conversion
		// always receives an indice.
		if(indiceEconomico == null){
			indiceEconomico = indiceEconomicoBO.get(empresa);
		}
		List<ValorIndiceConvertido> valores = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, vlNota, new LocalDate());
		// A null conversion result yields an empty list rather than an error.
		if(valores != null){
			for(ValorIndiceConvertido valorIndiceConvertido : valores){
				NotaClienteIdx idx = new NotaClienteIdx();
				idx.setNotaCliente(notaCliente);
				idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				idx.setVlBaseVenda(0.0);
				idx.setVlDescontoAcrescimo(0.0);
				idx.setVlDescontoAcrescimoItem(0.0);
				idx.setVlDespesasAcessorias(0.0);
				idx.setVlFrete(0.0);
				idx.setUsuarioStamp(notaCliente.getUsuarioStamp());
				idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				idx.setVlServico(0.0);
				idx.setVlSeguro(0.0);
				idx.setVlProduto(0.0);
				idx.setVlNota(valorIndiceConvertido.getValor());
				idx.setVlFaturado(valorIndiceConvertido.getValor());
				notasClientesIdxs.add(idx);
			}
		}
		return notasClientesIdxs;
	}
	
	/**
	 * Like createNotaClienteIdx, but it always reloads the empresa's indice and leaves vlFaturado
	 * at zero. When CollectionsUtil reports no converted values, the returned list is empty.
	 */
	private List<NotaClienteIdx> criaNotaClienteIdx(GeradorFilter notaClienteFilter, NotaCliente notaCliente) {
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(notaCliente.getEmpresa());
		Double valor = 0.0;
		for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()){
			valor += itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
		}
		List<ValorIndiceConvertido> valores = indiceEconomicoBO.converteTodasMoedas(
				notaCliente.getEmpresa(), indiceEconomico, valor, new LocalDate());
		List<NotaClienteIdx> notasClientesIdxs = new ArrayList<NotaClienteIdx>();

		if (CollectionsUtil.isNotEmpty(valores)) {
			for (ValorIndiceConvertido valorIndiceConvertido : valores) {
				NotaClienteIdx notaClienteIdx = new NotaClienteIdx();
				notaClienteIdx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				notaClienteIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
				notaClienteIdx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				notaClienteIdx.setVlBaseVenda(new Double(0));
				notaClienteIdx.setVlDescontoAcrescimo(new Double(0));
				notaClienteIdx.setVlDescontoAcrescimoItem(new Double(0));
				
				notaClienteIdx.setVlDespesasAcessorias(new Double(0));
				notaClienteIdx.setVlFaturado(new Double(0));
				notaClienteIdx.setNotaCliente(notaCliente);
				notaClienteIdx.setVlFrete(new Double(0));
				notaClienteIdx.setVlNota(valorIndiceConvertido.getValor());
				notaClienteIdx.setVlProduto(new Double(0));
				notaClienteIdx.setVlSeguro(new Double(0));
				notaClienteIdx.setVlServico(new Double(0));
				notasClientesIdxs.add(notaClienteIdx);
			}
		}

		return notasClientesIdxs;
	}

	/**
	 * Creates one item per order, in list order. The quantity comes from the order's principal and
	 * gerencial quantities, the unit price from the lote expediente behind the order, and the
	 * nature item from the configurador. Peles and pés quadrados start at zero.
	 */
	private List<ItemNotaCliente> criaItensNotasCliente(List<OrdemProducao> ordensProducoes, NotaCliente notaCliente, GeradorFilter notaClienteFilter) {
		List<ItemNotaCliente> itensNotasClientes = new ArrayList<ItemNotaCliente>();
		Integer seq = 1;
		
		for(OrdemProducao ordemProducao : ordensProducoes){
			ItemNotaCliente itemNotaCliente = new ItemNotaCliente();
			
			// Numbers the items 1, 2, 3 in the order of ordensProducoes.
			// insertBeneficiamentoRemessa finds an existing beneficiamento item by this number, so
			// it has to be set before that call.
			itemNotaCliente.setSqItemNotaCliente(seq++);
			itemNotaCliente.setDmOrigemProduto("0");
			itemNotaCliente.setUsuarioStamp(ordemProducao.getUsuarioStamp());
			itemNotaCliente.setNotaCliente(notaCliente);
			itemNotaCliente.setUnidadeMedida(ordemProducao.getProduto().getUnidadeMedida());
			itemNotaCliente.setUnidadeMedidaGer(ordemProducao.getProduto().getUnidadeMedidaGerencial());
			itemNotaCliente.setItemNatureza(notaClienteFilter.getConfiguradorFacilitador().getItemNaturezaNotaCliente());
			itemNotaCliente.setProduto(ordemProducao.getProduto());
			itemNotaCliente.setQtItem(ordemProducao.getQtPrincipal());
			itemNotaCliente.setClassificacaoFiscal(itemNotaCliente.getProduto()==null?
					null:itemNotaCliente.getProduto().getClassificacaoFiscal());
			itemNotaCliente.setSugestaoContabil(itemNotaCliente.getItemNatureza()==null?
					null:itemNotaCliente.getItemNatureza().getSugestaoContabil());
			itemNotaCliente.setQtPeles(0.0);
			itemNotaCliente.setQtItemGer(ordemProducao.getQtGerencial());
			itemNotaCliente.setQtPesQuadrados(0.0);
			itemNotaCliente.setTxItem(ordemProducao.getProduto().getNmProduto());
			
			// The unit price source is reached through the first opening item's batch. That batch
			// must be a VolumeBatch whose origin is a LoteExpedienteBatch, or the casts throw
			// ClassCastException, and an order with no opening items fails at get(0).
			Batch batch = ordemProducao.getAberturaOP().getItensAbertura().get(0).getBatch();
			LoteExpediente loteExpediente = ((LoteExpedienteBatch)((VolumeBatch) batch).getBatchOrigem()).getLoteExpediente();
			
			// Value rows come first because tax generation reads each row's vlItem, frete, seguro
			// and despesas. The beneficiamento step copies both value and tax rows, so it runs
			// last.
			itemNotaCliente.setItensNotasClientesIdx(criaItemNotaClienteIdx(itemNotaCliente, loteExpediente));
			itemNotaCliente.setItensNotasOrdensProducoes(createItensNotasOrdensProducoes(itemNotaCliente, ordemProducao));
			// Taxes are generated with today's date, which is also used to create any missing tax
			// idx rows through notaClienteBO.
			this.geraItemNotaClienteImpostoIdx(itemNotaCliente, new LocalDate());
			insertBeneficiamentoRemessa(itemNotaCliente, ordemProducao);
			itensNotasClientes.add(itemNotaCliente);
		}
		return itensNotasClientes;
	}
	
	/**
	 * Links the item to its order through one ItemNotaOrdemProducao. It carries the order's batch
	 * from its opening, plus the item's product, quantities, units and classification fields.
	 */
	private List<ItemNotaOrdemProducao> createItensNotasOrdensProducoes(ItemNotaCliente itemNotaCliente, OrdemProducao ordemProducao){
		ItemNotaOrdemProducao  itemNotaOrdemProducao = new ItemNotaOrdemProducao();
		itemNotaOrdemProducao.setItemNotaCliente(itemNotaCliente);
		itemNotaOrdemProducao.setBatch(ordemProducao.getAberturaOP().getOrdemProducaoBatch());
		itemNotaOrdemProducao.setOrdemProducao(ordemProducao);
		itemNotaOrdemProducao.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
		itemNotaOrdemProducao.setClasse(itemNotaCliente.getClasse());
		itemNotaOrdemProducao.setTamanho(itemNotaCliente.getTamanho());
		itemNotaOrdemProducao.setSubTipo(itemNotaCliente.getSubTipo());
		itemNotaOrdemProducao.setEstadoPele(itemNotaCliente.getEstadoPele());
		itemNotaOrdemProducao.setProduto(itemNotaCliente.getProduto());
		itemNotaOrdemProducao.setQtPrincipal(itemNotaCliente.getQtItem());
		itemNotaOrdemProducao.setQtGerencial(itemNotaCliente.getQtItemGer());
		itemNotaOrdemProducao.setUnidadeMedida(itemNotaCliente.getUnidadeMedida());
		itemNotaOrdemProducao.setUnidadeMedidaGer(itemNotaCliente.getUnidadeMedidaGer());
		itemNotaOrdemProducao.setOperacaoEstoque(itemNotaCliente.getItemNatureza().getOperacaoEstoque());
		
		// The nature item's stock operation must define both an origin and a destination location.
		// Otherwise BusinessRuleException is thrown, which stops the build of the whole nota at
		// this item.
		if (itemNotaCliente.getItemNatureza() != null && 
			itemNotaCliente.getItemNatureza().getOperacaoEstoque() != null &&
			itemNotaCliente.getItemNatureza().getOperacaoEstoque().getLocalizacaoDestino() != null &&
			itemNotaCliente.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem() != null) {
			
				itemNotaOrdemProducao.setLocalizacaoEstoqueDestino(itemNotaCliente.getItemNatureza().getOperacaoEstoque().getLocalizacaoDestino());
				itemNotaOrdemProducao.setLocalizacaoEstoqueOrigem(itemNotaCliente.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem());
				
			// Arrays.asList returns a fixed-size list, so adding more links to the item's list
			// later throws UnsupportedOperationException.
			return Arrays.asList(itemNotaOrdemProducao);
		}
		throw new BusinessRuleException("Item Natureza invalido. ");

	}
	
	@SuppressWarnings("unchecked")
	private void insertBeneficiamentoRemessa(ItemNotaCliente itemNotaCliente, OrdemProducao ordemProducao) {
		NotaCliente notaCliente = itemNotaCliente.getNotaCliente();
		Beneficiamento beneficiamento;
		
		// A new beneficiamento starts with the placeholder number "AGUARDO", open situation "A"
		// and unreleased flags. In both branches configuraBeneficiamento then refreshes the fields
		// copied from the nota header.
		if (CollectionsUtil.isEmpty(notaCliente.getBeneficiamentos())){
			beneficiamento = new Beneficiamento();
			beneficiamento.setNotaCliente(notaCliente);
			beneficiamento.setEmpresa(notaCliente.getEmpresa());
			beneficiamento.setNrNotaFiscal("AGUARDO");
			beneficiamento.setDmLancamentoEfetivado("N");
			beneficiamento.setDmNotaLiberada("N");
			beneficiamento.setDmSituacao("A");
			beneficiamento.setDmTipoBeneficiamento("E");
			beneficiamento.setEmpresa(notaCliente.getEmpresa());
			beneficiamento.setUsuaIdLancamentoEfetivado(new Integer(1));
			beneficiamento.setVlIndEconomico(1.0);
			beneficiamento.setItensBeneficiamentos(new ArrayList<ItemBeneficiamento>());
			configuraBeneficiamento(beneficiamento, notaCliente);
		}else{
			beneficiamento = notaCliente.getBeneficiamentos().get(0);
			configuraBeneficiamento(beneficiamento, notaCliente);
		}
		
		ItemBeneficiamento itemBeneficiamento = null;
			for (ItemBeneficiamento itemBene : beneficiamento.getItensBeneficiamentos()) {
				// Matches on the item sequence number, so a repeated call for the same item
				// updates its existing row instead of adding a second one.
				if (itemBene.getItemNotaCliente().getSqItemNotaCliente().equals(itemNotaCliente.getSqItemNotaCliente())) {
					itemBeneficiamento = itemBene;
					break;
				}
			}
		
		if (itemBeneficiamento == null){
			itemBeneficiamento = new ItemBeneficiamento();
			itemBeneficiamento.setBeneficiamento(beneficiamento);
			itemBeneficiamento.setItemNotaCliente(itemNotaCliente);
			itemBeneficiamento.setMovimentosBeneficiamentos(new ArrayList<MovimentoBeneficiamento>());
			
			// Per-currency rows come from beneficiamentoBO for the nota's empresa and emission
			// date. The loop further down fills their values by matching indice ids.
			itemBeneficiamento.setItensBeneficiamentosIdx(beneficiamentoBO.createItemBeneficiamentoIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao()));
			itemBeneficiamento.setItensBeneficiamentosImpostos(new ArrayList<ItemBeneficiamentoImposto>());
			beneficiamento.getItensBeneficiamentos().add(itemBeneficiamento);
		}
		
			itemBeneficiamento.setSqItemBeneficiamento(itemNotaCliente.getSqItemNotaCliente());
			itemBeneficiamento.setDmLancamentoEfetivado("N");
			itemBeneficiamento.setDmSituacao("A");
			itemBeneficiamento.setOrdemProducao(ordemProducao);
			itemBeneficiamento.setBatch(ordemProducao.getAberturaOP().getOrdemProducaoBatch());
			itemBeneficiamento.setClasse(itemNotaCliente.getClasse());
			itemBeneficiamento.setSubTipo(itemNotaCliente.getSubTipo());
			itemBeneficiamento.setEstadoPele(itemNotaCliente.getEstadoPele());
			itemBeneficiamento.setTamanho(itemNotaCliente.getTamanho());
			itemBeneficiamento.setTipoPelo(itemNotaCliente.getTipoPelo());
			// The product name is cut to its first 50 characters, so a 60-character txItem keeps
			// characters 0 to 49. A null txItem throws NullPointerException here.
			itemBeneficiamento.setNmProduto(itemNotaCliente.getTxItem().length() > 50 ? itemNotaCliente.getTxItem().substring(0, 50) : itemNotaCliente.getTxItem());
			itemBeneficiamento.setProduto(itemNotaCliente.getProduto());
			// The remessa quantity equals the invoiced item quantity, while the faturada and
			// retorno quantities start at zero.
			itemBeneficiamento.setQtBeneficiamento(itemNotaCliente.getQtItem());
			itemBeneficiamento.setQtBeneficiamentoGer(itemNotaCliente.getQtItemGer());
			itemBeneficiamento.setQtFaturada(new Double(0));
			itemBeneficiamento.setQtFaturadaGer(new Double(0));
			itemBeneficiamento.setQtRetorno(new Double(0));
			itemBeneficiamento.setQtRetornoGer(new Double(0));
			itemBeneficiamento.setUnidadeMedida(itemNotaCliente.getUnidadeMedida());
			itemBeneficiamento.setUnidadeMedidaGer(itemNotaCliente.getUnidadeMedidaGer());
			itemBeneficiamento.setUsuaIdLancamentoEfetivado(new Integer(1));
			itemBeneficiamento.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
		
		// Each beneficiamento value row takes vlItem and vlUnitario from the item row with the
		// same indice id. A row with no matching indice keeps the values the BO gave it. When the
		// nota's currency type is not "N" and the row is in the nota's own indice, its rate is set
		// to 1.0.
		for (ItemBeneficiamentoIdx itemBeneficiamentoIdx : itemBeneficiamento.getItensBeneficiamentosIdx()) {
			itemBeneficiamentoIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
			itemBeneficiamentoIdx.setItemBeneficiamento(itemBeneficiamento);
			if (!"N".equals(notaCliente.getDmTipoMoeda()) && itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(notaCliente.getIndiceEconomico().getIdIndiceEconomico())) {
				itemBeneficiamentoIdx.setVlIndEconomico(1.0);
			}
			for (ItemNotaClienteIdx itemNotaIdx : itemNotaCliente.getItensNotasClientesIdx()) {
				if (itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
					itemBeneficiamentoIdx.setVlBeneficiamento(itemNotaIdx.getVlItem());
					itemBeneficiamentoIdx.setVlBeneficiamentoUnitario(itemNotaIdx.getVlUnitario());
				}
			}
		}
		// Skipped when the item has no tax rows. Otherwise the HashSet collects the distinct
		// Imposto objects, using Imposto's own equality, so each tax gets one
		// ItemBeneficiamentoImposto however many currency rows it has.
		if (itemNotaCliente.getItensNotasClientesImpostosIdx() != null && itemNotaCliente.getItensNotasClientesImpostosIdx().size() > 0) {
			Set<Imposto> impostos = new HashSet<Imposto>();
			for (ItemNotaClienteImpostoIdx impostoItemNotaIdx : itemNotaCliente.getItensNotasClientesImpostosIdx()) {
				impostos.add(impostoItemNotaIdx.getImposto());
			}
			
			List<ItemBeneficiamentoImposto> impostosBeneficiamento = itemBeneficiamento.getItensBeneficiamentosImpostos();
			for(Imposto imposto : impostos){
				ItemBeneficiamentoImposto itemBeneImposto = null;
				// No break here: when several existing taxes share the cdImposto, the last one in
				// the list is reused.
				for(ItemBeneficiamentoImposto iteBeneImpostoInterno : impostosBeneficiamento){
					if (iteBeneImpostoInterno.getImposto().getCdImposto().equals(imposto.getCdImposto())) {
						itemBeneImposto = iteBeneImpostoInterno;
					}
				}
				
				// A tax not yet present is created with BO-made per-currency rows and attached to
				// the beneficiamento item before its values are copied.
				if (itemBeneImposto == null) {
					itemBeneImposto = new ItemBeneficiamentoImposto();
					itemBeneImposto.setItensBeneficiamentosImpostosIdx(new ArrayList<ItemBeneficiamentoImpostoIdx>());
					itemBeneImposto.setItensBeneficiamentosImpostosIdx(beneficiamentoBO.createItemBeneficiamentoImpostoIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao()));
					itemBeneficiamento.getItensBeneficiamentosImpostos().add(itemBeneImposto);
				}
				
				// The rate and base reduction come from the first item tax row of this tipo, so at
				// least one row is needed or get(0) throws. Each row then copies base, tax amount
				// and rate into the beneficiamento tax row with the same indice id.
				List<ItemNotaClienteImpostoIdx> impostosItensNotasIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(imposto.getTipoImposto());
				itemBeneImposto.setItemBeneficiamento(itemBeneficiamento);
				itemBeneImposto.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
				itemBeneImposto.setImposto(impostosItensNotasIdx.get(0).getImposto());
				itemBeneImposto.setPeImposto(impostosItensNotasIdx.get(0).getPeImposto());
				itemBeneImposto.setPeReducaoImposto(impostosItensNotasIdx.get(0).getPeReducaoBase());
			
				for(ItemNotaClienteImpostoIdx notaImpostoIdx : impostosItensNotasIdx){
					for(ItemBeneficiamentoImpostoIdx beneImpostoIdx : itemBeneImposto.getItensBeneficiamentosImpostosIdx()){
						if(beneImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(notaImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())){
							beneImpostoIdx.setItemBeneficiamentoImposto(itemBeneImposto);
							beneImpostoIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
							beneImpostoIdx.setVlBaseCalculo(notaImpostoIdx.getVlBaseCalculo());
							beneImpostoIdx.setVlImpostoRemessa(notaImpostoIdx.getVlImposto());
							beneImpostoIdx.setVlIndEconomico(notaImpostoIdx.getVlIndEconomico());
						}
					}
				}
			}
		}
		// Each beneficiamento item holds one movement with sequence 1 and type "S". A repeated
		// call finds and updates it instead of adding another.
		MovimentoBeneficiamento mvtoBeneficiamento = null;
			for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
				if (movimentoBeneficiamento.getSqMovimentoBeneficiamento().equals(new Integer(1))) {
					mvtoBeneficiamento = movimentoBeneficiamento;
					break;
				}
			}
		
		if (mvtoBeneficiamento == null){
			mvtoBeneficiamento = new MovimentoBeneficiamento();
			mvtoBeneficiamento.setSqMovimentoBeneficiamento(new Integer(1));
			mvtoBeneficiamento.setNrNotaFiscal("AGUARDO");
			mvtoBeneficiamento.setDmTipoMovimento("S");
			mvtoBeneficiamento.setDmLancamentoEfetivado("N");
			mvtoBeneficiamento.setItemBeneficiamento(itemBeneficiamento);
			// The movement points back to the item as its remessa, and the item's remessa movement
			// list is set from the beneficiamento item's list.
			mvtoBeneficiamento.setItemNotaClienteRemessa(itemNotaCliente);
			mvtoBeneficiamento.setMovimentosBeneficiamentosIdx(
					beneficiamentoBO.createMovimentoBeneficiamentoIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao()));
			
			itemBeneficiamento.getMovimentosBeneficiamentos().add(mvtoBeneficiamento);
			itemNotaCliente.setMovimentosBeneficiamentosRemessa(itemBeneficiamento.getMovimentosBeneficiamentos());
		}
			mvtoBeneficiamento.setNrSerie(notaCliente.getSerieNotaFiscal().getNrSerie());
			// The movement date is the beneficiamento date, which configuraBeneficiamento set to
			// the nota's emission date.
			mvtoBeneficiamento.setDtMovimento(beneficiamento.getDtBeneficiamento());
			mvtoBeneficiamento.setQtFaturada(new Double(0));
			mvtoBeneficiamento.setQtFaturadaGer(new Double(0));
			// Movement quantities repeat the beneficiamento item quantities, which equal the
			// invoiced item quantities.
			mvtoBeneficiamento.setQtMovimento(itemBeneficiamento.getQtBeneficiamento());
			mvtoBeneficiamento.setQtMovimentoGer(itemBeneficiamento.getQtBeneficiamentoGer());
			mvtoBeneficiamento.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
		
		// Uses the same indice matching as the value rows: vlMovimento takes the item row's
		// vlItem, and the rate is forced to 1.0 under the same currency-type and indice test.
		for (MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdx : mvtoBeneficiamento.getMovimentosBeneficiamentosIdx()) {
			movimentoBeneficiamentoIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
			movimentoBeneficiamentoIdx.setMovimentoBeneficiamento(mvtoBeneficiamento);
			if (!"N".equals(notaCliente.getDmTipoMoeda()) && movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(notaCliente.getIndiceEconomico().getIdIndiceEconomico())) {
				movimentoBeneficiamentoIdx.setVlIndEconomico(1.0);
			}
			for (ItemNotaClienteIdx itemNotaIdx : itemNotaCliente.getItensNotasClientesIdx()) {
				if (movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
					movimentoBeneficiamentoIdx.setVlMovimento(itemNotaIdx.getVlItem());
				}
			}
		}
		// The nota's list is replaced by one holding only this beneficiamento. The next item's
		// call reads it back with get(0), so the same object collects every item.
		List<Beneficiamento> beneficiamentos = new ArrayList<Beneficiamento>();
		beneficiamentos.add(beneficiamento);
		notaCliente.setBeneficiamentos(beneficiamentos);

	}
	
	/**
	 * Copies the header fields from the nota: série, user stamp, currency type, date and indice.
	 * The nota's pessoa becomes both the client and the beneficiador. This runs on each call, so
	 * the beneficiamento follows the current header.
	 */
	private void configuraBeneficiamento(Beneficiamento beneficiamento, NotaCliente notaCliente) {
		beneficiamento.setNrSerie(notaCliente.getSerieNotaFiscal().getNrSerie());
		beneficiamento.setUsuarioStamp(notaCliente.getUsuarioStamp());
		beneficiamento.setDmTipoMoeda(notaCliente.getDmTipoMoeda());
		beneficiamento.setDtBeneficiamento(notaCliente.getDtEmissao());		
		beneficiamento.setPessoaCliente(notaCliente.getPessoa());
		beneficiamento.setPessoaBeneficiador(notaCliente.getPessoa());
		beneficiamento.setIndiceEconomico(notaCliente.getIndiceEconomico());
	}
	
	/**
	 * Converts the lote's unit price in the nota's indice (or the empresa's default indice when
	 * the header has none) into all currencies at today's rate. It creates one row per currency
	 * with that price as vlUnitario and price times item quantity as vlItem. For example, 10.00
	 * per unit and quantity 3 give vlItem 30.00. Frete, seguro, despesas and desconto start at
	 * zero.
	 */
	private List<ItemNotaClienteIdx> criaItemNotaClienteIdx(ItemNotaCliente itemNotaCliente, LoteExpediente loteExpediente) {
		IndiceEconomico indice = itemNotaCliente.getNotaCliente().getIndiceEconomico();
		if (indice == null) {
			indice = this.indiceEconomicoBO.get(itemNotaCliente.getNotaCliente().getEmpresa());
		}
		// The base amount is a unit price, not a total, which is why vlItem is multiplied out per
		// row below.
		List<ValorIndiceConvertido> valores = this.indiceEconomicoBO.converteTodasMoedas(itemNotaCliente.getNotaCliente().getEmpresa(), indice ,loteExpediente.getLoteExpedienteIdx(indice).getVlUnitario(), new LocalDate());
		List<ItemNotaClienteIdx> itensNotasClientesIdx = new ArrayList<ItemNotaClienteIdx>();

		if (CollectionsUtil.isNotEmpty(valores)) {
			for (ValorIndiceConvertido valorIndiceConvertido : valores) {
				ItemNotaClienteIdx idx = new ItemNotaClienteIdx();
				idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				idx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
				idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				idx.setVlDescontoAcrescimo(new Double(0));
				idx.setItemNotaCliente(itemNotaCliente);
				idx.setVlDespesasAcessorias(new Double(0));
				idx.setVlFrete(new Double(0));
				idx.setVlUnitario(valorIndiceConvertido.getValor());
				// Multiplies through DecimalUtil with 2 as its first argument, using the converted
				// unit price of this currency, so each currency's vlItem comes from its own
				// converted price.
				idx.setVlItem(DecimalUtil.multiplicar(2, idx.getVlUnitario(), itemNotaCliente.getQtItem()));
				idx.setVlSeguro(new Double(0));
				idx.setVlServico(new Double(0));
				itensNotasClientesIdx.add(idx);
			}
		}
		return itensNotasClientesIdx;
	}
	
	/**
	 * Uses the IVA path when parametroGeral's dmUsaIVA equals SimNao.SIM, and the standard path
	 * otherwise. For each tax, both paths reuse the item's existing rows of that tipo, or create
	 * fresh ones through notaClienteBO for the empresa and date, and then append them to the
	 * item's tax list.
	 */
	public void geraItemNotaClienteImpostoIdx(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		
		if(SimNao.SIM.equals(parametroGeral.getDmUsaIVA())){
			geraItemNotaClienteImpostoIdxIva(itemNotaCliente, dtEmissao);
		}else{
			geraItemNotaClienteImpostoIdxPadrao(itemNotaCliente, dtEmissao);
		}
		
	}

	/**
	 * IVA is generated when the nature's dmIcms is "1", and withheld IVA when its peIVARetenido is
	 * above zero. Either one, both or neither may apply.
	 */
	private void geraItemNotaClienteImpostoIdxIva(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao){
		
		//IVA
		if (itemNotaCliente.getItemNatureza().getDmIcms().equals("1")) {
			geraImpostoIva(itemNotaCliente, dtEmissao);
		}
		
		//IVA RETIDO
		if(itemNotaCliente.getItemNatureza().getPeIVARetenido()>0){
			geraImpostoIvaRetenido(itemNotaCliente, dtEmissao);
		}
		
	}
	
	/**
	 * Each row gets the Imposto with id 8 and the nature's ICMS rate and reduction. The base is
	 * item value plus frete, seguro and despesas in the row's indice. For example, an item of
	 * 1000.00 with frete 50.00 and rate 12 gives a base of 1050.00 and a tax of 126.00.
	 */
	private void geraImpostoIva(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		
		Empresa empresa = itemNotaCliente.getNotaCliente().getEmpresa();
		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
		
		List<ItemNotaClienteImpostoIdx>	itemNotaClienteImpostoIdxIVA = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA);
	
		if(CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxIVA)){
			itensNfClientesImpIdx = itemNotaClienteImpostoIdxIVA ;
		}else {
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(empresa,dtEmissao );
		}
		
		for (ItemNotaClienteImpostoIdx itemNotaClienteIdx : itensNfClientesImpIdx) {
            itemNotaClienteIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
            itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
            itemNotaClienteIdx.setImposto((Imposto) notaClienteBO.get(Imposto.class, new Integer(8)));
            itemNotaClienteIdx.setPeImposto(itemNotaCliente.getItemNatureza().getPeIcms());
            itemNotaClienteIdx.setPeReducaoBase(itemNotaCliente.getItemNatureza().getPeReducaoIcms());
            double vlBaseCalculo = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico()).getVlItem()								
				+ itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete() + 
				itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico()).getVlSeguro() 
				+ itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico()).getVlDespesasAcessorias();
            
            itemNotaClienteIdx.setVlBaseCalculo(new Double(vlBaseCalculo));
            // Rate applied as a percentage and rounded to 2 places; for example, 1050.00 × 12 /
            // 100 = 126.00.
            double vlImposto = DecimalUtil.roundDouble(itemNotaClienteIdx.getVlBaseCalculo()* itemNotaClienteIdx.getPeImposto() / 100, 2);
            itemNotaClienteIdx.setVlImposto(new Double(vlImposto));
            itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteIdx);
        }
	}

	/**
	 * Each row gets the Imposto with id 9, the nature's peIVARetenido as rate and no base
	 * reduction. A freight-service nature (ServicoFrete.FRETE) taxes only the item's frete; any
	 * other nature uses getValorBaseCalculoIva.
	 */
	private void geraImpostoIvaRetenido(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
		
		List<ItemNotaClienteImpostoIdx>	itemNotaClienteImpostoIdxIVARetido = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA_RETIDO);

		if(CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxIVARetido)){
			itensNfClientesImpIdx = itemNotaClienteImpostoIdxIVARetido ;
		}else {
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
		}
		
		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
            itemNotaClienteImpostoIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
            itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
            itemNotaClienteImpostoIdx.setImposto((Imposto) notaClienteBO.get(Imposto.class, new Integer(9)));
            itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getItemNatureza().getPeIVARetenido());
            itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0));
            Double vlBaseCalculo = 0.0;
            if(ServicoFrete.FRETE == itemNotaCliente.getItemNatureza().getDmServicoFrete()){
            	 vlBaseCalculo = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete();
            }else{
            	vlBaseCalculo = getValorBaseCalculoIva(itemNotaCliente, itemNotaClienteImpostoIdx);
            }
            itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseCalculo);
           
            // Base times rate goes through DecimalUtil with scale argument 4, then divided by 100
            // with 2. For example, base 1000.00 at rate 4 gives 40.00.
            Double vlImposto = DecimalUtil.dividir(DecimalUtil.multiplicar(itemNotaClienteImpostoIdx.getVlBaseCalculo(), 
            		itemNotaClienteImpostoIdx.getPeImposto(), 4), 100.0, 2);
            itemNotaClienteImpostoIdx.setVlImposto(vlImposto);
            itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
        }
	}
	
	/**
	 * Nota-level frete, seguro and despesas are rounded to 4 places, and the item value to 2. A
	 * nota with no idx yet gives the item value alone; otherwise it must hold an idx for this indice.
	 */
	private Double getValorBaseCalculoIva(ItemNotaCliente itemNotaCliente, ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx) {
		IndiceEconomico indice = itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico();
		// buildNotaCliente attaches nota rows only after all items are built, so during that build
		// this branch applies unless a new NotaCliente already holds rows.
		if (CollectionsUtil.isEmpty(itemNotaCliente.getNotaCliente().getNotasClientesIdx())) {
			return DecimalUtil.roundDouble(itemNotaCliente.getItemNotaClienteIdx(indice).getVlItem(),2);
		}
		// For example, a nota frete of 10.5 with seguro and despesas at zero, plus an item value
		// of 200.00, gives a base of 210.5.
		return DecimalUtil.roundDouble(itemNotaCliente.getNotaCliente().getNotaClienteIdx(indice).getVlFrete(),4)
        		+ DecimalUtil.roundDouble(itemNotaCliente.getNotaCliente().getNotaClienteIdx(indice).getVlSeguro(),4)
        		+ DecimalUtil.roundDouble(itemNotaCliente.getNotaCliente().getNotaClienteIdx(indice).getVlDespesasAcessorias(),4)
        		+ DecimalUtil.roundDouble(itemNotaCliente.getItemNotaClienteIdx(indice).getVlItem(),2);
        		
        		
	}

	/**
	 * Resolved again on each call. The ICMS lookup is also passed to
	 * ImpostoBO.desconsideraValorICMS by the COFINS and PIS branches.
	 */
	private Imposto getImposto(TipoImpostoEnum tipoImpostoEnum){
		return impostoBO.get(tipoImpostoEnum);
	}
	
	/**
	 * Adds IPI, ICMS, COFINS, PIS, ISSQN, CSLL and IRRF rows in that order, each as the nature
	 * item enables it. The order matters: ICMS may add the IPI amount already computed, and COFINS
	 * and PIS hand the item to ImpostoBO.desconsideraValorICMS after the ICMS rows are appended.
	 * Any exception is printed and swallowed, so the item keeps the rows added before the failure.
	 */
	private void geraItemNotaClienteImpostoIdxPadrao(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		try {
            ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
            if (itemNatureza.geraIPI()) {
                List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
                List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxIPI = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IPI);
                if(CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxIPI)){
					itensNfClientesImpIdx = itemNotaClienteImpostoIdxIPI ;
    			}else {
                    itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
                }
                for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
                    itemNotaClienteImpostoIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
                    itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
                    itemNotaClienteImpostoIdx.setImposto(getImposto(TipoImpostoEnum.IPI));
                    // The IPI rate comes from the item's classificação fiscal, which is taken from
                    // the product. A missing classificação ends the whole tax step through the
                    // catch below.
                    itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getClassificacaoFiscal().getPeIpi());
                    
                    IndiceEconomico indiceEconomico = itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico();
                    ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);
                    // The base is vlItem plus the item's frete when dmSomaValorFrete includes IPI,
                    // summed through DecimalUtil with 2. For example, 500.00 plus frete 20.00 at
                    // 10% gives a base of 520.00 and a tax of 52.00.
                    Double vlBaseIPI = DecimalUtil.somar(2, itemNotaClienteIdx.getVlItem(), retornaValorFreteIPI(itemNotaCliente, itemNotaClienteIdx));
                    itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseIPI);
                    itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0));
                    
                    double vlImposto = 0;
                    
                    vlImposto = DecimalUtil.roundDouble(itemNotaClienteImpostoIdx.getVlBaseCalculo() * itemNotaClienteImpostoIdx.getPeImposto() / 100, 2);
                    itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
                    itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
                }
            }
            if (itemNatureza.getDmIcms().equals("1")) {
                List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
                List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxICMS = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.ICMS);
                if(CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxICMS)){
					itensNfClientesImpIdx = itemNotaClienteImpostoIdxICMS ;
    			}else {
    				itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
    			}
                for (ItemNotaClienteImpostoIdx itemNotaClienteIdx : itensNfClientesImpIdx) {
                    itemNotaClienteIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
                    itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
                    itemNotaClienteIdx.setImposto(getImposto(TipoImpostoEnum.ICMS));
                    itemNotaClienteIdx.setPeImposto(itemNatureza.getPeIcms());
                    itemNotaClienteIdx.setPeReducaoBase(itemNatureza.getPeReducaoIcms());
                   
                    ItemNotaClienteIdx itncIdx = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
                    // The base is vlItem, plus frete when dmSomaValorFrete includes ICMS, plus
                    // seguro and despesas acessórias, all in the row's indice.
                    double vlBaseCalculo = itncIdx.getVlItem() + retornaValorFreteICMS(itemNotaCliente, itncIdx) + itncIdx.getVlSeguro() + itncIdx.getVlDespesasAcessorias();
                    
                    // With dmIcmsSobreIpi "S", the base also takes the IPI amount of the first IPI
                    // row with the same ParametroIndexador id. This only works because IPI rows
                    // were added just above.
                    if (itemNatureza.getDmIcmsSobreIpi().equals("S")){
                        for (ItemNotaClienteImpostoIdx impostoIdx : itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IPI)){
                            if (impostoIdx.getParametroIndexador().getIdParametroIndexador().equals(itemNotaClienteIdx.getParametroIndexador().getIdParametroIndexador())){
                                vlBaseCalculo += impostoIdx.getVlImposto();
                                break;
                            }
                        }
                    }
                    // For example, a base of 1000.00 plus IPI 100.00 gives 1100.00. A 20%
                    // reduction lowers it to 880.00, and at 18% the ICMS is 158.40.
                    vlBaseCalculo = calculaBaseDeCalculoIcms(itemNotaCliente, itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlBaseCalculo);
                    itemNotaClienteIdx.setVlBaseCalculo(new Double(vlBaseCalculo));
                    
                    double vlImposto = 0;

                    vlImposto = DecimalUtil.roundDouble(itemNotaClienteIdx.getVlBaseCalculo() * itemNotaClienteIdx.getPeImposto() / 100, 2);
                    itemNotaClienteIdx.setVlImposto(new Double(vlImposto));
                    itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteIdx);
                }
            }
            if ("S".equals(itemNatureza.getDmCofins())) {
                List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
                
                List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxCOFINS = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.COFINS);
                if(CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxCOFINS)){
					itensNfClientesImpIdx = itemNotaClienteImpostoIdxCOFINS ;
    			}else {
    				itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
    			}

                
                // The nature item's rate wins, and the sales parameter's rate applies only when
                // the nature has none.
                Double peCofins = itemNatureza.getPeCofins() != null ? itemNatureza.getPeCofins() : parametroVenda.getPeCofins();
                
                for (ItemNotaClienteImpostoIdx itemNotaClienteIdx : itensNfClientesImpIdx) {
                    itemNotaClienteIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
                    itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
                    itemNotaClienteIdx.setImposto(getImposto(TipoImpostoEnum.COFINS));
                    itemNotaClienteIdx.setPeImposto(peCofins);
                    IndiceEconomico indiceEconomico = itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico();
                    Double vlItem = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
                    // The item's frete joins vlItem when the nature's dmSomaValorFrete says
                    // PIS/COFINS include it. The sum then goes to desconsideraValorICMS to obtain
                    // the stored base.
                    if(TipoSomaValorFreteBaseCalculo.somarValorFretePisCofins(
                    		itemNotaCliente.getItemNatureza().getDmSomaValorFrete())){
                    	vlItem += itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlFrete();
                    }
                    //desconsidera valor de ICMS
                    itemNotaClienteIdx.setVlBaseCalculo(ImpostoBO.desconsideraValorICMS(itemNotaCliente, vlItem, indiceEconomico, getImposto(TipoImpostoEnum.ICMS)));
                    itemNotaClienteIdx.setPeReducaoBase(new Double(0));
                    
                    double vlImposto = 0;

                    // The amount is computed on the stored base plus the item's frete in the same
                    // indice, rounded to 2 places. For example, a base of 1000.00 with frete 0 at
                    // 7.6% gives 76.00.
                    vlImposto = DecimalUtil.roundDouble(
                    		(itemNotaClienteIdx.getVlBaseCalculo() + itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlFrete()) 
                    		* itemNotaClienteIdx.getPeImposto() / 100, 2);
                    itemNotaClienteIdx.setVlImposto(new Double(vlImposto));
                    itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteIdx);
                }
            }
            if ("S".equals(itemNatureza.getDmPis())) {
            	List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
            	List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxPIS = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.PIS);
                if(CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxPIS)){
					itensNfClientesImpIdx = itemNotaClienteImpostoIdxPIS ;
    			}else {
    				itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
    			}

                // Like COFINS, the PIS rate comes from the nature item when set, and from the
                // sales parameter otherwise.
                Double pePis = itemNatureza.getPePis() != null ? itemNatureza.getPePis() : parametroVenda.getPePis();
                
                for (ItemNotaClienteImpostoIdx itemNotaClienteIdx : itensNfClientesImpIdx) {
                    itemNotaClienteIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
                    itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
                    itemNotaClienteIdx.setImposto(getImposto(TipoImpostoEnum.PIS));
                    itemNotaClienteIdx.setPeImposto(pePis);
                    IndiceEconomico indiceEconomico = itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico();
                    
                    Double vlItem = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
                    if(TipoSomaValorFreteBaseCalculo.somarValorFretePisCofins(
                    		itemNotaCliente.getItemNatureza().getDmSomaValorFrete())){
                    	vlItem += itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlFrete();
                    }
                    //desconsidera valor de ICMS
                    itemNotaClienteIdx.setVlBaseCalculo(ImpostoBO.desconsideraValorICMS(itemNotaCliente, vlItem, indiceEconomico, getImposto(TipoImpostoEnum.ICMS)));
                    itemNotaClienteIdx.setPeReducaoBase(new Double(0));
                    
                    double vlImposto = 0;

                    // Same formula as COFINS: stored base plus the item's frete, times the rate,
                    // rounded to 2 places. For example, 1000.00 at 1.65% gives 16.50.
                    vlImposto = DecimalUtil.roundDouble(
                    		(itemNotaClienteIdx.getVlBaseCalculo() + itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlFrete()) 
                    		* itemNotaClienteIdx.getPeImposto() / 100, 2);
                    itemNotaClienteIdx.setVlImposto(new Double(vlImposto));
                    itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteIdx);
                }
            }
            // ISSQN and CSLL use createImpostoIdx on the plain item value. ISSQN's rate comes from
            // the nature item and CSLL's from the sales parameter.
            if ("S".equals(itemNotaCliente.getItemNatureza().getDmIssqn())) {
                //ISSQN
                this.createImpostoIdx(TipoImpostoEnum.ISSQN, itemNotaCliente.getItemNatureza().getPeIssqn(), itemNotaCliente, dtEmissao);
            }
            if ("S".equals(itemNatureza.getDmCsll())) {
                //CSLL
            	this.createImpostoIdx(TipoImpostoEnum.CSLL, parametroVenda.getPeCsll(), itemNotaCliente, dtEmissao);
            }
            // IRRF first simulates the tax on the item value in the nota's indice, and creates
            // rows only if that reaches vlMinimoIrrf. For example, 2000.00 at 1.5% is 30.00: rows
            // are made with a minimum of 10.00, but none with a minimum of 50.00.
            if ("S".equals(itemNatureza.getDmIrrf())) {
                //IR
            	Double vlBaseDeCalculo = itemNotaCliente.getItemNotaClienteIdx(itemNotaCliente.getNotaCliente().getIndiceEconomico()).getVlItem();
            	Double vlImpostoSimulado = DecimalUtil.dividir(DecimalUtil.multiplicar(vlBaseDeCalculo, 
					parametroVenda.getPeIrrf(), 4), 100, 4);
            	
            	if(vlImpostoSimulado >= parametroVenda.getVlMinimoIrrf()){
	                this.createImpostoIdx(TipoImpostoEnum.IRRF, parametroVenda.getPeIrrf(), itemNotaCliente, dtEmissao);
            	}
            }
        } catch (Exception e) {
            // The nota is still built after a failure here, only with fewer tax rows on this item.
            e.printStackTrace();
        }
	}
	

	/**
	 * Fills or creates one row per currency for the given tipo. The base is the item's vlItem in
	 * that row's indice, with no frete, seguro or reduction. Base times rate goes through
	 * DecimalUtil with 2, then is divided by 100 with 2. For example, 800.00 at 5% gives 40.00.
	 */
	private void createImpostoIdx(TipoImpostoEnum tipoImpostoEnum, Double peImposto, ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
        List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxImposto = itemNotaCliente.getItemNotaClienteImpostoIdx(tipoImpostoEnum);
        if(CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxImposto)){
			itensNfClientesImpIdx = itemNotaClienteImpostoIdxImposto ;
		}else {
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
		}

        for (ItemNotaClienteImpostoIdx itemNotaClienteIdx : itensNfClientesImpIdx) {
            itemNotaClienteIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
            itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
            itemNotaClienteIdx.setImposto(getImposto(tipoImpostoEnum));
            itemNotaClienteIdx.setPeImposto(peImposto);
            IndiceEconomico indiceEconomico = itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico();
            
            Double vlBaseCalculo = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
            itemNotaClienteIdx.setVlBaseCalculo(vlBaseCalculo);
           
            Double vlImposto = DecimalUtil.dividir(DecimalUtil.multiplicar(itemNotaClienteIdx.getVlBaseCalculo(), 
            		itemNotaClienteIdx.getPeImposto(), 2), 100, 2);
            itemNotaClienteIdx.setVlImposto(vlImposto);
            itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteIdx);
        }
	}
	
	/**
	 * Lowers the base by the nature's peReducaoIcms percentage only when it is above zero. For
	 * example, 1000.00 with a 10 reduction gives 900.00. The indice argument plays no part in the
	 * result.
	 */
	private Double calculaBaseDeCalculoIcms(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico, double vlBaseCalculo){
		if (itemNotaCliente.getItemNatureza().getPeReducaoIcms() > 0) {
            vlBaseCalculo -= (vlBaseCalculo * itemNotaCliente.getItemNatureza().getPeReducaoIcms()) / 100;
        }
		
		return new Double(vlBaseCalculo);
	}
	
	/**
	 * Returns the row's frete when the nature's dmSomaValorFrete includes it in the ICMS base, and
	 * 0.0 otherwise, so the frete never counts twice.
	 */
	private Double retornaValorFreteICMS(ItemNotaCliente itemNotaCliente, ItemNotaClienteIdx itncIdx){
		if(TipoSomaValorFreteBaseCalculo.somaValorFreteICMS(
				itemNotaCliente.getItemNatureza().getDmSomaValorFrete())){
			return itncIdx.getVlFrete();
		}
		return 0.0;
	}
	
	/**
	 * Same rule as the ICMS variant, but tested with somaValorFreteIPI, so IPI and ICMS can treat
	 * frete differently for the same nature.
	 */
	private Double retornaValorFreteIPI(ItemNotaCliente itemNotaCliente, ItemNotaClienteIdx itncIdx){
		if(TipoSomaValorFreteBaseCalculo.somaValorFreteIPI(
				itemNotaCliente.getItemNatureza().getDmSomaValorFrete())){
			return itncIdx.getVlFrete();
		}
		return 0.0;
	}
	

}
