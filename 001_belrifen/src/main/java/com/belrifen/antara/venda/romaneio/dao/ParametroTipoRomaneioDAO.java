/*
 * Maintains romaneio type parameters, each tied to a stock operation suggestion, through an
 * injected DaoManager. Saving runs a uniqueness check first, so a suggestion can carry only one
 * parameter record; a clash raises a BusinessRuleException and nothing is saved. The search and
 * load paths pass their results through one helper. That helper initializes the client, the
 * romaneio type and the suggestion's operations, company and program. The lookup by type, company
 * and program returns its list without that helper.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.romaneio.domain.ParametroTipoRomaneio;
import com.belrifen.antara.venda.romaneio.domain.TipoRomaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ParametroTipoRomaneioDAO {

	@Resource
	private DaoManager dao;

	public void save(ParametroTipoRomaneio bean) {
		
		if(validaUnicidade(bean)) {
			dao.save(bean);
		} else {
			throw new BusinessRuleException(DefaultMessages.get("JA_EXISTE_PARAMETRO_TIPO_ROMANEIO_COM_ESSA_SUGESTAO_OPERACAO_ESTOQUE"), true);
		}
	}
	
	/**
	 * Returns true when no other parameter uses the same suggestion id. For a new bean (null id)
	 * any match counts. For an existing bean its own row is excluded with <>, so re-saving an
	 * unchanged record passes. Example: bean id 7 on suggestion 3, where only row 7 uses
	 * suggestion 3, gives an empty list and true. The bean's suggestion must be non-null.
	 */
	private boolean validaUnicidade(ParametroTipoRomaneio bean) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select para ");
		hql.append(" from ParametroTipoRomaneio as para ");
		hql.append(" inner join para.tipoRomaneio as tiro ");
		hql.append(" inner join para.sugestaoOperacaoEstoque as suoe ");
		hql.append(" where suoe.idSugestaoOperEstoque = ? ");
		
		params.add(bean.getSugestaoOperacaoEstoque().getIdSugestaoOperEstoque());
		
		if(bean.getIdParametroTipoRomaneio() != null) {
			hql.append(" and para.idParametroTipoRomaneio <> ? ");
			params.add(bean.getIdParametroTipoRomaneio());
		}
		
		List<ParametroTipoRomaneio> list = dao.query(hql.toString(), params.toArray());
		
		if(list != null && list.size() > 0) {
			return false;
		}
		return true;
	}

	public void delete(ParametroTipoRomaneio bean) {
		dao.delete(bean);
	}

	@SuppressWarnings("unchecked")
	public List<ParametroTipoRomaneio> queryByExample(ParametroTipoRomaneio filter, Integer cdEmpresa) {
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select patr from ParametroTipoRomaneio patr ");
		hql.append(" inner join patr.sugestaoOperacaoEstoque sues ");
		hql.append(" inner join sues.empresa empr ");
		hql.append(" left join patr.cliente clie ");
		hql.append(" left join patr.tipoRomaneio tiro ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", cdEmpresa);
		hql.appendNullable(" and sues.idSugestaoOperEstoque = :idSugestao ", filter.getSugestaoOperacaoEstoque(), s -> s.getIdSugestaoOperEstoque());
		hql.appendNullable(" and clie.cdPessoa = :cdPessoa ", filter.getCliente(), c -> c.getCdPessoa());
		hql.appendNullable(" and tiro.idTipoRomaneio = :idTipoRomaneio ", filter.getTipoRomaneio(), t -> t.getIdTipoRomaneio());
		hql.appendNullable(" and patr.dmPermiteAlterarTipoRomaneio = :dmPermite ", filter.getDmPermiteAlterarTipoRomaneio());
		
		List<ParametroTipoRomaneio> list = (List<ParametroTipoRomaneio>) dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// Every result is initialized before it is returned, so each row's suggestion and that
		// suggestion's program must be present.
		for(ParametroTipoRomaneio obj: list) {
			inicializaParametroTipoRomaneio(obj);
		}
		return list;
	}
	
	public ParametroTipoRomaneio load(ParametroTipoRomaneio selection) {
		// Loads by the selection's id only; the other fields of selection are ignored.
		ParametroTipoRomaneio param = dao.load(ParametroTipoRomaneio.class, selection.getIdParametroTipoRomaneio());
		inicializaParametroTipoRomaneio(param);
		return param;
	}

	/**
	 * The suggestion and its program are dereferenced directly, so both must be non-null. The
	 * client and romaneio type are passed to initialize as they are returned.
	 */
	private void inicializaParametroTipoRomaneio(ParametroTipoRomaneio param) {
		dao.initialize(param.getCliente());
		dao.initialize(param.getTipoRomaneio());
		dao.initialize(param.getSugestaoOperacaoEstoque().getTipoOrdemProducao());
		dao.initialize(param.getSugestaoOperacaoEstoque().getOperacaoEstoqueEntrada());
		dao.initialize(param.getSugestaoOperacaoEstoque().getOperacaoEstoqueSaida());
		dao.initialize(param.getSugestaoOperacaoEstoque().getOperacaoEstoqueTransferencia());
		dao.initialize(param.getSugestaoOperacaoEstoque().getEmpresa());
		dao.initialize(param.getSugestaoOperacaoEstoque().getPrograma());
		dao.initialize(param.getSugestaoOperacaoEstoque().getPrograma().getProgramasIdiomas());
	}
	
	@SuppressWarnings("unchecked")
	public List<ParametroTipoRomaneio> getParametrosPorTipoEmpresaPrograma(TipoRomaneio tipoRomaneio, Empresa empresa, String cdPrograma) { 
		
		HQLBuilder hql = new HQLBuilder()
		.append(" SELECT patr ")
		.append(" FROM ParametroTipoRomaneio patr ")
		.append(" INNER JOIN patr.sugestaoOperacaoEstoque suoe ")
		.append(" INNER JOIN suoe.programa prog ")
		.append(" WHERE patr.tipoRomaneio = :tipoRomaneio ", tipoRomaneio)
		.append(" AND suoe.empresa = :empresa ",empresa)
		.append(" AND prog.cdPrograma = :cdPrograma ",cdPrograma );
		
		return (List<ParametroTipoRomaneio>) dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
