/*
 * Manages stock requisitions. It loads them with their lazy associations ready to read, and it
 * saves and deletes them while driving stock movements, document generation and cancellation, and
 * numbering. It also builds balance-adjustment requisitions from lists of balance differences.
 * Report queries cover requisitions and machine maintenance (service orders, labour movements,
 * requisition items and direct consumptions), and their rows are joined into per-order and
 * per-machine cost views. Every save goes through saveRequisicao, which validates, fills index
 * values, takes a number from the numbering cache, persists, posts movements and generates the
 * document, and returns the number to the cache if anything after numbering throws.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.TipoRequisicaoMaquina;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.manutencao.bo.ValorMaoDeObraService;
import com.belrifen.antara.industrial.manutencao.domain.HistoricoMaquinaCustoFuncionario;
import com.belrifen.antara.industrial.manutencao.domain.HistoricoMaquinaCustoReportViewer;
import com.belrifen.antara.industrial.manutencao.domain.HistoricoMaquinaCustoRequisicao;
import com.belrifen.antara.industrial.manutencao.domain.HistoricoMaquinaFilter;
import com.belrifen.antara.industrial.manutencao.domain.HistoricoMaquinaReportViewer;
import com.belrifen.antara.industrial.manutencao.domain.MovimentoOSManutencao;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.compras.domain.services.CancelamentoAtendimentoAlmoxarifadoService;
import com.belrifen.antara.materiais.compras.domain.services.CancelamentoConsumoAlmoxarifadoService;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.ConsumoDireto;
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoqueView;
import com.belrifen.antara.materiais.estoque.validation.service.RequisicaoEstoqueMovimentoProdutoEmElaboracaoValidation;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoAjustarParameter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

/**
 * Service bean whose only fields are injected collaborators, so every method works through the DAO
 * and these services; two collaborators are bound by explicit resource name.
 */
@AntaraService("RequisicaoEstoqueBO")
public class RequisicaoEstoqueBO {
    /**
     * Posts and reverses stock movements for whole requisitions or single items, and supplies the
     * average cost used when saveRequisicao fills index values.
     */
    @Resource
    private EstoqueBO estoqueBO;

    /**
     * DAO used for every load, HQL query, save, delete, flush and lazy initialization in this
     * class.
     */
    @Resource
    private DaoManager dao;

    /**
     * Gives the hourly labour rate for an employee, year, month and company, used for each labour
     * cost row.
     */
    @Resource
    private ValorMaoDeObraService valorMaoDeObraService;

    @Resource
    private EstruturaGerencialBO estruturaGerencialBO;

    @Resource
    private GrupoProdutoBO grupoProdutoBO;

    @Resource
    private ValidadorVolume validadorVolume;

    /**
     * Derives the document of a requisition during save; processadorDocumento then generates it,
     * or cancels it when a requisition is deleted.
     */
    @Resource
    private DocumentoService documentoService;
    
    @Resource
    private ProcessadorDocumento processadorDocumento;

    /**
     * Numbering cache: saveRequisicao replaces the requested number with the one it returns, and
     * hands that number back when the save throws so it can be reused.
     */
    @Resource
    private NumeracaoRequisicaoEstoqueCache numeracaoRequisicaoEstoqueCache;

    /**
     * Lists a company's indexer parameters; createIdx builds one index line per parameter
     * returned.
     */
    @Resource(name = "ParametroIndexadorBO")
    private ParametroIndexadorBO parametroIndexadorBo;

    @Resource
    private ChemicalBatchService chemicalBatchService;

    /**
     * Resolves a company's own index, looks up index values by date and converts amounts between
     * indexes.
     */
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceBo;
    
    @Resource
    private ProdutoValorMoedaBO produtoValorMoedaBO;

    /**
     * Called by deleteRequisicao, together with the fulfilment cancellation below, before stock
     * movements are reversed.
     */
    @Resource
    private CancelamentoConsumoAlmoxarifadoService cancelamentoConsumoAlmoxarifadoService;
    
    @Resource
    private CancelamentoAtendimentoAlmoxarifadoService cancelamentoAtendimentoAlmoxarifadoService;
    
    /**
     * Counts chemical transfer records that point at the requisition; a count above zero means the
     * requisition backs a chemical transfer, zero gives false.
     */
    public Boolean isRequisicaoTransferenciaDeQuimico(Integer idRequisicaoEstoque) {
	Map<String, Object> parameters = new HashMap<String, Object>();
	StringBuffer hql = new StringBuffer();
	hql.append(" select count(tra) from TransferenciaQuimico as tra ");
	hql.append(" inner join tra.requisicaoEstoque as req ");
	hql.append("where req.idRequisicaoEstoque = :idRequisicaoEstoque ");
	parameters.put("idRequisicaoEstoque", idRequisicaoEstoque);
	Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
	Boolean isTransferenciaQuimico = count.longValue() > 0L;
	return isTransferenciaQuimico;
    }

    /**
     * Walks the requisition graph and initializes each lazy association callers read: header
     * references, and for every item its product units, locations, batches, machine, index lines,
     * service order, employee and stock movements. The operation, each item's product and each
     * item's movement collection are dereferenced without checks, so they must not be null.
     */
    public void initialize(RequisicaoEstoque result) {
        dao.initialize(result.getFuncionario());

        dao.initialize(result.getIndiceEconomico());
        dao.initialize(result.getOperacaoEstoque().getLocalizacaoDestino());
        dao.initialize(result.getOperacaoEstoque().getLocalizacaoOrigem());
        if (result.getItensRequisicoes() != null) {
            for (ItemRequisicaoEstoque item : result.getItensRequisicoes()) {
                dao.initialize(item);
                dao.initialize(item.getProduto().getUnidadeMedida());
                dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
                dao.initialize(item.getLocalEstoqueDestino());
                dao.initialize(item.getLocalEstoqueOrigem());
                dao.initialize(item.getChemicalBatchOrigem());
                dao.initialize(item.getChemicalBatchDestino());
                dao.initialize(item.getMaquina());
                // Batch loading depends on the batch subtype, so a factory picks the initializer;
                // the traceability list is loaded before it is checked for entries.
                if (item.getBatch() != null) {
                    BatchInitializerFactory.getInitializer(item.getBatch()).initialize(item.getBatch());
                    dao.initialize(item.getBatch().getRastreabilidade());

                    if (CollectionsUtil.isNotEmpty(item.getBatch().getRastreabilidade())) {
                        // Only the traceability entry with the largest share is followed, down to
                        // the supplier of its lot and the supplier of that lot's expediente; both
                        // are dereferenced without checks, so that entry must have a lot with an
                        // expediente.
                        BatchRastreabilidade rastreabilidadeMaiorParticipacao = item.getBatch()
                                .getRastreabilidadeMaiorParticipacao();
                        if (rastreabilidadeMaiorParticipacao != null) {
                            LoteExpediente loteExpediente = rastreabilidadeMaiorParticipacao.getLoteExpediente();
                            dao.initialize(loteExpediente.getPessoaFornecedor());
                            dao.initialize(loteExpediente.getExpediente().getPessoaFornecedor());
                        }
                    }
                }
                // A location's default chemical batch is loaded only when the location itself is
                // set.
                if (item.getLocalizacaoEstoqueOrigem() != null) {
                    dao.initialize(item.getLocalizacaoEstoqueOrigem());
                    if (item.getLocalizacaoEstoqueOrigem().getDefaultChemicalBatch() != null) {
                        dao.initialize(item.getLocalizacaoEstoqueOrigem().getDefaultChemicalBatch());
                    }
                }
                if (item.getLocalizacaoEstoqueDestino() != null) {
                    dao.initialize(item.getLocalizacaoEstoqueDestino());
                    if (item.getLocalizacaoEstoqueDestino().getDefaultChemicalBatch() != null) {
                        dao.initialize(item.getLocalizacaoEstoqueDestino().getDefaultChemicalBatch());
                    }
                }

                if (item.getEstruturaGerencial() != null) {
                    dao.initialize(item.getEstruturaGerencial().getTipoEstrutura());
                }

                // Each index line must have a parameter; its economic index is loaded so index
                // names and values can be read from the item.
                if (item.getItensReqEstoquesIdx() != null) {
                    for (ItemReqEstoqueIdx itemIdx : item.getItensReqEstoquesIdx()) {
                        dao.initialize(itemIdx.getParametroIndexador().getIndiceEconomico());
                    }
                }

                if (item.getOrdemServicoManutencao() != null) {
                    dao.initialize(item.getOrdemServicoManutencao().getManutencao());
                    dao.initialize(item.getOrdemServicoManutencao().getMecanico());
                    dao.initialize(item.getOrdemServicoManutencao().getMaquina());
                    dao.initialize(item.getOrdemServicoManutencao().getTipoOSManutencao());
                }

                if (item.getFuncionario() != null) {
                    dao.initialize(item.getFuncionario());
                }

                // Each movement and its company are loaded; the collection is iterated without a
                // null check.
                Iterator<MovimentoEstoque> iter = item.getMovimentosEstoques().iterator();
                while (iter.hasNext()) {
                    MovimentoEstoque next = iter.next();
                    dao.initialize(next);
                    dao.initialize(next.getEmpresa());
                }
            }
        }
    }

    /**
     * Loads by id, initializes the graph, then sorts items in place ascending by item id, e.g. ids
     * 7, 3, 5 end as 3, 5, 7; every item needs a non-null id because compareTo is called on it.
     */
    public RequisicaoEstoque get(Integer id) throws PersistenceMechanismException {
        RequisicaoEstoque result = dao.load(RequisicaoEstoque.class, id);
        initialize(result);
        if (CollectionsUtil.isNotEmpty(result.getItensRequisicoes())) {
            Collections.sort(result.getItensRequisicoes(), new Comparator<ItemRequisicaoEstoque>() {
                @Override
                public int compare(ItemRequisicaoEstoque o1, ItemRequisicaoEstoque o2) {
                    return o1.getIdItemRequisicaoEstoque().compareTo(o2.getIdItemRequisicaoEstoque());
                }
            });
        }
        return result;
    }

