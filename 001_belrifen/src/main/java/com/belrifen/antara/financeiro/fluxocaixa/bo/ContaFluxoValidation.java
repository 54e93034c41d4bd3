/*
 * Validates a ContaFluxo before ContaFluxoBO saves it, against the company's EstruturaContaFluxo,
 * which sets the cumulative digit count for each of up to nine levels. validate runs its checks in
 * a fixed order, signals failure only by throwing and otherwise returns true. The required-field
 * check comes first because the level and digit checks parse nrNivel as an integer. Uniqueness is
 * delegated back to ContaFluxoBO, whose query returns true on a duplicate.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ContaFluxoValidation  {

    @Resource protected ContaFluxoBO contaFluxoBO;
    @Resource protected EstruturaContaFluxoBO estruturaContaFluxoBO;



    public boolean validate(ContaFluxo contaFluxo, Empresa empresa) {
        // Nothing else can be checked without a structure configured for the company, so this test
        // runs first.
        EstruturaContaFluxo estruturaContaFluxo = estruturaContaFluxoBO.getEstruturaContaFluxo(empresa);
        if (estruturaContaFluxo == null) {
            throw new BusinessRuleException("FALTA_CADASTRAR_ESTRUTURA_CONTA_FLUXO", true);
        }

        // Must run before validaNrNivel and validaDigitos. Both call Integer.valueOf on nrNivel,
        // which would throw NumberFormatException on blank or non-numeric text.
        validaCamposObrigatorios(contaFluxo);
        validaUnicidade(contaFluxo);
        validaNrNivel(contaFluxo);

        //valida se os digitos estao de acordo com a EstruturaContaFluxo
        validaDigitos(contaFluxo, estruturaContaFluxo);

        return true;
    }



    /**
     * Counts the dot-separated segments of the edited path and rejects a path deeper than the
     * declared level. "1.02.03" has 3 segments, so nrNivel 2 throws and 3 passes.
     * cdEstruturaEditado must already be set. The message's second argument is the segment count
     * minus one.
     */
    private void validaNrNivel(ContaFluxo contaFluxo) {
        Integer nrNivel = Integer.valueOf(contaFluxo.getNrNivel());
        Integer estruturaEditado = contaFluxo.getCdEstruturaEditado().split("\\.").length;
        if (estruturaEditado > nrNivel) {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_DEVE_SER_MAIOR_QUE_Y")
                    .with(I18nMessage.create().concatI18n("NR_NIVEL").end().getResult())
                    .with((estruturaEditado-1)+"")
                    .end());
        }
    }

    /**
     * Valida o preenchimento dos campos obrigatorios
     */
    protected void validaCamposObrigatorios(ContaFluxo contaFluxo) {
        if (StringUtils.isBlank(contaFluxo.getCdEstruturaFluxo())) {
            throw I18nExceptionFactory.requiredI18nMessage("ESTRUTURA_FLUXO");
        }

        if (StringUtils.isBlank(contaFluxo.getNrNivel())) {
            throw I18nExceptionFactory.requiredI18nMessage("NIVEL");
        }

        // isNumeric accepts digits only, so "-1" and "1.5" are rejected. Blank input was already
        // handled above.
        if (!StringUtils.isNumeric(contaFluxo.getNrNivel())) {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("CAMPO_X_DEVE_SER_NUMERICO").with("NIVEL").end());
        }
    }

    /**
     * Valida os nrDigitos dos niveis
     * @return true caso esteja de acordo com a EstruturaContaFluxo
     */
    protected boolean validaDigitos(ContaFluxo contaFluxo, EstruturaContaFluxo estruturaContaFluxo) {

        // The structure's digit counts are cumulative, so a level's own code length is its count
        // minus the previous level's count. With 1 digit at level 1 and 3 at level 2, a level-2
        // code must be 2 characters long. Levels outside 1 to 9 skip the check.
        switch (Integer.valueOf(contaFluxo.getNrNivel())) {
            case 1:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel1(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 2:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel2() - estruturaContaFluxo.getNrDigitosNivel1(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 3:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel3() - estruturaContaFluxo.getNrDigitosNivel2(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 4:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel4() - estruturaContaFluxo.getNrDigitosNivel3(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 5:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel5() - estruturaContaFluxo.getNrDigitosNivel4(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 6:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel6() - estruturaContaFluxo.getNrDigitosNivel5(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 7:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel7() - estruturaContaFluxo.getNrDigitosNivel6(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 8:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel8() - estruturaContaFluxo.getNrDigitosNivel7(), contaFluxo.getCdEstruturaFluxo());
                break;
            case 9:
                validaTamanhoDigito(estruturaContaFluxo.getNrDigitosNivel9() - estruturaContaFluxo.getNrDigitosNivel8(), contaFluxo.getCdEstruturaFluxo());
                break;
        }
        return true;
    }

    /**
     * A null digit count turns the check off. Otherwise the code's length must equal the count
     * exactly, and the message shows the expected length.
     */
    protected void validaTamanhoDigito(Integer nrDigitosNivel, String cdEstruturaFluxo) {
        if (nrDigitosNivel != null) {
            if (cdEstruturaFluxo.length() != nrDigitosNivel) {
                throw new BusinessRuntimeInternationalizedException(
                        I18nMessage.create().concatI18n("CODIGO_ESTRUTURA_DEVE_TER_TAMANHO_IGUAL_A").concat(": ").concat(nrDigitosNivel.toString())
                                .end());
            }
        }
    }

    /**
     * Valida unicidade do codigo da conta (CdEstruturaFluxo) para a mesma ContaFluxoOrigem
     * @return true caso esteja unico
     */
    protected boolean validaUnicidade(ContaFluxo contaFluxo) {
        // ContaFluxoBO.validaUnicidade returns true when a duplicate exists, hence the throw on
        // true.
        if (contaFluxoBO.validaUnicidade(contaFluxo)) {
            throw new BusinessRuleException("CODIGO_ESTRUTURA_JA_CADASTRADO", true);
        }
        return true;
    }


}
