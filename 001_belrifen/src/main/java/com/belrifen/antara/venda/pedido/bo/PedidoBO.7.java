package com.belrifen.antara.venda.pedido.bo;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoQuery;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoVendaView;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.PesquisaItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

/*
 * Classe de serviço de Pedido.
 * 
 */
public class PedidoBO extends BOTemplate {
	
	/**
	 * Static, so one list is shared by every PedidoBO instance and every caller for the life of
	 * the class. Items are matched by idItemPedido when checked, but removed through equals().
	 * ArrayList is not synchronized.
	 */
	private static List<ItemPedido> itensPedidosCache = new ArrayList<ItemPedido>();
	
	@Resource(name = "Email")
	private Email eMail;
	
	public List<MovimentoPedidoVendaView> pesquisaBaixaPedidosVenda(PesquisaItemPedido bean) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
			hql.append("select roip.idRoteiroItemPedido as idRoteiroItemPedido ");                         
			hql.append("      ,pedi.nrPedido as pediNrPedido ");
			hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
			hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
			hql.append("      ,clie.nmFantasia as clieNmFantasia ");
			hql.append("      ,clen.nmFantasia as clenNmFantasia ");
			hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
			hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append("      ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
			hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
			hql.append("      ,tiac.nmDetalheCaracteristica as tiacNmDetalheCaracteristica ");
			hql.append("      ,roip.sqRoteiroItemPedido as sqRoteiroItemPedido ");
			hql.append("      ,emfa.nmFantasia as emfaNmFantasia ");
			hql.append("      ,pedi.dtEmissao as dtEmissao ");
			hql.append("      ,roip.qtRoteiro as qtRoteiro ");
			hql.append("      ,roip.qtAtendidaPedido as qtAtendidaPedido ");
			hql.append("      ,roip.qtRoteiroGer as qtRoteiroGer ");
			hql.append("      ,roip.qtAtendidaPedidoGer as qtAtendidaPedidoGer ");
			hql.append("      ,roip.dmSituacao as dmSituacao ");
			hql.append("from RoteiroItemPedido as roip ");
			hql.append("inner join roip.itemPedido as itpe ");
			hql.append("inner join itpe.pedido as pedi ");
			hql.append("inner join itpe.unidadeMedida as unme ");
			hql.append("inner join pedi.tipoPedido as tipe ");
			hql.append("inner join pedi.cliente as clie ");
			hql.append("inner join pedi.empresa as empr ");
			hql.append("inner join roip.empresaFabricacao as emfa ");
			hql.append("left join itpe.cor as cor ");
			hql.append("left join itpe.artigo as arti ");
			hql.append("left join itpe.tipoAcabado as tiac ");
			hql.append("left join pedi.clienteEntrega as clen ");
			hql.append("inner join pedi.representante as repr ");
			// "where 1 = 1" lets every optional filter below start with " and " whatever filters
			// are present.
			hql.append(" where 1 = 1 ");
			
		// One situation value filters the order, the item and the route together, so it is bound
		// three times, once per placeholder.
		if (bean.getDmSituacao() != null && !"".equals(bean.getDmSituacao())) {
			hql.append(" and pedi.dmSituacao = ? ");
			parameters.add(bean.getDmSituacao());
			
			hql.append(" and itpe.dmSituacao = ? ");
			parameters.add(bean.getDmSituacao());
			
			hql.append(" and roip.dmSituacao = ? ");
			parameters.add(bean.getDmSituacao());
		}
		
		if (bean.getDmLiberacaoIndustrial() != null) {
			hql.append(" and roip.dmLiberacaoIndustrial = ? ");
			parameters.add(bean.getDmLiberacaoIndustrial());
		}
		
		if (bean.getEmpresaFabricacao() != null ) {
			hql.append(" and emfa.cdEmpresa = ? ");
			parameters.add(bean.getEmpresaFabricacao().getCdEmpresa());
		}
		
		// The start date is bound before the end date is checked so the parameter order matches
		// the placeholders: two dates become "between ? and ?", a start date alone becomes an
		// exact match, and an end date alone is ignored.
		if (bean.getDtEmissaoInicial() != null ) {
			parameters.add(bean.getDtEmissaoInicial());
			if (bean.getDtEmissaoFinal() != null) {
				hql.append(" and pedi.dtEmissao between ? and ? ");
				parameters.add(bean.getDtEmissaoFinal());
			} else {
				hql.append(" and pedi.dtEmissao = ? ");
			}
		}
		
		if (bean.getEmpresaPedido() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			parameters.add(bean.getEmpresaPedido().getCdEmpresa());
		}
		
		if (bean.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			parameters.add(bean.getCliente().getCdPessoa());
		}
		
		if (bean.getRepresentante() != null) {
			hql.append(" and repr.cdPessoa = ? ");
			parameters.add(bean.getRepresentante().getCdPessoa());
		}
		
		if (bean.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			parameters.add(bean.getNrPedido());
		}
		
		if (bean.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = ? ");
			parameters.add(bean.getTipoPedido().getIdTipoPedido());
		}
		
		// The text is bound as given to "like", so any wildcard must already be in the value;
		// without one it behaves as an exact match.
		if (bean.getNrPedidoAgente() != null && !"".equals(bean.getNrPedidoAgente())) {
			hql.append(" and pedi.nrPedidoCliente like ? ");
			parameters.add(bean.getNrPedidoAgente());
		}
		
		if (bean.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = ? ");
			parameters.add(bean.getArtigo().getIdDetalheCaracteristica());
		}
		
		if (bean.getTxArtigoCliente() != null && !"".equals(bean.getTxArtigoCliente())) {
			hql.append(" and itpe.txArtigoCliente = ? ");
			parameters.add(bean.getTxArtigoCliente());
		}
		
		if (bean.getCor() != null) {
			hql.append(" and cor.idDetalheCaracteristica = ? ");
			parameters.add(bean.getCor().getIdDetalheCaracteristica());
		}
		
		List<MovimentoPedidoVendaView> result = dao.query(MovimentoPedidoVendaView.class,hql.toString(),parameters.toArray());
		
		return result;
	}
	
