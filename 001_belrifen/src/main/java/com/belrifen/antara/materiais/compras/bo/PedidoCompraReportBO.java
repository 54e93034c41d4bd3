/*
 * Builds the rows of the purchase-order emission report. buildReportList runs the main query,
 * collects the distinct order ids, and fetches four side lists restricted to those ids: supplier
 * phones, carriers, texts and freight sums. Each row is then filled from the side lists. getFrete
 * and filtraSubReportView remove matched entries from the shared lists as they go. As a result,
 * only the first row of each order receives its carriers, texts and freight; later rows of the
 * same order get empty lists and zero freight. calculaValorItem separately derives each row's item
 * value, VAT and total.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.report.PedidoCompraReportView;
import com.belrifen.antara.materiais.compras.report.PedidoCompraSubReportView;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.system.JNDIContext;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@AntaraService
public class PedidoCompraReportBO extends BOTemplate{
	
	public List<PedidoCompraReportView> buildReportList(PedidoCompraReportFilter pedidoCompraReportFilter, ReportContext context){
		
		List<PedidoCompraReportView> list = null;
		
		try{
			list = reportEmissaoPedidoCompra( pedidoCompraReportFilter, context );

			// Rows carry item and delivery fields, so one order can appear on several rows; the
			// set sends each id to the side queries once.
			Set<Integer> idsPedidosCompras = getIdsPedidosCompras( list );

			// An empty main result returns an empty list, and none of the side queries is run.
			if( CollectionsUtil.isEmpty( idsPedidosCompras ) ){
				return new ArrayList<PedidoCompraReportView>();
			}

			List<PedidoCompraSubReportView> fornecedores = pedidoCompraFornecedorQuery( new ArrayList<Integer>( idsPedidosCompras ) );
			List<PedidoCompraSubReportView> transportadoras = pedidoCompraTransportadoraQuery( new ArrayList<Integer>( idsPedidosCompras ) );
			List<PedidoCompraSubReportView> textos = pedidoCompraTextosQuery( new ArrayList<Integer>( idsPedidosCompras ) );
			List<PedidoCompraSubReportView> fretes = pedidoCompraFretesQuery( new ArrayList<Integer>( idsPedidosCompras ), (IndiceEconomico)context.getParameterValue("INDICE_ECONOMICO") );
			
			// The copy is taken before the loop consumes fornecedores, so phone lookups still see
			// every supplier phone row for every report row.
			List<PedidoCompraSubReportView> fones = new ArrayList<PedidoCompraSubReportView>( fornecedores );
			
			for( PedidoCompraReportView pedidoCompraReportView : list ){
				pedidoCompraReportView.setFornecedores( filtraSubReportView( fornecedores, pedidoCompraReportView.getPecoIdPedidoCompra(), "fornecedores" ) );
				pedidoCompraReportView.setTransportadora( filtraSubReportView( transportadoras, pedidoCompraReportView.getPecoIdPedidoCompra(), "transportadoras" ) );
				pedidoCompraReportView.setTextos( filtraSubReportView( textos, pedidoCompraReportView.getPecoIdPedidoCompra(), "textos" ) );
				pedidoCompraReportView.setFrete( getFrete( pedidoCompraReportView.getPecoIdPedidoCompra(), fretes ) );
				// Packaging count derives from the standard quantity and the ordered quantity; see
				// calculaQntNecessariasEmbalagens.
				pedidoCompraReportView.setQntNecessariaEmbalagens( calculaQntNecessariasEmbalagens( pedidoCompraReportView.getItpcQtPadrao(), pedidoCompraReportView.getItpcQtPedido() ) );
				
				if(fones.size() >= 1){
					// "T" rows fill the phone list and "F" rows fill the fax list.
					pedidoCompraReportView.setPefo_nrTelefones(filtraTipoTelefone(fones, "T", pedidoCompraReportView.getPecoIdPedidoCompra()));
					pedidoCompraReportView.setPefo_nrFax(filtraTipoTelefone(fones, "F", pedidoCompraReportView.getPecoIdPedidoCompra()));				
					fones.remove( fones );
				} 
			}	
			
		}catch(Exception e){
			// Every failure, including persistence errors, reaches the caller as an unchecked
			// RuntimeException wrapping the cause.
			throw new RuntimeException(e);
		}
				
		return list;
		
	}

	/**
	 * Freight sums are grouped by order, so at most one entry matches. It is removed when found;
	 * if none matches, a new view with a 0.0 sum is returned.
	 */
	private PedidoCompraSubReportView getFrete(Integer pecoIdPedidoCompra, List<PedidoCompraSubReportView> fretes) {		
		for( Iterator<PedidoCompraSubReportView> iterator = fretes.iterator(); iterator.hasNext(); ){
			PedidoCompraSubReportView pedidoCompraSubReportView = iterator.next();
			if( pecoIdPedidoCompra.equals( pedidoCompraSubReportView.getPecoIdPedidoCompra() ) ) {
				iterator.remove();
				return pedidoCompraSubReportView;
			}
		}
		PedidoCompraSubReportView subRepView = new PedidoCompraSubReportView();
		subRepView.setSumVlFrete( new Double( 0.0 ) );
		return subRepView;
	}


	private List<PedidoCompraSubReportView> filtraTipoTelefone(List<PedidoCompraSubReportView> fones, String tipo, Integer idPedidoCompra) {
		List<PedidoCompraSubReportView> result = new ArrayList<PedidoCompraSubReportView>();
		PedidoCompraSubReportView sub = null;
		
		// Only the phone text is copied into a fresh view; the source list is left untouched, so
		// the same phones stay available for later rows.
		for(PedidoCompraSubReportView view : fones) {			
			if(view.getTepeDmTipoTelefone().equals(tipo) && idPedidoCompra.equals(view.getPecoIdPedidoCompra())) {
				sub = new PedidoCompraSubReportView();
				sub.setTepeTxTelefone(view.getTepeTxTelefone());
				
				if(sub.getTepeTxTelefone() != null) {
					result.add(sub);					
				}
			}
		}	
		return result;
	}

	/**
	 * Returns every entry for the given order and removes each one from the shared list. For
	 * carriers, each entry's trade name goes into the first free slot of filtro, and the entry is
	 * kept only when that name occupies exactly one slot. Example: carriers A, B, A for one order
	 * give counts 1, 1 and 2, so the result is A, B. The slots are fresh on each call, so repeats
	 * are only dropped within one order.
	 */
	private List<PedidoCompraSubReportView> filtraSubReportView( List<PedidoCompraSubReportView> list, Integer pecoIdPedidoCompra, String tipo ){	
		
		int contador = 0;
		
		// Counts the list size to get one slot per possible entry.
		for( Iterator<PedidoCompraSubReportView> iterators = list.iterator(); iterators.hasNext();){
			contador++;
			iterators.next();
		}
		
		String[] filtro = new String[contador];
		// An empty string marks a free slot. A slot holding a null name fails the non-null check
		// and so counts as occupied.
		for(int i = 0; i < contador; i++) filtro[i]="";
		
		int control = 0;
		
		List<PedidoCompraSubReportView> result = new ArrayList<PedidoCompraSubReportView>();
		for( Iterator<PedidoCompraSubReportView> iterator = list.iterator(); iterator.hasNext(); ){
			PedidoCompraSubReportView pedidoCompraSubReportView = iterator.next();
			if( pecoIdPedidoCompra.equals( pedidoCompraSubReportView.getPecoIdPedidoCompra() ) ) {
				
				if(!tipo.equals("transportadoras")){
					result.add( pedidoCompraSubReportView );
					iterator.remove();					
				}else{
					// transportadoras: mantem apenas a primeira ocorrencia de cada nome fantasia
					for(int i = 0; i < contador; i++){
						if(filtro[i] != null && filtro[i].isEmpty() == true ){
								filtro[i] = pedidoCompraSubReportView.getPetrNmFantasia();
								break;								
					    } 
					}
										
					control = 0;
					for(int i = 0; i < contador; i++){
						// A null trade name stored in a slot matches only another null trade name.
						if(filtro[i] == null ? pedidoCompraSubReportView.getPetrNmFantasia() == null : filtro[i].equals(pedidoCompraSubReportView.getPetrNmFantasia())) {
							control++;						
						}					
					}
					
					if(control <= 1) {
						result.add( pedidoCompraSubReportView );
						iterator.remove();
					}else{
						// Dropped duplicates are also removed, so later calls never see them.
						iterator.remove();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns one row per order with the sum of item freight for the given economic index.
	 */
	public List<PedidoCompraSubReportView> pedidoCompraFretesQuery(List<Integer> idsPedidos, IndiceEconomico indiceEconomico) throws PersistenceMechanismException {
		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		
		hql.append( " select peco.idPedidoCompra as pecoIdPedidoCompra " );
		hql.append( "\t\t,sum(itpcIdx.vlFrete) as sumVlFrete " );
		hql.append( " from PedidoCompra as peco " );
		hql.append( " inner join peco.itensPedidosCompras    \tas itpc  " );
		hql.append( " inner join itpc.itensPedidosComprasIdx \tas itpcIdx  " );
		hql.append( " where itpcIdx.parametroIndexador.indiceEconomico = :indiceEconomico " );
		
		params.put( "indiceEconomico", indiceEconomico );
		
		// hugeInHQL adds the id restriction after the where clause and fills params, so it must
		// run before group by is appended.
		HQLUtil.hugeInHQL(idsPedidos, "peco.idPedidoCompra", hql, params);
		
		hql.append( " group by peco.idPedidoCompra " );
		
		return dao.namedQuery( PedidoCompraSubReportView.class, hql.toString(), params );
	  
	}
  
	/**
	 * Rounds up the ratio of ordered to standard quantity, computed to 2 decimals. For example,
	 * 10/3 gives 3.33, which has decimals, so the result is 3+1=4, while 9/3 gives 3. Returns null
	 * when either value is null or the standard quantity is not positive.
	 */
	private Integer calculaQntNecessariasEmbalagens( Double qntEmbalagens, Double qntPedido){
		
		if(qntEmbalagens != null && qntPedido != null && qntEmbalagens > 0){
			Double qntEmbalagensNecessarias = DecimalUtil.dividir( qntPedido, qntEmbalagens, 2 );
			if( DecimalUtil.possuiDecimais( qntEmbalagensNecessarias ) ){
				qntEmbalagensNecessarias = DecimalUtil.truncateDouble( qntEmbalagensNecessarias, 0 ) + 1;
			}
			return qntEmbalagensNecessarias.intValue() ;
		}
		
		return null;
		
	}
	  
	private Set<Integer> getIdsPedidosCompras( List<PedidoCompraReportView> list ){

		Set<Integer> ids = new HashSet<Integer>();
		
		for( PedidoCompraReportView pedidoCompraReportView : list ){
			ids.add( pedidoCompraReportView.getPecoIdPedidoCompra() );
		}
		
		return ids;
		
	}
	
	private List<PedidoCompraReportView> reportEmissaoPedidoCompra( PedidoCompraReportFilter pedidoCompraReportFilter, ReportContext context ) throws AntaraException {
		
		HashMap<String, Object> reportParameters = new HashMap<String, Object>();

		reportParameters.put( "ANTARA_PROGRAMA", context.getIdPrograma() );
		reportParameters.put( "CD_EMPRESA_LOGADA", pedidoCompraReportFilter.getEmpresa().getCdEmpresa() );
		reportParameters.put( "NM_EMPRESA_LOGADA", pedidoCompraReportFilter.getEmpresa().getNmFantasia() );
		reportParameters.put( "CLIENTE_SH", pedidoCompraReportFilter.getEmpresa().getCdClienteSh() );
		// The company e-mail is passed only when the message flag is set; otherwise the parameter
		// is null.
		reportParameters.put( "EMAIL_EMPRESA_LOGADA", pedidoCompraReportFilter.isMostraMensagem() ? pedidoCompraReportFilter.getEmpresa().getTxEmail() : null );
		reportParameters.put( "MSG", new Boolean(pedidoCompraReportFilter.isMostraMensagem()) );
		reportParameters.put( "NR_PEDIDO_COMPRA", pedidoCompraReportFilter.getNrPedidoCompra() );
		reportParameters.put( "PED_COMPRA_TRANSP_REP", JNDIContext.class.getResource("/relatorios/pedCompraTransportadorRep.jasper") );
		reportParameters.put( "PED_COMPRA_FORNECEDOR_REP", JNDIContext.class.getResource("/relatorios/pedCompraFornecedorRep.jasper") );
		reportParameters.put( "SUBREPORT_TEXTOS", JNDIContext.class.getResource("/relatorios/textosPedidoCompraSubRep.jasper") );
		reportParameters.put( "INDICE_ECONOMICO", context.getParameterValue("INDICE_ECONOMICO") );
		reportParameters.put( "NM_INDICE_ECONOMICO", context.getParameterValue("NM_INDICE_ECONOMICO") );
		
		List<PedidoCompraReportView> pedidos = new  ArrayList<PedidoCompraReportView>();
	
			PedidoCompraMainQueryHaas pedidoCompraMainQueryHaas = new PedidoCompraMainQueryHaas();
			// buildList fills the query's HQL and parameters from the filter; the results are
			// mapped onto PedidoCompraReportView by alias.
			pedidoCompraMainQueryHaas.buildList( pedidoCompraReportFilter );
			
			pedidos = dao.namedQuery( PedidoCompraReportView.class, pedidoCompraMainQueryHaas.getHql().toString(), pedidoCompraMainQueryHaas.getParams() );
	    
	    return pedidos;
	    	
	}
	
	/**
	 * Carriers are reached through delivery items, so an order with several deliveries by the same
	 * carrier yields repeated rows; filtraSubReportView drops the repeats.
	 */
	private List<PedidoCompraSubReportView> pedidoCompraTransportadoraQuery( List<Integer> ids ) throws PersistenceMechanismException {
	
		StringBuffer hql = new StringBuffer();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		
		hql.append( " select peco.idPedidoCompra as pecoIdPedidoCompra " );
		hql.append( "\t\t,petr.cdPessoa as petrCdPessoa " );
		hql.append( "\t   \t,petr.nmFantasia as petrNmFantasia " );
		hql.append( " from   EntregaPedidoCompra as enpc " );
		hql.append( "\t\tinner join enpc.itemPedidoCompra as ipco " );
		hql.append( "\t\tinner join ipco.pedidoCompra as peco " );
		hql.append( "\t\tinner join enpc.pessoaTransportadora as petr " );
		hql.append( " where petr.cdPessoa is not null " );
	
		HQLUtil.hugeInHQL( ids, "peco.idPedidoCompra ", hql, params );
	
		hql.append( " order by petr.cdPessoa " );
	
		
		return dao.namedQuery( PedidoCompraSubReportView.class, hql.toString(), params );
		
	}
	
	private List<PedidoCompraSubReportView> pedidoCompraTextosQuery( List<Integer> ids ) throws PersistenceMechanismException {
	
		StringBuffer hql = new StringBuffer();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		hql.append( " select peco.idPedidoCompra as pecoIdPedidoCompra " );
		hql.append( "      \t,pcte.txTexto as pcteTxTexto " );
		hql.append( " from   PedidoCompraTexto as pcte " );
		hql.append( " \t\tinner join pcte.pedidoCompra as peco " );
		// "1 = 1" supplies a where clause for the restriction that hugeInHQL appends.
		hql.append( " where  1 = 1 " );
	
		HQLUtil.hugeInHQL( ids, "peco.idPedidoCompra ", hql, params );
	
		// Ordering by text id keeps each order's texts in creation order in the report.
		hql.append( " order by pcte.idPedidoCompraTexto " );
	
		return dao.namedQuery( PedidoCompraSubReportView.class, hql.toString(), params );
		
	}

	private List<PedidoCompraSubReportView> pedidoCompraFornecedorQuery(
			List<Integer> ids) throws PersistenceMechanismException {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( " select peco.idPedidoCompra as pecoIdPedidoCompra " );
		hql.append( "\t\t,tepe.txTelefone as tepeTxTelefone " );
		hql.append( "     \t,tepe.dmTipoTelefone as tepeDmTipoTelefone " );
		hql.append( " from   PedidoCompra as peco " );
		hql.append( " \t\tleft join peco.pessoaFornecedor as pefo " );
		hql.append( " \t\tleft join pefo.telefonesPessoas as tepe " );
		// Despite the left joins, this condition leaves out orders whose supplier has no phone.
		hql.append( " where  tepe.txTelefone is not null " );
	
		HQLUtil.hugeInHQL( ids, "peco.idPedidoCompra ", hql, params );
	
		hql.append( " order by tepe.txTelefone " );
		
		return dao.namedQuery( PedidoCompraSubReportView.class, hql.toString(), params );
		
	}
	
	
	/**
	 * metodo para calcular o vlTotalItem e o valor dos impostos do item
	 * @param listPedidosCompras
	 */
	public List<PedidoCompraReportView> calculaValorItem(List<PedidoCompraReportView> listPedidosCompras) {
	
		Double vlItem = 0.;
		Double vlImpostos = 0.;
		Double vlImpostosPorItemEntrega = 0.;
		Double vlVatItem = 0.;
		
		for(PedidoCompraReportView view: listPedidosCompras){
			
				// Per row: insurance, freight and accessory expenses are summed and rounded to 2
				// decimals.
				vlImpostos = DecimalUtil.roundDouble(DecimalUtil.somar(8, view.getItpcIdxVlSeguro(), view.getItpcIdxVlFrete(), view.getItpcIdxVlDespesasAcessorias()), 2);		
			
				// The item's charges are shared in proportion to the delivery quantity. Example:
				// charges 10.00, item quantity 4 and delivery quantity 1 give 2.50.
				vlImpostosPorItemEntrega = DecimalUtil.roundDouble(DecimalUtil.multiplicar(view.getEnpcQtPedido(),  DecimalUtil.dividir(vlImpostos, view.getItpcQtPedido(), 8), 8), 2);
			
			// Continuing the example with a unit value of 5, delivery quantity 1 gives an item
			// value of 5.
			vlItem = DecimalUtil.multiplicar(view.getEnpcQtPedido(), view.getItpcIdxVlUnitario(), 8);
			
			// The VAT is the ICMS percentage of the item value, rounded to 2 decimals; at 18% of 5
			// that is 0.90.
			vlVatItem = DecimalUtil.roundDouble(DecimalUtil.dividir(DecimalUtil.multiplicar(vlItem, view.getItpcPeIcms(), 8) , 100.d, 8), 2);
			
			view.setVlVatItem(vlVatItem);
			// The total is the charge share plus the item value, giving 7.50 in the example; the
			// VAT is not included.
			view.setVlTotalItem(DecimalUtil.somar(2, vlImpostosPorItemEntrega, vlItem));
		}
		return listPedidosCompras;
	}
	
}
