/*
 * Manages leather purchase orders: loading an order with its associations, searching orders, items
 * and movements, numbering, saving, copying, deleting and mailing them. Saves go through save,
 * which numbers a new order from the highest stored number of its company (per year or continuous,
 * as the company parameter says), runs the future-stock plan for the first item, persists and
 * flushes, then builds cash-flow values. savePedidoCompraCouro first adds quantity movements: an
 * opening 'A' for items without one, or an 'M' holding the change from the stored quantities.
 * Receipts from an Expediente add 'R' movements and close items and the order when their balances
 * run out.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.enums.ControleNumeroPedidoCompraCouro;
import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoPedidoCompraEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.TarifaCompraInexistenteException;
import com.belrifen.antara.financeiro.fluxocaixa.bo.EstruturaContaFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.bo.EstruturaContaFluxoException;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilderFactory;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoDefinitionBuilder;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.TelefonePessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.CustoFaseBO;
import com.belrifen.antara.industrial.custo.domain.ItemCustoFase;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.compras.domain.LogEdicaoPedidoCompra;
import com.belrifen.antara.materiais.compras.report.PedidoCompraSubReportView;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroQueryView;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Nomenclator;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PesquisaItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.dto.ItemPedidoCompraCouroView;
import com.belrifen.antara.materiais.comprascouro.dto.PedidoCompraCouroView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Business Objects para tratar pedidos de compra de couros
 */
public class PedidoCompraCouroBO extends BOTemplate 
{
	@Resource 
	private ValorFluxoBO valorFluxoBO;
	/**
	 * Supplies the indexers configured for a company; createIdx builds one index row per entry of
	 * this list.
	 */
	@Resource 
	private ParametroIndexadorBO parametroIndexadorBO;
	/**
	 * Gives the company's own economic index and the quoted value of other indexes at a date, both
	 * used by createIdx.
	 */
	@Resource 
	private IndiceEconomicoBO indiceEconomicoBO;
	/**
	 * Finds the phase cost item for an animal base and hide state; calculaCusto only delegates to
	 * it.
	 */
	@Resource 
	private CustoFaseBO custoFaseBO;
	@Resource
	private EstruturaContaFluxoBO estruturaContaFluxoBO;
	/**
	 * Converts the summed tariff price from the tariff's unit to the company's P2 unit in
	 * calculaTarifaVenda.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	/**
	 * Gives the company's industrial parameters, whose P2 unit is the target unit of the tariff
	 * price sum.
	 */
	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;
	/**
	 * Looks up the program that is recorded on edit-log entries.
	 */
	@Resource
	private ProgramaBO programaBO;
	/**
	 * Gives the next movement sequence for an item, used by alteration and receipt movements;
	 * opening movements use sequence 1 instead.
	 */
	@Resource(name="MovimentoPedidoCompraCouroBO")
	private MovimentoPedidoCompraCouroBO movimentoPedidoCompraCouroBO;
	/**
	 * Runs the future-stock plan on save (executeNormal) and cancels it on delete
	 * (executeCancela), both times passing only the order's first item.
	 */
	@Resource(name="planoEstoqueFuturoPedidoCompraCouroService")
	private PlanoEstoqueFuturoService<ItemPedidoCompraCouro> planoEstoqueFuturoService;
	/**
	 * Holds per-company purchase parameters; its number-control field decides whether order
	 * numbers restart each year or run continuously.
	 */
	@Resource
	private ParametroCompraCouroBO parametroCompraCouroBO;
	/**
	 * Creates, per company, the builder that produces the cash-flow values of an order after it
	 * has been persisted.
	 */
	@Resource
	private ValorFluxoBuilderFactory valorFluxoFactory;
		
	/**
	 * @return
	 * @throws AntaraException
	 */
	public PedidoCompraCouro get( Integer id ) throws AntaraException
	{
		// Loads by id and then walks the associations through initializePedidoCompraCouro, so
		// callers can read supplier, payment terms, items and classifications directly. The order
		// must have a supplier with a city, since that path is dereferenced without a check.
		PedidoCompraCouro pedido = this.dao.load( PedidoCompraCouro.class, id );
		this.initializePedidoCompraCouro(pedido);
		return pedido;
	}
	
	public ItemPedidoCompraCouro getItemPedidoCompraCouro( Integer id ) throws AntaraException
	{
		// Same idea for a single item: it must belong to an order with a supplier, because the
		// item initialization starts from that supplier.
		ItemPedidoCompraCouro itemPedidoCompraCouro = this.dao.load( ItemPedidoCompraCouro.class, id );
		this.initializeItemPedidoCompraCouro( itemPedidoCompraCouro );
		return itemPedidoCompraCouro;
	}
	
	/**
	 * @param pedido
	 * @throws PersistenceMechanismException
	 * @throws AntaraException 
	 */
	private void initializePedidoCompraCouro(PedidoCompraCouro pedido)
		throws PersistenceMechanismException, AntaraException 
	{
		this.dao.initialize( pedido.getPais() );
		// Supplier and its city must be non-null here; a missing one throws NullPointerException.
		this.dao.initialize( pedido.getFornecedor().getCidade().getUnidadeFederativa() );
	    this.dao.initialize( pedido.getFornecedor().getPessoasRepresentantes() );
	    // Each representative's client and representative are loaded only when the supplier has at
	    // least one representative.
	    if (pedido.getFornecedor() != null && CollectionsUtil.isNotEmpty(pedido.getFornecedor().getPessoasRepresentantes()))
        {
          for (PessoaRepresentante pessoaRepresentante : pedido.getFornecedor().getPessoasRepresentantes()) 
          {
            this.dao.initialize(pessoaRepresentante.getCliente());
            this.dao.initialize(pessoaRepresentante.getRepresentante());
          }
        }
		this.dao.initialize( pedido.getFuncionario()  );
		this.dao.initialize( pedido.getTransportadora() );
		this.dao.initialize( pedido.getTipoFrete() );
		this.dao.initialize( pedido.getEmpresa() );
		this.dao.initialize( pedido.getAgenciador() );
		this.dao.initialize( pedido.getModalidadePagamento() );
		this.dao.initialize( pedido.getCondicaoPagamento() );
		this.dao.initialize( pedido.getTextoGeral() );
		// Installments are loaded one by one only when a payment condition is set; without one the
		// loop is skipped.
		if (pedido.getCondicaoPagamento() != null)
     {
       for (ParcelaCondicaoPagto parcelaCondicaoPagto : pedido.getCondicaoPagamento().getParcelasCondicoesPagtos())
       {
         this.dao.initialize(parcelaCondicaoPagto);
       }
     }

		this.dao.initialize( pedido.getEmpresaDestino() );
		this.dao.initialize( pedido.getLocalizacaoEstoque() );
		this.dao.initialize( pedido.getIndiceEconomico() );
		
		// Every item receives the full item initialization, so the work grows with the number of
		// items, index rows and classifications.
		for (Iterator iterator = pedido.getItensPedidosComprasCouros().iterator(); iterator.hasNext();) 
		{
			ItemPedidoCompraCouro itemPedidoCompraCouro = (ItemPedidoCompraCouro) iterator.next();
			this.initializeItemPedidoCompraCouro( itemPedidoCompraCouro );
		}
	}
	
