/*
 * Builds a balance report of leather raw material. reportManager runs one aggregated HQL query
 * through buscaSaldoCouro, then atualizaDados fills each row with product, unit and characteristic
 * data, each row is linked to the full list, and the list is sorted. buscaSaldoCouro builds the
 * query text and its named-parameter map side by side, adding a clause only for filter fields that
 * validate accepts. It sums signed movement quantities per product up to the balance date.
 * Location text is expanded into ids through localizacaoEstoqueBO, and rows whose native-unit
 * balance nets to zero are dropped by the HAVING clause.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.domain.ComprometimentoMateriaPrimaFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ComprometimentoMateriaPrimaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Holds no per-call state: each call builds its own query buffer and parameter map, and the only
 * field is the injected location service.
 */
@AntaraService
public class ComprometimentoMateriaPrimaDAOImpl extends HibernateDaoManager implements ComprometimentoMateriaPrimaDAO {

	/**
	 * Used only by getFaixaLocalizacoes, to turn the location text typed in the filter into a
	 * comma-separated string of location ids.
	 */
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	@Override
	public List<ComprometimentoMateriaPrimaView> reportManager(ComprometimentoMateriaPrimaFilter filter) {
		// The query returns only the product and two sums per row; every other display field is
		// filled in afterwards, and an empty result skips enrichment and sorting.
		List<ComprometimentoMateriaPrimaView> result = buscaSaldoCouro(filter);
		if (CollectionsUtil.isNotEmpty(result)) {
			// Must run before the sort, because the sort keys (unit codes, class code,
			// sub-characteristic code) are set only here.
			atualizaDados(result);
			for (ComprometimentoMateriaPrimaView view : result) {
				// Every view receives the same list reference, so the sort below also reorders the
				// list each view holds.
				view.setList(result);
			}
			// Orders by native unit, then managerial unit, then class code, then
			// sub-characteristic code; rows flagged as having no class or sub-characteristic leave
			// those keys unset.
			CollectionsUtil.sortByFields(result, "cdUnidadeMedida", "cdUnidadeMedidaGer", "cdClasse",
					"cdSubCaraPele");
		}
		return result;
	}

	/**
	 * Reads both unit associations straight through, so a product with a null native or managerial
	 * unit throws a NullPointerException here.
	 */
	private void atualizaDados(List<ComprometimentoMateriaPrimaView> result) {
		for (ComprometimentoMateriaPrimaView view : result) {
			Produto produto = view.getProduto();
			view.setNmProduto(produto.getNmProduto());
			view.setCdProduto(produto.getCdProduto());
			view.setCdUnidadeMedida(produto.getUnidadeMedida().getCdUnidadeMedida());
			view.setNmUnidadeMedida(produto.getUnidadeMedida().getNmUnidadeMedida());
			view.setCdUnidadeMedidaGer(produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
			view.setNmUnidadeMedidaGer(produto.getUnidadeMedidaGerencial().getNmUnidadeMedida());
			// A product with no detail of the CLASSE characteristic gets possuiClasse(false)
			// instead of a class code and name.
			DetalheCaracteristica decaClasse = this.buscaCaracteristica(produto, CaracteristicaEnum.CLASSE);
			if (decaClasse != null) {
				view.setCdClasse(decaClasse.getCdDetalheCaracteristica());
				view.setNmClasse(decaClasse.getNmDetalheCaracteristica());
			} else {
				view.possuiClasse(false);
			}
			// The same lookup as for class, applied to SUB_CARAC_PELE, with
			// possuiSubCaraPele(false) when the product has no such detail.
			DetalheCaracteristica decaSubCaraPele = this.buscaCaracteristica(produto, CaracteristicaEnum.SUB_CARAC_PELE);
			if (decaSubCaraPele != null) {
				view.setCdSubCaraPele(decaSubCaraPele.getCdDetalheCaracteristica());
				view.setNmSubCaraPele(decaSubCaraPele.getNmDetalheCaracteristica());
			} else {
				view.possuiSubCaraPele(false);
			}
		}
	}

	/**
	 * Scans the product's details in order and returns the first detail whose characteristic id
	 * equals the enum's id, or null when none matches; despite the parameter name, it serves any
	 * characteristic.
	 */
	private DetalheCaracteristica buscaCaracteristica(Produto produto, CaracteristicaEnum classe) {
		for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
			if (produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getIdCaracteristica()
					.equals(classe.getIdCaracteristica())) {
				return produtoDetalhe.getDetalheCaracteristica();
			}
		}
		return null;
	}

