/*
 * Manages each company's economic index parameters and the daily values of those indices for
 * currency indexing. Parameters are read by HQL with fetch joins. IndexadorEmpresa entries pair
 * each index's value on a reference date with its previous quote, and unquoted days are filled
 * with a copy of the previous value or with 1. Saving stores the current values first and then
 * projects them forward one row per day, up to a horizon taken from the financial parameters.
 * Other methods check whether a date is fully quoted and whether any indexed document refers to a
 * parameter, all through the three injected business objects and the inherited dao.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoIdx;
import com.belrifen.antara.enums.TipoAtualizacaoValorIndiceEconomico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissaoIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoCupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.TotalizadorParcialReducaoZIdx;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndexadorEmpresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.domain.ResumoCustoOpIdx;
import com.belrifen.antara.industrial.custo.domain.ResumoCustoSubProdutoIdx;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoFornIdx;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorBonificacaoIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorCompraIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPressupostoCompraCouroIdx;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouroIdx;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.transporte.domain.ReciboFreteIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacaoIdx;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissaoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.pedido.domain.ItemModulacaoIdx;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

/**
 * All queries and loads go through the inherited dao; the three collaborators below are injected
 * by bean name.
 */
public class ParametroIndexadorBO extends BOTemplate {

	/**
	 * Supplies the company's own currency, whose indices are held at the fixed value 1 and are not
	 * editable.
	 */
	@Resource(name = "MoedaBO")
	private MoedaBO moedaBO;

