package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoRepView;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PesquisaPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.pedido.service.LiberacaoPedidoValidator;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

public class PedidoBO extends BOTemplate {
	
	@Resource private ParametroIndexadorBO parametroIndexadorBO;

	@Deprecated
	public static List<RoteiroItemPedido> geraRoteirosItensPedidos(ItemPedido itemPedido
			                                                                 ,ParametroPedido parametroPedido
			                                                                 ,ParametroIndustrial parametroIndustrial
			                                                                 ,String dmLiberaComercial
			                                                                 ,String dmLiberaFinanceiro) throws AntaraException{
		List<RoteiroItemPedido> roteirosItensPedidos = new ArrayList<RoteiroItemPedido>();
		LiberacaoPedidoValidator validator = new LiberacaoPedidoValidator(parametroPedido, itemPedido.getPedido().getTipoPedido());

		// Roteiros are built or cleared only when both commercial and financial release hold,
		// either through the "S" flag passed in or through the order-type validator. Otherwise the
		// item is left untouched and an empty list is returned.
		if( ("S".equals(dmLiberaComercial) || validator.liberacaoComercial() ) && ("S".equals(dmLiberaFinanceiro) || validator.liberacaoFinanceira()) ){
			if ( "E".equals( itemPedido.getDmTipoAtendimento() ) ){
				// Existing roteiros are returned as the item's own list instance, not a copy, so
				// changes by the caller affect the item.
				if (itemPedido.getRoteirosItensPedidos() != null && itemPedido.getRoteirosItensPedidos().size() != 0){
					roteirosItensPedidos = itemPedido.getRoteirosItensPedidos();
				}else if (itemPedido.getRoteiroProducao() == null && parametroPedido.getRoteiroProducao() != null){
					// Every generated roteiro needs the F2 production order type, so the operation
					// fails here before the item is changed.
					if (parametroIndustrial.getTipoOrdemProducaoF2() == null){
						String mensagem = DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")
								                                      ,new String[] { DefaultMessages.get("PARAMETRO_INDUSTRIAL")  
								                                    		  + "-" 
								                                    		  + DefaultMessages.get("TIPO_OP_F2_/_F3") });

						throw new BusinessRuleException(mensagem);
					}else{
						  // The item takes the parameter's roteiro before the loop, so a second
						  // call with an empty list will skip this branch.
						  itemPedido.setRoteiroProducao(parametroPedido.getRoteiroProducao());
	  				      for (ItemRoteiroProducao itemRoteiroProducao: parametroPedido.getRoteiroProducao().getItensRoteiro()){
	  				    	  RoteiroItemPedido roteiroItemPedido = new RoteiroItemPedido();
	  				    	  // The roteiro sequence copies the production route item sequence,
	  				    	  // one roteiro per route item.
	  				    	  roteiroItemPedido.setSqRoteiroItemPedido(itemRoteiroProducao.getSqItemRoteiroProducao());
	  				    	  roteiroItemPedido.setTipoOrdemProducao(parametroIndustrial.getTipoOrdemProducaoF2());
	  				    	  roteiroItemPedido.setDtEntrega(itemPedido.getDtEntrega());
	  				    	  roteiroItemPedido.setNrDiasTransito(new Integer(0));
	  				          roteiroItemPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
	  				          roteiroItemPedido.setDmViaTransporte("R");
	  				          roteiroItemPedido.setDmDiaProgramacao("P");
	  				          roteiroItemPedido.setDmLiberacaoIndustrial("S");
	  				          // Only the route item with sequence 1 carries the ordered quantity;
	  				          // later steps start at zero. For example, with qtPedido 500 and
	  				          // three route items, the roteiros get 500, 0 and 0.
	  				          if (itemRoteiroProducao.getSqItemRoteiroProducao() == 1){
	  				             roteiroItemPedido.setQtRoteiro(itemPedido.getQtPedido());
	  				             roteiroItemPedido.setQtRoteiroGer(itemPedido.getQtPedidoGer());
	  				          }else{
	  				        	 roteiroItemPedido.setQtRoteiro(new Double (0.0));
	  				        	 roteiroItemPedido.setQtRoteiroGer(new Double (0.0));
	  				          }
	  				          roteiroItemPedido.setQtAtendidaPedido(new Double(0.0));
	  				          roteiroItemPedido.setQtAtendidaPedidoGer(new Double(0.0));
	  				          roteiroItemPedido.setQtLiberada(new Double(0.0));
	  				          roteiroItemPedido.setQtLiberadaGer(new Double(0.0));
	  				          roteiroItemPedido.setDmSituacao(itemPedido.getDmSituacao());
	  				          roteiroItemPedido.setTamanhoAnimalBase(itemPedido.getTamanhoAnimalBase());
	  				          roteiroItemPedido.setEmpresaFabricacao(itemRoteiroProducao.getEmpresa());
	  				          roteiroItemPedido.setFaseProducaoInicial(itemRoteiroProducao.getFaseProducaoInicial());
	  				          roteiroItemPedido.setFaseProducaoFinal(itemRoteiroProducao.getFaseProducaoFinal());
	  				          roteiroItemPedido.setItemPedido(itemPedido);
	  				          roteirosItensPedidos.add(roteiroItemPedido);
	  				      }
	  				      // Generating roteiros also marks the item as industrially released. The
	  				      // release date is the order's issue date, not the current date.
	  				      itemPedido.setDmLiberacaoIndustrial("S");
	  				      itemPedido.setTxUsuarioLibIndustrial(itemPedido.getUsuarioStamp());
	  				      itemPedido.setDtLiberacaoIndustrial(itemPedido.getPedido().getDtEmissao());
					}
				}
			}else{ // tipoAtendimentoPedido <> 'E'
				// Items whose atendimento type is not "E" lose any roteiro and industrial release.
				itemPedido.setRoteiroProducao(null);
				if (itemPedido.getRoteirosItensPedidos() != null){
				    // Removing a list's own contents from itself empties it in place. The
				    // collection instance held by the item stays the same.
				    itemPedido.getRoteirosItensPedidos().removeAll(itemPedido.getRoteirosItensPedidos());
				}
				  itemPedido.setDmLiberacaoIndustrial("N");
				  itemPedido.setTxUsuarioLibIndustrial(null);
				  itemPedido.setDtLiberacaoIndustrial(null);
			}
		}
		return roteirosItensPedidos;
	}

	/**
	 * Lists orders with commercial release "S", financial release "N" and situation '0' for one
	 * company, filtered further by whichever criteria are not null.
	 */
	@SuppressWarnings("unchecked")
	public List<Pedido> getPedidosParaLiberacaoFinanceira(Empresa empresa,
	                                                      Pessoa cliente,
			                                              LocalDate dtInicial,
			                                              LocalDate dtFinal,
			                                              TipoPedido tipoPedido,
			                                              Integer nrPedidoInicial,
			                                              Integer nrPedidoFinal){
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select pedido from Pedido as pedido ");
		hql.append("left join fetch pedido.cliente ");
		hql.append("inner join fetch pedido.empresa ");
		
		hql.append(" where pedido.dmLiberacaoComercial = 'S' ");
		hql.append(" and pedido.dmLiberacaoFinanceira = 'N' ");
		hql.append(" and pedido.dmSituacao = '0' ");
		hql.append(" and pedido.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		if (cliente != null) {
			hql.append("and pedido.cliente.cdPessoa = ? ");
			params.add(cliente.getCdPessoa());
		}
 		
		if (dtInicial != null) {
			// The date filter depends only on dtInicial. dtFinal is bound as given, so both ends
			// should be supplied together. The same applies to the order-number range below.
			hql.append("and    pedido.dtEmissao between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		}
 		
		if(nrPedidoInicial != null){
			hql.append("and    pedido.nrPedido between ? and ? ");
			params.add(nrPedidoInicial);
			params.add(nrPedidoFinal);
		}
 		
		if (tipoPedido != null) {
			hql.append("and    pedido.tipoPedido.idTipoPedido = ? ");
			params.add(tipoPedido.getIdTipoPedido());
		}
 		
		hql.append("order by pedido.idPedido");

		// The lazy associations below are loaded here so they can be read after the DAO call
		// returns.
		List<Pedido> result = dao.query(hql.toString(), params.toArray());

		// initialize
		for (Pedido pedido : result) {
			dao.initialize(pedido.getPedidosTransportes());
			dao.initialize(pedido.getPedidosObservacoes());
			dao.initialize(pedido.getPedidoTransporteBasico());
			dao.initialize(pedido.getTipoPedido());
        	dao.initialize(pedido.getCondicaoPagamento());
			dao.initialize(pedido.getModalidadePagamento());
			dao.initialize(pedido.getGrupoArtigo());

			for (ItemPedido itemPedido : pedido.getItensPedidos()) {
				dao.initialize(itemPedido.getMovimentosPedidos());
            	dao.initialize(itemPedido.getRoteirosItensPedidos());
				
            	for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
            		// Every ItemPedidoIdx is expected to have a parametro indexador, since its
            		// indice is read on the next line.
            		dao.initialize(itemPedidoIdx.getParametroIndexador());
            		dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
            	}
			}

		}
		
		return result;
	}
	
	/**
	 * Sums quantity times unit price over open production orders linked to released, open items of
	 * one client, company and índice. For example, two orders of 100 at 2.5 and 40 at 10.0 give
	 * 650.0.
	 */
	public Double valorTotalPedidosEmProducao(Integer cdEmpresa,Integer cdCliente,Integer idIndiceEconomico) throws AntaraException {
		List<Integer> params = new ArrayList<Integer>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.qtPrincipal ");
		hql.append("      ,itpx.vlUnitario ");
		
		hql.append("from PedidoOp as peop ");
 	    hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join itpe.itensPedidosIdx as itpx ");
		hql.append("inner join itpx.parametroIndexador.indiceEconomico as inec ");
		// The roteiro condition in the where clause below drops rows with no roteiro. Only items
		// with a roteiro fabricated by the order's own company are counted.
		hql.append("left join itpe.roteirosItensPedidos as roit ");
		
		hql.append("where pedi.empresa.cdEmpresa = ? ");
		params.add(cdEmpresa);
		hql.append("  and pedi.cliente.cdPessoa = ? ");
		params.add(cdCliente);
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(idIndiceEconomico);
		
		hql.append("  and roit.empresaFabricacao.cdEmpresa = pedi.empresa.cdEmpresa ");
		hql.append("  and itpe.dmLiberacaoIndustrial = 'S' ");
		hql.append("  and pedi.dmLiberacaoComercial = 'S' ");
		hql.append("  and pedi.dmSituacao = '0' ");
		hql.append("  and itpe.dmSituacao = '0' ");
		hql.append("  and orpr.dmSituacao = '0' ");

		double valor = 0.00;
		double qtPedido = 0.00;
		double vlUnitario = 0.00;
		List<Object[]> list = dao.query(hql.toString(),params.toArray());
		
		for(Object[] obj : list) {
			// Both columns are cast straight to Double, so a null quantity or unit price fails
			// here.
			qtPedido = ((Double)obj[0]).doubleValue();
			vlUnitario = ((Double)obj[1]).doubleValue();
			// No rounding is applied; the plain double sum is returned.
			valor += qtPedido*vlUnitario;
		}
		
		return new Double(valor);
	}
	
	public Double valorSaldoPedidos(Empresa empresa, Pessoa cliente, IndiceEconomico indiceEconomico)
	    throws AntaraException {
		return this.valorSaldoPedidos(empresa.getCdEmpresa(),
				cliente == null ? null : cliente.getCdPessoa(),
				indiceEconomico.getIdIndiceEconomico(),
				null,
				null);
	}
	

	public Double valorSaldoPedidos(Empresa empresa,
	                                Pessoa cliente,
	                                IndiceEconomico indiceEconomico,
	                                String dmLiberacaoComercial)
	    throws AntaraException {
		return this.valorSaldoPedidos(empresa.getCdEmpresa(),
				cliente == null ? null : cliente.getCdPessoa(),
				indiceEconomico.getIdIndiceEconomico(),
				dmLiberacaoComercial,
				null);
	}
	
	public Double valorSaldoPedidos(Empresa empresa,
			                        Pessoa cliente,
			                        IndiceEconomico indiceEconomico,
			                        String dmLiberacaoComercial,
			                        Pedido pedido) throws AntaraException {
		
		return this.valorSaldoPedidos(empresa.getCdEmpresa(),
				cliente == null ? null : cliente.getCdPessoa(),
				indiceEconomico.getIdIndiceEconomico(),
				dmLiberacaoComercial,
				pedido == null ? null : pedido.getIdPedido());
	}
	
	/**
	 * The other overloads reduce to this one. A null cliente, flag or pedido means that filter is
	 * skipped, while company and índice are always required.
	 */
	public Double valorSaldoPedidos(Integer cdEmpresa,
			                        Integer cdCliente,
			                        Integer idIndiceEconomico,
			                        String dmLiberacaoComercial,
			                        Integer idPedido)
			throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select itpe.qtPedido as qtPedido ");
		hql.append("      ,roit.qtAtendidaPedido as qtAtendidaPedido ");
		hql.append("      ,itpx.vlUnitario as vlUnitario ");
		hql.append("from ItemPedidoIdx as itpx ");
		hql.append("inner join itpx.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join pedi.empresa as empr ");
		hql.append("inner join itpx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("left join itpe.roteirosItensPedidos as roit ");
		hql.append("where pedi.dmSituacao = '0' ");
		hql.append("  and itpe.dmSituacao = '0' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// Unlike valorTotalPedidosEmProducao, items without any roteiro are kept here. Items with
		// roteiros count only the ones fabricated by the same company.
		hql.append("  and (roit is null or roit.empresaFabricacao.cdEmpresa = :cdEmpresa) ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		
		if(cdCliente != null){
			hql.append("  and clie.cdPessoa = :cdCliente ");
			params.put("cdCliente", cdCliente);
		}
		
		if(dmLiberacaoComercial != null){
			hql.append("  and pedi.dmLiberacaoComercial = :dmLiberacaoComercial ");
			params.put("dmLiberacaoComercial", dmLiberacaoComercial);
		}
		
		if(idPedido != null){
			hql.append("  and pedi.idPedido = :idPedido ");
			params.put("idPedido", idPedido);
		}
		
		// An empty result returns 0.0, never null.
		Double valor = 0.0;
		
		// Rows are mapped to ItemPedidoRepView by the column aliases, so the aliases in the select
		// must match its properties.
		List<ItemPedidoRepView> list = dao.namedQuery(ItemPedidoRepView.class, hql.toString(), params);
		
		for(ItemPedidoRepView obj : list){
			// The running total is rounded to 2 decimals at each step. For example, 10.005 plus
			// 3.0 is stored as the rounded result of that sum, not of the raw values.
			valor = DecimalUtil.somar(valor, obj.getVlSaldoPedido(),2);
		}

		return valor;
	}
	
	public List<PesquisaPedido> liberadosComercial(Pedido pedido)throws AntaraException{
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select pedi.idPedido  as idPedido ");
		hql.append("      ,empr.nmFantasia as nmFantasiaEmpresa ");
		hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("      ,pedi.nrAno as nrAno ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,clie.nmFantasia as nmFantasiaCliente ");
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,repr.nmFantasia as nmFantasiaRepresentante ");
		hql.append("      ,pedi.dtEmissao as dtEmissao ");
		
		hql.append(" from Pedido pedi ");
		hql.append(" inner join pedi.empresa empr ");
		hql.append(" inner join pedi.tipoPedido tipe ");
		hql.append(" inner join pedi.cliente clie ");
		hql.append(" inner join pedi.representante repr ");
		
		List<Object> params = new ArrayList<Object>();
		// The lines after this start with "and", so the generated clause must already contain a
		// where with at least one condition.
		hql.append(dao.createWhere(Pedido.class, pedido, "pedi", params));
		hql.append("  and pedi.dmLiberacaoComercial = 'S' ");
		hql.append("  and pedi.dmSituacao = '0' ");
		// Only orders with no item yet industrially released are listed.
		hql.append("  and not exists( from ItemPedido as itemPed ");
		hql.append("                  where itemPed.pedido = pedi ");
		hql.append("                    and itemPed.dmLiberacaoIndustrial = 'S') ");
		hql.append("order by pedi.idPedido ");
		
		List<PesquisaPedido> result = dao.query(PesquisaPedido.class, hql.toString(), params.toArray());

		return result;
		
	}	
	
	/**
	 * Inclui itemPedidoIdx para os indices parametrizados da empresa.
	 * O indice da propria empresa recebe vlIndEconomico = 1; os demais recebem
	 * o valor cotado na data da cotação.
	 * 
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return
	 * @throws AntaraException 
	 */
	public List<ItemPedidoIdx> createIdx(Empresa empresa,
                                         LocalDate dtCotacao)
        throws AntaraException {
		
		IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		// If the company has no indexer parameters list, null is returned rather than an empty
		// list.
		List<ItemPedidoIdx> result = null;
		
		if(list != null){
			result = new ArrayList<ItemPedidoIdx>();
			
			// The company's own índice is compared by equals against each parameter's índice to
			// decide whether a quotation is needed.
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			
			for (ParametroIndexador parametroIndexador : list) {
				ItemPedidoIdx itemPedidoIdx = new ItemPedidoIdx();
				itemPedidoIdx.setParametroIndexador(parametroIndexador);
				
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
				
				// The company's own índice always gets a value of 1 and never looks up a
				// quotation, so no quotation row is required for it.
				Double vlIndEconomico = Double.valueOf(1);
				
				if(!id.getIndiceEconomico().equals(indiceEmpresa)) {
					// Other índices need a quotation on dtCotacao; the value is read directly from
					// the lookup result.
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico(); 
				}
				
				itemPedidoIdx.setVlIndEconomico(vlIndEconomico);
				
				// Unit prices start at zero and are filled in later by the caller.
				itemPedidoIdx.setVlUnitario(0.0);
				itemPedidoIdx.setVlUnitarioOp(0.0);
				
				result.add(itemPedidoIdx);
			}
		
		}
		return result;
	}
	
	/**
	* Cria o itemPedidoIdx do indice informado com o valor cotado na data da cotação.
	*
	* @param empresa
	* @param indiceEconomico
	* @param dtCotacao
	* @return
	* @throws AntaraException 
	*/
	public ItemPedidoIdx createIdxIndice(Empresa empresa, IndiceEconomico indiceEconomico, LocalDate dtCotacao) throws AntaraException {
		
		ParametroIndexador parametroIndexador = 
			parametroIndexadorBO.getParametroIndexador(empresa.getCdEmpresa(), indiceEconomico.getIdIndiceEconomico());
		IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

		ItemPedidoIdx itemPedidoIdx = new ItemPedidoIdx();
		
		itemPedidoIdx.setParametroIndexador(parametroIndexador);
		ValorIndiceEconomico id = new ValorIndiceEconomico();
		id.setDtValorIndEconomico(dtCotacao);
		id.setIndiceEconomico(indiceEconomico);
		Double vlIndEconomico = Double.valueOf(1);
		
		// Here the quotation is always looked up, even for the company's own índice. This differs
		// from createIdx, which uses 1 for that case.
		vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico(); 
		
		itemPedidoIdx.setVlIndEconomico(vlIndEconomico);
		
		itemPedidoIdx.setVlUnitario(0.0);
		itemPedidoIdx.setVlUnitarioOp(0.0);
		
		return itemPedidoIdx;
	}

}
