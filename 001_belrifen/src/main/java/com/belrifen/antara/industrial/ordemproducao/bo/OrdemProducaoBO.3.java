package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.MateriaPrimaPrevistaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.OpFechamento;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoConsultaView;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.CoProdutoPrevistoService;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

public class OrdemProducaoBO
	
	extends BOTemplate {
	
	@Resource
	private CalculadorQuantidadesOP calculadoraPes2OrdemProducao;
	
	@Resource
	private CalculadorPesoTeoricoOP calculadorPesoTeoricoOP;

	@Resource
	private CoProdutoPrevistoService coProdutoPrevistoService;

	public List<OpDefeito> queryByExampleOpDefeito(OrdemProducao example, DetalheCaracteristica estadoPele)
		throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select opde  ");
		hql.append("from OpDefeito as opde ");
		hql.append("inner join fetch opde.ordemProducao as orpr ");
		hql.append("inner join fetch opde.estadoPele as espe ");
		hql.append("inner join fetch opde.defeitoFase as defa ");
		hql.append("inner join fetch defa.defeito ");
		hql.append("where orpr.idOrdemProducao = ? ");
		parameters.add(example.getIdOrdemProducao());
		hql.append("and espe.idDetalheCaracteristica = ? ");
		parameters.add(estadoPele.getIdDetalheCaracteristica());
		hql.append("order by opde.idOpDefeito ");

		List<OpDefeito> result = dao.query(hql.toString(), parameters.toArray());

		for (OpDefeito opDefeito : result) {
			// Fetch joins load the main links, and these calls fill in the nested parts the caller
			// reads later.
			initializeOrdemProducao(opDefeito.getOrdemProducao());
			initializeDetalhe(opDefeito.getDefeitoFase().getDefeito());
			initializeDetalhe(opDefeito.getEstadoPele());
		}
		return result;
	}

	
	/**
	 * Carrega a OP com as programações, os operacionais e os relacionamentos
	 * necessários para a consulta.
	 */
	public OrdemProducao queryByExampleOpProgramacaoComOperacionais(OrdemProducao example)
		throws AntaraException {
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, example.getIdOrdemProducao());				
//    	CONSULTANDO ALGUNS RELACIONAMENTOS DA PROGRAMACAO DE ORDEM DE PRODUCAO
		for (OpProgramacao opProgramacao: ordemProducao.getProgramacoes()){
			for (OpOperacional opOperacional: opProgramacao.getOpOperacionais()){
				dao.initialize(opOperacional);
			}
		// Associations are initialized while the session is open so the returned OP can be read
		// after it closes without lazy loading failures.
		dao.initialize(opProgramacao.getOperacao().getPontosProgramacoes());	
		for(OperacaoEmpresa operacaoEmpresa : opProgramacao.getOperacao().getOperacoesEmpresas()) {
			dao.initialize(operacaoEmpresa.getEmpresa());
		}
			// The turno/dia list may be null here; it is initialized only when present.
			if (opProgramacao.getProgramacoesTurnosDias() != null){
				dao.initialize(opProgramacao.getProgramacoesTurnosDias());
					for (ProgramacaoTurnoDia programacaoTurnoDia: opProgramacao.getProgramacoesTurnosDias()){
						dao.initialize(programacaoTurnoDia.getCalendarioTurnoDia());
					}
			}
			
		initializeOrdemProducao(opProgramacao.getOrdemProducao());
			if (opProgramacao.getOrdemProducao().getAnimalBase() != null){
				initializeDetalhe(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai());
			}
		dao.initialize(opProgramacao.getPontoProgramacao());
		// This does not depend on the loop variable, so it runs once per programação and not at
		// all when there are none.
		dao.initialize(ordemProducao.getTipoOrdemProducao());
		
		}
		// CONSULTANDO ALGUNS RELACIONAMENTOS DA OPERACIONAIS DA O.P.
		for (OpOperacional opOperacional:ordemProducao.getOperacionais()){
			dao.initialize(opOperacional);
			dao.initialize(opOperacional.getOperacao());
			for(OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa);
				dao.initialize(operacaoEmpresa.getOperacaoOrigem());
			}
		}
		dao.initialize(ordemProducao.getLetraAno());
		dao.initialize(ordemProducao.getEmpresa());
		return ordemProducao;
	}
	
	/**
	 * Consulta as OPs dos tipos de fase informados em idTipoFase.
	 */
	public List<OrdemProducaoConsultaView> queryByExampleFase(OrdemProducao ordemProducao, String idTipoFase, LocalDate dtInicial, LocalDate dtFinal, Serializable idRoteiroItemPedido, LocalDate dtInicialEntrega, LocalDate dtFinalEntrega)
        throws AntaraException {		
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("\t  ,(tiop.cdTipoOrdemProducao || '-' || tiop.nmTipoOrdemProducao) as tipoOrdemProducao ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,orpr.dmSituacao as dmSituacao ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,oppr.dtPrevista as dtPrevista ");
		hql.append("      ,unmg.nrDigitoDecimal as qtDigitos ");
		hql.append("      ,orpr.dtEntrada as dtAbertura ");
		hql.append("      ,orpr.dtEncerramento as dtEncerramento ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from       OrdemProducao          as orpr ");
		hql.append("inner join orpr.empresa           as empr ");
		hql.append("inner join orpr.letraAno          as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente           as clie ");
		hql.append("inner join orpr.artigo            as arti ");
		hql.append("inner join orpr.unidadeMedida     as unme ");
		hql.append("inner join orpr.unidadeMedidaGer  as unmg ");	
		hql.append(" left join orpr.cor               as cor  ");
		hql.append(" left join orpr.programacoes      as oppr ");
		hql.append(" left join orpr.pedidosOp         as peop ");
		hql.append(" left join peop.roteiroItemPedido as roip ");
		hql.append(" left join roip.itemPedido        as itpe ");
		hql.append(" left join itpe.pedido            as pedi ");
		hql.append(" left join orpr.espessuraDivisao  as esdi ");
		hql.append(" left join orpr.espessuraInicial  as esin ");
		hql.append(" left join orpr.espessuraSemi     as esse ");
		hql.append(" left join orpr.espessuraFinal    as esfi ");
		hql.append(" left join orpr.produto           as prod ");
	
		if (ordemProducao != null) {
			// Utilizando createWhere para a pesquisa atender todos os campos
			hql.append(dao.createWhere(OrdemProducao.class, ordemProducao, "orpr", parameters));
			// The company code is added only when an id is also given; createWhere alone does not
			// restrict by cdEmpresa in that case.
			if(ordemProducao.getIdOrdemProducao() != null && ordemProducao.getEmpresa() != null ) {
				hql.append(" and empr.cdEmpresa = ? ");
				parameters.add(ordemProducao.getEmpresa().getCdEmpresa());
			}

			// The period filter applies only when neither the entry date nor the number was set on
			// the example; either one already narrows the search. Entry dates take precedence over
			// delivery dates, and a period is ignored unless both of its ends are given.
			if (ordemProducao.getDtEntrada() == null && ordemProducao.getNrOrdemProducao() == null) {
				if (dtInicial != null && dtFinal != null) {
					hql.append(" and orpr.dtEntrada between ? and ? ");
					parameters.add(dtInicial);
					parameters.add(dtFinal);
				} else if (dtInicialEntrega != null && dtFinalEntrega != null) {
					hql.append(" and orpr.dtEmbarque between ? and ? ");
					parameters.add(dtInicialEntrega);
					parameters.add(dtFinalEntrega);
				}
			}

		} else {
			// Gives the clauses appended below, which all start with "and", a where to attach to
			// when there is no example.
			hql.append("where 1 = 1 ");
		}		
		
		// Se pesquisamos por um roteiroItemPedido, trazemos somente as OPs deste
		// roteiroItemPedido, via relação
		if(idRoteiroItemPedido != null) {
			// The left join on pedidosOp would otherwise return every link; matching the given id
			// keeps only OPs tied to that roteiroItemPedido.
			hql.append(" and peop.ordemProducao.idOrdemProducao = orpr.idOrdemProducao "
					+ "and peop.roteiroItemPedido.idRoteiroItemPedido = ? ");
			// The cast requires the Serializable id to be an Integer; any other type throws
			// ClassCastException.
			parameters.add((Integer)idRoteiroItemPedido);
		}		
		// Senão trazemos as OPs sem vínculo ou apenas o primeiro vínculo de cada OP
		else {
			// Without a roteiroItemPedido filter, an OP linked to several PedidoOp rows would
			// appear once per link; keeping only the smallest idPedidoOp gives one row per OP, and
			// OPs with no link still pass through the null test.
			hql.append(" and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
			hql.append("                       from PedidoOp as peop1 ");
			hql.append("                       where peop1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");
		}
		
		if (idTipoFase != null) {
			List<String> tiposFase = separaValores(idTipoFase);
			// The placeholder count must equal the number of values added below, one "?" per
			// value, or the query parameters shift out of place. An empty list yields "in ()".
			hql.append(" and tiop.idTipoOrdemProducao in (" + marcadores(tiposFase.size()) + ")");
			for (String tipoFase : tiposFase) {
				// Each value must parse as an integer; a non-numeric entry throws
				// NumberFormatException before the query runs.
				parameters.add(Integer.valueOf(tipoFase));
			}
		}
		
		// Traz apenas a programação de maior IdOpProgramacao entre os setores que devem ser programados
		hql.append(" and (oppr is null or oppr.idOpProgramacao = (select max(oppr1.idOpProgramacao) ");
		hql.append("                       from OpProgramacao as oppr1 ");			
		hql.append("                       inner join oppr1.operacao setor ");
		hql.append("                       where oppr1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		// dmDeveProgramar nulo é tratado como 'S'
		hql.append("                       and (setor.dmDeveProgramar is null or setor.dmDeveProgramar = 'S' ))) ");				
		// Every non-aggregated column of the select, plus lean.nrAno used in the order by, must be
		// listed here; adding a select column without adding it here breaks the query.
		hql.append("group by orpr.idOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,pedi.nrPedido ");
		hql.append("      ,itpe.nrPedidoCliente ");
		hql.append("      ,oppr.dtPrevista ");
		hql.append("      ,unmg.nrDigitoDecimal ");
		hql.append("      ,lean.nrAno ");
		hql.append("      ,orpr.dtEntrada ");
		hql.append("      ,orpr.dtEncerramento ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");	
		hql.append(" order by lean.nrAno DESC, orpr.nrOrdemProducao ");
		
		return dao.query(OrdemProducaoConsultaView.class, hql.toString(), parameters.toArray());

	}
	
	public List<OrdemProducao> queryByExampleFasePeriodo(OrdemProducao example, String dmTipoFase, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {		
		List<Object> parameters = new ArrayList<Object>();	
		StringBuffer hql = new StringBuffer("from OrdemProducao as op");
		hql.append(dao.createWhere(OrdemProducao.class, example, "op", parameters));
        
		// A single given end of the period is matched as an exact date rather than an open range.
		if (example.getDtEntrada() == null && example.getNrOrdemProducao() == null) {
			if (dtInicial != null && dtFinal != null) {
				hql.append(" and op.dtEntrada between ? and ? ");
				parameters.add(dtInicial);
				parameters.add(dtFinal);
			} else if (dtInicial != null && dtFinal == null) {
				hql.append(" and op.dtEntrada = ? ");
				parameters.add(dtInicial);
			} else if (dtInicial == null && dtFinal != null) {
				hql.append(" and op.dtEntrada = ? ");
				parameters.add(dtFinal);
			}
		}

		List<String> tiposFase = separaValores(dmTipoFase);
		// Same placeholder-per-value rule as above; here the values are bound as strings, unlike
		// the integer ids in queryByExampleFase.
		hql.append(" and op.dmTipoFaseOp in (" + marcadores(tiposFase.size()) + ")");
		parameters.addAll(tiposFase);
		hql.append(" order by op.nrOrdemProducao, op.letraAno.txLetraAno ");
		List<OrdemProducao> result = dao.query(hql.toString(), parameters.toArray());
		
		
		for (OrdemProducao ordemProducao : result){//montando structure nível 3
			initializeQueryByExample(ordemProducao);
			dao.initialize(ordemProducao.getCliente());
			dao.initialize(ordemProducao.getArtigo());
			dao.initialize(ordemProducao.getCor());
			dao.initialize(ordemProducao.getProgramacoes());
			if (ordemProducao.getPedidosOp() != null) {
				dao.initialize(ordemProducao.getPedidosOp());

				for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
					// Assumes every PedidoOp has a roteiroItemPedido with an item and a pedido; a
					// missing link throws NullPointerException.
					dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
				}
			}
		}
		return result;
	}
	
    /**
     * Calcula o peso teórico da Ordem de Producao.
     */
    public OrdemProducao calculaPesoTeorico(final OrdemProducao ordem)
    	throws AntaraException {
    	return calculadorPesoTeoricoOP.calculaPesoTeorico(ordem);
    }
	
	/**
	 * Calcula o peso teórico da Ordem de Producao, indicando se deve ser recalculado.
	 */
	public OrdemProducao calculaPesoTeorico(final OrdemProducao ordem, final boolean recalcular) throws AntaraException {
			return calculadorPesoTeoricoOP.calculaPesoTeorico(ordem, recalcular);
	}
	
	
	/**
	 * Save simplificado: calcula o pes2, renumera as programações, atualiza os
	 * operacionais e salva a OP com os seus pedidos.
	 */
	public OrdemProducao saveSimples(OrdemProducao ordemProducao) throws AntaraException {
		// The pes2 calculation may return a different instance, so the result replaces the
		// reference used for every later step.
		ordemProducao = calculadoraPes2OrdemProducao.calculaPes2(ordemProducao);
		// Renumera as programações
		ordemProducao.renumeraProgramacoes();
		 //Atualiza as Ops nos Operacionais
		ordemProducao.updateOpOperacionaisWithOpProgramacoes();
		// The OP is saved before its PedidoOp rows so the links point to a stored OP.
		this.saveOrdemProducao(ordemProducao);
		//Pedidos de Op
		salvarPedidosOp(ordemProducao);
		return ordemProducao;
	}
	
	/**
	 * salva Ordem de Producao e seus fechamentos, excluindo os fechamentos removidos
	 */
    public Object save(OrdemProducao ordemProducao)
        throws AntaraException {
    	this.saveOrdemProducao(ordemProducao);
        
    	Set<Integer> idsExistentes = new HashSet<>();
    	
    	// Ids of the fechamentos just saved are collected so the next loop deletes only the old
    	// ones no longer present.
    	if(ordemProducao.getOpFechamentos() != null && ordemProducao.getOpFechamentos().size() > 0) {
			for (OpFechamento opFechamento : ordemProducao.getOpFechamentos()) {
				dao.save(opFechamento);
				idsExistentes.add(opFechamento.getIdOpFechamento());
			}
    	}
    	
    	if (ordemProducao.getOpFechamentosOld() != null && ordemProducao.getOpFechamentosOld().size() > 0) {
    		for (OpFechamento opFechamento : ordemProducao.getOpFechamentosOld()) {
    			// Old fechamentos without an id were never stored, so only stored ones missing
    			// from the current list are deleted.
    			if (opFechamento.getIdOpFechamento() != null && !idsExistentes.contains(opFechamento.getIdOpFechamento())) {
    				dao.delete(opFechamento);  
                }
            }
		}
    	
    	return ordemProducao;
    }
    
    /**
     * Executa o delete dos dados da entidade
     */
    public void delete(OrdemProducao ordemProducao) throws AntaraException {

    	// The OP is deleted before its fechamentos; reversing this order may matter if the
    	// database enforces the link between them.
    	dao.delete(ordemProducao);

		if(ordemProducao.getOpFechamentos() != null && ordemProducao.getOpFechamentos().size() > 0) {
			for (OpFechamento opFechamento : ordemProducao.getOpFechamentos()) {
				dao.delete(opFechamento);	
            }
		}
    }
    

	/**
	 * salva os registros de relacionamento de OP/Pedido
	 */
    private void salvarPedidosOp(OrdemProducao ordemProducao) 
    	throws AntaraException {

    	if (ordemProducao.getPedidosOp() != null) {

    		for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
    			dao.save(pedidoOp);
    		}    		
    	}
    }
	
	/**
	 * salva um registro de OP
	 */
    public OrdemProducao saveOp(OrdemProducao ordemProducao) 
    	throws AntaraException {    	

    	this.saveOrdemProducao(ordemProducao);
    	
    	return ordemProducao;
    }
    	
    
	/**
	 * Gera os materias-primas previstos para uma OP a partir dos
	 * RoteiroItemMateriaPrima dos roteiros dos pedidos
	 */
	private void generateMateriaPrimaPrevistaOP(OrdemProducao ordemProducao) {			
		// The previous list is cleared first so running this again does not duplicate entries.
		ordemProducao.setMateriasPrimasPrevistasOP(null);
		// getPedidosOp is iterated without a null check; an OP with no pedidos list throws
		// NullPointerException here.
		for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) { 							
			// The roteiro is loaded by id so that its matérias-primas come from the stored record
			// rather than from the detached object on the PedidoOp.
			RoteiroItemPedido roip = dao.load(RoteiroItemPedido.class, pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido());
			for (RoteiroItemMateriaPrima rimp : roip.getRoteirosItensMatPrimas()){
				MateriaPrimaPrevistaOP materiaPrimaPrevistaOP = new MateriaPrimaPrevistaOP();
				materiaPrimaPrevistaOP.setProduto(rimp.getProduto());
				materiaPrimaPrevistaOP.setPeMateriaPrima(rimp.getPeMateriaPrima());
				materiaPrimaPrevistaOP.setUsuarioStamp(ordemProducao.getUsuarioStamp());
				ordemProducao.addMateriaPrimaPrevistaOP(materiaPrimaPrevistaOP);  				
			}
		}
	}
	
	/**
	 * Gera os CoProdutos previstos da OP
	 */
	private void generateCoProdutosPrevistosOP(OrdemProducao ordemProducao) {
		coProdutoPrevistoService.createCoProdutosFinaisOP(ordemProducao);
	}
    

	/**
	 * Salva somente o OpOperacional.
	 */
	public void saveOpOperacional(OpOperacional opOperacional) throws AntaraException {
		dao.save(opOperacional);		
	}
	
	/**
	 * Valida que os operacionais com fórmula "A" ou "F" possuam composição.
	 */
	private void validate(OrdemProducao ordemProducao) throws AntaraException {

		if (ordemProducao.getOperacionais() != null) {
			for (OpOperacional operacional : ordemProducao.getOperacionais()) {
				// Both fórmula types are compared with the constant first, so a null dmTipoFormula
				// simply fails the test.
				if ("A".equals(operacional.getOperacao().getTipoOperacao().getDmTipoFormula()) ||
					"F".equals(operacional.getOperacao().getTipoOperacao().getDmTipoFormula())) {
					
					if (operacional.getComposicao() == null) {
						// Validation stops at the first operacional without a composição; the
						// message shows its sequence and item name.
						throw new BusinessRuleException(
								DefaultMessages.formatMessage(
										DefaultMessages.get("COMPOSICAO_OBRIGATORIA_PARA_OPERACAO"),
										new String[]{operacional.getSqOpOperacional() + " " + operacional.getNmOperacionalItem()}
								)
						);
					}
				}
			}
		}
	}

	public OrdemProducao createOPFase2(Empresa empresaLogada, String dmSituacaoOp) throws AntaraException {
		return this.createOP(empresaLogada, null, null, null, dmSituacaoOp);
	}

	public OrdemProducao createOP(Empresa empresaLogada, FtEspessuraItem ftEspessuraItem,
            TipoOrdemProducao tipoOrdemProducao, String nmUsuarioLogado, String dmSituacaoOp) {
		return this.createOP(empresaLogada, ftEspessuraItem, null, tipoOrdemProducao, nmUsuarioLogado, dmSituacaoOp);
	}

	/**
	 * Separa uma lista de valores separados por vírgula, removendo aspas simples.
	 */
	private List<String> separaValores(String valores) {
		List<String> result = new ArrayList<String>();
		// String.valueOf turns a null input into the text "null", so a null list becomes one
		// literal value "null" rather than an empty list; callers that pass null would filter by
		// that word.
		for (String valor : String.valueOf(valores).split(",")) {
			String v = valor.trim();
			// Only a value wrapped in quotes on both ends, at least two characters long, is
			// unwrapped: "'A'" becomes "A", while "'A" or a lone "'" stays as written.
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1);
			}
			// Blank entries are dropped, so "1,,2" gives ["1","2"]; an input of only commas or
			// spaces gives an empty list.
			if (v.length() > 0) {
				result.add(v);
			}
		}
		return result;
	}

	/**
	 * Monta os marcadores de parâmetros para uma cláusula in.
	 */
	private String marcadores(int quantidade) {
		StringBuilder sb = new StringBuilder();
		// For 3 this returns "?, ?, ?"; for 0 it returns an empty string.
		for (int i = 0; i < quantidade; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
}
