/*
 * Reads and writes accounting entry lots through the injected DaoManager, building HQL with
 * HQLBuilder, which collects each named parameter alongside the text appended with it.
 * buscaOrigensPreLancamento finds the effected pre-entry origins that a new lot can take, and
 * getNextNrLancamento picks the lot's next sequence number inside its numbering group. query, load
 * and getLoteLancamentoContabilVinculado read existing lots, and load initializes the lot's
 * associations and each item's origin and pre-entries before returning. Every method uses the
 * single injected dao field.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabilItem;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.enums.TipoNumeracao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class LoteLancamentoContabilDAO {

	@Resource
    private DaoManager dao;

	@SuppressWarnings("deprecation")
	public List<OrigemPreLancamento> buscaOrigensPreLancamento(LoteLancamentoContabil loteLancamentoContabil){
		HQLBuilder hql = new HQLBuilder();
		// The join to pre-entries yields one row per pre-entry, so distinct keeps each origin
		// once.
		hql.append(" select distinct orpl from OrigemPreLancamento orpl ");
		hql.append(" inner join orpl.origemSistema orsi ");
		hql.append(" inner join orpl.preLancamentosContabeis prlc ");
		hql.append(" inner join prlc.contaContabil coco ");
		hql.append(" inner join coco.tipoPlano tipl ");
		// Only origins whose effected flag is 'S' can go into a lot.
		hql.append(" where orpl.dmLancamentoEfetivado = 'S' ");
		// Restricts to origins with a pre-entry whose account belongs to the lot's plan type, and
		// whose origin date equals the lot's date.
		hql.append(" and tipl.cdTipoPlano = :cdTipoPlano ", loteLancamentoContabil.getTipoPlano().getCdTipoPlano());
		hql.append(" and orpl.dtOrigPreLanc = :dtLoteLancamento ", loteLancamentoContabil.getDtLancamento());
		
		HQLRangeParser parser = new HQLRangeParser();

		//listar do cadastro do GRUPO
		parser.parse("orsi.cdOrigemSistema", loteLancamentoContabil.getGrupoNumeracaoLoteLancamento().getCdsOrigensSistemas(),true);
		hql.append(" and ").append(parser.hql());

		//Ignora origens já vinculadas a algum lote
		hql.append(" and not exists (from LoteLancamentoContabilItem llci ");
		hql.append("				 inner join llci.origemPreLancamento orpl2 ");
		hql.append("				 where orpl2.idOrigemPreLancamento = orpl.idOrigemPreLancamento) ");

		List<OrigemPreLancamento> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		// Each origin's system and every one of its pre-entries is initialized, so callers get
		// them loaded along with the list.
		for(OrigemPreLancamento origemPreLancamento:result){
			dao.initialize(origemPreLancamento.getOrigemSistema());
			for(PreLancamentoContabil preLancamentoContabil: origemPreLancamento.getPreLancamentosContabeis()){
				dao.initialize(preLancamentoContabil);
			}
		}
		return result;
	}

	public void save(LoteLancamentoContabil bean) {
		dao.save(bean);
	}


	/**
	 * Finds lots matching the example bean, then initializes each result's plan type and numbering
	 * group.
	 */
	public List<LoteLancamentoContabil> query(LoteLancamentoContabil bean){
		List<LoteLancamentoContabil> result = dao.queryByExample(LoteLancamentoContabil.class, bean);
		for(LoteLancamentoContabil loteLancamentoContabil: result){
			dao.initialize(loteLancamentoContabil.getTipoPlano());
			dao.initialize(loteLancamentoContabil.getGrupoNumeracaoLoteLancamento());
		}
		return result;
	}

	/**
	 * Returns the lot whose items point at the given origin, via a unique-result query on the
	 * origin id.
	 */
	public LoteLancamentoContabil getLoteLancamentoContabilVinculado(OrigemPreLancamento origemPreLancamento){
		HQLBuilder builder = new HQLBuilder();
		builder.append(" select lolc ");
		builder.append(" from LoteLancamentoContabil lolc ");
		builder.append(" inner join lolc.loteLancamentoContabilItens llci ");
		builder.append(" inner join llci.origemPreLancamento orpl ");
		builder.append(" where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamento.getIdOrigemPreLancamento());

		return (LoteLancamentoContabil) dao.uniqueNamedQuery(builder.toString(),builder.toNamedParameters());
	}
	
	/**
	 * Numbers lots per numbering group, and the group's TipoNumeracao picks the period that
	 * restarts the count. DIARIA counts lots with the same date, MENSAL those in the same month
	 * and year, and any other type those in the same year.
	 */
	public Integer getNextNrLancamento(LoteLancamentoContabil bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select max(lolc.nroLancamento) from LoteLancamentoContabil lolc ");
		hql.append("inner join lolc.grupoNumeracaoLoteLancamento gnll ");
		hql.append(" where gnll.idGrupoNumeracaoLoteLancamento = :idGrupoNumeracao ", bean.getGrupoNumeracaoLoteLancamento().getIdGrupoNumeracaoLoteLancamento());
		if(TipoNumeracao.DIARIA.equals(bean.getGrupoNumeracaoLoteLancamento().getTipoNumeracao())){
			hql.append(" and lolc.dtLancamento = :dtLancamento ", bean.getDtLancamento());
		}else if(TipoNumeracao.MENSAL.equals(bean.getGrupoNumeracaoLoteLancamento().getTipoNumeracao())){
			hql.append(" and MONTH(lolc.dtLancamento) = :mesLancamento ", bean.getDtLancamento().getMonthOfYear());
			hql.append(" and YEAR(lolc.dtLancamento) = :anoLancamento ", bean.getDtLancamento().getYear());
		}else{
			//Anual
			hql.append(" and YEAR(lolc.dtLancamento) = :anoLancamento ", bean.getDtLancamento().getYear());
		}
		// The query gives the highest number in that period, or null when the period has no lot
		// yet. For example, if the period's max is 7 the result is 8, and with no lots it is 1.
		Integer lastNroLancamento = (Integer) dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
		return lastNroLancamento == null? 1 : lastNroLancamento + 1;
	}

	/**
	 * Loads the lot by id and initializes its group, the group's items, its in-lot entries, plan
	 * type and company.
	 */
	public LoteLancamentoContabil load(Integer idLoteLancamentoContabil) {
		LoteLancamentoContabil loteLancamentoContabil = dao.load(LoteLancamentoContabil.class, idLoteLancamentoContabil);
		dao.initialize(loteLancamentoContabil.getGrupoNumeracaoLoteLancamento());
		dao.initialize(loteLancamentoContabil.getGrupoNumeracaoLoteLancamento().getGrupoNumeracaoLoteItens());
		dao.initialize(loteLancamentoContabil.getLancamentosContabeisEmLote());
		dao.initialize(loteLancamentoContabil.getTipoPlano());
		dao.initialize(loteLancamentoContabil.getEmpresa());
		
		dao.initialize(loteLancamentoContabil.getLoteLancamentoContabilItens());
		// Each item's origin and that origin's pre-entries are initialized as well.
		for (LoteLancamentoContabilItem item : loteLancamentoContabil.getLoteLancamentoContabilItens()) {
			dao.initialize(item.getOrigemPreLancamento());
			dao.initialize(item.getOrigemPreLancamento().getPreLancamentosContabeis());
		}
		return loteLancamentoContabil;
	}
}
