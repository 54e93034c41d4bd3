/*
 * Builds the sales-by-grade report for two periods, one for the month and one accumulated. Each
 * period is queried with HQL into item rows, then grouped by class or module-class name with
 * quantities converted to the filter's units. Each group gets derived averages and percentage
 * shares, then the groups are sorted by name, with a TOTAL row kept last. Conversion factors are
 * loaded once per reportManager call into fatorConversao, and permiteConversao and the conversions
 * read that shared state afterwards. The two period results are wrapped in a single report view.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.exportacao.report.VendaPorGradeFilter;
import com.belrifen.antara.venda.exportacao.report.VendaPorGradeView;
import com.belrifen.antara.venda.exportacao.report.VendaSemiAcabadoSubView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class VendaPorGradeDAOImp  extends HibernateDaoManager implements VendaPorGradeDAO{


	/**
	 * Shared conversion-factor service: reportManager loads it, and permiteConversao and every
	 * converteValores call then read from it.
	 */
	@Resource
	FatorConversaoBO fatorConversao;
	/**
	 * Supplies the company's P2 unit of measure used for the secondary quantity column.
	 */
	@Resource
	ParametroIndustrialBO parametroIndustrialBO; 
	

	
	public VendaPorGradeDAOImp() {
		super();
	}

	/**
	 * Runs the same query, group and sort pipeline once per filter and returns a one-element list
	 * holding both period results.
	 */
	@SuppressWarnings("null")
	public List<VendaPorGradeView> reportManager(VendaPorGradeFilter filterMes, VendaPorGradeFilter filterAcumulado) {
		
		// The factors must be loaded and mapped before any grouping, because permiteConversao
		// checks existeFatorConversaoHashMap.
		fatorConversao.pesquisaFatoresConversoes();
		fatorConversao.fatoresConversoesToHashMap();
		
		List<VendaSemiAcabadoSubView> agrupadoMes ;
		
		List<VendaSemiAcabadoSubView> queryMes = consultaBanco(filterMes); 
			
		agrupadoMes  = agrupaPorClasse(queryMes,filterMes);			

		agrupadoMes = ordena(agrupadoMes);

		List<VendaSemiAcabadoSubView> agrupadoAcumulado;
		
		List<VendaSemiAcabadoSubView> queryAcumulado = consultaBanco(filterAcumulado);
		
		agrupadoAcumulado = agrupaPorClasse(queryAcumulado,filterAcumulado);

		agrupadoAcumulado = ordena(agrupadoAcumulado);
		
		List<VendaPorGradeView> view = montaObjParaReport(agrupadoMes, agrupadoAcumulado);
		
		return view;
	}

	/**
	 * Sorts in place by grade name and returns the same list; a null name throws. agrupaPorClasse
	 * already appends the TOTAL row, so only the rows before it are sorted and TOTAL stays last.
	 */
	private List<VendaSemiAcabadoSubView> ordena(List<VendaSemiAcabadoSubView> agrupado) {
		Collections.sort(agrupado.subList(0, agrupado.size() - 1), new Comparator<VendaSemiAcabadoSubView>() {
			@Override
			public int compare(VendaSemiAcabadoSubView o1, VendaSemiAcabadoSubView o2) {
				return o1.getNmGrade().compareTo(o2.getNmGrade());
			}});
		return agrupado;
	}
	

	/**
	 * Wraps the month and accumulated lists in one view, so the report always gets exactly one
	 * element.
	 */
	private List<VendaPorGradeView> montaObjParaReport(List<VendaSemiAcabadoSubView> agrupadoMes, List<VendaSemiAcabadoSubView> agrupadoAcumulado) {
		VendaPorGradeView view = new VendaPorGradeView();
		view.setVendaMes(agrupadoMes);
		view.setVendaAcumulado(agrupadoAcumulado);
		
		List<VendaPorGradeView> retorno = new ArrayList<VendaPorGradeView>();
		retorno.add(view);
		return retorno;
	}


	/**
	 * Makes two passes over the same rows with the same convertibility test. The first pass totals
	 * the managerial quantity and value, because each group's peCouro and peValor are shares of
	 * those totals and need them up front. The second pass groups rows by montaChave. The result
	 * lists the groups in HashMap order with a TOTAL row appended last; rows whose units can't be
	 * converted are left out of every figure.
	 */
	private List<VendaSemiAcabadoSubView> agrupaPorClasse(List<VendaSemiAcabadoSubView> queryMes, VendaPorGradeFilter filter) {
		
		// The P2 unit comes from the industrial parameters of the filter's company, so each period
		// uses its own filter's company.
		Integer P2 = parametroIndustrialBO.getSemInitialize(filter.getEmpresa().getCdEmpresa()).getUnidadeMedidaP2().getIdUnidadeMedida();
		// Grand-total accumulators for the TOTAL row; any one left unset stays at zero.
		Double qtGer = 0D;
		Double peGer = 0D;
		Double qtMe2 = 0D;
		Double qtPe2 = 0D;
		Double mdMe2 = 0D;
		Double mdPe2 = 0D;
		Double vlMe2 = 0D;
		Double vlPe2 = 0D;
		Double vlTot = 0D;
		Double peVtt = 0D;
		Double vlGer = 0D;
		VendaSemiAcabadoSubView hs = null;

		// Swaps units on the rows in place before both passes, so the passes test the swapped
		// roles.
		inverteQtdePrincipalGerencialPorUnidadeMed(queryMes, filter);

		// A row counts only when its managerial unit converts to the filter's managerial unit and
		// its principal unit converts to the filter's principal unit.
		for(VendaSemiAcabadoSubView item : queryMes){
		
			if(permiteConversao(item.getIdUniMedGer(),filter.getUniMedGer().getIdUnidadeMedida()) &&
			   permiteConversao(item.getIdUniMedPri(), filter.getUniMedPri().getIdUnidadeMedida())) {

				qtGer = DecimalUtil.somar(qtGer, fatorConversao.converteValores(item.getIdUniMedGer(),filter.getUniMedGer().getIdUnidadeMedida(),item.getQtGer()), 2);
				vlTot = geraValorTotalItem(item, vlTot);
			}
		}
		Map<String, VendaSemiAcabadoSubView> hash = new HashMap<String, VendaSemiAcabadoSubView>();
		for(VendaSemiAcabadoSubView item : queryMes){
		
			if(permiteConversao(item.getIdUniMedGer(),filter.getUniMedGer().getIdUnidadeMedida()) &&
			   permiteConversao(item.getIdUniMedPri(), filter.getUniMedPri().getIdUnidadeMedida())) {

				String concat = montaChave(item, filter);

				// The first row of a key creates the group and computes its derived figures; later
				// rows for that key go to the else branch.
				if((hs = hash.get(concat)) == null){

					hs = new VendaSemiAcabadoSubView();
					hs.setNmGrade(concat);
					// Quantities are converted into the filter's units and rounded to 2 decimals,
					// so rows in different units can be added together.
					hs.setQtGer(DecimalUtil.roundDouble(fatorConversao.converteValores(item.getIdUniMedGer(), filter.getUniMedGer().getIdUnidadeMedida(), item.getQtGer()), 2 ));
					hs.setCdUniMedGer(item.getCdUniMedGer());
					hs.setQtPri(DecimalUtil.roundDouble(fatorConversao.converteValores(item.getIdUniMedPri(), filter.getUniMedPri().getIdUnidadeMedida(), item.getQtPri()), 2 ));
					hs.setCdUniMedPri(item.getCdUniMedPri());
					hs.setVlTotal(geraValorTotalItem(item, hs.getVlTotal()));
					// The share is taken against the qtGer total from the first pass, which is
					// already complete at this point.
					hs.setPeCouro(DecimalUtil.relacao(qtGer, hs.getQtGer(), 2, true));
					// When the principal unit has no path to P2, the group's P2 quantity is 0
					// instead of null, so later sums still work.
					if(permiteConversao(item.getIdUniMedPri(), P2)){
						hs.setQtP2(DecimalUtil.roundDouble(fatorConversao.converteValores(item.getIdUniMedPri(),P2, item.getQtPri()), 2 ));
					}else{
						hs.setQtP2(0D);
					}
					
					// The guards skip division by zero or null. For example, principal 120 over
					// managerial 40 gives mediaM2 3.00.
					if( hs.getQtGer() != null && hs.getQtGer() > 0D ){
						hs.setMediaM2(DecimalUtil.dividir(hs.getQtPri(), hs.getQtGer(), 2));
					}
					if(hs.getQtPri() != null && hs.getQtPri() > 0D) {
					hs.setMediaP2(DecimalUtil.dividir(hs.getQtP2(), hs.getQtGer(), 2));
					}
					if(hs.getQtPri() != null && hs.getQtPri() > 0D) {
					hs.setVlM2(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtPri(), 2));
					}
					if(hs.getQtP2() != null && hs.getQtP2() > 0D) {
					hs.setVlP2(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtP2(), 2));
					}
					hs.setPeValor(DecimalUtil.relacao(vlTot, hs.getVlTotal(), 2, true));
					hs.setVlCouro(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtGer(), 2));
					
					hash.put(concat, hs);
					
				} else {

					// Adds the converted quantities and value to the existing group, then
					// recomputes every derived figure from the new sums.
					hs.setQtGer(DecimalUtil.somar(hs.getQtGer() , fatorConversao.converteValores(item.getIdUniMedGer(),filter.getUniMedGer().getIdUnidadeMedida(),item.getQtGer()), 2));
					hs.setQtPri(DecimalUtil.somar(hs.getQtPri() , fatorConversao.converteValores(item.getIdUniMedPri(),filter.getUniMedPri().getIdUnidadeMedida(),item.getQtPri()), 2));
					
					hs.setVlTotal(geraValorTotalItem(item, hs.getVlTotal()));
					
					// The overall total doesn't change during this pass, so recomputing the share
					// here only reflects the group's growing quantity.
					hs.setPeCouro(DecimalUtil.relacao(qtGer, hs.getQtGer(), 2, true));
					if(permiteConversao(item.getIdUniMedPri(), P2)){
						hs.setQtP2(DecimalUtil.somar(hs.getQtP2(), fatorConversao.converteValores(item.getIdUniMedPri(),P2, item.getQtPri()), 2));
					}else{
						hs.setQtP2(DecimalUtil.somar(hs.getQtP2(), 0D, 2));
					}
					
					if( hs.getQtGer() != null && hs.getQtGer() > 0D )
					hs.setMediaM2(DecimalUtil.dividir(hs.getQtPri(), hs.getQtGer(), 2));
					if(hs.getQtPri() != null && hs.getQtPri() > 0D) {
					hs.setMediaP2(DecimalUtil.dividir(hs.getQtP2(), hs.getQtGer(), 2));
					}
					if(hs.getQtPri() != null && hs.getQtPri() > 0D) {
					hs.setVlM2(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtPri(), 2));
					}
					if(hs.getQtP2() != null && hs.getQtP2() > 0D) {
					hs.setVlP2(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtP2(), 2));
					}
					hs.setPeValor(DecimalUtil.relacao(vlTot, hs.getVlTotal(), 2, true));
					hs.setVlCouro(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtGer(), 2));
					
					hash.put(concat, hs);			
				}
				
			}

			
		}
		
		
		// Collects the groups and sums their principal and P2 quantities. The averages are
		// recomputed on each iteration, so after the loop they reflect all groups. With no groups,
		// these figures stay at zero.
		List<VendaSemiAcabadoSubView> total = new ArrayList<VendaSemiAcabadoSubView>();
		for(String key : hash.keySet() ){

			hs = hash.get(key);
			peGer = DecimalUtil.relacao(qtGer, qtGer, 2, true);
			qtMe2 = DecimalUtil.somar(qtMe2, hs.getQtPri(), 2);
			qtPe2 = DecimalUtil.somar(qtPe2, hs.getQtP2(), 2);
			mdMe2 = DecimalUtil.dividir(qtMe2, qtGer, 2);
			mdPe2 = DecimalUtil.dividir(qtPe2, qtGer, 2);
			vlMe2 = DecimalUtil.dividir(vlTot, qtMe2, 2);
			if(qtPe2 != null && qtPe2 > 0D) {
				vlPe2 = DecimalUtil.dividir(vlTot, qtPe2, 2);
			}
			peVtt = DecimalUtil.relacao(vlTot, vlTot, 2, true);
			vlGer = DecimalUtil.dividir(vlTot, qtGer, 2);
			total.add(hs);
		}

		// The TOTAL row is bold and gets its name from DefaultMessages. It combines the first-pass
		// totals with the sums from the loop.
		hs = new VendaSemiAcabadoSubView();
		hs.setTotalNegrito(true);
		hs.setNmGrade(DefaultMessages.get("TOTAL"));
		hs.setQtGer(qtGer);
		hs.setQtPri(qtMe2);
		hs.setVlTotal(vlTot);
		hs.setPeCouro(peGer);
		hs.setQtP2(qtPe2);
		hs.setMediaM2(mdMe2);
		hs.setMediaP2(mdPe2);
		hs.setVlM2(vlMe2);// Valor
		hs.setVlP2(vlPe2);
		hs.setPeValor(peVtt);
		hs.setVlCouro(vlGer);
		// Appending at the end keeps TOTAL last, and ordena depends on that when it sorts every
		// row except the final one.
		total.add(total.size(), hs);
		return total;

	}
		


	/**
	 * The rows are mutated in place. A row whose principal unit converts to both filter units is
	 * not swapped.
	 */
	protected void inverteQtdePrincipalGerencialPorUnidadeMed(List<VendaSemiAcabadoSubView> queryMes,
			VendaPorGradeFilter filter) {

		Integer idUnidadeMedPrincipal = filter.getUniMedPri().getIdUnidadeMedida();
		Integer idUnidadeMedGerencial = filter.getUniMedGer().getIdUnidadeMedida();

		for(VendaSemiAcabadoSubView view : queryMes){
			// se a principal do item não converte para a principal do filtro,
			// mas converte para a gerencial, inverte principal e gerencial
			
			boolean podeConverterPrincipal = permiteConversao(view.getIdUniMedPri(), idUnidadeMedPrincipal);
			boolean podeConverterPrincipalParaGerencial = permiteConversao(view.getIdUniMedPri(), idUnidadeMedGerencial);
			
			if(podeConverterPrincipal==false && podeConverterPrincipalParaGerencial==true) {
				view.invertePrincipalGerencial();	
			}
		}
		
	}

	/**
	 * The key is also the grade name shown on the row. If the class name is null, Java
	 * concatenation turns it into the text "null", which becomes its own group.
	 */
	private String montaChave(VendaSemiAcabadoSubView item, VendaPorGradeFilter filter) {
		String chave = "";
		if("MC".equals(filter.getCobDados()))
			chave += item.getNmModuloClasse();
		else
			chave += item.getNmClasse();
		return chave;
	}

	
	/**
	 * Adds the row's value components and skips any that are null, rounding each step to 2
	 * decimals. The row total is then added to valorBean, or used alone when valorBean is null.
	 * For example, vlItem 100.004 rounds to 100.00, plus freight 10 gives 110.00, and with
	 * valorBean 50 the result is 160.00.
	 */
	private Double geraValorTotalItem(VendaSemiAcabadoSubView item, Double valorBean){
		
		Double valor = 0D;
		
		if( item.getVlItem() != null){
			valor =  DecimalUtil.roundDouble(item.getVlItem(),2);
		}
		if( item.getVlFrete() != null){
			valor =  DecimalUtil.somar(valor, item.getVlFrete(),2);
		}
		if( item.getVlDescontoAcrescimo() != null){
			valor =  DecimalUtil.somar(valor, item.getVlDescontoAcrescimo(),2);
		}
		if( item.getVlDespesasAcessorias() != null){
			valor =  DecimalUtil.somar(valor, item.getVlDespesasAcessorias(),2);
		}
		if( item.getVlSeguro() != null){
			valor =  DecimalUtil.somar(valor, item.getVlSeguro(),2);
		}
		if( item.getVlIpi() != null){
			valor =  DecimalUtil.somar(valor,item.getVlIpi(),2);
		}
		
		if(valorBean == null)
			valorBean = DecimalUtil.roundDouble(valor, 2);
		else
			valorBean = DecimalUtil.somar(valorBean,valor,2);
		
		return valorBean;
	}

	/**
	 * Null on either side means no conversion. The same id always converts. Any other pair depends
	 * on the factor map loaded in reportManager.
	 */
	private boolean permiteConversao(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida) {
		if (idUnidadeMedidaEntrada == null || idUnidadeMedidaSaida == null)
			return false;
		if (idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida))
			return true;

		if (fatorConversao.existeFatorConversaoHashMap(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) {
			return true;
		}
		return false;
	}

	/**
	 * Builds and runs the HQL for one period, selecting one row per invoice item index entry. The
	 * column aliases match the view properties read in agrupaPorClasse.
	 */
	private List<VendaSemiAcabadoSubView> consultaBanco(VendaPorGradeFilter filter) {
		
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(
				"select     nocl.dtEmissao                     as dtEmissao,              ");
		hql.append(
				"           nocl.nrNotaFiscalCliente           as nrNota,                 ");
		hql.append(
				"           itnc.sqItemNotaCliente             as sqItemNota,             ");
		hql.append(
				"           pais.nmPais                        as nmPais,                 ");
		hql.append(
				"           dccl.nmDetalheCaracteristica       as nmClasse,               ");
		hql.append(
				"           dcmc.nmDetalheCaracteristica       as nmModuloClasse,         ");
		hql.append(
				"           itnc.qtItem                        as qtPri,                  ");
		hql.append(
				"           umpr.cdUnidadeMedida               as cdUniMedPri,            ");
		hql.append(
				"           umpr.idUnidadeMedida               as idUniMedPri,            ");
		hql.append(
				"           itnc.qtItemGer                     as qtGer,                  ");
		hql.append(
				"           umgr.cdUnidadeMedida               as cdUniMedGer,            ");
		hql.append(
				"           umgr.idUnidadeMedida               as idUniMedGer,            ");
		hql.append(
				"           itnx.vlItem                        as vlItem,                 ");
		hql.append(
				"           itnx.vlFrete                       as vlFrete,                ");
		hql.append(
				"           itnx.vlSeguro                      as vlSeguro,               ");
		hql.append(
				"           itnx.vlDespesasAcessorias          as vlDespesasAcessorias,   ");
		hql.append(
				"           itnx.vlDescontoAcrescimo           as vlDescontoAcrescimo     ");
		hql.append(
				"from       ItemNotaClienteIdx                 as itnx   ");
		hql.append(
				"inner join itnx.parametroIndexador            as pain   ");
		hql.append(
				"inner join pain.indiceEconomico               as inec   ");
		hql.append(
				"inner join itnx.itemNotaCliente               as itnc   ");
		// Left joins keep items that have no item nature or operation nature, unless a nature or
		// operation-type filter is added below.
		hql.append(
				" left join itnc.itemNatureza                  as itna   ");
		hql.append(
				" left join itna.naturezaOperacao              as naop   ");
		hql.append(
				"inner join itnc.notaCliente                   as nocl   ");
		hql.append(
				"inner join nocl.pessoa                        as clie   ");
		hql.append(
				"inner join clie.cidade                        as cida   ");
		hql.append(
				"inner join cida.unidadeFederativa             as unfe   ");
		hql.append(
				"inner join unfe.pais                          as pais   ");
		hql.append(
				"inner join nocl.empresa                       as empr   ");
		hql.append(
				"inner join itnc.unidadeMedida                 as umpr   ");
		hql.append(
				"inner join itnc.unidadeMedidaGer              as umgr   ");
		hql.append(
				"inner join itnc.produto                       as prod   ");
		hql.append(
				"inner join prod.grupoProduto                  as grpr   ");
		// The first product-detail path, restricted below to characteristic '4', feeds the article
		// filter and its parent's article-group filter.
		hql.append(
				"inner join prod.produtosDetalhes              as pdar   ");
		hql.append(
				"inner join pdar.detalheCaracteristica         as dcar   ");
		hql.append(
				"inner join dcar.detalheCaracteristicaPai      as dcga   ");
		hql.append(
				"inner join pdar.caracteristica                as caar   ");
		// The second product-detail path, restricted to characteristic '60', gives the class name
		// and its parent's module-class name used as grouping keys.
		hql.append(
				"inner join prod.produtosDetalhes              as pdcl   ");
		hql.append(
				"inner join pdcl.detalheCaracteristica         as dccl   ");
		hql.append(
				"inner join dccl.detalheCaracteristicaPai      as dcmc   ");
		hql.append(
				"inner join pdcl.caracteristica                as cacl   ");
		// These fixed conditions always apply, along with the economic index taken from the
		// filter.
		hql.append(
				"where      inec.idIndiceEconomico    = :inec          ");
		hql.append(
				"       and prod.dmCategoriaProduto   = 'C'            ");
		hql.append(
				"       and nocl.dmSituacao           = '1'            ");
		hql.append(
				"       and caar.idCaracteristica     = '4'            ");
		hql.append(
				"       and cacl.idCaracteristica     = '60'           ");
		parameters.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());

		// periodo
		hql.append(
				"and nocl.dtEmissao between :dtInicial and :dtFinal ");
		// BETWEEN includes both the start and end dates.
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		// Each optional code filter is added only when StrUtil.validateString accepts it. The
		// single parser is reused, so hql() is read right after each parse.
		if (StrUtil.validateString(filter.getCdProduto())) {
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filter.getCdGrupoProduto())) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filter.getCdArtigo())) {
			parser.parse("dcar.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StrUtil.validateString(filter.getCdGrupoArtigo())) {
			parser.parse("dcga.cdDetalheCaracteristica", filter.getCdGrupoArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StrUtil.validateString(filter.getCdClasse())) {
			parser.parse("dccl.cdDetalheCaracteristica", filter.getCdClasse(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filter.getCdModuloClasse())) {
			parser.parse("dcmc.cdDetalheCaracteristica", filter.getCdModuloClasse(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filter.getCdCliente())) {
			parser.parse("clie.cdPessoa", filter.getCdCliente(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StrUtil.validateString(filter.getCdEmpresa())) {
			parser.parse("empr.cdEmpresa", filter.getCdEmpresa(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StrUtil.validateString(filter.getCdNaturezaOperacao())) {
			parser.parse("naop.cdNaturezaOperacao", filter.getCdNaturezaOperacao(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Filtering on itna.dmOperacao drops items that have no item nature, because a null never
		// matches the parameter.
		if (filter.getCobTipoOperacao() != null) {
			hql.append(
					"  and itna.dmOperacao = :tipoOP ");
			parameters.put("tipoOP", filter.getCobTipoOperacao());
		}

		// ordenacao
		hql.append(
				"order by nocl.dtEmissao, nocl.nrNotaFiscalCliente, itnc.sqItemNotaCliente ");
		
		// The ORDER BY sets row order only, since grouping later reorders the rows by key.
		List<VendaSemiAcabadoSubView> retorno = this.namedQuery(VendaSemiAcabadoSubView.class, hql.toString(),
				parameters);

		return retorno;

	}
}
