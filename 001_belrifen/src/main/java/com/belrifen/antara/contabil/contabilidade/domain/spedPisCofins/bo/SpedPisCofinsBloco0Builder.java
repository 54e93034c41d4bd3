/*
 * Assembles SPED PIS/COFINS block 0 from a PisCofinsController, which carries the head-office
 * company, the accounting and SPED parameters, the filter, per-company notes and imported SPED
 * lines. generate adds the header registers first, then the per-company cadastres through
 * buildCadastrosPorEmpresa, then imported type 0 lines, the chart of accounts through
 * buildCadastroContasContabeis and more imported lines. Participants, products, units, natures and
 * texts are looked up through the SpedBuilder and accounts through the DAO, both given at
 * construction. The BlocoPFilter value decides whether participant, item and contribution-account
 * registers appear.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao.SpedPisCofinsDAO;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ReceitaBrutaMensal;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.RegimeApuracao;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TabelaCadastroEstabelecimento;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TabelaCadastroPlanosContasPisCofins;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TabelaRegimeApuracaoContribuicaoPrevienciaria;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.DadosContabilista;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.TabelaCadastroParticipante;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.TabelaIdentificacaoItem;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.TabelaIdentificacaoUnidadeMedida;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.TabelaInformacaoComplementar;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.TabelaNaturezaOperacao;
import com.belrifen.antara.enums.MetodoApropriacaoCredito;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.List;

import org.hibernate.Hibernate;

/**
 * Neither field is changed by generate, and each call builds a new Bloco, so one instance can
 * serve several generate calls.
 */
public class SpedPisCofinsBloco0Builder implements PisCofinsBlocoBuilder {

    private SpedPisCofinsDAO spedPisCofinsDAO;
    private SpedBuilder spedBuilder;

    public SpedPisCofinsBloco0Builder(SpedBuilder spedBuilder, SpedPisCofinsDAO spedPisCofinsDAO) {
        this.spedBuilder = spedBuilder;
        this.spedPisCofinsDAO = spedPisCofinsDAO;
    }

    @Override
    public Registro generate(PisCofinsController controller) {
        Empresa empresaMatriz = controller.getEmpresaMatriz();
        ParametroContabil parametroContabil = controller.getParametroContabil();
        ParametroSped parametroSped = controller.getParametroSped();

        // A new block per call, framed by the 0001 and 0990 codes; the third argument is passed as
        // it stands.
        Bloco bloco0 = new Bloco("0001", "0990", 1);

        // Accountant data and the apuration regime are added first, so they come before every
        // conditional register below.
        bloco0.addRegistro(new DadosContabilista(parametroContabil, empresaMatriz));
        bloco0.addRegistro(new RegimeApuracao(parametroSped));

        // Both conditions must hold: an incidence that has an apropriation method, with that
        // method being METODO_DE_RATEIO_PROPORCIONAL; an incidence with a method of another kind
        // adds no monthly gross revenue register.
        if (parametroSped.getIncidenciaTributaria().hasMetodoApropriacaoCredito() && MetodoApropriacaoCredito.METODO_DE_RATEIO_PROPORCIONAL.equals(parametroSped.getMetodoApropriacaoCredito()))
            bloco0.addRegistro(new ReceitaBrutaMensal(parametroSped));

        // When the controller reports no notes, a register holding the filter's month/year of
        // apuration is added, so the block still names the period.
        if (controller.naoPossuiNotas())
            bloco0.addRegistro(new ContribuicoesSemDadosEscriturar(controller.getFilter().getMesAnoApuracao()));

        //CADASTROS POR EMPRESA
        buildCadastrosPorEmpresa(controller, bloco0);

        //REGISTROS COM TIPO 0 - 0140 A 0450
        bloco0.addRegistros(RegistroLinhaImportadaSpedExtractor.extract(controller.getLinhasImportadasSpeds(), "0",140,450));

        // Placed between the 0140–0450 imported lines and the 0500 ones, so account registers come
        // after the establishment data and before the 0500 lines.
        buildCadastroContasContabeis(controller, bloco0);

        //REGISTROS COM TIPO 0 - 0500
        bloco0.addRegistros(RegistroLinhaImportadaSpedExtractor.extract(controller.getLinhasImportadasSpeds(), "0", 500));

        //REGISTROS COM TIPO 0 - 0600
        bloco0.addRegistros(RegistroLinhaImportadaSpedExtractor.extract(controller.getLinhasImportadasSpeds(), "0", 600));

        // Returned through the interface as a single Registro holding the whole block.
        return bloco0;
    }

