/*
 * Lists the latest version of each technical sheet of one company, optionally narrowed by article,
 * tonality, origin and sheet number. One HQL string and its parameter map are built together, so
 * each named placeholder has a matching key. The joins descend from sheet to phase, origin,
 * tonality and color, giving one row per color. Each selected alias matches a property of
 * MassiveChangeSpecSheetView, the row type handed to the query.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MassiveChangeRawMaterialSpecSheet;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class MassiveChangeRawMaterialDAO {

	@Resource
	private DaoManager dao;
	
	public List<MassiveChangeSpecSheetView> query(MassiveChangeRawMaterialSpecSheet bean) {

		// Keys here must equal the :name placeholders appended below, so a clause and its put are
		// always added together.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select  fite.idFichaTecnica as idFichaTecnica ");
		hql.append("        ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("        ,fite.nrVersao as nrVersion ");
		hql.append("        ,pess.cdPessoa as cdCliente ");
		hql.append("        ,pess.nmRazaoSocial as nmCliente ");
		hql.append("        ,arti.nmDetalheCaracteristica as nmArtigo ");
		
		hql.append("        ,proc.idProcedencia as idProcedencia ");
		hql.append("        ,proc.nmProcedencia as nmProcedencia ");
		
		hql.append("        ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("        ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append(" from FichaTecnica fite ");
		hql.append(" inner join fite.pessoa pess ");
		hql.append(" inner join fite.empresa empr ");
		hql.append(" inner join fite.artigo arti ");
		hql.append(" inner join fite.ftFases ftfa ");
		hql.append(" inner join ftfa.ftProcedencias ftpr ");
		// Only the origin is a left join, so rows with no origin still appear with null
		// idProcedencia and nmProcedencia. The filter on proc.idProcedencia below drops those rows
		// whenever an origin is given.
		hql.append(" left join ftpr.procedencia proc ");
		// These joins are inner, so a sheet with no tonality or color rows is not returned at all.
		hql.append(" inner join ftpr.ftTonalidades ftto ");
		hql.append(" inner join ftto.tonalidade tona ");
		hql.append(" inner join ftto.ftCores ftco ");
		hql.append(" inner join ftco.cor cor ");
		// Keeps a row only when its version is the highest among sheets with the same client,
		// number and company. For example, with versions 1, 2 and 3 of sheet 10, only version 3
		// rows are returned.
		hql.append(" where fite.nrVersao = ( select max(ft.nrVersao) ");
        hql.append(" \t\t      from FichaTecnica as ft ");
        hql.append("                       where ft.pessoa = fite.pessoa ");
        hql.append("                       and ft.nrFichaTecnica = fite.nrFichaTecnica ");
        hql.append("                       and ft.empresa = fite.empresa ) ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		
		// The company is mandatory: getEmpresa() is dereferenced without a null check.
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		
		// Each optional filter is applied only when its bean field is non-null, so an empty bean
		// returns every latest sheet of the company.
		if(bean.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = :idArtigo ");
			parameters.put("idArtigo", bean.getArtigo().getIdDetalheCaracteristica());
		}
		if(bean.getTonalidade() != null) {
			hql.append(" and tona.idDetalheCaracteristica = :idTonalidade ");
			parameters.put("idTonalidade", bean.getTonalidade().getIdDetalheCaracteristica());
		}
		if(bean.getProcedencia() != null) {
			hql.append(" and proc.idProcedencia = :idProcedencia ");
			parameters.put("idProcedencia", bean.getProcedencia().getIdProcedencia());
		}
		if(bean.getNrFichaTecnica() != null) {
			hql.append(" and fite.nrFichaTecnica = :nrFichaTecnica ");
			parameters.put("nrFichaTecnica", bean.getNrFichaTecnica());
		}
		
		hql.append(" order by fite.nrFichaTecnica, fite.nrVersao ");

		return this.dao.namedQuery(MassiveChangeSpecSheetView.class, hql.toString(), parameters);
	}
	
}
