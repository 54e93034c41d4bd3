/*
 * Saves, deletes and reads the maintenance event groups of one machine, handled as a single batch
 * object. The batch itself is not stored. Saving and deleting walk its list and act on each
 * MaquinaGrupoEvento within one transactional call, and reading rebuilds a batch from the rows
 * found for its machine. The existence check and the lookup first reject a null batch through
 * validaLoteMaquinaGrupoEvento. initialize prepares the associations of each group event before it
 * is returned.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.manutencao.domain.LoteMaquinaGrupoEvento;
import com.belrifen.antara.industrial.manutencao.domain.MaquinaEventoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.MaquinaGrupoEvento;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LoteMaquinaGrupoEventoDAO {
    
    
    @Resource
    private DaoManager dao;
    
    
    /**
     * Copies the batch's machine and user stamp onto every entry before saving it, so all entries
     * point at that machine. A null or empty list saves nothing.
     */
    @AntaraTransactional
    public void saveLoteMaquinaGrupoEvento( LoteMaquinaGrupoEvento lote ) {
        
        List<MaquinaGrupoEvento> list = lote.getMaquinasGruposEventos();
        
        if ( CollectionsUtil.isNotEmpty( list) ) {
            for ( MaquinaGrupoEvento maquinaGrupoEvento : list ) {
                maquinaGrupoEvento.setMaquina( lote.getMaquina() );
                maquinaGrupoEvento.setUsuarioStamp( lote.getUsuarioStamp() );
                dao.save( maquinaGrupoEvento );
                
            }
        }
        
    }
    
    /**
     * Deletes each entry of the batch within one transaction, without looking at the batch's
     * machine.
     */
    @AntaraTransactional
    public void deleteLoteMaquinaGrupoEvento( LoteMaquinaGrupoEvento lote ) {
    
        List<MaquinaGrupoEvento> list = lote.getMaquinasGruposEventos();
        
        if ( CollectionsUtil.isNotEmpty( list) ) {
            for ( MaquinaGrupoEvento bean : list ) {
                dao.delete( bean );              
            }
        }
       
    }
    
    @AntaraTransactional
    public void deleteListMaquinaGrupoEvento( List<MaquinaGrupoEvento> list ) {
        if ( CollectionsUtil.isNotEmpty( list) ) {
            for ( MaquinaGrupoEvento bean : list ) {
                dao.delete( bean );                
            }
        }      
    }

    /**
     * Counts every group event of the batch's machine, whatever entries the batch holds, and
     * returns true when there is at least one.
     */
    public boolean existeLoteMaquinaGrupoEvento(LoteMaquinaGrupoEvento bean) {

        validaLoteMaquinaGrupoEvento( bean );

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append("select count( mage.idMaquinaGrupoEvento ) ");
        hql.append("from MaquinaGrupoEvento as mage ");
        hql.append("inner join mage.maquina as maqu ");
        hql.append(" where maqu.idMaquina = ? ");
        params.add(bean.getMaquina().getIdMaquina());
        
        Long quantidadeRegistros = (Long) dao.uniqueResult(hql.toString(), params.toArray());
        return (quantidadeRegistros > 0);
        
    }
    
    /**
     * Rejects only a null batch, using the message key shown. A batch without a machine gets past
     * this check.
     */
    private void validaLoteMaquinaGrupoEvento( LoteMaquinaGrupoEvento bean )  {

        if ( bean == null ) {
            throw new BusinessRuleException("LOTE_MLC_CUSTO_OPERACIONAL_OBRIGATORIO", true);
        }

    }
    
    
    /**
     * Builds the batch from every group event of the batch's machine, creating it on the first row
     * with that row's machine, or returns null when there are none. Each row is initialized before
     * the batch is returned.
     */
    public LoteMaquinaGrupoEvento getLoteMaquinaGrupoEvento(LoteMaquinaGrupoEvento bean) {

        validaLoteMaquinaGrupoEvento( bean );

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append("select mage ");
        hql.append("from MaquinaGrupoEvento as mage ");
        hql.append("inner join mage.maquina as maqu ");
        hql.append(" where maqu.idMaquina = ? ");
        params.add(bean.getMaquina().getIdMaquina());        
        hql.append("order by maqu.idMaquina desc");

        List<MaquinaGrupoEvento> list = dao.query( hql.toString(), params.toArray() );
               
        if ( CollectionsUtil.isEmpty( list ) ) {
            return null;
        }
        
        LoteMaquinaGrupoEvento result = null;
        
        for ( MaquinaGrupoEvento maquinaGrupoEvento : list ) {
            
            if (result == null ) {
                result = new LoteMaquinaGrupoEvento( maquinaGrupoEvento.getMaquina() );
            }
            
            result.addMaquinaGrupoEvento( maquinaGrupoEvento );
            
            initialize( maquinaGrupoEvento );
        }
        
        return result;
        
    }
    
    /**
     * Returns one batch per distinct machine, ordered by machine code, and each batch holds only
     * its machine, with no entries.
     */
    public List<LoteMaquinaGrupoEvento> queryByExampleLoteMaquinaGrupoEvento( LoteMaquinaGrupoEvento example ) throws AntaraException {

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append( " select distinct maqu ");
        
        hql.append( " from MaquinaGrupoEvento as mage ");
        hql.append( " inner join mage.maquina as maqu " );
        
        hql.append( " where 1=1 " );

        if ( example.getMaquina() != null ) {
           hql.append( " and maqu.idMaquina = ? " );
           params.add( example.getMaquina().getIdMaquina() );
        }        
        
        // Each example entry adds one subquery built by dao.createWhere, and each of its items
        // adds another, all ANDed against the same mage row. A machine therefore matches only when
        // one of its group events meets every entry and every item. createWhere adds its values to
        // params, keeping them in step with the ? markers.
        if ( example.possuiMaquinasGruposEventos() ) {

            for ( MaquinaGrupoEvento mgv : example.getMaquinasGruposEventos() ) {
                
                hql.append( " and mage.idMaquinaGrupoEvento in ( ");
                hql.append( " select mage1.idMaquinaGrupoEvento from MaquinaGrupoEvento as mage1 " );

                hql.append( dao.createWhere( MaquinaGrupoEvento.class, mgv, "mage1", params ) );
                hql.append( " ) ");                
                
    
                if ( mgv.possuiItens() ) {
                    
                    for ( MaquinaEventoManutencao item : mgv.getMaquinasEventosManutencoes() ) {                        
                        
                        hql.append( " and mage.idMaquinaGrupoEvento in ( ");
                        hql.append( " select maem.maquinaGrupoEvento.idMaquinaGrupoEvento from MaquinaEventoManutencao as maem " );
                        hql.append( dao.createWhere( MaquinaEventoManutencao.class, item, "maem", params ) );
                        hql.append( " ) ");
                    }                    
                }
            }
        }

        hql.append(" order by maqu.cdMaquina ");
        
        List<Maquina> queryResult = dao.query(hql.toString(), params.toArray());

        List<LoteMaquinaGrupoEvento> result = new ArrayList<LoteMaquinaGrupoEvento>();

        for ( Maquina objects : queryResult ) {          
            LoteMaquinaGrupoEvento lote = new LoteMaquinaGrupoEvento();
            lote.setMaquina( objects );
            
            result.add( lote );
        }
        
        return result;
    }    
    
       
    /**
     * Loads the group event by id, then initializes its associations so the caller gets them along
     * with it.
     */
    public MaquinaGrupoEvento getMaquinaGrupoEvento(Integer id) throws AntaraException {
        MaquinaGrupoEvento result = dao.load( MaquinaGrupoEvento.class, id );
        initialize( result );
        return result;
    }   
    
    /**
     * Initializes the machine, the event group, the list of machine events and then each listed
     * item's event. The collection is initialized before it is walked.
     */
    private void initialize(MaquinaGrupoEvento result) {
        dao.initialize(result.getMaquina());
        dao.initialize(result.getGrupoEventoManutencao());
        dao.initialize(result.getMaquinasEventosManutencoes());
        
        if( CollectionsUtil.isNotEmpty( result.getMaquinasEventosManutencoes() ) ) {
            for ( MaquinaEventoManutencao item : result.getMaquinasEventosManutencoes() ) {
                dao.initialize( item.getEventoManutencao() );
            }
        }
    }    
    
}
