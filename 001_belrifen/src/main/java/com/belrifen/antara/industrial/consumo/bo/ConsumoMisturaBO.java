/*
 * Business rules for mixture consumptions: HQL lookups that eagerly load a consumption and its
 * related objects, queries for totals and numbering, and a transactional save and delete. save
 * rejects pre-production orders, closed orders, mixtures that were never made final and reused
 * numbers. It then persists the record, builds stock movements, copies replacement values from
 * each mixture's entry movement, processes stock, links movements and generates the document.
 * delete checks closed orders again, reloads the record, reverses its stock and cancels its
 * document before removing it.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.facade.CustoIntegradoFiscalValidator;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.EstoqueFiscalBusiness;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class ConsumoMisturaBO extends BOTemplate {

	@Resource
	private EstoqueBO estoqueBO;

	@Resource
	private 	EstoqueFiscalBusiness estoqueFiscalBusiness;

	@Resource
	private DocumentoService documentoService;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	@Resource
	protected ParametroIndustrialBO parametroIndustrialBO;

	@Resource
	private CustoIntegradoFiscalValidator custoIntegradoFiscalValidator;


	/**
	 * Retorna o item de consumo de mistura conforme o identificador
	 */
	public ConsumoMisturaItem getConsumoMisturaItem(Integer id){
		// Looks the item up by its identifier, so at most one row is expected. An unknown id
		// returns null instead of throwing.
		List<Object>        	params                      = new ArrayList<Object>();
		StringBuffer        	hql                         = new StringBuffer();

		hql.append("select comt ");
		hql.append("from ConsumoMisturaItem as comt ");
		hql.append("where comt.idConsumoMisturaItem = ? ");
		params.add(id);

		List<ConsumoMisturaItem> listConsumosMisturasItens = this.dao.query(hql.toString(), params.toArray());

		if(listConsumosMisturasItens.isEmpty()){
			return null;
		} else {
			return listConsumosMisturasItens.get(0);
		}
	}



	/**
	 * Recupera o consumo de mistura informado, inicializando as
	 * suas dependências
	 */
	public ConsumoMistura get(Integer id) throws AntaraException{
		// The query starts from the items and fetch-joins the parent, so the first row's
		// getConsumoMistura() is the header. Because machine, formula, mixture, operational,
		// order, company and product are inner joins, a consumption whose items lack any of them
		// yields no rows, and null is returned.
		List<Object>        	params                      = new ArrayList<Object>();
		StringBuffer        	hql                         = new StringBuffer();

		hql.append("select comt ");
		hql.append("from ConsumoMisturaItem as comt ");
		hql.append("inner join fetch comt.consumoMistura as comi ");
		hql.append("inner join fetch comi.operacaoEstoque as oper ");
		hql.append("left  join fetch comi.localizacaoEstoque as loes ");
		hql.append("inner join fetch comt.estruturaGerencial as esge ");
		hql.append("inner join fetch comt.maquina as maqu ");
		hql.append("inner join fetch comt.misturaFormula as mifo ");
		hql.append("inner join fetch mifo.mistura as mist ");
		hql.append("left  join fetch mist.composicaoVersao as cove ");
		hql.append("left  join fetch cove.composicao as comp ");
		hql.append("inner join fetch comt.opOperacional as opop ");
		hql.append("inner join fetch opop.operacao as oper ");
		hql.append("inner join fetch comt.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("left  join fetch empr.empresaImagem ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("left  join fetch orpr.animalBase as anba ");
		hql.append("inner join fetch comt.produto as prod ");
		hql.append("inner join fetch prod.unidadeMedida as unme ");
		hql.append("inner join fetch prod.unidadeMedidaGerencial as unmg ");
		hql.append("where comi.idConsumoMistura = ? ");
		params.add(id);

		ConsumoMistura result = null;

		List<ConsumoMisturaItem> listConsumosMisturasItens = this.dao.query(hql.toString(), params.toArray());

		if(CollectionsUtil.isNotEmpty(listConsumosMisturasItens)){
			result = listConsumosMisturasItens.get(0).getConsumoMistura();
			// The initialize calls load each lazy association and collection here, so the returned
			// graph can be navigated by the caller.
			dao.initialize(result.getOperacaoEstoque());
			dao.initialize(result.getLocalizacaoEstoque());
			dao.initialize(result.getConsumosMisturasItens());

			if (result.getConsumosMisturasItens() != null && result.getConsumosMisturasItens().size() > 0){
				for(ConsumoMisturaItem consumoItem : result.getConsumosMisturasItens()){

					// Each item's stock movements are loaded one by one, as well as the collection
					// itself.
					dao.initialize(consumoItem.getConsMisturasItensMovtos());

					if (consumoItem.getConsMisturasItensMovtos() != null && consumoItem.getConsMisturasItensMovtos().size() > 0){
						for(MovimentoEstoque moes : consumoItem.getConsMisturasItensMovtos())
							dao.initialize(moes);
					}

					dao.initialize(consumoItem.getChemicalBatch());

					dao.initialize(consumoItem.getEstruturaGerencial());
					dao.initialize(consumoItem.getMaquina());
					dao.initialize(consumoItem.getMisturaFormula().getMistura());
					dao.initialize(consumoItem.getMisturaFormula().getMisturasItens());

					if (CollectionsUtil.isNotEmpty(consumoItem.getMisturaFormula().getMisturasItens()))
						for (MisturaItem item : consumoItem.getMisturaFormula().getMisturasItens())
							dao.initialize(item.getProduto());

					// The mixture and its composition version may be absent. When the mixture is
					// present, every linked production order gets its operationals, its
					// operational with that operational's order and type, and its letter-year
					// loaded.
					if (consumoItem.getMisturaFormula().getMistura() != null){
						dao.initialize(consumoItem.getMisturaFormula().getMistura().getMisturasOrdensProducoes());
						if (consumoItem.getMisturaFormula().getMistura().getComposicaoVersao() != null)
							dao.initialize(consumoItem.getMisturaFormula().getMistura().getComposicaoVersao().getComposicao());

						if (consumoItem.getMisturaFormula().getMistura().getMisturasOrdensProducoes() != null){
							for (MisturaOrdemProducao misturaOrdemProducao : consumoItem.getMisturaFormula().getMistura().getMisturasOrdensProducoes()){
								dao.initialize(misturaOrdemProducao.getOrdemProducao().getOperacionais());
								dao.initialize(misturaOrdemProducao.getOpOperacional());
								dao.initialize(misturaOrdemProducao.getOpOperacional().getOrdemProducao());
								dao.initialize(misturaOrdemProducao.getOpOperacional().getOrdemProducao().getTipoOrdemProducao());
								dao.initialize(misturaOrdemProducao.getOrdemProducao().getLetraAno());
							}
						}
					}

					if (consumoItem.getOpOperacional() != null){
						dao.initialize(consumoItem.getOpOperacional().getOperacao());
						dao.initialize(consumoItem.getOpOperacional().getOrdemProducao());
					}

					dao.initialize(consumoItem.getOrdemProducao());
					dao.initialize(consumoItem.getOrdemProducao().getEmpresa());
					dao.initialize(consumoItem.getOrdemProducao().getLetraAno());
					dao.initialize(consumoItem.getOrdemProducao().getTipoOrdemProducao());

					dao.initialize(consumoItem.getProduto().getUnidadeMedida());
					dao.initialize(consumoItem.getProduto().getUnidadeMedidaGerencial());

					// The animal base is left-joined in the query, so it may be null here.
					initializeDetalhe(consumoItem.getOrdemProducao().getAnimalBase());
				}
			}
		}

		return result;
	}



	/**
	 * Recupera os consumos de mistura conforme o exemplo e o periodo passados como parametro
	 */
	public List<ConsumoMistura> queryByExample(ConsumoMistura example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException{
		List<Object>        	param                       = new ArrayList<Object>();
		StringBuffer        	hql                         = new StringBuffer();

		hql.append("select comi ");
		hql.append("from ConsumoMistura as comi ");
		hql.append("left join fetch comi.operacaoEstoque ");
		// createWhere writes the example's conditions and adds their values to param first, so the
		// date placeholders appended below line up after them.
		hql.append(dao.createWhere(ConsumoMistura.class, example, "comi", param));

		// With both dates the range is inclusive (between). With only one date, the query matches
		// that exact day, for example only dtFinal gives dtConsumoMistura = dtFinal. With neither,
		// there is no date filter.
		if(dtInicial != null) {
			param.add(dtInicial);
			if(dtFinal != null) {
				hql.append(" and comi.dtConsumoMistura between ? and ? ");
				param.add(dtFinal);
			} else {
				hql.append(" and comi.dtConsumoMistura = ? ");
			}
		} else if(dtFinal != null) {
			hql.append(" and comi.dtConsumoMistura = ? ");
			param.add(dtFinal);
		}

		// Newest dates come first, and within one date the numbers run in ascending order.
		hql.append("order by comi.dtConsumoMistura DESC, comi.nrConsumoMistura ");

		List<ConsumoMistura> result = this.dao.query(hql.toString(), param.toArray());

		if (result != null){
			for(ConsumoMistura consumoMistura : result) {
				// Each returned consumption refreshes its item information and loads its stock
				// operation before it is handed back.
				consumoMistura.atualizarInformacoesDosItens();
				this.dao.initialize(consumoMistura.getOperacaoEstoque());
			}
		}

		return result;
	}

	/**
	 * Retorna uma lista de objetos Maquina conforme os parametro
	 * passados. Inicializa as suas dependencias
	 */
	public List<Maquina> findMaquinasByExample(Maquina example){
		// Each machine found gets its management structure and company loaded, and the structure's
		// type only when a structure exists.
		List<Maquina> found = this.dao.queryByExample(Maquina.class, example);

		for (Maquina row : found){
			this.dao.initialize(row.getEstruturaGerencial());
			this.dao.initialize(row.getEmpresa());

			if (null != row.getEstruturaGerencial()){
				this.dao.initialize(row.getEstruturaGerencial().getTipoEstrutura());
			}
		}
		return found;
	}

	/**
	 * Salva consumo de mistura e gera os movimentos de estoque
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "ConsumoMisturaBO", methodAlias = "saveConsumo")
	public void save(ConsumoMistura consumoMistura) throws AntaraException{
		// Checks run before anything is written: pre-production orders, then closed orders, then
		// the mixture check, which throws. A false result from the integrated cost validator skips
		// the whole save without an exception.
		verificaExistenciaPreOp(consumoMistura);

		validaOpEncerradaSave(consumoMistura);

		if(validaMistura(consumoMistura) && validaCustoIntegradoFiscal(consumoMistura)) {
			// A number already used by the same company rejects the save. save does not assign
			// numbers itself, so callers must take one from the numbering methods first.
			if (this.existeNrConsumoMistura(consumoMistura.getEmpresa(), consumoMistura.getNrConsumoMistura()))
				throw new BusinessRuleException("NUMERO_DA_SOLICITACAO_JA_UTILIZADO", true);

			this.dao.save(consumoMistura);

			Documento documento = this.documentoService.getDocumentoFrom(consumoMistura);
			// The consumption number goes in as text, along with the fixed codes "07" and "N" and
			// the document. The returned batch is what processaMovimentosXXX processes below.
			EstoqueItf estoqueItf = estoqueFiscalBusiness.prepareMovimentosEstoques(consumoMistura, consumoMistura.getNrConsumoMistura().toString(),"07","N", documento);

			// Os movimentos normais de consumo herdam o valor de reposicao do movimento de entrada da mistura
			for(ConsumoMisturaItem consumoMisturaItem : consumoMistura.getConsumosMisturasItens()){
				for (MovimentoEstoque movimentoEstoqueConsumo : consumoMisturaItem.buscaMovimentosEstoques()) {
					if(movimentoEstoqueConsumo.isNormal()) {
						// For each currency line of a normal consumption movement, the entry
						// movement's line for the same economic index supplies the replacement
						// value. This runs before processaMovimentosXXX, so the processed
						// movements already carry the copied values.
						MovimentoEstoque movimentoEntrada = consumoMisturaItem.getMisturaFormula().getMovimentoEntrada();
						for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoqueConsumo.getMovimentosEstoquesMoedas()) {
							movimentoEstoqueMoeda.setVlReposicao(movimentoEntrada.getMovimentoEstoqueMoeda(movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico()).getVlReposicao());
						}
					}
				}
			}

			estoqueBO.processaMovimentosXXX(estoqueItf);

			for (ConsumoMisturaItem item : consumoMistura.getConsumosMisturasItens()) {
				// Movements are linked to their items only after stock processing. The document is
				// generated last, once the movements exist.
				item.associarMovimentosEstoques();
			}

			processadorDocumento.processarGeracao(documento);
		}
	}

	private void validaOpEncerradaSave(ConsumoMistura consumoMistura) {
		// Blocks saving when the text of closed orders is non-empty. Null, returned when the
		// company allows consumption on closed orders, passes.
		String txOrdensProducoesEncerradas = getTxOrdensProducoesEncerradas(consumoMistura);
		if(StringUtils.isNotEmpty(txOrdensProducoesEncerradas)) {
			I18nMessage message = I18nMessage.create().<String>concatI18n("CONSUMO_NAO_PERMITIDO").concat(" \n")
					.<String>concatI18n("MOTIVO").concat(": ").<String>concatI18n("OP_ENCERRADAS").concat(" \n")
					.<String>concatI18n("ORDENS_PRODUCOES").concat(": ").concat(txOrdensProducoesEncerradas).end();
			throw new BusinessRuleException(message);
		}
	}

	private void validaOpEncerrada(ConsumoMistura consumoMistura) {
		// Same check as validaOpEncerradaSave, but with the message that forbids reversal. delete
		// uses it.
		String txOrdensProducoesEncerradas = getTxOrdensProducoesEncerradas(consumoMistura);
		if(StringUtils.isNotEmpty(txOrdensProducoesEncerradas)) {
			I18nMessage message = I18nMessage.create().<String>concatI18n("ESTE_MOVIMENTO_NAO_PODE_SER_ESTORNADO").concat(" \n")
					.<String>concatI18n("MOTIVO").concat(": ").<String>concatI18n("OP_ENCERRADAS").concat(" \n")
					.<String>concatI18n("ORDENS_PRODUCOES").concat(": ").concat(txOrdensProducoesEncerradas).end();
			throw new BusinessRuleException(message);
		}
	}

	private String getTxOrdensProducoesEncerradas(ConsumoMistura consumoMistura) {
		// The company's industrial parameter decides. Only "N" triggers the scan, and any other
		// value returns null.
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.getSemInitialize(consumoMistura.getEmpresa());

		if("N".equals(parametroIndustrial.getDmPermiteConsumoOpEncerrada())) {
			// Items with no order are skipped. Example: items on closed orders A and B give "A,B".
			// Two items on the same closed order list it twice, since duplicates are not removed.
			return consumoMistura.getConsumosMisturasItens().stream()
					.filter(item -> item.getOrdemProducao() != null && item.getOrdemProducao().isEncerrada())
					.map(item -> item.getOrdemProducao().toFormatedString()).collect(Collectors.joining(","));
		}
		return null;
	}

	private void verificaExistenciaPreOp(ConsumoMistura consumoMistura){
		// Every item needs a production order here, because the order is read without a null
		// check.
		boolean existsPreOps = false;

		I18nMessage warningPreOp = I18nMessage.create();
		for(ConsumoMisturaItem consumoMisturaItem : consumoMistura.getConsumosMisturasItens()){
			OrdemProducao ordemProducao = consumoMisturaItem.getOrdemProducao();
			// Items whose order has situation code "3" each add a PRE_OP line, so one exception
			// reports all of them together.
			if("3".equals(ordemProducao.getDmSituacao())){
				I18nMessage warningPreOpLocal   = I18nMessage.create().concatI18n("PRE_OP").concat(": ").concat(ordemProducao.toFormatedString()).concat("\n").end();
				warningPreOp.copyMessagesFrom(warningPreOpLocal);
				existsPreOps = true;
			}
		}
		if(existsPreOps){
			// The final message puts the not-allowed header first, then every collected order
			// line. With no match the method returns quietly.
			I18nMessage warningOperacao = I18nMessage.create().concatI18n("OPERACAO_NAO_PERMITIDA_PARA_PRE_OP").concat("\n\n").end();
			I18nMessage warningMessage  = I18nMessage.create();
			warningMessage.copyMessagesFrom(warningOperacao);
			warningMessage.copyMessagesFrom(warningPreOp);
			throw new BusinessRuleException(warningMessage);
		}
	}

	private boolean validaCustoIntegradoFiscal(ConsumoMistura consumoMistura) {
		// The outcome of this validator decides whether save proceeds, as the condition in save
		// shows.
		return custoIntegradoFiscalValidator.validate(consumoMistura);
	}

	private boolean validaMistura(ConsumoMistura consumoMistura) {
		for(ConsumoMisturaItem misturaItem : consumoMistura.getConsumosMisturasItens()) {
			// Items without a formula are skipped. A formula whose mixture has no update date
			// throws, so the method returns true only when every item passes.
			if(misturaItem.getMisturaFormula() != null && misturaItem.getMisturaFormula().getMistura().getDtAtualizacao() == null) {
				throw new BusinessRuleException("NAO_E_POSSIVEL_CONSUMIR_UMA_MISTURA_NAO_EFETIVADA", true);
			}
		}

		return true;
	}

	/**
	 * Exclui o consumo de mistura e estorna os movimentos de estoque
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "ConsumoMisturaBO", methodAlias = "estornaConsumo")
	public void delete(ConsumoMistura consumoMistura) throws AntaraException{

		// The closed-order check uses the object passed in. The record is then reloaded, its stock
		// movements are reversed and its document is cancelled while it still exists, and only
		// then is it deleted.
		validaOpEncerrada(consumoMistura);

		consumoMistura = this.dao.load(ConsumoMistura.class, consumoMistura.getIdConsumoMistura());

		this.estoqueBO.estornaMovimento(consumoMistura);
		this.processadorDocumento.processarCancelamento(consumoMistura);

		this.dao.delete(consumoMistura);
	}

	/**
	 * Retorna o total ja consumido para a mistura informada
	 */
	public Double getQtdConsumidaMistura(MisturaFormula misturaFormula) throws AntaraException{
		StringBuffer	hql = new StringBuffer();

		hql.append("select sum(cmit.qtConsumo) ");
		hql.append(" from ConsumoMisturaItem as cmit ");
		hql.append(" where cmit.misturaFormula.idMisturaFormula = ? ");

		// sum returns null when no item references the formula, and that case is mapped to 0.
		Object result = dao.uniqueResult(hql.toString(),misturaFormula.getIdMisturaFormula());

		if(result != null)
			return (Double) result;
		else
			return new Double(0);
	}

	/**
	 *	Retorna o proximo número de consumo de mistura para a empresa informada
	 */
	public Integer getNrDocumento(Empresa empresa) throws AntaraException{
		StringBuffer	hql				 = new StringBuffer();
		// The next number is the company's highest number plus one. For example, a maximum of 41
		// gives 42, and a company with no consumptions gets 1.
		int				numeroMovimento = 1;

		hql.append("select max(comi.nrConsumoMistura) ");
		hql.append("from ConsumoMistura as comi ");
		hql.append("where comi.empresa.cdEmpresa = ? ");

		Object result = dao.uniqueResult(hql.toString(),
				empresa.getCdEmpresa());

		if(result != null)
			numeroMovimento = ((Integer)result).intValue() + numeroMovimento;

		return new Integer(numeroMovimento);
	}

	/**
	 *	Retorna o proximo número de consumo de mistura para a empresa e a data informadas
	 */
	public Integer getNrDocumento(Empresa empresa, LocalDate dtConsumoMistura) throws AntaraException{
		StringBuffer	hql				 = new StringBuffer();
		// Same as the company-wide version, but the maximum is taken only among that date's
		// consumptions, so each date starts again at 1.
		int				numeroMovimento = 1;

		hql.append("select max(comi.nrConsumoMistura) ");
		hql.append("from ConsumoMistura as comi ");
		hql.append("where comi.empresa.cdEmpresa = ? ");
		hql.append("and   comi.dtConsumoMistura = ? ");

		Object result = dao.uniqueResult(hql.toString(),
				empresa.getCdEmpresa(), dtConsumoMistura);

		if(result != null)
			numeroMovimento = ((Integer)result).intValue() + numeroMovimento;

		return new Integer(numeroMovimento);
	}

	public Integer getNovoNumeroConsumoMistura(Empresa empresa)throws AntaraException{
		StringBuffer	hql = new StringBuffer();

		// Same query and result as getNrDocumento(Empresa): the maximum plus one, or 1 when none
		// exists.
		hql.append("select max(consumoMistura.nrConsumoMistura) from ConsumoMistura as consumoMistura ");
		hql.append("where consumoMistura.empresa.cdEmpresa = ? ");

		Object 	result             = this.dao.uniqueResult(hql.toString(), empresa.getCdEmpresa()),
				numeroConsumoMistura = null;

		if (result != null){
			numeroConsumoMistura = new Integer(((Integer)result).intValue()+1);
		} else {
			numeroConsumoMistura = new Integer(1);
		}

		return (Integer)numeroConsumoMistura;
	}

	public boolean existeNrConsumoMistura(Empresa empresa, Integer nrConsumoMistura)throws AntaraException{
		StringBuffer	hql = new StringBuffer();

		// count(*) comes back as Long, and any count above zero means the number is taken. save
		// calls this to reject duplicates.
		hql.append("select count(*) ");
		hql.append("from ConsumoMistura as comi ");
		hql.append("where comi.empresa.cdEmpresa = ? ");
		hql.append("and   comi.nrConsumoMistura = ? ");

		Object result = dao.uniqueResult(hql.toString(),
				empresa.getCdEmpresa(), nrConsumoMistura);

		if(result != null)
			return ((Long)result > 0);
		else{
			return false;
		}
	}

	public List<ConsumoMisturaItem> findConsumosItensByMisturaFormula(MisturaFormula misturaFormula){
		// The formula entity itself is bound as a named parameter. Every item consuming it is
		// returned, without fetch joins.
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT comi ")
				.append(" FROM ConsumoMisturaItem comi ")
				.append(" WHERE comi.misturaFormula = :misturaFormula ", misturaFormula);

		return (List<ConsumoMisturaItem>) this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
