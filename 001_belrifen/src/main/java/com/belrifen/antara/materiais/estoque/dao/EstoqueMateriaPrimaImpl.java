/*
 * Builds a valued raw-material stock report. One HQL aggregation over stock movements nets entries
 * against exits per product, unit pair and location up to the balance date, narrowed by the
 * optional filter criteria, and keeps only groups with a positive principal balance. The resulting
 * rows get a product code and label. They are then optionally priced from purchase or sale
 * tariffs, given a break label chosen by the filter, and sorted. The HQL text and its parameter
 * map grow together, so each named parameter in the query has a matching map entry.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.OpcaoQuebraEstoqueMateriaPrima;
import com.belrifen.antara.enums.TipoValorSaldoMateriaPrimaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoDTO;
import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoFilter;
import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoRepView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class EstoqueMateriaPrimaImpl extends HibernateDaoManager implements EstoqueMateriaPrimaDAO {

	/**
	 * Used only to fetch the quotation of the filter's economic index when a tariff is expressed
	 * in a different index.
	 */
	@Resource
	IndiceEconomicoBO indiceEconomicoBO;

	@Override
	public List<EstoqueMateriaPrimaValorizadoRepView> reportQuery(EstoqueMateriaPrimaValorizadoFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Signed sum: 'E' adds and 'S' subtracts, so E 10 and S 4 give 6. Any other dmMovimento
		// value makes the CASE null, which SQL sum ignores.
		hql.append("select     sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento      "
				+ "                    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento    "
				+ "               END) as qtPrincipal                                         ");
		// Same signing as above, applied to the managerial quantity.
		hql.append("          ,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer   "
				+ "                    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer "
				+ "               END)                    as qtGerencial         ");
		hql.append("          ,unme.cdUnidadeMedida        as cdUnidadeMedida     ");
		hql.append("          ,unmg.cdUnidadeMedida        as cdUnidadeMedidaGer  ");
		// The whole Produto entity is selected, which is why its columns must also appear in the
		// group by.
		hql.append("          ,prod                        as produto             ");
		hql.append("          ,loes.nmLocalizacaoEstoque   as nmLocalizacao       ");
		hql.append("          ,loes.cdLocalizacaoEstoque   as cdLocalizacao       ");
		hql.append("from       MovimentoEstoque            as moes ");
		hql.append("inner join moes.localizacaoEstoque     as loes ");
		hql.append("inner join moes.produto                as prod ");
		hql.append("inner join prod.unidadeMedida          as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join moes.empresa                as empr ");
		// Left joins keep movements that have no batch; this chain is referenced only by the
		// optional id filters below.
		hql.append(" left join moes.batch                  as batc ");
		hql.append(" left join batc.volume                 as volu ");
		hql.append(" left join batc.ordemProducao          as orpr ");
		hql.append(" left join batc.loteExpediente         as loex ");
		hql.append(" left join loex.expediente             as expe ");
		hql.append("where moes.dmSituacao         = 'N' ");
		hql.append("  and prod.dmCategoriaProduto = 'C' ");
		hql.append("  and moes.dmAtualizaQtde     = 'S' ");
		// The company restriction goes through the location's company.
		hql.append("  and loes.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getCdEmpresa());
		// Inclusive bound, so movements dated on the balance date itself count toward the balance.
		hql.append("  and moes.dtMovimento  <= :dtSaldo ");
		parameters.put("dtSaldo", filter.getDtSaldo());
		// Each optional clause and its parameter are added only together, so the query never
		// references an unbound name.
		if (filter.possuiVolumes()) {
			hql.append(" and volu.idVolume in (:idsVolumes) ");
			parameters.put("idsVolumes", filter.getIdsVolumes());
		}
		if(filter.possuiLotesExpedientes()) {
			hql.append (" and loex.idLoteExpediente in (:idsLotesExpedientes) ");
			parameters.put("idsLotesExpedientes", filter.getIdsLotesExpedientes());
		}
		if(filter.possuiOrdensProducoes()) {
			hql.append (" and orpr.idOrdemProducao in (:idsOrdensProducoes) ");
			parameters.put("idsOrdensProducoes", filter.getIdsOrdensProducoes());
		}
		if (!StringUtils.isEmpty(filter.getCdLocalizacao())) {
			// hql() is appended right after each parse call, before this same parser is reused for
			// the product range.
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdLocalizacao(), false);
			hql.append(" and " + parser.hql());
		}
		if (!StringUtils.isEmpty(filter.getCdProduto())) {
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql.append(" and " + parser.hql());
		}
		if (!StringUtils.isEmpty(filter.getCdArtigo())) {
			// Each characteristic filter adds its own subquery joined with "and", so several
			// filters must all match the same product.
			appendDetalheSearch(hql, filter.getCdArtigo(), CaracteristicaEnum.ARTIGO);
		}
		if (!StringUtils.isEmpty(filter.getCdEspessura())) {
			appendDetalheSearch(hql, filter.getCdEspessura(), CaracteristicaEnum.ESPESSURA);
		}
		if (!StringUtils.isEmpty(filter.getCdAnimalBase())) {
			appendDetalheSearch(hql, filter.getCdAnimalBase(), CaracteristicaEnum.ANIMAL_BASE);
		}
		if (!StringUtils.isEmpty(filter.getCdEstadoPele())) {
			appendDetalheSearch(hql, filter.getCdEstadoPele(), CaracteristicaEnum.ESTADO_PELE);
		}
		if (!StringUtils.isEmpty(filter.getCdClasse())) {
			appendDetalheSearch(hql, filter.getCdClasse(), CaracteristicaEnum.CLASSE);
		}
		hql.append("group by unme.cdUnidadeMedida  ");
		hql.append(", unmg.cdUnidadeMedida  ");
		// The trailing comma here precedes the Produto columns generated for alias prod on the
		// next line.
		hql.append(", loes.nmLocalizacaoEstoque,  ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		hql.append(", loes.cdLocalizacaoEstoque ");
		// Repeats the principal sum, so a group with E 5 and S 5 nets 0 and is dropped, as are
		// negative balances.
		hql.append(" having (sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append(" \t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append(" \t\tEND)) > 0 ");
		List<EstoqueMateriaPrimaValorizadoRepView> list = namedQuery(EstoqueMateriaPrimaValorizadoRepView.class,
				hql.toString(), parameters);
		if (list != null && list.size() > 0) {
			// Collects distinct product codes, which become the in-list of the tariff price query.
			Set<String> cdsProdutos = new HashSet<>();
			for (EstoqueMateriaPrimaValorizadoRepView estoque : list) {
				// Builds the label as "code - name"; the comparator used for sorting later
				// includes this label.
				estoque.setNmProduto(estoque.getProduto().getCdProduto() + " - " + estoque.getProduto().getNmProduto());
				estoque.setCdProduto(estoque.getProduto().getCdProduto());
				cdsProdutos.add(estoque.getCdProduto());
			}
			// Any other tipoValor leaves the value fields unset, yet the rows are still labelled
			// and sorted.
			if (TipoValorSaldoMateriaPrimaEnum.TARIFA_COMPRA.equals(filter.getTipoValor())) {
				estoquePorPrecoTarifaCompra(list, filter, cdsProdutos);
			} else if (TipoValorSaldoMateriaPrimaEnum.TARIFA_VENDA.equals(filter.getTipoValor())) {
				estoquePorPrecoTarifaVenda(list, filter, cdsProdutos);
			}
			// Must run after pricing, because the sort key includes the unit values set there.
			selecionaQuebraRelatoriEOrdena(list, filter);
		}
		return list;
	}

	/**
	 * Ignores null and anything that is not a DetalheCaracteristica. Otherwise it loads the
	 * company of each of the detail's company links through the inherited initialize.
	 */
	public void initializeDetalhe(Object obj) throws AntaraException {
		if (obj != null && obj instanceof DetalheCaracteristica) {
			DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
			if (detalhe.getDetalhesEmpresas() != null)
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas())
					initialize(detalheEmpresa.getEmpresa());
		}
	}

	/**
	 * Sets each row's break label from the filter's break type. A characteristic the product lacks
	 * yields "", a location yields "code - name", and any other type yields "". The list is then
	 * sorted in place.
	 */
	private void selecionaQuebraRelatoriEOrdena(List<EstoqueMateriaPrimaValorizadoRepView> list,
			EstoqueMateriaPrimaValorizadoFilter filter) {
		for (EstoqueMateriaPrimaValorizadoRepView estoque : list) {
			if (OpcaoQuebraEstoqueMateriaPrima.ANIMAL_BASE.equals(filter.getTipoQuebra())) {
				estoque.setOpcaoQuebra(estoque.getProduto().getAnimalBase() == null ? ""
						: estoque.getProduto().getAnimalBase().getNmDetalheCaracteristica());
			} else if (OpcaoQuebraEstoqueMateriaPrima.ARTIGO.equals(filter.getTipoQuebra())) {
				estoque.setOpcaoQuebra(estoque.getProduto().getArtigo() == null ? ""
						: estoque.getProduto().getArtigo().getNmDetalheCaracteristica());
			} else if (OpcaoQuebraEstoqueMateriaPrima.CLASSE.equals(filter.getTipoQuebra())) {
				estoque.setOpcaoQuebra(estoque.getProduto().getClasse() == null ? ""
						: estoque.getProduto().getClasse().getNmDetalheCaracteristica());
			} else if (OpcaoQuebraEstoqueMateriaPrima.ESPESSURA.equals(filter.getTipoQuebra())) {
				estoque.setOpcaoQuebra(estoque.getProduto().getEspessura() == null ? ""
						: estoque.getProduto().getEspessura().getNmDetalheCaracteristica());
			} else if (OpcaoQuebraEstoqueMateriaPrima.ESTADO_PELE.equals(filter.getTipoQuebra())) {
				estoque.setOpcaoQuebra(estoque.getProduto().getEstadoPele() == null ? ""
						: estoque.getProduto().getEstadoPele().getNmDetalheCaracteristica());
			} else if (OpcaoQuebraEstoqueMateriaPrima.LOCALIZACAO.equals(filter.getTipoQuebra())) {
				estoque.setOpcaoQuebra(estoque.getCdLocalizacao() + " - " + estoque.getNmLocalizacao());
			} else {
				estoque.setOpcaoQuebra("");
			}
		}
		// Rows with an empty break label all map to "@" and compare equal to each other. Other
		// rows compare by a concatenated string, so numbers order lexically: "10.0" sorts before
		// "9.0". "@" sorts after keys starting with a digit and before those starting with an
		// uppercase letter.
		Collections.sort(list, new Comparator<EstoqueMateriaPrimaValorizadoRepView>() {
			@Override
			public int compare(EstoqueMateriaPrimaValorizadoRepView o1, EstoqueMateriaPrimaValorizadoRepView o2) {
				String itemEstoque = StringUtils.isEmpty(o1.getOpcaoQuebra()) ? "@"
						: o1.getOpcaoQuebra() + o1.getCdUnidadeMedida() + o1.getCdUnidadeMedidaGer()
								+ o1.getNmProduto() + o1.getVlUnitarioPrincipal() + o1.getVlUnitarioGerencial();
				String itemEstoque2 = StringUtils.isEmpty(o2.getOpcaoQuebra()) ? "@"
						: o2.getOpcaoQuebra() + o2.getCdUnidadeMedida() + o2.getCdUnidadeMedidaGer()
								+ o2.getNmProduto() + o2.getVlUnitarioPrincipal() + o2.getVlUnitarioGerencial();
				return itemEstoque.compareTo(itemEstoque2);
			}
		});
	}

	/**
	 * Fetches purchase-tariff prices with each tariff's index for the collected codes and applies
	 * every matching price to every row with that product code. When a product has several tariff
	 * items, the last matching one in result order wins. Rows with no tariff item keep their
	 * values unset.
	 */
	private void estoquePorPrecoTarifaCompra(List<EstoqueMateriaPrimaValorizadoRepView> list,
			EstoqueMateriaPrimaValorizadoFilter filter, Set<String> cdsProdutos) {
		HashMap<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select     prod.cdProduto          as cdProduto ");
		hql.append("          ,indi.idIndiceEconomico  as idIndiceEconomico ");
		hql.append("          ,ittc.vlPreco            as vlPreco ");
		hql.append("from       ItemTarifaCompra        as ittc ");
		hql.append("inner join ittc.produto            as prod ");
		hql.append("inner join ittc.tarifaCompraVersao as tacv ");
		hql.append("inner join tacv.tarifaCompra       as taco ");
		hql.append("inner join taco.indiceEconomico    as indi ");
		hql.append("where prod.cdProduto in ( :cdProduto )");
		params.put("cdProduto", cdsProdutos);
		List<EstoqueMateriaPrimaValorizadoDTO> ItemList = namedQuery(EstoqueMateriaPrimaValorizadoDTO.class,
				hql.toString(), params);
		for (EstoqueMateriaPrimaValorizadoDTO dto : ItemList) {
			for (EstoqueMateriaPrimaValorizadoRepView estoque : list) {
				Double vlPreco = 0.0;
				if (dto.getCdProduto().equals(estoque.getCdProduto())) {
					// A price in the filter's own index is used as is. Otherwise it is divided by
					// that index's quotation at the balance date, to 4 decimals: a price of 50
					// with quotation 5 gives 10.0000.
					if (dto.getIdIndiceEconomico().equals(filter.getIndiceEconomico().getIdIndiceEconomico())) {
						vlPreco = dto.getVlPreco();
					} else {
						ValorIndiceEconomico valor = indiceEconomicoBO
								.getCotacao(filter.getIndiceEconomico().getIdIndiceEconomico(), filter.getDtSaldo());
						vlPreco = DecimalUtil.dividir(dto.getVlPreco(), valor.getVlIndEconomico(), 4);
					}
					// Total = managerial quantity × price, and the principal unit value = total ÷
					// principal quantity to 4 decimals. For example, qtGerencial 20 at 10 gives
					// 200, and qtPrincipal 8 gives 25.0000. A zero total yields 0 without
					// dividing.
					estoque.setVlTotal(DecimalUtil.multiplicar(estoque.getQtGerencial(), vlPreco));
					estoque.setVlUnitarioGerencial(vlPreco);
					estoque.setVlUnitarioPrincipal(estoque.getVlTotal().doubleValue() == 0.0 ? 0.0
							: DecimalUtil.dividir(estoque.getVlTotal(), estoque.getQtPrincipal(), 4).doubleValue());
				}
			}
		}
	}

	/**
	 * Mirrors the purchase-tariff pricing, reading prices from sale tariff items instead, with the
	 * same conversion, overwrite order and arithmetic.
	 */
	private void estoquePorPrecoTarifaVenda(List<EstoqueMateriaPrimaValorizadoRepView> list,
			EstoqueMateriaPrimaValorizadoFilter filter, Set<String> cdsProdutos) {
		HashMap<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select     prod.cdProduto         as cdProduto ");
		hql.append("          ,indi.idIndiceEconomico as idIndiceEconomico ");
		hql.append("          ,tavi.vlPreco           as vlPreco ");
		hql.append("from       TarifaVendaItem        as tavi ");
		hql.append("inner join tavi.produto           as prod ");
		hql.append("inner join tavi.tarifaVendaVersao as tavv ");
		hql.append("inner join tavv.tarifaVenda       as tave ");
		hql.append("inner join tave.indiceEconomico   as indi ");
		hql.append("where prod.cdProduto in ( :cdProduto )");
		params.put("cdProduto", cdsProdutos);
		List<EstoqueMateriaPrimaValorizadoDTO> ItemList = namedQuery(EstoqueMateriaPrimaValorizadoDTO.class,
				hql.toString(), params);
		for (EstoqueMateriaPrimaValorizadoDTO dto : ItemList) {
			for (EstoqueMateriaPrimaValorizadoRepView estoque : list) {
				Double vlPreco = 0.0;
				if (dto.getCdProduto().equals(estoque.getCdProduto())) {
					if (dto.getIdIndiceEconomico().equals(filter.getIndiceEconomico().getIdIndiceEconomico())) {
						vlPreco = dto.getVlPreco();
					} else {
						ValorIndiceEconomico valor = indiceEconomicoBO
								.getCotacao(filter.getIndiceEconomico().getIdIndiceEconomico(), filter.getDtSaldo());
						vlPreco = DecimalUtil.dividir(dto.getVlPreco(), valor.getVlIndEconomico(), 4);
					}
					estoque.setVlTotal(DecimalUtil.multiplicar(estoque.getQtGerencial(), vlPreco));
					estoque.setVlUnitarioGerencial(vlPreco);
					estoque.setVlUnitarioPrincipal(estoque.getVlTotal().doubleValue() == 0.0 ? 0.0
							: DecimalUtil.dividir(estoque.getVlTotal(), estoque.getQtPrincipal(), 4).doubleValue());
				}
			}
		}
	}

	/**
	 * Restricts prod to products that have a detail of the given characteristic whose code matches
	 * the range. The characteristic id is embedded as a literal rather than a parameter, and a
	 * local parser keeps the caller's parser untouched.
	 */
	private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}

}
