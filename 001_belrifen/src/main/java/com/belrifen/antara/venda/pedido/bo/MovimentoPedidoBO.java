/*
 * Manages MovimentoPedido records, the movements posted against an ItemPedido and its
 * RoteiroItemPedido steps: it loads them with their associations, records new ones, and deletes
 * them while undoing their effects. saveMvtoPedido and saveMvtoPedidoNota branch on the type code
 * in dmTipoMovimentoPedido. They refresh the attended quantities on the route and set the
 * situation of the route, item and order, blocking the change when open production orders exist
 * unless the company's ParametroPedido permits it. They persist through saveAll, which also
 * refreshes the future-stock plan of every item of the order, and can then post a type "2" entry
 * movement on the next route step. delete reverses those steps for the same codes. Movement
 * sequence numbers come from getLastSequenceMovimentoPedido as the highest stored value for the
 * item plus one.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBaixaPedido;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.builder.MovimentoPedidoBuilder;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.dto.VinculoMovimentoPedidoDTO;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

/**
 * All persistence goes through the dao inherited from BOTemplate; the four injected collaborators
 * below hold no per-call state.
 */
public class MovimentoPedidoBO extends BOTemplate {

	/**
	 * Read by both permiteEncerrarOpAberta overloads to learn whether the company allows closing
	 * with open production orders.
	 */
	@Resource
	private ParametroPedidoBO parametroPedidoBO;
	/**
	 * Read by saveMvtoPedidoNota, where its dmBaixaPedido decides whether an invoice movement
	 * closes items or is kept with zero quantity.
	 */
	@Resource
	private ParametroRomaneioBO parametroRomaneioBO;
	/**
	 * Called from delete and saveAll: executeCancela for cancelled items, executeNormal for open
	 * or closed ones.
	 */
	@Resource(name="planoEstoqueFuturoPedidoVendaService")
	private PlanoEstoqueFuturoService<ItemPedido> planoEstoqueFuturoPedidoVendaService;
	/**
	 * Builds the extra movement created in criaMovimentoEncerramentoPedido.
	 */
	@Resource
	private MovimentoPedidoBuilder movimentoPedidoBuilder;
	
	/**
	 * Loads one movement by id and initializes the associations that callers navigate, including
	 * every item of the same order and each of their movements. This lets code such as
	 * verificaEncerrarPedido walk the whole order. The item and its order are dereferenced without
	 * checks, so they must exist; roteiro, produto and itemNotaCliente are optional and guarded.
	 */
	public MovimentoPedido get(Integer id) throws AntaraException
	{
		MovimentoPedido result = this.dao.load(MovimentoPedido.class, id);
	
		this.dao.initialize( result.getCliente() );
		this.dao.initialize( result.getItemPedido().getUnidadeMedida() );
		this.dao.initialize( result.getMotivoCancelamento() );
		if ( result.getRoteiroItemPedido() != null )
		{
			this.dao.initialize( result.getRoteiroItemPedido().getMovimentosPedidos() );
		}
		this.dao.initialize( result.getItemPedido().getPedido().getCliente() );
		this.dao.initialize( result.getItemPedido().getPedido().getEmpresa() );
		this.dao.initialize( result.getItemPedido().getPedido().getTipoPedido() );
		this.dao.initialize( result.getItemPedido().getPedido().getIndiceEconomico() );
		if ( result.getItemPedido().getProduto() != null )
		{
			this.dao.initialize( result.getItemPedido().getProduto().getUnidadeMedida() );
			this.dao.initialize( result.getItemPedido().getProduto().getUnidadeMedidaGerencial() );
			for (ProdutoDetalhe produtoDetalhe : result.getItemPedido().getProduto().getProdutosDetalhes())
			{
				this.dao.initialize( produtoDetalhe.getCaracteristica() );
				this.dao.initialize( produtoDetalhe.getDetalheCaracteristica() );				
			}
		}
		if ( result.getItemNotaCliente() != null )
		{
			this.dao.initialize( result.getItemNotaCliente().getNotaCliente() );
			this.dao.initialize( result.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal() );
			this.dao.initialize( result.getItemNotaCliente().getMovimentosEstoquesNFS() );
		}
		for (ItemPedidoIdx itemPedidoIdx : result.getItemPedido().getItensPedidosIdx())
		{
			this.dao.initialize( itemPedidoIdx.getParametroIndexador().getIndiceEconomico() );
		}
		this.dao.initialize( result.getItemPedido().getPedido().getItensPedidos() );
		for (ItemPedido itpe : result.getItemPedido().getPedido().getItensPedidos())
		{
			this.dao.initialize( itpe );
			for (MovimentoPedido mope : itpe.getMovimentosPedidos())
			{
				this.dao.initialize( mope );
			}
		}
		
		
		return result;
	}
	
	/**
	 * Delegates the example-based search to the dao with no extra filtering or initialization.
	 */
	public List<MovimentoPedido> queryByExample(MovimentoPedido example) throws AntaraException 
	{
		return this.dao.queryByExample(MovimentoPedido.class, example);
	}

