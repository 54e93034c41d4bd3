/*
 * Loads, searches, saves and reverses pallet reservations (ReservaPallet) through an injected
 * DaoManager, and builds the HQL for the reservation report. Reads that hand entities to callers
 * first pass their lazy associations through dao.initialize. Each read path initializes a
 * different amount: get covers the company, client, order, order type, volume, the order's items
 * and each item's routings, while queryByExample and queryByVolumeInitialized stop before the
 * order items. Reversal never deletes a row; it sets the situation to ESTORNADO, which
 * queryByVolume then skips.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.ReservaPallet;
import com.belrifen.antara.industrial.expedicao.report.ReservaPalletFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class ReservaPalletDAO
{   
    
    @Resource
    DaoManager dao;
    
    /**
     * Loads by primary key and runs both initialization passes, so the result carries the order's
     * items and their routings as well as the header associations.
     */
    public ReservaPallet get(Integer id) 
    {
        ReservaPallet bean = this.dao.load(ReservaPallet.class, id);
        this.initializaReservaPallet(bean);
        this.initializaReservaPalletPedido(bean);
        return bean;
    }
      
    /**
     * Calls bean.getVolume().toFormatedString() with no null check, so every reservation reaching
     * this method must have a volume. The order and client may be null; only the order's type is
     * guarded.
     */
    private void initializaReservaPallet(ReservaPallet bean)
    {
        this.dao.initialize(bean.getEmpresa());            
        this.dao.initialize(bean.getCliente());
        this.dao.initialize(bean.getPedido());

        if(bean.getPedido() != null)
            this.dao.initialize(bean.getPedido().getTipoPedido());

        this.dao.initialize(bean.getVolume().toFormatedString());
                
    }
    
    /**
     * Skips reservations with no order. Otherwise it touches the order's item collection and then
     * each item's routing collection, so the loop walks items that are already initialized.
     */
    private void initializaReservaPalletPedido(ReservaPallet bean)
    {
        if(bean.getPedido() != null){

            this.dao.initialize(bean.getPedido().toFormattedString()); 
            this.dao.initialize(bean.getPedido().getItensPedidos());            
            for (ItemPedido itemPedido : bean.getPedido().getItensPedidos())
            {
               this.dao.initialize(itemPedido.getRoteirosItensPedidos());
            }
        }

    }    
    
    /**
     * Adds the dtReserva range only when both dates are given. With one date or none, between
     * stays null and no date restriction is built. Each match gets only the header initialization,
     * not the order-item pass.
     */
    public List<ReservaPallet> queryByExample(ReservaPallet example, LocalDate dtInicial, LocalDate dtFinal) 
    {
        Criterion between = null;
        
        if(dtInicial != null && dtFinal != null){

            between = Restrictions.between("dtReserva", dtInicial, dtFinal);
        }

        List<ReservaPallet> list = this.dao.queryByExample(ReservaPallet.class, example, 
                                                            new String[]{"idReservaPallet"},between);
        
        if (CollectionsUtil.isNotEmpty(list)) 
        {
            for (ReservaPallet bean : list) 
            {  
                this.initializaReservaPallet(bean);
            }
        }                
              
        return list;
    }
     
    public ReservaPallet save(ReservaPallet bean) 
    {
        this.dao.save(bean);        
        return bean;
    }    
    
    /**
     * Reversal marks the reservation ESTORNADO and saves it; the row stays in place for reports
     * filtered by situation.
     */
    public void reverse(ReservaPallet bean)
    {
        bean.setDmSituacao(NormalEstorno.ESTORNADO);        
        this.dao.save(bean);
    }    
    
    public ReservaPallet queryByVolume(Integer idVolume)
    {
        StringBuffer hql = new StringBuffer();        
        hql.append("select repa ");
        hql.append("from ReservaPallet as repa ");
        hql.append("inner join repa.volume as volu ");
        hql.append("where volu.idVolume = ? ");
        hql.append("  and repa.dmSituacao <> ? ");
                
        // Expects at most one non-reversed reservation per volume; uniqueResult returns null when none matches.
        return (ReservaPallet) this.dao.uniqueResult(hql.toString(), new Object[]{idVolume, NormalEstorno.ESTORNADO});
        
    }

    /**
     * Returns null unchanged when no active reservation exists for the volume, and initializes
     * only the header associations otherwise.
     */
    public ReservaPallet queryByVolumeInitialized(Integer idVolume)
    {
        ReservaPallet reservaPallet = this.queryByVolume(idVolume);        
        if (reservaPallet!=null) 
            this.initializaReservaPallet(reservaPallet);
        
        return reservaPallet;
      
    }    
    
    public List<ReservaPallet> getReport(ReservaPalletFilter filter)
    {        
        return this.queryReportReservaPallet(filter);        
    }        
    

    /**
     * Binds parameters by position, so each params.add must follow its own '?' in the same order
     * it is appended. The company and the two dates are always bound, so the filter must carry a
     * company. Client, order and order type use left joins, so reservations without them still
     * appear unless a filter on those fields is set.
     */
    private List<ReservaPallet> queryReportReservaPallet(ReservaPalletFilter filter)
    {                
        List<Object> params = new ArrayList<Object>();
        HQLBuilder hql = new HQLBuilder();
                
        hql.append("select repa ");
        hql.append("from ReservaPallet as repa ");
        hql.append("inner join fetch repa.empresa as empr ");
        hql.append("inner join fetch repa.volume as volu ");
        hql.append("inner join fetch volu.embalagem as emba ");
        hql.append("left  join fetch repa.cliente as clie ");
        hql.append("left  join fetch repa.pedido as pedi ");
        hql.append("left  join fetch pedi.tipoPedido as tipe ");
        
        hql.append("where empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());
        
        hql.append("  and repa.dtReserva between ? and ? ");
        params.add(filter.getDtInicial());
        params.add(filter.getDtFinal());
        
        // The client range is appended as a finished HQL fragment and adds nothing to params, so
        // the positional order of the other parameters is not shifted.
        if (StringUtils.isNotEmpty(filter.getCdsClientes())) 
        {
            
            HQLRangeParser parser = new HQLRangeParser();                            
            parser.parse("clie.cdPessoa", filter.getCdsClientes() , true);
            hql.append(" and "+parser.hql());
            
        }        
        
        if (filter.getPedido() != null)
        {            
            hql.append("  and pedi.idPedido = ? ");
            params.add(filter.getPedido().getIdPedido());    
        }

        if (filter.getVolume() != null)
        {            
            hql.append("  and volu.idVolume = ? ");
            params.add(filter.getVolume().getIdVolume());    
        }         
        
        if (filter.getDmSituacao() != null)
        {            
            hql.append("  and repa.dmSituacao = ? ");
            params.add(filter.getDmSituacao());    
        }         
        
        // SimNao.NAO selects reservations whose volume has no PedidoVolume linked through a volume
        // batch; any other non-null value selects those that have one. Null leaves the link
        // untested.
        if (filter.getVolumeComVinculoPedido() != null)
        {
            String exists = " and exists ";
                        
            if (SimNao.NAO.equals(filter.getVolumeComVinculoPedido()))
            {
                exists = " and not exists ";
            }

            hql.append(exists+" (from PedidoVolume as pevo ");
            hql.append("         inner join pevo.roteiroItemPedido as roit ");
            hql.append("         inner join pevo.volumeBatch as pvba ");
            hql.append("         inner join pvba.volume as vorp ");            
            hql.append("         where vorp = volu)");
                        
        }
        
        return this.dao.query(hql.toString(), params.toArray());
        
    }
}
