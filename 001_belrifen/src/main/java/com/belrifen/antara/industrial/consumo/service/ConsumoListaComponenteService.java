/*
 * Persists and removes component list consumptions together with their document and stock
 * movements. save stores the entity, builds and saves a Documento from it, and posts stock
 * movements tagged with the consumption id and the CONSUMO_LISTA_DE_COMPONENTE origin. It then
 * links each requirement to its movements and runs document generation. delete reloads the entity
 * by id, cancels the document processing, reverses the stock movements and deletes the entity. The
 * remaining methods pass straight through to the DAO.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.consumo.dao.ConsumoListaComponenteDAO;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteOP;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsumoListaComponenteService {

	@Resource
	private ConsumoListaComponenteDAO consumoListaComponenteDAO;
	
	@Resource
	private EstoqueBO estoqueBO;
	
	@Resource
	private DocumentoService documentoService;

	@Resource
	private ProcessadorDocumento processadorDocumento;
	
	@Resource 
	private DaoManager dao;
	
	@AntaraTransactional
	public void save(ConsumoListaComponente consumoListaComponente) {

		// Reassigned to the instance the DAO returns, so the id read below comes from the saved
		// entity.
		consumoListaComponente= consumoListaComponenteDAO.save(consumoListaComponente);
		
		Documento documento = documentoService.getDocumentoFrom(consumoListaComponente);
		
		documentoService.save(documento);
		
		// Needs the id assigned by the save above. The "N" flag is passed as is.
		estoqueBO.processaMovimento(consumoListaComponente,consumoListaComponente.getIdConsumoListaComponente().toString(),OrigemMovimentoEstoque.CONSUMO_LISTA_DE_COMPONENTE.getValue(),"N",documento);

		// Must run after processaMovimento, so that the movements it created exist to be
		// associated.
		consumoListaComponente.getNecessidades().stream().forEach(necessidade->necessidade.associarMovimentosEstoques());
		
		// Document generation comes last, once the stock movements and requirement links are in
		// place.
		processadorDocumento.processarGeracao(documento);
	}
	
	@AntaraTransactional
	public void delete(ConsumoListaComponente consumoListaComponente) {
		
		// Only the id of the argument is used. Cancellation, reversal and deletion all work on the
		// freshly loaded entity.
		consumoListaComponente = load(consumoListaComponente.getIdConsumoListaComponente());
		
		processadorDocumento.processarCancelamento(consumoListaComponente);
		
		// The stock reversal happens before the delete, while the consumption still exists.
		estoqueBO.estornaMovimento(consumoListaComponente);
		
		consumoListaComponenteDAO.delete(consumoListaComponente);
	}
	
	public ConsumoListaComponente load(Integer idConsumoListaComponente) {
		
		return consumoListaComponenteDAO.load(idConsumoListaComponente);
	}
	
	public List<ConsumoListaComponente> getByExample(ConsumoListaComponente example){
		
		return consumoListaComponenteDAO.queryByExample(example);
	}
	

	public List<ListaComponenteVersao> getSugestaoListaComponente(List<ConsumoListaComponenteOP> ordensProducoes){
		
		return consumoListaComponenteDAO.getSugestListaComponente(ordensProducoes);
	}
}