	private List<ComprometimentoMateriaPrimaView> buscaSaldoCouro(ComprometimentoMateriaPrimaFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select prod as produto                                                        ");
		// SUMARIZAÇÃO
		hql.append("        ,sum(CASE WHEN moes.dmAtualizaQtde = 'S'                               ");
		hql.append("        	 THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento      ");
		hql.append("        		        WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento    ");
		hql.append("        		   END)                                                        ");
		hql.append("        	 ELSE 0                                                            ");
		hql.append("        	 END) as qtEstoque                                                 ");
		// The same signed sum, using the managerial-unit quantity qtMovimentoGer.
		hql.append("        ,sum(CASE WHEN moes.dmAtualizaQtde = 'S'                               ");
		hql.append("        	 THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer   ");
		hql.append("        		        WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("        		   END)                                                        ");
		hql.append("        	 ELSE 0                                                            ");
		hql.append("        	 END) as qtEstoqueGer                                              ");
		// JOINS DO FROM
		hql.append(" from       MovimentoEstoque        as moes        ");
		hql.append(" inner join moes.produto            as prod        ");
		hql.append(" inner join moes.localizacaoEstoque as loes        ");
		hql.append(" inner join loes.empresa            as empr        ");
		hql.append("  left join moes.batch              as batch       ");
		hql.append("  left join batch.ordemProducao     as orpr        ");
		hql.append("  left join orpr.tipoOrdemProducao  as tipoOp      ");
		hql.append("  left join batch.loteExpediente    as lote        ");
		hql.append("  left join batch.volume            as volu        ");
		hql.append("  left join batch.batchOrigem       as batchOrigem ");
		// FILTRO
		hql.append(" where moes.dmSituacao = 'N' ");

		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");

		// Company and balance date are always bound, so filter.getEmpresa() must not be null;
		// movements dated exactly on dtSaldo are included.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", filter.getDtSaldo());

		// Each appended segment ends in a space, so a clause that starts with "and" and no leading
		// space still separates from the text before it.
		if (validate(filter.getProduto())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getProduto(), false);
			hql.append("and " + parser.hql());
		}

		// When the expansion yields no ids, no location condition is added at all and every
		// location of the company stays in the result.
		if (validate(filter.getLocalizacaoEstoque())) {
			List<Integer> faixaLocalizacoes = this.getFaixaLocalizacoes(filter);
			if (faixaLocalizacoes != null && faixaLocalizacoes.size() > 0) {
				HQLUtil.hugeInHQL(faixaLocalizacoes, "loes.idLocalizacaoEstoque", hql, parameters);
			}
		}

