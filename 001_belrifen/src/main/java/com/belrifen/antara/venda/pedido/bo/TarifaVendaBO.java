/*
 * Business operations for sales tariffs (TarifaVenda). Each tariff belongs to a company and a year
 * and holds numbered versions whose items carry a price for a combination of product attributes.
 * Loading methods fetch tariffs through the inherited dao and initialize their associations before
 * returning them, and deletion is blocked while a production order closed in the tariff's year
 * exists for the same company. New versions and year-to-year copies are built by cloning items
 * with cleared ids. Price lookups search the items of the highest released version, where an empty
 * item attribute acts as a wildcard, and a miss either throws, returns null or zero, or sends a
 * warning e-mail.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.domain.TarifaVenda;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaItem;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaItemFilter;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaVersao;
import com.belrifen.antara.venda.pedido.report.TarifaVendaItemRepView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Relies on the dao and getTranslation inherited from BOTemplate. The e-mail collaborator is used
 * only by enviaEmailSemTarifa, and the index collaborator only by calculaTarifaVenda.
 */
public class TarifaVendaBO extends BOTemplate {

	/**
	 * Injected by the resource name Email; it sends the missing-tariff warning.
	 */
	@Resource(name="Email")
	private Email eMail;

	/**
	 * Injected by type; calculaTarifaVenda hands it the item price together with the source and
	 * target economic indices.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	
    /***************
     * ATENÇÃO
     * Este método SOBE INTEIRO, inclusive os relacionamentos do tipo master-detail.
     */
	public TarifaVenda get(Integer id) throws AntaraException{

		// Loads by primary key, then initializes the header associations and, version by version,
		// every item's associations, so the whole master-detail tree comes back loaded.
		TarifaVenda result = dao.load(TarifaVenda.class,id);
		initializeTarifaVenda(result);
		// Both null checks let tariffs without versions, or versions without items, pass through
		// without item initialization.
		if (result.getTarifasVendasVersoes() != null){
			for (TarifaVendaVersao tarifaVersao : result.getTarifasVendasVersoes()) {
				if (tarifaVersao.getTarifasVendasItens() != null){
					for (TarifaVendaItem tarifaVendaItem : tarifaVersao.getTarifasVendasItens()) {
						initializeTarifaVendaItem(tarifaVendaItem);
					}
				}
			}			
		}
		return result;
		
	}