	/**
	 * Source of the quotes read here and the target of every value saved.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Supplies the number of days to project quotes forward after a save.
	 */
	@Resource(name = "ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;

	public ParametroIndexadorBO() {
		super();
	}

	/**
	 * Loads by id and initializes the company and the economic index, so both associations are
	 * loaded when the entity is returned.
	 */
	public ParametroIndexador get(Integer id) throws AntaraException {
		ParametroIndexador result = dao.load(ParametroIndexador.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getIndiceEconomico());
		return result;
	}

	/**
	 * Unlike get, only the economic index of each match is initialized; the company is left as
	 * loaded.
	 */
	@SuppressWarnings("unchecked")
	public List<ParametroIndexador> queryByExample(ParametroIndexador example) throws AntaraException {

		List<ParametroIndexador> result = dao.queryByExample(ParametroIndexador.class, example);

		for (ParametroIndexador parametroIndexador : result) {
			dao.initialize(parametroIndexador.getIndiceEconomico());
		}

		return result;
	}

	/**
	 * Fetch-joins the index with its currency and country, and the company with its optional
	 * image, keeping only rows whose situation is 'A'. An empty result raises
	 * NAO_HA_PARAMETRO_INDEXADOR_PARA_EMPRESA instead of returning an empty list.
	 */
	public List<ParametroIndexador> getParametrosIndexadores(Empresa empresa) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		hql.append("select pain  ");
		hql.append("from ParametroIndexador as pain ");
		hql.append("inner join fetch pain.indiceEconomico as inec ");
		hql.append("inner join fetch inec.moeda ");
		hql.append("inner join fetch inec.pais as pais ");
		hql.append("inner join fetch pain.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("where empr.cdEmpresa = ? ");
		hql.append("  and pain.dmSituacao = 'A' ");

		List<ParametroIndexador> result = dao.query(hql.toString(), empresa.getCdEmpresa());

		if (CollectionsUtil.isNotEmpty(result)) {
			for (ParametroIndexador parametro : result) {
				dao.initialize(parametro.getIndiceEconomico().getPais());
				dao.initialize(parametro.getEmpresa());
			}

			return result;
		}

		throw new BusinessRuleException("NAO_HA_PARAMETRO_INDEXADOR_PARA_EMPRESA", true);
	}

	/**
	 * Has no situation filter, unlike getParametrosIndexadores. It returns the first match, or
	 * null when the company has no parameter for that index.
	 */
	@SuppressWarnings("unchecked")
	public ParametroIndexador getParametroIndexador(Integer cdEmpresa, Integer idIndiceEconomico) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		hql.append("select pain ");
		hql.append("from ParametroIndexador as pain ");
		hql.append("inner join fetch pain.indiceEconomico as inec ");
		hql.append("inner join fetch inec.pais ");
		hql.append("inner join fetch inec.moeda ");
		hql.append("inner join fetch pain.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("where empr.cdEmpresa = ? ");
		hql.append("  and inec.idIndiceEconomico = ? ");

		List<ParametroIndexador> result = dao.query(hql.toString(), cdEmpresa, idIndiceEconomico);
		ParametroIndexador parametroIndexador = null;

		if ((result != null) && (result.size() > 0)) {
			parametroIndexador = result.get(0);
			dao.initialize(parametroIndexador.getIndiceEconomico().getPais());
			dao.initialize(parametroIndexador.getEmpresa());
		}

		return parametroIndexador;
	}

	/**
	 * Recupera uma lista de todos os {@link IndexadorEmpresa} disponíveis para
	 * a empresa, em papel de {@link IndexadorEmpresa#getIndiceEconomico()},
	 * cuja moeda possua código ISO.
	 * 
	 * @param empresa
	 * @param dataAtual
	 *            : Data parâmetro de referência para realizar a
	 *            atualização/projeção.
	 * @return List<IndexadorEmpresa> : Lista de indexadores de uma empresa,
	 *         contendo o {@link IndexadorEmpresa#getIndiceEconomico()} e o seu
	 *         respectivo {@link IndexadorEmpresa#getValorAtual()}, de dataAtual
	 *         e {@link IndexadorEmpresa#getValorAnterior()} somente se Houver.
	 */
	public List<IndexadorEmpresa> getIndexadoresEmpresaParaAtualizacaoAutomatica(Empresa empresa, LocalDate dataAtual) throws AntaraException {
		List<IndiceEconomico> indices = indiceEconomicoBO.findIndiceByEmpresaAndSituacaoAndMoedaComCodigoISO(empresa, dataAtual);
		// Both public listers share this builder and differ only in how the index list is chosen.
		return getIndexadorEmpresaByIndiceEconomicoAndEmpresaAndDataAtual(indices, empresa, dataAtual);
	}

	/**
	 * Recupera uma lista de todos os {@link IndexadorEmpresa} disponíveis para
	 * a empresa, em papel de {@link IndexadorEmpresa#getIndiceEconomico()}.
	 * 
	 * @param empresa
	 * @param dataAtual
	 *            : Data parâmetro de referência para realizar a
	 *            atualização/projeção.
	 * @return List<IndexadorEmpresa> : Lista de indexadores de uma empresa,
	 *         contendo o {@link IndexadorEmpresa#getIndiceEconomico()} e o seu
	 *         respectivo {@link IndexadorEmpresa#getValorAtual()}, de dataAtual
	 *         e {@link IndexadorEmpresa#getValorAnterior()} somente se Houver.
	 * @throws AntaraException
	 */
	public List<IndexadorEmpresa> getIndexadoresEmpresa(Empresa empresa, LocalDate dataAtual) throws AntaraException {
		List<IndiceEconomico> indices = indiceEconomicoBO.findIndiceByEmpresaAndSituacao(empresa, dataAtual);
		return getIndexadorEmpresaByIndiceEconomicoAndEmpresaAndDataAtual(indices, empresa, dataAtual);
	}

	/**
	 * Builds one IndexadorEmpresa per index: the stored value on dataAtual, the latest quote
	 * before it, and a status. Company-currency indices are forced to 1, marked not editable and
	 * moved to the front. Other indices with no value on dataAtual get a projected copy of the
	 * previous value, or 1. A null index list yields null and an empty list yields an empty
	 * result.
	 */
	private List<IndexadorEmpresa> getIndexadorEmpresaByIndiceEconomicoAndEmpresaAndDataAtual(List<IndiceEconomico> indices, Empresa empresa, LocalDate dataAtual) {
		List<IndexadorEmpresa> indexadoresEmpresa = null;
		if (indices != null) {
			indexadoresEmpresa = new ArrayList<IndexadorEmpresa>(indices.size());

			// Declared outside the loop, so if getCotacaoAnterior throws for an index, the date
			// kept from the prior iteration is passed on (null for the first index).
			LocalDate dataAnterior = null;
			MoedaBO moedaBO = getMoedaBO();
			IndiceEconomicoBO indiceEconomicoBO = getIndiceEconomicoBO();
			Moeda moedaEmpresa = moedaBO.getMoeda(empresa);
			IndexadorEmpresa indexador;
			ValorIndiceEconomico valorAnterior;
			ValorIndiceEconomico valorIndiceEconomicoAtual;

			for (IndiceEconomico indiceEconomico : indices) {

				// Busca o indice
				valorIndiceEconomicoAtual = indiceEconomicoBO.getCotacao(indiceEconomico.getIdIndiceEconomico(), dataAtual);
				valorAnterior = null;

				try {
					// Recupera a cotacao referente a data imediatamente
					// anterior ao indice atual
					valorAnterior = indiceEconomicoBO.getCotacaoAnterior(indiceEconomico.getIdIndiceEconomico(), dataAtual);
					// When there is no previous quote, the previous date falls back to dataAtual,
					// so any value of 1 created below gets a non-null date.
					dataAnterior = valorAnterior != null ? valorAnterior.getDtValorIndEconomico() : null;

					if (dataAnterior == null) {
						dataAnterior = dataAtual;
					}
				} catch (AntaraException e) {
					// Sem anterior
				}

				// The status is PROJETADO when nothing is stored on dataAtual; otherwise it copies
				// the stored value's own dmAtualizado.
				indexador = new IndexadorEmpresa(indiceEconomico, valorIndiceEconomicoAtual, valorAnterior, valorIndiceEconomicoAtual == null ? TipoAtualizacaoValorIndiceEconomico.PROJETADO : valorIndiceEconomicoAtual.getDmAtualizado(), dataAtual, dataAnterior);

				// Se moeda cotada for a mesma da empresa o indexador nao
				// pode ser editado e sempre vale 1
				if (moedaEmpresa.equals(indiceEconomico.getMoeda())) {
					indexador.setEditable(false);

					if (valorIndiceEconomicoAtual != null) {
						valorIndiceEconomicoAtual.setVlIndEconomico(1d);
					} else {
						// Cria um valor de indice 1 para esse indexador de
						// moedaEmpresa
						indexador.setValorAtual(createValorIndice(dataAtual, indiceEconomico, 1d, indiceEconomico.getUsuarioStamp()));
					}

					if (valorAnterior != null) {
						valorAnterior.setVlIndEconomico(1d);
					} else {
						// Cria um valor de indice 1 para esse indexador de
						// moedaEmpresa
						indexador.setValorAnterior(createValorIndice(dataAnterior, indiceEconomico, 1d, indiceEconomico.getUsuarioStamp()));
					}

					indexadoresEmpresa.add(0, indexador);
					continue;
				}

				// Se o indice nao tem valor atual gera o valor igual do dia
				// anterior, ou 1 quando nao ha valor anterior
				if (indexador.getValorAtual() == null) {

					// For example, a previous quote of 5.2 with nothing stored today creates a
					// today value of 5.2, marked PROJETADO by createValorIndice.
					Double Vlindice = indexador.getValorAnterior() != null ? indexador.getValorAnterior().getVlIndEconomico().doubleValue() : 1d;

					indexador.setValorAtual(createValorIndice(dataAtual, indiceEconomico, Vlindice, indiceEconomico.getUsuarioStamp()));
				}

				indexadoresEmpresa.add(indexador);
			}
		}
		return indexadoresEmpresa;
	}

	/**
	 * Salva uma lista de {@link ValorIndiceEconomico} da lista de
	 * {@link IndexadorEmpresa} com uso do método public
	 * {@link IndiceEconomicoBO#save(ValorIndiceEconomico)}. Marca os indices
	 * salvos como MANUAL.
	 * 
	 * @param indexadores
	 * @see IndexadorEmpresa
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveIndexadoresEmpresa(List<IndexadorEmpresa> indexadores, Empresa empresaLogada, String usuarioStamp) throws AntaraException {
		// This is the path for values the user enters: every current value is saved with the
		// MANUAL status.
		saveIndexadoresEmpresa(indexadores, empresaLogada, usuarioStamp, TipoAtualizacaoValorIndiceEconomico.MANUAL);
	}

	/**
	 * Salva uma lista de {@link ValorIndiceEconomico} da lista de
	 * {@link IndexadorEmpresa} com uso do método public
	 * {@link IndiceEconomicoBO#save(ValorIndiceEconomico)}.
	 * 
	 * @param indexadores
	 * @param tipoAtualizacaoValorIndiceEconomico
	 * @throws AntaraException
	 * @see IndexadorEmpresa
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveIndexadoresEmpresa(List<IndexadorEmpresa> indexadores, Empresa empresaLogada, String usuarioStamp, TipoAtualizacaoValorIndiceEconomico tipoAtualizacaoValorIndiceEconomico) throws AntaraException {
		// AntaraException passes through unchanged; any other exception is wrapped in
		// SystemException.
		try {
			IndiceEconomicoBO indiceEconomicoBO = getIndiceEconomicoBO();

			if (indexadores != null) {

				// Salvando valores moedas cotadas
				for (IndexadorEmpresa indexadorEmpresa : indexadores) {

					// Nao permite salvar cotacao em branco
					if ((indexadorEmpresa.getValorAtual() == null) || (indexadorEmpresa.getValorAtual().getVlIndEconomico() == null)) {
						throw new BusinessRuleException("TODOS_OS_INDEXADORES_DEVEM_SER_COTADOS", true);
					}

					// The status given by the caller replaces whatever status the value carried,
					// including values loaded from storage.
					indexadorEmpresa.getValorAtual().setDmAtualizado(tipoAtualizacaoValorIndiceEconomico);
					indiceEconomicoBO.save(indexadorEmpresa.getValorAtual());
				}

				// Salvando/projetando cotacoes a partir de dataAtual
				projetaIndiceEconomico(indexadores, indiceEconomicoBO, empresaLogada, usuarioStamp);
			}
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * The status is set to PROJETADO whatever the caller intends; saveIndexadoresEmpresa later
	 * overwrites it for current values. The object is not persisted here.
	 */
	private ValorIndiceEconomico createValorIndice(LocalDate dataAtual, IndiceEconomico indiceEconomico, Double valorIndice, String usuarioStamp) {
		ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
		valorIndiceEconomico.setDtValorIndEconomico(dataAtual);
		valorIndiceEconomico.setIndiceEconomico(indiceEconomico);
		valorIndiceEconomico.setVlIndEconomico(valorIndice);
		valorIndiceEconomico.setDmAtualizado(TipoAtualizacaoValorIndiceEconomico.PROJETADO);
		valorIndiceEconomico.setUsuarioStamp(usuarioStamp);
		return valorIndiceEconomico;
	}

	/**
	 * Retorna se no indice econômico foi cadastrado
	 * via parâmetros de indexadores alguma cotação da moeda para a 
	 * data passada. Se não existir cotação será gerado um erro.
	 * @param empresa
	 * @param dtCotacao
	 * @return boolean
	 * @throws AntaraException
	 */
	public boolean verificaCotacaoData(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		// The names of currencies with no quote on dtCotacao are built up in one string, each
		// preceded by a newline. A non-empty string raises an internationalized error listing the
		// short-format date and those names. The method returns true or throws; it never returns
		// false.
		String moedas = "";

		IndiceEconomicoBO indiceBo = getIndiceEconomicoBO();

		List<ParametroIndexador> parametrosIndexadores = getParametrosIndexadores(empresa);

		if ((parametrosIndexadores != null) && (parametrosIndexadores.size() > 0)) {
			for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
				ValorIndiceEconomico valor = indiceBo.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(), dtCotacao);

				if (valor == null) {
					moedas += "\n" + parametroIndexador.getIndiceEconomico().getMoeda().getNmMoeda();
					System.out.println(moedas);
				}
			}

			if (!"".equals(moedas)) {
				I18nMessage message = I18nMessage.create();
				message.concatI18n("DEVE_EXISTIR_VALOR_INDICE_ECONOMICO_PARA_A_DATA").concat(" ").concat(DateTimeFormat.shortDate().print(dtCotacao)).concat("\n");
				message.concatI18n("MOEDA").concat(": ").concat(moedas);

				throw new BusinessRuntimeInternationalizedException(message);
			} else {
				return true;
			}
		} else {
			throw new BusinessRuleException("NAO_HA_PARAMETRO_INDEXADOR_PARA_EMPRESA", true);
		}
	}

	/**
	 * Projeta/salva cotacoes economicas de dataAtual + nrDiasProjetarMoeda
	 * dias do parametro financeiro (90 dias se nao houver parametro).
	 * 
	 * A Atualização do indexador tem como base o valor contido em
	 * indexadorEmpresa.valorAtual da dataAtual.
	 * 
	 * @param indexadores
	 * @param indiceEconomicoBO
	 * @param empresaLogada
	 * @param usuarioStamp
	 * @throws AntaraException
	 * @see IndexadorEmpresa
	 */
	private void projetaIndiceEconomico(List<IndexadorEmpresa> indexadores, IndiceEconomicoBO indiceEconomicoBO, Empresa empresaLogada, String usuarioStamp) throws AntaraException {
		// Uses a horizon of 90 days unless a financial parameter exists, in which case its day
		// count is used.
		try {
			MoedaBO moedaBO = getMoedaBO();
			Moeda moedaEmpresa = moedaBO.getMoeda(empresaLogada);
			Integer nrDiasProjetar = 90;
			ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getSimples(empresaLogada.getCdEmpresa());

			if (parametroFinanceiro != null) {
				nrDiasProjetar = parametroFinanceiro.getNrDiasProjetarMoeda();
			}

			for (IndexadorEmpresa indexadorEmpresa : indexadores) {

				// Only indices of type "P" and indices in the company currency are projected; all
				// others are skipped.
				if ((!"P".equals(indexadorEmpresa.getIndiceEconomico().getDmTipoIndexador())) && (!moedaEmpresa.equals(indexadorEmpresa.getIndiceEconomico().getMoeda()))) {
					continue;
				}

				ValorIndiceEconomico valorIndiceEconomicoAtual;
				// Example: dataAtual on Jan 10 with 90 days gives dataFinal on Apr 10, and filling
				// starts on Jan 11. retornaMaiorDataIndice adds a day and this line subtracts it,
				// giving the last stored date. If that date is May 1, the loop runs to May 1; if
				// it is Feb 1, the loop stops at Apr 10.
				LocalDate dataFinal = indexadorEmpresa.getDataAtual().plusDays(nrDiasProjetar);
				LocalDate dtAtual = indexadorEmpresa.getDataAtual().plusDays(1);
				LocalDate dtMaiorDataIndice = retornaMaiorDataIndice(indexadorEmpresa.getIndiceEconomico().getIdIndiceEconomico()).minusDays(1);

				LocalDate dtMaiorData = dataFinal;

				// Existe um valor de indexador cadastrado com uma data
				// maior/igual que dataFinal?
				if (dtMaiorData.isBefore(dtMaiorDataIndice) || dtMaiorData.isEqual(dtMaiorDataIndice)) {
					// dtMaiorData/dataFinal deve ser "dtMaiorDataIndice - 1
					// dia" para recuperar valor da cotacao e jah
					// atualizar/projetar
					dtMaiorData = dtMaiorDataIndice;
				}

				// The saved current value is the single base copied into every projected day. For
				// the company currency this is 1, set by the builder.
				double valor = indexadorEmpresa.getValorAtual().getVlIndEconomico();

				// Existing rows in the range are fetched once and matched to each day in memory,
				// rather than with one query per day.
				List<ValorIndiceEconomico> valoresIndicesEconomicos = indiceEconomicoBO.getCotacoes(indexadorEmpresa.getIndiceEconomico().getIdIndiceEconomico(), dtAtual, dtMaiorData);

				while (dtAtual.isBefore(dtMaiorData) || dtAtual.isEqual(dtMaiorData)) {
					valorIndiceEconomicoAtual = null;

					// A linear scan by date; removing the match afterwards shortens the list for
					// the days that follow.
					for (ValorIndiceEconomico valorIndiceEconomico : valoresIndicesEconomicos) {
						if (valorIndiceEconomico.getDtValorIndEconomico().isEqual(dtAtual)) {
							valorIndiceEconomicoAtual = valorIndiceEconomico;
							break;
						}
					}

					// Tira o valor indice de dentro do LIST
					valoresIndicesEconomicos.remove(valorIndiceEconomicoAtual);

					// Only foreign-currency rows still marked PROJETADO take the new base value.
					// Rows with another status, and company-currency rows, are saved again
					// unchanged.
					if ((!moedaEmpresa.equals(indexadorEmpresa.getIndiceEconomico().getMoeda())) && (valorIndiceEconomicoAtual != null) && TipoAtualizacaoValorIndiceEconomico.PROJETADO.equals(valorIndiceEconomicoAtual.getDmAtualizado())) {
						valorIndiceEconomicoAtual.setVlIndEconomico(valor);
						valorIndiceEconomicoAtual.setUsuarioStamp(usuarioStamp);
					}

					// A day with no stored row gets a new PROJETADO row carrying the base value.
					if (valorIndiceEconomicoAtual == null) {
						valorIndiceEconomicoAtual = createValorIndice(dtAtual, indexadorEmpresa.getIndiceEconomico(), new Double(valor), usuarioStamp);
					}

					// Each day is saved and then flushed, so a 90-day horizon issues 90 flushes
					// for each index.
					indiceEconomicoBO.save(valorIndiceEconomicoAtual);
					dtAtual = dtAtual.plusDays(1);
					dao.flush();
				}
			}
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Returns the latest stored date for the index plus one day. With no rows, today's date is
	 * used as the base, so the result is tomorrow; the caller subtracts the day again.
	 */
	private LocalDate retornaMaiorDataIndice(Integer idIndiceEconomico) throws PersistenceMechanismException {
		StringBuffer hqlDtUltimaMoeda = new StringBuffer();

		hqlDtUltimaMoeda.append("select max(vaie.dtValorIndEconomico) ");
		hqlDtUltimaMoeda.append("from ValorIndiceEconomico as vaie inner join vaie.indiceEconomico as inec ");
		hqlDtUltimaMoeda.append("where inec.idIndiceEconomico = ? ");

		LocalDate maiorDataIndice = (LocalDate) dao.uniqueResult(hqlDtUltimaMoeda.toString(), idIndiceEconomico);

		if (maiorDataIndice == null) {
			maiorDataIndice = new LocalDate();
		}

		return maiorDataIndice.plusDays(1);
	}

	private IndiceEconomicoBO getIndiceEconomicoBO() {
		return indiceEconomicoBO;
	}

	private MoedaBO getMoedaBO() {
		return moedaBO;
	}

	public void setMoedaBO(MoedaBO moedaBO) {
		this.moedaBO = moedaBO;
	}

	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public void setParametroFinanceiroBO(ParametroFinanceiroBO parametroFinanceiroBO) {
		this.parametroFinanceiroBO = parametroFinanceiroBO;
	}

	/**
	 * Gera um valor 1 para os indexadores sem cotacao na data e salva os
	 * indexadores da empresa como PROJETADO.
	 * 
	 * @param empresa
	 * @param dtAtual
	 * @throws AntaraException
	 */
	public void updateParametrosIndexadores(Empresa empresa, LocalDate dtAtual, String usuarioStamp) throws AntaraException {
		// Every current value in the list is saved with the PROJETADO status. Values loaded from
		// storage as MANUAL are also stamped PROJETADO, and the forward projection runs as well.
		List<IndexadorEmpresa> resultIndexadores = getIndexadoresEmpresa(empresa, dtAtual);

		IndexadorEmpresa index;
		ValorIndiceEconomico newVIE;
		for (int i = 0; i < resultIndexadores.size(); i++) {
			index = resultIndexadores.get(i);
			// A missing value on dtAtual is given a value of 1 dated that day.
			if (index.getValorAtual() == null) {
				newVIE = createValorIndice(dtAtual, index.getIndiceEconomico(), new Double(1d), usuarioStamp);
				index.setValorAtual(newVIE);
			}
		}

		saveIndexadoresEmpresa(resultIndexadores, empresa, usuarioStamp, TipoAtualizacaoValorIndiceEconomico.PROJETADO);
	}

	/**
	 * Verifica se os valores dos indices da empresa na data estao atualizados.
	 * 
	 * @param empresa
	 * @param dtAtual
	 * @throws AntaraException
	 */
	public boolean isValoresIndicesAtualizados(Empresa empresa, LocalDate dtAtual) throws AntaraException {
		// The company's own index is looked up so that isAtualizado can exempt it from the check.
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
		return isAtualizado(getIndexadoresEmpresa(empresa, dtAtual), indiceEconomicoEmpresa);
	}

	/**
	 * Returns false when any entry has no current value or no status, or has PROJETADO for an
	 * index other than the company's; an empty list returns true. Because the builder marks
	 * unquoted days PROJETADO, a missing foreign quote counts as not updated. Example: the company
	 * index PROJETADO and USD MANUAL gives true; adding EUR as PROJETADO gives false.
	 */
	private boolean isAtualizado(List<IndexadorEmpresa> resultIndexadores, IndiceEconomico indiceEconomicoEmpresa) {
		boolean dmAtualizado = true;
		IndexadorEmpresa index;
		ValorIndiceEconomico valorAtual;
		for (IndexadorEmpresa indexadorEmpresa : resultIndexadores) {
			index = indexadorEmpresa;
			valorAtual = index.getValorAtual();

			if ((valorAtual == null) || (valorAtual.getDmAtualizado() == null)) {
				/*
				 * Para o valor estar atualizado, cada valor de indice, deve ter
				 * seu dmAtualizado diferente de
				 * TipoAtualizacaoValorIndiceEconomico.PROJETADO
				 */

			} else {
				// The company's own index is exempt, since its value is always held at 1 and
				// projected.
				if (!TipoAtualizacaoValorIndiceEconomico.PROJETADO.equals(valorAtual.getDmAtualizado())
						|| index.getIndiceEconomico().equals(indiceEconomicoEmpresa)) {
					continue;
				}
			}

			dmAtualizado = false;
		}
		return dmAtualizado;
	}
	
	/**
	 * Finds this company's parameter for the index, then counts the rows of each listed indexed
	 * entity that refer to it. The first class with a row makes the method return false; if none
	 * has a row, it returns true. A HashSet has no defined iteration order, so the order of the
	 * queries is unspecified.
	 */
	@SuppressWarnings("unchecked")
	public boolean canAddParametroIndexador(Empresa empresa, IndiceEconomico indiceEconomico) throws AntaraException{
		ParametroIndexador pain = getParametroIndexador(empresa.getCdEmpresa(), indiceEconomico.getIdIndiceEconomico());
		Set<Class<?>> entities = new HashSet<Class<?>>();
		entities.add(CotacaoFornecedorIdx.class);
		entities.add(CupomFiscalIdx.class);
		entities.add(DespesaExportacaoIdx.class);
		entities.add(EstoqueBeneficiamentoIdx.class);
		entities.add(EstoqueItemNotaFornecedorIdx.class);
		entities.add(ExpedienteIdx.class);
		entities.add(ItemBeneficiamentoIdx.class);
		entities.add(ItemBeneficiamentoImpostoIdx.class);
		entities.add(ItemCupomFiscalIdx.class);
		entities.add(ItemImobilizadoIdx.class);
		entities.add(ItemModulacaoIdx.class);
		entities.add(ItemNfClienteComisIdx.class);
		entities.add(ItemNotaClienteIdx.class);
		entities.add(ItemNotaClienteImpostoIdx.class);
		entities.add(ItemNotaFornecedorIdx.class);
		entities.add(ItemPedidoCompraCouroIdx.class);
		entities.add(ItemPedidoCompraIdx.class);
		entities.add(ItemPedidoIdx.class);
		entities.add(ItemPressupostoCompraCouroIdx.class);
		entities.add(ItemReqEstoqueIdx.class);
		entities.add(LancamentoContabilIdx.class);
		entities.add(LancamentoGerencialIdx.class);
		entities.add(ListaPrecoCouroFornecedorBonificacaoIdx.class);
		entities.add(ListaPrecoCouroFornecedorCompraIdx.class);
		entities.add(LoteCotacaoFornIdx.class);
		entities.add(LoteExpedienteIdx.class);
		entities.add(LoteExpedienteImposto.class);
		entities.add(ModulacaoItemPedidoIdx.class);
		entities.add(MovimentoBancarioIdx.class);
		entities.add(MovimentoBeneficiamentoIdx.class);
		entities.add(MovimentoBeneficiamentoImpostoIdx.class);
		entities.add(MovimentoClienteIdx.class);
		entities.add(MovimentoCompraMoeda.class);
		entities.add(MovimentoEstoqueMoeda.class);
		entities.add(MovimentoFornecedorIdx.class);
		entities.add(MovimentoImobilizadoIdx.class);
		entities.add(MovimentoValorFluxoIdx.class);
		entities.add(MovtoPedidoCompraIdx.class);
		entities.add(NotaClienteComissaoIdx.class);
		entities.add(NotaClienteIdx.class);
		entities.add(NotaClienteImpostoIdx.class);
		entities.add(NotaFornecedorIdx.class);
		entities.add(PreLancamentoContabilIdx.class);
		entities.add(PreLancamentoGerencialIdx.class);
		entities.add(PressupostoCompraCouroIdx.class);
		entities.add(ProdutoValorMoeda.class);
		entities.add(ReciboFreteIdx.class);
		entities.add(ResumoCupomFiscalIdx.class);
		entities.add(ResumoCustoOpIdx.class);
		entities.add(ResumoCustoSubProdutoIdx.class);
		entities.add(TituloParcelaPagarIdx.class);
		entities.add(TituloParcelaReceberComissaoIdx.class);
		entities.add(TituloParcelaRecebIdx.class);
		entities.add(TotalizadorParcialReducaoZIdx.class);
		entities.add(ValorBeneficiamentoIdx.class);
		entities.add(ValorFluxoIdx.class);
		
		Long count;
		for (Class<?> clazz : entities) {
			// Each class costs one count query, so a parameter with no references runs one query
			// per listed class.
			count = queryCount(pain, clazz);
			if (count > 0){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A row-count projection filtered on the property "parametroIndexador", so every class passed
	 * in must map a property with that name.
	 */
	private Long queryCount(ParametroIndexador pain, Class<?> clazz) throws AntaraException{
		DetachedCriteria criteria = DetachedCriteria.forClass(clazz);
		criteria.setProjection(Projections.rowCount());
		criteria.add(Restrictions.eq("parametroIndexador", pain));
		Long count = ((Long) dao.uniqueResultByDetachedCriteria(criteria));
		return count;
	}

}
