/*
 * Searches manifests for the panel. query builds HQL from PainelMDFeFilter, where company and date
 * range are required and the remaining criteria are added only when set. It then initializes the
 * loading cities and route states of each result before returning the list.
 */
package com.belrifen.antara.fiscal.nota.mdfe.dao;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.PainelMDFeFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.tool.hbm2x.StringUtils;
import org.joda.time.LocalTime;

@AntaraRepository
public class PainelMDFeDAO{
	
	@Resource
	private DaoManager dao;
	
	public List<ManifestoDocumentoFiscal> query(PainelMDFeFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select madf from ManifestoDocumentoFiscal madf ");
		hql.append(" inner join madf.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// The dates widen to 00:00 of the first day and 23:59 of the last, and both must be
		// non-null.
		hql.append(" and madf.dtHrEmissao between :dtInicial ", filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0)));
		hql.append(" \t\t\t\t\t\t  and :dtFinal ", filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59)));

		hql.appendNullable(" and madf.nrSerie = :nrSerie ", filter.getNrSerie());
		hql.appendNullable(" and madf.situacaoMDFe = :situacaoMDFe ", filter.getSituacaoMDFe());
		hql.appendNullable(" and madf.tipoEmitente = :tipoEmitente ", filter.getTipoEmitente());
		hql.appendNullable(" and madf.modalidadeTransporte = :modalidadeTransporte ", filter.getModalidadeTransporte());
		hql.appendNullable(" and madf.chaveMDFe = :chaveMDFe ", filter.getNrChaveAcessoCTe());

		// An exists subquery keeps each manifest once even when several of its documents carry the
		// NFe key; a null or empty key skips this test.
		if(StringUtils.isNotEmpty(filter.getNrChaveAcessoNFe())) {
			hql.append(" and exists (from DocumentoNotaFiscalTransporte dnft ");
			hql.append(" \t\t\t inner join dnft.notaFiscal nofi ");
			hql.append("\t\t\t where dnft.manifestoDocumentoFiscal = madf ");
			hql.append("\t\t\t and nofi.chaveNFe = :chaveNFe ) ", filter.getNrChaveAcessoNFe());
		}
		
		// The number range is applied only when both bounds are set; a single bound is ignored.
		if(filter.getNrManifestoInicial() != null && filter.getNrManifestoFinal() != null) {
			hql.append(" and madf.nrManifesto between :nrInicial ", filter.getNrManifestoInicial());
			hql.append(" \t\t\t\t\t\t  and :nrFinal ", filter.getNrManifestoFinal());
		}

		List<ManifestoDocumentoFiscal> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		// The cities of the loading places and the states of the route are initialized for every
		// returned manifest so callers can read them.
		result.forEach(manifesto -> {

			manifesto.getLocaisCarregamentos().forEach(loca -> dao.initialize(loca.getCidade()));
			manifesto.getUfsPercurso().forEach(uf -> dao.initialize(uf.getUnidadeFederativa()));
		});
		
		return result;
	}
}
