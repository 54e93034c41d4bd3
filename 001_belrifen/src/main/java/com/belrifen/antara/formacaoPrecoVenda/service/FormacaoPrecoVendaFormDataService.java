/*
 * Finds production orders that match a price-formation selection filter and returns their
 * integrated cost views. queryOrdensProducao builds an HQL query. Its fixed part restricts the
 * order situation and the closing-date range, and it appends optional conditions only for the
 * filter fields that are set. findOpsToOrdemProducaoSelection passes the resulting ids, with the
 * filter's company, cost value type and unit of measure, to the integrated cost service. It then
 * drops views whose raw-material class does not match the filter's class.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaOrdemProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.bo.CustoIntegradoOrdemProducaoService;
import com.belrifen.antara.industrial.ordemproducao.domain.CustoIntegradoOrdemProducaoView;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FormacaoPrecoVendaFormDataService {
	
	@Resource
	private CustoIntegradoOrdemProducaoService custoIntegradoOrdemProducaoService;
	
	@Resource private DaoManager dao;
	
	/** Retorna a lista de OPs para um determinado filtro. 
	 * @param filter */
	public List<CustoIntegradoOrdemProducaoView> findOpsToOrdemProducaoSelection(FormacaoPrecoVendaOrdemProducaoFilter filter){
		List<Integer> idsOrdensProducao = queryOrdensProducao(filter);
		
		UnidadeMedida unidadeMedida = filter.getUnidadeMedida();
		TipoValorCusto tipoValorCusto = filter.getTipoValorCusto();
		
		// When no order matches, the cost service is not called and a new empty list is returned.
		if(CollectionsUtil.isNotEmpty(idsOrdensProducao)){
			List<CustoIntegradoOrdemProducaoView> custosOPView = custoIntegradoOrdemProducaoService.getCustosFromOrdensProducao(filter.getEmpresa(), idsOrdensProducao, tipoValorCusto, unidadeMedida);
			removeByFilter(custosOPView, filter);
			return custosOPView;
		}else{
			return new ArrayList<CustoIntegradoOrdemProducaoView>();
		}
	}

	/**
	 * Filters in place through the iterator, so the list from the cost service must support
	 * removal. A view stays only when its raw-material class name equals the filter class's name
	 * exactly. With no class in the filter, nothing is removed.
	 */
	private void removeByFilter(List<CustoIntegradoOrdemProducaoView> custosOPView, FormacaoPrecoVendaOrdemProducaoFilter filter) {
		if(filter.getClasse() != null){
			for (Iterator<CustoIntegradoOrdemProducaoView> iterator = custosOPView.iterator(); iterator.hasNext();) {
				CustoIntegradoOrdemProducaoView view = iterator.next();
				if(!filter.getClasse().getNmDetalheCaracteristica().equals(view.getNmClasseMateriaPrima())){
					iterator.remove();
				}
			}
		}
	}

	/** Faz a consulta para a seleção de ordens de produção.  
	 * @param filter */
	public List<Integer> queryOrdensProducao(FormacaoPrecoVendaOrdemProducaoFilter filter) {
		
		StringBuilder hql = new StringBuilder();
		// Parameters are positional: values are added in the same order as their '?' appears in
		// the text, so a new condition must append its value where its placeholder is written.
		List<Object> param = new ArrayList<Object>();
		
		hql.append("select orpr.idOrdemProducao ");
		hql.append(" from AberturaOP abop ");
		hql.append(" inner join abop.ordemProducao orpr ");
		hql.append(" inner join abop.itensAbertura itab ");
		hql.append(" inner join itab.produto prodItab ");
		// The with clause limits the joined product details to the class characteristic, so
		// decaClasse is the item product's class. Its id is the first parameter because this
		// placeholder comes before the where clause.
		hql.append(" left join prodItab.produtosDetalhes as prdeClasse with prdeClasse.caracteristica.idCaracteristica = ? ");
		param.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" left join prdeClasse.detalheCaracteristica decaClasse ");
		// Left joins keep orders whose optional associations are empty, and a condition added on
		// one of these aliases then excludes those orders.
		hql.append(" left join orpr.animalBase as anba ");
		hql.append(" left join orpr.artigo as arti ");
		hql.append(" left join orpr.cliente as clie ");
		hql.append(" left join orpr.produto as prod ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" left join orpr.tipoOrdemProducao as tiop ");
		hql.append("where 1=1 ");
		hql.append("and orpr.dmSituacao = '1'");
		//"FILTRANDO PELO RANGE DE DATAS (ENCERRADO)"
		hql.append("and orpr.dtEncerramento between ? and ? ");
		// Between is inclusive at both ends, so orders closed exactly on the initial or the final
		// date match.
		param.add(filter.getDtInicial());
		param.add(filter.getDtFinal());
		//"MONTANDO FILTROS OPCIONAIS"
		if(filter.getAnimalBase() != null){
			hql.append(" and anba.idDetalheCaracteristica = ? ");
			param.add(filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		if(filter.getClasse() != null){
			hql.append(" and decaClasse.idDetalheCaracteristica = ? ");
			param.add(filter.getClasse().getIdDetalheCaracteristica());
		}
		if(filter.getArtigo() != null){
			hql.append(" and arti.idDetalheCaracteristica = ? ");
			param.add(filter.getArtigo().getIdDetalheCaracteristica());
		}
		if(filter.getCliente() != null){
			hql.append(" and clie.cdPessoa = ? ");
			param.add(filter.getCliente().getCdPessoa());
		}
		if(filter.getProduto() != null){
			hql.append(" and prod.cdProduto = ? ");
			param.add(filter.getProduto().getCdProduto());
		}
		if(filter.getCor() != null){
			hql.append(" and cor.idDetalheCaracteristica = ? ");
			param.add(filter.getCor().getIdDetalheCaracteristica());
		}
		if (filter.getTipoOrdemProducao() != null) {
			hql.append(" and tiop.idTipoOrdemProducao = ? ");
			param.add(filter.getTipoOrdemProducao().getIdTipoOrdemProducao());
		}
	
		// The select has no distinct, so an order with several opening items can return its id
		// more than once.
		List<Integer> queryResult = dao.query(hql.toString(), param.toArray());
		
		return queryResult;
	}
}
