package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.PesquisaPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class PedidoBO extends BOTemplate {

	
	/**
	 * Loads every association of a cartela so it can be used after the session closes. The cartela
	 * itself must be non-null.
	 */
	private void initializeCartela(Cartela result){
		this.initializeDetalhe(result.getCor());
		this.initializeDetalhe(result.getArtigo());
		dao.initialize(result.getPessoa());
		dao.initialize(result.getTipoCartela());
		dao.initialize(result.getArtigoCliente());
		dao.initialize(result.getCompanhia());
		dao.initialize(result.getModeloProduto());
		List<Empresa> cartelasEmpresas = result.getCartelasEmpresas();
		if(cartelasEmpresas != null){
			for (Empresa empresa : cartelasEmpresas) {
				dao.initialize(empresa);
			}
		}
		
		this.initializeProdutoDetalhe(result.getProduto());
		this.initializeDetalhe(result.getToque());
		this.initializeDetalhe(result.getMatiz());
		this.initializeDetalhe(result.getCorFundo());
		this.initializeDetalhe(result.getBrilho());
		this.initializeDetalhe(result.getPigmento());
		this.initializeDetalhe(result.getFixacao());
		this.initializeDetalhe(result.getTingimento());
		this.initializeDetalhe(result.getAnimalBase());
		this.initializeDetalhe(result.getEspessura());
		// The animal base's parent detail is loaded only when the base exists, since the getter
		// chain would throw otherwise.
		if(result.getAnimalBase()!=null){
			this.initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
		}	
		this.initializeDetalhe(result.getTipoAcabado());

	}

	public Pedido getPedido(Integer id) throws AntaraException {
		// The order's client and the client's city must be non-null, or the chained
		// initializations below throw NullPointerException.
		Pedido result = dao.load(Pedido.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getTipoPedido());
		dao.initialize(result.getCliente());
		dao.initialize(result.getCliente().getCidade());
		dao.initialize(result.getCliente().getCidade().getUnidadeFederativa());
		dao.initialize(result.getClienteEntrega());
		dao.initialize(result.getClienteFaturamento());
		dao.initialize(result.getModalidadePagamento());
		dao.initialize(result.getRepresentante());
		dao.initialize(result.getTextoGeral());
		dao.initialize(result.getCondicaoPagamento());
		// The payment condition is optional, so its installments are loaded only when it exists.
		if(result.getCondicaoPagamento() != null){
			dao.initialize(result.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}
		
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getCompanhia());
		dao.initialize(result.getItensPedidos());
		dao.initialize(result.getPedidosObservacoes());
		// getPedidosObservacoes() must not be null here, since it is iterated without a check.
		for (PedidoObservacao pedido : result.getPedidosObservacoes()) {
			dao.initialize(pedido.getTipoObservacao());
		}
		this.initializeDetalhe(result.getGrupoArtigo());
		
		return result;
	}
	
	// Carrega o pedido a partir dos seus itens
	public Pedido getBasico(Integer id) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql
			.append("select itpe ")
			.append("from ItemPedido as itpe ")
			.append("inner join fetch itpe.pedido as pedi ")
			.append("inner join fetch pedi.tipoPedido as tipe ")
			.append("inner join fetch pedi.modalidadePagamento as mopa ")
			.append("left  join fetch pedi.companhia as comp ")
			.append("left  join fetch pedi.representante as repr ")
			.append("left  join fetch itpe.tamanhoAnimalBase as taab ")
			.append("left  join fetch itpe.produto as itpr ")
			.append("left  join fetch itpe.artigo as itar ")
			.append("left  join fetch itpe.cor as itco ")
			.append("left  join fetch itco.detalheCaracteristicaPai as grco ")
			.append("left  join fetch itpe.corFundo as cofu ")
			.append("left  join fetch itpe.tipoAcabado as itta ")
			.append("left  join fetch itpe.espessuraFinal as esfi ")
			.append("left  join fetch pedi.textoGeral as tege ")
			.append("left  join fetch pedi.indiceEconomico as inec ")
			.append("left  join fetch itpe.unidadeMedida as unme ")
			.append("inner join fetch pedi.condicaoPagamento as copa ")
			.append("left  join fetch pedi.grupoArtigo as grar ")
			.append("left  join fetch itpe.estadoPele as espe ")
			.append("left  join fetch itpe.tamanho as tama ")
			.append("left  join fetch itpe.qualidade as qual ")
			.append("left  join fetch itpe.grupoAnimal as gran ")
			.append("left  join fetch itpe.modulo as modu ")
			.append("left  join fetch itpe.animalBase as anba ")
			.append("left  join fetch itpe.pigmento as pigm ")
			.append("left  join fetch itpe.brilho as bril ")
			.append("left  join fetch itpe.fixacao as fixa ")
			.append("left  join fetch itpe.toque as toqu ")
			.append("left  join fetch itpe.cartela as cart ")
			.append("left  join fetch itpe.itemNatureza as itna ")
			.append("left  join itpe.unidadeMedidaGer as unmg ")
			.append("left  join itpe.unidadeMedida as itum ")
			.append("left  join fetch itpe.tipoCupim as ticu ")
			.append("left  join fetch itpe.embalagem emba ")
			.append("where pedi.idPedido = ? ");
		
		params.add(id);
		
		// The query returns one row per item, in no particular order.
		List<ItemPedido> listItensPedidos = dao.query(hql.toString() ,params.toArray());
		
		// An order with no items cannot be loaded here, since the query starts from ItemPedido.
		// Such an order throws instead of returning null.
		if(CollectionsUtil.isEmpty(listItensPedidos)){
			throw new BusinessRuleException("PEDIDO_SEM_ITEM_PEDIDO",true);
		}else{
			
			// Every row carries the same order because the filter is on one idPedido, so the first
			// item's order stands for all. Its associations were loaded by the fetch joins above.
			Pedido result = listItensPedidos.get(0).getPedido();
			
			PedidoBasicoInitializer.initialize(result);
			return result;
		}
	}
	
	public ItemPedido getItemPedido(Integer id) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe ");
		hql.append("from ItemPedido as itpe ");
		// Carrega as associações do item com fetch join
		hql.append("left join fetch itpe.animalBase ");
		hql.append("left join fetch itpe.artigo ");
		hql.append("left join fetch itpe.brilho ");
		hql.append("left join fetch itpe.cor ");
		hql.append("left join fetch itpe.corFundo ");
		hql.append("left join fetch itpe.espessuraFinal ");
		hql.append("left join fetch itpe.fixacao ");
		hql.append("left join fetch itpe.grupoAnimal ");
		hql.append("left join fetch itpe.modulo ");
		hql.append("left join fetch itpe.pigmento ");
		hql.append("left join fetch itpe.qualidade ");
		hql.append("left join fetch itpe.tamanho ");
		hql.append("left join fetch itpe.tingimento ");
		hql.append("left join fetch itpe.tipoAcabado ");
		hql.append("left join fetch itpe.toque ");
		hql.append("left join fetch itpe.artigoCliente ");
		hql.append("left join fetch itpe.cartela ");
		hql.append("left join fetch itpe.grupoTamanhoPrima ");
		hql.append("left join fetch itpe.itemNatureza ");
		hql.append("left join fetch itpe.modulacao ");
		hql.append("left join fetch itpe.pais ");
		hql.append("left join fetch itpe.procedencia ");
		hql.append("left join fetch itpe.produto ");
		hql.append("left join fetch itpe.roteiroProducao ");
		hql.append("left join fetch itpe.tamanhoAnimalBase ");
		hql.append("left join fetch itpe.unidadeMedida ");
		hql.append("left join fetch itpe.unidadeMedidaGer ");
		hql.append("left join fetch itpe.pedido ");
		hql.append("where itpe.idItemPedido = ? ");
		
		// Returns null when no item has this id. In that case every initialization below is
		// skipped.
		ItemPedido itemPedido = (ItemPedido)dao.uniqueResult(hql.toString(), id);
		if(itemPedido != null) {
			// Inicializa os objetos do root
			this.initializeDetalhe(itemPedido.getAnimalBase());
			this.initializeDetalhe(itemPedido.getArtigo());
			this.initializeDetalhe(itemPedido.getBrilho());
			this.initializeDetalhe(itemPedido.getCor());
			this.initializeDetalhe(itemPedido.getCorFundo());
			this.initializeDetalhe(itemPedido.getEspessuraFinal());
			this.initializeDetalhe(itemPedido.getFixacao());
			this.initializeDetalhe(itemPedido.getGrupoAnimal());
			this.initializeDetalhe(itemPedido.getModulo());
			this.initializeDetalhe(itemPedido.getPigmento());
			this.initializeDetalhe(itemPedido.getQualidade());
			this.initializeDetalhe(itemPedido.getTamanho());
			this.initializeDetalhe(itemPedido.getTingimento());
			this.initializeDetalhe(itemPedido.getTipoAcabado());
			this.initializeDetalhe(itemPedido.getToque());
			this.initializeProdutoDetalhe(itemPedido.getProduto());
			
			dao.initialize(itemPedido.getMovimentosPedidos());
			if(CollectionsUtil.isNotEmpty(itemPedido.getMovimentosPedidos())){
				for (MovimentoPedido movimento : itemPedido.getMovimentosPedidos()) {
					dao.initialize(movimento);
				}
			}
			dao.initialize(itemPedido.getToleranciaPedido());
			dao.initialize(itemPedido.getArtigoCliente());
			dao.initialize(itemPedido.getCartela());
			// The cartela is initialized first so that initializeCartela can read its
			// associations.
			if(itemPedido.getCartela() != null){
				initializeCartela(itemPedido.getCartela());
			}
			dao.initialize(itemPedido.getGrupoTamanhoPrima());
			dao.initialize(itemPedido.getItemNatureza());
			dao.initialize(itemPedido.getModulacao());
			dao.initialize(itemPedido.getPais());
			dao.initialize(itemPedido.getProcedencia());
			dao.initialize(itemPedido.getRoteiroProducao());
			dao.initialize(itemPedido.getTamanhoAnimalBase());
			dao.initialize(itemPedido.getUnidadeMedida());
			dao.initialize(itemPedido.getUnidadeMedidaGer());
			dao.initialize(itemPedido.getPedido());
			// This chain assumes the item always has an order. Orders for items loaded by this
			// query are expected to be present.
			dao.initialize(itemPedido.getPedido().getEmpresa());
			dao.initialize(itemPedido.getPedido().getTipoPedido());
			dao.initialize(itemPedido.getPedido().getCliente());
			
			// The index loop is nested inside the modulacoes check, so itensPedidosIdx is walked
			// only when getModulacoesItensPedidos() is not null. Each index must have a
			// parametroIndexador, or the call chain throws NullPointerException.
			if(itemPedido.getModulacoesItensPedidos() != null) {
				for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
					this.initializeDetalhe(modulacaoItemPedido.getClasse());				
				}
				for (ItemPedidoIdx itemPedidoIdx: itemPedido.getItensPedidosIdx()){
					dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());			
				}
			}
			
			if(itemPedido.getRoteirosItensPedidos() != null) {
				for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
					dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
					dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
					dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
					dao.initialize(roteiroItemPedido.getFtEspessuraItem());
					dao.initialize(roteiroItemPedido.getRoteirosItensMatPrimas());
					dao.initialize(roteiroItemPedido.getTipoOrdemProducao());
					
					// Every routing must have a non-null pedidosOp collection for this loop to
					// run.
					for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
						dao.initialize(pedidoOp.getOrdemProducao());
					}
				}
			}
			
			inicializaReservaProducao(itemPedido);
			
		}
		
		return itemPedido;
	}

	public ItemPedidoIdx getItemPedidoIdx(Integer id) throws AntaraException {
		ItemPedidoIdx itemPedidoIdx = dao.load(ItemPedidoIdx.class, id);
		// Every index must have a parametroIndexador, or this line throws.
		dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
		return itemPedidoIdx;
	}

	public List<PesquisaPedido> queryByExampleBasico(Pedido example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		return queryByExampleBasico(example,null,dtInicial,dtFinal);
	}
	public List<PesquisaPedido> queryByExampleBasico(Pedido example) throws AntaraException {
		return queryByExampleBasico(example,null,null,null);
	}
    /**
     * nrPedidoCliente is treated as a String and filters on the item's client order number, not
     * the order's.
     */
    public List<PesquisaPedido> queryByExampleBasico(Pedido example, Object nrPedidoCliente, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
    	StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
    	
		hql.append("select  pedi.idPedido  as idPedido ")
				.append("        ,empr.nmFantasia as nmFantasiaEmpresa ")
				.append("        ,tipe.nmTipoPedido as nmTipoPedido ")
				.append("        ,pedi.nrAno as nrAno ")
				.append("\t    ,pedi.nrPedido as nrPedido ")
				.append("        ,clie.nmFantasia as nmFantasiaCliente ")
				.append("        ,pedi.nrPedidoCliente as nrPedidoCliente ")
				.append("\t    ,repr.nmFantasia as nmFantasiaRepresentante ")
				.append("        ,pedi.dtEmissao as dtEmissao ")
				.append("\t\t,pedi.dtLiberacaoComercial as dtLiberacaoComercial ")
				.append("\t\t,pedi.dtLiberacaoFinanceira as dtLiberacaoFinanceira ")
				.append("\t\t,pedi.dtLiberacaoDirecao as dtLiberacaoDirecao ")
				.append(" from Pedido pedi ")
				.append(" inner join pedi.empresa empr ")
				.append(" inner join pedi.tipoPedido tipe ")
				.append(" inner join pedi.cliente clie ")
				.append(" inner join pedi.itensPedidos itpe ")
				.append(" left join pedi.representante repr ")
				;
				
				
    	// The clauses appended after this one start with "and", so they rely on createWhere
    	// producing a where clause.
    	hql.append(dao.createWhere(Pedido.class, example, "pedi", params));
    	
    	// A null nrPedidoCliente passes this check, so it adds no filter, while any non-String
    	// value makes the cast throw ClassCastException. The appended clause has no trailing
    	// space, so the next clause depends on starting with "and".
    	if(! StringUtils.isEmpty((String) nrPedidoCliente)){
    		hql.append("and itpe.nrPedidoCliente = ?");
    		params.add(nrPedidoCliente);
    	}
    	// Both dates filter an inclusive range. With only one date given, the filter is an exact
    	// match on that single emission date, not an open-ended range.
    	if(dtInicial != null && dtFinal != null){
    		hql.append("and pedi.dtEmissao between ? and ? ");
    		params.add(dtInicial);
    		params.add(dtFinal);
    	}else if(dtInicial != null && dtFinal == null){
    		hql.append("and pedi.dtEmissao = ? ");
    		params.add(dtInicial);
    	}else if(dtInicial == null && dtFinal != null){
    		hql.append("and pedi.dtEmissao = ? ");
    		params.add(dtFinal);
    	}
    		
    	// All selected columns appear here because the join on itensPedidos yields one row per
    	// item. Grouping folds those rows back into one row per order. tipe.idTipoPedido must also
    	// be listed because the order by uses it.
    	hql.append(" group by pedi.idPedido, empr.nmFantasia, tipe.nmTipoPedido, pedi.nrAno, pedi.nrPedido, clie.nmFantasia, pedi.nrPedidoCliente, repr.nmFantasia, pedi.dtEmissao, tipe.idTipoPedido")
				.append(",pedi.dtLiberacaoComercial ")
				.append(",pedi.dtLiberacaoFinanceira ")
				.append(",pedi.dtLiberacaoDirecao ")
    			.append(" order by tipe.idTipoPedido, pedi.nrPedido ");
    	
    	List<PesquisaPedido> result = dao.query(PesquisaPedido.class, hql.toString(), params.toArray());
        return result;
    }

	public List<PesquisaPedido> queryByExamplePedidoAndSemLiberacaoIndustrial(
			Pedido example) throws AntaraException {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select  pedi.idPedido  as idPedido ")
				.append("        ,empr.nmFantasia as nmFantasiaEmpresa ")
				.append("        ,tipe.nmTipoPedido as nmTipoPedido ")
				.append("        ,pedi.nrAno as nrAno ")
				.append("\t    ,pedi.nrPedido as nrPedido ")
				.append("        ,clie.nmFantasia as nmFantasiaCliente ")
				.append("        ,pedi.nrPedidoCliente as nrPedidoCliente ")
				.append("\t    ,repr.nmFantasia as nmFantasiaRepresentante ")
				.append("        ,pedi.dtEmissao as dtEmissao ")
				.append("\t\t,pedi.dtLiberacaoComercial as dtLiberacaoComercial ")
				.append("\t\t,pedi.dtLiberacaoFinanceira as dtLiberacaoFinanceira ")
				.append("\t\t,pedi.dtLiberacaoDirecao as dtLiberacaoDirecao ")
				.append(" from Pedido pedi ")
				.append(" inner join pedi.empresa empr ")
				.append(" inner join pedi.tipoPedido tipe ")
				.append(" inner join pedi.cliente clie ")
				.append(" inner join pedi.itensPedidos itpe ")
				.append(" left join pedi.representante repr ");

		hql.append(dao.createWhere(Pedido.class, example, "pedi", params));
		// This drops every order with at least one item whose dmLiberacaoIndustrial is 'S'. Only
		// orders with no such item remain.
		hql.append("and not exists ( ");
		hql.append("    select 1 from ItemPedido nitpe where nitpe.dmLiberacaoIndustrial = 'S' and nitpe.pedido = pedi ");
		hql.append(" ) ");

		hql
				.append(" group by pedi.idPedido, empr.nmFantasia, tipe.nmTipoPedido, pedi.nrAno, pedi.nrPedido, clie.nmFantasia, pedi.nrPedidoCliente, repr.nmFantasia, pedi.dtEmissao ")
				.append("\t\t,pedi.dtLiberacaoComercial, pedi.dtLiberacaoFinanceira, pedi.dtLiberacaoDirecao, tipe.idTipoPedido ")
				.append(" order by tipe.idTipoPedido, pedi.nrPedido ");

		List<PesquisaPedido> result = dao.query(PesquisaPedido.class,
				hql.toString(), params.toArray());
		return result;
	}

    public List<Pedido> queryByExample(Pedido example) throws AntaraException {
		// Results are sorted by order type, then by order number.
		String[] propertiesToOrderBy = {"tipoPedido.idTipoPedido", "nrPedido"};
   		List<Pedido> result = dao.queryByExample(Pedido.class, example, propertiesToOrderBy);
   		// Only the company, order type and client of each order are loaded, so other associations
   		// stay lazy.
   		if( (result!=null) && (result.size()>0) ) {
   			for (Pedido pedido : result) {
   				dao.initialize(pedido.getEmpresa());
   				dao.initialize(pedido.getTipoPedido());
   				dao.initialize(pedido.getCliente());
			}
   		}
        return result;
    }

	public RoteiroItemPedido getRoteiroItemPedido(OrdemProducao ordemProducao) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select roip ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("where peop.ordemProducao.idOrdemProducao = ?");
		
		List<Integer> params = new ArrayList<Integer>();
		params.add(ordemProducao.getIdOrdemProducao());
		
		@SuppressWarnings("unchecked")
		List<RoteiroItemPedido> roteiros = dao.query(hql.toString(), params.toArray());
		for (RoteiroItemPedido element : roteiros) {
			this.initializeRoteiroItem(element);
		}
		// Zero matches or more than one match both return null, so a caller cannot tell the two
		// cases apart. The loop above still initializes every match.
		if(roteiros!=null && roteiros.size()==1){
			return roteiros.get(0);
		}
		return null;
	}
	

}
