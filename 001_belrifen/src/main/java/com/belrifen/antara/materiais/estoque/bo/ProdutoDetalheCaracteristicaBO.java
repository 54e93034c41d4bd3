/*
 * Finds active products of one company together with their characteristic details and returns one
 * ProdutoCouroView per product. getProdutosDetalhesCaracteristicas builds an HQL string and a map
 * of named parameters side by side, adding each optional filter only when the lookup filter sets
 * it. It runs the query through dao.namedQuery into flat ProdutoCouroCaracteristicaView rows, one
 * per product and detail. It then folds those rows by key into views, keeping only characteristics
 * from the fixed set built by createCaracteristicasMap. getProdutoCouro is a plain delegation to
 * EstoqueCouroBO.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.dto.ProdutoDetalheCaracteristicaLookupFilter;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ProdutoCouro;
import com.belrifen.antara.materiais.estoquecouro.report.ProdutoCouroCaracteristicaView;
import com.belrifen.antara.materiais.estoquecouro.report.ProdutoCouroView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

public class ProdutoDetalheCaracteristicaBO extends BOTemplate {

	/**
	 * Injected by the container under the resource name "EstoqueCouroBO" and used only by
	 * getProdutoCouro.
	 */
	@Resource(name="EstoqueCouroBO")
	private EstoqueCouroBO estoqueCouroBO;

	/**
	 * filter.getEmpresa() must not be null, because its code is read without a check. The result
	 * order is not defined, since it comes from HashMap values.
	 */
	public List<ProdutoCouroView> getProdutosDetalhesCaracteristicas(ProdutoDetalheCaracteristicaLookupFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("	  ,prod.nmProduto as nmProduto ");
		hql.append(" 	  ,cara.idCaracteristica as idCaracteristica ");
		hql.append(" 	  ,deca.cdDetalheCaracteristica as cdDetalheCaracteristica ");
		// A company-specific detail name is preferred; the generic detail name is used only when
		// no detail-company row is joined.
		hql.append(" 	  ,(CASE WHEN deem is null ");
		hql.append(" 	              THEN deca.nmDetalheCaracteristica ");
		hql.append(" 	         ELSE deem.nmDetalheCaracteristicaEmpresa END) as nmDetalheCaracteristicaEmpresa ");
		hql.append(" from Produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join prod.produtosEmpresas as prem ");
		hql.append(" left join prod.produtosDetalhes as prde ");
		hql.append(" left join prde.detalheCaracteristica as deca ");
		hql.append(" left join deca.caracteristica as cara ");
		hql.append(" left join deca.detalhesEmpresas as deem ");
		hql.append(" where prod.dmSituacao = 'A' ");

		// With no category in the filter, only category 'C' is searched; otherwise the filter
		// value is bound as a parameter.
		if (null == filter.getDmCouroOuQuimico()) {
			hql.append(" and prod.dmCategoriaProduto = 'C' ");
		} else {
			hql.append(" and prod.dmCategoriaProduto = :dmCouroOuQuimico ");
			parameters.put("dmCouroOuQuimico", filter.getDmCouroOuQuimico());
		}

		if (filter.getDmControlaBatch() != null) {
			hql.append(" and prod.dmControlaBatch = :dmControlaBatch ");
			parameters.put("dmControlaBatch", filter.getDmControlaBatch());
		}

		hql.append(" 	and prem.empresa.cdEmpresa = :cdEmpresa ");
		// A row is kept only if its detail-company row belongs to the requested company or to that
		// company's matrix, which the subquery selects through empresaMatriz.
		hql.append(" 	and (  ");
		hql.append(" 	      (deem is not null and deem.empresa.cdEmpresa = :cdEmpresa) ");
		hql.append(" 	      or ");
		hql.append(" 	      (deem is not null and ");
		hql.append("           deem.empresa in ( select matriz ");
		hql.append("           from Empresa as empresa  ");
		hql.append("           left join empresa.empresaMatriz matriz ");
		hql.append("           where empresa.cdEmpresa = :cdEmpresa )) ");
		hql.append(" 	    )  ");
		// One binding serves all three uses of :cdEmpresa in the string above.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotEmpty(filter.getNmProduto())) {
			hql.append(" 	and prod.nmProduto like :nmProduto ");
			parameters.put("nmProduto", filter.getNmProduto());
		}

		if (filter.getCdsProdutos() != null && !filter.getCdsProdutos().isEmpty()) {
			// HQLUtil.hugeInHQL receives a copy of the codes as a list, together with hql and
			// parameters, and adds the prod.cdProduto restriction to both.
			HQLUtil.hugeInHQL(new ArrayList<String>(filter.getCdsProdutos()), "prod.cdProduto", hql, parameters);
		}

		// Each selected detail adds its own subquery and a numbered parameter, so a product must
		// carry every selected detail. For example, details 7 and 9 give idDetalhe1 and
		// idDetalhe2, in set iteration order.
		Set<Integer> idsDetalhes = convertToIdSet(filter.getDetalhesCaracteristicas());
		if ((idsDetalhes != null) && !idsDetalhes.isEmpty()) {
			Integer parameterNameAdd = 1;
			for (Integer idDetalhe : idsDetalhes) {

				hql.append(" and prod.cdProduto in (select prod2.cdProduto ");
				hql.append("                        from ProdutoDetalhe as prde2 ");
				hql.append("                        inner join prde2.produto as prod2 ");
				hql.append("                        inner join prde2.detalheCaracteristica as deca2 ");
				hql.append("                        where deca2.idDetalheCaracteristica = :idDetalhe" + parameterNameAdd + " ) ");

				parameters.put("idDetalhe" + parameterNameAdd, idDetalhe);
				parameterNameAdd++;
			}
		}

		// Rows are limited to the characteristics in the map, or to rows with no characteristic;
		// the same map later turns each row's id back into its enum.
		Map<Integer, CaracteristicaEnum> caracteristicas = createCaracteristicasMap();
		hql.append(" 	and (cara is null or cara.idCaracteristica in ( :idsCaracteristicas ) ) ");
		parameters.put("idsCaracteristicas", caracteristicas.keySet());

		if (filter.getUnidadeMedida() != null) {
			hql.append(" 	and prod.unidadeMedida.idUnidadeMedida = :idUnidadeMedida ");
			parameters.put("idUnidadeMedida", filter.getUnidadeMedida().getIdUnidadeMedida());
		}

		if (filter.getUnidadeMedidaGer() != null) {
			hql.append(" 	and prod.unidadeMedidaGerencial.idUnidadeMedida = :idUnidadeMedidaGer ");
			parameters.put("idUnidadeMedidaGer", filter.getUnidadeMedidaGer().getIdUnidadeMedida());
		}

		if (filter.getGrupoProduto() != null) {
			hql.append(" 	and grpr.cdGrupoProduto = :cdGrupoProduto ");
			parameters.put("cdGrupoProduto", filter.getGrupoProduto().getCdGrupoProduto());
		}

		if (filter.getProprioTerceiro() != null) {
			// Groups with no proprioTerceiro value pass this filter whatever value is asked for.
			hql.append("and (grpr.proprioTerceiro is null or grpr.proprioTerceiro = :proprioTerceiro) ");
			parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		}

		if (CollectionsUtil.isNotEmpty(filter.getTiposProdutosApresentar())) {
			// Groups with a null tipoProduto pass both the include filter and the exclude filter
			// below.
			hql.append("and (grpr.tipoProduto is null or grpr.tipoProduto in (:tiposProdutosApresentar)) ");
			parameters.put("tiposProdutosApresentar", filter.getTiposProdutosApresentar());
		}

		if (CollectionsUtil.isNotEmpty(filter.getTiposProdutosEliminar())) {

			hql.append("and (grpr.tipoProduto is null or grpr.tipoProduto not in (:tiposProdutosEliminar)) ");
			parameters.put("tiposProdutosEliminar", filter.getTiposProdutosEliminar());
		}

		List<ProdutoCouroCaracteristicaView> produtosCaracteristicas = dao.namedQuery(ProdutoCouroCaracteristicaView.class, hql.toString(),
				parameters);

		// Rows for the same key collapse into one view: the first row creates it and later rows
		// add their details to it.
		Map<String, ProdutoCouroView> produtosCouros = new HashMap<String, ProdutoCouroView>();

		for (ProdutoCouroCaracteristicaView produtoCouroCaracteristicaView : produtosCaracteristicas) {
			ProdutoCouroView view = null;
			if (!produtosCouros.containsKey(produtoCouroCaracteristicaView.getKey())) {
				view = new ProdutoCouroView(produtoCouroCaracteristicaView.getKey(), produtoCouroCaracteristicaView.getNmProduto());
				produtosCouros.put(produtoCouroCaracteristicaView.getKey(), view);
			} else {
				view = produtosCouros.get(produtoCouroCaracteristicaView.getKey());
			}

			// A row whose characteristic id is null or outside the map still makes its product
			// appear, but it sets no detail.
			CaracteristicaEnum caracteristica = caracteristicas.get(produtoCouroCaracteristicaView.getIdCaracteristica());
			if (caracteristica != null) {
				view.setDetalheCaracteristica(caracteristica, produtoCouroCaracteristicaView.getCdDetalheCaracteristica(),
						produtoCouroCaracteristicaView.getNmDetalheCaracteristicaEmpresa());
			}

		}

		return new ArrayList<ProdutoCouroView>(produtosCouros.values());
	}

	/**
	 * Maps the ten characteristics shown in results by their database id; if two enums shared an
	 * id, the later one in the array would win.
	 */
	private Map<Integer, CaracteristicaEnum> createCaracteristicasMap() {
		CaracteristicaEnum[] caracteristicas = { CaracteristicaEnum.ESPESSURA, CaracteristicaEnum.COR, CaracteristicaEnum.ARTIGO, CaracteristicaEnum.CLASSE, CaracteristicaEnum.TIPO_PELO, CaracteristicaEnum.CARACTERISTICA_PELE, CaracteristicaEnum.ANIMAL_BASE,
				CaracteristicaEnum.ESTADO_PELE, CaracteristicaEnum.TIPO_ACABADO, CaracteristicaEnum.TAMANHO };

		Map<Integer, CaracteristicaEnum> map = new HashMap<Integer, CaracteristicaEnum>();
		for (CaracteristicaEnum caracteristicaEnum : caracteristicas) {
			map.put(caracteristicaEnum.getIdCaracteristica(), caracteristicaEnum);
		}

		return map;
	}

	/**
	 * Never returns null: a null list gives an empty set, null elements are skipped and repeated
	 * ids collapse into one.
	 */
	private Set<Integer> convertToIdSet(List<DetalheCaracteristica> detalhesCaracteristicas) {
		Set<Integer> ids = new HashSet<Integer>();

		if (detalhesCaracteristicas == null) {
			return ids;
		}

		for (DetalheCaracteristica detalhe : detalhesCaracteristicas) {
			if (detalhe != null) {
				ids.add(detalhe.getIdDetalheCaracteristica());
			}
		}

		return ids;
	}

	/**
	 * Loading and assembly are left entirely to EstoqueCouroBO.
	 */
	public ProdutoCouro getProdutoCouro(String cdProduto, Empresa empresa, boolean loadParameters) {
		return estoqueCouroBO.loadAndCreateProdutoCouro(cdProduto, empresa, loadParameters);
	}

}
