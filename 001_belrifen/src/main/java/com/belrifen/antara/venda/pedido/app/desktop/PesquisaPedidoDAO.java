/*
 * Builds an HQL order search from whichever fields of a PesquisaItemPedido are filled, and returns
 * one PesquisaPedidoView per matching Pedido, sorted by nrPedido. Each filled field appends an '
 * and ...' clause. Plain values become '?' placeholders, and the matching value is pushed onto a
 * list in the same order. Range fields are written straight into the HQL by HQLRangeParser. The
 * select aliases must match the PesquisaPedidoView property names for the DaoManager to fill the
 * rows.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.PesquisaItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PesquisaPedidoDAO implements PesquisaPedidoSource {

  @Resource
  private DaoManager dao;

  @Override
  public List<PesquisaPedidoView> pesquisaPedidos(PesquisaItemPedido bean) throws AntaraException {
    HQLRangeParser parser = new HQLRangeParser();

    // Values are bound by position, so each add must follow the append of its '?' in the same
    // order.
    List<Object> parameters = new ArrayList<Object>();
    StringBuffer hql = new StringBuffer();

    
    hql.append("select pedi.idPedido as idPedido ");
    hql.append("      ,empr.nmFantasia as nmEmpresa ");
    hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
    hql.append("      ,pedi.nrAno as nrAno ");
    hql.append("      ,pedi.nrPedido as nrPedido ");
    hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
    hql.append("      ,clie.nmFantasia as nmCliente ");
    hql.append("      ,pedi.dmSituacao as dmSituacao ");
    hql.append("from Pedido as pedi ");
    hql.append("inner join pedi.tipoPedido as tipe ");
    hql.append("inner join pedi.cliente as clie ");
    hql.append("inner join pedi.empresa as empr ");
    // This always-true condition lets every filter below start with ' and ', whichever runs first.
    hql.append(" where 1 = 1 ");
    //Ranges
    if( bean.getDmSituacao() != null && ! "".equals(bean.getDmSituacao())){
      parser = new HQLRangeParser();
      parser.parse("pedi.dmSituacao", bean.getDmSituacao(),false);
      hql.append(" and " + parser.hql());
    }
    // With only the initial date the match is exact, giving '= ?' with one value. With both dates,
    // 'between' binds two values and includes each end. A final date given alone is ignored.
    if( bean.getDtEmissaoInicial() != null){
      parameters.add(bean.getDtEmissaoInicial());
      if( bean.getDtEmissaoFinal() != null){
        hql.append(" and pedi.dtEmissao between ? and ? ");
        parameters.add(bean.getDtEmissaoFinal());
      }else{
        hql.append(" and pedi.dtEmissao = ? ");
      }
    }
    
    //Filtros
    if( bean.getEmpresaPedido() != null ){
      hql.append(" and empr.cdEmpresa = ? ");
      parameters.add(bean.getEmpresaPedido().getCdEmpresa());
    }
    
    if( bean.getClienteFaturamento() != null ){
        hql.append(" and pedi.clienteFaturamento.id = ? ");
        parameters.add(bean.getClienteFaturamento().getCdPessoa());
    }

    if( bean.getCliente() != null ){
    	hql.append(" and clie.cdPessoa = ? ");
    	parameters.add(bean.getCliente().getCdPessoa());
   	}
    
    if( bean.getRepresentante()!=null){
        hql.append(" and pedi.representante.cdPessoa = ? ");
        parameters.add(bean.getRepresentante().getCdPessoa());  
    }
    
    if( bean.getNrPedido() != null ){
      hql.append(" and pedi.nrPedido = ? ");
      parameters.add(bean.getNrPedido());
    }
    
    if( bean.getTipoPedido() != null ){
      hql.append(" and tipe.idTipoPedido = ? ");
      parameters.add(bean.getTipoPedido().getIdTipoPedido());
    }
    
    // The text is bound as typed, so any wildcard for 'like' must already be in the value.
    if( bean.getNrPedidoAgente() != null && ! "".equals(bean.getNrPedidoAgente()) ){
    	hql.append(" and pedi.nrPedidoCliente like ? ");
    	parameters.add(bean.getNrPedidoAgente());
    }
    
    if(StringUtils.isNotBlank(bean.getIdsItensPedidos())){
    	parser = new HQLRangeParser();
    	
    	// Keeps only orders with at least one ItemPedido whose id falls in the given range.
    	hql.append(" AND EXISTS (FROM ItemPedido itpe WHERE itpe.pedido = pedi ");
    	parser.parse("itpe.id",bean.getIdsItensPedidos(),true);
    	hql.append(" AND "+ parser.hql()).append(" ) ");
    }
    
    hql.append(" order by pedi.nrPedido ASC ");
    return dao.query(PesquisaPedidoView.class,hql.toString(),parameters.toArray());
  }
}
