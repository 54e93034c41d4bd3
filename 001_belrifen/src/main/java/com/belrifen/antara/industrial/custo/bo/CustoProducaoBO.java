package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.contabil.mlc.report.AcompanhamentoOciosidadeCrossRepView;
import com.belrifen.antara.contabil.mlc.report.AcompanhamentoOciosidadeCustoOperacionalDTO;
import com.belrifen.antara.contabil.mlc.report.AcompanhamentoOciosidadeCustoOperacionalFilter;
import com.belrifen.antara.contabil.mlc.report.AcompanhamentoOciosidadeCustoOperacionalWrapper;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoDemonstrativoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaProdutoValorMoedaService;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroPesagensBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroPesagens;
import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducaoView;
import com.belrifen.antara.industrial.controleproducao.bo.InformeAbertoBO;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoMateriaPrimaDTO;
import com.belrifen.antara.industrial.custo.domain.CustoMateriaPrimaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOperacionalOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.dto.ProdutoValorMoedaDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.QueryMap;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class CustoProducaoBO extends BOTemplate {

	/**
	 * These six collaborators are not injected. composicaoBO, formulaBO and mapaLocalizacaoCustoBO
	 * are created through XMLBusinessFactory only while null. produtoValorMoedaBO is created
	 * whenever it or estoqueBO is null. pesagemBO and informeAbertoBO are created again on every
	 * call of the method that uses them.
	 */
	private ProdutoValorMoedaBO produtoValorMoedaBO;
	private ComposicaoBO composicaoBO;
	private FormulaBO formulaBO;
	private MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;
	private PesagemBO pesagemBO;
	private InformeAbertoBO informeAbertoBO;
	@Resource
	private EstoqueBO estoqueBO;
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	@Resource
	private FeriadoBO feriadoBO;
	@Resource
	private CustoIntegradoDAO custoIntegradoDAO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private DaoManager dao;
	@Resource
	protected ParametroIndustrialBO parametroIndustrialBO;
	@Resource
	protected ParametroPesagensBO parametroPesagensBO;
	@Resource
	protected CustoOperacionalUnitarioFinderFactory custoOperacionalUnitarioFinderFactory; 
	@Resource
	private DetalheCaracteristicaBO detalheCaracteristicaBO;

	@Resource
	private FormacaoPrecoVendaProdutoValorMoedaService formacaoPrecoVendaProdutoValorMoedaService;

	/**
	 * Label used as the suffix of each day's planned-total key in hashTotal and of that row's
	 * column name; the wrapper later matches the upper-cased label inside column names to add the
	 * row into its planned grand total.
	 */
	private static final String TOTAL_PREVISTO = DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("PREVISTO");

	private static final String TOTAL_REALIZADO = DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("REALIZADO");
	
	/**
	 * Cache of the effective cost-map entries for the logged company. buscaCustosOperacionais sets
	 * it to null, the first aplicaValorOperacional call reloads it, and
	 * selecionaMlcCustoOperacional scans it for every record, so a run issues a single load.
	 */
	private List<MlcCustoOperacional> listCustosOperacionais; 
	
	/**
	 * Price rows replaced by zeraListaPreco and filled by getListaPrecos. retornaPrecoDaLista
	 * searches it, but the price service calls made through retornaPrecoLista never read it.
	 */
	private List<ProdutoValorMoedaDTO> listPrecos;
	
	private String tipoValorAnterior = null;
	
	/**
	 * Prices every weighing item, groups items with the same weighing id under one parent and
	 * splits each weighing across the orders it fed. The split uses each order's weight or, when
	 * no order has weight, its principal quantity, and every item is cloned under each order with
	 * that order's share. Grouping opens a parent only when the id changes from the previous item,
	 * so the input must be ordered by weighing id; an id that returns after another id produces a
	 * second parent.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public List<CustoPesagemOrdemProducao> custoPesagemPorOp(CustoProducaoFilter custoProducaoFilter, List<CustoPesagemOrdemProducao> custosPesagensItens) throws AntaraException {
		
		zeraListaPreco();
		
		// The distinct product codes go on the filter before any price lookup, so every conversion
		// to MovimentoProdutoFilter carries the whole set; the loop below only changes cdProduto.
		Set<String> setProdutos = new HashSet<String>();
		Iterator<CustoPesagemOrdemProducao> iterator = custosPesagensItens.iterator();
		CustoPesagemOrdemProducao obj = null;
		while (iterator.hasNext()) {
			obj = iterator.next();
			setProdutos.add(obj.getCdProduto());
		}
		custoProducaoFilter.setSetProdutos(setProdutos);
		
		iterator = custosPesagensItens.iterator();
		while (iterator.hasNext()) {
			CustoPesagemOrdemProducao custoPesagemOpItem = iterator.next();
			
			custoProducaoFilter.setCdProduto(custoPesagemOpItem.getCdProduto());
			// In movement-cost mode the stored movement total is kept and the unit price is
			// derived from it, e.g. 150.0 over 12 units gives 12.5; a null total becomes 0, and a
			// null or zero quantity leaves the unit price as it was. Any other mode asks the price
			// service for the unit price and sets the total to quantity times unit price at 4
			// decimals, treating null as 0.
			if (TipoValorCustoDemonstrativoEnum.CUSTO_MOVIMENTO.getValue().equals(custoProducaoFilter.getDmTipoValorCusto())) {
				if (custoPesagemOpItem.getVlTotal() == null)
					custoPesagemOpItem.setVlTotal(0D);
				if ((custoPesagemOpItem.getQtItem() != null) && (custoPesagemOpItem.getVlTotal() != null)  && (custoPesagemOpItem.getQtItem() > 0))
					custoPesagemOpItem.setVlUnitario(DecimalUtil.dividir(custoPesagemOpItem.getVlTotal(), custoPesagemOpItem.getQtItem(), 8));
			} else {
				custoPesagemOpItem.setVlUnitario(this.retornaPrecoLista(custoProducaoFilter));
				custoPesagemOpItem.setVlTotal(DecimalUtil.multiplicar(custoPesagemOpItem.getQtItem() == null ? 0D : custoPesagemOpItem.getQtItem().doubleValue(), custoPesagemOpItem.getVlUnitario() == null ? 0D : custoPesagemOpItem.getVlUnitario().doubleValue(), 4));
			}
		}		

		List<CustoPesagemOrdemProducao> custosPesagens = new ArrayList<CustoPesagemOrdemProducao>();
		// Starting at 0 makes the first item open a group for any nonzero weighing id; afterwards
		// each change of id starts a new parent.
		int idPesagemAtual = 0;
		CustoPesagemOrdemProducao custoPesagemAtual = null;
		for (CustoPesagemOrdemProducao custoPesagemItem : custosPesagensItens) {
			if (custoPesagemItem.getIdPesagem().intValue() != idPesagemAtual) {
				// The parent is a clone of its group's first item with both child lists emptied
				// and values zeroed; its total is then rebuilt as the sum of item totals at 10
				// decimals.
				custoPesagemAtual = AnaliseCustoFactory.cloneCustoPesagemOrdemProducao(custoPesagemItem);
				custoPesagemAtual.setNmObjeto("Pesagem");
				custoPesagemAtual.setCustosPesagensOrdensProducoes(new ArrayList<CustoPesagemOrdemProducao>());
				custoPesagemAtual.setCustosPesagensItens(new ArrayList<CustoPesagemOrdemProducao>());
				custoPesagemAtual.setVlTotal(0D);
				custoPesagemAtual.setVlUnitario(0D);
				custosPesagens.add(custoPesagemAtual);
			}
			
			custoPesagemItem.setObjetoPai(custoPesagemAtual);
			custoPesagemAtual.getCustosPesagensItens().add(custoPesagemItem);
			custoPesagemAtual.setVlTotal(DecimalUtil.somar(custoPesagemAtual.getVlTotal(), custoPesagemItem.getVlTotal(),10));
			idPesagemAtual = custoPesagemItem.getIdPesagem();
		}
		
		// The distinct weighing ids feed a single batch query of weighing-to-order links instead
		// of one query per weighing.
		Set<Integer> idPesagens = new HashSet<Integer>();
		for (CustoPesagemOrdemProducao custoPesagem : custosPesagens) 
			idPesagens.add(custoPesagem.getIdPesagem());

		
		initializePesagemBO();
		List<PesagemOrdemProducaoView> pesagensOrdensProducoes = pesagemBO.pesagensOrdensProducoes(null, idPesagens); 

		for (CustoPesagemOrdemProducao custoPesagem : custosPesagens) {
			idPesagemAtual = custoPesagem.getIdPesagem();
			
			// Each weighing gets two bases summed over the orders linked to it: the principal
			// quantity each order took (3 decimals) and each order's weight from the view (4
			// decimals). Weight is preferred whenever its total is positive.
			Double qtPrincipalPesagemOp =0D;
			Double qtPesoOpTotal = 0D;
			for (PesagemOrdemProducaoView view : pesagensOrdensProducoes) {
				if(view.getIdPesagem().intValue() == idPesagemAtual) {

					// Each order row is built from the weighing and its view row, then cleared of
					// product and quantity, because at this level it stands for the order's share
					// of the weighing, not for an item.
					CustoPesagemOrdemProducao custoPesagemPorOpAtual = AnaliseCustoFactory.createCustoPesagemPorOP(custoPesagem, view);
					
					custoPesagemPorOpAtual.setNmObjeto("PesagemOrdemProducao");
					
					custoPesagemPorOpAtual.setCdProduto(null);
					custoPesagemPorOpAtual.setNmProduto(null);
					custoPesagemPorOpAtual.setQtItem(0D);
					custoPesagemPorOpAtual.setCustosPesagensOrdensProducoes(null);
					custoPesagemPorOpAtual.setObjetoPai(custoPesagem);
					
					custoPesagemPorOpAtual.setQtPesoOp(view.getQtPeso());
					qtPrincipalPesagemOp = DecimalUtil.somar(qtPrincipalPesagemOp, custoPesagemPorOpAtual.getQtPrincipalPesagemOp(),3);
					qtPesoOpTotal = DecimalUtil.somar(qtPesoOpTotal, custoPesagemPorOpAtual.getQtPesoOp(),4);
					
					custoPesagem.getCustosPesagensOrdensProducoes().add(custoPesagemPorOpAtual);
				}
			}
			
			//Vamos calcular o fator de participação dos produtos rateados
			Double vlFator = 0D;
			// vlFator is value per unit of the chosen base and vlFatorPesagem is weighed quantity
			// per unit of it. Example: weighing total 300, qtPesagem 60, orders weighing 40 and 80
			// (total 120) give vlFator 2.5 and vlFatorPesagem 0.5, so the first order gets value
			// 100, quantity 20 and 33.33333 percent.
			Double vlFatorPesagem = 0D;
			// The principal-quantity factor is computed first and overwritten when any weight
			// exists. When neither base is positive both factors stay 0, so every order share gets
			// value 0, quantity 0 and percentage 0.
			if (qtPrincipalPesagemOp > 0)
				vlFator = DecimalUtil.dividir(custoPesagem.getVlTotal(), qtPrincipalPesagemOp, 10);
			
			if (qtPesoOpTotal > 0) {
				vlFatorPesagem = DecimalUtil.dividir(custoPesagem.getQtPesagem(), qtPesoOpTotal, 10);
				vlFator = DecimalUtil.dividir(custoPesagem.getVlTotal(), qtPesoOpTotal, 10);
			} else {
				if (qtPrincipalPesagemOp > 0)
					vlFatorPesagem = DecimalUtil.dividir(custoPesagem.getQtPesagem(), qtPrincipalPesagemOp, 10);
			}
			
			Iterator<CustoPesagemOrdemProducao> itCustoPesagemPorOp = custoPesagem.getCustosPesagensOrdensProducoes().iterator();
			while (itCustoPesagemPorOp.hasNext()) {
				CustoPesagemOrdemProducao custoPesagemPorOp = itCustoPesagemPorOp.next();
				
				// The value follows the order's weight through vlFator. When no order has weight,
				// vlFator holds the value per unit of principal quantity, so it is multiplied by
				// the principal quantity here.
				custoPesagemPorOp.setVlTotal(DecimalUtil.multiplicar(qtPesoOpTotal > 0 ? custoPesagemPorOp.getQtPesoOp() : custoPesagemPorOp.getQtPrincipalPesagemOp(), vlFator,10));
				
				// The weighed quantity is split on the same base as the value, so quantity and
				// value shares stay proportional for each order.
				if (qtPesoOpTotal > 0)
					custoPesagemPorOp.setQtPesagem(DecimalUtil.multiplicar(custoPesagemPorOp.getQtPesoOp(), vlFatorPesagem,3));
				else
					custoPesagemPorOp.setQtPesagem(DecimalUtil.multiplicar(custoPesagemPorOp.getQtPrincipalPesagemOp(), vlFatorPesagem,3));
				
				// peMaterial is the order's percentage of the chosen base, at 5 decimals; the item
				// clones below are scaled by it.
				if (qtPesoOpTotal > 0)
					custoPesagemPorOp.setPeMaterial(DecimalUtil.multiplicar(DecimalUtil.dividir(custoPesagemPorOp.getQtPesoOp(), qtPesoOpTotal, 10), 100d, 5));
				else if (qtPrincipalPesagemOp > 0)
					custoPesagemPorOp.setPeMaterial(DecimalUtil.multiplicar(DecimalUtil.dividir(custoPesagemPorOp.getQtPrincipalPesagemOp(), qtPrincipalPesagemOp, 10), 100d, 5));
				else
					custoPesagemPorOp.setPeMaterial(0D);
				
				//CALCULAR CONSUMO PESAGEM
				
				Double valorTotalPesagemOP = custoPesagemPorOp.getVlTotal();
				
				// valorTotalPesagemOP starts at the order's value and loses each clone's 3-decimal
				// share, so what is left is rounding residue. The variable custoPesagemItemNovo
				// ends as the last clone, and the step after the loop adds that residue to it.
				// Each weighing was built from at least one item, so a last clone always exists.
				CustoPesagemOrdemProducao custoPesagemItemNovo = null;
				Iterator<CustoPesagemOrdemProducao> itCustoPesagemItens = custoPesagem.getCustosPesagensItens().iterator();
		        while (itCustoPesagemItens.hasNext()) {
		        	CustoPesagemOrdemProducao custoPesagemItem = itCustoPesagemItens.next();
		        	
		        	custoPesagemItemNovo = AnaliseCustoFactory.cloneCustoPesagemOrdemProducao(custoPesagemItem);
		        	custoPesagemItemNovo.setObjetoPai(custoPesagemPorOp);
		        	
		        	// Quantity and value of each clone are the original item's times peMaterial
		        	// over 100, rounded to 3 decimals; e.g. 12.5 at 33.33333 percent gives 4.167.
		        	custoPesagemItemNovo.setQtItem(DecimalUtil.dividir(DecimalUtil.multiplicar(custoPesagemItem.getQtItem(), custoPesagemPorOp.getPeMaterial(),10),100d,3));
		        	
		        	Double vlTotal = custoPesagemItem.getVlTotal();
		        	
		        	//Calcula o valor total do item proporcional ao percentual da OP na pesagem
					if (vlTotal != null)
						custoPesagemItemNovo.setVlTotal(DecimalUtil.dividir(DecimalUtil.multiplicar(vlTotal, custoPesagemPorOp.getPeMaterial(),10),100d,3));
					else
						custoPesagemItemNovo.setVlTotal(0d);
					
					custoPesagemPorOp.getCustosPesagensItens().add(custoPesagemItemNovo);
					
					valorTotalPesagemOP = DecimalUtil.subtrair(valorTotalPesagemOP, custoPesagemItemNovo.getVlTotal(),3);
				}
		        
				//Ajustar o valor total do último item com a diferença de arredondamento em relação ao valor total da OP
				custoPesagemItemNovo.setVlTotal(DecimalUtil.somar(custoPesagemItemNovo.getVlTotal(), valorTotalPesagemOP,3));
				
			}
		}
			
		// Only the weighing parents are returned; the order shares and their item clones are
		// reached through each parent's lists.
		return custosPesagens;
	}

	/**
	 * Builds mixture costs per production order and mixture. It prices every mixture line, links
	 * each line into three node sets (mixture formula, consumed mixture item, order-and-mixture
	 * pair), and finally recomputes each order node from its consumption items. Lookups into the
	 * sets are linear scans comparing ids as strings, so those ids decide which existing node is
	 * reused.
	 */
	public List<CustoMisturaOrdemProducao> custoMisturaPorOp(CustoProducaoFilter custoProducaoFilter, List<CustoMisturaOrdemProducao> misturasArray) throws AntaraException {

		List<CustoMisturaOrdemProducao> custosMisturasFormulasItens = new ArrayList<CustoMisturaOrdemProducao>();

		zeraListaPreco();

		Set<String> setProdutos = new HashSet<String>();
		Iterator<CustoMisturaOrdemProducao> it = misturasArray.iterator();
		while (it.hasNext()) {
			setProdutos.add(it.next().getCdProduto());
		}
		custoProducaoFilter.setSetProdutos(setProdutos);
				
		it = misturasArray.iterator();
		while (it.hasNext()) {
			CustoMisturaOrdemProducao view = it.next();
			
			CustoMisturaOrdemProducao custoMisturaOpItem = AnaliseCustoFactory.createCustoMisturaOrdemProducao(view);
			
			custoProducaoFilter.setCdProduto(custoMisturaOpItem.getCdProduto());

			// In movement-cost mode the unit price set by the factory is kept; any other mode
			// replaces it with the price service value. The line total is always quantity times
			// unit price at 2 decimals.
			if (!TipoValorCustoDemonstrativoEnum.CUSTO_MOVIMENTO.getValue().equals(custoProducaoFilter.getDmTipoValorCusto())) 
				custoMisturaOpItem.setVlUnitario(this.retornaPrecoLista(custoProducaoFilter));

			custoMisturaOpItem.setVlTotal(DecimalUtil.multiplicar(custoMisturaOpItem.getQtItem(), custoMisturaOpItem.getVlUnitario(), 2));
			// Sort key of fixed-width fields: formula id in 15 positions, entry/exit flag in 1,
			// formula and item sequence in 5 each, so comparing keys as text orders by formula,
			// flag and sequences. This method stores the key but does not sort by it.
			custoMisturaOpItem.setOrdenacao(
					StrUtil.lpad(custoMisturaOpItem.getIdMisturaFormula().toString(), 15, " ")+
					StrUtil.lpad(custoMisturaOpItem.getEntradaSaida(), 1, " ")+
					StrUtil.lpad(custoMisturaOpItem.getSqMisturaFormula().toString(), 5, " ")+
					StrUtil.lpad(custoMisturaOpItem.getSqMisturaItem().toString(), 5, " "));
			custoMisturaOpItem.setNmObjeto("MisturaItem");
			
			custosMisturasFormulasItens.add(custoMisturaOpItem);
			
		}

		// Three node sets: formulas keyed by mixture formula id, consumption items by consumption
		// item id, and order nodes by order plus mixture id.
		Set<CustoMisturaOrdemProducao> custosMisturasFormulas = new HashSet<CustoMisturaOrdemProducao>();
		Set<CustoMisturaOrdemProducao> custosConsumosMisturasItens = new HashSet<CustoMisturaOrdemProducao>();
		Set<CustoMisturaOrdemProducao> custosOPs = new HashSet<CustoMisturaOrdemProducao>();

		for (CustoMisturaOrdemProducao custoMisturaFormulaItem : custosMisturasFormulasItens) {

			//Procurar pela misturaFormula
			CustoMisturaOrdemProducao custoMisturaFormula = null;
			for (CustoMisturaOrdemProducao custoMisturaFormulaSet : custosMisturasFormulas) {
				if (custoMisturaFormulaSet.getIdMisturaFormula().toString().equals(custoMisturaFormulaItem.getIdMisturaFormula().toString())) {
					custoMisturaFormula = custoMisturaFormulaSet;
					break;
				}
			}
			// A formula node is a clone of its first line turned into the mixture's entry ("E"):
			// product and quantity become the produced mixture product and qtMistura, and values
			// and child lists are reset before any line is added.
			if (custoMisturaFormula == null) {
				custoMisturaFormula = AnaliseCustoFactory.cloneCustoMisturaOrdemProducao(custoMisturaFormulaItem);
				custoMisturaFormula.setNmObjeto("MisturaFormula");
				
				custoMisturaFormula.setEntradaSaida("E");
				custoMisturaFormula.setIdMisturaItem(null);
				custoMisturaFormula.setCdProduto(custoMisturaFormula.getCdProdutoMistura());
				custoMisturaFormula.setNmProduto(custoMisturaFormula.getNmProdutoMistura());
				custoMisturaFormula.setQtItem(custoMisturaFormula.getQtMistura());
				//Zerar somatorio
				zeraCustoMistura(custoMisturaFormula);
				
				custosMisturasFormulas.add(custoMisturaFormula);
			}
			//Rateio as saidas e atualizar a entrada com o valor unitario disponibilizado
			alimentaCustoMisturaFormula(custoMisturaFormula, custoMisturaFormulaItem);
			
			//Procurar pela custoConsumoMistura
			CustoMisturaOrdemProducao custoConsumoMisturaItem = null;
			for (CustoMisturaOrdemProducao custoConsumoMisturaItemSet : custosConsumosMisturasItens) {
				if (custoConsumoMisturaItemSet.getIdConsumoMisturaItem().toString().equals(custoMisturaFormulaItem.getIdConsumoMisturaItem().toString())) {
					custoConsumoMisturaItem = custoConsumoMisturaItemSet;
					break;
				}
			}
			// A consumption node takes the consumed product and qtConsumo as its product and
			// quantity, and its idMistura is set to the line's mixture formula id.
			if (custoConsumoMisturaItem == null) {	
				custoConsumoMisturaItem = AnaliseCustoFactory.cloneCustoMisturaOrdemProducao(custoMisturaFormulaItem);
				custoConsumoMisturaItem.setNmObjeto("ConsumoMisturaItem");

				custoConsumoMisturaItem.setEntradaSaida("");
				custoConsumoMisturaItem.setIdMistura(custoMisturaFormulaItem.getIdMisturaFormula());
				custoConsumoMisturaItem.setCdProduto(custoConsumoMisturaItem.getCdProdutoConsumoMistura());
				custoConsumoMisturaItem.setNmProduto(custoConsumoMisturaItem.getNmProdutoConsumoMistura());
				custoConsumoMisturaItem.setQtItem(custoConsumoMisturaItem.getQtConsumo());
				//Zerar somatorio
				zeraCustoMistura(custoConsumoMisturaItem);
				
				custosConsumosMisturasItens.add(custoConsumoMisturaItem);
			}
			
			//Procurar pela custoOP
			CustoMisturaOrdemProducao custoOp = null;
			// Order nodes are matched on both order id and mixture id, so an order that consumed
			// two mixtures gets two nodes here; custoMisturaPorOpAgrupado matches on the order
			// alone.
			for (CustoMisturaOrdemProducao custoOpSet : custosOPs) {
				if (custoOpSet.getIdOrdemProducao().toString().equals(custoMisturaFormulaItem.getIdOrdemProducao().toString()) && custoOpSet.getIdMistura().toString().equals(custoMisturaFormulaItem.getIdMistura().toString())) {
					custoOp = custoOpSet;
					break;
				}
			}
			if (custoOp == null) {
				custoOp = AnaliseCustoFactory.cloneCustoMisturaOrdemProducao(custoMisturaFormulaItem);
				custoOp.setNmObjeto("MisturaOrdemProducao");

				custoOp.setEntradaSaida("");
				custoOp.setIdMistura(custoMisturaFormulaItem.getIdMistura());
				custoOp.setIdMisturaFormula(null);
				custoOp.setIdMisturaItem(null);
				custoOp.setIdConsumoMistura(null);
				custoOp.setIdConsumoMisturaItem(null);
				custoOp.setCdProduto(null);
				custoOp.setNmProduto(null);
				custoOp.setQtItem(0D);
				//Zerar somatorio
				zeraCustoMistura(custoOp);
				
				custosOPs.add(custoOp);
			}
			//Rateia o consumo para cada OP
			alimentaCustoMisturaOp(custoOp, custoMisturaFormula);
			// Linking adds the formula's running total to the order and zeroes the order's unit
			// price; the final pass below then overwrites the order total with the consumption
			// values.
			alimentaCustoConsumoMisturaItem(custoOp, custoConsumoMisturaItem);
		}

		// This pass runs only after every line has been linked, so each formula total already
		// includes all its lines when consumption is valued from it.
		if (custosOPs.size() > 0) {
			for (CustoMisturaOrdemProducao custoMisturaOrdemProducao : custosOPs) {
				alimentaCustoConsumoMisturaItem(custoProducaoFilter, custoMisturaOrdemProducao);
			}
		}
		
		// The result follows HashSet iteration order and is not sorted.
		return custosOPs == null ? null : new ArrayList<CustoMisturaOrdemProducao>(custosOPs);
	}
	
	/**
	 * Resets unit price, total and all four child lists on a freshly cloned node, so it starts
	 * from zero whatever the clone copied from the priced line.
	 */
	private void zeraCustoMistura(CustoMisturaOrdemProducao custoMisturaFormula) {
		custoMisturaFormula.setVlUnitario(0D);
		custoMisturaFormula.setVlTotal(0D);
		custoMisturaFormula.setCustosMisturasOPMisturasFormulasItens(new ArrayList<CustoMisturaOrdemProducao>());
		custoMisturaFormula.setCustosMisturasOPConsumosMisturasItens(new ArrayList<CustoMisturaOrdemProducao>());
		custoMisturaFormula.setCustosMisturasOPMisturasFormulas(new ArrayList<CustoMisturaOrdemProducao>());
		custoMisturaFormula.setCustosMisturasOrdensProducoes(new ArrayList<CustoMisturaOrdemProducao>());
		
	}

	/**
	 * Adds a priced line to its formula node once per mixture item id, summing totals at 2
	 * decimals and recomputing the unit price as total over qtMistura at 4 decimals. Example:
	 * lines of 40 and 60 on a 50 kg mixture give total 100 and unit price 2.0. A line whose item
	 * id is already linked is ignored, so a line repeated in the input counts once.
	 */
	private void alimentaCustoMisturaFormula(CustoMisturaOrdemProducao custoMisturaFormula, CustoMisturaOrdemProducao custoMisturaFormulaItem) {
		boolean adicionar = true;
		for (CustoMisturaOrdemProducao custoMisturaItem : custoMisturaFormula.getCustosMisturasOPMisturasFormulasItens()) {
			if (custoMisturaItem.getIdMisturaItem().equals(custoMisturaFormulaItem.getIdMisturaItem())) {
				adicionar = false;
				break;
			}
		}
		//Rateia os custos 
		if (adicionar) {
			custoMisturaFormula.setVlTotal(DecimalUtil.somar(custoMisturaFormula.getVlTotal(), custoMisturaFormulaItem.getVlTotal(), 2));

			// With a zero mixture quantity the unit price keeps the 0 set by zeraCustoMistura.
			if (custoMisturaFormula.getQtMistura() > 0)
				custoMisturaFormula.setVlUnitario(DecimalUtil.dividir(custoMisturaFormula.getVlTotal(), custoMisturaFormula.getQtMistura(), 4));

			custoMisturaFormulaItem.setObjetoPai(custoMisturaFormula);
			custoMisturaFormula.getCustosMisturasOPMisturasFormulasItens().add(custoMisturaFormulaItem);
		}
	}

	/**
	 * Links a formula under an order node once per formula id, adding the formula total as it
	 * stands at that moment. Order nodes are created with qtItem 0, so the unit price is not
	 * recomputed here unless the quantity was changed elsewhere.
	 */
	private void alimentaCustoMisturaOp(CustoMisturaOrdemProducao custoMisturaOp, CustoMisturaOrdemProducao custoMisturaFormula) {
		boolean adicionar = true;
		for (CustoMisturaOrdemProducao custoMisturaForm : custoMisturaOp.getCustosMisturasOPMisturasFormulas()) {
			if (custoMisturaForm.getIdMisturaFormula().equals(custoMisturaFormula.getIdMisturaFormula())) {
				adicionar = false;
				break;
			}
		}
		if (adicionar) {
			custoMisturaOp.setVlTotal(DecimalUtil.somar(custoMisturaOp.getVlTotal(), custoMisturaFormula.getVlTotal(), 2));

			//Somar o total
			if (custoMisturaOp.getQtItem() > 0)
				custoMisturaOp.setVlUnitario(DecimalUtil.dividir(custoMisturaOp.getVlTotal(), custoMisturaOp.getQtItem(), 4));


			// A formula shared by several order nodes appears in each order's list but keeps only
			// the last order as its parent.
			custoMisturaFormula.setObjetoPai(custoMisturaOp);
			custoMisturaOp.getCustosMisturasOPMisturasFormulas().add(custoMisturaFormula);
		}
	}

	/**
	 * Links a consumption node under an order once per consumption item id and zeroes the order's
	 * unit price; values are filled later by the filter overload.
	 */
	private void alimentaCustoConsumoMisturaItem(CustoMisturaOrdemProducao custoMisturaOp, CustoMisturaOrdemProducao custoConsumoMisturaItem) {
		boolean adicionar = true;
		for (CustoMisturaOrdemProducao custoConsumoMisturaIt : custoMisturaOp.getCustosMisturasOPConsumosMisturasItens()) {
			if (custoConsumoMisturaIt.getIdConsumoMisturaItem().equals(custoConsumoMisturaItem.getIdConsumoMisturaItem())) {
				adicionar = false;
				break;
			}
		}
		if (adicionar) {
			custoMisturaOp.setVlUnitario(0D);
			
			custoConsumoMisturaItem.setObjetoPai(custoMisturaOp);
			custoMisturaOp.getCustosMisturasOPConsumosMisturasItens().add(custoConsumoMisturaItem);
		}
	}

	/**
	 * Recomputes an order node's totals from its consumption nodes. It first puts their consumed
	 * product codes on the filter, replacing the set stored by the caller. It then values each
	 * node through getVlConsumo and sums the results at 4 decimals into both vlTotal and
	 * vlTotalConsumo, discarding what formula linking had added.
	 */
	private void alimentaCustoConsumoMisturaItem(CustoProducaoFilter custoProducaoFilter, CustoMisturaOrdemProducao custoMisturaOp) {
		
		//Atualiza o item com o valor da mistura
		zeraListaPreco();

		Set<String> setProdutos = new HashSet<String>();
		Iterator<CustoMisturaOrdemProducao> iteratorConsumoMistura = custoMisturaOp.getCustosMisturasOPConsumosMisturasItens().iterator();
		while  (iteratorConsumoMistura.hasNext()) {
			CustoMisturaOrdemProducao custoConsumoMisturaItem = iteratorConsumoMistura.next();
			setProdutos.add(custoConsumoMisturaItem.getCdProdutoConsumoMistura());
		}
		custoProducaoFilter.setSetProdutos(setProdutos);
		
		Double vlConsumoTotal = 0D;
		iteratorConsumoMistura = custoMisturaOp.getCustosMisturasOPConsumosMisturasItens().iterator();
		while  (iteratorConsumoMistura.hasNext()) {
			CustoMisturaOrdemProducao custoConsumoMisturaItem = iteratorConsumoMistura.next();
			Double vlConsumo = getVlConsumo(custoProducaoFilter, custoMisturaOp, custoConsumoMisturaItem);
			vlConsumoTotal = DecimalUtil.somar(vlConsumo, vlConsumoTotal, 4);
		}
		custoMisturaOp.setVlTotal(vlConsumoTotal);
		custoMisturaOp.setVlTotalConsumo(vlConsumoTotal);
	}
	
	/**
	 * Values one consumption node from the first source that applies. A mixture other than the
	 * industrial parameter's formula uses the matching parent formula's total per unit of
	 * qtMistura times qtConsumo. That parameter formula in movement-cost mode uses the stored
	 * consumption value. Every other case uses the price service value times qtConsumo. Example:
	 * formula total 100 over 50 kg with 7.5 consumed gives 2.0 × 7.5 = 15.0.
	 */
	protected Double getVlConsumo(CustoProducaoFilter custoProducaoFilter, CustoMisturaOrdemProducao custoMisturaOp, CustoMisturaOrdemProducao custoConsumoMisturaItem) {
		Double vlConsumo = 0D;
		boolean naoEncontrouPreco = true;

		if(! isMisturaParaConsumoDireto(custoProducaoFilter, custoConsumoMisturaItem)) {
			//Procurar o item da mistura "PAI"
			for (CustoMisturaOrdemProducao custoMisturaFormula : custoMisturaOp.getCustosMisturasOPMisturasFormulas()) {
				// The parent must match on both consumed product and formula id; when none
				// matches, naoEncontrouPreco stays true and the price service is used.
				if (custoConsumoMisturaItem.getCdProdutoConsumoMistura().equals(custoMisturaFormula.getCdProdutoMistura()) && custoConsumoMisturaItem.getIdMisturaFormula().equals(custoMisturaFormula.getIdMisturaFormula())) {
					// A matching formula with zero mixture quantity also falls back to the price
					// service instead of dividing by zero.
					if (custoMisturaFormula.getQtMistura() > 0) {
						vlConsumo = DecimalUtil.multiplicar(DecimalUtil.dividir(custoMisturaFormula.getVlTotal(), custoMisturaFormula.getQtMistura(), 10), custoConsumoMisturaItem.getQtConsumo(), 4);
						naoEncontrouPreco = false;
					} else
						naoEncontrouPreco = true;

					break;
				}
			}
		} else {
			//se for tipo de valor de custo do movimento, usar o valor do movimento para o consumo, sem calcular a mistura
			if (TipoValorCustoDemonstrativoEnum.CUSTO_MOVIMENTO.getValue().equals(custoProducaoFilter.getDmTipoValorCusto())) {
				vlConsumo = custoConsumoMisturaItem.getVlTotalConsumo();
				naoEncontrouPreco = false;
			}
		}
		if (naoEncontrouPreco) {
			//Quando o valor não foi obtido da mistura "PAI" nem do movimento, calcula o preço pelo painel de preços
			custoProducaoFilter.setCdProduto(custoConsumoMisturaItem.getCdProdutoConsumoMistura());
			vlConsumo = retornaPrecoLista(custoProducaoFilter);
			vlConsumo = DecimalUtil.multiplicar(vlConsumo, custoConsumoMisturaItem.getQtConsumo(),4);
		}
		// Both totals of the node receive the value. The unit price is recomputed only when
		// quantity and value are both positive; otherwise it keeps its earlier value, 0 after
		// zeraCustoMistura.
		custoConsumoMisturaItem.setVlTotal(vlConsumo);
		custoConsumoMisturaItem.setVlTotalConsumo(vlConsumo);
		if( custoConsumoMisturaItem.getQtConsumo() > 0.0 && custoConsumoMisturaItem.getVlTotal() > 0.0 )
			custoConsumoMisturaItem.setVlUnitario(DecimalUtil.dividir(custoConsumoMisturaItem.getVlTotal() , custoConsumoMisturaItem.getQtConsumo(), 4) ); 
		return vlConsumo;
	}
	
	/**
	 * True only when the company's industrial parameter exists, has a mixture formula, and that
	 * formula's id equals the node's; ObjectUtils.equals lets null ids compare without throwing.
	 * The parameter is fetched through getParametroIndustrial on every call, so once per
	 * consumption node valued.
	 */
	private boolean isMisturaParaConsumoDireto(CustoProducaoFilter custoProducaoFilter, CustoMisturaOrdemProducao custoConsumoMisturaItem) {
		
		ParametroIndustrial parametroIndustrial = getParametroIndustrial(custoProducaoFilter);

		if (parametroIndustrial != null && parametroIndustrial.getMisturaFormula() != null && ObjectUtils.equals(parametroIndustrial.getMisturaFormula().getIdMisturaFormula(), custoConsumoMisturaItem.getIdMisturaFormula())) { 
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Lists mixture formula lines as exits ("S"), always priced through the price service whatever
	 * the value-type mode. Sorting uses a key that joins formula id, flag and sequences with no
	 * padding, so the order is textual: formula 10 comes before formula 9, and sequence 10 before
	 * sequence 2.
	 */
	public List<CustoMisturaOrdemProducao> custoMisturaOrdemProducaoItens(CustoProducaoFilter custoProducaoFilter, List<CustoMisturaOrdemProducao> misturasArray ) throws AntaraException {
		
		//Buscar todos os produto
		zeraListaPreco();
		
		Set<String> setProdutos = new HashSet<String>();
		Iterator<CustoMisturaOrdemProducao> it = misturasArray.iterator();
		while (it.hasNext()) {
			CustoMisturaOrdemProducao view = it.next();
			setProdutos.add(view.getCdProduto());
		}
		custoProducaoFilter.setSetProdutos(setProdutos);
		
		List<CustoMisturaOrdemProducao> custosMisturasOpItens = new ArrayList<CustoMisturaOrdemProducao>();
		
		it = misturasArray.iterator();
		while (it.hasNext()) {
			CustoMisturaOrdemProducao view = it.next();
			
			// The set of codes for all lines is already on the filter; only cdProduto changes per
			// line before pricing.
			CustoMisturaOrdemProducao custoMisturaOpItem = AnaliseCustoFactory.createCustoMisturaFormulaItem(view);
			custoMisturaOpItem.setEntradaSaida("S");
			custoProducaoFilter.setCdProduto(custoMisturaOpItem.getCdProduto());
			custoMisturaOpItem.setVlUnitario(this.retornaPrecoLista(custoProducaoFilter));
			custoMisturaOpItem.setVlTotal(DecimalUtil.multiplicar(custoMisturaOpItem.getQtItem(), custoMisturaOpItem.getVlUnitario(), 2));
			custoMisturaOpItem.setOrdenacao(custoMisturaOpItem.getIdMisturaFormula() + custoMisturaOpItem.getEntradaSaida() + custoMisturaOpItem.getSqMisturaFormula().toString() + custoMisturaOpItem.getSqMisturaItem().toString());
			
			custosMisturasOpItens.add(custoMisturaOpItem);

		}
		
		//Realizar a ordenação 
		ordenacaoCustoMisturaOP(custosMisturasOpItens);

		return custosMisturasOpItens;
	}
	
	/**
	 * Shortcut that adds beneficiamento values to operation totals.
	 */
	public List<CustoOrdemProducao> custoOperacionalOrdemProducao(CustoProducaoFilter custoProducaoFilter) throws AntaraException {

		return custoOperacionalOrdemProducao(custoProducaoFilter,true);
	}
	
	/**
	 * Builds one cost node per production order from the open-report operational records, prices
	 * every record from the cost map, merges beneficiamento values per operation, and sorts the
	 * orders by their natural ordering. With somaVlBeneficiamento false, the beneficiamento value
	 * is recorded on each operation but not added to its total.
	 */
	public List<CustoOrdemProducao> custoOperacionalOrdemProducao(CustoProducaoFilter custoProducaoFilter, Boolean somaVlBeneficiamento) throws AntaraException {

		List<CustoOrdemProducao> custosOrdensProducoes = new ArrayList<CustoOrdemProducao>();
		
		// A new InformeAbertoBO is created on every call and has to exist before
		// buscaCustosOperacionais queries through it.
		this.initializeInformeAbertoBO();
		
		buscaCustosOperacionais(custoProducaoFilter, custosOrdensProducoes);
		buscaCustosBeneficiamentos(custoProducaoFilter, custosOrdensProducoes, somaVlBeneficiamento);
		this.ordenacaoCustoOrdemProducao(custosOrdensProducoes);

		return custosOrdensProducoes;
	}
	
	/**
	 * For each order, queries its beneficiamento sums and copies them onto operations with the
	 * same idOpOperacional. Only operation totals grow; the order's own total is not changed here.
	 * Since the query also groups by movement date, one operation can match several rows:
	 * vlBeneficiamento ends as the last row's value, while vlTotal, when summing, receives every
	 * row.
	 */
	private void buscaCustosBeneficiamentos(CustoProducaoFilter filter,  List<CustoOrdemProducao> custosOrdensProducoes, Boolean somaVlBeneficiamento) {
		
		for (CustoOrdemProducao custoOrdemProducao : custosOrdensProducoes) {

			List<CustoOperacionalOrdemProducao> custosBeneficiamentos = queryCustosBeneficiamentos(custoOrdemProducao.getIdOrdemProducao());
			
			for (CustoOperacionalOrdemProducao custoOperacional : custoOrdemProducao.getCustosOperacionais()) {
				
				for (CustoOperacionalOrdemProducao custoBeneficiamento : custosBeneficiamentos) {
					if (custoBeneficiamento.getIdOpOperacional().equals(custoOperacional.getIdOpOperacional())) {
						custoOperacional.setVlBeneficiamento(custoBeneficiamento.getVlBeneficiamento());
						
						if (somaVlBeneficiamento)
							custoOperacional.setVlTotal(DecimalUtil.somar(custoOperacional.getVlTotal(), custoBeneficiamento.getVlBeneficiamento()));
					}
				}
			}
			
			createCustosOpsFromCustoBeneficiamento(custoOrdemProducao, custosBeneficiamentos);
		}
	}

	/**
	 * Caso seja um CUSTO OP, não existente no CUSTO OPERACIONAL, ele é salvo como CUSTO OPERACIONAL
	 * 
	 * @param custoOrdemProducao
	 * @param custosBeneficiamentos
	 */
	private void createCustosOpsFromCustoBeneficiamento(CustoOrdemProducao custoOrdemProducao, List<CustoOperacionalOrdemProducao> custosBeneficiamentos) {
		
		// Rows are checked against the live operation list, so after the first row for a new
		// idOpOperacional is appended, later rows with that id find it and are skipped.
		for (CustoOperacionalOrdemProducao custoBeneficiamento : custosBeneficiamentos) {
			
			boolean existsCustoOp = false;
			
			for (CustoOperacionalOrdemProducao custoOperacional : custoOrdemProducao.getCustosOperacionais()) {
				if (custoBeneficiamento.getIdOpOperacional().equals(custoOperacional.getIdOpOperacional())) {
					existsCustoOp = true;
					break;
				}
			}
			
			if (!existsCustoOp) {
				custoOrdemProducao.getCustosOperacionais().add(custoBeneficiamento);
			}
		}
	}

	/**
	 * Sums beneficiamento per operation, operation code and name, origin operation code (returned
	 * as cdSetor) and movement date for one order.
	 */
	private List<CustoOperacionalOrdemProducao> queryCustosBeneficiamentos(Integer idOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select opop.idOpOperacional as idOpOperacional ");
		hql.append("       ,oper.cdOperacao as cdOperacao ");
		hql.append("       ,oper.nmOperacao as nmOperacao ");
		hql.append("       ,opor.cdOperacao as cdSetor ");
		hql.append("       ,sum(beci.valorBeneficiamento) as vlBeneficiamento ");
		hql.append("       ,beci.dtMovimento as dtMovimento ");
		hql.append("from BeneficiamentoCustoIntegrado beci ");
		hql.append("inner join beci.opOperacional as opop ");
		hql.append("inner join beci.ordemProducao as orpr ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("left  join oper.operacoesEmpresas opem ");
		hql.append("left  join opem.operacaoOrigem as opor ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ");
		// This where-clause test on the left-joined opem leaves out rows where opem is null, so
		// only operations configured for the order's company are returned.
		hql.append("and opem.empresa.cdEmpresa  = orpr.empresa.cdEmpresa  ");
		hql.append("group by opop.idOpOperacional, oper.cdOperacao, oper.nmOperacao, opor.cdOperacao, beci.dtMovimento ");
		
		return dao.namedQuery(CustoOperacionalOrdemProducao.class, hql.toString(), new QueryMap("idOrdemProducao", idOrdemProducao));
	}

	/**
	 * Groups operational records under order nodes, matched by order id compared as strings and
	 * created on first sight. Each record is priced, added to its order, and its total is summed
	 * into the order at 2 decimals. Stoppage records are collected first so pricing can subtract
	 * those that fall inside a record.
	 */
	private void buscaCustosOperacionais(CustoProducaoFilter custoProducaoFilter, List<CustoOrdemProducao> custosOrdensProducoes) {
		
		List<CustoOperacionalOrdemProducao> informesProducoes = informeAbertoBO.queryCustosOperacionais(custoProducaoFilter);
		List<CustoOperacionalOrdemProducao> paradas = this.coletarParadas(informesProducoes);
		
		// Clearing the cache makes the first priced record reload the cost map for the current
		// company, so the company's entries are fetched once per run.
		listCustosOperacionais = null;

		for (CustoOperacionalOrdemProducao custoOperacionalOP : informesProducoes) {
			boolean adicionarOp = true;

			CustoOrdemProducao custoOrdemProducaoAtual = null;
			for (CustoOrdemProducao custoOrdemProducaoVerificar : custosOrdensProducoes) {
				if (custoOrdemProducaoVerificar.getIdOrdemProducao().toString().equals(custoOperacionalOP.getIdOrdemProducao().toString())) {
					custoOrdemProducaoAtual = custoOrdemProducaoVerificar;
					adicionarOp = false;
					break;
				}
			}
			if (adicionarOp) {
				custoOrdemProducaoAtual = AnaliseCustoFactory.createCustoProducaoFromOperacional(custoOperacionalOP);
				custosOrdensProducoes.add(custoOrdemProducaoAtual);
			}
			
			//Atualiza a quantidade calculada para o custo operacional, mantendo a quantidade informada quando não houver calculada
			custoOperacionalOP.setQtGerencial(custoOperacionalOP.getQtGerencialCalculado() > 0D ? custoOperacionalOP.getQtGerencialCalculado() : custoOperacionalOP.getQtGerencial());
			
			// Pricing requires a management structure on the record; records without one get 0, as
			// the branch below does.
			if (custoOperacionalOP.getIdEstruturaGerencial() != null) {
				
				aplicaValorOperacional(custoProducaoFilter, custoOperacionalOP, paradas);

			} else {
				//Não existe associado o setor ao operação
				custoOperacionalOP.setVlUnitario(0D);
				custoOperacionalOP.setVlTotal(0D);
			}
			
			// The sort key is the report date's toString, so the operations are ordered by that
			// text.
			custoOperacionalOP.setOrdenacao(custoOperacionalOP.getDtInforme().toString());
			// The operation list is re-sorted after each record is added; only the sort after the
			// last record affects the result.
			custoOrdemProducaoAtual.getCustosOperacionais().add(custoOperacionalOP);
			
			custoOrdemProducaoAtual.setVlTotal(DecimalUtil.somar(custoOrdemProducaoAtual.getVlTotal(), custoOperacionalOP.getVlTotal(),2));

			//Realizar a ordenação 
			this.ordenacaoOperacionalOP(custoOrdemProducaoAtual.getCustosOperacionais());
		}
	}
	
	/**
	 * Keeps records that carry a stoppage event name. They remain in the full list too, so each is
	 * also priced as a record of its own.
	 */
	private List<CustoOperacionalOrdemProducao> coletarParadas(List<CustoOperacionalOrdemProducao> informesProducoes) {
		return informesProducoes.stream().filter(custo -> (custo.getNmEventoParada() != null))
										 .collect(Collectors.toList());
	}

	/**
	 * Loads raw-material cost rows per order through the integrated-cost DAO and turns them into
	 * report lines with unit value, total and percentage share.
	 */
	public List<CustoMateriaPrimaOrdemProducao> movimentosCourosItens(CustoProducaoFilter custoProducaoFilter ) throws AntaraException {

		List<CustoMateriaPrimaDTO> listCusto = null;
					
		listCusto = custoIntegradoDAO.getCustoMateriaPrimaPorOrdemProducao(custoProducaoFilter);
		
		List<CustoMateriaPrimaOrdemProducao> result = createCustoMateriaPrimaOPFromDTO(listCusto, custoProducaoFilter);
		
		return result;
	}
 
	/**
	 * Works in two passes. The first sums every row's cost, converted when the requested index
	 * differs from the company's, to get the grand total. The second builds one line per row with
	 * the same conversion and its percentage of that total; e.g. rows of 30 and 70 give shares of
	 * 30 and 70 percent.
	 */
	private List<CustoMateriaPrimaOrdemProducao> createCustoMateriaPrimaOPFromDTO(List<CustoMateriaPrimaDTO> listCusto, CustoProducaoFilter filter) {
		
		List<CustoMateriaPrimaOrdemProducao> result = new ArrayList<CustoMateriaPrimaOrdemProducao>();
		CustoMateriaPrimaOrdemProducao custoMateriaPrimaOP  = null;
		        
        Double valorTotalCusto = 0D;
        
        for(CustoMateriaPrimaDTO dto : listCusto){
        	// Conversion is done at the row's movement date whenever the requested index id
        	// differs from the company index id.
        	if(!filter.getIdIndiceEmpresa().equals(filter.getIdIndiceEconomico())){
        		valorTotalCusto = DecimalUtil.somar(valorTotalCusto, indiceEconomicoBO.converteValor(dto.getDtMovimento(), filter.getIdIndiceEmpresa(), 
        				filter.getIdIndiceEmpresa(), filter.getIndiceEconomico().getIdIndiceEconomico(), dto.getValorPorTipoCusto(filter).doubleValue()), 8);
        	}else{
        		valorTotalCusto = DecimalUtil.somar(valorTotalCusto, dto.getValorPorTipoCusto(filter), 8);
        	}
            
        }
        
        for(CustoMateriaPrimaDTO dto : listCusto){
        	
        	custoMateriaPrimaOP = new CustoMateriaPrimaOrdemProducao();
        	custoMateriaPrimaOP.setNrOrdemProducaoOrigem(dto.getNrOrdemProducao());
        	custoMateriaPrimaOP.setTxLetraAnoOpOrigem(dto.getTxLetraAnoOP());
        	custoMateriaPrimaOP.setCdLetraEmpresaOpOrigem(dto.getCdLetraEmpresaOP());
        	custoMateriaPrimaOP.setCdEmpresaOpOrigem(dto.getCdEmpresaOP());
        	custoMateriaPrimaOP.setCdTipoOrdemProducaoOpOrigem(dto.getCdTipoOP());
        	custoMateriaPrimaOP.setNrExpedienteOrigem(dto.getNrExpediente());
        	custoMateriaPrimaOP.setNrAnoExpedienteOrigem(dto.getNrAnoExpediente());
        	custoMateriaPrimaOP.setSqLoteExpedienteOrigem(dto.getSqLoteExpediente());
        	custoMateriaPrimaOP.setCdLetraEmpresaExpedienteOrigem(dto.getCdLetraEmpresaExpediente());
        	
        	custoMateriaPrimaOP.setNmClasse(dto.getNmClasse());
        	custoMateriaPrimaOP.setCdClasse(dto.getCdClasse());
        	
        	custoMateriaPrimaOP.setNmTamanho(dto.getNmTamanho());
        	custoMateriaPrimaOP.setCdTamanho(dto.getCdTamanho());
        	
        	custoMateriaPrimaOP.setNmSubTipo(dto.getNmSubTipo());
        	custoMateriaPrimaOP.setCdSubTipo(dto.getCdSubTipo());
        	
        	custoMateriaPrimaOP.setNmTipoPelo(dto.getNmTipoPelo());
        	custoMateriaPrimaOP.setCdTipoPelo(dto.getCdTipoPelo());
        	
        	custoMateriaPrimaOP.setNmEstadoPele(dto.getNmEstadoPele());
        	custoMateriaPrimaOP.setCdEstadoPele(dto.getCdEstadoPele());
        	
        	custoMateriaPrimaOP.setCdProduto(dto.getProdutoWhenNotNull().getCdProduto());
   		    custoMateriaPrimaOP.setNmProduto(dto.getProdutoWhenNotNull().getNmProduto());
   		    
   		    custoMateriaPrimaOP.setQtGerencial(filter.getQtGerencial(dto));
   		    custoMateriaPrimaOP.setQtPrincipal(filter.getQtPrincipal(dto));

   		    custoMateriaPrimaOP.setCdUnidadeMedida(filter.getCdUnidaMedidaGer(dto));
   		    custoMateriaPrimaOP.setCdUnidadeMedidaPrincipal(dto.getProdutoWhenNotNull().getUnidadeMedida().getCdUnidadeMedida());
   		    
   		    // The unit value is the row cost over the line's management quantity at 8 decimals,
   		    // computed before conversion; unit value and total are then converted separately.
   		    Double vlUnitario = DecimalUtil.dividir(dto.getValorPorTipoCusto(filter), custoMateriaPrimaOP.getQtGerencial(), 8);
   		    
   		    Double vlTotal = dto.getValorPorTipoCusto(filter).doubleValue();
   		    
   		    
   		    if (!filter.getIdIndiceEmpresa().equals(filter.getIdIndiceEconomico())) {
   		    	vlUnitario = indiceEconomicoBO.converteValor(dto.getDtMovimento(), filter.getIdIndiceEmpresa(), 
   	        			filter.getIdIndiceEmpresa(), filter.getIndiceEconomico().getIdIndiceEconomico(), vlUnitario);
   		    	vlTotal = indiceEconomicoBO.converteValor(dto.getDtMovimento(), filter.getIdIndiceEmpresa(), 
   	        			filter.getIdIndiceEmpresa(), filter.getIndiceEconomico().getIdIndiceEconomico(), vlTotal);
   		    }
   		    
   		    // With a zero or null grand total the share is left unset rather than divided.
   		    if (valorTotalCusto != null && valorTotalCusto.doubleValue() != 0D) {
   		    	custoMateriaPrimaOP.setPeParticipacao(DecimalUtil.dividir(DecimalUtil.multiplicar(vlTotal, 100D, 8), valorTotalCusto, 8));
   		    }

   		    custoMateriaPrimaOP.setVlUnitario(vlUnitario);
   		    custoMateriaPrimaOP.setVlTotal(vlTotal);

   		    result.add(custoMateriaPrimaOP);
        	
        }
		
		return result;
	}
	
	/**
	 * For each composition item, loads the current-version lines of its formula with a narrowed
	 * filter, stamps composition data and the formula factor on each line, and optionally appends
	 * color lines. The lines are then grouped into composition nodes by consecutive composition
	 * id, CalculadoraCustoComposicaoItem runs over those nodes, and each line's children receive
	 * their percentage of the line's value.
	 */
	public List<CustoComposicao> getItensCustosComposicoes (List<ComposicaoItem> itensComposicoes, CustoProducaoFilter custoProducaoFilter) throws AntaraException {

		List<CustoComposicao> itensCustosComposicoes = new ArrayList<CustoComposicao>();
		
		List<CustoComposicao> itens = new ArrayList<CustoComposicao>();
		this.initializeFormulaBO();
		this.initializeComposicaoBO();
		
		// Loaded once for the company; a null result is accepted by
		// deveAplicarFatorFormulaEmCustoComposicao.
		ParametroPesagens parametroPesagens = parametroPesagensBO.get(custoProducaoFilter.getCdEmpresaLogada());
		
		Iterator<ComposicaoItem> iterator = itensComposicoes.iterator();
		while (iterator.hasNext()) {
			ComposicaoItem composicaoItem  = iterator.next();
			
			//Recupero o itens da formula, para analisar a composição da formula por item
			CustoProducaoFilter filtroPorFormula = criaFiltroPorFormula(custoProducaoFilter, composicaoItem);
			// The narrowed filter carries only company, formula, index and value type, so the
			// caller's product and color settings do not reach the formula lookup.
			itens = formulaBO.itensFormulasVersaoAtual(filtroPorFormula);
			
			for(CustoComposicao custoComposicaoFor : itens){
				CustoComposicao custoComposicao = AnaliseCustoFactory.cloneCustoComposicao(custoComposicaoFor);
				
				custoComposicao.setIdComposicao(composicaoItem.getComposicaoVersao().getComposicao().getIdComposicao());
				custoComposicao.setCdComposicao(composicaoItem.getComposicaoVersao().getComposicao().getCdComposicao());
				custoComposicao.setNmComposicao(composicaoItem.getComposicaoVersao().getComposicao().getNmComposicao());
				custoComposicao.setDmTipoComposicao(composicaoItem.getComposicaoVersao().getComposicao().getDmTipoComposicao());
				custoComposicao.setIdComposicaoItem(composicaoItem.getIdComposicaoItem());
				custoComposicao.setSqComposicaoItem(composicaoItem.getSqComposicaoItem());
				custoComposicao.setNrVersaoComposicao(composicaoItem.getComposicaoVersao().getNrVersao());
				
				// Lines of type "F" receive the composition's factor only when the weighing
				// parameter allows it; otherwise their factor is 1. Every other type always
				// receives the composition's factor.
				custoComposicao.setPeFatorFormula(deveAplicarFatorFormulaEmCustoComposicao(custoComposicao, parametroPesagens) ? composicaoItem.getPeFatorFormula() : Double.valueOf(1));
				
				custoComposicao.setDmFormulaCor("N");
				itensCustosComposicoes.add(custoComposicao);
				
				// A single color on the filter takes precedence; otherwise a non-empty HQL
				// fragment selects colors and each color's lines are appended in turn to the same
				// line.
				if(custoProducaoFilter.getCor() != null){
					custoComposicao = alimentaCustosFormulasCores(custoProducaoFilter, composicaoItem.getIdComposicaoItem(), custoProducaoFilter.getCor().getIdDetalheCaracteristica(), custoComposicao);
				}else if ((custoProducaoFilter.getHqlCor() != null) && (!"".equals(custoProducaoFilter.getHqlCor()))) {
					List<DetalheCaracteristica> cores = detalheCaracteristicaBO.getDetalhesCaracteristicasByHQL(CaracteristicaEnum.COR, custoProducaoFilter.getHqlCor());
					if ((cores != null) && (cores.size() > 0)) {
						for (DetalheCaracteristica cor : cores) 
							custoComposicao = alimentaCustosFormulasCores(custoProducaoFilter, composicaoItem.getIdComposicaoItem(), cor.getIdDetalheCaracteristica(), custoComposicao);
					}
				}
			}
			
			
		}
		//Itens por Composição
		
		List<CustoComposicao> custosComposicoes = new ArrayList<CustoComposicao>();
		// Grouping opens a node only when the composition id changes, so lines must arrive ordered
		// by composition id. The loop above keeps them in the order of the composition items, and
		// each item adds all of its lines before the next item starts.
		int idComposicaoAtual = 0;
		CustoComposicao custoComposicaoAtual = null;
		for (CustoComposicao custoComposicaoItem : itensCustosComposicoes) {
			if (custoComposicaoItem.getIdComposicao().intValue() != idComposicaoAtual) {
				custoComposicaoAtual = AnaliseCustoFactory.cloneCustoComposicao(custoComposicaoItem);
				custoComposicaoAtual.setNmObjeto("Composicao");
				custoComposicaoAtual.setCustosComposicoesItens(new ArrayList<CustoComposicao>());
				custoComposicaoAtual.setVlTotal(0D);
				custoComposicaoAtual.setVlUnitario(0D);
				custosComposicoes.add(custoComposicaoAtual);
			}
			
			custoComposicaoItem.setObjetoPai(custoComposicaoAtual);
			custoComposicaoAtual.getCustosComposicoesItens().add(custoComposicaoItem);
			custoComposicaoAtual.setVlTotal(DecimalUtil.somar(custoComposicaoAtual.getVlTotal(), custoComposicaoItem.getVlTotal(),2));
			idComposicaoAtual = custoComposicaoItem.getIdComposicao();
		}
		
		// The calculator runs on the grouped nodes after their totals are summed and before
		// percentage shares are set.
		new CalculadoraCustoComposicaoItem(custosComposicoes).execute();
		
		//Totalizar os itens da composição x custo da formula (fatores, peso e qtd)
		for (CustoComposicao custoComposicaoFormula : itensCustosComposicoes) {
			// A child's share is 100 × child total over line total at 4 decimals, e.g. 25 of 80
			// gives 31.25. Lines or children with a zero total are skipped and keep an unset
			// share.
			if (custoComposicaoFormula.getVlTotal() > 0) {
				for (CustoComposicao custoComposicaoItem : custoComposicaoFormula.getCustosComposicoesItens()) {
					if (custoComposicaoItem.getVlTotal() > 0)
						custoComposicaoItem.setPeValor(DecimalUtil.dividir(DecimalUtil.multiplicar(100D, custoComposicaoItem.getVlTotal(), 4), custoComposicaoFormula.getVlTotal(), 4));
				}
			}
		}

		return custosComposicoes;
	}

	/**
	 * No caso de fatores que são fulões será necessário verificar o tipo de CustoComposicao.
	 * Caso seja fulão, então saber se a formula do fulão utiliza o fator informado na composição.
	 * 
	 * @param custoComposicao
	 * @param parametroPesagens
	 * 
	 * @return true (se não for fulão ou se o fator de fulão for aplicado em suas fórmulas), do contrário retornará false.
	 */
	private boolean deveAplicarFatorFormulaEmCustoComposicao(CustoComposicao custoComposicao, ParametroPesagens parametroPesagens) {
		return ! "F".equals(custoComposicao.getDmTipoComposicao()) || (parametroPesagens != null && parametroPesagens.deveAplicarFatorEmFormulaFulao());
	}

	/**
	 * A fresh filter, not a copy, so product set, product code and colors are absent from the
	 * formula lookup.
	 */
	private CustoProducaoFilter criaFiltroPorFormula(CustoProducaoFilter custoProducaoFilter, ComposicaoItem composicaoItem) {
		
		CustoProducaoFilter filter = new CustoProducaoFilter();
		
		filter.setCdEmpresaLogada(custoProducaoFilter.getCdEmpresaLogada());
		filter.setIdFormula(composicaoItem.getFormula().getIdFormula());
		filter.setIdIndiceEconomico(custoProducaoFilter.getIdIndiceEconomico());
		filter.setIndiceEconomico(custoProducaoFilter.getIndiceEconomico());
		filter.setDmTipoValorCusto(custoProducaoFilter.getDmTipoValorCusto());
		
		return filter;
	}
	
	/**
	 * Appends color-specific lines for one composition item and color to custoComposicao. Each
	 * line is priced through the price service and valued as unit price times peMaterial, then
	 * divided by 100 when the parent's formula type is "F", and each value is added to the
	 * parent's total at 4 decimals. The same object passed in is returned.
	 */
	public CustoComposicao alimentaCustosFormulasCores(CustoProducaoFilter custoProducaoFilter, Long idComposicaoItem,
			Integer idCor, CustoComposicao custoComposicao) throws AntaraException {

		this.initializeComposicaoBO();
		List<CustoComposicao> itensFormulasCores = composicaoBO.itensFormulasCores(idComposicaoItem, idCor);
		
		custoProducaoFilter.setSetProdutos(null);
		
		Iterator<CustoComposicao> iterator = itensFormulasCores.iterator();
		while (iterator.hasNext()) {
			CustoComposicao obj = iterator.next();
			
			CustoComposicao custoComposicaoCor = AnaliseCustoFactory.createCustoComposicao(obj, "ComposicaoItem");
			// The product set was cleared above, so each lookup converts a filter holding only
			// this line's product code.
			this.zeraListaPreco();
			
			custoProducaoFilter.setCdProduto(custoComposicaoCor.getCdProduto());
			custoComposicaoCor.setVlUnitario(this.retornaPrecoLista(custoProducaoFilter));
			custoComposicaoCor.setVlTotal(DecimalUtil.multiplicar(custoComposicaoCor.getVlUnitario(), custoComposicaoCor.getPeMaterial(), 4));
			
			custoComposicaoCor.setDmFormulaCor("S");
			
			// The formula type is read from the parent line, not the color line; e.g. unit 20 with
			// peMaterial 3.5 gives 70, then 0.7.
			if("F".equals(custoComposicao.getDmTipoFormula()))
				custoComposicaoCor.setVlTotal(DecimalUtil.dividir(custoComposicaoCor.getVlTotal(), 100D, 4));
			
			custoComposicao.setVlTotal(DecimalUtil.somar(custoComposicao.getVlTotal(), custoComposicaoCor.getVlTotal(),4));
			
			custoComposicao.getCustosComposicoesItens().add(custoComposicaoCor);
		}
		
		return custoComposicao;
	}

	/**
	 * Prices formula lines, groups consecutive lines with the same formula id into formula nodes,
	 * and sets each line's percentage of its formula's value. Lines without a product keep the
	 * values the factory gave them, but still join their formula.
	 */
	public List<CustoComposicao> getCustosFormulasItens(List<CustoComposicao> itensFormulasArray,CustoProducaoFilter custoProducaoFilter) throws AntaraException {

		List<CustoComposicao> custosItensFormulas = new ArrayList<CustoComposicao>();
		this.zeraListaPreco();

		Set<String> setProdutos = new HashSet<String>();
		Iterator<CustoComposicao> iterator = itensFormulasArray.iterator();
		while (iterator.hasNext()) {
			CustoComposicao obj = iterator.next();
			setProdutos.add(obj.getCdProduto());
		}
		custoProducaoFilter.setSetProdutos(setProdutos);
				
		
		iterator = itensFormulasArray.iterator();
		while (iterator.hasNext()) {
			CustoComposicao obj = iterator.next();
			
			CustoComposicao custoComposicao = AnaliseCustoFactory.createCustoFormula(obj, "FormulaItem");
			
			// A null unit price from the service becomes 0 so the multiplication below always has
			// a number.
			if (custoComposicao.getCdProduto() != null) {
				custoProducaoFilter.setCdProduto(custoComposicao.getCdProduto());
				custoComposicao.setVlUnitario(this.retornaPrecoLista(custoProducaoFilter));
				if (custoComposicao.getVlUnitario() == null)
					custoComposicao.setVlUnitario(0D);
				custoComposicao.setVlTotal(DecimalUtil.multiplicar(custoComposicao.getVlUnitario(), custoComposicao.getPeMaterial(), 4));
				
				// For type "F" the product of unit price and peMaterial is divided by 100; e.g.
				// unit 20 with peMaterial 3.5 gives 70, then 0.7.
				if("F".equals(custoComposicao.getDmTipoFormula()))
					custoComposicao.setVlTotal(DecimalUtil.dividir(custoComposicao.getVlTotal(), 100D, 4));
				
			}
			
			custosItensFormulas.add(custoComposicao);
			
		}

		List<CustoComposicao> custosFormulas = new ArrayList<CustoComposicao>();
		// As with weighings, a new formula node starts only when the id changes, so lines must
		// arrive ordered by formula id.
		int idFormulaAtual = 0;
		CustoComposicao custoFormulaAtual = null;
		for (CustoComposicao custoFormulaItem : custosItensFormulas) {
			if (custoFormulaItem.getIdFormula().intValue() != idFormulaAtual) {
				custoFormulaAtual = AnaliseCustoFactory.cloneCustoComposicao(custoFormulaItem);
				custoFormulaAtual.setNmObjeto("Formula");
				custoFormulaAtual.setCustosComposicoesItens(new ArrayList<CustoComposicao>());
				custoFormulaAtual.setVlTotal(0D);
				custoFormulaAtual.setVlUnitario(0D);
				custosFormulas.add(custoFormulaAtual);
			}
			
			custoFormulaItem.setObjetoPai(custoFormulaAtual);
			custoFormulaAtual.getCustosComposicoesItens().add(custoFormulaItem);
			custoFormulaAtual.setVlTotal(DecimalUtil.somar(custoFormulaAtual.getVlTotal(), custoFormulaItem.getVlTotal(),4));
			idFormulaAtual = custoFormulaItem.getIdFormula();
			
			// Shares are recomputed for every child each time a line joins, so only the pass after
			// the formula's last line determines the result; children with zero value keep an
			// unset share.
			if (custoFormulaAtual.getVlTotal() > 0) {
				for (CustoComposicao custoComposicaoFor : custoFormulaAtual.getCustosComposicoesItens()) {
					if(custoComposicaoFor.getVlTotal() > 0)
						custoComposicaoFor.setPeValor(DecimalUtil.dividir(DecimalUtil.multiplicar(100D, custoComposicaoFor.getVlTotal(), 4) , custoFormulaAtual.getVlTotal(), 4));
				}
			}
		}
		
		return custosFormulas;
	}

	
	/**
	 * Converts the production filter, which loads the company entity again, and delegates to the
	 * public overload.
	 */
	private Double retornaPrecoLista(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		return this.retornaPrecoLista(this.convertCustoProducaoFilterToMovimentoProdutoFilter(custoProducaoFilter));
	}
	
	/**
	 * Loads the product by code, builds the pricing context and returns the service's
	 * valorConvertidoQuimico for it. listPrecos is neither read nor filled here.
	 */
	public Double retornaPrecoLista(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		
		Produto produto = dao.load(Produto.class,movimentoProdutoFilter.getCdProduto());
			
		CustoProducaoFormacaoPrecoVenda custoProducaoFormacaoPrecoVenda = criaFormacaoPrecoVendaInterface(produto, movimentoProdutoFilter);
		
		return formacaoPrecoVendaProdutoValorMoedaService.valorConvertidoQuimico(produto, custoProducaoFormacaoPrecoVenda);
			
	}
	
	/**
	 * Takes the company's index from cache and the cached value of the filter's index for today
	 * (new LocalDate() uses the default time zone), and bundles both with product and filter.
	 */
	private CustoProducaoFormacaoPrecoVenda criaFormacaoPrecoVendaInterface(Produto produto, MovimentoProdutoFilter movimentoProdutoFilter) {
		
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.getWithCache(movimentoProdutoFilter.getEmpresaLogada());
		
		// Using the current date means prices do not follow the movement dates of the items being
		// valued.
		Double vlIndiceEconomico = indiceEconomicoBO.getVlIndiceEconomicoCache(new LocalDate(), movimentoProdutoFilter.getIndiceEconomico(), indiceEconomicoEmpresa);
		
		return new CustoProducaoFormacaoPrecoVenda(produto, movimentoProdutoFilter, indiceEconomicoEmpresa, vlIndiceEconomico);
	}

	/**
	 * Linear scan of listPrecos returning the first row with this code, or 0 when the list is
	 * null, empty or has no match; cdProduto must be non-null.
	 */
	private Double retornaPrecoDaLista(String cdProduto) {
		Double preco = 0D;

		if ( (listPrecos != null) && (listPrecos.size() > 0)) {
			Iterator<ProdutoValorMoedaDTO> iteratorValor = listPrecos.iterator();
			while  (iteratorValor.hasNext()) {
				ProdutoValorMoedaDTO valor = iteratorValor.next();
				if (cdProduto.equals(valor.getProdCdProduto())) {
					preco = valor.getValorProduto();
					break;
				}
			}
		}
		return preco;
	}
	

	/**
	 * Converts the production filter and fills listPrecos with the rows for its products.
	 */
	public List<ProdutoValorMoedaDTO> getListaPrecos(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		return this.getListaPrecos(this.convertCustoProducaoFilterToMovimentoProdutoFilter(custoProducaoFilter));
	}
	
    /**
     * Fills listPrecos with price rows. With a product set, it runs HQL IN-lists of at most 1000
     * quoted codes, single quotes doubled; otherwise it runs one query filtered by the single code
     * when given, or with no product condition. Only the set branch replaces listPrecos first; the
     * other branches append to what is already there.
     */
    private List<ProdutoValorMoedaDTO> getListaPrecos(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		
    	if (listPrecos == null)
    		listPrecos = new ArrayList<ProdutoValorMoedaDTO>();
    	
    	if (movimentoProdutoFilter.getSetProdutos() != null) {
    		List<String> milProdutos = new ArrayList<String>(movimentoProdutoFilter.getSetProdutos());
			
    		this.zeraListaPreco();
    		
    		StringBuffer buffer = new StringBuffer();
	    	
    		//Consulta em blocos de até mil produtos
    		int quebra = 0;
			// With 2500 codes, queries run at i = 999, 1999 and 2499 with 1000, 1000 and 500
			// codes; the trailing comma is cut off before each query.
			for (int i = 0; i < milProdutos.size(); i++) {
				
				quebra++;
				buffer.append("'"+StringUtils.replace(milProdutos.get(i), "'", "''")+"',");
				
				if (quebra == 1000 || i + 1 == milProdutos.size()) {
					String newSetProdutos = buffer.replace(buffer.length() - 1, buffer.length(), "").toString();
					listPrecos.addAll(this.getListaPrecosMilProdutos(movimentoProdutoFilter, newSetProdutos));
					quebra = 0;
					buffer = new StringBuffer();
				}
			}
    		
    	} else if ((movimentoProdutoFilter.getCdProduto() != null) && (!"".equals(movimentoProdutoFilter.getCdProduto()))) {
    		
    		// This branch and the last one make the same call; getListaPrecosMilProdutos adds the
    		// single-code condition itself when cdProduto is set.
    		listPrecos.addAll(this.getListaPrecosMilProdutos(movimentoProdutoFilter, null));
    		
    	} else {
    		
    		listPrecos.addAll(this.getListaPrecosMilProdutos(movimentoProdutoFilter, null));
    		
    	}
    	
    	return listPrecos;
    }
    
    
    /**
     * Selects every price column of ProdutoValorMoeda for the company and index, keeping only rows
     * whose unit of measure is the product's own. An IN-list or one product code narrows it
     * further, and each returned DTO is stamped with company, index and value type.
     */
    private List<ProdutoValorMoedaDTO> getListaPrecosMilProdutos(MovimentoProdutoFilter movimentoProdutoFilter, String setProdutos) throws AntaraException {

    	// estoqueBO is injected, so in practice this creates produtoValorMoedaBO whenever it is
    	// still null.
    	if ((estoqueBO == null) || (produtoValorMoedaBO == null))
    		this.initializeMaterialBO();
    	
    	StringBuffer hql = new StringBuffer("");
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	
    	hql.append("select pvmo.produto.cdProduto as prodCdProduto ");
    	hql.append("      ,pvmo.produto.nmProduto as prodNmProduto ");
    	hql.append("      ,pvmo.vlReposicao as pvmoVlReposicao ");
    	hql.append("      ,pvmo.vlUltimaCompra as pvmoVlUltimaCompra ");
    	hql.append("      ,pvmo.vlPrecoAVista as pvmoVlPrecoAVista ");
    	hql.append("      ,pvmo.vlPrecoLista as pvmoVlPrecoLista ");
    	hql.append("      ,pvmo.vlPrecoEspecial as pvmoVlPrecoEspecial ");
    	hql.append("      ,pvmo.vlCustoMedio as pvmoVlCustoMedio ");
    	    	
    	hql.append("from ProdutoValorMoeda as pvmo ");
    	hql.append("inner join pvmo.produto as prod ");
    	hql.append("inner join pvmo.empresa as empr ");
    	hql.append("inner join pvmo.parametroIndexador as pain ");
    	hql.append("inner join pain.indiceEconomico as inec ");
    	hql.append("where empr.cdEmpresa = :cdEmpresa ");
    	
    	map.put("cdEmpresa", movimentoProdutoFilter.getCdEmpresaLogada());
    			
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		// Rows in any other unit of measure than the product's are excluded, so no unit conversion
		// is needed on the returned prices.
		hql.append(" and prod.unidadeMedida =  pvmo.unidadeMedida " );
		
		map.put("idIndiceEconomico", movimentoProdutoFilter.getIdIndiceEconomico());
		
		
		
    	if (setProdutos != null) {
    		
			// setProdutos is concatenated into the HQL; getListaPrecos builds it already quoted
			// and comma-joined.
			hql.append("  and prod.cdProduto in ("+setProdutos+") ");
			
    	} else if ((movimentoProdutoFilter.getCdProduto() != null) && (!"".equals(movimentoProdutoFilter.getCdProduto()))) {
    		
			hql.append("  and prod.cdProduto = :cdProduto ");
			map.put("cdProduto", movimentoProdutoFilter.getCdProduto());
    	} 
    	
    	// The local list shadows the field; only getListaPrecos adds these rows to listPrecos.
    	List<ProdutoValorMoedaDTO> listPrecos = dao.namedQuery(ProdutoValorMoedaDTO.class, hql.toString(), map);
    	
    	if( listPrecos != null && listPrecos.size() > 0 ){
    		
    		for(ProdutoValorMoedaDTO obj : listPrecos){
    			
    			obj.setEmprCdEmpresa(movimentoProdutoFilter.getCdEmpresaLogada());
    			obj.setInecIdIndiceEconomico(movimentoProdutoFilter.getIdIndiceEconomico());
    			obj.setDmTipoValorCusto(movimentoProdutoFilter.getDmTipoValorCusto());
    		}
    	}
    	return listPrecos;    	
    }
    
    
    /**
     * Prices one operational record. It picks the cost-map entry for the record's management
     * structure and month, then asks a finder built for the operational cost type for the unit
     * value, first in the order's management unit and then in its principal unit. The value is
     * converted from the entry's index to the requested index at the month's last day, and the
     * total comes from quantity (type "1") or from worked minutes net of stoppages.
     */
    private void aplicaValorOperacional(CustoProducaoFilter custoProducaoFilter, CustoOperacionalOrdemProducao custoOperacionalOP, List<CustoOperacionalOrdemProducao> paradas) {

			Integer idIndiceEmpresa = custoProducaoFilter.getIdIndiceEmpresa();
			Integer idIndiceEconomico = custoProducaoFilter.getIdIndiceEconomico();

			// The formatter is created per call; the resulting six-digit year-month text is
			// matched against each entry's nrAnoMes and parsed as an integer in
			// selecionaMlcCustoOperacional.
			SimpleDateFormat sdfAnoMes = new SimpleDateFormat("yyyyMM");
			
			String nrAnoMes = sdfAnoMes.format(custoProducaoFilter.getDtBuscaCustoOperacional(custoOperacionalOP.getDtInforme()));
			
			String dmTipoValorCusto = custoProducaoFilter.getDmTipoCustoOperacional();
			
	    	if (mapaLocalizacaoCustoBO == null)
	    		initializeOperacionalBO();
	    	
	    	// Loaded only on the first call after buscaCustosOperacionais clears it.
	    	if (listCustosOperacionais == null)
	    		listCustosOperacionais = mapaLocalizacaoCustoBO.getCustoEfetivoMlcCustoOperacional(custoProducaoFilter.getCdEmpresaLogada());
	    	
	    	MlcCustoOperacional mlcCustoOperacional = selecionaMlcCustoOperacional(custoOperacionalOP.getIdEstruturaGerencial(), nrAnoMes);
	    	
			// Stays 0 when no cost-map entry is found, so the total also becomes 0.
			double valorUnitario = 0;
			
			// Records which unit produced the unit value so the total multiplies it by the
			// matching quantity.
			boolean totalPorUnidadeGerencial = true;
			
			if (mlcCustoOperacional != null) {
				List<MlcCustoOperacionalItem> itensComOperacao = mlcCustoOperacional.getItensComOperacao(custoOperacionalOP.getIdOperacao());
				
				CustoOperacionalUnitarioFinder finder = custoOperacionalUnitarioFinderFactory.createFinder(dmTipoValorCusto);
				
				UnidadeMedida unidadeMedidaGer = dao.get(UnidadeMedida.class, custoOperacionalOP.getIdUnidadeMedidaGer());
				
				Double valor = finder.findValorUnitario(unidadeMedidaGer, mlcCustoOperacional, itensComOperacao);
				
				// A null from the management-unit lookup triggers a second lookup in the principal
				// unit; a null there too leaves the unit value at 0.
				if (valor == null) {
					
					totalPorUnidadeGerencial = false;
					
					UnidadeMedida unidadeMedida = dao.get(UnidadeMedida.class, custoOperacionalOP.getIdUnidadeMedida());
					
					valor = finder.findValorUnitario(unidadeMedida, mlcCustoOperacional, itensComOperacao);
				}
				
				valorUnitario = (valor == null ? 0 : valor);
				
				// Year from the first four characters and month from the next two, then the last
				// day of that month as the conversion date.
				LocalDate ld = 
				DateUtils.ultimoDiaMesLocalDate(new LocalDate(
						new Integer(nrAnoMes.toString().substring(0, 4)),
						new Integer(nrAnoMes.toString().substring(4, 6)), 1));
				
				// This local IndiceEconomicoBO, created through XMLBusinessFactory, shadows the
				// injected field for this conversion.
				IndiceEconomicoBO indiceEconomicoBO = ((IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO"));
				
				valorUnitario = indiceEconomicoBO.converteValor(ld, idIndiceEmpresa, mlcCustoOperacional.getIndiceEconomico().getIdIndiceEconomico(), idIndiceEconomico, valorUnitario);
			}
			
			custoOperacionalOP.setVlUnitario(valorUnitario);
			
			// Type "1" multiplies the unit value by the management quantity, or by the principal
			// quantity when the value was found in the principal unit.
			if ("1".equals(dmTipoValorCusto)) {
				if(totalPorUnidadeGerencial) {
					custoOperacionalOP.setVlTotal(DecimalUtil.multiplicar(2, custoOperacionalOP.getQtGerencial(), custoOperacionalOP.getVlUnitario()));
				} else {
					custoOperacionalOP.setVlTotal(DecimalUtil.multiplicar(2, custoOperacionalOP.getVlUnitario(), custoOperacionalOP.getQtPrincipal()));
				}
			} else {
				//Subtrai os tempos que estão dentro do tempo de execução do informe e são tipificados como parada operacional.
				Double nrMinutos = custoOperacionalOP.getNrMinutos();
				// Only stoppages of the same operation and order whose dates fall strictly inside
				// the record's entry and exit dates count, compared as calendar days. A stoppage
				// on the record's first or last day is not subtracted.
				Double totalParadasRelacionadas = paradas.stream().filter(parada -> ObjectUtils.equals(parada.getCdOperacao(), custoOperacionalOP.getCdOperacao()))
																  .filter(parada -> ObjectUtils.equals(parada.getIdOrdemProducao(), custoOperacionalOP.getIdOrdemProducao()))
																  .filter(parada -> parada.getDtInformeAsLocalDate().isAfter(custoOperacionalOP.getDtInformeAsLocalDate()))
																  .filter(parada -> parada.getDtInformeSaidaAsLocalDate().isBefore(custoOperacionalOP.getDtInformeSaidaAsLocalDate()))
																  .map(CustoOperacionalOrdemProducao::getNrMinutos)
																  .reduce(0D, DecimalFunctions.somar(3));
				// Example: 480 minutes with contained stoppages of 30 and 15 at 0.5 per minute
				// gives (480 − 45) × 0.5 = 217.5.
				custoOperacionalOP.setVlTotal(DecimalUtil.multiplicar(custoOperacionalOP.getVlUnitario(), (nrMinutos - totalParadasRelacionadas)));
			}
    }
    
    //Recupera o mais correto
    private MlcCustoOperacional selecionaMlcCustoOperacional(Integer idEstruturaGerencial, String nrAnoMes) {
    	
    	// Among the cached entries of one structure, picks the entry whose nrAnoMes equals the
    	// month. Failing that, it takes the first entry in list order with an earlier month, then
    	// the first with a later month, else null. The fallbacks take the first match, not the
    	// nearest month: with months 1 and 4 of a year cached in that order, a record in month 5
    	// gets month 1.
    	MlcCustoOperacional mlcCustoOperacional = null;
    	
    	// An empty year-month yields null, so the record is priced at 0.
    	if (! "".equals(nrAnoMes)) {

    		Integer nrAnoMesInt = Integer.parseInt(nrAnoMes);
    		
    		List<MlcCustoOperacional> listSetor = new ArrayList<MlcCustoOperacional>();
    		
        	for (MlcCustoOperacional mlcCusto : listCustosOperacionais) {
				//Refina pelo setor
        		if (idEstruturaGerencial.toString().equals(mlcCusto.getEstruturaGerencial().getIdEstruturaGerencial().toString())) {
        			listSetor.add(mlcCusto);
        		}
        	}

        	
        	//Verifica se encontra um AnoMes do CUSTO OPERACIONAL que seja exatamente igual o AnoMes do informe
        	for (MlcCustoOperacional mlcCusto : listSetor) {
				if (nrAnoMes.equals(mlcCusto.getNrAnoMes())) {
					mlcCustoOperacional = mlcCusto;
					break;
				}
			}
        	
        	//Não encontrou custo operacionais com o AnoMes igual, 
        	//então pega o primeiro custo com AnoMes inferior ao AnoMes do informe
        	if (mlcCustoOperacional == null) {
	        	// Entries with an empty nrAnoMes are skipped here and in the later-month pass so
	        	// parseInt is not given an empty string.
	        	for (MlcCustoOperacional mlcCusto : listSetor) {
	        		if (!"".equals(mlcCusto.getNrAnoMes())) {
		        		Integer nrAnoMesInferior = Integer.parseInt(mlcCusto.getNrAnoMes());
		        		if (nrAnoMesInt.intValue() > nrAnoMesInferior.intValue()) {
		        			mlcCustoOperacional = mlcCusto;
		        			break;
		        		}
	        		}
				}
        	}
        	
        	//Não encontrou nenhum inferior, pega o primeiro custo com AnoMes superior do setor
        	if (mlcCustoOperacional == null) {
	        	for (MlcCustoOperacional mlcCusto : listSetor) {
	        		if (!"".equals(mlcCusto.getNrAnoMes())) {
		        		Integer nrAnoMesInferior = Integer.parseInt(mlcCusto.getNrAnoMes());
		        		if (nrAnoMesInt.intValue() < nrAnoMesInferior.intValue()) {
		        			mlcCustoOperacional = mlcCusto;
		        			break;
		        		}
	        		}
				}
        	}
        	
    	}
    	
    	
    	return mlcCustoOperacional;
    }
    
    /**
     * Sorts by the string key set when the lines were built; Collections.sort is stable, so equal
     * keys keep their input order.
     */
    private void ordenacaoCustoMisturaOP(List<CustoMisturaOrdemProducao> listOrdenacao) {
    	Collections.sort(listOrdenacao, new Comparator<CustoMisturaOrdemProducao>() {
    		public int compare(CustoMisturaOrdemProducao custoOP1, CustoMisturaOrdemProducao custoOP2) {
    			
				return custoOP1.getOrdenacao().compareTo(custoOP2.getOrdenacao());
			};
		});
    }
    
    /**
     * Sorts operations by the date-text key set in buscaCustosOperacionais.
     */
    private void ordenacaoOperacionalOP(List<CustoOperacionalOrdemProducao> listOrdenacao) {
    	Collections.sort(listOrdenacao, new Comparator<CustoOperacionalOrdemProducao>() {
    		public int compare(CustoOperacionalOrdemProducao custoOP1, CustoOperacionalOrdemProducao custoOP2) {
    			
    			return custoOP1.getOrdenacao().compareTo(custoOP2.getOrdenacao());
			};
		});
    }
    
    /**
     * Relies on CustoOrdemProducao's own Comparable ordering.
     */
    private void ordenacaoCustoOrdemProducao(List<CustoOrdemProducao> listOrdenacao) {
    	Collections.sort(listOrdenacao);
    }
	
	/**
	 * Created once and then reused for the life of this object.
	 */
	private void initializeComposicaoBO(){
		if(composicaoBO==null){
			composicaoBO = (ComposicaoBO) XMLBusinessFactory.create("ComposicaoBO");
		}
	}
	
	private void initializeFormulaBO(){
		if(formulaBO==null){
			formulaBO = (FormulaBO) XMLBusinessFactory.create("FormulaBO");
		}
	}
	
	/**
	 * Called when either pricing collaborator is null; replaces produtoValorMoedaBO each time it
	 * runs.
	 */
	private void initializeMaterialBO(){
		produtoValorMoedaBO = (ProdutoValorMoedaBO) XMLBusinessFactory.create("ProdutoValorMoedaBO");
	}
	
	private void initializeOperacionalBO(){
		mapaLocalizacaoCustoBO = (MapaLocalizacaoCustoBO) XMLBusinessFactory.create("MapaLocalizacaoCustoBO");
	}
	
	/**
	 * Creates a new PesagemBO on every call.
	 */
	private void initializePesagemBO(){
		pesagemBO = (PesagemBO) XMLBusinessFactory.create("PesagemBO");
	}
	
	private void initializeInformeAbertoBO(){
		informeAbertoBO = (InformeAbertoBO) XMLBusinessFactory.create("InformeAbertoBO");
	}
	
	/**
	 * Values stock balances. Each product's price from the service is stored as vlCustoMedio and
	 * multiplied by quantity into vlEstoque, and the given list is updated in place and returned.
	 */
	public List<SaldoProdutoVO> custoSaldoProdutoVO(MovimentoProdutoFilter movimentoProdutoFilter, List<SaldoProdutoVO> listSaldosProdutosVO) throws AntaraException {
		
		//Buscar todos os produto
		zeraListaPreco();
		
		Set<String> setProdutos = new HashSet<String>();
		Iterator<SaldoProdutoVO> iterator = listSaldosProdutosVO.iterator();
		SaldoProdutoVO obj = null;
		while (iterator.hasNext()) {
			obj = iterator.next();
			setProdutos.add(obj.getCdProduto());
		}
		movimentoProdutoFilter.setSetProdutos(setProdutos);
		
		iterator = listSaldosProdutosVO.iterator();
		while (iterator.hasNext()) {
			obj = iterator.next();
			
			movimentoProdutoFilter.setCdProduto(obj.getCdProduto());
			obj.setVlCustoMedio(this.retornaPrecoLista(movimentoProdutoFilter));
			obj.setVlEstoque(DecimalUtil.multiplicar(obj.getQtEstoque(), obj.getVlCustoMedio()));
		}
		
		return listSaldosProdutosVO;
	}
	
	/**
	 * Assigns a new list instead of clearing the old one, so a list already returned by
	 * getListaPrecos keeps its contents.
	 */
	private void zeraListaPreco() {
		listPrecos = new ArrayList<ProdutoValorMoedaDTO>();
	}
	
	/**
	 * Copies company code and loaded entity, index, value type, product code and product set into
	 * a new MovimentoProdutoFilter.
	 */
	private MovimentoProdutoFilter convertCustoProducaoFilterToMovimentoProdutoFilter(CustoProducaoFilter custoProducaoFilter){
		
		MovimentoProdutoFilter movimentoProdutoFilter = new MovimentoProdutoFilter();
		
		movimentoProdutoFilter.setCdEmpresaLogada(custoProducaoFilter.getCdEmpresaLogada());
		movimentoProdutoFilter.setEmpresaLogada(dao.load(Empresa.class, custoProducaoFilter.getCdEmpresaLogada()));
		movimentoProdutoFilter.setIdIndiceEconomico(custoProducaoFilter.getIdIndiceEconomico());
		movimentoProdutoFilter.setIndiceEconomico(custoProducaoFilter.getIndiceEconomico());
		
		// Without an index id the filter's index object is used instead, so at least one of the
		// two must be present.
		if(null == movimentoProdutoFilter.getIdIndiceEconomico()){
			movimentoProdutoFilter.setIdIndiceEconomico(custoProducaoFilter.getIndiceEconomico().getIdIndiceEconomico());
		}
		
		movimentoProdutoFilter.setDmTipoValorCusto(custoProducaoFilter.getDmTipoValorCusto());
		
		movimentoProdutoFilter.setCdProduto(custoProducaoFilter.getCdProduto());
		movimentoProdutoFilter.setSetProdutos(custoProducaoFilter.getSetProdutos());
		
		return movimentoProdutoFilter;
	}

	   
	//Relatório para acompanhamento da ociosidade.
	//Objetivo é apresentar na mesma visualização o previsto com o realizado, e em seguida apresentar a coluna da diferença
	public AcompanhamentoOciosidadeCustoOperacionalWrapper acompanhamentoOciosidadeReportQuery(AcompanhamentoOciosidadeCustoOperacionalFilter filter) {
		
		// Works in four steps. It queries worked minutes and management quantity per day,
		// operation, unit and structure, then loads the month's cost-map entries. Quantities are
		// turned into values per day and structure, by minute or by area. Finally a planned and a
		// realized cell is laid out for every structure and day and the cells are crossed.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select sum(info.nrMinTrabalhados) as nrMinTrabalhados ");
		hql.append(",sum(orpr.qtGerencial) as qtGerencial ");
		
		hql.append(",unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(",unmg.dmTipoMedida as dmTipoMedida ");
		hql.append(",unmg.idUnidadeMedida as idUnidadeMedida ");
		
		hql.append(",oper.cdOperacao as cdOperacao ");
		hql.append(",oper.nmOperacao as nmOperacao ");
		
		hql.append(",esge.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append(",esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		
		hql.append(",day(info.dtInforme) as diaInforme ");
		hql.append(",month(info.dtInforme) as mesInforme ");
		hql.append(",year(info.dtInforme) as anoInforme ");
		
		hql.append("from Informe as info  ");
		hql.append("inner join info.ordemProducao as orpr  ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop  ");
		hql.append("inner join orpr.empresa as emop  ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg  ");
		hql.append("inner join info.operacao as oper  ");
		hql.append("inner join oper.operacoesEmpresas opem  ");
		hql.append("inner join opem.estruturaGerencial as esge  ");
		hql.append("inner join opem.operacaoOrigem as opor  ");

		// Only closed reports with worked minutes count.
		hql.append("where (info.dtInforme is not null  ");
		hql.append("and info.dtInformeSaida is not null) ");
		
		hql.append("and info.nrMinTrabalhados > 0 ");

		hql.append("and info.dtInforme between :dtInicial ");
		parameters.put("dtInicial", filter.getDtInicial().toDateTimeAtStartOfDay().toDate() );
		hql.append("and :dtFinal ");
		// The final day ends at 23:59:59, so reports from anywhere in the last day fall inside the
		// range.
		parameters.put("dtFinal", filter.getDtFinal().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toDate() );
		
		if (filter.getEstruturaGerencial() != null) {
			hql.append("and esge.idEstruturaGerencial = :idEstruturaGerencial ");
			parameters.put("idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial());
		}
		
		hql.append("and info.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		// The subquery ties each operation to its company configuration row; as an equality with a
		// subquery it must return at most one row per operation and company.
		hql.append("and (opem is null or opem.idOperacaoEmpresa = (select opem1.idOperacaoEmpresa ");
		hql.append("from OperacaoEmpresa as opem1 ");
		hql.append("inner join opem1.operacao as oper1 ");
		hql.append("inner join opem1.empresa as empr1 ");

		hql.append("where oper.idOperacao = oper1.idOperacao ");
		
		hql.append("and empr1.cdEmpresa = :cdEmpresa)) ");
		
		// Grouping by day, month and year keeps the same day number from different months apart
		// before they are keyed by day alone.
		hql.append("group by unmg.cdUnidadeMedida, oper.cdOperacao, oper.nmOperacao, esge.idEstruturaGerencial, esge.dsEstruturaGerencial, month(info.dtInforme) ");
		hql.append(", day(info.dtInforme), year(info.dtInforme), unmg.dmTipoMedida, unmg.idUnidadeMedida  ");
		
		hql.append("order by day(info.dtInforme), month(info.dtInforme) ,year(info.dtInforme)  ");
		
		// Each returned DTO is later used as the accumulator of its group, so these objects are
		// changed in place.
		List<AcompanhamentoOciosidadeCustoOperacionalDTO> listOP = dao.namedQuery(AcompanhamentoOciosidadeCustoOperacionalDTO.class, hql.toString(), parameters );
		
		StringBuffer hqlMlc = new StringBuffer();
		
		hqlMlc.append("select mlcp ");
		hqlMlc.append("from MlcCustoOperacional as mlcp ");

		hqlMlc.append("inner join mlcp.estruturaGerencial esge ");

		hqlMlc.append("where mlcp.nrAnoMes = :nrAnoMes ");
		parameters.put("nrAnoMes", filter.getNrAnoMes());
			
		//Os parâmetros idEstruturaGerencial e cdEmpresa já foram informados na consulta anterior
		if (filter.getEstruturaGerencial() != null) {
			hqlMlc.append("and esge.idEstruturaGerencial = :idEstruturaGerencial ");
		}
		
		hqlMlc.append("and mlcp.empresa.cdEmpresa = :cdEmpresa ");															
		
		// The parameter map still holds the report query's entries, including cdEmpresa and, when
		// set, idEstruturaGerencial.
		List<MlcCustoOperacional> listMlc = dao.namedQuery(hqlMlc.toString(), parameters);
		
		Map<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hash = null;
		
		// Compares the two types by their toString; anything other than the per-minute type is
		// grouped by area.
		if(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO.toString().equals(filter.getTipoCustoOperacional().toString())){
			hash = agrupaQuantidadeMinuto(listOP, listMlc, filter);
		}else{
			hash = agrupaQuantidadeArea(listOP, listMlc, filter);
		}
		
		
		//Montar o conjunto de base zerado a partir do MLC e o resultado das qtd dos informes (eixo y)
		
		Map<String, Temp> hashSuperNew = zeraEstruturas(hash, listMlc, filter);
		
		//Fazer o calculo do valor a partir do MLC e colocar as quantidades reais
		
		return atualizaHashToCross(hashSuperNew, hash, listMlc, filter);
			
	}
	
	/**
	 * Counts working days, fills the planned and realized cells, and then for each realized cell
	 * emits three rows: realized, planned and difference. Per-day totals are collected in
	 * hashTotal under a key of day and label. The wrapper sums the daily planned and realized
	 * totals into grand totals, and its list combines the cell rows with hashTotal's values.
	 */
	private AcompanhamentoOciosidadeCustoOperacionalWrapper atualizaHashToCross(Map<String, Temp> hashZerado, Map<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hash,
																								List<MlcCustoOperacional> listMlc, AcompanhamentoOciosidadeCustoOperacionalFilter filter) {
		// The working-day count comes from FeriadoBO; Saturdays and Sundays in the range are added
		// below when the filter includes them.
		int diasUteis = feriadoBO.retornaDiasUteis(true, true, filter.getEmpresa(), filter.getDtInicial(), filter.getDtFinal(), null, false);
		int diasSabados = 0;
		int diasDomingos = 0;
		
		LocalDate dtCorrente = filter.getDtInicial();
		// The loop visits j days starting at dtInicial; e.g. a difference of 30 checks dtInicial
		// through dtInicial plus 29.
		int j = DateUtils.diferencaEmDias(filter.getDtInicial(), filter.getDtFinal());
		
		for (int i = 0; i < j; i++) {
			// Joda-Time numbers Saturday 6 and Sunday 7.
			if (dtCorrente.getDayOfWeek() == 6)
				diasSabados++;
			if (dtCorrente.getDayOfWeek() == 7)
				diasDomingos++;
			dtCorrente = dtCorrente.plusDays(1);
		}
		
		if (SimNao.SIM.equals(filter.getContemSabado())) 
			diasUteis = diasUteis + diasSabados;
		if (SimNao.SIM.equals(filter.getContemDomingo())) 
			diasUteis = diasUteis + diasDomingos;
		
		
		Temp temp = null;
		
		//Atualiza os valores realizados, e os previstos somente em dias úteis
		List<Temp> list = new ArrayList<Temp>();
		
		for (String key : hashZerado.keySet()) {
			temp = hashZerado.get(key);
			
			if (Temp.TIPO_REALIZADA.equals(temp.dmTipoFilho)) {
				atualizaValorRealizado(temp, hash);
				
			} else if (Temp.TIPO_PREVISTA.equals(temp.dmTipoFilho)) {
				// Day n of a cell is dtInicial plus n − 1 days. A planned cell gets a value only
				// on non-holidays that are weekdays, or Saturdays and Sundays the filter includes;
				// all other planned cells stay 0.
				if (!feriadoBO.isFeriado(filter.getDtInicial().plusDays(temp.nrDia-1), filter.getEmpresa())) {
					
					if (filter.getDtInicial().plusDays(temp.nrDia-1).getDayOfWeek() < 6 ||
							(filter.getDtInicial().plusDays(temp.nrDia-1).getDayOfWeek() == 6 && SimNao.SIM.equals(filter.getContemSabado())) ||
							(filter.getDtInicial().plusDays(temp.nrDia-1).getDayOfWeek() == 7 && SimNao.SIM.equals(filter.getContemDomingo()))) {
						atualizaValorPrevisto(temp, listMlc, filter, diasUteis);
					} 
				}
			}
			
			list.add(temp);
		}
		
		//Realizar o CROSS
		List<AcompanhamentoOciosidadeCrossRepView> result = new ArrayList<AcompanhamentoOciosidadeCrossRepView>();
		
		AcompanhamentoOciosidadeCrossRepView crossRealizado = null;
		AcompanhamentoOciosidadeCrossRepView crossPrevisto = null;
		AcompanhamentoOciosidadeCrossRepView crossTotal = null;
		
		HashMap<String, AcompanhamentoOciosidadeCrossRepView> hashTotal = new HashMap<String, AcompanhamentoOciosidadeCrossRepView>();
		
		// The inner loop pairs each realized cell with the planned cell of the same structure
		// description and day; map iteration order decides the order of the result rows.
		for (Temp pai : list) {
			
			if (Temp.TIPO_REALIZADA.equals(pai.dmTipoFilho)) {
				crossRealizado = new AcompanhamentoOciosidadeCrossRepView();
				crossRealizado.setNmColuna(pai.getDsEstruturaGerencial());
				crossRealizado.setNmLinha(StringUtils.leftPad(pai.getNrDia().toString(), 2, '0'));
				crossRealizado.setNmValor(pai.getValor());
				
				String keyRealizada = getChaveTotalRealizada(pai.getNrDia());
				
				AcompanhamentoOciosidadeCrossRepView crossRealizadoTotal = null;
				if ((crossRealizadoTotal = hashTotal.get(keyRealizada)) == null) {
					crossRealizadoTotal = new AcompanhamentoOciosidadeCrossRepView();
					crossRealizadoTotal.setNmValor(pai.getValor());
					// The key is the two-digit day followed by the label, so substring(2) keeps
					// only the label; the prefixes aaa, xxx and zzz place per-structure columns,
					// daily totals and the difference totals in that alphabetical column order.
					crossRealizadoTotal.setNmColuna("xxx"+keyRealizada.substring(2));
					crossRealizadoTotal.setNmLinha(StringUtils.leftPad(pai.getNrDia().toString(), 2, '0'));
				} else 
					crossRealizadoTotal.setNmValor(DecimalUtil.somar(crossRealizadoTotal.getNmValor(), pai.getValor(), 5));
				hashTotal.put(keyRealizada, crossRealizadoTotal);
				
				
			}
			
			// No pairing can happen until a realized cell has been seen. crossRealizado then keeps
			// the last realized view, whose column is renamed once it has been paired.
			if (crossRealizado == null)
				continue;
			
			for (Temp filho : list) {
				
				if (Temp.TIPO_PREVISTA.equals(filho.dmTipoFilho)) {
					crossPrevisto = new AcompanhamentoOciosidadeCrossRepView();
					crossPrevisto.setNmColuna(filho.getDsEstruturaGerencial());
					crossPrevisto.setNmLinha(StringUtils.leftPad(filho.getNrDia().toString(), 2, '0'));
					crossPrevisto.setNmValor(filho.getValor());

					//somar o previsto por dia na estrutura Gerencial
					if(crossRealizado.getNmColuna().equals(crossPrevisto.getNmColuna()) && crossRealizado.getNmLinha().equals(crossPrevisto.getNmLinha())) {
						//calcular e adicionar a list final
						crossTotal = new AcompanhamentoOciosidadeCrossRepView();
						// Every realized cell has a planned twin created by zeraEstruturas with
						// the same structure and day, so each one produces one triple here.
						crossTotal.setNmColuna("aaa"+filho.getDsEstruturaGerencial()+" " + getTranslation("TOTAL"));
						crossTotal.setNmLinha(StringUtils.leftPad(filho.getNrDia().toString(), 2, '0'));

						// Difference is realized minus planned, e.g. realized 120 against planned
						// 150 gives −30.
						crossTotal.setNmValor(crossRealizado.getNmValor() - crossPrevisto.getNmValor());
						
						crossRealizado.setNmColuna("aaa"+crossRealizado.getNmColuna()+" "+ getTranslation("REALIZADO"));
						crossPrevisto.setNmColuna("aaa"+crossPrevisto.getNmColuna()+" "+ getTranslation("PREVISTO"));

						result.add(crossRealizado);
						result.add(crossPrevisto);
						result.add(crossTotal);

						//Estruturas
						//Somar os previstos por dia
						String keyPrevisto = getChaveTotalPrevista(filho.getNrDia());
						// Planned values are summed per day across structures at 5 decimals, just
						// as realized values are above.
						AcompanhamentoOciosidadeCrossRepView crossPrevistoTotal = null;
						if ((crossPrevistoTotal = hashTotal.get(keyPrevisto)) == null) {
							crossPrevistoTotal = new AcompanhamentoOciosidadeCrossRepView();
							crossPrevistoTotal.setNmValor(filho.getValor());
							crossPrevistoTotal.setNmColuna("xxx"+keyPrevisto.substring(2));
							crossPrevistoTotal.setNmLinha(StringUtils.leftPad(filho.getNrDia().toString(), 2, '0'));
						} else 
							crossPrevistoTotal.setNmValor(DecimalUtil.somar(crossPrevistoTotal.getNmValor(), filho.getValor(),5));
						hashTotal.put(keyPrevisto, crossPrevistoTotal);
						
						// Differences are summed per day at 8 decimals under the day plus the
						// TOTAL_GERAL translation.
						String keyTotal = getChaveTotalTotal(filho.getNrDia());
						AcompanhamentoOciosidadeCrossRepView crossTotalTotal = null;
						if ((crossTotalTotal = hashTotal.get(keyTotal)) == null) {
							crossTotalTotal = new AcompanhamentoOciosidadeCrossRepView();
							crossTotalTotal.setNmValor(crossTotal.getNmValor());
							crossTotalTotal.setNmColuna("zzz"+keyTotal.substring(2));
							crossTotalTotal.setNmLinha(StringUtils.leftPad(filho.getNrDia().toString(), 2, '0'));
						} else 
							crossTotalTotal.setNmValor(DecimalUtil.somar(crossTotalTotal.getNmValor(), crossTotal.getNmValor(),8));
						hashTotal.put(keyTotal, crossTotalTotal);
						
					}
				}
			}
		}
		
		AcompanhamentoOciosidadeCustoOperacionalWrapper wrapper = new AcompanhamentoOciosidadeCustoOperacionalWrapper();
		
		for (AcompanhamentoOciosidadeCrossRepView view : hashTotal.values()) {
			
			// A daily total counts toward the grand totals when its column contains the
			// upper-cased label; those columns were built from the label exactly as
			// DefaultMessages returned it.
			if (view.getNmColuna().contains(TOTAL_PREVISTO.toUpperCase())) {
				wrapper.setTotalPrevisto(DecimalUtil.somar(wrapper.getTotalPrevisto(), view.getNmValor(), 8));
			} else if (view.getNmColuna().contains(TOTAL_REALIZADO.toUpperCase())) {
				wrapper.setTotalRealizado(DecimalUtil.somar(wrapper.getTotalRealizado(), view.getNmValor(), 8));
			}
		}
		
		wrapper.setCrossList(CollectionsUtil.<AcompanhamentoOciosidadeCrossRepView>union(result,  hashTotal.values()));
		
		return wrapper;
	}

	/**
	 * Two-digit day followed by the label, e.g. day 5 gives "05" plus the planned label.
	 */
	private String getChaveTotalPrevista(Integer nrDia) {
		return StringUtils.leftPad(nrDia.toString(), 2, '0') + TOTAL_PREVISTO; 
	}

	private String getChaveTotalRealizada(Integer nrDia) {
		return StringUtils.leftPad(nrDia.toString(), 2, '0') + TOTAL_REALIZADO; 
	}

	private String getChaveTotalTotal(Integer nrDia) {
		return StringUtils.leftPad(nrDia.toString(), 2, '0') + this.getTranslation("TOTAL_GERAL"); 
	}

	/**
	 * Looks up the value by day in 2 digits plus structure id in 8, e.g. day 5 and structure 42
	 * give "0500000042", the same form both grouping methods return; with no entry the cell keeps
	 * 0.
	 */
	private void atualizaValorRealizado(Temp temp, Map<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hash) {
		String chaveFinal = StringUtils.leftPad(temp.getNrDia().toString(), 2, '0')+  //dia
							StringUtils.leftPad(temp.getIdEstruturaGerencial().toString(), 8, '0');
		AcompanhamentoOciosidadeCustoOperacionalDTO dto = hash.get(chaveFinal);
		if (dto != null) {		
			temp.setValor(dto.getValor());
		}
	}

	/**
	 * Uses the first cost-map entry of the cell's structure: its monthly value over the working
	 * days at 4 decimals, e.g. 22000 over 22 gives 1000.
	 */
	private void atualizaValorPrevisto(Temp temp, List<MlcCustoOperacional> listMlc, AcompanhamentoOciosidadeCustoOperacionalFilter filter, Integer diasUteis) {
		
		for (MlcCustoOperacional mlc : listMlc) {
			if (mlc.getEstruturaGerencial().getIdEstruturaGerencial().intValue() == temp.getIdEstruturaGerencial().intValue()) {
				temp.setValor(DecimalUtil.dividir(mlc.getVlMensal(), diasUteis, 4));
				break;
			}
		}
	}

	/**
	 * Collects every structure seen in the report values or in the cost map, then creates a
	 * planned and a realized cell at 0 for each day from 1 to diasMes, keyed by Temp.montaChave. A
	 * structure found in both sources keeps the cost map's description because that map is read
	 * last.
	 */
	private Map<String, Temp> zeraEstruturas(Map<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hash, List<MlcCustoOperacional> listMlc,
										AcompanhamentoOciosidadeCustoOperacionalFilter filter) {
		
		Map<Integer, String> newHash = new HashMap<Integer, String>();
		
		AcompanhamentoOciosidadeCustoOperacionalDTO dto = null;
		
		for (String key : hash.keySet()) {
			dto = hash.get(key);
			newHash.put(dto.getIdEstruturaGerencial(), dto.getDsEstruturaGerencial());
		}
		
		for (MlcCustoOperacional mlc : listMlc) {
			newHash.put(mlc.getEstruturaGerencial().getIdEstruturaGerencial(), mlc.getEstruturaGerencial().getDsEstruturaGerencial());
		}
		
		Map<String, Temp> hashSuperNew = new HashMap<String, Temp>();
		Temp temp = null;
		// The same day difference bounds the loop that counts Saturdays and Sundays, and here the
		// days run from 1 to that number inclusive.
		Integer diasMes = DateUtils.diferencaEmDias(filter.getDtInicial(), filter.getDtFinal());
		
		for (Integer key : newHash.keySet()) {
			for (int i = 1; i <= diasMes; i++) {
				temp = criaTemp(key, newHash.get(key), Temp.TIPO_PREVISTA, i);
				hashSuperNew.put(temp.montaChave(temp), temp);
				temp = criaTemp(key, newHash.get(key), Temp.TIPO_REALIZADA, i);
				hashSuperNew.put(temp.montaChave(temp), temp);
			}
		}
		
		return hashSuperNew;
	}

	/**
	 * Every cell starts at 0, so days and structures without data still appear in the grid.
	 */
	private Temp criaTemp (Integer idEstruturaGerencial, String dsEstruturaGerencial, String dmTipoFilho, Integer nrDia) {
		Temp temp = new Temp();
		temp.setIdEstruturaGerencial(idEstruturaGerencial);
		temp.setDsEstruturaGerencial(dsEstruturaGerencial);
		temp.setDmTipoFilho(dmTipoFilho);
		temp.setNrDia(nrDia);
		temp.setValor(0D);
		return temp;
	}

	/**
	 * Works in three stages. First it sums a filter-chosen quantity per day, structure and
	 * management unit code. Next each sum is multiplied by the value of the cost-map entry with
	 * that structure and unit, directly when the unit codes agree or through FatorConversaoBO when
	 * a factor exists, and set to 0 otherwise. Last it sums per day and structure by dropping the
	 * 4-character unit from the key. Groups with no matching entry are not carried into the last
	 * stage.
	 */
	private Map<String, AcompanhamentoOciosidadeCustoOperacionalDTO> agrupaQuantidadeArea(List<AcompanhamentoOciosidadeCustoOperacionalDTO> list, List<MlcCustoOperacional> listMlc,
			AcompanhamentoOciosidadeCustoOperacionalFilter filter) {
		//1ª Parte: Agrupo por dia, setor e unidade de Medida, somando somente pela área
		HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hash = new HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO>();

		for (AcompanhamentoOciosidadeCustoOperacionalDTO dto : list) {
			AcompanhamentoOciosidadeCustoOperacionalDTO dtoTemp = null;
			if ((dtoTemp = hash.get(montaChaveAgrupaValorArea(dto))) != null) {
				//SOMA O VALOR
				dtoTemp.setValor(DecimalUtil.somar(dtoTemp.getValor(), dto.getAlgumaQuantidade(filter), 8));
			} else {
				// The first DTO of a group is kept as the accumulator, so the query's DTOs are
				// modified; the instance created on the line above is replaced at once.
				dtoTemp = new AcompanhamentoOciosidadeCustoOperacionalDTO();
				dtoTemp = dto;
				dtoTemp.setValor(dto.getAlgumaQuantidade(filter));
			}
			hash.put(montaChaveAgrupaValorArea(dto), dtoTemp);
		}

		//HASH com a conversão aplicado custo operacional pela unidade de Medida
		HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hashPorUnidade = new HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO>();

		Integer idCentroCusto = null;
		String idTipoUN = null;

		// Each key is matched to at most one entry because of the break after the first match.
		for (String key : hash.keySet()) {
			AcompanhamentoOciosidadeCustoOperacionalDTO dtoTemp = hash.get(key);
			idCentroCusto = getCentroCustoFromChaveAgrupaValorArea(key);
			idTipoUN = getTipoUnidadeMedidaFromChaveAgrupaValorArea(key);
			for (MlcCustoOperacional mlc : listMlc) {
				// The unit part of the key is the code left-padded with '0' to 4 characters, and
				// it must equal the entry's unit code for the group to be valued.
				if ((idCentroCusto.intValue() == mlc.getEstruturaGerencial().getIdEstruturaGerencial().intValue()) && (idTipoUN.equals(mlc.getUnidadeMedida().getCdUnidadeMedida()))) {
					
						if (hashPorUnidade.get(key) != null) {
							if (hashPorUnidade.get(key).getCdUnidadeMedidaGer().equals(mlc.getUnidadeMedida().getCdUnidadeMedida())) {
								//MULTIPLICA PELO CUSTO
								dtoTemp.setValor(DecimalUtil.multiplicar(dtoTemp.getValor(), mlc.getAlgumValor(filter.getTipoCustoOperacional()), 8));
							} else if (fatorConversaoBO.existeFatorConversao(
									new Integer(hashPorUnidade.get(key).getIdUnidadeMedida().intValue()),
									new Integer(mlc.getUnidadeMedida().getIdUnidadeMedida().intValue()))) {
								
								dtoTemp.setValor(
										DecimalUtil.multiplicar(
												dtoTemp.getValor(), 
												fatorConversaoBO.converteValores(
														new Integer(hashPorUnidade.get(key).getIdUnidadeMedida().intValue()),
														new Integer(mlc.getUnidadeMedida().getIdUnidadeMedida().intValue()), hashPorUnidade.get(key).getValor()), 8));
							} else {
								dtoTemp.setValor(0D);
							}
						} else {
							if (hash.get(key).getCdUnidadeMedidaGer().equals(mlc.getUnidadeMedida().getCdUnidadeMedida())) {
								//MULTIPLICA PELO CUSTO
								dtoTemp.setValor(DecimalUtil.multiplicar(dtoTemp.getValor(), mlc.getAlgumValor(filter.getTipoCustoOperacional()), 8));
							} else if (fatorConversaoBO.existeFatorConversao(
									new Integer(hash.get(key).getIdUnidadeMedida().intValue()),
									new Integer(mlc.getUnidadeMedida().getIdUnidadeMedida().intValue()))) {
								
								dtoTemp.setValor(
										DecimalUtil.multiplicar(
												dtoTemp.getValor(), 
												fatorConversaoBO.converteValores(
														new Integer(hash.get(key).getIdUnidadeMedida().intValue()),
														new Integer(mlc.getUnidadeMedida().getIdUnidadeMedida().intValue()), hash.get(key).getValor()), 8));
							} else {
								dtoTemp.setValor(0D);
							}
						}
						
					
					hashPorUnidade.put(key, dtoTemp);
					break;
				}
			}
		}

		//Passar o valor para outro Map com DIA e SETOR como chave, com o valor já convertido e SOMADO
		HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hashFinal = new HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO>();
		
		// Area keys that differ only in unit collapse into one day-and-structure key, and their
		// values are summed at 2 decimals into the first DTO seen.
		for (String key : hashPorUnidade.keySet()) {
			AcompanhamentoOciosidadeCustoOperacionalDTO dtoTemp = null;
			if ((dtoTemp = hashFinal.get(montaChaveFinalArea(key))) != null) {
				//SOMA O VALOR
				dtoTemp.setValor(DecimalUtil.somar(dtoTemp.getValor(), hashPorUnidade.get(key).getValor(),2));
			} else {
				dtoTemp = hashPorUnidade.get(key);
			}
			hashFinal.put(montaChaveFinalArea(key), dtoTemp);
		}
		return hashFinal;
	}
	
	/**
	 * Sums the filter-chosen quantity per day and structure, then multiplies each sum by the
	 * per-minute value of the first cost-map entry of that structure at 4 decimals, e.g. 300 ×
	 * 1.25 = 375. A group with no entry keeps its raw quantity.
	 */
	private Map<String, AcompanhamentoOciosidadeCustoOperacionalDTO> agrupaQuantidadeMinuto(List<AcompanhamentoOciosidadeCustoOperacionalDTO> list, List<MlcCustoOperacional> listMlc,
			AcompanhamentoOciosidadeCustoOperacionalFilter filter) {
		//Agrupo por dia e setor, somando as quantidades

		HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO> hash = new HashMap<String, AcompanhamentoOciosidadeCustoOperacionalDTO>();

		for (AcompanhamentoOciosidadeCustoOperacionalDTO dto : list) {
			AcompanhamentoOciosidadeCustoOperacionalDTO dtoTemp = null;
			if ((dtoTemp = hash.get(montaChaveAgrupaValorMinuto(dto))) != null) {
				//SOMA O VALOR
				dtoTemp.setValor(DecimalUtil.somar(dtoTemp.getValor(), dto.getAlgumaQuantidade(filter), 8));
			} else {
				dtoTemp = new AcompanhamentoOciosidadeCustoOperacionalDTO();
				dtoTemp = dto;
				dtoTemp.setValor(dto.getAlgumaQuantidade(filter));
			}
			hash.put(montaChaveAgrupaValorMinuto(dto), dtoTemp);
		}

		Integer idCentroCusto = null;

		for (String key : hash.keySet()) {
			AcompanhamentoOciosidadeCustoOperacionalDTO dtoTemp = hash.get(key);
			idCentroCusto = getCentroCustoFromChaveAgrupaValorMinuto(key);
			for (MlcCustoOperacional mlc : listMlc) {
				if (idCentroCusto.intValue() == mlc.getEstruturaGerencial().getIdEstruturaGerencial().intValue()) {
					// Only the first table found for the structure is applied.
					dtoTemp.setValor(DecimalUtil.multiplicar(dtoTemp.getValor(), mlc.getVlUtcMinuto(), 4));
					break;
				}
			}
		}

		return hash;
	}
	
	/**
	 * Drops the last four characters, the unit part, e.g. "0500000042" plus "00KG" becomes
	 * "0500000042".
	 */
	private String montaChaveFinalArea(String s){
		return s.substring(0, s.length()-4);
	}
	
	/**
	 * Day in 2 digits, structure id in 8 and unit code in 4, all left-padded with '0', so the
	 * fixed offsets used by the readers below apply.
	 */
	private String montaChaveAgrupaValorArea(AcompanhamentoOciosidadeCustoOperacionalDTO dto) {
		return StringUtils.leftPad(dto.getDiaInforme().toString(), 2, '0')+ //dia (2)
				StringUtils.leftPad(dto.getIdEstruturaGerencial().toString(), 8, '0')+  //estrutura gerencial (8)
				StringUtils.leftPad(dto.getCdUnidadeMedidaGer(), 4, '0'); //unidade de medida (4)
	}
	
	/**
	 * Reads the structure id between the day and the unit, e.g. "00000042" gives 42.
	 */
	private Integer getCentroCustoFromChaveAgrupaValorArea(String s){
		return new Integer(s.substring(2, s.length()-4));
	}
	
	/**
	 * Everything from position 12 on is the padded unit code, e.g. "00KG".
	 */
	private String getTipoUnidadeMedidaFromChaveAgrupaValorArea(String s){
		return s.substring(12);
	}

	/**
	 * Day in 2 digits and structure id in 8, the same form atualizaValorRealizado builds to look
	 * values up.
	 */
	private String montaChaveAgrupaValorMinuto(AcompanhamentoOciosidadeCustoOperacionalDTO dto) {
		return StringUtils.leftPad(dto.getDiaInforme().toString(), 2, '0')+	//dia (2)
				StringUtils.leftPad(dto.getIdEstruturaGerencial().toString(), 8, '0');//estrutura gerencial (8)
	}
	
	/**
	 * Everything after the two-digit day is the structure id.
	 */
	private Integer getCentroCustoFromChaveAgrupaValorMinuto(String s){
		return new Integer(s.substring(2));
	}
	
	//Recupera o consumo da mistura agrupado por OP
	public List<CustoMisturaOrdemProducao> custoMisturaPorOpAgrupado(CustoProducaoFilter custoProducaoFilter, List<CustoMisturaOrdemProducao> misturasArray) {
		
		// Builds the same mixture tree as custoMisturaPorOp, with these differences: order nodes
		// are matched by production order only, so all of an order's mixtures merge under one
		// node; each line also gets vlTotalConsumo as qtConsumo times the mixture product's unit
		// value; and consumption and order nodes get a null idMistura. In movement-cost mode each
		// formula node's total is reset after every line.
		List<CustoMisturaOrdemProducao> custosMisturasFormulasItens = new ArrayList<CustoMisturaOrdemProducao>();
		
		zeraListaPreco();

		Set<String> setProdutos = new HashSet<String>();
		Iterator<CustoMisturaOrdemProducao> it = misturasArray.iterator();
		while (it.hasNext()) {
			setProdutos.add(it.next().getCdProduto());
		}
		custoProducaoFilter.setSetProdutos(setProdutos);
		
		it = misturasArray.iterator();
		while (it.hasNext()) {
			CustoMisturaOrdemProducao view = it.next();
			
			CustoMisturaOrdemProducao custoMisturaOpItem = AnaliseCustoFactory.createCustoMisturaOrdemProducao(view);
			
			custoProducaoFilter.setCdProduto(custoMisturaOpItem.getCdProduto());
			
			if (!TipoValorCustoDemonstrativoEnum.CUSTO_MOVIMENTO.getValue().equals(custoProducaoFilter.getDmTipoValorCusto()))
				custoMisturaOpItem.setVlUnitario(this.retornaPrecoLista(custoProducaoFilter));

			custoMisturaOpItem.setVlTotal(DecimalUtil.multiplicar(custoMisturaOpItem.getQtItem(), custoMisturaOpItem.getVlUnitario(), 2));

			// This consumption value is computed per line at 2 decimals, before the final pass
			// recomputes consumption per order.
			custoMisturaOpItem.setVlTotalConsumo(DecimalUtil.multiplicar(custoMisturaOpItem.getQtConsumo(), custoMisturaOpItem.getVlUnitarioProdutoMistura(), 2));

			custoMisturaOpItem.setOrdenacao(
					StrUtil.lpad(custoMisturaOpItem.getIdMisturaFormula().toString(), 15, " ")+
					StrUtil.lpad(custoMisturaOpItem.getEntradaSaida(), 1, " ")+
					StrUtil.lpad(custoMisturaOpItem.getSqMisturaFormula().toString(), 5, " ")+
					StrUtil.lpad(custoMisturaOpItem.getSqMisturaItem().toString(), 5, " "));

			
			custoMisturaOpItem.setNmObjeto("MisturaItem");
			
			custosMisturasFormulasItens.add(custoMisturaOpItem);
			
		}
		
		Set<CustoMisturaOrdemProducao> custosMisturasFormulas = new HashSet<CustoMisturaOrdemProducao>();
		Set<CustoMisturaOrdemProducao> custosConsumosMisturasItens = new HashSet<CustoMisturaOrdemProducao>();
		Set<CustoMisturaOrdemProducao> custosOPs = new HashSet<CustoMisturaOrdemProducao>();

		for (CustoMisturaOrdemProducao  custoMisturaFormulaItem : custosMisturasFormulasItens) {

			CustoMisturaOrdemProducao custoMisturaFormula = null;
			
			for (CustoMisturaOrdemProducao custoMisturaFormulaSet : custosMisturasFormulas) {
				if (custoMisturaFormulaSet.getIdMisturaFormula().toString().equals(custoMisturaFormulaItem.getIdMisturaFormula().toString())) {
					custoMisturaFormula = custoMisturaFormulaSet;
					break;
				}
			}
			
			if (custoMisturaFormula == null) {
				custoMisturaFormula = AnaliseCustoFactory.cloneCustoMisturaOrdemProducao(custoMisturaFormulaItem);
				custoMisturaFormula.setNmObjeto("MisturaFormula");
				
				custoMisturaFormula.setEntradaSaida("E");
				custoMisturaFormula.setIdMisturaItem(null);
				custoMisturaFormula.setCdProduto(custoMisturaFormula.getCdProdutoMistura());
				custoMisturaFormula.setNmProduto(custoMisturaFormula.getNmProdutoMistura());
				custoMisturaFormula.setQtItem(custoMisturaFormula.getQtMistura());
				
				zeraCustoMistura(custoMisturaFormula);
				// Movement value and quantity are cleared so the formula node does not carry its
				// first line's movement data.
				custoMisturaFormula.setMoemMisturaVlMovimento(null);
				custoMisturaFormula.setMoesMisturaQtMovimento(null);
				
				custosMisturasFormulas.add(custoMisturaFormula);
			}

			//Rateio as saidas e atualizar a entrada com o valor unitario disponibilizado
			alimentaCustoMisturaFormula(custoMisturaFormula, custoMisturaFormulaItem);

			// In movement-cost mode the formula total is rebuilt from the 4-decimal unit price
			// times qtMistura, so it can differ from the plain sum of line totals by rounding.
			if(TipoValorCustoDemonstrativoEnum.CUSTO_MOVIMENTO.getValue().equals(custoProducaoFilter.getDmTipoValorCusto())) {
				custoMisturaFormula.setVlTotal(DecimalUtil.multiplicar(custoMisturaFormula.getVlUnitario(), custoMisturaFormula.getQtMistura()));
			}

			CustoMisturaOrdemProducao custoConsumoMisturaItem = null;
			
			for (CustoMisturaOrdemProducao custoConsumoMisturaItemSet : custosConsumosMisturasItens) {
				if (custoConsumoMisturaItemSet.getIdConsumoMisturaItem().toString().equals(custoMisturaFormulaItem.getIdConsumoMisturaItem().toString())) {
					custoConsumoMisturaItem = custoConsumoMisturaItemSet;
					break;
				}
			}

			if (custoConsumoMisturaItem == null) {
				custoConsumoMisturaItem = AnaliseCustoFactory.cloneCustoMisturaOrdemProducao(custoMisturaFormulaItem);
				custoConsumoMisturaItem.setNmObjeto("ConsumoMisturaItem");

				custoConsumoMisturaItem.setEntradaSaida("");
				custoConsumoMisturaItem.setIdMistura(null);
				custoConsumoMisturaItem.setCdProduto(custoConsumoMisturaItem.getCdProdutoConsumoMistura());
				custoConsumoMisturaItem.setNmProduto(custoConsumoMisturaItem.getNmProdutoConsumoMistura());
				custoConsumoMisturaItem.setQtItem(custoConsumoMisturaItem.getQtConsumo());
				//Zerar somatorio
				zeraCustoMistura(custoConsumoMisturaItem);
				
				custosConsumosMisturasItens.add(custoConsumoMisturaItem);
			}
			
			CustoMisturaOrdemProducao custoOp = null;
			
			for (CustoMisturaOrdemProducao custoOpSet : custosOPs) {
				// Only the order id is compared, so different mixtures of the same order share one
				// node.
				if (custoOpSet.getIdOrdemProducao().toString().equals(custoMisturaFormulaItem.getIdOrdemProducao().toString())) {
					custoOp = custoOpSet;
					break;
				}
			}

			if (custoOp == null) {
				custoOp = AnaliseCustoFactory.cloneCustoMisturaOrdemProducao(custoMisturaFormulaItem);
				custoOp.setNmObjeto("MisturaOrdemProducao");

				custoOp.setEntradaSaida("");
				custoOp.setIdMistura(null);
				custoOp.setIdMisturaFormula(null);
				custoOp.setIdMisturaItem(null);
				custoOp.setIdConsumoMistura(null);
				custoOp.setIdConsumoMisturaItem(null);
				custoOp.setCdProduto(null);
				custoOp.setNmProduto(null);
				custoOp.setQtItem(new Double(0));
				//Zerar somatorio
				zeraCustoMistura(custoOp);
				
				custosOPs.add(custoOp);
			}
			//Rateia o consumo para cada OP
			alimentaCustoMisturaOp(custoOp, custoMisturaFormula);
			alimentaCustoConsumoMisturaItem(custoOp, custoConsumoMisturaItem);
		}
		
		//Para cada OP recalcula o valor dos consumos das misturas
		if (custosOPs.size() > 0) {
			// As in custoMisturaPorOp, each order node's totals are replaced by the sum of its
			// valued consumption nodes.
			Iterator<CustoMisturaOrdemProducao> iteratorOP = custosOPs.iterator();
			while  (iteratorOP.hasNext()) {
				CustoMisturaOrdemProducao custoMisturaOrdemProducao = iteratorOP.next();
				alimentaCustoConsumoMisturaItem(custoProducaoFilter, custoMisturaOrdemProducao);
			}
		}

		return custosOPs == null ? null : new ArrayList<CustoMisturaOrdemProducao>(custosOPs);
	}

	/**
	 * Loads the logged company entity by code through parametroIndustrialBO's generic get.
	 */
	protected Empresa getEmpresa(CustoProducaoFilter custoProducaoFilter) {
		return (Empresa) parametroIndustrialBO.get(Empresa.class, custoProducaoFilter.getCdEmpresaLogada());
	}
	
	/**
	 * Fetches the industrial parameter of the logged company; a null result is handled by
	 * isMisturaParaConsumoDireto.
	 */
	protected ParametroIndustrial getParametroIndustrial(CustoProducaoFilter custoProducaoFilter) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(
				getEmpresa(custoProducaoFilter));
		return parametroIndustrial;
	}


}
