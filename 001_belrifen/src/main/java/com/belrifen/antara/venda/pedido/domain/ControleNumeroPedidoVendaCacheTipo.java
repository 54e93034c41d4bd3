/*
 * Finds the lowest order number for a company and order type, across all years, whose successor is
 * still free, for use by MenorNumeroPedidoDisponivelCache. The GenericKey is built from the
 * company code and order type id. The HQL runs through DaoManager with positional parameters.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

public class ControleNumeroPedidoVendaCacheTipo extends
    MenorNumeroPedidoDisponivelCache
{
  private DaoManager dao;

  public ControleNumeroPedidoVendaCacheTipo(DaoManager dao)
  {
    this.dao = dao;
  }

  protected GenericKey createKey(Pedido pedido)
  {
    return new GenericKey(pedido.getEmpresa().getCdEmpresa(), pedido
        .getTipoPedido().getIdTipoPedido());
  }

  /**
   * The outer query and the subquery both bind the same company and type, so numbers of other
   * types never fill a gap. For example, numbers 1, 2, 3, 5 give 3; with ultimoNumeroGerado 4 the
   * search starts at 4 and gives 5.
   */
  @Override protected int getMenorNumeroComProximoDisponivelNoBanco(
      Pedido pedido, Integer ultimoNumeroGerado)
  {
    // smallest order number whose successor is not yet in use
    StringBuffer hql = new StringBuffer();
    List<Object> params = new ArrayList<Object>();
    hql.append("select min(pedi.nrPedido) ");
    hql.append("from Pedido as pedi ");
    hql.append("where pedi.empresa.cdEmpresa = ? ");
    // Each parameter is added right after its placeholder, which keeps the positional order
    // aligned.
    params.add(pedido.getEmpresa().getCdEmpresa());
    hql.append("and pedi.tipoPedido.idTipoPedido = ? ");
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    hql.append("and pedi.nrPedido + 1 not in (select pedi1.nrPedido  ");
    hql.append("\t\t\t\t    \t\t   from Pedido as pedi1  ");
    hql.append("\t\t\t\t\t\t\t   where pedi1.empresa.cdEmpresa = ? ");
    params.add(pedido.getEmpresa().getCdEmpresa());
    hql.append("\t\t\t\t    \t\t   and pedi1.tipoPedido.idTipoPedido = ? ) ");
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    if (ultimoNumeroGerado != null) {
      hql.append("and pedi.nrPedido >= ? ");
      params.add(ultimoNumeroGerado);
    }
    Number nr =
        (Number) this.dao.uniqueResult(hql.toString(), params.toArray());
    // min over no rows is null, so the method returns 0 when nothing qualifies.
    if (nr != null) {
      return nr.intValue();
    }
    return 0;
  }
}
