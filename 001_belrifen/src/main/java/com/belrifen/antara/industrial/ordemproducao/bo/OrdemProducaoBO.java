package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.classificacao.bo.MarcaFornecedorBO;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpComposicaoPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.service.CoProdutoPrevistoService;
import com.belrifen.antara.industrial.ordemproducao.service.OrdemProducaoSearchService;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoLinha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoMaquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import org.springframework.util.CollectionUtils;

public class OrdemProducaoBO extends BOTemplate {
	
	/**
	 * This map is static, so every instance of this class shares the same one.
	 */
	public static HashMap<String, List<Integer>> ultimoNrOrdemProducao = new HashMap<String, List<Integer>>();
	
	@Resource private OrdemProducaoService ordemProducaoService;
	
	@Resource private OrdemProducaoSearchService ordemProducaoSearchService;
	
	@Resource protected ParametroIndustrialBO parametroIndustrialBO;
	@Resource protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	private ParametroIndustrial parametro;
	@Resource private ProgramacaoProducaoBO programacaoProducaoBO;
	@Resource private PedidoBO pedidoBO;
	@Resource private MovimentoPedidoBO movimentoPedidoBO;
	@Resource private AberturaOPFacade aberturaOPFacade;
	@Resource private MarcaFornecedorBO marcaFornecedorBO;
	@Resource private FichaTecnicaBO fichaTecnicaBO;
	@Resource private LetraAnoBO letraAnoBo;
	/**
	 * Despite its name, this field holds a CalculadorQuantidadesOP.
	 */
	@Resource private CalculadorQuantidadesOP calculadoraPes2OrdemProducao;
	
	@Resource protected ControladorNumeracaoOpService controladorNumeracaoOP;
	
	@Resource(name="Email")
	private Email eMail;
	
	@Resource private CalculadorPesoTeoricoOP calculadorPesoTeoricoOP;
	
	@Resource private CoProdutoPrevistoService coProdutoPrevistoService;
	
	@Resource protected ValidadorOrdemProducao validadorOrdemProducao;
	
	@Resource
	protected PedidoVolumeDAO pedidoVolumeDAO;
	
	@Resource
	private ParametroPedidoBO parametroPedidoBO;
	
