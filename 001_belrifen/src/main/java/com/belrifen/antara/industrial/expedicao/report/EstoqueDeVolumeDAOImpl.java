/*
 * Builds the volume stock report in two HQL queries. reportQueryVolumes joins closed box-assembly
 * items to their volume, order item, product, packaging and client, and adds a condition only for
 * each filter field that is set. It runs the query into EstoqueDeVolumeReportView rows and
 * initializes each row's product graph. getPesoVolume then gathers the distinct volume ids from
 * those rows, fetches their weights in a second query, and copies the weights plus class and
 * colour names onto the rows. The HQL text and the parameters map are built in step, so every
 * :name added to the text needs a matching put.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DAO implementation
 */
@AntaraRepository
public class EstoqueDeVolumeDAOImpl extends HibernateDaoManager implements EstoqueDeVolumeDAO {
	
	/**
	 * Returns one row per assembly item of a closed box in the date range, ordered by client,
	 * volume and item, already enriched by getPesoVolume.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EstoqueDeVolumeReportView> reportQueryVolumes(EstoqueDeVolumeFilter filter) {
		// Values for the :name placeholders; the range conditions from the parser are appended as
		// text instead.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		// One parser serves both the product and the client filter; its hql() is read right after
		// each parse, before the next parse.
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		hql.append("select volu.nrVolume as nrVolume ");
		hql.append("      ,volu.nrAno as nrAno ");
		hql.append("      ,volu.idVolume as idVolume ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,itmc.quantidadePrincipal as qtPrincipal ");
		hql.append("      ,itmc.quantidadeGerencial as qtGerencial ");
		hql.append("      ,emba.nmEmbalagem as nmEmbalagem ");
		hql.append("      ,emba.idEmbalagem as idEmbalagem ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,moca.dmDestinoCaixa as destinoCaixa ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		// Selecting the whole product entity fills the view's produto property, which is why every
		// product column must be grouped by below.
		hql.append("      ,prod as produto ");
		// Inner joins drop any item whose box lacks a volume or packaging, or whose order item
		// lacks a product or client.
		hql.append("from ItemMontagemCaixa itmc ");
		hql.append("inner join itmc.montagemCaixa moca ");
		hql.append("inner join moca.agrupadorVolume.volume volu ");
		hql.append("inner join itmc.roteiroItemPedido roip ");
		hql.append("inner join roip.itemPedido itpe ");
		hql.append("inner join itpe.produto prod ");
		hql.append("inner join moca.embalagem emba ");
		hql.append("inner join itpe.pedido.cliente clie ");

		hql.append("where moca.dmSituacao = :dmSituacao ");
		parameters.put("dmSituacao", SituacaoCaixa.FECHADA);

		// between includes both bounds, so boxes assembled on dtInicial and on dtFinal are both
		// kept.
		hql.append("  and moca.dtMontagemCaixa between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		if (StrUtil.validateString(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Colours and classes each add their own subquery joined with and, so when both are given
		// a product must match both.
		if (StrUtil.validateString(filter.getCdsCores())) {
			appendDetalheSearch(hql, filter.getCdsCores(), CaracteristicaEnum.COR);
		}

		if (StrUtil.validateString(filter.getIdsClasses())) {
			appendDetalheSearch(hql, filter.getIdsClasses(), CaracteristicaEnum.CLASSE);
		}

		if (StrUtil.validateString(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// A null destination leaves boxes of every destination in the report.
		if (filter.getDestinoCaixa() != null) {
			hql.append(" and moca.dmDestinoCaixa = :destinoCaixa ");
			parameters.put("destinoCaixa", filter.getDestinoCaixa());
		}

		// Only an explicit TRUE applies the balance filter; null and false both skip it.
		if(Boolean.TRUE.equals(filter.getVolumeComSaldo())) {
			// Destination 'E' always passes; a 'F' volume passes only while no RomaneioVolume
			// links it to a romaneio of category 'C'.
			hql.append("and (moca.dmDestinoCaixa = 'E' or  ");
		    hql.append("\t(moca.dmDestinoCaixa = 'F' and not exists(select rv ");
		    hql.append("\t\t\t\t\t   from RomaneioVolume rv ");
		    hql.append("\t\t\t\t\t   inner join rv.romaneioItem.romaneio r ");
		    hql.append("\t\t\t\t\t   where rv.volume = volu ");
		    hql.append("\t\t\t\t\t   and r.dmCategoriaRomaneio = 'C'))) ");
		    
		    // Balance is entries minus exits for this volume, e.g. entries 10 and 5 with an exit
		    // of 4 give 11, which is kept. A volume with no matching movements sums to null, and
		    // null > 0 is not true, so it is dropped.
		    hql.append("and ((select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		    hql.append("                      WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		    hql.append("\t\t            END) ");
			hql.append("\t\tfrom MovimentoEstoque as moes ");
			hql.append("\t\tinner join moes.batch as b ");
			hql.append("\t\tinner join b.volume v ");
			hql.append("\t\tinner join moes.localizacaoEstoque as loes ");
			hql.append("\t\tinner join moes.empresa as empr ");
			hql.append("\t\twhere v = volu ");
			hql.append("\t\t  and empr.cdEmpresa = :empresa ");
			// getEmpresa() must be set whenever volumeComSaldo is TRUE, since its code is read
			// with no null check.
			parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
			hql.append("\t\t  and moes.dmSituacao = 'N' ");
			hql.append("\t\t  and moes.dmAtualizaQtde = 'S') ");
			hql.append("  > 0) ");
		}

		// No column is aggregated, so this grouping acts as a distinct over the listed columns.
		hql.append(" group by ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		// Grouping by the item id keeps each assembly item as its own row, even when two items
		// carry identical values.
		hql.append(", itmc.idItemMontagemCaixa ");
		hql.append(", volu.nrVolume ");
		hql.append(", volu.nrAno ");
		hql.append(", volu.idVolume ");
		hql.append(", itmc.quantidadePrincipal  ");
		hql.append(", itmc.quantidadeGerencial  ");
		hql.append(", emba.nmEmbalagem  ");
		hql.append(", emba.idEmbalagem  ");
		hql.append(", itpe.sqItemPedido  ");
		hql.append(", moca.dmDestinoCaixa  ");
		hql.append(", clie.nmFantasia  ");
		hql.append(", clie.cdPessoa  ");
		hql.append(", moca.dtMontagemCaixa  ");

		hql.append("  order by clie.cdPessoa, volu.idVolume, itpe.sqItemPedido ");

		// Each select alias matches a property of EstoqueDeVolumeReportView, which is how the
		// columns reach the rows; a new column needs a property of the same name.
		List<EstoqueDeVolumeReportView> result = namedQuery(EstoqueDeVolumeReportView.class, hql.toString(), parameters);

		// Loads the product, its details and each detail's characteristic and detail value now, so
		// getPesoVolume and later readers can walk that graph.
		for (EstoqueDeVolumeReportView estoqueDeVolumeReportView : result) {
			initialize(estoqueDeVolumeReportView.getProduto());
			for (ProdutoDetalhe produtoDetalhe : estoqueDeVolumeReportView.getProduto().getProdutosDetalhes()) {
				initialize(produtoDetalhe);
				initialize(produtoDetalhe.getCaracteristica());
				initialize(produtoDetalhe.getDetalheCaracteristica());
			}
		}

		return getPesoVolume(parser, result);
	}
	

	/**
	 * Second step. Example: rows for volumes 7, 7 and 9 give ids {7, 9}; if only volume 7 has a
	 * weight row, both rows of volume 7 get its gross and net weight and the row of volume 9 keeps
	 * null.
	 */
	@SuppressWarnings("unchecked")
	private List<EstoqueDeVolumeReportView> getPesoVolume(
			HQLRangeParser parser, List<EstoqueDeVolumeReportView> result) {
		// An empty result is returned as it is, without running the weight query.
		if (CollectionsUtil.isNotEmpty(result)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			StringBuffer hqlPeso = new StringBuffer();
			hqlPeso.append("select  ");
			hqlPeso.append("\t peso.pesoBruto as qtPesoBruto ");
			hqlPeso.append("\t,peso.pesoLiquido as qtPesoLiquido ");
			hqlPeso.append("\t,volu.idVolume as idVolume ");
			hqlPeso.append("from PesoVolume as peso ");
			hqlPeso.append("inner join peso.volume as volu ");
			// The constant condition lets the next condition start with and.
			hqlPeso.append("where 1=1 ");
			Set<Integer> idVolumes = getIdVolumes(result);
			// Reached when no row has a volume id; the rows then come back without class, colour
			// or weight.
			if (idVolumes.isEmpty()) {
				return result;
			}
			hqlPeso.append(" and volu.idVolume in (:idVolumes) ");
			params.put("idVolumes", idVolumes);
			List<EstoqueDeVolumeReportView> retornoPesoVolume = namedQuery(EstoqueDeVolumeReportView.class,
					hqlPeso.toString(), params);
			// Class and colour names are filled in on every row; weights only when at least one
			// weight row is found.
			for (EstoqueDeVolumeReportView retornoEstoque : result) {
				// A product with no class or colour gets null rather than failing.
				retornoEstoque.setNmClasse(retornoEstoque.getProduto().getClasse() == null ? null : retornoEstoque.getProduto().getClasse().getNmDetalheCaracteristica());
				retornoEstoque.setNmCor(retornoEstoque.getProduto().getCor() == null ? null : retornoEstoque.getProduto().getCor().getNmDetalheCaracteristica());
				if (CollectionsUtil.isNotEmpty(retornoPesoVolume)) {
					// Every weight row is checked against every report row; if two weight rows
					// share a volume id, the later one's values stay.
					for (EstoqueDeVolumeReportView pesoVolume : retornoPesoVolume) {
						if (retornoEstoque.getIdVolume().equals(pesoVolume.getIdVolume())) {
							retornoEstoque.setQtPesoBruto(pesoVolume.getQtPesoBruto());
							retornoEstoque.setQtPesoLiquido(pesoVolume.getQtPesoLiquido());
						}
					}
				}
			}

		}
		return result;
	}

	/**
	 * Collects the non-null volume ids; the set collapses repeats, since one volume usually spans
	 * several item rows.
	 */
	private Set<Integer> getIdVolumes(List<EstoqueDeVolumeReportView> result) {
		Set<Integer> existeValor = new HashSet<Integer>();
		for (EstoqueDeVolumeReportView listaVolumesRetorno : result) {
			if (listaVolumesRetorno.getIdVolume() != null && !existeValor.contains(listaVolumesRetorno.getIdVolume().toString())) {
				existeValor.add(listaVolumesRetorno.getIdVolume());
			}

		}

		return existeValor;
	}

	/**
	 * Restricts prod.cdProduto to products having a detail of the given characteristic whose
	 * detail code matches the range text.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		// A parser of its own, so the caller's parser keeps whatever it last parsed.
		HQLRangeParser parser = new HQLRangeParser();

		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// The characteristic id comes from the enum and is written into the text rather than bound
		// as a parameter.
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}
}
