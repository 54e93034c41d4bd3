/*
 * Builds a supplier invoice (NotaFornecedor) from the bytes of an electronic invoice XML, and
 * offers smaller helpers that read single facts from the same XML: emitter, products, operation
 * nature, emission date, NCM and document model. Each byte-array entry point writes the bytes to a
 * UTF-8 temporary file, has GeradorDeNotaEletronicaFromXMLFactory parse it into a reader, queries
 * that reader and, in most of them, deletes the file afterwards. createNota is the main path. It
 * copies header settings from a template note, fills header fields from the XML and rebuilds the
 * items from the template's items using XML quantities, prices and units. It then converts the
 * linked purchase order movements, passes the note through the facade, and recalculates taxes,
 * indexed values, payable titles and FUNRURAL text. Template items and XML items are matched only
 * by item sequence number.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.dao.ProdutoDeParaDAO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ProdutoDePara;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.exceptions.ValueNotFoundException;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.fiscal.escritafiscal.bo.NaturezaOperacaoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.AdicaoImportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.bo.FornecedorProdutoBO;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.util.PedidoCompraUtilCliente;
import com.belrifen.antara.materiais.estoque.bo.ClassificacaoFiscalBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.bo.conversao.ConversorMultiplo;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.FatorConversaoUnidadeTributavelNaoExistenteException;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadeMedida;
import com.belrifen.antara.materiais.recebimento.bo.nota.NotaFornecedorImpostoHelper;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.dto.DocumentoImportacaoXMLReader;
import com.belrifen.antara.materiais.recebimento.dto.GeraNotaPeloXmlInterface;
import com.belrifen.antara.materiais.recebimento.service.GeradorDeNotaEletronicaFromXMLFactory;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.HibernateListModelWrapper;
import com.belrifen.system.XmlReader;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Holds no per-call state; every field is an injected collaborator, so each call works only on the
 * note, item and file objects passed in or created inside it.
 */
@AntaraService
public class XMLToNotaFornecedorService {

	@Resource
	protected PessoaBO pessoaBO;
	
	@Resource
	protected NotaFornecedorBO notaFornecedorBO;
	
	@Resource
	protected ProdutoBO produtoBO;
	
	/**
	 * Bound by bean name; getProduto uses it only as the second lookup, after the supplier-product
	 * mapping finds nothing.
	 */
	@Resource(name="produtoDeParaDAOImpl")
	protected ProdutoDeParaDAO produtoDeParaDAO;
	
	@Resource
	protected UnidadeMedidaBO unidadeMedidaBO;
	
	@Resource
	protected NaturezaOperacaoBO naturezaOperacaoBO;

	@Resource
	protected PedidoCompraBO pedidoCompraBO;
	
	/**
	 * Its gerarNotaFornecedorApartirXML result replaces the working note in createNota, so
	 * everything done after that call acts on the returned instance.
	 */
	@Resource
	protected GeradorNotaFornecedorFacade facade;
	
	@Resource
	protected FornecedorProdutoBO fornecedorProdutoBO;
	
