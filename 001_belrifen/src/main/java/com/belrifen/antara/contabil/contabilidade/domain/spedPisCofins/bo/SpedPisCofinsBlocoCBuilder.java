/*
 * Builds block C of the PIS/COFINS digital bookkeeping file. generate opens a block coded
 * C001/C990 and, unless the filter asks for block P only, walks every company's notes and then
 * appends lines imported from earlier files under the "C" prefix. For each company an
 * establishment record comes first, then the note records chosen by the bookkeeping indicator:
 * per-note headers with items when individualized, or entry headers plus per-product
 * consolidations of electronic sales and purchases when consolidated, and finally utility bills in
 * either mode. Consolidations and totals are gathered in local hash maps and written to the block
 * only after all of a company's items are read. The two CST repositories are the only state kept
 * between calls, and they decide which items may enter the consolidations.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao.SituacaoTributariaRepository;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao.SituacaoTributariaRepositoryFactory;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ComplementoProcessoReferenciado;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ConsolidacaoNFEEntrada;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ConsolidacaoNFESaida;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.IdentificacaoEstabelecimentoEscrituracao;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ItemNotaFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.NotaFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.NotaFiscalEletronicaVendaConsumidorFinal;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.NotaFiscalEntradaLuzAguaGas;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.RegistroOperacaoImportacao;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ResumoRegistroC175Builder;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoLuzAguaGasEntradaCofins;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoLuzAguaGasEntradaPis;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoNFEEntradaCofins;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoNFEEntradaPis;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoNFESaidaCofins;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoNFESaidaPis;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.ApuracaoProdutoKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericPisCofinsKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.InformacaoComplementar;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.InformacaoComplementarProcessoReferenciado;
import com.belrifen.antara.enums.IndicadorEscrituracao;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All per-run data lives in local variables and in the controller, so the two repository fields
 * are the only state an instance carries from one generate call to the next.
 */
public class SpedPisCofinsBlocoCBuilder implements PisCofinsBlocoBuilder {

    /**
     * CSTs accepted for purchase items: an entry item enters the C190 consolidation only when both
     * its PIS and its COFINS CST are contained here.
     */
    private SituacaoTributariaRepository cstAquisicoesRepository = SituacaoTributariaRepositoryFactory.getAquisicoesRepository();
    /**
     * CSTs accepted for sales items: a sales item enters the C180 consolidation only when both its
     * PIS and its COFINS CST are contained here.
     */
    private SituacaoTributariaRepository cstVendasRepository = SituacaoTributariaRepositoryFactory.getVendasRepository();


    /**
     * Returns the block even when the filter selects block P only; in that case no company or
     * imported records are added to it.
     */
    @Override
    public Registro generate(PisCofinsController controller) {
        Bloco blocoC = new Bloco("C001", "C990");

        // The check uses != on the enum, so a null filter value counts as not APENAS_BLOCO_P and
        // the block is filled.
        if(controller.getFilter().getBlocoPFilter() != BlocoPFilter.APENAS_BLOCO_P) {
            buildNotasPorEmpresa(controller, blocoC);
            // Imported lines are selected with the "C" prefix and the two numeric arguments as the
            // extractor defines them, and they are added after every generated company record.
            blocoC.addRegistros(RegistroLinhaImportadaSpedExtractor.extract(controller.getLinhasImportadasSpeds(),"C",10,609));
        }

        return blocoC;
    }

