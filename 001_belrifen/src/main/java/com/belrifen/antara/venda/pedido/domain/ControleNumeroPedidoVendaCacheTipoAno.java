/*
 * Finds the lowest order number for a company, order type and year whose successor is still free,
 * for use by MenorNumeroPedidoDisponivelCache, and builds the GenericKey from the same three
 * values. It is the query of ControleNumeroPedidoVendaCacheTipo with a year filter added to both
 * the outer query and the subquery.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

class ControleNumeroPedidoVendaCacheTipoAno extends
    MenorNumeroPedidoDisponivelCache
{
  private DaoManager dao;

  public ControleNumeroPedidoVendaCacheTipoAno(DaoManager dao)
  {
    this.dao = dao;
  }

  /**
   * Example for one company, type and year holding 10, 11, 12, 20: with no ultimoNumeroGerado the
   * result is 12; with ultimoNumeroGerado 13 only 20 qualifies, so the result is 20. When no row
   * matches, the method returns 0.
   */
  protected int getMenorNumeroComProximoDisponivelNoBanco(Pedido pedido,
      Integer ultimoNumeroGerado)
  {
    // smallest order number whose successor is not yet in use
    StringBuffer hql = new StringBuffer();

    hql.append("select min(pedi.nrPedido) ");
    hql.append("from Pedido as pedi ");
    hql.append("where pedi.empresa.cdEmpresa = ? ");
    hql.append("and pedi.tipoPedido.idTipoPedido = ? ");
    hql.append("and pedi.nrAno = ? ");
    hql.append("and pedi.nrPedido + 1 not in (select pedi1.nrPedido  ");
    hql.append("\t\t\t\t    \t\t   from Pedido as pedi1  ");
    hql.append("\t\t\t\t\t\t\t   where pedi1.empresa.cdEmpresa = ? ");
    hql.append("\t\t\t\t    \t\t   and pedi1.tipoPedido.idTipoPedido = ? ");
    hql.append("\t\t\t\t    \t\t   and pedi1.nrAno = ?) ");

    if (ultimoNumeroGerado != null) {
      hql.append("and pedi.nrPedido >= ? ");
    }
    // Parameters are added after the text is built, so their order must match the placeholders
    // exactly: three for the outer filter, three for the subquery, then the optional lower bound.
    List<Object> params = new ArrayList<Object>();
    params.add(pedido.getEmpresa().getCdEmpresa());
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    params.add(pedido.getNrAno());
    params.add(pedido.getEmpresa().getCdEmpresa());
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    params.add(pedido.getNrAno());
    if (ultimoNumeroGerado != null) {
      params.add(ultimoNumeroGerado);
    }
    Number nr =
        (Number) this.dao.uniqueResult(hql.toString(), params.toArray());
    if (nr != null) {
      return nr.intValue();
    }
    return 0;
  }

  @Override protected GenericKey createKey(Pedido pedido)
  {
    return new GenericKey(pedido.getEmpresa().getCdEmpresa(), pedido
        .getTipoPedido().getIdTipoPedido(), pedido.getNrAno());
  }
}
