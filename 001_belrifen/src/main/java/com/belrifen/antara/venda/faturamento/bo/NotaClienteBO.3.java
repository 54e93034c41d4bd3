package com.belrifen.antara.venda.faturamento.bo;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.LimiteCreditoClienteException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteTituloReceberComissaoRepresentanteFacade;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.bo.ValidacaoLimiteVencidoService;
import com.belrifen.antara.fiscal.nota.bo.ValidacaoValorLimiteService;
import com.belrifen.antara.fiscal.nota.util.QuantidadeTributavelFactory;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.recebimento.service.EstoqueBeneficiamentoIdxService;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.service.BeneficiamentoService;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.service.NotaClienteCapsule;
import com.belrifen.antara.venda.faturamento.validation.NotaClienteSaveValidationStack;
import com.belrifen.antara.venda.faturamento.validation.ValidadorNotaCliente;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.service.NotaClienteMovimentoPedidoService;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.hibernate.collection.PersistentBag;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

// Manages saving customer invoices together with their receivable titles, commissions, stock and order links.
public class NotaClienteBO extends BOTemplate {

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	@Resource
	private TituloPagarBO tituloPagarBO;

	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	@Resource
	private BeneficiamentoService beneficiamentoService;

	@Resource
	private NotificacaoDivergenciasNotaPedidoService notificacaoDivergenciasNotaPedidoService;

	@Resource
	private EstoqueBeneficiamentoIdxService estoqueBeneficiamentoIdxService;

	@Resource
	protected AntaraValidationServerHandler antaraValidationServerHandler;

	@Resource
	private NotaClienteTituloReceberComissaoRepresentanteFacade notaClienteTituloReceberComissaoRepresentanteFacade;

	@Resource
	private NotaFiscalBO notaFiscalBO;

	@Resource
	private ValidacaoLimiteVencidoService validacaoLimiteVencidoService;

	@Resource
	private ValidacaoValorLimiteService validacaoValorLimiteService;

	@Resource
	private NotaClienteMovimentoPedidoService notaClienteMovimentoPedidoService;
	
	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	/*
	 * Gera os titulos a pagar relacionado as comissoes do pedido, se houver, relacionado ao tituloReceber.
	 */
	private void geraTituloPagarComissao(TituloReceber tituloReceber, NotaCliente notaCliente, TituloParcelaReceber tituloParcelaReceber, MovimentoClienteComissao mvtoClienteComissao, ParametroFinanceiro parametroFinanceiro) {
		if(mvtoClienteComissao.getMovimentosComissoesPagar() != null && mvtoClienteComissao.getMovimentosComissoesPagar().size() > 0) {
			for(MovimentoComissaoPagar mvtoComissaoPagar : mvtoClienteComissao.getMovimentosComissoesPagar()) {
				TituloPagar tituloPagar = null;
				if (mvtoComissaoPagar.getTituloPagar() == null){
					tituloPagar = new TituloPagar();
					tituloPagar.setCredor(mvtoClienteComissao.getRepresentante());
					tituloPagar.setDmLancamentoEfetivado("N");
					tituloPagar.setDmNotaLiberada("S");
					tituloPagar.setDmTipoMoeda(tituloReceber.getDmTipoMoeda());
					tituloPagar.setDtEmissao(tituloReceber.getDtEmissao());
					tituloPagar.setEmpresa(tituloReceber.getEmpresa());
					tituloPagar.setFornecedor(mvtoClienteComissao.getRepresentante());
					tituloPagar.setIndiceEconomico(tituloReceber.getIndiceEconomico());
					String prefixoTitulo = "";
					if (parametroFinanceiro != null){
						prefixoTitulo = (parametroFinanceiro.getTxPrefixoProjComissao() == null) ? "" : parametroFinanceiro.getTxPrefixoProjComissao();
					}
					tituloPagar.setNrTituloFornecedor(prefixoTitulo + tituloReceber.getNrTituloReceber() + tituloParcelaReceber.getNrParcelaReceber());
					tituloPagar.setUsuarioStamp(tituloReceber.getUsuarioStamp());
					tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
				}
				else{
					tituloPagar = mvtoComissaoPagar.getTituloPagar();
				}
				tituloPagar.setDmAdiantamento("N");
				mvtoComissaoPagar.setTituloPagar(tituloPagar);
				List<MovimentoComissaoPagar> movimentosComissoesPagar = new ArrayList<MovimentoComissaoPagar>();
				movimentosComissoesPagar.add(mvtoComissaoPagar);
				tituloPagar.setMovimentosComissoesPagar(movimentosComissoesPagar);
				List<TituloParcelaPagar> listTitulosParcelasPagar = new ArrayList<TituloParcelaPagar>();
				listTitulosParcelasPagar.add(tituloPagarBO.criaTituloParcelaPagarComissao(tituloPagar, tituloParcelaReceber, notaCliente, mvtoComissaoPagar.getMovimentoClienteComissao()));
				tituloPagar.setTitulosParcelasPagar(listTitulosParcelasPagar);
				dao.save(tituloPagar);
			}
		}
	}

