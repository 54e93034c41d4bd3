/*
 * Reads finished subproduct classification items and the volumes they generated. The query method
 * projects item, model, product, classification period, volume and packaging columns into
 * PesoVolumeSubprodutoQueryView rows for one company. It can narrow the result to a single volume.
 * loadClassificacaoSubprodutoItem loads one item by id and forces loading of its product and both
 * units of measure before returning it. pesquisaClassificacaoPeloVolume maps a volume back to the
 * id of the classification item that generated it. The only state is the injected DaoManager,
 * which all three methods share.
 */
package com.belrifen.antara.industrial.consumo.dao;

import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.enums.StatusClassificacaoSubproduto;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.consumo.domain.PesoVolumeSubprodutoQueryView;
import com.belrifen.antara.industrial.consumo.domain.PesoVolumeSubprodutoView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class PesoVolumeSubprodutoDAO {

	/**
	 * Injected by the container and used by every method; nothing else is kept between calls.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * The bean must carry a non-null empresa, because its code is read unconditionally. The volume
	 * is optional. Only items with status ENCERRADO and a classified quantity above zero are
	 * returned.
	 */
	public List<PesoVolumeSubprodutoQueryView> query(PesoVolumeSubprodutoView bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select mcsi.nmModeloClassificacaoSubprodutoItem as nmModeloClassificacaoSubprodutoItem ");
		hql.append("\t\t,prod.cdProduto as cdProduto ");
		hql.append("\t\t,prod.nmProduto as nmProduto ");
		// The alias differs from the entity property here: clsi.qtClassificado is exposed as
		// qtClassificada.
		hql.append("\t\t,clsi.qtClassificado as qtClassificada ");
		hql.append("\t\t,clsu.dtInicial as dtInicial ");
		hql.append("\t\t,clsu.dtFinal as dtFinal ");
		hql.append(" \t\t,clsi.idClassificacaoSubprodutoItem as idClassificacaoSubprodutoItem ");
		hql.append(" \t\t,volu.cdPrefixo as cdPrefixo ");
		hql.append(" \t\t,volu.nrVolume as nrVolume ");
		hql.append("\t\t,volu.nrAno as nrAno ");
		hql.append(" \t\t,emba.nmEmbalagem as nmEmbalagem ");
		hql.append(" from ClassificacaoSubprodutoItem clsi ");
		hql.append(" inner join clsi.modeloClassificacaoSubprodutoItem as mcsi ");
		hql.append(" inner join mcsi.produto prod ");
		hql.append(" inner join clsi.classificacaoSubproduto clsu ");
		// Inner joins drop items with no generated volume, model, product, header or company. The
		// packaging join below is outer, so a volume without packaging still appears, with a null
		// nmEmbalagem.
		hql.append(" inner join clsi.volumeGerado as volu ");
		hql.append(" inner join clsu.empresa empr ");
		hql.append(" left join volu.embalagem emba ");
		// This append overload takes a value, which is bound to the named parameter and later
		// collected by toNamedParameters.
		hql.append(" where clsi.situacao = :situacao ",StatusClassificacaoSubproduto.ENCERRADO);
		// Without a volume, all matching volumes of the company are returned.
		if(bean.getVolume() != null) {
			hql.append(" and volu.idVolume = :idVolume ",bean.getVolume().getIdVolume());
		}
		hql.append(" and clsi.qtClassificado > 0 ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", bean.getEmpresa().getCdEmpresa());

		return dao.namedQuery(PesoVolumeSubprodutoQueryView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Forces loading of the product and its two units of measure, so callers can read them from
	 * the returned item without extra lookups.
	 */
	public ClassificacaoSubprodutoItem loadClassificacaoSubprodutoItem(Integer idClassificacaoSubprodutoItem) {
		ClassificacaoSubprodutoItem load = dao.load(ClassificacaoSubprodutoItem.class, idClassificacaoSubprodutoItem);
		Produto produto = load.getModeloClassificacaoSubprodutoItem().getProduto();
		dao.initialize(produto);
		dao.initialize(produto.getUnidadeMedida());
		dao.initialize(produto.getUnidadeMedidaGerencial());
		return load;
	}

	/**
	 * Matches items whose generated volume has this id and whose situacao is the literal 'E'. The
	 * volume must be non-null. There is no ordering, so if several items match, the first row the
	 * database returns wins.
	 */
	public Integer pesquisaClassificacaoPeloVolume(Volume volume) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select clas.idClassificacaoSubprodutoItem ");
		hql.append("from ClassificacaoSubprodutoItem clas ");
		hql.append("inner join clas.volumeGerado voge ");
		hql.append("where voge.idVolume = :idVolume ");
		hql.append("and clas.situacao = 'E' ");

		parameters.put("idVolume",volume.getIdVolume());

		List<Integer> idsClassificacoes = dao.namedQuery(hql.toString(), parameters);
		// An empty result becomes a business exception with the REGISTRO_NAO_EXISTENTE message
		// instead of a null id.
		if (CollectionsUtil.isNotEmpty(idsClassificacoes)) {
			return idsClassificacoes.get(0);
		}else{
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("REGISTRO_NAO_EXISTENTE").end());
		}
	}
}