  /**
     * @param itemPedidoCompraCouro
     * @throws AntaraException 
     */
    private void initializeItemPedidoCompraCouro( ItemPedidoCompraCouro itemPedidoCompraCouro ) throws PersistenceMechanismException, AntaraException 
    {
        this.dao.initialize( itemPedidoCompraCouro.getPedidoCompraCouro().getFornecedor() );
        this.dao.initialize( itemPedidoCompraCouro.getItensPedidosComprasCourosIdx() );
        this.initializeDetalhe( itemPedidoCompraCouro.getArtigo() );
        this.initializeDetalhe( itemPedidoCompraCouro.getCor() );
        this.initializeDetalhe( itemPedidoCompraCouro.getAnimalBase() );
        // The parent detail of the animal base is loaded only when the item has an animal base.
        if (itemPedidoCompraCouro.getAnimalBase() != null)
        {
            this.initializeDetalhe(itemPedidoCompraCouro.getAnimalBase().getDetalheCaracteristicaPai() );
        }
        this.initializeDetalhe( itemPedidoCompraCouro.getCaracteristicaMedida() );
        this.initializeDetalhe( itemPedidoCompraCouro.getCaracteristicaPele() );
        this.initializeDetalhe( itemPedidoCompraCouro.getConservacaoPele() );
        this.initializeDetalhe( itemPedidoCompraCouro.getEstadoPele() );
        this.initializeDetalhe( itemPedidoCompraCouro.getQualidade() );
        this.initializeDetalhe( itemPedidoCompraCouro.getSubCaracteristicaPele() );
        this.initializeDetalhe( itemPedidoCompraCouro.getTipoAcabado() );
        this.initializeDetalhe( itemPedidoCompraCouro.getTipoPelo() );
        this.dao.initialize( itemPedidoCompraCouro.getPais() );
        this.dao.initialize( itemPedidoCompraCouro.getUnidadeMedida() );
        this.dao.initialize( itemPedidoCompraCouro.getEventoFinanceiro() );
        if (itemPedidoCompraCouro.getEventoFinanceiro() != null)
        {
            this.dao.initialize( itemPedidoCompraCouro.getEventoFinanceiro().getContaFluxoDestino() );
        }
        // Products go through ProdutoInitializer, which is only called for non-null products here
        // and below.
        if (itemPedidoCompraCouro.getProduto() != null)
        {
        	ProdutoInitializer.initialize(itemPedidoCompraCouro.getProduto());
        }
        
        // For the class nomenclator version, the nomenclator, its supplier, country, product and
        // characteristics are loaded, plus the class of each version item's product; items without
        // a product are skipped.
        if ( itemPedidoCompraCouro.getNomenclatorVerClasse() != null )
        {
            Nomenclator nomenclator = itemPedidoCompraCouro.getNomenclatorVerClasse().getNomenclator();
            this.dao.initialize( nomenclator  );
            if (nomenclator != null){
                this.dao.initialize(nomenclator.getFornecedor());
                this.dao.initialize(nomenclator.getPais());
                if (nomenclator.getProduto() != null)
                {
                	ProdutoInitializer.initialize( nomenclator.getProduto() );
                }
                initializeDetalhe(nomenclator.getCaracteristicaAnimalBase());
                initializeDetalhe(nomenclator.getCaracteristicaArtigo());
                initializeDetalhe(nomenclator.getCaracteristicaConservacaoPele());
                initializeDetalhe(nomenclator.getCaracteristicaEstadoPele());
                initializeDetalhe(nomenclator.getCaracteristicaMedida());
                initializeDetalhe(nomenclator.getCaracteristicaPele());
                
                for (NomenclatorItem nomenclatorItem : itemPedidoCompraCouro.getNomenclatorVerClasse().getNomenclatorItens()){
                    this.dao.initialize(nomenclatorItem.getProduto());
                    if (nomenclatorItem.getProduto() != null){
                        this.dao.initialize(nomenclatorItem.getProduto().getClasse());
                    }
                }
            }
        }
        
        // The size nomenclator version is handled the same way, except that each item's product
        // size is loaded instead of its class.
        if ( itemPedidoCompraCouro.getNomenclatorVerTamanho() != null )
        {
            this.dao.initialize( itemPedidoCompraCouro.getNomenclatorVerTamanho().getNomenclator()  );
            if (itemPedidoCompraCouro.getNomenclatorVerTamanho().getNomenclator() != null)
            {
                Nomenclator nomenclator = itemPedidoCompraCouro.getNomenclatorVerTamanho().getNomenclator();
                this.dao.initialize(nomenclator.getFornecedor());
                this.dao.initialize(nomenclator.getProduto());
                initializeProdutoDetalhe(nomenclator.getProduto());
                initializeDetalhe(nomenclator.getCaracteristicaAnimalBase());
                initializeDetalhe(nomenclator.getCaracteristicaArtigo());
                initializeDetalhe(nomenclator.getCaracteristicaConservacaoPele());
                initializeDetalhe(nomenclator.getCaracteristicaEstadoPele());
                initializeDetalhe(nomenclator.getCaracteristicaMedida());
                initializeDetalhe(nomenclator.getCaracteristicaPele());
                
                for (NomenclatorItem nomenclatorItem : itemPedidoCompraCouro.getNomenclatorVerTamanho().getNomenclatorItens()){
                    this.dao.initialize(nomenclatorItem.getProduto());
                    if (nomenclatorItem.getProduto() != null){
                        this.dao.initialize(nomenclatorItem.getProduto().getTamanho());
                    }
                }
            }
        }
                
        // Each index row must have an indexer with an economic index; a missing indexer throws
        // NullPointerException.
        Iterator iteratorItemCourosIdx = itemPedidoCompraCouro.getItensPedidosComprasCourosIdx().iterator();
        while ( iteratorItemCourosIdx.hasNext() )
        {
            ItemPedidoCompraCouroIdx itemPedidoCompraCouroIdx = (ItemPedidoCompraCouroIdx) iteratorItemCourosIdx.next();
            this.dao.initialize( itemPedidoCompraCouroIdx.getParametroIndexador().getIndiceEconomico() );
        }
        
        // Classifications get class and size loaded with their parent detail and characteristic,
        // and their derived quantities recomputed from the item totals.
        Iterator<ClassificadoPedidoCompraCouro> iteratorClassificados = itemPedidoCompraCouro.getClassificadosPedidosComprasCouros().iterator();
        while ( iteratorClassificados.hasNext() ){
        	ClassificadoPedidoCompraCouro classificado = iteratorClassificados.next();
            
            if ( classificado.getProduto() != null )
            {
            	ProdutoInitializer.initialize( classificado.getProduto() );
            }
            
            initializeDetalhe( classificado.getClasse() );
            if (classificado.getClasse() != null)
            {
                initializeDetalhe(classificado.getClasse().getDetalheCaracteristicaPai());
                this.dao.initialize(classificado.getClasse().getCaracteristica());
            }
            initializeDetalhe( classificado.getTamanho() );
            if (classificado.getTamanho() != null)
            {
                initializeDetalhe(classificado.getTamanho().getDetalheCaracteristicaPai());
                this.dao.initialize(classificado.getTamanho().getCaracteristica());
            }
            
            
            //preenche os dados de quantidades por classe e area quadrada
            Double valor = DecimalUtil.dividir(
                    DecimalUtil.multiplicar(
                            classificado.getPeClasseTamanho(), 
                            classificado.getItemPedidoCompraCouro().getQtPeles(), 8), 100D, 0);
            
            // Hides per class and size are the item's hide count times the classification
            // percentage over 100, at scale 0: 25 percent of 400 hides gives 100. The stored value
            // is overwritten on every initialization.
            classificado.setQtPeles(valor);
            Double pesQuadrados = DecimalUtil.dividir(
                    DecimalUtil.multiplicar(
                            classificado.getPeClasseTamanho(), 
                            classificado.getItemPedidoCompraCouro().getQtPesQuadrados() , 8), 100D, 3);
            // Square feet use the same percentage at scale 3: 25 percent of 1234.568 square feet
            // gives 308.642.
            classificado.setQtPesQuadrados( pesQuadrados );
            
            
            
        }
        
        // The item's movement collection is loaded as well.
        this.dao.initialize( itemPedidoCompraCouro.getMovimentosPedidosComprasCouros() );
    }
	
	
	/**
	 * @param example
	 * @return
	 * @throws AntaraException 
	 */
	public List<PedidoCompraCouro> queryByExample( PedidoCompraCouro example ) throws AntaraException 
	{
		// Query by example through the dao; only the supplier of each result is loaded afterwards,
		// and a null result is passed back as null.
		List<PedidoCompraCouro> result = (List<PedidoCompraCouro>) this.dao.queryByExample( PedidoCompraCouro.class, example );
		if (result != null)
		{
			for (PedidoCompraCouro pedido : result)
			{
				dao.initialize( pedido.getFornecedor() );
			}
		}
		return result;
	}
	
	/**
	 * @param example
	 * @return
	 * @throws AntaraException 
	 */
	public List<PedidoCompraCouro> queryByExamplePeriodo( PedidoCompraCouro example , LocalDate dtInicial , LocalDate dtFinal ) throws AntaraException 
	{
		// Parameters are positional and must follow the order of the '?' marks: first those
		// appended by createWhere, then any dates.
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select peco ");
		hql.append("from             PedidoCompraCouro    as peco ");
		// The supplier and its delivery, billing, representative and complement data come in the
		// same query.
		hql.append("inner join fetch peco.fornecedor      as forn ");
		hql.append(" left join fetch forn.enderecoEntrega         ");
		hql.append(" left join fetch forn.enderecoCobranca        ");
		hql.append(" left join fetch forn.dadoRepresentante       ");
		hql.append(" left join fetch forn.complementoPessoa       ");
		
		
		// The date conditions below start with ' and', so they rely on this text already holding a
		// where clause; createWhere also appends its own values to parameters.
		hql.append( dao.createWhere( PedidoCompraCouro.class, example, "peco", parameters ) );

		// The period applies only when the example gives neither a number nor a date. Both bounds
		// give an inclusive between; a single bound becomes an exact match on that day; no bounds
		// add nothing.
		if (example.getNrPedidoCompraCouro() == null && example.getDtPedidoCompraCouro() == null)
		{
			if (dtInicial != null && dtFinal != null)
			{
				hql.append(" and peco.dtPedidoCompraCouro between ? and ? ");
				parameters.add(dtInicial);
				parameters.add(dtFinal);
			}
			else if (dtInicial != null && dtFinal == null)
			{
				hql.append(" and peco.dtPedidoCompraCouro = ? ");
				parameters.add(dtInicial);
			}
			else if (dtInicial == null && dtFinal != null)
			{
				hql.append(" and peco.dtPedidoCompraCouro = ? ");
				parameters.add(dtFinal);
			}
		}
		
		// Newest emission date first, then ascending order number within the same date.
		hql.append(" order by peco.dtPedidoCompraCouro DESC, peco.nrPedidoCompraCouro ");
		
		List<PedidoCompraCouro> result = dao.query(hql.toString(), parameters.toArray());
		if (result != null)
		{
			for (PedidoCompraCouro pedido : result)
			{
				dao.initialize(pedido.getFornecedor());
			}
		}
		return result;
	}
	
