/*
 * Imports pending cutover production-order rows, in two steps. findOrdemProducaoCutover reads raw
 * DTO rows through the DAO and resolves each stored id or legacy code or name into a domain
 * entity. criaOrdemProducaoCutover then turns each resolved DTO into an OrdemProducao, saves it as
 * a pre-order and opens it with a stock batch and one input item. The outcome of each row is
 * reported in an OrdemProducaoCutoverReportView. The creation path dereferences the resolved
 * entities, the lote and the stock operations on the DTO without null checks, so those must
 * already be set.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoCutoverDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoCutoverReportView;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeServiceFromAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService()
public class OrdemProducaoCutoverBO {

	/**
	 * Source of the cutover DTO rows and of the status updates written back to them.
	 */
	@Resource
	OrdemProducaoDAO ordemProducaoDAO;

	@Resource
	FichaTecnicaBO fichaTecnicaBO;

	@Resource
	PedidoBO pedidoBO;

	@Resource
	OrdemProducaoBO ordemProducaoBO;

	@Resource
	AberturaOPFacade aberturaOPFacade;

	@Resource
	EstoqueCouroBO estoqueCouroBO;

	@Resource
	RastreabilidadeServiceFromAberturaOP rastreabilidadeServiceFromAberturaOP;

	/**
	 * Generic persistence access used by the lookups for get, queryByExample, load and lazy
	 * initialization of entities.
	 */
	@Resource
	DaoManager dao;

	/**
	 * Handles the DTOs one at a time, in list order. A null or empty list returns an empty list.
	 * If criaPreOp throws an AntaraException, the error is written to the view, the view is added,
	 * and the opening and the export mark for that row are skipped. Opening errors are caught
	 * inside aberturaOp, so such a row is still marked exported. Exceptions from
	 * criaOrdemProducaoByDto are not caught here: they end the loop, and rows handled before it
	 * keep their changes.
	 */
	public List<OrdemProducaoCutoverReportView> criaOrdemProducaoCutover(Empresa empresaLogada, List<OrdemProducaoCutoverDTO> opsCutoverDTO, LogProgramacaoProducao parameters) throws AntaraException {
		List<OrdemProducaoCutoverReportView> result = new ArrayList<>();

		if (opsCutoverDTO != null && opsCutoverDTO.size() > 0) {
			for (OrdemProducaoCutoverDTO dto : opsCutoverDTO) {
				// Runs before any creation, so the row is updated even when a later step fails.
				ordemProducaoDAO.updateOrdemProducaoCutoverDTO(dto);

				OrdemProducao ordemProducao = criaOrdemProducaoByDto(empresaLogada, dto);
				// Built from the unsaved order, so the number shown is the one set by
				// createOPFase2 or by nrOrdemProducaoZim. The situation starts as IMPORTACAO and
				// is overwritten at each later stage.
				OrdemProducaoCutoverReportView view = criaOrdemProucaoCutoverReportView(ordemProducao);				
				
				try {
					// Reassigned because criaPreOp returns the instance from calculaPesoTeorico,
					// and the opening must use that one.
					ordemProducao = criaPreOp(ordemProducao, view, dto);	
				} catch (AntaraException e) {
					view.setMsgErro(DefaultMessages.get("ERRO") + " " + DefaultMessages.get("PRE_OP") + " - " + e.getMessage());
					result.add(view);
					continue;
				}
										
				aberturaOp(ordemProducao, view, dto, parameters);
								
				// Reached whether the opening succeeded or its error was recorded in the view.
				ordemProducaoDAO.updateOrdemProducaoCutoverDTOToExportado(dto);

				result.add(view);
			}
		}
		return result;
	}

	/**
	 * Starts from the order built by createOPFase2 and overlays the DTO data on it. The
	 * characteristic fields are only taken from the DTO when the order still has them null, so
	 * values set earlier by createOPFase2 or configureFtEspessuraItem are kept. The dates,
	 * quantities, priority and weights are read from the DTO without null checks, so they must be
	 * present.
	 */
	private OrdemProducao criaOrdemProducaoByDto(Empresa empresaLogada, OrdemProducaoCutoverDTO dto) {
		OrdemProducao ordemProducao = ordemProducaoBO.createOPFase2(empresaLogada, "3");
		ParametroOrdemProducaoBO parametroOrdemProducaoBO = (ParametroOrdemProducaoBO) XMLBusinessFactory.create("parametroOrdemProducaoBO");
		ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresaLogada);
		
		ordemProducao.setAlteraQt(false);
		ordemProducao.configureFtEspessuraItem(dto.getFtEspessuraItem(), parametroOrdemProducao); 
		
		// The number from the DTO replaces the generated one only when the DTO has one.
		if (dto.getNrOrdemProducaoZim() != null)
			ordemProducao.setNrOrdemProducao(dto.getNrOrdemProducaoZim().intValue());
	
		if (dto.getDtEntrada() != null)
			ordemProducao.setDtEntrada(LocalDate.fromDateFields(dto.getDtEntrada()));
		ordemProducao.setCliente(dto.getCliente());
		ordemProducao.setLetraAno(dto.getLetraAno());
		ordemProducao.setTipoOrdemProducao(dto.getTipoOrdemProducao());
		ordemProducao.setUnidadeMedida(dto.getUnidadeMedida());
		ordemProducao.setUnidadeMedidaGer(dto.getUnidadeMedidaGer());
		ordemProducao.setUsuarioStamp(dto.getUsuarioStamp());
		
		if (ordemProducao.getArtigo() == null)
			ordemProducao.setArtigo(dto.getArtigo());
		
		if (ordemProducao.getCor() == null)
			ordemProducao.setCor(dto.getCor());
		
		if (ordemProducao.getEspessuraInicial() == null)
			ordemProducao.setEspessuraInicial(dto.getEspessuraInicial());
		
		if (ordemProducao.getEspessuraSemi() == null)		
			ordemProducao.setEspessuraSemi(dto.getEspessuraSemi());
		
		if (ordemProducao.getEspessuraFinal() == null)
			ordemProducao.setEspessuraFinal(dto.getEspessuraFinal());
		
		if (ordemProducao.getTonalidade() == null)		
			ordemProducao.setTonalidade(dto.getTonalidade());
		
		if (ordemProducao.getAnimalBase() == null)		
			ordemProducao.setAnimalBase(dto.getAnimalBase());
		
		if (ordemProducao.getTxObservacao() == null)
			ordemProducao.setTxObservacao(dto.getTxObservacao());
		
		ordemProducao.setPais(dto.getPais());
		// LocalDate.fromDateFields rejects a null date, and the unboxing calls below throw on
		// null. Nothing in the calling loop catches either failure.
		ordemProducao.setDtEmbarque(LocalDate.fromDateFields(dto.getDtEmbarque()));
		ordemProducao.setQtGerencial(dto.getQtGerencial().doubleValue());
		ordemProducao.setQtPrincipal(dto.getQtPrincipal().doubleValue());
		ordemProducao.setQtFator(dto.getQtFator().doubleValue());
		ordemProducao.setQtFatorReal(dto.getQtFatorReal().doubleValue());
		ordemProducao.setNrPrioridade(dto.getNrPrioridade().intValue());
		// Runs after setUsuarioStamp because each PedidoOp copies the order's user stamp.
		ordemProducao.setPedidosOp(this.createPedidoOp(dto, ordemProducao)); // cria os pedidos
		ordemProducao.setProduto(dto.getProduto());
		ordemProducao.setItemGrupoTamPrima(dto.getItemGrupoTamPrima());
		// Only the rebaixe-stage weights come from the DTO. The semi and final stages start at
		// zero.
		ordemProducao.setVlPesoRealRebaixe(dto.getVlPesoReal().doubleValue());
		ordemProducao.setVlPesoRealSemi(0.0);
		ordemProducao.setVlPesoRealFinal(0.0);
		ordemProducao.setVlPesoTeoricoRebaixe(dto.getVlPesoTeorico().doubleValue());
		ordemProducao.setVlPesoTeoricoSemi(0.0);
		ordemProducao.setVlPesoTeoricoFinal(0.0);
		
		// Needs dto.getFtOperacionalItem() to be non-null. findOrdemProducaoCutover fills it.
		this.configuraOperacoesRealizadas(ordemProducao, dto);
		verificaTonalidade(ordemProducao);	
		return ordemProducao;
	}

	/**
	 * Recalculates the theoretical weight and saves the order as a pre-order when existeOp does
	 * not find it. For an order that already exists, the DTO is marked exported before the
	 * exception is thrown, so the row ends in the same exported state as a processed one. The
	 * caller records the message as a pre-order error.
	 */
	private OrdemProducao criaPreOp(OrdemProducao ordemProducao, OrdemProducaoCutoverReportView ordemProducaoCutoverReportView, OrdemProducaoCutoverDTO dto) {
		ordemProducao = ordemProducaoBO.calculaPesoTeorico(ordemProducao);
		
		if ((!(ordemProducaoBO.existeOp(ordemProducao)))) {
			ordemProducaoBO.savePreOP(ordemProducao);
			ordemProducaoCutoverReportView.setSituacaoOrdemProducao(DefaultMessages.get("PRE_OP"));
			return ordemProducao;
		} else {
			ordemProducaoDAO.updateOrdemProducaoCutoverDTOToExportado(dto);
			throw new BusinessRuleException(DefaultMessages.get("ORDEM_PRODUCAO") + ": " + DefaultMessages.get("MSG_REGISTRO_JA_EXISTENTE"));
		}
	}

	/**
	 * Se a ordem de producao nao tiver tonalidade, usa a tonalidade generica
	 * dos parametros da ficha tecnica.
	 */
	private void verificaTonalidade(OrdemProducao ordemProducao) {
		// The parameter is fetched even when the order already has a tonality. It uses the company
		// set on the order.
		ParametroFichaTecnica parametroFichaTecnica = fichaTecnicaBO.get(ordemProducao.getEmpresa(), "A");
		if (ordemProducao.getTonalidade() == null) {
			ordemProducao.setTonalidade(parametroFichaTecnica.getTonalidadeGenerica());
		}
	}

	/**
	 * Sets only the formatted order number and the initial IMPORTACAO situation. criaPreOp and
	 * aberturaOp overwrite the situation later.
	 */
	private OrdemProducaoCutoverReportView criaOrdemProucaoCutoverReportView(OrdemProducao ordemProducao) {
		OrdemProducaoCutoverReportView ordemProducaoCutoverReportView = new OrdemProducaoCutoverReportView();

		ordemProducaoCutoverReportView.setNrOrdemProducao(ordemProducao.toFormatedString());
		ordemProducaoCutoverReportView.setSituacaoOrdemProducao(DefaultMessages.get("IMPORTACAO"));

		return ordemProducaoCutoverReportView;
	}

	/**
	 * Abrir Ordem de Produção.
	 * 
	 * @param ordemProducao
	 * @param view
	 * @param dto
	 * @param parameters
	 */
	private void aberturaOp(OrdemProducao ordemProducao, OrdemProducaoCutoverReportView view, OrdemProducaoCutoverDTO dto, LogProgramacaoProducao parameters) {
		// Catches every Exception, runtime ones included. On failure the view keeps the PRE_OP
		// situation and gets the message, and the pre-order already saved remains.
		try {
			AberturaOP aberturaOP = this.criaNovaAberturaOP(ordemProducao, dto);

			aberturaOPFacade.abrirOP(aberturaOP, null, parameters);
			view.setSituacaoOrdemProducao(DefaultMessages.get("ABERTA"));
		} catch (Exception e) {
			view.setMsgErro(DefaultMessages.get("ERRO") + " " + DefaultMessages.get("ABERTURA") + " - " + e.getMessage());
		}
	}

	/**
	 * Removes the order operations whose sequence is lower than the sequence of the DTO's
	 * ftOperacionalItem. For example, with a cutover sequence of 30 and operations at 10, 20, 30
	 * and 40, the operations at 10 and 20 are removed, then the rest are restamped and renumbered.
	 * The programação of a removed operation becomes a removal candidate only when its origin
	 * operation differs from the cutover operation's origin.
	 */
	private void configuraOperacoesRealizadas(OrdemProducao ordemProducao, OrdemProducaoCutoverDTO dto) {
		FtOperacionalItem ftOperacionalItem = dto.getFtOperacionalItem();
		List<OpOperacional> listOpOperacionalRemover = new ArrayList<>();
		Set<OpProgramacao> setOpProgramacoesRemover = new HashSet<>();
		for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
			if (opOperacional.getSqOpOperacional().intValue() < ftOperacionalItem.getSqFtOperacionalItem().intValue()) {
				listOpOperacionalRemover.add(opOperacional);
				// getOperacaoOrigem reads the per-company operation data that
				// findFtOperacionalItem initialized ahead of time.
				if (!opOperacional.getOperacao().getOperacaoOrigem(ordemProducao.getEmpresa()).equals(ftOperacionalItem.getOperacao().getOperacaoOrigem(ordemProducao.getEmpresa()))) {
					setOpProgramacoesRemover.add(opOperacional.getOpProgramacao());
				}
			}
		}
		if (listOpOperacionalRemover.size() > 0) {
			// Removed after the loop, because removing from the list while iterating over it would
			// fail.
			ordemProducao.getOperacionais().removeAll(listOpOperacionalRemover);
		}
		if (setOpProgramacoesRemover.size() > 0) {
			verificaProgramacoesRemover(ordemProducao, setOpProgramacoesRemover);
		}
		for (OpOperacional opop : ordemProducao.getOperacionais()) {
			opop.setUsuarioStamp(dto.getUsuarioStamp());
		}
		// Renumbering comes after removal so the numbering covers only the remaining operations.
		ordemProducao.renumeraOperacionais();
		ordemProducao.renumeraProgramacoes();
	}

	/**
	 * Drops from the candidate set every programação that a surviving operation still references,
	 * then removes the rest from the order. For example, with candidates {P1, P2} and a surviving
	 * operation that points to P2, only P1 is removed. The caller's set is modified in place.
	 */
	private void verificaProgramacoesRemover(OrdemProducao ordemProducao, Set<OpProgramacao> setOpProgramacoesRemover) {
		for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
			if (setOpProgramacoesRemover.contains(opOperacional.getOpProgramacao())) {
				setOpProgramacoesRemover.remove(opOperacional.getOpProgramacao());
			}
		}
		if (setOpProgramacoesRemover.size() > 0) {
			ordemProducao.getProgramacoes().removeAll(setOpProgramacoesRemover);
		}
	}

	/**
	 * Builds an opening whose entry goes to the destination location of the entry stock operation,
	 * with a new batch for the order. Its single item consumes the DTO's lote batch from the
	 * origin location of the exit stock operation. dtEntrada must be set, because getYear is
	 * called on it. The ficha técnica chain, the lote and both stock operations must also be
	 * non-null. Any failure here is caught by aberturaOp.
	 */
	private AberturaOP criaNovaAberturaOP(OrdemProducao ordemProducao, OrdemProducaoCutoverDTO dto) {
		// The stock date is set on the order itself before the opening is built.
		ordemProducao.setDtEstoque(estoqueCouroBO.getDtEstoqueCouro(ordemProducao.getEmpresa()));
		AberturaOP aberturaOP = new AberturaOP();
		aberturaOP.setQtPrincipal(ordemProducao.getQtPrincipal());
		aberturaOP.setQtGerencial(ordemProducao.getQtGerencial());
		aberturaOP.setOrdemProducao(ordemProducao);
		aberturaOP.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		aberturaOP.setDtAberturaOp(ordemProducao.getDtEntrada());		
		aberturaOP.setOperacaoEstoque(dto.getOperacaoEstoqueCutoverEntrada());
		aberturaOP.setLocalizacaoEstoque(dto.getOperacaoEstoqueCutoverEntrada().getLocalizacaoDestino());

		// criando lote
		OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch();
		ordemProducaoBatch.setOrdemProducao(ordemProducao);
		ordemProducaoBatch.setDtCriacao(ordemProducao.getDtEntrada());
		// The batch year is taken from the year of the order's entry date.
		ordemProducaoBatch.setNrAno(ordemProducao.getDtEntrada().getYear());
		ordemProducaoBatch.setEmpresa(ordemProducao.getEmpresa());
		ordemProducaoBatch.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		// The batch product is the in-elaboration product of the ficha técnica color reached
		// through the order's FtEspessuraItem.
		ordemProducaoBatch.setProduto(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao());
		aberturaOP.setOrdemProducaoBatch(ordemProducaoBatch);

		ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
		itemAberturaOP.setAberturaOP(aberturaOP);
		itemAberturaOP.setBatch(dto.getLoteExpedienteCutover().getBatch());
		itemAberturaOP.setProduto(dto.getLoteExpedienteCutover().getBatch().getProduto());
		itemAberturaOP.setOperacaoEstoque(dto.getOperacaoEstoqueCutoverSaida());
		itemAberturaOP.setLocalizacaoEstoque(dto.getOperacaoEstoqueCutoverSaida().getLocalizacaoOrigem());
		// The item quantities equal the order's, so the whole order is consumed from the lote
		// batch in one item.
		itemAberturaOP.setQuantidade(ordemProducao.getQtPrincipal());
		itemAberturaOP.setQuantidadeGer(ordemProducao.getQtGerencial());
		itemAberturaOP.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		aberturaOP.addItemAberturaOP(itemAberturaOP);

		return aberturaOP;
	}

	/**
	 * Passes the filter DTO to the DAO and fills each returned row in place. A null or empty
	 * result gives an empty list. The order of the setters matters. findFtOperacionalItem and the
	 * theoretical weight read the FtEspessuraItem set just before them, and the later creation
	 * path relies on itemPedido and tipoPedido set here.
	 */
	public List<OrdemProducaoCutoverDTO> findOrdemProducaoCutover(OrdemProducaoCutoverDTO ordemProducaoCutoverDTO) {

		List<OrdemProducaoCutoverDTO> result = new ArrayList<OrdemProducaoCutoverDTO>();
		List<OrdemProducaoCutoverDTO> opsCutover = ordemProducaoDAO.findOrdemProducaoCutover(ordemProducaoCutoverDTO);

		if (opsCutover != null && opsCutover.size() > 0) {
			for (OrdemProducaoCutoverDTO opCutover : opsCutover) {
				opCutover.setEmpresa(findEmpresa(opCutover));
				opCutover.setCliente(findPessoaCliente(opCutover));
				opCutover.setLetraAno(findLetraAno(opCutover));
				opCutover.setTipoOrdemProducao(findTipoOrdemProducao(opCutover));
				opCutover.setUnidadeMedida(findUnidadeMedida(opCutover));
				opCutover.setUnidadeMedidaGer(findUnidadeMedidaGer(opCutover));
				opCutover.setArtigo(findArtigo(opCutover));
				opCutover.setCor(findCor(opCutover));
				opCutover.setEspessuraInicial(findEspessuraInicial(opCutover));
				opCutover.setEspessuraSemi(findEspessuraSemi(opCutover));
				opCutover.setEspessuraFinal(findEspessuraFinal(opCutover));
				opCutover.setTonalidade(findTonalidade(opCutover));
				opCutover.setAnimalBase(findAnimalBase(opCutover));
				opCutover.setPais(findPais(opCutover));
				opCutover.setItemPedido(findItemPedido(opCutover));				
				opCutover.setTipoPedido(findTipoPedido(opCutover));
				opCutover.setFtEspessuraItem(this.findFtEspessuraItem(opCutover));				
				opCutover.setFtOperacionalItem(this.findFtOperacionalItem(opCutover));
				opCutover.setProduto(findProduto(opCutover));
				// Zero when no ficha item was found. Otherwise it is the item's theoretical
				// weight, unboxed.
				opCutover.setVlPesoTeorico(opCutover.getFtEspessuraItem() == null ? 0.0 : opCutover.getFtEspessuraItem().getVlPesoTeorico().doubleValue());	
				// Always 5, whatever the source row held.
				opCutover.setNrPrioridade(5); // Valor padrao
				opCutover.setItemGrupoTamPrima(findItemGrupoTamPrima(opCutover));
				opCutover.setEstadoPeleAtual(findEstadoPeleAtual(opCutover));
				opCutover.setMotivoParada(findMotivoParada(opCutover));
				
				// The LocalDate copies are set only when the source date exists.
				if (opCutover.getDtEmbarque() != null) {
					opCutover.setDtEmbarqueLocalDate(LocalDate.fromDateFields(opCutover.getDtEmbarque()));
				}
			
				if (opCutover.getDtEntrada() != null) {
					opCutover.setDtEntradaLocalDate(LocalDate.fromDateFields(opCutover.getDtEntrada()));
				}

				result.add(opCutover);
			}
		}
		return result;
	}

	/**
	 * Takes the pedido from the item pedido. If there is none, it queries by nrPedidoZim and
	 * tipoPedido and keeps the first match. It creates one PedidoOp per roteiro of every item, and
	 * each link carries its item's full quantities. For example, a pedido with item A (two
	 * roteiros) and item B (one roteiro) gives three links, and both links of A hold A's
	 * quantities. With no pedido found, the result is an empty list.
	 */
	private List<PedidoOp> createPedidoOp(OrdemProducaoCutoverDTO opCutover, OrdemProducao ordemProducao) {
		List<PedidoOp> result = new ArrayList<>();
		Pedido pedido = null;
		
		if (opCutover.getItemPedido() != null) {
			pedido = opCutover.getItemPedido().getPedido();
		} else {
			Pedido example = new Pedido();
			// Unboxed, so nrPedidoZim must be set when the DTO has no item pedido.
			example.setNrPedido(opCutover.getNrPedidoZim().intValue());
			example.setTipoPedido(opCutover.getTipoPedido());
			List<Pedido> pedidos = dao.queryByExample(Pedido.class, example);
			if(pedidos != null && pedidos.size()> 0){
				pedido = pedidos.get(0);
			}
		}
		if (pedido != null) {
			// Reloaded by id so its items and roteiros can be initialized through the DAO.
			pedido = dao.load(Pedido.class, pedido.getIdPedido());
			for (ItemPedido itpe : pedido.getItensPedidos()) {
				dao.initialize(itpe);
				for (RoteiroItemPedido roteiroItemPedido : itpe.getRoteirosItensPedidos()) {
					// Each roteiro is replaced by the instance returned by pedidoBO.getRoip before
					// it is linked.
					roteiroItemPedido = pedidoBO.getRoip(roteiroItemPedido.getIdRoteiroItemPedido());
					PedidoOp newPedidoOp = new PedidoOp();
					newPedidoOp.setRoteiroItemPedido(roteiroItemPedido);
					newPedidoOp.setOrdemProducao(ordemProducao);
					newPedidoOp.setQtGerencial(itpe.getQtPedidoGer());
					newPedidoOp.setQtPrincipal(itpe.getQtPedido());
					newPedidoOp.setUsuarioStamp(ordemProducao.getUsuarioStamp());
					result.add(newPedidoOp);
				}
			}
		}		
		return result;
	}

	/**
	 * Uses the explicit id when present. Otherwise it queries by cdEmpresaZim, which is then
	 * required, and returns the first match or null.
	 */
	private Empresa findEmpresa(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getCdEmpresa() != null)
			return dao.get(Empresa.class, opCutover.getCdEmpresa().intValue());

		Empresa example = new Empresa();
		example.setCdEmpresa(opCutover.getCdEmpresaZim().intValue());
		List<Empresa> result = dao.queryByExample(Empresa.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * Resolved only by id. Without an id the result is null.
	 */
	private ItemGrupoTamPrima findItemGrupoTamPrima(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdItemGrupoTamPrima() != null)
			return dao.get(ItemGrupoTamPrima.class, opCutover.getIdItemGrupoTamPrima().intValue());

		return null;
	}
	
	/**
	 * Tries the id, then the country code, then the country name. The first match wins, and the
	 * result is null when nothing matches.
	 */
	private Pais findPais(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdPais() != null)
			return dao.get(Pais.class, opCutover.getIdPais().intValue());

		Pais example = new Pais();
		example.setCdPais(opCutover.getCdPaisZim());
		List<Pais> result = dao.queryByExample(Pais.class, example);

		if (result == null || result.size() == 0) {
			example = new Pais();
			example.setNmPais(opCutover.getNmPaisZim());
			result = dao.queryByExample(Pais.class, example);
		}
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * With an id, it loads the item and initializes its pedido. Otherwise it finds the pedido by
	 * nrPedidoZim alone, without tipoPedido, unlike createPedidoOp. It returns the item whose
	 * sqItemPedido equals seqZim, or else the pedido's first item.
	 */
	private ItemPedido findItemPedido(OrdemProducaoCutoverDTO  opCutover){
		if (opCutover.getIdItemPedido() != null) {
			ItemPedido itemPedido = dao.get(ItemPedido.class, opCutover.getIdItemPedido().intValue());
			if (itemPedido!=null) {
				dao.initialize(itemPedido.getPedido());				
			}
			return itemPedido;
		}
		Pedido example = new Pedido();
		example.setNrPedido(opCutover.getNrPedidoZim().intValue());		
		List<Pedido> result = dao.queryByExample(Pedido.class, example);
		Pedido pedido = null;
		
		if (result!= null && result.size() > 0) {
			pedido = result.get(0);
			for (ItemPedido itpe : pedido.getItensPedidos()) {
				dao.initialize(itpe);
				if (itpe.getSqItemPedido().equals(opCutover.getSeqZim())) {
					return itpe;
				}
			}			
		}
		
		return (pedido!= null) ? pedido.getItensPedidos().get(0) : null;
	}
	
	/**
	 * Uses the id, else the first type whose cdSigla equals cdSiglaZim, else null.
	 */
	private TipoPedido findTipoPedido(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdTipoPedido() != null) {
			return dao.get(TipoPedido.class, opCutover.getIdTipoPedido().intValue());
		}
		TipoPedido example = new TipoPedido();
		example.setCdSigla(opCutover.getCdSiglaZim());		
		List<TipoPedido> result = dao.queryByExample(TipoPedido.class, example);			
		return (result != null && result.size() > 0) ? result.get(0) : null;		
	}

	/**
	 * An item loaded by id is replaced by any match among the operational items of the ficha
	 * tonality. Every item is checked and the last match wins. A code match counts when
	 * cdOperacaoZim is set, and a name match counts otherwise or in addition. For example, with
	 * items A (code 10) and B (name Y), cdOperacaoZim 10 and nmOperacaoZim Y, B is returned. The
	 * per-company operation data is initialized for later use by configuraOperacoesRealizadas.
	 */
	public FtOperacionalItem findFtOperacionalItem(OrdemProducaoCutoverDTO opCutover) {
		FtOperacionalItem item = null;
		if (opCutover.getIdFtOperacionalItem() != null) {
			item = dao.get(FtOperacionalItem.class, opCutover.getIdFtOperacionalItem().intValue());
		}
		if (opCutover.getFtEspessuraItem() != null) {
			for (FtOperacionalItem ftOperacionalItem : opCutover.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtOperacionaisItens()) {
				if (opCutover.getCdOperacaoZim() != null && ftOperacionalItem.getOperacao().getCdOperacao().equals(opCutover.getCdOperacaoZim().intValue())) {
					item = ftOperacionalItem;
				} else if (ftOperacionalItem.getOperacao().getNmOperacao().equals(opCutover.getNmOperacaoZim())) {
					item = ftOperacionalItem;
				}
			}
		}
		if (item != null && item.getOperacao() != null) {
			dao.initialize(item.getOperacao().getOperacoesEmpresas());
			for (OperacaoEmpresa operacaoEmpresa : item.getOperacao().getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
				dao.initialize(operacaoEmpresa.getOperacaoOrigem());
			}
		}
		return item;
	}

	/**
	 * The id is read as a long here. The fallback queries by nrAnoZim, which is then required.
	 */
	private LetraAno findLetraAno(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdLetraAno() != null)
			return dao.get(LetraAno.class, opCutover.getIdLetraAno().longValue());

		LetraAno example = new LetraAno();
		example.setNrAno(opCutover.getNrAnoZim().intValue());
		List<LetraAno> result = dao.queryByExample(LetraAno.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * cdProduto is passed to dao.get as is. The fallbacks try the product code, then the product
	 * name.
	 */
	private Produto findProduto(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getCdProduto() != null)
			return dao.get(Produto.class, opCutover.getCdProduto());

		Produto example = new Produto();
		example.setCdProduto(opCutover.getCdProdutoZim());
		List<Produto> result = dao.queryByExample(Produto.class, example);

		if (result == null || result.size() == 0) {
			example = new Produto();
			example.setNmProduto(opCutover.getNmProdutoZim());
			result = dao.queryByExample(Produto.class, example);
		}

		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * Uses the id, else the first unit whose code equals cdUnidadeMedidaGerZim.
	 */
	private UnidadeMedida findUnidadeMedidaGer(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdUnidadeMedidaGer() != null)
			return dao.get(UnidadeMedida.class, opCutover.getIdUnidadeMedidaGer().intValue());

		UnidadeMedida example = new UnidadeMedida();
		example.setCdUnidadeMedida(opCutover.getCdUnidadeMedidaGerZim());
		List<UnidadeMedida> result = dao.queryByExample(UnidadeMedida.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * Tries the code, then the name. Both searches are restricted to the Caracteristica with fixed
	 * id 4.
	 */
	private DetalheCaracteristica findArtigo(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcArtigo() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcArtigo().intValue());

		DetalheCaracteristica example = new DetalheCaracteristica();
		example.setCdDetalheCaracteristica(opCutover.getCdArtigoZim());
		Caracteristica artigo = dao.get(Caracteristica.class, 4);
		example.setCaracteristica(artigo);
		List<DetalheCaracteristica> result = dao.queryByExample(DetalheCaracteristica.class, example);
		if (result == null || result.size() == 0) {
			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(opCutover.getNmArtigoZim());
			example.setCaracteristica(artigo);
			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * Same code-then-name pattern as findArtigo, restricted to the Caracteristica with fixed id
	 * 14.
	 */
	private DetalheCaracteristica findCor(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcCor() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcCor().intValue());

		DetalheCaracteristica example = new DetalheCaracteristica();
		example.setCdDetalheCaracteristica(opCutover.getCdCorZim());
		Caracteristica cor = dao.get(Caracteristica.class, 14);
		example.setCaracteristica(cor);
		List<DetalheCaracteristica> result = dao.queryByExample(DetalheCaracteristica.class, example);
		if (result == null || result.size() == 0) {
			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(opCutover.getNmCorZim());
			example.setCaracteristica(cor);
			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}
	
	/**
	 * Searches by name only, with no code fallback. The same Caracteristica id 5 is used for the
	 * initial, semi and final thickness.
	 */
	private DetalheCaracteristica findEspessuraInicial(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcEspessuraInicial() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcEspessuraInicial().intValue());

		DetalheCaracteristica example = new DetalheCaracteristica();
		example.setNmDetalheCaracteristica(opCutover.getNmEspessuraInicialZim());
		Caracteristica espessura = dao.get(Caracteristica.class, 5);
		example.setCaracteristica(espessura);
		List<DetalheCaracteristica> result = dao.queryByExample(DetalheCaracteristica.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}
	
	private DetalheCaracteristica findEspessuraSemi(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcEspessuraSemi() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcEspessuraSemi().intValue());

		DetalheCaracteristica example = new DetalheCaracteristica();
		example.setNmDetalheCaracteristica(opCutover.getNmEspessuraSemiZim());
		Caracteristica espessura = dao.get(Caracteristica.class, 5);
		example.setCaracteristica(espessura);
		List<DetalheCaracteristica> result = dao.queryByExample(DetalheCaracteristica.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}
	
	private DetalheCaracteristica findEspessuraFinal(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcEspessuraFinal() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcEspessuraFinal().intValue());

		DetalheCaracteristica example = new DetalheCaracteristica();
		example.setNmDetalheCaracteristica(opCutover.getNmEspessuraFinalZim());
		Caracteristica espessura = dao.get(Caracteristica.class, 5);
		example.setCaracteristica(espessura);
		List<DetalheCaracteristica> result = dao.queryByExample(DetalheCaracteristica.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}
	
	
	/**
	 * Searches by name only when the name is non-empty. If that finds nothing, cdMotivoParadaZim
	 * is used as the idMotivoParada in an example query, not through dao.get. The result is null
	 * when both searches fail or are skipped.
	 */
	private MotivoParada findMotivoParada(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdMotivoParada() != null) {
			return dao.get(MotivoParada.class, opCutover.getIdMotivoParada().intValue());
		} else {
			MotivoParada example = new MotivoParada();
			List<MotivoParada> result = null;
			if (opCutover.getNmMotivoParadaZim() != null && !opCutover.getNmMotivoParadaZim().isEmpty()) {
				example.setNmMotivoParada(opCutover.getNmMotivoParadaZim());
				result = dao.queryByExample(MotivoParada.class, example);
			}
			if (result == null || result.size() == 0) {
				if (opCutover.getCdMotivoParadaZim() != null) {
					example = new MotivoParada();
					example.setIdMotivoParada(opCutover.getCdMotivoParadaZim().intValue());
					result = dao.queryByExample(MotivoParada.class, example);
				}
			}
			return (result != null && result.size() > 0) ? result.get(0) : null;		
		}
	}
	
	/**
	 * Resolved only by id. Without an id the result is null.
	 */
	private DetalheCaracteristica findEstadoPeleAtual(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcEstadoPeleAtual() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcEstadoPeleAtual().intValue());

		return null;
	}
	
	/**
	 * Searches by name only, restricted to the Caracteristica with fixed id 19.
	 */
	private DetalheCaracteristica findTonalidade(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcTonalidade() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcTonalidade().intValue());

		DetalheCaracteristica example = new DetalheCaracteristica();
		example.setNmDetalheCaracteristica(opCutover.getNmTonalidadeZim());
		Caracteristica tonalidade = dao.get(Caracteristica.class, 19);
		example.setCaracteristica(tonalidade);
		List<DetalheCaracteristica> result = dao.queryByExample(DetalheCaracteristica.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}
	
	/**
	 * Searches by name only, restricted to the Caracteristica with fixed id 56.
	 */
	private DetalheCaracteristica findAnimalBase(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdDcAnimalBase() != null)
			return dao.get(DetalheCaracteristica.class, opCutover.getIdDcAnimalBase().intValue());

		DetalheCaracteristica example = new DetalheCaracteristica();
		example.setNmDetalheCaracteristica(opCutover.getNmAnimalBaseZim());
		Caracteristica animalBase = dao.get(Caracteristica.class, 56);
		example.setCaracteristica(animalBase);
		List<DetalheCaracteristica> result = dao.queryByExample(DetalheCaracteristica.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * Uses the id, else the first unit whose code equals cdUnidadeMedidaZim.
	 */
	private UnidadeMedida findUnidadeMedida(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdUnidadeMedida() != null)
			return dao.get(UnidadeMedida.class, opCutover.getIdUnidadeMedida().intValue());

		UnidadeMedida example = new UnidadeMedida();
		example.setCdUnidadeMedida(opCutover.getCdUnidadeMedidaZim());
		List<UnidadeMedida> result = dao.queryByExample(UnidadeMedida.class, example);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * Uses the client code directly. Otherwise it tries the corporate name when one is given, and
	 * falls back to the CNPJ/CPF query whenever the name search was skipped or found nothing.
	 */
	private Pessoa findPessoaCliente(OrdemProducaoCutoverDTO opCutover) {
		List<Pessoa> result = null;
		Pessoa example = null;

		if (opCutover.getCdPessoaCliente() != null)
			return dao.get(Pessoa.class, opCutover.getCdPessoaCliente().intValue());
		if (opCutover.getNmRazaoSocialZim() != null) {
			example = new Pessoa();
			example.setNmRazaoSocial(opCutover.getNmRazaoSocialZim());
			result = dao.queryByExample(Pessoa.class, example);
		}
		if (result == null || result.size() == 0) {
			example = new Pessoa();
			example.setDmCnpjCpf(opCutover.getDmCnpjCpfZim());
			result = dao.queryByExample(Pessoa.class, example);
		}
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}

	/**
	 * Tries the id, then fichaTecnicaBO's search by product on the DTO. Any item found is
	 * re-fetched by id through getPesquisaFtEspessuraItem, and that instance is the one returned.
	 */
	private FtEspessuraItem findFtEspessuraItem(OrdemProducaoCutoverDTO opCutover) {
		FtEspessuraItem ftEspessuraItem = null;
		if (opCutover.getIdFtEspessuraItem() != null) {
			ftEspessuraItem = dao.get(FtEspessuraItem.class, opCutover.getIdFtEspessuraItem().intValue());
		}
		if (ftEspessuraItem == null) {
			ftEspessuraItem = fichaTecnicaBO.findFtEspessuraItemByProduto(opCutover);
		}
		if (ftEspessuraItem != null) {
			ftEspessuraItem = fichaTecnicaBO.getPesquisaFtEspessuraItem(ftEspessuraItem.getIdFtEspessuraItem());
		}
		return ftEspessuraItem;
	}

	/**
	 * Tries the order-type code, then the order-type name, and keeps the first match.
	 */
	private TipoOrdemProducao findTipoOrdemProducao(OrdemProducaoCutoverDTO opCutover) {
		if (opCutover.getIdTipoOrdemProducao() != null)
			return dao.get(TipoOrdemProducao.class, opCutover.getIdTipoOrdemProducao().intValue());

		TipoOrdemProducao example = new TipoOrdemProducao();
		example.setCdTipoOrdemProducao(opCutover.getCdTipoOrdemProducaoZim());
		List<TipoOrdemProducao> resultTipoOrdemProducao = dao.queryByExample(TipoOrdemProducao.class, example);
		if (resultTipoOrdemProducao == null || resultTipoOrdemProducao.size() == 0) {
			example = new TipoOrdemProducao();
			example.setNmTipoOrdemProducao(opCutover.getNmTipoOrdemProducaoZim());
			resultTipoOrdemProducao = dao.queryByExample(TipoOrdemProducao.class, example);
		}
		return (resultTipoOrdemProducao != null && resultTipoOrdemProducao.size() > 0) ? resultTipoOrdemProducao.get(0) : null;
	}	
}