    private void buildCadastroContasContabeis(PisCofinsController controller, Bloco bloco0) {

        // Without accounting parameters there is no plan type to query, so no account registers
        // are added; the getTipoPlano call below would otherwise dereference null.
        if (controller.getParametroContabil() == null ) return;

        //BUSCA O MAPA DE CONTAS CASO TENHA CONTABILIDADE
        ContaContabil example = new ContaContabil();
        example.setTipoPlano(controller.getParametroContabil().getTipoPlano());
        // Example query on the plan type alone lists every account of that plan, with
        // cdEstruturaEditado as the third argument. The result is added to below, so it must be a
        // mutable list.
        List<ContaContabil> contasContabeis = spedPisCofinsDAO.queryByExample(ContaContabil.class, example, "cdEstruturaEditado");

        //VERIFICA CONTAS CONTABEIS DA CONTRIBUICAO PREVIDENCIARIA
        if (controller.getFilter().getBlocoPFilter() == BlocoPFilter.COM_BLOCO_P || controller.getFilter().getBlocoPFilter() == BlocoPFilter.APENAS_BLOCO_P) {
            ContaContabil contaContabil = controller.getParametroSped().getContaContabilContribuicaoPrevidenciaria();
            // contains relies on ContaContabil equals, so an account already in the plan is not
            // listed twice; a null account adds nothing.
            if (contaContabil != null && !contasContabeis.contains(contaContabil))
                contasContabeis.add(contaContabil);
        }


        for (ContaContabil contaContabil : contasContabeis) {
            // One register per account, each given the controller's end date.
            bloco0.addRegistro(new TabelaCadastroPlanosContasPisCofins(contaContabil, controller.getDtFim()));
        }
    }

    private void buildCadastrosPorEmpresa(PisCofinsController controller, Bloco bloco0) {
        // Each company in the notes map yields its establishment register and then its cadastres,
        // in the map's values iteration order.
        for (EmpresaNotasDto empresaNotas : controller.getMapEmpresaNotas().values()) {

            //INICIALIZA OS RELACIONAMENTOS LAZY DA CIDADE DA EMPRESA
            Hibernate.initialize(empresaNotas.getEmpresa().getCidade());
            // Together with the city call above, these force the lazy associations to load in
            // chain order before TabelaCadastroEstabelecimento reads them; each call dereferences
            // the level before it, so a company without a city or IBGE municipality throws
            // NullPointerException here.
            Hibernate.initialize(empresaNotas.getEmpresa().getCidade().getUnidadeFederativa());
            Hibernate.initialize(empresaNotas.getEmpresa().getCidade().getMunicipioIbge());
            Hibernate.initialize(empresaNotas.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge());

            bloco0.addRegistro(new TabelaCadastroEstabelecimento(empresaNotas.getEmpresa()));

            // The contribution regime register is added only when an aggregator exists and holds
            // at least one grouped register.
            if (empresaNotas.getAgrupadorAtividadeEconomica() != null && !empresaNotas.getAgrupadorAtividadeEconomica().getRegistrosAgrupados().isEmpty()) {
                bloco0.addRegistro(new TabelaRegimeApuracaoContribuicaoPrevienciaria(empresaNotas.getAgrupadorAtividadeEconomica()));
            }

            //CADASTROS SPED PARTICIPANTE, ITENS, UNIDADES, NATUREZAS DE OPERACAO, INFORMACOES COMPLEMENTARES

            if (controller.getFilter().getBlocoPFilter() != BlocoPFilter.APENAS_BLOCO_P) {
                // This whole section is skipped under APENAS_BLOCO_P; for any other filter value,
                // participants are fetched from the company's person codes.
                List<Object[]> listPessoas = spedBuilder.getPessoas(empresaNotas.getCdsPessoas());
                for (Object[] dadosPessoa : listPessoas) {
                    bloco0.addRegistro(new TabelaCadastroParticipante(dadosPessoa));
                }

                List<Object[]> listProdutos = spedBuilder.getProdutos(empresaNotas.getCdsProdutos());
                // Products are fetched before units, but units are added first, so unit registers
                // come before item registers in the block.
                List<Object[]> listUnidadesMedidas = spedBuilder.getUnidadeMedidas(empresaNotas.getIdsUnidadesMedidas());

                for (Object[] dadosUnidadeMedida : listUnidadesMedidas) {
                    bloco0.addRegistro(new TabelaIdentificacaoUnidadeMedida(dadosUnidadeMedida));
                }

                for (Object[] dadosProduto : listProdutos) {
                    // Every item register has semCampoCEST applied. The controller's
                    // invalid-character list goes to items, natures and complementary texts, but
                    // not to participants or units.
                    bloco0.addRegistro(new TabelaIdentificacaoItem(dadosProduto, controller.getInvalidCharactersList()).semCampoCEST());
                }

                for (Object[] dadosNaturezaOperacao : spedBuilder.getNaturezas(empresaNotas.getIdsItensNaturezas())) {
                    bloco0.addRegistro(new TabelaNaturezaOperacao(dadosNaturezaOperacao, controller.getInvalidCharactersList()));
                }

                for (Object[] dadosTextoGeral : spedBuilder.getTextosGerais(empresaNotas.getCdsTextosGerais())) {
                    bloco0.addRegistro(new TabelaInformacaoComplementar(dadosTextoGeral, controller.getInvalidCharactersList()));
                }

            }

        }
    }
}