	public List<PedidoCompraCouroView> queryByExampleCompraCouro( PedidoCompraCouro pedidoCompra , LocalDate dtInicial , LocalDate dtFinal , IndiceEconomico indiceEconomico ) throws AntaraException 
	{
		// Reuses the period search, then loads the associations that preencheListaRetorno reads.
		List<PedidoCompraCouro> listaPedidos = queryByExamplePeriodo( pedidoCompra , dtInicial , dtFinal );
		if (CollectionsUtil.isNotEmpty( listaPedidos )){
			for ( PedidoCompraCouro pedido : listaPedidos )
			{
				dao.initialize( pedido.getCondicaoPagamento() );
				dao.initialize( pedido.getFornecedor() );
				// Requires the supplier's city, as initializePedidoCompraCouro does.
				dao.initialize( pedido.getFornecedor().getCidade().getUnidadeFederativa());
				dao.initialize( pedido.getFuncionario() );
				dao.initialize( pedido.getTransportadora() );
				dao.initialize( pedido.getEmpresa() );
				dao.initialize( pedido.getEmpresaDestino() );
				dao.initialize( pedido.getTipoFrete() );
				dao.initialize( pedido.getPais() );
				dao.initialize( pedido.getIndiceEconomico() );
				dao.initialize( pedido.getModalidadePagamento() );
				dao.initialize( pedido.getNrPedidoCompraCouro() );
				dao.initialize( pedido.getDmSituacao() );
				dao.initialize( pedido.getDtPedidoCompraCouro() );
				
				if (CollectionsUtil.isNotEmpty( pedido.getItensPedidosComprasCouros() ) ){
					for ( ItemPedidoCompraCouro item : pedido.getItensPedidosComprasCouros() )
					{
						dao.initialize( item.getDmSituacao() );
						dao.initialize( item.getEmpresa() );
						dao.initialize( item.getEventoFinanceiro() );
						dao.initialize( item.getPais() );
						dao.initialize( item.getProduto() );
						if (item.getProduto() != null)
						{
							ProdutoInitializer.initialize( item.getProduto() );
						}
						dao.initialize( item.getQtItemPedidoCompraCouro() );
						dao.initialize( item.getQtPeles() );
						
						for ( ItemPedidoCompraCouroIdx itemIdx : item.getItensPedidosComprasCourosIdx() )
						{
							dao.initialize( itemIdx.getVlTotal() );
							dao.initialize( itemIdx.getVlUnitario() );				
						}
					}
				}
			}
			// Only reached with at least one order; the flattening keeps only items having an
			// index row for the requested economic index.
			return preencheListaRetorno(listaPedidos, indiceEconomico);
		} 
		
		// With no order found the result is null, not an empty list, so callers must test for
		// null.
		return null;
	}
	
	/**
	 * Flattens orders into report rows: one row per item that has an index row whose economic
	 * index id equals the requested one, using that row's unit value. Items without such a row,
	 * and orders without items, give no row. The requested index must be non-null.
	 */
	private List<PedidoCompraCouroView> preencheListaRetorno(List<PedidoCompraCouro> listaPedidos , IndiceEconomico indiceEconomico){
		List<PedidoCompraCouroView> listaRetorno = new ArrayList<PedidoCompraCouroView>();
		for (PedidoCompraCouro pedidoRetorno : listaPedidos){
			for ( ItemPedidoCompraCouro itemPedido : pedidoRetorno.getItensPedidosComprasCouros()){
				for ( ItemPedidoCompraCouroIdx itemPedidoIdx : itemPedido.getItensPedidosComprasCourosIdx() )
				{
					// Ids are compared as int values; for example, requested index 3 and an item
					// with rows for indexes 1 and 3 yields one row, built from the second.
					if ( indiceEconomico.getIdIndiceEconomico().intValue() == itemPedidoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().intValue() ){
						PedidoCompraCouroView pedido = new PedidoCompraCouroView();
						if (pedidoRetorno.getNrPedidoCompraCouro() != null){
							pedido.setPeco_nrPedidoCompraCouro(pedidoRetorno.getNrPedidoCompraCouro());
						}
						if (pedidoRetorno.getDtPedidoCompraCouro() != null){
							pedido.setPeco_dtEmissao(pedidoRetorno.getDtPedidoCompraCouro());
						}
						// The freight description is the meaning of the domain option for the
						// order's freight code, so that code must map to an option.
						pedido.setTipoFrete(DomainFactory.siglaFrete().getDomainOption(pedidoRetorno.getDmSiglaFrete()).getMeaning().toString());
						pedido.setDmSiglaFrete(SiglaFreteEnum.getValue(pedidoRetorno.getDmSiglaFrete()));
						if (pedidoRetorno.getPeFrete() != null){
							pedido.setPeFrete(pedidoRetorno.getPeFrete());
						}
						if (pedidoRetorno.getVlFrete() != null){
							pedido.setVlFrete(pedidoRetorno.getVlFrete());
						}
						
						pedido.setNmContato(pedidoRetorno.getNmContato());
						// The company is required; its address fields are copied directly, and
						// city and state only when present.
						pedido.setEmpr_cdEmpresa(pedidoRetorno.getEmpresa().getCdEmpresa());
						pedido.setEmpr_nmRazaoSocial(pedidoRetorno.getEmpresa().getNmRazaoSocial());
						pedido.setEmpr_nmFantasia(pedidoRetorno.getEmpresa().getNmFantasia());
						pedido.setEmpr_nmEndereco(pedidoRetorno.getEmpresa().getTxEndereco());
						pedido.setEmpr_nrEndereco(pedidoRetorno.getEmpresa().getNrEndereco());
						pedido.setEmpr_nmBairro(pedidoRetorno.getEmpresa().getNmBairro());
						pedido.setEmpr_nmCEP(pedidoRetorno.getEmpresa().getDmCep());
						if (pedidoRetorno.getEmpresa().getCidade() != null){
							pedido.setEmpr_nmCidade(pedidoRetorno.getEmpresa().getCidade().getNmCidade());
							if (pedidoRetorno.getEmpresa().getCidade().getUnidadeFederativa() != null){
								pedido.setEmpr_nmUF(pedidoRetorno.getEmpresa().getCidade().getUnidadeFederativa().getNmUnidadeFederativa());
							}
						}
						// The country name is taken from the order's country, which must be set.
						pedido.setEmpr_nmPais(pedidoRetorno.getPais().getNmPais());
						pedido.setEmpr_txEmail(pedidoRetorno.getEmpresa().getTxEmail());
						pedido.setEmpr_nmTelefone(pedidoRetorno.getEmpresa().getNrTelefone());
						pedido.setEmpr_nmFAX(pedidoRetorno.getEmpresa().getNrFax());
						pedido.setEmpr_nmCNPJ(pedidoRetorno.getEmpresa().getNrCnpjCpf());
						pedido.setEmpr_nmInscricaoEstadual(pedidoRetorno.getEmpresa().getNrInscricaoEstadual());
						if ( pedidoRetorno.getFornecedor() != null ){
							pedido.setPefo_cdPessoa(pedidoRetorno.getFornecedor().getCdPessoa());
							pedido.setPefo_nmFantasia(pedidoRetorno.getFornecedor().getNmFantasia());
							pedido.setPefo_nmEndereco(pedidoRetorno.getFornecedor().getNmEndereco());
							if (pedidoRetorno.getFornecedor().getCidade() != null){
								pedido.setPefoCida_nmCidade(pedidoRetorno.getFornecedor().getCidade().getNmCidade());
							}
							pedido.setPefo_nmRazaoSocial(pedidoRetorno.getFornecedor().getNmRazaoSocial());
							pedido.setPefo_nmBairro(pedidoRetorno.getFornecedor().getNmBairro());
							// Supplier phones are split into telephones ('T') and fax numbers
							// ('F') by filtraTipoTelefone.
							pedido.setPefo_nrTelefones(filtraTipoTelefone(pedidoRetorno.getFornecedor().getTelefonesPessoas(),"T"));
							pedido.setPefo_nrFax(filtraTipoTelefone(pedidoRetorno.getFornecedor().getTelefonesPessoas(),"F"));
							if (pedidoRetorno.getFornecedor().getCidade() != null && pedidoRetorno.getFornecedor().getCidade().getUnidadeFederativa() != null){
								pedido.setPefo_nmUF(pedidoRetorno.getFornecedor().getCidade().getUnidadeFederativa().getNmUnidadeFederativa());
							}
							pedido.setPefo_nrEndereco(pedidoRetorno.getFornecedor().getNrEndereco());
							pedido.setPefo_nrCEP(pedidoRetorno.getFornecedor().getDmCep());
							pedido.setPefo_dmCnpjCpf(pedidoRetorno.getFornecedor().getDmCnpjCpf());
						}
						if (pedidoRetorno.getFuncionario() != null){
							pedido.setPefu_cdPessoa(pedidoRetorno.getFuncionario().getCdPessoa());
							pedido.setPefu_nmRazaoSocial(pedidoRetorno.getFuncionario().getNmRazaoSocial());
							pedido.setPefu_nmEmail(pedidoRetorno.getFuncionario().getTxEmail());
						}
						if (pedidoRetorno.getTransportadora() != null){
							pedido.setPetr_cdPessoa(pedidoRetorno.getTransportadora().getCdPessoa());
							pedido.setPetr_nmRazaoSocial(pedidoRetorno.getTransportadora().getNmRazaoSocial());
							pedido.setPetr_nmFantasia(pedidoRetorno.getTransportadora().getNmFantasia());
						}
						if ( pedidoRetorno.getCondicaoPagamento() != null ){
							pedido.setCopa_nmCondicaoPagamento( pedidoRetorno.getCondicaoPagamento().getNmCondicaoPagamento() );
						}
						if ( pedidoRetorno.getModalidadePagamento() != null ){
							pedido.setMopa_nmModalidadePagamento( pedidoRetorno.getModalidadePagamento().getNmModalidadePagamento() );
						}
						if ( itemPedido.getProduto() != null ){
							pedido.setSqProduto( itemPedido.getSqItemPedidoCompraCouro() );
							pedido.setCdProduto( itemPedido.getProduto().getCdProduto() );
							pedido.setNmProduto( itemPedido.getProduto().getNmProduto() );
						}
						if ( itemPedido.getUnidadeMedida() != null ){
							pedido.setCdUnidadeMedida( itemPedido.getUnidadeMedida().getCdUnidadeMedida() );
						}
						pedido.setQtPedido( itemPedido.getQtItemPedidoCompraCouro() );
						if (itemPedido.getDtPrevistaChegada() != null){
							pedido.setDtEntregaPrevista(itemPedido.getDtPrevistaChegada());
						}
						if (itemPedido.getPePisCofins() != null){
							pedido.setPePisCofins(itemPedido.getPePisCofins());
						}
						if (itemPedido.getPeIcms() != null){
							pedido.setPefo_peICMS(itemPedido.getPeIcms());
						}
						if (itemPedido.getPeIpi() != null){
							pedido.setPeIpi(itemPedido.getPeIpi());
						}
						
						pedido.setItpc_txObservacao(itemPedido.getTxObservacao());

						pedido.setSqEntregaPedidoCompra(itemPedido.getSqItemPedidoCompraCouro());

						// The unit value comes from the matching index row, so the same item shows
						// a different value for each requested index.
						pedido.setVlUnitario(itemPedidoIdx.getVlUnitario());
						pedido.setPeco_txObservacao(pedidoRetorno.getTxObservacao());
						pedido.setNmIndiceEconomico(pedidoRetorno.getIndiceEconomico() != null ? pedidoRetorno.getIndiceEconomico().getNmIndiceEconomico() : null);
						listaRetorno.add(pedido);
						// Stops at the first matching index row, so an item never yields more than
						// one row.
						break;
					}
				}
			}
		}
		return listaRetorno;
	}
	
