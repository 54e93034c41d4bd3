/*
 * Builds a sales report laid out by month from rows read through VendaCouroAnualDAO. reportManager
 * loads conversion factors into the shared FatorConversaoBO, attaches tax values to the rows of
 * the first query, swaps principal and managerial quantities where the units call for it, and puts
 * each note's export expense on one of its rows. agrupa then merges rows by article, market label,
 * agrupacao, month and unit into cells holding net value, quantity and unit price. ordenaRegistros
 * numbers the rows and geraTotais appends per-unit and overall monthly totals. When the filter
 * names a managerial unit, rows whose unit cannot be converted to it are left out.
 */
package com.belrifen.antara.venda.agrolatina.service;

import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.agrolatina.dao.VendaCouroAnualDAO;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualCrossTab;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualCrossTabImposto;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualFilter;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualView;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacaoRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;

/**
 * Holds no per-request state of its own, but the conversion factors in fatorConversao are reloaded
 * on every reportManager call and read by the helper methods.
 */
@AntaraService
public class VendaCouroAnualService {
	
	/**
	 * Supplies the sale rows, the export expense rows and the tax rows for a filter.
	 */
	@Resource
	private VendaCouroAnualDAO vendaCouroAnualDAO;
	/**
	 * Its factor map is filled at the start of reportManager and read by permiteConversao and
	 * totalizaQuantidade, so those must not run before that.
	 */
	@Resource
	FatorConversaoBO fatorConversao;
	@Resource
	ParametroIndustrialBO parametroIndustrialBO;
	

	/**
	 * Returns an empty list when no row passes grouping, otherwise a single view that wraps every
	 * detail and total row.
	 */
	public List<VendaCouroAnualView> reportManager(VendaCouroAnualFilter filter) {

		/** Preencho os fatores de conversao */
		fatorConversao.pesquisaFatoresConversoes();
		// The hash map built here is what existeFatorConversaoHashMap and converteValores read
		// later, so both calls must come first.
		fatorConversao.fatoresConversoesToHashMap();
		
		List<VendaCouroAnualCrossTab> query = new ArrayList<VendaCouroAnualCrossTab>();
		
		// Only rows from this query, the one passed true, get tax values; rows from the query
		// passed false are added afterwards without them.
		List<VendaCouroAnualCrossTab> queryInterno 			= vendaCouroAnualDAO.query(filter, true);
		List<DespesaExportacaoRepView> despesasView 		= vendaCouroAnualDAO.queryDespesas(filter);
		
		if(CollectionsUtil.isNotEmpty(queryInterno)){
			// A set, so a note item that appears on several rows is sent to queryImpostos only
			// once.
			Set<Integer> setIdsItensNotasClientes = new HashSet<Integer>();
			for(VendaCouroAnualCrossTab cross : queryInterno){
				setIdsItensNotasClientes.add(cross.getIdItemNotaCliente());
			}
			List<VendaCouroAnualCrossTabImposto> resultImpostos = vendaCouroAnualDAO.queryImpostos(filter, setIdsItensNotasClientes);
			
			//Setando os impostos recuperados
			if(CollectionsUtil.isNotEmpty(resultImpostos)){
				// Compares every row with every tax row by idItemNotaCliente. Code 1 fills
				// setVlIcms, 4 fills setVlPis and 5 fills setVlCofins; any other code is ignored,
				// and a later tax row with the same code overwrites an earlier one.
				for(VendaCouroAnualCrossTab cross : queryInterno){
					for(VendaCouroAnualCrossTabImposto imp : resultImpostos){
						if(cross.getIdItemNotaCliente().equals(imp.getIdItemNotaCliente())){
							if(imp.getCdImposto().intValue() == 1){
								cross.setVlIcms(imp.getVlImposto());
							}else if(imp.getCdImposto().intValue() == 4){
								cross.setVlPis(imp.getVlImposto());
							}else if(imp.getCdImposto().intValue() == 5){
								cross.setVlCofins(imp.getVlImposto());
							}
						}
					}
				}
			}
		}
		
		query.addAll(queryInterno);
		query.addAll(vendaCouroAnualDAO.query(filter, false));

		// Runs before expense assignment and grouping because validaItem and totalizaQuantidade
		// read the managerial unit id and quantity of the item after invertePrincipalGerencial.
		inverteQtdesPrincipaisGerenciaisPorUnidadeMed(query);
		
		// Must run before agrupa, since calculaValor subtracts the expense stored here.
		setValorDespesaExportacao(query, despesasView, filter);
		
		List<VendaCouroAnualView> retorno 	= agrupa(query, filter);
		return retorno;

	}


