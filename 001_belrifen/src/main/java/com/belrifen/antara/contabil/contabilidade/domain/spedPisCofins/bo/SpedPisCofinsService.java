/*
 * Builds a SPED PIS/COFINS digital file from a filter in three steps: resolve the head company and
 * its parameters into a controller, gather the period's documents per company, then run the block
 * builders in a fixed order and close the file. The PisCofinsController is the shared state
 * throughout. Its map from company to EmpresaNotasDto is seeded with each company in the filter,
 * then filled with documents, and the block builders read it afterwards. The BlocoPFilter value
 * decides whether the document sources, the NCM sales grouping, or both are loaded.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.sped.BlocoEncerramentoBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSpedBO;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao.AtividadeEconomicaRepository;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao.SpedPisCofinsDAO;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ArquivoDigitalPisCofins;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.VendaPorClassificacaoFiscalView;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsFilter;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.LinhaImportadaSped;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SpedPisCofinsService {

    @Resource
    private EmpresaBO empresaBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private ParametroContabilBO parametroContabilBO;

    @Resource
    private ParametroSpedBO parametroSpedBO;

    @Resource
    private SpedPisCofinsDAO spedPisCofinsDAO;

    @Resource
    private SpedBuilder spedBuilder;

    @Resource
    private EmpresaNotasDtoCreator empresaNotasDtoCreator;

    @Resource(name = "atividadeEconomicaFileRepository")
    private AtividadeEconomicaRepository atividadeEconomicaRepository;

    /**
     * The order of the three calls matters. loadDocuments needs the dates, index and parameters
     * that createController puts on the controller. gerarArquivoDigital reads what loadDocuments
     * stored there.
     */
    public ArquivoDigitalPisCofins generateSpedPisCofins(PisCofinsFilter filter) throws AntaraException {
        PisCofinsController controller = createController(filter);
        loadDocuments(controller);
        return gerarArquivoDigital(controller);
    }

    private PisCofinsController createController(PisCofinsFilter filter) {
        // Replaces the filter's head company with the entity read by code from empresaBO. The
        // index, accounting and SPED parameter lookups below all use that entity through the
        // controller.
        filter.setEmpresaMatriz(empresaBO.get(filter.getEmpresaMatriz().getCdEmpresa()));

        PisCofinsController controller = new PisCofinsController();
        controller.setFilter(filter);
        controller.setIndiceEmpresa(indiceEconomicoBO.get(controller.getEmpresaMatriz()));
        controller.setParametroContabil(parametroContabilBO.get(controller.getEmpresaMatriz()));
        controller.setParametroSped(parametroSpedBO.get(controller.getEmpresaMatriz()));
        // Every company in the filter gets a map entry here, even if it has no documents in the
        // period.
        geraNotasEmpresas(controller);
        return controller;
    }

    private void loadDocuments(PisCofinsController controller) {
        List<Integer> cdsEmpresas = controller.getFilter().getCdsEmpresas();
        LocalDate dtInicio = controller.getDtInicio();
        LocalDate dtFim = controller.getDtFim();

        // Any value other than APENAS_BLOCO_P loads the document sources below. APENAS_BLOCO_P
        // skips them and goes straight to the NCM grouping.
        if (BlocoPFilter.APENAS_BLOCO_P != controller.getFilter().getBlocoPFilter()) {
            for (NotaSaidaEscrita nota : spedPisCofinsDAO.getSaidasEscritas(cdsEmpresas, dtInicio, dtFim)) {
                getEmpresaNotas(controller, nota.getEmpresa()).add(nota);
            }
            // Sales notes that do not generate a bookkeeping record are queried with the municipal
            // fiscal document model as the model argument.
            for (NotaCliente nota : spedPisCofinsDAO.getNotasSaidasQueNaoGeramEscritas(cdsEmpresas, dtInicio, dtFim, ModeloDocumento.DOCUMENTO_FISCAL_INSTITUIDO_PELO_FISCO_MUNICIPAL)) {
                getEmpresaNotas(controller, nota.getEmpresa()).add(nota);
            }
            for (NotaEntradaEscrita nota : spedPisCofinsDAO.getEntradasEscritas(cdsEmpresas, dtInicio, dtFim)) {
                getEmpresaNotas(controller, nota.getEmpresa()).add(nota);
            }
            List<NotaFornecedor> notasEntradasQueNaoGeramEscritas;
            // When incluirNotasEntradaSemEscrita is true, null is passed instead of the municipal
            // model. Otherwise the same model as the sales query is used.
            if (controller.getFilter().incluirNotasEntradaSemEscrita()) {
                notasEntradasQueNaoGeramEscritas = spedPisCofinsDAO.getNotasEntradasQueNaoGeramEscritas(cdsEmpresas, dtInicio, dtFim, null);
            } else {
                notasEntradasQueNaoGeramEscritas = spedPisCofinsDAO.getNotasEntradasQueNaoGeramEscritas(cdsEmpresas, dtInicio, dtFim, ModeloDocumento.DOCUMENTO_FISCAL_INSTITUIDO_PELO_FISCO_MUNICIPAL);
            }
            for (NotaFornecedor nota : notasEntradasQueNaoGeramEscritas) {
                getEmpresaNotas(controller, nota.getEmpresa()).add(nota);
            }
            for (MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado : spedPisCofinsDAO.getMovimentosParcelasItensImobilizados(cdsEmpresas, dtInicio, dtFim)) {
                // Asset installment movements are filed under the company that owns the asset,
                // reached through the item and then the asset.
                getEmpresaNotas(controller, movimentoParcelaItemImobilizado.getItemImobilizado().getImobilizado().getEmpresa()).add(movimentoParcelaItemImobilizado);
            }
            // Imported SPED lines are kept on the controller as one list. The loop below only
            // makes sure each line's company has a map entry and does not add the line to that
            // entry.
            controller.setLinhasImportadasSpeds(spedPisCofinsDAO.getLinhasImportadasSpeds(dtInicio, dtFim, controller.getFilter().getCdsEmpresas()));
            for (LinhaImportadaSped linhaImportadaSped : controller.getLinhasImportadasSpeds()) {
                getEmpresaNotas(controller, linhaImportadaSped.getEmpresa());
            }
        }

        // COM_BLOCO_P runs both this branch and the one above. APENAS_BLOCO_P runs only this one.
        // Any other value runs only the document branch.
        if (BlocoPFilter.APENAS_BLOCO_P == controller.getFilter().getBlocoPFilter() || BlocoPFilter.COM_BLOCO_P == controller.getFilter().getBlocoPFilter()) {
            List<VendaPorClassificacaoFiscalView> vendasPorNCM = spedPisCofinsDAO.queryNotasEscrita(cdsEmpresas, dtInicio, dtFim);
            if (controller.getFilter().incluirNotasEntradaSemEscrita()) {
                // addAll changes the list returned by queryNotasEscrita in place, so that list
                // must be modifiable. The flag that widens the inbound note query above also adds
                // these rows.
                vendasPorNCM.addAll(spedPisCofinsDAO.queryNotasSemEscrita(cdsEmpresas, dtInicio, dtFim, controller.getIndiceEconomico()));
            }
            AgrupadorAtividadeEconomica.agrupa(controller, atividadeEconomicaRepository, empresaNotasDtoCreator, vendasPorNCM);
        }
    }

    /**
     * Lazily creates one DTO per company and caches it in the controller's map, so repeated calls
     * for the same company return the same instance. The key is the Empresa object, so matching
     * entries depends on how Empresa implements equals and hashCode.
     */
    private EmpresaNotasDto getEmpresaNotas(PisCofinsController controller, Empresa empresa) {
        EmpresaNotasDto empresaNotas = controller.getMapEmpresaNotas().get(empresa);
        if (empresaNotas == null) {
            empresaNotas = empresaNotasDtoCreator.create(empresa);
            controller.getMapEmpresaNotas().put(empresa, empresaNotas);
        }
        return empresaNotas;
    }

    private void geraNotasEmpresas(PisCofinsController controller) {
        for (Empresa empresaFilter : controller.getFilter().getEmpresas()) {
            // The key stored is the entity read by code from empresaBO, not the instance held by
            // the filter.
            Empresa empresa = empresaBO.get(empresaFilter.getCdEmpresa());
            getEmpresaNotas(controller, empresa);
        }
    }

    private ArquivoDigitalPisCofins gerarArquivoDigital(PisCofinsController controller) {
        // Blocks are built and appended in the order 0, A, C, D, F, M, P, 1. Only the block 0
        // builder receives spedBuilder and the DAO.
        ArquivoDigitalPisCofins arquivo = new ArquivoDigitalPisCofins(controller);

        arquivo.addRegistro(new SpedPisCofinsBloco0Builder(spedBuilder, spedPisCofinsDAO).generate(controller));
        arquivo.addRegistro(new SpedPisCofinsBlocoABuilder().generate(controller));
        arquivo.addRegistro(new SpedPisCofinsBlocoCBuilder().generate(controller));
        arquivo.addRegistro(new SpedPisCofinsBlocoDBuilder().generate(controller));
        arquivo.addRegistro(new SpedPisCofinsBlocoFBuilder().generate(controller));
        arquivo.addRegistro(new SpedPisCofinsBlocoMBuilder().generate(controller));
        arquivo.addRegistro(new SpedPisCofinsBlocoPBuilder().generate(controller));
        arquivo.addRegistro(new SpedPisCofinsBloco1Builder().generate(controller));

        // The closing block is built after all the others, so the visitor passes over every record
        // added above.
        BlocoEncerramentoBuilder.buildBlocoEncerramento(arquivo, new RegistrosPisCofinsArquivoVisitor());

        return arquivo;
    }
}