	/**
	 * Header associations that callers read: company, economic index and unit of measure go
	 * through dao.initialize, while the estadoPele characteristic goes through initializeDetalhe.
	 */
	private void initializeTarifaVenda(TarifaVenda result)
			throws PersistenceMechanismException, AntaraException {
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getUnidadeMedida());
		initializeDetalhe(result.getEstadoPele());
	}

	/**
	 * Same pattern for an item: pais and produto go through dao.initialize, and the seven
	 * characteristic attributes go through initializeDetalhe.
	 */
	private void initializeTarifaVendaItem(TarifaVendaItem tarifaVendaItem)
			throws PersistenceMechanismException, AntaraException {
		dao.initialize(tarifaVendaItem.getPais());
		initializeDetalhe(tarifaVendaItem.getAnimalBase());
		initializeDetalhe(tarifaVendaItem.getClasse());
		initializeDetalhe(tarifaVendaItem.getTamanho());
		initializeDetalhe(tarifaVendaItem.getGrupoArtigo());
		initializeDetalhe(tarifaVendaItem.getArtigo());
		initializeDetalhe(tarifaVendaItem.getTipoAcabado());
		initializeDetalhe(tarifaVendaItem.getCor());
		dao.initialize(tarifaVendaItem.getProduto());
	}	
	
	
	public List<TarifaVenda> queryByExample(TarifaVenda example) throws AntaraException {
			// Results come sorted by year, newest first. Only header associations are initialized
			// here; versions and items are not walked.
			List<TarifaVenda> result = dao.queryByExample(TarifaVenda.class, example, new String[]{"nrAno DESC"});	
			
			if (result != null){
				for (TarifaVenda tarifa : result) {
					initializeTarifaVenda(tarifa);
				}			
			}
			return result;	
	}
	
	public void delete(TarifaVenda tarifaVenda) throws AntaraException {
		// The usage check runs first, so a tariff whose year already has a closed production order
		// for its company raises BusinessRuleException and dao.delete is never reached.
		verificaExclusao(tarifaVenda);
		dao.delete(tarifaVenda);
	}
	
	/**
	 * Counts production orders of the tariff's company whose closing date lies between January 1
	 * and December 31 of nrAno, both ends included by between. Any count above zero throws
	 * TARIFA_VENDA_JA_UTILIZADA. The test looks only at year and company, not at any link from the
	 * order to this tariff or version.
	 */
	private void verificaExclusao(TarifaVenda tarifaVenda)
			throws BusinessRuleException, PersistenceMechanismException {
		// verifica se tem alguma ordem de produção que usou esta Tarifa
		boolean existe = false;
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select count(orpr) ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("where orpr.dtFechamento between ? and ? ");
		
		params.add(new LocalDate(tarifaVenda.getNrAno().intValue(),1,1));
		params.add(new LocalDate(tarifaVenda.getNrAno().intValue(),12,31));

		hql.append("  and empr.cdEmpresa = ? ");
		params.add(tarifaVenda.getEmpresa().getCdEmpresa());

		// A count query yields one row, so element zero holds the total as a Long.
		List<Long> result = (List<Long>)dao.query(hql.toString(),params.toArray());
		if (result.get(0) > 0 ){
			existe = true;
		}
		if (existe)
			throw new BusinessRuleException("TARIFA_VENDA_JA_UTILIZADA",true);		
	}


	/**
	 * Turns the exclusion check's BusinessRuleException into true. Because that check looks only
	 * at year and company, every version of the same tariff gets the same answer. Other exceptions
	 * still propagate to the caller.
	 */
	public boolean tarifaVendaVersaoJaUtilizada(TarifaVendaVersao tarifaVendaVersao) throws AntaraException {
		try{
			verificaExclusao(tarifaVendaVersao.getTarifaVenda());
			return false;			
		} catch (BusinessRuleException e){
			return true;
		}
	}	
	
	public List<TarifaVenda> lookupQuery(LookupContext context) throws AntaraException {
		
		StringBuffer hql = new StringBuffer("select tarifaVenda from TarifaVenda as tarifaVenda ");
		hql.append(" where ");
		
		// The where clause is built from pieces that each end in "and", so the company condition
		// appended last must stay last to close the expression. An identifier matches the year
		// exactly and takes precedence. Otherwise a filter is matched with like against
		// usuarioStamp. With neither, only the company restricts the result.
		if (context.getIdentifier() != null) {
			hql.append(" tarifaVenda.nrAno = :id and ");
		} else if (context.getFilter() != null) {
			hql.append(" tarifaVenda.usuarioStamp like :filter and ");
		}
		
		hql.append(" tarifaVenda.empresa.cdEmpresa = :empresa");
		
		// The values for :id, :filter and :empresa are not set in this method; the query text and
		// the context go together to dao.lookupQuery.
		List<TarifaVenda> list = dao.lookupQuery(hql.toString(), context);
		
		for (TarifaVenda tarifa : list) {
			initializeTarifaVenda(tarifa);
		}
		
		return list;
	}
	
	/**
	 * Função necessária para o relatório de tarifas de venda
	 * @param example
	 * @return
	 * @throws AntaraException
	 */
	public List<TarifaVendaItemRepView> reportQuery(TarifaVenda example) throws AntaraException{

		// This map is filled by createWhereNamed further down and then passed to namedQuery
		// together with the query text.
		Map<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer("");
		
		// Every selected column is aliased, and namedQuery receives TarifaVendaItemRepView
		// alongside the query, so aliases and view properties are meant to line up.
		hql.append("select tave.nrAno as nrAno ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,tave.vlIndexador as vlIndexador ");
		hql.append("      ,tave.idTarifaVenda as idTarifaVenda ");
		hql.append("      ,tavv.idTarifaVendaVersao as idTarifaVendaVersao ");
		hql.append("      ,unme.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("      ,tave.txObservacao1 as txObservacao1 ");
		hql.append("      ,tave.txObservacao2 as txObservacao2 ");
		hql.append("      ,tave.txObservacao3 as txObservacao3 ");
		hql.append("      ,tavv.nrVersao as nrVersao ");
		hql.append("      ,tavv.dmLiberado as dmLiberado ");
		hql.append("      ,tavv.dtCriacao as dtCriacao ");
		hql.append("      ,tavi.nrSequencia as nrSequencia ");
		hql.append("      ,tavi.nrOrdem as nrOrdem ");
		hql.append("      ,tavi.vlPreco as vlPreco ");
		hql.append("      ,tavi.txDescricao as txDescricao ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,grar.nmDetalheCaracteristica as nmGrupoArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		
		hql.append("from TarifaVendaItem as tavi ");
		hql.append("inner join tavi.tarifaVendaVersao as tavv ");
		hql.append("inner join tavv.tarifaVenda as tave ");
		// Index, unit and all characteristics use left joins, so items with empty attributes still
		// appear, with null names; only version and tariff are inner joins.
		hql.append("left  join tave.indiceEconomico as inec ");
		hql.append("left  join tave.unidadeMedida as unme ");
		hql.append("left join tavi.grupoArtigo as grar ");
		hql.append("left join tavi.artigo as arti ");
		hql.append("left join tavi.animalBase as anba ");
		hql.append("left join tavi.classe as clas ");
		hql.append("left join tavi.tamanho as tama ");
		hql.append("left join tavi.pais as pais ");
		hql.append("left join tavi.cor as cor ");
		hql.append("left join tavi.tipoAcabado as tiac ");
		hql.append("left join tave.estadoPele as espe ");
		// createWhereNamed turns the example's filled fields into conditions on the alias tave and
		// stores their values in parameters.
		hql.append( dao.createWhereNamed(TarifaVenda.class,example,"tave",parameters));
		
		// The clause starts with "and", so it is joined onto the where text produced above. It
		// keeps only each tariff's highest version number. Unlike the price lookups, it does not
		// require dmLiberado = 'S', so an unreleased newest version is the one reported. Rows are
		// ordered by year, then nrOrdem, then nrSequencia.
		hql.append(" and tavv.nrVersao = (select max(versao.nrVersao) from TarifaVendaVersao as versao where versao.tarifaVenda.idTarifaVenda = tave.idTarifaVenda) ");
		hql.append(" order by tave.nrAno, tavi.nrOrdem, tavi.nrSequencia ");
		
		return dao.namedQuery(TarifaVendaItemRepView.class,hql.toString(),parameters);
	}

	/**
	 * Builds an unsaved version marked released ("S"), dated today and numbered 1 when there is no
	 * current version. Given a current version, the number is its number plus one, e.g. 3 becomes
	 * 4. Each item is copied property by property and its id is cleared so the copies are new rows
	 * rather than the old ones. The method makes no dao call.
	 */
	public TarifaVendaVersao criarVersao(TarifaVendaVersao versaoAtual){
		TarifaVendaVersao novaVersao = new TarifaVendaVersao();
		TarifaVendaItem itemNovo;
		novaVersao.setDmLiberado("S");
		novaVersao.setDtCriacao(new LocalDate());
		novaVersao.setNrVersao(new Integer(1));
		if (versaoAtual != null){
			novaVersao.setNrVersao(new Integer(versaoAtual.getNrVersao().intValue() + 1));
			if (versaoAtual.getTarifasVendasItens() != null){
				for (TarifaVendaItem itemAtual : versaoAtual.getTarifasVendasItens()) {
					itemNovo = new TarifaVendaItem();
					BeanUtils.copy(itemAtual,itemNovo);
					itemNovo.setIdTarifaVendaItem(null);
					novaVersao.addItem(itemNovo);
				}
			}
		}
			
		return novaVersao;
	}
	
	
	/**
	 * Copies a company's tariff from one year to another. It loads the tariff for nrAno and the
	 * company, detaches it, rewrites ids, year and user stamps, and saves it as a new record. It
	 * throws NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS when no tariff exists.
	 */
	public void duplicarTarifaVenda(Empresa empresa, Integer nrAno, Integer nrAnoNovo, String usuario) throws AntaraException{
		String hql = "select tarifaVenda from TarifaVenda as tarifaVenda where tarifaVenda.nrAno = ? and tarifaVenda.empresa.cdEmpresa = ? ";
		// Year and company fill the two positional placeholders; if several tariffs match, only
		// the first one returned is copied.
		List<TarifaVenda> result = (List<TarifaVenda>) dao.query(hql, nrAno, empresa.getCdEmpresa());
		if (result != null && !result.isEmpty()){
			
			TarifaVenda tarifaVendaBase = result.get(0);
			
			// Evicting first detaches the loaded object, so the id, year and version changes below
			// are not written back onto the source tariff, and save receives them as a new object.
			dao.evict(tarifaVendaBase);
			
			tarifaVendaBase.setIdTarifaVenda(null);
			tarifaVendaBase.setNrAno(nrAnoNovo);
			tarifaVendaBase.setUsuarioStamp(usuario);
			
			// copia somente a ultima versao e com nrVersao=1
			TarifaVendaVersao versao = tarifaVendaBase.getUltimaVersao();
			// When the tariff has no last version, it is saved without touching its versions.
			// Otherwise its versions list is replaced by a one-element list that holds only that
			// version.
			if (versao != null){
				versao.setIdTarifaVendaVersao(null);
				versao.setNrVersao(new Integer(1));
				versao.setUsuarioStamp(usuario);
				// The old item list is set aside and the version gets a fresh empty list. Each
				// item, with a cleared id and the new user stamp, is added back through addItem.
				// For example, a last version 5 with 40 items becomes version 1 with the same 40
				// items.
				List<TarifaVendaItem> lista = versao.getTarifasVendasItens();
				versao.setTarifasVendasItens(new ArrayList<TarifaVendaItem>());
				if (lista != null){
					for (TarifaVendaItem item : lista) {
						item.setIdTarifaVendaItem(null);
						item.setUsuarioStamp(usuario);
						versao.addItem(item);
					}
				}
				List<TarifaVendaVersao> versoes = new ArrayList<TarifaVendaVersao>();
				versoes.add(versao);
				tarifaVendaBase.setTarifasVendasVersoes(versoes);				
			}
			dao.save(tarifaVendaBase);	
		} else {
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
	}
	
	
	/**
	 * 
	 * @param tarifaVendaItemFilter
	 * @return TarifaVendaItem
	 *
	 * Cria Hql com base no filtro passado como parâmetro.
	 * Retorna item com a maior prioridade.
	 * Ordem de prioridade é - Grupo, Artigo, Classe, Tamanho, Tipo de Acabado, Cor, País, Animal Base.
	 */
	public TarifaVendaItem getTarifaVenda(TarifaVendaItemFilter tarifaVendaItemFilter){
		// The one-argument form always restricts absent optional attributes to items where that
		// attribute is empty.
		return getTarifaVenda(tarifaVendaItemFilter,Boolean.TRUE);
	}
	
	/**
	 * 
	 * @param tarifaVendaItemFilter
	 * @param setarValoresNull - quando um campo do filtro não é informado, restringe aos itens em que esse campo é nulo.
	 * @return
	 */
	public TarifaVendaItem getTarifaVenda(TarifaVendaItemFilter tarifaVendaItemFilter, Boolean setarValoresNull){
		
		// testaFiltroMinimo must pass before any query runs; otherwise the same no-records error
		// is thrown as for an empty search.
		if (! tarifaVendaItemFilter.testaFiltroMinimo() )
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS",true);

//		CAMPOS 	- FILTRO
//		PAIS			x
//		ANIMALBASE		x
//		CLASSE			x
//		TAMANHO			x
//		GRUPOARTIGO		x
//		ARTIGO			x
//		TIPOACABADO		x
//		COR				x
//      ESTADOPELE      x
		List<TarifaVendaItem> result;
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		hql.append("select tavi from TarifaVendaItem as tavi ");
		hql.append("inner join tavi.tarifaVendaVersao as tavv ");
		hql.append("inner join tavv.tarifaVenda as tave ");
		hql.append("left join tave.estadoPele as estadoPele ");
		hql.append("left join tavi.grupoArtigo as grupoArtigo ");
		hql.append("left join tavi.artigo as artigo ");
		hql.append("left join tavi.classe as classe ");
		hql.append("left join tavi.tamanho as tamanho ");
		hql.append("left join tavi.tipoAcabado as tipoAcabado ");
		hql.append("left join tavi.cor as cor ");
		hql.append("left join tavi.pais as pais ");
		hql.append("left join tavi.animalBase as animalBase ");
		hql.append("left join tavi.produto as prod ");
		
		// Company and year match exactly. grupoArtigo, animalBase and classe are always bound: a
		// given value matches that value or an empty item attribute. A null value leaves only
		// empty item attributes, since an SQL equality with null is never true.
		hql.append("where tave.empresa.cdEmpresa = ? ");
		param.add(tarifaVendaItemFilter.getEmpresa().getCdEmpresa());
		
		hql.append("and tave.nrAno = ? ");
		param.add(tarifaVendaItemFilter.getNrAno());

		hql.append("and (grupoArtigo = ? or grupoArtigo is null) ");
		param.add(tarifaVendaItemFilter.getGrupoArtigo());

		hql.append("and (animalBase = ? or animalBase is null) ");
		param.add(tarifaVendaItemFilter.getAnimalBase());			

		hql.append("and (classe = ? or classe is null) ");
		param.add(tarifaVendaItemFilter.getClasse());
		
		// A product, when given, must match exactly with no null alternative, so items without a
		// product never match such a filter.
		if (tarifaVendaItemFilter.getProduto() != null){
			hql.append("and (prod.cdProduto = ?) ");
			param.add(tarifaVendaItemFilter.getProduto().getCdProduto());			
		}

		// Each optional attribute from here on has three cases. A given value matches that value
		// or empty; an absent value with setarValoresNull matches only empty; an absent value
		// without it adds no restriction. estadoPele lives on the tariff header, not on the item.
		// Example: with cor set, artigo absent and the flag true, items with that cor or no cor
		// are accepted, but only items without an artigo.
		if (tarifaVendaItemFilter.getEstadoPele() != null){
			hql.append("and (estadoPele = ? or estadoPele is null) ");
			param.add(tarifaVendaItemFilter.getEstadoPele());			
		} else if (setarValoresNull){
			hql.append("and estadoPele is null ");			
		}
		
		if (tarifaVendaItemFilter.getArtigo() != null){
			hql.append("and (artigo = ? or artigo is null) ");
			param.add(tarifaVendaItemFilter.getArtigo());			
		} else if (setarValoresNull){
			hql.append("and artigo is null ");			
		}
		
		if (tarifaVendaItemFilter.getTamanho() != null){
			hql.append("and (tamanho = ? or tamanho is null) ");
			param.add(tarifaVendaItemFilter.getTamanho());
		} else if (setarValoresNull){
			hql.append("and tamanho is null ");			
		}
		
		if (tarifaVendaItemFilter.getTipoAcabado() != null){
			hql.append("and (tipoAcabado = ? or tipoAcabado is null) ");
			param.add(tarifaVendaItemFilter.getTipoAcabado());	
		} else if (setarValoresNull){
			hql.append("and tipoAcabado is null ");			
		}
		
		if (tarifaVendaItemFilter.getCor() != null){
			hql.append("and (cor = ? or cor is null) ");
			param.add(tarifaVendaItemFilter.getCor());
		} else if (setarValoresNull){
			hql.append("and cor is null ");			
		}
		
		if (tarifaVendaItemFilter.getPais() != null){
			hql.append("and (pais = ? or pais is null) ");
			param.add(tarifaVendaItemFilter.getPais());
		} else if (setarValoresNull){
			hql.append("and pais is null ");			
		}
		
		// Only each tariff's highest version number among released versions (dmLiberado 'S') is
		// searched. A tariff with no released version makes the subquery yield null, so none of
		// its items match.
		hql.append("and tavv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                     from TarifaVendaVersao as versao ");
		hql.append("                     where versao.dmLiberado = 'S' ");
		hql.append("                     and   versao.tarifaVenda.idTarifaVenda = tave.idTarifaVenda) ");
		// Rows are ranked by the attribute codes in the documented priority and the first row
		// becomes the answer. Where rows with an empty attribute fall relative to specific ones
		// depends on how the database sorts nulls.
		hql.append(" order by grupoArtigo.cdDetalheCaracteristica , artigo.cdDetalheCaracteristica ");
		hql.append("         ,classe.cdDetalheCaracteristica , tamanho.cdDetalheCaracteristica ");
		hql.append("         ,tipoAcabado.cdDetalheCaracteristica , cor.cdDetalheCaracteristica ");
		hql.append("         ,pais.cdPais , animalBase.cdDetalheCaracteristica ");

		
		result = (List<TarifaVendaItem>)dao.query(hql.toString(),param.toArray());
		
		// Each row has its tariff's economic index and unit of measure initialized, so callers of
		// the returned item can read them.
		for (TarifaVendaItem tarifaVendaItem : result) {
			dao.initialize(tarifaVendaItem.getTarifaVendaVersao().getTarifaVenda().getIndiceEconomico());
			dao.initialize(tarifaVendaItem.getTarifaVendaVersao().getTarifaVenda().getUnidadeMedida());
		}		
		
		if (result != null && result.size() > 0){
			return result.get(0);
		} else {
			// deveTestarExistencia chooses between two outcomes. One is a translated error listing
			// the year and every given filter value. The other is a quiet miss that sends a
			// warning e-mail and returns null.
			if (tarifaVendaItemFilter.deveTestarExistencia()){
				throw new BusinessRuleException(getTranslation("TARIFA_VENDA") + ": " +
														  getTranslation("DADOS_NAO_ENCONTRADOS") + "\n" +
														  getTranslation("ANO") + ": " + tarifaVendaItemFilter.getNrAno() + "\n" +
														  (tarifaVendaItemFilter.getProduto() != null? getTranslation("PRODUTO") + ": " + tarifaVendaItemFilter.getProduto().toFormattedString() + "\n": "") +
														  (tarifaVendaItemFilter.getEstadoPele()  != null? getTranslation("ESTADO_PELE") + ": " + tarifaVendaItemFilter.getEstadoPele().getCdDetalheCaracteristica() + "\n": "") +
														  (tarifaVendaItemFilter.getGrupoArtigo() != null? getTranslation("GRUPO_ARTIGO") + ": " + tarifaVendaItemFilter.getGrupoArtigo().getCdDetalheCaracteristica() + "\n" : "") +
														  (tarifaVendaItemFilter.getArtigo() != null? getTranslation("ARTIGO") + ": " + tarifaVendaItemFilter.getArtigo().getCdDetalheCaracteristica() + "\n": "") +
														  (tarifaVendaItemFilter.getClasse() != null? getTranslation("CLASSE") + ": " + tarifaVendaItemFilter.getClasse().getCdDetalheCaracteristica() + "\n": "") +
														  (tarifaVendaItemFilter.getTamanho() != null? getTranslation("TAMANHO") + ": " + tarifaVendaItemFilter.getTamanho().getCdDetalheCaracteristica() + "\n": "") +
														  (tarifaVendaItemFilter.getTipoAcabado() != null? getTranslation("TIPO_ACABADO") + ": " + tarifaVendaItemFilter.getTipoAcabado().getCdDetalheCaracteristica() + "\n": "") +
														  (tarifaVendaItemFilter.getCor() != null? getTranslation("COR") + ": " + tarifaVendaItemFilter.getCor().getCdDetalheCaracteristica() + "\n": "") +
														  (tarifaVendaItemFilter.getPais() != null? getTranslation("PAIS") + ": " + tarifaVendaItemFilter.getPais().getCdPais() + "\n": "") +
														  (tarifaVendaItemFilter.getAnimalBase() != null? getTranslation("ANIMAL_BASE") + ": " + tarifaVendaItemFilter.getAnimalBase().getCdDetalheCaracteristica(): ""));
			} else {
				// Any exception raised while building or sending the e-mail is printed and
				// discarded, so the caller still receives null.
				try {
					enviaEmailSemTarifa(tarifaVendaItemFilter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}
	}

	/**
	 * 
	 * @param empresa, produto
	 * @return TarifaVendaItem
	 *
	 * Cria Hql com base no filtro passado como parâmetro.
	 * Retorna item com a maior prioridade.
	 * Ordem de prioridade é - Grupo, Artigo, Classe, Tamanho, Tipo de Acabado, Cor, País, Animal Base.
	 */
	public TarifaVendaItem getTarifaVendaByProduto(Empresa empresa, Produto produto, LocalDate dataReferencia){
		return getTarifaVendaByProduto(empresa, produto, dataReferencia, true);
	}	

    /**
     * Looks up by product only. The where clause ignores the item characteristics and requires an
     * exact product match and the highest released version. It picks the tariff year from the
     * reference date, as described below. Rows are ranked by the same ordering as getTarifaVenda,
     * and the first one is returned.
     */
    public TarifaVendaItem getTarifaVendaByProduto(Empresa empresa, Produto produto, LocalDate dataReferencia, boolean throwsException){
        List<TarifaVendaItem> result;
        StringBuffer hql = new StringBuffer();
        List<Object> param = new ArrayList<Object>();
        hql.append("select tavi from TarifaVendaItem as tavi ");
        hql.append("inner join tavi.tarifaVendaVersao as tavv ");
        hql.append("inner join tavv.tarifaVenda as tave ");
        hql.append("left join tave.estadoPele as estadoPele ");
        hql.append("left join tavi.grupoArtigo as grupoArtigo ");
        hql.append("left join tavi.artigo as artigo ");
        hql.append("left join tavi.classe as classe ");
        hql.append("left join tavi.tamanho as tamanho ");
        hql.append("left join tavi.tipoAcabado as tipoAcabado ");
        hql.append("left join tavi.cor as cor ");
        hql.append("left join tavi.pais as pais ");
        hql.append("left join tavi.animalBase as animalBase ");
        hql.append("left join tavi.produto as prod ");
        hql.append("where tave.empresa.cdEmpresa = ? ");
        param.add(empresa.getCdEmpresa());
        hql.append("and (prod.cdProduto = ?) ");
        param.add(produto.getCdProduto());
        hql.append("and tavv.nrVersao = (select max(versao.nrVersao) ");
        hql.append("                     from TarifaVendaVersao as versao ");
        hql.append("                     where versao.dmLiberado = 'S' ");
        hql.append("                     and   versao.tarifaVenda.idTarifaVenda = tave.idTarifaVenda) ");
		// The nrAno subquery takes the greatest year up to the reference year among this
		// company's TarifaVenda rows, so a company without a table for that year gets an earlier
		// year of its own.
		hql.append("and tave.nrAno = (select max(tav2.nrAno) from TarifaVenda tav2 where tav2.empresa.cdEmpresa = tave.empresa.cdEmpresa and tav2.nrAno <= ? )");
        // Only the year of the reference date is used. For example, a reference date in year Y,
        // with tables for Y-2 and Y+1, selects Y-2. With no table at or before Y, the subquery is
        // null and nothing matches.
        param.add(dataReferencia.getYear());
        hql.append(" order by grupoArtigo.cdDetalheCaracteristica , artigo.cdDetalheCaracteristica ");
        hql.append("         ,classe.cdDetalheCaracteristica , tamanho.cdDetalheCaracteristica ");
        hql.append("         ,tipoAcabado.cdDetalheCaracteristica , cor.cdDetalheCaracteristica ");
        hql.append("         ,pais.cdPais , animalBase.cdDetalheCaracteristica ");
        result = (List<TarifaVendaItem>)dao.query(hql.toString(),param.toArray());
        for (TarifaVendaItem tarifaVendaItem : result) {
            dao.initialize(tarifaVendaItem.getTarifaVendaVersao().getTarifaVenda().getIndiceEconomico());
            dao.initialize(tarifaVendaItem.getTarifaVendaVersao().getTarifaVenda().getUnidadeMedida());
        }		
        if (result != null && result.size() > 0){
            return result.get(0);
        } else {
            // With throwsException false, a miss returns null and sends no e-mail; otherwise the
            // error names the product and the company's trade name.
            if (throwsException){
                String erro = getTranslation("TARIFA_VENDA") + ": " +
                getTranslation("DADOS_NAO_ENCONTRADOS") + "\n" +                      
                getTranslation("PRODUTO") + ": " + produto.toFormattedString() + "\n" +
                getTranslation("EMPRESA") + ": " + empresa.getNmFantasia() + "\n";
                throw new BusinessRuleException(erro);
            } else {
                return null;
            }
        }
    }
	
	/**
	 * 
	 * @param empresa
	 * @param nrAno
	 * @return List<TarifaVendaItem>
	 *
	 */
	public List<TarifaVendaItem> getTarifaVendaItem(Empresa empresa, Integer nrAno) throws AntaraException{
		// Returns the items of the highest released version of the company's tariff for that year,
		// with no attribute filter, no ordering and no association initialization.
		List<TarifaVendaItem> result;
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		hql.append("select tavi ");
		hql.append("from TarifaVendaItem as tavi ");
		hql.append("inner join tavi.tarifaVendaVersao as tavv ");
		hql.append("inner join tavv.tarifaVenda as tave ");
		hql.append("where tave.empresa.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());
		hql.append("and tave.nrAno = ? ");
		param.add(nrAno);
		hql.append("and tavv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                     from TarifaVendaVersao as versao ");
		hql.append("                     where versao.dmLiberado = 'S' ");
		hql.append("                     and   versao.tarifaVenda.idTarifaVenda = tave.idTarifaVenda) ");
																						
		result = (List<TarifaVendaItem>)this.dao.query(hql.toString(),param.toArray());
		return result;
	}
	
	
	/**
	 * Finds candidates for calculaTarifaVenda. Company, year and the conversion unit of measure
	 * must match; the unit goes through an inner join, so tariffs without a unit drop out.
	 * getUnidadeMedidaConversao is read unconditionally, so the filter must carry it. grupoArtigo
	 * and classe narrow by id only when given, and the caller's loop checks the remaining
	 * attributes. The query has no order by.
	 */
	private List<TarifaVendaItem> getTarifaVendaItem(TarifaVendaItemFilter filter){
		
		List<TarifaVendaItem> result;
		
		StringBuilder hql = new StringBuilder();
		Map<String,Object> param = new HashMap<String,Object>();
		
		hql.append("select tavi ");
		hql.append("from TarifaVendaItem as tavi ");
		hql.append("inner join tavi.tarifaVendaVersao as tavv ");
		hql.append("inner join tavv.tarifaVenda as tave ");
		hql.append("inner join tave.unidadeMedida unme ");
		hql.append("left join tavi.grupoArtigo grar ");
		hql.append("left join tavi.classe clas ");
		
		hql.append("where tave.empresa.cdEmpresa = :cdEmpresa ");
		param.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append("and tave.nrAno = :nrAno ");
		param.put("nrAno", filter.getNrAno());
		
		hql.append("and unme.idUnidadeMedida = :idUnidadeMedidaFechamento ");
		param.put("idUnidadeMedidaFechamento", filter.getUnidadeMedidaConversao().getIdUnidadeMedida());
		
		if (filter.getGrupoArtigo() != null){
			hql.append("and grar.idDetalheCaracteristica = :idGrupoArtigo ");
			param.put("idGrupoArtigo", filter.getGrupoArtigo().getIdDetalheCaracteristica());	
		}
		
		if (filter.getClasse() != null){
			hql.append("and clas.idDetalheCaracteristica = :idClasse ");
			param.put("idClasse", filter.getClasse().getIdDetalheCaracteristica());	
		}
		
		hql.append("and tavv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                     from TarifaVendaVersao as versao ");
		hql.append("                     where versao.dmLiberado = 'S' ");
		hql.append("                     and   versao.tarifaVenda.idTarifaVenda = tave.idTarifaVenda) ");
		
		result = (List<TarifaVendaItem>)this.dao.namedQuery(hql.toString(),param);
		
		return result;
	}
	
	/**
	 * Calcula o valor da tarifa convertido para o indice informado,
	 * considerando a moeda da empresa (indiceEmpresa).
	 * 
	 * @return mapa com o valor convertido na chave "valorTarifa"
	 */
	public HashMap<String, Object> calculaTarifaVenda(TarifaVendaItemFilter tarifaVendaItemFilter, IndiceEconomico indice, LocalDate dtIndiceEconomico, IndiceEconomico indiceEmpresa) {
		// The map starts with valorTarifa 0.0, which is also what comes back when the minimum
		// filter test fails; in that case no query runs and no e-mail is sent.
		HashMap<String, Object> map = new HashMap<String,Object>();
		map.put("valorTarifa", new Double(0.0));
		
		if (tarifaVendaItemFilter.testaFiltroMinimo()) {
			
		    List<TarifaVendaItem> listTarifasVendasItens = getTarifaVendaItem(tarifaVendaItemFilter);
		    
		    TarifaVendaItem tarifaVendaItem = null;
		    // Takes the first candidate, in database row order, that passes every test. Company
		    // and year are checked again by string comparison. grupoArtigo and classe must match
		    // strictly: both empty, or both set with equal codes. For the other attributes an
		    // empty item value accepts anything, and a set one needs an equal filter value; pais
		    // compares ids, the rest compare codes. Example: a filter with grupo G, no classe and
		    // some artigo picks an item with grupo G, no classe and no artigo.
		    for (TarifaVendaItem tarifaVI : listTarifasVendasItens) {
		    	if (tarifaVI.getTarifaVendaVersao().getTarifaVenda().getEmpresa().getCdEmpresa().toString().equals(tarifaVendaItemFilter.getEmpresa().getCdEmpresa().toString()))
		    		if (tarifaVI.getTarifaVendaVersao().getTarifaVenda().getNrAno().toString().equals(tarifaVendaItemFilter.getNrAno().toString()))
		    			if ((tarifaVI.getGrupoArtigo() == null) ? (tarifaVendaItemFilter.getGrupoArtigo() == null) : (tarifaVendaItemFilter.getGrupoArtigo() != null && tarifaVI.getGrupoArtigo().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getGrupoArtigo().getCdDetalheCaracteristica().toString())))
		    				if ((tarifaVI.getClasse() == null) ? (tarifaVendaItemFilter.getClasse() == null) : (tarifaVendaItemFilter.getClasse() != null && tarifaVI.getClasse().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getClasse().getCdDetalheCaracteristica().toString())))
		    					if ((tarifaVI.getTarifaVendaVersao().getTarifaVenda().getEstadoPele() == null) || (tarifaVendaItemFilter.getEstadoPele() != null && tarifaVI.getTarifaVendaVersao().getTarifaVenda().getEstadoPele().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getEstadoPele().getCdDetalheCaracteristica().toString())))
		    						if ((tarifaVI.getAnimalBase() == null) || (tarifaVendaItemFilter.getAnimalBase() != null && tarifaVI.getAnimalBase().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getAnimalBase().getCdDetalheCaracteristica().toString())))
		    							if ((tarifaVI.getArtigo() == null) || (tarifaVendaItemFilter.getArtigo() != null && tarifaVI.getArtigo().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getArtigo().getCdDetalheCaracteristica().toString())))
				    						if ((tarifaVI.getTamanho() == null) || (tarifaVendaItemFilter.getTamanho() != null && tarifaVI.getTamanho().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getTamanho().getCdDetalheCaracteristica().toString())))
				    							if ((tarifaVI.getTipoAcabado() == null) || (tarifaVendaItemFilter.getTipoAcabado() != null && tarifaVI.getTipoAcabado().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getTipoAcabado().getCdDetalheCaracteristica().toString())))
				    								if ((tarifaVI.getCor() == null) || (tarifaVendaItemFilter.getCor() != null && tarifaVI.getCor().getCdDetalheCaracteristica().toString().equals(tarifaVendaItemFilter.getCor().getCdDetalheCaracteristica().toString())))
	    											if ((tarifaVI.getPais() == null) || (tarifaVendaItemFilter.getPais() != null && tarifaVI.getPais().getIdPais().toString().equals(tarifaVendaItemFilter.getPais().getIdPais().toString()))) {
	    												tarifaVendaItem = tarifaVI;
	    												break;
	    											}
		    }
			
			// With no matching item, the result is 0.0 and the warning e-mail is attempted before
			// returning.
			if (tarifaVendaItem == null) {
				map.clear();
				map.put("valorTarifa", new Double(0.0));
				
				enviaEmailSemTarifa(tarifaVendaItemFilter);

				return map;
			} else {
				map.clear();
				
				// converteValor receives, in this order, the date, the company's index, the
				// tariff's own index, the requested index and the item price; its result replaces
				// 0.0 under valorTarifa.
				double valorTarifa = this.indiceEconomicoBO.converteValor(
						dtIndiceEconomico, 
						indiceEmpresa, 
						tarifaVendaItem.getTarifaVendaVersao().getTarifaVenda().getIndiceEconomico(), 
						indice, 
						tarifaVendaItem.getVlPreco());
				
				map.put("valorTarifa", new Double(valorTarifa));
		        return map;
			}
		}	
		return map;
	}
	
	/**
	 * Metodo usado para enviar e-mail quando existem tarifas que não fora preenchidas
	 * 
	 * @param tarifaVendaItemFilter
	 */
	private void enviaEmailSemTarifa(TarifaVendaItemFilter tarifaVendaItemFilter) {
		
		// Builds an HTML body that starts with the company trade name and year, then adds one
		// bold-labelled line for each filter attribute that is set. pais appears by name and the
		// others by code. Product and conversion unit are not included.
		String corpoTexto = "Tarifa Venda nao encontrada" +
							"<br><b>Empresa: </b>" + tarifaVendaItemFilter.getEmpresa().getNmFantasia() + 
							"<br><b>Ano: </b>" + tarifaVendaItemFilter.getNrAno();
			
		if (tarifaVendaItemFilter.getGrupoArtigo() != null) {
			corpoTexto += "<br><b>Grupo Artigo: </b>" + tarifaVendaItemFilter.getGrupoArtigo().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getArtigo() != null) {
			corpoTexto +="<br><b>Artigo: </b>" + tarifaVendaItemFilter.getArtigo().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getTipoAcabado() != null) {
			corpoTexto +="<br><b>Tipo Acabado: </b>" + tarifaVendaItemFilter.getTipoAcabado().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getCor() != null) {
			corpoTexto +="<br><b>Cor: </b>" + tarifaVendaItemFilter.getCor().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getEstadoPele() != null) {
			corpoTexto +="<br><b>EstadoPele: </b>" + tarifaVendaItemFilter.getEstadoPele().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getAnimalBase() != null) {
			corpoTexto +="<br><b>AnimalBase: </b>" + tarifaVendaItemFilter.getAnimalBase().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getClasse() != null) {
			corpoTexto +="<br><b>Classe: </b>" + tarifaVendaItemFilter.getClasse().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getTamanho() != null) {
			corpoTexto +="<br><b>Tamanho: </b>" + tarifaVendaItemFilter.getTamanho().getCdDetalheCaracteristica();
		}
		
		if (tarifaVendaItemFilter.getPais() != null) {
			corpoTexto +="<br><b>Pais: </b>" + tarifaVendaItemFilter.getPais().getNmPais();
		}
		
		try {
						
			// Sent for the filter's company with type A009_TARIFA_NAO_ENCONTRADA. Any exception
			// from sending is printed and not rethrown, so a mail failure never interrupts the
			// price lookup.
			this.eMail.enviaMail(tarifaVendaItemFilter.getEmpresa(), null, TipoMailEnum.A009_TARIFA_NAO_ENCONTRADA, corpoTexto, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
}
