package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.beneficiamento.service.AtualizadorRetornoBeneficiamento;
import com.belrifen.antara.venda.faturamento.dao.VinculoNotaClienteTriangularDAO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class NotaClienteBO extends BOTemplate {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;

	@Resource
	private SistemaOrigemPreLancamentoService sistemOrigemPreLancamentoService;
	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	@Resource
	private TituloReceberBO tituloReceberBO;
	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private AtualizadorRetornoBeneficiamento atualizadorRetornoBeneficiamento;

	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoInterface;

	@Resource
	private VinculoNotaClienteTriangularDAO vinculoNotaClienteTriangularDAO;

	@Resource
	private EventoNotaFiscalDAO eventoNotaFiscalDAO;

	/**
	 * Metodo utilizado para atualizar os prelanctos depois do cálculo e o dmSit
	 * para nao precisar recalcular
	 *
	 * @param notaCliente
	 * @param indiceEmpresa
	 * @throws AntaraException
	 */
	private void atualizarPreLanctoContabil(NotaCliente notaCliente, IndiceEconomico indiceEmpresa) throws AntaraException {
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (itemNotaCliente.getOrigemPreLancamento() == null) {
				continue;
			}
			dao.initialize(itemNotaCliente.getOrigemPreLancamento());
			OrigemPreLancamento origemPreLancamento = itemNotaCliente.getOrigemPreLancamento();
			origemPreLancamento.setDmNotaLiberada("S");

			for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
				sistemOrigemPreLancamentoService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, indiceEmpresa);

				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador cohiMontador = new ComplementoHistoricoMontador(itemNotaCliente, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico() + " " + cohiMontador.montaTexto());

					dao.save(preLancamentoContabil);
				}
			}

			origemPreLancamento.setDmLancamentoEfetivado(sistemOrigemPreLancamentoService.validaOrigemEfetivada(itemNotaCliente.getOrigemPreLancamento(), indiceEmpresa) ? "S" : "N");

			dao.save(origemPreLancamento);
		    dao.flush();
		    break;
		}
	}

	/**
	 * Atualizando a numeração do primeiro titulo com base no parametro de projeto
	 * comissão.
	 * @param notaCliente
	 */
	private void atualizarNumeracaoTitulo(NotaCliente notaCliente) throws AntaraException {

		parametroVendaServer.get(notaCliente.getEmpresa());

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

		if (parametroFinanceiro == null) {
			throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA", true);
		}

		String cdEmpresa = StrUtil.lpad(notaCliente.getEmpresa().getCdEmpresa().toString(), 2, "0");

		if (notaCliente.getTitulosNotasClientes() != null && notaCliente.getTitulosNotasClientes().size() > 0) {
			TituloNotaCliente tituloNotaCliente = notaCliente.getTitulosNotasClientes().get(0);
			TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
			tituloReceber.setDmLancamentoEfetivado("S");

			for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
				tituloParcelaReceber.setDmLancamentoEfetivado("S");
				for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
					if ((movimentoCliente.getMovimentosClientesComissoes() != null) && (movimentoCliente.getMovimentosClientesComissoes().size() > 0)) {
						for (MovimentoClienteComissao mvtoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {

							if ((mvtoClienteComissao.getMovimentosComissoesPagar() != null) && (mvtoClienteComissao.getMovimentosComissoesPagar().size() > 0)) {
								for (MovimentoComissaoPagar mvtoComissaoPagar : mvtoClienteComissao.getMovimentosComissoesPagar()) {
									TituloPagar tituloPagar = mvtoComissaoPagar.getTituloPagar();
									tituloPagar.setNrTituloFornecedor(parametroFinanceiro.getTxPrefixoProjComissao() + tituloReceber.getNrTituloReceber() + tituloParcelaReceber.getNrParcelaReceber());
									tituloPagar.setDmLancamentoEfetivado("S");
									dao.save(tituloPagar);
								}
							}

							if ((mvtoClienteComissao.getMovimentosComissoesFluxos() != null) && (mvtoClienteComissao.getMovimentosComissoesFluxos().size() > 0)) {
								for (MovimentoComissaoFluxo mvtoComissaoFluxo : mvtoClienteComissao.getMovimentosComissoesFluxos()) {
									ValorFluxo valorFluxo = mvtoComissaoFluxo.getValorFluxo();
									valorFluxo.setNrDocumento(parametroFinanceiro.getTxPrefixoProjComissao() + cdEmpresa + tituloReceber.getNrTituloReceber() + tituloParcelaReceber.getNrParcelaReceber());
									valorFluxo.setDmLancamentoEfetivado("S");
									dao.save(valorFluxo);
								}

							}
						}
					}
				}
			}
			dao.save(tituloReceber);
			dao.flush();
		}

	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEconomico, Boolean alteraPreLancamento) throws AntaraException {
		try {
			notaCliente = this.save(notaCliente, tituloReceber, null, null, null, indiceEconomico, alteraPreLancamento);

			return notaCliente;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deleteNotaCliente(final OrigemPreLancamentoDefinitionDTO<NotaCliente> definitionDTO) {
		if (definitionDTO != null) {
			NotaCliente notaCliente = definitionDTO.getObject();

			NotaCliente notaClienteLoad = dao.load(NotaCliente.class, notaCliente.getIdNotaCliente());
			TituloReceber tituloReceber = null;
			List<ValorFluxo> valoresFluxos = new ArrayList<>();
			List<TituloPagar> titulosPagar = new ArrayList<>();

			if (CollectionsUtil.isNotEmpty(notaClienteLoad.getTitulosNotasClientes())) {
				TituloNotaCliente tituloNotaCliente = notaClienteLoad.getTitulosNotasClientes().get(0);
				tituloReceber = tituloNotaCliente.getTituloReceber();
			}

			this.delete(definitionDTO, tituloReceber, valoresFluxos, titulosPagar);
		}
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(final OrigemPreLancamentoDefinitionDTO<NotaCliente> definitionDTO, TituloReceber tituloReceber, List<ValorFluxo> valoresFluxos, List<TituloPagar> titulosPagar) throws AntaraException {
		try {
			NotaCliente notaCliente = definitionDTO.getObject();

			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				if ((itemNotaCliente.getMovimentosPedidos() != null) && (itemNotaCliente.getMovimentosPedidos().size() > 0)) {
					List<MovimentoPedido> movimentos = new ArrayList<>();
					for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
						movimentos.add(movimentoPedido);
						movimentoPedido.getItemPedido().setNotaCliente(null);
					}

					movimentoPedidoBO.deleteMovimentos(movimentos);

					itemNotaCliente.setMovimentosPedidos(null);
				}
				this.reabrirPedidosOutros(itemNotaCliente);
			}

			this.excluirVinculoItemPedido(notaCliente);
			this.cancelaVinculoRomaneioRomaneioVolume(notaCliente);
			tituloReceberBO.deletaHistoricoTitulo(notaCliente.getTituloReceber());
			vinculoNotaClienteTriangularDAO.deletaVinculosNota(notaCliente);

			dao.delete(notaCliente);
			dao.flush();

			if (notaCliente.getNotaFiscalSaida() != null) {
				dao.delete(notaCliente.getNotaFiscalSaida());
			}

			if (tituloReceber != null) {
				dao.delete(tituloReceber);
				dao.flush();

				for (ValorFluxo valorFluxo : valoresFluxos) {
					dao.delete(valorFluxo);
				}

				for (TituloPagar tituloPagar : titulosPagar) {
					dao.delete(tituloPagar);
				}
			}

			dao.flush();

			origemPreLancamentoInterface.deleteReverseCancelNullify(definitionDTO);

			atualizadorRetornoBeneficiamento.updateItemBeneficiamento(notaCliente);

			dao.flush();
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	private void reabrirPedidosOutros(ItemNotaCliente itemNotaCliente) {
		StringBuilder hql = new StringBuilder();
		hql.append(" update ItemPedido set dmSituacao = '0' where dmSituacao = '1' and id in ( ");
		hql.append(" \tselect itpe.id from ItemPedido itpe ");
		hql.append(" \tinner join itpe.movimentosPedidos mope ");
		hql.append(" \twhere mope.itemNotaClienteOutros.id = ? ");
		hql.append(" ) ");

		dao.update(hql.toString(), new Object[] { itemNotaCliente.getIdItemNotaCliente() });

		hql = new StringBuilder();
		hql.append(" update Pedido set dmSituacao = '0' where dmSituacao = '1' and id in ( ");
		hql.append(" \tselect itpe.pedido.id from ItemPedido itpe ");
		hql.append(" \tinner join itpe.movimentosPedidos mope ");
		hql.append(" \twhere mope.itemNotaClienteOutros.id = ? ");
		hql.append(" ) ");

		dao.update(hql.toString(), new Object[] { itemNotaCliente.getIdItemNotaCliente() });

		hql = new StringBuilder();
		hql.append(" delete from MovimentoPedido where dmTipoMovimentoPedido = '5' and dmEncerradoManualmente = 'S' and itemPedido.id in ( ");
		hql.append(" \tselect itpe.id from ItemPedido itpe ");
		hql.append(" \tinner join itpe.movimentosPedidos mope ");
		hql.append(" \twhere mope.itemNotaClienteOutros.id = ? ");
		hql.append(" ) ");

		dao.update(hql.toString(), new Object[] { itemNotaCliente.getIdItemNotaCliente() });
	}

	private void excluirVinculoItemPedido(NotaCliente notaCliente) {
		dao.update("update ItemPedido set notaCliente = null where notaCliente.idNotaCliente = " + notaCliente.getIdNotaCliente());
	}

	@SuppressWarnings("deprecation")
	@AntaraTransactional
	public void deleteNotaCancelada(NotaCliente notaClienteCancelada) throws AntaraException {
		NotaCliente notaCliente = dao.load(NotaCliente.class, notaClienteCancelada.getIdNotaCliente());
		if (!"9".equals(notaCliente.getDmSituacao())) {
			throw new BusinessRuleException("A Nota deve estar cancelada");
		}

		for (NotaSaidaEscrita notaSaidaEscrita : notaCliente.getNotasSaidasEscritas()) {
			dao.delete(notaSaidaEscrita);
		}

		if (notaCliente.getNotaFiscalSaida() != null) {
			dao.delete(notaCliente.getNotaFiscalSaida().getNotaFiscalTransporte());
			dao.flush();

			dao.delete(notaCliente.getNotaFiscalSaida());
		}

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasFornecedoresClientes())) {
				for (ItemNotaFiscalFornecedorCliente itemNfFornecedorCliente : itemNotaCliente.getItensNotasFornecedoresClientes()) {
					dao.delete(itemNfFornecedorCliente);
				}
			}
		}

		this.cancelaVinculoRomaneioRomaneioVolume(notaCliente);
		vinculoNotaClienteTriangularDAO.deletaVinculosNota(notaCliente);
		eventoNotaFiscalDAO.deleteEventos(notaCliente.getNotaFiscalSaida());

		dao.delete(notaCliente);
	}

	private void cancelaVinculoRomaneioRomaneioVolume(NotaCliente notaCliente) {
		ParametroVenda parametroVenda = parametroVendaServer.get(notaCliente.getEmpresa());
		if (parametroVenda == null) {
			throw new BusinessRuleException("EMPRESA_NAO_POSSUI_PARAMETRO_VENDA", true);
		}

		boolean alteraSituacaoRomaneio = SimNao.SIM.equals(parametroVenda.getDmFaturamentoAlteraSituacaoRomaneio());

		if ((notaCliente.getRomaneiosNotasClientes() != null) && (notaCliente.getRomaneiosNotasClientes().size() > 0)) {
			for (RomaneioNotaCliente romaneioNotaCliente : notaCliente.getRomaneiosNotasClientes()) {
				if (this.verificaRomaneioNotaCliente(romaneioNotaCliente)) {
					if (alteraSituacaoRomaneio) {
						romaneioNotaCliente.getRomaneio().setDmSituacao("2");
						dao.save(romaneioNotaCliente.getRomaneio());
					}
				}
			}
		}
		else if ((notaCliente.getRomaneiosVolumes() != null) && (notaCliente.getRomaneiosVolumes().size() > 0)) {
			for (RomaneioVolume romaneioVolume : notaCliente.getRomaneiosVolumes()) {
				if (notaCliente.getIdNotaCliente().equals(romaneioVolume.getNotaCliente().getIdNotaCliente())) {
					romaneioVolume.setNotaCliente(null);
					dao.save(romaneioVolume);
					dao.save(romaneioVolume.getRomaneioItem().getRomaneio());
					if (alteraSituacaoRomaneio) {
						this.verificaSituacaoRomaneio(romaneioVolume);
					}
					dao.flush();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
    private boolean verificaRomaneioNotaCliente(RomaneioNotaCliente romaneioNotaCliente) {
		dao.initialize(romaneioNotaCliente.getRomaneio().getRomaneiosNotasClientes());

		return (romaneioNotaCliente.getRomaneio().getRomaneiosNotasClientes().size() <= 1);
	}

	private void verificaSituacaoRomaneio(RomaneioVolume romaneioVolume) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select count(rv) ");
		hql.append(" from RomaneioVolume rv");
		hql.append(" inner join rv.romaneioItem ri ");
		hql.append(" inner join ri.romaneio ro ");
		hql.append(" where rv.idRomaneioVolume <> ? ");
		hql.append(" and   ro.idRomaneio = ? ");
		hql.append(" and   rv.notaCliente is not null ");

		Long count = (Long) dao.uniqueResult(hql.toString(), romaneioVolume.getIdRomaneioVolume(), romaneioVolume.getRomaneioItem().getRomaneio().getIdRomaneio());
		if ((count != null) && (count > 0)) {
			romaneioVolume.getRomaneioItem().getRomaneio().setDmSituacao("6");
		}
		else {
			romaneioVolume.getRomaneioItem().getRomaneio().setDmSituacao("2");
		}
	}

	public List<NotaClienteImpostoIdx> createNotaClienteImpostoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<NotaClienteImpostoIdx> result = null;

		if (list != null) {
			result = new ArrayList<>();
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				NotaClienteImpostoIdx notaClienteImpostoIdx = new NotaClienteImpostoIdx();
				notaClienteImpostoIdx.setParametroIndexador(parametroIndexador);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				}
				notaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);
				notaClienteImpostoIdx.setVlBaseCalculo(new Double(0));
				notaClienteImpostoIdx.setVlImposto(new Double(0));
				result.add(notaClienteImpostoIdx);
			}
		}
		return result;
	}
}
