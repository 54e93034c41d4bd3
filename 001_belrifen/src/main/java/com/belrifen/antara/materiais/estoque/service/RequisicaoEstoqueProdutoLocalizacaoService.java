/*
 * Builds and persists stock requisitions that move products out of a stock location.
 * criaItensRequisicoesPeloEstoqueOrigem expands the operation's origin location into analytic
 * location ids, queries product balances there and turns each balance into a requisition item with
 * supplier, chemical batches, destination and index filled in, then asks the DaoManager to
 * initialize the batch and location associations the items reach. carregaRequisicaoEstoque loads a
 * saved requisition and attaches each item's batch supplier. salvarRequisicaoEstoque completes
 * missing chemical destination batches before delegating the save to RequisicaoEstoqueBO within a
 * transaction. The remaining public methods look up operations per user, search requisitions,
 * delete one and return the next document number.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.dao.UsuarioOperacaoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoqueProdutoLocalizacaoFilter;
import com.belrifen.antara.materiais.estoque.domain.UsuarioOperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class RequisicaoEstoqueProdutoLocalizacaoService {

    /**
     * Used only by initialize, which runs solely for the items built by
     * criaItensRequisicoesPeloEstoqueOrigem.
     */
    @Resource
    private DaoManager dao;
    @Resource
    private RequisicaoEstoqueBO requisicaoEstoqueBO;
    /**
     * Injected by the bean name saldoProdutoDAOImpl rather than by type alone.
     */
    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;
    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;
    @Resource
    private UsuarioOperacaoEstoqueDAO usuarioOperacaoEstoqueDAO;

    /**
     * @param usuarioAntara
     * @return List<Integer> IdsOperaceEstoques
     */
    public List<Integer> consultaOperacoesEstoquesPorUsuarios(UsuarioAntara usuarioAntara) {
        // The example carries only the user, so every link record of that user is returned and
        // mapped to one operation id each.
        UsuarioOperacaoEstoque example = new UsuarioOperacaoEstoque();
        example.setUsuarioAntara(usuarioAntara);

        List<UsuarioOperacaoEstoque> list = usuarioOperacaoEstoqueDAO.queryByExample(example);
        return extractIdsOperacoesEstoque(list);
    }

    private List<Integer> extractIdsOperacoesEstoque(List<UsuarioOperacaoEstoque> list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (UsuarioOperacaoEstoque usuarioOperacaoEstoque : list) {
            ids.add(usuarioOperacaoEstoque.getOperacaoEstoque().getIdOperacaoEstoque());
        }
        return ids;
    }

    /**
     * @param filter
     * @return List<ItemRequisicaoEstoque>
     */
    public List<ItemRequisicaoEstoque> criaItensRequisicoesPeloEstoqueOrigem(RequisicaoEstoqueProdutoLocalizacaoFilter filter) {

        // The balance query reads these ids from the filter, so they must be added before it runs;
        // the filter passed in by the caller is changed as a result.
        filter.getIdsLocalizacoesAnaliticas().addAll(getIdsLocalizacoesEstoquesAnaliticas(filter.getOperacaoEstoque().getLocalizacaoOrigem(), filter.getEmpresa()));

        List<SaldoProdutoBatchLocalDTO> saldosProdutos = saldoProdutoDAO.consultaProdutosComSaldoPelaLocalizacaoOrigem(filter);
        // When the query finds no balance, the method returns null rather than an empty list, so
        // callers must handle null.
        if (CollectionsUtil.isNotEmpty(saldosProdutos)) {
            List<ItemRequisicaoEstoque> itensReqEstoque = criaItensApartirDoSaldoProduto(saldosProdutos, filter);

            if (CollectionsUtil.isNotEmpty(itensReqEstoque)) {
                for (ItemRequisicaoEstoque itemRequisicaoEstoque : itensReqEstoque) {
                    initialize(itemRequisicaoEstoque);
                }
            }

            return itensReqEstoque;
        }
        return null;
    }

    /**
     * @param saldosProdutos
     * @param filter
     * @return List<ItemRequisicaoEstoque>
     */
    private List<ItemRequisicaoEstoque> criaItensApartirDoSaldoProduto(List<SaldoProdutoBatchLocalDTO> saldosProdutos, RequisicaoEstoqueProdutoLocalizacaoFilter filter) {
        // These three values are the same for every item, so they are read from the filter once
        // before the loop.
        LocalizacaoEstoque localizacaoDestino = filter.getOperacaoEstoque().getLocalizacaoDestino();
        Empresa empresa = filter.getEmpresa();
        LocalDate dtRequisicao = filter.getDtRequisicao();
        FornecedorBatchFinder finder = new FornecedorBatchFinder();

        List<ItemRequisicaoEstoque> itensRequisicoesEstoques = new ArrayList<ItemRequisicaoEstoque>();
        ItemRequisicaoEstoque itemRequisicaoEstoque = null;

        for (SaldoProdutoBatchLocalDTO saldoProduto : saldosProdutos) {
            itemRequisicaoEstoque = new ItemRequisicaoEstoque();
            itemRequisicaoEstoque.setProduto(saldoProduto.getProduto());
            // Each item requests the whole available balance in both quantity fields, and the same
            // numbers are copied to the balance fields below.
            itemRequisicaoEstoque.setQtRequisicao(saldoProduto.getQtEstoque());
            itemRequisicaoEstoque.setQtRequisicaoGer(saldoProduto.getQtEstoqueGer());
            itemRequisicaoEstoque.setLocalEstoqueOrigem(saldoProduto.getLocalizacaoEstoque());
            itemRequisicaoEstoque.setLocalEstoqueDestino(null);
            // The destination is kept only when it is analytic; a synthetic destination leaves the
            // item without one.
            if (localizacaoDestino != null) {
                itemRequisicaoEstoque.setLocalEstoqueDestino(localizacaoDestino.isAnalitica() ? localizacaoDestino
                         : null);
            }
            // Chemical batches are filled only for chemical products: the origin batch comes from
            // the balance, and the destination batch from the destination's default chemical batch
            // whenever a destination exists, even a synthetic one.
            if (itemRequisicaoEstoque.getProduto().isProdutoQuimico()) {
                itemRequisicaoEstoque.setChemicalBatchOrigem(saldoProduto.getChemicalBatch());
                if (localizacaoDestino != null)
                    itemRequisicaoEstoque.setChemicalBatchDestino(localizacaoDestino.getDefaultChemicalBatch());
            }
            itemRequisicaoEstoque.setQtSaldo(saldoProduto.getQtEstoque());
            itemRequisicaoEstoque.setQtSaldoGer(saldoProduto.getQtEstoqueGer());
            itemRequisicaoEstoque.setBatch(saldoProduto.getBatch());
            // One finder instance serves every item in the loop.
            itemRequisicaoEstoque.setFornecedor(finder.find(saldoProduto.getBatch()));
            // Each item gets its own index list, created from the filter's company and requisition
            // date.
            itemRequisicaoEstoque.setItensReqEstoquesIdx(this.requisicaoEstoqueBO.createIdx(empresa, dtRequisicao));
            itensRequisicoesEstoques.add(itemRequisicaoEstoque);
        }
        return itensRequisicoesEstoques;

    }

    /**
     * @param localizacaoOrigem
     * @param empresa
     * @return Set<Integer> IdsLocalizacaoEstoque
     */
    private Set<Integer> getIdsLocalizacoesEstoquesAnaliticas(LocalizacaoEstoque localizacaoOrigem, Empresa empresa) {
        Set<Integer> idsLocalizacoesEstoques = new HashSet<Integer>();
        // A synthetic origin is replaced by every analytic location beneath it; any other origin
        // contributes only its own id. Example: a synthetic warehouse with two analytic shelves
        // yields the two shelf ids, not the warehouse id.
        if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacaoOrigem.getDmAnaliticoSintetico())) {
            List<LocalizacaoEstoque> localizacoes = localizacaoEstoqueBO.consultaTodasLocalizacoesAnaliticasApartiDeUmaSintetica(localizacaoOrigem, empresa);
            idsLocalizacoesEstoques = getIdsLocalizacoesEstoques(localizacoes);
        } else {
            idsLocalizacoesEstoques.add(localizacaoOrigem.getIdLocalizacaoEstoque());
        }
        return idsLocalizacoesEstoques;
    }

    /**
     * @param localizacoes
     * @return Set<Integer> IdsLocalizacaoEstoque
     */
    private Set<Integer> getIdsLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoes) {
        // Collected into a set, so a location returned twice contributes one id.
        Set<Integer> ids = new HashSet<Integer>();
        for (LocalizacaoEstoque localizacao : localizacoes) {
            ids.add(localizacao.getIdLocalizacaoEstoque());
        }
        return ids;
    }

    /**
     * @param idRequisicaoEstoque
     * @return RequisicaoEstoque
     */
    public RequisicaoEstoque carregaRequisicaoEstoque(Integer idRequisicaoEstoque) {
        RequisicaoEstoque requisicaoEstoque = requisicaoEstoqueBO.get(idRequisicaoEstoque);

        // Para pegar o fornecedor dos Batch
        FornecedorBatchFinder finder = new FornecedorBatchFinder();

        // Items whose batch yields no supplier keep whatever supplier they already held.
        for (ItemRequisicaoEstoque itemRequisicaoEstoque : requisicaoEstoque.getItensRequisicoes()) {
            Pessoa fornecedor = finder.find(itemRequisicaoEstoque.getBatch());
            if (fornecedor != null) {
                itemRequisicaoEstoque.setFornecedor(fornecedor);
                fornecedor.toFormattedString();
            }
        }
        return requisicaoEstoque;
    }

    /**
     * @param bean
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "RequisicaoEstoqueEmLoteIntegration", methodAlias = "save")
    public void salvarRequisicaoEstoque(RequisicaoEstoque bean) {
        // Runs before the BO save so chemical transfer items are persisted with a destination
        // batch already set.
        atualizaChemicalBatchDestino(bean);
        requisicaoEstoqueBO.save(bean, "28");
    }

    /**
     * @param bean
     */
    private void atualizaChemicalBatchDestino(RequisicaoEstoque bean) {
        for (ItemRequisicaoEstoque item : bean.getItensRequisicoes()) {
            // Only chemical products moved by a transfer operation with no destination batch are
            // changed; they receive the origin batch, so the destination holds the product under
            // the same chemical batch.
            boolean isProdutoQuimico = item.getProduto().isProdutoQuimico(); // Verifica se o produto é quimico
            boolean isOpesTransferencia = item.getOperacaoEstoque().isTransferencia(); // Verifica se é uma transferencia
            boolean chemicalBatchDestinoNull = (item.getChemicalBatchDestino() == null); // Verifica se o chemical batch destino está vazio

            if (isProdutoQuimico && isOpesTransferencia && chemicalBatchDestinoNull) {
                item.setChemicalBatchDestino(item.getChemicalBatchOrigem());
            }
        }
    }

    /**
     * Método utilizado para consultar uma Requisição pelos filtros na pagina
     * 
     * @param bean
     * @param dtInicial
     * @param dtFinal
     * @return List<RequisicaoEstoque>
     */
    public List<RequisicaoEstoque> consultaRequisicoesEstoques(RequisicaoEstoque bean, LocalDate dtInicial, LocalDate dtFinal) {
        return requisicaoEstoqueBO.queryByExample(bean, dtInicial, dtFinal);
    }

    /**
     * @param bean
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "RequisicaoEstoqueEmLoteIntegration", methodAlias = "delete")
    public void excluirRequisicaoEstoque(RequisicaoEstoque bean) {
        requisicaoEstoqueBO.delete(bean);
    }

    public Long getProximoNumeroRequisicaoEstoque(Empresa empresa) {
        return requisicaoEstoqueBO.getProximoDocumento(empresa);
    }

    private void initialize(ItemRequisicaoEstoque item) {
        // When the batch has no traceability, the largest-share traceability is initialized in its
        // place. Origin and destination locations are initialized along with their default
        // chemical batch when one is present; missing batch or locations are skipped.
        Batch batch = item.getBatch();
        if (batch != null) {
            dao.initialize(batch.getRastreabilidade());
            if (batch.getRastreabilidade() == null) {
                dao.initialize(batch.getRastreabilidadeMaiorParticipacao());
            }
        }
        if (item.getLocalizacaoEstoqueOrigem() != null) {
            dao.initialize(item.getLocalizacaoEstoqueOrigem());
                if(item.getLocalizacaoEstoqueOrigem().getDefaultChemicalBatch() != null){
                    dao.initialize(item.getLocalizacaoEstoqueOrigem().getDefaultChemicalBatch());
                }
        }
        if (item.getLocalizacaoEstoqueDestino() != null) {
            dao.initialize(item.getLocalizacaoEstoqueDestino());
                if(item.getLocalizacaoEstoqueDestino().getDefaultChemicalBatch() != null){
                    dao.initialize(item.getLocalizacaoEstoqueDestino().getDefaultChemicalBatch());
                }
        }
    }
}
