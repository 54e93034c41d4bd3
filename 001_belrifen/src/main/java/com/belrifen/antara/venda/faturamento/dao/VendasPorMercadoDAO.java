/*
 * Builds three HQL reports for one company, economic index and emission date range taken from a
 * VendaFilter, and runs them through the injected DaoManager. getVendas returns sold client-note
 * items with their country, management unit, the codes and names of two product characteristics,
 * quantities, gross billing and taxes in the chosen index. getDevolucoes returns quantities and
 * values from supplier notes of return operations, grouped by the client-note item they are linked
 * to, so they can be matched to sales rows on idItemNotaCliente. getDespesas sums export expenses
 * per client note and returns them keyed by note id.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class VendasPorMercadoDAO {
	@Resource
	private DaoManager dao;

	/**
	 * The query text and its named parameters are built side by side; each :name appended below is
	 * paired with a params.put under the same key.
	 */
	public List<VendaPorMercadoView> getVendas(final VendaFilter filter) {
		final StringBuilder hql = new StringBuilder();
		final HashMap<String, Object> params = new HashMap<>();

		hql.append("select ");
		hql.append("unge.idUnidadeMedida as idUnidadeMedidaGer");
		hql.append(",pais.idPais as idPais ");
		hql.append(",decaAnba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append(",decaAnba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append(",decaEspe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append(",decaEspe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append(",nocl.idNotaCliente as idNotaCliente ");
		hql.append(",itnc.idItemNotaCliente as idItemNotaCliente ");

		hql.append(",sum(itnc.qtItem) as qtPecas \t\t  ");
		hql.append(",sum(itnc.qtItemGer) as qtGerencial   ");
		// Gross billing adds item value, freight, insurance and accessory expenses of the index
		// rows, e.g. 100 + 10 + 2 + 3 gives 115.
		hql.append(",sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlFaturamentoBruto ");
		// Taxes come from a correlated subquery over the tax index rows of the same item, limited
		// to the same index as the main query; it reuses :idIndice, which is put into params once,
		// at the index filter below.
		hql.append(",( select sum(impix.vlImposto) from ItemNotaClienteImpostoIdx impix  ");
		hql.append("\tleft join impix.parametroIndexador as impixPain  \t\t    \t ");
		hql.append("\tleft join impixPain.indiceEconomico as impixInec    \t\t     ");
		hql.append("\twhere impix.itemNotaCliente = itnc  \t\t\t\t\t\t\t ");
		hql.append("\tand impixInec.idIndiceEconomico = :idIndice ) as vlImpostos\t  \t ");
		hql.append(" from NotaCliente as nocl ");
		hql.append(" inner join nocl.itensNotasClientes as itnc ");
		hql.append(" inner join itnc.itemNatureza as itna ");
		hql.append(" inner join nocl.pessoa as pess ");
		hql.append(" inner join pess.cidade as cida ");
		hql.append(" inner join cida.unidadeFederativa as unfe ");
		hql.append(" inner join unfe.pais as pais ");
		hql.append(" inner join itnc.unidadeMedidaGer as unge ");
		hql.append(" inner join itnc.itensNotasClientesIdx as itix ");
		hql.append(" inner join itix.parametroIndexador as itixPain ");
		hql.append(" inner join itixPain.indiceEconomico as itixInec ");
		hql.append(" inner join nocl.empresa as empr ");
		hql.append(" inner join itnc.produto as prod ");
		// The with clause joins only the product detail row of the given characteristic, and as an
		// inner join it leaves out products lacking a detail for either characteristic.
		hql.append("inner join prod.produtosDetalhes as prdeAnba with prdeAnba.caracteristica.idCaracteristica = :animalBase ");
		hql.append("inner join prod.produtosDetalhes as prdeEspe with prdeEspe.caracteristica.idCaracteristica = :estadoPele ");
		params.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		params.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		// Left joins keep the row when a product detail has no characteristic value, leaving the
		// code and name columns null.
		hql.append("left join prdeAnba.detalheCaracteristica as decaAnba  ");
		hql.append("left join prdeEspe.detalheCaracteristica as decaEspe  ");
		// An always-true start lets every filter below begin with "and".
		hql.append("where 1 = 1   ");

		// between includes both the initial and the final date.
		hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDataInicial());
		params.put("dtFinal", filter.getDataFinal());

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Keeps only item index rows of the requested index, so the sums are all in that one
		// index.
		hql.append(" and itixInec.idIndiceEconomico = :idIndice ");
		params.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Only notes whose situation code is '1' are counted.
		hql.append(" and nocl.dmSituacao = '1' ");

		// Only items whose operation is a sale enter the totals; returns are read by
		// getDevolucoes.
		hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);

		// Grouping includes the item id and the note id, so each row covers a single client-note
		// item; the other grouped columns are those that appear in the select.
		hql.append("group by unge.idUnidadeMedida, pais.idPais, itna.dmOperacao, decaAnba.cdDetalheCaracteristica ,decaEspe.cdDetalheCaracteristica, itnc.idItemNotaCliente ");
		hql.append(" ,decaEspe.nmDetalheCaracteristica, decaAnba.nmDetalheCaracteristica, nocl.idNotaCliente ");

		return dao.namedQuery(VendaPorMercadoView.class, hql.toString(), params);
	}

	/**
	 * Starts from supplier notes whose items point back to client-note items and filters on the
	 * client note's emission date, so a return is counted in the period of the linked client note;
	 * gross value here adds discount/surcharge in place of accessory expenses.
	 */
	public List<VendaPorMercadoView> getDevolucoes(final VendaFilter filter, final HashSet<Integer> idsItensNotasClientes) {
		final Map<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();
		hql.append(" select sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDescontoAcrescimo) as vlFaturamentoBruto ");
		hql.append(",itnc.idItemNotaCliente as idItemNotaCliente ");

		hql.append(",sum(itnf.qtItem) as qtPecas \t\t  ");
		hql.append(",sum(itnf.qtItemGerencial) as qtGerencial   ");
		hql.append(" from NotaFornecedor nofo ");
		hql.append(" inner join nofo.itensNotasFornecedores itnf ");
		hql.append(" inner join itnf.itemNaturezaOperacao itna ");
		hql.append(" inner join itnf.itensNotasFornecedoresIdx itix ");
		hql.append(" inner join itix.parametroIndexador as itixPain ");
		hql.append(" inner join itixPain.indiceEconomico as itixInec ");
		hql.append(" inner join nofo.empresa as empr ");
		hql.append(" inner join itnf.itensNotasFiscasFornecedoresClientes infc ");
		hql.append(" inner join infc.itemNotaCliente itnc ");
		hql.append(" inner join itnc.notaCliente nocl ");
		hql.append(" where 1=1 ");

		hql.append(" and itixInec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDataInicial());
		parameters.put("dtFinal", filter.getDataFinal());

		hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);

		// One row per linked client-note item; several return items tied to the same client item
		// are added together.
		hql.append(" group by itnc.idItemNotaCliente ");

		return dao.namedQuery(VendaPorMercadoView.class, hql.toString(), parameters);
	}

	/**
	 * Runs the expense query and turns its rows into a map from client-note id to summed realized
	 * expense; the map is empty when no row matches.
	 */
	public Map<Integer, Double> getDespesas(final VendaFilter filter, final HashSet<Integer> idsNotasClientes) {
		final Map<Integer, Double> result = new HashMap<>();
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> parameters = new HashMap<>();

		// The aliases match the getters read from each VendaPorMercadoView below, which only
		// carries the two values here.
		hql.append(" select sum(idx.vlRealizado) as vlDespesas, nocl.idNotaCliente as idNotaCliente");
		hql.append(" from DespesaExportacaoIdx idx ");
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" inner join idx.despesaExportacao deex ");
		hql.append(" inner join deex.notaCliente nocl ");
		hql.append(" inner join nocl.empresa empr ");
		hql.append(" where 1 = 1 ");

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDataInicial());
		parameters.put("dtFinal", filter.getDataFinal());

		// Grouping by note id gives one row per note, so the puts below never overwrite one
		// another.
		hql.append(" group by nocl.idNotaCliente ");
		final List<VendaPorMercadoView> namedQuery = dao.namedQuery(VendaPorMercadoView.class, hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			for (final VendaPorMercadoView view : namedQuery) {
				result.put(view.getIdNotaCliente(), view.getVlDespesas());
			}
		}
		return result;
	}
}
