/*
 * Fetches the client-note item index rows for a sales report by operation nature. It also forces
 * the related associations of each row to load before returning the list. reportList builds the
 * query with HQLBuilder, which collects each bound value as its clause is appended;
 * hql.toNamedParameters() then passes those values to dao.namedQuery. HQLRangeParser adds five
 * code-range conditions as one clause. After the query runs, each row's units, nature, client,
 * detail characteristics, production orders and tax indexes are passed to dao.initialize, with
 * initializeDetalhe handling the three detail characteristics.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.report.domain.ItemNotaClienteIdxRepView;
import com.belrifen.antara.venda.faturamento.report.domain.VendaNaturezaOperacaoRepFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VendaNaturezaOperacaoReportDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("deprecation")
	public List<ItemNotaClienteIdxRepView> reportList(VendaNaturezaOperacaoRepFilter filter) {

		HQLBuilder hql = new HQLBuilder();
		hql.append("select itncIdx as itemNotaClienteIdx ");
		hql.append("from ItemNotaClienteIdx as itncIdx ");
		hql.append("inner join itncIdx.itemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join itnc.unidadeMedida ");
		hql.append("inner join itnc.unidadeMedidaGer ");
		hql.append("inner join itnc.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("left join clie.enderecoEntrega ");
		hql.append("left join clie.enderecoCobranca ");
		hql.append("left join clie.dadoRepresentante ");
		hql.append("left join clie.complementoPessoa ");
		hql.append("left join itnc.artigo as arti ");
		hql.append("left join itnc.animalBase as anba ");
		hql.append("left join itnc.estadoPele as espe ");
		hql.append("inner join itncIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join nocl.empresa empr ");

		hql.append(" where nocl.dmSituacao = '1' ");
		// The between clause is split over two appends, and each append binds its own parameter.
		// Their order must stay as shown so that the text reads "between :dtInicial and :dtFinal".
		hql.append(" and nocl.dtEmissao between :dtInicial ", filter.getDtInicial());
		hql.append("\t\t\t\t\t   and :dtFinal ", filter.getDtFinal());

		if (filter.getTipoOperacaoFiscal() != null) {
			hql.append(" and itnc.itemNatureza.dmOperacao = :tipoOP ", filter.getTipoOperacaoFiscal());
		}

		// getIndiceApresentacao is dereferenced without a null check, so the filter must carry a
		// presentation index. Because inec is an inner join, only index rows for that index are
		// returned.
		hql.append(" and inec.idIndiceEconomico = :indiceEconomico ",
				filter.getIndiceApresentacao().getIdIndiceEconomico());

		if (filter.getIndiceFiltro() != null) {
			// When the filter index equals the company index, notes with no index of their own
			// also match. For example, if both point to the same index, a note with a null
			// indiceEconomico passes. Any other filter index requires an exact match on the note.
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa())) {
				hql.append(
						" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro) ",
						filter.getIndiceFiltro().getIdIndiceEconomico());
			} else {
				hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro ",
						filter.getIndiceFiltro().getIdIndiceEconomico());
			}
		}

		HQLRangeParser parser = new HQLRangeParser();
		// The boolean flag is true for company, nature and client and false for skin state and
		// base animal. The last two come from left joins and may be null on an item.
		parser.parse("empr.cdEmpresa", filter.getCdEmpresas(), true);
		parser.parse("naop.cdNaturezaOperacao", filter.getCdNaturezaOperacao(), true);
		parser.parse("clie.cdPessoa", filter.getCliente(), true);
		parser.parse("espe.cdDetalheCaracteristica", filter.getEstadoPele(), false);
		parser.parse("anba.cdDetalheCaracteristica", filter.getAnimalBase(), false);
		// The conditions from all five parse calls are appended together behind a single " and ".
		hql.append(" and ").append(parser.hql()).append(" ");

		// Rows are grouped by nature code and item-nature sequence, then by the skin state and
		// base animal names. Within each group they are sorted by note number.
		hql.append(
				"order by naop.cdNaturezaOperacao, itna.sqItemNatureza, espe.nmDetalheCaracteristica, anba.nmDetalheCaracteristica, nocl.nrNotaFiscalCliente ");

		List<ItemNotaClienteIdxRepView> result = dao.namedQuery(ItemNotaClienteIdxRepView.class, hql.toString(),
				hql.toNamedParameters());
		for (ItemNotaClienteIdxRepView view : result) {
			ItemNotaClienteIdx indexador = view.getItemNotaClienteIdx();
			ItemNotaCliente itemNotaCliente = indexador.getItemNotaCliente();

			dao.initialize(itemNotaCliente.getUnidadeMedida());
			dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
			dao.initialize(itemNotaCliente.getItemNatureza().getNaturezaOperacao());
			dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
			initializeDetalhe(itemNotaCliente.getArtigo());
			initializeDetalhe(itemNotaCliente.getAnimalBase());
			initializeDetalhe(itemNotaCliente.getEstadoPele());
			// The production-order collection is initialized before the null and size check reads
			// it.
			dao.initialize(itemNotaCliente.getItensNotasOrdensProducoes());
			if (itemNotaCliente.getItensNotasOrdensProducoes() != null
					&& itemNotaCliente.getItensNotasOrdensProducoes().size() > 0) {
				for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
					// Links without a production order are skipped, so their company, letter-year
					// and type are not touched.
					if (itemNotaOrdemProducao.getOrdemProducao() != null) {
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao());
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao().getEmpresa());
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao().getLetraAno());
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao().getTipoOrdemProducao());
					}
				}
			}
			// The tax-index collection is iterated without a null check. For each entry, both its
			// economic index and its tax are initialized.
			for (ItemNotaClienteImpostoIdx indexadorImposto : itemNotaCliente.getItensNotasClientesImpostosIdx()) {
				dao.initialize(indexadorImposto.getParametroIndexador().getIndiceEconomico());
				dao.initialize(indexadorImposto.getImposto());
			}
			dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
		}
		return result;
	}

	/**
	 * Initializes the company entries of the given detail, along with their detail and its parent.
	 */
	public void initializeDetalhe(DetalheCaracteristica detalhe) throws AntaraException {
		// Nothing happens when the detail is null or has no company entries. This can happen for
		// the artigo, animalBase and estadoPele values that reportList passes in from left joins.
		if (detalhe != null && !CollectionsUtil.isEmpty(detalhe.getDetalhesEmpresas())) {
			for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
				dao.initialize(detalheEmpresa.getEmpresa());
				if (detalheEmpresa.getDetalheCaracteristica() != null) {
					dao.initialize(detalheEmpresa.getDetalheCaracteristica());
					if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
					}
				}
			}
		}
	}
}
