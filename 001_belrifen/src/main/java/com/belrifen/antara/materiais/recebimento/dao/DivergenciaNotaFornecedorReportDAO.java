/*
 * Runs the divergence report for supplier invoices, returning flat
 * DivergenciaNotaFornecedorReportView rows whose fields take their values from the select aliases.
 * HQLBuilder keeps each fragment together with its named-parameter value, and toNamedParameters
 * hands all of them to namedQuery in one call.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedorReportView;
import com.belrifen.antara.materiais.recebimento.report.DivergenciaNotaFornecedorReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DivergenciaNotaFornecedorReportDAO {

	@Resource private DaoManager dao;

	/**
	 * The company and the date bounds are read from the filter without null checks, so the filter
	 * must carry a company. The other criteria are added only when they are set.
	 */
	public List<DivergenciaNotaFornecedorReportView> reportDivergenciaNotaFornecedor(DivergenciaNotaFornecedorReportFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select distinct nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,dive.idDivergencia as idDivergencia ");
		hql.append("      ,dive.nmDivergencia as nmDivergencia ");
		hql.append("      ,emit.nmRazaoSocial as nmRazaoSocialFornecedor ");
		hql.append("      ,dinf.dtDivergencia as dtDivergencia ");
		hql.append("      ,dinf.dtParecer as dtParecer ");
		hql.append("      ,dinf.txParecer as txParecer ");
		hql.append("      ,dinf.dtSolucao as dtSolucao ");
		hql.append("      ,dinf.txDivergencia as txDivergencia ");
		hql.append("      ,tino.idTipoNota as idTipoNota ");
		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.divergenciasNotasFornecedores as dinf ");
		hql.append("inner join dinf.divergencia as dive ");
		hql.append("inner join nofo.emitente as emit ");
		hql.append("inner join nofo.tipoNota as tino ");
		// The inner join on items leaves out notes that have no items. The left joins can give
		// several rows for one divergence, and distinct merges them, because none of their columns
		// are selected.
		hql.append("inner join nofo.itensNotasFornecedores as itnf ");
		hql.append("left join itnf.movtosPedidosCompras as mpec ");
		hql.append("left join mpec.itemPedidoCompra as itpc ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// The period is tested against the note's issue date, not the divergence date. The range
		// is split over two appends so that each bound carries its own named parameter.
		hql.append(" and nofo.dtEmissao between :dtInicial ", filter.getDtInicial());
		hql.append(" and :dtFinal ", filter.getDtFinal());

		if (filter.getFornecedor() != null) {
			hql.append(" and emit.cdPessoa = :cdFornecedor ", filter.getFornecedor().getCdPessoa());
		}

		if (filter.getDivergencia() != null) {
			hql.append(" and dive.idDivergencia= :idDivergencia ", filter.getDivergencia().getIdDivergencia());
		}

		if (filter.getTipoNota() != null) {
			hql.append(" and tino.idTipoNota= :idTipoNota ", filter.getTipoNota().getIdTipoNota());
		}

		if (filter.getNotaFornecedor() != null) {
			hql.append(" and nofo.idNotaFornecedor= :idNotaFornecedor ", filter.getNotaFornecedor().getIdNotaFornecedor());
		}	

		// filtro pela situação de liberação da nota
		if (filter.getDmNotaLiberada() != null) {
			// Compares against getValue() of the enum, the value stored in the column.
			hql.append(" and nofo.dmNotaLiberada= :dmNotaLiberada ", filter.getDmNotaLiberada().getValue());
		}	

		// Sorts by divergence date, then by invoice number, series and supplier name.
		hql.append("order by dinf.dtDivergencia, nofo.nrNotaFiscalFornecedor, nofo.nrSerieFornecedor, emit.nmRazaoSocial ");

		return dao.namedQuery(DivergenciaNotaFornecedorReportView.class,hql.toString(),hql.toNamedParameters());
	}

}