		// Each characteristic filter adds its own EXISTS subquery. The product must own a detail
		// of that characteristic whose detail code falls in the user's range. Each block binds a
		// distinct parameter name, so any combination of these filters can be used together.
		if (validate(filter.getAnimalBase())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("	       where produto = prod ");
			hql.append("           and animalBase.caracteristica.idCaracteristica = :animalBase ");
			parameters.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("animalBase.cdDetalheCaracteristica", filter.getAnimalBase(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// The filter field estadoPelo is matched against the ESTADO_PELE characteristic.
		if (validate(filter.getEstadoPelo())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("	       where produto = prod ");
			hql.append("           and estadoPele.caracteristica.idCaracteristica = :estadoPele ");
			parameters.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("estadoPele.cdDetalheCaracteristica", filter.getEstadoPelo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (validate(filter.getClasse())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica classe ");
			hql.append("	       where produto = prod ");
			hql.append("           and classe.caracteristica.idCaracteristica = :classe ");
			parameters.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("classe.cdDetalheCaracteristica", filter.getClasse(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (validate(filter.getTamanho())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("	       where produto = prod ");
			hql.append("           and tamanho.caracteristica.idCaracteristica = :tamanho ");
			parameters.put("tamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tamanho.cdDetalheCaracteristica", filter.getTamanho(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (validate(filter.getSubTipo())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("	       where produto = prod ");
			hql.append("           and subTipo.caracteristica.idCaracteristica = :subTipo ");
			parameters.put("subTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("subTipo.cdDetalheCaracteristica", filter.getSubTipo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (validate(filter.getArtigo())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("	       where produto = prod ");
			hql.append("           and artigo.caracteristica.idCaracteristica = :artigo ");
			parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("artigo.cdDetalheCaracteristica", filter.getArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (validate(filter.getCor())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica cor ");
			hql.append("	       where produto = prod ");
			hql.append("           and cor.caracteristica.idCaracteristica = :cor ");
			parameters.put("cor", CaracteristicaEnum.COR.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", filter.getCor(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (validate(filter.getEspessura())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("	       where produto = prod ");
			hql.append("           and espessura.caracteristica.idCaracteristica = :espessura ");
			parameters.put("espessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espessura.cdDetalheCaracteristica", filter.getEspessura(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (validate(filter.getTipoPelo())) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("	       where produto = prod ");
			hql.append("           and tipoPelo.caracteristica.idCaracteristica = :tipoPelo ");
			parameters.put("tipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipoPelo.cdDetalheCaracteristica", filter.getTipoPelo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Compares the left-joined associations with the given entities, so movements with no
		// batch, order or lot are excluded once one of these filters is set.
		if (validate(filter.getOrdemProducao())) {
			hql.append("and orpr = :ordemProducao ");
			parameters.put("ordemProducao", filter.getOrdemProducao());
		}

		if (validate(filter.getLoteExpediente())) {
			hql.append("and lote = :loteExpediente ");
			parameters.put("loteExpediente", filter.getLoteExpediente());
		}

		if (validate(filter.getBatch())) {
			hql.append(" and batch = :batch ");
			parameters.put("batch", filter.getBatch());
		}

		// The last two conditions compare attributes of the stock location with the filter values.
		if (validate(filter.getInternoExterno())) {
			hql.append(" and loes.internoExterno = :internoExterno ");
			parameters.put("internoExterno", filter.getInternoExterno());
		}

		if (validate(filter.getProprioTerceiro())) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		}

		// Groups by every column of Produto generated for alias prod, which lets the query select
		// the whole entity next to the aggregates.
		hql.append("group by ");
		hql.append(this.createGroupByForBean(Produto.class, "prod"));

		// Repeats the qtEstoque expression rather than using its alias. Only the native balance is
		// tested, so a product with zero native but nonzero managerial balance is dropped.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		return namedQuery(ComprometimentoMateriaPrimaView.class, hql.toString(), parameters);
	}

	/**
	 * Drops a single trailing comma, then removes all spaces before the lookup. Example: "10, 15,"
	 * becomes "10,15". With "10, " the last character is a space, so no comma is stripped and the
	 * lookup receives "10,". An empty string would fail on substring, but validate keeps blank
	 * values out.
	 */
	private List<Integer> getFaixaLocalizacoes(ComprometimentoMateriaPrimaFilter filter) {
		String strIdLocalizacoes = filter.getLocalizacaoEstoque()
				.substring(filter.getLocalizacaoEstoque().length() - 1).equals(",")
				? filter.getLocalizacaoEstoque().substring(0, filter.getLocalizacaoEstoque().length() - 1)
				: filter.getLocalizacaoEstoque();
		Empresa empresa = filter.getEmpresa();
		String idsLocalizacao = localizacaoEstoqueBO.getLocalizacoesFaixa(strIdLocalizacoes.replaceAll(" ", ""),
				empresa.getCdEmpresa());
		// The id string returned by the service is parsed into the integer list used for the
		// location condition.
		return StrUtil.convertStringToIntegerList(idsLocalizacao);
	}

	@Override
	public boolean validate(Object obj) {
		if (obj == null)
			return false;
		if (obj instanceof String) {
			String str = (String) obj;
			if (str.trim().length() <= 0)
				return false;
		}
		return true;
	}

}
