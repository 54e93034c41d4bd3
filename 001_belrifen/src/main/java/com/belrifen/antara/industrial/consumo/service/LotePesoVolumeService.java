/*
 * Manages batch weighings of volumes through LotePesoVolumeDAO and gives the stock balance of one
 * volume. save stamps every weighing in the batch with the batch's company, scale and weighing
 * date. Before the DAO save, it uses getIdPesagemEmLoteFromVolume to refuse any volume already
 * owned by a different batch. getSaldoVolume reads balance rows through SaldoProdutoDAO and folds
 * them into one SaldoProdutoDTO, using FatorConversaoBO to convert units. The other methods hand
 * their calls straight to the DAO.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.dao.LotePesoVolumeDAO;
import com.belrifen.antara.industrial.consumo.domain.LotePesoVolume;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
@SuppressWarnings("unchecked")
public class LotePesoVolumeService {

	@Resource protected LotePesoVolumeDAO lotePesoVolumeDAO;
	@Resource(name = "saldoProdutoDAOImpl") protected SaldoProdutoDAO saldoProdutoDAO;
	@Resource protected FatorConversaoBO fatorConversaoBO;
	
	public Produto getProdutoFromVolume(Volume volume){
		return lotePesoVolumeDAO.getProdutoFromVolume(volume);
	}
    
    /**
     * When the check in the loop throws a BusinessRuleException, lotePesoVolumeDAO.save is never
     * reached, so this method writes nothing for the batch.
     */
    @AntaraTransactional
    public void save(LotePesoVolume lote)
    {
    	// Each weighing is stamped before its own ownership check. If a later volume fails, the
    	// earlier PesoVolume objects have already been changed in memory.
    	for(PesoVolume pesoVolume : lote.getPesosVolumes()) {
    		pesoVolume.setEmpresa(lote.getEmpresa());
    		pesoVolume.setBalanca(lote.getBalanca());
    		pesoVolume.setDtPesagem(lote.getDtPesagem());
    		
    		Integer idLote = getIdPesagemEmLoteFromVolume(pesoVolume.getVolume());
    		// Only the batch that already holds a volume may save it again. If the volume sits in
    		// batch 12, saving batch 12 passes and saving batch 15 throws IN-1006. A new batch
    		// whose id is still null also throws, because null never equals 12. A volume held by
    		// no batch gives a null id and always passes.
    		if(idLote != null && !idLote.equals(lote.getIdLotePesoVolume())) {
				I18nMessage error = I18nMessage.create() 
						.concat("PESAGEM_DO_VOLUME_X_SOMENTE_PODE_SER_ALTERADO_PELA_PESAGEM_EM_LOTE_Y") 
						.with(pesoVolume.getVolume().toFormatedString()) 
						.with(idLote.toString()) .end();
					
					throw new BusinessRuleException(ErrorCode.create("IN-1006"), error);    			
    		}
    	}
    	
        lotePesoVolumeDAO.save(lote);
    }

    @AntaraTransactional
    public void delete(LotePesoVolume lote){
        lotePesoVolumeDAO.delete(lote);
    }    
    
    public List<LotePesoVolume> getByExample(LotePesoVolume example) {
        return lotePesoVolumeDAO.queryByExample(example); 
    }
    
    public LotePesoVolume load(Integer id) {
    	LotePesoVolume lote = lotePesoVolumeDAO.load(id);
        return lote;
    }
    
    /**
     * When the query finds no rows, this returns an empty SaldoProdutoDTO with no product set.
     * Otherwise the first row's product fixes the target units for every row.
     */
    public SaldoProdutoDTO getSaldoVolume(Empresa empresa, Volume volume){
    	final ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
    	filter.setVolume(volume);
    	filter.setEmpresa(empresa); 
    	final List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAO.getSaldosVolumes(filter);  
    	
    	SaldoProdutoDTO result = new SaldoProdutoDTO();
    	if(CollectionsUtil.isEmpty(saldosVolumes))
    		return result;
    	
    	Produto produto = saldosVolumes.get(0).getProduto();
    	result.setProduto(produto);
    	
    	// Each row's principal and managerial quantities are converted from that row's product
    	// units into the first row's units before they are added. This way, rows stored in
    	// different units sum in one unit.
    	for(SaldoVolumeBatchDTO saldo : saldosVolumes) {
    		final UnidadeMedida unidadeSaldo = saldo.getProduto().getUnidadeMedida();
    		final Double qtPrincipal   = fatorConversaoBO.converteValor(unidadeSaldo, produto.getUnidadeMedida(), saldo.getQtPrincipal());  
    		result.adicionaQtEstoque(qtPrincipal, 3);
     

    		final UnidadeMedida unidadeGerSaldo = saldo.getProduto().getUnidadeMedidaGerencial();
    		final Double qtGerencial   = fatorConversaoBO.converteValor(unidadeGerSaldo, produto.getUnidadeMedidaGerencial(), saldo.getQtGerencial()); 
    		result.adicionaQtEstoqueGer(qtGerencial, 3);    		
    	} 
    	return result;
    }
    
    public Integer getIdPesagemEmLoteFromVolume(Volume volume) {
    	return lotePesoVolumeDAO.getPesagemEmLoteFromVolume(volume);
    }
    
}
