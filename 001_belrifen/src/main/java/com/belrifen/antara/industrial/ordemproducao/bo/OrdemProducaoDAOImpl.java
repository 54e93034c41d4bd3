/*
 * Persists production orders and reads them back through HQL and native SQL, using the Hibernate
 * session support inherited from HibernateDaoManager. Saving writes the order, its order links and
 * its observation record. It then flushes and hands the observations flagged for notification to
 * the mail service, after marking each one as emailed. Order numbers come from the current maximum
 * under a numbering mode chosen by the caller, falling back to the order type's start number or to
 * 1. Batch stock balances are summed from stock movements, signed by entry or exit. A separate
 * group of native queries reads, completes and marks as exported the rows of
 * ORDENS_PRODUCOES_CUTOVER, mapped onto OrdemProducaoCutoverDTO.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.MailOpObservacaoService;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoCutoverDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.SaldoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Implementação das operações básicas de persistência do objeto OrdemProducao.
 *
 */
@AntaraRepository
public class OrdemProducaoDAOImpl extends HibernateDaoManager implements OrdemProducaoDAO {

	@Resource private MailOpObservacaoService	mailOpObservacaoService;
	
    /**
     * {@inheritDoc}
     */
    @Override
	public void saveOrdemProducao(OrdemProducao ordemProducao) {
        // Resolves to the save(OrdemProducao) overload at the end of this class, which also saves
        // the order's observation record after a flush, so the order row exists before its
        // dependants are written.
        save(ordemProducao);
        
        // Each PedidoOp link is saved on its own after the order, so the order is already
        // persisted when the links reference it.
        if (ordemProducao.possuiPedidosOP()) {
			for (PedidoOp pedidoOP : ordemProducao.getPedidosOp()) {
				save(pedidoOP);
			}
        }
        
        // Collecting the observations also sets their email-sent flag on the entities, before any
        // mail is generated.
        List<OpObservacao> lotesObservados = this.getNovosOpObservacoesLotesObservados(ordemProducao);
        if (CollectionsUtil.isNotEmpty(lotesObservados)) {
        	// Flushing pushes the order, its links and the SIM email flags to the database before
        	// the mail service receives the observations.
        	flush();
        	mailOpObservacaoService.geraEmail(lotesObservados);
		}
	}

	/**
	 * Picks the observations whose deveEnviarEmail() is true and sets dmEmailEnviado to SIM on
	 * each one picked. It returns null when the order has no observation collection, and an empty
	 * list when the collection exists but none qualify.
	 */
	private List<OpObservacao> getNovosOpObservacoesLotesObservados(OrdemProducao ordemProducao) {
		if (ordemProducao.getOpObservacoes() == null) {
			return null;
		} else {
			List<OpObservacao> lotesObservados = new ArrayList<OpObservacao>();
			for (OpObservacao opObservacao : ordemProducao.getOpObservacoes()) {
				if (opObservacao.deveEnviarEmail()) {
					lotesObservados.add(opObservacao);
					opObservacao.setDmEmailEnviado(SimNao.SIM);
				}
			}
			return lotesObservados;
		}
	}