	/**
	 * Searches movements of one company matching the example, with an optional date filter. Both
	 * dates give a between range; a single date gives an equality test on that date; no date adds
	 * no filter. The found rows are initialized and sorted by orderResult.
	 */
	public List<MovimentoPedido> queryByExampleInit(
			MovimentoPedido example,
			LocalDate dtInicial, 
			LocalDate dtFinal,
			Integer cdEmpresa) throws AntaraException  {
		List<Object> parameters = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select mope from MovimentoPedido as mope ");
		hql.append("inner join fetch mope.itemPedido as itpe ");
		hql.append("left join fetch mope.roteiroItemPedido ");
		hql.append("left join fetch mope.motivoCancelamento ");
		hql.append("inner join fetch itpe.unidadeMedida ");
		hql.append("inner join fetch itpe.pedido as pedi ");
		hql.append("inner join fetch pedi.empresa ");
		hql.append("inner join fetch pedi.cliente as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("inner join fetch pedi.tipoPedido ");
		hql.append("inner join fetch pedi.cliente ");
		hql.append("left join fetch itpe.artigo ");
		hql.append("left join fetch itpe.cor ");
		hql.append("left join fetch itpe.tipoAcabado ");
		hql.append("left join fetch mope.itemNotaCliente as itnc ");
		hql.append("left join fetch itnc.notaCliente ");
		hql.append("inner join mope.empresa as empr ");
		// The company filter below is appended with " and ", so it relies on createWhere emitting
		// the where clause; createWhere fills parameters first, which keeps positional order
		// aligned.
		hql.append(this.dao.createWhere(MovimentoPedido.class, example, "mope", parameters));
		hql.append(" and empr.cdEmpresa = ? ");
		parameters.add(cdEmpresa);
		
		// Placeholders are bound in order: the example's values, then cdEmpresa, then the dates.
		// dtInicial is added first because it is the first date placeholder in both the range and
		// the equality form.
		if ( dtInicial != null )
		{
			parameters.add(dtInicial);
			if ( dtFinal != null )
			{
				hql.append(" and mope.dtMovimento between ? and ? ");
				parameters.add(dtFinal);
			}
			else 
			{
				hql.append(" and mope.dtMovimento = ? ");
			}
		}
		else if ( dtFinal != null )
		{
			hql.append(" and mope.dtMovimento = ? ");
			parameters.add(dtFinal);
		}

		List<MovimentoPedido> result = this.dao.query(hql.toString(), parameters.toArray());
		
		if ( result != null )
		{
			// Associations that the query does not fetch are initialized per row, including the
			// indexer parameters and their economic indexes.
			for (MovimentoPedido movimento : result)
			{
				this.dao.initialize( movimento.getItemPedido().getPedido().getCliente() );
				this.dao.initialize( movimento.getRoteiroItemPedido() );
				this.dao.initialize( movimento.getItemPedido().getPedido().getEmpresa() );
				this.dao.initialize( movimento.getItemPedido().getPedido().getTipoPedido() );
				this.dao.initialize( movimento.getMotivoCancelamento() );
				this.dao.initialize( movimento.getItemPedido() );
				this.dao.initialize( movimento.getItemPedido().getItensPedidosIdx() );
				for (ItemPedidoIdx itemPedidoIdx : movimento.getItemPedido().getItensPedidosIdx())
				{
					this.dao.initialize( itemPedidoIdx.getParametroIndexador() );
					this.dao.initialize( itemPedidoIdx.getParametroIndexador().getIndiceEconomico() );
				}
				this.dao.initialize( movimento.getItemPedido().getUnidadeMedida() );
				this.initializeDetalhe( movimento.getItemPedido().getArtigo() );
				this.initializeDetalhe( movimento.getItemPedido().getCor() );
				this.initializeDetalhe( movimento.getItemPedido().getTipoAcabado() );
				
				if ( movimento.getItemNotaCliente() != null ) 
				{
					this.dao.initialize( movimento.getItemNotaCliente().getNotaCliente() );
				}
				for (ItemPedidoIdx itemPedidoIdx : movimento.getItemPedido().getItensPedidosIdx())
				{
					this.dao.initialize( itemPedidoIdx.getParametroIndexador().getIndiceEconomico() );
				}
			}
		}
		// Sorting is done in memory because the query has no order by clause.
		orderResult(result);
		
		return result;
	}

	/**
	 * Sorts in place by order number, then item sequence, then movement sequence, appended to the
	 * comparison builder in that priority.
	 */
	private void orderResult(List<MovimentoPedido> result) {
		Collections.sort(result, new Comparator<MovimentoPedido>() {
			@Override
			public int compare(MovimentoPedido o1, MovimentoPedido o2) {
				CompareToAntaraBuilder compare = new CompareToAntaraBuilder();
				compare.append(o1.getItemPedido().getPedido().getNrPedido(), o2.getItemPedido().getPedido().getNrPedido());
				compare.append(o1.getItemPedido().getSqItemPedido(),o2.getItemPedido().getSqItemPedido());
				compare.append(o1.getSqMovimentoPedido(),o2.getSqMovimentoPedido());
				return compare.toComparison();
			}
		});
	}
	
	/**
	 * Reverses a movement and returns its order. For codes "4", "5", "6" and "9" (faturado,
	 * encerrado, transferido, cancelado) the order, item and route reopen to situation "0" and the
	 * future-stock plan of the item is cancelled. For codes "4", "5" and "6" only, the movement's
	 * quantities are also taken back out of the route's attended totals. Other codes only detach
	 * the movement, and for code "2" they shrink the route.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value="MovimentoPedidoBO",methodAlias="delete")
	public Pedido delete(MovimentoPedido movimentoPedido) throws AntaraException
	{
		try 
		{
			if (this.isTipoMovimentoPedidoFaturado(movimentoPedido) ||
				this.isTipoMovimentoPedidoEncerrado(movimentoPedido) ||
				this.isTipoMovimentoPedidoTransferido(movimentoPedido) ||
				this.isTipoPedidoCancelado(movimentoPedido)) {
				
				Pedido pedido = movimentoPedido.getItemPedido().getPedido(); 
				pedido.setDmSituacao("0");
				ItemPedido itemPedido = movimentoPedido.getItemPedido();
				itemPedido.setDmSituacao("0");				

				// The loops remove every occurrence, since List.remove drops only the first match.
				while(itemPedido.getMovimentosPedidos().contains(movimentoPedido)){
					itemPedido.getMovimentosPedidos().remove(movimentoPedido);
				}

				RoteiroItemPedido roteiroItemPedido = movimentoPedido.getRoteiroItemPedido();
				if ( roteiroItemPedido != null )
				{
					roteiroItemPedido.setDmSituacao("0");
					if (this.isTipoMovimentoPedidoFaturado(movimentoPedido) ||
							this.isTipoMovimentoPedidoEncerrado(movimentoPedido) ||
							this.isTipoMovimentoPedidoTransferido(movimentoPedido)) {
						
						// Worked example: attended 100, movement 30, new attended 70. Code "9" is
						// left out because the cancel branch of saveMvtoPedido never recounts
						// attended quantities.
						roteiroItemPedido.setQtAtendidaPedido(new Double(roteiroItemPedido.getQtAtendidaPedido() - movimentoPedido.getQtMovimento()));
						roteiroItemPedido.setQtAtendidaPedidoGer(new Double(roteiroItemPedido.getQtAtendidaPedidoGer() - movimentoPedido.getQtMovimentoGer()));
					}

					while(roteiroItemPedido.getMovimentosPedidos().contains(movimentoPedido)){
						roteiroItemPedido.getMovimentosPedidos().remove(movimentoPedido);
					}
				}

				this.planoEstoqueFuturoPedidoVendaService.executeCancela(itemPedido);				

				if ( roteiroItemPedido != null )
				{
					this.dao.save(roteiroItemPedido);					
				}

				this.dao.save(pedido);

			} else {
				// This branch dereferences the route without a null check, so such movements need
				// a route; a NullPointerException here reaches the caller as a SystemException.
				RoteiroItemPedido roteiroItemPedido = movimentoPedido.getRoteiroItemPedido();
				ItemPedido itemPedido = movimentoPedido.getItemPedido();
				//--- Remove o movtoPedido do roteiro-item e do item-pedido
				roteiroItemPedido.getMovimentosPedidos().remove(movimentoPedido);
				itemPedido.getMovimentosPedidos().remove(movimentoPedido);
				
				//--- Recalcula o roteiro, ao remover o movto se for roteiro 1 não recalcula
				if ("2".equals(movimentoPedido.getDmTipoMovimentoPedido()) ) 
				{
					// criaMovimentoPedidoEntrada adds a type "2" entry's quantity to qtRoteiro of
					// step 2 onward, so removing it subtracts back: qtRoteiro 50 minus 20 gives
					// 30. Step 1 is never raised that way and is left unchanged.
					if ( roteiroItemPedido.getSqRoteiroItemPedido().intValue() != 1 )
					{
						roteiroItemPedido.setQtRoteiro(new Double(roteiroItemPedido.getQtRoteiro() - movimentoPedido.getQtMovimento()));
						roteiroItemPedido.setQtRoteiroGer(new Double(roteiroItemPedido.getQtRoteiroGer() - movimentoPedido.getQtMovimentoGer()));
					}
					this.dao.save(roteiroItemPedido);
				}
				
				this.dao.save(roteiroItemPedido);
				this.dao.save(itemPedido);				
			}
			
			return movimentoPedido.getItemPedido().getPedido();
		}
		catch (AntaraException e)
		{
			throw e;
		}
		catch(Exception e){
			throw new SystemException(e);
		}
	}
	
	/**
	 * Saves the movement as given, with no sequence assignment or validation; saveMvtoPedido is
	 * the path that applies the business rules.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public MovimentoPedido save(MovimentoPedido movimentoPedido) throws AntaraException
	{
		try {
			this.dao.save(movimentoPedido);
			return movimentoPedido;
		}
		catch (AntaraException e)
		{
			throw e;
		}
		catch(Exception e){
			throw new SystemException(e);
		}
	}

	/**
	 * Expects map keys "roteirosItensPedidos" (list of routes), "dtBaixa" and "usuarioStamp". For
	 * each route it posts a code "9" movement for the route's remaining balance, in both main and
	 * gerencial units, dated dtBaixa. Because the code is "9", saveMvtoPedido takes its cancel
	 * branch with isBaixaPedidoVenda false.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveListMovimentosPedidos( HashMap<String,Object> map) throws AntaraException {
		
		@SuppressWarnings("unchecked")
		List<RoteiroItemPedido> roteirosItensPedidos = (List<RoteiroItemPedido>) map.get("roteirosItensPedidos");
		LocalDate dtBaixa = (LocalDate) map.get("dtBaixa");
		String nmUsuarioLogado = (String) map.get("usuarioStamp");
		
		for (RoteiroItemPedido roteiroItemPedido : roteirosItensPedidos) 
		{
			MovimentoPedido movimentoPedido = new MovimentoPedido();
			
			movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
			movimentoPedido.setUsuarioStamp(nmUsuarioLogado);
			movimentoPedido.setEmpresa(roteiroItemPedido.getEmpresaFabricacao());
			movimentoPedido.setItemPedido(roteiroItemPedido.getItemPedido());
			// saveMvtoPedido assigns the sequence again before saving.
			movimentoPedido.setSqMovimentoPedido(this.getLastSequenceMovimentoPedido(roteiroItemPedido.getItemPedido()));
			movimentoPedido.setDtMovimento(dtBaixa);
			movimentoPedido.setQtMovimento(roteiroItemPedido.getSaldoQuantidade());          
			movimentoPedido.setQtMovimentoGer(roteiroItemPedido.getSaldoQuantidadeGerencial());          
			movimentoPedido.setDmTipoMovimentoPedido("9");
			// The movement is added to both collections here because saveMvtoPedido's cancel
			// branch does not add it itself.
			movimentoPedido.getRoteiroItemPedido().getMovimentosPedidos().add(movimentoPedido);
			movimentoPedido.getItemPedido().getMovimentosPedidos().add(movimentoPedido);

			this.saveMvtoPedido( movimentoPedido, false );
		}
	}

	/**
	 * Records a movement and applies its effects. Code "9" cancels the route and item. Codes "4",
	 * "5" and "6" update attended quantities and may close the route, item and order. Any other
	 * code falls through both branches and is not saved by this method.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value="MovimentoPedidoBO",methodAlias="saveMvtoPedido")
	public void saveMvtoPedido(MovimentoPedido movimentoPedido, boolean isBaixaPedidoVenda) throws AntaraException {
		try {
			// A cancellation is rejected before anything changes when the item already has volumes
			// or non-final romaneio entries.
			if(this.isTipoPedidoCancelado(movimentoPedido) && this.hasVinculoItemPedidoComVolumeOuRomaneio(movimentoPedido)){
				throw new BusinessRuleException("NAO_PERMITIDO_EXISTEM_VOLUMES_OU_ROMANEIOS_PARA_ESTE_ITEM_DE_PEDIDO", true);
			}

			// Example: an item with stored movements 1 to 3 gets 4; an item with none gets 1.
			movimentoPedido.setSqMovimentoPedido( this.getLastSequenceMovimentoPedido(movimentoPedido.getItemPedido()) );
			
			// The route is reloaded by id, and the item is taken from that reloaded route, so the
			// changes below land on the dao's instance rather than the one carried by the
			// movement.
			RoteiroItemPedido roteiroItemPedido = this.carregaRoteiroItemPedido(movimentoPedido);
			ItemPedido itemPedido = roteiroItemPedido == null ? movimentoPedido.getItemPedido() : roteiroItemPedido.getItemPedido();
			Pedido pedido = itemPedido.getPedido();
			
			if (this.isTipoPedidoCancelado(movimentoPedido)) {

				// Open production orders block cancellation only when the company parameter does
				// not allow closing with them open.
				if ( !this.permiteEncerrarOpAberta(movimentoPedido) && this.existeOpAberta(movimentoPedido) )
				{
					throw new BusinessRuleException("NAO_PERMITIDO_EXISTEM_ORDENS_DE_PRODUCAO_ABERTAS_PARA_ESTE_ITEM_DE_PEDIDO", true);
				}
			

				this.cancelaRoteiroItemPedido(roteiroItemPedido, itemPedido);
				this.alteraSituacaoPedidoConformeItens(pedido);
				this.saveAll(movimentoPedido, pedido);
				
			} else if (this.isTipoMovimentoPedidoFaturado(movimentoPedido) ||
					this.isTipoMovimentoPedidoEncerrado(movimentoPedido) ||
					this.isTipoMovimentoPedidoTransferido(movimentoPedido)) {
				
				if ( roteiroItemPedido != null )
				{
					// The movement joins the route's list first and the attended totals are
					// refreshed afterwards, the same order used in
					// criaMovimentoEncerramentoPedido.
					itemPedido.setEmpresaFabricacao(movimentoPedido.getEmpresa());
					if ( roteiroItemPedido.getMovimentosPedidos() != null )
					{
						roteiroItemPedido.getMovimentosPedidos().add(movimentoPedido);
					}
					roteiroItemPedido.atualizaQuantidadesAtendidas();

					// On a sale write-off, any remaining balance on the route gets an extra
					// movement. Example: qtRoteiro 100 and attended 80 leave 20 above zero, so
					// criaMovimentoEncerramentoPedido runs and its result is saved.
					if (isBaixaPedidoVenda){						
						if (DecimalUtil.subtrair(
								4,
								roteiroItemPedido.getQtRoteiro(),
								roteiroItemPedido.getQtAtendidaPedido()) > 0.0){
															
							MovimentoPedido movimentoEncerramento = this.criaMovimentoEncerramentoPedido(movimentoPedido, roteiroItemPedido);
							this.dao.save(movimentoEncerramento);
						}						
					}

					// Mail goes out only when the refreshed attended quantity is exactly zero.
					this.verificaEnviaEmailMovimentoPedido(movimentoPedido, roteiroItemPedido);
					
					this.validaEncerramentoRoteiroItemPedido(isBaixaPedidoVenda, itemPedido, roteiroItemPedido);

					// The open-order check runs after validaEncerramentoRoteiroItemPedido, so it
					// applies only when the item has just reached situation "1".
					if ( "1".equals( itemPedido.getDmSituacao() ) ) 
					{
						if ( !this.permiteEncerrarOpAberta(movimentoPedido) && this.existeOpAberta(movimentoPedido) )
						{
							throw new BusinessRuleException("NAO_PERMITIDO_EXISTEM_ORDENS_DE_PRODUCAO_ABERTAS_PARA_ESTE_ITEM_DE_PEDIDO", true);
						}
					}	
					this.verificaEncerrarPedido(pedido);
					this.saveAll(movimentoPedido, pedido);
					
					// The entry movement is created after saveAll, using the movement's own route
					// to locate the next step.
					if ( this.isTipoMovimentoPedidoTransferido(movimentoPedido) || movimentoPedido.getRoteiroItemPedido() != null ) {
						this.criaMovimentoPedidoEntrada(movimentoPedido);
					}
					
				} 
				else 
				{
					// Without a route only the movement is stored; item, order and stock plan are
					// left untouched.
					this.dao.save(movimentoPedido);
				}
			}
			
			
		}
		catch (AntaraException e)
		{
			throw e;
		}
		catch(Exception e){
			throw new SystemException(e);
		}
	}

	/**
	 * A new StatusPedidoService is created per call; it recomputes the order situation from its
	 * items.
	 */
	private void alteraSituacaoPedidoConformeItens(Pedido pedido) {
		StatusPedidoService statusPedidoService = new StatusPedidoService();
		statusPedidoService.alteraSituacaoPedidoConformeItens(pedido);
	}

	/**
	 * The source movement is not yet saved when this runs, so getLastSequenceMovimentoPedido would
	 * return the source's own number. The source sequence plus one is used instead: source 4 gives
	 * 5.
	 */
	private MovimentoPedido criaMovimentoEncerramentoPedido(MovimentoPedido movimento, RoteiroItemPedido roteiroItemPedido) 
	{
		
		MovimentoPedido movimentoPedido = movimentoPedidoBuilder.criaMovimentoCancelamentoSaldo(
				movimento.getSqMovimentoPedido() + 1, 
				roteiroItemPedido, 
				movimento.getRomaneioItem(), 
				movimento.getUsuarioStamp());
		if ( roteiroItemPedido.getMovimentosPedidos() != null )
		{
			roteiroItemPedido.getMovimentosPedidos().add(movimentoPedido);
		}
		roteiroItemPedido.atualizaQuantidadesAtendidas();
		
		return movimentoPedido;
	}
	
	/**
	 * Variant of saveMvtoPedido for invoice-driven movements. It uses the movement's own route
	 * without reloading it, sets the invoice on the item, and does nothing unless a route is
	 * present. It is published under the same integration alias as saveMvtoPedido.
	 */
	@IntegrationPoint(value="MovimentoPedidoBO",methodAlias="saveMvtoPedido")
	public void saveMvtoPedidoNota(MovimentoPedido movimentoPedido, boolean isBaixaPedidoVenda, boolean encerraPedidos, ItemNotaCliente itemNotaCliente) throws AntaraException {
		
		// Read before the try block, so a failure here reaches the caller without the
		// SystemException wrapping.
		ParametroRomaneio parametroRomaneio = this.parametroRomaneioBO.get(movimentoPedido.getItemPedido().getPedido().getEmpresa());
		
		try {
			
			RoteiroItemPedido roteiroItemPedido = movimentoPedido.getRoteiroItemPedido();
			if ( roteiroItemPedido != null )
			{
				ItemPedido itemPedido = roteiroItemPedido.getItemPedido();
				Pedido pedido = itemPedido.getPedido();
				// Requires getItemNotaCliente to be non-null whenever a route is present.
				itemPedido.setNotaCliente( movimentoPedido.getItemNotaCliente().getNotaCliente() );
				
				if (this.isTipoMovimentoPedidoFaturado(movimentoPedido) || this.isTipoMovimentoPedidoEncerrado(movimentoPedido) || this.isTipoMovimentoPedidoTransferido(movimentoPedido)) {
					itemPedido.setEmpresaFabricacao(movimentoPedido.getEmpresa());
					roteiroItemPedido.atualizaQuantidadesAtendidas();
					this.verificaEnviaEmailMovimentoPedido(movimentoPedido, roteiroItemPedido);

					// With encerraPedidos in BAIXA_POR_NOTA_CLIENTE mode, the route, item and
					// order may close, and open-order errors name the invoice item. In any other
					// mode the movement is kept but rewritten as code "10" with zero quantities: a
					// movement of 30 is saved as 0.
					if ( encerraPedidos )
					{
						if (TipoBaixaPedido.BAIXA_POR_NOTA_CLIENTE.equals( parametroRomaneio.getDmBaixaPedido()) )
						{
							this.validaEncerramentoRoteiroItemPedido(isBaixaPedidoVenda, itemPedido, roteiroItemPedido);
							this.verificaOPAbertaEncerramentoRoteiroItemPedido(itemNotaCliente, movimentoPedido);
							this.verificaEncerrarPedidoNota(pedido, itemNotaCliente);
						}
						else 
						{
							movimentoPedido.setQtMovimento( 0.0 );
							movimentoPedido.setQtMovimentoGer( 0.0 );
							movimentoPedido.setDmTipoMovimentoPedido( "10" );
						}
					}
					this.saveAll(movimentoPedido, pedido);
					if ( this.isTipoMovimentoPedidoTransferido(movimentoPedido) || movimentoPedido.getRoteiroItemPedido() != null ) {
						// Set on the source so criaMovimentoPedidoEntrada copies it onto the entry
						// movement.
						movimentoPedido.setCdPrograma( "458" );
						this.criaMovimentoPedidoEntrada(movimentoPedido);
					}
					
				}
				else 
				{
					this.dao.save(movimentoPedido);
				}
			}
		}
		catch (AntaraException e)
		{
			throw e;
		}
		catch(Exception e){
			throw new SystemException(e);
		}
	}

	/**
	 * The order closes to "1" only when no item has situation "0"; items in "1" or "9" do not
	 * block. Items "1" and "9" close it, items "1" and "0" do not, and an order with no items
	 * closes. The flag is reset on every pass, so only the breaking item decides.
	 */
	private void verificaEncerrarPedido(Pedido pedido)
	{
		boolean encerrarPedido = true;
		for (ItemPedido itPedido : pedido.getItensPedidos())
		{
			encerrarPedido = true;
			if ( itPedido.getDmSituacao().equals("0") )
			{
				encerrarPedido = false;
				break;
			}
		}
		
		if ( encerrarPedido )
		{
			// Uses the order's company parameter and checks every item of the order, not just the
			// one moved.
			if ( !this.permiteEncerrarOpAberta(pedido) && this.existOpsAbertasPedido(pedido) )
			{
				throw new BusinessRuleException("NAO_PERMITIDO_EXISTEM_ORDENS_DE_PRODUCAO_ABERTAS_PARA_ESTE_ITEM_DE_PEDIDO", true);
			}
			pedido.setDmSituacao( "1" );
		}
	}
	
	/**
	 * Runs only when the movement's route has just reached situation "1". The runtime exception
	 * carries a translated message that names the invoice item sequence and the order item.
	 */
	private void verificaOPAbertaEncerramentoRoteiroItemPedido(ItemNotaCliente itemNotaCliente, MovimentoPedido movimentoPedido)
	{
		if ( "1".equals( movimentoPedido.getRoteiroItemPedido().getDmSituacao() ) //--- ENCERRADO 
				&& !this.permiteEncerrarOpAberta(movimentoPedido) 
				&& this.existeOpAberta(movimentoPedido) )
		{
			I18nMessage message = I18nMessage.create();
			message.concatI18n("ITEM_NOTA_CLIENTE").concat(": ").concatI18n("SEQUENCIA").concat(" ").concat( itemNotaCliente.getSqItemNota().toString() ).concat("\n"); 
			message.concatI18n("ITEM_PEDIDO").concat(": ").concat( movimentoPedido.getRoteiroItemPedido().getItemPedido().toFormattedString() ).concat("\n");
			message.concatI18n("NAO_PERMITIDO_EXISTEM_ORDENS_DE_PRODUCAO_ABERTAS_PARA_ESTE_ITEM_DE_PEDIDO").end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
		
	}
	
	/**
	 * Same closing rule as verificaEncerrarPedido, but its error message names the invoice item
	 * and the order.
	 */
	private void verificaEncerrarPedidoNota(Pedido pedido, ItemNotaCliente itemNotaCliente) 
	{
		boolean encerrarPedidoNota = true;
		for (ItemPedido itPedido : pedido.getItensPedidos())
		{
			encerrarPedidoNota = true;
			if ( itPedido.getDmSituacao().equals("0") )
			{
				encerrarPedidoNota = false;
				break;
			}
		}
		
		if ( encerrarPedidoNota )
		{
			if ( !this.permiteEncerrarOpAberta(pedido) && this.existOpsAbertasPedido(pedido) )
			{
				I18nMessage message = I18nMessage.create();
				message.concatI18n("ITEM_NOTA_CLIENTE").concat(": ").concatI18n("SEQUENCIA").concat(" ").concat( itemNotaCliente.getSqItemNota().toString() ).concat("\n"); 
				message.concatI18n("PEDIDO").concat(": ").concat( pedido.toFormattedString() ).concat("\n");
				message.concatI18n("NAO_PERMITIDO_EXISTEM_ORDENS_DE_PRODUCAO_ABERTAS_PARA_ESTE_ITEM_DE_PEDIDO").end();
				throw new BusinessRuntimeInternationalizedException(message);
			}
			pedido.setDmSituacao( "1" );
		}
		
	}

	/**
	 * Maps each item id to the next sequence number it would receive; each entry costs one query,
	 * and duplicate items just overwrite the same key with the same value.
	 */
	public HashMap<Integer, Integer> getSqMovimentoPedidos(List<ItemPedido> itensPedidos) 
	{
		HashMap<Integer, Integer> mapNrMovtosPedidos = new HashMap<Integer,Integer>();
		
		for (ItemPedido itemPedido : itensPedidos) 
		{
			Integer lastSequenceMovimentoPedido = getLastSequenceMovimentoPedido(itemPedido);
			mapNrMovtosPedidos.put(itemPedido.getIdItemPedido(), lastSequenceMovimentoPedido);
		}
		
		return mapNrMovtosPedidos;
	}
	
	/**
	 * Saves the order before the movement. It then refreshes the future-stock plan for every item
	 * of the order: cancelled items use executeCancela, open or closed items use executeNormal,
	 * and items in any other state are left alone.
	 */
	private void saveAll(MovimentoPedido movimentoPedido, Pedido pedido) {
		this.dao.save(pedido);
		this.dao.save(movimentoPedido);
		for(ItemPedido itemPedido : pedido.getItensPedidos()){
			if(itemPedido.isPedidoCancelado()){
				this.planoEstoqueFuturoPedidoVendaService.executeCancela(itemPedido);								
			}else if(itemPedido.isPedidoAberto() || itemPedido.isPedidoEncerrado()){
				this.planoEstoqueFuturoPedidoVendaService.executeNormal(itemPedido);
			}
		}
	}
	
	/**
	 * The item is always set to "9"; the route only when one exists, since cancellations may
	 * arrive without a route.
	 */
	private void cancelaRoteiroItemPedido( RoteiroItemPedido roteiroItemPedido, ItemPedido itemPedido )
	{
		if ( roteiroItemPedido != null )
		{
			roteiroItemPedido.setDmSituacao("9");
		}

		itemPedido.setDmSituacao("9");
	}

	/**
	 * Posts a type "2" entry on the route step whose sequence is one above the movement's step on
	 * the same item, then adds the moved quantities to that step's qtRoteiro. Example: step 1
	 * moves 40 and step 2's qtRoteiro goes from 10 to 50. When no such step exists nothing
	 * happens, and only the first match is used.
	 */
	private void criaMovimentoPedidoEntrada(
			MovimentoPedido movimentoPedido) {
		int sequencia = movimentoPedido.getRoteiroItemPedido().getSqRoteiroItemPedido() + 1;
		
		for (RoteiroItemPedido roteiroItemPedidoEntrada : movimentoPedido.getRoteiroItemPedido().getItemPedido().getRoteirosItensPedidos()) {
			if ( roteiroItemPedidoEntrada.getSqRoteiroItemPedido().intValue() == sequencia )
			{
				MovimentoPedido movimentoPedidoEntrada = new MovimentoPedido();
				BeanUtils.copy(movimentoPedido, movimentoPedidoEntrada);
				
				// Clearing id and dataStamp after the copy makes save create a new record instead
				// of targeting the source's.
				movimentoPedidoEntrada.setIdMovimentoPedido( null );
				movimentoPedidoEntrada.setDataStamp( null );
				movimentoPedidoEntrada.setDmTipoMovimentoPedido( "2" );
				movimentoPedidoEntrada.setCdPrograma( movimentoPedido.getCdPrograma() );
				movimentoPedidoEntrada.setSqMovimentoPedido( this.getLastSequenceMovimentoPedido(movimentoPedido.getItemPedido()) );
				movimentoPedidoEntrada.setRoteiroItemPedido( roteiroItemPedidoEntrada );
				movimentoPedidoEntrada.setEmpresa( roteiroItemPedidoEntrada.getEmpresaFabricacao() );
				this.dao.save( movimentoPedidoEntrada );
				
				roteiroItemPedidoEntrada.setQtRoteiro(new Double( roteiroItemPedidoEntrada.getQtRoteiro() + movimentoPedido.getQtMovimento().doubleValue() ));
				roteiroItemPedidoEntrada.setQtRoteiroGer(new Double( roteiroItemPedidoEntrada.getQtRoteiroGer() + movimentoPedido.getQtMovimentoGer().doubleValue() ));
				
				break;
			}
		}
	}

	/**
	 * Looks up the parameter for the order's company; the MovimentoPedido overload below uses the
	 * movement's company instead.
	 */
	private boolean permiteEncerrarOpAberta(Pedido pedido)
	{
		ParametroPedido parametroPedido = this.parametroPedidoBO.get(pedido.getEmpresa(), Boolean.TRUE, Boolean.TRUE);
		return SimNao.SIM.equals( parametroPedido.getDmPermiteEncerrarOpAberta() );
	}
	
	/**
	 * Returns on the first item with open production orders, running one count query per item
	 * until then.
	 */
	private boolean existOpsAbertasPedido(Pedido pedido) 
	{
		for (ItemPedido itemPedido : pedido.getItensPedidos()) 
		{
			if ( this.verificaOrdensProducaoAbertasPedido(itemPedido.getIdItemPedido(), pedido.getEmpresa().getCdEmpresa() ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Closes item and route to "1" when the item is fully attended or when the call is a sale
	 * write-off, whatever the quantity.
	 */
	private void validaEncerramentoRoteiroItemPedido(boolean isBaixaPedidoVenda, ItemPedido itemPedido, RoteiroItemPedido roteiroItemPedido) 
	{
		if ( this.isQtPedidoMaiorIgualQtAtendidaPedido(itemPedido) || isBaixaPedidoVenda )
		{
			itemPedido.setDmSituacao("1");
			roteiroItemPedido.setDmSituacao("1");
		}
	}

	/**
	 * True when attended reaches or exceeds ordered: ordered 100 with attended 100 is true, with
	 * attended 99 is false.
	 */
	private boolean isQtPedidoMaiorIgualQtAtendidaPedido(ItemPedido itemPedido) {
		return itemPedido.getQtPedido() <= itemPedido.getQtAtendidaPedido() ;
	}

	/**
	 * Today's date is passed on and ends up in the mail subject.
	 */
	private void verificaEnviaEmailMovimentoPedido(MovimentoPedido movimentoPedido, RoteiroItemPedido roteiroItemPedido) throws Exception
	{
		if ( roteiroItemPedido.getQtAtendidaPedido().doubleValue() == 0.0 )
		{
			this.enviaMailMovimentoPedido(movimentoPedido, new LocalDate());
		}
	}
	
	/**
	 * The route is compared by reference and the item with equals; each collection gains the
	 * movement only when that link actually changes.
	 */
	private void vinculaMovimentoPedido(MovimentoPedido movimentoPedido, RoteiroItemPedido roteiroItemPedido, ItemPedido itemPedido) 
	{
		if ( roteiroItemPedido != movimentoPedido.getRoteiroItemPedido() )
		{
			movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
			roteiroItemPedido.getMovimentosPedidos().add(movimentoPedido);
		}
		
		if ( !itemPedido.equals( movimentoPedido.getItemPedido() ) )
		{
			movimentoPedido.setItemPedido(itemPedido);
			itemPedido.getMovimentosPedidos().add(movimentoPedido);				
		}						
	}

	/**
	 * Returns null when the movement has no route; otherwise the dao's instance for the same id.
	 */
	private RoteiroItemPedido carregaRoteiroItemPedido(MovimentoPedido movimentoPedido) 
	{
		RoteiroItemPedido roteiroItemPedido = movimentoPedido.getRoteiroItemPedido() == null ? null : this.dao.get(RoteiroItemPedido.class, movimentoPedido.getRoteiroItemPedido().getIdRoteiroItemPedido() );
		return roteiroItemPedido;
	}

	/**
	 * Only codes "5", "4" and "9" query production orders; for "6" this returns false, so
	 * transferred movements are never blocked here. The lookup uses the movement's company code.
	 */
	private boolean existeOpAberta(MovimentoPedido movimentoPedido)
	{
		boolean existe = false;
		if (this.isTipoMovimentoPedidoEncerrado(movimentoPedido) || this.isTipoMovimentoPedidoFaturado(movimentoPedido) || this.isTipoPedidoCancelado(movimentoPedido)) {
			existe = this.verificaOrdensProducaoAbertasPedido(movimentoPedido.getItemPedido().getIdItemPedido(), movimentoPedido.getEmpresa().getCdEmpresa() );
		}
		
		return existe;
	}


	private boolean permiteEncerrarOpAberta(MovimentoPedido movimentoPedido) 
	{
		ParametroPedido parametroPedido = this.parametroPedidoBO.get(movimentoPedido.getEmpresa(), Boolean.TRUE, Boolean.TRUE);
		return SimNao.SIM.equals( parametroPedido.getDmPermiteEncerrarOpAberta() );
	}

	/**
	 * The four type predicates call equals on the literal, so a null type code yields false
	 * instead of throwing.
	 */
	private boolean isTipoMovimentoPedidoTransferido(MovimentoPedido movimentoPedido) 
	{
		return "6".equals(movimentoPedido.getDmTipoMovimentoPedido()) ;
	}

	private boolean isTipoMovimentoPedidoFaturado(MovimentoPedido movimentoPedido) 
	{
		return "4".equals(movimentoPedido.getDmTipoMovimentoPedido()) ;
	}

	private boolean isTipoPedidoCancelado(MovimentoPedido movimentoPedido) 
	{
		return "9".equals(movimentoPedido.getDmTipoMovimentoPedido()) ;
	}

	private boolean isTipoMovimentoPedidoEncerrado(MovimentoPedido movimentoPedido) 
	{
		return "5".equals(movimentoPedido.getDmTipoMovimentoPedido()) ;
	}
	
	/**
	 * Returns the stored maximum plus one, or 1 when the item has no movements and max returns
	 * null. Example: stored maximum 7 gives 8.
	 */
	public Integer getLastSequenceMovimentoPedido(ItemPedido itemPedido) throws AntaraException
	{
				
		StringBuffer hql = new StringBuffer();
		hql.append("select max(movimentoPedido.sqMovimentoPedido) from MovimentoPedido as movimentoPedido ");
		hql.append("where movimentoPedido.itemPedido = ? ");
		
		Object result = this.dao.uniqueResult(hql.toString(), itemPedido);
		if ( result != null) 
		{
			int resultInt = ((Integer) result).intValue();
			resultInt++;
			return new Integer(resultInt);
		}
		return new Integer(1);
	}

	/**
	 * Clears the invoice link and number on each movement before delete runs. It then saves each
	 * affected order once, matching orders by idPedido: three movements spread over two orders
	 * lead to two saves.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deleteMovimentos(List<MovimentoPedido> movimentosPedidos) throws AntaraException 
	{
		try 
		{
			List<Pedido> pedidos = new ArrayList<Pedido>();
			for (MovimentoPedido movimentoPedido : movimentosPedidos) 
			{
				movimentoPedido.setItemNotaCliente(null);
				movimentoPedido.setNrNotaFiscalCliente(null);
				Pedido pedido = this.delete(movimentoPedido);
				boolean achou = false;
				for (Pedido pedidoC : pedidos) 
				{
					if ( pedidoC.getIdPedido().equals( pedido.getIdPedido() ) )
					{
						achou = true;
						break;
					}
				}
				if ( !achou )
				{
					pedidos.add(pedido);
				}
			}
			
			for (Pedido pedido : pedidos) 
			{
				this.dao.save(pedido);
			}
			
		}
		catch (AntaraException e)
		{
			throw e;
		}
		catch(Exception e){
			throw new SystemException(e);
		}
	}

	/**
	 * Builds an HTML body from translated labels and the toString of order, item, movement and
	 * route. It sends it as mail type A001_LIBERACAO_PEDIDO for the movement's company, with
	 * dtInicial formatted as ddMMyyyy in the subject. The route must be non-null.
	 */
	public void enviaMailMovimentoPedido(
			MovimentoPedido movimentoPedido, LocalDate dtInicial) throws Exception
	{
		StringBuffer corpoTexto = new StringBuffer();
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		corpoTexto.append("<b>");
		corpoTexto.append(this.getTranslation("ERRO") + " " + this.getTranslation("MOVIMENTO_PEDIDO_VENDA") );
		corpoTexto.append("</b>");
		corpoTexto.append("<br  />");
		corpoTexto.append(this.getTranslation("EMPRESA") + " : " + movimentoPedido.getEmpresa().getNmFantasia() + "<br>");
		corpoTexto.append("<br  />");
		corpoTexto.append(this.getTranslation("NUMERO_PEDIDO") + ": " + movimentoPedido.getItemPedido().getPedido().getNrPedido() + ": " + movimentoPedido.getItemPedido().getPedido().toString());
		corpoTexto.append("<br  />");
		corpoTexto.append(this.getTranslation("DADOS_ITEM_PEDIDO") + ": " + movimentoPedido.getItemPedido().getSqItemPedido() + ": " + movimentoPedido.getItemPedido().toString());
		corpoTexto.append("<br  />");
		corpoTexto.append(this.getTranslation("MOVIMENTO_PEDIDO_VENDA") + ": " + movimentoPedido.toString());
		corpoTexto.append("<br  />");
		corpoTexto.append(this.getTranslation("ROTEIRO_ITEM_PEDIDO") + ": " + movimentoPedido.getRoteiroItemPedido().toString());
		corpoTexto.append("<br  />");
		eMail.enviaMail(movimentoPedido.getEmpresa(), null, TipoMailEnum.A001_LIBERACAO_PEDIDO, corpoTexto.toString(), null, this.getTranslation("MOVIMENTO_PEDIDO_VENDA") + " - " + movimentoPedido.getEmpresa().getNmFantasia() + " - " + DateTimeFormat.forPattern("ddMMyyyy").print(dtInicial), null, new Boolean(false));
	}

	/**
	 * Counts production orders linked to the item through any of its routes, within the company
	 * and in situations '0', '3' or '6'. count returns one Long row, which is read directly.
	 */
	public Boolean verificaOrdensProducaoAbertasPedido(Integer idItemPedido, Integer cdEmpresa) throws PersistenceMechanismException 
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select count(*) ");
        hql.append("from PedidoOp as peop ");
        hql.append("inner join peop.ordemProducao as orpr ");
        hql.append("inner join peop.roteiroItemPedido as roip ");
        hql.append("inner join roip.itemPedido as itpe ");
        hql.append("where itpe.idItemPedido = ? ");
        hql.append("and orpr.empresa.cdEmpresa = ? ");
        hql.append("and orpr.dmSituacao in ('0', '3', '6') ");
        List result = this.dao.query(hql.toString(), idItemPedido, cdEmpresa);
	    return new Boolean(((Long) result.get(0)).intValue() > 0);
	}

	/**
	 * Unlike verificaOrdensProducaoAbertasPedido, every situation except '3' counts here. An order
	 * in '0' makes it throw, while orders only in '3' pass.
	 */
	public void verificaExistenciaOps(Integer idItemPedido, Integer cdEmpresa) throws AntaraException 
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select count(*) ");
        hql.append("from PedidoOp as peop ");
        hql.append("inner join peop.ordemProducao as orpr ");
        hql.append("inner join peop.roteiroItemPedido as roip ");
        hql.append("inner join roip.itemPedido as itpe ");
        hql.append("where itpe.idItemPedido = ? ");
        hql.append("and orpr.empresa.cdEmpresa = ? ");
        hql.append("and orpr.dmSituacao not in ('3') ");
        List result = this.dao.query(hql.toString(), idItemPedido, cdEmpresa);
        if (((Long) result.get(0)).intValue() > 0) {
            throw new BusinessRuleException("NAO_PERMITIDO_EXISTEM_ORDENS_DE_PRODUCAO_ABERTAS_PARA_ESTE_ITEM_DE_PEDIDO", true );
        }
	}
		
	/**
	 * Returns the first route of the item made by the given company, or null when there is none.
	 * The query has no order by, so with several matches the database picks which row comes first.
	 */
	public RoteiroItemPedido getRoteiroItemPedido(ItemPedido itemPedido, Empresa empresa) throws AntaraException
	{
		List<Integer> params = new ArrayList<Integer>();
		StringBuffer hql = new StringBuffer();
		hql.append("select roip ");
		hql.append("from RoteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("inner join roip.empresaFabricacao as empr ");
		hql.append("where itpe.idItemPedido = ? ");
		params.add(itemPedido.getIdItemPedido());
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		List<RoteiroItemPedido> roteiros = this.dao.query(hql.toString(), params.toArray());
		if ( roteiros != null && roteiros.size() > 0)
		{
			return roteiros.get(0);
		}
		return null;
	}

	/**
	 * The inner join on the route leaves out movements that have no route.
	 */
	public List<MovimentoPedido> getMovimentosPedidosFromItem( Integer idItemPedido ) {
		List<Integer> params = new ArrayList<Integer>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mope ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.roteiroItemPedido as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("where itpe.idItemPedido = ? ");
		params.add(idItemPedido);
		return this.dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Lists distinct romaneio and invoice identifiers of movements on the same order number and
	 * item sequence. It keeps only rows where at least one of the two is present, and matches by
	 * those numbers rather than by the item's id.
	 */
	public List<VinculoMovimentoPedidoDTO> getRomaneioOuNotaClienteVinculadoAoPedido(MovimentoPedido movimentoPedido) 
	{
		HashMap<String, Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select   distinct  ");
		hql.append("\t \t roma.nrRomaneio as nrRomaneio ");
		hql.append("\t\t,roit.sqRomaneioItem as sqRomaneioItem  ");
		hql.append(" \t\t,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("\t\t,itno.sqItemNotaCliente as sqItemNotaCliente ");
		hql.append("from MovimentoPedido as movi ");
		hql.append("left join movi.romaneioItem as roit ");
		hql.append("left join roit.romaneio as roma ");
		hql.append("inner join movi.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("left join movi.itemNotaCliente as itno ");
		hql.append("left join itno.notaCliente as nocl ");
		hql.append("where 1=1 ");
		hql.append("and (roma.nrRomaneio is not null or nocl.nrNotaFiscalCliente is not null) ");
		hql.append("  and pedi.nrPedido = :nrPedido ");
		parameters.put("nrPedido", movimentoPedido.getItemPedido().getPedido().getNrPedido());
		hql.append("  and itpe.sqItemPedido = :sqItemPedido ");
		parameters.put("sqItemPedido", movimentoPedido.getItemPedido().getSqItemPedido());
		List<VinculoMovimentoPedidoDTO> vinculoMovimentoPedidoDTOs = this.dao.namedQuery(VinculoMovimentoPedidoDTO.class,hql.toString(), parameters);
		return vinculoMovimentoPedidoDTOs;
	}
	
	/**
	 * The romaneio query runs only when no volume link is found.
	 */
	private boolean hasVinculoItemPedidoComVolumeOuRomaneio(MovimentoPedido movimentoPedido) {
		return this.hasVinculoItemPedidoComVolume(movimentoPedido) || 
			   this.hasVinculoItemPedidoRomaneio(movimentoPedido);
	}
	
	private boolean hasVinculoItemPedidoComVolume(MovimentoPedido movimentoPedido) {
		StringBuffer hql = new StringBuffer();
		hql.append("select count(*) from PedidoVolume pevo ");
		hql.append(" inner join pevo.roteiroItemPedido roitpe ");
		hql.append(" inner join roitpe.itemPedido itpe ");
		hql.append(" where itpe.idItemPedido = ? ");
		
		Long result = (Long) this.dao.uniqueResult(hql.toString(),movimentoPedido.getItemPedido().getIdItemPedido());
		
		return result != null && result > 0;
	}
	
	
	/**
	 * Romaneios in situations '4' and '5' are ignored. The inner join on romaneiosVolumes also
	 * drops romaneio items without volumes.
	 */
	private boolean hasVinculoItemPedidoRomaneio(MovimentoPedido movimentoPedido)
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select count(roit) ");
		hql.append("from RomaneioItem roit ");
		hql.append("inner join roit.romaneio roma ");
		hql.append("inner join roit.romaneiosVolumes rovo ");
		hql.append("inner join roit.itemPedido itpe ");
		hql.append("where roma.dmSituacao not in ('4', '5') ");
		hql.append("and itpe.idItemPedido = ? ");
		
		Long result = (Long) this.dao.uniqueResult(hql.toString(), movimentoPedido.getItemPedido().getIdItemPedido());
		
		return result != null && result > 0;
	}

	/**
	 * Retorna o vinculo do movimento, caso exista
	 */
	public VinculoMovimentoPedidoDTO getVinculoMovimentoPedido(MovimentoPedido movimentoPedido)
	{
		// The movement id is bound as a named parameter through HQLBuilder; a movement with
		// neither romaneio nor invoice yields no row.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select   distinct  ");
		hql.append("\t \t roma.nrRomaneio as nrRomaneio ");
		hql.append("\t\t,roit.sqRomaneioItem as sqRomaneioItem  ");
		hql.append(" \t\t,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("\t\t,itnc.sqItemNotaCliente as sqItemNotaCliente ");
		hql.append(" from MovimentoPedido as mope ");
		hql.append(" left join mope.romaneioItem as roit ");
		hql.append(" left join roit.romaneio as roma ");
		hql.append(" left join mope.itemNotaCliente as itnc ");
		hql.append(" left join itnc.notaCliente as nocl ");
		hql.append(" where mope.idMovimentoPedido = :idMovimento ",movimentoPedido.getIdMovimentoPedido());
		hql.append(" and (roma.nrRomaneio is not null or nocl.nrNotaFiscalCliente is not null) ");
		
		return (VinculoMovimentoPedidoDTO) this.dao.uniqueNamedQuery(VinculoMovimentoPedidoDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Loads every route step of the item and initializes each one's movements and fabrication
	 * company before returning.
	 */
	public List<RoteiroItemPedido> findRoteiro(ItemPedido itemPedido)
	{
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select roip ")
			.append("from RoteiroItemPedido as roip ")
			.append("inner join roip.itemPedido as itpe ")
			.append("where itpe.idItemPedido = :idItemPedido ", itemPedido.getIdItemPedido() );

		List<RoteiroItemPedido> roteiros = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		this.initializeRoteiros(roteiros);
		
		return roteiros;
	}

	/**
	 * A null list is accepted and left as is.
	 */
	private void initializeRoteiros(List<RoteiroItemPedido> roteiros) 
	{
		if ( roteiros == null ) return;
		
		roteiros.forEach( roit -> {
			this.dao.initialize( roit.toFormattedString() );
			this.dao.initialize( roit.getMovimentosPedidos() );
			this.dao.initialize( roit.getEmpresaFabricacao() );
		});
	}
}