	/**
	 * Keeps the phones whose type equals tipo and whose text is not null, in list order. The list
	 * and each phone's type must be non-null; no match gives an empty list.
	 */
	private List<PedidoCompraSubReportView> filtraTipoTelefone(List<TelefonePessoa> fones, String tipo){
		List<PedidoCompraSubReportView> result = new ArrayList<PedidoCompraSubReportView>();
		
		PedidoCompraSubReportView sub = null;
		for (TelefonePessoa view : fones) {
			if (view.getDmTipoTelefone().equals(tipo)) {
				sub = new PedidoCompraSubReportView();
				sub.setTepeTxTelefone(view.getTxTelefone());
				if (sub.getTepeTxTelefone() != null) {
					result.add(sub);
				}
			}
		}
		
		return result;
	}
		
	/**
	 * @param pedidosComprasCouros
	 * @return
	 */
	@AntaraTransactional( propagation = Propagation.REQUIRED )
	public List<Long> saveAll( List<PedidoCompraCouro> pedidosComprasCouros ) throws AntaraException, EstruturaContaFluxoException 
	{
	    // Saves each order in list order through save and returns the numbers in the same order;
	    // an order left without a number, because year or company is missing, contributes null.
	    List<Long> nrsPedidos = new ArrayList<Long>();
	    
		PedidoCompraCouro pedidoCompraCouro = null;
		for (Iterator iterator = pedidosComprasCouros.iterator(); iterator.hasNext();)
		{
			pedidoCompraCouro = (PedidoCompraCouro) iterator.next();
			this.save( pedidoCompraCouro );
			nrsPedidos.add(pedidoCompraCouro.getNrPedidoCompraCouro());
		}
		
		return nrsPedidos;
	}
	
	/**
	 * faz o save do pedido
	 * @param pedidoCompraCouro
	 */
	@AntaraTransactional( propagation = Propagation.REQUIRED )
	public void save( PedidoCompraCouro pedidoCompraCouro ) throws AntaraException, EstruturaContaFluxoException 
	{
		try 
		{
			
			// A number is assigned only when missing, so edited orders keep theirs; with no year
			// or company the number stays null.
			if (pedidoCompraCouro.getNrPedidoCompraCouro() == null){
			    Long nrPedido = this.getProximoNumeroPedidoCompraCouro( pedidoCompraCouro.getNrAno(), pedidoCompraCouro.getEmpresa() );

			    pedidoCompraCouro.setNrPedidoCompraCouro( nrPedido );
			}
			
			
			// The future-stock plan receives only the first item, so the order needs at least one
			// item: an empty list throws IndexOutOfBoundsException, which is wrapped below.
			this.planoEstoqueFuturoService.executeNormal(pedidoCompraCouro.getItensPedidosComprasCouros().get(0));
			
			// Persisting and flushing come first, so the cash-flow builder runs after the order's
			// pending changes were sent to the database.
			this.dao.save( pedidoCompraCouro );
			this.dao.flush();
			
			// The builder is chosen by the order's company.
			ValorFluxoDefinitionBuilder<PedidoCompraCouro> builder = this.valorFluxoFactory.fromPedidoCompra( pedidoCompraCouro.getEmpresa() );
			builder.build(pedidoCompraCouro);
			
		}
		catch (EstruturaContaFluxoException e) 
		{
		    // Cash-flow structure errors pass through unchanged; any other throwable,
		    // AntaraException included, is wrapped in a new AntaraException.
		    throw e;
		}
		catch (Throwable e2) 
		{
		    throw new AntaraException( e2 );
		}
	}
	
	/**
	 * Defini o proximo numero de pedido de compra de couro, cada ano tem uma sequencia proria. <br>
	 * A sequencia pode ser parametrizada com as seguintes formas:<br>
	 * - Continua<br>
	 * - Reiniciando por ano<br>
	 *  
	 * @param nrAno
	 * @return 
	 * @throws AntaraException 
	 */
	public Long  getProximoNumeroPedidoCompraCouro ( Integer nrAno, Empresa empresa ) throws AntaraException{
		// Returns null unless both year and company are given. Otherwise it reads the highest
		// number stored for the company and returns it plus one, or 1 when none exists.
		if( nrAno != null && empresa != null ){

            ParametroCompraCouro parametroCompraCouro = this.parametroCompraCouroBO.get(empresa.getCdEmpresa(), Boolean.FALSE);


            Long retorno = null;
            StringBuffer hql = new StringBuffer();
            List<Object> params = new ArrayList<Object>();

            
            /* Realiza a montagem do select */
            hql.append(" select max(pecc.nrPedidoCompraCouro) ");

            /* Tabela */
            hql.append(" from PedidoCompraCouro as pecc ");

            // Inner
            hql.append(" inner join pecc.empresa as empr ");

            /* Where da empresa */
            hql.append(" where empr.cdEmpresa = ? ");
            params.add( empresa.getCdEmpresa() );


            /*
             * Verifica se o parametro Controle do numero da nota ( dmControleNrPedido) está preenchido e
             * se possui o SEQUENCIA POR ANO
             */
            if ( parametroCompraCouro == null || parametroCompraCouro.getDmControleNrPedido() == null 
                    || ControleNumeroPedidoCompraCouro.SEQUENCIA_ANO.equals( parametroCompraCouro.getDmControleNrPedido() ) )
            {
                // The year filter applies when there is no parameter, no control value, or
                // SEQUENCIA_ANO; any other value gives one continuous sequence for the company.
                // Example: a per-year maximum of 57 gives 58; in continuous mode the maximum is
                // taken over all years.
                hql.append("   and pecc.nrAno = ? ");
                params.add( nrAno );
            }


            /* Executa a query */
            retorno = (Long) this.dao.uniqueResult( hql.toString(), params.toArray() ) ;

            /* Verifica se existe */
            if ( retorno == null ){
                // No stored order yields 0 here, so the first number is 1.
                retorno = new Long( 0 );
            }

            /* retorna + 1 */
            return new Long( retorno.intValue() + 1 );
		} else {
			return null;
		}
	}
	
	
	/**
	 * Carregando a lista de NomenclatorItensView vinculando com o nomenclator e suas versões para listagem e mudança de nomeclator 
	 * atraves do popup de seleção dos itens do nomeclator.
	 * @param itemPedidoCompraCouro
	 * @return
	 * @throws AntaraException
	 */
	public List<NomenclatorItem> listClassificadoPedidoCompraCouroClasseTamanho( ItemPedidoCompraCouro itemPedidoCompraCouro, String tipoNomenclator ) throws AntaraException 
	{
	    // Returns the items of the latest version of each nomenclator matching the item's hide
	    // sub-characteristic, measure, animal base, hide state, hide characteristic, conservation
	    // and country, the order's agent and the given nomenclator type, ordered by nrOrdem.
	    StringBuffer hql = new StringBuffer();
	    List<Object> params = new ArrayList<Object>();
	    
	    hql.append( " select nomenclatorItens ");
	    hql.append( " from NomenclatorVersao as nomenclatorVersao ");
	    hql.append( " inner join nomenclatorVersao.nomenclator as nomenclator ");
	    hql.append( " inner join nomenclatorVersao.nomenclatorItens as nomenclatorItens ");
	    hql.append( " where nomenclator.subCaracteristicaPele = ? " );
	    // A null value among these parameters makes its '= ?' condition unknown in SQL, so no
	    // nomenclator matches.
	    params.add( itemPedidoCompraCouro.getSubCaracteristicaPele() );
	    
	    hql.append( "   and nomenclator.caracteristicaMedida = ? " );
	    params.add( itemPedidoCompraCouro.getCaracteristicaMedida() );
	    
	    hql.append( "   and nomenclator.caracteristicaAnimalBase = ? " );
	    params.add( itemPedidoCompraCouro.getAnimalBase() );
	    
	    hql.append( "   and nomenclator.caracteristicaEstadoPele = ? " );
	    params.add( itemPedidoCompraCouro.getEstadoPele() );
	    
	    hql.append( "   and nomenclator.caracteristicaPele = ? " );
	    params.add( itemPedidoCompraCouro.getCaracteristicaPele() );
	    
	    hql.append( "   and nomenclator.caracteristicaConservacaoPele = ? " );
	    params.add( itemPedidoCompraCouro.getConservacaoPele() );
	    
	    hql.append( "   and nomenclator.pais = ? " );
	    params.add( itemPedidoCompraCouro.getPais() );
	    
	    hql.append( "   and nomenclator.agenciador = ? " );
	    params.add( itemPedidoCompraCouro.getPedidoCompraCouro().getAgenciador() );
	    
	    hql.append( "   and nomenclator.dmTipoNomenclator = ? " );
	    params.add( tipoNomenclator );
	    
	    // The correlated subquery keeps only rows from the highest version number of each
	    // nomenclator.
	    hql.append( "   and nomenclatorVersao.nrVersao = (select max(versao.nrVersao) "  );
	    hql.append( "                                     from NomenclatorVersao as versao " ); 
	    hql.append( " \t                                 where versao.nomenclator.idNomenclator = nomenclator.idNomenclator ) " );
	    
	    hql.append( " order by nomenclatorItens.nrOrdem "  );
	    
	    List<NomenclatorItem> list = dao.query( hql.toString(), params.toArray() );
	    // Each item's version, class and size details and its nomenclator are loaded before
	    // return.
	    for ( NomenclatorItem nomenclatorItem : list )
	    {
	        dao.initialize( nomenclatorItem.getNomenclatorVersao() );
	        initializeDetalhe( nomenclatorItem.getDetalheCaracteristicaClasse());
	        initializeDetalhe( nomenclatorItem.getDetalheCaracteristicaTamanho());
	        dao.initialize( nomenclatorItem.getNomenclatorVersao().getNomenclator() );
	    }
	    return list;
	}
	
	
	
	
    	