	/**
     * {@inheritDoc}
     */
    @Override
	public Integer proximoNumero(Empresa empresa) throws AntaraException {
        // Delegates with no type, year letter or numbering mode, so only the company filter
        // applies: for example, a highest number of 41 across the company's orders gives 42, and a
        // company with no orders gives 1.
        return proximoNumero(empresa, null, null, null);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
	public Integer proximoNumero(Empresa empresa, LetraAno ano) throws AntaraException {
        // Same as the company-only variant, but restricted to the given year letter, with no type
        // filter and the fallback to 1 when that letter has no orders yet.
        return proximoNumero(empresa, null, ano, null);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
	public Integer proximoNumero(Empresa empresa,  TipoOrdemProducao tipoOrdemProducao, LetraAno letraAno, String dmControleNumeroOP) throws AntaraException {
        
        // Positional parameters, added in the same order as the ? placeholders appended to the HQL
        // below; any new filter must keep both in step.
        List<Object> param = new ArrayList<Object>();
        
        StringBuffer hql = new StringBuffer(
                "select max(op.nrOrdemProducao) from OrdemProducao as op ");
        
        hql.append("where op.empresa.cdEmpresa = ? ");
        // The company must be non-null, since its code is read without a check.
        param.add(empresa.getCdEmpresa());
        
        // Filtro conforme o controle de numeracao da OP (P, L ou T)
        if (tipoOrdemProducao != null && "P".equals(dmControleNumeroOP)) {
			// Mode P counts only orders of this type whose number is at least the type's
			// nrInicialOp, so lower numbers of the same type do not raise the maximum.
			hql.append("and op.tipoOrdemProducao = ? ");
	    	param.add(tipoOrdemProducao);
			hql.append("and op.nrOrdemProducao >= op.tipoOrdemProducao.nrInicialOp ");
        	
		} else if (tipoOrdemProducao != null && "L".equals(dmControleNumeroOP)) {
			// Mode L filters by the type's number range alone, inclusive at both ends, not by the
			// type itself; with a range of 1000 to 1999 and a highest number of 1500 inside it,
			// the next number is 1501.
			hql.append("and op.nrOrdemProducao between ? and ?  ");
	    	param.add(tipoOrdemProducao.getNrInicialOp());
			param.add(tipoOrdemProducao.getNrFinalOp());
			
		} else if (tipoOrdemProducao != null && "T".equals(dmControleNumeroOP)) {
			// Mode T filters by type only, with no number floor. Any other mode value, or a null
			// type, adds no type condition at all.
			hql.append("and op.tipoOrdemProducao = ? ");
	    	param.add(tipoOrdemProducao);
		}
        
        // The year letter filter combines with whichever numbering mode applied above.
        if (letraAno != null) {
            hql.append("and op.letraAno = ? ");
            param.add(letraAno);
        }
        
        // max() yields null when no order matches the filters, which selects the fallback below.
        Integer ultimo = (Integer)uniqueResult(hql.toString(), param.toArray());
        Integer proximo;
        
        if (ultimo == null) {
        	// With a type and no matching order, the result is the type's nrInicialOp, read again
        	// from the database by type code and only for a type whose dmSituacao is 'A'. The
        	// value of that query is returned unchanged, without adding one.
        	if (tipoOrdemProducao != null) {
        		StringBuffer hqlTipo = new StringBuffer();
        		hqlTipo.append("select tior.nrInicialOp ");
        		hqlTipo.append("from TipoOrdemProducao as tior ");
        		hqlTipo.append("where tior.cdTipoOrdemProducao = ? ");
        		hqlTipo.append("and tior.dmSituacao = 'A' ");
        		
        		// A fresh parameter list, because this query has a single placeholder.
        		param = new ArrayList<Object>();
                param.add(tipoOrdemProducao.getCdTipoOrdemProducao());
        		proximo = (Integer)uniqueResult(hqlTipo.toString(), param.toArray());
        	} else {
                // Without a type and with no matching order, numbering starts at 1.
                proximo = new Integer(1);
        	}
        } else {
            // Normal case: one above the highest number found, for example 41 gives 42.
            proximo = new Integer(ultimo.intValue() + 1);
        }
        
        return proximo;
    }
    
    /**
     * Busca pelos campos da chave única: tipo de ordem, número, letra de ano e empresa.
     */
    @Override
	public List<OrdemProducao> queryByExampleUK(OrdemProducao ordemProducao) {
        
    	// Only the four unique-key fields are copied into a new instance, so other properties set
    	// on the argument are left out of the example query.
    	OrdemProducao ordemNew = new OrdemProducao();
        // Tratando a necessidade do tipo de ordem
        ordemNew.setTipoOrdemProducao(
        		ordemProducao.getTipoOrdemProducao());
        // Numero da ordem de produção
        ordemNew.setNrOrdemProducao(
        		ordemProducao.getNrOrdemProducao());
        // Letra de ano
        ordemNew.setLetraAno(
        		ordemProducao.getLetraAno());
        // Empresa
        ordemNew.setEmpresa(
        		ordemProducao.getEmpresa());
        
        return this.queryByExample(OrdemProducao.class, ordemNew);
    }
    
    /**
     * Retorna o objeto ordem de producao e para todos os objetos relacionados a
     * este objeto a ser retornado devido ao fato de estarmos realizando a 
     * utilizacao do Spring + Hibernate com controles sobre as configuracoes
     * basicas do Hibernate.
     */
    @Override
	public OrdemProducao getOrdemProducao(Integer nrOrdemProducao) {
    	
        // The left fetch joins load, in one query, the technical-sheet chain from the thickness
        // item up to the ficha and the order's direct references. Left joins keep orders whose
        // references are null, and the fetched objects stay usable once the session is closed.
        StringBuffer hqlTipo = new StringBuffer();
        
        hqlTipo.append("select op ");
        hqlTipo.append("from OrdemProducao as op ");
        
        hqlTipo.append("left join fetch op.ftEspessuraItem as esit ");
        hqlTipo.append("left join fetch esit.ftEspessura as espe ");
        hqlTipo.append("left join fetch espe.ftCor as cor ");
        hqlTipo.append("left join fetch cor.ftTonalidade as tona ");
        hqlTipo.append("left join fetch tona.ftProcedencia as proc ");
        hqlTipo.append("left join fetch proc.ftFase as fase ");
        hqlTipo.append("left join fetch fase.fichaTecnica as ficha ");
        hqlTipo.append("left join fetch op.empresa as empr ");
        hqlTipo.append("left join fetch op.artigo as arti ");
        hqlTipo.append("left join fetch op.produto as prod ");
        hqlTipo.append("left join fetch op.qualidade as qual ");
        hqlTipo.append("left join fetch op.tipoAcabado as tipo ");
        hqlTipo.append("left join fetch op.unidadeMedida as unme ");
        hqlTipo.append("left join fetch op.unidadeMedidaGer as unmeg ");
        
        hqlTipo.append("where 1 = 1 ");
        hqlTipo.append("and op.nrOrdemProducao = ? ");
        // Only orders with dmSituacao '0' are considered. Several rows may share the number;
        // ordering by id descending makes the first row the one with the highest id.
        hqlTipo.append("and op.dmSituacao = '0' ");
        hqlTipo.append("order by op.idOrdemProducao desc ");

        List<Object> param = new ArrayList<Object>();
        param.add(nrOrdemProducao);
        
        List<OrdemProducao> result = this.query(hqlTipo.toString(), param.toArray());
        
        // Returns null when no order matches.
        if (result != null && result.size() > 0) {
        	OrdemProducao op = result.get(0);
        	// Product details are not covered by the fetch joins, so each detail's characteristic
        	// is initialized here. Iterating getProdutosDetalhes also loads that collection. Each
        	// detail is expected to have a non-null detalheCaracteristica.
        	if (op.getProduto() != null) {
	        	Iterator<ProdutoDetalhe> itDetalhes = op.getProduto().getProdutosDetalhes().iterator();
	        	while (itDetalhes.hasNext()) {
					ProdutoDetalhe detalhe = itDetalhes.next();
					this.initialize(detalhe.getDetalheCaracteristica().getCaracteristica());
				}
        	}
            return op;
        }
        return null;
    }
    
	/**
	 * Stock balance per batch across a list of production orders. Movements with dmAtualizaQtde
	 * 'S' add qtMovimento for entries 'E' and subtract it for exits 'S'; other movements
	 * contribute 0. For example, entries of 10 and 4, an exit of 3 and a non-updating movement of
	 * 5 give 11. Each row becomes a SaldoProdutoBatchDTO holding qtEstoque and the batch.
	 */
	@Override
	public List<SaldoProdutoBatchDTO> getSaldoOps(List<Integer> idsOps) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		// The inner CASE has no ELSE, so an updating movement whose type is neither E nor S yields
		// null, which sum ignores.
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoque ");
		hql.append("		,batc as batch ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append("    inner join moes.batch as batc ");
		// The inner joins limit the sum to movements whose batch belongs to a production order.
		hql.append("    inner join batc.ordemProducao orpr ");
		hql.append("    where 1=1 ");
		// HQLUtil.hugeInHQL writes the order-id condition into hql and its values into parameters;
		// the where 1=1 gives it an existing where clause to extend.
		HQLUtil.hugeInHQL(idsOps,"orpr.idOrdemProducao", hql, parameters);
		hql.append(" group by  ");
		// The whole batc entity is selected next to the aggregate, so the group by must list every
		// Batch column, which createGroupByForBean generates.
		hql.append(createGroupByForBean(Batch.class, "batc"));

		return namedQuery(SaldoProdutoBatchDTO.class, hql.toString(), parameters);
	}

	/**
	 * Native query returning the cutover rows not yet exported, with one equality filter for each
	 * non-null search field of the given dto. Column aliases match OrdemProducaoCutoverDTO
	 * property names so aliasToBean can fill each DTO; a new column needs both a matching alias
	 * and a property.
	 */
	@SuppressWarnings({"unchecked"})
    @Override
	public List<OrdemProducaoCutoverDTO> findOrdemProducaoCutover(OrdemProducaoCutoverDTO dto) {
		Object result = this.getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public List<OrdemProducaoCutoverDTO> doInHibernate(Session session) throws HibernateException, SQLException {
				StringBuilder sql = new StringBuilder();
				sql.append("SELECT ORPC.CD_EMPRESA_ZIM AS cdEmpresaZim ");
				sql.append("				,ORPC.CD_EMPRESA AS cdEmpresa ");
				sql.append("				,ORPC.NR_ORDEM_PRODUCAO_ZIM AS nrOrdemProducaoZim ");
				sql.append("				,ORPC.DT_ENTRADA AS dtEntrada ");
				sql.append("				,ORPC.CD_PESSOA_CLIENTE_ZIM AS cdPessoaClienteZim ");
				sql.append("				,ORPC.CD_PESSOA_CLIENTE AS cdPessoaCliente ");
				sql.append("				,ORPC.NR_ANO_ZIM AS nrAnoZim ");
				sql.append("				,ORPC.ID_LETRA_ANO AS idLetraAno ");
				sql.append("				,ORPC.CD_TIPO_ORDEM_PRODUCAO_ZIM AS cdTipoOrdemProducaoZim ");
				sql.append("				,ORPC.NM_TIPO_ORDEM_PRODUCAO_ZIM AS nmTipoOrdemProducaoZim ");
				sql.append("				,ORPC.ID_TIPO_ORDEM_PRODUCAO AS idTipoOrdemProducao ");
				sql.append("				,ORPC.CD_UNIDADE_MEDIDA_ZIM AS cdUnidadeMedidaZim ");
				sql.append("				,ORPC.ID_UNIDADE_MEDIDA AS idUnidadeMedida ");
				sql.append("				,ORPC.CD_UNIDADE_MEDIDA_GER_ZIM AS cdUnidadeMedidaGerZim ");
				sql.append("				,ORPC.ID_UNIDADE_MEDIDA_GER AS idUnidadeMedidaGer ");
				sql.append("				,ORPC.CD_ARTIGO_ZIM AS cdArtigoZim ");
				sql.append("				,ORPC.ID_DC_ARTIGO AS idDcArtigo ");
				sql.append("				,ORPC.CD_COR_ZIM AS cdCorZim ");
				sql.append("				,ORPC.ID_DC_COR AS idDcCor ");
				sql.append("				,ORPC.NM_ESPESSURA_INICIAL_ZIM AS nmEspessuraInicialZim ");
				sql.append("				,ORPC.ID_DC_ESPESSURA_INICIAL AS idDcEspessuraInicial ");
				sql.append("				,ORPC.NM_ESPESSURA_SEMI_ZIM AS nmEspessuraSemiZim ");
				sql.append("				,ORPC.ID_DC_ESPESSURA_SEMI AS idDcEspessuraSemi ");
				sql.append("				,ORPC.NM_ESPESSURA_FINAL_ZIM AS nmEspessuraFinalZim ");
				sql.append("				,ORPC.ID_DC_ESPESSURA_FINAL AS idDcEspessuraFinal ");
				sql.append("				,ORPC.NM_TONALIDADE_ZIM AS nmTonalidadeZim ");
				sql.append("				,ORPC.ID_DC_TONALIDADE AS idDcTonalidade ");
				sql.append("				,ORPC.NM_ANIMAL_BASE_ZIM AS nmAnimalBaseZim ");
				sql.append("				,ORPC.ID_DC_ANIMAL_BASE AS idDcAnimalBase ");
				sql.append("				,ORPC.NM_PAIS_ZIM AS nmPaisZim ");
				sql.append("				,ORPC.DT_EMBARQUE AS dtEmbarque ");
				sql.append("				,ORPC.QT_GERENCIAL AS qtGerencial ");
				sql.append("				,ORPC.QT_PRINCIPAL AS qtPrincipal ");
				sql.append("				,ORPC.QT_FATOR AS qtFator ");
				sql.append("				,ORPC.NR_PRIORIDADE AS nrPrioridade ");
				sql.append("				,ORPC.TX_OBSERVACAO AS txObservacao ");
				sql.append("				,ORPC.NR_PEDIDO_ZIM AS nrPedidoZim ");
				sql.append("				,ORPC.ID_ITEM_PEDIDO AS idItemPedido ");
				sql.append("				,ORPC.CD_SIGLA_ZIM AS cdSiglaZim ");
				sql.append("				,ORPC.ID_TIPO_PEDIDO AS idTipoPedido ");
				sql.append("				,ORPC.SEQ_ZIM AS seqZim ");
				sql.append("				,ORPC.ID_FT_OPERACIONAL_ITEM AS idFtOperacionalItem ");
				sql.append("				,ORPC.CD_PRODUTO_ZIM AS cdProdutoZim ");
				sql.append("				,ORPC.NM_PRODUTO_ZIM AS nmProdutoZim ");
				sql.append("				,ORPC.CD_PRODUTO AS cdProduto ");
				sql.append("				,ORPC.ID_ITEM_GRUPO_TAM_PRIMA AS idItemGrupoTamPrima ");
				sql.append("				,ORPC.VL_PESO_REAL AS vlPesoReal ");
				sql.append("				,ORPC.VL_PESO_TEORICO AS vlPesoTeorico ");
				sql.append("				,ORPC.ID_FT_ESPESSURA_ITEM AS idFtEspessuraItem ");
				sql.append("				,ORPC.ID_DC_ESTADO_PELE_ATUAL AS idDcEstadoPeleAtual ");
				sql.append("				,ORPC.ID_ORDEM_PRODUCAO_CUTOVER AS idOrdemProducaoCutover ");
				sql.append("				,ORPC.NM_ARTIGO_ZIM AS nmArtigoZim ");
				sql.append("				,ORPC.NM_COR_ZIM AS nmCorZim ");
				sql.append("				,ORPC.QT_FATOR_REAL AS qtFatorReal ");
				sql.append("				,ORPC.DM_CNPJ_CPF_ZIM AS dmCnpjCpfZim ");
				sql.append("				,ORPC.NM_RAZAO_SOCIAL_ZIM AS nmRazaoSocialZim ");
				sql.append("				,ORPC.CD_OPERACAO_ZIM AS cdOperacaoZim ");
				sql.append("				,ORPC.NM_OPERACAO_ZIM AS nmOperacaoZim ");
				sql.append("				,ORPC.NM_MOTIVO_PARADA_ZIM AS nmMotivoParadaZim ");
				sql.append("				,ORPC.CD_MOTIVO_PARADA_ZIM AS cdMotivoParadaZim ");
				sql.append("				,ORPC.ID_MOTIVO_PARADA AS idMotivoParada ");
				sql.append("FROM ORDENS_PRODUCOES_CUTOVER ORPC  ");
				sql.append("WHERE 1 = 1 ");
				// Rows whose EXPORTADO is 'S' are excluded, which is the value
				// updateOrdemProducaoCutoverDTOToExportado writes. Rows where EXPORTADO is NULL
				// are also excluded, because <> against NULL is not true in SQL.
				sql.append(" AND ORPC.EXPORTADO <> 'S' ");
				// Each condition appended here is bound below under the same parameter name and
				// the same null test; both blocks must change together, or a named parameter is
				// left unbound or bound to a name the SQL lacks.
				if (dto.getCdOperacaoZim() != null) {
					sql.append("		AND ORPC.CD_OPERACAO_ZIM = :cdOperacaoZim ");
				}
				if (dto.getNmOperacaoZim() != null) {
					sql.append("		AND ORPC.NM_OPERACAO_ZIM = :nmOperacaoZim ");
				}
				if (dto.getNmArtigoZim() != null) {
					sql.append("		AND ORPC.NM_ARTIGO_ZIM = :nmArtigoZim ");
				}
				if (dto.getNmMotivoParadaZim() != null) {
					sql.append("		AND ORPC.NM_MOTIVO_PARADA_ZIM = :nmMotivoParadaZim ");
				}
				if (dto.getCdMotivoParadaZim() != null) {
					sql.append("		AND ORPC.CD_MOTIVO_PARADA_ZIM = :cdMotivoParadaZim ");
				}
				if (dto.getNmCorZim() != null) {
					sql.append("		AND ORPC.NM_COR_ZIM = :nmCorZim ");
				}
				if (dto.getCdEmpresaZim() != null) {
					sql.append("		AND ORPC.CD_EMPRESA_ZIM = :cdEmpresaZim ");
				}
				if (dto.getNrOrdemProducaoZim() != null) {
					sql.append("		AND ORPC.NR_ORDEM_PRODUCAO_ZIM = :nrOrdemProducaoZim ");
				}
				if (dto.getDtEntrada() != null) {
					sql.append("		AND ORPC.DT_ENTRADA = :dtEntrada ");
				}
				if (dto.getCdPessoaClienteZim() != null) {
					sql.append("		AND ORPC.CD_PESSOA_CLIENTE_ZIM = :cdPessoaClienteZim ");
				}
				if (dto.getNrAnoZim() != null) {
					sql.append("		AND ORPC.NR_ANO_ZIM = :nrAnoZim ");
				}
				if (dto.getCdTipoOrdemProducaoZim() != null) {
					sql.append("		AND ORPC.CD_TIPO_ORDEM_PRODUCAO_ZIM = :cdTipoOrdemProducaoZim ");
				}
				if (dto.getNmTipoOrdemProducaoZim() != null) {
					sql.append("		AND ORPC.NM_TIPO_ORDEM_PRODUCAO_ZIM = :nmTipoOrdemProducaoZim ");
				}
				if (dto.getCdUnidadeMedidaZim() != null) {
					// The unit code is compared with LIKE rather than =, so % or _ in the search
					// value act as wildcards.
					sql.append("		AND ORPC.CD_UNIDADE_MEDIDA_ZIM like :cdUnidadeMedidaZim ");
				}
				if (dto.getCdUnidadeMedidaGerZim() != null) {
					sql.append("		AND ORPC.CD_UNIDADE_MEDIDA_GER_ZIM = :cdUnidadeMedidaGerZim ");
				}
				if (dto.getCdArtigoZim() != null) {
					sql.append("		AND ORPC.CD_ARTIGO_ZIM = :cdArtigoZim ");
				}
				if (dto.getCdCorZim() != null) {
					sql.append("		AND ORPC.CD_COR_ZIM = :cdCorZim ");
				}
				if (dto.getNmEspessuraInicialZim() != null) {
					sql.append("		AND ORPC.NM_ESPESSURA_INICIAL_ZIM = :nmEspessuraInicialZim ");
				}
				if (dto.getNmEspessuraSemiZim() != null) {
					sql.append("		AND ORPC.NM_ESPESSURA_SEMI_ZIM = :nmEspessuraSemiZim ");
				}
				if (dto.getNmEspessuraFinalZim() != null) {
					sql.append("		AND ORPC.NM_ESPESSURA_FINAL_ZIM = :nmEspessuraFinalZim ");
				}
				if (dto.getNmTonalidadeZim() != null) {
					sql.append("		AND ORPC.NM_TONALIDADE_ZIM = :nmTonalidadeZim ");
				}
				if (dto.getNmAnimalBaseZim() != null) {
					sql.append("		AND ORPC.NM_ANIMAL_BASE_ZIM = :nmAnimalBaseZim ");
				}
				if (dto.getNmPaisZim() != null) {
					sql.append("		AND ORPC.NM_PAIS_ZIM = :nmPaisZim ");
				}
				if (dto.getDtEmbarque() != null) {
					sql.append("		AND ORPC.DT_EMBARQUE = :dtEmbarque ");
				}
				if (dto.getNrPrioridade() != null) {
					sql.append("		AND ORPC.NR_PRIORIDADE = :nrPrioridade ");
				}
				if (dto.getNrPedidoZim() != null) {
					sql.append("		AND ORPC.NR_PEDIDO_ZIM = :nrPedidoZim ");
				}
				if (dto.getCdSiglaZim() != null) {
					sql.append("		AND ORPC.CD_SIGLA_ZIM = :cdSiglaZim ");
				}
				if (dto.getSeqZim() != null) {
					sql.append("		AND ORPC.SEQ_ZIM = :seqZim ");
				}
				if (dto.getCdProdutoZim() != null) {
					sql.append("		AND ORPC.CD_PRODUTO_ZIM = :cdProdutoZim ");
				}
				if (dto.getNmProdutoZim() != null) {
					sql.append("		AND ORPC.NM_PRODUTO_ZIM = :nmProdutoZim ");
				}

				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
				sqlQuery.setResultTransformer(Transformers.aliasToBean(OrdemProducaoCutoverDTO.class));

				// Numeric fields are bound through intValue() and text through setString. Dates
				// use setDate, which binds only the date part, so DT_ENTRADA and DT_EMBARQUE match
				// by day.
				if (dto.getCdEmpresaZim() != null) {
					sqlQuery.setInteger("cdEmpresaZim", dto.getCdEmpresaZim().intValue());
				}
				if (dto.getCdMotivoParadaZim() != null) {
					sqlQuery.setInteger("cdMotivoParadaZim", dto.getCdMotivoParadaZim().intValue());
				}
				if (dto.getNmMotivoParadaZim() != null) {
					sqlQuery.setString("nmMotivoParadaZim", dto.getNmMotivoParadaZim());
				}
				if (dto.getNrOrdemProducaoZim() != null) {
					sqlQuery.setInteger("nrOrdemProducaoZim", dto.getNrOrdemProducaoZim().intValue());
				}
				if (dto.getDtEntrada() != null) {
					sqlQuery.setDate("dtEntrada", dto.getDtEntrada());
				}
				if (dto.getCdPessoaClienteZim() != null) {
					sqlQuery.setInteger("cdPessoaClienteZim", dto.getCdPessoaClienteZim().intValue());
				}
				if (dto.getNrAnoZim() != null) {
					sqlQuery.setInteger("nrAnoZim", dto.getNrAnoZim().intValue());
				}
				if (dto.getCdTipoOrdemProducaoZim() != null) {
					sqlQuery.setString("cdTipoOrdemProducaoZim", dto.getCdTipoOrdemProducaoZim());
				}
				if (dto.getNmTipoOrdemProducaoZim() != null) {
					sqlQuery.setString("nmTipoOrdemProducaoZim", dto.getNmTipoOrdemProducaoZim());
				}
				if (dto.getCdUnidadeMedidaZim() != null) {
					sqlQuery.setString("cdUnidadeMedidaZim", dto.getCdUnidadeMedidaZim());
				}
				if (dto.getCdUnidadeMedidaGerZim() != null) {
					sqlQuery.setString("cdUnidadeMedidaGerZim", dto.getCdUnidadeMedidaGerZim());
				}
				if (dto.getCdArtigoZim() != null) {
					sqlQuery.setString("cdArtigoZim", dto.getCdArtigoZim());
				}
				if (dto.getCdCorZim() != null) {
					sqlQuery.setString("cdCorZim", dto.getCdCorZim());
				}
				if (dto.getNmEspessuraInicialZim() != null) {
					sqlQuery.setString("nmEspessuraInicialZim", dto.getNmEspessuraInicialZim());
				}
				if (dto.getNmEspessuraSemiZim() != null) {
					sqlQuery.setString("nmEspessuraSemiZim", dto.getNmEspessuraSemiZim());
				}
				if (dto.getNmEspessuraFinalZim() != null) {
					sqlQuery.setString("nmEspessuraFinalZim", dto.getNmEspessuraFinalZim());
				}
				if (dto.getNmTonalidadeZim() != null) {
					sqlQuery.setString("nmTonalidadeZim", dto.getNmTonalidadeZim());
				}
				if (dto.getNmAnimalBaseZim() != null) {
					sqlQuery.setString("nmAnimalBaseZim", dto.getNmAnimalBaseZim());
				}
				if (dto.getNmPaisZim() != null) {
					sqlQuery.setString("nmPaisZim", dto.getNmPaisZim());
				}
				if (dto.getDtEmbarque() != null) {
					sqlQuery.setDate("dtEmbarque", dto.getDtEmbarque());
				}
				if (dto.getNrPrioridade() != null) {
					sqlQuery.setInteger("nrPrioridade", dto.getNrPrioridade().intValue());
				}
				if (dto.getNrPedidoZim() != null) {
					sqlQuery.setInteger("nrPedidoZim", dto.getNrPedidoZim().intValue());
				}
				if (dto.getCdSiglaZim() != null) {
					sqlQuery.setString("cdSiglaZim", dto.getCdSiglaZim());
				}
				if (dto.getSeqZim() != null) {
					sqlQuery.setInteger("seqZim", dto.getSeqZim().intValue());
				}
				if (dto.getCdProdutoZim() != null) {
					sqlQuery.setString("cdProdutoZim", dto.getCdProdutoZim());
				}
				if (dto.getNmProdutoZim() != null) {
					sqlQuery.setString("nmProdutoZim", dto.getNmProdutoZim());
				}
				if (dto.getNmArtigoZim() != null) {
					sqlQuery.setString("nmArtigoZim", dto.getNmArtigoZim());
				}
				if (dto.getNmCorZim() != null) {
					sqlQuery.setString("nmCorZim", dto.getNmCorZim());
				}
				if (dto.getCdOperacaoZim() != null) {
					sqlQuery.setInteger("cdOperacaoZim", dto.getCdOperacaoZim().intValue());
				}
				if (dto.getNmOperacaoZim() != null) {
					sqlQuery.setString("nmOperacaoZim", dto.getNmOperacaoZim());
				}
				// Because of the result transformer, list() returns OrdemProducaoCutoverDTO
				// instances rather than Object arrays.
				return sqlQuery.list();
			}
		});
		// The callback returns the raw list, cast back to the DTO list type here.
		return ((List<OrdemProducaoCutoverDTO>) result);
	}
	