    /**
     * Builds a query from the non-null fields of the example through createWhere, fetch-joining
     * company, operation and its locations, newest date first and then by number descending. Date
     * rules: both dates give a between range, one date alone gives equality on that date, none
     * leaves any example date to createWhere.
     */
    @SuppressWarnings("unchecked")
    public List<RequisicaoEstoque> queryByExample(RequisicaoEstoque example, LocalDate dt1, LocalDate dt2)
            throws PersistenceMechanismException {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer("");
        hql.append("select rees ");
        hql.append("from RequisicaoEstoque as rees ");
        hql.append("inner join fetch rees.empresa as empr ");
        hql.append("inner join fetch rees.operacaoEstoque as opes ");
        hql.append("left  join fetch opes.localizacaoOrigem as loor ");
        hql.append("left  join fetch opes.localizacaoDestino as lode ");
        // Clearing the example's own date when a bound is given keeps createWhere from adding a
        // second date condition; the caller's example object is changed by this.
        if (dt1 != null || dt2 != null) {
            example.setDtRequisicao(null);
        }
        hql.append(dao.createWhere(RequisicaoEstoque.class, example, "rees", params));
        // Example: dt1 = 1 March and dt2 = 31 March bind between 1 March and 31 March; dt1 alone
        // binds equality with 1 March; dt2 alone binds equality with 31 March. dt1 is added first
        // so positional order matches the placeholders.
        if (dt1 != null) {
            params.add(dt1);
            if (dt2 != null) {
                hql.append(" and rees.dtRequisicao between ? and ? ");
                params.add(dt2);
            } else {
                hql.append(" and rees.dtRequisicao = ? ");
            }
        } else if (dt2 != null) {
            hql.append(" and rees.dtRequisicao = ? ");
            params.add(dt2);
        }
        hql.append(" order by rees.dtRequisicao desc, rees.nrRequisicaoEstoque desc ");
        List<RequisicaoEstoque> result = (List<RequisicaoEstoque>) dao.query(hql.toString(), params.toArray());
        // Each row's operation locations are initialized so they can be read from the returned
        // list.
        if (result != null) {
            for (RequisicaoEstoque requisicao : result) {
                dao.initialize(requisicao.getOperacaoEstoque().getLocalizacaoDestino());
                dao.initialize(requisicao.getOperacaoEstoque().getLocalizacaoOrigem());
            }
        }
        return result;
    }

