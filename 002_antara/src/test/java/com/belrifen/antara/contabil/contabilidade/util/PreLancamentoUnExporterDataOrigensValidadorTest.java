/*
 * Tests of PreLancamentoUnExporterDataOrigensValidador, which compares each pre-posting origin's
 * date with the company's permitted movement date read through ParametroContabilBO. Each test
 * builds a company, origins and a parameter with the helpers at the bottom, then stubs the mocked
 * BO for that company. It runs validate into a fresh AntaraValidationResult and checks both the
 * errors and how often the BO was asked. setUp must run before createValidador so that a real
 * mock, not null, is copied into the validator.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.validation.AntaraValidationResult;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class PreLancamentoUnExporterDataOrigensValidadorTest {

    /**
     * A fresh mock is created before every test, so call counts checked with verify never carry
     * over from one test to another.
     */
    @Mock
    private ParametroContabilBO parametroContabilBO;

    @Before
    public void setUp() {
        // Without this call the @Mock field stays null, and createValidador would inject null into
        // the validator.
        MockitoAnnotations.initMocks(this);
    }

    @Test
    public void test_Validate_Lista_De_Origens_Vazia() {
        // A null list counts as empty: the validator must return before doing any lookup.
        List<OrigemPreLancamento> listOrigens = null;

        // The helper injects the mock even here, so any lookup the validator made would be
        // recorded and caught by the verify below.
        PreLancamentoUnExporterDataOrigensValidador validador = createValidador(listOrigens);

        AntaraValidationResult result = new AntaraValidationResult();

        validador.validate(result);


        Assert.assertEquals(false, result.hasErrors());

        // Zero calls prove the empty check runs before any parameter lookup.
        Mockito.verify(parametroContabilBO, Mockito.times(0)).get(Mockito.any(Empresa.class));

    }

    /**
     * The boundary case: parameter date 2013-04-30 and an origin on that same day must pass, since
     * only strictly earlier dates fail.
     */
    @Test
    public void test_Validate_Todas_As_Origens_Validas() {

        // The same Empresa instance is given to every origin and to the stub, so stubbing and
        // verification match it by identity.
        Empresa empresa = createEmpresa(1);

        OrigemPreLancamento origem1 = createOrigemPreLancamento(empresa, new LocalDate(2013, 4, 30) );
        OrigemPreLancamento origem2 = createOrigemPreLancamento(empresa, new LocalDate(2013, 5, 1));
        OrigemPreLancamento origem3 = createOrigemPreLancamento(empresa, new LocalDate(2013, 5, 2));

        PreLancamentoUnExporterDataOrigensValidador validador = createValidador(Arrays.asList(origem1, origem2, origem3));

        // All four tests use 2013-04-30 as the permitted date, so each origin's pass or fail
        // follows only from its own date.
        ParametroContabil parametroContabil = createParametroContabil(new LocalDate(2013, 4, 30));

        // An unstubbed Mockito mock returns null for get, so this stubbing is what gives the
        // validator a date to compare against.
        Mockito.when(parametroContabilBO.get(empresa)).thenReturn(parametroContabil);

        AntaraValidationResult result = new AntaraValidationResult();

        validador.validate(result);

        Assert.assertEquals(false, result.hasErrors());

        // Three origins of one company must cause a single lookup, proving the per-company cache
        // works.
        Mockito.verify(parametroContabilBO, Mockito.times(1)).get(empresa);
    }

    /**
     * Only 2013-04-29 is earlier than the permitted date 2013-04-30; the other two origins are
     * valid.
     */
    @Test
    public void test_Validate_Com_Uma_Origem_Com_Data_Invalida() {

        Empresa empresa = createEmpresa(1);

        OrigemPreLancamento origem1 = createOrigemPreLancamento(empresa, new LocalDate(2013, 4, 29) );
        OrigemPreLancamento origem2 = createOrigemPreLancamento(empresa, new LocalDate(2013, 4, 30) );
        OrigemPreLancamento origem3 = createOrigemPreLancamento(empresa, new LocalDate(2013, 5, 1));

        PreLancamentoUnExporterDataOrigensValidador validador = createValidador(Arrays.asList(origem1, origem2, origem3));

        ParametroContabil parametroContabil = createParametroContabil(new LocalDate(2013, 4, 30));

        Mockito.when(parametroContabilBO.get(empresa)).thenReturn(parametroContabil);

        AntaraValidationResult result = new AntaraValidationResult();

        validador.validate(result);

        // The validator adds its message by key; the result holds that message.
        Assert.assertEquals(true, result.hasErrors());

        // Exactly one message: origem1 (04-29) fails, while origem2 (04-30) and origem3 (05-01)
        // pass.
        Assert.assertEquals(1, result.getErrorMessages().size());

        String errorMessage = "DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL";
        // Messages are compared through getResult on both sides, so the check holds whatever text
        // the key translates to.
        Assert.assertEquals(I18nMessage.translated(errorMessage).getResult(), result.getErrorMessages().get(0).getResult());

        Mockito.verify(parametroContabilBO, Mockito.times(1)).get(empresa);
    }

    /**
     * Two origins, 04-28 and 04-29, are invalid, yet only one error is expected because validation
     * stops at the first failure.
     */
    @Test
    public void test_Validate_Com_Varias_Origens_Com_Data_Invalida() {

        Empresa empresa = createEmpresa(1);

        OrigemPreLancamento origem1 = createOrigemPreLancamento(empresa, new LocalDate(2013, 4, 28) );
        OrigemPreLancamento origem2 = createOrigemPreLancamento(empresa, new LocalDate(2013, 4, 29) );
        // origem3 sits exactly on the permitted date, so it would not add an error even if it were
        // checked.
        OrigemPreLancamento origem3 = createOrigemPreLancamento(empresa, new LocalDate(2013, 4, 30));

        PreLancamentoUnExporterDataOrigensValidador validador = createValidador(Arrays.asList(origem1, origem2, origem3));

        ParametroContabil parametroContabil = createParametroContabil(new LocalDate(2013, 4, 30));

        Mockito.when(parametroContabilBO.get(empresa)).thenReturn(parametroContabil);

        AntaraValidationResult result = new AntaraValidationResult();

        validador.validate(result);

        Assert.assertEquals(true, result.hasErrors());

        // Two dates fail here, yet the expected count is still one.
        Assert.assertEquals(1, result.getErrorMessages().size());

        String errorMessage = "DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL";
        Assert.assertEquals(I18nMessage.translated(errorMessage).getResult(), result.getErrorMessages().get(0).getResult());

        // Lookup stays at one call even though the loop ends early.
        Mockito.verify(parametroContabilBO, Mockito.times(1)).get(empresa);
    }




    /**
     * Only the company code is set; the tests rely on instance identity rather than on this value.
     */
    private Empresa createEmpresa(Integer cdEmpresa) {

        Empresa empresa = new Empresa();
        empresa.setCdEmpresa(cdEmpresa);
        return empresa;
    }


    /**
     * Only the permitted movement date is filled in, because that is the single field these tests
     * make the validator read.
     */
    private ParametroContabil createParametroContabil(LocalDate dtPermiteMovimentacao) {
        ParametroContabil parametroContabil = new ParametroContabil();

        parametroContabil.setDtPermiteMovimentacao(dtPermiteMovimentacao);

        return parametroContabil;
    }

    /**
     * Each origin carries its company, which decides whose parameter applies, and the date
     * compared against that parameter.
     */
    private OrigemPreLancamento createOrigemPreLancamento(Empresa empresa, LocalDate dtOrigPreLanc) {
        OrigemPreLancamento origem = new OrigemPreLancamento();
        origem.setEmpresa(empresa);
        origem.setDtOrigPreLanc(dtOrigPreLanc);

        return origem;
    }

    private PreLancamentoUnExporterDataOrigensValidador createValidador(List<OrigemPreLancamento> listOrigens) {
        PreLancamentoUnExporterDataOrigensValidador validador = new PreLancamentoUnExporterDataOrigensValidador(listOrigens);
        // The field is assigned directly, which compiles because the test shares the validator's
        // package; the mock reference is copied at this moment, so setUp must already have run.
        validador.parametroContabilBO = parametroContabilBO;
        return validador;
    }


}
