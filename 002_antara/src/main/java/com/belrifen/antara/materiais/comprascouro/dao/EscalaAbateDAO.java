/*
 * Saves, deletes and searches EscalaAbate records through the injected DaoManager. Two searches
 * build HQL with HQLBuilder: a filtered listing for one company, and the escalas of one month that
 * can still be copied to another month. Before returning, the read methods pass the associations
 * their callers reach to dao.initialize, in load down to the suppliers of each day. The methods
 * share only the dao field and keep no state between calls.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDia;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDiaFornecedor;
import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateCopiaDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class EscalaAbateDAO {
	@Resource
	private DaoManager dao;

	public void save(EscalaAbate escalaAbate) {
		dao.save(escalaAbate);
	}
	

	/**
	 * Walks from the escala to each EscalaAbateDia and then to each of its
	 * EscalaAbateDiaFornecedor rows. Each collection is handed to dao.initialize before the loop
	 * over it runs. It returns the same object that dao.load gave.
	 */
	public EscalaAbate load(Integer idEscalaAbate) {
		EscalaAbate load = dao.load(EscalaAbate.class, idEscalaAbate);
		dao.initialize(load.getEscalasAbatesDias());
		dao.initialize(load.getEmpresa());
		dao.initialize(load.getItemPedidoCompraCouro());
		dao.initialize(load.getProduto());
		// The nested links of the item and of the product are read only when the item or product
		// is set, because they are reached through it.
		if (load.getItemPedidoCompraCouro() != null) {
			dao.initialize(load.getItemPedidoCompraCouro().getPedidoCompraCouro());
			dao.initialize(load.getItemPedidoCompraCouro().getPedidoCompraCouro().getEmpresa());
			dao.initialize(load.getItemPedidoCompraCouro().getPedidoCompraCouro().getFornecedor());
			dao.initialize(load.getItemPedidoCompraCouro().getAnimalBase());
			dao.initialize(load.getItemPedidoCompraCouro().getEstadoPele());
		}
		if (load.getProduto() != null) {
			dao.initialize(load.getProduto().getUnidadeMedida());
			dao.initialize(load.getProduto().getEstadoPele());
		}
		dao.initialize(load.getPessoaFornecedor());
		
		for (EscalaAbateDia escalaAbateDia : load.getEscalasAbatesDias()) {
			dao.initialize(escalaAbateDia.getEscalasAbatesDiasFornecedores());
			
			for (EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : escalaAbateDia.getEscalasAbatesDiasFornecedores()) {
				dao.initialize(escalaAbateDiaFornecedor.getPessoaFornecedor());
				dao.initialize(escalaAbateDiaFornecedor.getPessoaBeneficiador());
				dao.initialize(escalaAbateDiaFornecedor.getUnidadeMedida());
				dao.initialize(escalaAbateDiaFornecedor.getMarcaFornecedor());
			}
		}
		
		return load;
	}

	public List<EscalaAbate> queryByExample(EscalaAbate example) {
		return dao.queryByExample(EscalaAbate.class, example);
	}
	
	
	/**
	 * Always filters by company, so example.getEmpresa() must be non-null. It filters by month,
	 * product, order item and proprioTerceiro only when the example carries them, and a null or
	 * whitespace-only nrAnoMes counts as absent. Product and item are left joins, so when those
	 * filters are absent, escalas without them are still listed.
	 */
	public List<EscalaAbate> queryToList(EscalaAbate example){
		HQLBuilder hql = new HQLBuilder();
				
		hql.append(" select esab ");
		hql.append(" from EscalaAbate esab ");
		hql.append(" inner join esab.empresa empr ");
		hql.append(" left join esab.produto prod ");
		hql.append(" left join esab.itemPedidoCompraCouro ipcc ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", example.getEmpresa().getCdEmpresa());
		
		if (StringUtils.isNotBlank(example.getNrAnoMes()))
			hql.append(" and esab.nrAnoMes = :nrAnoMes ", example.getNrAnoMes());
		
		if(example.getProduto() != null)
			hql.append(" and prod.cdProduto = :cdProduto ", example.getProduto().getCdProduto());
		
		if(example.getItemPedidoCompraCouro() != null)
			hql.append(" and ipcc.idItemPedidoCompraCouro = :idItemPedidoCompraCouro ", 
					example.getItemPedidoCompraCouro().getIdItemPedidoCompraCouro());
		
		if(example.getProprioTerceiro() != null)
			hql.append(" and esab.proprioTerceiro = :proprioTerceiro ", example.getProprioTerceiro());
		
		// Sorts descending on nrAnoMes, so the highest month value comes first.
		hql.append(" order by esab.nrAnoMes DESC ");
		
		List<EscalaAbate> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
				
		// Only the item with its order, company and supplier, the product and the supplier person
		// go to initialize here; unlike load, the days are not passed.
		for(EscalaAbate escalaAbate : result){
			dao.initialize(escalaAbate.getItemPedidoCompraCouro());
			if(escalaAbate.getItemPedidoCompraCouro() != null){
				dao.initialize(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro());
				dao.initialize(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getEmpresa());
				dao.initialize(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getFornecedor());	
			}
			dao.initialize(escalaAbate.getProduto());
			dao.initialize(escalaAbate.getPessoaFornecedor());
		}
		return result;
	}

	public void delete(EscalaAbate escalaAbate) {
		dao.delete(escalaAbate);
	}

	/**
	 * Returns the company's escalas of the origin month that have no matching escala in the
	 * destination month.
	 */
	public List<EscalaAbate> getAllEscalasToCopy(EscalaAbateCopiaDTO escalaAbateCopiaDTO) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select esab ");
		hql.append(" from EscalaAbate esab ");
		hql.append(" inner join esab.empresa empr ");
		hql.append(" left join esab.itemPedidoCompraCouro ipcc ");
		hql.append(" left join esab.produto prod ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", escalaAbateCopiaDTO.getEmpresa().getCdEmpresa());
		// Both month numbers become text through String.valueOf before they are compared with
		// nrAnoMes.
		hql.append(" and esab.nrAnoMes = :nrAnoMesorigem ", String.valueOf(escalaAbateCopiaDTO.getNrAnoMesOrigem()));
		hql.append(" and not exists ( select esab2 from EscalaAbate esab2 ");
		hql.append("				  inner join esab2.empresa empr2 ");
		hql.append("				  left join esab2.itemPedidoCompraCouro ipcc2 ");
		hql.append("				  left join esab2.produto prod2 ");
		hql.append("				  where empr.cdEmpresa = empr2.cdEmpresa ");
		// A null item or product on the origin escala matches any destination escala. For example,
		// an origin with product P and no item is left out once the destination month holds any
		// escala of the same company with product P. An origin with neither is left out by any
		// destination escala of that company.
		hql.append("				  and (ipcc is null or ipcc = ipcc2) ");
		hql.append("				  and (prod is null or prod = prod2) ");
		hql.append("				  and esab2.nrAnoMes = :nrAnoMesDestino )", String.valueOf(escalaAbateCopiaDTO.getNrAnoMesDestino()));
		
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
}
