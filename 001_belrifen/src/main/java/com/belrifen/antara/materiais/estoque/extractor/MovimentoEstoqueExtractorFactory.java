/*
 * Holds an ordered registry of MovimentoEstoqueExtractor implementations and picks the first one
 * whose canExtract accepts a given business object. The registry is either passed to the
 * constructor or built by initExtractors, which the container calls after injection. One built-in
 * extractor receives the injected EncerramentoOPDAO and ParametroMaterialBO, so those must be set
 * before the list is built.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

@AntaraService
public class MovimentoEstoqueExtractorFactory {
	
	/**
	 * Raw-typed so that extractors for unrelated domain types share one list; list order sets
	 * priority.
	 */
	private List<MovimentoEstoqueExtractor> extractors;

	@Resource(name="encerramentoOPDAOImpl")
	private EncerramentoOPDAO encerramentoOPDAO;
	
	@Resource
	private ParametroMaterialBO parametroMaterialBO;
	
	public MovimentoEstoqueExtractorFactory() {
	}
	
	/**
	 * A null list falls back to the built-in registry; any other list, even an empty one, is used
	 * as given, and an empty one makes getExtractor always return null.
	 */
	public MovimentoEstoqueExtractorFactory( List<MovimentoEstoqueExtractor> extractors ) {
		if( extractors == null ) {
			this.initExtractors();
		} else {
			this.extractors = extractors;
		}
	}
	
	@PostConstruct
	private void initExtractors() {
		this.extractors = new ArrayList<>();
		
		this.extractors.add( new MovimentoEstoqueAgrupadorVolumeExtractor() );
		this.extractors.add( new MovimentoEstoqueBeneficiamentoExtractor() );
		this.extractors.add( new MovimentoEstoqueClassificacaoVolumeExtractor() );
		this.extractors.add( new MovimentoEstoqueConsumoMisturaExtractor() );
		this.extractors.add( new MovimentoEstoqueCorteExtractor() );
		this.extractors.add( new MovimentoEstoqueDesmembradorVolumeExtractor() );
		this.extractors.add( new MovimentoEstoqueOrdemProducaoExtractor() );
		this.extractors.add( new MovimentoEstoqueExpedienteExtractor() );
		this.extractors.add( new MovimentoEstoqueEncerramentoOPExtractor() );
		this.extractors.add( new MovimentoEstoqueEncerramentoOPTarifaCompraExtractor( this.encerramentoOPDAO, this.parametroMaterialBO ) );
		this.extractors.add( new MovimentoEstoqueEncerramentoOPRegularizacaoExtractor() );
		this.extractors.add( new MovimentoEstoqueOperacionalExtractor() );
		this.extractors.add( new MovimentoEstoqueRequisicaoExtractor() );
		this.extractors.add( new MovimentoEstoqueRomaneioExtractor() );
		this.extractors.add( new MovimentoEstoqueSubProdutoExtractor() );
		this.extractors.add( new MovimentoEstoqueManutencaoVolumeExtractor() );
		this.extractors.add( new MovimentoEstoqueRecebimentoPaleteExtractor() );
		this.extractors.add( new MovimentoEstoqueDesclassificacaoExtractor() );
		this.extractors.add( new MovimentoEstoqueDesclassificacaoRegularizacaoExtractor() );
		this.extractors.add( new MovimentoEstoqueEfetivacaoPesagemExtractor() );
		this.extractors.add( new MovimentoEstoquePlanoCargaTransferenciaExtractor() );
		this.extractors.add( new MovimentoEstoqueListaSeparacaoTransferenciaExtractor() );
	}
	
	/**
	 * Scans in registration order and returns the first match, so when two extractors accept the
	 * same object the one added earlier wins. Returns null when none accepts, so callers must
	 * check, and the cast to MovimentoEstoqueExtractor<T> is unchecked.
	 */
	public <T> MovimentoEstoqueExtractor<T> getExtractor( T object ) {
		
		for( MovimentoEstoqueExtractor<T> me : this.extractors ) {
			if( me.canExtract( object ) ) {
				return me;
			}
		}
		
		return null;
	}

}
