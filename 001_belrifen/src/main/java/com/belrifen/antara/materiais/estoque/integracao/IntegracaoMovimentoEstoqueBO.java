/*
 * Applies a batch of incoming stock movements inside one transaction with REQUIRED propagation, so
 * it joins a caller's transaction if one exists. process walks the list and routes each movement
 * by its product type. Type "L" goes to the leather path. Any other value, including null, goes to
 * a MovimentarEstoqueQuimico command that is wired with the DAO, the fiscal stock helper and the
 * stock movement service before it runs. The private helpers can also build a one-item expedition
 * movement from a stock movement, and can look up existing batches by lot and company for a given
 * product.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class IntegracaoMovimentoEstoqueBO {

    @Resource(name = "EstoqueCouroBO")
    private EstoqueCouroBO estoqueCouroBO;

    @Resource(name = "dao")
    private DaoManager dao;

    @Resource
    private EstoqueFiscalHelper estoqueFiscalHelper;

    @Resource
    private ExpedienteBO expedienteBO;

    @Resource
    private IntegracaoMovimentacaoExpedienteBO integracaoMovimentacaoExpedienteBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    /**
     * Movements are applied in list order, and a null list returns true without any work. Any
     * exception from any movement is printed and rethrown as a RuntimeException that carries only
     * its message, so the caller sees an unchecked exception without the original cause.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public boolean process(List<MovimentoEstoqueDTO> movimentos) {
        try {
            if (movimentos != null) {
                for (MovimentoEstoqueDTO movimento : movimentos) {
                    if (isLeather(movimento))
                        processLeather(movimento);
                    else
                        processChemical(movimento);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        return true;
    }

    /**
     * Each chemical movement gets its own command, and the collaborators are set before execute so
     * the command has them when it runs.
     */
    private void processChemical(MovimentoEstoqueDTO movimento) {
        MovimentarEstoqueQuimico command = new MovimentarEstoqueQuimico(movimento);
        command.setDao(dao);
        command.setEstoqueFiscalHelper(estoqueFiscalHelper);
        command.setMovimentoEstoqueService(movimentoEstoqueService);
        command.execute();
    }

    private void processLeather(MovimentoEstoqueDTO movimento) throws AntaraException {
    }

    /**
     * Builds an expedition movement whose document number serves as both the expedition number and
     * the document number, and saves it with exactly one item at sequence 1. Long.valueOf throws
     * NumberFormatException when the document number is not numeric.
     */
    private void createNewBatch(MovimentoEstoqueDTO movimento) throws AntaraException {
        MovimentoExpedienteDTO movimentoExpedienteDTO = new MovimentoExpedienteDTO();
        movimentoExpedienteDTO.setCdEmpresa(movimento.getCdEmpresa());
        movimentoExpedienteDTO.setCdFornecedor(movimento.getCdFornecedor());
        movimentoExpedienteDTO.setDataDocumento(LocalDate.fromDateFields(movimento.getDtMovimento()));
        movimentoExpedienteDTO.setIdOperacaoEstoque(movimento.getIdOperacaoEstoque());
        movimentoExpedienteDTO.setNrExpediente(Long.valueOf(movimento.getNrDocumento()));
        movimentoExpedienteDTO.setNumeroDocumento(Long.valueOf(movimento.getNrDocumento()));

        // createProxy supplies an Empresa reference by key, which the economic index lookup needs.
        Empresa empresa = dao.createProxy(Empresa.class, movimento.getCdEmpresa());
        IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
        movimentoExpedienteDTO.setIdIndiceEconomico(indiceEconomico.getIdIndiceEconomico());

        movimentoExpedienteDTO.setItens(new ArrayList<MovimentoExpedienteItemDTO>());

        MovimentoExpedienteItemDTO item = new MovimentoExpedienteItemDTO();
        item.setCdProduto(movimento.getCdProduto());
        // For an operation whose dmMovimento is "E", the item uses the movement's
        // idLocalizacaoEstoque. Any other code, for example "S", uses idLocalizacaoEstoqueOrigem.
        OperacaoEstoque operacaoEstoque = dao.get(OperacaoEstoque.class, movimento.getIdOperacaoEstoque());
        if ("E".equals(operacaoEstoque.getDmMovimento()))
            item.setIdLocalizacaoEstoque(movimento.getIdLocalizacaoEstoque());
        else
            item.setIdLocalizacaoEstoque(movimento.getIdLocalizacaoEstoqueOrigem());
        item.setIdOperacaoEstoque(movimento.getIdOperacaoEstoque());
        item.setIdUnidadeMedida(movimento.getIdUnidadeMedida());
        item.setIdUnidadeMedidaGer(movimento.getIdUnidadeMedidaGer());
        item.setNrLote(movimento.getNrLote());
        item.setQuantidade(movimento.getQuantidade());
        item.setQuantidadeGer(movimento.getQuantidadeGer());
        item.setSqItem(1);
        item.setTipoProduto(movimento.getTipoProduto());
        movimentoExpedienteDTO.getItens().add(item);

        integracaoMovimentacaoExpedienteBO.save(movimentoExpedienteDTO);
    }

    /**
     * A batch counts as existing only when one of the lots found for this lot number and company
     * has the same product code. A lot with the same number under another product does not match.
     * The loop needs a non-null list from buscaLotesExistentes.
     */
    private boolean existsBatch(MovimentoEstoqueDTO movimento) throws PersistenceMechanismException {
        List<LoteExpediente> result = expedienteBO.buscaLotesExistentes(movimento.getNrLote(), movimento.getCdEmpresa());
        for (LoteExpediente loteExpediente : result) {
            if (loteExpediente.getProduto().getCdProduto().equals(movimento.getCdProduto()))
                return true;
        }
        return false;
    }

    private boolean hasProductionOrderNumber(MovimentoEstoqueDTO movimento) {
        return movimento.getIdPedido() != null;
    }

    /**
     * Only the exact code "L" marks leather. Comparing from the literal side sends a null type to
     * the chemical path instead of throwing.
     */
    private boolean isLeather(MovimentoEstoqueDTO movimento) {
        return "L".equals(movimento.getTipoProduto());
    }
}
