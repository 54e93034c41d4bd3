package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.custo.report.filter.EstoqueAPrecoDeCompraFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MotivoCancelamento;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

public class OrdemProducaoBO extends BOTemplate {

	@Resource
	private ProgramacaoProducaoBO programacaoProducaoBO;
	
	@Resource
	private PedidoBO pedidoBO;
	
	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;
	
	@Resource
	protected PedidoVolumeDAO pedidoVolumeDAO;
	
	/**
	 * This only acts on an OP in situation "3", taking the link's main and managerial quantities
	 * off the OP at scale 3. OPs in other situations keep their quantities.
	 */
	private void alteraQuantidadesOP(OrdemProducao ordemProducao, PedidoOp pedidoOp) {
		// caso a op tenha sido reaberta, devemos diminuir as quantidades fornecidas da OP
		if ("3".equals(ordemProducao.getDmSituacao())) {
			ordemProducao.setQtPrincipal(
							DecimalUtil.subtrair(3, 
												ordemProducao.getQtPrincipal(), 
												pedidoOp.getQtPrincipal()));
			
			ordemProducao.setQtGerencial(
							DecimalUtil.subtrair(3, 
												ordemProducao.getQtGerencial(), 
												pedidoOp.getQtGerencial()));
		}
	}

	public OrdemProducao getByNumero(Integer nrOrdemProducao, Empresa empresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class);
		criteria.add(Restrictions.eq("nrOrdemProducao", nrOrdemProducao));
		criteria.add(Restrictions.eq("empresa", empresa));
		return (OrdemProducao) dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	/**
	 * This returns the OP with the highest id among those with this number in the company,
	 * excluding types whose dmExportacaoMedidora is 'NO'. It returns null when none match.
	 */
	public OrdemProducao getOPMaisRecentePorNumero(Integer nrOrdemProducao, Empresa empresa) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>(); 
		
		hql.append(" select op ");
		hql.append(" from OrdemProducao as op ");
		hql.append(" inner join op.empresa as emp ");
		hql.append(" inner join op.tipoOrdemProducao tiop ");
		hql.append(" where op.nrOrdemProducao = ? ");
		params.add(nrOrdemProducao);
		hql.append(" and emp.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and tiop.dmExportacaoMedidora <> 'NO' ");
		hql.append(" order by op.idOrdemProducao desc ");
		
