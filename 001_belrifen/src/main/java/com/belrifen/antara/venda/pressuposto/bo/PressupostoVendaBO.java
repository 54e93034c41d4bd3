/*
 * Loads sales budgets (PressupostoVenda) with their clients, items and monthly quantities, and
 * computes totals over them with HQL built piece by piece in a StringBuffer. Instance methods use
 * the inherited dao, while the static methods take a DaoManager so they can be called without a BO
 * instance. Read methods run a query and then walk each result through initializePressupostoVenda
 * or initializePrevisaoPresVenda, which visit every association a caller may later read. The
 * totals come either from MesItemPresVenda rows summed in Java by month, from the first matching
 * budget's index value times a rate, or from HQL sum expressions that give 0 when nothing matches.
 * duplicarPressupostoVenda copies a whole budget tree under a new year and companhia, and the last
 * two methods total actual invoiced or ordered sales per animal base and parent company.
 */
package com.belrifen.antara.venda.pressuposto.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.report.PressupostoVendaFilter;
import com.belrifen.antara.venda.faturamento.report.PressupostoVendaView;
import com.belrifen.antara.venda.pressuposto.domain.ClassifPrevPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.ClientePresVenda;
import com.belrifen.antara.venda.pressuposto.domain.ItemPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.ItemPrevisaoPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.MesItemPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.PressupostoVenda;
import com.belrifen.antara.venda.pressuposto.domain.PrevisaoPresVenda;
import com.belrifen.antara.venda.pressuposto.report.PressupostoVendaReportFilter;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Business object for sales budgets; every instance method relies on the dao field supplied by
 * BOTemplate.
 */