    /**
     * Integration-point entry for deletion; deleteWithoutIntegration runs the same steps without
     * this annotation, and both run in a transaction, joining one already open.
     */
    @IntegrationPoint(value = "RequisicaoEstoque", methodAlias = "delete")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(RequisicaoEstoque requisicaoEstoque) {
        deleteRequisicao(requisicaoEstoque);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deleteWithoutIntegration(RequisicaoEstoque requisicaoEstoque) {
	deleteRequisicao(requisicaoEstoque);
    }

    /**
     * Reloads the requisition by id so every step works on the persisted entity, not on the
     * caller's object. It then cancels warehouse fulfilment and consumption, reverses stock
     * movements and cancels the generated document while the requisition still exists, and only
     * then deletes it, all in the caller's transaction.
     */
    private void deleteRequisicao(RequisicaoEstoque requisicaoEstoque) {
	requisicaoEstoque = dao.load(RequisicaoEstoque.class, requisicaoEstoque.getIdRequisicaoEstoque());
	cancelamentoAtendimentoAlmoxarifadoService.cancelarAtendimento(requisicaoEstoque);
	cancelamentoConsumoAlmoxarifadoService.cancelarConsumo(requisicaoEstoque);
	estoqueBO.estornaMovimento(requisicaoEstoque);
	processadorDocumento.processarCancelamento(requisicaoEstoque);
	dao.delete(requisicaoEstoque);
    }

    /**
     * Reverses the item's stock movements before removing the item, within one transaction.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(ItemRequisicaoEstoque itemRequisicaoEstoque) {
	estoqueBO.estornaMovimento(itemRequisicaoEstoque);
	dao.delete(itemRequisicaoEstoque);
    }

    /**
     * Integration-point entry for saving; saveWithoutIntegration runs the same saveRequisicao
     * without the annotation. dmOrigemMovimento is passed through to stock movement processing.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "RequisicaoEstoque", methodAlias = "save")
    public RequisicaoEstoque save(RequisicaoEstoque requisicaoEstoque, String dmOrigemMovimento) {
        RequisicaoEstoque requisicao = saveRequisicao(requisicaoEstoque, dmOrigemMovimento);
        return requisicao;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public RequisicaoEstoque saveWithoutIntegration(RequisicaoEstoque requisicaoEstoque, String dmOrigemMovimento) {
        RequisicaoEstoque requisicao = saveRequisicao(requisicaoEstoque, dmOrigemMovimento);
        return requisicao;
    }

    /**
     * Steps run in this order: validate, save chemical batches not yet persisted, fill index
     * values where needed, then number, persist, flush, post movements, link movements to items,
     * generate the document and flush again. A RuntimeException from numbering onward returns the
     * number to the cache and is rethrown.
     */
    private RequisicaoEstoque saveRequisicao(RequisicaoEstoque requisicaoEstoque, String dmOrigemMovimento) {
        validaRequisicao(requisicaoEstoque);
        ValidadorChemicalBatchProduto validadorChemicalBatchProduto = new ValidadorChemicalBatchProduto();
        for (ItemRequisicaoEstoque item : requisicaoEstoque.getItensRequisicoes()) {
            // A new destination batch is checked against the item's product before it is saved; a
            // new origin batch is saved without that check; batches already saved are left alone.
            if (item.getChemicalBatchDestino() != null && !item.getChemicalBatchDestino().isSavedChemicalBatch()) {
                validadorChemicalBatchProduto.verificaChemicalBatch(item.getProduto(), item.getChemicalBatchDestino());
                chemicalBatchService.saveBatch(item.getChemicalBatchDestino());
            }
            if (item.getChemicalBatchOrigem() != null && !item.getChemicalBatchOrigem().isSavedChemicalBatch()) {
                chemicalBatchService.saveBatch(item.getChemicalBatchOrigem());
            }
            // Index values are recomputed only when the operation's movement code is not E and its
            // update-value flag is not S. Each index line gets average cost times managerial
            // quantity, e.g. cost 2.5 and qtRequisicaoGer 4 give 10; a missing cost counts as 0.
            // The same cost, read in the requisition's index at the origin location, goes to every
            // index line of the item.
            if(!"E".equals(requisicaoEstoque.getOperacaoEstoque().getDmMovimento()) && !"S".equals(requisicaoEstoque.getOperacaoEstoque().getDmAtualizaValor())){
           	for (ItemReqEstoqueIdx itemReq : item.getItensReqEstoquesIdx()) {
           	    Produto produto = item.getProduto();
           	    IndiceEconomico indiceAtual = requisicaoEstoque.getIndiceEconomico();
           	    Double vlCustoMedio = estoqueBO.getCustoMedio(requisicaoEstoque.getEmpresa(), produto, indiceAtual,item.getLocalEstoqueOrigem());
           	    if (vlCustoMedio == null) {
           		vlCustoMedio = new Double(0d);
           	    }
           	    Double valor = vlCustoMedio * item.getQtRequisicaoGer();
           	    itemReq.setVlRequisicao(valor);
           	}
            }
        }
        // The number is fetched inside the try, so failures in validation or batch saves happen
        // before any number is taken and leave nothing to return.
        try {
            ajustaNumeracao(requisicaoEstoque);
            dao.save(requisicaoEstoque);
            // Flushing writes the requisition and its items before the document is derived and
            // movements are processed against them.
            dao.flush();

            Documento documento = documentoService.getDocumentoFrom(requisicaoEstoque);
            // The requisition number is passed as text, e.g. 1045 becomes "1045", along with a
            // fixed N flag and the document derived above.
            estoqueBO.processaMovimento(requisicaoEstoque, requisicaoEstoque.getNrRequisicaoEstoque().toString(),
                    dmOrigemMovimento, "N", documento);

            // Items link the movements just created back to themselves, which only works after
            // processaMovimento has run.
            for (ItemRequisicaoEstoque item : requisicaoEstoque.getItensRequisicoes()) {
                item.associarMovimentosEstoques();
            }

            // The document is generated after movements exist and are linked; the second flush
            // writes these changes before returning.
            processadorDocumento.processarGeracao(documento);

            dao.flush();
            return requisicaoEstoque;
        } catch (RuntimeException e) {
            // Devolve o número obtido para uso futuro.
            numeracaoRequisicaoEstoqueCache.devolveNumeracao(requisicaoEstoque.getNrRequisicaoEstoque(),
                    requisicaoEstoque.getEmpresa());
            throw e;
        }
    }

    /**
     * Builds the in-elaboration product movement validation for this requisition and runs it;
     * anything it throws stops saveRequisicao before batches are saved or a number is taken.
     */
    private void validaRequisicao(RequisicaoEstoque requisicaoEstoque) {
        RequisicaoEstoqueMovimentoProdutoEmElaboracaoValidation.create()
                .with(requisicaoEstoque)
                .validate();
    }

    /**
     * Asks the cache for a valid number based on the requisition's current number and company and
     * overwrites the requisition's number with it, so a preset number may change.
     */
    private void ajustaNumeracao(RequisicaoEstoque requisicaoEstoque) {
        Long validNumber = numeracaoRequisicaoEstoqueCache.getValidNumber(requisicaoEstoque.getNrRequisicaoEstoque(),
                requisicaoEstoque.getEmpresa());
        requisicaoEstoque.setNrRequisicaoEstoque(validNumber);
    }

    /**
     * Builds one index line per indexer parameter of the company, each with value 0 and the rate
     * for dtCotacao. Returns null when the parameter lookup gives null, and an empty list when it
     * gives no parameters.
     */
    public List<ItemReqEstoqueIdx> createIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
        List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
        List<ItemReqEstoqueIdx> result = null;
        if (list != null) {
            result = new ArrayList<ItemReqEstoqueIdx>();
            IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
            for (ParametroIndexador pain : list) {
                ItemReqEstoqueIdx itemIdx = new ItemReqEstoqueIdx();
                itemIdx.setParametroIndexador(pain);
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtCotacao);
                id.setIndiceEconomico(itemIdx.getParametroIndexador().getIndiceEconomico());
                // The company's own index keeps a rate of 1; any other index takes its stored
                // value on dtCotacao. Example: company index A with parameters for A and B gives
                // rates 1 and B's value on that date.
                Double vlIndEconomico = new Double(1d);
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
                }
                itemIdx.setVlIndEconomico(vlIndEconomico);
                itemIdx.setVlRequisicao(new Double(0d));
                result.add(itemIdx);
            }
        }
        return result;
    }

    /**
     * Next number is the company's highest requisition number plus one, e.g. 41 gives 42; a
     * company without requisitions starts at 1.
     */
    public Long getProximoDocumento(Empresa empresa) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select max(rees.nrRequisicaoEstoque) ");
        hql.append("from RequisicaoEstoque as rees ");
        hql.append("where rees.empresa.cdEmpresa = ? ");
        Object result = dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
        if (result != null) {
            long resultInt = (Long) result + 1L;
            return new Long(resultInt);
        }
        return new Long(1L);
    }

    /**
     * Lists the company's service-order labour movements whose start falls in the filter dates,
     * optionally for one machine and one mechanic, ordered by mechanic name and start. The service
     * order is a left join, so movements without one still appear with a null observation.
     */
    @SuppressWarnings("unchecked")
    public List<HistoricoMaquinaReportViewer> queryReportRequisicaoSemMovimento(HistoricoMaquinaFilter filter) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();
        hql.append("select mosm.dtInicial as dtInicial, ");
        hql.append("       mosm.dtFinal as dtFinal, ");
        hql.append("       meca.cdPessoa as cdPessoa, ");
        hql.append("       meca.nmRazaoSocial as nmPessoa, ");
        hql.append("       maqu.cdMaquina as cdMaquina, ");
        hql.append("       maqu.nmMaquina as nmMaquina, ");
        hql.append("       orse.txServico as txObservacao ");
        hql.append("from MovimentoOSManutencao mosm ");
        hql.append("inner join mosm.funcionario as meca ");
        hql.append("inner join mosm.maquina as maqu ");
        hql.append("left join mosm.ordemServico as orse ");
        hql.append("inner join mosm.empresa as empr ");
        hql.append("where ");
        hql.append("mosm.dtInicial between :dtInicial and :dtFinal ");
        // Bounds run from midnight of the first day to 23:59:59 of the last, e.g. 10 to 12 January
        // covers 10 Jan 00:00:00 to 12 Jan 23:59:59, each converted through a Date to
        // LocalDateTime.
        parameters.put("dtInicial", LocalDateTime.fromDateFields((filter.getDtInicial().toDateTimeAtStartOfDay()
                .toDate())));
        parameters.put("dtFinal", LocalDateTime.fromDateFields((filter.getDtFinal().toDateTimeAtStartOfDay()
                .plusHours(23).plusMinutes(59).plusSeconds(59).toDate())));
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        if (filter.getMaquina() != null) {
            hql.append("and maqu.cdMaquina = :cdMaquina ");
            parameters.put("cdMaquina", filter.getMaquina().getCdMaquina());
        }
        if (filter.getMecanico() != null) {
            hql.append("and meca.cdPessoa = :cdPessoa ");
            parameters.put("cdPessoa", filter.getMecanico().getCdPessoa());
        }
        hql.append("order by meca.nmRazaoSocial, mosm.dtInicial ");
        List<HistoricoMaquinaReportViewer> list = dao.namedQuery(
                HistoricoMaquinaReportViewer.class, hql.toString(), parameters);
        return list;
    }

    @SuppressWarnings("unchecked")
    public List<HistoricoMaquinaReportViewer> queryReportHistoricoRequisicaoSemMovimento(HistoricoMaquinaFilter filter) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();
        hql.append("select orse.idOrdemServico as idOrdemServico ");
        hql.append("      ,orse.nrOrdemServico as nrOrdemServico ");
        hql.append("      ,maqu.cdMaquina as cdMaquina ");
        hql.append("      ,maqu.nmMaquina as nmMaquina ");
        hql.append("      ,meca.cdPessoa as cdPessoa ");
        hql.append("      ,meca.nmRazaoSocial as nmPessoa ");
        hql.append("      ,orse.dtAbertura as dtRequisicao ");
        hql.append("      ,orse.manutencao as manutencao ");
        hql.append("      ,orse.txServico as txObservacao ");
        hql.append("from OrdemServicoManutencao orse ");
        hql.append("left join orse.maquina as maqu ");
        hql.append("left join orse.mecanico as meca ");
        hql.append("where 1 = 1 ");
        hql.append("and orse.dtAbertura between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        if (filter.getMaquina() != null) {
            hql.append("and maqu.cdMaquina = :cdMaquina ");
            parameters.put("cdMaquina", filter.getMaquina().getCdMaquina());
        }
        if (filter.getMecanico() != null) {
            hql.append("and meca.cdPessoa = :cdPessoa ");
            parameters.put("cdPessoa", filter.getMecanico().getCdPessoa());
        }

        // The two subqueries exclude any order referenced by a labour movement or by a stock
        // requisition item, whatever that record's date.
        hql.append("and orse.idOrdemServico not in ");
        hql.append("( ");
        hql.append("select orse2.idOrdemServico ");
        hql.append("from MovimentoOSManutencao mosm ");
        hql.append("inner join mosm.ordemServico orse2 ");
        hql.append(") ");

        hql.append("and orse.idOrdemServico not in ");
        hql.append("( ");
        hql.append("select orse4.idOrdemServico ");
        hql.append("from ItemRequisicaoEstoque ires ");
        hql.append("inner join ires.ordemServicoManutencao orse4 ");
        hql.append(") ");
        hql.append("order by meca.nmRazaoSocial, orse.dtAbertura ");
        List<HistoricoMaquinaReportViewer> list = dao.namedQuery(
                HistoricoMaquinaReportViewer.class, hql.toString(), parameters);
        return list;
    }

    /**
     * Builds the same query as queryReportRequisicaoSemMovimento: the company's labour movements
     * in the date range with optional machine and mechanic, ordered by mechanic name and start.
     */
    @SuppressWarnings("unchecked")
    public List<HistoricoMaquinaReportViewer> queryReportHistoricoMaquinaPorFuncionario(HistoricoMaquinaFilter filter) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();
        hql.append("select mosm.dtInicial as dtInicial, ");
        hql.append("       mosm.dtFinal as dtFinal, ");
        hql.append("       meca.cdPessoa as cdPessoa, ");
        hql.append("       meca.nmRazaoSocial as nmPessoa, ");
        hql.append("       maqu.cdMaquina as cdMaquina, ");
        hql.append("       maqu.nmMaquina as nmMaquina, ");
        hql.append("       orse.txServico as txObservacao ");
        hql.append("from MovimentoOSManutencao mosm ");
        hql.append("inner join mosm.funcionario as meca ");
        hql.append("inner join mosm.maquina as maqu ");
        hql.append("left join mosm.ordemServico as orse ");
        hql.append("inner join mosm.empresa as empr ");
        hql.append("where ");
        hql.append("mosm.dtInicial between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", LocalDateTime.fromDateFields((filter.getDtInicial().toDateTimeAtStartOfDay()
                .toDate())));
        parameters.put("dtFinal", LocalDateTime.fromDateFields((filter.getDtFinal().toDateTimeAtStartOfDay()
                .plusHours(23).plusMinutes(59).plusSeconds(59).toDate())));
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        if (filter.getMaquina() != null) {
            hql.append("and maqu.cdMaquina = :cdMaquina ");
            parameters.put("cdMaquina", filter.getMaquina().getCdMaquina());
        }
        if (filter.getMecanico() != null) {
            hql.append("and meca.cdPessoa = :cdPessoa ");
            parameters.put("cdPessoa", filter.getMecanico().getCdPessoa());
        }
        hql.append("order by meca.nmRazaoSocial, mosm.dtInicial ");
        List<HistoricoMaquinaReportViewer> list = dao.namedQuery(
                HistoricoMaquinaReportViewer.class, hql.toString(), parameters);
        return list;
    }

    /**
     * Builds the machine cost report. In MAQUINA mode, labour, requisition items and direct
     * consumptions are fetched by date and grouped per service order; otherwise the orders are
     * listed first, the three sources are fetched for those order ids and attached to each order.
     * Per-order rows are then merged per machine and filtered by mechanic, product and management
     * structure.
     */
    public List<HistoricoMaquinaCustoReportViewer> queryReportHistoricoMaquinaCusto(HistoricoMaquinaFilter filter,
            IndiceEconomico indiceEconomico) {
        // One map is shared by every helper query, so keys added by an earlier helper are still
        // present when the next one runs.
        Map<String, Object> parameters = new HashMap<String, Object>();
        List<HistoricoMaquinaCustoReportViewer> listViewer = null;
        if (TipoRequisicaoMaquina.MAQUINA.equals(filter.getTipoRequisicaoMaquina())) {
            List<HistoricoMaquinaCustoFuncionario> historicoMaquinaCustoFuncionarios = getHistoricoMaquinaFuncionarios(
                    filter, parameters, null);
            List<HistoricoMaquinaCustoRequisicao> historicoMaquinaCustoRequisicoes = getItemRequisicaoEstoque(filter,
                    indiceEconomico, parameters, null);
            List<HistoricoMaquinaCustoRequisicao> historicoMaquinaConsumosDiretos = getConsumosDiretos(filter, parameters,
                    indiceEconomico, null);
            // Direct consumptions are appended to the requisition rows, so both kinds of material
            // cost are handled alike from here on.
            historicoMaquinaCustoRequisicoes.addAll(historicoMaquinaConsumosDiretos);
            listViewer = vinculaListasMaquina(historicoMaquinaCustoFuncionarios, historicoMaquinaCustoRequisicoes);
        } else {
            listViewer = getListOrdemServicoManutencao(filter, parameters);
            // When no order matches, nothing else is fetched and the empty order list goes on to
            // the merge.
            Set<Integer> idsOs = getIdsOrdensServicosCusto(listViewer);
            if (listViewer != null && listViewer.size() > 0) {
                List<HistoricoMaquinaCustoFuncionario> historicoMaquinaCustoFuncionarios = getHistoricoMaquinaFuncionarios(
                        filter, parameters, idsOs);
                List<HistoricoMaquinaCustoRequisicao> historicoMaquinaCustoRequisicoes = getItemRequisicaoEstoque(
                        filter, indiceEconomico, parameters, idsOs);
                List<HistoricoMaquinaCustoRequisicao> historicoMaquinaConsumosDiretos = getConsumosDiretos(filter,
                        parameters, indiceEconomico, idsOs);
                historicoMaquinaCustoRequisicoes.addAll(historicoMaquinaConsumosDiretos);
                vinculaListasRequisicao(listViewer, historicoMaquinaCustoFuncionarios, historicoMaquinaCustoRequisicoes);
            }
        }

        
        // Merges order rows per machine id: the first row seen for a machine is kept and later
        // rows add their requisition and labour entries to it, creating missing lists. Example:
        // orders 10 and 11 on machine 3 become one row with both orders' entries and the order id
        // of whichever came first. Orders without a machine share the null key.
        Map<Integer, HistoricoMaquinaCustoReportViewer> hash=new HashMap<Integer, HistoricoMaquinaCustoReportViewer>();
        
        HistoricoMaquinaCustoReportViewer aux=null;
        for (HistoricoMaquinaCustoReportViewer bean : listViewer) {
            if ( (aux=hash.get(bean.getIdMaquina()))==null){
                hash.put( bean.getIdMaquina(),bean);
            }else{
                if (bean.getListHistoricoMaquinaCustoRequisicao()!=null && bean.getListHistoricoMaquinaCustoRequisicao().size()>0){
                    if (aux.getListHistoricoMaquinaCustoRequisicao()==null){
                        aux.setListHistoricoMaquinaCustoRequisicao(new ArrayList<HistoricoMaquinaCustoRequisicao>());
                    } 
                    aux.getListHistoricoMaquinaCustoRequisicao().addAll(bean.getListHistoricoMaquinaCustoRequisicao());
                }
                if (bean.getListHistoricoMaquinaCustoFuncionario()!=null && bean.getListHistoricoMaquinaCustoFuncionario().size()>0){
                    if (aux.getListHistoricoMaquinaCustoFuncionario()==null ) {
                        aux.setListHistoricoMaquinaCustoFuncionario(new ArrayList<HistoricoMaquinaCustoFuncionario>());
                    } 
                    aux.getListHistoricoMaquinaCustoFuncionario().addAll(bean.getListHistoricoMaquinaCustoFuncionario());
                }
            }
            
        }
        // Machine rows come out in HashMap iteration order, which HashMap does not define.
        listViewer=new ArrayList<HistoricoMaquinaCustoReportViewer>(hash.values());
        
        
        
        
        // Without mechanic, product or structure filters every machine row is returned unchanged.
        if (filter.getMecanico() == null && filter.getProduto() == null && filter.getEstruturaGerencial() == null) {
            return listViewer;
        }
        List<HistoricoMaquinaCustoReportViewer> result = new ArrayList<HistoricoMaquinaCustoReportViewer>();
        boolean add = true;
        // A mechanic filter needs at least one labour entry; a product or structure filter needs
        // at least one material entry; with both kinds set, both must hold. Example: mechanic and
        // product set, row has labour but no material, so it is dropped. The add flag is set again
        // on every pass.
        for (HistoricoMaquinaCustoReportViewer historicoMaquinaCustoReportViewer : listViewer) {
            if (filter.getMecanico() != null) {
                if (historicoMaquinaCustoReportViewer.getListHistoricoMaquinaCustoFuncionario() != null
                        && historicoMaquinaCustoReportViewer.getListHistoricoMaquinaCustoFuncionario().size() > 0) {
                    add = true;
                } else {
                    add = false;
                }
            } else {
                add = true;
            }
            if (add) {
                if (filter.getEstruturaGerencial() != null || filter.getProduto() != null) {
                    if (historicoMaquinaCustoReportViewer.getListHistoricoMaquinaCustoRequisicao() != null
                            && historicoMaquinaCustoReportViewer.getListHistoricoMaquinaCustoRequisicao().size() > 0) {
                        add = true;
                    } else {
                        add = false;
                    }
                }
            }
            if (add) {
                result.add(historicoMaquinaCustoReportViewer);
            }
        }
        return result;
    }

    /**
     * Turns direct consumptions tied to a service order into material cost rows with product,
     * unit, order, quantity, value in the given index, structure, service text and the supplier
     * note's issue date as row date. All joins are inner, so a consumption lacking an order,
     * machine, note item, note, product or structure is not returned.
     */
    @SuppressWarnings("unchecked")
    private List<HistoricoMaquinaCustoRequisicao> getConsumosDiretos(HistoricoMaquinaFilter filter,
            Map<String, Object> parameters, IndiceEconomico indiceEconomico, Set<Integer> idsOs) {
	StringBuffer hql = new StringBuffer();

	hql.append(" select codi ");
	hql.append(" from ConsumoDireto codi ");
	hql.append(" inner join codi.ordemServicoManutencao osma ");
	hql.append(" inner join osma.maquina maqu ");
	hql.append(" inner join codi.estoqueItemNotaFornecedor einf ");
	hql.append(" inner join einf.itemNotaFornecedor itfo ");
	hql.append(" inner join itfo.notaFornecedor nofo ");
	hql.append(" inner join einf.produto prod ");
	hql.append(" inner join codi.estruturaGerencial esge ");
	hql.append(" where 1=1 ");

        // In REQUISICAO mode the order ids take the place of the date, machine and product
        // filters, which apply only in the other mode.
        if (TipoRequisicaoMaquina.REQUISICAO.equals(filter.getTipoRequisicaoMaquina())) {
            hql.append("and   osma.idOrdemServico in( :idsOrdemServico ) ");
            parameters.put("idsOrdemServico", idsOs);
        } else {
	    // The date range applies to the supplier note's issue date.
	    hql.append("and  nofo.dtEmissao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
	    if (filter.getMaquina() != null) {
		hql.append("and  maqu.idMaquina = :idMaquina ");
		parameters.put("idMaquina", filter.getMaquina().getIdMaquina());
	    }
	    if (filter.getProduto() != null) {
		hql.append("and  prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", filter.getProduto().getCdProduto());
	    }
        }
	// Order number and structure filters apply in both modes.
	if (filter.getNrOrdemServico() != null) {
	    hql.append("and  osma.nrOrdemServico = :nrOrdemServico ");
	    parameters.put("nrOrdemServico", filter.getNrOrdemServico());
	}
	if (filter.getEstruturaGerencial() != null) {
	    if ("A".equals(filter.getEstruturaGerencial().getTpAnaliticoSintetico())) {
		hql.append("and  esge.idEstruturaGerencial = :idEstruturaGerencial ");
		parameters.put("idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial());
	    } else {
		hql.append("and  esge.cdEstruturaEditado like :cdEstruturaGerencial ");
		parameters.put("cdEstruturaGerencial", filter.getEstruturaGerencial().getCdEstruturaEditado() + ".%");
	    }
	}
	List<ConsumoDireto> namedQuery = dao.namedQuery(hql.toString(), parameters);
	List<HistoricoMaquinaCustoRequisicao> result = new ArrayList<HistoricoMaquinaCustoRequisicao>();
	if (CollectionUtils.isNotEmpty(namedQuery)) {
	    for (ConsumoDireto consumoDireto : namedQuery) {
		HistoricoMaquinaCustoRequisicao historicoRequisicao = new HistoricoMaquinaCustoRequisicao();
		historicoRequisicao
			.setCdProduto(consumoDireto.getEstoqueItemNotaFornecedor().getProduto().getCdProduto());
		historicoRequisicao.setNmProduto(consumoDireto.getProduto().getNmProduto());
		historicoRequisicao.setCdUnidadeMedida(consumoDireto.getProduto().getUnidadeMedida()
			.getCdUnidadeMedida());
                historicoRequisicao.setIdOrdemServico(consumoDireto.getOrdemServicoManutencao().getIdOrdemServico());
                historicoRequisicao.setNrOrdemServico(consumoDireto.getOrdemServicoManutencao().getNrOrdemServico());

		historicoRequisicao.setQtdeProduto(consumoDireto.getQtMovimento());
		// Value is the note item's indexed amount in the report index, not recomputed from the
		// quantity.
		historicoRequisicao.setVlProduto(consumoDireto.getEstoqueItemNotaFornecedor()
			.getIndexador(indiceEconomico).getVlMovimento());
		historicoRequisicao
			.setCdEstruturaGerencial(consumoDireto.getEstruturaGerencial() == null ? null : consumoDireto
				.getEstruturaGerencial().getCdEstruturaGerencial());
		historicoRequisicao
			.setNmEstruturaGerencial(consumoDireto.getEstruturaGerencial() == null ? null : consumoDireto
				.getEstruturaGerencial().getDsEstruturaGerencial());
		historicoRequisicao.setTxServico(consumoDireto.getOrdemServicoManutencao() == null ? ""
			: consumoDireto.getOrdemServicoManutencao().getTxServico());
		historicoRequisicao.setDtRequisicao(consumoDireto.getEstoqueItemNotaFornecedor()
			.getItemNotaFornecedor().getNotaFornecedor().getDtEmissao());
		result.add(historicoRequisicao);
	    }
	}
	return result;
    }

    /**
     * Groups material and labour rows into one viewer per service order id, loading each order
     * once for its number and its machine's id and name; a missing machine leaves those fields
     * null. Returns null only when both lists are null, and an empty list when neither yields a
     * row.
     */
    private List<HistoricoMaquinaCustoReportViewer> vinculaListasMaquina(
            List<HistoricoMaquinaCustoFuncionario> historicoMaquinaCustoFuncionarios,
            List<HistoricoMaquinaCustoRequisicao> historicoMaquinaCustoRequisicoes) {
	if (historicoMaquinaCustoFuncionarios == null && historicoMaquinaCustoRequisicoes == null) {
	    return null;
	}
	HashMap<Integer, HistoricoMaquinaCustoReportViewer> hash = new HashMap<Integer, HistoricoMaquinaCustoReportViewer>();
	HistoricoMaquinaCustoReportViewer bean = null;
	// Requisition rows are grouped first, then labour rows join the same order entries or open new
	// ones; the put after each row stores the same bean again for existing entries.
	for (HistoricoMaquinaCustoRequisicao requisicao : historicoMaquinaCustoRequisicoes) {
	    if ((bean = hash.get(requisicao.getIdOrdemServico())) == null) {
		OrdemServicoManutencao os = dao.get(OrdemServicoManutencao.class, requisicao.getIdOrdemServico());
		bean = new HistoricoMaquinaCustoReportViewer();
                bean.setListHistoricoMaquinaCustoFuncionario(new ArrayList<HistoricoMaquinaCustoFuncionario>());
		bean.setListHistoricoMaquinaCustoRequisicao(new ArrayList<HistoricoMaquinaCustoRequisicao>());

                bean.setIdMaquina(os.getMaquina() == null ? null : os.getMaquina().getIdMaquina());
		bean.setNmMaquina(os.getMaquina() == null ? null : os.getMaquina().getNmMaquina());
                bean.setIdOrdemServico(requisicao.getIdOrdemServico());
		bean.getListHistoricoMaquinaCustoRequisicao().add(requisicao);
                bean.setNrOrdemServico(os.getNrOrdemServico());
	    } else {
		bean.getListHistoricoMaquinaCustoRequisicao().add(requisicao);
	    }
            hash.put(bean.getIdOrdemServico(), bean);
	}
	for (HistoricoMaquinaCustoFuncionario funcionario : historicoMaquinaCustoFuncionarios) {
	    if ((bean = hash.get(funcionario.getIdOrdemServico())) == null) {
		OrdemServicoManutencao os = dao.get(OrdemServicoManutencao.class, funcionario.getIdOrdemServico());
                bean = new HistoricoMaquinaCustoReportViewer();
                bean.setListHistoricoMaquinaCustoFuncionario(new ArrayList<HistoricoMaquinaCustoFuncionario>());
                bean.setListHistoricoMaquinaCustoRequisicao(new ArrayList<HistoricoMaquinaCustoRequisicao>());

		bean.setIdMaquina(os.getMaquina() == null ? null : os.getMaquina().getIdMaquina());
		bean.setNmMaquina(os.getMaquina() == null ? null : os.getMaquina().getNmMaquina());
                bean.setIdOrdemServico(funcionario.getIdOrdemServico());
		bean.getListHistoricoMaquinaCustoFuncionario().add(funcionario);
                bean.setNrOrdemServico(os.getNrOrdemServico());
	    } else {
		bean.getListHistoricoMaquinaCustoFuncionario().add(funcionario);
	    }
            hash.put(bean.getIdOrdemServico(), bean);
	}
	if (hash.isEmpty()) {
	    return new ArrayList<HistoricoMaquinaCustoReportViewer>();
	}
	return new ArrayList<HistoricoMaquinaCustoReportViewer>(hash.values());
    }

    /**
     * Attaches labour and material rows to the listed orders by matching order id, creating lists
     * on demand. Both lists are scanned once per order, so work grows as orders times rows; ids
     * are compared as int values, so every id must be non-null.
     */
    private void vinculaListasRequisicao(List<HistoricoMaquinaCustoReportViewer> listViewer,
            List<HistoricoMaquinaCustoFuncionario> historicoMaquinaCustoFuncionarios,
            List<HistoricoMaquinaCustoRequisicao> historicoMaquinaCustoRequisicoes) {
	for (HistoricoMaquinaCustoReportViewer viewer : listViewer) {
	    for (HistoricoMaquinaCustoFuncionario funcionario : historicoMaquinaCustoFuncionarios) {
                if (viewer.getIdOrdemServico().intValue() == funcionario.getIdOrdemServico().intValue()) {
		    if (viewer.getListHistoricoMaquinaCustoFuncionario() == null) {
                        viewer.setListHistoricoMaquinaCustoFuncionario(new ArrayList<HistoricoMaquinaCustoFuncionario>());
		    }
		    viewer.getListHistoricoMaquinaCustoFuncionario().add(funcionario);
		}
	    }
	    for (HistoricoMaquinaCustoRequisicao requisicao : historicoMaquinaCustoRequisicoes) {
                if (viewer.getIdOrdemServico().intValue() == requisicao.getIdOrdemServico().intValue()) {
		    if (viewer.getListHistoricoMaquinaCustoRequisicao() == null) {
                        viewer.setListHistoricoMaquinaCustoRequisicao(new ArrayList<HistoricoMaquinaCustoRequisicao>());
		    }
		    viewer.getListHistoricoMaquinaCustoRequisicao().add(requisicao);
		}
	    }
	}
    }

    /**
     * Turns requisition items linked to a service order into material cost rows. Order, machine
     * and product are inner joins, so items whose order has no machine are left out; the structure
     * is a left join, so only a structure filter excludes items without one.
     */
    @SuppressWarnings("unchecked")
    private List<HistoricoMaquinaCustoRequisicao> getItemRequisicaoEstoque(HistoricoMaquinaFilter filter,
            IndiceEconomico indiceEconomico, Map<String, Object> parameters, Set<Integer> idsOs) {
	StringBuffer hql = new StringBuffer();
	hql.append("select ires ");
	hql.append("from ItemRequisicaoEstoque ires ");
	hql.append("inner join ires.requisicaoEstoque as rees ");
	hql.append("inner join ires.ordemServicoManutencao as orse ");
	hql.append("inner join orse.maquina as maqu ");
	hql.append("inner join ires.produto as prod ");
	hql.append("left join ires.estruturaGerencial as esge ");
	hql.append("where 1 = 1  ");
        // In REQUISICAO mode the order ids from the order list replace the date, machine and
        // product filters of this block.
        if (TipoRequisicaoMaquina.REQUISICAO.equals(filter.getTipoRequisicaoMaquina())) {
            hql.append("and   orse.idOrdemServico in( :idsOrdemServico ) ");
            parameters.put("idsOrdemServico", idsOs);
        } else {
	    hql.append("and  rees.dtRequisicao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
	    if (filter.getMaquina() != null) {
		hql.append("and  maqu.idMaquina = :idMaquina ");
		parameters.put("idMaquina", filter.getMaquina().getIdMaquina());
	    }
    	    if (filter.getProduto() != null) {
    		hql.append("and  prod.cdProduto = :cdProduto ");
    		parameters.put("cdProduto", filter.getProduto().getCdProduto());
    	    }
        }

	if (filter.getNrOrdemServico() != null) {
	    hql.append("and   orse.nrOrdemServico = :nrOrdemServico ");
	    parameters.put("nrOrdemServico", filter.getNrOrdemServico());
	}
	/**
	 * Filtrando pela estrutura gerencial e seus filhos.
	 */
	if (filter.getEstruturaGerencial() != null) {
	    if ("A".equals(filter.getEstruturaGerencial().getTpAnaliticoSintetico())) {
		hql.append("and   esge.idEstruturaGerencial = :idEstruturaGerencial ");
		parameters.put("idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial());
	    } else {
		hql.append("and   esge.cdEstruturaEditado like :cdEstruturaGerencial ");
		parameters.put("cdEstruturaGerencial", filter.getEstruturaGerencial().getCdEstruturaEditado() + ".%");
	    }
	}
	if (filter.getProduto() != null) {
	    hql.append("and   prod.cdProduto = :cdProduto ");
	    parameters.put("cdProduto", filter.getProduto().getCdProduto());
	}
	List<ItemRequisicaoEstoque> listRequisicao = (List<ItemRequisicaoEstoque>) dao.namedQuery(hql.toString(),
		parameters);
	List<HistoricoMaquinaCustoRequisicao> historicoMaquinaCustoRequisicoes = new ArrayList<HistoricoMaquinaCustoRequisicao>();
	if (!listRequisicao.isEmpty()) {
	    for (ItemRequisicaoEstoque itemRequisicaoEstoque : listRequisicao) {
		HistoricoMaquinaCustoRequisicao historicoRequisicao = new HistoricoMaquinaCustoRequisicao();
		historicoRequisicao.setCdProduto(itemRequisicaoEstoque.getProduto().getCdProduto());
		historicoRequisicao.setNmProduto(itemRequisicaoEstoque.getProduto().getNmProduto());
                historicoRequisicao.setCdUnidadeMedida(itemRequisicaoEstoque.getProduto().getUnidadeMedida().getCdUnidadeMedida());
                historicoRequisicao.setIdOrdemServico(itemRequisicaoEstoque.getOrdemServicoManutencao().getIdOrdemServico());
		historicoRequisicao.setNrOrdemServico(itemRequisicaoEstoque.getOrdemServicoManutencao().getNrOrdemServico());
		historicoRequisicao.setQtdeProduto(itemRequisicaoEstoque.getQtMovimento());
                // Value is the exit movement's amount in the report index, or 0 when the item has
                // no exit movement; the row date is the requisition's movement date.
                MovimentoEstoque movimentoEstoqueSaida = itemRequisicaoEstoque.getMovimentoEstoqueSaida();
                historicoRequisicao.setVlProduto(movimentoEstoqueSaida==null?0d: movimentoEstoqueSaida.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento().doubleValue());
		historicoRequisicao.setCdEstruturaGerencial(itemRequisicaoEstoque.getEstruturaGerencial() == null ? null
			: itemRequisicaoEstoque.getEstruturaGerencial().getCdEstruturaGerencial());
		historicoRequisicao.setNmEstruturaGerencial(itemRequisicaoEstoque.getEstruturaGerencial() == null ? null
			: itemRequisicaoEstoque.getEstruturaGerencial().getDsEstruturaGerencial());
		historicoRequisicao.setTxServico(itemRequisicaoEstoque.getOrdemServicoManutencao() == null ? ""
			: itemRequisicaoEstoque.getOrdemServicoManutencao().getTxServico());
		historicoRequisicao.setDtRequisicao(itemRequisicaoEstoque.getRequisicaoEstoque().getDtMovimento());
		historicoMaquinaCustoRequisicoes.add(historicoRequisicao);
	    }
	}
	return historicoMaquinaCustoRequisicoes;
    }

    /**
     * Turns labour movements on service orders into labour cost rows ordered by start time. Each
     * row carries the employee, start and end times, the order, and the hourly rate for the end
     * time's year and month, the employee and the movement's company; the end time must be set.
     */
    @SuppressWarnings("unchecked")
    private List<HistoricoMaquinaCustoFuncionario> getHistoricoMaquinaFuncionarios(HistoricoMaquinaFilter filter,
            Map<String, Object> parameters, Set<Integer> idsOs) {
	StringBuffer hql = new StringBuffer();
	hql.append("select mosm ");
	hql.append("from MovimentoOSManutencao mosm ");
	hql.append("inner join mosm.funcionario as func ");
	hql.append("inner join mosm.maquina as maqu ");
	hql.append("inner join mosm.ordemServico orse ");
	hql.append("where 1 = 1  ");
        if (TipoRequisicaoMaquina.REQUISICAO.equals(filter.getTipoRequisicaoMaquina())) {
            hql.append("and   orse.idOrdemServico in( :idsOrdemServico ) ");
            parameters.put("idsOrdemServico", idsOs);
        } else {
    	    /*
    	     * Considera o dia inteiro, da hora inicial a final.
    	     */
    	    LocalDateTime dateTimeInicial = new LocalDateTime(filter.getDtInicial().getYear(), filter.getDtInicial()
    		    .getMonthOfYear(), filter.getDtInicial().getDayOfMonth(), 0, 0, 0, 0);
    	    // Example: 10 to 12 January becomes 10 Jan 00:00:00.000 to 12 Jan 23:59:59.999.
    	    LocalDateTime dateTimeFinal = new LocalDateTime(filter.getDtFinal().getYear(), filter.getDtFinal()
    		    .getMonthOfYear(), filter.getDtFinal().getDayOfMonth(), 23, 59, 59, 999);
    	    hql.append("and   mosm.dtInicial between :dtInicial and :dtFinal ");
    	    parameters.put("dtInicial", dateTimeInicial);
    	    parameters.put("dtFinal", dateTimeFinal);
    	    if (filter.getMaquina() != null) {
    		hql.append("and   maqu.idMaquina = :idMaquina ");
    		parameters.put("idMaquina", filter.getMaquina().getIdMaquina());
    	    }
        }
	if (filter.getNrOrdemServico() != null) {
	    hql.append("and   orse.nrOrdemServico = :nrOrdemServico ");
	    parameters.put("nrOrdemServico", filter.getNrOrdemServico());
	}
	// The mechanic filter applies in both modes, unlike the date and machine ones.
	if (filter.getMecanico() != null) {
	    hql.append("and   func.cdPessoa = :cdPessoa ");
	    parameters.put("cdPessoa", filter.getMecanico().getCdPessoa());
	}
	hql.append("order by mosm.dtInicial ");
	List<MovimentoOSManutencao> listMovimento = (List<MovimentoOSManutencao>) dao.namedQuery(hql.toString(),
		parameters);
	List<HistoricoMaquinaCustoFuncionario> historicoMaquinaCustoFuncionarios = new ArrayList<HistoricoMaquinaCustoFuncionario>();
	if (!listMovimento.isEmpty()) {
	    for (MovimentoOSManutencao movimentoOSManutencao : listMovimento) {
		HistoricoMaquinaCustoFuncionario historicoFuncionario = new HistoricoMaquinaCustoFuncionario();
		historicoFuncionario.setCdFuncionario(movimentoOSManutencao.getFuncionario().getCdPessoa());
		historicoFuncionario.setNmFuncionario(movimentoOSManutencao.getFuncionario().getNmRazaoSocial());
		historicoFuncionario.setDtInicial(movimentoOSManutencao.getDtInicial());
		historicoFuncionario.setDtFinal(movimentoOSManutencao.getDtFinal());
                historicoFuncionario.setIdOrdemServico(movimentoOSManutencao.getOrdemServico().getIdOrdemServico());
		historicoFuncionario.setNrOrdemServico(movimentoOSManutencao.getOrdemServico().getNrOrdemServico());
		historicoFuncionario.setVlHoraMaoObra(valorMaoDeObraService.getVlMaoDeObraFuncionario(
			historicoFuncionario.getDtFinal().getYear(), historicoFuncionario.getDtFinal().getMonthOfYear(),
			historicoFuncionario.getCdFuncionario(), movimentoOSManutencao.getEmpresa().getCdEmpresa()));
		historicoMaquinaCustoFuncionarios.add(historicoFuncionario);
	    }
	}
	return historicoMaquinaCustoFuncionarios;
    }

    /**
     * Lists the company's service orders opened in the date range with id, number, machine id and
     * name, ordered by machine name and order number; these become the per-order rows of the cost
     * report outside MAQUINA mode. Orders without a machine are excluded by the inner join.
     */
    @SuppressWarnings({ "unchecked" })
    private List<HistoricoMaquinaCustoReportViewer> getListOrdemServicoManutencao(HistoricoMaquinaFilter filter,
	    Map<String, Object> parameters) {
	StringBuffer hql = new StringBuffer();
	hql.append("select orse.idOrdemServico as idOrdemServico ");
	hql.append("      ,orse.nrOrdemServico as nrOrdemServico ");
	hql.append("      ,maqu.idMaquina as idMaquina ");
	hql.append("      ,maqu.nmMaquina as nmMaquina ");
	hql.append("from OrdemServicoManutencao orse ");
	hql.append("inner join orse.maquina as maqu ");
	hql.append("inner join orse.empresa as empr ");
	hql.append("where ");
	hql.append("orse.dtAbertura between :dtInicial and :dtFinal ");
	// Converting back to LocalDate drops the end-of-day time, so both bounds are plain dates
	// covering whole opening days.
	parameters.put("dtInicial", LocalDate.fromDateFields((filter.getDtInicial().toDateTimeAtStartOfDay().toDate())));
	parameters.put("dtFinal", LocalDate.fromDateFields((filter.getDtFinal().toDateTimeAtStartOfDay().plusHours(23)
		.plusMinutes(59).plusSeconds(59).toDate())));
	hql.append("and empr.cdEmpresa = :cdEmpresa ");
	parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
	if (filter.getMaquina() != null) {
	    hql.append("and maqu.cdMaquina = :cdMaquina ");
	    parameters.put("cdMaquina", filter.getMaquina().getCdMaquina());
	}
	if (filter.getNrOrdemServico() != null) {
	    hql.append("and   orse.nrOrdemServico = :nrOrdemServico ");
	    parameters.put("nrOrdemServico", filter.getNrOrdemServico());
	}
        hql.append("order by maqu.nmMaquina, orse.nrOrdemServico ");
	List<HistoricoMaquinaCustoReportViewer> listViewer = dao.namedQuery(
		HistoricoMaquinaCustoReportViewer.class, hql.toString(), parameters);
	return listViewer;
    }

    /**
     * Collects the order ids of the rows; the HashSet drops repeats, so rows sharing an order give
     * one id.
     */
    public Set<Integer> getIdsOrdensServicos(List<HistoricoMaquinaReportViewer> list) {

        Set<Integer> set = new HashSet<Integer>();
        for (HistoricoMaquinaReportViewer bean : list) {
            set.add(bean.getIdOrdemServico());
        }
        return set;
    }

    /**
     * Same for cost rows; the set feeds the order-id IN filters of the cost helper queries.
     */
    public Set<Integer> getIdsOrdensServicosCusto(List<HistoricoMaquinaCustoReportViewer> list) {

        Set<Integer> set = new HashSet<Integer>();
        for (HistoricoMaquinaCustoReportViewer bean : list) {
            set.add(bean.getIdOrdemServico());
        }
        return set;
    }

    /**
     * Stock requisition report per requisition and item in the filter's index and date range, over
     * movements with update flag S and situation N only. The value column depends on the cost
     * type: average cost sums movement values, replacement value multiplies quantity by
     * replacement value, and any other type, null included, uses the last purchase value.
     */
    @SuppressWarnings({ "unchecked" })
    public List<RequisicaoEstoqueView> reportQuery(RequisicaoEstoqueFilter filter) throws AntaraException {
	StringBuffer hql = new StringBuffer();
	Map<String, Object> parameters = new HashMap<String, Object>();
	hql.append("select rees.dtRequisicao as dtRequisicao ");
	hql.append("      ,rees.nrRequisicaoEstoque as nrRequisicaoEstoque ");
	hql.append("      ,sum(itre.qtRequisicao) as qtdeRequisicao ");
	if (TipoValorCusto.CUSTO_MEDIO == filter.getTipoValorCusto()) {
	    hql.append(",sum(moem.vlMovimento) as vlRequisicao ");
	} else {
	    if (TipoValorCusto.VALOR_REPOSICAO == filter.getTipoValorCusto()) {
		hql.append(",sum(itre.qtRequisicao * moem.vlReposicao) as vlRequisicao ");
	    } else {
		hql.append(",sum(itre.qtRequisicao * moem.vlUltimaCompra) as vlRequisicao ");
	    }

	}
	hql.append("      ,prod.cdProduto as cdProduto ");
	hql.append("      ,osma.nrOrdemServico as nrOrdemServico ");
	hql.append("      ,prod.nmProduto as nmProduto ");
	hql.append("      ,func.cdPessoa as cdFuncionario ");
	hql.append("      ,func.nmRazaoSocial as nmFuncionario ");
	hql.append("      ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
	hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
	hql.append("      ,requ.cdPessoa as cdRequisitante ");
	hql.append("      ,requ.nmRazaoSocial as nmRequisitante ");
	hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
	hql.append("      ,loor.cdLocalizacaoEstoque as cdLocalizacaoOrigem ");
	hql.append("      ,loor.nmLocalizacaoEstoque as nmLocalizacaoOrigem ");
	hql.append("      ,lode.cdLocalizacaoEstoque as cdLocalizacaoDestino ");
	hql.append("      ,lode.nmLocalizacaoEstoque as nmLocalizacaoDestino ");
	hql.append("      ,itre.qtRequisicaoGer as qtRequisicaoGer ");
	hql.append("      ,itre.qtRequisicao as qtRequisicao ");
	hql.append("      ,itre.txObservacao as txObservacao ");
	hql.append("      ,maqu.cdMaquina as cdMaquina ");
	hql.append("      ,maqu.nmMaquina as nmMaquina ");
	hql.append("      ,batc.nrBatch as nrBatch ");
	hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
	hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
	hql.append("      ,maqcc.cdMaquina as cdMaquinaCentroDeCusto ");
	hql.append("      ,maqcc.nmMaquina as nmMaquinaCentroDeCusto ");


        hql.append("from RequisicaoEstoque as rees ");
        hql.append("left join rees.operacaoEstoque opes ");
        hql.append("left join rees.funcionario requ ");
	// Items, their movements and indexed values are inner joins, so an item without a matching
	// movement in the chosen index does not appear.
	hql.append("inner join rees.itensRequisicoes as itre ");
	hql.append("inner join rees.indiceEconomico as inde ");
	hql.append("left join itre.localEstoqueOrigem loor ");
	hql.append("left join itre.localEstoqueDestino lode ");
	hql.append("left join itre.batch as batc ");
	hql.append("left join itre.maquina as maqcc ");
	hql.append("inner join itre.produto as prod ");
	hql.append("inner join prod.unidadeMedida as unme ");
	hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
	hql.append("left join prod.grupoProduto grpr ");
	hql.append("left join itre.ordemServicoManutencao as osma ");
        hql.append("left join osma.maquina as maqu ");
	hql.append("left join itre.funcionario as func ");
	hql.append("left join itre.estruturaGerencial as esge ");
	hql.append("inner join itre.movimentosEstoques moes ");

	hql.append("inner join moes.movimentosEstoquesMoedas moem ");
	hql.append("inner join moem.parametroIndexador paim ");
	hql.append("inner join paim.indiceEconomico inec ");
	hql.append("where 1 = 1 ");
	hql.append("and moes.dmAtualizaValor = 'S' ");
	hql.append("and moes.dmSituacao = 'N' ");
	hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
	parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
	hql.append(" and rees.dtRequisicao between :dtInicial and :dtFinal ");
	parameters.put("dtInicial", filter.getDtInicial());
	parameters.put("dtFinal", filter.getDtFinal());
	if (filter.getDmTipoMoeda() != null) {
	    hql.append(" and rees.dmTipoMoeda = :dmTipoMoeda ");
	    parameters.put("dmTipoMoeda", filter.getDmTipoMoeda());
	}
	if (filter.getMaquina() != null) {
	    hql.append("and maqu = :maquina ");
	    parameters.put("maquina", filter.getMaquina());
	}
	if (filter.getMaquinaCentroDeCusto() != null) {
	    hql.append(" and maqcc = :maquinaCentroDeCusto ");
	    parameters.put("maquinaCentroDeCusto", filter.getMaquinaCentroDeCusto());
	}
	if (filter.getRequisitante() != null) {
	    hql.append("and requ = :requisitante ");
	    parameters.put("requisitante", filter.getRequisitante());
	}
	// The group BO expands the group code into an id list string, and the range parser turns it
	// into an HQL condition on the group code, appended as literal text rather than as a bound
	// parameter.
	if (filter.getGrupoProduto() != null) {
	    String str = grupoProdutoBO.geraIDs(filter.getGrupoProduto().getCdGrupoProduto().toString());
	    HQLRangeParser parser = new HQLRangeParser();
	    parser.parse("grpr.cdGrupoProduto", str, true);
	    hql.append(" and ").append(parser.hql()).append(" ");
	}
	if (filter.getNrRequisicaoEstoque() != null) {
	    hql.append("and rees.nrRequisicaoEstoque = :nrRequisicao ");
	    parameters.put("nrRequisicao", filter.getNrRequisicaoEstoque());
	}
	if (filter.getProduto() != null) {
	    hql.append("and prod.cdProduto = :cdProduto ");
	    parameters.put("cdProduto", filter.getProduto().getCdProduto());
	}
	if (filter.getFuncionario() != null) {
	    hql.append("and func.cdPessoa = :cdPessoa ");
	    parameters.put("cdPessoa", filter.getFuncionario().getCdPessoa());
	}
	// Structure filtering works the same way on structure ids, covering the ids geraIDs returns
	// for the chosen structure.
	if (filter.getEstruturaGerencial() != null) {
	    String str = estruturaGerencialBO.geraIDs(filter.getEstruturaGerencial().getIdEstruturaGerencial()
		    .toString());
	    HQLRangeParser parser = new HQLRangeParser();
	    parser.parse("esge.idEstruturaGerencial", str, true);
	    hql.append(" and ").append(parser.hql()).append(" ");
	}
	if (filter.getOrdemServicoManutencao() != null) {
	    hql.append("and osma.idOrdemServico = :idOrdemServico ");
	    parameters.put("idOrdemServico", filter.getOrdemServicoManutencao().getIdOrdemServico());
	}
	// Grouping covers every non-aggregated column, item quantities and observation included, so
	// items of a requisition merge only when all grouped values match.
	hql.append("group by rees.dtRequisicao ");
	hql.append("      ,rees.nrRequisicaoEstoque ");
	hql.append("      ,prod.cdProduto ");
	hql.append("      ,prod.nmProduto ");
	hql.append("      ,osma.nrOrdemServico ");
	hql.append("      ,func.cdPessoa ");
	hql.append("      ,func.nmRazaoSocial ");
	hql.append("      ,esge.cdEstruturaGerencial ");
	hql.append("      ,esge.dsEstruturaGerencial ");
	hql.append("      ,requ.cdPessoa ");
	hql.append("      ,requ.nmRazaoSocial ");
	hql.append("      ,opes.nmOperacaoEstoque ");
	hql.append("      ,loor.cdLocalizacaoEstoque ");
	hql.append("      ,loor.nmLocalizacaoEstoque ");
	hql.append("      ,lode.cdLocalizacaoEstoque ");
	hql.append("      ,lode.nmLocalizacaoEstoque ");
	hql.append("      ,itre.qtRequisicaoGer ");
	hql.append("      ,itre.qtRequisicao ");
	hql.append("      ,itre.txObservacao ");
	hql.append("      ,maqu.cdMaquina ");
	hql.append("      ,maqu.nmMaquina ");
        hql.append("      ,batc.nrBatch ");
        hql.append("      ,unme.cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida ");
	hql.append("      ,maqcc.cdMaquina ");
	hql.append("      ,maqcc.nmMaquina ");
        hql.append("order by rees.dtRequisicao ");
        hql.append("      ,rees.nrRequisicaoEstoque ");

        return dao.namedQuery(RequisicaoEstoqueView.class, hql.toString(),
		parameters);
    }

    /**
     * Turns balance differences into at most two requisitions, one entry and one exit, both dated
     * dtSaldo in the given company and index, numbered next and next plus one, and saves each one
     * that received items. Each DTO is reloaded into entities and split by the signs of its
     * quantity and managerial-quantity differences.
     */
    @SuppressWarnings("unchecked")
    @IntegrationPoint(value = "RequisicaoEstoque", methodAlias = "ajustarSaldos")
    @AntaraTransactional
    public List<RequisicaoEstoque> ajustarSaldos(List<SaldoProdutoDetalheDTO> saldosAjustar,
	    final SaldoAjustarParameter parameters) {
	// Input is sorted in place by batch id, chemical batch id and product code, so item order in
	// the generated requisitions follows that key.
	Collections.sort(saldosAjustar, new Comparator<SaldoProdutoDetalheDTO>() {
	    @Override
	    public int compare(SaldoProdutoDetalheDTO o1, SaldoProdutoDetalheDTO o2) {

		CompareToAntaraBuilder compare =
		new CompareToAntaraBuilder()
			.append((o1.getBatch() == null ? null : o1.getBatch().getIdBatch()), (o2.getBatch() == null ? null
				: o2.getBatch().getIdBatch()))
			.append(o1.getIdChemicalBatch(), o2.getIdChemicalBatch())
			.append((o1.getProduto() == null ? null : o1.getProduto().getCdProduto()), (o2.getProduto() == null ? null
				: o2.getProduto().getCdProduto()));

		return compare.toComparison();
	    }
	});

	List<RequisicaoEstoque> listRequisicoesGeradas = new ArrayList<RequisicaoEstoque>();

	// Numbers come from getProximoDocumento; save then passes each through the numbering cache,
	// which can replace them.
	Long nrProximoNumero = getProximoDocumento(parameters.getEmpresa());

	RequisicaoEstoque requisicaoEstoqueEntrada = new RequisicaoEstoque();
	requisicaoEstoqueEntrada.setDtRequisicao(parameters.getDtSaldo());
	requisicaoEstoqueEntrada.setOperacaoEstoque(parameters.getOperacaoEstoqueEntrada());
        requisicaoEstoqueEntrada.setNrRequisicaoEstoque(nrProximoNumero);
	requisicaoEstoqueEntrada.setDmTipoMoeda("N");
        requisicaoEstoqueEntrada.setEmpresa(parameters.getEmpresa());
	requisicaoEstoqueEntrada.setIndiceEconomico(parameters.getIndiceEconomico());
	requisicaoEstoqueEntrada.setUsuarioStamp(parameters.getNmUsuario());
	requisicaoEstoqueEntrada.setItensRequisicoes(new ArrayList<ItemRequisicaoEstoque>());

	RequisicaoEstoque requisicaoEstoqueSaida = new RequisicaoEstoque();
	requisicaoEstoqueSaida.setDtRequisicao(parameters.getDtSaldo());
	requisicaoEstoqueSaida.setOperacaoEstoque(parameters.getOperacaoEstoqueSaida());
	requisicaoEstoqueSaida.setNrRequisicaoEstoque(nrProximoNumero + 1);
	requisicaoEstoqueSaida.setDmTipoMoeda("N");
        requisicaoEstoqueSaida.setEmpresa(parameters.getEmpresa());
	requisicaoEstoqueSaida.setIndiceEconomico(parameters.getIndiceEconomico());
	requisicaoEstoqueSaida.setUsuarioStamp(parameters.getNmUsuario());
	requisicaoEstoqueSaida.setItensRequisicoes(new ArrayList<ItemRequisicaoEstoque>());

	for (SaldoProdutoDetalheDTO saldoProduto : saldosAjustar) {
	    // The DTO is changed in place: product, batch and chemical batch are replaced by loaded
	    // entities before use.
	    saldoProduto.setProduto(dao.load(Produto.class, saldoProduto.getProduto().getCdProduto()));
	    if (saldoProduto.getBatch() != null) {
		saldoProduto.setBatch(dao.load(Batch.class, saldoProduto.getBatch().getIdBatch()));
	    }
	    if (saldoProduto.getIdChemicalBatch() != null) {
		saldoProduto.setChemicalBatch(dao.load(ChemicalBatch.class, saldoProduto.getIdChemicalBatch()));
	    }

	    // Volume batches are validated through their volume before any item is built for them.
	    if (saldoProduto.getBatch() != null && saldoProduto.getBatch() instanceof VolumeBatch) {
		Volume volume = ((VolumeBatch) saldoProduto.getBatch()).getVolume();
		validadorVolume.validarVolume(volume);
	    }

	    // Quantities handed to items are absolute values; the signs of the original differences
	    // only choose entry or exit.
	    Double qtEstoqueAlteradaDif = getQtEstoquePositivo(saldoProduto.getQtEstoqueAlteradaDif());
	    Double qtEstoqueAlteradaGerDif = getQtEstoquePositivo(saldoProduto.getQtEstoqueAlteradaGerDif());

	    // Examples as (quantity, managerial quantity): dif 3, ger 2 gives entry (3, 2); dif −5,
	    // ger 2 gives entry (0, 2) and exit (5, 0); dif 4, ger −1 gives entry (4, 0) and exit (0,
	    // 1); dif −2, ger −1 gives exit (2, 1). With ger 0, positive dif makes an entry, negative
	    // an exit, and zero adds nothing.
	    if (saldoProduto.getQtEstoqueAlteradaGerDif() > 0) {
		if (saldoProduto.getQtEstoqueAlteradaDif() >= 0) {
		    requisicaoEstoqueEntrada.addItemRequisicaoEstoque(criaItemRequisicaoEntrada(saldoProduto, parameters,
			    qtEstoqueAlteradaDif, qtEstoqueAlteradaGerDif));
		} else if (saldoProduto.getQtEstoqueAlteradaDif() < 0) {
		    requisicaoEstoqueEntrada.addItemRequisicaoEstoque(criaItemRequisicaoEntrada(saldoProduto, parameters,
			    0d, qtEstoqueAlteradaGerDif));
		    requisicaoEstoqueSaida.addItemRequisicaoEstoque(criaItemRequisicaoSaida(saldoProduto, parameters,
			    qtEstoqueAlteradaDif, 0d));
		}
	    } else if (saldoProduto.getQtEstoqueAlteradaGerDif() < 0) {
		if (saldoProduto.getQtEstoqueAlteradaDif() > 0) {
		    requisicaoEstoqueEntrada.addItemRequisicaoEstoque(criaItemRequisicaoEntrada(saldoProduto, parameters,
			    qtEstoqueAlteradaDif, 0d));
		    requisicaoEstoqueSaida.addItemRequisicaoEstoque(criaItemRequisicaoSaida(saldoProduto, parameters, 0d,
			    qtEstoqueAlteradaGerDif));
		} else if (saldoProduto.getQtEstoqueAlteradaDif() <= 0) {
		    requisicaoEstoqueSaida.addItemRequisicaoEstoque(criaItemRequisicaoSaida(saldoProduto, parameters,
			    qtEstoqueAlteradaDif, qtEstoqueAlteradaGerDif));
		}
	    } else if (saldoProduto.getQtEstoqueAlteradaGerDif() == 0) {
		if (saldoProduto.getQtEstoqueAlteradaDif() > 0) {
		    requisicaoEstoqueEntrada.addItemRequisicaoEstoque(criaItemRequisicaoEntrada(saldoProduto, parameters,
			    qtEstoqueAlteradaDif, qtEstoqueAlteradaGerDif));
		} else if (saldoProduto.getQtEstoqueAlteradaDif() < 0) {
		    requisicaoEstoqueSaida.addItemRequisicaoEstoque(criaItemRequisicaoSaida(saldoProduto, parameters,
			    qtEstoqueAlteradaDif, qtEstoqueAlteradaGerDif));
		}
	    }
	}

        // Only requisitions with items are saved and returned, through the integration save with
        // origin code 32; an input yielding no items returns an empty list.
        if (requisicaoEstoqueEntrada.getItensRequisicoes().size() > 0) {
            save(requisicaoEstoqueEntrada, "32");
	    listRequisicoesGeradas.add(requisicaoEstoqueEntrada);
	}
        if (requisicaoEstoqueSaida.getItensRequisicoes().size() > 0) {
            save(requisicaoEstoqueSaida, "32");
            listRequisicoesGeradas.add(requisicaoEstoqueSaida);
	}

	return listRequisicoesGeradas;
    }

    /**
     * Negative quantities are multiplied by −1 through DecimalUtil; zero and positive values come
     * back unchanged, e.g. −2.5 gives 2.5.
     */
    private Double getQtEstoquePositivo(Double quantidade) {
	return quantidade < 0d ? DecimalUtil.multiplicar(quantidade, -1d, 3) : quantidade;
    }

    /**
     * Entry items receive stock at the parameter location with the DTO's chemical batch as
     * destination; chemical products also get index values from the stored average cost.
     */
    private ItemRequisicaoEstoque criaItemRequisicaoEntrada(SaldoProdutoDetalheDTO saldoProduto,
	    SaldoAjustarParameter parameters, Double qtEstoqueAlteradaDif, Double qtEstoqueAlteradaGerDif) {
	ItemRequisicaoEstoque item = createItemRequisicao(saldoProduto, parameters, qtEstoqueAlteradaDif,
		qtEstoqueAlteradaGerDif);
	item.setLocalEstoqueDestino(parameters.getLocalizacaoEstoque());
	item.setChemicalBatchDestino(saldoProduto.getChemicalBatch());
	if (item.getProduto().isProdutoQuimico()) {
	    insereValorPeloCustoMedio(item, parameters);
	}
	return item;
    }

    /**
     * Takes the first product value record for the company, product, index and product unit,
     * converts its average cost from the parameter index to each index line's index at dtSaldo,
     * and multiplies by the item's movement quantity, e.g. converted cost 8 and quantity 3 give
     * 24.
     */
    private void insereValorPeloCustoMedio(ItemRequisicaoEstoque item, SaldoAjustarParameter parameters) {
	IndiceEconomico indiceEconomico = parameters.getIndiceEconomico();
	ProdutoValorMoeda produtoValorMoeda = produtoValorMoedaBO.getFirst(parameters.getEmpresa(),
		item.getProduto(), indiceEconomico, item.getProduto().getUnidadeMedida());

	for (ItemReqEstoqueIdx itemIdx : item.getItensReqEstoquesIdx()) {
	    Double custoMedio = indiceBo.converteValor(parameters.getDtSaldo(), indiceEconomico, indiceEconomico, itemIdx
		    .getParametroIndexador().getIndiceEconomico(), produtoValorMoeda.getVlCustoMedio());
	    itemIdx.setVlRequisicao(DecimalUtil.multiplicar(2, custoMedio, item.getQtMovimento()));
	}
    }

    /**
     * Exit items take stock from the parameter location with the DTO's chemical batch as origin;
     * no values are set here.
     */
    private ItemRequisicaoEstoque criaItemRequisicaoSaida(SaldoProdutoDetalheDTO saldoProduto,
	    SaldoAjustarParameter parameters, Double qtEstoqueAlteradaDif, Double qtEstoqueAlteradaGerDif) {
	ItemRequisicaoEstoque item = createItemRequisicao(saldoProduto, parameters, qtEstoqueAlteradaDif,
		qtEstoqueAlteradaGerDif);
	item.setLocalEstoqueOrigem(parameters.getLocalizacaoEstoque());
	item.setChemicalBatchOrigem(saldoProduto.getChemicalBatch());
	return item;
    }

    /**
     * Sets the fields shared by entry and exit items: product, batch, both quantities, user,
     * observation and the DTO's password-change record, plus fresh index lines for dtSaldo. Each
     * index line gets a back reference to the item and the user stamp.
     */
    private ItemRequisicaoEstoque createItemRequisicao(SaldoProdutoDetalheDTO saldoProduto,
	    SaldoAjustarParameter parameters, Double qtEstoqueAlteradaDif, Double qtEstoqueAlteradaGerDif) {
	ItemRequisicaoEstoque item = new ItemRequisicaoEstoque();

	item.setProduto(saldoProduto.getProduto());
	item.setBatch(saldoProduto.getBatch());
	item.setQtRequisicao(qtEstoqueAlteradaDif);
	item.setQtRequisicaoGer(qtEstoqueAlteradaGerDif);
	item.setUsuarioStamp(parameters.getNmUsuario());
	item.setItensReqEstoquesIdx(createIdx(parameters.getEmpresa(), parameters.getDtSaldo()));
	item.setTxObservacao(montaObservacaoItemRequisicao(saldoProduto, parameters));
	item.setAlteracaoDadoSenhaUsuarioPrograma(saldoProduto.getAlteracaoDadoSenhaUsuarioPrograma());

	for (ItemReqEstoqueIdx idx : item.getItensReqEstoquesIdx()) {
	    idx.setItemRequisicaoEstoque(item);
	    idx.setUsuarioStamp(parameters.getNmUsuario());
	}
	return item;
    }

    /**
     * Para montar a observacao do item devem ser considerados a observacao
     * geral e a observacao do item.
     */
    protected String montaObservacaoItemRequisicao(SaldoProdutoDetalheDTO saldoProduto,
	    SaldoAjustarParameter parameters) {
	// Example: general observation "Inventário" and item observation "recontagem" give "Inventário
	// recontagem"; blank parts are skipped, so two blank parts give an empty string.
	List<String> observacoes = new ArrayList<String>();

	if (StringUtils.isNotBlank(parameters.getObservacaoGeral())) {
	    observacoes.add(parameters.getObservacaoGeral());
	}
	if (StringUtils.isNotBlank(saldoProduto.getTxObservacao())) {
	    observacoes.add(saldoProduto.getTxObservacao());
	}
	String txObservacao = StringUtils.join(observacoes, " ");
	/**
	 * Somente os 2000 primeiros caracteres serao gravados
	 */
	if (txObservacao.length() > 2000) {
	    txObservacao = txObservacao.substring(0, 2000);
	}
	return txObservacao;
    }

    /**
     * Finds distinct requisitions of the company having at least one item whose observation equals
     * txObservacao exactly and whose requisition user stamp matches.
     */
    public List<RequisicaoEstoque> getRequisicoesEstoqueForIntegration(Empresa empresa, String txObservacao,
	    String usuarioStamp) {
        StringBuffer hql = new StringBuffer();
	List<Object> param = new ArrayList<Object>();

	hql.append("select distinct rees ");
	hql.append("from ItemRequisicaoEstoque as itre ");
	hql.append(" inner join itre.requisicaoEstoque as rees ");
	hql.append(" inner join rees.empresa empr ");
	hql.append("where empr.cdEmpresa = ? ");
	param.add(empresa.getCdEmpresa());
	hql.append("and itre.txObservacao = ? ");
	param.add(txObservacao);
	hql.append("and rees.usuarioStamp = ? ");
	param.add(usuarioStamp);
	List<RequisicaoEstoque> result = dao.query(hql.toString(), param.toArray());
	return result;
    }

    /**
     * Report over the requisitions listed by id: per item, quantity sum, movement type, value
     * summed over index lines in the requisition's own index, product, unit, employee, structure
     * and order. Chemical batch ids are taken with max because they are not grouped; the batch
     * entities are loaded afterwards.
     */
    @SuppressWarnings("unchecked")
    public List<RequisicaoEstoqueView> reportManutencaoSaldoCouro(List<Integer> idsRequisicoesEstoque) {
	StringBuffer hql = new StringBuffer();
	hql.append("select rees.dtRequisicao  as  dtRequisicao ");
	hql.append("       , rees.nrRequisicaoEstoque  as nrRequisicaoEstoque ");
	hql.append("       , sum(itre.qtRequisicao)  as qtdeRequisicao ");
	hql.append("       , itre.txObservacao as txObservacao ");
	hql.append("       , moes.dmMovimento as dmTipoMovimento ");
	hql.append("       , sum(irei.vlRequisicao) as vlRequisicao ");
	hql.append("       , prod.cdProduto as cdProduto ");
	hql.append("       , prod.nmProduto as nmProduto ");
	hql.append("       , unme.cdUnidadeMedida as cdUnidadeMedida ");
	hql.append("       , func.cdPessoa as cdFuncionario ");
	hql.append("       , func.nmRazaoSocial as nmFuncionario ");
	hql.append("       , esge.cdEstruturaGerencial as cdEstruturaGerencial ");
	hql.append("       , esge.dsEstruturaGerencial  as dsEstruturaGerencial ");
	hql.append("       , osma.nrOrdemServico as nrOrdemServico ");
	hql.append("       , indi.idIndiceEconomico as idIndiceEconomico ");
        hql.append("       , max(chbDest.idChemicalBatch) as idChemicalBatchDestino ");
        hql.append("       , max(chbOrig.idChemicalBatch) as idChemicalBatchOrigem ");

	hql.append(" from RequisicaoEstoque as rees ");
	hql.append(" inner join rees.itensRequisicoes as itre ");
	hql.append(" left join itre.movimentosEstoques as moes ");
	hql.append(" left join itre.itensReqEstoquesIdx as irei ");
	hql.append(" left join itre.produto as prod ");
	hql.append(" left join prod.unidadeMedida as unme ");
	hql.append(" left join itre.funcionario as func ");
	hql.append(" left join itre.estruturaGerencial as esge ");
	hql.append(" left join itre.ordemServicoManutencao as osma ");
        hql.append(" left join itre.chemicalBatchDestino as chbDest ");
        hql.append(" left join itre.chemicalBatchOrigem as chbOrig ");
	// These inner joins, with the index condition below, keep only index lines in the
	// requisition's own index, so items without such a line drop out.
	hql.append(" inner join irei.parametroIndexador as para ");
	hql.append(" inner join para.indiceEconomico  as indi ");
	hql.append(" inner join rees.indiceEconomico as inec ");
	hql.append("where 1=1 ");
	// hugeInHQL writes the id restriction into the query text, so the query runs without bound
	// parameters.
	HQLUtil.hugeInHQL(idsRequisicoesEstoque, "rees.idRequisicaoEstoque", hql);
	hql.append(" and indi.idIndiceEconomico = inec.idIndiceEconomico ");
	hql.append(" group by rees.dtRequisicao  ");
	hql.append("          ,rees.nrRequisicaoEstoque ");
	hql.append("          ,itre.qtRequisicao  ");
	hql.append("          ,itre.txObservacao ");
	hql.append("          ,moes.dmMovimento ");
	hql.append("          ,prod.cdProduto ");
	hql.append("          ,prod.nmProduto ");
	hql.append("          ,unme.cdUnidadeMedida ");
	hql.append("          ,func.cdPessoa ");
	hql.append("          ,func.nmRazaoSocial ");
	hql.append("          ,esge.cdEstruturaGerencial ");
	hql.append("          ,esge.dsEstruturaGerencial ");
	hql.append("          ,osma.nrOrdemServico ");
	hql.append("          ,indi.idIndiceEconomico ");
	hql.append("order by rees.dtRequisicao ");
	hql.append("      ,rees.nrRequisicaoEstoque ");

	List<RequisicaoEstoqueView> result = dao.query(RequisicaoEstoqueView.class, hql.toString());
        // Rows carry only chemical batch ids from the aggregate; the ChemicalBatch entities are
        // loaded here and set on the view.
        if (!result.isEmpty()) {
            for (RequisicaoEstoqueView row : result) {
                if (null != row.getIdChemicalBatchDestino()) {
                    ChemicalBatch chbLoaded = dao.load(ChemicalBatch.class, row.getIdChemicalBatchDestino());
                    row.setChemicalBatch(chbLoaded);
                }
                if (null != row.getIdChemicalBatchOrigem()) {
                    ChemicalBatch chbLoaded = dao.load(ChemicalBatch.class, row.getIdChemicalBatchOrigem());
                    row.setChemicalBatch(chbLoaded);
                }
            }
        }
        return result;
    }

    /**
     * Returns the reserve requisition linked to the given material requisition item, through a
     * single-result query on the item id.
     */
    public RequisicaoEstoque getRequisicaoEstoqueReserva(Integer idItemRequisicaoMaterial) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select rere from ItemRequisicaoMaterial irma ");
        hql.append(" inner join irma.requisicaoEstoqueReserva rere ");
        hql.append(" where irma.id = ? ");
        RequisicaoEstoque result = (RequisicaoEstoque) dao.uniqueResult(hql.toString(), idItemRequisicaoMaterial);
        return result;
    }
}
