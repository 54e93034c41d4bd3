/*
 * Reads and writes quality inspections through the shared DaoManager, and after each read loads
 * the lazy associations so callers can use them once the persistence session is closed. Saving
 * stores the inspection and then passes it to the approval service within one transaction. The
 * list reads, query by example and getByHql with a collection-date range, load only a small set of
 * associations. The single-record reads, load and getListById, use initialize, which walks the
 * whole graph down to order types, evaluation notes and grouped defects.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoAgrupacao;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoDefeito;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoNota;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoOutro;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoQualidade;
import com.belrifen.antara.industrial.qualidade.service.AprovacaoInspecaoManagementService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class InspecaoQualidadeDAO {

    @Resource
    private DaoManager dao;
    @Resource
    private AprovacaoInspecaoManagementService aprovacaoInspecaoManagementService;


    /**
     * Runs as one transaction, so the insert or update and whatever the approval service does with
     * it stand or fall together.
     */
    @AntaraTransactional
    public void save(InspecaoQualidade inspecaoQualidade) {
        this.dao.save(inspecaoQualidade);
        // Runs after the save, so the service receives the inspection in its persisted state, with
        // its generated id if it was new.
        this.aprovacaoInspecaoManagementService.apply(inspecaoQualidade);
    }

    public void delete( InspecaoQualidade inspecaoQualidade ) {
        dao.delete(inspecaoQualidade);
    }

    public List<InspecaoQualidade> query( InspecaoQualidade inspecaoQualidade ) {
        // Non-null properties of the example become the filter, and the descending id order puts
        // the most recently created inspections first.
        List<InspecaoQualidade> list = dao.queryByExample(InspecaoQualidade.class,inspecaoQualidade, new String []{"idInspecaoQualidade DESC"} );
        if(CollectionsUtil.isNotEmpty( list )){
            for(InspecaoQualidade load:list){
                dao.initialize(load.getRequisitoFase().getFaseProducao());
                dao.initialize(load.getOrdemProducao().getEmpresa());
                dao.initialize(load.getOrdemProducao().getTipoOrdemProducao());
                dao.initialize(load.getOrdemProducao().getLetraAno());
                dao.initialize(load.getOpOperacional().getOperacao());                
            }
        }
        return list;
    }

    /**
     * Loads the same five associations as the loop in query. It dereferences requisitoFase,
     * ordemProducao and opOperacional without a null check, so each row must have them.
     */
    private void initializeQuery(InspecaoQualidade load) {
        dao.initialize(load.getRequisitoFase().getFaseProducao());
        dao.initialize(load.getOrdemProducao().getEmpresa());
        dao.initialize(load.getOrdemProducao().getTipoOrdemProducao());
        dao.initialize(load.getOrdemProducao().getLetraAno());
        dao.initialize(load.getOpOperacional().getOperacao());
    }
    
    public List<InspecaoQualidade> getByHql(final InspecaoQualidade obj, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
                
        // A start date means the date filter comes from the range clauses below, so the example's
        // own collection date is cleared first and does not become a second condition on the same
        // column.
        if(dtInicial != null){
            
            obj.setDataColeta(null);
        }
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select inqu ");
        hql.append("from InspecaoQualidade as inqu ");
        hql.append("inner join inqu.empresa as empr ");
        // The date clauses appended next begin with "and", so they depend on this generated text
        // already opening a where clause.
        hql.append( dao.createWhere(InspecaoQualidade.class, obj, "inqu", params) );

        // With both bounds set the range is inclusive (between ? and ?) and takes two parameters,
        // in start-then-end order to match the placeholders.
        if ( dtInicial != null && dtFinal != null ){
            hql.append( " and inqu.dataColeta between ? and ? " );
            params.add(dtInicial); params.add(dtFinal);
        }
        else if ( dtInicial != null && dtFinal == null ){
            hql.append( " and inqu.dataColeta = ? " );
            params.add(dtInicial);
        }
        else if ( dtInicial == null && dtFinal != null ){
            hql.append( " and inqu.dataColeta = ? " );
            params.add(dtFinal);
        }

        hql.append(" order by inqu.idInspecaoQualidade DESC ");
        
        List<InspecaoQualidade> result = dao.query(hql.toString(),params.toArray() );

        for(InspecaoQualidade bean: result){
            
            initializeQuery(bean);
        }
        return result;
    }

    public InspecaoQualidade load( Integer id ) {
        InspecaoQualidade load = dao.load(InspecaoQualidade.class, id);
        initialize(load);
        return load;
    }

    /**
     * Loads the full graph for editing or display. It expects empresa, requisitoFase,
     * ordemProducao and opOperacional to be present, and each order link to reach a tipoPedido
     * through roteiroItemPedido, itemPedido and pedido, since none of these steps is null-checked.
     */
    private void initialize( InspecaoQualidade load ) {
        dao.initialize(load.getEmpresa());
        dao.initialize(load.getFuncionario());

        dao.initialize(load.getRequisitoFase().getFaseProducao());
        dao.initialize(load.getRequisitoFase().getRequisitoAvaliacao());

        dao.initialize(load.getOrdemProducao().getAnimalBase());
        dao.initialize(load.getOrdemProducao().getEmpresa());
        dao.initialize(load.getOrdemProducao().getTipoOrdemProducao());
        dao.initialize(load.getOrdemProducao().getLetraAno());
        dao.initialize(load.getOrdemProducao().getArtigo());
        dao.initialize(load.getOrdemProducao().getCor());
        dao.initialize(load.getOrdemProducao().getEspessuraSemi());
        dao.initialize(load.getOrdemProducao().getEspessuraFinal());
        dao.initialize(load.getOrdemProducao().getUnidadeMedida());
        dao.initialize(load.getOrdemProducao().getCliente());
        dao.initialize(load.getOrdemProducao().getPedidosOp());
        if(CollectionsUtil.isNotEmpty(load.getOrdemProducao().getPedidosOp())){
            for(PedidoOp bean: load.getOrdemProducao().getPedidosOp()){
                dao.initialize(bean.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
            }
        }

        dao.initialize(load.getOpOperacional().getOperacao());

        // The child collections are loaded first, so the loops below can iterate them and load
        // each element's own references.
        dao.initialize(load.getInspecoesNotas());
        dao.initialize(load.getInspecoesOutros());
        dao.initialize(load.getInspecoesMaciez());
        dao.initialize(load.getInspecoesAgrupacoes());

        if(CollectionsUtil.isNotEmpty(load.getInspecoesNotas())){
            for(InspecaoNota bean:load.getInspecoesNotas()){
                dao.initialize(bean.getRequisitoAvaliacao());
                dao.initialize(bean.getIndiceAvaliacao());
            }
        }
        if(CollectionsUtil.isNotEmpty(load.getInspecoesOutros())){
            for(InspecaoOutro bean:load.getInspecoesOutros()){
                dao.initialize(bean.getRequisitoAvaliacao());
                dao.initialize(bean.getIndiceAvaliacao());
            }
        }
        // Each grouping carries its own defect list, and each defect reaches its defect definition
        // through defeitoFase, so this loading goes two levels deep.
        if(CollectionsUtil.isNotEmpty(load.getInspecoesAgrupacoes())){
            for(InspecaoAgrupacao bean:load.getInspecoesAgrupacoes()){
                dao.initialize(bean.getAgrupacao());
                dao.initialize(bean.getInspecoesDefeitos());
                if(CollectionsUtil.isNotEmpty(bean.getInspecoesDefeitos())){
                    for(InspecaoDefeito bean1:bean.getInspecoesDefeitos()){
                        dao.initialize(bean1.getDefeitoFase().getDefeito());
                    }
                }
            }
        }
    }

    public List<InspecaoQualidade> getListById(InspecaoQualidade obj) throws AntaraException {

        List<InspecaoQualidade> lst = new ArrayList<InspecaoQualidade>();
        // Returns a one-element list holding the fully loaded inspection. The loop then passes
        // that element through initialize again, as load has already done.
        lst.add(load(obj.getIdInspecaoQualidade()));
        for(InspecaoQualidade bean: lst){
            initialize(bean);
        }
        return lst;
    }
}
