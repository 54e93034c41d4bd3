/*
 * Gathers a company's registration data, its accounting and materials parameters, and its fiscal
 * bookkeeping settings into TermoAbertura rows for an opening-term report. reportQuery builds the
 * HQL select list and a named-parameter map, adds one page-count column whose source depends on
 * the book type in the filter, and passes the text, map and TermoAbertura.class to dao.namedQuery.
 * The rows come from the fiscal parameters joined to company, city and state, combined with the
 * accounting and materials parameters of the same company.
 */
package com.belrifen.antara.fiscal.escritafiscal.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.TermoAbertura;
import com.belrifen.antara.fiscal.escritafiscal.report.TermoAberturaReportFilter;
import com.belrifen.antara.fiscal.escritafiscal.report.TermoAberturaReportFilter.TipoLivro;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class TermoAberturaReportDAO {
	
	@Resource
	private DaoManager dao;
	
	public List<TermoAbertura> reportQuery(TermoAberturaReportFilter filter) throws AntaraException {
		// Holds the bound values; its only key, cdEmpresa, must match the ":cdEmpresa" placeholder
		// in the where clause.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer(); 
		// The alias after each "as" is the name the column is returned under, so renaming an alias
		// changes what reaches TermoAbertura.
		hql.append("select empr.cdEmpresa as cdEmpresa "); 
		hql.append("      ,empr.nmRazaoSocial as nmRazaoSocial "); 
		hql.append("      ,empr.nrCnpjCpf as nrCnpjCpf "); 
		hql.append("      ,empr.txEndereco as txEndereco "); 
		hql.append("      ,cida.nmCidade as nmCidade "); 
		hql.append("      ,empr.nrJuntaComercial as nrJuntaComercial ");
		// empr.dtRegistro and paco.dtRegistro share a property name, so they get distinct aliases
		// (empresaDtRegistro here, pacoDtRegistro below) to keep both values apart.
		hql.append("      ,empr.dtRegistro as empresaDtRegistro ");
		hql.append("      ,empr.nmOrgaoRegistro as nmOrgaoRegistro "); 
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("      ,paco.noDiretor as noDiretor ");
		hql.append("      ,paco.noProcurador as noProcurador ");
		hql.append("      ,paco.noContador as noContador ");
		hql.append("      ,paco.dsCargoDiretor as dsCargoDiretor ");
		hql.append("      ,paco.dsCargoProcurador as dsCargoProcurador ");
		hql.append("      ,paco.dsCargoContador as dsCargoContador ");
		hql.append("      ,paco.dsDocDiretor as dsDocDiretor ");
		hql.append("      ,paco.dsDocContador as dsDocContador ");
		hql.append("      ,paco.dsDocProcurador as dsDocProcurador ");
		hql.append("      ,paef.nrPaginaRegistroSaidas as nrPaginaRegistroSaidas ");
		hql.append("      ,paef.nrPaginaRegistroEntradas as nrPaginaRegistroEntradas "); 
		hql.append("      ,paef.dtInicialTermoAbertura as dtInicialTermoAbertura ");
		hql.append("      ,paef.nrLivroRegistroSaidas as nrLivroRegistroSaidas "); 
		hql.append("      ,paef.nrLivroRegistroEntradas as nrLivroRegistroEntradas "); 
		hql.append("      ,empr.nrInscricaoEstadual as nrInscricaoEstadual ");
		hql.append("      ,empr.nmBairro as nmBairro ");
		hql.append("      ,paef.nrDocumentoProcurador as nrDocumentoProcurador ");
		hql.append("      ,paef.nrDocumentoContador as nrDocumentoContador ");
		hql.append("      ,paef.nrDocumentoDiretor as nrDocumentoDiretor ");
		hql.append("      ,paco.dtRegistro as pacoDtRegistro ");
		hql.append("      ,paef.nrLivroApuracaoIcms as nrLivroApuracaoIcms "); 
        hql.append("      ,paef.nrLivroApuracaoIpi as nrLivroApuracaoIpi ");
        hql.append("      ,paef.nrLivroApuracaoIssqn as nrLivroApuracaoIssqn ");
        hql.append("      ,paef.nrPaginaApuracaoIcms as nrPaginaApuracaoIcms "); 
        hql.append("      ,paef.nrPaginaRegistroIpi as nrPaginaRegistroIpi "); 
        hql.append("      ,paef.nrPaginaIssqn as nrPaginaIssqn ");
        hql.append("      ,pama.dtInventario as dtInventario "); 
        hql.append("      ,pama.nrLivroInventario as nrLivroInventario ");
        // The alias is singular while the source property is plural, so the returned name does not
        // follow the property.
        hql.append("      ,pama.nrPaginasInventario as nrPaginaInventario ");
        // End and start dates of the term exist in both paco and paef, so each copy carries a
        // suffix naming its source.
        hql.append("      ,paco.dtFinalTermoEncer as dtFinalTermoEncerramento ");
        hql.append("      ,paco.dtInicialTermoAbertura as dtInicialTermoAberturaPaco ");
        hql.append("      ,paef.dtFinalTermoEncer as dtFinalTermoEncerPaef ");
        hql.append("      ,unfe.nmUnidadeFederativa as nmUnidadeFederativa ");
        hql.append("      ,paef.dtEncerramento as dtEncerramento ");
        hql.append("      ,paef.nmDiretor as nmDiretor ");
        hql.append("      ,paef.nmContador as nmContador ");
        hql.append("      ,paef.nmCargoDiretor as nmCargoDiretor ");
        hql.append("      ,paef.nmCargoContador as nmCargoContador ");
        
        // Whichever branch runs, the alias is nrUltimaPaginaGeral, so the report reads one name
        // for the book chosen. For any other book type, or null, no branch runs and the column is
        // left out of the select.
        if(TipoLivro.REGISTRO_DE_SAIDA == filter.getTipoLivro()) {
        	hql.append("      ,paef.nrMaxPagRegSaidas as nrUltimaPaginaGeral ");
        } else if(TipoLivro.REGISTRO_DE_ENTRADA == filter.getTipoLivro()) {
        	hql.append("      ,paef.nrMaxPagRegEntradas as nrUltimaPaginaGeral ");
        } else if(TipoLivro.APURACAO_IPI == filter.getTipoLivro()) {
        	hql.append("      ,paef.nrMaxPagApuracaoIpi as nrUltimaPaginaGeral ");
        } else if(TipoLivro.APURACAO_ICMS == filter.getTipoLivro()) {
        	hql.append("      ,paef.nrMaxPagApuracaoIcms as nrUltimaPaginaGeral ");
        }
		                  
		hql.append("from ParametroEscritaFiscal as paef ");
		hql.append("inner join paef.empresa as empr ");
		hql.append("inner join empr.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		// ParametroContabil and ParametroMaterial are listed after a comma rather than joined, so
		// the where clause below is what ties them to the company. Without those conditions every
		// row of both tables would combine with every company row.
		hql.append("    ,ParametroContabil paco ");
		hql.append("    ,ParametroMaterial pama ");
		// A company with no row in either table yields an empty list. Several rows in them
		// multiply the result, one row per combination.
		hql.append("where paco.empresa = empr ");
		hql.append("  and pama.empresa = empr ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// filter and its empresa must be non-null, since getCdEmpresa is called on them with no
		// check.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		List<TermoAbertura> list = dao.namedQuery(TermoAbertura.class, hql.toString(), parameters);
		
		return list;
	}

}
