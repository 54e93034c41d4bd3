/*
 * Builds SPED PIS/COFINS block A from the controller's per-company notes and imported SPED lines.
 * generate adds no content under APENAS_BLOCO_P; otherwise buildNotasPorEmpresa adds, for each
 * company, an A010 register followed by service notes from four sources: entry and exit notes with
 * bookkeeping, and supplier and client notes without it. Each note is followed by its
 * complementary-text and referenced-process registers, then its items, so a note's child registers
 * sit right after it. Imported type A lines are added after all generated registers.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ComplementoNotaFiscalServico;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ComplementoProcessoReferenciado;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.IdentificacaoEstabelecimento;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ItemNotaFiscalServico;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.NotaFiscalServico;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.OperacoesImportacao;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class SpedPisCofinsBlocoABuilder implements PisCofinsBlocoBuilder {

    @Override
    public Registro generate(PisCofinsController controller) {
        // A fresh block per call, framed by A001 and A990; under APENAS_BLOCO_P it is returned
        // with no registers added here.
        Bloco blocoA = new Bloco("A001", "A990");

        if (controller.getFilter().getBlocoPFilter() != BlocoPFilter.APENAS_BLOCO_P) {
            // Notes come first and imported lines after, so imported A registers follow the
            // generated ones.
            buildNotasPorEmpresa(controller, blocoA);

            //REGISTROS COM TIPO A
            blocoA.addRegistros(RegistroLinhaImportadaSpedExtractor.extract(controller.getLinhasImportadasSpeds(), "A", 10, 170));
        }

        return blocoA;
    }

    private void buildNotasPorEmpresa(PisCofinsController controller, Bloco blocoA) {
        for (EmpresaNotasDto empresaNotas : controller.getMapEmpresaNotas().values()) {

            // The same economic index is used for every company. It feeds every note register, but
            // among items only those of supplier notes without bookkeeping receive it.
            IndiceEconomico indiceEconomico = controller.getIndiceEconomico();
            // One A010 per company, added even when the company has no service notes.
            blocoA.addRegistro(new IdentificacaoEstabelecimento("A010", empresaNotas.getEmpresa()));

            for (NotaEntradaEscrita notaEntradaEscrita : empresaNotas.getNotasEntradasEscritas()) {
                //Nota de Entrada de outros servicos
                if (notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento().isNotaOutrosServicos()) {
                    // Only notes whose document model is flagged as other services add registers;
                    // other notes are passed over. Complements are read from the linked supplier
                    // note, so that note must be set for such entry notes.
                    NotaFornecedor notaFornecedor = notaEntradaEscrita.getNotaFornecedor();
                    blocoA.addRegistro(new NotaFiscalServico(notaEntradaEscrita, indiceEconomico));
                    for (InformacaoComplementarNotaFiscal informacaoComplementar : notaFornecedor.getInformacoesComplementaresNotaFiscal()) {
                        // Text and referenced processes are checked separately: one entry may give
                        // a text register, A111 registers, both or neither, and a null process
                        // list is skipped.
                        if (informacaoComplementar.getTextoGeral() != null)
                            blocoA.addRegistro(new ComplementoNotaFiscalServico(informacaoComplementar));
                        if (informacaoComplementar.getListaProcessosReferenciados() != null) {
                            for (ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()) {
                                blocoA.addRegistro(new ComplementoProcessoReferenciado("A111", processoReferenciado));
                            }
                        }
                    }
                    //Operacoes de importacoes da nota
                    if (CollectionsUtil.isNotEmpty(notaEntradaEscrita.getOperacoesImportacoes())) {
                        // Only entry notes with bookkeeping get this step: one register per note,
                        // built from the note itself, when its import operations list is
                        // non-empty.
                        blocoA.addRegistro(new OperacoesImportacao( notaEntradaEscrita));
                    }
                    for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                        // Items come after complements and import data, giving the order note,
                        // complements, import, items.
                        blocoA.addRegistro(new ItemNotaFiscalServico( itemEntradaEscrita, controller));
                    }
                }
            }

            for (NotaSaidaEscrita notaSaidaEscrita : empresaNotas.getNotasSaidasEscritas()) {
                //Nota Saida de outros servicos
                if (notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento().isNotaOutrosServicos()) {
                    // Exit notes follow the entry path, but read complements from the client note
                    // and have no import step.
                    NotaCliente notaCliente = notaSaidaEscrita.getNotaCliente();
                    blocoA.addRegistro(new NotaFiscalServico(notaSaidaEscrita, indiceEconomico));
                    for (InformacaoComplementarNotaFiscal informacaoComplementar : notaCliente.getInformacoesComplementaresNotaFiscal()) {
                        if (informacaoComplementar.getTextoGeral() != null)
                            blocoA.addRegistro(new ComplementoNotaFiscalServico(informacaoComplementar));
                        if (informacaoComplementar.getListaProcessosReferenciados() != null) {
                            for (ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()) {
                                blocoA.addRegistro(new ComplementoProcessoReferenciado("A111",processoReferenciado));
                            }
                        }
                    }
                    for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
                        blocoA.addRegistro(new ItemNotaFiscalServico(itemSaidaEscrita, controller));
                    }
                }
            }
            // Supplier notes without bookkeeping carry their own complementary information and
            // items, with no linked bookkeeping note.
            for (NotaFornecedor notaEntradaSemEscrita : empresaNotas.getNotasEntradaSemEscrita()) {
                //Nota Entrada sem escrita de outros servicos
                if (notaEntradaSemEscrita.getEspecieNotaFiscal().getModeloDocumento().isNotaOutrosServicos()) {
                    blocoA.addRegistro(new NotaFiscalServico(notaEntradaSemEscrita, indiceEconomico));
                    for (InformacaoComplementarNotaFiscal informacaoComplementar : notaEntradaSemEscrita.getInformacoesComplementaresNotaFiscal()) {
                        if (informacaoComplementar.getTextoGeral() != null)
                            blocoA.addRegistro(new ComplementoNotaFiscalServico(informacaoComplementar));
                        if (informacaoComplementar.getListaProcessosReferenciados() != null) {
                            for (ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()) {
                                blocoA.addRegistro(new ComplementoProcessoReferenciado("A111",processoReferenciado));
                            }
                        }
                    }
                    for (ItemNotaFornecedor itemEntradaSemEscrita : notaEntradaSemEscrita.getItensNotasFornecedores()) {
                        // Only this item constructor takes the economic index along with the
                        // controller.
                        blocoA.addRegistro(new ItemNotaFiscalServico(itemEntradaSemEscrita, indiceEconomico, controller));
                    }
                }
            }
            // Client notes without bookkeeping close each company's sequence: A010, entry, exit,
            // supplier-only, then client-only notes.
            for (NotaCliente notaClienteSemEscrita : empresaNotas.getNotasSaidaSemEscrita()) {
                //Nota Saida sem escrita de outros servicos
                if (notaClienteSemEscrita.getEspecieNotaFiscal().getModeloDocumento().isNotaOutrosServicos()) {
                    blocoA.addRegistro(new NotaFiscalServico(notaClienteSemEscrita, indiceEconomico));
                    for (InformacaoComplementarNotaFiscal informacaoComplementar : notaClienteSemEscrita.getInformacoesComplementaresNotaFiscal()) {
                        if (informacaoComplementar.getTextoGeral() != null)
                            blocoA.addRegistro(new ComplementoNotaFiscalServico(informacaoComplementar));
                        if (informacaoComplementar.getListaProcessosReferenciados() != null) {
                            for (ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()) {
                                blocoA.addRegistro(new ComplementoProcessoReferenciado("A111", processoReferenciado));
                            }
                        }
                    }
                    for (ItemNotaCliente itemSaidaSemEscrita : notaClienteSemEscrita.getItensNotasClientes()) {
                        blocoA.addRegistro(new ItemNotaFiscalServico(itemSaidaSemEscrita, controller));
                    }
                }
            }
        }
    }
}
