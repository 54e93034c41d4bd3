/*
 * Saves, deletes and looks up delivery records linked to customer invoice items, and builds a
 * per-order delivery report. The lookups force loading of the invoice item, its invoice and other
 * associations, so callers can read them from the returned objects. buildReport runs a projection
 * query into view rows. It then totals the invoice quantity per order number and year, writes that
 * total and the values derived from it into every row, and finally sorts the rows by order, year
 * and invoice number. Grouping and sorting both change the same list in place.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.CadastroMovimentoEntrega;
import com.belrifen.antara.venda.pedido.domain.CadastroMovimentoEntregaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class CadastroMovimentoEntregaDAO {

	@Resource private DaoManager dao;

	public void save(CadastroMovimentoEntrega obj) {
		dao.save(obj);
	}

	public void delete(CadastroMovimentoEntrega obj) {
		dao.delete(obj);
	}
	
	/**
	 * After the query-by-example search, each result has its invoice item and that item's invoice
	 * loaded.
	 */
	public List<CadastroMovimentoEntrega> queryByExample(CadastroMovimentoEntrega obj) {
		List<CadastroMovimentoEntrega> list = dao.queryByExample(CadastroMovimentoEntrega.class, obj);
		
		for(CadastroMovimentoEntrega cadastro : list){
			// initialize receives the invoice item even when it is null. The null check only
			// protects the nested getNotaCliente() call.
			dao.initialize(cadastro.getItemNotaCliente());
			if(cadastro.getItemNotaCliente() != null){
				dao.initialize(cadastro.getItemNotaCliente().getNotaCliente());
			}
		}
		
		return list;
	}
	
	/**
	 * The fetch joins load the invoice item and invoice in the same query. The plain inner joins
	 * restrict results to records whose invoice item has a movement tied to an order item.
	 */
	public List<CadastroMovimentoEntrega> query(CadastroMovimentoEntrega filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select     came ");
		hql.append("from       CadastroMovimentoEntrega   as came ");
		hql.append("inner join fetch came.itemNotaCliente as itnc  ");
		hql.append("inner join fetch itnc.notaCliente     as nocl  ");
		hql.append("inner join itnc.movimentosPedidos     as mope ");
		hql.append("inner join mope.itemPedido            as itpe ");
		hql.append("inner join itpe.pedido                as pedi ");
		hql.append("where 1=1 ");

		// A filter field is applied only when it is non-null and not the empty string. Each
		// applied field adds an "and" clause plus its named parameter.
		if(filter.getPeAcidez() != null && !"".equals(filter.getPeAcidez())){
			hql.append("  and came.peAcidez   = :peAcidez");
			parameters.put("peAcidez", filter.getPeAcidez());
		}

		if(filter.getPesoRecebido() != null && !"".equals(filter.getPesoRecebido())){
			hql.append("  and came.pesoRecebido   = :pesoRecebido");
			parameters.put("pesoRecebido", filter.getPesoRecebido());
		}
		
		if(filter.getQtCarretas() != null && !"".equals(filter.getQtCarretas())){
			hql.append("  and came.qtCarretas = :qtCarretas");
			parameters.put("qtCarretas", filter.getQtCarretas());
		}
		
		if(filter.getNmMotorista() != null && !"".equals(filter.getNmMotorista())){
			hql.append("  and came.nmMotorista = :nmMotorista");
			parameters.put("nmMotorista", filter.getNmMotorista());
		}	
		
		if(filter.getNmTransportadora() != null && !"".equals(filter.getNmTransportadora())){
			hql.append("  and came.nmTransportadora = :nmTransportadora");
			parameters.put("nmTransportadora", filter.getNmTransportadora());
		}
		
		// Applied only when the invoice item and its id are both set.
		if(filter.getItemNotaCliente() != null && filter.getItemNotaCliente().getIdItemNotaCliente() != null){
			hql.append("  and itnc.idItemNotaCliente = :idItemNotaCliente");
			parameters.put("idItemNotaCliente", filter.getItemNotaCliente().getIdItemNotaCliente());
		}
		
		// The order number filter works through the joined pedi alias, not through a column of the
		// delivery record.
		if(filter.getNrPedido() != null && !"".equals(filter.getNrPedido())){
			hql.append("  and pedi.nrPedido = :nrPedido");
			parameters.put("nrPedido", filter.getNrPedido());
		}
		
		hql.append(" order by pedi.nrPedido, pedi.nrAno ");

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Loads the record by id, then initializes its unit and invoice item. When an invoice item is
	 * present, it also initializes the invoice, the invoice's person, company and series, and the
	 * item's movements.
	 */
	public CadastroMovimentoEntrega get(Integer idObj) {
		CadastroMovimentoEntrega cadastro = dao.get(CadastroMovimentoEntrega.class, idObj);
		
		dao.initialize(cadastro.getUnidadeMedida());
		dao.initialize(cadastro.getItemNotaCliente());
		if(cadastro.getItemNotaCliente() != null){
			dao.initialize(cadastro.getItemNotaCliente().getNotaCliente());
			dao.initialize(cadastro.getItemNotaCliente().getNotaCliente().getPessoa());
			dao.initialize(cadastro.getItemNotaCliente().getNotaCliente().getEmpresa());
			dao.initialize(cadastro.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal());
			dao.initialize(cadastro.getItemNotaCliente().getMovimentosPedidos());
		}
		
		return cadastro;
	}

	public List<CadastroMovimentoEntregaView> buildReport(CadastroMovimentoEntrega bean, LocalDate dtInicial, LocalDate dtFinal, Empresa empresa, IndiceEconomico indiceEconomico) {
		
		// Date and index filters are applied inside the query; the empresa argument is not passed
		// on.
		List<CadastroMovimentoEntregaView> list = buscaCadastroMovimentoEntrega(bean, dtInicial, dtFinal, indiceEconomico);
		
		list = agrupaNotasPorPedido(list);
		
		list = ordenaPorNota(list);
		
		return list;
	}
	
	/**
	 * Sorts in place and returns the same list.
	 */
	private List<CadastroMovimentoEntregaView> ordenaPorNota(List<CadastroMovimentoEntregaView> list) {
		Collections.sort(list, new Comparator<CadastroMovimentoEntregaView>(){
			@Override
			public int compare(CadastroMovimentoEntregaView o1, CadastroMovimentoEntregaView o2) {

				// Each number is left-padded with zeros to 20 characters, so string order follows
				// numeric order. For example, order 9 becomes "…009" and sorts before order 12,
				// "…012". Unpadded, "12" would sort before "9".
				String comp1 = StrUtil.lpad(o1.getNrPedido().toString(),20,"0") + StrUtil.lpad(o1.getNrAnoPedido().toString(),20,"0") + StrUtil.lpad(o1.getNrNota().toString(),20,"0");
				String comp2 = StrUtil.lpad(o2.getNrPedido().toString(),20,"0") + StrUtil.lpad(o2.getNrAnoPedido().toString(),20,"0") + StrUtil.lpad(o2.getNrNota().toString(),20,"0");

				return comp1.compareTo(comp2);
			}
		});
		return list;
	}

	/**
	 * First pass: builds one total per order number plus year, keyed by the same zero-padded
	 * concatenation used for sorting, and adds each row's qtItemNota to qtEntregue with 3
	 * decimals. Second pass: copies that total back into every row of the order. For example, two
	 * rows of order 15 with 10.5 and 4.25 both get qtEntregue 14.75.
	 */
	private List<CadastroMovimentoEntregaView> agrupaNotasPorPedido(List<CadastroMovimentoEntregaView> list) {
		Map<String, CadastroMovimentoEntregaView> hashTot = new HashMap<String, CadastroMovimentoEntregaView>();
		CadastroMovimentoEntregaView tot = null;
		String concat = null;
		for(CadastroMovimentoEntregaView item : list){
			concat = StrUtil.lpad(item.getNrPedido().toString(), 20,"0") + StrUtil.lpad(item.getNrAnoPedido().toString(), 20,"0");
			if((tot = hashTot.get(concat)) == null){
				tot = new CadastroMovimentoEntregaView();
				tot.setNrPedido(item.getNrPedido());
				tot.setNrAnoPedido(item.getNrAnoPedido());
				// A new total starts by adding the first row's qtItemNota to the fresh view's
				// qtEntregue.
				tot.setQtEntregue(DecimalUtil.somar(tot.getQtEntregue(), item.getQtItemNota(), 3));
				hashTot.put(concat, tot);
			}
			else{
				tot.setNrPedido(item.getNrPedido());
				tot.setQtEntregue(DecimalUtil.somar(tot.getQtEntregue(), item.getQtItemNota(), 3));
				hashTot.put(concat, tot);
			}
		}
		
		// The map values are copied into a list so the second pass can scan them.
		List<CadastroMovimentoEntregaView> totais = new ArrayList<CadastroMovimentoEntregaView>();
		
		for(String key : hashTot.keySet()){
			tot = hashTot.get(key);
			totais.add(tot);
		}
		
		// The total is matched back by nrPedido and nrAnoPedido, the same pair used as the key.
		for(CadastroMovimentoEntregaView junta : list){
			for(CadastroMovimentoEntregaView to : totais){
				if(junta.getNrPedido().equals(to.getNrPedido()) && junta.getNrAnoPedido().equals(to.getNrAnoPedido())){
					junta.setQtEntregue(to.getQtEntregue());
				}
			}
			// Both differences use 3 decimals. With qtPedido 20 and qtEntregue 14.75,
			// faltaEntregar is 5.25. diferencaPeso compares the invoiced quantity with the weight
			// received for that same row.
			junta.setFaltaEntregar(DecimalUtil.subtrair(junta.getQtPedido(), junta.getQtEntregue(), 3));
			junta.setDiferencaPeso(DecimalUtil.subtrair(junta.getQtItemNota(), junta.getPesoRecebido(), 3));
			
			junta.setTotalReport(geraValorTotalItemNota(junta));
		}
	
		return list;
	}

	/**
	 * Adds freight, insurance, accessory expenses, discount/surcharge and the item value, rounding
	 * to 2 decimals and skipping any that are null. vlDescontoAcrescimo is added as stored, so its
	 * sign decides whether it raises or lowers the total. For example, vlTotal 100, vlFrete 12.5
	 * and vlDescontoAcrescimo -5 give 107.5.
	 */
	private Double geraValorTotalItemNota(CadastroMovimentoEntregaView item) {
		Double total = new Double(0.0);
		
		if(!(item.getVlFrete() == null))
			total = DecimalUtil.somar(total, item.getVlFrete(), 2);
		
		if(!(item.getVlSeguro() == null))
			total = DecimalUtil.somar(total, item.getVlSeguro(), 2);
		
		if(!(item.getVlDespesasAcessorias() == null))
			total = DecimalUtil.somar(total, item.getVlDespesasAcessorias(), 2);
		
		if(!(item.getVlDescontoAcrescimo() == null))
			total = DecimalUtil.somar(total, item.getVlDescontoAcrescimo(), 2);
		
		if(!(item.getVlTotal() == null))
			total = DecimalUtil.somar(total, item.getVlTotal(), 2);
		
		return total;
	}

	/**
	 * Projects one view row per joined combination, with aliases naming the
	 * CadastroMovimentoEntregaView properties. The inner joins require a complete chain from
	 * delivery record to invoice item, order item, order, client, city, state and payment
	 * condition. The left joins keep rows that lack a delivery unit, an item nature or an order
	 * freight type.
	 */
	private List<CadastroMovimentoEntregaView> buscaCadastroMovimentoEntrega(CadastroMovimentoEntrega bean, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEconomico) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select     clie.nmRazaoSocial         as nmClientePedido,           ");
		hql.append("           prit.nmComercial           as nmProdutoPedido,           ");
		hql.append("           pedi.nrPedido              as nrPedido,                  ");
		hql.append("           pedi.nrAno                 as nrAnoPedido,               ");
		hql.append("           ipix.vlUnitario            as vlUnitarioPedido,          ");
		hql.append("           umpe.cdUnidadeMedida       as cdUniMedPedido,            ");
		hql.append("           copa.nmCondicaoPagamento   as nmCondicaoPagamentoPedido, ");
		hql.append("           petf.nmTipoFrete           as nmFretePedido,             ");
		hql.append("           cida.nmCidade              as nmCidadePedido,            ");
		hql.append("           unfe.cdUnidadeFederativa   as cdUniFedPedido,            ");
		hql.append("           pedi.dtEmissao             as dtEmissaoPedido,           ");
		hql.append("           itpe.qtPedido              as qtPedido,                  ");
		hql.append("           itnz.nmIcms                as nmIcmsPedido,              ");
		hql.append("           nocl.dtEmissao             as dtEmissaoNota,             ");
		hql.append("           nocl.nrNotaFiscalCliente   as nrNota,                    ");
		hql.append("           prod.nmComercial           as nmProdutoNota,             ");
		hql.append("           itnc.qtItem                as qtItemNota,                ");
		hql.append("           unme.cdUnidadeMedida       as cdUniMedNota,              ");
		hql.append("           itnx.vlUnitario            as vlUnitarioNota,            ");
		hql.append("           itnx.vlItem                as vlTotal,                   ");
        hql.append("           itnx.vlFrete               as vlFrete,                   ");
		hql.append("           itnx.vlDescontoAcrescimo   as vlDescontoAcrescimo,       ");
        hql.append("           itnx.vlDespesasAcessorias  as vlDespesasAcessorias,      ");
        hql.append("           itnx.vlSeguro              as vlSeguro,                  ");
		hql.append("           came.peAcidez              as peAcidez,                  ");
        hql.append("           came.pesoRecebido          as pesoRecebido,              ");
        hql.append("           umen.cdUnidadeMedida       as cdUnidadeMedidaEntrega,    ");
        hql.append("           came.nmMotorista           as nmMotorista,               ");
        hql.append("           came.nmTransportadora      as nmTransportadora,          ");
        hql.append("           came.qtCarretas            as qtCarretas                 ");
        hql.append("from       CadastroMovimentoEntrega   as came ");
        hql.append(" left join came.unidadeMedida         as umen ");
        hql.append("inner join came.itemNotaCliente       as itnc ");
        hql.append("inner join itnc.itensNotasClientesIdx as itnx ");
        hql.append("inner join itnx.parametroIndexador    as pant ");
        hql.append("inner join pant.indiceEconomico       as innt ");
        hql.append("inner join itnc.unidadeMedida         as unme ");
        hql.append("inner join itnc.notaCliente           as nocl ");
        hql.append("inner join nocl.tipoFrete             as tifr ");
        hql.append("inner join itnc.movimentosPedidos     as mope ");
        hql.append("inner join itnc.produto               as prod ");
        hql.append("inner join mope.itemPedido            as itpe ");
        hql.append("inner join itpe.itensPedidosIdx       as ipix ");
        hql.append("inner join ipix.parametroIndexador    as pain ");
        hql.append("inner join pain.indiceEconomico       as inec ");
        hql.append(" left join itpe.itemNatureza          as itnz ");
        hql.append("inner join itpe.pedido                as pedi ");
        hql.append("inner join itpe.produto               as prit ");
        hql.append("inner join pedi.pedidosTransportes    as petr ");
        hql.append(" left join petr.tipoFrete             as petf ");
        hql.append("inner join itpe.unidadeMedida         as umpe ");
        hql.append("inner join pedi.cliente               as clie ");
        hql.append("inner join clie.cidade                as cida ");
        hql.append("inner join cida.unidadeFederativa     as unfe ");
        hql.append("inner join pedi.condicaoPagamento     as copa ");
		hql.append(" where  1 = 1 ");
			
		// The date range is applied only when both dates are given. If either is null, no date
		// filter is used.
		if(dtInicial != null && dtFinal != null){
			hql.append(" and pedi.dtEmissao between :dtInicial and :dtFinal  ");
			parameters.put("dtInicial", dtInicial);
			parameters.put("dtFinal", dtFinal);
		}

		if(bean != null && bean.getIdCadastroMovimentoEntrega() != null){
			hql.append(" and came.idCadastroMovimentoEntrega  = :idMovimentoEntrega  ");
			parameters.put("idMovimentoEntrega", bean.getIdCadastroMovimentoEntrega());
		}
		
		if(bean != null && bean.getNrPedido() != null){
			hql.append(" and pedi.nrPedido = :pedido");
			parameters.put("pedido", bean.getNrPedido());
		}

		// The same index id is required on both the order item's index row and the invoice item's
		// index row, so the unit prices in a row come from one index.
		if(indiceEconomico != null){
			hql.append(" and inec.idIndiceEconomico  = :indiceEconomico ");
			hql.append(" and innt.idIndiceEconomico  = :indiceEconomico ");
			parameters.put("indiceEconomico", indiceEconomico.getIdIndiceEconomico());
		}

		hql.append(" order by pedi.nrPedido, pedi.nrAno ");

		// Rows come back ordered by order number and year, before the in-memory grouping and sort.
		return dao.namedQuery(CadastroMovimentoEntregaView.class, hql.toString(), parameters);
	}

}
