/*
 * Sums ordered quantity per size name and unit of measure for one company's orders emitted in a
 * date range, optionally narrowed to one order type. It returns the totals as TamanhoPedidoView
 * rows from one HQL query run through DaoManager.namedQuery.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.venda.pedido.domain.TamanhoPedidoFilter;
import com.belrifen.antara.venda.pedido.domain.TamanhoPedidoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class TamanhoPedidoDAO {

    @Resource
    private DaoManager dao;


    /**
     * filter.getEmpresa() must not be null. Every join is inner, so items without a tamanho,
     * products without a unidadeMedida and orders without a tipoPedido are left out even when no
     * order type is chosen.
     */
    public List<TamanhoPedidoView> getListTamanhosPedidos(TamanhoPedidoFilter filter){

      Map<String, Object> parameters = new HashMap<>();
      StringBuffer hql = new StringBuffer();

      hql.append(" select tama.nmDetalheCaracteristica as nmTamanho ");
      hql.append(" , sum(itpe.qtPedido) as quantidade ");
      hql.append(" , unme.idUnidadeMedida as idUnidadeMedida ");
      hql.append(" from Pedido pedi ");
      hql.append(" inner join pedi.tipoPedido tipe ");
	  hql.append(" inner join pedi.itensPedidos itpe ");
	  hql.append(" inner join itpe.produto prod ");
	  hql.append(" inner join pedi.empresa empr ");
	  hql.append(" inner join prod.unidadeMedida unme ");
	  hql.append(" inner join itpe.tamanho tama ");
	  // 1=1 lets each following condition begin with "and" whatever filters are present.
	  hql.append(" where 1=1 ");
	  hql.append(" and pedi.dtEmissao between :dataInicial  and :dataFinal ");
	  parameters.put("dataInicial", filter.getDtInicial());
	  parameters.put("dataFinal", filter.getDtFinal());

	  hql.append(" and empr.cdEmpresa = :cdEmpresa ");
	  parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

	  if(filter.getTipoPedido() != null){
		  hql.append("and tipe.idTipoPedido = :idTipoPedido ");
		  parameters.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
	  }

	  // Grouping by unit as well as size name keeps quantities in different units from being added
	  // together; one size name used with two units yields two rows.
	  hql.append(" group by tama.nmDetalheCaracteristica, unme.idUnidadeMedida ");

      return dao.namedQuery(TamanhoPedidoView.class, hql.toString(), parameters);

    }
}
