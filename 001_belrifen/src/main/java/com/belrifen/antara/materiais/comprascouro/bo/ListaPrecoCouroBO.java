/*
 * Reads, checks and reports leather price lists, where each list has versions and each version
 * holds supplier rows with purchase and bonus index rows, all through HQL run by the inherited
 * dao. Most lookups keep only the highest version number of each list through a correlated max
 * subquery, then initialize the associations their callers walk. save rejects a second list with
 * the same company, animal base and skin state. The report methods share one select built by
 * montaSelect, then fill each supplier row's price and bonus from its index rows with two more
 * queries matched by supplier row id. The create methods build unsaved index rows, one per indexer
 * parameter of a company.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.UnidadeMedidaParametroQuebraPeso;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorBonificacaoIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorCompraIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroVersao;
import com.belrifen.antara.materiais.comprascouro.dto.ListaPrecoCouroDTO;
import com.belrifen.antara.materiais.comprascouro.dto.ListaPrecoCouroVersaoDTO;
import com.belrifen.antara.materiais.comprascouro.report.ListaPrecoCouroFornecedorRepView;
import com.belrifen.antara.materiais.comprascouro.report.ListaPrecoCouroRepFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public class ListaPrecoCouroBO extends BOTemplate<ListaPrecoCouro> {
	
	/**
	 * Returns the latest version of each price list of the logged company, ordered by list id. The
	 * optional dtVersao parameter is a date string converted by DateUtils.convertData and compared
	 * with the creation date truncated to the day, so a version created at any hour of that day
	 * matches. Because the max subquery ignores the date, a list appears only when its latest
	 * version was created on that day.
	 */
	@SuppressWarnings("unchecked")
	public List<ListaPrecoCouroVersao> buscaListaPrecoCouroVersao(ReportContext context) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer("select lpcv from ListaPrecoCouroVersao as lpcv ");
		hql.append("inner join lpcv.listaPrecoCouro as lpco ");
		hql.append(" where lpco.empresa.cdEmpresa = ? ");
		params.add(context.getEmpresaLogada().getCdEmpresa());
		
		if (context.getParameterValue("dtVersao") != null) {
			hql.append(" and trunc(lpcv.dtCriacao) = ? ");
			params.add(DateUtils.convertData((String)context.getParameterValue("dtVersao")));			
		}
		
		hql.append(" and lpcv.nrVersao = (select max(versao.nrVersao) from ListaPrecoCouroVersao as versao where versao.listaPrecoCouro.idListaPrecoCouro = lpco.idListaPrecoCouro) ");
		hql.append(" order by lpco.idListaPrecoCouro");
		
		List<ListaPrecoCouroVersao> result = (List<ListaPrecoCouroVersao>) dao.query(hql.toString(), params.toArray());
		
		// Each version's list, company, versions, supplier rows and their index rows are
		// initialized so callers can walk the graph from any returned version; the loops read
		// getParametroIndexador, so every index row must carry one.
		for (ListaPrecoCouroVersao listaPrecoCouroVersao : result) {
			initializeDetalhe(listaPrecoCouroVersao.getListaPrecoCouro().getAnimalBase());
			initializeDetalhe(listaPrecoCouroVersao.getListaPrecoCouro().getEstadoPele());
			dao.initialize(listaPrecoCouroVersao.getListaPrecoCouro().getEmpresa());
			dao.initialize(listaPrecoCouroVersao.getListaPrecoCouro().getListaPrecosCourosVersoes());
			
			dao.initialize(listaPrecoCouroVersao.getListasPrecosCourosFornecedores());
			for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listaPrecoCouroVersao.getListasPrecosCourosFornecedores()) {
				dao.initialize(listaPrecoCouroFornecedor.getPessoaFornecedor());
				
				dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
				dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao());
				dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaCompra());
				
				for (ListaPrecoCouroFornecedorCompraIdx compraIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx()) {
					dao.initialize(compraIdx.getParametroIndexador().getIndiceEconomico());
				}
				
				for (ListaPrecoCouroFornecedorBonificacaoIdx compraIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx()) {
					dao.initialize(compraIdx.getParametroIndexador().getIndiceEconomico());
				}
				
			}
		}
		
		return result;
	}
	
	/**
	 * Saves only when validaUnicidade finds no other list with the same company, animal base and
	 * skin state; otherwise it throws BusinessRuleException with the existing-record message key
	 * and writes nothing. Returns the same instance it was given.
	 */
	@Override
	public ListaPrecoCouro save(ListaPrecoCouro obj) throws AntaraException {
		if (validaUnicidade(obj)) {
			dao.save(obj);
		} else {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
		return obj;
	}

	/**
	 * Returns true when no list other than obj shares its company code, animal base code and skin
	 * state code. For a new object the id is null and every match counts; for an update the id
	 * filter leaves out the row itself, so saving an unchanged list again passes. obj's company,
	 * animal base and skin state must be non-null, since their codes are read directly.
	 */
	private boolean validaUnicidade(ListaPrecoCouro obj) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer("");
		hql.append(" select lpco ");
		hql.append(" from ListaPrecoCouro as lpco ");
		hql.append(" inner join lpco.empresa as empr ");
		hql.append(" inner join lpco.animalBase as anba ");
		hql.append(" inner join lpco.estadoPele as espe ");
		// The 1 = 1 term lets every following restriction start with and.
		hql.append(" where 1 = 1 ");
		
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(obj.getEmpresa().getCdEmpresa());
		
		hql.append(" and anba.cdDetalheCaracteristica = ? ");
		params.add(obj.getAnimalBase().getCdDetalheCaracteristica());
		
		hql.append(" and espe.cdDetalheCaracteristica = ? ");
		params.add(obj.getEstadoPele().getCdDetalheCaracteristica());
		
		if (obj.getIdListaPrecoCouro() != null) {
			hql.append(" and lpco.idListaPrecoCouro != ? ");
			params.add(obj.getIdListaPrecoCouro());
		}
		
		List<ListaPrecoCouro> list = (List<ListaPrecoCouro>) dao.query(hql.toString(), params.toArray());
		
		if (list != null && list.size() > 0) {
			return false;
		}
		
		return true;
	}

	/**
	 * Loads the list by id and initializes its details. With completa true the supplier rows of
	 * every version are initialized; with false only those of the current version. completa is
	 * unboxed, so null throws NullPointerException.
	 */
	public ListaPrecoCouro get(Integer id, Boolean completa) throws AntaraException {
		ListaPrecoCouro result = dao.load(ListaPrecoCouro.class, id);
		
		initializeDetalhe(result.getAnimalBase());
		initializeDetalhe(result.getEstadoPele());
		dao.initialize(result.getEmpresa());
		
		if (completa) {
			for (ListaPrecoCouroVersao versao : result.getListaPrecosCourosVersoes()) {
				initializeVersao(versao);
			}
		} else {
			initializeVersao(result.getListaPrecoCouroVersaoAtual());
		}
		
		// Sorts the current version's supplier rows in place by supplier trade name, so the
		// entity's own list is reordered; a null trade name on the left-hand row throws
		// NullPointerException, and rows with equal names keep their order because
		// Collections.sort is stable.
		Collections.sort(result.getListaPrecoCouroVersaoAtual().getListasPrecosCourosFornecedores(), new Comparator<ListaPrecoCouroFornecedor>() {
			@Override
			public int compare(ListaPrecoCouroFornecedor lista1, ListaPrecoCouroFornecedor lista2) {
				
				return lista1.getPessoaFornecedor().getNmFantasia().compareTo(lista2.getPessoaFornecedor().getNmFantasia());
			};
		});
		
		return result;
	}
	
	/**
	 * For every supplier row of the version, initializes the associations a screen reads,
	 * including the economic index behind each purchase and bonus index row's indexer parameter,
	 * which is reached through that parameter.
	 */
	private void initializeVersao(ListaPrecoCouroVersao versao) throws PersistenceMechanismException {
		for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : versao.getListasPrecosCourosFornecedores()) {
			dao.initialize(listaPrecoCouroFornecedor.getIndiceEconomicoCompra());
			dao.initialize(listaPrecoCouroFornecedor.getIndiceEconomicoBonificacao());
			dao.initialize(listaPrecoCouroFornecedor.getPessoaFornecedor());
			dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao());
			dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaCompra());
			dao.initialize(listaPrecoCouroFornecedor.getTipoBonificacao());
			
			for (ListaPrecoCouroFornecedorCompraIdx listaPrecoCouroFornecedorIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx()) {
				dao.initialize(listaPrecoCouroFornecedorIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			for (ListaPrecoCouroFornecedorBonificacaoIdx listaPrecoCouroFornecedorBonificacaoIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx()) {
				dao.initialize(listaPrecoCouroFornecedorBonificacaoIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
	}

	/**
	 * Runs the dao's query by example and initializes the animal base, skin state and company of
	 * each result, but not versions or supplier rows; callers that need those use get.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ListaPrecoCouro> queryByExample(ListaPrecoCouro example) throws AntaraException {
		List<ListaPrecoCouro> result = dao.queryByExample(ListaPrecoCouro.class, example);
		
		for (ListaPrecoCouro listaPrecoCouro : result) {
			initializeDetalhe(listaPrecoCouro.getAnimalBase());
			initializeDetalhe(listaPrecoCouro.getEstadoPele());
			dao.initialize(listaPrecoCouro.getEmpresa());
		}
		
		return result;
	}
	
	/**
	 * Builds a report grouped by price list: one DTO per list, with one detail per purchase index
	 * row whose economic index is the filter's index and whose version was created in the date
	 * range. Company, list, animal base and skin state filters are added only when set; the
	 * economic index is required, and a null one throws NullPointerException when its id is read.
	 */
	public List<ListaPrecoCouroDTO> queryReportCrossTab(ListaPrecoCouroRepFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer("");
		
		hql.append("select lpco.idListaPrecoCouro ");
		hql.append("      ,empr.cdEmpresa ");
		hql.append("      ,anba.nmDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica ");
		hql.append("      ,lpco.dmSituacao ");
		hql.append("      ,lpcv.idListaPrecoCouroVersao ");
		hql.append("      ,lpcv.dtCriacao ");
		hql.append("      ,lpcv.nrVersao ");
		hql.append("      ,forn.cdPessoa ");
		hql.append("      ,forn.nmFantasia ");
		hql.append("      ,lpci.vlPrecoBase ");
		hql.append("      ,lpcf.peIcms ");
		hql.append("      ,lpbi.vlBonificacao ");
		// The query starts from purchase index rows, so a supplier row yields one result row per
		// purchase index row that passes the filters, and supplier rows without any are left out.
		hql.append("from ListaPrecoCouroFornecedorCompraIdx as lpci ");
		hql.append("inner join lpci.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join lpci.listaPrecoCouroFornecedor as lpcf ");
		hql.append("inner join lpcf.pessoaFornecedor as forn ");
		hql.append("left  join lpcf.listasPrecosCourosFornecedoresBonificacoesIdx as lpbi ");
		hql.append("inner join lpcf.listaPrecoCouroVersao as lpcv ");
		hql.append("inner join lpcv.listaPrecoCouro as lpco ");
		hql.append("inner join lpco.empresa as empr ");
		hql.append("inner join lpco.animalBase as anba ");
		hql.append("inner join lpco.estadoPele as espe ");
		// Between includes both ends, so versions created on dtInicial or on dtFinal count.
		hql.append("where lpcv.dtCriacao between :dtInicial and :dtFinal ");
		
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		if (filter.getEmpresa() != null) {
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if (filter.getListaPrecoCouro() != null) {
			hql.append("  and lpco.idListaPrecoCouro = :idListaPrecoCouro ");
			parameters.put("idListaPrecoCouro", filter.getListaPrecoCouro().getIdListaPrecoCouro());
		}
		
		if (filter.getAnimalBase() != null) {
			hql.append("  and anba.idDetalheCaracteristica = :idAnimalBase ");
			parameters.put("idAnimalBase", filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		if (filter.getEstadoPele() != null) {
			hql.append("  and espe.idDetalheCaracteristica = :idEstadoPele ");
			parameters.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());
		}
		
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		
		// Keeps a row when its supplier has no bonus index row, or pairs it with the bonus index
		// row whose economic index equals the purchase row's; without this the left join would
		// repeat each purchase row once per bonus row. A supplier whose bonus rows exist but none
		// uses that index drops out, since lpbi is then not null and matches no id.
		hql.append(" and (lpbi is null or lpbi.idListaPrecoCouroFornecedorBonificacaoIdx =  ");
		hql.append("          (select lpbi1.idListaPrecoCouroFornecedorBonificacaoIdx ");
		hql.append("           from ListaPrecoCouroFornecedorBonificacaoIdx as lpbi1 ");
		hql.append("           inner join lpbi1.listaPrecoCouroFornecedor as lpcf1 ");
		hql.append("           inner join lpbi1.parametroIndexador as pain1 ");
		hql.append("           inner join pain1.indiceEconomico as inec1 ");
		hql.append("           where lpcf1.idListaPrecoCouroFornecedor = lpcf.idListaPrecoCouroFornecedor ");
		hql.append("             and inec1.idIndiceEconomico = inec.idIndiceEconomico )) ");
		
		// Ordering by list id keeps the rows of one list together, which the grouping loop below
		// relies on; within a list, newer versions come first.
		hql.append(" order by lpco.idListaPrecoCouro, lpcv.dtCriacao DESC ");
		
		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		
		List<ListaPrecoCouroDTO> retorno = new ArrayList<ListaPrecoCouroDTO>();

		// Zero marks that no list has been seen yet, so the first row always opens a DTO.
		Integer idListaPrecoCouro = new Integer(0); 
		
		ListaPrecoCouroDTO listaPrecoCouroDTO = null; 
		
		// Rows are ordered by price list: a new DTO starts whenever the list id changes
		for (Object[] obj : result) {
			if (idListaPrecoCouro.intValue() == 0 || idListaPrecoCouro.intValue() != ((Integer)obj[0]).intValue()) {
				listaPrecoCouroDTO = new ListaPrecoCouroDTO();
				
				listaPrecoCouroDTO.setLpcoIdListaPrecoCouro((Integer)obj[0]);
				listaPrecoCouroDTO.setEmprCdEmpresa((Integer)obj[1]);
				listaPrecoCouroDTO.setAnbaNmDetalheCaracteristica((String)obj[2]);
				listaPrecoCouroDTO.setEspeNmDetalheCaracteristica((String)obj[3]);
				listaPrecoCouroDTO.setLpcoDmSituacao((String)obj[4]);
				listaPrecoCouroDTO.setDetalhes(new ArrayList<ListaPrecoCouroVersaoDTO>());
				
				retorno.add(listaPrecoCouroDTO);
			}
			
			// Each row becomes one detail of the current DTO; columns 5 to 12 follow the select
			// order, so adding a select column means shifting these indexes. The bonus value is
			// null for rows whose left join found no bonus index.
			ListaPrecoCouroVersaoDTO listaPrecoCouroVersaoDTO = new ListaPrecoCouroVersaoDTO();
			
			listaPrecoCouroVersaoDTO.setLpcvIdListaPrecoCouroVersao((Integer)obj[5]);
			listaPrecoCouroVersaoDTO.setLpcvDtCriacao((LocalDate)obj[6]);
			listaPrecoCouroVersaoDTO.setLpcvNrVersao((Integer)obj[7]);
			listaPrecoCouroVersaoDTO.setFornCdPessoa((Integer)obj[8]);
			listaPrecoCouroVersaoDTO.setFornNmFantasia((String)obj[9]);
			listaPrecoCouroVersaoDTO.setLpciVlPrecoBase((Double)obj[10]);
			listaPrecoCouroVersaoDTO.setLpcfPeIcms((Double)obj[11]);
			listaPrecoCouroVersaoDTO.setLpbiVlBonificacao((Double)obj[12]);
			
			listaPrecoCouroDTO.getDetalhes().add(listaPrecoCouroVersaoDTO);
			
			// Remembering the id after each row is what makes list ids 5, 5, 7 produce two DTOs,
			// the first with two details and the second with one.
			idListaPrecoCouro = (Integer)obj[0];
		}
		
		return retorno;
	}



	/**
	 * Returns the supplier rows of the latest version of every price list of the given company,
	 * ordered by list id, fetching version, list, animal base, skin state, company, supplier with
	 * its addresses, representative and complement, and both units in the same query. Supplier
	 * rows lacking a purchase or bonus unit are left out by the inner fetch joins.
	 */
	@SuppressWarnings("unchecked")
	public List<ListaPrecoCouroFornecedor> buscaListaPrecoCouro(Empresa empresaLogada) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select lpcf ");
		hql.append("from ListaPrecoCouroFornecedor as lpcf ");
		hql.append("inner join fetch lpcf.listaPrecoCouroVersao as lpcv ");
		hql.append("inner join fetch lpcv.listaPrecoCouro as lpco ");
		hql.append("inner join fetch lpco.animalBase as anba ");
		hql.append("inner join fetch lpco.estadoPele as espe ");
		hql.append("inner join fetch lpco.empresa as empr ");
		hql.append("inner join fetch lpcf.pessoaFornecedor as forn ");
		hql.append("left join fetch forn.enderecoEntrega as enen ");
		hql.append("left join fetch forn.enderecoCobranca as enco ");
		hql.append("left join fetch forn.dadoRepresentante as dare ");
		hql.append("left join fetch forn.complementoPessoa as cope ");
		hql.append("inner join fetch lpcf.unidadeMedidaBonificacao as unmb ");
		hql.append("inner join fetch lpcf.unidadeMedidaCompra as unmc ");
		hql.append("where empr.cdEmpresa = ? ");
		
		params.add(empresaLogada.getCdEmpresa());
		
		hql.append("  and lpcv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from ListaPrecoCouroVersao as versao ");
		hql.append("                       where versao.listaPrecoCouro.idListaPrecoCouro = lpco.idListaPrecoCouro) ");
		hql.append(" order by lpco.idListaPrecoCouro");
		
		List<ListaPrecoCouroFornecedor> result = (List<ListaPrecoCouroFornecedor>) dao.query(hql.toString(), params.toArray());
		
		// The loop still initializes each row's graph, including the other supplier rows of its
		// version and the index rows, so callers can move from any row to its version's siblings.
		for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : result) {
			ListaPrecoCouroVersao listaPrecoCouroVersao = listaPrecoCouroFornecedor.getListaPrecoCouroVersao();
			
			initializeDetalhe(listaPrecoCouroVersao.getListaPrecoCouro().getAnimalBase());
			initializeDetalhe(listaPrecoCouroVersao.getListaPrecoCouro().getEstadoPele());
			dao.initialize(listaPrecoCouroVersao.getListaPrecoCouro().getEmpresa());
			dao.initialize(listaPrecoCouroVersao.getListaPrecoCouro().getListaPrecosCourosVersoes());
			
			dao.initialize(listaPrecoCouroVersao.getListasPrecosCourosFornecedores());
			dao.initialize(listaPrecoCouroFornecedor.getPessoaFornecedor());
			
			dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
			dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao());
			dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaCompra());
			
			for (ListaPrecoCouroFornecedorCompraIdx compraIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx()) {
				dao.initialize(compraIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			for (ListaPrecoCouroFornecedorBonificacaoIdx compraIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx()) {
				dao.initialize(compraIdx.getParametroIndexador().getIndiceEconomico());
			}
			
		}

		return result;
	}



	/**
	 * Finds the supplier's price row in force on dtVigencia for the given units: among rows of
	 * that supplier in the company's lists that start on or before the date and whose purchase and
	 * bonus units are both among the given codes, it keeps those at the highest version number in
	 * force for each list. Returns the row of the list with the highest id, or null when none
	 * matches.
	 */
	public ListaPrecoCouroFornecedor buscaListaPrecoCouroFornAtual(Empresa empresaLogada, Pessoa fornecedor, LocalDate dtVigencia, List<UnidadeMedidaParametroQuebraPeso> unidadesMedidas) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer("");
		hql.append("select lpcf ");
		hql.append("from ListaPrecoCouroFornecedor as lpcf ");
		hql.append("inner join fetch lpcf.listaPrecoCouroVersao as lpcv ");
		hql.append("inner join fetch lpcv.listaPrecoCouro as lpco ");
		hql.append("inner join fetch lpcf.pessoaFornecedor as forn ");
		hql.append("left join fetch forn.enderecoEntrega as enen ");
		hql.append("left join fetch forn.enderecoCobranca as enco ");
		hql.append("left join fetch forn.dadoRepresentante as dare ");
		hql.append("left join fetch forn.complementoPessoa as cope ");
		hql.append("inner join fetch lpcf.unidadeMedidaBonificacao as unmeB ");
		hql.append("inner join fetch lpcf.unidadeMedidaCompra as unmeC ");
		hql.append(" where lpco.empresa.cdEmpresa = ? ");
		params.add(empresaLogada.getCdEmpresa());
		
		hql.append(" and forn.cdPessoa = ? ");
		params.add(fornecedor.getCdPessoa());

		hql.append(" and lpcf.dtInicioVigencia <= ? ");
		params.add(dtVigencia);
		
		String cdUnidadesMedidas = extractCdsUnidadesMedidas(unidadesMedidas);
		
		// Restricts both the purchase and the bonus unit of measure to the given codes
		HQLRangeParser parser = new HQLRangeParser();
		// Set.toString separates codes with a comma and a space; removing spaces turns codes A and
		// B, joined as A, B, into the range text A,B.
		String faixaUnidadesMedidas = cdUnidadesMedidas == null ? "" : cdUnidadesMedidas.replaceAll(" ", "");
		parser.parse("unmeC.cdUnidadeMedida", faixaUnidadesMedidas, false);
		parser.parse("unmeB.cdUnidadeMedida", faixaUnidadesMedidas, false);
		hql.append(" and ").append(parser.hql());
		// The subquery needs its own parser because its conditions name the aliases unmeCAux and
		// unmeBAux of the inner joins, not the outer ones.
		HQLRangeParser parserAux = new HQLRangeParser();
		parserAux.parse("unmeCAux.cdUnidadeMedida", faixaUnidadesMedidas, false);
		parserAux.parse("unmeBAux.cdUnidadeMedida", faixaUnidadesMedidas, false);
		// The subquery picks the highest version number among supplier rows of this supplier in
		// the same price list, with the given units, already in force on the date, so its second
		// parameter must be the same date as the first; the parameter order in the list must
		// follow the placeholder order in the text.
		hql.append("  and lpcv.nrVersao = (select max(versao.nrVersao)  ");
		hql.append("\t                  from ListaPrecoCouroFornecedor as aux ");
		hql.append("\t                  inner join aux.listaPrecoCouroVersao versao ");
		hql.append("\t                  inner join aux.unidadeMedidaCompra as unmeCAux ");
		hql.append("\t                  inner join aux.unidadeMedidaBonificacao as unmeBAux ");
		hql.append("\t                  where aux.dtInicioVigencia <= ? ");
		hql.append("\t                    and aux.pessoaFornecedor.cdPessoa = forn.cdPessoa ");
		hql.append("\t                    and ").append(parserAux.hql());
		hql.append("\t                    and versao.listaPrecoCouro.idListaPrecoCouro = lpco.idListaPrecoCouro) ");
		params.add(dtVigencia);
		// Descending list id puts the row of the highest list id first, and only that first row is
		// kept and initialized.
		hql.append(" order by lpco.idListaPrecoCouro DESC ");
		
		@SuppressWarnings("unchecked")
		List<ListaPrecoCouroFornecedor> result = (List<ListaPrecoCouroFornecedor>) dao.query(hql.toString(), params.toArray());
		
		ListaPrecoCouroFornecedor listaPrecoCouroFornecedor = null;
		
		if (result != null && result.size() > 0) {
			listaPrecoCouroFornecedor = result.get(0);
			dao.initialize(listaPrecoCouroFornecedor.getPessoaFornecedor());
			dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
			dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx());
			dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao());
			dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaCompra());
			
			// Each loop initializes the indexer parameter before reading its economic index from
			// it.
			if (listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx() != null) {
				dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
				
				for (ListaPrecoCouroFornecedorCompraIdx compraIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx()) {
					dao.initialize(compraIdx.getParametroIndexador());
					dao.initialize(compraIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			
			if (listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx() != null) {
				dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx());
				
				for (ListaPrecoCouroFornecedorBonificacaoIdx bonificacaoIdx : listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx()) {
					dao.initialize(bonificacaoIdx.getParametroIndexador());
					dao.initialize(bonificacaoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		
		return listaPrecoCouroFornecedor;
	}
	
	// Returns the distinct unit codes as a comma separated list (Set.toString without brackets)
	private String extractCdsUnidadesMedidas(List<UnidadeMedidaParametroQuebraPeso> unidadesMedidas) {
		// The set drops duplicate codes, so two parameters with the same unit give one code;
		// HashSet order is unspecified, so codes may come in any order. With a null or empty list
		// the set prints as two brackets and the substring leaves an empty string.
		Set<String> ids = new HashSet<String>();
		if (unidadesMedidas != null) {
			for (UnidadeMedidaParametroQuebraPeso unidadeMedidaParametroQuebraPeso : unidadesMedidas) {
				ids.add(unidadeMedidaParametroQuebraPeso.getUnidadeMedida().getCdUnidadeMedida());
			}
		}
		return ids.toString().substring(1, ids.toString().length() - 1);
	}

	/**
	 * Builds, without saving, one purchase index row per indexer parameter of the company, linked
	 * to the given supplier row, with base price and leather ICMS set to zero. Returns null when
	 * the parameter lookup returns null, and an empty list when it returns no parameters.
	 */
	public List<ListaPrecoCouroFornecedorCompraIdx> createListaPrecoCouroFornecedorCompraIdx(Empresa empresa, ListaPrecoCouroFornecedor listaPrecoCouroFornecedor) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa); 
		
		if (list != null) {
			IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
				
			List<ListaPrecoCouroFornecedorCompraIdx> result = new ArrayList<ListaPrecoCouroFornecedorCompraIdx>();
			for (ParametroIndexador pain : list) {
				ListaPrecoCouroFornecedorCompraIdx idx = new ListaPrecoCouroFornecedorCompraIdx();
				idx.setVlIcmsCouro(0.0);
				idx.setVlPrecoBase(0.0);
				idx.setListaPrecoCouroFornecedor(listaPrecoCouroFornecedor);
				idx.setParametroIndexador(pain);
				
				// The lookup key is today's date plus the parameter's economic index;
				// indiceEconomicoBO.get(id) supplies the value stored on the row.
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(new LocalDate());
				id.setIndiceEconomico(idx.getParametroIndexador().getIndiceEconomico());
				
				// The company's own index gets value 1 with no lookup; any other index takes its
				// value for today.
				Double vlIndEconomico = new Double(1);

				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				}
				idx.setVlIndEconomico(vlIndEconomico);
				
				result.add(idx);
			}
			
			return result;
		}
		
		return null;
	}

	/**
	 * Same construction as the purchase rows, but each unsaved bonus index row starts with a zero
	 * bonus value; null is returned when the parameter lookup returns null.
	 */
	public List<ListaPrecoCouroFornecedorBonificacaoIdx> createListaPrecoCouroFornecedorBonificacaoIdx(Empresa empresa, ListaPrecoCouroFornecedor listaPrecoCouroFornecedor) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa); 
		
		if (list != null) {
			IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
				
			List<ListaPrecoCouroFornecedorBonificacaoIdx> result = new ArrayList<ListaPrecoCouroFornecedorBonificacaoIdx>();
			for (ParametroIndexador pain : list) {
				ListaPrecoCouroFornecedorBonificacaoIdx idx = new ListaPrecoCouroFornecedorBonificacaoIdx();
				idx.setVlBonificacao(0.0);
				idx.setListaPrecoCouroFornecedor(listaPrecoCouroFornecedor);
				idx.setParametroIndexador(pain);
				
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(new LocalDate());
				id.setIndiceEconomico(idx.getParametroIndexador().getIndiceEconomico());
				
				// Value 1 for the company's own index, today's value of the index otherwise, as
				// for purchase rows.
				Double vlIndEconomico = new Double(1);

				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				}
				
				idx.setVlIndEconomico(vlIndEconomico);
				
				result.add(idx);
			}
			
			return result;
		}
		
		return null;
	}

	/**
	 * Returns true when any QuebraPeso of the company belongs to a person who appears as supplier
	 * in any version of the given price list. The company code is added twice because it fills two
	 * placeholders, the outer query's and the subquery's, in text order.
	 */
	@SuppressWarnings("unchecked")
	public Boolean isUsedForSomeQuebraPeso(Integer idListaPrecoCouro, Empresa empresaLogada) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select qupe ");
		hql.append(" from QuebraPeso as qupe ");
		hql.append(" inner join qupe.pessoa as qppe ");
		hql.append(" where qupe.empresa.cdEmpresa = ? ");
		params.add(empresaLogada.getCdEmpresa());
		
		hql.append(" and qppe.cdPessoa in  ");
		hql.append("  ( select pefo ");
		hql.append("    from ListaPrecoCouroFornecedor as lpcf ");
		hql.append("    inner join lpcf.pessoaFornecedor as pefo ");
		hql.append("    inner join lpcf.listaPrecoCouroVersao as lpcv ");
		hql.append("    inner join lpcv.listaPrecoCouro as lpco ");
		hql.append("    where lpco.empresa.cdEmpresa = ? ");
		params.add(empresaLogada.getCdEmpresa());
		hql.append("    and lpco.idListaPrecoCouro = ? ) ");
		params.add(idListaPrecoCouro);
		
		List<QuebraPeso> result = (List<QuebraPeso>) dao.query(hql.toString(), params.toArray());
		
		if (result.size() > 0) {
			return new Boolean(true);
		}
		
		return new Boolean(false);
	}

	/**
	 * Report of the latest version of every list of the filter's company, which must be set;
	 * filter.getIndiceEmpresa() supplies the company index that alimentaValoresIndices uses to
	 * pick index rows.
	 */
	public List<ListaPrecoCouroFornecedorRepView> queryReport(ListaPrecoCouroRepFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		montaSelect(hql);
		
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		if (filter.getDtCriacao() != null) {
			hql.append("  and lpcv.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", filter.getDtCriacao());
		}
		
		// Combined with the date filter, a list is left out when its latest version was created on
		// another day, even if an older version matches the date.
		hql.append("  and lpcv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from ListaPrecoCouroVersao as versao ");
		hql.append("                       where versao.listaPrecoCouro.idListaPrecoCouro = lipc.idListaPrecoCouro) ");
		hql.append(" order by lipc.idListaPrecoCouro ");
		
		List<ListaPrecoCouroFornecedorRepView> list = dao.namedQuery(ListaPrecoCouroFornecedorRepView.class, hql.toString(), parameters);
		
		// Skipping empty results avoids the two index queries, which would otherwise run with an
		// empty id list.
		if (CollectionsUtil.isNotEmpty(list)) {
			alimentaValoresIndices(filter.getIndiceEmpresa(), list);
		}
		
		return list;
	}

	/**
	 * Like queryReport, but with an explicit version number when the filter has one, otherwise the
	 * latest version of each list. Without a list id the version number applies to every list, so
	 * only lists that have that version number appear.
	 */
	public List<ListaPrecoCouroFornecedorRepView> queryReportByVersao(ListaPrecoCouroRepFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		montaSelect(hql);
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		if (filter.getListaPrecoCouro() != null) {
			hql.append("	and lipc.idListaPrecoCouro = :idListaPrecoCouro ");
			parameters.put("idListaPrecoCouro", filter.getListaPrecoCouro().getIdListaPrecoCouro());
		}
		
		if (filter.getNrVersao() != null) {
			hql.append("	and lpcv.nrVersao = :nrVersao ");
			parameters.put("nrVersao", filter.getNrVersao());
		} else {
			hql.append("  and lpcv.nrVersao = (select max(versao.nrVersao) ");
			hql.append("                       from ListaPrecoCouroVersao as versao ");
			hql.append("                       where versao.listaPrecoCouro.idListaPrecoCouro = lipc.idListaPrecoCouro) ");
		}
		
		if (filter.getDtCriacao() != null) {
			hql.append("    and lpcv.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", filter.getDtCriacao());
		}
		
		hql.append("order by lipc.idListaPrecoCouro ");
		
		List<ListaPrecoCouroFornecedorRepView> list = dao.namedQuery(ListaPrecoCouroFornecedorRepView.class, hql.toString(), parameters);

		if (CollectionsUtil.isNotEmpty(list)) {
			alimentaValoresIndices(filter.getIndiceEmpresa(), list);
		}
		
		return list;
	}


	/**
	 * Report of the latest version of lists matching the example, where dao.createWhereNamed
	 * builds the where text for alias lipc and fills the named parameters into the same map. Rows
	 * come ordered by list, then by supplier row id.
	 */
	@SuppressWarnings("unchecked")
	public List<ListaPrecoCouroFornecedorRepView> reportQuery(ListaPrecoCouro example, IndiceEconomico indiceEmpresa) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		montaSelect(hql);

		hql.append(dao.createWhereNamed(ListaPrecoCouro.class, example, "lipc", parameters));
		
		hql.append("  and lpcv.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from ListaPrecoCouroVersao as versao ");
		hql.append("                       where versao.listaPrecoCouro.idListaPrecoCouro = lipc.idListaPrecoCouro) ");

		hql.append("order by lipc.idListaPrecoCouro, lpcf.idListaPrecoCouroFornecedor ");
		
		List<ListaPrecoCouroFornecedorRepView> list = dao.namedQuery(ListaPrecoCouroFornecedorRepView.class, hql.toString(), parameters);
		
		if (CollectionsUtil.isNotEmpty(list)) {
			alimentaValoresIndices(indiceEmpresa, list);
		}
		
		return list;
	}

	// Fills purchase and bonus values of each row from the first matching index row of the same supplier list
	private void alimentaValoresIndices(IndiceEconomico indiceEmpresa, List<ListaPrecoCouroFornecedorRepView> list) {
		// Ids are collected once into a set so each index query asks for all supplier rows at
		// once; matching then scans the result lists linearly for each row, takes the first hit
		// and stops. Rows with no hit keep the values the report query gave them.
		Set<Integer> idsListaPrecoCouroFornecedor = CollectionsUtil.hashSet(list, "idListaPrecoCouroFornecedor");
		
		List<ListaPrecoCouroFornecedorRepView> listPrecosCompras = getVlCompras(idsListaPrecoCouroFornecedor, indiceEmpresa);
		List<ListaPrecoCouroFornecedorRepView> listPrecosBonificacoes = getVlBonificacoes(idsListaPrecoCouroFornecedor, indiceEmpresa);
		
		for (ListaPrecoCouroFornecedorRepView view : list) {
			if (CollectionsUtil.isNotEmpty(listPrecosCompras)) {
				for (ListaPrecoCouroFornecedorRepView viewCompra : listPrecosCompras) {
					if (view.getIdListaPrecoCouroFornecedor().intValue() == viewCompra.getIdListaPrecoCouroFornecedor().intValue()) {
						view.setVlPrecoBase(viewCompra.getVlPrecoBase());
						view.setVlIcmsCouro(viewCompra.getVlIcmsCouro());
						
						// When the supplier row names no purchase index, getVlCompras matched on
						// the company index, so the report shows the company index name to agree
						// with the value it took.
						if (view.getNmIndiceEconomicoCompra() == null) {
							view.setNmIndiceEconomicoCompra(indiceEmpresa.getNmIndiceEconomico());
						}
						
						break;
					}
				}
			}
			
			if (CollectionsUtil.isNotEmpty(listPrecosBonificacoes)) {
				for (ListaPrecoCouroFornecedorRepView viewBonificacao : listPrecosBonificacoes) {
					if (view.getIdListaPrecoCouroFornecedor().intValue() == viewBonificacao.getIdListaPrecoCouroFornecedor().intValue()) {
						view.setVlBonificacao(viewBonificacao.getVlBonificacao());
						
						// Same fallback for the bonus index name, matching getVlBonificacoes.
						if (view.getNmIndiceEconomicoBonificacao() == null) {
							view.setNmIndiceEconomicoBonificacao(indiceEmpresa.getNmIndiceEconomico());
						}
						
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Appends the shared select and joins, ending without a where clause; callers must start their
	 * restrictions with where and may use the aliases lpcf, lpcv, lipc, forn and empr. Left joins
	 * keep supplier rows that lack an optional index, unit, bonus type, animal base, skin state or
	 * company, with nulls in those columns.
	 */
	private void montaSelect(StringBuffer hql) {
		hql.append("select forn.nmFantasia as nmFornecedor ");
		hql.append("      ,lpcf.dmAceitaQuebra as dmAceitaQuebra ");
		hql.append("      ,lpcf.peLimiteQuebra as peLimiteQuebra ");
		hql.append("      ,ieco.nmIndiceEconomico as nmIndiceEconomicoCompra ");
		hql.append("      ,unco.nmUnidadeMedida as nmUnidadeMedidaCompra ");
		hql.append("      ,lpcf.peIcms as peIcms ");
		hql.append("      ,lpcf.vlFatorCorrecao as vlFatorCorrecao ");
		hql.append("      ,tibo.nmTipoBonificacao as nmTipoBonificacao ");
		hql.append("      ,iebo.nmIndiceEconomico as nmIndiceEconomicoBonificacao ");
		hql.append("      ,unbo.nmUnidadeMedida as nmUnidadeMedidaBonificacao ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,lipc.dmSituacao as dmSituacao ");
		hql.append("      ,forn.cdPessoa as cdFornecedor ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,lipc.idListaPrecoCouro as idListaPrecoCouro ");
		hql.append("      ,lpcv.dtCriacao as dtCriacao ");
		hql.append("      ,lpcv.nrVersao as nrVersao ");
		hql.append("      ,lpcf.idListaPrecoCouroFornecedor as idListaPrecoCouroFornecedor ");
		hql.append("from ListaPrecoCouroFornecedor as lpcf ");
		hql.append("inner join lpcf.listaPrecoCouroVersao as lpcv ");
		hql.append("inner join lpcv.listaPrecoCouro as lipc ");
		hql.append("inner join lpcf.pessoaFornecedor as forn ");
		hql.append("left join lpcf.indiceEconomicoCompra as ieco ");
		hql.append("left join lpcf.unidadeMedidaCompra as unco ");
		hql.append("left join lpcf.tipoBonificacao as tibo ");
		hql.append("left join lpcf.indiceEconomicoBonificacao as iebo ");
		hql.append("left join lpcf.unidadeMedidaBonificacao as unbo ");
		hql.append("left join lipc.animalBase as anba ");
		hql.append("left join lipc.estadoPele as espe ");
		hql.append("left join lipc.empresa as empr ");
	}
	
	/**
	 * Returns, per supplier row id, the base price and leather ICMS of the purchase index row
	 * whose economic index is the supplier row's purchase index, or the company index when the
	 * supplier row has none. indiceEmpresa must be non-null, since its id is read for the
	 * parameter.
	 */
	@SuppressWarnings("unchecked")
	private List<ListaPrecoCouroFornecedorRepView> getVlCompras(Set<Integer> idsListaPrecoCouroFornecedor, IndiceEconomico indiceEmpresa) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select lpcf.idListaPrecoCouroFornecedor as idListaPrecoCouroFornecedor ");
		hql.append("      ,idx.vlPrecoBase as vlPrecoBase ");
		hql.append("      ,idx.vlIcmsCouro as vlIcmsCouro ");
		hql.append("from ListaPrecoCouroFornecedorCompraIdx as idx ");
		hql.append("inner join idx.listaPrecoCouroFornecedor as lpcf ");
		hql.append("inner join idx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		
		hql.append("left join lpcf.indiceEconomicoCompra as inecCompra ");
		hql.append("where ((inecCompra is not null and inec.idIndiceEconomico = inecCompra.idIndiceEconomico) ");
		hql.append("    or (inecCompra is     null and inec.idIndiceEconomico = :idIndiceEmpresa)) ");
		parameters.put("idIndiceEmpresa", indiceEmpresa.getIdIndiceEconomico());
		// HQLUtil.hugeInHQL appends the restriction on the given supplier row ids to the text and
		// adds their parameters to the same map, so it must come after the where clause and before
		// order by.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsListaPrecoCouroFornecedor), "lpcf.idListaPrecoCouroFornecedor", hql, parameters);
		
		hql.append("order by lpcf.idListaPrecoCouroFornecedor ");
		
		List<ListaPrecoCouroFornecedorRepView> listPrecosCompras = dao.namedQuery(ListaPrecoCouroFornecedorRepView.class, hql.toString(), parameters);
		
		return listPrecosCompras;
	}

	/**
	 * Same selection for bonus index rows: the row whose economic index is the supplier row's
	 * bonus index, or the company index when that is absent, returning only the bonus value per
	 * supplier row id.
	 */
	@SuppressWarnings("unchecked")
	private List<ListaPrecoCouroFornecedorRepView> getVlBonificacoes(Set<Integer> idsListaPrecoCouroFornecedor, IndiceEconomico indiceEmpresa) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select lpcf.idListaPrecoCouroFornecedor as idListaPrecoCouroFornecedor ");
		hql.append("      ,idx.vlBonificacao as vlBonificacao ");
		hql.append("from ListaPrecoCouroFornecedorBonificacaoIdx as idx ");
		hql.append("inner join idx.listaPrecoCouroFornecedor as lpcf ");
		hql.append("inner join idx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		
		hql.append("left join lpcf.indiceEconomicoBonificacao as inecBoni ");
		hql.append("where ((inecBoni is not null and inec.idIndiceEconomico = inecBoni.idIndiceEconomico) ");
		hql.append("    or (inecBoni is     null and inec.idIndiceEconomico = :idIndiceEmpresa)) ");
		parameters.put("idIndiceEmpresa", indiceEmpresa.getIdIndiceEconomico());

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsListaPrecoCouroFornecedor), "lpcf.idListaPrecoCouroFornecedor", hql, parameters);
		
		hql.append("order by lpcf.idListaPrecoCouroFornecedor ");
		
		List<ListaPrecoCouroFornecedorRepView> listPrecosBonificacoes = dao.namedQuery(ListaPrecoCouroFornecedorRepView.class, hql.toString(), parameters);
		
		return listPrecosBonificacoes;
	}
}
