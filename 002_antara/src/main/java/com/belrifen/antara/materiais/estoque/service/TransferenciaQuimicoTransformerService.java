/*
 * Keeps a chemical transfer record (TransferenciaQuimico) and the stock requisition it points to
 * in step, storing the transfer's origin and destination batch, location, product and quantities
 * on one requisition item. save and delete reach the requisition behind a transfer id through
 * getFrom, while load and query turn stored data back into TransferenciaQuimicoDTO objects. The
 * remaining methods pass balance and oldest-batch lookups to TransferenciaQuimicoDAO and compare
 * batches by creation date or by id. save and delete are AntaraTransactional, so the requisition
 * and the transfer record are written or removed in the same transaction.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.TransferenciaQuimicoDAO;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.TransferBatchQuimicoDTO;
import com.belrifen.antara.materiais.estoque.domain.TransferenciaQuimico;
import com.belrifen.antara.materiais.estoque.domain.TransferenciaQuimicoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TransferenciaQuimicoTransformerService {

    /**
     * Saves, deletes and initializes requisitions; it is the only path this class uses to write a
     * RequisicaoEstoque.
     */
    @Resource
    private RequisicaoEstoqueBO requisicaoEstoqueBO;

    @Resource
    private TransferenciaQuimicoDAO transferenciaQuimicoDAO;

    /**
     * Generic data access, used here for the HQL queries, the transfer delete and initializing
     * product units.
     */
    @Resource
    private DaoManager dao;

    /**
     * Both objects are fetched before anything is deleted, because getFrom finds the requisition
     * by joining through the transfer row. The transfer is then removed before the requisition it
     * references.
     */
    @AntaraTransactional
    public void delete(TransferenciaQuimicoDTO transferencia) {
        TransferenciaQuimico transferenciaQuimico = transferenciaQuimicoDAO.load(transferencia.getIdTransferenciaQuimico());
        RequisicaoEstoque requisicaoEstoque = getFrom(transferencia.getIdTransferenciaQuimico());

        dao.delete(transferenciaQuimico);
        requisicaoEstoqueBO.delete(requisicaoEstoque);
    }

    /**
     * Returns true only when an oldest batch was found, it is not equal to the user's batch, and
     * the user's batch was created strictly later. Example: user batch created on day 10 and
     * oldest on day 3 gives true, while equal creation dates give false. The user's batch must be
     * non-null whenever the oldest batch is.
     */
    public Boolean shouldTakeTheOlderChemicalBatch(ChemicalBatch batchInformadoPeloUsuario, ChemicalBatch batchMaisAntigoFound) {
        if (batchMaisAntigoFound != null && !batchInformadoPeloUsuario.equals(batchMaisAntigoFound)
                && batchInformadoPeloUsuario.getDtCriacao().isAfter(batchMaisAntigoFound.getDtCriacao())) {
            return true;
        }
        return false;
    }

    /**
     * With an id, the requisition already linked to that transfer is edited in place. Without one,
     * a new requisition starts with an empty item list so the emptiness check below can run.
     */
    @AntaraTransactional
    public void save(TransferenciaQuimicoDTO dto) {

        RequisicaoEstoque requisicaoEstoque = null;
        if(null != dto.getIdTransferenciaQuimico()){
            requisicaoEstoque = getFrom(dto.getIdTransferenciaQuimico());
        }else{
            requisicaoEstoque = new RequisicaoEstoque();
            requisicaoEstoque.setItensRequisicoes(new ArrayList<>());
        }

        requisicaoEstoque.setOperacaoEstoque(dto.getOperacaoEstoque());
        requisicaoEstoque.setDtRequisicao(dto.getDtTransferencia());
        requisicaoEstoque.setUsuarioStamp(dto.getUsuarioStamp());

        // A transfer uses a single item. The first existing item is overwritten, and a fresh one
        // is created only when the list is empty.
        ItemRequisicaoEstoque reit = requisicaoEstoque.getItensRequisicoes().isEmpty() ? new ItemRequisicaoEstoque() : requisicaoEstoque.getItensRequisicoes().get(0);

        reit.setChemicalBatchDestino(dto.getChemicalBatchDestino());
        reit.setChemicalBatchOrigem(dto.getChemicalBatchOrigem());
        reit.setLocalEstoqueDestino(dto.getLocalizacaoEstoqueDestino());
        reit.setLocalEstoqueOrigem(dto.getLocalizacaoEstoqueOrigem());
        reit.setProduto(dto.getProduto());
        reit.setQtRequisicao(dto.getQuantidade());
        reit.setQtRequisicaoGer(dto.getQuantidadeGer());
        reit.setUsuarioStamp(dto.getUsuarioStamp());
        reit.setItensReqEstoquesIdx(new ArrayList<>());
        requisicaoEstoque.addItemRequisicaoEstoque(reit);
        requisicaoEstoque.setUsuarioStamp(dto.getUsuarioStamp());
        requisicaoEstoque.setEmpresa(dto.getEmpresa());

        // An existing id reuses the stored TransferenciaQuimico; otherwise a new one is built.
        TransferenciaQuimico transferenciaQuimico = null != dto.getIdTransferenciaQuimico()
                ? transferenciaQuimicoDAO.load(dto.getIdTransferenciaQuimico()) : new TransferenciaQuimico();
        transferenciaQuimico.setRequisicaoEstoque(requisicaoEstoque);
        transferenciaQuimico.setUsuarioStamp(dto.getUsuarioStamp());

        // The requisition is saved first, then the transfer that references it. The second
        // argument is a fixed code passed through unchanged to RequisicaoEstoqueBO.save.
        requisicaoEstoqueBO.save(requisicaoEstoque, "13");
        transferenciaQuimicoDAO.save(transferenciaQuimico);
    }

    /**
     * The projection aliases match TransferenciaQuimicoDTO property names, which lets namedQuery
     * fill one DTO per row by alias. All joins are inner, so a transfer missing any joined entity,
     * such as a destination location, is left out. Each requisition item yields its own row.
     */
    public List<TransferenciaQuimicoDTO> query(TransferenciaQuimicoDTO example){
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ");
        hql.append("  transq.idTransferenciaQuimico as idTransferenciaQuimico ");
        hql.append(" , reest.dtRequisicao as dtTransferencia ");
        hql.append(" , oest as operacaoEstoque ");
        hql.append(" , lori as localizacaoEstoqueOrigem ");
        hql.append(" , lodest as localizacaoEstoqueDestino ");


        hql.append(" , prod as produto ");

        hql.append(" , reit.chemicalBatchOrigem as chemicalBatchOrigem ");
        hql.append(" , reit.chemicalBatchDestino as chemicalBatchDestino ");
        hql.append(" , reit.qtRequisicao as quantidade ");
        hql.append(" , transq.usuarioStamp as usuarioStamp ");
        hql.append(" , emp as empresa ");
        hql.append(" from TransferenciaQuimico as transq ");
        hql.append(" inner join transq.requisicaoEstoque as reest ");
        hql.append(" inner join reest.empresa as emp ");
        hql.append(" inner join reest.itensRequisicoes as reit ");
        hql.append(" inner join reit.localEstoqueOrigem as lori ");
        hql.append(" inner join reit.localEstoqueDestino as lodest ");
        hql.append(" inner join reest.operacaoEstoque as oest ");
        hql.append(" inner join reit.produto as prod ");
        // The always-true condition lets every optional filter below begin with "and".
        hql.append(" where 1=1 ");
        // Each non-null field of the example adds one condition and binds its value as a named
        // parameter. Null fields add no filter, so an all-null example returns every transfer.
        if(null != example.getEmpresa()) {
            hql.append(" and emp.cdEmpresa = :cdEmpresa ", example.getEmpresa().getCdEmpresa());
        }
        if (null != example.getIdTransferenciaQuimico()) {
            hql.append(" and transq.idTransferenciaQuimico = :idTransferenciaQuimico", example.getIdTransferenciaQuimico());
        }
        if (null != example.getDtTransferencia()) {
            hql.append(" and reest.dtRequisicao = :dtRequisicao ", example.getDtTransferencia());
        }
        if (null != example.getOperacaoEstoque()) {
            hql.append(" and oest.idOperacaoEstoque = :idOperacaoEstoque ", example.getOperacaoEstoque().getIdOperacaoEstoque());
        }
        if (null != example.getLocalizacaoEstoqueOrigem()) {
            hql.append(" and lori.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ", example.getLocalizacaoEstoqueOrigem().getIdLocalizacaoEstoque());
        }
        if (null != example.getLocalizacaoEstoqueDestino()) {
            hql.append(" and lodest.idLocalizacaoEstoque = :idLocalizacaoEstoqueDestino ", example.getLocalizacaoEstoqueDestino().getIdLocalizacaoEstoque());
        }
        if (null != example.getOperacaoEstoque()) {
            hql.append(" and oest.idOperacaoEstoque = :idOperacaoEstoque ", example.getOperacaoEstoque().getIdOperacaoEstoque());
        }
        if (null != example.getProduto()) {
            hql.append(" and prod.cdProduto = :cdProduto ", example.getProduto().getCdProduto());
        }
        List<TransferenciaQuimicoDTO> found = dao.namedQuery(TransferenciaQuimicoDTO.class, hql.toString(), hql.toNamedParameters());
        return found;
    }

    /**
     * Rebuilds the DTO from the requisition behind the id and rejects movements with more than one
     * item, because a transfer is edited as a single item. The operation comes from the item
     * rather than the requisition, and both units of measure come from the item's product.
     */
    public TransferenciaQuimicoDTO load(Integer idTransferenciaQuimico) {

        RequisicaoEstoque reest = getFrom(idTransferenciaQuimico);

        List<ItemRequisicaoEstoque> itensRequisicoes = reest.getItensRequisicoes();
        if(itensRequisicoes.size() > 1){
            throw new BusinessRuleException(DefaultMessages.get("ESTE_MOVIMENTO_TEM_MAIS_DE_UM_ITEM_MOVIMENTE_O_NO_96"));
        }

        // Once the size check has passed, the item at index 0 supplies every item-level field.
        ItemRequisicaoEstoque itReest = itensRequisicoes.get(0);

        TransferenciaQuimicoDTO transf = new TransferenciaQuimicoDTO();

        transf.setChemicalBatchDestino(itReest.getChemicalBatchDestino());
        transf.setChemicalBatchOrigem(itReest.getChemicalBatchOrigem());
        transf.setDtTransferencia(reest.getDtRequisicao());
        transf.setIdTransferenciaQuimico(idTransferenciaQuimico);
        transf.setLocalizacaoEstoqueDestino(itReest.getLocalEstoqueDestino());
        transf.setLocalizacaoEstoqueOrigem(itReest.getLocalEstoqueOrigem());
        transf.setOperacaoEstoque(itReest.getOperacaoEstoque());
        transf.setProduto(itReest.getProduto());
        transf.setQuantidade(itReest.getQtRequisicao());
        transf.setQuantidadeGer(itReest.getQtRequisicaoGer());
        transf.setUnidadeMedida(itReest.getProduto().getUnidadeMedida());
        transf.setUnidadeMedidaGer(itReest.getProduto().getUnidadeMedidaGerencial());
        transf.setUsuarioStamp(reest.getUsuarioStamp());
        transf.setEmpresa(reest.getEmpresa());

        return transf;
    }

    /**
     * Resolves the requisition linked to a transfer id. It returns null when no transfer matches
     * and otherwise returns the first result. That result goes through
     * requisicaoEstoqueBO.initialize before save, delete and load read its items.
     */
    private RequisicaoEstoque getFrom(Integer idTransferenciaQuimico) {

        HQLBuilder hql = new HQLBuilder();
        hql.append(" select reest from TransferenciaQuimico as transqui ");
        hql.append(" inner join transqui.requisicaoEstoque as reest ");
        hql.append(" where transqui.idTransferenciaQuimico = :idTransferenciaQuimico", idTransferenciaQuimico);

        List<RequisicaoEstoque> found = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        if (found.isEmpty()) {
            return null;
        }

        RequisicaoEstoque reest = found.get(0);
        requisicaoEstoqueBO.initialize(reest);

        return reest;
    }

    /**
     * Delegates the balance lookup for a batch and product directly to the DAO.
     */
    public Double getSaldoChemicalBatch(ChemicalBatch chemicalBatchOrigem, Produto produto) {
        return transferenciaQuimicoDAO.getSaldo(chemicalBatchOrigem, produto);
    }

    /**
     * Picks the entry with the largest qtEstoque, so balances 5.0 and 12.5 yield the 12.5 entry.
     * An empty list throws a BusinessRuleException naming the formatted origin location. Both
     * units of the chosen product are initialized before the DTO is returned.
     */
    public SaldoProdutoDTO getProdutoMaiorSaldo(TransferBatchQuimicoDTO dto) {
        List<SaldoProdutoDTO> produtosSaldos = transferenciaQuimicoDAO.getProdutoMaiorSaldo(dto);
        SaldoProdutoDTO saldoDTO = produtosSaldos.stream().max((prod1, prod2) -> Double.compare(prod1.getQtEstoque(), prod2.getQtEstoque())).orElseThrow(() -> {
            I18nMessage message = I18nMessage.create();
            message.concatI18n("NAO_EXISTE_SALDO_NA_LOCALIZACAO_PARA_ESTE_MOVIMENTO").with(dto.getLocalEstoqueOrigem().toFormatedString());
            return new BusinessRuleException(message);
        });
        if (saldoDTO != null) {
            dao.initialize(saldoDTO.getProduto().getUnidadeMedida());
            dao.initialize(saldoDTO.getProduto().getUnidadeMedidaGerencial());
        }
        return saldoDTO;
    }

    /**
     * Returns true when the DAO finds an oldest batch whose id differs from the id in the DTO. It
     * returns false when no batch is found or the ids match.
     */
    public Boolean hasAnOlderVersion(TransferBatchQuimicoDTO dto) {
        ChemicalBatch chemicalBatch = transferenciaQuimicoDAO.getBatchMaisAntigo(dto);
        if (chemicalBatch != null && !chemicalBatch.getIdChemicalBatch().equals(dto.getIdChemicalBatch()))
            return true;
        return false;
    }

    /**
     * Returns the DAO result as is, which may be null when no batch is found.
     */
    public ChemicalBatch getTheOlderChemicalBatchObj(TransferBatchQuimicoDTO dto) {
        ChemicalBatch chemicalBatch = transferenciaQuimicoDAO.getBatchMaisAntigo(dto);
        return chemicalBatch;
    }

    /**
     * Formats the oldest batch for display and assumes the DAO found one, since toFormattedString
     * is called on the result directly.
     */
    public String getTheOlderChemicalBatch(TransferBatchQuimicoDTO dto) {
        ChemicalBatch chemicalBatch = transferenciaQuimicoDAO.getBatchMaisAntigo(dto);
        return chemicalBatch.toFormattedString();
    }

    /**
     * Applies the same id test as hasAnOlderVersion, but it throws instead of returning a flag.
     * The message joins the localized key, " - " and the formatted oldest batch.
     */
    private void validateBatchMaisAntigo(TransferBatchQuimicoDTO dto) {
        ChemicalBatch chemicalBatch = transferenciaQuimicoDAO.getBatchMaisAntigo(dto);
        if (chemicalBatch != null && !chemicalBatch.getIdChemicalBatch().equals(dto.getIdChemicalBatch())) {
            I18nMessage message = I18nMessage.create();
            message.concatI18n("EXISTE_CHEMICAL_BATCH_MAIS_ANTIGO").concat(" - ").concat(chemicalBatch.toFormattedString());
            throw new BusinessRuleException(message);
        }
    }
}