	/**
	 * retorna uma lista de ItemPedidoCompraCouroIdx preenchida com os valores dos indices economicos 
	 * parametrizados para a empresa
	 * 
	 * @param empresa
	 * @return
	 * @throws AntaraException
	 * @throws PersistenceMechanismException
	 */
	public List<ItemPedidoCompraCouroIdx> createIdx( Empresa empresa, LocalDate dtCotacao ) throws AntaraException, PersistenceMechanismException
	{
	    //recupera os parametros indexadores da empresa
	    List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores( empresa );

		// Result is null when the company has no indexer list and empty when the list is empty.
		List<ItemPedidoCompraCouroIdx> result = null;
		
		if (list != null)
		{
		    result = new ArrayList<ItemPedidoCompraCouroIdx>();
		    // The company's own index is read once and compared against every indexer.
		    IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get( empresa );
			for (ParametroIndexador parametroIndexador : list) 
			{
			    ItemPedidoCompraCouroIdx itemPedidoCompraCouroIdx = new ItemPedidoCompraCouroIdx();
				itemPedidoCompraCouroIdx.setParametroIndexador( parametroIndexador );
				
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico( dtCotacao );
				id.setIndiceEconomico( itemPedidoCompraCouroIdx.getParametroIndexador().getIndiceEconomico() );	
			    
				//se o indice for da prorpria empresa entao o valor sera 1 se nao ira buscar o valor na cotação
				Double vlIndEconomico = new Double( 1 );
				// The company's own index is worth 1; any other takes its quotation at dtCotacao,
				// which must exist or the chained call throws NullPointerException. Example:
				// indexers for the company index and one other give rows valued 1 and that other
				// index's quote.
				if( !id.getIndiceEconomico().equals( indiceEmpresa ) )
				{
					vlIndEconomico = this.indiceEconomicoBO.get( id ).getVlIndEconomico();
				}
				
				// All monetary fields start at zero; only the index value is filled in.
				itemPedidoCompraCouroIdx.setVlCustoFabricacao( new Double(0) );
				itemPedidoCompraCouroIdx.setVlIndEconomico( vlIndEconomico );
				itemPedidoCompraCouroIdx.setVlPrecoVendaRc( new Double(0) );
				itemPedidoCompraCouroIdx.setVlRendimentoCompraPele( new Double(0) );
				itemPedidoCompraCouroIdx.setVlUnitario( new Double(0) );
				itemPedidoCompraCouroIdx.setVlUnitarioPele( new Double(0) );
				itemPedidoCompraCouroIdx.setVlUnitarioPesQuad( new Double(0) );
				itemPedidoCompraCouroIdx.setVlTotal( new Double(0) );
				
				result.add( itemPedidoCompraCouroIdx );
			}
		}
		return result;
	}
	
	
	/**
	 * Recupera o item de custo da fase para o animal base e o estado da pele do item na empresa
	 * @param itemPedidoCompraCouro
	 * @param empresa
	 * @return o ItemCustoFase encontrado
	 * @throws AntaraException 
	 */
    public ItemCustoFase calculaCusto(ItemPedidoCompraCouro itemPedidoCompraCouro, Empresa empresa) throws AntaraException
    {
        ItemCustoFase itemCustoFase = this.custoFaseBO.buscaItemCustoFase(itemPedidoCompraCouro.getAnimalBase(), itemPedidoCompraCouro.getEstadoPele(), empresa);

        return itemCustoFase;
    }
    
    /**
     * Recupera o valor de tarifa de venda
     * @param classificados
     * @param empresa
     * @return
     * @throws AntaraException
     */
    public HashMap<String,Object> calculaTarifaVenda(List<ClassificadoPedidoCompraCouro> classificados, Empresa empresa) throws AntaraException{
    	// Sums, over the classifications, each class-and-size tariff price weighted by its
    	// percentage, then converts the sum to the company's P2 unit. Example: prices 10 at 60
    	// percent and 8 at 40 percent give 6 + 3.2 = 9.2.
    	TarifaCompraBO tarifaCompraBO = (TarifaCompraBO) XMLBusinessFactory.create( "TarifaCompraBO" );
    	HashMap<String,Object> retorno = new HashMap<String,Object>();
    	double somaPrecoVenda = 0D;
    	UnidadeMedida unidadeMedidaEntrada = null;
    	for (ClassificadoPedidoCompraCouro classificado : classificados)
		{
			// The tariff key comes from the order (company, year, agent), the item (country, hide
			// state, animal base, hide characteristic) and the classification (size, class).
			ItemTarifaCompra itemTarifaCompra = tarifaCompraBO.getTarifaCompra(classificado.getItemPedidoCompraCouro().getPedidoCompraCouro().getEmpresa(),
					classificado.getItemPedidoCompraCouro().getPedidoCompraCouro().getNrAno(), classificado.getItemPedidoCompraCouro().getPedidoCompraCouro().getAgenciador(), 
					classificado.getItemPedidoCompraCouro().getPais(), classificado.getItemPedidoCompraCouro().getEstadoPele(),classificado.getItemPedidoCompraCouro().getAnimalBase(),
					classificado.getItemPedidoCompraCouro().getCaracteristicaPele(),classificado.getTamanho(),classificado.getClasse()
					);
			
			if (itemTarifaCompra != null)
			{
				// Under 'itemTarifa' the map ends up holding the tariff of the last
				// classification.
				retorno.put("itemTarifa", itemTarifaCompra);
				double vlPreco = itemTarifaCompra.getVlPreco();
				somaPrecoVenda = somaPrecoVenda + ((vlPreco * classificado.getPeClasseTamanho()) / 100);
				// The source unit is overwritten each time as well, so the conversion uses the
				// unit of the last tariff found.
				unidadeMedidaEntrada = itemTarifaCompra.getTarifaCompraVersao().getTarifaCompra().getUnidadeMedida();
			}
			else
			{
				// Before TarifaCompraInexistenteException is thrown with the classification, its
				// item's animal base and its class, when present, are passed to dao.lock; the
				// first missing tariff aborts the whole sum.
				if (classificado.getItemPedidoCompraCouro().getAnimalBase() != null){
					dao.lock(classificado.getItemPedidoCompraCouro().getAnimalBase());
				}
				if (classificado.getClasse() != null){
					dao.lock(classificado.getClasse());
				}
				throw new TarifaCompraInexistenteException( classificado );
			}
		}
    	
    	// With an empty list the sum stays 0 and the source unit passed to the conversion is null.
    	ParametroIndustrial parametroIndustrial = this.parametroIndustrialBO.get(empresa);
    	somaPrecoVenda = fatorConversaoBO.getValorConvertido(parametroIndustrial.getUnidadeMedidaP2(), unidadeMedidaEntrada, somaPrecoVenda );
    	retorno.put("somaPrecoVenda",new Double(somaPrecoVenda));
    	return retorno;
    }
    