	/**
	 * Unboxing the query result as Double throws NullPointerException when no index row matches,
	 * and uniqueResult may fail if more than one row matches.
	 */
	public static double buscaValorUnitario(Integer idItemPedido , Integer idIndiceEconomico , DaoManager dao) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select itpx.vlUnitario ");
		hql.append("from ItemPedidoIdx as itpx ");
		hql.append("inner join itpx.itemPedido as itpe ");
		hql.append("inner join itpx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where itpe.idItemPedido = ? ");
		hql.append("  and inec.idIndiceEconomico = ? ");
		
		Object result = dao.uniqueResult(hql.toString(), idItemPedido, idIndiceEconomico);
		
		return (Double)result;
	}

	/**
	 * True as soon as any queried item id is already in the shared list; an empty input gives
	 * false.
	 */
	public boolean isUsedItemPedido(List<ItemPedidoQuery> itensPedidosQuery){
		for(ItemPedidoQuery itemPedido : itensPedidosQuery){
			if(this.isUsedItemPedido(itemPedido.getIdItemPedido()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Linear scan of the shared list comparing ids with equals; a cached item with a null id
	 * throws NullPointerException here.
	 */
	protected boolean isUsedItemPedido(Integer idItemPedidoQuery){
		for (ItemPedido itemPedido2 : PedidoBO.itensPedidosCache) {
			if(itemPedido2.getIdItemPedido().equals(idItemPedidoQuery))
				return true;			
		}
			
		return false;
	}
	/**
	 * Returns the queried items whose ids are already in the shared list, keeping input order; the
	 * input is left unchanged.
	 */
	public List<ItemPedidoQuery> containsItensPedidos(List<ItemPedidoQuery> itensPedidosQuery){
		List<ItemPedidoQuery> list = new ArrayList<ItemPedidoQuery>();
		for (ItemPedidoQuery itemPedidoQuery : itensPedidosQuery) {
			if(this.isUsedItemPedido(itemPedidoQuery.getIdItemPedido()))
				list.add(itemPedidoQuery);
		}
		return list;
	}
	
	/**
	 * Adds without a duplicate check, so adding the same item twice needs two removals before it
	 * is gone.
	 */
	public void putItemPedido(List<ItemPedido> itensPedidos){
		for(ItemPedido itemPedido : itensPedidos){
		  PedidoBO.itensPedidosCache.add(itemPedido);	
		}		
	}
	
	/**
	 * List.remove drops only the first equal occurrence of each item.
	 */
	public void removeItemPedido(List<ItemPedido> itensPedidos){
		for(ItemPedido itemPedido : itensPedidos){
		  PedidoBO.itensPedidosCache.remove(itemPedido);	
		}
	}
	
	public LocalDate getMaxDtPedido(ItemPedido itemPedido, OrdemProducao ordemProducao) throws AntaraException {
		
		List<Integer> param = new ArrayList<Integer>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select max(oppr.dtPrevista) ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao orpr ");
		hql.append("inner join orpr.pedidosOp as peop ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido itpe ");
		
		
		if (itemPedido != null) {
			hql.append("where itpe.idItemPedido = ? ");
			param.add(itemPedido.getIdItemPedido());
		} else {
			
			ordemProducao = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
			
			String parameters = "";
			for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()){
				param.add(pedidoOp.getRoteiroItemPedido().getItemPedido().getIdItemPedido());
				parameters += "?,";
			}
			// With an item the filter binds one id; without one, ids come from every PedidoOp of
			// the reloaded order. An order with no PedidoOp leaves parameters empty, so
			// substring(0, -1) throws StringIndexOutOfBoundsException.
			parameters = parameters.substring(0, parameters.length() - 1);
			
			hql.append("where itpe.idItemPedido in ("+parameters+") ");
			
		}
		
		
		hql.append("group by itpe.idItemPedido ");
		hql.append("order by max(oppr.dtPrevista) desc ");

		List<LocalDateTime> result = dao.query(hql.toString(),param.toArray());

		LocalDate date = null;
		if (result != null && result.size() > 0) {
			// The query groups by item, so there is one max date per item and possibly several
			// rows. Rows are re-sorted newest first by calendar day only, so the first row holds
			// the latest date among all items; time of day is ignored when ranking.
			Collections.sort(result, new Comparator<LocalDateTime>() {
				@Override
				public int compare(LocalDateTime o1, LocalDateTime o2) {
					Date d1 = o1.toLocalDate().toDateTimeAtStartOfDay().toDate();
					Date d2 = o2.toLocalDate().toDateTimeAtStartOfDay().toDate();
				    return d2.compareTo(d1);
				}
			});
			// max() can yield null for an item with no dated programming, and the result is then
			// null rather than a date.
			if (result.get(0) != null) {
				date = result.get(0).toLocalDate();
			}
		}
		return date;
	}
	
	/**
	 * Grava a alteração da data de confirmação do pedido nos itens de pedido dos pedidos de op da ordem de producao.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(OrdemProducao ordemProducao, LocalDate dtConfirmacao, Boolean geraEmail, String nmUsuarioAlteracao) throws AntaraException {
		
		try{
			
			// Reloaded by id so the PedidoOp collection comes from the current persistence
			// context, not from the detached argument.
			ordemProducao = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
			
			for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
				
				ItemPedido itemPedido = pedidoOp.getRoteiroItemPedido().getItemPedido();
				// Every item reached through the order's PedidoOp is set to the same confirmation
				// date; an item linked by several PedidoOp is updated more than once.
				itemPedido.setDtConfirmacaoPedido(dtConfirmacao);
				dao.update(itemPedido);	
				
			}
			
			// geraEmail is a Boolean and is unboxed here, so null throws NullPointerException,
			// which is wrapped in SystemException below.
			if (geraEmail) {
				
				enviaEmail(ordemProducao, dtConfirmacao,nmUsuarioAlteracao);
				
			}
			
		}catch (AntaraException e) {
			
			throw e;
			
		}catch (Exception e) {
			
			throw new SystemException(e);
			
		}
		
	}

	/**
	 * Builds one HTML body with a block for each PedidoOp and sends it to the representatives'
	 * addresses joined by commas. Representatives without an address are skipped, and an address
	 * repeats once for each item it covers.
	 */
	private void enviaEmail(OrdemProducao ordemProducao, LocalDate dtConfirmacao,String nmUsuarioAlteracao) {
		
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		StringBuffer msg = new StringBuffer(DefaultMessages.get("USUARIO") + ": " + ordemProducao.getUsuarioStamp() + "<BR>");
		
		msg.append(DefaultMessages.get("USUARIO_DE_ALTERACAO") + ": " + nmUsuarioAlteracao + "<BR>"); 
				
		// java.text.DateFormat only formats java.util.Date
		msg.append(DefaultMessages.get("CONFIRMADA") + ": " + df.format(dtConfirmacao.toDateTimeAtStartOfDay().toDate()) + "<BR>");

		String destinatarios = "";
		for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
			
			ItemPedido itemPedido = pedidoOp.getRoteiroItemPedido().getItemPedido();
			
			if (itemPedido.getPedido().getRepresentante().getTxEmail() != null)
				destinatarios += pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getRepresentante().getTxEmail() + ",";

			
			
			msg.append("<BR>" + DefaultMessages.get("NUMERO_PEDIDO") + ": " + itemPedido.getPedido().getNrPedido());
			msg.append("<BR>" + DefaultMessages.get("PED_AGENTE") + ": " + itemPedido.getPedido().getNrPedidoCliente());
			msg.append("<BR>" + DefaultMessages.get("PED_CLIENTE") + ": " + (itemPedido.getNrPedidoCliente() == null ? "" : itemPedido.getNrPedidoCliente()));
			msg.append("<BR>" + DefaultMessages.get("SEQ") + ": " + itemPedido.getSqItemPedido());
			msg.append("<BR>" + DefaultMessages.get("ARTIGO") + ": " + (itemPedido.getArtigo() == null ? "" : itemPedido.getArtigo().getNmDetalheCaracteristica()));
			msg.append("<BR>" + DefaultMessages.get("ARTIGO_CLIENTE") + ": " + (itemPedido.getTxArtigoCliente() == null ? "" : itemPedido.getTxArtigoCliente()));
			msg.append("<BR>" + DefaultMessages.get("COR") + ": " + (itemPedido.getCor() == null ? "" : itemPedido.getCor().getNmDetalheCaracteristica()));
			msg.append("<BR>" + DefaultMessages.get("COR_CLIENTE") + ": " + (itemPedido.getTxCorCliente() == null ? "" : itemPedido.getTxCorCliente()));
			msg.append("<BR>" + DefaultMessages.get("MODELO_CLIENTE") + ": " + (itemPedido.getTxModeloCliente() == null ? "" : itemPedido.getTxModeloCliente()));
			// df.format needs a java.util.Date, and a null delivery date throws here.
			msg.append("<BR>" + DefaultMessages.get("DATA_ENTREGA") + ": " + df.format(itemPedido.getDtEntrega()) + "<BR>");
			
							
		}
		
		// remove the trailing comma, if any recipient was added
		if (destinatarios.length() > 0)
			destinatarios = destinatarios.substring(0,destinatarios.length()-1);
		
		eMail.enviaMail(ordemProducao.getEmpresa().getCdEmpresa(),TipoMailEnum.A011_ALTERACAO_DATA_CONFIRMACAO_PEDIDO , msg.toString(), DefaultMessages.get("ALTERACAO_DATA_CONFIRMACAO_PEDIDO"), destinatarios);
	}
		
	/**
	 * Returns the shared list itself, so changes made by the caller change what every other caller
	 * sees.
	 */
	public List<ItemPedido> getPedidosSessao(){
		return PedidoBO.itensPedidosCache;
	}
	
	/**
	 * Loads the lazy associations each result needs. The technical sheet chain is followed only
	 * when FtEspessuraItem exists; every link after it must be non-null.
	 */
	public List<RoteiroItemPedido> queryByExample(RoteiroItemPedido example) throws AntaraException {
		List<RoteiroItemPedido> result = dao.queryByExample(RoteiroItemPedido.class, example);
		if (result != null) {
			for (RoteiroItemPedido roteiroItemPedido : result) {
				dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
				dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
				dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
				dao.initialize(roteiroItemPedido.getTipoOrdemProducao());
				dao.initialize( roteiroItemPedido.getFtEspessuraItem() == null ? null : 
					roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
				dao.initialize(roteiroItemPedido.getItemPedido().getPedido().getTipoPedido());
			}
		}
		return result;
	}
	
	/**
	 * Forces loading of every association read from the route, its item and its order, so they
	 * stay usable after the session is closed. Code that reads a new association elsewhere must
	 * initialize it here too.
	 */
	private void initializeRoteiroItem(RoteiroItemPedido roteiroItemPedido) throws AntaraException, PersistenceMechanismException{
		ItemPedido itemPedido = roteiroItemPedido.getItemPedido();
		initializeDetalhe(itemPedido.getCor());
		
		initializeDetalhe(itemPedido.getArtigo());
		initializeDetalhe(itemPedido.getTipoAcabado());
		initializeDetalhe(itemPedido.getTamanho());
		
		if (itemPedido.getProduto() != null) {
			dao.initialize(itemPedido.getProduto());
			dao.initialize( itemPedido.getProduto().getDmCategoriaProduto());
		}
		dao.initialize(roteiroItemPedido.getTipoOrdemProducao());
		dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
		dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
		
		// The collection must be initialized before the loop iterates over it.
		dao.initialize(itemPedido.getRoteirosItensPedidos()); 

		for(RoteiroItemPedido roteiroDoItemPedido : itemPedido.getRoteirosItensPedidos()){
			dao.initialize(roteiroDoItemPedido); 
			dao.initialize(roteiroDoItemPedido.getFaseProducaoInicial());
			dao.initialize(roteiroDoItemPedido.getFaseProducaoFinal());
			
			// This initializes the outer route's product on every pass, not the one of
			// roteiroDoItemPedido.
			dao.initialize(roteiroItemPedido.getProduto());
		}
		
		
		dao.initialize(itemPedido.getCartela());
		if (itemPedido.getCartela() != null) {
			dao.initialize(itemPedido.getCartela().getPessoa());
			dao.initialize(itemPedido.getCartela().getTipoCartela());
			initializeDetalhe(itemPedido.getCartela().getArtigo());
			initializeDetalhe(itemPedido.getCartela().getCor());			
		}
		initializeDetalhe(itemPedido.getQualidade());
		initializeDetalhe(itemPedido.getAnimalBase());
		
		//Produto
		initializeProdutoDetalhe(itemPedido.getProduto());
		
		dao.initialize(itemPedido.getToleranciaPedido());
		dao.initialize(itemPedido.getMovimentosPedidos());
		dao.initialize(itemPedido.getItensPedidosComissoesRepresentantes());
		dao.initialize(itemPedido.getPedido().getEmpresa());
		dao.initialize(itemPedido.getPedido().getCondicaoPagamento());
		if (itemPedido.getPedido().getCondicaoPagamento() != null)
			dao.initialize(itemPedido.getPedido().getCondicaoPagamento().getParcelasCondicoesPagtos());
		
		
		//Modulacao Item Pedido
		dao.initialize(itemPedido.getModulacoesItensPedidos());
		for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
			initializeDetalhe(modulacaoItemPedido.getClasse());
		}
		
		//Pedido
		dao.initialize(itemPedido.getPedido().getItensPedidos());
		for (ItemPedido itemPedidoDoPedido : itemPedido.getPedido().getItensPedidos()) {			
			dao.initialize(itemPedidoDoPedido.getMovimentosPedidos());
		}
		
		initializeDetalhe(itemPedido.getEstadoPele());
		
		//PedidoOp
		dao.initialize(roteiroItemPedido.getPedidosOp());
		
		dao.initialize(itemPedido.getUnidadeMedida());
		dao.initialize(roteiroItemPedido.getFtEspessuraItem());
		dao.initialize(itemPedido.getUnidadeMedidaGer());
		dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
		dao.initialize(roteiroItemPedido.getEstadoPele());
		dao.initialize(itemPedido.getPedido().getCliente());
		dao.initialize(itemPedido.getPedido().getTipoPedido());
		if(roteiroItemPedido.getTamanhoAnimalBase() != null)
			dao.initialize(roteiroItemPedido.getTamanhoAnimalBase());
		if(null != itemPedido.getPedido().getClienteEntrega()){
			dao.initialize(itemPedido.getPedido().getClienteEntrega());
		}		
		// Each ItemPedidoIdx must have a ParametroIndexador, which is dereferenced without a null
		// check.
		for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
			dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
		}
		dao.initialize(roteiroItemPedido.getMovimentosPedidos());
		
		dao.initialize( itemPedido.getItemNatureza());
		if (itemPedido.getItemNatureza() != null) {
			dao.initialize( itemPedido.getItemNatureza().getNaturezaOperacao() );
			dao.initialize( itemPedido.getItemNatureza().getSugestaoContabil());
		}
		
		PedidoTransporte pedidoTransporteBasico = itemPedido.getPedido().getPedidoTransporteBasico();
		if (pedidoTransporteBasico != null) {
			dao.initialize(pedidoTransporteBasico.getTransportadora());
			dao.initialize(pedidoTransporteBasico.getTipoFrete());
		}
		
		dao.initialize(itemPedido.getPedido().getModalidadePagamento());
	}
}