	/**
	 * Converts quantities between units of measure, both for purchase order movements and for the
	 * taxable-quantity fallback.
	 */
	@Resource(name="FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;
	
	@Resource
	private ParametroContabilBO parametroContabilBO;
	
	@Resource
	private ParametroVendaBO parametroVendaBO;
	
	@Resource
	private ParametroMaterialBO parametroMaterialBO;
	
	@Resource
	private ParametroGeralBO parametroGeralBO;
	
	@Resource
	private TituloPagarBO tituloPagarBO;
	
	@Resource
	private ClassificacaoFiscalBO classificaoFiscalBO;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Header values that the XML does not carry (receipt date, company, user, note type, payment
	 * condition, species, financial event) come from example, and its items decide which XML item
	 * sequences become note items. indiceEconomico is the reference index used for taxes, FUNRURAL
	 * and the cost split.
	 */
	public NotaFornecedor createNota(NotaFornecedor example, NotaFornecedor notaFornecedor, byte[] xmlByteArray, Empresa empresa, IndiceEconomico indiceEconomico) throws IOException, ValueNotFoundException {
		// The temporary file must exist until getDtEmissao below has parsed it again; it is
		// deleted only after the facade call.
		File xmlTempFile = toFile(xmlByteArray);
		GeraNotaPeloXmlInterface readerInterface = GeradorDeNotaEletronicaFromXMLFactory.parse(xmlTempFile);
		// Starts with an empty item list so defaults and the later criaItensNota work on a clean
		// note instead of items left on the passed instance.
		notaFornecedor.setItensNotasFornecedores(new ArrayList<ItemNotaFornecedor>());
	    notaFornecedor.setaValoresPadroes();
		
	    
	    readerInterface.getTxEspecie();
	    notaFornecedor.setDtRecebimento(example.getDtRecebimento());
	    notaFornecedor.setEmpresa(example.getEmpresa());
	    notaFornecedor.setUsuarioStamp(example.getUsuarioStamp());
	    notaFornecedor.setTipoNota(example.getTipoNota());
	    notaFornecedor.setCondicaoPagamento(example.getCondicaoPagamento());


	    // Date and time come from one emission timestamp: the time part goes to hrEmissao and the
	    // date part to dtEmissao.
	    LocalDateTime dtHrEmissao = getDtEmissao(xmlTempFile);
	    notaFornecedor.setHrEmissao(new LocalTime(dtHrEmissao));
		notaFornecedor.setDtEmissao(dtHrEmissao.toLocalDate());
	    
	    notaFornecedor.setNrNotaFiscalFornecedor(readerInterface.getNrNotaFiscalFornecedor());
	    notaFornecedor.setNrSerieFornecedor(readerInterface.getNrSerieFornecedor());
	    notaFornecedor.setEspecieNotaFiscal(example.getEspecieNotaFiscal());	

	    
	    // Throws ValueNotFoundException when the emitter's CNPJ/CPF is not registered, which
	    // aborts the whole creation before any item is built.
	    notaFornecedor.setEmitente(this.getEmitente(readerInterface));
	    // A financial event chosen on the template wins; otherwise the emitter's default event is
	    // used.
	    if (example.getEventoFinanceiro() != null) {
		      notaFornecedor.setEventoFinanceiro(example.getEventoFinanceiro());
    	} else {
      		notaFornecedor.setEventoFinanceiro(notaFornecedor.getEmitente().getEventoFinanceiro());
    	}
	    
	    // The reader returns text; null stays null, while any non-numeric text makes
	    // Double.valueOf throw NumberFormatException.
	    notaFornecedor.setVlMercadorias(readerInterface.getVlMercadorias() == null ? null : Double.valueOf(readerInterface.getVlMercadorias()));
	    notaFornecedor.setTransportador(this.getTransportadora(readerInterface));
	    notaFornecedor.setTxMarca(readerInterface.getTxMarca());
	    notaFornecedor.setTxNumeroVolume(readerInterface.getTxNumeroVolume());
	    notaFornecedor.setTxEspecie(readerInterface.getTxEspecie());
	    
	    String qtVolume = readerInterface.getQtVolume();
	    // A volume count such as "3" becomes 3; a non-integer text such as "3.0" makes parseInt
	    // throw.
	    notaFornecedor.setQtVolumes(qtVolume == null ? null : Integer.parseInt(qtVolume));
	    
	    notaFornecedor.setQtPesoBruto(readerInterface.getQtPesoBruto());
	    notaFornecedor.setQtPesoLiquido(readerInterface.getQtPesoLiquido());
	    notaFornecedor.setVlNota(readerInterface.getVlNota() == null ? null : Double.valueOf(readerInterface.getVlNota()));

	    notaFornecedor.setNrChaveNfe(readerInterface.getNrChaveNfe());
	    
	    String informacaoComplementar = readerInterface.getInformacaoComplementar();
		if(StringUtils.isNotBlank(informacaoComplementar)) {
			// Turns the two-character sequence backslash plus n, as stored in the XML text, into a
			// real line break, so "A\nB" is shown on two lines.
			notaFornecedor.setTxObservacao(informacaoComplementar.replace("\\n", "\n\r"));
		}
	    
	    // Must run before updateQtdeMovimentoPedido, because that step reads the new items and the
	    // order movements attached to them here.
	    criaItensNota(example, notaFornecedor, readerInterface);
	    
	    // Converts the quantities and unit values of the attached order movements into the order
	    // items' units before the facade processes the note.
	    updateQtdeMovimentoPedido(notaFornecedor);
	    
	    
	    notaFornecedor = facade.gerarNotaFornecedorApartirXML(notaFornecedor);
	    
	    // The parsed readerInterface is still used below, after the file is gone.
	    deleteFile(xmlTempFile);
	    ParametroContabil parametroContabil = parametroContabilBO.get(empresa);
	    ParametroMaterial parametroMaterial = parametroMaterialBO.get(empresa);
	    ParametroVenda parametroVenda = parametroVendaBO.get(empresa);
	    ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
	    
	    // Taxes are recalculated with the company's accounting, material and sales parameters
	    // before the indexed values and item totals are set.
	    NotaFornecedorImpostoHelper notaFornecedorImpostoHelper = new NotaFornecedorImpostoHelper(parametroContabil, parametroMaterial, parametroVenda, indiceEconomico);	    
	    notaFornecedorImpostoHelper.atualizaImpostos(notaFornecedor);
	   
	    // Last step: fills import tax, expenses and freight from the XML, updates each item and
	    // the totals, and regenerates titles and FUNRURAL text.
	    atualizaValores(notaFornecedor, parametroGeral, parametroMaterial, indiceEconomico, readerInterface);
		
	    return notaFornecedor;
	}

	/**
	 * Works in two phases: first the note-level indexed values for the note's own index and their
	 * conversion to every other indexer, then a per-item pass that ends with summing the items
	 * into the note totals.
	 */
	private void atualizaValores(NotaFornecedor nota, ParametroGeral parametroGeral, ParametroMaterial parametroMaterial, IndiceEconomico indiceEconomico, GeraNotaPeloXmlInterface readerInterface) {
		IndiceEconomico indiceNota = nota.getIndiceEconomico();
		// The indexer matching the note's own index receives the XML values unchanged; every other
		// indexer gets a converted copy.
		NotaFornecedorIdx idxIndiceNota = nota.getNotaFornecedorIdx(indiceNota);
		idxIndiceNota.setVlImpostoImportacao(readerInterface.getVlImpostoImportacaoNota());
		// Customs expenses and other expenses from the XML are added with scale 2, for example
		// 10.00 + 2.50 = 12.50 stored as other expenses.
		idxIndiceNota.setVlOutrasDespesas(DecimalUtil.somar(2, readerInterface.getVlDespesaAduaneiraNota(), readerInterface.getVlOutrosNota()));
		idxIndiceNota.setVlFrete(readerInterface.getVlFreteNota());
		
		// The indexer already filled above is skipped by comparing parametroIndexador, so its raw
		// XML values are not converted onto themselves.
		for(NotaFornecedorIdx notaIdx : nota.getNotasFornecedoresIdx()) {
			if (notaIdx.getParametroIndexador().equals(idxIndiceNota.getParametroIndexador())) {
				continue;
			}
			IndiceEconomico indiceIdx = notaIdx.getParametroIndexador().getIndiceEconomico();
			
			// Conversion uses the note's emission date and goes from the note's index to the
			// indexer's index, e.g. a value in the note's currency becomes the equivalent in each
			// other indexer's currency.
			notaIdx.setVlImpostoImportacao(indiceEconomicoBO.converteValor(nota.getDtEmissao(), indiceNota, indiceNota, indiceIdx, idxIndiceNota.getVlImpostoImportacao()));
			// The source here is the other-expenses value set above.
			notaIdx.setVlOutrasDespesas(indiceEconomicoBO.converteValor(nota.getDtEmissao(), indiceNota, indiceNota, indiceIdx, idxIndiceNota.getVlOutrasDespesas()));
			notaIdx.setVlFrete(indiceEconomicoBO.converteValor(nota.getDtEmissao(), indiceNota, indiceNota, indiceIdx, idxIndiceNota.getVlFrete()));
		}
		
		// Items are the ones rebuilt by criaItensNota and possibly replaced by the facade, all
		// linked to this note.
		List<ItemNotaFornecedor> itensNotasFornecedores = nota.getItensNotasFornecedores();
	    for (ItemNotaFornecedor item : itensNotasFornecedores) {
	    	item.getNotaFornecedor().calculatePrevidenciaRural(parametroMaterial, DefaultMessages.getResource());
	        NotaFornecedorBusinessRules.calculaRateioItens(nota, indiceEconomico);
	        if (item.getProduto() != null) {
	          item.setDmOrigemProduto(item.getProduto().getDmOrigemProduto());
	        }
	        item.setUsuarioStamp(nota.getUsuarioStamp());
	        item.atualizaPercercentuaisDeImpostos(indiceEconomico);
	        // Stock quantities start equal to the invoiced quantities, both in the main unit and
	        // in the managerial unit.
	        item.setQtEstoque(item.getQtItem());
	        item.setQtEstoqueGer(item.getQtItemGerencial());
			// Per-item order: order movement unit values, then payable titles, then FUNRURAL text;
			// the titles copy the observation text as it stands at that moment.
			atualizaMovimentoPedidoCompra(nota, item);
			atualizaTitulosParcelaPagar(item);
			atualizaFundoRural(indiceEconomico, item);
			
	        
	      }
	    // Runs once after the loop so the note totals reflect every item's final values.
	    nota.somaValoresItens(parametroGeral);
		
	}

	/**
	 * Only for note types that carry purchase orders. For each item indexer and each receipt
	 * movement ("R"), the movement indexer with the same economic index id gets a unit value
	 * expressed per movement quantity. Example: qtItem 10 at indexed price 3.0 gives 30.0; a
	 * movement quantity of 5 gives a unit value of 6.0, all with scale 8.
	 */
	private void atualizaMovimentoPedidoCompra(NotaFornecedor nota, ItemNotaFornecedor item) {
		if (nota.getTipoNota() != null && nota.getTipoNota().notaComPedidoCompra()) {
			for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : item.getItensNotasFornecedoresIdx()) {
				if(item.getMovtosPedidosCompras() != null) {
					for (MovtoPedidoCompra movimentoPedidoCompra : item.getMovtosPedidosCompras()) {
						if ("R".equals(movimentoPedidoCompra.getDmTipoMovimento())) {
							for (MovtoPedidoCompraIdx movtoIdx : movimentoPedidoCompra.getMovtosPedidosComprasIdx()) {
								// Matching is by the id of the economic index, not by indexer
								// object identity.
								if (itemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().
										equals(movtoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
									// The item total is rebuilt from the item quantity and the
									// indexed unit price, so the movement value follows the
									// indexer's currency rather than the note's.
									Double vlPrecoUnitario = itemNotaFornecedorIdx.getVlPrecoUnitario();
									Double vlItem = DecimalUtil.multiplicar(8, item.getQtItem(), vlPrecoUnitario);
									movtoIdx.setVlUnitario(DecimalUtil.dividir(vlItem, movimentoPedidoCompra.getQtMovimento(), 8));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Recomputes over every item of the note, not just the given one. The total of all items'
	 * previdencia rural feeds the observation text, and only items whose nature has
	 * dmDescontaFunrural SIM add to the amount to discount. Example: items with 10.50 (discounted)
	 * and 4.25 (not discounted) give a total of 14.75 and an amount to discount of 10.50.
	 */
	private void atualizaFundoRural(IndiceEconomico indiceEconomico, ItemNotaFornecedor item) {
		Double vlFunrural = Double.valueOf(0);
		Double vlFunruralADescontar = 0d;
		for (ItemNotaFornecedor itemNotaFornecedor : item.getNotaFornecedor().getItensNotasFornecedores()) {
			// Each item's value is read from the indexer chosen by getIndiceCorrente, so notes in
			// a foreign currency sum in their own index.
			Double vlFunruralAtual = itemNotaFornecedor.getItemNotaFornecedorIdx(getIndiceCorrente(itemNotaFornecedor, indiceEconomico)).getVlPrevidenciaRural();
			vlFunrural += vlFunruralAtual;
			// Discounted amounts are added with scale 2.
			if(itemNotaFornecedor.getItemNatureza() != null && SimNao.SIM.equals(itemNotaFornecedor.getItemNatureza().getDmDescontaFunrural())) {
				vlFunruralADescontar = DecimalUtil.somar(vlFunruralADescontar, vlFunruralAtual, 2);
			}
		}

		// A zero amount to discount leaves the note's existing previdencia rural value untouched.
		if(vlFunruralADescontar > 0) {
			item.getNotaFornecedor().setVlPrevidenciaRural(vlFunruralADescontar);
		}

		// When there is any FUNRURAL, the observation is rebuilt from scratch: general text, then
		// the producer suggestion, then the labelled total, replacing whatever txObservacao held.
		if (vlFunrural != null && vlFunrural > 0) {
			StringBuilder txObservacao = new StringBuilder();
			txObservacao.
				append(item.getNotaFornecedor().getTextoGeral() != null ? 
						item.getNotaFornecedor().getTextoGeral().getTxTextoGeral() +
						"\n" : "");
			// Returns an empty string unless the note type and observation state allow the
			// suggestion, in which case nothing extra is appended.
			String obsRural = sugereTextoCapaNotaProdutor(item.getNotaFornecedor()); 
			if (!"".equals(obsRural)) {
				txObservacao.append(obsRural + "\n");
			}       			
			txObservacao.append("Valor FUNRURAL: ");
			if (item.getNotaFornecedor().getIndiceEconomico() != null) {
				txObservacao.append(item.getNotaFornecedor().getIndiceEconomico().getNmSiglaIndiceEconomico()).append(" ");       				
			}
			// Rounded to 2 decimals and printed with grouping and two fixed decimals, e.g. 1234.5
			// as 1,234.50 with separators of the default locale.
			txObservacao.append(new DecimalFormat("#,##0.00").format(DecimalUtil.roundDouble(vlFunrural, 2)));
			item.getNotaFornecedor().setTxObservacao(txObservacao.toString());
		}
	}

	/**
	 * preAtualiza clears the titles when no item bills at all; a billing item then regenerates the
	 * titles for the whole note, so with several billing items the titles are rebuilt once per
	 * such item.
	 */
	private void atualizaTitulosParcelaPagar(ItemNotaFornecedor itemNotaFornecedor) {
		NotaFornecedor notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
		preAtualizaTitulosNotasFornecedores(notaFornecedor);
		if (itemNotaFornecedor.getItemNaturezaOperacao() != null && "S".equals(itemNotaFornecedor.getItemNaturezaOperacao().getDmFaturamento())) {
			atualizaTitulosParcelasAPagar(notaFornecedor);
		}
	}

	/**
	 * Searches all items of the note and stops at the first one whose operation nature has
	 * dmFaturamento "S".
	 */
	private void preAtualizaTitulosNotasFornecedores(NotaFornecedor notaFornecedor) {
		boolean gerarTitulos = false;
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			if (itemNotaFornecedor.getItemNaturezaOperacao() != null && "S".equals(itemNotaFornecedor.getItemNaturezaOperacao().getDmFaturamento())) {
				gerarTitulos = true;
				break;
			}
		}
		// With no billing item the note gets an empty wrapped list, so any previously generated
		// titles are dropped.
		if (!gerarTitulos) {
			notaFornecedor.setTitulosNotasFornecedores(new HibernateListModelWrapper<TituloNotaFornecedor>(new ArrayList<TituloNotaFornecedor>()));
		}
		
	}

	/**
	 * Titles come from tituloPagarBO for the whole note; each is linked back to the note and its
	 * installments receive the note's current observation text.
	 */
	public void atualizaTitulosParcelasAPagar(NotaFornecedor notaFornecedor) throws AntaraException {
		
		// The generated list replaces the note's titles entirely instead of being merged with
		// existing ones.
		List<TituloNotaFornecedor> titulos = tituloPagarBO.geraTitulosNotasFornecedores(notaFornecedor);
		notaFornecedor.setTitulosNotasFornecedores(titulos);
		for (TituloNotaFornecedor tituloNota : notaFornecedor.getTitulosNotasFornecedores()) {
			tituloNota.setNotaFornecedor(notaFornecedor);
			atualizaTituloPagar(tituloNota.getTituloPagar(), notaFornecedor);
			tituloNota.getTituloPagar().setTitulosParcelasPagar(tituloNota.getTituloPagar().getTitulosParcelasPagar());
		}
	}

	/**
	 * Does nothing for a null title or a title without installments.
	 */
	private void atualizaTituloPagar(TituloPagar tituloPagar, NotaFornecedor notaFornecedor) {
		if (tituloPagar != null && CollectionsUtil.isNotEmpty(tituloPagar.getTitulosParcelasPagar())) {
			for (TituloParcelaPagar parcelaTitulo : tituloPagar.getTitulosParcelasPagar()) {
				parcelaTitulo.setTxObservacao(notaFornecedor.getTxObservacao());
			}
		}
	}

	/**
	 * Builds a suggested cover text by joining the non-empty item texts with no separator, e.g.
	 * "Milho" and "Soja" give "MilhoSoja". Only for note type "5" when the note has no observation
	 * yet; otherwise the result is "".
	 */
	private String sugereTextoCapaNotaProdutor(NotaFornecedor nota){

	    String txObs = "";
	    if(nota != null){
	      TipoNota tipoNota = nota.getTipoNota();
	      if(tipoNota != null && ("5".equals(tipoNota.getDmTipoNota())) && (nota.getTxObservacao() == null || "".equals(nota.getTxObservacao())))
	      {
	        for(ItemNotaFornecedor item : nota.getItensNotasFornecedores()){
	          if(item.getTxItem() == null || "".equals(item.getTxItem())){
	            continue;
	          }
	          txObs += item.getTxItem();
	        }
	      }
	    }
	    return txObs;
	  }
	
	 /**
	  * Picks the index used to read item values: the supplied reference index when the note's
	  * currency type is "N" or the note has no index, otherwise the note's own index.
	  */
	 public IndiceEconomico getIndiceCorrente(ItemNotaFornecedor item, IndiceEconomico indiceEconomico){
		    NotaFornecedor notaFornecedor = item.getNotaFornecedor();
		    if("N".equals(notaFornecedor.getDmTipoMoeda()) || notaFornecedor.getIndiceEconomico() == null){
		      return indiceEconomico;
		    }
		    return notaFornecedor.getIndiceEconomico();
		  }
	
	/**
	 * For each item with order movements, converts the item quantities from the item's units into
	 * the order item's units, both main and managerial, then derives the movement unit value from
	 * the item total.
	 */
	private void updateQtdeMovimentoPedido(NotaFornecedor notaFornecedor) {
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			if (CollectionsUtil.isNotEmpty(itemNota.getMovtosPedidosCompras())) {
				for (MovtoPedidoCompra movimento : itemNota.getMovtosPedidosCompras()) {
					ItemPedidoCompra itemPedidoCompra = movimento.getItemPedidoCompra();
					UnidadeMedida unidadePedido = itemPedidoCompra.getUnidadeMedida();
					UnidadeMedida unidadeGerPedido = itemPedidoCompra.getUnidadeMedidaGer();
					// Conversion goes from the note item's unit to the order item's unit, so the
					// movement quantity is expressed the way the order counts it.
					movimento.setQtMovimento(fatorConversaoBO.converteValor(itemNota.getUnidadeMedida(), unidadePedido, itemNota.getQtItem()));
					
					movimento.setQtMovimentoGer(fatorConversaoBO.converteValor(itemNota.getUnidadeMedidaGer(), unidadeGerPedido, itemNota.getQtItemGer()));
					// Stores the item total divided by the movement quantity as the movement's unit value.
					movimento.setVlUnitario(DecimalUtil.dividir(itemNota.getVlItem().doubleValue(), movimento.getQtMovimento(), 8));
				}
			}
		}
		
	}

	/**
	 * Delegates to the note business object; the model decides which species are offered.
	 */
	public List<EspecieNotaFiscal> getEspecieNotaFiscal(ModeloDocumento modeloDocumento) {
		
		return notaFornecedorBO.getEspecieNota(modeloDocumento);
	}

	/**
	 * Reads the Id attribute of infNFe and strips "NFe", so "NFe123" becomes "123"; a blank or
	 * missing attribute gives null.
	 */
	protected String getChafeNfe(File xmlTempFile) {
		String chafeNfe = getValueProperty(xmlTempFile, "infNFe", "Id"); 
		if (StringUtils.isNotBlank(chafeNfe)) {
			return chafeNfe.replace("NFe", "");
		} else return null;
	}

	/**
	 * The NCM read from the XML takes precedence; only when no fiscal classification matches that
	 * NCM does the product's own classification apply.
	 */
	private ClassificacaoFiscal getClassificaoPorNrNcmOuProduto(String nrNcmItemNota, Produto produto) {
		ClassificacaoFiscal classificacaoFiscal = null;
		classificacaoFiscal = classificaoFiscalBO.getClassificacaoFiscalByNrNcm(nrNcmItemNota);
		if (classificacaoFiscal != null) {
			return classificacaoFiscal;
		} else {
			classificacaoFiscal = produto.getClassificacaoFiscal();
			return classificacaoFiscal;
		}
	}

	/**
	 * Each template item supplies natures, sequence number, product code and order movements,
	 * while the XML, looked up by that sequence number, supplies quantities, price, discount,
	 * units, NCM and description. The finished list replaces the note's items and is also
	 * returned.
	 */
	private List<ItemNotaFornecedor> criaItensNota(NotaFornecedor example,  NotaFornecedor notaGerada, GeraNotaPeloXmlInterface readerInterface) {
		List<ItemNotaFornecedor> itens = new ArrayList<ItemNotaFornecedor>();
		for (ItemNotaFornecedor itemNotaFornecedor : example.getItensNotasFornecedores()) {
			ItemNotaFornecedor itemNotaNew = new ItemNotaFornecedor();
			itemNotaNew.setNotaFornecedor(notaGerada);
			itemNotaNew = notaFornecedorBO.createItemNotaDefault(itemNotaFornecedor.getItemNatureza(), notaGerada);
			// The template's sequence number is the key used for every reader call below, so it
			// must match the item's position in the XML.
			itemNotaNew.setSqItemNotaFornecedor(itemNotaFornecedor.getSqItemNota());
			itemNotaNew.setItemNaturezaOperacao(itemNotaFornecedor.getItemNatureza());
			// The product is reloaded by its code instead of reusing the template's instance.
			itemNotaNew.setProduto(produtoBO.get(itemNotaFornecedor.getProduto().getCdProduto()));
			itemNotaNew.setClassificacaoFiscal(
					getClassificaoPorNrNcmOuProduto(
							readerInterface.getNrNcm(itemNotaFornecedor.getSqItemNota()), 
							itemNotaNew.getProduto()
						)
					);
			itemNotaNew.setSugestaoContabil(itemNotaNew.getItemNatureza().getSugestaoContabil());

			// Quantities and unit price are set before the total below, which is computed from
			// them.
			itemNotaNew.setQtItem(readerInterface.getQtItem(itemNotaFornecedor.getSqItemNota()));
			itemNotaNew.setQtItemGerencial(readerInterface.getQtItemGerencial(itemNotaFornecedor.getSqItemNota()));
			itemNotaNew.setVlPrecoUnitario(readerInterface.getVlPrecoUnitario(itemNotaFornecedor.getSqItemNota()));
			Double vlDescontoAcrescimo = readerInterface.getVlDescontoAcrescimo(itemNotaFornecedor.getSqItemNota());
			// A positive XML discount is stored negated; null, zero or negative values become 0.
			// Example: 5.0 is stored as -5.0, -3.0 as 0.0.
			itemNotaNew.setVlDescontoAcrescimo(vlDescontoAcrescimo != null && vlDescontoAcrescimo.doubleValue() > 0 ? vlDescontoAcrescimo * -1D : 0D);
			
			// Total = quantity × unit price (scale 4) plus the signed discount (scale 4). Example:
			// 10 × 2.5 = 25.0, plus -5.0, gives 20.0.
			itemNotaNew.setVlItem(new BigDecimal(
					DecimalUtil.somar(
							DecimalUtil.multiplicar(itemNotaNew.getQtItem(), itemNotaNew.getVlPrecoUnitario(), 4), 
							itemNotaNew.getVlDescontoAcrescimo(),
							4
						).doubleValue()));
			// A unit code missing from the XML or not registered leaves null, and then the
			// product's unit is used; the same fallback applies to the managerial unit.
			itemNotaNew.setUnidadeMedida(getUnidadeMedida(readerInterface, itemNotaFornecedor.getSqItemNota()));
			if (itemNotaNew.getUnidadeMedida() == null) {
				itemNotaNew.setUnidadeMedida(itemNotaNew.getProduto().getUnidadeMedida());
			}
			itemNotaNew.setUnidadeMedidaGerencial(getUnidadeMedidaGer(readerInterface, itemNotaFornecedor.getSqItemNota()));
			if (itemNotaNew.getUnidadeMedidaGerencial() == null) {
				itemNotaNew.setUnidadeMedidaGerencial(itemNotaNew.getProduto().getUnidadeMedidaGerencial());
			}
			// Uses the sequence of the new item, which was copied from the template above.
			itemNotaNew.setTxItem(readerInterface.getNmProduto(itemNotaNew.getSqItemNota()));
			itemNotaNew.setUsuarioStamp(example.getUsuarioStamp());
			// The template's order movements are shared with the new item and re-pointed to it, so
			// later updates of those movements act on the new item.
			itemNotaNew.setMovtosPedidosCompras(itemNotaFornecedor.getMovtosPedidosCompras());
			if(CollectionsUtil.isNotEmpty(itemNotaNew.getMovtosPedidosCompras())){
				for (MovtoPedidoCompra movtoPedidoCompra : itemNotaNew.getMovtosPedidosCompras()) {
					movtoPedidoCompra.setItemNotaFornecedor(itemNotaNew);
				}
			}

		    // Must come after classification and units are set, because both the taxable unit and
		    // the taxable quantity depend on them.
		    UnidadeMedida unidadeMedTributavel = getUnidadeMedTributavel(itemNotaNew);
		    itemNotaNew.setUnidadeMedidaTributavel(unidadeMedTributavel);
		    Double quantidadeTributavel = getQuantidadeTributavel(itemNotaNew, unidadeMedTributavel);
			itemNotaNew.setQtTributavel(quantidadeTributavel);
			
			// The same import document data is copied into a new OperacaoImportacao for each item,
			// with one addition per sequence the reader lists.
			DocumentoImportacaoXMLReader documentoImportacaoReader = readerInterface.getDocumentoImportacaoXMLReader();
			if(documentoImportacaoReader != null) {
				OperacaoImportacao operacaoImportacao = new OperacaoImportacao();
				operacaoImportacao.setCdExportador(documentoImportacaoReader.getCodigoExportador());
				operacaoImportacao.setCnpjAdquirinteEncomendante(documentoImportacaoReader.getCNPJEncomendante());
				operacaoImportacao.setDtDesembaraco(documentoImportacaoReader.getDtDesembaraco());
				operacaoImportacao.setDtRegistro(documentoImportacaoReader.getDtDocumentoImportacao());
				operacaoImportacao.setFormaImportacao(documentoImportacaoReader.getFormaImportacao());
				operacaoImportacao.setLocalDesembaraco(documentoImportacaoReader.getLocalDesembaraco());
				operacaoImportacao.setNrDocumentoImportacao(documentoImportacaoReader.getDocumentoImportacao());
				operacaoImportacao.setUfAdquirinteEncomendante(documentoImportacaoReader.getUfEncomendante());
				operacaoImportacao.setUfDesembaraco(documentoImportacaoReader.getUfDesembaraco());
				operacaoImportacao.setValorAFRMM(documentoImportacaoReader.getValorAFRMM());
				operacaoImportacao.setViaTransporteInternacional(documentoImportacaoReader.getViaTransporte());
				operacaoImportacao.setUsuarioStamp(itemNotaNew.getUsuarioStamp());
				
				for(Integer sqAdicao : documentoImportacaoReader.adicionaisSequencias()) {
					AdicaoImportacao adicao = new AdicaoImportacao();
					adicao.setSqAdicao(sqAdicao);
					adicao.setNrAdicao(documentoImportacaoReader.getNrAdicao(sqAdicao));
					adicao.setCdFabricante(documentoImportacaoReader.getCodigoFabricante(sqAdicao));
					adicao.setNrConcessorioDrawback(documentoImportacaoReader.getNrDrawback(sqAdicao));
					operacaoImportacao.addAdicaoImportacao(adicao);
				}

				itemNotaNew.addOperacaoImportacao(operacaoImportacao);
			}
			itens.add(itemNotaNew);
		}
		// Replaces the note's item list with the rebuilt one.
		notaGerada.setItensNotasFornecedores(itens);
		return itens;
	}

	/**
	 * Asks the fiscal classification for the taxable quantity from the item's main and managerial
	 * quantities. A missing classification is turned into the same exception that a missing factor
	 * raises, so both cases take the fallback conversion below.
	 */
	private Double getQuantidadeTributavel(ItemNotaFornecedor itemNotaNew,
			UnidadeMedida unidadeMedTributavel) {
		try {
			ClassificacaoFiscal classificacaoFiscal = itemNotaNew.getClassificacaoFiscal();
			if(classificacaoFiscal == null)
				throw new FatorConversaoUnidadeTributavelNaoExistenteException();
			else {
				// Both the main and the managerial quantity with their units are passed, so the
				// conversion can start from whichever of them has a factor to the taxable unit.
				return classificacaoFiscal.getQuantidadeTributavel(
						unidadeMedTributavel, 
						new QuantidadeUnidadeMedida(itemNotaNew.getQtItem(), itemNotaNew.getUnidadeMedida()),
						new QuantidadeUnidadeMedida(itemNotaNew.getQtItemGer(), itemNotaNew.getUnidadeMedidaGer()));
			}
		} catch (FatorConversaoUnidadeTributavelNaoExistenteException e) {
			// Sem classificação ou fator: converte pelas unidades do item
			return ConversorMultiplo.get(fatorConversaoBO)
					.add( itemNotaNew.getQtItem(), itemNotaNew.getUnidadeMedida())
					.add( itemNotaNew.getQtItemGer(), itemNotaNew.getUnidadeMedidaGer())
					.convertTo( unidadeMedTributavel);
		}
	}

	/**
	 * Only export natures use the fiscal classification's taxable unit, and only when it has one;
	 * every other case uses the item's own unit.
	 */
	protected UnidadeMedida getUnidadeMedTributavel(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
		final ClassificacaoFiscal classificacaoFiscal = itemNotaFornecedor.getClassificacaoFiscal();
		if (isExportacao(itemNatureza) ) {
			if (classificacaoFiscal != null && classificacaoFiscal.getUnidadeMedidaTributavel() != null) { 
				return classificacaoFiscal.getUnidadeMedidaTributavel();
			} else {
				return itemNotaFornecedor.getUnidadeMedida();
			}
		} else {
			return itemNotaFornecedor.getUnidadeMedida();
		}
	}

	/**
	 * A null nature is never treated as export. Example: 5501 and 7101 count as export, 5102 does
	 * not.
	 */
	protected boolean isExportacao(ItemNatureza itemNatureza) {
		if(itemNatureza == null) {
			return false;
		}
		Integer cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
		// Naturezas listadas ou da faixa 7000-7999
		return Arrays.asList(1501, 2501, 5501, 5502, 5504, 5505, 6501, 6502, 6504, 6505).contains(cdNaturezaOperacao) ||
						(cdNaturezaOperacao >= 7000 && cdNaturezaOperacao <= 7999);
	}

	/**
	 * Reads the managerial unit code for the item sequence and loads it; the result may be null.
	 */
	private UnidadeMedida getUnidadeMedidaGer(GeraNotaPeloXmlInterface readerInterface, Integer sqItemNota) {
		return unidadeMedidaBO.get(readerInterface.getCdUnidadeMedidaGer(sqItemNota));
	}
	
	private UnidadeMedida getUnidadeMedida(GeraNotaPeloXmlInterface readerInterface, Integer sqItemNota) {
		return unidadeMedidaBO.get(readerInterface.getCdUnidadeMedida(sqItemNota));
	}
	
	/**
	 * Builds a preview list straight from the XML, one item per sequence from 1 to the reader's
	 * item count, with quantities, unit and, when the supplier's product code is mapped, product
	 * and nature. The items are not attached to the note's item list.
	 */
	public List<ItemNotaFornecedor> getItens(NotaFornecedor notaFornecedor, byte[] xmlByteArray) throws IOException {
		
		File xmlTempFile = toFile(xmlByteArray);
		GeraNotaPeloXmlInterface reader = GeradorDeNotaEletronicaFromXMLFactory.parse(xmlTempFile);
		
		List<ItemNotaFornecedor> itensNota = new ArrayList<ItemNotaFornecedor>();
		
		try {
			// Sequences are 1-based and the upper bound is inclusive: 3 XML items give sequences
			// 1, 2 and 3.
			for(int seq = 1; seq <= reader.getNrItensNota(); seq++) {
				
				String cdProduto = reader.getCdProdutoPelaSeqItem(seq);
				
				ItemNotaFornecedor item = new ItemNotaFornecedor();
				item.setSqItemNotaFornecedor(seq);

			    item.setNotaFornecedor(notaFornecedor);
			    
			    item.setQtItem(reader.getQtItem(seq));
			    item.setQtItemGerencial(reader.getQtItemGerencial(seq));
			    
			    String cdUnidadeMedida = reader.getCdUnidadeMedida(seq);
			    
			    // The unit is set only when the XML has a code; an unknown code still results in
			    // whatever unidadeMedidaBO returns.
			    if(cdUnidadeMedida != null)
			    	item.setUnidadeMedida(unidadeMedidaBO.get(cdUnidadeMedida));

			    if(cdProduto != null) {
			    	
			    		String cnpjEmitente = reader.getCnpjEmitente();
			    		Produto produto = null;
			    		
				    	// A FornecedorProduto mapping for this supplier CNPJ gives both the
				    	// product and the nature; without it only the product is looked up and the
				    	// nature stays unset.
				    	FornecedorProduto fornecedorProduto = fornecedorProdutoBO.pesquisaFornecedorProduto(cdProduto, cnpjEmitente);
				    	
				    	if(fornecedorProduto == null){
				    		produto = fornecedorProdutoBO.getFornecedorProduto(cdProduto, cnpjEmitente);
				    	} else {
				    		produto = fornecedorProduto.getProduto();
				    		item.setItemNaturezaOperacao(fornecedorProduto.getItemNatureza());
				    	}			    	
						item.setProduto(produto);
			    }
			    
			    itensNota.add(item);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		deleteFile(xmlTempFile);
		
		return itensNota;
	}
	
	/**
	 * Converts the 1-based item sequence into a 0-based list index: sequence 3 gives 2. The file
	 * argument is not used.
	 */
	private int getSqIndice(ItemNotaFornecedor itemNotaNew, File xmlTempFile) {
		
		return DecimalUtil.subtrair(itemNotaNew.getSqItemNota(), 1, 2).intValue();
	}


	/**
	 * Parses the bytes and resolves the emitter with the same rules as the reader overload.
	 */
	public Pessoa getEmitente(byte[] arquivoByteArray) throws ValueNotFoundException, IOException {
		File xmlFile = toFile(arquivoByteArray);
		GeraNotaPeloXmlInterface readerInterface = GeradorDeNotaEletronicaFromXMLFactory.parse(xmlFile);
		return getEmitente(readerInterface);
	}

	public Pessoa getEmitente(GeraNotaPeloXmlInterface readerInterface) throws ValueNotFoundException, IOException{
		// Uses the CNPJ when the XML has one and otherwise the CPF; both are looked up through
		// getPessoaByCNPJ.
		String cnpj = readerInterface.getCnpjEmitente() == null?readerInterface.getCPFEmitente():readerInterface.getCnpjEmitente();
		Pessoa pessoa = pessoaBO.getPessoaByCNPJ(cnpj);
		// An unregistered emitter is reported with the document number in the message.
		if (pessoa == null) {
			throw new ValueNotFoundException("Pessoa não cadastrada! CNPJ/CPF: " + cnpj);
		}
		return pessoa;
	}
	
	/**
	 * Wraps the reader-based lookup with creation and deletion of the temporary file.
	 */
	public Produto getProduto(ItemNotaFornecedor item, byte[] xmlByteArray, Empresa empresa) throws IOException {
		File xmlTempFile = toFile(xmlByteArray);
		GeraNotaPeloXmlInterface xmlReader = GeradorDeNotaEletronicaFromXMLFactory.parse(xmlTempFile);
		Produto produto = getProduto(item, xmlReader, empresa);
		deleteFile(xmlTempFile);
		return produto;
	}

	/**
	 * Wraps getItemNatureza with creation and deletion of the temporary file.
	 */
	public ItemNatureza getItemNaturezaOperacao(ItemNotaFornecedor item, byte[] xmlByteArray, Empresa empresa) throws IOException {
		File xmlTempFile = toFile(xmlByteArray);
		GeraNotaPeloXmlInterface xmlReader = GeradorDeNotaEletronicaFromXMLFactory.parse(xmlTempFile);
		ItemNatureza itemNatureza = getItemNatureza(item, xmlReader, empresa);
		deleteFile(xmlTempFile);
		return itemNatureza;
	}

	/**
	 * Looks the supplier's product code up first in the supplier-product mapping for the emitter's
	 * CNPJ, then in the company's ProdutoDePara table; a blank code or no match in either gives
	 * null.
	 */
	public Produto getProduto(ItemNotaFornecedor item, GeraNotaPeloXmlInterface xmlInterface, Empresa empresa) throws IOException {
		String cdProduto = xmlInterface.getCdProdutoPelaSeqItem(item.getSqItemNota());
		if (StringUtils.isNotEmpty(cdProduto)) {
			Produto produto = fornecedorProdutoBO.getFornecedorProduto(cdProduto, xmlInterface.getCnpjEmitente());
			if (produto != null) {
				return produto;
			} else {
				ProdutoDePara produtoDePara = produtoDeParaDAO.get(cdProduto, empresa);
				return produtoDePara == null ? null : produtoDePara.getProduto();
			}
		}
		return null;
	}

	/**
	 * Needs both the emitter CNPJ and a product already set on the item; otherwise it returns null
	 * without any lookup.
	 */
	private ItemNatureza getItemNatureza(ItemNotaFornecedor item, GeraNotaPeloXmlInterface xmlInterface, Empresa empresa) {
		String cnpjEmitente = xmlInterface.getCnpjEmitente();
		Produto produto2 = item.getProduto();
		if (StringUtils.isNotEmpty(cnpjEmitente) && (produto2 != null)) {
			ItemNatureza itemNatureza = fornecedorProdutoBO.getItemNaturezaByCnpjProduto(cnpjEmitente, produto2);
			return itemNatureza;
		}
		return null;
	}

	/**
	 * Reads the arrays of cProd and xProd values under prod and picks the item's position in each,
	 * giving for example "123 - Parafuso". A position beyond the list, or an empty list from a
	 * failed read, makes get throw IndexOutOfBoundsException.
	 */
	public String getProdutoNotaFiscal(ItemNotaFornecedor item, byte[] xmlByteArray) throws IOException {
		File xmlFile = toFile(xmlByteArray);
		String cdProduto = (String) getValueTagArray(xmlFile, "prod", "cProd").get(getSqIndice(item, xmlFile));
		String nmProduto = (String) getValueTagArray(xmlFile, "prod", "xProd").get(getSqIndice(item, xmlFile));
 		return cdProduto + " - " + nmProduto;
	}
	
	/**
	 * Returns null when the XML has no nature code or a code of 5000 or above.
	 */
	public NaturezaOperacao getNaturezaOperacao(byte[] xmlByteArray) throws IOException {
		File xmlTempFile = toFile(xmlByteArray);
		NaturezaOperacao natureza = getNaturezaOperacao(xmlTempFile);
		deleteFile(xmlTempFile);
		return natureza;
	}
	
	private NaturezaOperacao getNaturezaOperacao(File xmlFile) {
		GeraNotaPeloXmlInterface xmlReader = GeradorDeNotaEletronicaFromXMLFactory.parse(xmlFile);
		String cdNaturezaOperacao = xmlReader.getCdNaturezaOperacao();
		if (StringUtils.isNotEmpty( cdNaturezaOperacao)) {
			Integer cdNatureza = Integer.parseInt(xmlReader.getCdNaturezaOperacao());
			// Codes of 5000 or above return null without any lookup, e.g. 5102 gives null while
			// 1102 is looked up.
			if (cdNatureza >= 5000) {
				return null;
			}
			NaturezaOperacao naturezaOperacao = naturezaOperacaoBO.get(cdNatureza);
			// An unknown code below 5000 is an error, not a null result: it raises an
			// internationalized business exception with the code appended.
			if (naturezaOperacao == null) {
				Message message = I18nMessage.create()
						.concatI18n("NATUREZA_OPERACAO")
						.concat(" ")
						.concatI18n("NAO_CADASTRADA_OU_INCORRETA");
				throw new BusinessRuntimeInternationalizedException(message.concat(": " + cdNatureza).end());
			} else {
				return naturezaOperacao;
			}
		}
		return null;
	}

	public LocalDateTime getDtEmissao(byte[] xmlByteArray) throws IOException {
		LocalDateTime dtEmissao = getDtEmissao(toFile(xmlByteArray));
		return dtEmissao;
	}

	/**
	 * Parses the file again and reads the emission text with the pattern "yyyy-MM-dd'T'HH:mm:ss",
	 * time included.
	 */
	private LocalDateTime getDtEmissao(File xmlFile) {
		GeraNotaPeloXmlInterface readerInterface = GeradorDeNotaEletronicaFromXMLFactory.parse(xmlFile);
		return new LocalDateTime(DateUtils.parseDate(readerInterface.getDataEmissao(), "yyyy-MM-dd'T'HH:mm:ss"));
	}

	/**
	 * Carrier lookup is optional: an empty CNPJ gives null and so does an unregistered one, if
	 * pessoaBO returns null for it.
	 */
	private Pessoa getTransportadora(GeraNotaPeloXmlInterface readerInterface) {
		String cnpj = readerInterface.getCnpjTransportadora();
		if (StringUtils.isNotEmpty(cnpj)) {
			return pessoaBO.getPessoaByCNPJ(cnpj);
		} else {
			return null;
		}
	}

	/**
	 * Opens the XML at the given element and returns one of its properties; any failure is printed
	 * and turned into null.
	 */
	private String getValueProperty(File xmlFile, String subtag, String tag) {
		try {
			XmlReader xmlReader = new XmlReader(xmlFile.toString(), subtag);
			return xmlReader.getProperty(tag);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates a new receipt movement that ties an order item to a note item, with the next
	 * movement sequence of that order item, the note item's quantities, the note's receipt date
	 * and the item total spread over the quantity as unit value.
	 */
	public MovtoPedidoCompra criaMovimentoPedidoCompra(ItemPedidoCompra itemPedido, ItemNotaFornecedor itemNotaFornecedor) {
		MovtoPedidoCompra movtoPedidoCompra = new MovtoPedidoCompra();
		movtoPedidoCompra.setItemPedidoCompra(itemPedido);
		movtoPedidoCompra.setItemNotaFornecedor(itemNotaFornecedor);
		movtoPedidoCompra.setSqMovtoPedidoCompra(PedidoCompraUtilCliente.proximaSequenciaMovimento(itemPedido));
		movtoPedidoCompra.setQtMovimento(itemNotaFornecedor.getQtItem());
		movtoPedidoCompra.setQtMovimentoGer(itemNotaFornecedor.getQtItemGerencial());
		movtoPedidoCompra.setDtMovimento(itemNotaFornecedor.getNotaFornecedor().getDtRecebimento());
		// Unit value = item total / quantity with scale 8, e.g. 20.0 / 8 = 2.5.
		movtoPedidoCompra.setVlUnitario(DecimalUtil.dividir(itemNotaFornecedor.getVlItem().doubleValue(), movtoPedidoCompra.getQtMovimento(), 8));
		movtoPedidoCompra.setDmLancamentoEfetivado("S");
		// Marked as an already effected receipt ("S" and "R"), the same type that
		// atualizaMovimentoPedidoCompra later looks for.
		movtoPedidoCompra.setDmTipoMovimento("R");
		movtoPedidoCompra.setUsuaIdLancamentoEfetivado(1);
		movtoPedidoCompra.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
		// Indexers are created for the order's company and the movement date; each one takes the
		// unit value of the note item's indexer with the same economic index when there is one and
		// always points back to the new movement.
		List<MovtoPedidoCompraIdx> movtosPedidosComprasIdx = pedidoCompraBO.criaMovtoIndexadores(
				itemPedido.getPedidoCompra().getEmpresa(), movtoPedidoCompra.getDtMovimento());
		if (movtosPedidosComprasIdx != null) {
			for (MovtoPedidoCompraIdx indexador : movtosPedidosComprasIdx) {
				ItemNotaFornecedorIdx itemNotaIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(indexador.getParametroIndexador().getIndiceEconomico());
				if (itemNotaIdx != null) {
					indexador.setVlUnitario(itemNotaIdx.getVlUnitario());
				}
				indexador.setMovtoPedidoCompra(movtoPedidoCompra);
			}
		}
		movtoPedidoCompra.setMovtosPedidosComprasIdx(movtosPedidosComprasIdx);
		return movtoPedidoCompra;
	}
	
	/**
	 * Collects every value of the named tag under each occurrence of subtag, in document order; on
	 * any failure it prints the error and returns what was collected, possibly an empty list.
	 */
	private List<Object> getValueTagArray(File xmlFile, String subtag, String tag) {
		List<Object> list = new ArrayList<Object>();
		try {
			XmlReader xmlReader = new XmlReader(xmlFile.toString(), subtag);
			Object[] objects = xmlReader.getValueAttributeArray(tag);
			for (int i = 0; i < objects.length; i++){
				list.add(objects[i]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}
	

	/**
	 * Creates a new temporary file on every call; the caller must delete it.
	 */
	public File toFile(byte[] byteArray) throws IOException{
		File xmlTempFile = File.createTempFile("notaFornecedor", ".xml");
			// The bytes are decoded as UTF-8 and written back as UTF-8, so the file holds the same
			// text as the input bytes.
			String data = new String(byteArray, "UTF-8");
			
			FileUtils.writeStringToFile(xmlTempFile, data, "UTF-8");
		return xmlTempFile;
	}

	
	/**
	 * Only existing files are deleted.
	 */
	private void deleteFile(File file){
		if(file.exists()){
			file.delete();
		}
	}
	
	/**
	 * Returns the NCM text at the item's position in the list of prod elements, using the same
	 * 0-based index rule as getProdutoNotaFiscal.
	 */
	public String getNcmNotaFiscal(ItemNotaFornecedor item, byte[] arquivoByteArray) throws IOException {
		File xmlFile = toFile(arquivoByteArray);
		String nrNcm = (String) getValueTagArray(xmlFile, "prod", "NCM").get(getSqIndice(item, xmlFile));
		return nrNcm;
	}

	/**
	 * The model comes from the parser chosen by the factory for this XML.
	 */
	public ModeloDocumento getModeloDocumento(byte[] arquivoByteArray) throws IOException{
		File file = toFile(arquivoByteArray);
		return GeradorDeNotaEletronicaFromXMLFactory.parse(file).getModeloDocumento();
	}

}