    /**
     * Per company the order is the C010 record, then the mode-specific note records, then the C500
     * records. When the indicator is neither INDIVIDUALIZADO nor CONSOLIDADO (null, for example),
     * only C010 and C500 are written. In CONSOLIDADO mode sales notes get no C100 of their own;
     * they appear only through the C180 product consolidation, while entries still get C100 for
     * notes whose species is flagged as consolidated.
     */
    private void buildNotasPorEmpresa(PisCofinsController controller, Bloco blocoC){
        for (EmpresaNotasDto empresaNotas : controller.getMapEmpresaNotas().values()){
            //C010
            blocoC.addRegistro(new IdentificacaoEstabelecimentoEscrituracao(empresaNotas.getEmpresa(), controller.getParametroSped().getIndicadorEscrituracao()));
            if(IndicadorEscrituracao.INDIVIDUALIZADO.equals(controller.getParametroSped().getIndicadorEscrituracao())) {
                //C100
                buildC100_Entrada(controller, blocoC, empresaNotas);
                //C100
                buildC100_Saida(controller, blocoC, empresaNotas);
            } else if(IndicadorEscrituracao.CONSOLIDADO.equals(controller.getParametroSped().getIndicadorEscrituracao())) {
                //C100
                buildC100_Entrada(controller, blocoC, empresaNotas);
                //C180
                buildC180(controller, blocoC, empresaNotas);
                //C190
                buildC190(controller, blocoC, empresaNotas);
            }
            //C500
            buildC500(controller, blocoC, empresaNotas);
        }
    }


