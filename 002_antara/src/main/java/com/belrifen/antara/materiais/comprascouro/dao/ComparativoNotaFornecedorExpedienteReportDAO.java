/*
 * Loads expedientes' lotes for the report that compares supplier invoices with expedientes,
 * filtered by company, date range, economic index, expediente number and code ranges.
 * queryComparativoNotaFornecedor returns the lote entities sorted by report type, then runs each
 * through initialize, which hands its associations to the DaoManager.
 * queryResumoComparativoAgrupadoPorComprador returns aggregated view rows grouped by agent name
 * instead. Both use positional parameters, so each list of values must be filled in the same order
 * as the ? marks are appended.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.TipoRelatorioComparativoNotaFornecedorExpediente;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.comprascouro.report.ResumoComparativoNotaFiscalExpedienteFilter;
import com.belrifen.antara.materiais.comprascouro.report.ResumoComparativoNotaFiscalExpedienteReportView;
import com.belrifen.antara.materiais.estoque.bo.dao.DetalheCaracteristicaInitializer;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ComparativoNotaFornecedorExpedienteReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Joins lote indexes to the lote, its characteristics, expediente, supplier, invoice items and
	 * invoices, and returns each distinct lote after initialize. getIndiceEconomico() must be
	 * non-null; the dates are bound whether set or not.
	 */
	@SuppressWarnings("unchecked")
	public List<LoteExpediente> queryComparativoNotaFornecedor(ResumoComparativoNotaFiscalExpedienteFilter filter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select loex ");
		hql.append("from LoteExpedienteIdx             as loexIdx ");
		hql.append("inner join loexIdx.loteExpediente  as loex ");
		hql.append("inner join loex.animalBase         as decaAB ");
		hql.append("inner join loex.estadoPele         as decaEP ");
		hql.append("inner join loex.expediente         as expe ");
		hql.append("inner join expe.pessoaFornecedor   as forn ");
		hql.append("left join expe.agenciador          as agenciador ");
		hql.append(" inner join loex.lotesExpedientesItensNotasFornecedores as lein ");
        hql.append(" inner join lein.itemNotaFornecedor as itnf ");
        hql.append(" inner join itnf.notaFornecedor as nofo ");

		// Joined through the from list and tied below to the same invoice item and the same
		// indexing parameter as the lote index. Only invoice-item indexes that share the lote's
		// parameter take part.
		hql.append(", ItemNotaFornecedorIdx   as itnfIdx ");
		// The constant condition lets every later clause, optional or not, begin with "and".
		hql.append("where 1 = 1 ");

		// When a company is set it is the first positional value, ahead of the two dates.
		if (filter.getEmpresa()!=null) {
			hql.append("  and loex.expediente.empresa.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());			
		}
		hql.append("and itnfIdx.itemNotaFornecedor.idItemNotaFornecedor = itnf.idItemNotaFornecedor ");
		hql.append("and itnfIdx.parametroIndexador.idParametroIndexador = loexIdx.parametroIndexador.idParametroIndexador ");
		hql.append("and expe.dtExpediente between ? and ? ");
		params.add(filter.getDataInicial());
		params.add(filter.getDataFinal());

		hql.append("and loexIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		if (filter.getNrExpediente() != null) {
			hql.append("and expe.nrExpediente = ? ");
			params.add(filter.getNrExpediente());
		}

		// All three code ranges go into one parser, which is read back once as a single condition.
		// The third argument is true only for the supplier code.
		parser.parse("forn.cdPessoa", filter.getCdFornecedor(), true);
		parser.parse("decaAB.cdDetalheCaracteristica", filter.getCdAnimalBase(), false);
		parser.parse("decaEP.cdDetalheCaracteristica", filter.getCdEstadoPele(), false);
		hql.append(" and  ").append(parser.hql()).append(" ");

		// A null or unknown report type falls to the last branch, which orders by expediente
		// number and then animal-base name.
		if (TipoRelatorioComparativoNotaFornecedorExpediente.POR_ANIMAL_BASE.equals(filter.getTipoRelatorio())) {
			hql.append("order by loex.animalBase.nmDetalheCaracteristica, loex.expediente.nrExpediente");
		} else if (TipoRelatorioComparativoNotaFornecedorExpediente.POR_FORNECEDOR.equals(filter.getTipoRelatorio())) {
			hql.append("order by forn.nmFantasia, loex.expediente.nrExpediente, loex.animalBase.nmDetalheCaracteristica");
		} else {
			hql.append("order by loex.expediente.nrExpediente, loex.animalBase.nmDetalheCaracteristica");
		}

		// The invoice-item joins give one row per linked item, so a lote with three items comes
		// back three times. The LinkedHashSet drops the repeats, judged by LoteExpediente's equals
		// and hashCode, and keeps the order set by the order by clause.
		List<LoteExpediente> lotesExpedientes = new ArrayList<LoteExpediente>(
				new LinkedHashSet<LoteExpediente>((List<LoteExpediente>) dao.query(hql.toString(), params.toArray())));

		for (LoteExpediente loteExpediente : lotesExpedientes) {
			this.initialize(loteExpediente);
		}

		return lotesExpedientes;
	}

	/**
	 * Passes to dao.initialize the lote's units, its supplier and agent, its linked invoice items
	 * with their invoices, units and index economics, and its own index economics. The animal base
	 * and skin state go through DetalheCaracteristicaInitializer.
	 */
	private void initialize(LoteExpediente loteExpediente) {
		dao.initialize(loteExpediente.getUnidadeMedida());
		dao.initialize(loteExpediente.getUnidadeMedidaEst());
		dao.initialize(loteExpediente.getUnidadeMedidaEstGer());

		DetalheCaracteristicaInitializer detalheCaracteristicaInitializer = new DetalheCaracteristicaInitializer();

		detalheCaracteristicaInitializer.initializeDetalhe(loteExpediente.getAnimalBase());
		detalheCaracteristicaInitializer.initializeDetalhe(loteExpediente.getEstadoPele());

		Expediente expediente = loteExpediente.getExpediente();
		// The getter chain needs the supplier, its city and its federative unit to be non-null, or
		// a NullPointerException is thrown here.
		dao.initialize(expediente.getPessoaFornecedor().getCidade().getUnidadeFederativa().getPais());
		dao.initialize(expediente.getAgenciador());

		dao.initialize(expediente.getPessoaFornecedor());

		dao.initialize(loteExpediente.getLotesExpedientesItensNotasFornecedores());

		for (LoteExpedienteItemNotaFornecedor loteExpedienteItemNotaFornecedor : loteExpediente
				.getLotesExpedientesItensNotasFornecedores()) {

			ItemNotaFornecedor itemNotaFornecedor = loteExpedienteItemNotaFornecedor.getItemNotaFornecedor();
			
			dao.initialize(itemNotaFornecedor);
			// This is set on every pass, so after the loop the lote holds the last linked item.
			// With items A then B it holds B, and a null last item leaves it null.
			loteExpediente.setItemNotaFornecedor(itemNotaFornecedor);

			if (itemNotaFornecedor != null) {
				dao.initialize(itemNotaFornecedor.getNotaFornecedor());
				dao.initialize(itemNotaFornecedor.getUnidadeMedida());
				dao.initialize(itemNotaFornecedor.getNotaFornecedor());
				dao.initialize(itemNotaFornecedor.getUnidadeMedidaGerencial());

				for (ItemNotaFornecedorIdx indexador : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
					dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
				}
			}
		}

		for (LoteExpedienteIdx indexador : loteExpediente.getLotesExpedientesIdx()) {
			dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
		}
	}

	/**
	 * Produces one view row per agent name, summing the lote and invoice quantities in both units.
	 * Item value, freight and ICMS come from the item index; PIS and COFINS come from the item
	 * itself.
	 */
	public List<ResumoComparativoNotaFiscalExpedienteReportView> queryResumoComparativoAgrupadoPorComprador(ResumoComparativoNotaFiscalExpedienteFilter filter) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select comp.nmAgenciador as nmComprador ");
		hql.append("       ,sum(lote.qtPrincipal) as sumLoteQtPrincipal ");
		hql.append("       ,sum(lote.qtGerencial) as sumLoteQtGerencial ");
		hql.append("       ,sum(ifnf.qtItem) as sumNfQtPrincipal ");
		hql.append("       ,sum(ifnf.qtItemGerencial) as sumNfQtGerencial ");
		hql.append("       ,sum(ifnfIdx.vlItem) as sumVlTotal ");
		hql.append("       ,sum(ifnfIdx.vlFrete) as sumVlFrete ");
		hql.append("       ,sum(ifnfIdx.vlIcms) as sumVlIcms ");
		hql.append("       ,sum(ifnf.vlPis) as sumVlPis ");
		hql.append("       ,sum(ifnf.vlCofins) as sumVlCofins ");

		hql.append(" from LoteExpedienteIdx                as loteIdx ");
		hql.append(" inner join loteIdx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico       as inec ");
		hql.append(" inner join loteIdx.loteExpediente     as lote ");
		hql.append(" inner join lote.expediente            as expe ");
		hql.append(" inner join expe.pessoaFornecedor      as forn ");
		hql.append(" inner join lote.lotesExpedientesItensNotasFornecedores as lein ");
		hql.append(" inner join lein.itemNotaFornecedor    as ifnf ");
		hql.append(" inner join ifnf.notaFornecedor        as nota ");
		hql.append(" inner join ifnf.itensNotasFornecedoresIdx as ifnfIdx ");
		hql.append(" inner join ifnfIdx.parametroIndexador as painItnf ");
		hql.append(" inner join painItnf.indiceEconomico   as inecItnf ");
		hql.append(" left  join lote.animalBase            as anba ");
		hql.append(" left  join lote.estadoPele            as espe ");
		// Agenciador is a left join, so expedientes without one fall into a single group whose
		// nmComprador is null.
		hql.append(" left  join expe.agenciador            as comp ");

		hql.append(" where expe.dtExpediente between ? and ?  ");

		// Here the dates come first and the company comes after the index id, the reverse of the
		// other query, so params must follow this text order.
		params.add(filter.getDataInicial());
		params.add(filter.getDataFinal());

		hql.append(" and inec.idIndiceEconomico = ? ");
		// This keeps the item index in the same economic index as the lote index, so item values
		// are summed only once, in the requested index.
		hql.append(" and inecItnf.idIndiceEconomico = inec.idIndiceEconomico ");

		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		if (filter.getEmpresa() != null) {
			hql.append(" and expe.empresa.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}

		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("forn.cdPessoa", filter.getCdFornecedor(), true);
		parser.parse("anba.cdDetalheCaracteristica", filter.getCdAnimalBase(), false);
		parser.parse("espe.cdDetalheCaracteristica", filter.getCdEstadoPele(), false);
		hql.append(" and  ").append(parser.hql()).append(" ");

		if (filter.getNrExpediente() != null) {
			hql.append("and expe.nrExpediente = ? ");
			params.add(filter.getNrExpediente());
		}

		hql.append(" group by comp.nmAgenciador ");

		@SuppressWarnings("unchecked")
		List<ResumoComparativoNotaFiscalExpedienteReportView> result = dao.query(ResumoComparativoNotaFiscalExpedienteReportView.class, hql.toString(),
				params.toArray());

		return result;
	}
}