	/**
	 * Loads the order and forces every association the order screens read, so the returned object
	 * can be used after the session closes. Any association added to those screens must also be
	 * initialized here, or reading it later will hit an uninitialized proxy.
	 */
	public OrdemProducao get(Integer id) throws AntaraException{
		OrdemProducao result = dao.load(OrdemProducao.class, id);
    	this.initializePesquisaOP(result);
    	this.initializeDetalhe(result.getEstadoPeleInicial());
		this.initializeDetalhe(result.getEspessuraDivisao());
    	this.dao.initialize(result.getEmpresa());
    	this.dao.initialize(result.getTipoOrdemProducao());
    	this.dao.initialize(result.getLetraAno());
    	this.initializeDetalhe(result.getEstadoPeleFinal());
    	this.initializeDetalhe(result.getEstadoPeleAtual());
    	this.dao.initialize(result.getUnidadeMedida());
    	this.dao.initialize(result.getCliente());
    	this.initializeDetalhe(result.getArtigo());
		this.initializeDetalhe(result.getCor());
		this.initializeDetalhe(result.getEspessuraInicial());
		this.initializeDetalhe(result.getEspessuraSemi());
		this.initializeDetalhe(result.getEspessuraFinal());
		this.initializeDetalhe(result.getTingimento());
		
		// Cor is nullable, and its parent detail is only reachable through it, so the null check
		// has to come first.
		if (result.getCor() != null) {
			this.initializeDetalhe(result.getCor().getDetalheCaracteristicaPai());
		}
		
		this.initializeDetalhe(result.getTonalidade());
		this.initializeDetalhe(result.getEspessuraFinal());

		this.dao.initialize(result.getDefeitos());
		this.initializeDetalhe(result.getAnimalBase());

		if (result.getAnimalBase() != null) {
			this.initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
		}
		this.initializeDetalhe(result.getCaracteristicaPele());
		this.initializeDetalhe(result.getSubCaracteristicaPele());
		this.initializeDetalhe(result.getTipoPelo());
		this.dao.initialize(result.getPedidosOp());
		// For each linked order this walks up to its pedido, company and order type. It also loads
		// every sibling roteiro of the same item along with its manufacturing company, so callers
		// can compare sibling routings. It assumes each PedidoOp has a roteiro whose item and
		// pedido are present.
		if(CollectionsUtil.isNotEmpty(result.getPedidosOp())) {
			for(PedidoOp pedidoOp: result.getPedidosOp()){
				this.dao.initialize(pedidoOp);
				this.dao.initialize(pedidoOp.getRoteiroItemPedido());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getEmpresaFabricacao());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getRoteirosItensPedidos());
		    	if(CollectionsUtil.isNotEmpty(pedidoOp.getRoteiroItemPedido().getItemPedido().getRoteirosItensPedidos())) {
			    	for(RoteiroItemPedido roit: pedidoOp.getRoteiroItemPedido().getItemPedido().getRoteirosItensPedidos()) {
			    		this.dao.initialize(roit);
			    		this.dao.initialize(roit.getEmpresaFabricacao());
			    	}
		    	}
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getEmpresa());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
			}
		}
		
		this.dao.initialize(result.getTestesFisicos());
		this.dao.initialize(result.getProduto());
		this.dao.initialize(result.getProdutoEmElaboracao());
		
		if(result.getFtEspessuraItem() != null) {
			// Whenever ftEspessuraItem is set, every link from ftEspessura up to ftFase must be
			// non-null, because the chain is walked without checks to reach the FichaTecnica.
			this.dao.initialize(result.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
			this.dao.initialize(result.getFtEspessuraItem().getUnidadePesoTeorico());
		}
		
		this.dao.initialize(result.getItemGrupoTamPrima());
		if(result.getItemGrupoTamPrima() != null) {
			this.dao.initialize(result.getItemGrupoTamPrima().getGrupoTamanhoPrima());
		}
		
		if(null != result.getFluxoOperacional()){
			this.dao.initialize(result.getFluxoOperacional().getItensFluxo());
			// The items list is read right after initializing it, so a null list only skips the
			// loop. Each item's operation must be present, because its tipoOperacao is read
			// without a check.
			if(null != result.getFluxoOperacional().getItensFluxo()){
				List<FluxoOperacionalItem> itensFluxo = result.getFluxoOperacional().getItensFluxo();
				for(FluxoOperacionalItem itFlux : itensFluxo){
					this.dao.initialize(itFlux);
					this.dao.initialize(itFlux.getOperacao());
					this.dao.initialize(itFlux.getOperacao().getTipoOperacao());
				}
			}
		}
			
		if(result.getOperacionais() != null){
			for(OpOperacional opOperacional : result.getOperacionais()){
				if(opOperacional.getComposicao() != null){
					this.dao.initialize(opOperacional.getComposicao());
				}
				this.dao.initialize(opOperacional.getCriticidadeOperacao());
				this.dao.initialize(opOperacional.getMaquina());
				this.dao.initialize(opOperacional.getOrdemProducao());
				this.dao.initialize(opOperacional.getOperacao().getTipoOperacao());
				this.dao.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
				// Each operation's company links are walked directly, so every OpOperacional must
				// have an operation with a non-null operacoesEmpresas collection.
				for(OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()){
					dao.initialize(operacaoEmpresa.getEmpresa());
					this.dao.initialize(operacaoEmpresa.getOperacaoOrigem());
				}
				
				this.initializeOpOperInstrucoes(opOperacional);
				
				this.initializeOpOperLiberacaoQualidade(opOperacional);
			}
		}
		
		if(result.getProgramacoes() != null){
			for(OpProgramacao opProgramacao : result.getProgramacoes()){
					this.dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
					this.dao.initialize(opProgramacao.getPontoProgramacao());
					this.dao.initialize(opProgramacao.getProgramacoesTurnosDias());
			}
		}
		
		if(result.getComposicoesPesos() != null){
			for(OpComposicaoPeso opComposicaoPeso : result.getComposicoesPesos()){
				this.initializeDetalhe(opComposicaoPeso.getGrupoAnimal());
			}
		}
		
		this.dao.initialize(result.getAberturaOP());
		if(result.getAberturaOP() != null){
			this.dao.initialize(result.getAberturaOP().getOrdemProducaoBatch());
			
			// Traceability rows are visited only when a batch exists and its list is non-empty, so
			// an order with no batch or no rastreabilidade skips this block.
			if(result.getAberturaOP().getOrdemProducaoBatch() != null && !CollectionUtils.isEmpty(result.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade())){
				for(BatchRastreabilidade batchRastreabilidade : result.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()){
					this.dao.initialize(batchRastreabilidade);
					this.dao.initialize(batchRastreabilidade.getLoteExpediente().toFormatedString());
				}
			}
			
			this.dao.initialize(result.getAberturaOP().getItensAbertura());
			
			// When an AberturaOP exists, its itensAbertura collection must not be null, because
			// the loop runs without a guard.
			for(ItemAberturaOP itemAberturaOP : result.getAberturaOP().getItensAbertura()){
				this.dao.initialize(itemAberturaOP);
				this.dao.initialize(itemAberturaOP.getOperacaoEstoque());
				if(itemAberturaOP.getOperacaoEstoque() != null){
					this.dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoDestino());
					this.dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoOrigem());
					this.dao.initialize(itemAberturaOP.getBatch());
					// The cast to VolumeBatch happens only when the runtime type matches. Other
					// batch kinds have no volume to load.
					if(itemAberturaOP.getBatch() != null && itemAberturaOP.getBatch() instanceof VolumeBatch){
						this.dao.initialize(((VolumeBatch) itemAberturaOP.getBatch()).getVolume());
					}
				}
				
				// Batch units are loaded whenever a batch exists, even without an operacaoEstoque.
				// That means every such batch must have a product.
				if(itemAberturaOP.getBatch() != null){
					dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedida());
					dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedidaGerencial());
				}
			}
		}
		return result;
	}
	
	/**
	 * This is a lighter load for reprogramming. It covers identification fields and the operations
	 * of each programming with their companies, and nothing from abertura, pedidos or
	 * operacionais. The order's programacoes collection must not be null, because it is iterated
	 * without a check.
	 */
	public OrdemProducao getOpToReprogramacao(Integer id) throws AntaraException{
		OrdemProducao ordemProducao = dao.get(OrdemProducao.class, id);
		
		if(ordemProducao.getAnimalBase() != null)
			this.initializeDetalhe(ordemProducao.getAnimalBase().getDetalheCaracteristicaPai());
		this.initializeDetalhe(ordemProducao.getArtigo());
		this.initializeDetalhe(ordemProducao.getCor());
		this.dao.initialize(ordemProducao.getCliente());
		this.dao.initialize(ordemProducao.getLetraAno());
		this.initializeDetalhe(ordemProducao.getEspessuraInicial());
		this.initializeDetalhe(ordemProducao.getTonalidade());
		this.dao.initialize(ordemProducao.getProgramacoes());
		
		for(OpProgramacao opProgramacao : ordemProducao.getProgramacoes()){
			this.dao.initialize(opProgramacao.getOperacao());
			if(opProgramacao.getOperacao() != null){
				this.dao.initialize(opProgramacao.getOperacao().getOperacoesEmpresas());
				for(OperacaoEmpresa operacaoEmpresa : opProgramacao.getOperacao().getOperacoesEmpresas()){
					this.dao.initialize(operacaoEmpresa.getEmpresa());
				}
			}
		}
		
		return ordemProducao;
	}
	
	
	/**
	 * Loads an order together with its programming graph and, for each linked pedido, the
	 * representative, artigo and cor shown beside the schedule.
	 */
	public OrdemProducao getComProgramacoes(Integer id) throws AntaraException{
		OrdemProducao result = dao.load(OrdemProducao.class, id);
		this.dao.initialize(result.getTipoOrdemProducao());
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getLetraAno());
		this.initializeDetalhe(result.getEstadoPeleInicial());
		this.initializeDetalhe(result.getEstadoPeleFinal());
		this.initializeDetalhe(result.getAnimalBase());
		
		if (result.getAnimalBase() != null) {
			this.initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
		}
		
		this.dao.initialize(result.getProgramacoes());
		
		this.initializeProgramacoes(result);
		
		if(result.getPedidosOp() != null){
			for(PedidoOp pedidoOp : result.getPedidosOp()){
				this.dao.initialize(pedidoOp.getRoteiroItemPedido()
						.getItemPedido().getPedido().getRepresentante());
				this.initializeDetalhe(pedidoOp.getRoteiroItemPedido()
						.getItemPedido().getArtigo());
				this.initializeDetalhe(pedidoOp.getRoteiroItemPedido()
						.getItemPedido().getCor());
			}
		}
		
		return result;
	}
	
	/**
	 * Expands each programming down to the lines of its point and the turn-day calendar. Through
	 * every turn day it also reaches the other programmings booked on that day and initializes
	 * their orders. That lets a schedule view show the whole day, not only this order. Every
	 * programming must have an operation and a non-null programacoesTurnosDias collection.
	 */
	private void initializeProgramacoes(OrdemProducao result) throws PersistenceMechanismException{
		if(result.getProgramacoes() != null){
			for(OpProgramacao opProgramacao : result.getProgramacoes()){
				if(opProgramacao.getOperacao().getOperacoesEmpresas() != null){
					this.dao.initialize(opProgramacao.getOperacao().getOperacoesEmpresas());
					for(OperacaoEmpresa operacaoEmpresa :  opProgramacao.getOperacao().getOperacoesEmpresas()){
						this.dao.initialize(operacaoEmpresa.getEmpresa());
					}
				}
				this.dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
				this.dao.initialize(opProgramacao.getPontoProgramacao());
				
				if(opProgramacao.getPontoProgramacao() != null){
					this.dao.initialize(opProgramacao.getPontoProgramacao().getPontosLinhas());
					if( opProgramacao.getPontoProgramacao().getPontosLinhas() != null && opProgramacao.getPontoProgramacao().getPontosLinhas().size() > 0 ){
						for(PontoLinha pontoLinha : opProgramacao.getPontoProgramacao().getPontosLinhas()){
							this.dao.initialize(pontoLinha.getLinha());
						}
					}
				}
				this.dao.initialize(opProgramacao.getOperacao().getPontosProgramacoes());
			
				for(ProgramacaoTurnoDia ptdi : opProgramacao.getProgramacoesTurnosDias()){
					this.dao.initialize(ptdi.getCalendarioTurnoDia().getCalendarioTurno().getTurno());
					this.dao.initialize(ptdi.getCalendarioTurnoDia().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());
					this.dao.initialize(ptdi.getCalendarioTurnoDia().getProgramacoesTurnosDias());
					// These programmings can belong to other orders that share the same turn day,
					// which is why each one's own order is initialized.
					for (OpProgramacao programacao : ptdi.getProgramacoes()) {
						this.dao.initialize(programacao.getPontoProgramacao());
						this.initializeOrdemProducao(programacao.getOrdemProducao());
					}
				}
			}
		}
	}
	
	/**
	 * Navigates from the order through its espessura item to the product tied to the ficha tecnica
	 * colour. The id is bound to the single positional parameter.
	 */
	public Produto getProdutoOfFichaTecnicaByOrdemProducao(Integer idOrdemProducao) throws PersistenceMechanismException{
		StringBuilder hql = new StringBuilder("select op.ftEspessuraItem.ftEspessura.ftCor.produto from OrdemProducao op where op.idOrdemProducao = ?");
		return (Produto) this.dao.query(hql.toString(), idOrdemProducao);
	}
	
	/**
	 * Loads what the maintenance screen needs: the company's location up to the country, type
	 * defaults, units, abertura, raw material details of each linked roteiro, and the machines of
	 * each programming point. The company, its city and its state must be present, because the
	 * chain is read without checks.
	 */
	public OrdemProducao getOPManutencao(Integer id) throws AntaraException{
		OrdemProducao result = this.dao.load(OrdemProducao.class, id);
		this.dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		this.dao.initialize(result.getTipoOrdemProducao().getProdutoElaboracao());
		this.dao.initialize(result.getTipoOrdemProducao().getLinhaNumeracaoVolume());
		this.dao.initialize(result.getUnidadeMedida());
		this.dao.initialize(result.getUnidadeMedidaGer());
		this.dao.initialize(result.getItemGrupoTamPrima());
		this.dao.initialize(result.getClassificador());
		this.dao.initialize(result.getCliente());
		this.dao.initialize(result.getPais());
		this.dao.initialize(result.getLetraAno());
		this.dao.initialize(result.getProduto());
		this.dao.initialize(result.getProcedencia());
		
		if(result.getProdutoEmElaboracao() != null) {
			this.dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedida());
			this.dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedidaGerencial());
		}
		
		this.initializeDetalhe(result.getArtigo());
		AberturaOP aberturaOP = result.getAberturaOP();
		if(aberturaOP != null) {
			this.initializeAberturaOP(aberturaOP);
		}
		
		// The pedidosOp and programacoes collections are iterated without null checks, so both
		// must be non-null for an order opened here.
		for (PedidoOp pedidoOp : result.getPedidosOp()) {
			if(pedidoOp.getRoteiroItemPedido() != null) {
				this.dao.initialize(pedidoOp.getRoteiroItemPedido().getTamanhoAnimalBase());
				this.initializeDetalhe(pedidoOp.getRoteiroItemPedido().getEstadoPele());
				for (RoteiroItemMateriaPrima roteiroItemMateriaPrima : pedidoOp.getRoteiroItemPedido().getRoteirosItensMatPrimas()) {
					this.initializeDetalhe(roteiroItemMateriaPrima.getClasse());
					this.initializeDetalhe(roteiroItemMateriaPrima.getTamanho());
					this.initializeDetalhe(roteiroItemMateriaPrima.getSubTipo());
					this.initializeDetalhe(roteiroItemMateriaPrima.getTipoPelo());
					this.dao.initialize(roteiroItemMateriaPrima.getProduto());
					
					if(roteiroItemMateriaPrima.getProduto() != null) {
						this.dao.initialize(roteiroItemMateriaPrima.getProduto().getUnidadeMedida());
						this.dao.initialize(roteiroItemMateriaPrima.getProduto().getUnidadeMedidaGerencial());
						this.dao.initialize(roteiroItemMateriaPrima.getProduto().getProdutosDetalhes());
						
						if(roteiroItemMateriaPrima.getProduto().getProdutosDetalhes() != null) {
							for(ProdutoDetalhe prde :roteiroItemMateriaPrima.getProduto().getProdutosDetalhes()) {
								this.dao.initialize(prde.getCaracteristica());
								this.initializeDetalhe(prde.getDetalheCaracteristica());
								// Every ProdutoDetalhe must carry a detail, because its parent is
								// read right after it.
								this.initializeDetalhe(prde.getDetalheCaracteristica().getDetalheCaracteristicaPai());
							}
						}
					}
				}
			}
		}
		
		for (OpProgramacao opProgramacao : result.getProgramacoes()) {
			if(opProgramacao.getPontoProgramacao() != null && opProgramacao.getPontoProgramacao().getPontosMaquinas() != null) {
				for (PontoMaquina pontoMaquina : opProgramacao.getPontoProgramacao().getPontosMaquinas()) {
					this.dao.initialize(pontoMaquina.getMaquina());
				}
			}
		}
		
		this.initializeDetalhe(result.getAnimalBase());
		this.initializeDetalhe(result.getEstadoPeleAtual());
		this.dao.initialize(result.getDefeitos());
		this.dao.initialize(result.getTestesFisicos());
		return result;
	}

	/**
	 * Returns the loaded order as is, with nothing forced. Associations can only be read while the
	 * session that loaded it is still open.
	 */
	public OrdemProducao getSemInitialize(Integer id) throws AntaraException{
		OrdemProducao result = dao.load(OrdemProducao.class, id);
		return result;
	}
	
	/**
	 * A null instruction list is treated as having no instructions.
	 */
	private void initializeOpOperInstrucoes(OpOperacional opOperacional) throws AntaraException{
		if(opOperacional.getInstrucoes() != null){
			for(OpOperInstrucao opOperInstrucao : opOperacional.getInstrucoes()){
				this.dao.initialize(opOperInstrucao.getAgrupamentoOperacaoInstrucao());
				this.dao.initialize(opOperInstrucao.getOperacaoInstrucao());
				this.dao.initialize(opOperInstrucao.getUnidadeMedida());
			}
		}
	}
	
	/**
	 * The quality release is optional. Its types and their items are loaded only when it exists.
	 */
	private void initializeOpOperLiberacaoQualidade(OpOperacional opOperacional) throws AntaraException{
		this.dao.initialize(opOperacional.getLiberacaoQualidade());
		
		if (opOperacional.getLiberacaoQualidade() != null) {
			this.dao.initialize(opOperacional.getLiberacaoQualidade().getLiberacoesQualidadesTipos());
			for(LiberacaoQualidadeTipo liberacaoQualidadeTipo : opOperacional.getLiberacaoQualidade()
					.getLiberacoesQualidadesTipos()){
				this.dao.initialize(liberacaoQualidadeTipo.getLiberacoesQualidadesItens());
			}
		}
	}
}