    /**
     * Emits one C100 per eligible sales note, followed by its complementary information with
     * referenced processes, and then its item records.
     */
    private void buildC100_Saida(PisCofinsController controller, Bloco blocoC, EmpresaNotasDto empresaNotas) {
        for (NotaSaidaEscrita notaSaidaEscrita : empresaNotas.getNotasSaidasEscritas()){

            // A note is eligible only when its species is a nota fiscal and it does not transfer
            // ICMS; any other note is skipped with no output at all.
            if(!notaSaidaEscrita.getEspecieNotaFiscal().isNotaFiscal() || notaSaidaEscrita.transfereIcms())
                continue;
            // The complementary information is read from the linked client note, not from the
            // written sales note itself.
            NotaCliente notaCliente = notaSaidaEscrita.getNotaCliente();

            //C100
            NotaFiscal registroNotaFiscal = new NotaFiscal(notaSaidaEscrita, controller.getIndiceEconomico());
            blocoC.addRegistro(registroNotaFiscal);

            // Each complementary information record is followed directly by its own referenced
            // processes, and a null process list is treated as empty.
            for(InformacaoComplementarNotaFiscal informacaoComplementar : notaCliente.getInformacoesComplementaresNotaFiscal()){
                blocoC.addRegistro(new InformacaoComplementar(informacaoComplementar));
                if(informacaoComplementar.getListaProcessosReferenciados() != null){
                    for(ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()){
                        blocoC.addRegistro(new InformacaoComplementarProcessoReferenciado(processoReferenciado));
                    }
                }
            }

            // Notes with situation code "9" stop here: their header and complementary records are
            // already in the block, but no items are added to the header and no item records are
            // written.
            if("9".equals(notaSaidaEscrita.getDmSituacao())) continue;

            // Items are added to the header record after that record was registered in the block,
            // using the controller's economic index, and this loop finishes before any item record
            // is emitted.
            for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
                registroNotaFiscal.addItem(itemSaidaEscrita, controller.getIndiceEconomico());
            }

            // The species checked here comes from the linked client note rather than the written
            // note used in the filter above. Ordinary notes get one C170 per item; final-consumer
            // electronic notes get the C175 to C178 summary records built from all their items at
            // once instead.
            if(!notaSaidaEscrita.getNotaCliente().getEspecieNotaFiscal().isNotaEletronicaConsumidorFinal()) {
                //C170
                for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
                    blocoC.addRegistro(new ItemNotaFiscal(itemSaidaEscrita, controller));
                }
            } else {
                //C175 C177 C178
                ResumoRegistroC175Builder resumoRegistroC175Builder = new ResumoRegistroC175Builder(controller.getIndiceEconomico());
                List<NotaFiscalEletronicaVendaConsumidorFinal> result = resumoRegistroC175Builder.build(notaSaidaEscrita.getItensSaidasEscritas(), controller);
                blocoC.addRegistros(result);
            }




        }
    }

    /**
     * Handles both written entry notes and supplier notes that have no written record. Both use
     * the same eligibility test and the same record order: C100, complementary information with
     * processes, import operations (written notes only), and then items.
     */
    private void buildC100_Entrada(PisCofinsController controller, Bloco blocoC, EmpresaNotasDto empresaNotas) {
        for (NotaEntradaEscrita notaEntradaEscrita : empresaNotas.getNotasEntradasEscritas()){

            // A note passes when it is a nota fiscal and the indicator is INDIVIDUALIZADO, or when
            // it is a consolidated nota fiscal and the indicator is anything else. In CONSOLIDADO
            // mode, for example, a note with isNotaFiscal true but isNotaFiscalConsolidada false
            // fails both tests and is skipped, while in INDIVIDUALIZADO mode the consolidated flag
            // is ignored.
            if(!(notaEntradaEscrita.getEspecieNotaFiscal().isNotaFiscal() && IndicadorEscrituracao.INDIVIDUALIZADO.equals(controller.getParametroSped().getIndicadorEscrituracao())) &&
                    !(notaEntradaEscrita.getEspecieNotaFiscal().isNotaFiscalConsolidada() && !(IndicadorEscrituracao.INDIVIDUALIZADO.equals(controller.getParametroSped().getIndicadorEscrituracao()))))
                continue;

            // The complementary information for a written entry comes from its linked supplier
            // note.
            NotaFornecedor notaFornecedor = notaEntradaEscrita.getNotaFornecedor();

            //C100
            NotaFiscal registroNotaFiscal = new NotaFiscal(notaEntradaEscrita, controller.getIndiceEconomico());
            blocoC.addRegistro(registroNotaFiscal);

            for(InformacaoComplementarNotaFiscal informacaoComplementar : notaFornecedor.getInformacoesComplementaresNotaFiscal()){
                blocoC.addRegistro(new InformacaoComplementar(informacaoComplementar));
                if(informacaoComplementar.getListaProcessosReferenciados() != null){
                    for(ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()){
                        blocoC.addRegistro(new InformacaoComplementarProcessoReferenciado(processoReferenciado));
                    }
                }
            }

            // Import operation records are written for every note with a non-null list, notes with
            // situation "9" included, because the situation check comes after them.
            if(notaEntradaEscrita.getOperacoesImportacoes() != null){
                for (OperacaoImportacao operacaoImportacao : notaEntradaEscrita.getOperacoesImportacoes()){
                    blocoC.addRegistro(new RegistroOperacaoImportacao(operacaoImportacao));
                }
            }

            // Situation "9" notes keep their header, complementary and import records but get no
            // items.
            if("9".equals(notaEntradaEscrita.getDmSituacao())) continue;
            //C170
            for (ItemEntradaEscrita itemEntradaEscrita: notaEntradaEscrita.getItensEntradasEscritas()){
                registroNotaFiscal.addItem(itemEntradaEscrita, controller.getIndiceEconomico());
                blocoC.addRegistro(new ItemNotaFiscal(itemEntradaEscrita, controller.getIndiceEconomico(), controller));

            }
        }

        // Supplier notes without a written record go through the same filter. They carry no import
        // operations, and their items and complementary information come from the supplier note
        // itself.
        for (NotaFornecedor notaEntradaSemEscrita : empresaNotas.getNotasEntradaSemEscrita()){
            if(!(notaEntradaSemEscrita.getEspecieNotaFiscal().isNotaFiscal() && IndicadorEscrituracao.INDIVIDUALIZADO.equals(controller.getParametroSped().getIndicadorEscrituracao())) &&
                    !(notaEntradaSemEscrita.getEspecieNotaFiscal().isNotaFiscalConsolidada() && !(IndicadorEscrituracao.INDIVIDUALIZADO.equals(controller.getParametroSped().getIndicadorEscrituracao()))))
                continue;

            //C100
            NotaFiscal registroNotaFiscal = new NotaFiscal(notaEntradaSemEscrita, controller.getIndiceEconomico());
            blocoC.addRegistro(registroNotaFiscal);

            for(InformacaoComplementarNotaFiscal informacaoComplementar : notaEntradaSemEscrita.getInformacoesComplementaresNotaFiscal()){
                blocoC.addRegistro(new InformacaoComplementar(informacaoComplementar));
                if(informacaoComplementar.getListaProcessosReferenciados() != null){
                    for(ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()){
                        blocoC.addRegistro(new InformacaoComplementarProcessoReferenciado(processoReferenciado));
                    }
                }
            }

            // As with written notes, situation "9" ends the note after its header and
            // complementary records.
            if("9".equals(notaEntradaSemEscrita.getDmSituacao())) continue;
            //C170
            for (ItemNotaFornecedor itemEntradaEscrita: notaEntradaSemEscrita.getItensNotasFornecedores()){
                registroNotaFiscal.addItem(itemEntradaEscrita, controller.getIndiceEconomico());
                blocoC.addRegistro(new ItemNotaFiscal(itemEntradaEscrita, controller.getIndiceEconomico(), controller));

            }
        }
    }


    /**
     * Aggregates the company's electronic sales notes by product into one consolidation per
     * product, plus PIS and COFINS totals keyed by CST, operation nature, product and rate. Unlike
     * the C100 path, the filter checks the document model directly, so any species whose model is
     * NOTA_FISCAL_ELETRONICA qualifies. ICMS transfers are still excluded, and the situation code
     * is not checked.
     */
    private void buildC180(PisCofinsController controller, Bloco blocoC, EmpresaNotasDto empresaNotas) {

        Map<ApuracaoProdutoKey, ConsolidacaoNFESaida> mapConsolidacaoNFEVendas = new HashMap<>();
        Map<GenericPisCofinsKey, TotalizacaoNFESaidaPis> mapNFEVendasPis = new HashMap<>();
        Map<GenericPisCofinsKey, TotalizacaoNFESaidaCofins> mapNFEVendasCofins = new HashMap<>();

        for (NotaSaidaEscrita notaSaidaEscrita : empresaNotas.getNotasSaidasEscritas()){

            if(notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento() != ModeloDocumento.NOTA_FISCAL_ELETRONICA || notaSaidaEscrita.transfereIcms())
                continue;

            for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()){
                // An item is dropped entirely, from the consolidation and from both totals, unless
                // both its PIS and its COFINS CST are in the sales repository; one rejected CST is
                // enough to drop it.
                if(!(canAddCstPisVenda(itemSaidaEscrita.getItemNatureza().getSituacaoTributariaPis()) &&
                     canAddCstCofinsVenda(itemSaidaEscrita.getItemNatureza().getSituacaoTributariaCofins())))
                    continue;

                // Get-or-create: the first item of a product creates the consolidation from that
                // product, and every item, the first one included, is then added to it.
                ApuracaoProdutoKey apuracaoProdutoKey = new ApuracaoProdutoKey(itemSaidaEscrita.getProduto());
                ConsolidacaoNFESaida consolidacaoVendas = mapConsolidacaoNFEVendas.get(apuracaoProdutoKey);
                if(consolidacaoVendas == null){
                    consolidacaoVendas = new ConsolidacaoNFESaida(itemSaidaEscrita.getProduto());
                    mapConsolidacaoNFEVendas.put(apuracaoProdutoKey, consolidacaoVendas);
                }
                consolidacaoVendas.addItemNota(itemSaidaEscrita, controller.getIndiceEconomico());

                // Items of the same product with a different CST, nature or PIS rate land in
                // separate totals. For example, two items of one product at two PIS rates give one
                // consolidation but two PIS totals. A new total is built from the first matching
                // item, and that same item is then added to it.
                GenericPisCofinsKey apuracaoPisKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaPis(itemSaidaEscrita), itemSaidaEscrita.getItemNatureza().getNaturezaOperacao(), itemSaidaEscrita.getProduto(), itemSaidaEscrita.getPePis());
                TotalizacaoNFESaidaPis detalhamentoPis = mapNFEVendasPis.get(apuracaoPisKey);
                if(detalhamentoPis == null) {
                    detalhamentoPis = new TotalizacaoNFESaidaPis(itemSaidaEscrita, controller);
                    mapNFEVendasPis.put(apuracaoPisKey, detalhamentoPis);
                }
                detalhamentoPis.addItemNota(itemSaidaEscrita, controller.getIndiceEconomico());

                GenericPisCofinsKey apuracaoCofinsKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaCofins(itemSaidaEscrita), itemSaidaEscrita.getItemNatureza().getNaturezaOperacao(), itemSaidaEscrita.getProduto(), itemSaidaEscrita.getPeCofins());
                TotalizacaoNFESaidaCofins detalhamentoCofins = mapNFEVendasCofins.get(apuracaoCofinsKey);
                if(detalhamentoCofins == null) {
                    detalhamentoCofins = new TotalizacaoNFESaidaCofins(itemSaidaEscrita, controller);
                    mapNFEVendasCofins.put(apuracaoCofinsKey, detalhamentoCofins);
                }
                detalhamentoCofins.addItemNota(itemSaidaEscrita, controller.getIndiceEconomico());
            }
        }


        // Output is written only after all notes are read. Each product consolidation is followed
        // by every PIS total with the same product code, then every COFINS total. The order of
        // products and of totals comes from HashMap iteration, not from the order of the notes,
        // and each consolidation scans both whole maps.
        for(Map.Entry<ApuracaoProdutoKey, ConsolidacaoNFESaida> entry : mapConsolidacaoNFEVendas.entrySet()){
            blocoC.addRegistro(entry.getValue());

            for(Map.Entry<GenericPisCofinsKey, TotalizacaoNFESaidaPis> entryPis : mapNFEVendasPis.entrySet()){
                if(entry.getKey().getCdProduto().equals(entryPis.getKey().getCdProduto())){
                    blocoC.addRegistro(entryPis.getValue());
                }
            }

            for(Map.Entry<GenericPisCofinsKey, TotalizacaoNFESaidaCofins> entryCofins : mapNFEVendasCofins.entrySet()){
                if(entry.getKey().getCdProduto().equals(entryCofins.getKey().getCdProduto())){
                    blocoC.addRegistro(entryCofins.getValue());
                }
            }
        }

    }

    /**
     * Runs the same two-phase aggregation as the sales side, over entries. Written entry notes and
     * supplier notes without a written record feed the same three maps, so one product's
     * consolidation can combine items from both sources. Only the electronic-note model is
     * checked; the consolidated flag and the situation code are not.
     */
    private void buildC190(PisCofinsController controller, Bloco blocoC, EmpresaNotasDto empresaNotas) {

        Map<ApuracaoProdutoKey, ConsolidacaoNFEEntrada> mapConsolidacaoNFEAquisicoes = new HashMap<>();
        Map<GenericPisCofinsKey, TotalizacaoNFEEntradaPis> mapNFEAquisicoesPis = new HashMap<>();
        Map<GenericPisCofinsKey, TotalizacaoNFEEntradaCofins> mapNFEAquisicoesCofins = new HashMap<>();

        for (NotaEntradaEscrita notaEntradaEscrita : empresaNotas.getNotasEntradasEscritas()){

            if(notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento() != ModeloDocumento.NOTA_FISCAL_ELETRONICA)
                continue;

            for (ItemEntradaEscrita itemEntradaEscrita: notaEntradaEscrita.getItensEntradasEscritas()){
                if(!(canAddCstPisAquisicao(itemEntradaEscrita.getItemNatureza().getSituacaoTributariaPis()) &&
                     canAddCstCofinsAquisicao(itemEntradaEscrita.getItemNatureza().getSituacaoTributariaCofins())))
                    continue;

                ApuracaoProdutoKey apuracaoProdutoKey = new ApuracaoProdutoKey(itemEntradaEscrita.getProduto());
                ConsolidacaoNFEEntrada consolidacaoVendas = mapConsolidacaoNFEAquisicoes.get(apuracaoProdutoKey);
                if(consolidacaoVendas == null){
                    consolidacaoVendas = new ConsolidacaoNFEEntrada(itemEntradaEscrita.getProduto());
                    mapConsolidacaoNFEAquisicoes.put(apuracaoProdutoKey, consolidacaoVendas);
                }
                consolidacaoVendas.addItemNota(itemEntradaEscrita, controller.getIndiceEconomico());

                // Entry keys add the note's person to CST, nature, product and rate, so identical
                // items bought from two persons give two PIS totals and two COFINS totals under
                // one product consolidation. The rate comes from SpedHelper with the controller
                // rather than straight from the item.
                GenericPisCofinsKey apuracaoPisKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita), itemEntradaEscrita.getItemNatureza().getNaturezaOperacao(), itemEntradaEscrita.getProduto(), SpedHelper.getPeAliquotaPis(controller, itemEntradaEscrita), notaEntradaEscrita.getPessoa());
                TotalizacaoNFEEntradaPis detalhamentoPis = mapNFEAquisicoesPis.get(apuracaoPisKey);
                if(detalhamentoPis == null) {
                    detalhamentoPis = new TotalizacaoNFEEntradaPis(itemEntradaEscrita, controller);
                    mapNFEAquisicoesPis.put(apuracaoPisKey, detalhamentoPis);
                }
                detalhamentoPis.addItemNota(itemEntradaEscrita, controller.getIndiceEconomico());

                GenericPisCofinsKey apuracaoCofinsKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita), itemEntradaEscrita.getItemNatureza().getNaturezaOperacao(), itemEntradaEscrita.getProduto(), SpedHelper.getPeAliquotaCofins(controller, itemEntradaEscrita), notaEntradaEscrita.getPessoa());
                TotalizacaoNFEEntradaCofins detalhamentoCofins = mapNFEAquisicoesCofins.get(apuracaoCofinsKey);
                if(detalhamentoCofins == null) {
                    detalhamentoCofins = new TotalizacaoNFEEntradaCofins(itemEntradaEscrita, controller);
                    mapNFEAquisicoesCofins.put(apuracaoCofinsKey, detalhamentoCofins);
                }
                detalhamentoCofins.addItemNota(itemEntradaEscrita, controller.getIndiceEconomico());
            }
        }

        for (NotaFornecedor notaEntradaSemEscrita : empresaNotas.getNotasEntradaSemEscrita()){

            if(notaEntradaSemEscrita.getEspecieNotaFiscal().getModeloDocumento() != ModeloDocumento.NOTA_FISCAL_ELETRONICA)
                continue;

            for (ItemNotaFornecedor itemEntradaSemEscrita: notaEntradaSemEscrita.getItensNotasFornecedores()){
                if(!(canAddCstPisAquisicao(itemEntradaSemEscrita.getItemNatureza().getSituacaoTributariaPis()) &&
                     canAddCstCofinsAquisicao(itemEntradaSemEscrita.getItemNatureza().getSituacaoTributariaCofins())))
                    continue;

                ApuracaoProdutoKey apuracaoProdutoKey = new ApuracaoProdutoKey(itemEntradaSemEscrita.getProduto());
                ConsolidacaoNFEEntrada consolidacaoVendas = mapConsolidacaoNFEAquisicoes.get(apuracaoProdutoKey);
                if(consolidacaoVendas == null){
                    consolidacaoVendas = new ConsolidacaoNFEEntrada(itemEntradaSemEscrita.getProduto());
                    mapConsolidacaoNFEAquisicoes.put(apuracaoProdutoKey, consolidacaoVendas);
                }
                consolidacaoVendas.addItemNota(itemEntradaSemEscrita, controller.getIndiceEconomico());

                // For supplier items the CST value is read straight from the item's nature through
                // getValue instead of through SpedHelper, and the totals are created with the
                // constructor that also takes the economic index. Keys built either way share the
                // maps, so items land in one total only when their key objects compare equal.
                GenericPisCofinsKey apuracaoPisKey = new GenericPisCofinsKey(itemEntradaSemEscrita.getItemNatureza().getSituacaoTributariaPis().getValue(), itemEntradaSemEscrita.getItemNatureza().getNaturezaOperacao(), itemEntradaSemEscrita.getProduto(), SpedHelper.getPeAliquotaPis(controller, itemEntradaSemEscrita), notaEntradaSemEscrita.getPessoa());
                TotalizacaoNFEEntradaPis detalhamentoPis = mapNFEAquisicoesPis.get(apuracaoPisKey);
                if(detalhamentoPis == null) {
                    detalhamentoPis = new TotalizacaoNFEEntradaPis(itemEntradaSemEscrita, controller.getIndiceEconomico(), controller);
                    mapNFEAquisicoesPis.put(apuracaoPisKey, detalhamentoPis);
                }
                detalhamentoPis.addItemNota(itemEntradaSemEscrita, controller.getIndiceEconomico());

                GenericPisCofinsKey apuracaoCofinsKey = new GenericPisCofinsKey(itemEntradaSemEscrita.getItemNatureza().getSituacaoTributariaCofins().getValue(), itemEntradaSemEscrita.getItemNatureza().getNaturezaOperacao(), itemEntradaSemEscrita.getProduto(), SpedHelper.getPeAliquotaCofins(controller, itemEntradaSemEscrita), notaEntradaSemEscrita.getPessoa());
                TotalizacaoNFEEntradaCofins detalhamentoCofins = mapNFEAquisicoesCofins.get(apuracaoCofinsKey);
                if(detalhamentoCofins == null) {
                    detalhamentoCofins = new TotalizacaoNFEEntradaCofins(itemEntradaSemEscrita, controller.getIndiceEconomico(), controller);
                    mapNFEAquisicoesCofins.put(apuracaoCofinsKey, detalhamentoCofins);
                }
                detalhamentoCofins.addItemNota(itemEntradaSemEscrita, controller.getIndiceEconomico());

            }
        }


        // Emitted as in C180: each entry consolidation is followed by its product's PIS totals and
        // then its COFINS totals, all in hash order.
        for(Map.Entry<ApuracaoProdutoKey, ConsolidacaoNFEEntrada> entry : mapConsolidacaoNFEAquisicoes.entrySet()){
            blocoC.addRegistro(entry.getValue());

            for(Map.Entry<GenericPisCofinsKey, TotalizacaoNFEEntradaPis> entryPis : mapNFEAquisicoesPis.entrySet()){
                if(entry.getKey().getCdProduto().equals(entryPis.getKey().getCdProduto())){
                    blocoC.addRegistro(entryPis.getValue());
                }
            }

            for(Map.Entry<GenericPisCofinsKey, TotalizacaoNFEEntradaCofins> entryCofins : mapNFEAquisicoesCofins.entrySet()){
                if(entry.getKey().getCdProduto().equals(entryCofins.getKey().getCdProduto())){
                    blocoC.addRegistro(entryCofins.getValue());
                }
            }
        }

    }

    /**
     * Each of the four checks only asks the matching repository whether it contains the CST. The
     * sales pair serves C180 and the purchase pair serves C190, and each pair passes both a PIS
     * and a COFINS CST to the same repository.
     */
    private boolean canAddCstPisVenda(SituacaoTributariaPis cst){
        return cstVendasRepository.contains(cst);
    }
    private boolean canAddCstPisAquisicao(SituacaoTributariaPis cst){
        return cstAquisicoesRepository.contains(cst);
    }

    private boolean canAddCstCofinsVenda(SituacaoTributariaCofins cst){
        return cstVendasRepository.contains(cst);
    }
    private boolean canAddCstCofinsAquisicao(SituacaoTributariaCofins cst){
        return cstAquisicoesRepository.contains(cst);
    }

    /**
     * Runs in both indicator modes for every written entry note whose species is a light, water or
     * gas bill, with no situation-code check. Unlike C180 and C190, the PIS and COFINS maps are
     * created per note, so totals never cross note boundaries.
     */
    private void buildC500(PisCofinsController controller, Bloco blocoC, EmpresaNotasDto empresaNotas) {
        for(NotaEntradaEscrita notaEntradaEscrita : empresaNotas.getNotasEntradasEscritas()){
            if(!notaEntradaEscrita.getEspecieNotaFiscal().isNotaLuzAguaGas()){
                continue;
            }
            NotaFiscalEntradaLuzAguaGas notaLuzAguaGasEntrada = new NotaFiscalEntradaLuzAguaGas(notaEntradaEscrita);
            Map<GenericPisCofinsKey, TotalizacaoLuzAguaGasEntradaPis> mapPis = new HashMap<>();
            Map<GenericPisCofinsKey, TotalizacaoLuzAguaGasEntradaCofins> mapCofins = new HashMap<>();


            for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()){

                notaLuzAguaGasEntrada.addItem(itemEntradaEscrita, controller.getIndiceEconomico());

                // Utility keys use the CST, the credit calculation-base code from the item's
                // nature, and the rate; product and person play no part. All items of a bill that
                // share those three values are summed into one total. For example, three items of
                // which two share CST, base code and PIS rate give two PIS totals.
                GenericPisCofinsKey pisKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita), SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza()), SpedHelper.getPeAliquotaPis(controller, itemEntradaEscrita));
                TotalizacaoLuzAguaGasEntradaPis totalizacaoLuzAguaGasEntradaPis = mapPis.get(pisKey);
                if(totalizacaoLuzAguaGasEntradaPis == null){
                    totalizacaoLuzAguaGasEntradaPis = new TotalizacaoLuzAguaGasEntradaPis(itemEntradaEscrita, controller);
                    mapPis.put(pisKey, totalizacaoLuzAguaGasEntradaPis);
                }
                totalizacaoLuzAguaGasEntradaPis.addItem(itemEntradaEscrita, controller.getIndiceEconomico());

                GenericPisCofinsKey cofinsKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita), SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza()), SpedHelper.getPeAliquotaCofins(controller, itemEntradaEscrita));
                TotalizacaoLuzAguaGasEntradaCofins totalizacaoLuzAguaGasEntradaCofins = mapCofins.get(cofinsKey);
                if(totalizacaoLuzAguaGasEntradaCofins == null){
                    totalizacaoLuzAguaGasEntradaCofins = new TotalizacaoLuzAguaGasEntradaCofins(itemEntradaEscrita, controller);
                    mapCofins.put(cofinsKey, totalizacaoLuzAguaGasEntradaCofins);
                }
                totalizacaoLuzAguaGasEntradaCofins.addItem(itemEntradaEscrita, controller.getIndiceEconomico());

            }


            // Records are added only after all items are summed: the bill first, then all its PIS
            // totals, then all its COFINS totals, with each group in hash order. The map values
            // are copied into new lists for addRegistros.
            blocoC.addRegistro(notaLuzAguaGasEntrada);
            blocoC.addRegistros(new ArrayList<>(mapPis.values()));
            blocoC.addRegistros(new ArrayList<>(mapCofins.values()));
            // Only referenced processes are written for the bill, each as a
            // ComplementoProcessoReferenciado tagged "C509". The complementary information records
            // themselves are not emitted here, and any information with a null process list is
            // skipped.
            for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal: notaEntradaEscrita.getNotaFornecedor().getInformacoesComplementaresNotaFiscal()) {
                if (informacaoComplementarNotaFiscal.getListaProcessosReferenciados() == null) {
                    continue;
                }
                for (ProcessoReferenciado processoReferenciado : informacaoComplementarNotaFiscal.getListaProcessosReferenciados()) {
                    blocoC.addRegistro(new ComplementoProcessoReferenciado("C509", processoReferenciado));
                }
            }
        }

    }


}