    /**
     * recupera pela chave unica do pedido de compra de couro
     * @param nrAno
     * @param nrPedido
     * @return
     * @throws PersistenceMechanismException
     */
    public PedidoCompraCouro findByUk( Integer nrAno, Long nrPedido ) throws PersistenceMechanismException
    {
        // Filters by year and number only; the company is not part of this query.
        String hql = "select p from PedidoCompraCouro p where p.nrAno = ? and p.nrPedidoCompraCouro = ?";
        return (PedidoCompraCouro) this.dao.uniqueResult( hql, nrAno, nrPedido );
    }
    
   
    /**
	 * Método resposnável por pesquisar itens pedido compras couro de acordo com os campos informados:
	 * @param bean
	 * @return
	 * @throws AntaraException
	 */
	public List<ItemPedidoCompraCouroQueryView> pesquisaItensPedidosComprasCouros( PesquisaItemPedidoCompraCouro bean ) throws AntaraException 
	{
		// Builds the search with named parameters; 'where 1 = 1' lets every optional filter start
		// with 'and'. Results are projected through the aliases into
		// ItemPedidoCompraCouroQueryView.
		Map<String,Object> parameters = new HashMap<String,Object>();		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ipcc.idItemPedidoCompraCouro as idItemPedidoCompraCouro ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,pecc.dtPedidoCompraCouro as dtPedidoCompraCouro ");
		hql.append("      ,pecc.nrAno as nrAno ");
		hql.append("      ,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("      ,forn.nmFantasia as nmFornecedor ");
		hql.append("      ,ipcc.sqItemPedidoCompraCouro as sqItemPedidoCompraCouro ");
		hql.append("      ,ipcc.qtItemPedidoCompraCouro as qtItemPedidoCompraCouro ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("from ItemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.pedidoCompraCouro as pecc ");
		hql.append("inner join ipcc.unidadeMedida as unme ");
		hql.append("inner join pecc.fornecedor as forn ");
		hql.append("inner join pecc.empresa as empr ");
		hql.append("left join ipcc.animalBase as anba ");
		hql.append("left join ipcc.estadoPele as espe ");
		hql.append("left join pecc.agenciador as agen ");
		hql.append(" where 1 = 1 ");
		
		if (bean.getPedidoCompraCouro()!=null)
		{
			hql.append(" and pecc.idPedidoCompraCouro = :idPedidoCompraCouro ");
			parameters.put("idPedidoCompraCouro", bean.getPedidoCompraCouro().getIdPedidoCompraCouro());
		}
		//pesquisa pelo cabeçaio e itens com a mesma situação.
		if (!(bean.getDmSituacao() == null || "".equals(bean.getDmSituacao())))
		{
			// One situation value filters both order and item, so only items in the same situation
			// as their order match; a null or empty value skips this filter.
			hql.append(" and pecc.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", bean.getDmSituacao());
			hql.append(" and ipcc.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", bean.getDmSituacao());
		}
		// A final date without an initial one is ignored; an initial date alone matches that exact
		// day.
		if (bean.getDtEmissaoInicial() != null)
		{
			parameters.put("dtInicial", bean.getDtEmissaoInicial());
			if (bean.getDtEmissaoFinal() != null)
			{
				hql.append(" and pecc.dtPedidoCompraCouro between :dtInicial and :dtFinal ");
				parameters.put("dtFinal", bean.getDtEmissaoFinal());
			} 
			else
			{
				hql.append(" and pecc.dtPedidoCompraCouro = :dtInicial ");
			}
		}
		if (bean.getEmpresa() != null)
		{
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		}
		if (bean.getFornecedor() != null)
		{
			hql.append(" and forn.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", bean.getFornecedor().getCdPessoa());
		}
		if (bean.getAgenciador() != null)
		{
			// The agent is left-joined, and its id filter applies only when an agent is given.
			hql.append(" and agen.idAgenciador = :idAgenciador ");
			parameters.put("idAgenciador", bean.getAgenciador().getIdAgenciador());
		}
		if (bean.getNrPedidoCompraCouro() != null)
		{
			hql.append(" and pecc.nrPedidoCompraCouro = :nrPedidoCompraCouro ");
			parameters.put("nrPedidoCompraCouro", bean.getNrPedidoCompraCouro());
		}
      if (bean.getAnimalBase() != null)
      {
      	hql.append(" and anba.idDetalheCaracteristica = :idAnimalBase ");
      	parameters.put("idAnimalBase", bean.getAnimalBase().getIdDetalheCaracteristica());
      }
      if (bean.getEstadoPele() != null)
      {
      	hql.append(" and espe.idDetalheCaracteristica = :idEstadoPele ");
      	parameters.put("idEstadoPele", bean.getEstadoPele().getIdDetalheCaracteristica());
      }
		
		return dao.namedQuery( ItemPedidoCompraCouroQueryView.class, hql.toString(), parameters );
	}
	
	/**
	 * Loads the item with its order, company, supplier, agent and characteristic details in one
	 * query, then runs the full order initialization, which also initializes every item of that
	 * order. An unknown id returns null; the agent is inner-joined, so an item whose order has no
	 * agent is not found.
	 */
	public ItemPedidoCompraCouro initializePesquisaItemPedidoCompraCouro(Serializable idItemPedido) throws PersistenceMechanismException, AntaraException
	{
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ipcc ");
		hql.append("from ItemPedidoCompraCouro as ipcc ");
		hql.append("inner join fetch ipcc.pedidoCompraCouro as pecc " );
		hql.append("inner join fetch pecc.empresa ");
		hql.append("inner join fetch pecc.fornecedor ");
		hql.append("inner join fetch pecc.agenciador ");
		hql.append("left join fetch ipcc.animalBase ");
		hql.append("left join fetch ipcc.estadoPele ");
		hql.append("left join fetch ipcc.cor ");
		hql.append("left join fetch ipcc.artigo ");
		hql.append("left join fetch ipcc.tipoAcabado ");
		hql.append("left join fetch ipcc.qualidade ");
		hql.append("left join fetch ipcc.animalBase ");
		hql.append("left join fetch ipcc.unidadeMedida ");
		hql.append("where ipcc.idItemPedidoCompraCouro = ? ");
		parameters.add(idItemPedido);
		List<ItemPedidoCompraCouro> result = dao.query(hql.toString(), parameters.toArray());
		ItemPedidoCompraCouro itemPedidoCompraCouro = null;
		if (result != null && result.size() > 0){
			itemPedidoCompraCouro = result.get(0);
			this.initializePedidoCompraCouro( itemPedidoCompraCouro.getPedidoCompraCouro() );
		}
		return itemPedidoCompraCouro;
	}
	
	/**
	 * @param idItem
	 * @return
	 * @throws AntaraException
	 */
	public List<MovimentoItemPedidoCompraCouro> searchMovimentoItemPedido( Integer idItem, Integer cdEmpresa) throws AntaraException 
	{
		// Lists the movements of one item within a company. Lot and expediente are left-joined, so
		// movements without a lot still appear, with null expediente fields.
		Map<String,Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select expe.nrExpediente as nrExpediente ");
		hql.append("      ,expe.dtExpediente as dtExpediente ");
		hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("      ,mpcc.dmTipoMovimento as dmTipoMovimento ");
		hql.append("      ,mpcc.sqMovimentoPedidoCompraCouro as sqMovimentoPedidoCompraCouro ");
		hql.append("      ,mpcc.dtMovimento as dtMovimento ");
		hql.append("      ,mpcc.qtMovimento as qtMovimento ");
		hql.append("      ,mpcc.qtMovimentoPeles as qtMovimentoPeles ");
		hql.append("      ,mpcc.qtMovimentoPesQuadrados as qtMovimentoPesQuadrados ");
		hql.append(" from PedidoCompraCouro as pecc ");
		hql.append(" inner join pecc.empresa as empr ");
		hql.append(" inner join pecc.itensPedidosComprasCouros as ipcc ");
		hql.append(" inner join ipcc.movimentosPedidosComprasCouros as mpcc ");
		hql.append(" left join mpcc.loteExpediente as loex ");
		hql.append(" left join loex.expediente as expe ");
		hql.append(" where ipcc.idItemPedidoCompraCouro = :idItem ");
		params.put("idItem", idItem);
		
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);
		
		// Sorted by movement type, then expediente date and number, lot and movement sequence.
		hql.append("order by mpcc.dmTipoMovimento, expe.dtExpediente, expe.nrExpediente, loex.sqLoteExpediente, mpcc.sqMovimentoPedidoCompraCouro ");
		
		return dao.namedQuery(MovimentoItemPedidoCompraCouro.class, hql.toString(), params);
	}

		/**
	 * Salva o Pedido de Couro, criando o/os movimentos necessários e utilizando o saldo futuro
	 * 
	 * @param pedidoCompraCouro
	 * @return
	 * @throws AntaraException
	 * @throws EstruturaContaFluxoException 
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public PedidoCompraCouro savePedidoCompraCouro(PedidoCompraCouro pedidoCompraCouro, Boolean isNewEditOrView) throws AntaraException, EstruturaContaFluxoException
	{
	    // The flag is unboxed, so null throws NullPointerException. When true, each item gets an
	    // opening movement if it has none, otherwise an alteration movement only when its
	    // quantities differ from the stored ones; when false the order is saved as it is.
	    if ( isNewEditOrView )
		{
			for (ItemPedidoCompraCouro ipcc : pedidoCompraCouro.getItensPedidosComprasCouros()) 
			{
				if(this.ipccNaoTemMovimentoAbertura(ipcc)){
					ipcc.addMovimentoPedidoCompraCouro(this.createMovimentoPedidoCompraCouro(ipcc));
				} else {
					MovimentoPedidoCompraCouro movto = this.createMovtoAlteracao(ipcc);
					if ( movto != null )
					{
						ipcc.addMovimentoPedidoCompraCouro( movto );	
					}
				}
			}
		}
		
		// Numbering, future stock and cash flow all happen inside save.
		this.save(pedidoCompraCouro);
		
		return pedidoCompraCouro;
	}
	
	/**
	 * Cria o movimento de pedido de compra a ser salvo.
	 * 
	 * @param ipcc
	 * @return
	 */
	private MovimentoPedidoCompraCouro createMovimentoPedidoCompraCouro(ItemPedidoCompraCouro ipcc)
	{
		// The opening movement ('A') carries the item's full quantity, hides and square feet,
		// dated with the order date, sequence 1, stamped with the order's user.
		MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();
		movimentoPedidoCompraCouro.setEmpresa(ipcc.getPedidoCompraCouro().getEmpresa());
		movimentoPedidoCompraCouro.setDtMovimento(ipcc.getPedidoCompraCouro().getDtPedidoCompraCouro());
		movimentoPedidoCompraCouro.setItemPedidoCompraCouro(ipcc);
		movimentoPedidoCompraCouro.setQtMovimento(ipcc.getQtItemPedidoCompraCouro());
		movimentoPedidoCompraCouro.setQtMovimentoPeles(ipcc.getQtPeles());
		movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados(ipcc.getQtPesQuadrados());
		movimentoPedidoCompraCouro.setSqMovimentoPedidoCompraCouro(new Integer(1));
		movimentoPedidoCompraCouro.setUsuarioStamp(ipcc.getPedidoCompraCouro().getUsuarioStamp());
		movimentoPedidoCompraCouro.setDmTipoMovimento("A");
		return movimentoPedidoCompraCouro;
	}
	
	/**
	 * Mestodo que cria movimento de alteracao para itens de um pedido de compra.
	 * 
	 * @param ipcc
	 */
	private MovimentoPedidoCompraCouro createMovtoAlteracao(ItemPedidoCompraCouro ipcc) {
		// Reads the stored quantities of the item and compares them with the edited ones. Each
		// differing quantity becomes edited minus stored at scale 3: stored 100 and edited 120
		// give 20, edited 80 gives -20; equal values give 0. An item not yet stored yields no row
		// and so null.
		List<ItemPedidoCompraCouroView> itensView = this.getItensView(ipcc.getIdItemPedidoCompraCouro());
		if(CollectionsUtil.isNotEmpty(itensView)){
			for (ItemPedidoCompraCouroView view : itensView) {
				double qtItemPedidoCompraCouro = 0;
				if (view.getQtItemPedidoCompraCouro().doubleValue() != ipcc.getQtItemPedidoCompraCouro().doubleValue()) {
					qtItemPedidoCompraCouro = DecimalUtil.subtrair(3, new Number[] { ipcc.getQtItemPedidoCompraCouro(),view.getQtItemPedidoCompraCouro() });
				}
				double qtPeles = 0;
				if (view.getQtPeles().doubleValue() != ipcc.getQtPeles().doubleValue()) {
					qtPeles = DecimalUtil.subtrair(3, new Number[] { ipcc.getQtPeles(), view.getQtPeles() });
				}
				double qtPesQuadrados = 0;
				if (view.getQtPesQuadrados().doubleValue() != ipcc.getQtPesQuadrados().doubleValue()) {
					qtPesQuadrados = DecimalUtil.subtrair(3, new Number[] { ipcc.getQtPesQuadrados(),view.getQtPesQuadrados() });
				}
				
				// A movement is made only when at least one difference is non-zero; it reuses the
				// opening builder and then overrides sequence, date (today), type 'M' and the
				// three quantities.
				if (qtItemPedidoCompraCouro != 0 || qtPeles != 0 || qtPesQuadrados != 0) {
					MovimentoPedidoCompraCouro movto = this.createMovimentoPedidoCompraCouro(ipcc);
					movto.setSqMovimentoPedidoCompraCouro(this.movimentoPedidoCompraCouroBO.getLastSequenceMovimentoPedido(ipcc));
					movto.setDtMovimento(new LocalDate());
					movto.setDmTipoMovimento("M");
					movto.setQtMovimento(qtItemPedidoCompraCouro);
					movto.setQtMovimentoPeles(qtPeles);
					movto.setQtMovimentoPesQuadrados(qtPesQuadrados);
					return movto;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Projection of the stored item into ItemPedidoCompraCouroView; the filter is the id, so at
	 * most one row comes back.
	 */
	public List<ItemPedidoCompraCouroView> getItensView(Integer idItemPedidoCompraCouro)throws AntaraException {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select ipcc.idItemPedidoCompraCouro as idItemPedidoCompraCouro ");
		hql.append("      ,ipcc.sqItemPedidoCompraCouro as sqItemPedidoCompraCouro ");
		hql.append("      ,ipcc.dmSituacao as dmSituacao ");
		hql.append("      ,ipcc.produto as produto ");
		hql.append("      ,ipcc.qtVolume as qtVolume ");		
		hql.append("      ,ipcc.qtPeso as qtPeso ");
		hql.append("      ,ipcc.qtPesQuadrados as qtPesQuadrados ");
		hql.append("      ,ipcc.qtPeles as qtPeles ");
		hql.append("      ,ipcc.qtItemPedidoCompraCouro as qtItemPedidoCompraCouro ");
		hql.append("      ,ipcc.qtPrincipal as qtPrincipal ");
		hql.append("      ,ipcc.qtGerencial as qtGerencial ");
		hql.append("from ItemPedidoCompraCouro as ipcc ");
		hql.append("where ipcc.idItemPedidoCompraCouro = :idItemPedidoCompraCouro ");
		
		params.put("idItemPedidoCompraCouro", idItemPedidoCompraCouro);
				
		return dao.namedQuery(ItemPedidoCompraCouroView.class, hql.toString(), params);
	}
	
	public void createMovimentoPedidoCompraCouroRecebimento( Expediente expediente ) throws AntaraException 
	{
		// The order is merged and the returned copy put back on the expediente, so the changes
		// below apply to the instance the session manages.
		expediente.setPedidoCompraCouro( (PedidoCompraCouro) this.dao.merge( expediente.getPedidoCompraCouro() ) );
		
		PedidoCompraCouro pedidoCompraCouro = expediente.getPedidoCompraCouro();
		boolean encerrarPedido = false;		
		MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();	
				
		// Lots without an item are skipped. Each lot with one gets a receipt movement, which
		// replaces the lot's movement list with a list holding only it.
		for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) 
		{
			List<MovimentoPedidoCompraCouro> movimentosPedidosComprasCouros = new ArrayList<MovimentoPedidoCompraCouro>();
						
			if (loteExpediente.getItemPedidoCompraCouro() != null)
			{
				movimentoPedidoCompraCouro = this.createMovimentoPedidoCompraCouro( loteExpediente );
				movimentosPedidosComprasCouros.add( movimentoPedidoCompraCouro );
				loteExpediente.setMovimentosPedidosComprasCouros( movimentosPedidosComprasCouros );
				ItemPedidoCompraCouro ipcc = loteExpediente.getItemPedidoCompraCouro();
								
				// Set for each lot, then cleared below if any item of the order is still open
				// ('0').
				encerrarPedido = true;
				
				for (ItemPedidoCompraCouro itemPed : pedidoCompraCouro.getItensPedidosComprasCouros()) 
				{
					// Items are matched by id, so the lot's item and the order's item may be
					// different instances; both receive situation '1'.
					if ( ipcc.getIdItemPedidoCompraCouro().equals(itemPed.getIdItemPedidoCompraCouro()) )
					{
						itemPed.getMovimentosPedidosComprasCouros().add( movimentoPedidoCompraCouro );				
						
						// An open item closes when its balance, truncated by intValue, is at most
						// 0: a remaining balance of 0.4 counts as 0 and closes it.
						if ( !itemPed.isEncerrado() && itemPed.getQtSaldoItemPedidoCompraCouro().intValue() <= 0 )
						{
							ipcc.setDmSituacao("1");
							itemPed.setDmSituacao("1");
						}						
					}
				}
				
				for (ItemPedidoCompraCouro itemPed : pedidoCompraCouro.getItensPedidosComprasCouros()) 
				{					
					if ( "0".equals(itemPed.getDmSituacao()) )
					{
						encerrarPedido = false;				
					}
				}
				
				// The order closes ('1') only when it is still '0' and no item is left in '0'.
				if ( encerrarPedido && "0".equals(pedidoCompraCouro.getDmSituacao()) )
				{
					pedidoCompraCouro.setDmSituacao("1");
				}
			}	
		}	
	}

	/**
	 * Faz a criação/atualização dos movimentos
	 * 
	 * @param loteExpediente
	 * @return
	 */
	public MovimentoPedidoCompraCouro createMovimentoPedidoCompraCouro( LoteExpediente loteExpediente ) 
	{
		// Receipt movement ('R') with the expediente's company, date and user, the lot's quantity,
		// hides and square feet, and the item's next sequence.
		MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();	
		
		movimentoPedidoCompraCouro.setEmpresa( loteExpediente.getExpediente().getEmpresa() );
		movimentoPedidoCompraCouro.setDmTipoMovimento("R");
		movimentoPedidoCompraCouro.setDtMovimento( loteExpediente.getExpediente().getDtExpediente() );
		movimentoPedidoCompraCouro.setItemPedidoCompraCouro( loteExpediente.getItemPedidoCompraCouro() );
		movimentoPedidoCompraCouro.setLoteExpediente( loteExpediente );
		movimentoPedidoCompraCouro.setQtMovimento( loteExpediente.getQtLoteExpediente() );
		movimentoPedidoCompraCouro.setQtMovimentoPeles( loteExpediente.getQtPeles() );
		movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados( loteExpediente.getQtPesQuadrados() );
		movimentoPedidoCompraCouro.setSqMovimentoPedidoCompraCouro( this.movimentoPedidoCompraCouroBO.getLastSequenceMovimentoPedido( loteExpediente.getItemPedidoCompraCouro() ) );
		movimentoPedidoCompraCouro.setUsuarioStamp( loteExpediente.getExpediente().getUsuarioStamp() );
		
		return movimentoPedidoCompraCouro;
	}
	
	/**
	 * Método responsável por verificar se um determinado item_pedido_compra_couro possui movimento com tipo 'A'
	 * 
	 * @param itemPedidoCompraCouro
	 * @return Boolean
	 */
	private boolean ipccNaoTemMovimentoAbertura( ItemPedidoCompraCouro itemPedidoCompraCouro )
	{
		// Returns true when the collection is null or no movement has type 'A'; a single opening
		// movement is enough to return false.
		if ( itemPedidoCompraCouro.getMovimentosPedidosComprasCouros() != null )		
		{
			for (MovimentoPedidoCompraCouro movimentoPedidoCompraCouro : itemPedidoCompraCouro.getMovimentosPedidosComprasCouros())
			{
				if (  "A".equals(movimentoPedidoCompraCouro.getDmTipoMovimento()) )
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Método responsável por verificar se existe um número de pedido já cadastrado para combinação:
	 * EMPRESA,ANO, NúMERO 
	 * 
	 * @param pedidoCompraCouro
	 * @return
	 * @throws AntaraException
	 */
	public boolean existeNumeroPedido(PedidoCompraCouro pedidoCompraCouro) throws AntaraException 
	{
	    return existeNumeroPedido( pedidoCompraCouro, pedidoCompraCouro.getNrPedidoCompraCouro() );
	}
	
	/**
	 * Método responsável por verificar se existe um número de pedido já cadastrado para combinação:
	 * EMPRESA,ANO, NúMERO 
	 * 
	 * @param pedidoCompraCouro
	 * @param nrPedido
	 * @return
	 * @throws AntaraException
	 */
	public boolean existeNumeroPedido(PedidoCompraCouro pedidoCompraCouro, Long nrPedido) throws AntaraException 
	{
		// Counts orders with the same year, company and number; with a null number the '= ?'
		// comparison is unknown in SQL and the count is 0.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select count(pedidoCompraCouro) ");
		hql.append(" from PedidoCompraCouro as pedidoCompraCouro ");
		hql.append(" where pedidoCompraCouro.nrAno = ? ");
		params.add( pedidoCompraCouro.getNrAno() );
		
		hql.append(" and pedidoCompraCouro.empresa = ? ");
		params.add( pedidoCompraCouro.getEmpresa() );
		
		hql.append(" and pedidoCompraCouro.nrPedidoCompraCouro = ? ");
		params.add( nrPedido );
		
		return ( ( Long ) this.dao.uniqueResult( hql.toString(), params.toArray() ) ) > 0;
	}
	
	public void geraMailPdf(PedidoCompraCouro pedidoCompraCouro, Empresa empresaLogada, 
	        UsuarioAntara usuarioLogado, String mailCliente, JasperPrint jp) throws Exception {

		// Exports the report to user.home/enviamail/pc<number>.pdf, creating that directory when
		// missing, then mails the file. A later call for the same number overwrites the previous
		// file.
		String homePath = System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");

		File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
		String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + "pc" + pedidoCompraCouro.getNrPedidoCompraCouro() + ".pdf";

		if (!file.exists()) {
			file.mkdir();
		}
		JasperExportManager.exportReportToPdfFile(jp, nomeCaminhoArq);

		StringBuffer corpoTexto = new StringBuffer();
		// The body lists company and order with localized labels, then a fixed request to confirm
		// receipt.
		corpoTexto.append(DefaultMessages.get("EMPRESA") + " : " + empresaLogada.getNmFantasia() + "\n");
		corpoTexto.append(DefaultMessages.get("PEDIDO") + " : " + pedidoCompraCouro.getNrPedidoCompraCouro() + "\n");
		corpoTexto.append("Favor confirmar o recebimento deste pedido por este e-mail.");
		//chama método que envia o mail
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		// Sent as type A003_PEDIDO_COMPRA to mailCliente, with the PDF path as attachment and a
		// localized subject holding the company's trade name.
		eMail.enviaMail(empresaLogada, usuarioLogado, TipoMailEnum.A003_PEDIDO_COMPRA, corpoTexto.toString(), nomeCaminhoArq,
				DefaultMessages.get("PEDIDO_COMPRA") + " - " + empresaLogada.getNmFantasia(), mailCliente, new Boolean(true));
		
	}

    /**
     * Records who edited the order, for which company and from which program, stamped with the
     * current time.
     */
    public void saveLogEdicao(PedidoCompraCouro pedidoCompraCouro, String userName){
        
        LogEdicaoPedidoCompra logEdicaoPedidoCompra = new LogEdicaoPedidoCompra();
        logEdicaoPedidoCompra.setUsuarioStamp(userName);
        logEdicaoPedidoCompra.setEmpresa(pedidoCompraCouro.getEmpresa());
        logEdicaoPedidoCompra.setDmTipoPedidoCompra(TipoPedidoCompraEnum.PEDIDO_COMPRA_COURO);
        logEdicaoPedidoCompra.setPedidoCompraCouro(pedidoCompraCouro);
        logEdicaoPedidoCompra.setPrograma(programaBO.findByCode("173"));
        logEdicaoPedidoCompra.setDataStamp(new Date());
        
        this.dao.save(logEdicaoPedidoCompra);
    }
    
    /**
     * Cancela o plano de estoque futuro e exclui o pedido
     * 
     * @param pedidoCompraCouro
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete( PedidoCompraCouro pedidoCompraCouro ) 
	{
    	// The plan is cancelled for the first item before the delete, so an order with no items
    	// throws IndexOutOfBoundsException.
    	this.planoEstoqueFuturoService.executeCancela(pedidoCompraCouro.getItensPedidosComprasCouros().get(0));
    	this.dao.delete(pedidoCompraCouro);
	}

    
    /**
     * Recupera o ultimo pedido de compra de couro que foi vinculado ao plano de carga
     * 
     * @param planoCarga
     * @return
     */
	@SuppressWarnings("unchecked")
	public PedidoCompraCouro getUltimoPedidoCompraCouroVinculadoAPlanoCarga(PlanoCarga planoCarga)
	{
		// Finds the order of the most recent plan item, by dtPlanoCargaItem, on plans with the
		// same form module, code and number; null when none.
		List<Object> param = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select pcc from PlanoCargaItem as pcit ");
		hql.append("inner join pcit.planoCarga as plca ");
		hql.append("inner join pcit.itemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.pedidoCompraCouro as pcc ");
		hql.append("where \t1=1 ");
		
		hql.append("\tand plca.moduloFormulario = ? ");
		param.add(planoCarga.getModuloFormulario());
		
		hql.append("\tand plca.codigoFormulario = ? ");
		param.add(planoCarga.getCodigoFormulario());
		
		hql.append("\tand plca.numeroFormulario = ? ");
		param.add(planoCarga.getNumeroFormulario());
		
		hql.append("order by pcit.dtPlanoCargaItem desc ");
		
		List<PedidoCompraCouro> pedidosCompraCouro = dao.query(hql.toString(), param.toArray());
		if(CollectionsUtil.isNotEmpty(pedidosCompraCouro)){
			return pedidosCompraCouro.get(0);
		}
		
		return null;
	}
	
	
	 /**
     * com base no pedidoCompraCouro cria um novo pedido copiando os itens, os indices e os classificados,
     * sem transferir os movimentos
     * 
     * @param bean
     * 
     * @return
     */
    public PedidoCompraCouro copiaPedidoCompraCouro(PedidoCompraCouro bean){
        
        // Copies header, items, index rows and classifications into new objects with null ids,
        // without movements or cash-flow values, then saves through savePedidoCompraCouro, so the
        // copy gets a new number and opening movements.
        PedidoCompraCouro destination = new PedidoCompraCouro();
        
        //realiza a cópia da capa do pedido
        BeanUtils.copy( bean, destination );
        
        //alterações necessarias para que sejam criados apos a cópia
        destination.setIdPedidoCompraCouro( null );            //preciso que seja nulo o campo chave
        // The item list is cleared here and rebuilt from fresh item objects below.
        destination.setItensPedidosComprasCouros( null );
        destination.setDmSituacao( "0" );
        // A null number makes save assign the next one, in the year set just below.
        destination.setNrPedidoCompraCouro( null );
        destination.setDtPedidoCompraCouro( new LocalDate() );
        // The year comes from today's date, so the copy is numbered in the current year's sequence
        // even when the source is older.
        destination.setNrAno( destination.getDtPedidoCompraCouro().getYear() );
        
        //realiza a cópia dos itens do pedido
        for ( ItemPedidoCompraCouro item : bean.getItensPedidosComprasCouros() ){
        
            //prepara o item para receber os novos dados 
            ItemPedidoCompraCouro newItem = new ItemPedidoCompraCouro();

            //realiza a copia do item para o novo item
            BeanUtils.copy( item, newItem );
            

            //preciso que seja nulo o campo chave
            newItem.setIdItemPedidoCompraCouro( null );            
            
            //limpa as coleções copiadas do item original
            newItem.setMovimentosPedidosComprasCouros( null );            
            // Index rows and cash-flow values are cleared; index rows are rebuilt below as copies
            // tied to the new item, while cash-flow values are not copied.
            newItem.setItensPedidosComprasCourosIdx( null );              
            newItem.setItensPedidosComprasCourosValoresFluxos( null );  
            
            // Copied items restart as open ('0'), like the header.
            newItem.setDmSituacao( "0" );

            newItem.setPedidoCompraCouro( destination );
            
            for ( ItemPedidoCompraCouroIdx idx : item.getItensPedidosComprasCourosIdx() ){
                
                ItemPedidoCompraCouroIdx idxNew = new ItemPedidoCompraCouroIdx(); 
                BeanUtils.copy( idx, idxNew );
                idxNew.setIdItemPedidoCompraCouroIdx( null );
                idxNew.setItemPedidoCompraCouro( newItem );
                
                //adiciona ao item o item idx do pedido de compra
                newItem.addItemPedidoCompraCouroIdx( idxNew );
                
            }

            // Classifications are copied only when the source item has some, each tied to the new
            // item.
            if ( CollectionsUtil.isNotEmpty( item.getClassificadosPedidosComprasCouros() ) ){
                newItem.setClassificadosPedidosComprasCouros( new ArrayList<ClassificadoPedidoCompraCouro>() );
                for ( ClassificadoPedidoCompraCouro cpcc : item.getClassificadosPedidosComprasCouros() )
                {
                    ClassificadoPedidoCompraCouro newCpcc = new ClassificadoPedidoCompraCouro();
                    
                    BeanUtils.copy( cpcc, newCpcc );
                    
                    newCpcc.setIdClassificadoPedidoCompraCouro( null );
                    newCpcc.setItemPedidoCompraCouro( newItem );
                    newItem.getClassificadosPedidosComprasCouros().add( newCpcc );
                }
            }
            
            
            //adiciona ao pedido o novo item preenchido 
            destination.addItemPedido( newItem );

        }
        
        //salva o novo pedido
        return savePedidoCompraCouro( destination, true );
    }
	


}