		// The result comes from a list query, so repeated numbers are fine here, whereas
		// getByNumero expects a single row.
		List<OrdemProducao> result = dao.query(hql.toString(), params.toArray());
		if (result != null && result.size() > 0) {
			return result.get(0);
		} 
		return null;
	}
	
	/**
	 * The OP's programming is undone first, then the link is dropped. If the OP was in situation
	 * "3", its turn/day programming is deleted, and it goes back to "2" when no links remain.
	 * Finally, the link's quantities are taken off the roteiro at scale 2.
	 */
	private void desprogramacaoBasica(RoteiroItemPedido roteiroItem, PedidoOp pedidoOp, OrdemProducao ordemProducao, LogProgramacaoProducao parameters) throws AntaraException {
		programacaoProducaoBO.desprogramaOrdemProducao(ordemProducao.getIdOrdemProducao(), parameters);
		
		ordemProducao.getPedidosOp().remove(pedidoOp);
		
		// atualiza op quando tinha programacao
		if ("3".equals(ordemProducao.getDmSituacao()) ) {
			for (OpProgramacao opProgramacao : ordemProducao.getProgramacoes()) {
				for (ProgramacaoTurnoDia programacaoturnoDia : opProgramacao.getProgramacoesTurnosDias()) {
					delete(programacaoturnoDia);
				}
			}
			
			if ( ordemProducao.getPedidosOp() != null && ordemProducao.getPedidosOp().size() > 0) {
				save(ordemProducao);
			}
			else {
				// op perdeu todos seus vinculos com pedidos, portanto ela volta para o estado de aberta
				ordemProducao.setDmSituacao("2");
				save(ordemProducao);
			}
		}
		else {
			save(ordemProducao);
		}
		// The scale is the last argument here, while alteraQuantidadesOP passes it first; this
		// follows the two DecimalUtil.subtrair signatures as they are used.
		roteiroItem.setQtRoteiro(DecimalUtil.subtrair(roteiroItem.getQtRoteiro(),
											          pedidoOp.getQtPrincipal(),
											          2));
		roteiroItem.setQtRoteiroGer(DecimalUtil.subtrair(roteiroItem.getQtRoteiroGer(),
                										 pedidoOp.getQtGerencial(),
                										 2));
		
	}
	
	@IntegrationPoint(value="LiberacaoIndustrial", methodAlias="manutencaoMovimentoTotalLiberacaoIndustrial")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void manutencaoMovimentoTotal(ItemPedido itemPedido, String tipoManutencao, MotivoCancelamento motivo, LogProgramacaoProducao parameters) {
		manutencaoMovimentoTotalExecute(itemPedido, tipoManutencao, motivo, parameters);
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void manutencaoMovimentoTotalSemIntegracao(ItemPedido itemPedido, String tipoManutencao, MotivoCancelamento motivo, LogProgramacaoProducao parameters) {
		manutencaoMovimentoTotalExecute(itemPedido, tipoManutencao, motivo, parameters);
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void manutencaoMovimentoTotalExecute(ItemPedido itemPedido, String tipoManutencao, MotivoCancelamento motivo, LogProgramacaoProducao parameters) {
		try {
			// Items whose pedido has linked volumes are refused before anything is changed, for
			// both the cancel path and the other path.
			if(pedidoVolumeDAO.pedidoPossuiVolumesVinculados(itemPedido)) {
				throw new BusinessRuleException(ErrorCode.create("IN-3001"), I18nMessage.create().concatI18n("PEDIDO_VINCULADO_A_VOLUMES").end());
			}
			// garantimos que o calculo abaixo nunca sera impactado caso o item pedido já tenha alguma informação de roteiro associado em memória
			itemPedido = (ItemPedido) dao.load(ItemPedido.class, itemPedido.getIdItemPedido());
			
			// faz o cancelamento do movimento
			if ("C".equals(tipoManutencao)) {
				for (RoteiroItemPedido roteiroItem : itemPedido.getRoteirosItensPedidos()) {
					Iterator<PedidoOp> iterator = roteiroItem.getPedidosOp().iterator();
					while (iterator.hasNext()) {
						PedidoOp pedidoOp = iterator.next();
						OrdemProducao ordemProducao = pedidoOp.getOrdemProducao();
						alteraQuantidadesOP(ordemProducao, pedidoOp);
						desprogramacaoBasica(roteiroItem, pedidoOp, ordemProducao, parameters);
					}
					
					// Gera movimento de saldo negociavel igual a quantidade do roteiro
					MovimentoPedido movimentoPedido = new MovimentoPedido();
					movimentoPedido.setEmpresa(itemPedido.getPedido().getEmpresa());
					movimentoPedido.setUsuarioStamp(parameters.getUsuarioStamp());
					movimentoPedido.setItemPedido(itemPedido);
					movimentoPedido.setDtMovimento(new LocalDate());
					// The sequence is read again for every roteiro, so each generated movement
					// gets the value returned at its own point in the loop.
					movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
					movimentoPedido.setRoteiroItemPedido(roteiroItem);
					movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
					// This runs after every link in the loop above has been undone, so these
					// quantities are the roteiro's remaining amount.
					movimentoPedido.setQtMovimento(roteiroItem.getQtRoteiro()); 
					movimentoPedido.setQtMovimentoGer(roteiroItem.getQtRoteiroGer());
					movimentoPedido.setDmTipoMovimentoPedido("9");
					movimentoPedido.setCdPrograma("837");
					movimentoPedido.setMotivoCancelamento(motivo);
					
					movimentoPedidoBO.saveMvtoPedido(movimentoPedido,false);
				}
				
				itemPedido.setDmSituacao("9");
				
				// The pedido is marked "9" only when no item has a non-null situation other than
				// "9". An item whose situation is null does not hold the pedido back, and neither
				// does a pedido with no items.
				if(todosItensPedidoCancelados(itemPedido.getPedido())){
					itemPedido.getPedido().setDmSituacao("9");					
				}
			}
			else {
				// cancelando todos os roteiros dos itens pedidos e suas respectivas ops
				Iterator<RoteiroItemPedido> iteratorRoteiro = itemPedido.getRoteirosItensPedidos().iterator();
				while (iteratorRoteiro.hasNext()) {
					RoteiroItemPedido roteiroItemPedido = iteratorRoteiro.next();
					Iterator<PedidoOp> iter = roteiroItemPedido.getPedidosOp().iterator();
					while (iter.hasNext()) {
						PedidoOp pedidoOp = iter.next();
						OrdemProducao ordemProducao = pedidoOp.getOrdemProducao();
						alteraQuantidadesOP(ordemProducao, pedidoOp);
						
						// The link is removed through the iterator before desprogramacaoBasica
						// removes it from the OP. Dropping it any other way while this loop runs
						// over the roteiro's collection would break the iteration.
						iter.remove();

						desprogramacaoBasica(roteiroItemPedido, pedidoOp, ordemProducao, parameters);
					}
					
					// desvincula do roteiro os movimentos do item pedido que apontam para ele
					Iterator<MovimentoPedido> iterMovimentos = itemPedido.getMovimentosPedidos().iterator();
					while (iterMovimentos.hasNext()) {
						MovimentoPedido movimentoPedido = iterMovimentos.next();
						// Only movements pointing at the roteiro being deleted are detached.
						// Removal goes through both the item's iterator and the roteiro's
						// collection, so neither side keeps a reference to a roteiro that is about
						// to be deleted.
						if (movimentoPedido.getRoteiroItemPedido() != null && movimentoPedido.getRoteiroItemPedido().getIdRoteiroItemPedido().compareTo(roteiroItemPedido.getIdRoteiroItemPedido()) == 0) {
							roteiroItemPedido.getMovimentosPedidos().remove(movimentoPedido);
							iterMovimentos.remove();
							movimentoPedido.setRoteiroItemPedido(null);
						}
					}
					
					// nao permitindo que o movimentopedido insira seus movimentos vinculados ao mesmo roteiro
					roteiroItemPedido.getMovimentosPedidos().clear();
					
					// The roteiro leaves the item's collection before it is deleted, so saving the
					// item afterwards does not bring it back.
					iteratorRoteiro.remove();
					pedidoBO.delete(roteiroItemPedido);
				}
				itemPedido.getRoteirosItensPedidos().clear();
				itemPedido.setRoteiroProducao(null);
				itemPedido.setDtLiberacaoIndustrial(null);
				itemPedido.setDmLiberacaoIndustrial("N");
			}
			
			save(itemPedido);
		}
		catch (ApplicationException e) {
			e.printStackTrace();
			throw e;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BusinessRuntimeException(e.getMessage());
		}
	}
	
	private boolean todosItensPedidoCancelados(Pedido pedido){
		for(ItemPedido item : pedido.getItensPedidos()) {
			if (item.getDmSituacao() != null && !"9".equals(item.getDmSituacao())) {
				return false;
			}
		}
		
		return true;
	}
	
	public Long countOpAbertasVinculadas(Integer idPedido,
			Integer sqItemPedido) {
        List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
        hql.append("select count(*) ");
        hql.append("from Pedido as pedi ");
        hql.append("	inner join pedi.itensPedidos itpe ");
        hql.append("	inner join itpe.roteirosItensPedidos roip ");
        hql.append(" 	inner join roip.pedidosOp peop ");
        hql.append("	inner join peop.ordemProducao op ");
        hql.append("where op.dmSituacao in ('0', '1') ");

        hql.append("and pedi.idPedido = ? ");
		params.add(idPedido);
        hql.append("and itpe.sqItemPedido = ? ");
		params.add(sqItemPedido);
				
		// Only OPs in situations "0" and "1" are counted for the given pedido and item sequence.
		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return result;
	}

	public List<OpProgramacao> getFluxoOperacional(OrdemProducao ordemProducao, EstoqueAPrecoDeCompraFilter filter)
			throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select oppr ");
		hql.append("from OpProgramacao oppr ");
		hql.append("inner join oppr.ordemProducao orpr ");
		hql.append("inner join oppr.operacao oper ");
		hql.append("where 1=1 ");
		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
		// This picks the first programming after the last one realized by dtSaldo. When there is
		// none after it, the coalesce falls back to that last realized one. When nothing is
		// realized yet, the inner max becomes 0, so the first programming is taken.
		hql.append("and oppr.sqOpProgramacao = coalesce((select MIN(prog.sqOpProgramacao) ");
		hql.append("			from OpProgramacao prog  			 ");
		hql.append("			where prog.ordemProducao.idOrdemProducao = orpr.idOrdemProducao 			 ");
		hql.append("			and prog.sqOpProgramacao > COALESCE((select max(prog2.sqOpProgramacao)  ");
		hql.append("						from OpProgramacao prog2 ");
		hql.append(" 						where prog2.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append(" 						and prog2.dtRealizada <= :dtSaldo ),0)), (select max(prog2.sqOpProgramacao)  ");
		hql.append("						from OpProgramacao prog2 ");
		hql.append(" 						where prog2.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append(" 						and prog2.dtRealizada <= :dtSaldo )) ");
		// The cut-off is the last second of the day after getDtSaldo, so a programming done at any
		// time on that day counts as realized; for example, a saldo date of 2024-03-10 gives
		// 2024-03-10T23:59:59.
		LocalDateTime dtSaldo = filter.getDtSaldo().plusDays(1).toDateTimeAtStartOfDay()
			.minusSeconds(1).toLocalDateTime();
		parameters.put("dtSaldo", dtSaldo);
		
        // This returns null, not an empty list, when no programming matches.
        List<OpProgramacao> result = dao.namedQuery(hql.toString(), parameters);
        if (result != null && result.size() > 0) {
        	for (OpProgramacao opProgramacao : result) {
        		dao.initialize(opProgramacao.getOperacao());
        		
        		// The operation and the company of each of its OperacaoEmpresa entries are
        		// initialized here, so callers can read them outside the session.
        		for (OperacaoEmpresa operacaoEmpresa : opProgramacao.getOperacao().getOperacoesEmpresas()) {
        			dao.initialize(operacaoEmpresa.getEmpresa());
        		}
        	}
        	
        	return result;
        }
        return null;
	}

	public OrdemProducao getOrdemProducaoBlueWare(
			PesquisaOrdemProducao pesquisaOrdemProducao) throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join fetch orpr.animalBase ");
		hql.append("where orpr.nrOrdemProducao = ? ");
		hql.append("and empr.cdLetraEmpresa = ? ");
		hql.append("and lean.txLetraAno = ? ");
		hql.append("and tiop.cdTipoOrdemProducao = ? ");
		
		param.add(pesquisaOrdemProducao.getNrOrdemProducao());
		param.add(pesquisaOrdemProducao.getEmpresa().getCdLetraEmpresa());
		param.add(pesquisaOrdemProducao.getLetraAno().getTxLetraAno());
		param.add(pesquisaOrdemProducao.getTipoOrdemProducao()
				.getCdTipoOrdemProducao());
		
		if (pesquisaOrdemProducao.getDmSituacao() != null) {
			appendFiltroIn(hql, param, "orpr.dmSituacao", pesquisaOrdemProducao.getDmSituacao());
		}
		if (pesquisaOrdemProducao.getDmTipoFaseOp() != null) {
			appendFiltroIn(hql, param, "orpr.dmTipoFaseOp", pesquisaOrdemProducao.getDmTipoFaseOp());
		}
		OrdemProducao ordemProducao = (OrdemProducao) dao.uniqueResult(
				hql.toString(), param.toArray());
		// This returns null when no OP matches; more than one match is left to uniqueResult.
		if (ordemProducao == null) {
			return null;
		} else {
			// precisamos inicializar os relacionamentos que temos necessidade
			// neste contexto
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			dao.initialize(ordemProducao.getPedidosOp());
			dao.initialize(ordemProducao.getProduto());
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			
			// Each link's roteiro, item and pedido are initialized so they can be read after the
			// session closes.
			for (PedidoOp peop : ordemProducao.getPedidosOp()) {
				dao.initialize(peop.getRoteiroItemPedido());
				dao.initialize(
						peop.getRoteiroItemPedido().getItemPedido());
				dao.initialize(
						peop.getRoteiroItemPedido().getItemPedido()
								.getPedido());
			}
			initializeDetalhe(ordemProducao.getAnimalBase());
			
		}
		return ordemProducao;
	}


	/**
	 * The value is split on commas; each part is trimmed and one pair of surrounding single quotes
	 * is removed. For example, "'1', '2'" gives two bound values, 1 and 2, as "in (?, ?)".
	 */
	private void appendFiltroIn(StringBuffer hql, List<Object> param, String campo, Object valores) {
		StringBuilder marcadores = new StringBuilder();
		// Every value goes in as a bound parameter, and only the field name is put into the HQL
		// text, so the values never become part of the query string.
		for (String valor : String.valueOf(valores).split(",")) {
			String v = valor.trim();
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1);
			}
			if (marcadores.length() > 0) {
				marcadores.append(", ");
			}
			marcadores.append("?");
			param.add(v);
		}
		hql.append("and ").append(campo).append(" in (").append(marcadores).append(") ");
	}

	public OrdemProducao queryOrdemProducaoImportacaoMetrixer(
			OrdemProducao example) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join fetch orpr.unidadeMedida as unme ");
		hql.append("inner join fetch orpr.animalBase as anba ");
	 	hql.append("left  join fetch orpr.artigo as arti ");
	 	hql.append("left  join fetch orpr.cor as cor ");
 		hql.append("inner join fetch orpr.cliente as clie ");
 		hql.append("left join fetch clie.enderecoEntrega ");
 		hql.append("left join fetch clie.enderecoCobranca ");
 		hql.append("left join fetch clie.dadoRepresentante ");
 		hql.append("left join fetch clie.complementoPessoa ");
 		hql.append("inner join fetch orpr.pais as pais ");
 		hql.append("left join fetch orpr.faseProducaoInicial ");
 		hql.append("left join fetch orpr.faseProducaoFinal ");
 		
		
		// Only the parameters list is filled by this where clause; the query actually run below is
		// queryByExample on the same example, ordered by idOrdemProducao.
		hql.append(dao.createWhere(OrdemProducao.class, example, "orpr", parameters));
		
		List<OrdemProducao> result = dao.queryByExample(OrdemProducao.class, example, new String[]{"idOrdemProducao"});
		
		OrdemProducao ordemProducao = null;
		
        if (result != null && result.size() > 0) {
        	// When several OPs match, only the first in idOrdemProducao order is returned and
        	// initialized.
        	ordemProducao = result.get(0);
    		
    		initializePesquisaOP(ordemProducao);
    		
    		dao.initialize(ordemProducao.getCliente());
    		initializeDetalhe(ordemProducao.getTipoAcabado());
    		initializeDetalhe(ordemProducao.getArtigo());
    		initializeDetalhe(ordemProducao.getCor());
    		dao.initialize(ordemProducao.getUnidadeMedida());
    		dao.initialize(ordemProducao.getProgramacoes());
        } 
        return ordemProducao;
	}
	
	@IntegrationPoint(value = "ProductionOrder", methodAlias = "saveManutencaoOPPedido")
	@AntaraTransactional
	public void saveManutencaoOPPedido(
			OrdemProducao ordem,
			List<PedidoOp> listRemovePedidoOp) throws AntaraException{
		if (!listRemovePedidoOp.isEmpty()) {
			pedidoBO.delete(listRemovePedidoOp);
		}
		// Pending changes are flushed and the session is cleared before saving, so the removed
		// links are written first and the OP is saved apart from the instances loaded earlier.
		dao.flush();
		dao.clearSession();
        
		saveSimples(ordem);
	}

}
