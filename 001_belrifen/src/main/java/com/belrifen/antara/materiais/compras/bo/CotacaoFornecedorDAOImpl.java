/*
 * Looks up the most recent generated supplier quotation for an economic index, product and
 * supplier, and returns its details as a DadosUltimaCotacaoDTO, or null when there is none. It
 * runs two HQL queries through the inherited uniqueResult. The first finds the highest matching
 * CotacaoFornecedor id. The second projects that row's carrier, freight, payment and price data.
 * The 'G' situation it filters on is the value GeracaoPedidoCompraCouroCotacaoService writes after
 * it creates leather orders.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.dto.CotacaoFilterDTO;
import com.belrifen.antara.materiais.compras.dto.DadosUltimaCotacaoDTO;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

@AntaraRepository
public class CotacaoFornecedorDAOImpl extends HibernateDaoManager implements CotacaoFornecedorDAO {
	
	@Override
	public DadosUltimaCotacaoDTO getDadosUltimaCotacao(CotacaoFilterDTO cotacaoFilterDTO) {
		StringBuffer hql = new StringBuffer();
		// Parameters are positional, so each add must follow the same order as the ? markers
		// appended to the query.
		List<Object> params = new ArrayList<>();
		
		// latest generated quotation for the given index, product and supplier
		hql.append("select max(cofo.idCotacaoFornecedor) ");
		hql.append("from CotacaoFornecedor as cofo ");
		hql.append("inner join cofo.cotacoesFornecedoresIdx as cofoIdx ");
		hql.append("inner join cofoIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join cofo.cotacao as cota ");
		
		hql.append("where cota.dmSituacao = 'G' ");
		hql.append("and inec = ? ");
		params.add(cotacaoFilterDTO.getIndiceEconomico());
		hql.append("and cota.produto  = ? ");
		params.add(cotacaoFilterDTO.getProduto());
		hql.append("and cofo.fornecedor = ? ");
		params.add(cotacaoFilterDTO.getFornecedor());

		// A max over no matching rows yields null, so a missing quotation is caught by the null
		// check below rather than by an exception.
		final Integer id = (Integer) uniqueResult(hql.toString(), params.toArray());
		
		if (id == null) {
			return null;
		}
		
		hql = new StringBuffer();
		
		params = new ArrayList<>();
		
		hql.append("select cofo.idCotacaoFornecedor as idCotacaoFornecedor ");
		hql.append("      ,tran as transportadora ");
		hql.append("      ,tifr as tipoFrete ");
		hql.append("      ,copa as condicaoPagamento ");
		hql.append("      ,cofoIdx.vlUnitario as vlUnitario ");
		hql.append("      ,cofo.peICMS as peIcms");
		hql.append("      ,cofo.peIPI as peIpi ");
		hql.append("      ,cofo.txFornecedor as txFornecedor ");
		hql.append("      ,cofo.nmContato as nmContato ");
		hql.append("from CotacaoFornecedor as cofo ");
		hql.append("inner join cofo.cotacoesFornecedoresIdx as cofoIdx ");
		hql.append("inner join cofoIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join cofo.cotacao as cota ");
		// The left joins keep the row when the payment condition, carrier or freight type is
		// unset; those fields then come back null.
		hql.append("left join cofo.condicaoPagamento as copa ");
		hql.append("left join cofo.transportadora as tran ");
		hql.append("left join cofo.tipoFrete as tifr ");
		
		hql.append("where cofo.idCotacaoFornecedor = ? ");
		params.add(id);
		// The index filter is repeated so that the indexed row joined as cofoIdx, and with it
		// vlUnitario, belongs to the requested index and not to another index of the same
		// quotation.
		hql.append("and inec = ? ");
		params.add(cotacaoFilterDTO.getIndiceEconomico());

		return (DadosUltimaCotacaoDTO) uniqueResult(DadosUltimaCotacaoDTO.class, hql.toString(), params.toArray());
	}
	
}