	private List<TituloPagar> getTitulosPagar(TituloReceber tituloReceber) {
		List<TituloPagar> listTitulosPagar = new ArrayList<TituloPagar>();
		List<TituloParcelaReceber> tituloParcelaReceberTemp = new ArrayList<TituloParcelaReceber>();

		// Quando a colecao de parcelas e uma bag do hibernate, usa-se o snapshot
		// guardado dela no lugar da propria colecao.

		if (tituloReceber.getTitulosParcelasReceber() instanceof PersistentBag){
			tituloParcelaReceberTemp = (List<TituloParcelaReceber>)((PersistentBag)tituloReceber.getTitulosParcelasReceber()).getStoredSnapshot();
		}
		else{
			tituloParcelaReceberTemp = tituloReceber.getTitulosParcelasReceber();
		}

		if(tituloParcelaReceberTemp != null && tituloParcelaReceberTemp.size() > 0) {
			// Percorro todas as parcelas
			for (TituloParcelaReceber tituloParcelaReceber : tituloParcelaReceberTemp){
				// Percorrendo todos os movimentos existentes
				for(MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()){
					// Percorrendo todos os movimentos das comissoes
					for(MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()){
						// Vejo se tenho movimentos geradores que deram origem aos titulos a pagar
						if(movimentoClienteComissao.getMovimentosComissoesPagar() != null){
							for(MovimentoComissaoPagar movimentoComissaoPagar : movimentoClienteComissao.getMovimentosComissoesPagar()){
								int existe = listTitulosPagar.indexOf(movimentoComissaoPagar.getTituloPagar());
								if (existe == -1){
									listTitulosPagar.add(movimentoComissaoPagar.getTituloPagar());
								}
							}
						}
					}
				}
			}
		}
		return listTitulosPagar;
	}

