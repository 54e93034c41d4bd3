/*
 * Finds the document that produced a given pre-posting origin and returns it with a localized
 * description in a DTO. Sources are tried in a fixed order: customer invoice, supplier invoice,
 * receivable settlement movements, payable settlement movements, cash-flow value, freight receipt
 * and bank movements. The first match ends the search, so later sources are not queried. A
 * movement list with one element is returned as that element, otherwise as the whole list, and
 * when nothing matches the DTO has a null document and a not-found message.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.DocumentoOrigemPreLancamentoDTO;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.TituloPagarDAO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.receber.dao.TituloReceberDAOInterface;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.transporte.dao.ReciboFreteDAO;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

/**
 * Each dependency is injected by its resource name.
 */
@AntaraService
public class DocumentoOrigemPreLancamentoService {

    @Resource(name = "MovimentoBancarioBO")
    private MovimentoBancarioBO movimentoBancarioBO;

    @Resource(name = "NotaClienteBO")
    private NotaClienteBO notaClienteBO;

    @Resource(name = "NotaFornecedorBO")
    private NotaFornecedorBO notaFornecedorBO;

    @Resource(name = "tituloReceberDAO")
    private TituloReceberDAOInterface tituloReceberDAO;

    @Resource(name = "tituloPagarDAOImpl")
    private TituloPagarDAO tituloPagarDAO;

    @Resource(name = "ValorFluxoBO")
    private ValorFluxoBO valorFluxoBO;

    @Resource(name = "reciboFreteDAOImpl")
    private ReciboFreteDAO reciboFreteDAO;

    public DocumentoOrigemPreLancamentoDTO findDocument(OrigemPreLancamento origemPreLancamento) {
        // The suffix is built from three message keys and is used only in the receivable and
        // payable descriptions, for example " (Title/Installment/Movement)" if those were the
        // translations.
        String tituloParcelaMovimento = " (" + DefaultMessages.get("TITULO") + "/" + DefaultMessages.get("PARCELA") + "/" + DefaultMessages.get("MOVIMENTO") + ")";
        NotaCliente notaCliente = notaClienteBO.findByOrigemPreLancamento(origemPreLancamento);
        if (notaCliente != null) {
            String txDestricao = DefaultMessages.get("NOTA_CLIENTE") + ": " + notaCliente.getNrNotaFiscalCliente();
            return createDTO(notaCliente, txDestricao);
        }
        NotaFornecedor notaFornecedor = notaFornecedorBO.findByOrigemPreLancamento(origemPreLancamento);
        if (notaFornecedor != null) {
            String txDestricao = DefaultMessages.get("NOTA_FORNECEDOR") + ": " + notaFornecedor.getNrNotaFiscalFornecedor();
            return createDTO(notaFornecedor, txDestricao);
        }

        // For list sources, an empty result means no match, and the search goes on to the next
        // source.
        List<MovimentoCliente> movimentosClientes = tituloReceberDAO.findByOrigemPreLancamento(origemPreLancamento);
        if (CollectionsUtil.isNotEmpty(movimentosClientes)) {
            // The description joins the toFormattedString output of every movement, and the
            // document is either the single movement or the list.
            return createDTO(getDocumentoLista(movimentosClientes), DefaultMessages.get("LIQUIDACAO_TITULO_RECEBER") + tituloParcelaMovimento + ": " + CollectionsUtil.printByMethod(movimentosClientes, "toFormattedString"));
        }

        List<MovimentoFornecedor> movimentosFornecedores = tituloPagarDAO.findByOrigemPreLancamento(origemPreLancamento);

        if (CollectionsUtil.isNotEmpty(movimentosFornecedores)) {
            return createDTO(getDocumentoLista(movimentosFornecedores), DefaultMessages.get("LIQUIDACAO_TITULO_PAGAR") + tituloParcelaMovimento + ": " + CollectionsUtil.printByMethod(movimentosFornecedores, "toFormattedString"));
        }

        ValorFluxo valorFluxo = valorFluxoBO.findByOrigemPreLancamento(origemPreLancamento);
        if (valorFluxo != null) {
            return createDTO(valorFluxo, DefaultMessages.get("VALOR_FLUXO") + ": " + valorFluxo.getNrDocumento());
        }
        ReciboFrete reciboFrete = reciboFreteDAO.findByOrigemPreLancamento(origemPreLancamento);
        if (reciboFrete != null) {
            return createDTO(reciboFrete, DefaultMessages.get("RECIBO_FRETE") + ": " + reciboFrete.getIdReciboFrete());
        }

        List<MovimentoBancario> movimentosBancarios = movimentoBancarioBO.findByOrigemPreLancamento(origemPreLancamento);
        if (CollectionsUtil.isNotEmpty(movimentosBancarios)) {
            // Bank movements are described by their idMovimentoBancario values rather than by a
            // formatting method.
            return createDTO(getDocumentoLista(movimentosBancarios), DefaultMessages.get("MOVIMENTO_BANCARIO") + ": " + CollectionsUtil.printByField(movimentosBancarios, "idMovimentoBancario"));
        }

        // When no source matches, the DTO still gets a description but its document is null.
        return createDTO(null, DefaultMessages.get("DOCUMENTO_NAO_ENCONTRADO"));
    }

    /**
     * Exactly one element returns that element and any other size returns the list itself. The
     * return type is Object because the DTO document can be an entity or a list.
     */
    private <T> Object getDocumentoLista(List<T> lista) {
        return (CollectionsUtil.isNotEmpty(lista) && lista.size() == 1 ? lista.get(0) : lista);
    }

    private DocumentoOrigemPreLancamentoDTO createDTO(Object documento, String txDestricao) {
        DocumentoOrigemPreLancamentoDTO dto = new DocumentoOrigemPreLancamentoDTO();
        dto.setDocumento(documento);
        dto.setTxDestricao(txDestricao);
        return dto;
    }
}