public class PressupostoVendaBO
		extends BOTemplate
{
	
	/**
	 * Loads a budget by id and runs it through initializePressupostoVenda before returning it, so
	 * the same graph is touched as for the list queries.
	 */
	public PressupostoVenda get(Integer id) throws AntaraException
	{
		// The id is passed to dao.load unchanged; initializePressupostoVenda then reads getters on
		// the result, so it expects load to return an entity.
		PressupostoVenda result = dao.load(PressupostoVenda.class, id);
		initializePressupostoVenda(result);
		return result;
	}
	
	/**
	 * Visits the budget's own references, then each client, then each client item and its product,
	 * passing each one to dao.initialize, or to initializeDetalhe for DetalheCaracteristica
	 * values. The client and item loops are skipped when their collections are empty.
	 */
	private void initializePressupostoVenda(PressupostoVenda bean)
	{
		dao.initialize(bean.getEmpresa());
		dao.initialize(bean.getZonaVenda());
		initializeDetalhe(bean.getEstadoPele());
		dao.initialize(bean.getIndiceEconomico());
		dao.initialize(bean.getCompanhia());
		// The collection itself is initialized before the emptiness check, so the check reads the
		// loaded contents.
		dao.initialize(bean.getClientesPresVendas());
		if(CollectionsUtil.isNotEmpty(bean.getClientesPresVendas())){
			for (ClientePresVenda cliente : bean.getClientesPresVendas()) {
				initializeDetalhe(cliente.getAnimalBase());
				initializeDetalhe(cliente.getArtigo());
				dao.initialize(cliente.getPessoa());
				dao.initialize(cliente.getUnidadeMedida());
				dao.initialize(cliente.getItensPresVendas());
				if(CollectionsUtil.isNotEmpty(cliente.getItensPresVendas())){
					for (ItemPresVenda item : cliente.getItensPresVendas()) {
						initializeDetalhe(item.getModulo());
						initializeDetalhe(item.getTamanho());
						dao.initialize(item.getMesesItensPresVendas());
						dao.initialize(item.getProduto());
						// A null product is allowed; only products that are present have their
						// units and detail characteristics visited.
						if(item.getProduto() != null){
							dao.initialize(item.getProduto().getUnidadeMedida());
							dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
							for (ProdutoDetalhe detalhe : item.getProduto().getProdutosDetalhes()) {
								initializeDetalhe(detalhe.getDetalheCaracteristica());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the Companhia rows whose idCompanhia matches the range expression in ids. The range
	 * condition built by HQLRangeParser is the only filter, so params stays empty.
	 */
	public List<Companhia> getListaCompanhias(String ids) 
	{
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select comp ");
		hql.append("from Companhia as comp "); 
		// "1=1" lets every later condition be appended with a leading " and " without tracking
		// whether it is the first one.
		hql.append("where 1=1 "); 

		HQLRangeParser parser = new HQLRangeParser(); 
		parser.parse("comp.idCompanhia", ids, true); 
		hql.append(" and ").append(parser.hql()).append(" ");
		return dao.namedQuery(Companhia.class, hql.toString(), params);
	} 

	/**
	 * Same range lookup as getListaCompanhias but over DetalheCaracteristica ids, and each hit
	 * also has its cdDetalheCaracteristica passed to dao.initialize before the list is returned.
	 */
	public List<DetalheCaracteristica> getListaAnimalBase(String ids) 
	{
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select anib ");
		hql.append("from DetalheCaracteristica as anib "); 
		hql.append("where 1=1 "); 

		HQLRangeParser parser = new HQLRangeParser(); 
		parser.parse("anib.idDetalheCaracteristica", ids, true); 
		hql.append(" and ").append(parser.hql()).append(" ");
		List<DetalheCaracteristica> list = dao.namedQuery(DetalheCaracteristica.class, hql.toString(), params);
		if(list !=null && list.size()>0){
			for (DetalheCaracteristica detalheCaracteristica : list) {
				dao.initialize(detalheCaracteristica.getCdDetalheCaracteristica());
			}
		}
		return list;
	}

	/**
	 * Lists budgets for the year of filter.getDtInicial(), narrowed by the optional index, skin
	 * state, company range, unit and animal base range. filter.getDtInicial() must be set, because
	 * the year condition is always added.
	 */
	public List<PressupostoVenda> getListaPressupostoVenda(PressupostoVendaFilter filter) 
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// distinct is needed because the inner join to clientesPresVendas gives one row per
		// client, so a budget with three matching clients would otherwise come back three times.
		// That inner join also drops budgets that have no clients.
		hql.append("select distinct pres ");
		hql.append("from PressupostoVenda as pres "); 
		hql.append("inner join pres.indiceEconomico as indi ");
		hql.append("left join pres.estadoPele as espe ");
		hql.append("inner join pres.companhia as comp ");
		hql.append("inner join pres.clientesPresVendas as clie ");
		// With a unit filter the join is inner, so clients without a unit drop out; without one it
		// is a left join, so those clients still count.
		if(filter.getUnidadeMedidaApresentacao() != null){
			hql.append("inner join clie.unidadeMedida as unme ");
		}else{
			hql.append("left join clie.unidadeMedida as unme ");				
		}
		// The inner join means only budgets with at least one client that has an animal base can
		// be returned.
		hql.append("inner join clie.animalBase as anib  ");
		hql.append("where 1=1 ");

		// The year comes from getYear() on the start date; the end date of the filter is not used
		// here.
		hql.append("and pres.nrAno =:ano ");
		params.put("ano",filter.getDtInicial().getYear());

		if(filter.getIndiceEconomicoApresentacao() != null){
			hql.append("and indi.idIndiceEconomico =:indice ");
			params.put("indice", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		}
		if(filter.getEstadoPele()!=null){
			hql.append("and espe.cdDetalheCaracteristica =:cdEstadoPele  ");
			params.put("cdEstadoPele", filter.getEstadoPele().getCdDetalheCaracteristica());
		}
		// The company and animal base ranges are added only for non-blank strings; a null or
		// all-blank string adds no condition.
		if (filter.getIdsCompanhias() != null 
				&& !"".equals(filter.getIdsCompanhias().trim())) {

			HQLRangeParser parser = new HQLRangeParser(); 
			parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true); 
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(filter.getUnidadeMedidaApresentacao() != null){
			hql.append("and unme.idUnidadeMedida =:unidadeMedida ");
			params.put("unidadeMedida",filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida());
		}
		if (filter.getIdsAnimalBase() != null 
				&& !"".equals(filter.getIdsAnimalBase().trim())) {

			HQLRangeParser parser = new HQLRangeParser(); 
			parser.parse("anib.idDetalheCaracteristica", filter.getIdsAnimalBase(), true); 
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Each returned budget is fully walked, so the cost grows with clients × items × product
		// details.
		List<PressupostoVenda> list = dao.namedQuery(PressupostoVenda.class, hql.toString(), params);
		if(list != null && list.size() > 0){
			for (PressupostoVenda pressupostoVenda : list) {
				initializePressupostoVenda(pressupostoVenda);
			}			
		}

		return list;
	}

	/**
	 * Query by example over PressupostoVenda, newest year first, with each hit walked by
	 * initializePressupostoVenda.
	 */
	public List<PressupostoVenda> queryByExample(PressupostoVenda example) throws AntaraException 
	{
		List<PressupostoVenda> result = dao.queryByExample(PressupostoVenda.class, example, new String[]{"nrAno DESC"});
		if(CollectionsUtil.isNotEmpty(result)){
			for (PressupostoVenda pressupostoVenda : result) {
				initializePressupostoVenda(pressupostoVenda);
			}			
		}
		return result;
	}

	/**
	 * The same query by example for PrevisaoPresVenda, with each hit walked by
	 * initializePrevisaoPresVenda instead.
	 */
	public List<PrevisaoPresVenda> queryByExampleInitAll(PrevisaoPresVenda example) throws AntaraException 
	{
		List<PrevisaoPresVenda> list = dao.queryByExample(PrevisaoPresVenda.class, example, new String[]{"nrAno DESC"});
		if(CollectionsUtil.isNotEmpty(list)){
			for (PrevisaoPresVenda previsaoPresVenda : list) {
				this.initializePrevisaoPresVenda(previsaoPresVenda);
			}			
		}
		return list;
	}

	/**
	 * Visits the forecast's references, then for each forecast item its animal base, article,
	 * person, unit, optional product and the modulo and tamanho of each classification.
	 */
	private void initializePrevisaoPresVenda(PrevisaoPresVenda previsaoPresVenda)
	{
		initializeDetalhe(previsaoPresVenda.getEstadoPele());
		dao.initialize(previsaoPresVenda.getIndiceEconomico());
		dao.initialize(previsaoPresVenda.getZonaVenda());
		dao.initialize(previsaoPresVenda.getCompanhia());
		
		for (ItemPrevisaoPresVenda itemPrevisaoPresVenda : previsaoPresVenda.getItensPrevisoesPresVendas()) {
			initializeDetalhe(itemPrevisaoPresVenda.getAnimalBase());
			initializeDetalhe(itemPrevisaoPresVenda.getArtigo());
			dao.initialize(itemPrevisaoPresVenda.getPessoa());
			dao.initialize(itemPrevisaoPresVenda.getUnidadeMedida());
			
			// As in initializePressupostoVenda, a missing product is skipped and only a product
			// that is present has its units and details visited.
			if(itemPrevisaoPresVenda.getProduto() != null){
				dao.initialize(itemPrevisaoPresVenda.getProduto().getUnidadeMedida());
				dao.initialize(itemPrevisaoPresVenda.getProduto().getUnidadeMedidaGerencial());
				for (ProdutoDetalhe detalhe : itemPrevisaoPresVenda.getProduto().getProdutosDetalhes()) {
					initializeDetalhe(detalhe.getDetalheCaracteristica());
				}
			}

			for (ClassifPrevPresVenda classifPrevPresVenda : itemPrevisaoPresVenda.getClassifPrevPresVendas()) {
				initializeDetalhe(classifPrevPresVenda.getModulo());
				initializeDetalhe(classifPrevPresVenda.getTamanho());
			}
		}
		
	}

	/**
	 * Retorna a quantidade presuposta da Empresa, periodo e Zona de Venda informados
	 */
	@SuppressWarnings("unchecked")
	public static Double retornaQtdePressupostoCompactoVendaZona(Integer cdEmpresa, 
			Integer nrAnoInicial, 
			Integer nrAnoFinal, 
			Integer nrMesInicial, 
			Integer nrMesFinal, 
			Integer idIndiceEconomico,
			Integer idZonaVenda,
			DaoManager dao) 
	throws AntaraException
	{ 
		//Parâmetros...
		StringBuffer hql = new StringBuffer();
		// The query keeps only month rows with quantity above zero for one company, a year range
		// and one sales zone; months are filtered afterwards in Java. idIndiceEconomico is taken
		// as a parameter but not added to the query.
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select mipv ");
		hql.append("from MesItemPresVenda as mipv ");
		hql.append("inner join mipv.itemPresVenda as itpv ");
		hql.append("inner join itpv.clientePresVenda as clpv ");
		hql.append("inner join clpv.pressupostoVenda as prve ");
		hql.append("inner join prve.zonaVenda as zove ");
		hql.append("inner join prve.empresa as empr ");
		// The left join keeps budgets with no skin state; it exists only to feed the order by,
		// which does not change a sum.
		hql.append(" left join prve.estadoPele as espe ");
		hql.append("where mipv.qtPressuposto > 0 ");

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and prve.nrAno between :nrAnoInicial and :nrAnoFinal ");
		params.put("nrAnoInicial", nrAnoInicial);
		params.put("nrAnoFinal", nrAnoFinal);

		hql.append("  and zove.idZonaVenda = :idZonaVenda ");
		params.put("idZonaVenda", idZonaVenda);

		hql.append("order by espe.nrOrdem ");

		// Executa a query...
		List<MesItemPresVenda> list = dao.namedQuery(MesItemPresVenda.class, hql.toString(), params);

		// The result starts at 0, so an empty result gives 0.0 rather than null.
		Double qtPressuposto = new Double(0);
		if (CollectionsUtil.isNotEmpty(list)) {
			for (MesItemPresVenda mesItemPresVenda : list) {
				// The month window applies within every year of the range, not as one span across
				// years. Example: years 1 to 2 with months 3..5 sums months 3, 4 and 5 of both
				// years. With quantities 10 (month 2), 5 (month 3), 7 (month 5) and 4 (month 6) in
				// one year, the result is 12. Both month bounds are inclusive and are unboxed, so
				// they must not be null.
				if(mesItemPresVenda.getNrMes().intValue() >= nrMesInicial.intValue() 
						&& mesItemPresVenda.getNrMes().intValue() <= nrMesFinal){
					qtPressuposto = new Double(qtPressuposto + mesItemPresVenda.getQtPressuposto());
				}
			}	
		}

		return qtPressuposto;
	}

	/**
	 * Same monthly quantity sum as the zone version, but selected by sales representative. The
	 * client's person is joined to its pessoaRepresentante and filtered by that cdPessoa, so every
	 * client of the representative counts.
	 */
	@SuppressWarnings("unchecked")
	public static Double retornaQtdePressupostoCompactoVendaAgente(Integer cdEmpresa, 
			Integer nrAnoInicial, 
			Integer nrAnoFinal, 
			Integer nrMesInicial, 
			Integer nrMesFinal, 
			Integer idIndiceEconomico,
			Integer cdPessoa,
			DaoManager dao) 
	throws AntaraException
	{ 
		//Parâmetros...
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select mipv ");
		hql.append("from MesItemPresVenda as mipv ");
		hql.append("inner join mipv.itemPresVenda as itpv ");
		hql.append("inner join itpv.clientePresVenda as clpv ");
		hql.append("inner join clpv.pressupostoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("inner join clpv.pessoa as clie ");
		hql.append("inner join clie.pessoaRepresentante as pere ");
		hql.append(" left join prve.estadoPele as espe ");
		hql.append("where mipv.qtPressuposto > 0 ");

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and prve.nrAno between :nrAnoInicial and :nrAnoFinal ");
		params.put("nrAnoInicial", nrAnoInicial);
		params.put("nrAnoFinal", nrAnoFinal);

		hql.append("  and pere.cdPessoa = :cdPessoa ");
		params.put("cdPessoa", cdPessoa);

		hql.append("order by espe.nrOrdem ");

		// Executa a query...
		List<MesItemPresVenda> list = dao.namedQuery(MesItemPresVenda.class, hql.toString(), params);

		Double qtPressuposto = new Double(0);
		// The list is iterated directly here, without the isNotEmpty guard used by the zone
		// version.
		for (MesItemPresVenda mesItemPresVenda : list) {
			if(mesItemPresVenda.getNrMes().intValue() >= nrMesInicial.intValue() 
					&& mesItemPresVenda.getNrMes().intValue() <= nrMesFinal){
				qtPressuposto = new Double(qtPressuposto + mesItemPresVenda.getQtPressuposto());
			}
		}

		return qtPressuposto;
	}

	/**
	 * Same monthly quantity sum with no zone or representative filter: every budget of the company
	 * in the year range counts. Only rows with quantity above zero in the inclusive month window
	 * are summed.
	 */
	@SuppressWarnings("unchecked")
	public static Double retornaQtdePressupostoCompactoVendaTotal(Integer cdEmpresa, 
			Integer nrAnoInicial, 
			Integer nrAnoFinal, 
			Integer nrMesInicial, 
			Integer nrMesFinal, 
			Integer idIndiceEconomico,
			DaoManager dao) 
	throws AntaraException
	{ 
		//Parâmetros...
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select mipv ");
		hql.append("from MesItemPresVenda as mipv ");
		hql.append("inner join mipv.itemPresVenda as itpv ");
		hql.append("inner join itpv.clientePresVenda as clpv ");
		hql.append("inner join clpv.pressupostoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		hql.append(" left join prve.estadoPele as espe ");
		hql.append("where mipv.qtPressuposto > 0 ");

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and prve.nrAno between :nrAnoInicial and :nrAnoFinal ");
		params.put("nrAnoInicial", nrAnoInicial);
		params.put("nrAnoFinal", nrAnoFinal);

		hql.append("order by espe.nrOrdem ");

		// Executa a query...
		List<MesItemPresVenda> list = dao.namedQuery(MesItemPresVenda.class, hql.toString(), params);

		Double qtPressuposto = new Double(0);
		for (MesItemPresVenda mesItemPresVenda : list) {
			if(mesItemPresVenda.getNrMes().intValue() >= nrMesInicial.intValue() 
					&& mesItemPresVenda.getNrMes().intValue() <= nrMesFinal){
				qtPressuposto = new Double(qtPressuposto + mesItemPresVenda.getQtPressuposto());
			}
		}

		return qtPressuposto;
	}

	/**
	 * Retorna o indice economico do pressuposto da Empresa, periodo e Zona de Venda informados,
	 * multiplicado pela taxa informada
	 */
	@SuppressWarnings("unchecked")
	public static Double retornaIndicePressupostoCompactoVendaZona(Integer cdEmpresa, 
			Integer nrAnoInicial, 
			Integer nrAnoFinal, 
			Integer idIndiceEconomico,
			Integer idZonaVenda,
			Double valorTaxa,
			DaoManager dao) 
	throws AntaraException
	{ 
		//Parâmetros...
		StringBuffer hql = new StringBuffer();
		// Looks up the company's budgets for the year range and sales zone; only the first row in
		// skin-state order is used.
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select prve ");
		hql.append("from PressupostoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("inner join prve.zonaVenda as zove ");
		hql.append(" left join prve.estadoPele as espe ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and prve.nrAno between :nrAnoInicial and :nrAnoFinal ");
		params.put("nrAnoInicial", nrAnoInicial);
		params.put("nrAnoFinal", nrAnoFinal);

		hql.append("  and zove.idZonaVenda = :idZonaVenda ");
		params.put("idZonaVenda", idZonaVenda);

		hql.append("order by espe.nrOrdem ");

		// Executa a query...
		List<PressupostoVenda> list = dao.namedQuery(PressupostoVenda.class, hql.toString(), params);

		// Only the first budget counts even when several match. Example: a vlIndEconomico of 3.5
		// and a valorTaxa of 2.0 give 7.0; no match gives 0.0.
		Iterator iterator = list.iterator();
		if (iterator.hasNext()) 
		{
			PressupostoVenda pressupostoVenda = (PressupostoVenda) iterator.next();
			
			return new Double(pressupostoVenda.getVlIndEconomico() * valorTaxa);
		}

		return new Double(0.0);
	}

	@SuppressWarnings("unchecked")
	public static Double retornaIndicePressupostoCompactoVendaAgente(Integer cdEmpresa, 
			Integer nrAnoInicial, 
			Integer nrAnoFinal, 
			Integer idIndiceEconomico,
			Integer cdPessoa,
			Double valorTaxa,
			DaoManager dao) 
	throws AntaraException
	{ 
		//Parâmetros...
		StringBuffer hql = new StringBuffer();
		// Same as the zone version, but budgets are matched through their clients' representative.
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select prve ");
		hql.append("from PressupostoVenda as prve ");
		// Joining clientesPresVendas can repeat a budget once per client of the representative;
		// since only the first row is read, the repeats do not change the result.
		hql.append("inner join prve.clientesPresVendas as clpv ");
		hql.append(" left join prve.estadoPele as espe ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("inner join clpv.pessoa as clie ");
		hql.append("inner join clie.pessoaRepresentante as pere ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and prve.nrAno between :nrAnoInicial and :nrAnoFinal ");
		params.put("nrAnoInicial", nrAnoInicial);
		params.put("nrAnoFinal", nrAnoFinal);

		hql.append("  and pere.cdPessoa = :cdPessoa ");
		params.put("cdPessoa", cdPessoa);

		hql.append("order by espe.nrOrdem ");

		// Executa a query...
		List<PressupostoVenda> list = dao.namedQuery(PressupostoVenda.class, hql.toString(), params);

		Iterator iterator = list.iterator();
		if (iterator.hasNext()) 
		{
			PressupostoVenda pressupostoVenda = (PressupostoVenda) iterator.next();
			
			return new Double(pressupostoVenda.getVlIndEconomico() * valorTaxa);
		}

		return new Double(0.0);
	}

	/**
	 * Retorna o indice economico do pressuposto da Empresa e periodo informados,
	 * multiplicado pela taxa informada
	 */
	@SuppressWarnings("unchecked")
	public static Double retornaIndicePressupostoCompactoVendaTotal(Integer cdEmpresa, 
			Integer nrAnoInicial, 
			Integer nrAnoFinal, 
			Integer idIndiceEconomico,
			Double valorTaxa,
			DaoManager dao) 
	throws AntaraException
	{ 
		//Parâmetros...
		StringBuffer hql = new StringBuffer();
		// Only the company and year range select the budgets here, and the first one in skin-state
		// order supplies the index value.
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select prve ");
		hql.append("from PressupostoVenda as prve ");
		hql.append(" left join prve.estadoPele as espe ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and prve.nrAno between :nrAnoInicial and :nrAnoFinal ");
		params.put("nrAnoInicial", nrAnoInicial);
		params.put("nrAnoFinal", nrAnoFinal);

		hql.append("order by espe.nrOrdem ");

		// Executa a query...
		List<PressupostoVenda> list = dao.namedQuery(PressupostoVenda.class, hql.toString(), params);
		// The product is vlIndEconomico × valorTaxa of that first budget, or 0 when the query
		// returns nothing.
		if(CollectionsUtil.isNotEmpty(list)){
			Iterator iterator = list.iterator();
			if (iterator.hasNext()) 
			{
				PressupostoVenda pressupostoVenda = (PressupostoVenda) iterator.next();
				
				return new Double(pressupostoVenda.getVlIndEconomico() * valorTaxa);
			}			
		}


		return 0d;
	}

	/**
	 * Returns the month rows of budgets for the report, loading the whole chain from month to
	 * item, client, budget and their references in a single fetch-join query.
	 */
	public List<MesItemPresVenda> reportPressupostoVenda(PressupostoVendaReportFilter filter) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		// Placeholders are positional, so values must be added to this list in the same order as
		// the "?" marks are appended to the HQL.
		List<Object> params = new ArrayList<Object>();

		hql.append("select mipv ");
		hql.append("from MesItemPresVenda as mipv ");
		hql.append("inner join fetch mipv.itemPresVenda as itpv ");
		hql.append("inner join fetch itpv.clientePresVenda as clpv ");
		hql.append("inner join fetch clpv.pressupostoVenda as prve ");
		// companhia, modulo, tamanho and unidadeMedida are left joins and may be absent. Every
		// other fetch is an inner join, so rows missing a person's city, state or country, an
		// article, an animal base, a skin state, a zone or an index are left out of the report.
		hql.append("left  join fetch prve.companhia as comp ");
		hql.append("left  join fetch itpv.modulo as modu ");
		hql.append("left  join fetch itpv.tamanho as tama ");
		hql.append("inner join fetch clpv.pessoa as pess ");
		hql.append("inner join fetch pess.cidade as cida ");
		hql.append("inner join fetch cida.unidadeFederativa as unfe ");
		hql.append("inner join fetch unfe.pais as pais ");
		hql.append("inner join fetch clpv.artigo as arti ");
		hql.append("inner join fetch clpv.animalBase as anba ");
		hql.append("left  join fetch clpv.unidadeMedida as unme ");
		hql.append("inner join fetch prve.estadoPele as espe ");
		hql.append("inner join fetch prve.zonaVenda as zove ");
		hql.append("inner join fetch prve.indiceEconomico as inec ");
		hql.append("where prve.empresa.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		// With COM_QUANTIDADE, months with zero or negative quantity are dropped; any other option
		// keeps them.
		if(filter.getOpcaoDados() == PressupostoVendaReportFilter.OpcaoDados.COM_QUANTIDADE)
			hql.append(" and mipv.qtPressuposto > 0 ");

		if(filter.getIndiceEconomico() != null){
			hql.append("  and inec.idIndiceEconomico = ? ");
			params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		// All seven range filters are given to the same parser, whose hql() is then appended once
		// after the last parse.
		HQLRangeParser parser = new HQLRangeParser(); 
		parser.parse("prve.nrAno", filter.getTxAno(), true); 
		parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), true); 
		parser.parse("pess.cdPessoa", filter.getCdsClientes(), true); 
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false); 
		parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false); 
		parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false); 
		parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
		hql.append(" and ").append(parser.hql()).append(" ");

		// The sort is applied only when a client range was given; otherwise no order by is added.
		if(StringUtils.isNotEmpty(filter.getCdsClientes())){
			// Ordenacao...
			hql.append("order by prve.nrAno, prve.zonaVenda, prve.estadoPele, clpv.pessoa, clpv.animalBase, clpv.artigo, itpv.modulo.nrOrdem, itpv.tamanho.nrOrdem, mipv.nrMes");
		}

		// Executa a query
		List<MesItemPresVenda> result = dao.query(hql.toString(), params.toArray());

		// Inicializa todas os objetos que forem utilizados no relatorio/layout
		for (MesItemPresVenda mipv : result) {
			// These lookups follow the rows already fetched by the query above.
			initializeDetalhe(mipv.getItemPresVenda().getModulo());
			initializeDetalhe(mipv.getItemPresVenda().getTamanho());
			initializeDetalhe(mipv.getItemPresVenda().getClientePresVenda().getArtigo());
			initializeDetalhe(mipv.getItemPresVenda().getClientePresVenda().getAnimalBase());
			dao.initialize(mipv.getItemPresVenda().getClientePresVenda().getPessoa());
			dao.initialize(mipv.getItemPresVenda().getClientePresVenda().getUnidadeMedida());
			initializeDetalhe(mipv.getItemPresVenda().getClientePresVenda().getPressupostoVenda().getEstadoPele());
			dao.initialize(mipv.getItemPresVenda().getClientePresVenda().getPressupostoVenda().getZonaVenda());
			dao.initialize(mipv.getItemPresVenda().getClientePresVenda().getPressupostoVenda().getIndiceEconomico());
			// Because cidade, unidadeFederativa and pais are inner-joined, none of them is null on
			// a returned row, so this chain can be followed safely.
			dao.initialize(mipv.getItemPresVenda().getClientePresVenda().getPessoa().getCidade().getUnidadeFederativa().getPais());
		}
		return result;
	}

	/**
	 * Copies one budget of the given company, with all its clients, items and month rows, into a
	 * new budget for nrAno and companhia, then saves the new root. Throws BusinessRuleException
	 * when the id does not belong to that company.
	 */
	public void duplicarPressupostoVenda(Empresa empresa, 
			Integer idPressupostoVenda, 
			Integer nrAno,
			Companhia companhia) throws AntaraException 
			{
		StringBuffer hql = new StringBuffer("");
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select prve ");
		hql.append("from PressupostoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		// The inner join to zonaVenda means a budget without a sales zone is not found, and that
		// path ends in the exception.
		hql.append("inner join prve.zonaVenda as zove ");
		hql.append(" left join prve.estadoPele as espe ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("  and prve.idPressupostoVenda = :idPressupostoVenda ");
		params.put("idPressupostoVenda", idPressupostoVenda);

		List<PressupostoVenda> result = dao.namedQuery(hql.toString(),params);
		if(CollectionsUtil.isNotEmpty(result)){
			PressupostoVenda prveBase = result.get(0);
			List<ClientePresVenda> listClientesPPV = new ArrayList<ClientePresVenda>();
			PressupostoVenda prveBaseNew = new PressupostoVenda();
			// After each BeanUtils.copy, the id is cleared, the parent link is pointed at the new
			// parent and the datestamp is set to today. This way each copy links only to the new
			// tree and not to the source records.
			BeanUtils.copy(prveBase, prveBaseNew);
			for (ClientePresVenda clientePPV : prveBase.getClientesPresVendas()) {
				List<ItemPresVenda> listItensPV = new ArrayList<ItemPresVenda>();
				ClientePresVenda clientePPVNew = new ClientePresVenda();
				BeanUtils.copy(clientePPV, clientePPVNew);
				clientePPVNew.setIdClientePresVenda(null);
				clientePPVNew.setPressupostoVenda(prveBaseNew);
				clientePPVNew.setDataStamp(DateUtils.truncatedToday());
				for (ItemPresVenda itemPPV : clientePPV.getItensPresVendas()) {
					List<MesItemPresVenda> listMesesPV = new ArrayList<MesItemPresVenda>();
					ItemPresVenda itemPPVNew = new ItemPresVenda();
					BeanUtils.copy(itemPPV, itemPPVNew);
					itemPPVNew.setIdItemPresVenda(null);
					itemPPVNew.setClientePresVenda(clientePPVNew);
					itemPPVNew.setDataStamp(DateUtils.truncatedToday());
					for (MesItemPresVenda mesPPV : itemPPV.getMesesItensPresVendas()) {
						MesItemPresVenda mesPPVNew = new MesItemPresVenda();
						BeanUtils.copy(mesPPV, mesPPVNew);
						mesPPVNew.setIdMesItemPresVenda(null);
						mesPPVNew.setItemPresVenda(itemPPVNew);
						mesPPVNew.setDataStamp(DateUtils.truncatedToday());						
						listMesesPV.add(mesPPVNew);						
					}
					// The copied children are placed in fresh lists, so the new parent never
					// shares a collection with the source.
					itemPPVNew.setMesesItensPresVendas(listMesesPV);
					listItensPV.add(itemPPVNew);
				}
				clientePPVNew.setItensPresVendas(listItensPV);
				listClientesPPV.add(clientePPVNew);
			}

			// Only id, datestamp, year, companhia and the client list differ from the source
			// budget; every other field comes from the copy.
			prveBaseNew.setIdPressupostoVenda(null);
			prveBaseNew.setDataStamp(DateUtils.truncatedToday());
			prveBaseNew.setNrAno(nrAno);
			prveBaseNew.setCompanhia(companhia);
			prveBaseNew.setClientesPresVendas(listClientesPPV);
			dao.save(prveBaseNew);
		}else{
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS",true);
		}		
			}

	/**
	 * Sums vlUnitario × qtPressuposto over the month rows of one company and year, limited to the
	 * months in the range string and, when idCompanhia is positive, to that company.
	 * idIndiceEconomico is not used in the filter. The inner join to indiceEconomico excludes
	 * budgets without an index. Example: an item at 2.5 with 10 in month 1 and 4 in month 2 gives
	 * 35.0.
	 */
	public Double retornaValorPressupostoMesAnual(Integer cdEmpresa, 
			Integer nrAno, 
			Integer idIndiceEconomico,
			Integer idCompanhia,
			String meses) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select  ");
		hql.append("	sum (item.vlUnitario * mes.qtPressuposto)	 ");
		hql.append("from ItemPresVenda as item ");
		hql.append("inner join item.clientePresVenda as clie ");
		hql.append("inner join item.mesesItensPresVendas as mes ");
		hql.append("inner join clie.pressupostoVenda as prve ");
		hql.append("inner join prve.indiceEconomico as inde ");
		hql.append("where 1=1 ");
		parser.parse("mes.nrMes", meses, true);
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append("and prve.empresa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa",cdEmpresa);

		hql.append("and prve.nrAno = :ano ");
		params.put("ano",nrAno);

		// A null or non-positive idCompanhia means all companies.
		if(idCompanhia != null && idCompanhia>0){
			hql.append("and prve.companhia.idCompanhia = :companhia ");
			params.put("companhia", idCompanhia );    		
		}
		Double valor = (Double) dao.uniqueNamedQuery(hql.toString(), params);
		// sum yields null when no row matches, which becomes 0.0 here.
		if(valor == null){
			return new Double(0D);
		}
		return valor;
	}

	/**
	 * Sums month quantities for a company and year over the months in the range string, optionally
	 * limited to one company. The argument order differs from retornaValorPressupostoMesAnual:
	 * meses comes before idCompanhia.
	 */
	public Double retornaQtdePressupostoMesAnual(Integer cdEmpresa, 
			Integer nrAno, 
			String meses,
			Integer idCompanhia) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select  ");
		hql.append("     sum(mes.qtPressuposto) ");
		hql.append("from PressupostoVenda as prve ");
		hql.append("inner join prve.clientesPresVendas as clie ");
		hql.append("inner join clie.itensPresVendas as item ");
		hql.append("inner join item.mesesItensPresVendas as mes ");
		hql.append("where 1=1 ");
		parser.parse("mes.nrMes", meses, true);
		hql.append(" and ").append(parser.hql()).append(" ");

		hql .append("and prve.nrAno = :ano ");
		params.put("ano",nrAno);

		hql.append("and prve.empresa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa",cdEmpresa);

		if(idCompanhia != null && idCompanhia>0){
			hql.append("and prve.companhia.idCompanhia = :companhia ");
			params.put("companhia", idCompanhia );    		
		}

		Double valor = (Double) dao.uniqueNamedQuery(hql.toString(), params);
		if(valor == null){
			return new Double(0);
		}
		return valor;
	}

	/**
	 * Totals invoiced value and quantity by animal base and parent company for invoices issued
	 * between the filter dates. The rows are returned as PressupostoVendaView under the aliases in
	 * the select clause.
	 */
	public List<PressupostoVendaView> getPressupostoNotaCliente(PressupostoVendaFilter filter){
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select ");
		hql.append("       anib.cdDetalheCaracteristica as cdAnimalBase	");
		hql.append("      ,anib.nmDetalheCaracteristica as nmAnimalBase	");
		hql.append("      ,comp.idCompanhia as idCompanhia ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		// The value is summed from the index rows (ItemNotaClienteIdx), the quantity from the
		// invoice item each row points to.
		hql.append("	  ,sum(inci.vlItem) as vlRealMes ");
		hql.append("	  ,sum(itnc.qtItem) as qtRealMes ");
		hql.append("from ItemNotaClienteIdx as inci ");
		hql.append("inner join inci.itemNotaCliente as itnc ");
		hql.append("left join inci.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join itnc.itemNatureza itna ");
		hql.append("left join itnc.animalBase as anib ");
		hql.append("left join itnc.estadoPele as espe ");
		hql.append("left join itna.naturezaOperacao naop ");
		hql.append("left join itna.operacaoFaturamento opfa ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("left join nocl.indiceEconomico as inno ");
		hql.append("left join itnc.movimentosPedidos as mope ");
		hql.append("left join mope.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.tipoPedido as tipo	 ");	
		hql.append("left join itpe.unidadeMedida as unme ");
		// These inner joins on pedi cancel the earlier left joins through movimentosPedidos:
		// invoice items without an order, or whose order company has no companhiaSuperior, are
		// dropped. Results are grouped by that parent company, not the order's own company.
		hql.append("inner join pedi.companhia as coan "); 
		hql.append("inner join coan.companhiaSuperior as comp ");
		hql.append("where 1 = 1  ");

		// Filtering on inec, which is reached by left joins, keeps only rows whose indexer has
		// that index once the filter is set.
		if (filter.getIndiceEconomicoApresentacao()!=null){
			hql.append("and inec.idIndiceEconomico = :indice ");
			params.put("indice",filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		}
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		if(filter.getIdsCompanhias()!=null && !filter.getIdsCompanhias().trim().equals("")){
			parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
			hql.append(" and ").append(parser.hql());
		}

		if(filter.getIdsTiposPedidos()!=null && !filter.getIdsTiposPedidos().trim().equals("")){
			parser.parse("tipo.idTipoPedido", filter.getIdsTiposPedidos(), true);
			hql.append(" and ").append(parser.hql());
		}

		if(filter.getCdsOperacoesFaturamento()!=null && !filter.getCdsOperacoesFaturamento().trim().equals("")){
			parser.parse("opfa.idOperacaoFaturamento", filter.getCdsOperacoesFaturamento(), true);
			hql.append(" and ").append(parser.hql());
		}    	

		if(filter.getEstadoPele()!=null){
			hql.append("and espe.cdDetalheCaracteristica =:estadoPele ");
			params.put("estadoPele",filter.getEstadoPele().getCdDetalheCaracteristica());
		}

		// The animal base is matched by name, not by code. The missing trailing space is harmless
		// because every later append starts with a space.
		if (filter.getAnimalBase()!=null && !"".equals(filter.getAnimalBase().toString().trim())){
			hql.append("and anib.nmDetalheCaracteristica =:animalBase");
			params.put("animalBase", filter.getAnimalBase().getNmDetalheCaracteristica());
		}

		// The unit filter requires getCdUnidadeMedida() to be non-null, but it matches on
		// idUnidadeMedida, passed to the parser as a single-value range.
		if(filter.getUnidadeMedidaApresentacao()!=null && !filter.getUnidadeMedidaApresentacao().getCdUnidadeMedida().trim().equals("")){

			parser.parse("unme.idUnidadeMedida", String.valueOf(filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida()), true);
			hql.append(" and ").append(parser.hql());
		}

		if(filter.getCdsNaturezasOperacoes()!=null && !filter.getCdsNaturezasOperacoes().trim().equals("")){
			parser.parse("naop.cdNaturezaOperacao", filter.getCdsNaturezasOperacoes(), true);
			hql.append(" and ").append(parser.hql());
		}

		// The group by lists exactly the four non-aggregate select columns; a column added to the
		// select must be added here too.
		hql.append(" group by ");
		hql.append("       anib.cdDetalheCaracteristica	");
		hql.append("      ,anib.nmDetalheCaracteristica	");
		hql.append("      ,comp.idCompanhia ");
		hql.append("      ,comp.nmCompanhia ");

		hql.append(" order by anib.cdDetalheCaracteristica, comp.idCompanhia ");

		return dao.namedQuery(PressupostoVendaView.class, hql.toString(), params);
	}

	/**
	 * Same totals as getPressupostoNotaCliente but taken from sales orders issued between the
	 * filter dates, with value = index row vlUnitario × ordered quantity.
	 */
	public List<PressupostoVendaView> getPressupostoPedidoVenda(PressupostoVendaFilter filter)
	{
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select ");
		hql.append("       aniba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,aniba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,comp.idCompanhia as idCompanhia ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,sum(ipix.vlUnitario * itpe.qtPedido) as vlRealMes ");
		hql.append("      ,sum(itpe.qtPedido) as qtRealMes ");
		hql.append("from ItemPedido as itpe ");		
		// With the left join to itensPedidosIdx, an item without index rows adds its quantity but
		// a null product, which sum ignores.
		hql.append("left join itpe.itensPedidosIdx as ipix ");
		hql.append("left join itpe.itemNatureza as itna ");
		hql.append("left join itna.naturezaOperacao as naop ");
		hql.append("left join itna.operacaoFaturamento as opfa ");
		hql.append("left join ipix.parametroIndexador as pain ");	
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.indiceEconomico as inpe ");	
		// The inner joins on the order's company and its companhiaSuperior drop items whose order
		// has no company or no parent company, even though pedi itself is left-joined.
		hql.append("inner join pedi.companhia as coan ");
		hql.append("inner join coan.companhiaSuperior as comp ");
		hql.append("left join itpe.unidadeMedida as unme ");	
		hql.append("left join itpe.animalBase as aniba ");	
		hql.append("left join itpe.estadoPele as espe ");
		hql.append("left join pedi.tipoPedido as tipe ");
		hql.append("where 1=1 ");

		if (filter.getIndiceEconomicoApresentacao()!=null){
			hql.append("and inec.idIndiceEconomico = :indice ");
			params.put("indice",filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		}
		hql.append("and pedi.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		if(filter.getIdsCompanhias()!=null && !filter.getIdsCompanhias().trim().equals("")){
			parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
			hql.append(" and ").append(parser.hql());
		}

		if(filter.getIdsTiposPedidos()!=null && !filter.getIdsTiposPedidos().trim().equals("")){
			parser.parse("tipe.idTipoPedido", filter.getIdsTiposPedidos(), true);
			hql.append(" and ").append(parser.hql());
		}

		if(filter.getCdsOperacoesFaturamento()!=null && !filter.getCdsOperacoesFaturamento().trim().equals("")){
			parser.parse("opfa.idOperacaoFaturamento", filter.getCdsOperacoesFaturamento(), true);
			hql.append(" and ").append(parser.hql());
		}    	

		if(filter.getEstadoPele()!=null){
			hql.append("and espe.cdDetalheCaracteristica =:estadoPele ");
			params.put("estadoPele",filter.getEstadoPele().getCdDetalheCaracteristica());
		}

		// The animal base is matched by name here as well; later appends begin with a space, so
		// the HQL stays well formed.
		if (filter.getAnimalBase()!=null && !"".equals(filter.getAnimalBase().toString().trim())){
			hql.append("and aniba.nmDetalheCaracteristica =:animalBase");
			params.put("animalBase", filter.getAnimalBase().getNmDetalheCaracteristica());
		}

		if(filter.getUnidadeMedidaApresentacao()!=null && !filter.getUnidadeMedidaApresentacao().getCdUnidadeMedida().trim().equals("")){

			parser.parse("unme.idUnidadeMedida", String.valueOf(filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida()), true);
			hql.append(" and ").append(parser.hql());
		}

		if(filter.getCdsNaturezasOperacoes()!=null && !filter.getCdsNaturezasOperacoes().trim().equals("")){
			parser.parse("naop.cdNaturezaOperacao", filter.getCdsNaturezasOperacoes(), true);
			hql.append(" and ").append(parser.hql());
		}

		// The grouping and ordering match getPressupostoNotaCliente, so the two view lists line up
		// by animal base and company.
		hql.append(" group by ");
		hql.append("       aniba.cdDetalheCaracteristica ");
		hql.append("      ,aniba.nmDetalheCaracteristica ");
		hql.append("      ,comp.idCompanhia ");
		hql.append("      ,comp.nmCompanhia ");

		hql.append(" order by aniba.cdDetalheCaracteristica, comp.idCompanhia ");

		return dao.namedQuery(PressupostoVendaView.class, hql.toString(), params);
	}

}