	private List<ValorFluxo> getValoresFluxos(TituloReceber tituloReceber) {
		List<ValorFluxo> listValoresFluxos = new ArrayList<ValorFluxo>();
		List<TituloParcelaReceber> tituloParcelaReceberTemp = new ArrayList<TituloParcelaReceber>();

		// Quando a colecao de parcelas e uma bag do hibernate, usa-se o snapshot
		// guardado dela no lugar da propria colecao.

		if (tituloReceber.getTitulosParcelasReceber() instanceof PersistentBag){
			tituloParcelaReceberTemp = (List<TituloParcelaReceber>)((PersistentBag)tituloReceber.getTitulosParcelasReceber()).getStoredSnapshot();
		}
		else{
			tituloParcelaReceberTemp = tituloReceber.getTitulosParcelasReceber();
		}

		if(tituloParcelaReceberTemp != null && tituloParcelaReceberTemp.size() > 0) {
			// Percorro todas as parcelas
			for (TituloParcelaReceber tituloParcelaReceber : tituloParcelaReceberTemp){
				// Percorrendo todos os movimentos existentes
				for(MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()){
					// Percorrendo todos os movimentos das comissoes
					for(MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()){
						// Percorrendo todos os movimentos fluxos
						for(MovimentoComissaoFluxo movimentoComissaoFluxo : movimentoClienteComissao.getMovimentosComissoesFluxos()){
							int existe = listValoresFluxos.indexOf(movimentoComissaoFluxo.getValorFluxo());
							if (existe == -1){
								listValoresFluxos.add(movimentoComissaoFluxo.getValorFluxo());
							}
						}
					}
				}
			}
		}
		return listValoresFluxos;
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente saveNotaComRomaneio(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEconomico, Boolean alteraPreLancamento, List<Romaneio> romaneios) throws AntaraException {
		try {
			notaCliente = save(notaCliente, tituloReceber, null, null, null, indiceEconomico, alteraPreLancamento, romaneios);
			return notaCliente;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "NotaCliente", methodAlias = "saveNotaComCarregamentoRomaneio")
	public NotaCliente saveNotaComCarregamentoRomaneio(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEconomico, Boolean alteraPreLancamento, List<Romaneio> romaneios, Set<Integer> idRomaneioVolume, boolean encerraPedidos) throws AntaraException {
		try {
			notaCliente = save(notaCliente, tituloReceber, null, null, null, indiceEconomico, alteraPreLancamento, null, encerraPedidos);
			List<RomaneioVolume> listRomaneioVolume = new ArrayList<RomaneioVolume>();
			for(Romaneio romaneio : romaneios){
				if (SimNao.SIM.equals(parametroVendaServer.get(notaCliente.getEmpresa()).getDmFaturamentoAlteraSituacaoRomaneio())) {
					romaneio.setDmSituacao("3");
				}
				for(RomaneioItem romaneioItem : romaneio.getRomaneiosItens()){
					for(RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()){
						if (idRomaneioVolume.contains(romaneioVolume.getIdRomaneioVolume())){
							romaneioVolume.setNotaCliente(notaCliente);
							listRomaneioVolume.add(romaneioVolume);
						}
					}
				}
				dao.save(romaneio);
			}
			notaCliente.setRomaneiosVolumes(listRomaneioVolume);
			dao.save(notaCliente);
			return notaCliente;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaClienteCapsule notaClienteCapsule) {
		return save(notaClienteCapsule.getNotaCliente(), notaClienteCapsule.getTituloReceber(), notaClienteCapsule.getTituloReceberADeletar(),
				notaClienteCapsule.getTitulosAPagarADeletar(), notaClienteCapsule.getValoresFluxosADeletar(), notaClienteCapsule.getIndiceEconomico(),
				notaClienteCapsule.getPreLancamentoAlterado(), null);
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, TituloNotaCliente tituloNotaClienteADeletar, List<TituloPagar> listTitulosPagarADeletar,
			List<ValorFluxo> listValoresFluxosADeletar, IndiceEconomico indiceEmpresa, Boolean alteraPreLancamento) throws AntaraException {
		return save(notaCliente, tituloReceber, tituloNotaClienteADeletar,
				listTitulosPagarADeletar, listValoresFluxosADeletar,
				indiceEmpresa, alteraPreLancamento, null);
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	private NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, TituloNotaCliente tituloNotaClienteADeletar, List<TituloPagar> listTitulosPagarADeletar,
			List<ValorFluxo> listValoresFluxosADeletar, IndiceEconomico indiceEmpresa, Boolean alteraPreLancamento, List<Romaneio> romaneios) throws AntaraException {

		return save(notaCliente, tituloReceber, tituloNotaClienteADeletar, listTitulosPagarADeletar, listValoresFluxosADeletar, indiceEmpresa, alteraPreLancamento, romaneios, true);

	}

	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, TituloNotaCliente tituloNotaClienteADeletar, List<TituloPagar> listTitulosPagarADeletar,
			List<ValorFluxo> listValoresFluxosADeletar, IndiceEconomico indiceEmpresa, Boolean alteraPreLancamento, List<Romaneio> romaneios, boolean encerraPedidos) throws AntaraException {
		try {

			ValidadorNotaCliente validador = new ValidadorNotaCliente();
			validador.valida(notaCliente);

			/*Valida limite vencido*/
			validacaoLimiteVencidoService.validateLimiteVencido(notaCliente);

			/*Valida Limite de Credito*/
			try {
				validacaoValorLimiteService.validaCreditoCliente(notaCliente, indiceEmpresa);
			} catch (LimiteCreditoClienteException e) {
				if (e.bloquear()) {
					throw new BusinessRuleException(e.getLocalizedMessage());
				}
			}

			antaraValidationServerHandler.handleValidation(new NotaClienteSaveValidationStack(notaCliente));

			// Removendo os movimentos de pedido vinculados à nota cliente
			ControleMovimentoPedido controleMovimentoPedido = new ControleMovimentoPedido(dao, notaCliente);
			controleMovimentoPedido.removerMovimentosPedidos();

			geraIndexadoresEstoquesBeneficiamentos(notaCliente);
			geraMovimentosEstoqueBeneficiamentos(notaCliente);
			
			dao.deleteOrphansFirst(notaCliente);
			dao.flush();
			deleteTituloFluxo(notaCliente, tituloNotaClienteADeletar);
			deleteTituloReceber(tituloNotaClienteADeletar, notaCliente);
			saveTituloReceber(notaCliente, tituloReceber, indiceEmpresa);
			saveTituloNotaClienteHistorico(notaCliente);

			validaTitulosZerados(notaCliente);

			OrigemPreLancamento origemExcluir = null;
			if (alteraPreLancamento) {
				for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
					if (itemNotaCliente.getOrigemPreLancamento() != null) {
						origemExcluir = itemNotaCliente.getOrigemPreLancamento();
						itemNotaCliente.setOrigemPreLancamento(null);
					}
				}
			}

			// Gerando os históricos de pre-lancamentos automáticos
			saveOrigemPreLancamento(notaCliente, alteraPreLancamento);

			if (origemExcluir != null && origemExcluir.getIdOrigemPreLancamento() != null) {
				origemPreLancamentoBO.delete(dao.get(OrigemPreLancamento.class, origemExcluir.getIdOrigemPreLancamento()));
			}

			/*
			 * Seta a data de criacao da nota somente na primeira vez que ela for salva
			 */
			if (notaCliente.getIdNotaCliente() == null) {
				notaCliente.setDtCriacao(new LocalDateTime());
			}

			
			new QuantidadeTributavelFactory(fatorConversaoBO).create(notaCliente).convert();
			
		    dao.save(notaCliente);
			controleMovimentoPedido.salvarMovimentosPedidos();
			
			dao.flush();
			notaClienteMovimentoPedidoService.updateMovimentosPedidosOutros(notaCliente);

			vinculaRomaneioNotaCliente(notaCliente, romaneios);
			
			NotaClienteAssembler.assembleNotaCliente(dao, notaCliente);
			
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				if (itemNotaCliente.getMovimentosPedidos() != null) {
					for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
						verificaPedido(notaCliente, movimentoPedido.getItemPedido());
					}
				}
			}
			
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				if (itemNotaCliente.getMovimentosPedidos() != null) {
					for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
						movimentoPedidoBO.saveMvtoPedidoNota(movimentoPedido, "5".equals(movimentoPedido.getDmTipoMovimentoPedido()), encerraPedidos, itemNotaCliente);
					}
				}
			}
		

			if (listTitulosPagarADeletar != null && listTitulosPagarADeletar.size() > 0) {
				for (TituloPagar tituloPagar : listTitulosPagarADeletar) {
					dao.delete(tituloPagar);
				}
			}
			if (listValoresFluxosADeletar != null && listValoresFluxosADeletar.size() > 0) {
				for (ValorFluxo valorFluxo : listValoresFluxosADeletar) {
					dao.delete(valorFluxo);
				}
			}

			dao.flush(); // force pra pegar o que acabou de ser lançado

			notaClienteTituloReceberComissaoRepresentanteFacade.geraTituloReceberComissoes(notaCliente);
			dao.flush(); //Não remover força flush para garantir que os titulos serão gerados

			notificacaoDivergenciasNotaPedidoService.notifica(notaCliente);

			updateItemBeneficiamento(notaCliente);
			
			deletaNotaFiscalSaida(notaCliente);
			
			return notaCliente;

		} catch (AntaraException e) {
			e.printStackTrace();
			throw e;
		}
	}

	private void deletaNotaFiscalSaida(NotaCliente notaCliente) {
		NotaFiscalSaida notaFiscalSaida = notaCliente.getNotaFiscalSaida();
		if(!notaCliente.isNFe() && notaFiscalSaida != null){
			notaCliente.setNotaFiscalSaida(null);
			dao.save(notaCliente);
	    	dao.flush();
			notaFiscalBO.deleteOld(notaFiscalSaida);
		}
	}

	// Gera o indexador para o estoque de beneficiamento
	private void geraIndexadoresEstoquesBeneficiamentos(NotaCliente notaCliente) {
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			estoqueBeneficiamentoIdxService.geraEstoqueBeneficiamentoIdx(itemNotaCliente);
		}
	}
	
	private void geraMovimentosEstoqueBeneficiamentos(NotaCliente notaCliente) {
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if(CollectionsUtil.isNotEmpty(itemNotaCliente.getEstoquesBeneficiamentos())){
				gerarMovimentoEstoqueBeneficiamentoPorItemNota(itemNotaCliente);
			}
		}
	}
	
	private void gerarMovimentoEstoqueBeneficiamentoPorItemNota(ItemNotaCliente itemNotaCliente) {
		for(EstoqueBeneficiamento estoqueBeneficiamento : itemNotaCliente.getEstoquesBeneficiamentos()){
			estoqueBeneficiamento.gerarMovimentosEstoquesBeneficiamentos();
		}
	}

	private void updateItemBeneficiamento(NotaCliente notaCliente) {
		beneficiamentoService.updateItemBeneficiamento(notaCliente);
	}
}
