/*
 * Loads, lists, reports, copies and looks up phase-cost headers (CustoFase) and their item rows
 * (ItemCustoFase) through the inherited dao. The read methods force-initialize lazy associations
 * before returning, so callers can read the animal base, economic index, unit of measure and pele
 * states after the session is gone. The item lookups combine the company's ParametroIndustrial
 * finished pele state with attributes from the caller or a product, and build HQL with positional
 * parameters. duplicarCustoFase copies an existing header and its items under another animal base
 * by detaching the header, clearing its identifiers and saving it as new.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.CustoFase;
import com.belrifen.antara.industrial.custo.domain.ItemCustoFase;
import com.belrifen.antara.industrial.custo.report.ItemCustoFaseRepView;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class CustoFaseBO extends BOTemplate {

	/**
	 * Injected parameter service used by getItemCustoFase(Produto, Empresa); buscaItemCustoFase
	 * obtains its own instance from XMLBusinessFactory instead of using this field.
	 */
	@Resource(name = "ParametroIndustrialBO")
	protected ParametroIndustrialBO parametroIndustrialBO;

	
	@AntaraTransactional
	public void save(CustoFase bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(CustoFase bean) {
		dao.delete(bean);
	}

	/**
	 * Loads one header by id and initializes company, unit, economic index, animal base and the
	 * initial and final pele state of every item, so the whole graph is readable once detached.
	 */
	public CustoFase get(Integer id)
			throws com.belrifen.antara.exceptions.AntaraException {
		CustoFase result;
		result = dao.load(CustoFase.class, id);
		initializeDetalhe(result.getAnimalBase());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getUnidadeMedida());
		// Each item's two pele states are initialized here; the items themselves become loaded as
		// the collection is iterated.
		for(ItemCustoFase itemCustoFase: result.getItensCustosFases()) {
			initializeDetalhe(itemCustoFase.getEstadoPeleInicial());
			initializeDetalhe(itemCustoFase.getEstadoPeleFinal());
		}
		return result;
	}

	/**
	 * Lists headers matching the example and initializes animal base, economic index and unit for
	 * each; unlike get, company and items are not initialized here.
	 */
	public List<CustoFase> queryByExample(CustoFase example)
			throws com.belrifen.antara.exceptions.AntaraException {
		List<CustoFase> result;
		result = (List<CustoFase>) dao.queryByExample(CustoFase.class, example);
		// The null check skips initialization when the dao returns no list and passes that null on
		// to the caller.
		if (result != null) {
			for (CustoFase custoFase : result) {
				initializeDetalhe(custoFase.getAnimalBase());
				dao.initialize(custoFase.getIndiceEconomico());
				dao.initialize(custoFase.getUnidadeMedida());
			}
		}
		return result;
	}
	
	/**
	 * Builds one flat row per item joined with its header, with the header columns repeated on
	 * every row. The aliases name the values that each ItemCustoFaseRepView row carries.
	 */
	public List<ItemCustoFaseRepView> reportQuery(CustoFase example)
			throws com.belrifen.antara.exceptions.AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cufa.dtCustoFase as dtCustoFase ");
	    hql.append("      ,cufa.dmRendimento as dmRendimento ");
	    hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,unme.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
	    hql.append("      ,cufa.vlCompra as vlCompra ");
	    hql.append("      ,cufa.vlPeleBruta as vlPeleBruta ");
	    hql.append("      ,cufa.vlFase1 as vlFase1 ");
	    hql.append("      ,cufa.vlFase2 as vlFase2 ");
	    hql.append("      ,cufa.vlFase3 as vlFase3 ");
	    hql.append("      ,cufa.vlComercial as vlComercial ");
	    hql.append("      ,cufa.vlAdministrativo as vlAdministrativo ");
	    hql.append("      ,cufa.vlFinanceiro as vlFinanceiro ");
	    hql.append("      ,cufa.vlExtra as vlExtra ");
	    hql.append("      ,cufa.vlTotal as vlTotal ");
	    hql.append("      ,cufa.dmSituacao as dmSituacao ");
        hql.append("      ,itcf.dmPartida as dmPartida ");
		hql.append("      ,espi.nmDetalheCaracteristica as nmEstadoPeleInicial ");
		hql.append("      ,espf.nmDetalheCaracteristica as nmEstadoPeleFinal ");
	    hql.append("      ,itcf.peCompra as peCompra ");
	    hql.append("      ,itcf.pePeleBruta as pePeleBruta ");
	    hql.append("      ,itcf.peFase1 as peFase1 ");
	    hql.append("      ,itcf.peFase2 as peFase2 ");
	    hql.append("      ,itcf.peFase3 as peFase3 ");
	    hql.append("      ,itcf.peComercial as peComercial ");
	    hql.append("      ,itcf.peAdministrativo as peAdministrativo ");
	    hql.append("      ,itcf.peFinanceiro as peFinanceiro ");
	    hql.append("      ,itcf.peExtra as peExtra ");
        hql.append("      ,cufa.idCustoFase as idCustoFase ");
        hql.append("      ,itcf.idItemCustoFase as idItemCustoFase ");
        // All joins are inner, so an item lacking any of these associations, or whose header lacks
        // one, is left out of the report.
        hql.append("from ItemCustoFase as itcf ");
        hql.append("inner join itcf.custoFase as cufa ");
        hql.append("inner join itcf.estadoPeleInicial as espi ");
        hql.append("inner join itcf.estadoPeleFinal as espf ");
        hql.append("inner join cufa.indiceEconomico as inec ");
        hql.append("inner join cufa.unidadeMedida as unme ");
        hql.append("inner join cufa.animalBase as anba " );
        // The filter comes from the example's filled fields under the cufa alias, and its named
        // parameters are written into the parameters map used by namedQuery below.
        hql.append(dao.createWhereNamed(CustoFase.class, example, "cufa", parameters));
		// Rows are grouped by date, then by dmPartida, then by the nrOrdem of the initial and then
		// the final pele state.
		hql.append("order by cufa.dtCustoFase, itcf.dmPartida, espi.nrOrdem, espf.nrOrdem");
		return dao.namedQuery(ItemCustoFaseRepView.class, hql.toString(), parameters);
	}

	
	/**
	 * Finds the single item whose header is 'RC' and 'A' for the given animal base and company,
	 * whose dmPartida is 'PN', and which runs from estadoInicial to the company's finished pele
	 * state. It throws a BusinessRuleException when the company has no parameter, when the
	 * parameter has no finished state, or when nothing matches.
	 */
	@SuppressWarnings({ "unchecked" })
	public ItemCustoFase buscaItemCustoFase(
			DetalheCaracteristica animalBase, 
			DetalheCaracteristica estadoInicial,
			Empresa empresa) throws AntaraException {
		// The parameter lookup must come first, because the final pele state used in the query is
		// read from it.
		ParametroIndustrialBO parametroBO = (ParametroIndustrialBO) XMLBusinessFactory.create("ParametroIndustrialBO");
		ParametroIndustrial parametro = parametroBO.get(empresa);
		if (parametro == null) {
			throw new BusinessRuleException("PARAMETRO_INDUSTRIAL_INEXISTENTE_PARA_EMPRESA", true);
		}
		ItemCustoFase item = null;
		if (parametro != null) {
			if (parametro.getEstadoPeleAcabado() == null) {
				throw new BusinessRuleException("ESTADO_PELE_EM_PARAMETRO_INDUSTRIAL_NAO_INFORMADO", true);
			}
			List<Object> param = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();
			hql.append("select itcf ");
			hql.append("from ItemCustoFase as itcf ");
			hql.append("inner join fetch itcf.custoFase as cufa ");
			hql.append("inner join fetch cufa.indiceEconomico as inec ");
			hql.append("where cufa.dmRendimento = 'RC' ");
		    hql.append("  and cufa.dmSituacao = 'A' ");
		    hql.append("  and itcf.dmPartida = 'PN' ");
		    hql.append("  and cufa.animalBase = ? ");
		    param.add(animalBase);
		    hql.append("  and itcf.estadoPeleInicial = ? ");
		    param.add(estadoInicial);
		    hql.append("  and itcf.estadoPeleFinal = ? ");
		    param.add(parametro.getEstadoPeleAcabado());
		    hql.append("  and cufa.empresa.cdEmpresa = ?");
		    param.add(empresa.getCdEmpresa());
		    
		    // The four positional values are bound in the order the placeholders appear: animal
		    // base, initial state, finished state, company code.
		    Object result = dao.uniqueResult(hql.toString(), param.toArray());
			if (result == null) {
				// The message lists the three pele keys that were searched, shows a blank for a
				// null one, and points the user to the finished state in the industrial parameter.
				throw new BusinessRuleException(getTranslation("DADOS_NAO_ENCONTRADOS") 
						+ " -> " 
						+ getTranslation("CUSTO_FASE") 
						+ "\r\n" 
						+ getTranslation("ANIMAL_BASE") 
						+ ": " 
						+ (animalBase == null ? " " : animalBase.getCdDetalheCaracteristica() + "-" + animalBase.getNmDetalheCaracteristica())
						+ "\r\n"
						+ getTranslation("ESTADO_PELE_INICIAL") 
						+ ": " 
						+ (estadoInicial == null ? " " : estadoInicial.getCdDetalheCaracteristica() + "-" + estadoInicial.getNmDetalheCaracteristica())
						+ "\r\n"
						+ getTranslation("ESTADO_PELE_FINAL") 
						+ ": " 
						+ (parametro.getEstadoPeleAcabado() == null ? " " : parametro.getEstadoPeleAcabado().getCdDetalheCaracteristica() + "-" + parametro.getEstadoPeleAcabado().getNmDetalheCaracteristica())
						+ "\r\n"
						+ getTranslation("OU") 
						+ "\r\n"
						+ getTranslation("VERIFIQUE") 
						+ " -> " 
						+ getTranslation("PARAMETRO_INDUSTRIAL") 
						+ ": " 
						+ getTranslation("ESTADO_PELE_ACABADO"));
			}
			// Header and economic index are initialized so callers can read them after the session
			// ends.
			item = (ItemCustoFase) result;
			dao.initialize(item.getCustoFase());
			dao.initialize(item.getCustoFase().getIndiceEconomico());
		}
		return item;
	}

	
	/**
	 * Copies header idCustoFase of the given company, with all its items, as a new header for
	 * animalBase. Copying header 10, whose base is A, to base B saves a new header with base B
	 * plus copies of its items; asking for base A throws MSG_REGISTRO_JA_EXISTENTE. Only the
	 * source header's own animal base is compared.
	 */
	@SuppressWarnings("unchecked")
	public void duplicarCustoFase(Empresa empresa, Integer idCustoFase, DetalheCaracteristica animalBase) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select custoFase ");
		hql.append("from CustoFase as custoFase ");
		hql.append("where custoFase.idCustoFase = ? ");
		hql.append("  and custoFase.empresa.cdEmpresa = ? ");
		List<CustoFase> result = dao.query(hql.toString(), idCustoFase, empresa.getCdEmpresa());
		if (result != null && !result.isEmpty()) {
			CustoFase custoFaseBase = result.get(0);
			if (custoFaseBase.getAnimalBase().getIdDetalheCaracteristica().equals(animalBase.getIdDetalheCaracteristica())) {
				throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
			}
			List<ItemCustoFase> listItensCustosFases = new ArrayList<ItemCustoFase>();
			// Each item gets a null id and today's stamp, so saving the header inserts new rows
			// instead of updating the source items.
			for (ItemCustoFase itemCustoFase: custoFaseBase.getItensCustosFases()) {
				dao.initialize(itemCustoFase);
				itemCustoFase.setIdItemCustoFase(null);
				itemCustoFase.setDataStamp(DateUtils.truncatedToday());
				listItensCustosFases.add(itemCustoFase);
			}
			// The header is detached before its id is cleared, so the changes below are not
			// flushed onto the source row and save treats it as a new record.
			dao.evict(custoFaseBase);
			custoFaseBase.setIdCustoFase(null);
			custoFaseBase.setDataStamp(DateUtils.truncatedToday());
			custoFaseBase.setAnimalBase(animalBase);
			// A new list replaces the loaded collection, so the saved header refers only to the
			// cleared copies.
			custoFaseBase.setItensCustosFases(listItensCustosFases);

			dao.save(custoFaseBase);
		} else {
			// Also reached when the id exists but belongs to another company, because the query
			// filters on both.
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
	}

	
	/**
	 * Returns the one 'RC', 'A' header for the company and animal base, or null when there is
	 * none.
	 */
	@SuppressWarnings({ "unchecked" })
	public CustoFase buscaCustoFase(
			Empresa empresa, 
			DetalheCaracteristica animalBase) throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select custoFase ");
		hql.append("from CustoFase custoFase ");
		hql.append("where custoFase.dmRendimento = 'RC' ");
	    hql.append("and custoFase.dmSituacao = 'A' ");
	    hql.append("and custoFase.empresa.cdEmpresa = ?");
	    param.add(empresa.getCdEmpresa());
	    hql.append("and custoFase.animalBase = ? ");
	    param.add(animalBase);
	    
	    Object result = dao.uniqueResult(hql.toString(), param.toArray());
		if (result == null) { return null; }
		return (CustoFase) result;
	}	
	
	/**
	 * Loads the product by its code and resolves the item from the product's attributes.
	 */
	public ItemCustoFase getItemCustoFase(String cdProduto, Empresa empresa){
		Produto produto = dao.load(Produto.class, cdProduto);
		return getItemCustoFase(produto, empresa);
	}
	
	/**
	 * Builds the item query from the product's animal base, managerial unit and pele state, plus
	 * the company's finished pele state. The animal base and initial state filters are added only
	 * when those values are set, so a null matches any value. The unit and the finished state are
	 * always read, so both must be present. Returns the first row, or null when no item matches.
	 */
	public ItemCustoFase getItemCustoFase(Produto produto, Empresa empresa){
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
		
		DetalheCaracteristica animalBase = produto.getAnimalBase();
		UnidadeMedida unidadeMedida = produto.getUnidadeMedidaGerencial();
		DetalheCaracteristica estadoPeleInicial = produto.getEstadoPele();
		DetalheCaracteristica estadoPeleFinal = parametroIndustrial.getEstadoPeleAcabado();
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();  
		hql.append(" select itcf ");
		hql.append(" from ItemCustoFase as itcf ");
		hql.append(" inner join itcf.custoFase as cufa ");
		hql.append(" inner join itcf.estadoPeleInicial as epin ");
		hql.append(" inner join itcf.estadoPeleFinal as epfi ");
		hql.append(" inner join cufa.empresa as empr ");
		hql.append(" inner join cufa.animalBase as anba ");
		hql.append(" inner join cufa.unidadeMedida as unme ");
		// "1=1" lets every following condition start with "and", whichever optional filters are
		// added.
		hql.append(" where 1=1 ");
		hql.append(" and cufa.dmRendimento = 'RC' and cufa.dmSituacao = 'A' ");
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		// A product without an animal base leaves the query open to every animal base.
		if(animalBase != null){
			hql.append(" and anba.idDetalheCaracteristica = ? ");
			params.add(animalBase.getIdDetalheCaracteristica());
			
		}
		
		hql.append(" and unme.idUnidadeMedida = ? ");
		params.add(unidadeMedida.getIdUnidadeMedida());
		
		// A product without a pele state leaves the query open to every initial state.
		if(estadoPeleInicial != null){
			hql.append(" and epin.idDetalheCaracteristica = ? ");
			params.add(estadoPeleInicial.getIdDetalheCaracteristica());
		}
		
		hql.append(" and epfi.idDetalheCaracteristica = ? ");
		params.add(estadoPeleFinal.getIdDetalheCaracteristica());
		
		// The query has no order by, so when several items match, the first row the database
		// returns is the one used.
		List<ItemCustoFase> itensCustosFases =  dao.query(hql.toString(), params.toArray());

		if(CollectionsUtil.isNotEmpty(itensCustosFases)){
			return itensCustosFases.get(0);
		}
		return null;
	}

	
}
