/*
 * Turns a customer invoice (NotaCliente) into an outgoing fiscal note, and a supplier invoice
 * (NotaFornecedor) into an incoming one. Each convert copies header fields one by one. It then
 * builds the transport block and the values block with their own converters and links each back to
 * the new note. Last, it hands the note to ItemNotaFiscalConversor, which adds the items. No state
 * is kept between calls, since every call creates fresh helper converters.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.SituacaoNotaEnum;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.NotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.NotaFiscalValores;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import org.joda.time.LocalDate;

public class NotaFiscalConversor {

    /**
     * Builds the outgoing note from a customer invoice; the caller passes the invoice's current
     * NFe status so a resubmission can be told apart from a first entry.
     */
    public NotaFiscalSaida convert(NotaCliente nc, SituacaoNFe situacaoNFe) {
        NotaFiscalSaida nfs = new NotaFiscalSaida();
        // A rejected or already retyped invoice is marked REDIGITADA; any other status, null
        // included, starts as DIGITADA.
        nfs.setSituacaoNFe(
                situacaoNFe == SituacaoNFe.REJEITADA || situacaoNFe == SituacaoNFe.REDIGITADA ?
                        SituacaoNFe.REDIGITADA : SituacaoNFe.DIGITADA);
        nfs.setHoraEmissao(nc.getHrEmissao());
        nfs.setNrNotaFiscal(nc.getNrNotaFiscal());
        nfs.setChaveNFe(nc.getChaveNFe());
        nfs.setEmpresa(nc.getEmpresa());
        nfs.setEspecieNotaFiscal(nc.getEspecieNotaFiscal());
        nfs.setPessoaEmitente(nc.getPessoa());
        nfs.setDtEmissao(nc.getDtEmissao());
        nfs.setDtSaida(nc.getDtSaida());
        nfs.setHrSaidaEntrada(nc.getHrSaida());
        nfs.setCondicaoPagamento(nc.getCondicaoPagamento());
        nfs.setEventoFinanceiro(nc.getEventoFinanceiro());
        nfs.setNrSeloFiscal(nc.getNrSeloFiscal());
        nfs.setNrSerieSeloFiscal(nc.getNrSerieSeloFiscal());
        nfs.setTextoGeral(nc.getTextoGeral());
        // Joins the observation and the additional data with one space, dropping a null part. For
        // example, "A" and "B" give "A B", "A" and null give "A " with the space kept, and null
        // with null gives "".
        nfs.setTxObservacao((nc.getTxObservacao() == null ? "" : nc.getTxObservacao() + " ") + (nc.getTxDadoAdicional() == null ? "" : nc.getTxDadoAdicional()));
        nfs.setTipoIndiceEconomico(TipoIndiceEconomico.value(nc.getDmTipoMoeda()));
        nfs.setVlIndiceEconomico(nc.getVlIndEconomico());
        nfs.setUsuarioStamp(nc.getUsuarioStamp());
        nfs.setSituacaoNota(SituacaoNotaEnum.value(nc.getDmSituacao()));
        nfs.setQtVolumes(nc.getQtVolumes());
        nfs.setModalidadePagamento(nc.getModalidadePagamento());
        nfs.setMetodoPagamento(nc.getMetodoPagamento());
        nfs.setDmTipoOperacaoConsumidorFinal(nc.getDmTipoOperacaoConsumidorFinal());
        nfs.setDmTipoPresencaComprador(nc.getDmTipoPresencaComprador());
        nfs.setNrOficio(nc.getNrOficio());
        nfs.setDtValidadeOficio(nc.getDtValidadeOficio());
        nfs.setSerieNotaFiscal(nc.getSerieNotaFiscal());

        // The transport block gets a back reference to this note before it is attached, so the
        // link exists in both directions.
        NotaFiscalTransporteConversor nfTranspConversor = new NotaFiscalTransporteConversor();
        NotaFiscalTransporte nft = nfTranspConversor.convert(nc);
        nft.setNotaFiscal(nfs);
        nfs.setNotaFiscalTransporte(nft);

        // The values come from the invoice's record for its own economic index; if that record is
        // missing, the values object stays empty.
        NotaFiscalValoresConversor nValoresConversor = new NotaFiscalValoresConversor();
        NotaFiscalValores valores = nValoresConversor.convert(nc);
        valores.setNotaFiscal(nfs);
        nfs.setNotaFiscalValores(valores);

        // The blocks are already attached at this point, so item conversion works on a note that
        // has them.
        ItemNotaFiscalConversor itemNotaFiscalConversor = new ItemNotaFiscalConversor();
        // The note returned by the item conversion replaces the local reference, and that returned
        // object is what this method hands back.
        nfs = itemNotaFiscalConversor.convertNota(nfs, nc);



        return nfs;
    }

    /**
     * Builds the incoming note from a supplier invoice; parametroContabil is used only by the item
     * conversion at the end.
     */
    public NotaFiscalEntrada convert(NotaFornecedor nf, ParametroContabil parametroContabil, SituacaoNFe situacaoNFe) throws AntaraException {
        NotaFiscalEntrada notaFiscalEntrada = new NotaFiscalEntrada();
        notaFiscalEntrada.setSituacaoNFe(
                situacaoNFe == SituacaoNFe.REJEITADA || situacaoNFe == SituacaoNFe.REDIGITADA ?
                        SituacaoNFe.REDIGITADA : SituacaoNFe.DIGITADA);
        notaFiscalEntrada.setHoraEmissao(nf.getHrEmissao());
        notaFiscalEntrada.setNrNotaFiscal(nf.getNrNotaFiscal());
        notaFiscalEntrada.setEmpresa(nf.getEmpresa());
        notaFiscalEntrada.setEspecieNotaFiscal(nf.getEspecieNotaFiscal());
        notaFiscalEntrada.setPessoaEmitente(nf.getPessoa());
        notaFiscalEntrada.setDtEmissao(nf.getDtEmissao());
        // The receipt date fills the exit/entry date slot, and it is also stored separately as
        // dtRecebimento further down.
        notaFiscalEntrada.setDtSaida(nf.getDtRecebimento());
        notaFiscalEntrada.setCondicaoPagamento(nf.getCondicaoPagamento());
        notaFiscalEntrada.setEventoFinanceiro(nf.getEventoFinanceiro());
        notaFiscalEntrada.setNrSeloFiscal(nf.getNrSeloFiscal());
        notaFiscalEntrada.setNrSerieSeloFiscal(nf.getNrSerieSeloFiscal());
        notaFiscalEntrada.setTextoGeral(nf.getTextoGeral());
        notaFiscalEntrada.setTxObservacao(nf.getTxObservacao());
        notaFiscalEntrada.setTipoIndiceEconomico(TipoIndiceEconomico.value(nf.getDmTipoMoeda()));
        notaFiscalEntrada.setUsuarioStamp(nf.getUsuarioStamp());
        notaFiscalEntrada.setSituacaoNota(SituacaoNotaEnum.value(nf.getDmSituacao()));
        notaFiscalEntrada.setQtVolumes(nf.getQtVolumes());
        notaFiscalEntrada.setDmTipoOperacaoConsumidorFinal(nf.getDmTipoOperacaoConsumidorFinal());
        notaFiscalEntrada.setDmTipoPresencaComprador(nf.getDmTipoPresencaComprador());
        // getTipoNota() must not return null, or this line throws a NullPointerException. If the
        // note type has no issue purpose, NORMAL is used.
        notaFiscalEntrada.setFinalidadeEmissao(nf.getTipoNota().getDmFinalidadeEmissao() != null ? nf.getTipoNota().getDmFinalidadeEmissao() : FinalidadeEmissao.NORMAL);
        notaFiscalEntrada.setTipoNota(nf.getTipoNota());
        notaFiscalEntrada.setNrControleNotaFiscal(nf.getNrControleNotaFiscal());
        notaFiscalEntrada.setNrSerieNotaFiscal(nf.getNrSerieFornecedor());
        // A null flag stays null and is never handed to SimNao.value; the next two lines follow
        // the same rule.
        notaFiscalEntrada.setExportado(nf.getDmExportado() == null ? null : SimNao.value(nf.getDmExportado()));
        notaFiscalEntrada.setLancamentoEfetivado(nf.getDmLancamentoEfetivado() == null ? null : SimNao.value(nf.getDmLancamentoEfetivado()));
        notaFiscalEntrada.setNotaLiberada(nf.getDmNotaLiberada() == null ? null : SimNao.value(nf.getDmNotaLiberada()));
        notaFiscalEntrada.setIdUsuarioLancamentoEfetivado(nf.getUsuaIdLancamentoEfetivado());
        notaFiscalEntrada.setIdUsuarioLiberacao(nf.getUsuaIdLiberacao());
        notaFiscalEntrada.setDtExportado(nf.getDtExportado());
        // A missing liberation date becomes the current date from Joda's no-argument LocalDate
        // constructor; otherwise the stored date is converted through DateUtils.
        notaFiscalEntrada.setDtLiberacao(nf.getDtLiberacao() == null ? new LocalDate() : DateUtils.convertDateToLocalDate(nf.getDtLiberacao()));
        notaFiscalEntrada.setDtRecebimento(nf.getDtRecebimento());

        NotaFiscalTransporteConversor nfTranspConversor = new NotaFiscalTransporteConversor();
        NotaFiscalTransporte nft = nfTranspConversor.convert(nf);
        nft.setNotaFiscal(notaFiscalEntrada);
        notaFiscalEntrada.setNotaFiscalTransporte(nft);

        NotaFiscalValoresConversor nValoresConversor = new NotaFiscalValoresConversor();
        NotaFiscalValores valores = nValoresConversor.convert(nf);
        valores.setNotaFiscal(notaFiscalEntrada);
        notaFiscalEntrada.setNotaFiscalValores(valores);

        ItemNotaFiscalConversor itemNotaFiscalConversor = new ItemNotaFiscalConversor();
        // Unlike the outgoing path, the item conversion here also receives the accounting
        // parameters.
        notaFiscalEntrada = itemNotaFiscalConversor.convertNota(notaFiscalEntrada, nf, parametroContabil);

        return notaFiscalEntrada;
    }
}