	// Setando o valor da despesa de exportacao na nota
	private void setValorDespesaExportacao(List<VendaCouroAnualCrossTab> query, List<DespesaExportacaoRepView> despesasView, VendaCouroAnualFilter filter) {
		
		// For each expense only the first row of the same note that passes validaItem receives the
		// realized value; the break keeps calculaValor from subtracting the same expense once per
		// item of the note.
		for(DespesaExportacaoRepView despesaExportacaoRepView : despesasView){
			for(VendaCouroAnualCrossTab vendaCross : query){	
				if(validaItem(filter, vendaCross)){
				if(vendaCross.getIdNotaCliente().equals(despesaExportacaoRepView.getIdNotaCliente())){
					vendaCross.setVlDespesaExportacao(despesaExportacaoRepView.getVlRealizado());
					break;
				}
				}
			}
		}
	}
	
		
	/**Se a unidade de medida principal == unidade medida do produto, deve inverter os campos de quantidade principal para gerencial*/
	private void inverteQtdesPrincipaisGerenciaisPorUnidadeMed(List<VendaCouroAnualCrossTab> itens){
		for(VendaCouroAnualCrossTab item : itens){
			inverteQtdePrincipalGerencialPorUnidadeMed(item);			
		}
	}

	
	/**
	 * Merges the rows into one cell per article, market label, agrupacao, month name and
	 * managerial unit code, then numbers, totals and wraps them. Rows rejected by validaItem are
	 * dropped here and count in no total.
	 */
	private List<VendaCouroAnualView> agrupa(List<VendaCouroAnualCrossTab> query, VendaCouroAnualFilter filter) {
		Map<String, VendaCouroAnualCrossTab>	hashMap		= new HashMap<String, VendaCouroAnualCrossTab>();
		VendaCouroAnualCrossTab 				hash		= null;	
		
		for (final VendaCouroAnualCrossTab item : query) {
			if(validaItem(filter, item)){
				// A row whose country equals the filter's country is labelled MI and any other is
				// labelled ME; the label overwrites nmPais on the row itself and becomes part of
				// the key.
				if(filter.getNmPais().equals(item.getNmPais())){
					item.setNmPais("MI");
				}else{
					item.setNmPais("ME");
				}
				
				if(filter.getUnidadeMedidaGerencial() != null){
					item.setCdUnidadeMedidaGerencial(filter.getCdUnidadeMedidaGer());
				}
	
				// Month is written with the full month name pattern, so the same month in
				// different years would fall into one cell; the label below is built as " " +
				// market + " " + article, for example " ME A" for article "A".
				String concat  		= this.montaChave(item.getNmArtigo(), item.getNmPais(), item.getAgrupacao(), item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")), item.getCdUnidadeMedidaGerencial());
				String nomeConcat 	= this.montaChave("", "", "", " " + item.getNmPais(), " " + item.getNmArtigo());
				
				if ((hash = hashMap.get(concat)) == null) {
					hash = new VendaCouroAnualCrossTab();
					if(filter.getUnidadeMedidaGerencial() != null){
						hash.setCdUnidadeMedidaGerencial(filter.getUnidadeMedidaGerencial().getCdUnidadeMedida());
					}else{
						hash.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
					}
					hash.setNmPais(item.getNmPais());
					hash.setNmArtigo(nomeConcat);
					hash.setNmColuna(item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")));
					hash.setDtEmissao(item.getDtEmissao());
					hash.setAgrupacao(item.getAgrupacao());
					hash.setIndiceColuna("" + item.getDtEmissao().getMonthOfYear());
					// A first row with quantity 10 and net value 250 gives vlPeca 250 / 10 =
					// 25.00; vlPeca is set only when both quantity and value are above zero.
					hash.setQtPeca(DecimalUtil.roundDouble(totalizaQuantidade(item, filter), 2));
					hash.setVlTotal(DecimalUtil.roundDouble(calculaValor(item), 2));
						if (hash.getQtPeca() > Double.valueOf(0) && hash.getVlTotal() > Double.valueOf(0)) {
							hash.setVlPeca(DecimalUtil.dividir(hash.getVlTotal(),
									hash.getQtPeca(), 2));
						}
					hashMap.put(concat, hash);
				}else{
					hash.setNmColuna(item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")));
					// Continuing the example, a second row with quantity 5 and value 50 gives 15
					// and 300, so vlPeca becomes 300 / 15 = 20.00.
					hash.setQtPeca( DecimalUtil.somar(hash.getQtPeca(), totalizaQuantidade(item, filter), 2));
					hash.setVlTotal(DecimalUtil.somar(hash.getVlTotal(), calculaValor(item), 2));
						if (hash.getQtPeca() > Double.valueOf(0) && hash.getVlTotal() > Double.valueOf(0)) {
							hash.setVlPeca(DecimalUtil.dividir(hash.getVlTotal(),
									hash.getQtPeca(), 2));
						}
					hashMap.put(concat, hash);
				}
			}
		}
		
		List<VendaCouroAnualCrossTab> agrupa 	= new ArrayList<VendaCouroAnualCrossTab>();
		for (String key : hashMap.keySet()) {
			hash = hashMap.get(key);
			agrupa.add(hash);
		}
		
		// Indices start at 0 here; geraTotais gives total rows indices near Integer.MAX_VALUE, far
		// from these.
		List<VendaCouroAnualCrossTab> ordenada 	= ordenaRegistros(agrupa, 0);
		List<VendaCouroAnualCrossTab> retorno 	= geraTotais(ordenada, filter);
		
		List<VendaCouroAnualView> view 			= new ArrayList<VendaCouroAnualView>();
		VendaCouroAnualView 			apoio		= new VendaCouroAnualView();
		
		if (retorno.size() <= 0){
			return view;
		}
			
		apoio.setNmArtigo(filter.getNmProduto());
		// The report year is taken from the filter's start date only.
		apoio.setAno(filter.getDtInicial().toString(DateTimeFormat.forPattern("YYYY")));
		apoio.setUnidadeMedida(filter.getUnidadeMedida());
		apoio.setCdUnidadeMedida(filter.getCdUnidadeMedida());
		apoio.setUnidadeMedidaGer(filter.getUnidadeMedidaGer());
		apoio.setCdUnidadeMedidaGer(filter.getCdUnidadeMedidaGer());
		apoio.setCross(retorno);
		view.add(apoio);
		
		return view;

	}
		
	/**
	 * Swaps only when the managerial unit differs from the principal one and the principal unit
	 * equals the product unit. With principal 3, managerial 7 and product 3 it swaps; with
	 * managerial 3 it does not. All three ids must be non-null, since equals is called on two of
	 * them.
	 */
	protected void inverteQtdePrincipalGerencialPorUnidadeMed(VendaCouroAnualCrossTab item) {
		Integer idUnidadeMedPrincipal 	= item.getIdUnidadeMedidaPrincipal();
		Integer idUnidadeMedGerencial 	= item.getIdUnidadeMedidaGerencial();
		Integer idUnidadeMedProduto 	= item.getIdUnidadeMedidaProduto();
		
		if(!idUnidadeMedGerencial.equals(idUnidadeMedPrincipal) && idUnidadeMedPrincipal.equals(idUnidadeMedProduto)){
			item.invertePrincipalGerencial();
		}				
	}

	/**
	 * With no managerial unit in the filter every row passes; otherwise a row passes when its
	 * managerial unit is the same as the filter's or a conversion factor between them exists.
	 */
	private boolean validaItem(VendaCouroAnualFilter filter, VendaCouroAnualCrossTab item) {
		if (filter.getUnidadeMedidaGerencial() == null)
			return true;

		// VERIFICA SE E´POSSIVEL CONVERTER
		if (permiteConversao(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida()))
			return true;

		return false;
	}

	/**
	 * Returns the row's quantity unchanged when the filter has no managerial unit, the converted
	 * quantity when conversion is allowed, and zero otherwise.
	 */
	private double totalizaQuantidade(VendaCouroAnualCrossTab item, VendaCouroAnualFilter filter) {
		
		if (filter.getUnidadeMedidaGerencial() == null) {
			return item.getQtPeca();
		}

		// CONVERTE A QUANTIDADE PARA A UNIDADE GERENCIAL DO FILTRO
		if (permiteConversao(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida())) {			
			return fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida(), item.getQtPeca());			
		}
		
		return new Double(0);		
		
	}

	
	
	/**
	 * Sorts by agrupacao, market order name, article and unit code, then gives every row an
	 * indiceItem. Rows that share agrupacao, country label, article and unit share one index: if
	 * any such row already has a non-empty index, the last one in list order supplies it, the row
	 * itself included; otherwise the next value from indice is used. With indice 0 and sorted rows
	 * A-Jan, A-Feb, B-Jan, they get 0, 0 and 1. The list is sorted in place and returned.
	 */
	private List<VendaCouroAnualCrossTab> ordenaRegistros(List<VendaCouroAnualCrossTab> agrupa, Integer indice) {
		
		Collections.sort(agrupa, new Comparator<VendaCouroAnualCrossTab>() {
			@Override
			public int compare(VendaCouroAnualCrossTab o1, VendaCouroAnualCrossTab o2) {
				String p1 = montaChave(o1.getAgrupacao(), o1.getOrderNmMercado(), o1.getNmArtigo(), o1.getCdUnidadeMedidaGerencial(), "");
				String p2 = montaChave(o2.getAgrupacao(), o2.getOrderNmMercado(), o2.getNmArtigo(), o2.getCdUnidadeMedidaGerencial(), "");
				return p1.compareTo(p2);
			}
		});
		Integer controle = 0;
		String id = "";
		for (VendaCouroAnualCrossTab main : agrupa) {
			String p1 = montaChave(main.getAgrupacao(), main.getNmPais(), main.getNmArtigo(), main.getCdUnidadeMedidaGerencial(), "");
			for (VendaCouroAnualCrossTab sub : agrupa) {
				String p2 = montaChave(sub.getAgrupacao(), sub.getNmPais(), sub.getNmArtigo(), sub.getCdUnidadeMedidaGerencial(), "");
				if (p1.equals(p2) && sub.getIndiceItem() != null && !"".equals(sub.getIndiceItem())) {
					id = sub.getIndiceItem();
					controle = 1;
				} 
			}
			if (controle == 0) {
				main.setIndiceItem("" + indice);
				indice++;
			} else {
				main.setIndiceItem(id);
			}
			controle = 0;
		}
		return agrupa;
	}

	/**
	 * Net value is freight + insurance + accessory expenses + total value, minus ICMS, COFINS, PIS
	 * and export expense, each step rounded to two places and null parts skipped. For total 1000,
	 * freight 50, ICMS 120, PIS 10 and COFINS 45 the result is 875.
	 */
	private double calculaValor(VendaCouroAnualCrossTab item) {
		Double total = new Double(0);
		if (item.getVlFrete() != null){
			total = DecimalUtil.somar(total, item.getVlFrete(), 2);
		}
		if (item.getVlSeguro() != null){
			total = DecimalUtil.somar(total, item.getVlSeguro(), 2);
		}
		if (item.getVlDespesasAcessorias() != null){
			total = DecimalUtil.somar(total, item.getVlDespesasAcessorias(), 2);
		}
		if (item.getVlTotal() != null){
			total = DecimalUtil.somar(total, item.getVlTotal(), 2);
		}
		if (item.getVlIcms() != null){
			total =  DecimalUtil.subtrair(total, item.getVlIcms(), 2);
		}		
		if (item.getVlCofins() != null){
			total =  DecimalUtil.subtrair(total, item.getVlCofins(), 2);
		}	
		if (item.getVlPis() != null){
			total =  DecimalUtil.subtrair(total, item.getVlPis(), 2);
		}
		if (item.getVlDespesaExportacao() != null){
			total =  DecimalUtil.subtrair(total, item.getVlDespesaExportacao(), 2);
		}			
		
		return total;
	}

	/**
	 * Appends totals to the grouped rows, which already carry net values from agrupa. The returned
	 * list holds the article rows, then the RASPAS unit totals, then the COUROS unit totals, then
	 * the overall totals.
	 */
	private List<VendaCouroAnualCrossTab>  geraTotais(List<VendaCouroAnualCrossTab> agrupa, VendaCouroAnualFilter filter) {
		// Overall totals take these two values: COUROS gets Integer.MAX_VALUE - 20 and RASPAS gets
		// Integer.MAX_VALUE.
		Integer 									indiceCouro			= Integer.MAX_VALUE - 20;
		Integer 									indiceRaspa 		= Integer.MAX_VALUE;
		Map<String, VendaCouroAnualCrossTab>	hashTotGer			= new HashMap<String, VendaCouroAnualCrossTab>();
		Map<String, VendaCouroAnualCrossTab>	hashTotUni			= new HashMap<String, VendaCouroAnualCrossTab>();
		VendaCouroAnualCrossTab 				hashtg				= null;	
		VendaCouroAnualCrossTab 				hashtu				= null;
		List<VendaCouroAnualCrossTab> totaisGerais 					= new ArrayList<VendaCouroAnualCrossTab>();
		List<VendaCouroAnualCrossTab> totaisUniRas 					= new ArrayList<VendaCouroAnualCrossTab>();
		List<VendaCouroAnualCrossTab> totaisUniCou 					= new ArrayList<VendaCouroAnualCrossTab>();
		
		// Total Geral
		for (final VendaCouroAnualCrossTab item : agrupa) {
			// Overall total key is agrupacao plus month name, so all articles, markets and units
			// of one group and month add up into one row; only COUROS and RASPAS rows get an
			// index.
			String concat  	= this.montaChave("", "", "", item.getAgrupacao(), item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")));
					if ((hashtg = hashTotGer.get(concat)) == null) {
						hashtg = new VendaCouroAnualCrossTab();
						if ("COUROS".equals(item.getAgrupacao())) {
							hashtg.setIndiceItem("" + indiceCouro);
							} else if ("RASPAS".equals(item.getAgrupacao())) {
							hashtg.setIndiceItem("" + indiceRaspa);
						}
						hashtg.setNmArtigo("          --- TOTAL " + item.getAgrupacao());
						hashtg.setNmColuna(item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")));
						hashtg.setIndiceColuna("" + item.getDtEmissao().getMonthOfYear());
						hashtg.setVlTotal(DecimalUtil.roundDouble(item.getVlTotal(), 2));
						// Quantity, unit and unit price are totalled only when
						// StrUtil.validateString accepts the filter's managerial unit code, since
						// only then do all rows carry that one unit.
						if(StrUtil.validateString(filter.getCdUnidadeMedidaGer())){				
							hashtg.setQtPeca(item.getQtPeca());
							hashtg.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
							hashtg.setVlPeca(DecimalUtil.dividir(hashtg.getVlTotal(), hashtg.getQtPeca(), 2));
						}
						hashTotGer.put(concat, hashtg);
					} else {
						hashtg.setVlTotal(DecimalUtil.somar(hashtg.getVlTotal(), item.getVlTotal(), 2));
						if(StrUtil.validateString(filter.getCdUnidadeMedidaGer())){	
							hashtg.setQtPeca((DecimalUtil.somar(hashtg.getQtPeca(), item.getQtPeca(), 2)));
							hashtg.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
							hashtg.setVlPeca(DecimalUtil.dividir(hashtg.getVlTotal(), hashtg.getQtPeca(), 2));
						}
						hashTotGer.put(concat, hashtg);
					}
		}
		for (String key : hashTotGer.keySet()) {
			hashtg = hashTotGer.get(key);		
			totaisGerais.add(hashtg);
		}
		
		//Total unidade medida
		for (final VendaCouroAnualCrossTab item : agrupa) {
			// Overwrites the unit code on the grouped row with the filter's code before it becomes
			// part of the key.
			if(filter.getUnidadeMedidaGerencial() != null){
				item.setCdUnidadeMedidaGerencial(filter.getCdUnidadeMedidaGer());
			}
			
			// Chave por agrupacao, mes e unidade de medida gerencial
			String concat  	= this.montaChave("", "", item.getAgrupacao(), item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")), item.getCdUnidadeMedidaGerencial());
					if ((hashtu = hashTotUni.get(concat)) == null) {
						hashtu = new VendaCouroAnualCrossTab();
						if ("COUROS".equals(item.getAgrupacao())) {
							// Pre-decrement gives the first COUROS unit total Integer.MAX_VALUE -
							// 21 and the first RASPAS unit total Integer.MAX_VALUE - 1, each new
							// key taking the next lower value.
							hashtu.setIndiceItem("" + --indiceCouro);
							} else if ("RASPAS".equals(item.getAgrupacao())) {
							hashtu.setIndiceItem("" + --indiceRaspa);
						}
						hashtu.setAgrupacao(item.getAgrupacao());
						hashtu.setNmArtigo("TOTAL " + item.getAgrupacao() + " " + item.getCdUnidadeMedidaGerencial());
						hashtu.setNmColuna(item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")));
						hashtu.setIndiceColuna("" + item.getDtEmissao().getMonthOfYear());
						hashtu.setVlTotal(DecimalUtil.roundDouble(item.getVlTotal(), 2));
						if(StrUtil.validateString(filter.getCdUnidadeMedidaGer())){	
							hashtu.setQtPeca(DecimalUtil.roundDouble(item.getQtPeca(), 2));
							hashtu.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
							hashtu.setVlPeca(DecimalUtil.dividir(hashtu.getVlTotal(), hashtu.getQtPeca(), 2));
						}
					
						hashTotUni.put(concat, hashtu);
					} else {
						hashtu.setVlTotal(DecimalUtil.somar(hashtu.getVlTotal(), item.getVlTotal(), 2));
						if(StrUtil.validateString(filter.getCdUnidadeMedidaGer())){	
							hashtu.setQtPeca(DecimalUtil.somar(hashtu.getQtPeca(), item.getQtPeca(), 2));
							hashtu.setVlPeca(DecimalUtil.dividir(hashtu.getVlTotal(), hashtu.getQtPeca(), 2));
						}
						hashTotUni.put(concat, hashtu);
					}
		}
		// Unit totals of any agrupacao other than RASPAS and COUROS are not added to the result.
		for (String key : hashTotUni.keySet()) {
			hashtu = hashTotUni.get(key);
			if ("RASPAS".equals(hashtu.getAgrupacao())) {
				totaisUniRas.add(hashtu);
			} else if ("COUROS".equals(hashtu.getAgrupacao())) {
				totaisUniCou.add(hashtu);
			}
		}
		
		// Every row in these lists already has an index, so ordenaRegistros makes rows with the
		// same grouping key share one of those indices rather than drawing from the start value
		// passed here.
		agrupa.addAll(ordenaRegistros(totaisUniRas, indiceRaspa - 19));
		agrupa.addAll(ordenaRegistros(totaisUniCou, indiceCouro - 19));
		agrupa.addAll(totaisGerais);
		return agrupa;
	}

	
	/**
	 * Joins the five parts with no separator, so montaChave("A", "ME", "COUROS", "", "KG") gives
	 * "AMECOUROSKG"; a null part is joined as the text null.
	 */
	private String montaChave(final String grupoArtigo, final String pais, final String agrupacao, final String classe, final String unidadeMedida) {
		return grupoArtigo + pais + agrupacao + classe + unidadeMedida;
	}
		
		/**
		 * The input unit id must be non-null. Equal ids always allow conversion; otherwise the
		 * answer comes from the factor map loaded in reportManager.
		 */
		private boolean permiteConversao(Integer entrada, Integer saida){
		if(entrada.equals(saida)) {
			return true;
		}
		
		if(fatorConversao.existeFatorConversaoHashMap(entrada, saida)){
			return true;
		}
		
		return false;
	}	
	
}
