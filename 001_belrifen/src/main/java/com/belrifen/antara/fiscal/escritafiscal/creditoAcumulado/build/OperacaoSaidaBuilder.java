/*
 * Turns customer output invoices into OperacaoSaida records for an accumulated ICMS credit file.
 * build fetches one Imposto and hands it, with the shared OperacaoPrestacao and
 * CreditoAcumuladoDomain, to createOperacaoSaida for each invoice. Each record copies header data
 * from the invoice and the outorgado rate and value. It may attach a return note looked up through
 * NotaFornecedorBO. From the CreditoAcumuladoDados of the first written output note, it attaches
 * either a generating operation with 6A/6B or 6C/6D detail or a non-generating 6F operation. The
 * two injected BOs are the class's only fields.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.enums.Artigo71RICMS00;
import com.belrifen.antara.fiscal.escritafiscal.GIA.formatter.GIAFormatter;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDados;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.DevolucaoSaida;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.ExportacaoIndiretaFicha5H;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoFicha6A6B;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoFicha6C6D;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoGeradoraCreditoAcumulado;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoNaoGeradoraCreditoAcumuladoFicha6F;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoPrestacao;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoSaida;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.enumDomain.FinalidadeArquivo;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OperacaoSaidaBuilder {

    /**
     * Used once per build call to load the Imposto that selects each invoice's tax index entry.
     */
    @Resource
    private ImpostoBO impostoBO;

    /**
     * Resolves the supplier return note linked to an invoice's items for buildDevolucao.
     */
    @Resource
    protected NotaFornecedorBO notaFornecedorBO;

    /**
     * Returns one OperacaoSaida per entry of notasSaida, in the same order; an empty list yields
     * an empty result.
     */
    public List<OperacaoSaida> build(OperacaoPrestacao operacaoPrestacao, List<NotaClienteIdx> notasSaida, CreditoAcumuladoDomain creditoAcumuladoDomain) {
        List<OperacaoSaida> operacoes = new ArrayList<>();
        // Loaded once, outside the loop, so every invoice in the batch is matched against the same
        // Imposto.
        Imposto imposto = impostoBO.get(1);
        for (NotaClienteIdx notaIdx : notasSaida) {
            OperacaoSaida operacaoSaida = createOperacaoSaida(operacaoPrestacao, creditoAcumuladoDomain, imposto, notaIdx);
            operacoes.add(operacaoSaida);
        }
        return operacoes;
    }

    protected OperacaoSaida createOperacaoSaida(OperacaoPrestacao operacaoPrestacao, CreditoAcumuladoDomain creditoAcumuladoDomain, Imposto imposto, NotaClienteIdx notaIdx) {
        OperacaoSaida operacaoSaida = new OperacaoSaida();
        operacaoSaida.setOperacaoPrestacao(operacaoPrestacao);
        operacaoSaida.setDataEmissao(notaIdx.getNotaCliente().getDtEmissao());
        operacaoSaida.setSerie(notaIdx.getNotaCliente().getSerieNotaFiscal().getNrSerie());
        operacaoSaida.setNumero(notaIdx.getNotaCliente().getNrNotaFiscal());
        operacaoSaida.setCodParticipante(notaIdx.getNotaCliente().getPessoa().getCdPessoa());
        operacaoSaida.setValor(notaIdx.getVlNota());
        // Requires the invoice to have at least one written output note with at least one item, or
        // get(0) throws. Only the first item's ICMS rate is used as the outorgado rate.
        operacaoSaida.setPeCreditoOutorgado(notaIdx.getNotaCliente().getNotasSaidasEscritas().get(0).getItensSaidasEscritas().get(0).getPeIcms());
        // Looks up the tax entry for this invoice by the domain's economic index and the Imposto
        // loaded in build.
        NotaClienteImpostoIdx vlImposto = notaIdx.getNotaCliente().getNotaClienteImpostoIdx(creditoAcumuladoDomain.getIndiceEconomico(), imposto);
        // A missing tax entry becomes 0.0 rather than null, so the outorgado value is always set.
        operacaoSaida.setVlCreditoOutorgado(vlImposto == null?0.0:vlImposto.getVlImposto().doubleValue());
        // Files whose purpose is REMESSA_POR_EXPORTACAO_OU_SUFRAMA never get return note data; for
        // other purposes, buildDevolucao may still leave it null.
        if (!FinalidadeArquivo.REMESSA_POR_EXPORTACAO_OU_SUFRAMA.equals(creditoAcumuladoDomain.getFinalidadeArquivo())) {
            operacaoSaida.setDevolucaoSaida(buildDevolucao(notaIdx.getNotaCliente()));
        }
        // a primeira nota de saida escrita indica se ha credito acumulado
        NotaSaidaEscrita notaSaidaEscrita = getNotaSaidaEscrita(notaIdx.getNotaCliente());
        // buildOperacaoGeradora returns null for a 6F record or when there is no credit data.
        // Because of this, at most one of the generating or 6F fields ends up set.
        operacaoSaida.setOperacaoGeradoraCreditoAcumulado(buildOperacaoGeradora(operacaoSaida, notaSaidaEscrita));
        CreditoAcumuladoDados creditoAcumuladoDados = notaSaidaEscrita.getCreditoAcumulado();
        if (creditoAcumuladoDados != null) {
            // This 6F branch is the exact complement of the non-6F test in buildOperacaoGeradora.
            if ("6F".equals(creditoAcumuladoDados.getFicha())) {
                operacaoSaida.setOperacaoNaoGeradoraCreditoAcumuladoFicha6F(buildOperacaoNaoGeradoraFicha6F(creditoAcumuladoDados));
            }
        }
        return operacaoSaida;
    }


    /**
     * Protected so a subclass can choose a different written note. The default takes index 0 and
     * throws on an empty list.
     */
    protected NotaSaidaEscrita getNotaSaidaEscrita(NotaCliente notaCliente) {
        return notaCliente.getNotasSaidasEscritas().get(0);
    }

    private OperacaoNaoGeradoraCreditoAcumuladoFicha6F buildOperacaoNaoGeradoraFicha6F(CreditoAcumuladoDados creditoAcumuladoDados) {
        OperacaoNaoGeradoraCreditoAcumuladoFicha6F operacao = new OperacaoNaoGeradoraCreditoAcumuladoFicha6F();
        operacao.setVlBaseCalculo(creditoAcumuladoDados.getValorBC());
        operacao.setVlIcmsDebitado(creditoAcumuladoDados.getIcmsDeb());
        operacao.setNrDeclaracaoExpo(creditoAcumuladoDados.getNumDeclExp());
        return operacao;
    }

    /**
     * A credit record whose ficha is not 6F and not one of 6A to 6D still produces a generating
     * operation. It carries the common fields but no ficha detail object.
     */
    public OperacaoGeradoraCreditoAcumulado buildOperacaoGeradora(OperacaoSaida operacaoSaida, NotaSaidaEscrita notaSaidaEscrita) {
        CreditoAcumuladoDados creditoAcumuladoDados = notaSaidaEscrita.getCreditoAcumulado();
        if (creditoAcumuladoDados != null) {
            if (!("6F".equals(creditoAcumuladoDados.getFicha()))) {
                OperacaoGeradoraCreditoAcumulado operacaoGeradora = new OperacaoGeradoraCreditoAcumulado();
                // Links back to the parent OperacaoSaida, so the two objects reference each other.
                operacaoGeradora.setOperacaoSaida(operacaoSaida);
                String ficha = creditoAcumuladoDados.getFicha();
                operacaoGeradora.setCodEnquadramentoLegal(creditoAcumuladoDados.getCodLegal());
                operacaoGeradora.setIva(creditoAcumuladoDados.getIvaUtilizado());
                operacaoGeradora.setPeMedioICMS(creditoAcumuladoDados.getPerMedIcms());
                operacaoGeradora.setIcmsGeradoOperacao(creditoAcumuladoDados.getIcmsGera());
                operacaoGeradora.setCreditoICMS(creditoAcumuladoDados.getCredEstIcms());
                if ("6A".equals(ficha) || "6B".equals(ficha)) {
                    OperacaoFicha6A6B operacao = new OperacaoFicha6A6B();
                    operacao.setVlBaseCalculo(creditoAcumuladoDados.getValorBC());
                    operacao.setVlIcmsDebitado(creditoAcumuladoDados.getIcmsDeb());

                    operacaoGeradora.setOperacaoFicha6A6B(operacao);
                } else if ("6C".equals(ficha) || "6D".equals(ficha)) {
                    OperacaoFicha6C6D operacao = new OperacaoFicha6C6D();
                    operacao.setNrDeclaracaoExportacao(creditoAcumuladoDados.getNumDeclExp());
                    operacao.setComprovacaoOperacao(creditoAcumuladoDados.getCompOper());
                    // The indirect export detail is added only for 6C/6D records, and only when
                    // the invoice's item nature qualifies.
                    if (isExportacaoIndiretaFicha5H(notaSaidaEscrita)) {
                        operacao.setExportacaoIndiretaFicha5H(createExportacaoIndiretaFicha5H(creditoAcumuladoDados));
                    }
                    operacaoGeradora.setOperacaoFicha6C6D(operacao);
                }
                return operacaoGeradora;
            }
        }
        return null;
    }

    private boolean isExportacaoIndiretaFicha5H(NotaSaidaEscrita notaSaidaEscrita) {
        // Reads the nature of the item returned by getItemCliente(1) on the invoice behind this
        // written note.
        ItemNatureza itemNatureza = notaSaidaEscrita.getNotaCliente().getItemCliente(1).getItemNatureza();
        // When the RICMS article 71 enum is set, it alone decides the result and the annex name is
        // not consulted.
        if (itemNatureza.getArtigo71RICMS00() != null) {
            return itemNatureza.getArtigo71RICMS00() == Artigo71RICMS00.SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_EXPORTACAO_INDIRETA;
        }

        // nvl turns a null annex name into an empty string, which cannot equal "08", so the result
        // is false.
        String anexo = StrUtil.nvl(itemNatureza.getNmAnexoRICMS(), "");
        // 08 é o anexo de exportacao indireta.
        return "08".equals(anexo);
    }

    private ExportacaoIndiretaFicha5H createExportacaoIndiretaFicha5H(CreditoAcumuladoDados creditoAcumuladoDados) {
        ExportacaoIndiretaFicha5H expo = new ExportacaoIndiretaFicha5H();
        // Without an emission date, dataEmissao stays unset instead of failing in getDataEmissao.
        if (creditoAcumuladoDados.getDtEmissaoCA() != null) {
            expo.setDataEmissao(getDataEmissao(creditoAcumuladoDados));
        }
        expo.setNrDeclaracaoExpo(creditoAcumuladoDados.getNrDeclaracaoDespacho());
        // Integer.valueOf throws NumberFormatException if the stored document number is null or
        // not numeric.
        expo.setNrDocumento(Integer.valueOf(creditoAcumuladoDados.getNrDocumentoFiscal()));
        expo.setSerie(creditoAcumuladoDados.getSerieDocumentoFiscal());
        return expo;
    }

    /**
     * Builds the day, then month, then year string with day and month zero-padded to two digits.
     * For example, day 7 and month 11 give "0711" followed by the year. The year is appended as
     * is, without padding.
     */
    private String getDataEmissao(CreditoAcumuladoDados creditoAcumuladoDados) {
        Integer dayI = creditoAcumuladoDados.getDtEmissaoCA().getDayOfMonth();
        String day = (dayI < 10) ? "0" + dayI : dayI.toString();
        Integer monthI = creditoAcumuladoDados.getDtEmissaoCA().getMonthOfYear();
        String month = (monthI < 10) ? "0" + monthI : monthI.toString();
        return  day + month + creditoAcumuladoDados.getDtEmissaoCA().getYear();
    }

    public DevolucaoSaida buildDevolucao(NotaCliente notaCliente) {
        // The lookup is keyed by the ids of all the invoice's items. For an invoice with no items,
        // it receives an empty list.
        NotaFornecedor notaFornecedor = notaFornecedorBO.getNotasDevolucao(this.getIdsItensNotasClientes(notaCliente));
        DevolucaoSaida devolucaoSaida = null;
        // When no supplier note matches, the method returns null and the OperacaoSaida keeps no
        // return data.
        if (notaFornecedor!= null) {
            devolucaoSaida = new DevolucaoSaida();
            // The date passes through GIAFormatter, unlike the 5H date, which is formatted by hand
            // in getDataEmissao.
            devolucaoSaida.setDataSaida(GIAFormatter.formatDate(notaFornecedor.getDtSaida()));
            devolucaoSaida.setSerie(notaFornecedor.getNrSerieFornecedor());
            devolucaoSaida.setNumero(notaFornecedor.getNrNotaFiscalFornecedor());
        }
        return devolucaoSaida;
    }

    /**
     * Collects item ids in the order of the invoice's item list. Duplicates are kept as they are.
     */
    private List<Integer> getIdsItensNotasClientes(NotaCliente notaCliente) {
        List<Integer> idsItensNotaCliente = new ArrayList<Integer>();
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            idsItensNotaCliente.add(itemNotaCliente.getIdItemNotaCliente());
        }
        return idsItensNotaCliente;
    }
}
