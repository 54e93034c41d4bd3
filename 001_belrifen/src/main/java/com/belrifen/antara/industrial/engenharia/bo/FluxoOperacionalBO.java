/*
 * Loads, links, reports, duplicates and saves operational flows. Each flow owns a list of
 * operational items with their instructions and a list of programming items. get walks both lists
 * and initializes the associations that callers read, then calls ligaOperacaoProgramacao to link
 * every operational item to the programming item whose operation is that item's origin operation
 * for the flow's company. duplicarFluxo loads a flow with its collections, evicts it, clears every
 * id and re-adds the same objects to fresh lists before saving them as a new flow. reportQuery
 * initializes a smaller set of associations and does not link the items.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FluxoOperacionalBO extends BOTemplate {

    public FluxoOperacional get(Integer id) throws AntaraException {
        FluxoOperacional result = dao.load(FluxoOperacional.class, id);
        
        dao.initialize(result.getEmpresa());
        
        dao.initialize(result.getItensFluxo());
        
        // For each operational item, this initializes the operation type, the company and origin
        // operation type of each per-company entry, and the grouping, instruction and unit of each
        // instruction detail.
        for(FluxoOperacionalItem fluxoOperacionalItem : result.getItensFluxo()) {
            
            dao.initialize(fluxoOperacionalItem.getOperacao().getTipoOperacao());
            
            for(OperacaoEmpresa operacaoEmpresa : fluxoOperacionalItem.getOperacao().getOperacoesEmpresas()){
                // Not every per-company entry has an origin operation, so this null check avoids
                // dereferencing an absent one.
                if (operacaoEmpresa.getOperacaoOrigem() != null){
                    dao.initialize(operacaoEmpresa.getOperacaoOrigem().getTipoOperacao());
                }
                dao.initialize(operacaoEmpresa.getEmpresa());
            }
            
            for (FluxoOperacionalItemInstrucao fluxoOperacionalItemInstrucoes : fluxoOperacionalItem.getItensDetalhes()) {
                dao.initialize(fluxoOperacionalItemInstrucoes.getAgrupamentoOperacaoInstrucao());
                dao.initialize(fluxoOperacionalItemInstrucoes.getOperacaoInstrucao());
                dao.initialize(fluxoOperacionalItemInstrucoes.getUnidadeMedida());
            }
            
        }
        
        dao.initialize(result.getItensProgramacao());
        
        for(FluxoProgramacaoItem fluxoProgramacaoItem : result.getItensProgramacao()) {
            
            dao.initialize(fluxoProgramacaoItem.getOperacao().getTipoOperacao());
            
            for(OperacaoEmpresa operacaoEmpresa : fluxoProgramacaoItem.getOperacao().getOperacoesEmpresas()){
                if (operacaoEmpresa.getOperacaoOrigem() != null){
                    dao.initialize(operacaoEmpresa.getOperacaoOrigem().getTipoOperacao());
                }
                dao.initialize(operacaoEmpresa.getEmpresa());
            }
        }
        
        // Linking must come after both item lists are loaded, because it walks the two lists
        // together.
        ligaOperacaoProgramacao(result);
        
        return result;
    }
    
    /**
     * For each operational item, this scans the programming items in list order and links the
     * first one whose operation equals the origin operation of the item's per-company entry for
     * the flow's company. Example: an item's operation has origin P for the flow's company, and
     * the programming items run A(op Q), B(op P), C(op P); the item is linked to B. An item
     * without a per-company entry or an origin, or without any match, keeps whatever
     * fluxoProgramacaoItem it already held.
     */
    public void ligaOperacaoProgramacao(FluxoOperacional fluxoOperacional) {
        
        for(FluxoOperacionalItem operacionalItem : fluxoOperacional.getItensFluxo()) {
            
            Iterator<FluxoProgramacaoItem> iterProgramacao = fluxoOperacional.getItensProgramacao().iterator();
            
            boolean achou = false;
            
            // The achou flag stops the scan at the first match, so a later programming item with
            // the same operation never replaces it.
            while(iterProgramacao.hasNext() && achou == false) {
                
                FluxoProgramacaoItem programacaoItem = iterProgramacao.next();
                
                // The lookup depends only on the operational item and the flow's company, so it
                // returns the same entry on every pass of this loop.
                OperacaoEmpresa operacaoEmpresa = operacionalItem.getOperacao().getOperacaoEmpresa(fluxoOperacional.getEmpresa());
                
                if (operacaoEmpresa != null && operacaoEmpresa.getOperacaoOrigem() != null && 
                        operacaoEmpresa.getOperacaoOrigem().equals(programacaoItem.getOperacao())) {
                    achou = true;
                    operacionalItem.setFluxoProgramacaoItem(programacaoItem);
                }
            }
        }
    }
    
    public List<FluxoOperacional> queryByExample(FluxoOperacional example) throws AntaraException {
       return dao.queryByExample(FluxoOperacional.class, example, new String[] { "idFluxoOperacional" });
    }
    
    public List<FluxoOperacional> reportQuery(FluxoOperacional fluxoOperacional) throws AntaraException {
        List<Object> parameters = new ArrayList<Object>();
        String hql = "select flop from FluxoOperacional as flop ";
        // createWhere builds the where clause from the example's fields under the alias "flop" and
        // appends the positional values to parameters in marker order.
        hql += dao.createWhere(FluxoOperacional.class, fluxoOperacional, "flop", parameters);
        hql += " order by flop.idFluxoOperacional ";
        
        List<FluxoOperacional> result = dao.query(hql, parameters.toArray());
        
        if(result != null){
            
            // This initializes the operation types and per-company companies only. Origin
            // operations and instruction details are not initialized here, and
            // ligaOperacaoProgramacao is not called, so the links between items are not set.
            for(FluxoOperacional fluxo : result){
                
                if(fluxo.getItensFluxo() != null){
                    for(FluxoOperacionalItem fluxoOperacionalItem : fluxo.getItensFluxo()){
                        dao.initialize(fluxoOperacionalItem.getOperacao().getTipoOperacao());

                        for(OperacaoEmpresa operacaoEmpresa : fluxoOperacionalItem.getOperacao().getOperacoesEmpresas()){
                            dao.initialize(operacaoEmpresa.getEmpresa());
                        }
                    }
                }
                
                if(fluxo.getItensProgramacao() != null){
                    for(FluxoProgramacaoItem fluxoProgramacaoItem : fluxo.getItensProgramacao()){
                        dao.initialize(fluxoProgramacaoItem.getOperacao().getTipoOperacao());

                        for(OperacaoEmpresa operacaoEmpresa : fluxoProgramacaoItem.getOperacao().getOperacoesEmpresas()){
                            dao.initialize(operacaoEmpresa.getEmpresa());
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Copies the stored flow as a new flow named nmFluxoNovo, stamped with usuario. A missing id
     * raises BusinessRuleException, and nothing is saved.
     */
    public void duplicarFluxo(Integer idFluxoOperacional , String nmFluxoNovo, String usuario) throws AntaraException {
        String hql = "select fluxoOperacional from FluxoOperacional as fluxoOperacional " +
        		     "where fluxoOperacional.idFluxoOperacional = ?";
        
        FluxoOperacional fluxoOperacionalBase = (FluxoOperacional) dao.uniqueResult(hql, idFluxoOperacional);
        
        if(fluxoOperacionalBase != null){
            // All three collections, including each item's instruction details, are loaded before
            // the evict call, so the copy carries every item, instruction and programming item.
            dao.initialize(fluxoOperacionalBase.getItensFluxo());
            
            for(FluxoOperacionalItem operacionalItem : fluxoOperacionalBase.getItensFluxo()){
                dao.initialize(operacionalItem.getItensDetalhes());
            }
                    
            dao.initialize(fluxoOperacionalBase.getItensProgramacao());
            
            dao.evict(fluxoOperacionalBase);
            
            // With the id cleared, the saved flow carries none of the source row's ids; the same
            // is done for every item and instruction below.
            fluxoOperacionalBase.setIdFluxoOperacional(null);
            fluxoOperacionalBase.setNmFluxoOperacional(nmFluxoNovo);
            fluxoOperacionalBase.setUsuarioStamp(usuario);
            
            // The loaded list is kept aside and replaced by an empty one, then each item is
            // re-added through addFluxoOperacionalItem instead of reusing the loaded collection.
            List<FluxoOperacionalItem> listaOper = fluxoOperacionalBase.getItensFluxo();
            fluxoOperacionalBase.setItensFluxo(new ArrayList<FluxoOperacionalItem>());
            
            if(listaOper != null){
                for(FluxoOperacionalItem fluxoOperacionalItem : listaOper){
                    
                    fluxoOperacionalItem.setIdFluxoOperacionalItem(null);
                    fluxoOperacionalItem.setUsuarioStamp(usuario);
                    
                    fluxoOperacionalBase.addFluxoOperacionalItem(fluxoOperacionalItem);
                    
                    // The instruction details of each item are moved the same way: their ids are
                    // cleared and each is re-added through addFluxoOperacionalItemInstrucao.
                    List<FluxoOperacionalItemInstrucao> listaDetalhes = fluxoOperacionalItem.getItensDetalhes();
                    fluxoOperacionalItem.setItensDetalhes(new ArrayList<FluxoOperacionalItemInstrucao>());
                    
                    if(listaDetalhes != null){
                        for(FluxoOperacionalItemInstrucao itemDetalhe: listaDetalhes){
                            itemDetalhe.setIdFluxoOperacionalItemInstrucao(null);
                            itemDetalhe.setUsuarioStamp(usuario);
                            
                            fluxoOperacionalItem.addFluxoOperacionalItemInstrucao(itemDetalhe);
                        }
                    }
                }
            }
            
            // Programming items get the same treatment: a fresh list, cleared ids and a new stamp.
            List<FluxoProgramacaoItem> listaProg = fluxoOperacionalBase.getItensProgramacao();
            fluxoOperacionalBase.setItensProgramacao(new ArrayList<FluxoProgramacaoItem>());
            
            if(listaProg != null){
                for(FluxoProgramacaoItem fluxoProgramacaoItem : listaProg){
                    
                    fluxoProgramacaoItem.setIdFluxoProgramacaoItem(null);
                    fluxoProgramacaoItem.setUsuarioStamp(usuario);
                    
                    fluxoOperacionalBase.addFluxoProgramacaoItem(fluxoProgramacaoItem);
                }
            }
            
            // A single save call writes the flow together with the rebuilt lists.
            dao.save(fluxoOperacionalBase);
            
        }else{
            throw new BusinessRuleException("Codigo de fluxo informado inexistente.");
        }
        
        
    }
    
    /**
     * Returns true when at least one operational item that belongs to a flow references the
     * operation. The inner join excludes items without a flow, and a null count gives false.
     */
    public Boolean existeFluxoOperacionalAtivoContendoAOperacao(final Operacao operacao){
        StringBuffer hql = new StringBuffer();
        hql.append("select count(floi.idFluxoOperacionalItem) ");
        hql.append("from FluxoOperacionalItem as floi ");
        hql.append("inner join floi.fluxoOperacional fluxo ");
        hql.append("where floi.operacao = ? ");
        
        Number count = (Number) dao.uniqueResult(hql.toString(), operacao);
        
        return (count != null && count.intValue() > 0);
    }
    
    /**
     * Marked with AntaraTransactional and passed straight to the DAO, as delete is below.
     */
    @AntaraTransactional
    public void save(FluxoOperacional bean){
    	dao.save(bean);
    }
    
    @AntaraTransactional
    public void delete(FluxoOperacional bean){
    	dao.delete(bean);
    }
    
}
