/*
 * Assembles every SINCO text output for one filter. It first asks SincoService for a fully loaded
 * DadosSinco, then wraps each slice of that data in a register object and stores the object's
 * toString text in a fresh ArquivoSinco. Entry notes issued by third parties feed the entry files.
 * Own-issued notes (client notes plus supplier notes the company issued itself) are merged into
 * the exit files. The stock control, related inputs, inventory and financial diary files are built
 * only when their filter flag is SIM. SincoService uses the same flags to decide what to load, so
 * the two classes must keep those checks in step.
 */
package com.belrifen.antara.fiscal.sinco;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.sinco.domain.ArquivoSinco;
import com.belrifen.antara.fiscal.sinco.domain.DadosSinco;
import com.belrifen.antara.fiscal.sinco.domain.SincoFilter;
import com.belrifen.antara.fiscal.sinco.register.ArquivoComplementarEntradaEmissaoPropriaSinco;
import com.belrifen.antara.fiscal.sinco.register.ArquivoComplementarEntradaEmissaoTerceirosSinco;
import com.belrifen.antara.fiscal.sinco.register.ArquivoComplementarSaidaSinco;
import com.belrifen.antara.fiscal.sinco.register.CadastroPessoasSinco;
import com.belrifen.antara.fiscal.sinco.register.ControleEstoqueSinco;
import com.belrifen.antara.fiscal.sinco.register.EntradasItensSinco;
import com.belrifen.antara.fiscal.sinco.register.EntradasSinco;
import com.belrifen.antara.fiscal.sinco.register.ExportacaoSinco;
import com.belrifen.antara.fiscal.sinco.register.ImportacaoSinco;
import com.belrifen.antara.fiscal.sinco.register.InsumosRelacionadosSinco;
import com.belrifen.antara.fiscal.sinco.register.LeiameSinco;
import com.belrifen.antara.fiscal.sinco.register.MercadoriasServicosSinco;
import com.belrifen.antara.fiscal.sinco.register.MovimentoTituloSinco;
import com.belrifen.antara.fiscal.sinco.register.NaturezaOperacaoSinco;
import com.belrifen.antara.fiscal.sinco.register.RegistroInventarioSinco;
import com.belrifen.antara.fiscal.sinco.register.SaidasItensSinco;
import com.belrifen.antara.fiscal.sinco.register.SaidasSinco;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SincoBuilder {


    /**
     * The only collaborator; every database read for the export happens inside its single
     * carregaDadosDeBuscaSinco call.
     */
    @Resource
    private SincoService sincoService;

    /**
     * All data is loaded once before any file is built, so the builders below only read DadosSinco
     * and the filter and never query again. The result holds one text per register. Texts gated by
     * a flag that is not SIM are simply never set.
     */
    public ArquivoSinco gerarSinco(SincoFilter filter) {
        DadosSinco dadosSinco = sincoService.carregaDadosDeBuscaSinco(filter);
        ArquivoSinco arquivoSinco = new ArquivoSinco();
        geraArquivosNotasEmissaoTerceiros(dadosSinco, arquivoSinco, filter);
        geraArquivosNotasEmissaoPropria(dadosSinco, arquivoSinco, filter);
        // Export and import files are produced on every run, whatever the flags say. The service
        // fills their lists from the client and supplier note ids.
        ExportacaoSinco exportacaoSinco = new ExportacaoSinco(dadosSinco.getExportacoes());
        arquivoSinco.setArquivoExportacao(exportacaoSinco.toString());
        ImportacaoSinco importacaoSinco = new ImportacaoSinco(dadosSinco.getImportacoes());
        arquivoSinco.setArquivoImportacao(importacaoSinco.toString());

        // The comparison is by enum identity, so a null flag counts the same as NAO and the file
        // is skipped.
        if (filter.getGeraArqControleEstoque() == SimNao.SIM) {
            ControleEstoqueSinco controleEst = new ControleEstoqueSinco(dadosSinco.getControleEstoque());
            arquivoSinco.setArquivoControEstoque(controleEst.toString());
        }

        // Unlike its neighbours this register receives no loaded data, so its text depends only on
        // the class itself and not on the period or the notes.
        if (filter.getGeraArqInsumosRel() == SimNao.SIM) {
            InsumosRelacionadosSinco insumosRelacionadosSinco = new InsumosRelacionadosSinco();
            arquivoSinco.setArquivoInsumos(insumosRelacionadosSinco.toString());
        }

        if (filter.getGeraArqInventario() == SimNao.SIM) {
            RegistroInventarioSinco inventario = new RegistroInventarioSinco(dadosSinco.getInventarioEstoque());
            arquivoSinco.setArquivoInventarioEstoque(inventario.toString());
        }


        // One flag yields two files from the same register class: the supplier movement list and
        // the client movement list. The service attached the accounting account of each movement
        // when loading them.
        if (filter.getGeraDiarioAuxFinanc() == SimNao.SIM) {
            MovimentoTituloSinco forn = new MovimentoTituloSinco(dadosSinco.getMovimentosFornecedores());
            arquivoSinco.setArquivoFornecedor(forn.toString());

            MovimentoTituloSinco clie = new MovimentoTituloSinco(dadosSinco.getMovimentosClientes());
            arquivoSinco.setArquivoCliente(clie.toString());
        }

        // People and products receive the filter start date as given. Operation natures instead
        // receive the value of DateUtils.primeiroDiaMesLocalDate applied to that date.
        arquivoSinco.setArquivoCadastradoPessoas(new CadastroPessoasSinco(dadosSinco.getPessoas(), filter.getDtInicial()).toString());
        arquivoSinco.setArquivoMercadoriasServicos(new MercadoriasServicosSinco(dadosSinco.getProdutos(), filter.getDtInicial()).toString());
        arquivoSinco.setArquivoNaturezaOperacao(new NaturezaOperacaoSinco(dadosSinco.getNaturezaOperacao(), DateUtils.primeiroDiaMesLocalDate(filter.getDtInicial())).toString());


        // The readme text is built without any loaded data or filter values.
        arquivoSinco.setTxtArqLeiame(new LeiameSinco().toString());
        return arquivoSinco;
    }

    /**
     * Header rows and item rows come from the same third-party entry query. The service collapsed
     * the header list to one item per note id.
     */
    private void geraArquivosNotasEmissaoTerceiros(DadosSinco dadosSinco, ArquivoSinco arquivoSinco, SincoFilter filter) {
        EntradasSinco entradasSinco = new EntradasSinco(dadosSinco.getNotasFornecedoresEmissaoTerceiros());
        arquivoSinco.setArquivoEntradas(entradasSinco.toString());


        EntradasItensSinco entradasItensSinco = new EntradasItensSinco(dadosSinco.getItensNotasFornecedoresEmissaoTerceiros());
        arquivoSinco.setArquivoEntradasItens(entradasItensSinco.toString());

        // The complementary entry file reads item rows rather than note rows, and also receives
        // the filter.
        ArquivoComplementarEntradaEmissaoTerceirosSinco arquivoComplementarEntradas = new ArquivoComplementarEntradaEmissaoTerceirosSinco(
                filter, dadosSinco.getItensNotasFornecedoresEmissaoTerceiros());
        arquivoSinco.setArquivoComplementarEntradasEmissaoTerceira(arquivoComplementarEntradas.toString());
    }

    private void geraArquivosNotasEmissaoPropria(DadosSinco dadosSinco, ArquivoSinco arquivoSinco, SincoFilter filter) {
        //Os dados relativos a operacoes de terceiros emitidas pela empresa devem ser informados como se fossem Operacoes de Saida
        List<ItemNotaEscritaSincoView> notasEmissaoPropria = CollectionsUtil.union(dadosSinco.getNotasClientes(), dadosSinco.getNotasFornecedoresEmissaoPropria());
        // Items are merged the same way as the notes above, so the exit items file covers both
        // client items and supplier items of own issue.
        List<ItemNotaEscritaSincoView> itensNotasEmissaoPropria = CollectionsUtil.union(dadosSinco.getItensNotasClientes(), dadosSinco.getItensNotasFornecedoresEmissaoPropria());

        SaidasSinco saidasSinco = new SaidasSinco(notasEmissaoPropria);
        arquivoSinco.setArquivoSaidas(saidasSinco.toString());

        SaidasItensSinco saidasItensSinco = new SaidasItensSinco(itensNotasEmissaoPropria);
        arquivoSinco.setArquivoSaidasItens(saidasItensSinco.toString());

        // Only client items go into the complementary exit file. Supplier items of own issue are
        // excluded here, although they do appear in the exit files above.
        ArquivoComplementarSaidaSinco arquivoComplementarSaida = new ArquivoComplementarSaidaSinco(dadosSinco.getItensNotasClientes());
        arquivoSinco.setArquivoComplementarSaida(arquivoComplementarSaida.toString());

        // Supplier items of own issue therefore show up twice: in the exit files and in this
        // complementary entry file.
        ArquivoComplementarEntradaEmissaoPropriaSinco arquivoComplementarEntradasEmissaoPropria = new ArquivoComplementarEntradaEmissaoPropriaSinco(filter, dadosSinco.getItensNotasFornecedoresEmissaoPropria());
        arquivoSinco.setArquivoComplementarEntradasEmissaoPropria(arquivoComplementarEntradasEmissaoPropria.toString());
    }

}
