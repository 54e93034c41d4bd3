/*
 * Records one inventory valuation run. save refuses entities that already have an id, stamps the
 * execution time, persists the record and then hands it to the injected valuation service. The
 * other methods pass delete, query-by-example and lookup by id straight to the DaoManager.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.GeracaoValorizacaoEstoqueService;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoValorizacaoEstoque;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraRepository
public class GeracaoValorizacaoEstoqueDAO {

	@Resource
	protected DaoManager dao;
	
	@Resource
	protected GeracaoValorizacaoEstoqueService geracaoValorizacaoEstoqueService;
	
	@AntaraTransactional
	public void save(GeracaoValorizacaoEstoque geracaoValorizacaoEstoque) {
		// Stored runs cannot be changed: any entity that already has an id is rejected with a
		// business rule exception before anything is written.
		if(geracaoValorizacaoEstoque.getIdGeracaoValorizacaoEstoque() != null) {
			throw new BusinessRuleException("GERACOES_DE_VALORIZACOES_DE_ESTOQUE_NAO_PODEM_SER_ALTERADAS",true);
		}
		geracaoValorizacaoEstoque.setDtExecucao(new LocalDateTime());
		this.dao.save(geracaoValorizacaoEstoque);
		// The service is called only after the record is saved, so it receives the persisted
		// entity with its execution time already set.
		this.geracaoValorizacaoEstoqueService.execute(geracaoValorizacaoEstoque);
	}
	
	public void delete(GeracaoValorizacaoEstoque geracaoValorizacaoEstoque) {
		this.dao.delete(geracaoValorizacaoEstoque);
	}
	
	public List<GeracaoValorizacaoEstoque> queryByExample(GeracaoValorizacaoEstoque example) {
		return this.dao.queryByExample(GeracaoValorizacaoEstoque.class, example);
	}
	
	public GeracaoValorizacaoEstoque getGeracaoValorizacaoEstoque(Integer idGeracaoValorizacaoEstoque) {
		return this.dao.get(GeracaoValorizacaoEstoque.class, idGeracaoValorizacaoEstoque);
	}
}
