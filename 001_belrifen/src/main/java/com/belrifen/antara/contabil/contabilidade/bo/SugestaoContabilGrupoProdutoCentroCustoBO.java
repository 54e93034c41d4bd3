/*
 * Manages links between a sugestão contábil, an estrutura gerencial and a grupo de produto, using
 * the generic BOTemplate for persistence. vincular builds a link, runs validate to refuse a group
 * already linked to the same structure, then saves it; desvincular finds the link by its three
 * parts and deletes it. The other methods are HQL reports: links filtered by a filter bean, groups
 * consumed by a structure in stock movements but never linked to it, and analytic groups with no
 * link at all. The report methods initialize the associations of each returned link before handing
 * the list back.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoProdutoCentroCustoReportView;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilGrupoProdutoCentroCusto;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilGrupoProdutoCentroCustoFilter;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("SugestaoContabilGrupoProdutoCentroCustoBO")
public class SugestaoContabilGrupoProdutoCentroCustoBO extends BOTemplate<SugestaoContabilGrupoProdutoCentroCusto>{

	/**
	 * Used only in getVinculoGruposProdutosForReport, to turn the filter's group text into codes
	 * for HQLRangeParser.
	 */
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	/**
	 * Lists the links of one suggestion inside one structure, whatever the group, by example; each
	 * link's group is initialized so callers can read its fields.
	 */
	public List<SugestaoContabilGrupoProdutoCentroCusto> get (SugestaoContabil sugestaoContabil, EstruturaGerencial estruturaGerencial) {
		SugestaoContabilGrupoProdutoCentroCusto example = new SugestaoContabilGrupoProdutoCentroCusto();
		example.setSugestaoContabil(sugestaoContabil);
		example.setEstruturaGerencial(estruturaGerencial);
		List<SugestaoContabilGrupoProdutoCentroCusto> result = this.queryByExample(example);
		for(SugestaoContabilGrupoProdutoCentroCusto sgpc: result){
			dao.initialize(sgpc.getGrupoProduto());
		}
		return result;
	}
	
	@Override
	public SugestaoContabilGrupoProdutoCentroCusto save(SugestaoContabilGrupoProdutoCentroCusto sugestaoContabilGrupoProdutoCentroCusto){
		return super.save(sugestaoContabilGrupoProdutoCentroCusto);
	}

	/**
	 * Returns the first link matching all three parts; a match must exist, since get(0) on an
	 * empty list throws IndexOutOfBoundsException.
	 */
	private SugestaoContabilGrupoProdutoCentroCusto get (SugestaoContabil sugestaoContabil, EstruturaGerencial estruturaGerencial, GrupoProduto grupoProduto) {
		SugestaoContabilGrupoProdutoCentroCusto example = new SugestaoContabilGrupoProdutoCentroCusto();
		example.setSugestaoContabil(sugestaoContabil);
		example.setEstruturaGerencial(estruturaGerencial);
		example.setGrupoProduto(grupoProduto);
		return this.queryByExample(example).get(0);
	}

	/**
	 * validate runs before save, so a group already linked to the structure throws
	 * BusinessRuleException and nothing is written.
	 */
	public SugestaoContabilGrupoProdutoCentroCusto vincular(SugestaoContabil sugestaoContabil,
			EstruturaGerencial estruturaGerencial, GrupoProduto grupoProduto, String usuarioStamp) {
		SugestaoContabilGrupoProdutoCentroCusto sugestaoContabilGrupoProdutoCentroCusto = new SugestaoContabilGrupoProdutoCentroCusto();
		sugestaoContabilGrupoProdutoCentroCusto.setSugestaoContabil(sugestaoContabil);
		sugestaoContabilGrupoProdutoCentroCusto.setEstruturaGerencial(estruturaGerencial);
		sugestaoContabilGrupoProdutoCentroCusto.setGrupoProduto(grupoProduto);
		sugestaoContabilGrupoProdutoCentroCusto.setUsuarioStamp(usuarioStamp);
		
		// Valida os dados antes de gravar
		this.validate (sugestaoContabilGrupoProdutoCentroCusto);
		return this.save(sugestaoContabilGrupoProdutoCentroCusto);
	}

	/**
	 * Não podemos ter o mesmo grupo de produto vinculado duas vezes à mesma estrutura gerencial. Se acontecer, lançamos a exceção.
	 * 
	 * @param sugestaoContabilGrupoProdutoCentroCusto
	 */
	private void validate(SugestaoContabilGrupoProdutoCentroCusto sugestaoContabilGrupoProdutoCentroCusto) {
		// The count ignores which suggestion a link belongs to: if group 10 is linked to structure
		// 5 under suggestion A, linking group 10 to structure 5 under suggestion B fails. The
		// inner join on sugestaoContabil leaves links without a suggestion out of the count.
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<>();
		
		hql.append("select count(scgp) ");
		hql.append("from SugestaoContabilGrupoProdutoCentroCusto scgp ");
		hql.append("inner join scgp.sugestaoContabil suco ");
		hql.append("inner join scgp.estruturaGerencial esge ");
		hql.append("inner join scgp.grupoProduto grpr ");
		hql.append("where esge.idEstruturaGerencial = :idEstruturaGerencial ");
		hql.append("and grpr.cdGrupoProduto = :cdGrupoProduto ");

		// Both associations must be set on the link; a null structure or group throws
		// NullPointerException here, before any query runs.
		params.put("idEstruturaGerencial", sugestaoContabilGrupoProdutoCentroCusto.getEstruturaGerencial().getIdEstruturaGerencial());
		params.put("cdGrupoProduto", sugestaoContabilGrupoProdutoCentroCusto.getGrupoProduto().getCdGrupoProduto());
		
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), params);
		// A null count is treated as no duplicate; any count of 1 or more aborts with the message
		// key.
		if (count != null && count > 0) {
			throw new BusinessRuleException("GRUPO_PRODUTO_JA_INFORMADO_PARA_ESTA_ESTRUTURA_GERENCIAL", true);
		}
	}
	
	/**
	 * The lookup goes through the private get, so a missing link throws there, and removal goes
	 * through the inherited delete.
	 */
	public void desvincular(SugestaoContabil sugestaoContabil,
			EstruturaGerencial estruturaGerencial, GrupoProduto grupoProduto){
			SugestaoContabilGrupoProdutoCentroCusto objToRemove = this.get(sugestaoContabil, estruturaGerencial, grupoProduto);
			this.delete(objToRemove);
	}
	
	public List<SugestaoContabilGrupoProdutoCentroCusto> getSugestaoContabilForReport(SugestaoContabilGrupoProdutoCentroCustoFilter bean){
		HashMap<String, Object> params = new HashMap<>();		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select scgp ");
		hql.append(" from SugestaoContabilGrupoProdutoCentroCusto ");
		hql.append(" as scgp ");
		// Left joins keep links whose parts are absent, but a filter set below on ties, esge or
		// suco drops the rows where that part is null.
		hql.append(" left join scgp.sugestaoContabil as suco ");
		hql.append(" left join scgp.grupoProduto as grpr ");
		hql.append(" left join scgp.estruturaGerencial as esge ");
		hql.append(" left join esge.tipoEstrutura as ties ");
		// The always-true condition lets each optional filter below start with and.
		hql.append(" where 1=1 ");		
		
		// A filter is added only when the bean carries it; with only a structure set, the query
		// gains one condition on cdEstrutura and params holds one entry.
		if(bean.getTipoEstruturaGerencial()!=null){
			hql.append(" and ties.cdTipoEstrutura = :cdTipo ");
			params.put("cdTipo", bean.getTipoEstruturaGerencial().getCdTipoEstrutura());
		}
		
		if(bean.getEstruturaGerencial()!=null){
			hql.append(" and esge.cdEstruturaGerencial = :cdEstrutura ");
			params.put("cdEstrutura", bean.getEstruturaGerencial().getCdEstruturaGerencial());
		}
		
		if(bean.getSugestaoContabil()!=null){
			hql.append(" and suco.idSugestaoContabil = :idSugestao ");
			params.put("idSugestao", bean.getSugestaoContabil().getIdSugestaoContabil());
		}
		
		// Sorted by the group's edited structure code and name, then by suggestion id and name, so
		// the links of one group stay together.
		hql.append(" order by grpr.cdEstruturaEditado, grpr.nmGrupoProduto, suco.idSugestaoContabil, suco.nmSugestao ");

		List<SugestaoContabilGrupoProdutoCentroCusto> list = dao.namedQuery(hql.toString(),params);
		
		// The structure is dereferenced to reach its type, so each returned link is expected to
		// have a structure.
		for(SugestaoContabilGrupoProdutoCentroCusto result: list){
			dao.initialize(result.getEstruturaGerencial());
			dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
			dao.initialize(result.getGrupoProduto());
			dao.initialize(result.getSugestaoContabil());
		}
		
		return list;
	}

	/**
	 * Returns each group and structure pair found in stock movements of type '2' of the given
	 * company, for groups with dmSituacao 'A' and dmAnaliticoSintetico 'A', that has no link yet
	 * under any suggestion.
	 */
	public List<GrupoProdutoCentroCustoReportView> getEstruturaGerencialConsumoGrupoProdutoSemVinculoSugestaoContabil (Empresa empresaLogada)
	{

		HashMap<String, Object> params = new HashMap<>();		
		StringBuffer hql = new StringBuffer();
		
		// Aliases name each column so the rows can be returned as
		// GrupoProdutoCentroCustoReportView objects.
		hql.append(" select distinct grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append(" ,grpr.nmGrupoProduto as dsGrupoProduto ");
		hql.append(" ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append(" ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append(" from MovimentoEstoque as moes  ");
		hql.append(" inner join moes.produto as prod  ");
		hql.append(" inner join prod.grupoProduto as grpr  ");
		hql.append(" inner join moes.estruturaGerencial as esge  ");
		// The company is taken from the movement's stock location, not from the structure or the
		// group.
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		hql.append(" where 1=1  ");
		hql.append(" and moes.dmTipoMovimento = '2'  ");
		hql.append(" and grpr.dmSituacao = 'A'  ");
		hql.append(" and grpr.dmAnaliticoSintetico = 'A'  ");
		hql.append(" and empr = :empresa ");
		
		params.put("empresa", empresaLogada);
		// The subquery matches on the pair only: if group 10 is linked to structure 5, its
		// movements in structure 5 are dropped while its movements in structure 6 still appear.
		hql.append(" and not exists (select esge1 ");
		hql.append(" 		from SugestaoContabilGrupoProdutoCentroCusto as suge ");
		hql.append(" 		inner join suge.estruturaGerencial as esge1 ");
		hql.append("		inner join suge.sugestaoContabil as suco1 ");
		hql.append("		inner join suge.grupoProduto as grpr1 ");
		hql.append(" 		where grpr = grpr1 and esge = esge1 )  ");
		
		// A group consumed many times by the same structure appears only once, since the
		// select is distinct.
		List<GrupoProdutoCentroCustoReportView> list = dao.namedQuery(GrupoProdutoCentroCustoReportView.class,hql.toString(),params);
		return list;
	}
	
	/**
	 * Lists analytic groups, by name, that appear in no link at all; unlike the consumption query
	 * it filters neither by company nor by dmSituacao.
	 */
	public List<GrupoProduto> getGruposProdutosSemVinculo(){
		StringBuffer hql = new StringBuffer();
		hql.append(" select grupoProd  ");
		hql.append(" from GrupoProduto as grupoProd ");
		hql.append(" where not exists (select grpr ");
		hql.append(" from SugestaoContabilGrupoProdutoCentroCusto scgp ");
		hql.append(" left join scgp.grupoProduto as grpr ");
		hql.append(" where grpr = grupoProd) ");
		hql.append(" and grupoProd.dmAnaliticoSintetico = 'A' ");
		hql.append(" order by grupoProd.nmGrupoProduto ");
		
		return dao.query(hql.toString());
	}
	
	/**
	 * Only the group list of the filter is read here; the other filter fields have no effect.
	 */
	public List<SugestaoContabilGrupoProdutoCentroCusto> getVinculoGruposProdutosForReport(SugestaoContabilGrupoProdutoCentroCustoFilter bean){
		StringBuffer hql = new StringBuffer();
		hql.append("select scgp ");
		hql.append(" from SugestaoContabilGrupoProdutoCentroCusto ");
		hql.append(" as scgp ");
		hql.append(" left join scgp.sugestaoContabil as suco ");
		hql.append(" left join scgp.grupoProduto as grpr ");
		hql.append(" left join scgp.estruturaGerencial as esge ");
		hql.append(" left join esge.tipoEstrutura as ties ");
		hql.append(" where 1=1 ");
		// A null or empty group list leaves the query unfiltered, so every link is returned.
		if(bean.getStrGruposProdutos()!=null && !"".equals(bean.getStrGruposProdutos())){
			HQLRangeParser parser = new HQLRangeParser();
			// The text passes through geraIDs first, and the parser then builds the condition on
			// grpr.cdGrupoProduto that is appended after and.
			String strGruposProdutos = grupoProdutoBO.geraIDs(bean.getStrGruposProdutos());
			parser.parse("grpr.cdGrupoProduto",strGruposProdutos,true);
			hql.append(" and ").append(parser.hql()).append("  ");
		}
		// Same order as getSugestaoContabilForReport, with the structure description as the last
		// key.
		hql.append(" order by grpr.cdEstruturaEditado, grpr.nmGrupoProduto, suco.idSugestaoContabil, suco.nmSugestao, esge.dsEstruturaGerencial  ");
		
		List<SugestaoContabilGrupoProdutoCentroCusto> list = dao.query(hql.toString());
		
		for(SugestaoContabilGrupoProdutoCentroCusto result: list){
			dao.initialize(result.getEstruturaGerencial());
			dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
			dao.initialize(result.getGrupoProduto());
			dao.initialize(result.getSugestaoContabil());
		}
		return list;
	}
}
