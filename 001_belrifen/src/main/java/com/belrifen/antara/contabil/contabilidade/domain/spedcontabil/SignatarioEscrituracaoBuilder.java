/*
 * Assembles the J930 signatories for one company: it asks the injected repository for the
 * company's registered signatories and turns each into a SignatarioEscrituracao, or, when there
 * are none, builds a fixed pair from the accountant and director data in ParametroContabil.
 * Callers obtain an instance through create(), set the repository, company, SPED parameters and
 * accounting parameters through the chained setters, then call build(), which reads those fields
 * but never changes them.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.dao.SignatarioEscrituracaoEmpresaRepository;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SignatarioEscrituracaoEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class SignatarioEscrituracaoBuilder {

    private SignatarioEscrituracaoEmpresaRepository signatarioEscrituracaoEmpresaRepository;

    private Empresa empresa;

    private ParametroSped parametroSped;

    private ParametroContabil parametroContabil;

    /**
     * Private so instances come only from create().
     */
    private SignatarioEscrituracaoBuilder() {
    }

    public static SignatarioEscrituracaoBuilder create() {
        return new SignatarioEscrituracaoBuilder();
    }

    public SignatarioEscrituracaoBuilder inject(SignatarioEscrituracaoEmpresaRepository signatarioEscrituracaoEmpresaRepository) {
        this.signatarioEscrituracaoEmpresaRepository = signatarioEscrituracaoEmpresaRepository;
        return this;
    }

    public SignatarioEscrituracaoBuilder parametroSped(ParametroSped parametroSped) {
        this.parametroSped = parametroSped;
        return this;
    }

    public SignatarioEscrituracaoBuilder parametroContabil(ParametroContabil parametroContabil) {
        this.parametroContabil = parametroContabil;
        return this;
    }

    public SignatarioEscrituracaoBuilder empresa(Empresa empresa) {
        this.empresa = empresa;
        return this;
    }

    public List<SignatarioEscrituracao> build() {
        List<SignatarioEscrituracao> result = new ArrayList<>();
        // The repository and company must be set before build; a null repository throws here.
        List<SignatarioEscrituracaoEmpresa> signatariosEmpresa = signatarioEscrituracaoEmpresaRepository.findByEmpresa(empresa);
        // Registered signatories take precedence: one record per returned signatory, in the
        // repository's order, each keeping its own responsavelLegal; three returned rows yield
        // three records.
        if(CollectionsUtil.isNotEmpty(signatariosEmpresa)) {
            signatariosEmpresa.forEach(signatarioEmpresa -> {
                SignatarioEscrituracao signatarioContador = new SignatarioEscrituracao(this.parametroSped, signatarioEmpresa);
                result.add(signatarioContador);
            });
        } else {
            // This path needs a non-null parametroContabil with non-null function codes for both
            // accountant and director; both records share the CRC UF, sequence and validity that
            // the constructor reads from it.
            SignatarioEscrituracao signatarioContador = new SignatarioEscrituracao(this.parametroSped, this.parametroContabil,
                    this.parametroContabil.getNoContador(),
                    this.parametroContabil.getDsCpfContador(),
                    this.parametroContabil.getCdFuncaoContador().toString(),
                    this.parametroContabil.getCdFuncaoContador().getValue(),
                    this.parametroContabil.getDsDocContador(),
                    this.parametroContabil.getEmailContador(),
                    this.parametroContabil.getTelefoneContador());

            // Only the accountant is marked as legal responsible; the director record added next
            // keeps NAO, and the accountant always comes first in the list.
            signatarioContador.setResponsavelLegal(SimNao.SIM);
            result.add(signatarioContador);

            SignatarioEscrituracao signatarioDiretor = new SignatarioEscrituracao(this.parametroSped, this.parametroContabil,
                    this.parametroContabil.getNoDiretor(),
                    this.parametroContabil.getDsDocDiretor(),
                    this.parametroContabil.getCdFuncaoDiretor().toString(),
                    this.parametroContabil.getCdFuncaoDiretor().getValue(),
                    this.parametroContabil.getDsDocDiretor(),
                    this.parametroContabil.getEmailDiretor(),
                    this.parametroContabil.getTelefoneDiretor());
            result.add(signatarioDiretor);
        }

        return result;
    }
}
