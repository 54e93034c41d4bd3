/*
 * Declares the persistence operations for ModeloClassificacao on top of the generic id-based DAO:
 * loading a model for a screen, building report rows, checking for open classifications that use a
 * model, two lookups by raw material and production order, and a redeclared findByExample.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.report.ModeloClassificacaoReportView;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.GenericDAO;

import java.util.List;

/**
 * <p>
 * <b>DAO criado para: </b>Auxilia na persistencia da entidade
 * ModeloClassificacao.
 * </p>
 */
public interface ModeloClassificacaoDAO extends GenericDAO<ModeloClassificacao, Long>{

	public ModeloClassificacao getForScreen( Long id );

	public List<ModeloClassificacaoReportView> findReportData( ModeloClassificacao comparator );

	public boolean existeClassificacaoAbertaComModelo( ModeloClassificacao model );

	public Object[] getProdutoClassificadoEModeloClassificacao( Produto materiaPrima, String nmClassificacao );

	public ModeloClassificacao queryModeloClassificacaoDoProdutoDaOP( Integer idOrdemProducao );
	
	@Override
	public List<ModeloClassificacao> findByExample( ModeloClassificacao bean );
}
