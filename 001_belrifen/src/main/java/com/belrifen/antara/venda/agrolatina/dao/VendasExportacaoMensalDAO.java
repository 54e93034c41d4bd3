/*
 * Builds and runs one HQL report query that lists sold items tied to an export number, with note
 * date and number, customer, country and economic bloc, pallet and container, quantities with
 * units, index values and the product's class detail. The query method appends select, joins,
 * fixed conditions and optional filter conditions to a StringBuffer, putting each named parameter
 * into a map in the same step. It then passes the text, the map and the row class
 * VendasExportacaoMensalSubPrincipal to the injected DaoManager. No state is kept between calls
 * apart from that injected DAO.
 */
package com.belrifen.antara.venda.agrolatina.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalFilter;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalSubPrincipal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class VendasExportacaoMensalDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns the report rows for one filter; the filter's index names, date range and company
	 * list drive the WHERE clause, while null or blank optional fields simply add no condition.
	 */
	public List<VendasExportacaoMensalSubPrincipal> query(VendasExportacaoMensalFilter filter) {
		// Every :name appended to the HQL needs a matching key here, and each put sits right
		// beside its append so the two stay in step when conditions are added or removed.
		final Map<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select nocl.dtEmissao as data ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNota ");
		hql.append("      ,nuex.nrExportacao as nrInvoice ");
		hql.append("      ,pecl.nmRazaoSocial as nmCliente ");
		hql.append("      ,itnc.sqItemNotaCliente as sqItem ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,cont.nmBlocoEconomico as nmContinente ");
		hql.append("      ,nuex.nrPallet as nrPallet ");
		hql.append("      ,nuex.nrContainer as nrContainer ");
		hql.append("      ,itnc.qtItemGer as qtCouros ");
		hql.append("      ,umgr.idUnidadeMedida as uniMedGer ");
		hql.append("      ,itnc.qtItem as qtArea ");
		hql.append("      ,umpr.idUnidadeMedida as uniMedPri ");
		hql.append("      ,nuex.vlIndiceEconomico as txExportacao ");
		hql.append("      ,itnxEmpr.vlUnitario as txIndexBr ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndice ");
		// Worked example: qtItem 100 with vlIndiceEconomico 2.5 gives vlTotal 250.
		hql.append("      ,(itnc.qtItem  * nuex.vlIndiceEconomico) as vlTotal ");
		hql.append("      ,noclIdx.vlIndEconomico as txIndexUs ");
		hql.append("      ,itnxEmpr.vlFrete as vlFrete ");
		hql.append("      ,itnxEmpr.vlItem as vlNotaFiscal ");
		hql.append("      ,itnxEmpr.vlSeguro as vlSeguro ");
		hql.append("      ,itnxEmpr.vlDespesasAcessorias as vlDespesasAcessorias ");
		hql.append("      ,itnxEmpr.vlDescontoAcrescimo as vlDescontoAcrescimo ");
		hql.append("      ,dccl.nmDetalheCaracteristica as nmClasse ");

		hql.append("from NumeroExportacao as nuex ");

		hql.append("inner join nuex.indiceEconomico as inec ");
		hql.append("inner join nuex.itemNotaCliente as itnc ");
		hql.append("inner join itnc.itemNatureza  as itna  ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join itnc.unidadeMedida as umpr ");
		hql.append("inner join itnc.unidadeMedidaGer as umgr ");
		// All joins are inner, so an item with no index row, no unit, no customer location chain
		// or no company is left out of the report entirely.
		hql.append("inner join itnc.itensNotasClientesIdx as itnxEmpr ");
		hql.append("inner join itnxEmpr.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inep ");
		hql.append("inner join nocl.notasClientesIdx as noclIdx ");
		hql.append("inner join noclIdx.parametroIndexador as painNocl ");
		hql.append("inner join painNocl.indiceEconomico as inepNocl ");
		hql.append("inner join nocl.pessoa as pecl ");
		hql.append("inner join pecl.cidade as cicl ");
		hql.append("inner join cicl.unidadeFederativa as unfe ");
		hql.append("inner join unfe.pais as pais ");
		hql.append("inner join pais.blocoEconomico as cont ");

		hql.append("inner join nocl.empresa as empr ");

		hql.append("inner join itnc.produto as prod ");
		// produtosDetalhes is joined three times under separate aliases so each copy can be bound
		// to a different characteristic in the WHERE clause: article with its parent group, class,
		// and animal base. A product missing any of the three drops out.
		hql.append("inner join prod.produtosDetalhes as prd1 ");
		hql.append("inner join prd1.detalheCaracteristica as dcar ");
		hql.append("inner join dcar.caracteristica as caar ");
		hql.append("inner join dcar.detalheCaracteristicaPai as dcga ");
		hql.append("inner join dcga.caracteristica as caga ");

		hql.append("inner join prod.produtosDetalhes as prd2 ");
		hql.append("inner join prd2.detalheCaracteristica as dccl ");
		hql.append("inner join dccl.caracteristica as cacl ");

		hql.append("inner join prod.produtosDetalhes as pAnimal ");
		hql.append("inner join pAnimal.detalheCaracteristica as dAnimal ");

		hql.append("where inep.nmIndiceEconomico = :indiceEmpresa ");
		parameters.put("indiceEmpresa", filter.getNmIndiceEmpresa());

		// Notes whose dmSituacao is '9' are excluded from every run.
		hql.append(" and nocl.dmSituacao <> '9' ");

		hql.append("  and inepNocl.idIndiceEconomico = :indiceExporta ");
		parameters.put("indiceExporta", filter.getIdIndiceExportacao());

		hql.append("and caar.idCaracteristica = :idCaracteristicaArtigo ");
		parameters.put("idCaracteristicaArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

		hql.append("and caga.idCaracteristica = :idCaracteristicaGrupoArtigo ");
		parameters.put("idCaracteristicaGrupoArtigo", CaracteristicaEnum.GRUPO_ARTIGO.getIdCaracteristica());

		hql.append("and cacl.idCaracteristica = :idCaracteristicaClasse ");
		parameters.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		hql.append("and dAnimal.caracteristica.idCaracteristica = :idCaracteristicaAnimal ");
		parameters.put("idCaracteristicaAnimal", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

		// An empty or absent company list adds no restriction, so all companies are included.
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
		}

		if (CollectionsUtil.isNotEmpty(filter.getItensNaturezaNaoExibir())) {
			// Item natures listed here are excluded from the results, and an empty list excludes
			// none.
			HQLUtil.hugeNotInHQL(filter.getItensNaturezaNaoExibir(), "itna", hql, parameters, "igno");
		}

		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// "E" keeps countries other than nmPais and "I" keeps only nmPais; any other code, null
		// included, adds no country condition, and "E".equals stays null-safe.
		if ("E".equals(filter.getCdTipoMercado())) {
			hql.append("and pais.nmPais != :nmPais ");
			parameters.put("nmPais", filter.getNmPais());

		} else if ("I".equals(filter.getCdTipoMercado())) {
			hql.append("and pais.nmPais = :nmPais ");
			parameters.put("nmPais", filter.getNmPais());
		}

		// Each optional detail filter compares by id and is added only when the filter object is
		// present.
		if (filter.getArtigo() != null) {
			hql.append("  and dcar.idDetalheCaracteristica  = :idArtigo ");
			parameters.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
		}

		if (filter.getGrupoArtigo() != null) {
			hql.append("  and dcga.idDetalheCaracteristica  = :idGrupoArtigo ");
			parameters.put("idGrupoArtigo", filter.getGrupoArtigo().getIdDetalheCaracteristica());
		}

		if (filter.getClasse() != null) {
			hql.append("  and dccl.idDetalheCaracteristica  = :idClasse ");
			parameters.put("idClasse", filter.getClasse().getIdDetalheCaracteristica());
		}

		if (filter.getCliente() != null) {
			hql.append("  and pecl.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", filter.getCliente().getCdPessoa());
		}

		// The animal base text is turned by HQLRangeParser into a condition on
		// dAnimal.cdDetalheCaracteristica; blank text skips it.
		if (StringUtils.isNotBlank(filter.getAnimalBase())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("dAnimal.cdDetalheCaracteristica", filter.getAnimalBase(), false);
			hql.append("and ").append(parser.hql());
		}

		// Grouping by every selected column turns identical rows into one. Such rows can arise
		// when a product has several detail rows matching the same characteristic. itnc.qtItem is
		// listed twice because it is selected both as qtArea and inside vlTotal.
		hql.append(" group by nocl.dtEmissao ");
		hql.append("      ,nocl.nrNotaFiscalCliente ");
		hql.append("      ,nuex.nrExportacao ");
		hql.append("      ,pecl.nmRazaoSocial ");
		hql.append("      ,itnc.sqItemNotaCliente ");
		hql.append("      ,pais.nmPais ");
		hql.append("      ,cont.nmBlocoEconomico ");
		hql.append("      ,nuex.nrPallet ");
		hql.append("      ,nuex.nrContainer ");
		hql.append("      ,itnc.qtItemGer ");
		hql.append("      ,umgr.idUnidadeMedida ");
		hql.append("      ,itnc.qtItem ");
		hql.append("      ,umpr.idUnidadeMedida ");
		hql.append("      ,nuex.vlIndiceEconomico  ");
		hql.append("      ,itnxEmpr.vlUnitario ");
		hql.append("      ,inec.nmIndiceEconomico  ");
		hql.append("      ,itnc.qtItem ");
		hql.append("      ,noclIdx.vlIndEconomico ");
		hql.append("      ,itnxEmpr.vlFrete ");
		hql.append("      ,itnxEmpr.vlItem ");
		hql.append("      ,itnxEmpr.vlSeguro ");
		hql.append("      ,itnxEmpr.vlDespesasAcessorias ");
		hql.append("      ,itnxEmpr.vlDescontoAcrescimo ");
		hql.append("      ,dccl.nmDetalheCaracteristica ");

		// Rows come back by emission date, then note number, then item sequence.
		hql.append("order by nocl.dtEmissao ");
		hql.append("        ,nocl.nrNotaFiscalCliente ");
		hql.append("        ,itnc.sqItemNotaCliente ");

		// The aliases in the select name the returned columns for
		// VendasExportacaoMensalSubPrincipal, so renaming an alias changes how each row is filled.
		List<VendasExportacaoMensalSubPrincipal> result = dao.namedQuery(VendasExportacaoMensalSubPrincipal.class, hql.toString(), parameters);
		return result;
	}
}
