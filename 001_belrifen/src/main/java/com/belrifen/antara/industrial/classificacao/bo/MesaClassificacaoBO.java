/*
 * Reads, validates and saves classification tables (MesaClassificacao). Reads initialize the stock
 * location and the volume numbering line. get(id) also initializes the location, origin and
 * company of each stock operation that is set. save checks that the volume numbering code is
 * unique within a company before writing, and delete passes straight to the DAO.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class MesaClassificacaoBO extends BOTemplate{
	
	/**
	 * Each of the four stock operations is optional. For each one present, its entry-or-exit
	 * location and that location's origin and company are initialized; absent ones are left null.
	 */
	public MesaClassificacao get(Integer id) throws AntaraException {
		MesaClassificacao mesa = dao.load(MesaClassificacao.class, id);
		dao.initialize(mesa.getLocalizacaoEstoque());
		dao.initialize(mesa.getLinhaNumeracaoVolume());
		if (mesa.getOperacaoEstoqueEntrada() != null){
			dao.initialize(mesa.getOperacaoEstoqueEntrada().getlocalizacaoEntradaOuSaida());
			dao.initialize(mesa.getOperacaoEstoqueEntrada().getlocalizacaoEntradaOuSaida().getLocalizacaoOrigem());
			dao.initialize(mesa.getOperacaoEstoqueEntrada().getlocalizacaoEntradaOuSaida().getEmpresa());
		}
		if (mesa.getOperacaoEstoqueEntradaRegularizacao() != null){
			dao.initialize(mesa.getOperacaoEstoqueEntradaRegularizacao().getlocalizacaoEntradaOuSaida());
			dao.initialize(mesa.getOperacaoEstoqueEntradaRegularizacao().getlocalizacaoEntradaOuSaida().getLocalizacaoOrigem());
			dao.initialize(mesa.getOperacaoEstoqueEntradaRegularizacao().getlocalizacaoEntradaOuSaida().getEmpresa());
		}
		if (mesa.getOperacaoEstoqueSaida() != null){
			dao.initialize(mesa.getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida());
			dao.initialize(mesa.getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida().getLocalizacaoOrigem());
			dao.initialize(mesa.getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida().getEmpresa());
		}
		if (mesa.getOperacaoEstoqueSaidaRegularizacao() != null){
			dao.initialize(mesa.getOperacaoEstoqueSaidaRegularizacao().getlocalizacaoEntradaOuSaida());
			dao.initialize(mesa.getOperacaoEstoqueSaidaRegularizacao().getlocalizacaoEntradaOuSaida().getLocalizacaoOrigem());
			dao.initialize(mesa.getOperacaoEstoqueSaidaRegularizacao().getlocalizacaoEntradaOuSaida().getEmpresa());
		}
		return mesa;
	}
	
	
	public List<MesaClassificacao> queryByExample(MesaClassificacao example) throws AntaraException {
		List<MesaClassificacao> result = dao.queryByExample(MesaClassificacao.class, example, new String[]{"idMesaClassificacao"});
		if (result != null){
			for (MesaClassificacao mesa : result){
				dao.initialize(mesa.getLocalizacaoEstoque());
				dao.initialize(mesa.getLinhaNumeracaoVolume());
			}
		}
		return result;
	}
	
	/**
	 * Matches on the linhaNumeracaoVolume entity itself, passed as the only positional parameter.
	 */
	public MesaClassificacao get(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select mecl  ");
		hql.append("from MesaClassificacao as mecl ");
		hql.append("  where mecl.linhaNumeracaoVolume = ? ");		
		
		params.add(linhaNumeracaoVolume);
		
		return (MesaClassificacao) dao.uniqueResult(hql.toString(), params.toArray());				
		
	}

	/**
	 * Uniqueness is checked before saving, so a conflicting code throws and nothing is written.
	 */
	@AntaraTransactional
	public void save(MesaClassificacao mesaClassificacao) {
		this.validaUnicidadeCodNumeracaoVolume(mesaClassificacao);
		dao.save(mesaClassificacao);
	}

	/**
	 * Rejects a code already used by another table of the same company. Example: a new table with
	 * code 10 in company 1 fails if table 4 there already has 10, while editing table 4 itself
	 * passes because its own id is excluded. The table must have an empresa, since its code is
	 * always read.
	 */
	private void validaUnicidadeCodNumeracaoVolume(MesaClassificacao mesaClassificacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select mecl ");
		hql.append(" from MesaClassificacao mecl ");
		hql.append(" inner join mecl.empresa empr ");
		hql.append(" where mecl.cdNumeracaoVolume = :cdNumeracaoVolume ", mesaClassificacao.getCdNumeracaoVolume());
		hql.append(" and empr.cdEmpresa = :cdEmpresa", mesaClassificacao.getEmpresa().getCdEmpresa());
		// Only an existing table has an id to exclude; a new table is compared against every table
		// of the company.
		if (mesaClassificacao.getIdMesaClassificacao() != null){
			hql.append(" and mecl.idMesaClassificacao <> :idMesaClassificacao ", mesaClassificacao.getIdMesaClassificacao());
		}
		MesaClassificacao mesaWithSameCodNroVolume = (MesaClassificacao) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		if (mesaWithSameCodNroVolume != null){
			I18nMessage message = I18nMessage.create();
			// The message names the conflicting table so the user can find it.
			message.concatI18n("JA_CADASTRADO").withI18n("COD_NUMERACAO_VOLUME").concat("\n");
			message.concatI18n("MESA_CLASSIFICACAO").concat(": ").concat(mesaWithSameCodNroVolume.toFormattedString());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	public void delete(MesaClassificacao mesaClassificacao) {
		dao.delete(mesaClassificacao);
	}

}