	/**
	 * Writes resolved references back into the single cutover row identified by
	 * idOrdemProducaoCutover. Company, client, year letter, order type, both units, base animal,
	 * country, operational item and both dates are always written. The remaining references are
	 * written only when set on the dto, so a null leaves the stored column as it was rather than
	 * clearing it.
	 */
	@Override
	public void updateOrdemProducaoCutoverDTO(OrdemProducaoCutoverDTO dto) {		
		getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				StringBuilder sql = new StringBuilder();

				sql.append("update ORDENS_PRODUCOES_CUTOVER ");
				sql.append("set CD_EMPRESA = :cdEmpresa ");
				sql.append(",CD_PESSOA_CLIENTE = :cdPessoaCliente ");
				sql.append(",ID_LETRA_ANO = :idLetraAno  ");
				sql.append(",ID_TIPO_ORDEM_PRODUCAO = :idTipoOrdemProducao  ");
				sql.append(",ID_UNIDADE_MEDIDA = :idUnidadeMedida  ");
				sql.append(",ID_UNIDADE_MEDIDA_GER = :idUnidadeMedidaGer  ");
				sql.append(",ID_DC_ANIMAL_BASE = :idDcAnimalBase  ");
				sql.append(",ID_PAIS = :idPais  ");
				sql.append(",ID_FT_OPERACIONAL_ITEM = :idFtOperacionalItem  ");
				sql.append(",DT_ENTRADA = :dtEntrada ");
				sql.append(",DT_EMBARQUE = :dtEmbarque  ");
				
				// Each optional column below is appended under a null test that the binding
				// section repeats with the same parameter name.
				if (dto.getArtigo() != null) {
					sql.append(",ID_DC_ARTIGO = :idDcArtigo  ");
				}
				
				if (dto.getCor() != null) {
					sql.append(",ID_DC_COR = :idDcCor  ");
				}

				if (dto.getEspessuraInicial() != null) {
					sql.append(",ID_DC_ESPESSURA_INICIAL = :idDcEspessuraInicial  ");
				}

				if (dto.getEspessuraSemi() != null) {
					sql.append(",ID_DC_ESPESSURA_SEMI = :idDcEspessuraSemi  ");
				}

				if (dto.getEspessuraFinal() != null) {
					sql.append(",ID_DC_ESPESSURA_FINAL  = :idDcEspessuraFinal ");
				}

				if (dto.getTonalidade() != null) {
					sql.append(",ID_DC_TONALIDADE = :idDcTonalidade  ");
				}
				
				if (dto.getItemPedido() != null) {
					sql.append(",ID_ITEM_PEDIDO = :idItemPedido  ");
				}
				
				if (dto.getTipoPedido() != null) {
					sql.append(",ID_TIPO_PEDIDO = :idTipoPedido  ");
				}

				if (dto.getProduto() != null) {
					sql.append(",CD_PRODUTO = :cdProduto  ");
				}
				
				if (dto.getItemGrupoTamPrima() != null) {
					sql.append(",ID_ITEM_GRUPO_TAM_PRIMA = :idItemGrupoTamPrima  ");
				}
				
				if (dto.getFtEspessuraItem() != null) {
					sql.append(",ID_FT_ESPESSURA_ITEM = :idFtEspessuraItem ");
				}
				
				if (dto.getEstadoPeleAtual() != null) {
					sql.append(",ID_DC_ESTADO_PELE_ATUAL = :idDcEstadoPeleAtual  ");
				}
				
				if (dto.getMotivoParada() != null) {
					sql.append(",ID_MOTIVO_PARADA = :idMotivoParada  ");
				}
				
				
				// Restricting by the cutover id means at most the rows with that id are changed.
				sql.append("where ID_ORDEM_PRODUCAO_CUTOVER = :idOrdemProducaoCutover ");

				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
				
				if (dto.getArtigo() != null) {
					sqlQuery.setInteger("idDcArtigo",dto.getArtigo().getIdDetalheCaracteristica());
				}
				
				if (dto.getCor() != null) {
					sqlQuery.setInteger("idDcCor", dto.getCor().getIdDetalheCaracteristica());
				}

				if (dto.getEspessuraInicial() != null) {
					sqlQuery.setInteger("idDcEspessuraInicial", dto.getEspessuraInicial().getIdDetalheCaracteristica());
				}

				if (dto.getEspessuraSemi() != null) {
					sqlQuery.setInteger("idDcEspessuraSemi",dto.getEspessuraSemi().getIdDetalheCaracteristica());
				}

				if (dto.getEspessuraFinal() != null) {
					sqlQuery.setInteger("idDcEspessuraFinal",dto.getEspessuraFinal().getIdDetalheCaracteristica());
				}
				if (dto.getTonalidade() != null) {
					sqlQuery.setInteger("idDcTonalidade",dto.getTonalidade().getIdDetalheCaracteristica());
				}
				
				if (dto.getItemPedido() != null) {
					sqlQuery.setInteger("idItemPedido", dto.getItemPedido().getIdItemPedido());
				}
				if (dto.getTipoPedido() != null) {
					sqlQuery.setInteger("idTipoPedido",dto.getTipoPedido().getIdTipoPedido());
				}

				if (dto.getProduto() != null) {
					sqlQuery.setString("cdProduto",dto.getProduto().getCdProduto());
				}
				
				if (dto.getItemGrupoTamPrima() != null) {
					sqlQuery.setInteger("idItemGrupoTamPrima",
							dto.getItemGrupoTamPrima().getIdItemGrupoTamPrima());
				}
				
				if (dto.getFtEspessuraItem() != null) {
					sqlQuery.setInteger("idFtEspessuraItem",dto.getFtEspessuraItem().getIdFtEspessuraItem());
				}
				
				if (dto.getEstadoPeleAtual() != null) {
					sqlQuery.setInteger("idDcEstadoPeleAtual",	dto.getEstadoPeleAtual().getIdDetalheCaracteristica());
				}
				
				if (dto.getMotivoParada() != null) {
					sqlQuery.setInteger("idMotivoParada",dto.getIdMotivoParada().intValue());
				}
				
				// These references are mandatory: each is dereferenced without a null check, so
				// all of them must be set on the dto before calling.
				sqlQuery.setInteger("cdEmpresa",dto.getEmpresa().getCdEmpresa());
				sqlQuery.setInteger("cdPessoaCliente",dto.getCliente().getCdPessoa());
				// The year letter id is bound as a long, unlike the other ids, which are bound as
				// ints.
				sqlQuery.setLong("idLetraAno",dto.getLetraAno().getIdLetraAno());
				sqlQuery.setInteger("idTipoOrdemProducao",dto.getTipoOrdemProducao().getIdTipoOrdemProducao());
				sqlQuery.setInteger("idUnidadeMedida",dto.getUnidadeMedida().getIdUnidadeMedida());
				sqlQuery.setInteger("idUnidadeMedidaGer",dto.getUnidadeMedidaGer().getIdUnidadeMedida());
				sqlQuery.setInteger("idDcAnimalBase",	dto.getAnimalBase().getIdDetalheCaracteristica());
				sqlQuery.setInteger("idPais",dto.getPais().getIdPais());
				sqlQuery.setInteger("idFtOperacionalItem",dto.getFtOperacionalItem().getIdFtOperacionalItem());
				sqlQuery.setInteger("idOrdemProducaoCutover",dto.getIdOrdemProducaoCutover().intValue());
				// Both dates come from Joda LocalDate getters, converted to the start of that day
				// in the default time zone and bound as dates.
				sqlQuery.setDate("dtEntrada", dto.getDtEntradaLocalDate().toDateTimeAtStartOfDay().toDate());
				sqlQuery.setDate("dtEmbarque", dto.getDtEmbarqueLocalDate().toDateTimeAtStartOfDay().toDate());
				// The updated row count goes back to the template, and this method discards it.
				return sqlQuery.executeUpdate();
			}
		});
	}

	/**
	 * Sets EXPORTADO to 'S' on the row with the dto's id, which removes that row from later
	 * findOrdemProducaoCutover results; the dto's id is the only value read.
	 */
	@Override
	public void updateOrdemProducaoCutoverDTOToExportado(OrdemProducaoCutoverDTO dto) {
		getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				StringBuilder sql = new StringBuilder();
				sql.append("update ORDENS_PRODUCOES_CUTOVER ");
				sql.append("set EXPORTADO = :exportado ");
				sql.append("where ID_ORDEM_PRODUCAO_CUTOVER = :idOrdemProducaoCutover ");

				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
				sqlQuery.setString("exportado", "S");
				sqlQuery.setInteger("idOrdemProducaoCutover",dto.getIdOrdemProducaoCutover().intValue());
				return sqlQuery.executeUpdate();
			}
		});
	}

	/**
	 * Deletes the given order's observations that are marked SIM in
	 * dmObservacaoAutomaticaAberturaOP, loading them first and deleting each entity through the
	 * session. A null order raises AntaraException with the required-field message for
	 * ORDEM_PRODUCAO; if the query finds none, nothing is deleted.
	 */
	public void deleteOpObservacoesAutomaticasIncluidasNaAberturaOP(OrdemProducao ordemProducao) {
		
		if(ordemProducao == null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("ORDEM_PRODUCAO")));
		}
		
		List<Object> param = new ArrayList<>();
		
		StringBuilder hql = new StringBuilder();
		hql.append(" select opob from OpObservacao as opob ");
		hql.append(" where opob.ordemProducao.idOrdemProducao = ? ");
		param.add(ordemProducao.getIdOrdemProducao());

		hql.append(" and opob.dmObservacaoAutomaticaAberturaOP = ? ");
		param.add(SimNao.SIM);

		List<OpObservacao> todasObservacoes = query(hql.toString(), param.toArray());
		
		for (OpObservacao opObservacao : todasObservacoes) {
			this.delete(opObservacao);
		}
	}

	/**
	 * Busca a OP pelo sub-contrato, que o sistema guarda no campo de contrato
	 * da ordem de produção.
	 */
	@Override
	public OrdemProducao getOrdemProducaoBySubContratoOP(String txSubContratoOP) {
		// A null contract value returns null without querying.
		if (txSubContratoOP == null) {
			return null;
		}

		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select orpr from OrdemProducao as orpr ");

		hql.append("where orpr.nrContrato = ? ");
		param.add(txSubContratoOP);

		// If several orders share the contract value, the first row returned is used; the query
		// has no order by, so it does not fix which one that is.
		List<OrdemProducao> queryResult = this.query(hql.toString(), param.toArray());
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			OrdemProducao ordemProducao = queryResult.get(0);
			// These four references are initialized while the session is open, so the returned
			// order can use them afterwards.
			this.initialize(ordemProducao.getAnimalBase());
			this.initialize(ordemProducao.getLetraAno());
			this.initialize(ordemProducao.getEmpresa());
			this.initialize(ordemProducao.getTipoOrdemProducao());
			return ordemProducao;
		}
		return null;
	}

	/**
	 * Obtem a OP através dos dados contidos na linha do arquivo Blueware.
	 */
	@Override
	public OrdemProducao getOrdemProducaoByTxArquivoBlueWare(Integer nrOrdemProducao, String txLetraEmpresa,
			String txLetraAno, String txTipoOp) {
		// Four values taken from the file line identify the order: number, company letter, year
		// letter text and type code. The inner joins mean an order lacking any of those references
		// never matches.
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select orpr from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");

		hql.append("where orpr.nrOrdemProducao = ? ");
		params.add(nrOrdemProducao);

		hql.append("and empr.cdLetraEmpresa = ? ");
		params.add(txLetraEmpresa);

		hql.append("and lean.txLetraAno = ? ");
		params.add(txLetraAno);

		hql.append("and tiop.cdTipoOrdemProducao = ? ");
		params.add(txTipoOp);

		// If more than one order matches, the first row is used, and its four references are
		// initialized as in the contract lookup.
		List<OrdemProducao> queryResult = this.query(hql.toString(), params.toArray());
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			OrdemProducao ordemProducao = queryResult.get(0);
			this.initialize(ordemProducao.getAnimalBase());
			this.initialize(ordemProducao.getLetraAno());
			this.initialize(ordemProducao.getEmpresa());
			this.initialize(ordemProducao.getTipoOrdemProducao());
			return ordemProducao;
		}
		return null;
	}

	/**
	 * Per-batch balance for one order, computed like getSaldoOps but with a second sum over
	 * qtMovimentoGer under the same sign rule. For example, an entry of 10 (20 in the second unit)
	 * and an exit of 4 (8) give qtEstoque 6 and qtEstoqueGer 12.
	 */
	@Override
	public List<SaldoProdutoBatchDTO> getSaldoCompletoOp(Integer idOrdemProducao) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoque ");

		hql.append("        ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoqueGer ");

		hql.append("		,batc as batch ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append("    inner join moes.batch as batc ");
		hql.append("    inner join batc.ordemProducao orpr ");
		hql.append("    where orpr.idOrdemProducao = :idOrdemProducao ");

		parameters.put("idOrdemProducao", idOrdemProducao);
		hql.append(" group by  ");
		// Grouping by every Batch column is needed because the whole batch entity is selected next
		// to the sums.
		hql.append(createGroupByForBean(Batch.class, "batc"));

		return namedQuery(SaldoProdutoBatchDTO.class, hql.toString(), parameters);
	}

	/**
	 * The order is saved through the parent class first. When it carries an
	 * OrdemProducaoObservacao, a flush sends the order's insert to the database before that
	 * observation is saved.
	 */
	public void save(OrdemProducao ordemProducao) {
		super.save(ordemProducao);
		if (ordemProducao.getOrdemProducaoObservacao() != null) {
			this.flush();
			this.save(ordemProducao.getOrdemProducaoObservacao());
		}
	}


	/**
	 * Single total balance for one order across all its batches, returned as one
	 * SaldoOrdemProducaoDTO. Only movements with dmAtualizaQtde 'S' are read, through the where
	 * clause. Entries 'E' add, and every other movement type subtracts, unlike getSaldoOps, where
	 * an unexpected type yields null. For example, E 10 and S 3 give qtEstoque 7, and the
	 * second-unit quantities are summed the same way.
	 */
	@Override
	public SaldoOrdemProducaoDTO getSaldoOPSemProdutoWithIdOP(Integer idOrdemProducao) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(
				"select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento  END) as qtEstoque ");
		hql.append(
				",sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE - moes.qtMovimentoGer  END) as qtEstoqueGer ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		// In HQL, orpr.id refers to the entity's identifier property, so this matches the order by
		// its idOrdemProducao.
		hql.append("where orpr.id = :idOP ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");

		parameters.put("idOP", idOrdemProducao);
		return (SaldoOrdemProducaoDTO) uniqueNamedQuery(SaldoOrdemProducaoDTO.class, hql.toString(), parameters);
	}

}
