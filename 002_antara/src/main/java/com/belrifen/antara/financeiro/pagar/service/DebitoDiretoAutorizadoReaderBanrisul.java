/*
 * Parses the lines of an imported file into a settlement view. The first line is read as the file
 * header, which identifies the agency and checking account and gives the file date. Every line
 * recognised as a segment G detail becomes a record, and only records with movement code 2 are
 * kept. Each kept record is matched to a payable installment through up to three lookups. Matched
 * and unmatched records are collected in a RegistroDetalheTituloResult, which the view exposes as
 * titles and records without titles.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.AgenciaBO;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.bo.PagamentoEscrituralBO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class DebitoDiretoAutorizadoReaderBanrisul implements DebitoDiretoAutorizadoReader {

    @Resource
    private AgenciaBO agenciaBO;

    @Resource
    private ContaCorrenteBO contaCorrenteBO;

    @Resource
    private PagamentoEscrituralBO pagamentoEscrituralBO;

    @Override
    public DebitoDiretoAutorizadoView getDebitoDiretoAutorizado(DebitoDiretoAutorizadoDTO dto) {

        // The event, accounting suggestion and settlement date pass straight through from the DTO;
        // only the account, file date and titles are derived from the lines.
        DebitoDiretoAutorizadoView debitoDiretoAutorizado = new DebitoDiretoAutorizadoView();
        debitoDiretoAutorizado.setEventoFinanceiro(dto.getEventoFinanceiro());
        debitoDiretoAutorizado.setSugestaoContabil(dto.getSugestaoContabil());
        debitoDiretoAutorizado.setDtLiquidacao(dto.getDtLiquidacao());

        String[] linhas = dto.getLinhas();

        // The header must be the first line; an empty array fails here with an index error before
        // any lookup.
        DDARegistroHeaderArquivo header = new DDARegistroHeaderArquivo(linhas[0]);
        debitoDiretoAutorizado.setContaCorrente(carregaContaCorrente(header));
        debitoDiretoAutorizado.setDataArquivo(header.getDataGeracaoArquivo());

        List<DDARegistroDetalheSegmentoG> segmentosG = extraiRegistrosSegmentoG(linhas);
        // Filters in place, so the list passed to the next step holds only the kept records.
        filtraSomenteBaixas(segmentosG);
        RegistroDetalheTituloResult result = geraListaTitulosLiquidar(segmentosG);
        debitoDiretoAutorizado.setDetalheTituloResult(result);

        return debitoDiretoAutorizado;
    }

    /**
     * Resolves the account in two lookups: the agency by its code, then every account of that
     * agency, compared by number plus check digit with leading zeros removed. Throws
     * BusinessRuleException naming the account when none matches.
     */
    private ContaCorrente carregaContaCorrente(DDARegistroHeaderArquivo header) {

        Agencia agencia = loadAgencia(header.getCdAgencia().toString());

        ContaCorrente example = new ContaCorrente();
        example.setAgencia(agencia);
        List<ContaCorrente> contasDaAgencia = this.contaCorrenteBO.queryByExample(example);

        Integer nrContaCorrente = header.getNrContaCorrente();
        String digitoVerificador = header.getDigitoVerificadorContaCorrente();
        // Integer concatenation drops leading zeros from the header number: 12345 with digit "6"
        // gives "123456".
        String nrContaBuscaComDigito = nrContaCorrente + digitoVerificador;

        for (ContaCorrente conta : contasDaAgencia) {
            String nrConta = conta.getNrContaCorrenteFormatado();
            String nrDigito = conta.getDigitoVerificadorContaCorrente();
            // Normalises the stored number the same way, so formatted "0012345" with digit "6"
            // becomes 12345 + "6" = "123456" and matches; a null digit is treated as empty.
            String formatadoSemZeros = Integer.valueOf(nrConta) + StringUtils.defaultString(nrDigito, "");
            if (formatadoSemZeros.equals(nrContaBuscaComDigito)) {
                return conta;
            }
        }

        throw new BusinessRuleException(I18nMessage.create().concatI18n("X_NAO_ENCONTRADA").withI18n("CONTA_CORRENTE")
                .concat(": ").concat(nrContaCorrente + "-" + header.getDigitoVerificadorContaCorrente()).end());
    }

    /**
     * Finds the agency by code through query by example; when several match, the first one
     * returned is used, and none raises a BusinessRuleException.
     */
    private Agencia loadAgencia(String cdAgencia) {

        Agencia example = new Agencia();
        example.setCdAgencia(cdAgencia);
        List<Agencia> result = this.agenciaBO.queryByExample(example);

        if (result.isEmpty()) {
            throw new BusinessRuleException(I18nMessage.create().concatI18n("X_NAO_ENCONTRADA").withI18n("AGENCIA")
                    .concat(": ").concat(cdAgencia).end());
        }

        return result.get(0);
    }

    /**
     * Keeps file order and skips every line that the segment G check rejects.
     */
    private List<DDARegistroDetalheSegmentoG> extraiRegistrosSegmentoG(String[] linhas) {
        List<DDARegistroDetalheSegmentoG> result = new ArrayList<>();
        for (String linha : linhas) {
            if (DDARegistroDetalheSegmentoG.isDetalheSegmentoG(linha)) {
                DDARegistroDetalheSegmentoG segmentoG = new DDARegistroDetalheSegmentoG(linha);
                result.add(segmentoG);
            }
        }

        return result;
    }

    private void filtraSomenteBaixas(List<DDARegistroDetalheSegmentoG> segmentosG) {

        Iterator<DDARegistroDetalheSegmentoG> iterator = segmentosG.iterator();

        while (iterator.hasNext()) {
            DDARegistroDetalheSegmentoG detalhe = iterator.next();
            // Any record whose movement code is not 2 is dropped through the iterator, which
            // avoids the ConcurrentModificationException that removing during a for-each would
            // raise.
            if (!detalhe.getCodigoMovimentoRemessa().equals(2)) {
                iterator.remove();
            }
        }
    }

    /**
     * Tries three lookups per record, each only when the previous one returned null: the raw title
     * and installment numbers, then the title without left zeros and the installment character
     * converted to a number, then the supplier document with issue date, due date and amount. A
     * null after all three is still passed on and lands among the records without titles.
     */
    private RegistroDetalheTituloResult geraListaTitulosLiquidar(List<DDARegistroDetalheSegmentoG> segmentosG) {
        RegistroDetalheTituloResult result = new RegistroDetalheTituloResult();

        String cpfCnpjFornecedor;
        String nrTitulo;
        String nrParcela;
        String nrTituloSemZeros;
        String nrParcelaNumber;
        TituloParcelaPagar parcela;

        for (DDARegistroDetalheSegmentoG ddaRegistroDetalheSegmentoG : segmentosG) {

            cpfCnpjFornecedor = ddaRegistroDetalheSegmentoG.getCpfCnpjFornecedor();
            nrTitulo = ddaRegistroDetalheSegmentoG.getNrTitulo();
            nrParcela = ddaRegistroDetalheSegmentoG.getNrParcela();

            parcela = pagamentoEscrituralBO.getTituloPeloNr(cpfCnpjFornecedor, nrTitulo, nrParcela);

            if (parcela == null) {

                nrTituloSemZeros = ddaRegistroDetalheSegmentoG.getNrTituloSemZerosEsquerda();
                nrParcelaNumber = ddaRegistroDetalheSegmentoG.getNrParcelaCharToNumber();

                parcela = pagamentoEscrituralBO.getTituloPeloNr(cpfCnpjFornecedor, nrTituloSemZeros, nrParcelaNumber);

                if (parcela == null) {

                    LocalDate dtEmissao = ddaRegistroDetalheSegmentoG.getDtEmissao();
                    LocalDate dtVencimento = ddaRegistroDetalheSegmentoG.getDtVencimento();
                    Double vlTitulo = ddaRegistroDetalheSegmentoG.getValor();

                    parcela = pagamentoEscrituralBO.getTituloPorCaracteristicas(cpfCnpjFornecedor, dtEmissao,
                            dtVencimento, vlTitulo);
                }
            }

            // The result decides where the record goes: unmatched, already fully paid, or to be
            // settled.
            result.add(ddaRegistroDetalheSegmentoG, parcela);

        }

        return result;
    }
}
