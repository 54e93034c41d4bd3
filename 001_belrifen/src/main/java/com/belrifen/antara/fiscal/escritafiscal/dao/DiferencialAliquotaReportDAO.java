/*
 * Runs one HQL projection for the rate-difference report. It joins entry fiscal notes with their
 * supplier, company, state, items, each item's nature of operation and an optional accounting
 * account. Rows are kept only for items with a positive difference value on posted, released notes
 * whose entry date falls within the filter range, and are returned as
 * DiferencialAliquotaReportView through dao.query. An optional nature-of-operation filter and an
 * optional company filter narrow the rows, and the report kind chooses supplier-first or
 * date-first ordering.
 */
package com.belrifen.antara.fiscal.escritafiscal.dao;

import com.belrifen.antara.enums.DiferencialAliquota;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.report.DiferencialAliquotaReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DiferencialAliquotaReportDAO {

	@Resource private DaoManager dao;

	public List<DiferencialAliquotaReportView> reportDiferencialAliquota(EscritaFiscalFilter filter) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		
		hql.append("select coco.cdConta as cdPlanoConta ");
		hql.append("\t   ,naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append("\t   ,itna.sqItemNatureza as sqNaturezaOperacao ");
		hql.append("\t   ,naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append("\t   ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("\t   ,noee.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("\t   ,itee.dmTransfIcms as dmTransfIcms ");
		hql.append("\t   ,itee.vlContabil as vlContabil ");
		hql.append("\t   ,itee.peDiferencaAliquota as peDiferencaAliquota ");
		hql.append("\t   ,itee.vlDiferencaAliquota as vlDiferencaAliquota ");
		hql.append("\t   ,psfo.cdPessoa as cdPessoaFornecedor ");
		hql.append("\t   ,psfo.nmRazaoSocial as nmRazaoSocialFornecedor ");
		hql.append("\t   ,itee.sqItemEntradaEscrita as sqItemEntradaEscrita ");
		hql.append("\t   ,noee.dtEntrada as dtEntradaNotaEscrita ");
		hql.append("\t   ,empr.cdEmpresa as cdEmpresa ");
		hql.append("\t   ,empr.nmRazaoSocial as nmRazaoSocialEmpresa ");
		
		hql.append("from NotaEntradaEscrita as noee ");
		hql.append("inner join noee.pessoa psfo ");
		hql.append("inner join noee.empresa as empr ");
		hql.append("inner join noee.unidadeFederativa as unfe ");
		hql.append("inner join noee.itensEntradasEscritas as itee ");
		hql.append("inner join itee.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		// A left join keeps items that have no accounting account; their cdPlanoConta is then
		// null.
		hql.append("left join itee.contaContabil coco ");
		
		hql.append("where itee.vlDiferencaAliquota  > 0 " );
		hql.append("and noee.dmLancamentoEfetivado = 'S' " );
		hql.append("and noee.dmNotaLiberada = 'S' " );
		// between includes both ends. The two dates are added in the same order as their markers,
		// because binding is positional.
		hql.append("and noee.dtEntrada between ? and ? " );
		params.add(filter.getDtEmissaoDe());
		params.add(filter.getDtEmissaoAte());
		
		// A null nature or a null company leaves that dimension unfiltered, so all natures or all
		// companies are returned.
		if (filter.getNaturezaOperacao() != null) {
			hql.append("and naop = ? " );
			params.add(filter.getNaturezaOperacao());
		}
		
		if (filter.getEmpresa() != null) {
			hql.append(" and empr = ? ");
			params.add(filter.getEmpresa());
		}
		
		// POR_FORNECEDOR orders by supplier and then by entry date; any other value, including
		// null, orders by date and then by supplier.
		if (DiferencialAliquota.POR_FORNECEDOR.equals(filter.getDiferencialAliquota())) {
			hql.append("order by psfo.cdPessoa, noee.dtEntrada ");
		} else {
			hql.append("order by noee.dtEntrada, psfo.cdPessoa ");
		}
		
		
		return dao.query(DiferencialAliquotaReportView.class, hql.toString(), params.toArray());
	}

}
