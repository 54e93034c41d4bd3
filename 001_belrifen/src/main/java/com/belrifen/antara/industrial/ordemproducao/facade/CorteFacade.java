/*
 * Handles cuts (Corte) of a production-order batch: it creates and cancels them in transactions
 * through dedicated services, and loads them through the DAO with their associations initialized.
 * Cancelling is refused once the production order is closed or disqualified. Loading a cut first
 * initializes the batch's traceability chain, the cut's own references and each item's references,
 * then fills a VolumeDTO for items that have a volume but no DTO yet. buscaOpBatch uses the same
 * batch initialization.
 */
package com.belrifen.antara.industrial.ordemproducao.facade;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.dao.CorteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.service.CriaCorteService;
import com.belrifen.antara.industrial.ordemproducao.service.EstornaCorteService;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CorteFacade {

	@Resource(name="corteDAOImpl")
	private CorteDAO corteDao;
	
	@Resource
	private CriaCorteService serviceCria;
	
	@Resource
	private EstornaCorteService serviceEstorna;
	
	@Resource
	private DaoManager dao;

	/**
	 * Checks the order state before delegating to the reversal service. A refused cut raises a
	 * BusinessRuleException carrying a message key, and the service is not called.
	 */
	@AntaraTransactional
	public void cancelaCorte(Corte corte) {
		if (podeCancelarCorte(corte)) {
			serviceEstorna.cancelaCorte(corte);
		} else {
			throw new BusinessRuleException("ESSE_CORTE_NAO_PODE_SER_EXCLUIDO_POIS_A_OP_JA_ESTA_ENCERRADA", true);
		}
	}
	
	/**
	 * A cut without a batch can always be cancelled. With a batch, its order must be neither
	 * closed nor disqualified.
	 */
	private boolean podeCancelarCorte(Corte corte) {
		OrdemProducaoBatch ordemProducaoBatch = corte.getOrdemProducaoBatch();
		return ordemProducaoBatch == null || (!ordemProducaoBatch.getOrdemProducao().isEncerrada() &&
				!ordemProducaoBatch.getOrdemProducao().isDesclassificada());
	}

	/**
	 * Replaces the incoming batch reference with the batch loaded by its id, so the creation
	 * service works on a loaded batch. The cut must therefore carry a batch with an id.
	 */
	@AntaraTransactional
	public void criaCorte(Corte corte) {
		corte.setOrdemProducaoBatch(dao.load(OrdemProducaoBatch.class, corte.getOrdemProducaoBatch().getIdBatch()));
		serviceCria.criaCorte(corte);
	}
	
	/**
	 * Order matters here: associations are initialized first, because preencheVolumeDTO then reads
	 * each item's volume and its packaging.
	 */
	public Corte load(Integer idCorte) {
		Corte corte = corteDao.load(idCorte);
		inicializa(corte);
		
		preencheVolumeDTO(corte);
		
		return corte;
	}
	
	public List<Corte> query(Corte corte) {
		return corteDao.query(corte);
	}
	
	/**
	 * Leaves existing DTOs untouched and skips items without a volume. The new DTO copies only the
	 * volume number and packaging.
	 */
	@SuppressWarnings("deprecation")
	private void preencheVolumeDTO(Corte corte) {
		for (ItemCorte item : corte.getItensCortes()) {
			if (item.getVolumeDTO() == null && item.getVolume() != null) {
				VolumeDTO dto = new VolumeDTO();
				
				dto.setNrVolume(item.getVolume().getNrVolume());
				dto.setEmbalagem(item.getVolume().getEmbalagem());
				
				item.setVolumeDTO(dto);
			}
		}
	}
	
	/**
	 * Reads the cut's batch without a null check, so this path expects a batch. Item locations,
	 * stock operations and volume are optional and are initialized only when present.
	 */
	private void inicializa(Corte corte) {
		inicializaOpOrigem(corte.getOrdemProducaoBatch());
		
		corteDao.initialize(corte.getFuncionario());
		corteDao.initialize(corte.getOperacao());
		corteDao.initialize(corte.getMaquina());
		corteDao.initialize(corte.getLocalEstoqueOrigem());
		corteDao.initialize(corte.getItensCortes());
		corteDao.initialize(corte.getOpOperacional());
		
		for (ItemCorte item : corte.getItensCortes()) {
			corteDao.initialize(item.getProdutoCorte());
			corteDao.initialize(item.getUniMedPrincipal());
			corteDao.initialize(item.getUniMedGerencial());
			corteDao.initialize(item.getUniMedGerencialCorte());
			
			if (item.getLocalEstoqueDestino() != null)
				corteDao.initialize(item.getLocalEstoqueDestino());
			if (item.getLocalEstoqueOrigem() != null)
				corteDao.initialize(item.getLocalEstoqueOrigem());
			
			if (item.getOperacaoEstoqueDestino() != null)
				corteDao.initialize(item.getOperacaoEstoqueDestino());
			if (item.getOperacaoEstoqueOrigem() != null)
				corteDao.initialize(item.getOperacaoEstoqueOrigem());
			
			if (item.getVolume() != null) {
				corteDao.initialize(item.getVolume());
				
				corteDao.initialize(item.getVolume().getEmbalagem());
			}
		}
	}
	
	/**
	 * Initializes two levels of traceability. First come the batch's own entries with their lots,
	 * batches and products. Then the order's product, units, company and type are initialized,
	 * followed by the same traceability entries for the batch of the order's opening (AberturaOP).
	 * Each step dereferences without null checks, so the batch, its order and the opening must
	 * exist.
	 */
	public void inicializaOpOrigem(OrdemProducaoBatch opBatch) {
		corteDao.initialize(opBatch);
		corteDao.initialize(opBatch.getRastreabilidade());

		for (BatchRastreabilidade rast : opBatch.getRastreabilidade()) {
			corteDao.initialize(rast.getLoteExpediente());
			corteDao.initialize(rast.getBatch());
			corteDao.initialize(rast.getBatch().getProduto());
		}

		corteDao.initialize(opBatch.getOrdemProducao());
		corteDao.initialize(opBatch.getOrdemProducao().getProduto());
		corteDao.initialize(opBatch.getOrdemProducao().getUnidadeMedida());
		corteDao.initialize(opBatch.getOrdemProducao().getUnidadeMedidaGer());
		corteDao.initialize(opBatch.getOrdemProducao().getEmpresa());
		corteDao.initialize(opBatch.getOrdemProducao().getAnimalBase());
		corteDao.initialize(opBatch.getOrdemProducao().getTipoOrdemProducao());
		corteDao.initialize(opBatch.getOrdemProducao().getLetraAno());
		corteDao.initialize(opBatch.getOrdemProducao().getAberturaOP());

		corteDao.initialize(opBatch.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch());
		corteDao.initialize(opBatch.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getRastreabilidade());

		for (BatchRastreabilidade rast : opBatch.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch()
				.getRastreabilidade()) {
			corteDao.initialize(rast.getLoteExpediente());
			corteDao.initialize(rast.getBatch());
			corteDao.initialize(rast.getBatch().getProduto());
		}
	}
	
	/**
	 * Loads the batch by id and returns it with the same associations a loaded cut gets.
	 */
	public OrdemProducaoBatch buscaOpBatch(Long idBatch) {
		OrdemProducaoBatch opBatch = corteDao.queryOpBatch(idBatch);
		
		inicializaOpOrigem(opBatch);
		
		return opBatch;
	}
}
