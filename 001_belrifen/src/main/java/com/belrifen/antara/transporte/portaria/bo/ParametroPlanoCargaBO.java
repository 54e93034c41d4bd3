/*
 * Loads and saves the ParametroPlanoCarga of an empresa, and lists active TipoOrdemProducao
 * matching a code range text. get fetches the parameter with HQL, initializes its associations,
 * and copies each stock operation's location into a dedicated field. getWithException turns a
 * missing parameter into a BusinessRuleException. save rebuilds the linked order production types
 * from the code text before persisting.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.TipoOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ParametroPlanoCargaBO
{
	@Resource
	private DaoManager dao;

	@Resource
	private TipoOrdemProducaoBO tipoOrdemProducaoBO;

	/**
	 * Same lookup as get, for callers that need a parameter: a missing one raises
	 * PARAMETRO_X_INEXISTENTE_PARA_EMPRESA, filled with the PARAMETRO_PLANO_CARGA name.
	 */
	public ParametroPlanoCarga getWithException(Empresa empresa)
	{
		ParametroPlanoCarga parametroPlanoCarga = get(empresa);

		if (parametroPlanoCarga == null)
		{
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("PARAMETRO_X_INEXISTENTE_PARA_EMPRESA"), DefaultMessages.get("PARAMETRO_PLANO_CARGA")));
		}

		return parametroPlanoCarga;
	}

	public ParametroPlanoCarga get(Empresa empresa)
	{
		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		// The empresa is inner-joined, so a parameter without one is never returned, while the
		// responsible person and balança are left-joined and may be null. uniqueResult expects at
		// most one parameter per empresa code.
		hql.append(" select papc from ParametroPlanoCarga as papc ");
		hql.append(" inner join fetch papc.empresa as empr ");
		hql.append(" left join fetch papc.pessoaResponsavelGeracao as pess ");
		hql.append(" left join fetch papc.balanca as bala ");
		hql.append(" where empr.cdEmpresa = ? ");

		params.add(empresa.getCdEmpresa());

		ParametroPlanoCarga parametro = (ParametroPlanoCarga) dao.uniqueResult(hql.toString(), params.toArray());
		if (parametro != null)
		{
			// Each stock operation is initialized together with the location the parameter exposes
			// for it: destino for entry operations, origem for exit ones. When an operation is
			// null, its location field is left as it was.
			if (parametro.getOperacaoEstoqueEntradaExpediente() != null)
			{
				dao.initialize(parametro.getOperacaoEstoqueEntradaExpediente());
				dao.initialize(parametro.getOperacaoEstoqueEntradaExpediente().getLocalizacaoDestino());
				parametro.setLocalizacaoEstoqueEntradaExpediente(parametro.getOperacaoEstoqueEntradaExpediente().getLocalizacaoDestino());
			}
			if (parametro.getOperacaoEstoqueSaidaExpediente() != null)
			{
				dao.initialize(parametro.getOperacaoEstoqueSaidaExpediente());
				dao.initialize(parametro.getOperacaoEstoqueSaidaExpediente().getLocalizacaoOrigem());
				parametro.setLocalizacaoEstoqueSaidaExpediente(parametro.getOperacaoEstoqueSaidaExpediente().getLocalizacaoOrigem());
			}
			dao.initialize(parametro.getAgenciador());
			dao.initialize(parametro.getCondicaoPagamento());
			dao.initialize(parametro.getModalidadePagamento());

			if (parametro.getOperacaoEstoqueEntradaOP() != null)
			{
				dao.initialize(parametro.getOperacaoEstoqueEntradaOP());
				dao.initialize(parametro.getOperacaoEstoqueEntradaOP().getLocalizacaoDestino());
				parametro.setLocalizacaoEstoqueEntradaOP(parametro.getOperacaoEstoqueEntradaOP().getLocalizacaoDestino());
			}

			if (parametro.getOperacaoEstoqueSaidaTransferencia() != null)
			{
				dao.initialize(parametro.getOperacaoEstoqueSaidaTransferencia());
				dao.initialize(parametro.getOperacaoEstoqueSaidaTransferencia().getLocalizacaoOrigem());
				parametro.setLocalizacaoEstoqueSaidaTransferencia(parametro.getOperacaoEstoqueSaidaTransferencia().getLocalizacaoOrigem());
			}

			if (parametro.getOperacaoEstoqueEntradaTransferencia() != null)
			{
				dao.initialize(parametro.getOperacaoEstoqueEntradaTransferencia());
				dao.initialize(parametro.getOperacaoEstoqueEntradaTransferencia().getLocalizacaoDestino());
				parametro.setLocalizacaoEstoqueEntradaTransferencia(parametro.getOperacaoEstoqueEntradaTransferencia().getLocalizacaoDestino());
			}
			parametro.refreshCdsTiposOrdensProducao();

			if (parametro.getTipoOrdemProducaoFornecedor() != null)
			{
				dao.initialize(parametro.getTipoOrdemProducaoFornecedor());
			}

			if( parametro.getFornecedorTipoOP() != null )
			{
				dao.initialize(parametro.getFornecedorTipoOP());
			}

			dao.initialize(parametro.getLinhaNumeracaoVolume());
			
			dao.initialize(parametro.getTransportador());
		}

		return parametro;
	}

	public void save(ParametroPlanoCarga parametroPlanoCarga)
	{
		// Must run before dao.save so the persisted types match the code text.
		updateTiposOrdensProducao(parametroPlanoCarga);

		dao.save(parametroPlanoCarga);
	}

	/**
	 * Replaces the list rather than merging: it is created if null, cleared, then filled with one
	 * type per code, with spaces removed, so ' 0 1' looks up '01'. Clearing it unlinks types whose
	 * codes were taken out of the text.
	 */
	private void updateTiposOrdensProducao(ParametroPlanoCarga parametroPlanoCarga)
	{
		if(parametroPlanoCarga.getTiposOrdensProducao() == null)
		{
			parametroPlanoCarga.setTiposOrdensProducao(new ArrayList<TipoOrdemProducao>());
		}
		
		parametroPlanoCarga.getTiposOrdensProducao().clear();

		for (String cdTipoOP : parametroPlanoCarga.getCdsTiposOrdensProducaoAsList())
		{
			TipoOrdemProducao tipoOP = tipoOrdemProducaoBO.getByCdTipoOrdemProducao(cdTipoOP.replace(" ", ""));

			parametroPlanoCarga.addTipoOrdemProducao(tipoOP);
		}
	}

	/**
	 * Returns active types (dmSituacao 'A') whose code satisfies the condition HQLRangeParser
	 * builds from the range text on tiop.cdTipoOrdemProducao, ordered by code.
	 */
	public List<TipoOrdemProducao> getTiposOrdensProducoesTransferenciasAutomaticas(String txTiposOrdensProducoesTransferenciasAutomaticas)
	{
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();

		List<Object> params = new ArrayList<Object>();

		hql.append("select tiop ");
		hql.append("from TipoOrdemProducao as tiop ");
		hql.append("where tiop.dmSituacao = ? ");

		params.add("A");

		// The parsed range is appended after the situação filter and joined with and, so both must
		// hold.
		parser.parse("tiop.cdTipoOrdemProducao", txTiposOrdensProducoesTransferenciasAutomaticas, false);
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append("order by tiop.cdTipoOrdemProducao ");

		return dao.query(hql.toString(), params.toArray());
	}
}
